/*
 * Immutable value made of a numeric id, a name and a code; equality compares all three.
 */
package com.pridevia.veldevio.retrofit.model

data class Platform(
    val id: Long,
    val name: String,
    val code: String
)
