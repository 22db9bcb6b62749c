/*
 * Submits a phone verification code with its sid, plus session_id and token at the top level, and
 * emits one ApiResponse typed with PhoneVerificationCodeModel. The JSON is assembled with
 * org.json, converted to text and reparsed, so the api call receives a Gson tree. Exceptions from
 * the call propagate out of this function, and emitVerificationCodeError gives the matching
 * Failure for them.
 */
package com.pridevia.veldevio.retrofit.repository

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.PhoneVerificationCodeModel
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

/**
 * Checks a phone code and emits one result: 200 gives Success with the whole Response, while any
 * other status gives Failure with the HTTP message.
 */
internal suspend fun FlowCollector<ApiResponse<Response<PhoneVerificationCodeModel>>>.emitVerificationCodeResult(code:String, sid: String, sessionId:String, token: String, repository: LiveAccountRepository){
    val response = repository.api.checkPhoneVerificationCode(
        JsonParser().parse(JSONObject().apply {
            put("payload", JSONArray().apply {
                put(JSONObject().apply {
                    put("module", "phoneVerification")
                    put("action", "checkVerificationCode")
                    // Both code and sid go inside parameters, while the session fields stay
                    // outside the payload.
                    put("parameters", JSONObject().apply {
                        put("code", code)
                        put("sid", sid)
                    })
                })
            })
            put("session_id", sessionId)
            put("token", token)
        }.toString()) as JsonObject
    )

    when (response.code()) {
        200 -> {
            emit(ApiResponse.Success(response))
        }
        // The 400 branch emits the same Failure as else, so a 400 and a 500 reach the collector
        // alike.
        400 -> {
            emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
        else -> {
            emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
}
