/*
 * Loads a blocked amount through WithdrawalRepository and exposes each emitted response as
 * blockedResponse, while reset cancels the load and clears the value.
 */
package com.pridevia.veldevio.retrofit.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.repository.WithdrawalRepository
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WithdrawalViewModel @Inject constructor(private val repository: WithdrawalRepository) :
    ViewModel() {

    /**
     * Holds only the most recent getBlock job, so reset cannot cancel loads started before it.
     */
    private var blockJob: Job? = null

    private val _blockedResponse = MutableLiveData<ApiResponse<*>>()
    val blockedResponse: LiveData<ApiResponse<*>>
        get() = _blockedResponse

    fun getBlock(currency: String?, session: String, token: String) =
        viewModelScope.launch {
            repository
                .getBlockedAmount(currency, session, token)
                .collect {
                    // setValue can be used directly because viewModelScope collects on the main
                    // thread.
                    _blockedResponse.value = it
                }
        }.also { blockJob = it }

    fun reset() {
        blockJob?.cancel()
        _blockedResponse.value = null
        onCleared()
    }
}
