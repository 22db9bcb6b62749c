/*
 * Pushes each application-submit result that a flow emits into the live account view model's
 * submit-app LiveData with postValue, so observers receive it whatever thread the collection runs
 * on.
 */
package com.pridevia.veldevio.retrofit.viewmodel

import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.ApplicationSubmitResponse
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class SubmitApplicationResponseCollector<T>(private val viewModel: LiveAccountViewModel): FlowCollector<ApiResponse<Response<ApplicationSubmitResponse>>> {

    override suspend fun emit(value: ApiResponse<Response<ApplicationSubmitResponse>>){
        viewModel._submitAppResponse.postValue(value)
    }
}
