/*
 * Pairs action, module and status strings with a raw Gson JsonElement result.
 */
package com.pridevia.veldevio.retrofit.responses

import com.google.gson.JsonElement

data class AddressPayload(
    val action: String,
    val module: String,
    val result: JsonElement,
    val status: String
)
