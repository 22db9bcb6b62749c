/*
 * Supplies user profile and preference data through two Retrofit APIs. The profile request posts a
 * module/action JSON envelope. Preferences are read and written by email on a second API.
 * Preferences can also be submitted in the background by enqueuing a one-time
 * SubmitUserPreferencesWork through the injected WorkManager. Each direct network call is wrapped
 * by performRequest into a Result.
 */
package com.pridevia.framework

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.pridevia.data.data.dataSource.UserDataSource
import com.pridevia.data.domain.model.UserModel
import com.pridevia.framework.network.UserPreferencesRetrofitApi
import com.pridevia.framework.network.UserRetrofitApi
import com.pridevia.framework.network.dto.UserPreferencesDTO
import com.pridevia.framework.network.performRequest
import com.pridevia.framework.works.SubmitUserPreferencesWork
import javax.inject.Inject

const val GET_USER = "get_user"
const val PROFILE = "profile"

class UserDataSourceImpl @Inject constructor(
    private val workManager: WorkManager,
    private val retrofitApi: UserRetrofitApi,
    private val userPreferencesRetrofitApi: UserPreferencesRetrofitApi
) : UserDataSource {

    override suspend fun getUser(): Result<UserModel> =
        performRequest(
            request = { retrofitApi.getUser(createGetUserRequestBody()) },
            mapper = { it }
        )

    /**
     * The mapper keeps only the preference field, so callers receive that string rather than the
     * whole response.
     */
    override suspend fun getUserPreferences(email: String): Result<String> =
        performRequest(
            request = { userPreferencesRetrofitApi.getUserPreferences(email) },
            mapper = { it.preference }
        )

    /**
     * Puts the email under the "email" key of the work's input data and enqueues the request. It
     * returns as soon as the work is enqueued, without waiting for it to run or reporting its
     * outcome.
     */
    override suspend fun submitUserPreferencesInAWork(email: String, body: String) {
        val myData: Data = Data.Builder()
            .putString("email", email)
            .build()
        val work = OneTimeWorkRequest.Builder(SubmitUserPreferencesWork::class)
            .setInputData(myData)
            .build()
        workManager.enqueue(work)
    }

    /**
     * The email is passed twice, once as its own argument and once inside UserPreferencesDTO
     * together with the body string. The mapper returns the response unchanged.
     */
    override suspend fun submitUserPreferences(email: String, body: String): Result<String> =
        performRequest(
            request = {
                userPreferencesRetrofitApi.submitUserPreferences(
                    email,
                    UserPreferencesDTO(email, body)
                )
            },
            mapper = { it }
        )

    /**
     * Builds {"payload":[{"module":"profile","action":"get_user","parameters":{}}]}, the same
     * envelope shape the apps requests use.
     */
    fun createGetUserRequestBody(): JsonObject {
        val payloadArray = JsonArray()
        val appsObject = JsonObject().apply {
            addProperty("module", PROFILE)
            addProperty("action", GET_USER)
            add("parameters", JsonObject())
        }
        payloadArray.add(appsObject)
        return JsonObject().apply {
            add("payload", payloadArray)
        }
    }
}
