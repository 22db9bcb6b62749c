/*
 * Builds request envelopes for a registration API and wraps each call in a cold Flow that emits a
 * single ApiResponse when collected. Three methods share one pattern: a command with module,
 * action and parameters goes into a one-element "payload" array, is serialized with org.json,
 * reparsed into a Gson JsonObject and passed to the injected ApiInterface. A 200 status becomes
 * Success carrying the raw Response, other statuses become Failure with the status message, and
 * upstream exceptions become Failure through catch. The GeoIP lookup instead parses a line-based
 * text body on Dispatchers.IO.
 */
package com.veldevio.views.register

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.androidlog.Logger
import com.pridevia.veldevio.model.GeoIP
import com.pridevia.veldevio.retrofit.ApiInterface
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.ListModel
import java.io.BufferedReader
import java.io.IOException
import java.io.StringReader
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

/**
 * Holds no state besides api, and each call builds its request objects inside the flow, so nothing
 * runs until collection.
 */
class RegistrationRepository @Inject constructor (private val api: ApiInterface) {

    suspend fun getCountries(): Flow<ApiResponse<Response<ListModel>>> {
        return flow {

            // The finished envelope is
            // {"payload":[{"module":"utility","action":"getCountries","parameters":{}}]}, with
            // parameters left empty.
            val jsonArray = JSONArray()
            val jsonObject = JSONObject()
            val jsonParameter = JSONObject()
            jsonObject.put("module", "utility")
            jsonObject.put("action", "getCountries")
            jsonObject.put("parameters", jsonParameter)
            jsonArray.put(jsonObject)

            val iniobj = JSONObject()
            iniobj.put("payload", jsonArray )

            val jsonParser = JsonParser()
            // Reparsing the string converts the org.json tree into the Gson type the api method
            // takes; the cast holds because iniobj is a JSON object.
            val gsonObject = jsonParser.parse(iniobj.toString()) as JsonObject
            val response = api.getCountries(gsonObject)

            // Only exactly 200 counts as success, so a 201 or 204 also becomes a Failure.
            if (response.code() == 200) {
                emit(ApiResponse.Success(response))
            } else {
                emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
            }

        }.catch { e ->
            emit(ApiResponse.Failure(e.message ?: "Unknown Error"))
        }
    }

    /**
     * Same envelope as getCountries, with module "authentication", action "registerUser" and the
     * user's fields as parameters.
     */
    suspend fun registerTfbo(
        title: String,
        email: String,
        password: String,
        countryId: Long,
        firstName: String,
        lastName: String,
        phoneNumber: String,
        phoneCode: String,
        languageID: String,
    ): Flow<ApiResponse<Response<RegisterTfboModel>>> {
        return flow {

            val jsonArray = JSONArray()
            val jsonObject = JSONObject()
            val jsonParameter = JSONObject()
            jsonObject.put("module", "authentication")
            jsonObject.put("action", "registerUser")
            jsonParameter.put("email_id", email)
            jsonParameter.put("password", password)
            // countryId is stored as a JSON number, not a string.
            jsonParameter.put("country", countryId)
            jsonParameter.put("first_name", firstName)
            jsonParameter.put("last_name", lastName)
            jsonParameter.put("phone_number", phoneNumber)
            // An empty phoneCode leaves the key out; a non-numeric one throws
            // NumberFormatException, which the catch below emits as a Failure with that
            // exception's message.
            if(phoneCode.isNotEmpty()) {
                jsonParameter.put("phone_code", phoneCode.toLong())
            }
            jsonParameter.put("account_holder_title", title)
            jsonParameter.put("preferred_language_code", languageID)

            jsonObject.put("parameters", jsonParameter)
            jsonArray.put(jsonObject)
            val iniobj = JSONObject()
            iniobj.put("payload", jsonArray)

            val jsonParser = JsonParser()
            val gsonObject = jsonParser.parse(iniobj.toString()) as JsonObject
            val response = api.registerTfbo(gsonObject)
            if (response.code() == 200) {
                emit(ApiResponse.Success(response))
            } else {
                emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
            }
        }.catch { e ->
            emit(ApiResponse.Failure(e.message ?: "Unknown Error"))
        }
    }

    /**
     * Same flow as getCountries with action "getTMCYOrgOverrides" and empty parameters.
     */
    suspend fun getTMCYOrgOverrides(): Flow<ApiResponse<Response<TMCYOrgModel>>> {
        return flow {

            val jsonArray = JSONArray()
            val jsonObject = JSONObject()
            val jsonParameter = JSONObject()
            jsonObject.put("module", "utility")
            jsonObject.put("action", "getTMCYOrgOverrides")
            jsonObject.put("parameters", jsonParameter)
            jsonArray.put(jsonObject)

            val iniobj = JSONObject()
            iniobj.put("payload", jsonArray)

            val jsonParser = JsonParser()
            val gsonObject = jsonParser.parse(iniobj.toString()) as JsonObject
            val response = api.getTMCYOrgOverrides(gsonObject)
            if (response.code() == 200) {
                emit(ApiResponse.Success(response))
            } else {
                emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
            }
        }.catch { e ->
            emit(ApiResponse.Failure(e.message ?: "Unknown Error"))
        }
    }

    suspend fun getGeoIP(url: String): Flow<ApiResponse<GeoIP>> {
            // flowOn moves everything above it, including the network call, body parsing and
            // catch, onto the IO dispatcher.
            return flow {

                val response = api.getGeoIp(url)
                // A non-200 status ends the flow here, before the body is read.
                if (response.code() != 200) {
                    emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
                    return@flow
                }

                // If the first line is not "ok=1", the try block finishes without emitting, and
                // control reaches the fixed fallback Success after finally.
                var bufReader: BufferedReader? = null
                try {
                    val strReader = StringReader(response.body())
                    bufReader = BufferedReader(strReader)

                    // OK
                    if (bufReader.readLine() == "ok=1") {
                        val ip =
                            bufReader.readLine().split("=".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()[1]

                        // The third line is read the same way, so the body's line order must be
                        // ok, ip, country.
                        val country =
                            bufReader.readLine().split("=".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()[1]

                        emit(ApiResponse.Success(GeoIP(country, ip, ip)))
                        return@flow
                    }

                } catch (e: IOException) {
                    // Only IOException is handled here; other exceptions pass through finally to
                    // the flow's catch.
                    emit(ApiResponse.Failure("Unable to parse geoip data"))
                    return@flow
                } finally {
                    try {
                        // Runs on every path, including the early returns; bufReader is still null
                        // if building the readers threw.
                        bufReader?.close()
                    } catch (e: IOException) {
                        // A close failure is only logged, so it never replaces the result already
                        // emitted.
                        Logger.write(e)
                    }

                }

                // if some problem - use localhost for both
                emit(ApiResponse.Success(GeoIP("127.0.0.1", "XX", "XX")))
            }.catch { e ->
                emit(ApiResponse.Failure(e.message ?: "Unknown Error"))
            }.flowOn(Dispatchers.IO)
    }
}
