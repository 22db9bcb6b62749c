/*
 * Fetches the documents for one application. It builds a single-action JSON request that includes
 * the session id and token, sends it through the repository's api, and emits the HTTP response as
 * Success or Failure on the collector.
 */
package com.pridevia.veldevio.retrofit.repository

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.DocumentsModel
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

suspend fun LiveAccountRepository.emitDocuments(
    applicationId: Int,
    sessionId: String,
    token: String,
    request: FlowCollector<ApiResponse<Response<DocumentsModel>>>
) {
    // The body always has one payload entry; for applicationId 7 it takes the shape
    // {"payload":[{"module":"application","action":"get_documents","parameters":{"applicationId":7}}],"session_id":...,"token":...}.
    val payload = JSONArray()
    val item = JSONObject()
    val parameters = JSONObject()

    parameters.put("applicationId", applicationId)
    item.put("module", "application")
    item.put("action", "get_documents")
    item.put("parameters", parameters)

    payload.put(item)

    val request_body = JSONObject()
    request_body.put("payload", payload)
    request_body.put("session_id", sessionId)
    request_body.put("token", token)

    // The org.json body is serialized and reparsed with Gson so it can be passed as a Gson
    // JsonObject; the cast relies on the top level being an object.
    val gson = JsonParser().parse(request_body.toString()) as JsonObject
    val request_object = gson


    // Exceptions thrown by this call are not caught here, so they reach the caller instead of
    // becoming a Failure emission.
    val response = api.getDocuments(request_object)
    // 200 succeeds; any other status emits Failure with the HTTP message.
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
