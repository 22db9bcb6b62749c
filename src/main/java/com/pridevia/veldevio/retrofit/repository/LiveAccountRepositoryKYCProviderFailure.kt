/*
 * Emits a Failure on a collector of AnyResultModel responses, carrying the throwable's message, or
 * "Unknown Error" when that message is null.
 */
package com.pridevia.veldevio.retrofit.repository

import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.AnyResultModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

suspend fun LiveAccountRepository.emitKYCProviderFailure(
    throwable : Throwable,
    request: FlowCollector<ApiResponse<Response<AnyResultModel>>>
) {
    request.emit(ApiResponse.Failure(throwable.message ?: "Unknown Error"))
}
