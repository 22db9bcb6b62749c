/*
 * Turns an exception from the email code check into one Failure emission, using a fixed text when
 * its message is null.
 */
package com.pridevia.veldevio.retrofit.repository

import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.AnyResultModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal suspend fun FlowCollector<ApiResponse<Response<AnyResultModel>>>.emitEmailVerificationError(e: Throwable){
    emit(ApiResponse.Failure(e.message ?: "Unknown Error"))
}
