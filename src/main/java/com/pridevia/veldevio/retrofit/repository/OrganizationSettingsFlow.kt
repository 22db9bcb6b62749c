/*
 * Requests organization settings for one country with a single-entry payload that, unlike the
 * other requests here, carries no session id or token, and emits one Success or Failure each time
 * the flow is collected.
 */
package com.pridevia.veldevio.retrofit.repository

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.OrganizationSettingsModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

internal fun LiveAccountRepository.organizationSettingsFlow(countryId: String): Flow<ApiResponse<Response<OrganizationSettingsModel>>> = flow {
    val jsonArray = JSONArray()
    val innerObj = JSONObject()
    val params = JSONObject()
    innerObj.put("module", "utility")
    innerObj.put("action", "getOrganizationSettings")
    params.put("country_id", countryId)

    innerObj.put("parameters", params)

    jsonArray.put(innerObj)

    val obj = JSONObject()
    obj.put("payload", jsonArray)

    // The JSON is rebuilt as a Gson tree because that is the type the api call accepts.
    val jsonObject = JsonParser().parse(obj.toString()) as JsonObject
    val result = api.getOrganizationSettings(jsonObject)


    // Any status other than 200, including other 2xx codes, becomes a Failure holding the
    // response's status message.
    when {
        result.code() == 200 -> {
            emit(ApiResponse.Success(result))
        }
        else -> {
            emit(ApiResponse.Failure(result.message() ?: "Unknown Error"))
        }
    }
}
