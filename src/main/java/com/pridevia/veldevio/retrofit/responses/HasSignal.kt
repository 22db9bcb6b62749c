/*
 * Wraps one non-null Boolean, allowed, as an immutable data class.
 */
package com.pridevia.veldevio.retrofit.responses

data class HasSignal(
    val allowed: Boolean
)
