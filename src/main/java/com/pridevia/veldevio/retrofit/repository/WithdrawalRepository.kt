/*
 * Asks the getBlockedDepositAmount endpoint for a blocked amount and exposes the answer as a cold
 * flow of ApiResponse. The body is built with org.json and then converted to a Gson JsonObject for
 * Retrofit. On HTTP 200 the raw Response is passed through; any other status, or an exception in
 * the flow, ends as one Failure.
 */
package com.pridevia.veldevio.retrofit.repository

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.veldevio.retrofit.ApiInterface
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.model.BlockedAmountResponse

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Response

class WithdrawalRepository @Inject constructor(private val api:ApiInterface) {

    suspend fun getBlockedAmount(currency: String?, session: String?, token: String?): Flow<ApiResponse<Response<BlockedAmountResponse>>> =
        flow {
            val params = JSONArray()
            // With currency "USD" the request becomes
            // {"payload":[{"module":"payment","action":"getUserTradingVolume","parameters":{"currency":"USD"}}],"session_id":…,"token":…}.
            val body = JSONObject().apply {
                put("module", "payment")
                put("action", "getUserTradingVolume")
                val par = JSONObject().apply {
                    // A null currency leaves parameters as an empty object.
                    if(currency != null){
                        put("currency", currency)
                    }
                }
                put("parameters", par)
            }
            params.put(body)

            val requestBody = JSONObject().apply {
                put("payload", params)
                // org.json drops a key put with a null value, so a null session or token is left
                // out of the body.
                put("session_id", session)
                put("token", token)
            }
            // Re-parses the org.json text because the API method takes a Gson JsonObject.
            val element = JsonParser().parse(requestBody.toString()) as JsonObject
            val response = api.getBlockedDepositAmount(element)
            when (response.code()) {
                200 -> {
                    emit(ApiResponse.Success(response))
                }
                else -> {
                    emit(
                        ApiResponse.Failure(
                            response.message() ?: "Unknown Error"
                        )
                    )
                }
            }
        }.catch {
            // Turns exceptions thrown while building or sending the request into a Failure instead
            // of throwing to the collector.
            emit(
                ApiResponse.Failure(
                   it.message ?: "Unknown Error"
                )
            )
        }
}
