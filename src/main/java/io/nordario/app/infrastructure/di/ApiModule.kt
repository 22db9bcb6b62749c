package io.nordario.app.infrastructure.di

import com.squareup.moshi.Moshi

import io.nordario.app.infrastructure.api.ErrorHandlingCallAdapterFactory
import io.nordario.app.infrastructure.api.verification.VerificationApi

import java.io.ByteArrayInputStream

import okhttp3.Interceptor
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody

import okio.GzipSource
import okio.buffer
import okio.source

import org.koin.dsl.module
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal val apiModule = module {
    single(KoinNamed.defaultOkHttpClient) { get<OkHttpClient.Builder>().build() }

    // This is the same base builder plus the auth interceptor. Only the VerificationApi client
    // below uses it.
    single(KoinNamed.nativeAppSdkOkHttpClient) { get<OkHttpClient.Builder>().addInterceptor(get<Interceptor>(KoinNamed.nativeAppSdkAuthInterceptor)).build() }

    // Registers adapters for threeten LocalDate and LocalDateTime so Moshi can convert those
    // fields.
    single { Moshi.Builder().add(LocalDate::class.java, LocalDateAdapter()).add(LocalDateTime::class.java, LocalDateTimeAdapter()).build() }

    single { MoshiConverterFactory.create(get()) }

    single(KoinNamed.nativeAppSdk) {
        Retrofit.Builder()
            .client(get(KoinNamed.nativeAppSdkOkHttpClient))
            .baseUrl(get<String>(KoinNamed.baseNativeAppSdkApiUrl))
            .addCallAdapterFactory(ErrorHandlingCallAdapterFactory())
            .addConverterFactory(get<MoshiConverterFactory>())
            .build()
            .create(VerificationApi::class.java)
    }

    // This is a factory, not a single, so each client gets a fresh builder. Adding the auth
    // interceptor for one client never leaks it into the default one.
    factory {
        OkHttpClient.Builder()
            .addInterceptor(get<Interceptor>(KoinNamed.acceptInterceptor))
            .addInterceptor(get<Interceptor>(KoinNamed.acceptLanguageInterceptor))
    }
}

/**
 * The verification API's address. Setting: the system property "NordarioVerificationApi" (an address
 * such as http://127.0.0.1:8080, where the replacement servers.verification.VerificationServer
 * listens), when set, takes the place of the vendor's address.
 */
internal val baseUrlModule = module {
    single<String>(KoinNamed.baseNativeAppSdkApiUrl) {
        val replacement = System.getProperty(VERIFICATION_API_PROPERTY)?.takeIf { it.isNotBlank() }
        if (replacement != null) {
            // Errors from the replacement are read as the native app API's (its mock port).
            replacement.toHttpUrlOrNull()?.let { ErrorHandlingCallAdapterFactory.MockPort.NativeAppApi.value = it.port }
        }
        replacement ?: DEFAULT_VERIFICATION_API
    }
}

internal val interceptorModule = module {
    single<Interceptor>(KoinNamed.acceptInterceptor) { AcceptInterceptor() }
    single<Interceptor>(KoinNamed.acceptLanguageInterceptor) { AcceptLanguageInterceptor() }
    single<Interceptor>(KoinNamed.curlHttpLoggingInterceptor) { LoggingInterceptor() }
    single<Interceptor>(KoinNamed.nativeAppSdkAuthInterceptor) { AuthInterceptor(get()) }
}

private const val HEADER_VERIFICATION_AUTHORIZATION = "Authorization"
private const val HEADER_SDK_OS = "X-Native-App-SDK-OS"
private const val HEADER_OS_VALUE = "android"
private const val HEADER_SDK_VERSION = "X-Native-App-SDK-Version"
/**
 * For the token "abc", this yields "Bearer abc".
 */
internal fun String.withBearer() = "Bearer $this"

// Decodes the body as text, un-gzipping it first when Content-Encoding is gzip; falls back to UTF-8.
internal fun convertResponseBodyToString(response: Response, body: ResponseBody, bodyByteArray: ByteArray): String {
    val encoding = response.header("Content-Encoding")?.lowercase()
    val byteArray = when {
        // The header value is lowercased first, so "GZIP" also triggers decompression.
        encoding == "gzip" -> GzipSource(ByteArrayInputStream(bodyByteArray).source()).buffer().readByteArray()
        else -> bodyByteArray
    }
    val charset = body.contentType()?.charset() ?: Charsets.UTF_8
    return String(byteArray, charset)
}

/** The system property naming the verification API's address. */
const val VERIFICATION_API_PROPERTY = "NordarioVerificationApi"

/** The vendor's address, used when the property is not set. */
const val DEFAULT_VERIFICATION_API = "https://native-app-sdk.nativeapp.example"
