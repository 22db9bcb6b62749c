/*
 * Immutable result record: every String? field and account may be null, while accountApplications,
 * app_id, applicationId and sso_token are non-null.
 */
package com.pridevia.veldevio.retrofit.responses

data class SubmitResult(
    val gbg_result: String?,
    val accountApplications: List<AccountApplication>,
    val app_id: Int,
    val applicationId: String,
    val applicationStatus: String?,
    val applicationSubStatus: String?,
    val sso_token: String,
    val message: String?,
    val password: String?,
    val account: SubmitAccount?,
    val appropriatenessLevel: String?,
    val orgId: String?
)
