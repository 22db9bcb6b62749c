/*
 * Asks the server to send a phone verification code for the current session and emits the result.
 * The envelope has the same payload, session_id and token layout as the email calls, and it is
 * converted to Gson before api.sendPhoneVerificationCode.
 */
package com.pridevia.veldevio.retrofit.repository

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.veldevio.retrofit.ApiInterface
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.SendPhoneVerCodeModel
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response
import java.net.HttpURLConnection

internal suspend fun FlowCollector<ApiResponse<Response<SendPhoneVerCodeModel>>>.emitSendVerificationCode(api: ApiInterface, session: String, token: String) {
    val payloads = JSONArray()
    val jsonObject = JSONObject()
    // No values are added, so the request carries "parameters":{} and relies on the session and
    // token alone.
    val parameters = JSONObject()
    jsonObject.put("module", "phoneVerification")
    jsonObject.put("action", "sendVerificationCode")
    jsonObject.put("parameters", parameters)
    payloads.put(jsonObject)

    val prmRequest = JSONObject()
    prmRequest.put("payload", payloads)
    prmRequest.put("session_id", session)
    prmRequest.put("token", token)
    val jsonParser = JsonParser().parse(prmRequest.toString()) as JsonObject
    val response = api.sendPhoneVerificationCode(jsonParser)
    // Success wraps the Response typed to SendPhoneVerCodeModel only on 200. Any other status,
    // including 400, emits Failure with the status message.
    when (response.code()) {
        HttpURLConnection.HTTP_OK -> emit(ApiResponse.Success(response))
        HttpURLConnection.HTTP_BAD_REQUEST -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        else -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
    }
}
