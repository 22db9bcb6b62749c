/*
 * Forwards password-reset responses from the repository's flow to observable LiveData, which reset
 * clears back to null.
 */
package com.veldevio.views.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pridevia.veldevio.retrofit.ApiResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject

class LoginViewModel @Inject constructor(private val repository: LoginRepository) : ViewModel() {

    private val _resetPassResponse = MutableLiveData<ApiResponse<out Any>>()
    val resetPassResponse: LiveData<ApiResponse<out Any>> = _resetPassResponse

    fun resetPassword(email: String, url: String): Job = viewModelScope.launch {
        // Each emitted response is posted, and postValue can merge rapid emissions, so observers
        // may see only the latest.
        repository.resetPassword(url, email).collect {
            _resetPassResponse.postValue(it)
        }
    }

    fun reset() {
        // Assigned directly rather than posted, so this must run on the main thread, and observers
        // then receive null.
        _resetPassResponse.value = null
        onCleared()
    }
}
