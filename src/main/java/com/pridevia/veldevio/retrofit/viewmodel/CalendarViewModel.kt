/*
 * Turns a calendar request into observable state. getCalendarResponse starts a coroutine in
 * viewModelScope that collects the repository's flow and posts each ApiResponse to the private
 * MutableLiveData, which observers read through calendarResponse.
 */
package com.pridevia.veldevio.retrofit.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.repository.CalendarRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class CalendarViewModel @Inject constructor(private val repository: CalendarRepository) :
    ViewModel() {

    private val _calendarResponse =
        MutableLiveData<ApiResponse<Any>>()
    val calendarResponse: LiveData<ApiResponse<Any>> =
        _calendarResponse

    fun getCalendarResponse(url: String) = viewModelScope.launch {
        repository.getCalendar(url).collect { response -> _calendarResponse.postValue(response) }
    }

    fun reset() {
        // Assigning value directly only works on the main thread, and observers then receive null.
        _calendarResponse.value = null
        onCleared()
    }

}
