/*
 * Emits a Failure with a thrown error's message, or fixed text when it has none, into a token
 * response collector.
 */
package com.pridevia.veldevio.retrofit.repository

import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.TokenResponse
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal suspend fun FlowCollector<ApiResponse<Response<TokenResponse>>>.tokenError(e: Throwable) {
    emit(ApiResponse.Failure(e.message ?: "Unknown Error"))
}
