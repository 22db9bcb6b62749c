package com.pridevia.veldevio.retrofit.repository

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.androidlog.Logger
import com.pridevia.data.domain.model.UserModel
import com.pridevia.veldevio.model.FileAndTypePair
import com.pridevia.veldevio.model.FileData
import com.pridevia.veldevio.model.GeoIP
import com.pridevia.veldevio.retrofit.ApiInterface
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.model.AddAccountModel
import com.pridevia.veldevio.retrofit.responses.AccountStatsModel
import com.pridevia.veldevio.retrofit.responses.AddressLookUpModel
import com.pridevia.veldevio.retrofit.responses.AnyResultModel
import com.pridevia.veldevio.retrofit.responses.AppStatusModel
import com.pridevia.veldevio.retrofit.responses.ApplicationInfoResponse
import com.pridevia.veldevio.retrofit.responses.ApplicationSubmitResponse
import com.pridevia.veldevio.retrofit.responses.DocumentsModel
import com.pridevia.veldevio.retrofit.responses.FileUploadConfirmationModel
import com.pridevia.veldevio.retrofit.responses.ListModel
import com.pridevia.veldevio.retrofit.responses.OrganizationSettingsModel
import com.pridevia.veldevio.retrofit.responses.PhoneVerificationCodeModel
import com.pridevia.veldevio.retrofit.responses.SendPhoneVerCodeModel
import com.pridevia.veldevio.retrofit.responses.SimplifiedLevelOneModel
import com.pridevia.veldevio.retrofit.responses.SubmitModel
import com.pridevia.veldevio.retrofit.responses.TokenResponse
import com.pridevia.veldevio.retrofit.responses.NordaRioModel
import com.pridevia.veldevio.retrofit.responses.ValidationRulesModel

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
 * Wraps each ApiInterface call in a cold Flow of ApiResponse. Success mostly carries the whole
 * Retrofit Response, so callers read body(), headers and code themselves.
 */
class LiveAccountRepository @Inject constructor(
    private val api: ApiInterface
) {
    val TAG = "LiveAccountRepository"

    /**
     * Nothing is sent until the returned flow is collected, and each collection issues a new
     * request. That holds for every method here.
     */
    suspend fun getAccountStats(session: String?, token: String?): Flow<ApiResponse<Response<AccountStatsModel>>> = flow {
        val response = api.getAccountStats(session, token)
        // Only 200, 400 and 500 are mapped; any other status code (401, 404 or 503, say) emits
        // nothing, so the flow completes with no value. The same holds in every method below that
        // uses this `when`.
        when (response.code()) {
            200 -> emit(ApiResponse.Success(response))
            400, 500 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
            .catch { e -> emit(ApiResponse.Failure(e.message ?: "Unknown Error")) }

    suspend fun getUser(session: String?, token: String?): Flow<ApiResponse<Response<UserModel>>> = flow {
        val response = api.getUser(session, token)
        when (response.code()) {
            200 -> emit(ApiResponse.Success(response))
            400, 500 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
            .catch { e -> emit(ApiResponse.Failure(e.message ?: "Unknown Error")) }

    /**
     * Sends {"payload":[{"module":"utility","action":"getCountries","parameters":{}}]}. The empty
     * "parameters" object is still included.
     */
    suspend fun getCountries(): Flow<ApiResponse<Response<ListModel>>> = flow {
        val array = JSONArray()
        val action = JSONObject()
        val parameters = JSONObject()
        action.put("module", "utility")
        action.put("action", "getCountries")
        action.put("parameters", parameters)
        array.put(action)
        val payload = JSONObject()
        payload.put("payload", array)
        // The body is built with org.json and then re-parsed, because the API method takes a Gson
        // JsonObject. The cast assumes the top level is an object, which holds because payload is
        // a JSONObject.
        val json = JsonParser().parse(payload.toString()) as JsonObject
        val response = api.getCountries(json)
        when (response.code()) {
            200 -> emit(ApiResponse.Success(response))
            // 400 and 500 are split into two branches here, but both produce the same Failure as
            // the combined branch elsewhere.
            400 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
            500 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
            .catch { e -> emit(ApiResponse.Failure(e.message ?: "Unknown Error")) }

    /**
     * Unlike the other methods, this one unwraps the body into a GeoIP instead of returning the
     * raw Response, and runs on Dispatchers.IO.
     */
    suspend fun getGeoIP(url: String?): Flow<ApiResponse<GeoIP>> = flow {
        val response = api.getGeoIp(url)
        when (response.code()) {
            200 -> {
                // If the 200 body is null, StringReader throws, and the outer `.catch` turns that
                // into a Failure carrying the exception message.
                val reader = BufferedReader(StringReader(response.body()))
                try {
                    // Body is "key=value" lines: status flag, country code, then IP address
                    if (reader.readLine() == "ok=1") {
                        // Splitting on "=" and taking index 1 keeps the value part, e.g. "k=v"
                        // gives "v". A missing line (readLine returns null) or a line without "="
                        // throws, and that exception is not an IOException, so it reaches the
                        // outer `.catch`.
                        val country = reader.readLine().split("=".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()[1]
                        val ip = reader.readLine().split("=".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()[1]
                        emit(ApiResponse.Success(GeoIP(ip, country, country)))
                    }
                } catch (e: IOException) {
                    emit(ApiResponse.Failure("Unable to parse geoip data"))
                } finally {
                    // Closing is wrapped separately so a close failure is only logged and does not
                    // replace the result already emitted.
                    try {
                        reader.close()
                    } catch (e: IOException) {
                        Logger.write(e)
                    }
                }
                emit(ApiResponse.Success(GeoIP("127.0.0.1", "XX", "XX")))
            }
            400 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
            500 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
            .catch { e -> emit(ApiResponse.Failure(e.message ?: "Unknown Error")) }
            .flowOn(Dispatchers.IO)

    /**
     * -----------------------------------------------------------------------------------------------------------
     *
     * APPLICATION LOGIC
     *
     */

    suspend fun checkPhoneVerified(session: String?, token: String?): Flow<ApiResponse<Response<AnyResultModel>>> = flow {
        val response = api.checkPhoneVerified(session, token)
        when (response.code()) {
            200 -> emit(ApiResponse.Success(response))
            400, 500 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
            .catch { e -> emit(ApiResponse.Failure(e.message ?: "Unknown Error")) }

    suspend fun checkVerificationCode(session: String?, token: String?, code: String?, sid: String?):
            Flow<ApiResponse<Response<PhoneVerificationCodeModel>>> = flow {
        // ApiInterface takes code and sid before session and token, which is a different order
        // from this method's parameters.
        val response = api.checkVerificationCode(code, sid, session, token)
        when (response.code()) {
            200 -> emit(ApiResponse.Success(response))
            400, 500 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
            .catch { e -> emit(ApiResponse.Failure(e.message ?: "Unknown Error")) }

    suspend fun getOrganizationSettings(countryId: String?): Flow<ApiResponse<Response<OrganizationSettingsModel>>> = flow {
        val response = api.getOrganizationSettings(countryId)
        when (response.code()) {
            200 -> emit(ApiResponse.Success(response))
            400, 500 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
            .catch { e -> emit(ApiResponse.Failure(e.message ?: "Unknown Error")) }

    suspend fun getValidationRules(countryId: String?): Flow<ApiResponse<Response<ValidationRulesModel>>> = flow {
        val response = api.getValidationRules(countryId)
        when (response.code()) {
            200 -> emit(ApiResponse.Success(response))
            400, 500 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
            .catch { e -> emit(ApiResponse.Failure(e.message ?: "Unknown Error")) }

    suspend fun submitApplication(session: String?, token: String?, params: Map<String, Any?>?):
            Flow<ApiResponse<Response<ApplicationSubmitResponse>>> = flow {
        // params comes first in the API call, ahead of session and token.
        val response = api.submitApplication(params, session, token)
        when (response.code()) {
            200 -> emit(ApiResponse.Success(response))
            400, 500 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
            .catch { e -> emit(ApiResponse.Failure(e.message ?: "Unknown Error")) }

    suspend fun getApplicationInfo(email: String?, session: String?, token: String?):
            Flow<ApiResponse<Response<ApplicationInfoResponse>>> = flow {
        val response = api.getApplicationInfo(email, session, token)
        when (response.code()) {
            200 -> emit(ApiResponse.Success(response))
            400, 500 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
            .catch { e -> emit(ApiResponse.Failure(e.message ?: "Unknown Error")) }

    suspend fun addressLookUp(params: Map<String, Any?>?): Flow<ApiResponse<Response<AddressLookUpModel>>> = flow {
        val response = api.addressLookUp(params)
        when (response.code()) {
            200 -> emit(ApiResponse.Success(response))
            400, 500 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
            .catch { e -> emit(ApiResponse.Failure(e.message ?: "Unknown Error")) }

    suspend fun fileUploadConfirmation(params: Map<String, Any?>?):
            Flow<ApiResponse<Response<FileUploadConfirmationModel>>> = flow {
        val response = api.fileUploadConfirmation(params)
        when (response.code()) {
            200 -> emit(ApiResponse.Success(response))
            400, 500 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
            .catch { e -> emit(ApiResponse.Failure(e.message ?: "Unknown Error")) }

    /**
     * The response has no body type (Void), so Success only carries the status and headers.
     */
    suspend fun incrementalSubmit(params: Map<String, Any?>?): Flow<ApiResponse<Response<Void>>> = flow {
        val response = api.incrementalSubmit(params)
        when (response.code()) {
            200 -> emit(ApiResponse.Success(response))
            400, 500 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
            .catch { e -> emit(ApiResponse.Failure(e.message ?: "Unknown Error")) }

    suspend fun submit(session: String?, token: String?, params: Map<String, Any?>?):
            Flow<ApiResponse<Response<SubmitModel>>> = flow {
        val response = api.submit(params, session, token)
        when (response.code()) {
            200 -> emit(ApiResponse.Success(response))
            400, 500 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
            .catch { e -> emit(ApiResponse.Failure(e.message ?: "Unknown Error")) }

    /**
     * This overload sends params without session or token, unlike the one above.
     */
    suspend fun submit(params: Map<String, Any?>?): Flow<ApiResponse<Response<SubmitModel>>> = flow {
        val response = api.submit(params)
        when (response.code()) {
            200 -> emit(ApiResponse.Success(response))
            400, 500 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
            .catch { e -> emit(ApiResponse.Failure(e.message ?: "Unknown Error")) }

    /**
     * params comes first in the API call, ahead of session and token.
     */
    suspend fun addAccount(session: String?, token: String?, params: Map<String, Any?>?):
            Flow<ApiResponse<Response<AddAccountModel>>> = flow {
        val response = api.addAccount(params, session, token)
        when (response.code()) {
            200 -> emit(ApiResponse.Success(response))
            400, 500 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
            .catch { e -> emit(ApiResponse.Failure(e.message ?: "Unknown Error")) }

    suspend fun sendVerificationCode(session: String?, token: String?):
            Flow<ApiResponse<Response<SendPhoneVerCodeModel>>> = flow {
        val response = api.sendVerificationCode(session, token)
        when (response.code()) {
            200 -> emit(ApiResponse.Success(response))
            400, 500 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
            .catch { e -> emit(ApiResponse.Failure(e.message ?: "Unknown Error")) }

    suspend fun checkEmailVerificationCode(pin: String?, email: String?):
            Flow<ApiResponse<Response<AnyResultModel>>> = flow {
        val response = api.checkEmailVerificationCode(pin, email)
        when (response.code()) {
            200 -> emit(ApiResponse.Success(response))
            400, 500 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
            .catch { e -> emit(ApiResponse.Failure(e.message ?: "Unknown Error")) }

    suspend fun getNordaRio(applicationId: Int, session: String?, token: String?):
            Flow<ApiResponse<Response<NordaRioModel>>> = flow {
        val response = api.getNordaRio(applicationId, session, token)
        when (response.code()) {
            200 -> emit(ApiResponse.Success(response))
            400, 500 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
            .catch { e -> emit(ApiResponse.Failure(e.message ?: "Unknown Error")) }

    suspend fun getDocuments(applicationId: Int, session: String?, token: String?):
            Flow<ApiResponse<Response<DocumentsModel>>> = flow {
        val response = api.getDocuments(applicationId, session, token)
        when (response.code()) {
            200 -> emit(ApiResponse.Success(response))
            400, 500 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
            .catch { e -> emit(ApiResponse.Failure(e.message ?: "Unknown Error")) }

    suspend fun sendEmailVerificationCode(session: String?,
                                          token: String?,
                                          originCountry: Long,
                                          accountHolderFirstName: String?,
                                          accountHolderLastName: String?,
                                          preferredLanguage: Int,
                                          accountHolderEmail: String?):
            Flow<ApiResponse<Response<AnyResultModel>>> = flow {
        // The arguments are forwarded in the API's order, with session and token last.
        val response = api.sendEmailVerificationCode(originCountry,
                                                     accountHolderFirstName,
                                                     accountHolderLastName,
                                                     preferredLanguage,
                                                     accountHolderEmail,
                                                     session,
                                                     token)
        when (response.code()) {
            200 -> emit(ApiResponse.Success(response))
            400, 500 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
            .catch { e -> emit(ApiResponse.Failure(e.message ?: "Unknown Error")) }

    suspend fun isEmailVerified(session: String?, token: String?, userEmail: String?):
            Flow<ApiResponse<Response<AnyResultModel>>> = flow {
        // userEmail is passed first to the API, ahead of session and token.
        val response = api.isEmailVerified(userEmail, session, token)
        when (response.code()) {
            200 -> emit(ApiResponse.Success(response))
            400, 500 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
            .catch { e -> emit(ApiResponse.Failure(e.message ?: "Unknown Error")) }

    suspend fun getKYCProvider(countryId: Long): Flow<ApiResponse<Response<AnyResultModel>>> = flow {
        val response = api.getKYCProvider(countryId)
        when (response.code()) {
            200 -> emit(ApiResponse.Success(response))
            400, 500 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
            .catch { e -> emit(ApiResponse.Failure(e.message ?: "Unknown Error")) }

    suspend fun submitSimLevelOne(session: String?, token: String?, params: Map<String, Any?>?):
            Flow<ApiResponse<Response<SimplifiedLevelOneModel>>> = flow {
        val response = api.submitSimLevelOne(params, session, token)
        when (response.code()) {
            200 -> emit(ApiResponse.Success(response))
            400, 500 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
            .catch { e -> emit(ApiResponse.Failure(e.message ?: "Unknown Error")) }

    /**
     * This returns the same model type as level one.
     */
    suspend fun submitSimLevelTwo(session: String?, token: String?, params: Map<String, Any?>?):
            Flow<ApiResponse<Response<SimplifiedLevelOneModel>>> = flow {
        val response = api.submitSimLevelTwo(params, session, token)
        when (response.code()) {
            200 -> emit(ApiResponse.Success(response))
            400, 500 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
            .catch { e -> emit(ApiResponse.Failure(e.message ?: "Unknown Error")) }

    suspend fun checkAppStatus(applicationId: Int, session: String?, token: String?):
            Flow<ApiResponse<Response<AppStatusModel>>> = flow {
        val response = api.checkAppStatus(applicationId, session, token)
        when (response.code()) {
            200 -> emit(ApiResponse.Success(response))
            400, 500 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
            .catch { e -> emit(ApiResponse.Failure(e.message ?: "Unknown Error")) }

    /**
     * This is the only method that treats every non-200 code, and a 200 with a null body, as a
     * Failure. It emits the parsed FileData rather than the raw Response.
     */
    suspend fun uploadFile(pair: FileAndTypePair?): Flow<ApiResponse<FileData>> = flow {
        val response = api.uploadFile(pair)
        val body = response.body()
        // Checking `body != null` here lets Success hold a non-null FileData.
        if (response.code() == 200 && body != null) {
            emit(ApiResponse.Success(body))
        } else {
            emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
            .catch { e -> emit(ApiResponse.Failure(e.message ?: "Unknown Error")) }

    suspend fun getToken(session: String?, token: String?): Flow<ApiResponse<Response<TokenResponse>>> = flow {
        val response = api.getToken(session, token)
        when (response.code()) {
            200 -> emit(ApiResponse.Success(response))
            400, 500 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
            .catch { e -> emit(ApiResponse.Failure(e.message ?: "Unknown Error")) }

}
