/*
 * Exposes three read-only LiveData streams, each filled by collecting a repository flow inside
 * viewModelScope. Callers start a load with their credentials and observe the matching stream,
 * while reset cancels all running loads and clears every stream.
 */
package com.pridevia.veldevio.retrofit.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.repository.SignalsRepository
import javax.inject.Inject
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class SignalsViewModel @Inject constructor(private val repository: SignalsRepository) :
    ViewModel() {
    /**
     * Backing store for signalsResponse; only getSignals posts into it and only reset clears it.
     */
    private val _signalsResponse = MutableLiveData<ApiResponse<*>>()
    val signalsResponse: LiveData<ApiResponse<*>>
        get() = _signalsResponse

    private val _hasSignalsResponse = MutableLiveData<ApiResponse<*>>()
    val hasSignalsResponse: LiveData<ApiResponse<*>>
        get() = _hasSignalsResponse

    private val _userResponse = MutableLiveData<ApiResponse<*>>()
    val userResponse: LiveData<ApiResponse<*>>
        get() = _userResponse

    /**
     * Each call starts a new coroutine without stopping an earlier one, so overlapping calls both
     * post into hasSignalsResponse.
     */
    fun hasSignals(session: String, token: String, email: String) =
        viewModelScope.launch {
            repository
                .hasSignals(session, token, email)
                .collect {
                    // postValue hands the value to the main thread, so if several arrive before it
                    // runs, observers see only the last.
                    _hasSignalsResponse.postValue(it)
                }
        }

    fun getSignals(session: String, token: String, email: String) =
        viewModelScope.launch {
            repository
                .getSignals(session, token, email)
                .collect {
                    _signalsResponse.postValue(it)
                }
        }

    fun getUser(session: String, token: String) =
        viewModelScope.launch {
            repository
                .getUser(session, token)
                .collect {
                    _userResponse.postValue(it)
                }
        }

    fun reset() {
        // Cancels every coroutine started by the three loaders but leaves the scope itself active,
        // so later loads still work.
        viewModelScope.coroutineContext.cancelChildren()
        _signalsResponse.value = null
        _hasSignalsResponse.value = null
        _userResponse.value = null
        onCleared()
    }
}
