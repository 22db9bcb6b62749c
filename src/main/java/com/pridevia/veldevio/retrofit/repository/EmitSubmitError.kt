/*
 * Emits the Throwable's message as an ApiResponse.Failure on a submit-result flow, or "Unknown
 * Error" when there is no message.
 */
package com.pridevia.veldevio.retrofit.repository

import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.SubmitModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal suspend fun FlowCollector<ApiResponse<Response<SubmitModel>>>.emitSubmitError(e: Throwable) {
  this.emit(ApiResponse.Failure(e.message ?: "Unknown Error"))
}
