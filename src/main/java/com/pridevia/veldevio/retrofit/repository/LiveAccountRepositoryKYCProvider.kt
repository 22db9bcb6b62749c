/*
 * Asks the API for the KYC provider of a country. It builds a one-entry JSON payload with no
 * session id or token, sends it through the repository's api, and emits the response as Success or
 * Failure.
 */
package com.pridevia.veldevio.retrofit.repository

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.AnyResultModel
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

suspend fun LiveAccountRepository.emitKYCProvider(
    countryId: Long,
    request: FlowCollector<ApiResponse<Response<AnyResultModel>>>
) {
    // For countryId 44 the body is
    // {"payload":[{"module":"utility","action":"getkycprovider","parameters":{"countryId":44}}]},
    // with no credential fields.
    val payload = JSONArray()
    val item = JSONObject()
    val parameters = JSONObject()

    item.put("module", "utility")
    item.put("action", "getkycprovider")
    parameters.put("countryId", countryId)
    item.put("parameters", parameters)

    payload.put(item)

    val request_body = JSONObject()
    request_body.put("payload", payload)

    // Reparsing the serialized text yields the Gson JsonObject handed to the api call; exceptions
    // from that call propagate uncaught.
    val gson = JsonParser().parse(request_body.toString()) as JsonObject
    val request_object = gson

    val response = api.getKYCProvider(request_object)
    // Same mapping as emitDocuments: 200 succeeds, any other status fails with the HTTP message.
    when (response.code()) {
        200 -> {
            request.emit(ApiResponse.Success(response))
        }
        400 -> {
            request.emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
        else -> {
            request.emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
}
