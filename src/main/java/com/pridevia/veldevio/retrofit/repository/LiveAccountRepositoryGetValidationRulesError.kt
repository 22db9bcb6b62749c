/*
 * Turns a throwable into a single Failure on the validation-rules flow, using its message or
 * "Unknown Error" when that is null.
 */
package com.pridevia.veldevio.retrofit.repository

import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.ValidationRulesModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal suspend fun FlowCollector<ApiResponse<Response<ValidationRulesModel>>>.getValidationRulesError(
    e: Throwable
) =
    emit(ApiResponse.Failure(e.message ?: "Unknown Error"))
