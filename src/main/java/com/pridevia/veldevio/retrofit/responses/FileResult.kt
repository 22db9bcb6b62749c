/*
 * Carries a message, an application status, an sso_token and a success flag, all non-null.
 */
package com.pridevia.veldevio.retrofit.responses

data class FileResult(
    val message: String,
    val applicationStatus: String,
    val sso_token: String,
    val success: Boolean
)
