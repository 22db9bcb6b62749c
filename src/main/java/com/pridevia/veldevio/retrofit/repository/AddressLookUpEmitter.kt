/*
 * Sends an address lookup and emits the response, in the same way as the other emitters in this
 * package. The body's payload array holds one entry with the module, the action and the
 * parameters. Unlike the add-account and status requests, it carries no session_id or token.
 * Parameter values are converted by type before they go into the JSON. Only 200, 400 and 500
 * produce an emission.
 */
package com.pridevia.veldevio.retrofit.repository

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.createArray
import com.pridevia.veldevio.retrofit.createObject
import com.pridevia.veldevio.retrofit.responses.AddressLookUpModel
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

internal suspend fun FlowCollector<ApiResponse<Response<AddressLookUpModel>>>.emitAddressLookUp(
    repository: LiveAccountRepository, params: Map<String, Any>
) {
    with(JSONArray()) {
        put(JSONObject().apply {
            val paramJson = JSONObject()
            put("module", "application")
            put("action", "addressLookup")
            // A List value becomes a JSON array through createArray and a Map value becomes a JSON
            // object through createObject; anything else is stored as it is.
            params.forEach { param ->
                when(param.value){
                    is List<*> ->{
                        paramJson.put(param.key, createArray(param.value as List<*>))
                    }
                    is Map<*,*> ->{
                        // The cast is unchecked, so the map's keys are taken to be strings without
                        // being verified.
                        paramJson.put(param.key, createObject(param.value as Map<String, Any?>))
                    }
                    else ->{
                        paramJson.put(param.key, param.value)
                    }
                }
            }
            // paramJson holds every converted parameter; an empty params map gives an empty
            // parameters object.
            put("parameters",paramJson)
        })
        JSONObject().apply {
            put("payload", this@with)
        }

    }.let { body ->
        repository.api.addressLookUp(
            JsonParser().parse(body.toString()) as JsonObject
        ).let {
            // Codes other than 200, 400 and 500 emit nothing.
            when (it.code()) {
                200 -> {
                    emit(ApiResponse.Success(it))
                }

                400 -> {
                    emit(ApiResponse.Failure(it.message() ?: "Unknown Error"))
                }

                500 -> {
                    emit(ApiResponse.Failure(it.message() ?: "Unknown Error"))
                }
                else ->{

                }
            }
        }
    }
}
