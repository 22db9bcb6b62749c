/*
 * Requests the application info for one email address and emits one ApiResponse to the collector.
 * It logs the email, the payload and the raw response under the "dssdf" tag. The body uses the
 * same payload/session_id/token envelope as the stats request, with module "application" and
 * action "get_application_info". HTTP 200 maps to Success and any other code to Failure.
 */
package com.pridevia.veldevio.retrofit.repository

import android.util.Log
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.ApplicationInfoResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

suspend fun LiveAccountRepository.applicationInfoFlow(
    collector: FlowCollector<ApiResponse<Response<ApplicationInfoResponse>>>,
    email: String,
    sessionID: String,
    token: String
) {

    Log.d("dssdf","GET APP "+email+" ")

    val payload = JSONArray()
    val dataLevel1 = JSONObject()
    val dataLevel2 = JSONObject()
    dataLevel1.put("module", "application")
    dataLevel1.put("action", "get_application_info")
    dataLevel2.put("email", email)
    dataLevel1.put("parameters", dataLevel2)
    payload.put(dataLevel1)

    val data = JSONObject()
    data.put("payload", payload)
    data.put("session_id", sessionID)
    data.put("token", token)

    // The Gson reparse turns the org.json text into the JsonObject type the api method takes.
    val jsonObject = JsonParser().parse(data.toString()) as JsonObject

    // Only the payload is logged; session id and token stay out of the log
    Log.d("dssdf","BODY "+payload+" ")


    val response = api.getApplicationInfo(
        jsonObject
    )


    Log.d("dssdf","Response "+response)

    // Failure uses the response's HTTP message, falling back to "Unknown Error" when it is null.
    when (response.code()) {
        200 -> {
            collector.emit(ApiResponse.Success(response))
        }
        400 -> {
            collector.emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
        else -> {
            collector.emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }

}
