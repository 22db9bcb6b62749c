/*
 * Wraps a throwable's message in a Failure for the address-lookup flow, and uses "Unknown Error"
 * when the message is null.
 */
package com.pridevia.veldevio.retrofit.repository

import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.AddressLookUpModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal suspend fun FlowCollector<ApiResponse<Response<AddressLookUpModel>>>.emitAddressLookUpError(e: Throwable) =
    emit(ApiResponse.Failure(e.message ?: "Unknown Error"))
