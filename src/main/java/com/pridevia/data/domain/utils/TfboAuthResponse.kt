/*
 * A mutable auth result that starts as unsuccessful, with null session and token and zero times.
 */
package com.pridevia.data.domain.utils

data class TfboAuthResponse(
    var success: Boolean = false,
    var failureMessage: String? = null,
    var sessionId: String? = null,
    var token: String? = null,
    var created: Long = 0,
    var expires: Long = 0
)
