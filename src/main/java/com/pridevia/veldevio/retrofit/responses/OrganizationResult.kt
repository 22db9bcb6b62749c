/*
 * Holds a message, an organization id and a list of Feature entries.
 */
package com.pridevia.veldevio.retrofit.responses

data class OrganizationResult(
    val message: String,
    val features: List<Feature>,
    val organizationId: String
)
