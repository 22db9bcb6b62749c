/*
 * Requests a scanning-scoped token by sending a single payload entry plus the session id and
 * token, then emits one Success or Failure each time the flow is collected.
 */
package com.pridevia.veldevio.retrofit.repository

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.TokenResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

internal fun LiveAccountRepository.tokenFlow(session: String, token: String): Flow<ApiResponse<Response<TokenResponse>>> = flow {
    val jsonArray = JSONArray()
    val innerObj = JSONObject()
    val params = JSONObject()
    // The scope is fixed, so every call asks for the same scope whatever the arguments are.
    params.put("token_scope", "scanning")
    innerObj.put("module", "IDScanController")
    innerObj.put("action", "token")
    innerObj.put("parameters", params)

    jsonArray.put(innerObj)

    val obj = JSONObject()
    obj.put("payload", jsonArray)
    obj.put("session_id", session)
    obj.put("token", token)

    val jsonObject = JsonParser().parse(obj.toString()) as JsonObject
    // An exception thrown by this call is not caught here, so it ends the collection instead of
    // producing a Failure.
    val result = api.getToken(jsonObject)


    when {
        result.code() == 200 -> {
            emit(ApiResponse.Success(result))
        }
        else -> {
            emit(ApiResponse.Failure(result.message() ?: "Unknown Error"))
        }
    }
}
