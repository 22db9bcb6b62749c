/*
 * Pushes each simplified level one submit result that a flow emits into the live account view
 * model's level one LiveData with postValue, so collection can run on any coroutine thread.
 */
package com.pridevia.veldevio.retrofit.viewmodel

import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.SimplifiedLevelOneModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class SubmitSimplifiedLevelOneResponseCollector<T>(private val viewModel: LiveAccountViewModel): FlowCollector<ApiResponse<Response<SimplifiedLevelOneModel>>> {

    override suspend fun emit(value: ApiResponse<Response<SimplifiedLevelOneModel>>){
        viewModel._submitSimLevOneResponse.postValue(value)
    }
}
