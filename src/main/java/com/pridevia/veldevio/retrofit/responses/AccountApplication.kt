/*
 * Record pairing an application's numeric ids with its trading type and status, both stored as
 * strings.
 */
package com.pridevia.veldevio.retrofit.responses

data class AccountApplication(
    val accountTradingType: String,
    val applicationId: Int,
    val id: Int,
    val status: String
)
