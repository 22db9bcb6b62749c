/*
 * Wraps each call on the injected ApiInterface in a cold Flow that emits ApiResponse values,
 * either Success carrying the Retrofit Response or parsed data, or Failure carrying a message.
 * Each public method either builds a flow {} block and hands its FlowCollector or this repository
 * to a helper, or returns a helper's own Flow directly. A catch operator is then chained on, so
 * exceptions thrown upstream reach a failure handler instead of the collector. Only getCountries
 * and getGeoIP do their work inline: one builds a JSON request body, the other parses a plain-text
 * response.
 */
package com.pridevia.veldevio.retrofit.repository

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.androidlog.Logger
import com.pridevia.data.domain.model.UserModel
import com.pridevia.veldevio.EndPoint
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
 * The api property is internal, so code in the same module that receives this repository, as many
 * of the helpers below do, can reach it.
 */
class LiveAccountRepository @Inject constructor(
    internal val api: ApiInterface
) {
    val TAG = "LiveAccountRepository"

    /**
     * Calling this only builds a cold Flow. The request runs each time the flow is collected, so
     * collecting twice sends it twice. Inside flow {}, this is the FlowCollector that the helper
     * emits into.
     */
    suspend fun getAccountStats(session: String, token: String): Flow<ApiResponse<Response<AccountStatsModel>>> = flow {
        accountStatsFlow(this, session, token)
    }
            .catch { e -> accountStatsError(this, e) }

    suspend fun getUser(session: String, token: String): Flow<ApiResponse<Response<UserModel>>> = flow {
        // This three-argument call resolves to a different function from the two-argument member,
        // so it does not recurse.
        getUser(session, token, this@LiveAccountRepository)
    }
            .catch { e -> getUserError(e) }

    suspend fun getCountries(): Flow<ApiResponse<Response<ListModel>>> = flow {
        // Builds the body
        // {"payload":[{"module":"utility","action":"getCountries","parameters":{}}]}. The action
        // object goes inside an array, so one payload may carry several actions.
        val array = JSONArray()
        val action = JSONObject()
        val parameters = JSONObject()
        action.put("module", "utility")
        action.put("action", "getCountries")
        action.put("parameters", parameters)
        array.put(action)
        val payload = JSONObject()
        payload.put("payload", array)
        // The org.json text is reparsed into a Gson JsonObject, the type passed to
        // api.getCountries.
        val json = JsonParser().parse(payload.toString()) as JsonObject
        val response = api.getCountries(json)
        // Only 200 counts as success, so a 201 or 204 also becomes a Failure. The 400 branch and
        // the else branch emit the same Failure.
        when (response.code()) {
            200 -> emit(ApiResponse.Success(response))
            400 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
            else -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
        }
    }
            .catch { e -> emit(ApiResponse.Failure(e.message ?: "Unknown Error")) }

    suspend fun getGeoIP(url: String?): Flow<ApiResponse<GeoIP>> = flow {
        val response = api.getGeoIp(EndPoint.local(url))
        when (response.code()) {
            200 -> {
                // The body is read line by line, so the order of the lines matters.
                val reader = BufferedReader(StringReader(response.body()))
                try {
                    // Body is "key=value" lines: status flag, country code, then IP address
                    if (reader.readLine() == "ok=1") {
                        // For a line "cc=US", split gives ["cc","US"] and index 1 is "US". For
                        // "cc=", dropLastWhile removes the trailing empty piece, index 1 is out of
                        // bounds, and that exception goes to the outer catch rather than the
                        // IOException handler.
                        val country = reader.readLine().split("=".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()[1]
                        val ip = reader.readLine().split("=".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()[1]
                        // The country value fills both the second and third GeoIP arguments.
                        // return@flow ends the block, so the fallback Success below is not
                        // emitted.
                        return@flow emit(ApiResponse.Success(GeoIP(ip, country, country)))
                    }
                } catch (e: IOException) {
                    // After this Failure, execution continues past the finally block to the
                    // fallback emit, so the collector receives a Failure followed by a Success.
                    emit(ApiResponse.Failure("Unable to parse geoip data"))
                } finally {
                    // An error while closing the reader is only logged and never emitted.
                    try {
                        reader.close()
                    } catch (e: IOException) {
                        Logger.write(e)
                    }
                }
                // Reached when the first line is not "ok=1". The result is a fixed loopback
                // address with "XX" in both country fields.
                emit(ApiResponse.Success(GeoIP("127.0.0.1", "XX", "XX")))
            }
            400 -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
            else -> emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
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

    suspend fun checkPhoneVerified(session: String, token: String): Flow<ApiResponse<Response<AnyResultModel>>> = flow {
        // The repository itself is passed, so the helper uses the internal api.
        emitPhoneVerifiedResult(session, token, this@LiveAccountRepository)
    }
            .catch { e -> emitPhoneVerifiedError(e) }

    suspend fun checkVerificationCode(session: String, token: String, code: String, sid: String):
            Flow<ApiResponse<Response<PhoneVerificationCodeModel>>> = flow {
        // Arguments are passed in the order code, sid, session, token, which differs from this
        // method's own parameter order.
        emitVerificationCodeResult(code, sid, session, token, this@LiveAccountRepository)
    }
            .catch { e -> emitVerificationCodeError(e) }

    /**
     * Here the helper returns a Flow itself, and catch is attached to that Flow directly instead
     * of wrapping a flow {} block.
     */
    suspend fun getOrganizationSettings(countryId: String): Flow<ApiResponse<Response<OrganizationSettingsModel>>> =
        organizationSettingsFlow(countryId)
            .catch { e -> organizationSettingsError(e) }

    suspend fun getValidationRules(countryId: String): Flow<ApiResponse<Response<ValidationRulesModel>>> = flow {
        // As with getUser, the two-argument call resolves to a different function from this
        // one-argument member.
        getValidationRules(countryId, this@LiveAccountRepository)
    }
            .catch { e -> getValidationRulesError(e) }

    /**
     * params allows null values (Any?), unlike addressLookUp, incrementalSubmit and submit, which
     * take Map<String, Any>.
     */
    suspend fun submitApplication(session: String, token: String, params: Map<String, Any?>):
            Flow<ApiResponse<Response<ApplicationSubmitResponse>>> =
        submitApplicationFlow(params, session, token)
            .catch { e -> submitApplicationFailure(e) }

    suspend fun getApplicationInfo(email: String, session: String, token: String):
            Flow<ApiResponse<Response<ApplicationInfoResponse>>> = flow {
        // The collector is passed as the first argument here, while other methods pass it last or
        // not at all.
        applicationInfoFlow(this, email, session, token)
    }
            .catch { e -> emitApplicationInfoFailure(e, this) }

    /**
     * The repository is passed ahead of params.
     */
    suspend fun addressLookUp(params: Map<String, Any>): Flow<ApiResponse<Response<AddressLookUpModel>>> = flow {
        emitAddressLookUp(this@LiveAccountRepository, params)
    }
            .catch { e -> emitAddressLookUpError(e) }

    suspend fun fileUploadConfirmation(params: Map<String, Any>):
            Flow<ApiResponse<Response<FileUploadConfirmationModel>>> = flow {
        fileUploadConfirmationFlow(this, params)
    }
            .catch { e -> fileUploadConfirmationError(this, e) }

    /**
     * The response type is Response<Void>, so a Success carries only the status and headers, with
     * no body.
     */
    suspend fun incrementalSubmit(params: Map<String, Any>): Flow<ApiResponse<Response<Void>>> = flow {
        incrementalSubmit(params, this@LiveAccountRepository)
    }
            .catch { e -> incrementalSubmitError(e) }

    /**
     * This overload carries session and token and has a different error handler from the
     * params-only submit below.
     */
    suspend fun submit(session: String, token: String, params: Map<String, Any>):
            Flow<ApiResponse<Response<SubmitModel>>> = flow {
        submitWithSession(this@LiveAccountRepository, params, session, token)
    }
            .catch { e -> emitSubmitRetryError(e) }

    /**
     * The params-only overload has no session or token. Which submit runs is decided by the
     * argument list alone.
     */
    suspend fun submit(params: Map<String, Any>): Flow<ApiResponse<Response<SubmitModel>>> = flow {
        submitPayload(this@LiveAccountRepository, params)
    }
            .catch { e -> emitSubmitError(e) }

    suspend fun addAccount(session: String, token: String, params: Map<String, Any>):
            Flow<ApiResponse<Response<AddAccountModel>>> = flow {
        emitAddAccount(this@LiveAccountRepository, params, session, token)
    }
            .catch { e -> emitAddAccountError(e) }

    suspend fun sendVerificationCode(session: String, token: String):
            Flow<ApiResponse<Response<SendPhoneVerCodeModel>>> = flow {
        // This helper receives the api directly rather than the repository.
        emitSendVerificationCode(api, session, token)
    }
            .catch { e -> emitSendVerificationCodeFailure(e) }

    suspend fun checkEmailVerificationCode(pin: String, email: String):
            Flow<ApiResponse<Response<AnyResultModel>>> = flow {
        emitEmailVerificationResult(pin, email, this@LiveAccountRepository)
    }
            .catch { e -> emitEmailVerificationError(e) }

    suspend fun getNordaRio(applicationId: Int, session: String, token: String):
            Flow<ApiResponse<Response<NordaRioModel>>> =
        nordaRioFlow(applicationId, session, token)
            .catch { e -> nordaRioError(e) }

    suspend fun getDocuments(applicationId: Int, session: String, token: String):
            Flow<ApiResponse<Response<DocumentsModel>>> = flow {
        emitDocuments(applicationId, session, token, this)
    }
            .catch { e -> emitDocumentsFailure(e, this) }

    suspend fun sendEmailVerificationCode(session: String,
                                          token: String,
                                          originCountry: Long,
                                          accountHolderFirstName: String,
                                          accountHolderLastName: String,
                                          preferredLanguage: Int,
                                          accountHolderEmail: String):
            Flow<ApiResponse<Response<AnyResultModel>>> = flow {
        // The seven parameters are forwarded with session and token moved to the end.
        emitSendEmailVerificationCode(api, originCountry,
                                      accountHolderFirstName,
                                      accountHolderLastName,
                                      preferredLanguage,
                                      accountHolderEmail,
                                      session,
                                      token)
    }
            .catch { e -> emitSendEmailVerificationCodeError(e) }

    suspend fun isEmailVerified(session: String, token: String, userEmail: String):
            Flow<ApiResponse<Response<AnyResultModel>>> = flow {
        // userEmail is passed first, ahead of session and token.
        emitIsEmailVerified(api, userEmail, session, token)
    }
            .catch { e -> emitIsEmailVerifiedError(e) }

    suspend fun getKYCProvider(countryId: Long): Flow<ApiResponse<Response<AnyResultModel>>> = flow {
        // Both the emitting helper and the error handler receive the collector.
        emitKYCProvider(countryId, this)
    }
            .catch { e -> emitKYCProviderFailure(e, this) }

    /**
     * Same request and response types as submitSimLevelTwo. Only the helper and the error handler
     * differ.
     */
    suspend fun submitSimLevelOne(session: String, token: String, params: Map<String, Any?>):
            Flow<ApiResponse<Response<SimplifiedLevelOneModel>>> =
        submitSimLevelOneFlow(params, session, token)
            .catch { e -> submitSimLevelOneFailure(e) }

    suspend fun submitSimLevelTwo(session: String, token: String, params: Map<String, Any?>):
            Flow<ApiResponse<Response<SimplifiedLevelOneModel>>> =
        submitSimLevelTwoFlow(params, session, token)
            .catch { e -> submitSimLevelTwoError(this, e) }

    suspend fun checkAppStatus(applicationId: Int, session: String, token: String):
            Flow<ApiResponse<Response<AppStatusModel>>> = flow {
        // The repository is passed first, followed by applicationId, session and token.
        emitCheckAppStatus(this@LiveAccountRepository, applicationId, session, token)
    }
            .catch { e -> emitCheckAppStatusError(e) }

    /**
     * This treats every non-200 code, and a 200 with a null body, as a Failure. It emits the parsed
     * FileData rather than the raw Response.
     */
    suspend fun uploadFile(pair: FileAndTypePair): Flow<ApiResponse<FileData>> = flow {
        // This two-argument call, given the pair and the collector, resolves to a different
        // function from the one-argument member.
        uploadFile(pair, this)
    }
            .catch { e -> uploadFileError(this, e) }

    /**
     * The helper returns a Flow itself, and catch is attached to it directly.
     */
    suspend fun getToken(session: String, token: String): Flow<ApiResponse<Response<TokenResponse>>> =
        tokenFlow(session, token)
            .catch { e -> tokenError(e) }

}
