/*
 * Asks the server whether a user's email is verified and emits the outcome into the surrounding
 * flow. The request is built with org.json, re-parsed into a Gson JsonObject, and sent through
 * api.isEmailVerified.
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

internal suspend fun FlowCollector<ApiResponse<Response<AnyResultModel>>>.emitIsEmailVerified(api: ApiInterface, userEmail: String, session: String, token: String) {
    // The body nests as
    // {"payload":[{"module","action","parameters":{"userEmail"}}],"session_id","token"}, so
    // payload always holds exactly one entry.
    val payloads = JSONArray()
    val jsonObject = JSONObject()
    val parameters = JSONObject()
    jsonObject.put("module", "emailvalidation")
    jsonObject.put("action", "isuserverified")
    parameters.put("userEmail", userEmail)
    jsonObject.put("parameters", parameters)
    payloads.put(jsonObject)

    val prmRequest = JSONObject()
    prmRequest.put("payload", payloads)
    prmRequest.put("session_id", session)
    prmRequest.put("token", token)
    // Going through the string form hands the call a Gson tree, and the cast holds because the
    // text was written from a JSONObject.
    val jsonParser = JsonParser().parse(prmRequest.toString()) as JsonObject
    val response = api.isEmailVerified(jsonParser)
    // Only 200 becomes Success, which wraps the whole Response so callers read the body. A 400 or
    // any other code emits Failure with the status message.
    when (response.code()) {
        HttpURLConnection.HTTP_OK -> emit(ApiResponse.Success(response))
        HttpURLConnection.HTTP_BAD_REQUEST -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        else -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
    }
}
