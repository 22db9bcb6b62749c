/*
 * Forwards each submit result that a flow emits into the live account view model's submit LiveData
 * with postValue, so a repository flow can be collected straight into it from any thread.
 */
package com.pridevia.veldevio.retrofit.viewmodel

import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.SubmitModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class SubmitResponseCollector<T>(private val viewModel: LiveAccountViewModel): FlowCollector<ApiResponse<Response<SubmitModel>>> {

    override suspend fun emit(value: ApiResponse<Response<SubmitModel>>){
        viewModel._submitResponse.postValue(value)
    }
}
