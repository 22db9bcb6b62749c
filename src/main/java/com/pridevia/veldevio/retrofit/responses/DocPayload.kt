/*
 * Pairs action and module labels with a single DocResult and a status string.
 */
package com.pridevia.veldevio.retrofit.responses

data class DocPayload(
    val action: String,
    val module: String,
    val result: DocResult,
    val status: String
)
