/*
 * Sends a field map from the caller as one incremental_submit command to the application module.
 * Each map entry becomes a key in parameters; nested lists go to createArray and nested maps to
 * createObject. The body is parsed again into Gson for repository.api. A 200 emits Success holding
 * a response with a Void body, any other status emits a Failure, and exceptions escape to the
 * caller.
 */
package com.pridevia.veldevio.retrofit.repository

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.createArray
import com.pridevia.veldevio.retrofit.createObject
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

internal suspend fun FlowCollector<ApiResponse<Response<Void>>>.incrementalSubmit(
    params: Map<String, @JvmSuppressWildcards Any>,
    repository: LiveAccountRepository

) {

    val jsonMapper = JSONArray().apply {
        put(JSONObject().apply {
            val parameter = JSONObject().apply {
                for ((key, value) in params) {
                    // Example: {"age": 30, "tags": ["a"]} puts 30 directly and passes ["a"] to
                    // createArray.
                    when (value) {
                        is List<*> -> put(key, createArray(value))
                        is Map<*, *> -> put(key, createObject(value as Map<String, Any?>))
                        else -> put(key, value)
                    }
                }
            }
            put("module", "application")
            put("action", "incremental_submit")
            put("parameters", parameter)
        })
    }

    val paramObject = JSONObject().apply {
        put("payload", jsonMapper)
    }

    // The string form of the org.json envelope is parsed into the Gson JsonObject that the api
    // method expects.
    val gSon = JsonParser().parse(paramObject.toString()) as JsonObject
    val response = repository.api.incrementalSubmit(gSon)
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
