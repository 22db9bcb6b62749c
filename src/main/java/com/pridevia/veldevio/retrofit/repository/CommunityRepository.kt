/*
 * Fetches the current user's profile as a cold flow of ApiResponse that runs each time it is
 * collected. It builds a JSON request with org.json, converts it to a Gson JsonObject, and passes
 * it to api.getUser. The HTTP status decides between Success and Failure, and exceptions thrown
 * upstream become a Failure.
 */
package com.pridevia.veldevio.retrofit.repository

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.data.domain.model.UserModel
import com.pridevia.veldevio.retrofit.ApiInterface
import com.pridevia.veldevio.retrofit.ApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response
import javax.inject.Inject

class CommunityRepository @Inject constructor(
    private val api: ApiInterface,
) {

    suspend fun getUser(session: String, token: String):
            Flow<ApiResponse<Response<UserModel>>> {
        return flow {

            // The payload is an array holding one operation object, made of module, action and an
            // empty parameters object.
            val parametersJsonArray = JSONArray()
            val parametersJsonObject = JSONObject()
            val objectParameters = JSONObject()

            parametersJsonObject.put("module", "profile")
            parametersJsonObject.put("action", "get_user")
            parametersJsonObject.put("parameters", objectParameters)

            parametersJsonArray.put(parametersJsonObject)

            val finalOperation = JSONObject()

            finalOperation.put("payload", parametersJsonArray)
            finalOperation.put("session_id", session)
            finalOperation.put("token", token)

            // Re-parses the org.json text into a Gson tree, the type that api.getUser takes.
            val jsonObject: JsonObject = JsonParser().parse(finalOperation.toString()) as JsonObject

            val response = api.getUser(jsonObject)

            // 200 emits Success; any other status code emits a Failure.
            when (response.code()) {
                400 -> {
                    emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
                }
                200 -> {
                    emit(ApiResponse.Success(response))
                }
                else -> {
                    emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
                }
            }

        }.catch {

            // Only exceptions from building, parsing or the call are caught, not those thrown by
            // the collector.
            emit(ApiResponse.Failure(it.message ?: "Unknown Error"))

        }
    }

}
