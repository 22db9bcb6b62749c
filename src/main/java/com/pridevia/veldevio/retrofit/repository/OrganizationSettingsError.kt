/*
 * Converts a thrown error into a Failure on a collector of organization settings responses, using
 * fixed text when the error has no message.
 */
package com.pridevia.veldevio.retrofit.repository

import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.OrganizationSettingsModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal suspend fun FlowCollector<ApiResponse<Response<OrganizationSettingsModel>>>.organizationSettingsError(e: Throwable) {
    emit(ApiResponse.Failure(e.message ?: "Unknown Error"))
}
