/*
 * Immutable organization record that keeps every field, leverage included, as a string, and is not
 * marked serializable.
 */
package com.pridevia.data.domain.model

data class Organization(
    val defaultLeverage: String,
    val guid: String,
    val id: String,
    val name: String,
)
