/*
 * Adds an Accept-Language header to each outgoing OkHttp request. The header value comes from
 * LocaleList.instance.getLanguageTags, given BuildConfig.TRANSLATION_ARRAY as the supported
 * languages and LocaleListWrapper.instance.
 */
package io.nordario.app.infrastructure.di

import io.nordario.app.infrastructure.BuildConfig
import io.nordario.app.library.common.locale.LocaleListWrapper

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Accept-Language Interceptor<br>
 * BuildConfig.TRANSLATION_ARRAY の言語タグを Accept-Language ヘッダーに付与する
 */
class AcceptLanguageInterceptor : Interceptor {
    /**
     * addHeader appends rather than replaces, so a request that already has Accept-Language keeps
     * both values. The tag string is computed again for every request.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain
            .request()
            .newBuilder()
            .addHeader(
                name = "Accept-Language",
                value = LocaleList.instance.getLanguageTags(
                    supportedLanguages = BuildConfig.TRANSLATION_ARRAY,
                    localeListWrapper = LocaleListWrapper.instance
                )
            )
            .build()
    )
}
