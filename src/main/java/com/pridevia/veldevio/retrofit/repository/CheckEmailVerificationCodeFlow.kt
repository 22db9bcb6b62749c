/*
 * Sends an email one-time code to the account API for checking and emits one ApiResponse chosen by
 * the HTTP status. The request body is built as an org.json tree, turned into text and reparsed
 * into a Gson JsonObject for the api call. Exceptions from the call propagate out of this
 * function, and emitEmailVerificationError turns them into a Failure of the same type.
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

internal suspend fun FlowCollector<ApiResponse<Response<AnyResultModel>>>.emitEmailVerificationResult(pin:String, email:String, repository: LiveAccountRepository){
    val response = repository.api.checkEmailVerificationCode(
        JsonParser().parse(JSONObject().apply {
            put("payload", JSONArray().apply {
                put(JSONObject().apply {
                    put("module", "emailvalidation")
                    put("action", "verify_otp_code")
                    put("parameters", JSONObject().apply {
                        put("otpValue", pin)
                        put("accountHolderEmail", email)
                    })
                })
            })
        }.toString()) as JsonObject
    )

    // Only 200 counts as success, so a 201 or 204 falls to else and gives Failure.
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
