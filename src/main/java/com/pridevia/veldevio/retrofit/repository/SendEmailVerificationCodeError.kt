/*
 * Wraps a thrown error as a Failure on the same flow type the send-code function emits, defaulting
 * the message to "Unknown Error".
 */
package com.pridevia.veldevio.retrofit.repository

import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.AnyResultModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal suspend fun FlowCollector<ApiResponse<Response<AnyResultModel>>>.emitSendEmailVerificationCodeError(error: Throwable) {
    emit(ApiResponse.Failure(error.message ?: "Unknown Error"))
}
