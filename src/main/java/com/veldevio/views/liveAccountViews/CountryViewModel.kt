/*
 * Loads a country list and application info for the UI by collecting repository flows in
 * viewModelScope and posting each emitted ApiResponse to its own LiveData. Each call starts a new
 * collector, so repeated calls run side by side and feed the same LiveData.
 */
package com.veldevio.views.liveAccountViews

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.repository.LiveAccountRepository

import javax.inject.Inject

import kotlinx.coroutines.launch

class CountryViewModel @Inject constructor(private val repository: LiveAccountRepository): ViewModel() {

    /**
     * postValue may merge rapid emissions, so observers can miss intermediate states and see only
     * the latest.
     */
    private val _countriesResponse = MutableLiveData<ApiResponse<*>>()
    val countriesResponse: LiveData<ApiResponse<*>>
        get() = _countriesResponse

    private val _appInfoResponse = MutableLiveData<ApiResponse<*>>()
    val appInfoResponse: LiveData<ApiResponse<*>>
        get() = _appInfoResponse


    /**
     * Returns the launched Job; collection stops when the ViewModel is cleared.
     */
    fun getCountries() = viewModelScope.launch {
        repository.getCountries().collect { value ->
            _countriesResponse.postValue(value)
        }
    }

    /**
     * The email, session and token are passed to the repository unchanged.
     */
    fun getApplicationInfo(email: String, session: String, token: String) = viewModelScope.launch {
        repository.getApplicationInfo(email, session, token).collect { value ->
            _appInfoResponse.postValue(value)
        }
    }

}
