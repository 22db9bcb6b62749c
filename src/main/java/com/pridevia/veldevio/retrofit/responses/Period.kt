/*
 * Data class of three strings; generated equality compares id, name and slug.
 */
package com.pridevia.veldevio.retrofit.responses

data class Period(
    val id: String,
    val name: String,
    val slug: String
)
