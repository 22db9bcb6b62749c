/*
 * Asks the application module for the validation rules of one country. It wraps the country id in
 * a one-command payload, converts that org.json body into a Gson JsonObject and passes it to
 * repository.api. Unlike getUser, the body carries no session id or token. Any status other than
 * 200 becomes a Failure with the response message, and exceptions from the call reach the caller.
 */
package com.pridevia.veldevio.retrofit.repository

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.ValidationRulesModel
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

/**
 * Fetches the validation rules for one country and emits Success on 200 or Failure otherwise.
 */
internal suspend fun FlowCollector<ApiResponse<Response<ValidationRulesModel>>>.getValidationRules(
    countryId: String,
    repository: LiveAccountRepository

) {

    val jsonMapper = JSONArray().apply {
        put(JSONObject().apply {
            // The id is sent as given; for example, countryId "12" gives parameters
            // {"country_id":"12"}.
            val parameter = JSONObject().apply {
                put("country_id", countryId)
            }
            put("module", "application")
            put("action", "get_validation_rules")
            put("parameters", parameter)
        })
    }

    val paramObject = JSONObject().apply {
        put("payload", jsonMapper)
    }
    // Parsing the string form is what moves the body from org.json types to Gson types.
    val gSon = JsonParser().parse(paramObject.toString()) as JsonObject

    val response = repository.api.getValidationRules(gSon)

    when (response.code()) {
        200 -> emit(
            ApiResponse.Success(response)
        )
        400 ->
            emit(
                ApiResponse.Failure(
                    response.message() ?: "Unknown Error"
                )
            )
        else ->
            emit(
                ApiResponse.Failure(
                    response.message() ?: "Unknown Error"
                )
            )
    }
}
