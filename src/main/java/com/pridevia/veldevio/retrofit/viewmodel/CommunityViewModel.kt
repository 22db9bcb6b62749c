/*
 * Publishes a user request's results: getUser collects the repository flow inside viewModelScope
 * and posts every emitted ApiResponse to the private MutableLiveData, which observers read through
 * userResponse.
 */
package com.pridevia.veldevio.retrofit.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.repository.CommunityRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class CommunityViewModel @Inject constructor(private val repository: CommunityRepository) :
    ViewModel() {

    private val _userResponse =
        MutableLiveData<ApiResponse<Any>>()
    val userResponse: LiveData<ApiResponse<Any>> =
        _userResponse

    fun getUser(session: String, token: String) = viewModelScope.launch {
        // postValue may be called from any thread, and if several posts happen before the main
        // thread runs, only the last one is delivered.
        repository.getUser(session, token).collect { response -> _userResponse.postValue(response) }
    }

    fun reset() {
        // Observers see null here, so they must handle a missing response after reset.
        _userResponse.value = null
        onCleared()
    }

}
