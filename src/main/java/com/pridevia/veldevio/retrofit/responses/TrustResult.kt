/*
 * Trust result fields; planIds is the only nullable one, so callers must handle null.
 */
package com.pridevia.veldevio.retrofit.responses

data class TrustResult(
    val message: String,
    val publicId: String,
    val planIds: List<String>?,
    val sdkToken: String
)
