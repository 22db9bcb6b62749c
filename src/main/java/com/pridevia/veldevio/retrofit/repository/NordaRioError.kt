/*
 * Emits a Failure carrying a thrown error's message, or fixed text when it has none, into a
 * NordaRio response collector.
 */
package com.pridevia.veldevio.retrofit.repository

import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.NordaRioModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal suspend fun FlowCollector<ApiResponse<Response<NordaRioModel>>>.nordaRioError(e: Throwable) {
    emit(ApiResponse.Failure(e.message ?: "Unknown Error"))
}
