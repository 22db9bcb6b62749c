/*
 * Pairs an action, module and status string with one OrganizationResult.
 */
package com.pridevia.veldevio.retrofit.responses

data class OrganizationPayload(
    val action: String,
    val module: String,
    val result: OrganizationResult,
    val status: String
)
