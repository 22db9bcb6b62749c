/*
 * Serializable wrapper around one AccessToken, which must itself be serializable for writes to
 * succeed.
 */
package io.nordario.app.domain.model

import java.io.Serializable

data class SubmissionAgreement(
    val submissionAccessToken: AccessToken
) : Serializable
