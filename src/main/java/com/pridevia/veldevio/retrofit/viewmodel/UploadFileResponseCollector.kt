/*
 * Posts each file upload result that a flow emits to the live account view model's upload
 * LiveData, so the flow can be collected into it directly.
 */
package com.pridevia.veldevio.retrofit.viewmodel

import com.pridevia.veldevio.model.FileData
import com.pridevia.veldevio.retrofit.ApiResponse
import kotlinx.coroutines.flow.FlowCollector

class UploadFileResponseCollector<T>(private val viewModel: LiveAccountViewModel): FlowCollector<ApiResponse<FileData>> {

    override suspend fun emit(value: ApiResponse<FileData>){
        viewModel._uploadFileResponse.postValue(value)
    }
}
