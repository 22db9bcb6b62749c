/*
 * Reports a throwable to a file-upload-confirmation collector as one ApiResponse.Failure with its
 * message, or "Unknown Error" when the message is null.
 */
package com.pridevia.veldevio.retrofit.repository

import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.FileUploadConfirmationModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

suspend fun fileUploadConfirmationError(
    collector: FlowCollector<ApiResponse<Response<FileUploadConfirmationModel>>>,
    e: Throwable
) {
    collector.emit(ApiResponse.Failure(e.message ?: "Unknown Error"))
}
