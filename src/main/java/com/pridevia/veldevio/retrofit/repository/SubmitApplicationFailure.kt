/*
 * Turns a thrown error into one Failure emitted on an application-submit collector, using the
 * error's message, or "Unknown Error" when the message is null.
 */
package com.pridevia.veldevio.retrofit.repository

import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.ApplicationSubmitResponse

import kotlinx.coroutines.flow.FlowCollector

import retrofit2.Response

suspend fun FlowCollector<ApiResponse<Response<ApplicationSubmitResponse>>>.submitApplicationFailure(
    e: Throwable
) {
    emit(ApiResponse.Failure(e.message ?: "Unknown Error"))
}
