/*
 * Feeds each API result emitted by the level-two submission flow into the view model's LiveData.
 */
package com.veldevio.views.liveAccountViews

import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.SimplifiedLevelOneModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal class SubmitSimLevTwoCollector<T>(
    private val viewModel: LiveAccountActViewModel
) :
    FlowCollector<ApiResponse<Response<SimplifiedLevelOneModel>>> {
    override suspend fun emit(value: ApiResponse<Response<SimplifiedLevelOneModel>>) {
        // postValue works off the main thread, but values posted before the main thread runs are
        // merged, so observers may see only the latest.
        viewModel._submitSimLevTwoResponse.postValue(value)
    }
}
