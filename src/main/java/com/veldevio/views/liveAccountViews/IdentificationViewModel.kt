/*
 * Fetches the country list from the repository and publishes each ApiResponse that the flow emits
 * through a read-only LiveData.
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

class IdentificationViewModel @Inject constructor(
	private val repository: LiveAccountRepository) : ViewModel() {

	private val _countriesResponse = MutableLiveData<ApiResponse<*>>()

	val countriesResponse: LiveData<ApiResponse<*>> = _countriesResponse

	fun getCountries(): Job
	{
		// The collection runs in viewModelScope and stops when the view model is cleared.
		// postValue lets it publish from any thread, but quick successive values may reach
		// observers only as the latest one.
		return viewModelScope.launch {
			repository.getCountries().collect {
				_countriesResponse.postValue(it)
			}
		}
	}
}
