/*
 * Holds a message, a boolean verification-check outcome and a UserLog record.
 */
package com.pridevia.veldevio.retrofit.responses

data class PhoneCodeResult(
    val message: String,
    val checkVerificationCodeResult: Boolean,
    val twilioUserLog: UserLog
)
