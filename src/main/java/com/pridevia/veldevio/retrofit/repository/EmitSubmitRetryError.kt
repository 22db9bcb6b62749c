/*
 * Emits the Throwable's message, or "Unknown Error" when it has none, as an ApiResponse.Failure;
 * its body matches emitSubmitError.
 */
package com.pridevia.veldevio.retrofit.repository

import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.SubmitModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal suspend fun FlowCollector<ApiResponse<Response<SubmitModel>>>.emitSubmitRetryError(e: Throwable) {
  this.emit(ApiResponse.Failure(e.message ?: "Unknown Error"))
}
