/*
 * Retrofit turns each suspend method into an HTTP request, runs it on the client it was built with
 * and resumes with a Response, so a non-2xx status arrives as an unsuccessful Response rather than
 * an exception, while network failures still throw. The nsdata calls differ only in the JSON body
 * sent and the model the reply is parsed into; upload sends multipart parts, and the remaining
 * calls take their address at call time through @Url.
 */
package com.pridevia.veldevio.retrofit

import com.google.gson.JsonObject
import com.pridevia.data.domain.model.UserModel
import com.pridevia.veldevio.retrofit.model.AddAccountModel
import com.pridevia.veldevio.retrofit.model.BlockedAmountResponse
import com.pridevia.veldevio.retrofit.responses.AccountStatsModel
import com.pridevia.veldevio.retrofit.responses.AddressLookUpModel
import com.pridevia.veldevio.retrofit.responses.AnyResultModel
import com.pridevia.veldevio.retrofit.responses.AppStatusModel
import com.pridevia.veldevio.retrofit.responses.ApplicationInfoResponse
import com.pridevia.veldevio.retrofit.responses.ApplicationSubmitResponse
import com.pridevia.veldevio.retrofit.responses.AppsModel
import com.pridevia.veldevio.retrofit.responses.DocumentsModel
import com.pridevia.veldevio.retrofit.responses.FileUploadConfirmationModel
import com.pridevia.veldevio.retrofit.responses.HasSignal
import com.pridevia.veldevio.retrofit.responses.ListModel
import com.pridevia.veldevio.retrofit.responses.NordaRioModel
import com.pridevia.veldevio.retrofit.responses.OrganizationSettingsModel
import com.pridevia.veldevio.retrofit.responses.PhoneVerificationCodeModel
import com.pridevia.veldevio.retrofit.responses.SendPhoneVerCodeModel
import com.pridevia.veldevio.retrofit.responses.SignalResponse
import com.pridevia.veldevio.retrofit.responses.SimplifiedLevelOneModel
import com.pridevia.veldevio.retrofit.responses.SubmitModel
import com.pridevia.veldevio.retrofit.responses.TokenResponse
import com.pridevia.veldevio.retrofit.responses.ValidationRulesModel
import com.veldevio.views.register.RegisterTfboModel
import com.veldevio.views.register.TMCYOrgModel
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

/**
 * The client portal's REST calls. Most post a {"payload":[{"module","action","parameters"}]}
 * envelope (with session_id and token beside payload where the call needs a session) to nsdata;
 * the module and action inside the body select what the portal does.
 */
interface ApiInterface {

    /**
     * Content-Type is fixed to JSON for each nsdata call, and the JsonObject the caller builds is
     * what gets sent, module, action and session fields included. Because every one of these calls
     * shares the same path, a body meant for another call is not caught here and only shows up as
     * an unexpected reply.
     */
    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun getUser(@Body body: JsonObject): Response<UserModel>

    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun getApps(@Body body: JsonObject): Response<AppsModel>

    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun getStats(@Body body: JsonObject): Response<AccountStatsModel>

    /**
     * AnyResultModel is the shared reply type for several calls whose answer is not modelled
     * further here: this transfer call, the KYC provider lookup and the email and phone checks.
     */
    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun getAccountTransfer(@Body body: JsonObject): Response<AnyResultModel>

    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun getBlockedDepositAmount(@Body body: JsonObject): Response<BlockedAmountResponse>

    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun getCountries(@Body body: JsonObject): Response<ListModel>

    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun getTMCYOrgOverrides(@Body body: JsonObject): Response<TMCYOrgModel>

    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun registerTfbo(@Body body: JsonObject): Response<RegisterTfboModel>

    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun getOrganizationSettings(@Body body: JsonObject): Response<OrganizationSettingsModel>

    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun getValidationRules(@Body body: JsonObject): Response<ValidationRulesModel>

    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun getApplicationInfo(@Body body: JsonObject): Response<ApplicationInfoResponse>

    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun applicationSubmit(@Body body: JsonObject): Response<ApplicationSubmitResponse>

    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun submit(@Body body: JsonObject): Response<SubmitModel>

    /**
     * Response<Void> discards the reply body, so only the status code and headers tell the caller
     * whether the incremental submit went through.
     */
    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun incrementalSubmit(@Body body: JsonObject): Response<Void>

    /**
     * Both simplified levels parse into SimplifiedLevelOneModel, so callers read the same fields
     * after either call.
     */
    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun submitSimLevelOne(@Body body: JsonObject): Response<SimplifiedLevelOneModel>

    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun submitSimLevelTwo(@Body body: JsonObject): Response<SimplifiedLevelOneModel>

    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun addAccount(@Body body: JsonObject): Response<AddAccountModel>

    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun addressLookUp(@Body body: JsonObject): Response<AddressLookUpModel>

    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun checkAppStatus(@Body body: JsonObject): Response<AppStatusModel>

    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun getDocuments(@Body body: JsonObject): Response<DocumentsModel>

    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun getNordaRio(@Body body: JsonObject): Response<NordaRioModel>

    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun getKYCProvider(@Body body: JsonObject): Response<AnyResultModel>

    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun getToken(@Body body: JsonObject): Response<TokenResponse>

    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun sendFileUploadConfirmation(@Body body: JsonObject): Response<FileUploadConfirmationModel>

    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun sendEmailVerificationCode(@Body body: JsonObject): Response<AnyResultModel>

    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun checkEmailVerificationCode(@Body body: JsonObject): Response<AnyResultModel>

    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun isEmailVerified(@Body body: JsonObject): Response<AnyResultModel>

    /**
     * Sending and checking a phone code use different reply models, SendPhoneVerCodeModel and
     * PhoneVerificationCodeModel, while the email counterparts both answer with AnyResultModel.
     */
    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun sendPhoneVerificationCode(@Body body: JsonObject): Response<SendPhoneVerCodeModel>

    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun checkPhoneVerificationCode(@Body body: JsonObject): Response<PhoneVerificationCodeModel>

    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun getPhoneVerified(@Body body: JsonObject): Response<AnyResultModel>

    /**
     * The document itself and its resumable-upload fields, posted as one chunk to the portal's
     * upload address.
     */
    @Multipart
    @POST("upload")
    suspend fun uploadFile(
        @Part resumableChunkNumber: MultipartBody.Part,
        @Part resumableChunkSize: MultipartBody.Part,
        @Part resumableCurrentChunkSize: MultipartBody.Part,
        @Part resumableTotalSize: MultipartBody.Part,
        @Part resumableIdentifier: MultipartBody.Part,
        @Part resumableFilename: MultipartBody.Part,
        @Part resumableRelativePath: MultipartBody.Part,
        @Part file: MultipartBody.Part
    ): Response<String>

    /**
     * Line-based text answer: "ok=1", "ip=...", "country=...".
     */
    @GET
    suspend fun getGeoIp(@Url url: String?): Response<String>

    @GET
    suspend fun getCalendar(@Url url: String): Response<String>

    @FormUrlEncoded
    @POST
    suspend fun resetPassword(
        @Url url: String,
        @Field("email") email: String,
        @Field("creationAgent") creationAgent: String,
        @Field("lang") lang: String
    ): Response<String>

    /**
     * Session id and token go out as HTTP headers named session_id and token rather than inside a
     * JSON body, and this GET sends no body at all.
     */
    @GET
    suspend fun hasSignals(
        @Url url: String,
        @Header("session_id") session: String,
        @Header("token") token: String
    ): Response<HasSignal>

    /**
     * Combines both styles: a JSON body posted to a caller-given URL, with the session carried in
     * the session_id and token headers rather than inside that body.
     */
    @Headers("Content-Type: application/json")
    @POST
    suspend fun getSignals(
        @Url url: String,
        @Body body: JsonObject,
        @Header("session_id") session: String,
        @Header("token") token: String
    ): Response<SignalResponse>
}
