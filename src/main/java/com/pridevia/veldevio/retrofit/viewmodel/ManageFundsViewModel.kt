/*
 * Runs three separate fetches for the manage-funds screen. Each one collects a repository flow in
 * viewModelScope and posts every ApiResponse it emits to its own LiveData for observers. Each
 * fetch hands back its Job, and reset cancels them all and empties the three fields.
 */
package com.pridevia.veldevio.retrofit.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.repository.ManageFundsRepository
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class ManageFundsViewModel @Inject constructor(
    private val repository: ManageFundsRepository
) : ViewModel() {

    private val _accountStatsResponse = MutableLiveData<ApiResponse<out Any>>()
    val accountStatsResponse: LiveData<ApiResponse<out Any>>
        get() = _accountStatsResponse

    private val _accountTransferResponse = MutableLiveData<ApiResponse<out Any>>()
    val accountTransferResponse: LiveData<ApiResponse<out Any>>
        get() = _accountTransferResponse

    private val _appsResponse = MutableLiveData<ApiResponse<out Any>>()
    val appsResponse: LiveData<ApiResponse<out Any>>
        get() = _appsResponse

    /**
     * postValue lets the collector post from any thread. If several responses arrive before the
     * main thread runs, observers get only the last one. Calling this again starts another
     * collector that writes to the same field.
     */
    fun getAccountStats(session: String, token: String): Job {
        return viewModelScope.launch {
            repository.getAccountStats(session, token)
                .collect { response -> _accountStatsResponse.postValue(response) }
        }
    }

    fun getAvailableInterAccountTransfer(session: String, token: String): Job {
        return viewModelScope.launch {
            repository.getAccountTransfer(session, token)
                .collect { response -> _accountTransferResponse.postValue(response) }
        }
    }

    fun getApps(session: String, token: String): Job {
        return viewModelScope.launch {
            repository.getApps(session, token)
                .collect { response -> _appsResponse.postValue(response) }
        }
    }

    fun reset(){
        // This comes first so that running collectors stop emitting into the fields that are
        // emptied below.
        viewModelScope.coroutineContext.cancelChildren()
        // Plain value assignment, unlike postValue, must run on the main thread.
        _accountStatsResponse.value = null
        _accountTransferResponse.value = null
        _appsResponse.value = null
        onCleared()
    }
}
