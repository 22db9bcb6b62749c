/*
 * Pairs an action, module and status with AppsResult entries.
 */
package com.pridevia.data.domain.model

data class AppsPayload(
    val action: String,
    val module: String,
    val result: List<AppsResult>,
    val status: String
)
