/*
 * Pairs a group's id, category_id, name and slug with its nested Category.
 */
package com.pridevia.veldevio.retrofit.responses

data class Group(
        val id: String,
        val category_id: String,
        val name: String,
        val slug: String,
        val category: Category
)
