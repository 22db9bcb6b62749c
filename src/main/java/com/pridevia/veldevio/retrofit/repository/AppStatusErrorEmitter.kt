/*
 * Emits a Failure carrying the throwable's message for the app-status flow, and uses "Unknown
 * Error" when there is no message.
 */
package com.pridevia.veldevio.retrofit.repository

import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.AppStatusModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal suspend fun FlowCollector<ApiResponse<Response<AppStatusModel>>>.emitCheckAppStatusError(e: Throwable) = emit(ApiResponse.Failure(e.message?:"Unknown Error"))
