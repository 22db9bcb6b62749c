/*
 * Builds a request for a verification-id lookup as a single payload entry alongside the session id
 * and token, posts it through the repository's api, and emits one Success or Failure each time the
 * flow is collected.
 */
package com.pridevia.veldevio.retrofit.repository

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.NordaRioModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

internal fun LiveAccountRepository.nordaRioFlow(applicationId: Int, session: String, token: String): Flow<ApiResponse<Response<NordaRioModel>>> = flow {
    val jsonArray = JSONArray()
    val innerObj = JSONObject()
    val params = JSONObject()
    params.put("applicationId", applicationId)
    params.put("source","mobile")
    innerObj.put("module", "application")
    innerObj.put("action", "get_trust_dock_verification_id")
    innerObj.put("parameters", params)

    jsonArray.put(innerObj)

    val obj = JSONObject()
    obj.put("payload", jsonArray)
    obj.put("session_id", session)
    obj.put("token", token)


    // The org.json tree is serialized and reparsed because the api call takes a Gson JsonObject.
    val jsonObject = JsonParser().parse(obj.toString()) as JsonObject
    val result = api.getNordaRio(jsonObject)


    when {
        // Only status 200 counts as success, so a 201 or 204 becomes a Failure; Success keeps the
        // whole Response, so callers read the body from it.
        result.code() == 200 -> {
            emit(ApiResponse.Success(result))
        }
        else -> {
            emit(ApiResponse.Failure(result.message() ?: "Unknown Error"))
        }
    }
}
