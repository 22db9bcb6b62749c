/*
 * Emits one Failure built from the throwable's message, or "Unknown Error" when that message is
 * null.
 */
package com.pridevia.veldevio.retrofit.repository

import com.pridevia.data.domain.model.UserModel
import com.pridevia.veldevio.retrofit.ApiResponse
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal suspend fun FlowCollector<ApiResponse<Response<UserModel>>>.getUserError(e: Throwable) =
    emit(ApiResponse.Failure(e.message ?: "Unknown Error"))
