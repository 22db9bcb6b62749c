/*
 * Fetches countries from the live-account repository in viewModelScope and exposes each result as
 * read-only LiveData. The mutable holder is internal so that CountriesCollector can post to it.
 */
package com.veldevio.views.liveAccountViews

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.repository.LiveAccountRepository

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PhoneViewModel @Inject constructor(
    private val repository: LiveAccountRepository
) : ViewModel() {
    internal val _countriesResponse = MutableLiveData<ApiResponse<*>>()
    val countriesResponse: LiveData<ApiResponse<*>> get() = _countriesResponse


    /**
     * Each call starts a new collection, and the Job is cancelled when the view model is cleared.
     */
    fun getCountries(): Job = viewModelScope.launch {
        repository.getCountries().collect(CountriesCollector(this@PhoneViewModel))
    }

}
