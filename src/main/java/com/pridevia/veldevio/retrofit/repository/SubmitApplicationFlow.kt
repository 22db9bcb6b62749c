/*
 * Builds the application_submit request body from a loose parameter map, sends it through the
 * repository's api and turns the HTTP status into an ApiResponse. The parameters sit in one
 * command object inside a payload array, next to the session and token. Because this is a cold
 * flow, every collection rebuilds the body and sends the request again.
 */
package com.pridevia.veldevio.retrofit.repository

import android.util.Log

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.veldevio.model.LookupAddress
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.createArray
import com.pridevia.veldevio.retrofit.createObject
import com.pridevia.veldevio.retrofit.responses.ApplicationSubmitResponse
import com.pridevia.veldevio.retrofit.toJson

import kotlinx.coroutines.flow.flow

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Response

/**
 * Sends one application_submit command. The flow emits one value: Success for status 200, else
 * Failure.
 */
fun LiveAccountRepository.submitApplicationFlow(
    params: Map<String, Any?>,
    session: String,
    token: String
) = flow<ApiResponse<Response<ApplicationSubmitResponse>>> {
    val payload = JSONArray()
    val command = JSONObject().apply {
        put("module", "application")
        put("action", "application_submit")
    }

    val parameters = JSONObject()

    // Later puts overwrite earlier ones, so the map's iteration order decides which value wins a
    // clash. For example, two LookupAddress values both land on lookupAddress, and only the last
    // one survives. A null value removes the key in Android's JSONObject, so it is left out of the
    // body.
    params.forEach { (key, value) ->
        when (value) {
            is List<*> -> {
                parameters.put(key, createArray(value))
            }

            is Map<*, *> -> {
                @Suppress("UNCHECKED_CAST")
                parameters.put(key, createObject(value as Map<String, Any?>))
            }

            // An address is always sent under a fixed key, whatever its map key is
            is LookupAddress -> {
                parameters.put("lookupAddress", value.toJson())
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

    // Serialising and re-parsing turns the org.json tree into the Gson JsonObject given to the api
    // call. This happens before the log line, so removing the password from the logged copy cannot
    // reach the sent body.
    val mixedProperties = JsonParser().parse(submit.toString()) as JsonObject
    // The parameters are logged without the login password that goes with them
    Log.d(TAG, "BODY ${JSONObject(parameters.toString()).apply { remove("accountHolderPassword") }}")
    api.applicationSubmit(mixedProperties).run {
        when (this.code()) {
            200 -> {
                emit(ApiResponse.Success(this))
            }

            // Status 400 and every other non-200 code end the same way, with the response's status
            // message.
            400 -> {
                emit(ApiResponse.Failure(this.message() ?: "Unknown Error"))
            }

            else -> {
                emit(ApiResponse.Failure(this.message() ?: "Unknown Error"))
            }
        }
    }
}
