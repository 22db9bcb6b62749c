/*
 * Payload entry whose result stays an untyped Gson JsonElement, so any JSON shape fits.
 */
package com.pridevia.veldevio.retrofit.responses

import com.google.gson.JsonElement

data class TempPayload(
    val action: String,
    val module: String,
    val result: JsonElement,
    val status: String
)
