/*
 * Turns a thrown error into a Failure on the email-verification flow type, using its message, or
 * "Unknown Error" when that is null.
 */
package com.pridevia.veldevio.retrofit.repository

import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.AnyResultModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal suspend fun FlowCollector<ApiResponse<Response<AnyResultModel>>>.emitIsEmailVerifiedError(error: Throwable) {
    emit(ApiResponse.Failure(error.message ?: "Unknown Error"))
}
