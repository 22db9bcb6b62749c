/*
 * Token result fields; journeyId is the only nullable one, and applicationId is a Long.
 */
package com.pridevia.veldevio.retrofit.responses

data class TokenResult(
    val token: String,
    val tokenType: String,
    val journeyId: String?,
    val journeyDefinitionId: String,
    val applicationId: Long
)
