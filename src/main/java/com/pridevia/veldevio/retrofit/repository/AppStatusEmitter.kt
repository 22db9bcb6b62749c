/*
 * Asks the backend for the status of an application by its id and emits the result. The payload
 * array holds one entry with the application module, the status action and a parameters object
 * that contains only applicationId. The body also carries session_id and token. It is converted to
 * a Gson JsonObject for repository.api.checkAppStatus. A 200 response gives Success, a 400 or 500
 * response gives Failure, and any other code emits nothing.
 */
package com.pridevia.veldevio.retrofit.repository

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.AppStatusModel
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

internal suspend fun FlowCollector<ApiResponse<Response<AppStatusModel>>>.emitCheckAppStatus(
    repository: LiveAccountRepository, applicationId: Int, session: String, token: String
) {
    with(JSONArray()) {
        put(JSONObject().apply {
            put("module", "application")
            put("action", "check_application_status_by_id")

            put("parameters", JSONObject().apply {
                // The id is stored as a JSON number, so an id of 42 is sent as "applicationId":42.
                put("applicationId", applicationId)
            })
        })

        // This object is returned from the with block and becomes the request body.
        JSONObject().apply {
            put("payload", this@with)
            put("session_id", session)
            put("token", token)
        }

    }.let { body ->
        repository.api.checkAppStatus(
            JsonParser().parse(body.toString()) as JsonObject
        ).let { response ->
            when (response.code()) {
                200 -> {
                    emit(ApiResponse.Success(response))
                }

                400 -> {
                    emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
                }

                500 -> {
                    emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
                }
                else ->{}
            }
        }
    }
}
