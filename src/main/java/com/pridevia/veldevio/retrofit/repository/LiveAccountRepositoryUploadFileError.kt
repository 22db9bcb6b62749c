/*
 * Emits an error thrown during file upload as an ApiResponse.Failure, using "Unknown Error" when
 * the error has no message.
 */
package com.pridevia.veldevio.retrofit.repository

import com.pridevia.veldevio.model.FileData
import com.pridevia.veldevio.retrofit.ApiResponse

import kotlinx.coroutines.flow.FlowCollector

suspend fun LiveAccountRepository.uploadFileError(
    response: FlowCollector<ApiResponse<FileData>>,
    e: Throwable
) {
    response.emit(
        ApiResponse.Failure(
            e.message ?: "Unknown Error"
        )
    )
}
