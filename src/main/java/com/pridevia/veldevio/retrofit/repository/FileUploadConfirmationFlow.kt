/*
 * Sends an application "claim" request built from caller-supplied parameters and emits one
 * ApiResponse with the result. Each map entry becomes a field of the parameters object, and the
 * envelope is reparsed into a Gson JsonObject for the api call. HTTP 200 maps to Success, while
 * every other code maps to Failure.
 */
package com.pridevia.veldevio.retrofit.repository

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.createArray
import com.pridevia.veldevio.retrofit.createObject
import com.pridevia.veldevio.retrofit.responses.FileUploadConfirmationModel
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

suspend fun LiveAccountRepository.fileUploadConfirmationFlow(
    collector: FlowCollector<ApiResponse<Response<FileUploadConfirmationModel>>>,
    params: Map<String, Any>
) {

    val payload = JSONArray()
    val dataLevel1 = JSONObject()
    val dataLevel2 = JSONObject()

    dataLevel1.put("module", "application")
    dataLevel1.put("action", "claim")
    // Lists go through createArray and nested maps through createObject, and any other value is
    // put directly. For example, {"id": 7, "tags": ["a"]} puts 7 as is and hands ["a"] to
    // createArray.
    params.forEach { (key, value) ->
        when (value) {
            is List<*> -> dataLevel2.put(key, createArray(value))
            is Map<*, *> -> dataLevel2.put(key, createObject(value as Map<String, Any?>))
            else -> dataLevel2.put(key, value)
        }
    }
    dataLevel1.put("parameters", dataLevel2)
    payload.put(dataLevel1)

    val data = JSONObject()
    data.put("payload", payload)

    val jsonObject = JsonParser().parse(data.toString()) as JsonObject

    val response = api.sendFileUploadConfirmation(jsonObject)

    when (response.code()) {

        //upload success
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
