/*
 * Collects the Koin qualifiers that tell same-typed definitions apart, such as HTTP clients,
 * interceptors and a base URL.
 */
package io.nordario.app.infrastructure.di

import org.koin.core.qualifier.named

object KoinNamed {
    /**
     * Its qualifier string is "Sdk", not the property name.
     */
    val nativeAppSdk = named("Sdk")
    val defaultOkHttpClient = named("defaultOkHttpClient")
    val nativeAppSdkOkHttpClient = named("nativeAppSdkOkHttpClient")
    val baseNativeAppSdkApiUrl = named("baseNativeAppSdkApiUrl")
    val acceptInterceptor = named("acceptInterceptor")
    val acceptLanguageInterceptor = named("acceptLanguageInterceptor")
    val curlHttpLoggingInterceptor = named("curlHttpLoggingInterceptor")
    val nativeAppSdkAuthInterceptor = named("nativeAppSdkAuthInterceptor")
}
