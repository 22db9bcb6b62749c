/*
 * Gets and posts a user's preferences at v2/preferences, passing the email as a query parameter
 * both times.
 */
package com.pridevia.framework.network

import com.pridevia.framework.network.dto.UserPreferencesDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface UserPreferencesRetrofitApi {

    @GET("v2/preferences")
    @Headers("Content-Type: application/json")
    suspend fun getUserPreferences(@Query("email") email: String): Response<UserPreferencesDTO?>

    /**
     * Under RetrofitFactory's converters, Gson writes the DTO body and the scalars converter reads
     * the String reply.
     */
    @POST("v2/preferences")
    @Headers("Content-Type: application/json")
    suspend fun submitUserPreferences(@Query("email") email: String, @Body body: UserPreferencesDTO): Response<String?>
}
