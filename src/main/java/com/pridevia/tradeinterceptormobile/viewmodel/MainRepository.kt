/*
 * Builds JSON command requests for a backend and wraps each HTTP result in an ApiResponse flow.
 * Each method builds the same envelope: a payload array holding one object with module, action and
 * parameters, plus session_id and token at the top level. The body is turned into a Gson
 * JsonObject and passed to an ApiInterface call. An HTTP 200 emits Success, any other code emits
 * Failure with the response message, and a thrown exception is caught and emitted as Failure too.
 */
package com.pridevia.tradeinterceptormobile.viewmodel

import android.util.Log

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.data.domain.model.UserModel
import com.pridevia.veldevio.retrofit.ApiInterface
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.AccountStatsModel
import com.pridevia.veldevio.retrofit.responses.AppsModel
import com.pridevia.util.ApplicationHost
import com.pridevia.util.TradingMode

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Response

/**
 * The only state is the injected api. Each method returns a cold flow, so the request is sent only
 * when the flow is collected, and again on every collection.
 */
class MainRepository @Inject constructor(private val api: ApiInterface) {

    /**
     * Sends module "application", action "apps" with an empty parameters object.
     */
    suspend fun getApps(session: String?, token: String?): Flow<ApiResponse<Response<AppsModel>>> = flow {
        val arr = JSONArray()
        val data = JSONObject()
        val params = JSONObject()
        data.put("module", "application")
        data.put("action", "apps")
        data.put("parameters", params)
        arr.put(data)
        val body = JSONObject()
        body.put("payload", arr)
        // With org.json, putting a null value removes the key, so a null session or token is left
        // out of the body rather than sent as null.
        body.put("session_id", session)
        body.put("token", token)
        // The org.json body is converted by round-tripping it through its string form, because the
        // api methods take a Gson JsonObject.
        val jsonObject = JsonParser().parse(body.toString()) as JsonObject
        val response = api.getApps(jsonObject)
        // Only exactly 200 counts as success; a 201 or 204 reply becomes a Failure even though
        // Retrofit treats it as successful.
        if (response.code() == 200) emit(ApiResponse.Success(response)) else emit(
            ApiResponse.Failure(
                response.message() ?: "Unknown Error"
            )
        )
    }.catch { e ->
        emit(ApiResponse.Failure(e.message ?: "Unknown Error"))
    }

    /**
     * Sends module "account", action "stats", with accountType as the only parameter.
     */
    suspend fun getAccountStats(
        session: String?,
        token: String?,
        accountType: TradingMode?
    ): Flow<ApiResponse<Response<AccountStatsModel>>> = flow {
        val arr = JSONArray()
        val data = JSONObject()
        val params = JSONObject()
        data.put("module", "account")
        data.put("action", "stats")
        Log.d("bddfd", "ACC TYPE $accountType")
        // Without an explicit account type, the app-wide trading mode is used.
        if (accountType != null) params.put("accountType", accountType) else params.put(
            "accountType",
            ApplicationHost.getTradingMode()
        )
        data.put("parameters", params)
        arr.put(data)
        val body = JSONObject()
        body.put("payload", arr)
        body.put("session_id", session)
        body.put("token", token)
        val jsonObject = JsonParser().parse(body.toString()) as JsonObject
        val response = api.getStats(jsonObject)
        if (response.code() == 200) emit(ApiResponse.Success(response)) else emit(
            ApiResponse.Failure(
                response.message() ?: "Unknown Error"
            )
        )
    }.catch { e ->
        emit(ApiResponse.Failure(e.message ?: "Unknown Error"))
    }

    /**
     * Sends module "profile", action "get_user" with no parameters.
     */
    suspend fun getUser(session: String?, token: String?): Flow<ApiResponse<Response<UserModel>>> = flow {
        val arr = JSONArray()
        val data = JSONObject()
        val params = JSONObject()
        data.put("module", "profile")
        data.put("action", "get_user")
        data.put("parameters", params)
        arr.put(data)
        val body = JSONObject()
        body.put("payload", arr)
        body.put("session_id", session)
        body.put("token", token)
        val jsonObject = JsonParser().parse(body.toString()) as JsonObject
        val response = api.getUser(jsonObject)
        if (response.code() == 200) emit(ApiResponse.Success(response)) else emit(
            ApiResponse.Failure(
                response.message() ?: "Unknown Error"
            )
        )
    }.catch { e ->
        emit(ApiResponse.Failure(e.message ?: "Unknown Error"))
    }


}
