/*
 * Emits a Failure on a collector of ListModel responses, carrying the throwable's message, or
 * "Unknown Error" when that message is null.
 */
package com.pridevia.veldevio.retrofit.repository

import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.ListModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

suspend fun LiveAccountRepository.emitCountriesFailure(
    throwable : Throwable,
    request: FlowCollector<ApiResponse<Response<ListModel>>>
) {
    request.emit(ApiResponse.Failure(throwable.message ?: "Unknown Error"))
}
