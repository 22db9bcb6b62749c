/*
 * Pushes each simplified level two submit result, typed as a SimplifiedLevelOneModel response,
 * into the live account view model's level two LiveData with postValue, so collection can run on
 * any thread.
 */
package com.pridevia.veldevio.retrofit.viewmodel

import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.SimplifiedLevelOneModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class SubmitSimplifiedLevelTwoResponseCollector<T>(private val viewModel: LiveAccountViewModel): FlowCollector<ApiResponse<Response<SimplifiedLevelOneModel>>> {

    override suspend fun emit(value: ApiResponse<Response<SimplifiedLevelOneModel>>){
        viewModel._submitSimLevTwoResponse.postValue(value)
    }
}
