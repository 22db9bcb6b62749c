/*
 * Asks the server to send an email verification code to an account holder and emits the result
 * into the surrounding flow. Its request envelope matches the one the email-verified check uses:
 * an org.json tree with a one-entry payload array plus session_id and token. That tree is
 * re-parsed into Gson form for api.sendEmailVerificationCode.
 */
package com.pridevia.veldevio.retrofit.repository

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.veldevio.retrofit.ApiInterface
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.AnyResultModel
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response
import java.net.HttpURLConnection

internal suspend fun FlowCollector<ApiResponse<Response<AnyResultModel>>>.emitSendEmailVerificationCode(
    api: ApiInterface, originCountry: Long, accountHolderFirstName: String, accountHolderLastName: String, preferredLanguage: Int,
    accountHolderEmail: String, session: String, token: String
) {
    val prmPayloads = JSONArray()
    val jsonObject = JSONObject()
    val parameters = JSONObject()
    jsonObject.put("module", "emailvalidation")
    jsonObject.put("action", "send_verification_code")
    // originCountry is written as a JSON number from a Long and preferredLanguage from an Int. The
    // names and email are strings, placed under parameters exactly as passed.
    parameters.put("originCountry", originCountry)
    parameters.put("accountHolderFirstName", accountHolderFirstName)
    parameters.put("accountHolderLastName", accountHolderLastName)
    parameters.put("preferredLanguage", preferredLanguage)
    parameters.put("accountHolderEmail", accountHolderEmail)
    jsonObject.put("parameters", parameters)
    prmPayloads.put(jsonObject)

    val prmRequest = JSONObject()
    prmRequest.put("payload", prmPayloads)
    prmRequest.put("session_id", session)
    prmRequest.put("token", token)
    // The string round trip converts the org.json tree into the Gson JsonObject the call takes.
    val gSon = JsonParser().parse(prmRequest.toString()) as JsonObject
    val response = api.sendEmailVerificationCode(gSon)
    // A 200 emits Success carrying the raw Response. A 400 or any other status emits Failure with
    // the HTTP status message.
    when (response.code()) {
        HttpURLConnection.HTTP_OK -> emit(ApiResponse.Success(response))
        HttpURLConnection.HTTP_BAD_REQUEST -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        else -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
    }
}
