/*
 * Asks the account API whether the session's phone is verified and emits one ApiResponse chosen by
 * the HTTP status. The body is built with org.json and reparsed into a Gson JsonObject. Unlike the
 * email check, it carries session_id and token at the top level beside the payload array, not
 * inside it.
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

internal suspend fun FlowCollector<ApiResponse<Response<AnyResultModel>>>.emitPhoneVerifiedResult(sessionId:String, token: String, repository: LiveAccountRepository){
    val response = repository.api.getPhoneVerified(
        JsonParser().parse(JSONObject().apply {
            put("payload", JSONArray().apply {
                put(JSONObject().apply {
                    put("module", "phoneVerification")
                    put("action", "isPhoneVerified")
                    // This action takes no arguments, so parameters is sent as an empty object
                    // rather than left out.
                    put("parameters", JSONObject())
                })
            })
            put("session_id", sessionId)
            put("token", token)
        }.toString()) as JsonObject
    )

    // Any status other than 200 gives Failure with the HTTP message.
    when (response.code()) {
        200 -> {
            emit(ApiResponse.Success(response))
        }
        400 -> {
            emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
        else -> {
            emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
}
