/*
 * Pairs a numeric id with a name, nothing more.
 */
package com.pridevia.veldevio.retrofit.model

data class Instance(
    val id: Long,
    val name: String
)
