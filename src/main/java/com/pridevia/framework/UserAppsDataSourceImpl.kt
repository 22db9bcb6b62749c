/*
 * Fetches the user's apps from a single Retrofit endpoint by posting a Gson JSON body whose
 * payload is a one-element array of module/action/parameters. Both public methods call the same
 * getUserApps API and differ only in the body they build. The live variant adds an accountType
 * entry to the parameters. Each call goes through performRequest with a mapper that returns its
 * input unchanged, so callers get the response wrapped in a Result.
 */
package com.pridevia.framework

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.pridevia.data.data.dataSource.UserAppsDataSource
import com.pridevia.data.domain.model.AppsModel
import com.pridevia.framework.network.AppsRetrofitApi
import com.pridevia.framework.network.performRequest
import javax.inject.Inject

const val APPLICATION = "application"
const val APPS = "apps"

/**
 * Key inside the parameters object, and only the live-apps body sets it.
 */
const val ACCOUNT_TYPE = "accountType"

class UserAppsDataSourceImpl @Inject constructor(
    private val retrofitApi: AppsRetrofitApi
) : UserAppsDataSource {
    override suspend fun getUserApps(): Result<AppsModel> =
        performRequest(
            request = { retrofitApi.getUserApps(createGetUserAppsRequestBody()) },
            mapper = { it }
        )


    /**
     * Same endpoint and mapping as getUserApps, so the parameters object is the only thing that
     * tells the two requests apart.
     */
    override suspend fun getUserLiveApps(): Result<AppsModel> =
        performRequest(
            request = { retrofitApi.getUserApps(createGetUserLiveAppsRequestBody()) },
            mapper = { it }
        )


    /**
     * Builds
     * {"payload":[{"module":"application","action":"apps","parameters":{}}]};
     * the payload is always a one-element array.
     */
    private fun createGetUserAppsRequestBody(): JsonObject {
        val payloadArray = JsonArray()
        val appsObject = JsonObject().apply {
            addProperty("module", APPLICATION)
            addProperty("action", APPS)
            add("parameters", JsonObject())
        }
        payloadArray.add(appsObject)
        return JsonObject().apply {
            add("payload", payloadArray)
        }
    }

    /**
     * Builds the same envelope as createGetUserAppsRequestBody, except that parameters is
     * {"accountType":"LIVE"} rather than empty.
     */
    private fun createGetUserLiveAppsRequestBody(): JsonObject {
        val payloadArray = JsonArray()
        val appsObject = JsonObject().apply {
            addProperty("module", APPLICATION)
            addProperty("action", APPS)
            add("parameters", JsonObject().apply {
                addProperty(ACCOUNT_TYPE, "LIVE")
            })
        }
        payloadArray.add(appsObject)
        return JsonObject().apply {
            add("payload", payloadArray)
        }
    }
}
