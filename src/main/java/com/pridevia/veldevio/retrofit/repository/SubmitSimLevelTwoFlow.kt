/*
 * Sends the simplified_submit_level_two command and emits exactly one ApiResponse, typed with the
 * same SimplifiedLevelOneModel as the level-one call. Status 200 gives Success, and any other
 * status gives Failure with the status message. The body nests the parameters in a command inside
 * a payload array, next to the session and token.
 */
package com.pridevia.veldevio.retrofit.repository

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.createArray
import com.pridevia.veldevio.retrofit.createObject
import com.pridevia.veldevio.retrofit.responses.SimplifiedLevelOneModel

import kotlinx.coroutines.flow.flow

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Response

fun LiveAccountRepository.submitSimLevelTwoFlow(
    params: Map<String, Any?>,
    session: String,
    token: String
) = flow<ApiResponse<Response<SimplifiedLevelOneModel>>> {
    val payload = JSONArray()
    val command = JSONObject()
    val parameters = JSONObject()
    command.apply {
        put("module", "application")
        put("action", "simplified_submit_level_two")
    }

    // Lists and maps are converted by createArray and createObject, and other values are put
    // unchanged. With Android's JSONObject a null value drops the key, and a repeated key keeps
    // the last value put.
    params.forEach { (key, value) ->
        when (value) {
            is List<*> -> {
                parameters.put(key, createArray(value))
            }

            is Map<*, *> -> {
                @Suppress("UNCHECKED_CAST")
                parameters.put(key, createObject(value as Map<String, Any?>))
            }

            else -> {
                parameters.put(key, value)
            }
        }
    }

    command.put("parameters", parameters)
    payload.put(command)
    val submit = JSONObject().apply {
        put("payload", payload)
        put("session_id", session)
        put("token", token)
    }

    // Re-parsing the serialised org.json tree yields the Gson JsonObject that the api call is
    // given.
    val mixedProperties = JsonParser().parse(submit.toString()) as JsonObject
    api.submitSimLevelTwo(mixedProperties).run {
        when (this.code()) {
            200 -> {
                emit(ApiResponse.Success(this))
            }

            // A 400 is handled exactly like every other non-200 status.
            400 -> {
                emit(ApiResponse.Failure(this.message() ?: "Unknown Error"))
            }

            else -> {
                emit(ApiResponse.Failure(this.message() ?: "Unknown Error"))
            }
        }
    }
}
