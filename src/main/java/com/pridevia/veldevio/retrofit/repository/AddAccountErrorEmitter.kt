/*
 * Turns a throwable into a Failure for the add-account flow, and uses "Unknown Error" when the
 * throwable has no message.
 */
package com.pridevia.veldevio.retrofit.repository

import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.model.AddAccountModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal suspend fun FlowCollector<ApiResponse<Response<AddAccountModel>>>.emitAddAccountError(e: Throwable) = emit(ApiResponse.Failure(e.message ?: "Unknown Error"))
