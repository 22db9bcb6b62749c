/*
 * Emits one Failure on the submit flow, taking the throwable's message or "Unknown Error" if it is
 * null.
 */
package com.pridevia.veldevio.retrofit.repository

import com.pridevia.veldevio.retrofit.ApiResponse
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal suspend fun FlowCollector<ApiResponse<Response<Void>>>.incrementalSubmitError(
    e: Throwable
) = emit(ApiResponse.Failure(e.message ?: "Unknown Error"))
