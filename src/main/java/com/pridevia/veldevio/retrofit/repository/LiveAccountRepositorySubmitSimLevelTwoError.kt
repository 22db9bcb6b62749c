/*
 * Emits a thrown error to the collector as an ApiResponse.Failure that carries the error's
 * message.
 */
package com.pridevia.veldevio.retrofit.repository

import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.SimplifiedLevelOneModel

import kotlinx.coroutines.flow.FlowCollector

import retrofit2.Response

suspend fun LiveAccountRepository.submitSimLevelTwoError(
    response: FlowCollector<ApiResponse<Response<SimplifiedLevelOneModel>>>,
    it: Throwable
) {
    // A throwable with a null message still yields a failure, with the text "Unknown Error".
    response.emit(
        ApiResponse.Failure(
            it.message ?: "Unknown Error"
        )
    )
}
