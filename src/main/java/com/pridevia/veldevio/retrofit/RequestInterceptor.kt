package com.pridevia.veldevio.retrofit

import com.pridevia.data.data.dataSource.AuthDataSource
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject
import javax.inject.Inject

/**
 * Puts the client-portal session (session_id and token of the AuthDataSource's TFBO auth) on each
 * request: beside "payload" in a JSON body, as query parameters otherwise. Without a session the
 * request goes out as it is.
 */
class RequestInterceptor @Inject constructor(
    private val authDataSource: AuthDataSource
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val auth = runBlocking { authDataSource.getTfboAuthData() }.getOrNull()
        if (auth == null || !auth.success) return chain.proceed(request)

        val body = request.body
        if (body != null && body.contentType()?.subtype == "json") {
            val buffer = Buffer()
            body.writeTo(buffer)
            val json = JSONObject(buffer.readUtf8())
            json.put("session_id", auth.sessionId)
            json.put("token", auth.token)
            return chain.proceed(
                request.newBuilder()
                    .method(request.method, json.toString().toRequestBody("application/json".toMediaTypeOrNull()))
                    .build()
            )
        }
        val url = request.url.newBuilder()
            .addQueryParameter("session_id", auth.sessionId)
            .addQueryParameter("token", auth.token)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
