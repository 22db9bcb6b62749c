/*
 * Serializable value record for a service: id, name, logo URL and company name.
 */
package io.nordario.app.domain.model

import java.io.Serializable

data class SubmittedService(
    val id: String,
    val name: String,
    val logoImageUrl: String,
    val companyName: String
) : Serializable
