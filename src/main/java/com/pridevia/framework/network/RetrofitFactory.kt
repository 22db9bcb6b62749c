/*
 * Builds Retrofit instances on demand and caches them by base URL, so each host reuses one
 * instance, all sharing the injected OkHttpClient.
 */
package com.pridevia.framework.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

class RetrofitFactory @Inject constructor(
    private val okHttpClient: OkHttpClient
) {

    private val cache = ConcurrentHashMap<String, Retrofit>(5)

    fun get(baseUrl: String): Retrofit {
        // Entries are never removed, so once a URL is cached the lookup below finds it.
        if (!cache.containsKey(baseUrl)) {
            val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build()
            cache[baseUrl] = retrofit
            return retrofit
        }
        return cache[baseUrl]!!
    }

}
