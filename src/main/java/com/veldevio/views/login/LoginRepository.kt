/*
 * Turns a password reset request into a cold Flow of ApiResponse values. Each collection runs the
 * request again, and the HTTP status is mapped to a Success or a Failure. Errors thrown inside the
 * flow become a Failure too.
 */
package com.veldevio.views.login

import android.util.Log
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.retrofit.ApiInterface
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.util.ApplicationHost
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import org.json.JSONObject
import retrofit2.Response

/**
 * Repository for login related calls to the REST API.
 */
class LoginRepository @Inject constructor(private val api: ApiInterface) {


    /**
     * Requests a password reset for the given email.
     * Emits a success for HTTP 200, a failure for any other status and for any thrown error.
     */
    suspend fun resetPassword(email: String, url: String): Flow<ApiResponse<Response<String>>> {
        // The request is sent when the flow is collected, not when resetPassword is called.
        return flow {
            Log.d("xcvzvsd", "Reset $email")

            val json = JSONObject()
            json.put("email", email)
            json.put("creationAgent", ApplicationHost.userAgent)
            json.put("lang",  Localizer.getCurrentLanguageCodeForRFP())

            val jsonParser = JsonParser()
            val jsonObject = jsonParser.parse(json.toString()) as JsonObject


            // Email, user agent and language are passed as separate arguments along with the
            // target url.
            val response = api.resetPassword(
                url,
                email,
                ApplicationHost.userAgent,
                Localizer.getCurrentLanguageCodeForRFP()
            )
            Log.d("xcvzvsd", "Response $response")

            // Only 200 counts as success, so a 204 with an empty body is emitted as a Failure
            // carrying its status message.
            when (response.code()) {
                200 -> {
                    emit(ApiResponse.Success(response))
                }
                else -> {
                    emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
                }
            }
        }
            .catch {
                emit(ApiResponse.Failure(it.message ?: "Unknown Error"))
            }
    }


}
