/*
 * Reports a throwable as a Failure on a GeoIP collector, falling back to "Unknown Error" when it
 * has no message.
 */
package com.pridevia.veldevio.retrofit.repository

import com.pridevia.veldevio.model.GeoIP
import com.pridevia.veldevio.retrofit.ApiResponse
import kotlinx.coroutines.flow.FlowCollector

suspend fun LiveAccountRepository.emitGeoIPFailure(
    throwable: Throwable,
    request: FlowCollector<ApiResponse<GeoIP>>
) {
    request.emit(ApiResponse.Failure(throwable.message ?: "Unknown Error"))
}
