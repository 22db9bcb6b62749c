/*
 * Holds the registration screen's network results as LiveData. Each request method launches a
 * coroutine in viewModelScope, collects every value the repository emits and posts it to a private
 * MutableLiveData, which the screen reads through a read-only getter. The four result streams are
 * independent, and reset clears all of them to null.
 */
package com.veldevio.views.register

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pridevia.core.UserPreferencesService
import com.pridevia.veldevio.retrofit.ApiResponse
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RegistrationViewModel @Inject constructor(

    private val repository: RegistrationRepository,
    private val userPreferencesService: UserPreferencesService

) : ViewModel() {

    /**
     * Null means there is no result yet or reset has cleared it; the wildcard type leaves callers
     * to check the concrete ApiResponse.
     */
    private val _countriesResponse = MutableLiveData<ApiResponse<*>?>()
    val countriesResponse: LiveData<ApiResponse<*>?>
        get() = _countriesResponse

    private val _registerTfboResponse = MutableLiveData<ApiResponse<*>?>()
    val registerTfboResponse: LiveData<ApiResponse<*>?>
        get() = _registerTfboResponse

    private val _tmcyOrgOverridesResponse = MutableLiveData<ApiResponse<*>?>()
    val tmcyOrgOverridesResponse: LiveData<ApiResponse<*>?>
        get() = _tmcyOrgOverridesResponse

    private val _geoIpResponse = MutableLiveData<ApiResponse<*>?>()
    val geoIpResponse: LiveData<ApiResponse<*>?>
        get() = _geoIpResponse

    /**
     * Each call starts a new coroutine and returns its Job, so repeated calls collect in parallel
     * into the same LiveData.
     */
    fun getCountries() = viewModelScope.launch {
        repository.getCountries().collect {
            _countriesResponse.postValue(it)
        }
    }

    /**
     * Arguments go to the repository unchanged and in the same order, with no validation here.
     */
    fun registerTfbo(title: String, email: String, password: String, countryId: Long, firstName: String, lastName: String, phoneNumber: String, phoneCode: String, languageID: String) = viewModelScope.launch {
        repository.registerTfbo(title, email, password, countryId, firstName, lastName, phoneNumber, phoneCode, languageID).collect {
            _registerTfboResponse.postValue(it)
        }
    }

    fun getTMCYOrgOverrides() = viewModelScope.launch {
        repository.getTMCYOrgOverrides().collect {
            _tmcyOrgOverridesResponse.postValue(it)
        }
    }

    fun getGeoIp() = viewModelScope.launch {
        repository.getGeoIP("https://geo-lookup.example:443/geoip/countryreq?process=2").collect {
            _geoIpResponse.postValue(it)
        }
    }

    fun processUserPreferences(versionName: String, thereIsLocalStorage: Boolean) {
        userPreferencesService.processUserPreferences(versionName, thereIsLocalStorage)
    }

    fun reset() {
        // Unlike postValue, assigning value must happen on the main thread and notifies observers
        // immediately.
        _countriesResponse.value = null
        _registerTfboResponse.value = null
        _tmcyOrgOverridesResponse.value = null
        _geoIpResponse.value = null
        onCleared()
    }

}
