/*
 * Reports a throwable to an account-stats collector as one ApiResponse.Failure carrying its
 * message, or "Unknown Error" when the message is null.
 */
package com.pridevia.veldevio.retrofit.repository

import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.AccountStatsModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

suspend fun accountStatsError(
    collector: FlowCollector<ApiResponse<Response<AccountStatsModel>>>,
    e: Throwable
) {
    collector.emit(ApiResponse.Failure(e.message ?: "Unknown Error"))
}
