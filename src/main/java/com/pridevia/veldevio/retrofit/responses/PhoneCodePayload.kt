/*
 * Like OrganizationPayload, but its result is a PhoneCodeResult instead.
 */
package com.pridevia.veldevio.retrofit.responses

data class PhoneCodePayload(
    val action: String,
    val module: String,
    val result: PhoneCodeResult,
    val status: String
)
