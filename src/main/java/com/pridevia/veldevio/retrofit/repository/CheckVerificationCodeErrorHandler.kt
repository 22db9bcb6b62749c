/*
 * Turns an exception from the phone code check into one Failure emission, falling back to fixed
 * text when its message is null.
 */
package com.pridevia.veldevio.retrofit.repository

import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.PhoneVerificationCodeModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal suspend fun FlowCollector<ApiResponse<Response<PhoneVerificationCodeModel>>>.emitVerificationCodeError(e: Throwable){
    emit(ApiResponse.Failure(e.message ?: "Unknown Error"))
}
