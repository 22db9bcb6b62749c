/*
 * Builds one profile/get_user command with the caller's session id and token, converts the body
 * from org.json to a Gson tree and sends it through repository.api. The result is then turned into
 * one ApiResponse. Exceptions from the call are not caught here; getUserError gives the matching
 * Failure for them.
 */
package com.pridevia.veldevio.retrofit.repository

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.data.domain.model.UserModel
import com.pridevia.veldevio.retrofit.ApiResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

/**
 * Sends a single profile/get_user command and emits Success on 200 or Failure on any other status.
 */
internal suspend fun FlowCollector<ApiResponse<Response<UserModel>>>.getUser(
    session: String,
    token: String,
    repository: LiveAccountRepository
) {
    // The payload is an array holding a single command; parameters is sent as an empty object, not
    // left out.
    val jsonMapper = JSONArray().apply {
        put(JSONObject().apply {
            put("module", "profile")
            put("action", "get_user")
            put("parameters", JSONObject())
        })
    }

    val paramObject = JSONObject().apply {
        put("payload", jsonMapper)
        put("session_id", session)
        put("token", token)
    }
    // Turning the body into a string and parsing it again changes the org.json tree into the Gson
    // JsonObject that the api method takes.
    val gSon = JsonParser().parse(paramObject.toString()) as JsonObject

    val response = repository.api.getUser(gSon)

    when (response.code()) {
        200 -> emit(
            ApiResponse.Success(response)
        )
        400 ->
            emit(
                ApiResponse.Failure(
                    response.message() ?: "Unknown Error"
                )
            )
        else ->
            emit(
                ApiResponse.Failure(
                    response.message() ?: "Unknown Error"
                )
            )
    }
}
