/*
 * Asks the backend to add an account and reports the outcome to the collector. The request body is
 * a JSON object: its payload is an array holding one entry that names the module, the action and
 * the caller's parameters, and the object also carries the session and token. The body is turned
 * into a string and parsed back as a Gson JsonObject for repository.api.addAccount. A 200 response
 * is emitted as Success, and a 400 or 500 response is emitted as Failure.
 */
package com.pridevia.veldevio.retrofit.repository

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.model.AddAccountModel
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

/**
 * Sends the addAccount request and emits its response as an ApiResponse.
 *
 * @param repository = LiveAccountRepository instance
 * @param params = Map parameters
 * @param session = session id
 * @param token = token(app)
 */
internal suspend fun FlowCollector<ApiResponse<Response<AddAccountModel>>>.emitAddAccount(
    repository: LiveAccountRepository, params: Map<String, Any>,
    session: String, token: String
) {
    with(JSONArray()) {
        put(JSONObject().apply {
            put("module", "account")
            put("action", "add")
            put("parameters", JSONObject().apply {
                params.forEach {
                    // Each value is put as given, with no special handling for lists or maps.
                    put(it.key, it.value)
                }
            })
        })
        // This object is the last expression of the with block, so it becomes the body; this@with
        // refers to the payload array, not to this object.
        JSONObject().apply {
            put("payload", this@with)
            put("session_id", session)
            put("token", token)
        }

    }.let { body ->
        repository.api.addAccount(
            JsonParser().parse(body.toString()) as JsonObject
        ).let {
            // Any code other than 200, 400 or 500 falls into the empty else, so the collector
            // receives no value for that call.
            when (it.code()) {
                200 -> {
                    emit(ApiResponse.Success(it))
                }

                400 -> {
                    emit(ApiResponse.Failure(it.message() ?: "Unknown Error"))
                }

                500 -> {
                    emit(ApiResponse.Failure(it.message() ?: "Unknown Error"))
                }

                else -> {

                }
            }
        }
    }

}
