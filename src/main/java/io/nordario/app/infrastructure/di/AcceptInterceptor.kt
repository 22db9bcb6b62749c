/*
 * Adds an Accept header carrying SupportMediaType's JSON type to every request in the OkHttp
 * chain; header() replaces any Accept value already on the request.
 */
package io.nordario.app.infrastructure.di

import io.nordario.app.infrastructure.SupportMediaType
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Accept Interceptor<br>
 * 応答を JSON で受け取るため Accept ヘッダーを付与する
 */
class AcceptInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain
            .request()
            .newBuilder()
            .header("Accept", SupportMediaType.json.toString())
            .build()
    )
}
