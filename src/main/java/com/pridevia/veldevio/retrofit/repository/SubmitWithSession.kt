/*
 * Sends the same submit request as submitPayload but also adds the session id and token to the
 * request body. Parameters are converted the same way. The body is serialized with org.json and
 * reparsed into a Gson JsonObject for repository.api.submit, and the result is emitted to the
 * collector. Only status 200 gives Success, and other statuses give Failure. Exceptions from the
 * call reach the caller.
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

internal suspend fun FlowCollector<ApiResponse<Response<SubmitModel>>>.submitWithSession(
    repository: LiveAccountRepository,
    params: Map<String, Any>,
    session: String,
    token: String,
) {

  val payload = JSONArray()
  val array = JSONObject()
  val parameters = JSONObject()

  array.put("module", "application")
  array.put("action", "submit")

  // Lists and maps become nested JSON through createArray and createObject, and other values are
  // put unchanged.
  params.forEach { param ->
    when (val value = param.value) {
      is List<*> -> {
        parameters.put(param.key, createArray(value))
      }
      is Map<*, *> -> {
        parameters.put(param.key, createObject(value as Map<String, Any?>))
      }
      is LookupAddress -> {
        // Stored under "lookupAddress" whatever the map key is, so a second LookupAddress replaces
        // the first.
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

  // The session id and token sit at the top level next to payload, not inside parameters, e.g.
  // {"payload":[{...}],"session_id":"s","token":"t"}.
  body.put("payload", payload)
  body.put("session_id", session)
  body.put("token", token)

  val response = body.toString()

  val jsonObject: JsonObject =
    JsonParser().parse(response) as JsonObject
  // Only the parameters are logged, without the login password, so the session id, token and
  // password stay out of the log.
  Log.d(repository.TAG, "submit request = ${JSONObject(parameters.toString()).apply { remove("accountHolderPassword") }}")
  val result = repository.api.submit(jsonObject)

  // Any code other than 200, including 400, emits a Failure carrying the HTTP status message.
  when (result.code()) {
    200 -> emit(ApiResponse.Success(result))
    400 -> emit(ApiResponse.Failure(result.message() ?: "Unknown Error"))
    else -> emit(ApiResponse.Failure(result.message() ?: "Unknown Error"))
  }

}
