/*
 * Turns a Throwable from a send-verification-code call into an ApiResponse.Failure on the flow,
 * using "Unknown Error" when the message is null.
 */
package com.pridevia.veldevio.retrofit.repository

import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.SendPhoneVerCodeModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal suspend fun FlowCollector<ApiResponse<Response<SendPhoneVerCodeModel>>>.emitSendVerificationCodeFailure(
  e: Throwable
) {
  this.emit(ApiResponse.Failure(e.message ?: "Unknown Error"))
}
