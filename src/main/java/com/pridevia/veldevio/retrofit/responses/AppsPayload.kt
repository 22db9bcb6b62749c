/*
 * Describes one payload entry whose result stays a raw Gson JsonElement.
 */
package com.pridevia.veldevio.retrofit.responses

import com.google.gson.JsonElement

data class AppsPayload(
    val action: String,
    val module: String,
    val result: JsonElement,
    val status: String
)
