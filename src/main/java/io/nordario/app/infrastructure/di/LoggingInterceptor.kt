/*
 * Logs each request as a curl command through CurlFormatter, then logs the response and its body
 * text. It returns a rebuilt response whose body is a new copy of the bytes it read.
 */
package io.nordario.app.infrastructure.di

import io.nordario.app.infrastructure.api.CurlFormatter
import io.nordario.app.library.common.timber.Timber

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class LoggingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        CurlFormatter.run { request.toCurl() }

        val response = chain.proceed(request)

        Timber.d(response.toString())

        // 本文は一度しか読めないため、読み出したバイト列で作り直す
        return response.body?.let {
            // bytes() reads the whole body into memory and closes the original, so a large payload
            // is fully buffered here. Without the rebuild below, callers would get an
            // already-consumed body.
            val bytes = it.bytes()
            Timber.d(convertResponseBodyToString(response, it, bytes))
            response.newBuilder().body(bytes.toResponseBody(it.contentType())).build()
        } ?: response
    }

}
