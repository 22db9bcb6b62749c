/*
 * Turns the flow-returning calls of UploadDocRepository into observable LiveData for the
 * upload-document screens. Each public method launches a coroutine in viewModelScope and collects
 * the repository flow. It posts every ApiResponse the flow emits to that method's own
 * MutableLiveData. The six streams share no state, so they can be called in any order, and their
 * collectors are cancelled when the ViewModel is cleared.
 */
package com.veldevio.views.liveAccountViews

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pridevia.veldevio.model.FileAndTypePair
import com.pridevia.veldevio.retrofit.ApiResponse
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UploadDocViewModel @Inject constructor(private val repository : UploadDocRepository): ViewModel() {

    /**
     * Each stream pairs a private MutableLiveData, written only by this class, with a public
     * read-only LiveData for observers; the star projection accepts any ApiResponse payload.
     */
    private val _fileUploadConfirmationResponse = MutableLiveData<ApiResponse<*>>()
    val fileUploadConfirmationResponse: LiveData<ApiResponse<*>> = _fileUploadConfirmationResponse

    private val _uploadFileResponse = MutableLiveData<ApiResponse<*>>()
    val uploadFileResponse: LiveData<ApiResponse<*>> = _uploadFileResponse

    private val _getDocumentsResponse = MutableLiveData<ApiResponse<*>>()
    val getDocumentsResponse: LiveData<ApiResponse<*>> = _getDocumentsResponse

    private val _kycProviderResponse = MutableLiveData<ApiResponse<*>>()
    val kycProviderResponse: LiveData<ApiResponse<*>> = _kycProviderResponse

    private val _getNordaRioResponse = MutableLiveData<ApiResponse<*>>()
    val getNordaRioResponse: LiveData<ApiResponse<*>> = _getNordaRioResponse

    private val _checkAppStatusResponse = MutableLiveData<ApiResponse<*>>()
    val checkAppStatusResponse: LiveData<ApiResponse<*>> = _checkAppStatusResponse


    /**
     * Returns the launched Job. Calling again starts a second collector on the same LiveData
     * without cancelling the first, so results from both calls reach observers.
     */
    fun checkApplicationStatus(applicationId: Int, session: String, token: String) = viewModelScope.launch {
        // postValue hands the value to the main thread, so it works from any dispatcher, but if
        // several posts happen before that dispatch, observers see only the last.
        repository.checkAppStatus(applicationId, session, token).collect { result ->
            _checkAppStatusResponse.postValue(result)
        }
    }

    fun getNordaRio(applicationId: Int, session: String, token: String) = viewModelScope.launch {
        repository.getNordaRio(applicationId, session, token).collect { result ->
            _getNordaRioResponse.postValue(result)
        }
    }

    fun getKYCProvider(countryId : Long) = viewModelScope.launch {
        repository.getKYCProvider(countryId).collect { result ->
            _kycProviderResponse.postValue(result)
        }
    }

    /*
    * @FileUploadConfirmation
    *
    */
    fun fileUploadConfirmation(params: Map<String, Any>) = viewModelScope.launch {
        repository.fileUploadConfirmation(params).collect { result ->
            _fileUploadConfirmationResponse.postValue(result)
        }
    }

    /*
    * @UploadFile
    */
    fun uploadFile(pair : FileAndTypePair)= viewModelScope.launch {
        // Observers get each result the flow emits for this pair, subject to the same postValue
        // coalescing.
        repository.uploadFile(pair).collect { result ->
            _uploadFileResponse.postValue(result)
        }
    }

    /*
 * @getDocuments
 *
*/
    fun getDocuments(applicationId : Int, session : String, token : String) = viewModelScope.launch {
        repository.getDocuments(applicationId, session, token).collect { result ->
            _getDocumentsResponse.postValue(result)
        }
    }
}
