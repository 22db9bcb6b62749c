/*
 * Turns a throwable into a Failure emitted on a collector of ApplicationInfoResponse results,
 * using the throwable's message or "Unknown Error" when it is null.
 */
package com.pridevia.veldevio.retrofit.repository

import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.ApplicationInfoResponse
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

suspend fun LiveAccountRepository.emitApplicationInfoFailure(
    throwable : Throwable,
    request: FlowCollector<ApiResponse<Response<ApplicationInfoResponse>>>
) {
    request.emit(ApiResponse.Failure(throwable.message ?: "Unknown Error"))
}
