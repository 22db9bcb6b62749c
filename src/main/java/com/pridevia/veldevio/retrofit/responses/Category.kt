/*
 * Immutable value holding a category's id, slug and display name strings.
 */
package com.pridevia.veldevio.retrofit.responses

data class Category(
    val id: String,
    val slug: String,
    val name: String
)
