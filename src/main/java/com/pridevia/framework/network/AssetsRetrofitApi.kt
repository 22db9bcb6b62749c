/*
 * Retrofit call POSTing a JSON body to nsdata; callers must check the raw Response's status and
 * its possibly null AssetModel body.
 */
package com.pridevia.framework.network

import com.google.gson.JsonObject
import com.pridevia.data.domain.model.AssetModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface AssetsRetrofitApi {

    @Headers("Content-Type: application/json")
    @POST("nsdata")
    suspend fun getAssetUrl(@Body body: JsonObject): Response<AssetModel?>
}
