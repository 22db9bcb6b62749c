/*
 * Builds a submit request from a parameter map, sends it through repository.api.submit and emits
 * the result to the flow's collector. The parameters go into an org.json tree, which is serialized
 * and then reparsed into a Gson JsonObject for the API call. Only HTTP 200 gives Success, and
 * every other status gives Failure. Exceptions thrown by the call are not caught here.
 */
package com.pridevia.veldevio.retrofit.repository

import android.util.Log
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.veldevio.model.LookupAddress
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.createArray
import com.pridevia.veldevio.retrofit.createObject
import com.pridevia.veldevio.retrofit.responses.SubmitModel
import com.pridevia.veldevio.retrofit.toJson
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

internal suspend fun FlowCollector<ApiResponse<Response<SubmitModel>>>.submitPayload(
    repository: LiveAccountRepository,
    params: Map<String, Any>
) {
  val payload = JSONArray()
  val array = JSONObject()
  val parameters = JSONObject()

  array.put("module", "application")
  array.put("action", "submit")

  // Lists and maps become nested JSON arrays and objects through createArray and createObject, and
  // every other value is put as it is.
  params.forEach { param ->
    when (val value = param.value) {
      is List<*> -> {
        parameters.put(param.key, createArray(value))
      }
      is Map<*, *> -> {
        parameters.put(param.key, createObject(value as Map<String, Any?>))
      }
      is LookupAddress -> {
        // A LookupAddress is always stored under "lookupAddress", whatever its map key, so if
        // there are two, the later one overwrites the earlier.
        parameters.put("lookupAddress", value.toJson())
      }
      else -> {
        parameters.put(param.key, value)
      }
    }
  }

  array.put("parameters", parameters)
  payload.put(array)

  val body = JSONObject()
  body.put("payload", payload)

  val response = body.toString()

  // Reparsed with Gson because api.submit takes a JsonObject; e.g. params {"x":1} become
  // {"payload":[{"module":"application","action":"submit","parameters":{"x":1}}]}.
  val jsonObject: JsonObject =
    JsonParser().parse(response) as JsonObject
  // The parameters are logged without the login password that goes with them
  Log.d(repository.TAG, "submit request = ${JSONObject(parameters.toString()).apply { remove("accountHolderPassword") }}")
  val result = repository.api.submit(jsonObject)

  // 400 and all other non-200 codes both emit a Failure with the HTTP status message.
  when (result.code()) {
    200 -> emit(ApiResponse.Success(result))
    400 -> emit(ApiResponse.Failure(result.message() ?: "Unknown Error"))
    else -> emit(ApiResponse.Failure(result.message() ?: "Unknown Error"))
  }
}
