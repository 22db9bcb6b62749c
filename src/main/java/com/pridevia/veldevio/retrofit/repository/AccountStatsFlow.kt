/*
 * Builds the account stats request for a live account, sends it through the repository's api, and
 * emits one ApiResponse to the collector. The body is assembled with org.json, then reparsed into
 * a Gson JsonObject for the call. The HTTP code picks Success for 200 and Failure for anything
 * else.
 */
package com.pridevia.veldevio.retrofit.repository

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.AccountStatsModel
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

suspend fun LiveAccountRepository.accountStatsFlow(
    collector: FlowCollector<ApiResponse<Response<AccountStatsModel>>>,
    sessionID: String,
    token: String
) {
    // Resulting body:
    // {"payload":[{"module":"account","action":"stats","parameters":{"accountType":"LIVE"}}],"session_id":…,"token":…}.
    val payload = JSONArray()
    val dataLevel1 = JSONObject()
    val dataLevel2 = JSONObject()
    dataLevel1.put("module", "account")
    dataLevel1.put("action", "stats")
    dataLevel2.put("accountType", "LIVE")
    dataLevel1.put("parameters", dataLevel2)
    payload.put(dataLevel1)
    val data = JSONObject()
    data.put("payload", payload)
    data.put("session_id", sessionID)
    data.put("token", token)

    // The cast holds because data is a JSON object at its root.
    val jsonObject = JsonParser().parse(data.toString()) as JsonObject

    val response = api.getStats(jsonObject)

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
