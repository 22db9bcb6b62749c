/*
 * Sets the Authorization header from the stored submission access token, formatted by withBearer,
 * and adds fixed SDK OS and version headers to each request passing through this OkHttp
 * interceptor. The token is read from VerificationStoreRepository on every call. If that read
 * throws AppError.IllegalState, the error is rethrown with the request method and encoded path
 * appended, e.g. "request: {GET /path}".
 */
package io.nordario.app.infrastructure.di

import io.nordario.app.domain.model.AppError
import io.nordario.app.domain.model.AppErrorDetail
import io.nordario.app.domain.repository.VerificationStoreRepository
import okhttp3.Interceptor
import okhttp3.Response

internal class AuthInterceptor(
    private val verificationStoreRepository: VerificationStoreRepository
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = try {
            verificationStoreRepository.getSubmissionAccessToken()
        } catch (e: AppError.IllegalState) {
            val request = chain.request()
            val route = "${request.method} ${request.url.encodedPath}"
            throw AppError.IllegalState(
                AppErrorDetail(
                    message = "${e.detail?.message.orEmpty()} request: {$route}",
                    debugDescription = e.detail?.debugDescription,
                    reason = e
                )
            )
        }

        return chain.proceed(
            chain.request().newBuilder().apply {
                // Any existing Authorization header is removed first, so the addHeader below
                // leaves exactly one.
                removeHeader("Authorization")
                addHeader("Authorization", token.withBearer())
                addHeader("X-Native-App-SDK-OS", "android")
                addHeader("X-Native-App-SDK-Version", "2.11.0")
            }.build()
        )
    }
}
