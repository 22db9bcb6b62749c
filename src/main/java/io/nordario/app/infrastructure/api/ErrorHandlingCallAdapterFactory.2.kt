/*
 * Installs the error-handling call adapter in Retrofit and turns failed HTTP responses into
 * AppError values. get wraps each parameterized return type in an ErrorHandlingCallAdapter, and
 * RetryingCallback later calls toAppError with the Retrofit instance kept in that adapter.
 * toAppError parses the error body as ErrorResponseEntity and picks a mapping from the request
 * host and status code. It then falls back to general codes and finally to status ranges.
 */
package io.nordario.app.infrastructure.api

import io.nordario.app.domain.model.AppError
import io.nordario.app.domain.model.AppErrorDetail
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.HttpUrl.Companion.toHttpUrl
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit

internal class ErrorHandlingCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *> {
        if (returnType !is ParameterizedType) throw IllegalStateException("Call must have generic type (e.g., Call<ResponseBody>)")
        // For a return type such as Call<User>, the upper bound of the first type argument, User,
        // becomes the response type that Retrofit's converter decodes.
        val responseType = CallAdapter.Factory.getParameterUpperBound(0, returnType)
        return ErrorHandlingCallAdapter(
            factory = this,
            retrofit = retrofit,
            responseType = responseType
        )
    }

    fun toAppError(
        response: Response<*>?,
        retrofit: Retrofit,
        cause: Throwable?
    ): AppError {
        val errorBody = response?.errorBody()
        // The result is InvalidNetworkResponse when there is no response or no error body, or when
        // the converter yields null. A body the converter cannot parse makes convert throw out of
        // this method.
        val errorResponse = if (response == null || errorBody == null) null else {
            retrofit.responseBodyConverter<ErrorResponseEntity>(
                ErrorResponseEntity::class.java,
                emptyArray()
            ).convert(errorBody)
        }

        val appError = if (errorResponse == null) {
            AppError.InvalidNetworkResponse()
        } else {
            // checkNotNull holds here, since errorResponse is only non-null when response was
            // non-null. Host and port come from the request of the raw OkHttp response.
            val requestUrl = checkNotNull(response).raw().request.url
            val requestHost = requestUrl.host
            val requestPort = requestUrl.port
            val statusCode = response.code()

            // requestPath puts the status in front of the encoded path, so a 404 on /users/1 gives
            // "404 /users/1".
            val errorDetail = AppErrorDetail(
                message = errorResponse.message,
                cause = cause,
                code = response.code(),
                requestPath = "$statusCode ${requestUrl.encodedPath}",
                details = errorResponse.errors?.toMapList().orEmpty()
            )

            // Each branch matches either the host of a fixed service URL or localhost on that
            // service's MockPort value, and maps only a few status codes; any other code or host
            // yields null and falls through. The same code can mean different errors per host: 410
            // is VerificationSubmissionExpired on the verification host but VerificationSession on
            // the identity host.
            val appError = when {
                requestHost == "https://app.verification.example".toHttpUrl().host || (requestHost == "localhost" && requestPort == MockPort.VerificationApi.value) -> {
                    when (statusCode) {
                        401 -> {
                            AppError.VerificationSession(
                                detail = errorDetail
                            )
                        }

                        410 -> AppError.VerificationSubmissionExpired(
                            detail = errorDetail
                        )

                        422 -> {
                            AppError.Unauthorized(
                                detail = errorDetail
                            )
                        }

                        else -> null
                    }
                }

                requestHost == "https://api.identity.example".toHttpUrl().host || (requestHost == "localhost" && requestPort == MockPort.IdentityApi.value) -> {
                    when (statusCode) {
                        401 -> {
                            AppError.Unauthorized(
                                detail = errorDetail
                            )
                        }

                        403 -> {
                            AppError.PersonalAuthorization(
                                detail = errorDetail
                            )
                        }


                        409 -> {
                            AppError.VerificationSubmissionAlreadyUsed(
                                detail = errorDetail
                            )
                        }

                        410 -> {
                            AppError.VerificationSession(
                                detail = errorDetail
                            )
                        }

                        422 -> {
                            AppError.Unauthorized(
                                detail = errorDetail
                            )
                        }

                        503 -> {
                            AppError.ServerMaintenance(
                                detail = errorDetail
                            )
                        }

                        else -> null
                    }
                }

                requestHost == "https://native-app-sdk.nativeapp.example".toHttpUrl().host || (requestHost == "localhost" && requestPort == MockPort.NativeAppApi.value) -> {
                    when (statusCode) {
                        // On this host 422 is IllegalArgument, while on the other two hosts 422
                        // gives Unauthorized.
                        422 -> {
                            AppError.IllegalArgument(
                                detail = errorDetail
                            )
                        }

                        else -> null
                    }
                }

                else -> {
                    null
                }
            } ?: when (statusCode) {
                // Shared mapping for codes no host branch claimed: 400 and 404 on any host.
                400 -> AppError.IllegalArgument(
                    detail = errorDetail
                )

                404 -> AppError.NotFound(
                    detail = errorDetail
                )

                else -> null
            }

            // Last resort by range: 503 on the verification host has no mapping above and becomes
            // Server, 429 on any host becomes Network, and a 3xx becomes Unknown.
            appError ?: when (statusCode) {
                in 400 until 500 -> AppError.Network(
                    detail = errorDetail
                )

                in 500 until 600 -> AppError.Server(
                    detail = errorDetail
                )

                else -> AppError.Unknown(
                    detail = errorDetail
                )
            }
        }

        return appError
    }

    companion object {
        const val BASE_CODE = 0
    }
}
