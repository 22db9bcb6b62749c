/*
 * Forwards every country-list response the flow emits to the view model's LiveData with postValue,
 * which may be called from any thread but may deliver only the latest of rapid emissions.
 */
package com.veldevio.views.liveAccountViews

import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.ListModel

import kotlinx.coroutines.flow.FlowCollector

import retrofit2.Response

internal class CountriesCollector(private val viewModel: PhoneViewModel) :
    FlowCollector<ApiResponse<Response<ListModel>>> {
    override suspend fun emit(value: ApiResponse<Response<ListModel>>) {
        viewModel._countriesResponse.postValue(value)
    }
}
