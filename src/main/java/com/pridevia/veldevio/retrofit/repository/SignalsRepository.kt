/*
 * Wraps three ApiInterface calls (a signal-access check, a signal report fetch and a profile
 * lookup), each as a cold Flow that emits one ApiResponse. Each method builds its endpoint or JSON
 * body and suspends on the API call only when the flow is collected. It then maps HTTP 200 to
 * Success, which holds the whole Retrofit Response, and every other status to Failure with the
 * reason phrase. Exceptions thrown while building the request or calling the API are turned by
 * catch into a Failure with the exception message. The class keeps no state beyond the injected
 * api, so its methods can be called in any order.
 */
package com.pridevia.veldevio.retrofit.repository

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.data.domain.model.UserModel
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.EndPoint
import com.pridevia.veldevio.retrofit.ApiInterface
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.getCurrentDate
import com.pridevia.veldevio.retrofit.getEndDate
import com.pridevia.veldevio.retrofit.responses.HasSignal
import com.pridevia.veldevio.retrofit.responses.SignalResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response
import javax.inject.Inject

class SignalsRepository @Inject constructor(
    private val api: ApiInterface
) {

    /**
     * Checks signal access for the given email. Session and token go to the API as separate
     * arguments, not in a body. Because the flow is cold, each collection sends the request again.
     */
    suspend fun hasSignals(
        session: String, token: String, email: String
    ): Flow<ApiResponse<Response<HasSignal>>> {

        return flow {

            val signalsEndpoint = EndPoint.getEndPoint().signalUrl + "/check-access/" + email
            val response = api.hasSignals(signalsEndpoint, session, token)
                // Only 200 counts as success. Other 2xx codes, such as 204, fall to the else
                // branch and become Failure.
                when(response.code()) {
                    200 -> {
                        emit(ApiResponse.Success(response))
                    }
                    // 400 and any other status become a Failure carrying the HTTP reason phrase.
                    // The error body is not read.
                    400 -> {
                        emit(
                            ApiResponse.Failure(
                                errorMessage = response.message() ?: "Unknown Error"
                            )
                        )
                    }
                    else -> {
                        emit(
                            ApiResponse.Failure(
                                errorMessage = response.message() ?: "Unknown Error"
                            )
                        )
                    }
                }



        }.catch {
            // Reached when building the URL or the API call throws, for example on a network
            // error. The Failure carries the exception message, or the fallback text when the
            // message is null.
            emit(
                ApiResponse.Failure(
                    errorMessage = it.message ?: "Unknown Error"
                )
            )
        }
    }

    /**
     * Requests the signal-centre report for the email with a request body whose content is fixed
     * apart from the dates and language. Retrofit parses the response body as SignalResponse.
     */
    suspend fun getSignals(
        session: String, token: String, email: String
    ): Flow<ApiResponse<Response<SignalResponse>>> {

        return flow {


            // Assets the signal report is requested for
            val assetIds = JSONArray(
                listOf(
                    6,
                    18,
                    19,
                    22,
                    28,
                    46,
                    48,
                    50,
                    56,
                    58,
                    101826,
                    101828,
                    101831,
                    101834,
                    102737,
                    102738,
                    102739,
                    102740,
                    102759,
                    102761,
                    102763,
                    102764,
                    102765,
                    102766,
                    102773,
                    102795,
                    112973,
                    112974,
                    112976,
                    112979,
                    112981,
                    112982,
                    112984,
                    113179,
                    113189,
                    114467,
                    114468,
                    115425,
                    113234,
                    113058,
                    69592,
                    3,
                    113049,
                    113059,
                    71713,
                    59,
                    112957,
                    73728,
                    112922,
                    74205,
                    77045,
                    112972,
                    113236,
                    113536,
                    113019,
                    113338,
                    112924,
                    113341,
                    115424,
                    82545,
                    74032,
                    87978,
                    114777,
                    113392,
                    114540,
                    113464,
                    115429,
                    113791,
                    115428,
                    113184,
                    115220,
                    113084,
                    75189,
                    113952,
                    113211,
                    114052,
                    114110,
                    112960,
                    114553,
                    114975,
                    115426,
                    101827,
                    113052,
                    113061,
                    113063,
                    113062
                )
            )
            // The date range comes from getCurrentDate and getEndDate and the language from the
            // current Localizer tag. IncludeExpired is sent as false, Period as intraday and Count
            // as 1000.
            val parameters = JSONObject()
            parameters.put("StartDate", getCurrentDate())
            parameters.put("EndDate", getEndDate())
            parameters.put("LanguageCode", Localizer.getCurrentLanguageTag())
            // The JSONArray is nested as a real JSON array, so AssetIds serializes as
            // [6,18,19,...] rather than as a string.
            parameters.put("AssetIds", assetIds)
            parameters.put("IncludeExpired", false)
            parameters.put("Period", "intraday")
            parameters.put("Count", 1000)

            // The org.json object is serialized to text and reparsed into a Gson JsonObject, the
            // type the API method takes. The cast holds because the text is always a JSON object.
            val jsonData = JsonParser().parse(parameters.toString()) as JsonObject

            // Same path scheme as in hasSignals, with /signal-centre-reports/ before the email.
            val signalsEndpoint = EndPoint.getEndPoint().signalUrl + "/signal-centre-reports/" + email

            val response = api.getSignals(
                signalsEndpoint, jsonData, session, token
            )
                // Same status mapping as in hasSignals: 200 is Success and anything else, 400
                // included, is Failure with the reason phrase.
                when(response.code()) {
                    200 -> {
                        emit(ApiResponse.Success(response))
                    }
                    400 -> {
                        emit(
                            ApiResponse.Failure(
                                errorMessage = response.message() ?: "Unknown Error"
                            )
                        )
                    }
                    else -> {
                        emit(
                            ApiResponse.Failure(
                                errorMessage = response.message() ?: "Unknown Error"
                            )
                        )
                    }
                }


        }.catch {
            // Catches failures from building the body, such as JSON errors, as well as from the
            // call itself.
            emit(
                ApiResponse.Failure(
                    errorMessage = it.message ?: "Unknown Error"
                )
            )
        }
    }

    /**
     * Fetches the user's profile. Unlike the other two methods, it builds no endpoint URL, and
     * session and token travel inside the JSON body instead of as call arguments.
     */
    suspend fun getUser(
        session: String, token: String
    ): Flow<ApiResponse<Response<UserModel>>> {

        return flow {
            // The finished body is
            // {"payload":[{"module":"profile","action":"get_user","parameters":{}}],"session_id":session,"token":token},
            // with the payload array holding exactly one module object.
            val payload = JSONArray()

            val module = JSONObject()
            module.put("module", "profile")
            module.put("action", "get_user")
            val parameters = JSONObject()
            module.put("parameters", parameters)
            payload.put(module)

            val mainObj = JSONObject()
            mainObj.put("payload", payload)
            mainObj.put("session_id", session)
            mainObj.put("token", token)

            // Same org.json to Gson conversion as in getSignals.
            val jsonData = JsonParser().parse(mainObj.toString()) as JsonObject

            val response = api.getUser(
               jsonData
            )
                // Success wraps the whole Response, so callers read body() themselves, and that
                // body can still be null on a 200 with no content.
                when(response.code()) {
                    200 -> {
                        emit(ApiResponse.Success(response))
                    }
                    400 -> {
                        emit(
                            ApiResponse.Failure(
                                errorMessage = response.message() ?: "Unknown Error"
                            )
                        )
                    }
                    else -> {
                        emit(
                            ApiResponse.Failure(
                                errorMessage = response.message() ?: "Unknown Error"
                            )
                        )
                    }
                }



        }.catch {
            // Same exception-to-Failure mapping as the other two methods.
            emit(
                ApiResponse.Failure(
                    errorMessage = it.message ?: "Unknown Error"
                )
            )
        }
    }

}
