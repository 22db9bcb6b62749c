/*
 * Builds command-style request bodies, sends them through the injected ApiInterface, and returns
 * each result as a cold Flow that emits exactly one ApiResponse. Each method wraps a module/action
 * command and its parameters object in a one-element payload array. It adds session_id and token
 * at the top level, then converts the org.json text into a Gson JsonObject for the Retrofit call.
 * Nothing is sent until the flow is collected, and a request is sent again on each collection.
 */
package com.pridevia.veldevio.retrofit.repository

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.veldevio.retrofit.ApiInterface
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.AccountStatsModel
import com.pridevia.veldevio.retrofit.responses.AnyResultModel
import com.pridevia.veldevio.retrofit.responses.AppsModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

class  ManageFundsRepository @Inject constructor(
    private val api: ApiInterface
) {
    /**
     * Sends this body:
     * {"payload":[{"module":"account","action":"stats","parameters":{"accountType":"LIVE"}}],"session_id":session,"token":token};
     * the caller gets Success holding the raw Response only for a 200 status.
     */
    suspend fun getAccountStats(session: String, token: String): Flow<ApiResponse<Response<AccountStatsModel>>> {
        return flow<ApiResponse<Response<AccountStatsModel>>> {
            var payload = JSONArray()
            var json = JSONObject()
            var parameters = JSONObject()
            json.put("module", "account")
            json.put("action", "stats")
            // This is the only request here with a non-empty parameters object; the other two send
            // {}.
            parameters.put("accountType", "LIVE")
            json.put("parameters", parameters)
            payload.put(json)
            var body = JSONObject()
            body.put("payload", payload)
            body.put("session_id", session)
            body.put("token", token)
            // The body is serialized to text and parsed back because the api methods take a Gson
            // JsonObject, not an org.json object; the cast holds because the text is always a JSON
            // object.
            var element =
                JsonParser().parse(body.toString()) as JsonObject
            var response = api.getStats(element)

            // 200 emits Success; any other status code emits a Failure.
            when (response.code()) {

                200 -> {
                    emit(ApiResponse.Success(response))
                }
                // This branch does the same as else, so a 400 status is not treated differently
                // from any other non-200 code.
                400 -> {
                    emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
                }
                else -> {
                    emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
                }
            }
        }.catch {
            emit(ApiResponse.Failure(it.message ?: "Unknown Error"))
        }
    }
    /**
     * Uses module "account" with action "availableInterAccountTransfer" and an empty parameters
     * object, and returns the result as AnyResultModel.
     */
    suspend fun getAccountTransfer(session: String, token: String): Flow<ApiResponse<Response<AnyResultModel>>> {
        return flow<ApiResponse<Response<AnyResultModel>>> {
            var payload = JSONArray()
            var json = JSONObject()
            var parameters = JSONObject()
            json.put("module", "account")
            json.put("action", "availableInterAccountTransfer")
            json.put("parameters", parameters)
            payload.put(json)
            var body = JSONObject()
            body.put("payload", payload)
            body.put("session_id", session)
            body.put("token", token)
            var element =
                JsonParser().parse(body.toString()) as JsonObject
            var response = api.getAccountTransfer(element)
            // Same status handling as getAccountStats.
            when (response.code()) {
                200 -> {
                    emit(ApiResponse.Success(response))
                }
                400 -> {
                    emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
                }
                else -> {
                    emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
                }
            }
        }.catch {
            emit(ApiResponse.Failure(it.message ?: "Unknown Error"))
        }
    }

    /**
     * Uses module "application" with action "apps"; the structure, status mapping and error
     * handling are the same as in the two methods above.
     */
    suspend fun getApps(session: String, token: String): Flow<ApiResponse<Response<AppsModel>>> {
        return flow<ApiResponse<Response<AppsModel>>> {
            var payload = JSONArray()
            var json = JSONObject()
            var parameters = JSONObject()
            json.put("module", "application")
            json.put("action", "apps")
            json.put("parameters", parameters)
            payload.put(json)
            var body = JSONObject()
            body.put("payload", payload)
            body.put("session_id", session)
            body.put("token", token)
            var element =
                JsonParser().parse(body.toString()) as JsonObject
            var response = api.getApps(element)

            when (response.code()) {
                200 -> {
                    emit(ApiResponse.Success(response))
                }
                400 -> {
                    emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
                }
                else -> {
                    emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
                }
            }
        }.catch {
            emit(ApiResponse.Failure(it.message ?: "Unknown Error"))
        }
    }

}
