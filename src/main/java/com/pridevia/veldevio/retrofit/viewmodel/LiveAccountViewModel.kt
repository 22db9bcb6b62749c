/*
 * Exposes account-onboarding and verification requests to the UI as observable state. Each public
 * request method launches a coroutine in viewModelScope, collects the matching Flow from
 * LiveAccountRepository, and writes every emitted ApiResponse into its own private
 * MutableLiveData. The UI observes only the read-only LiveData twin of each holder. reset clears
 * all holders back to null. Holders have no link to one another, so the order in which the UI runs
 * the verification and submission steps is up to the caller.
 */
package com.pridevia.veldevio.retrofit.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pridevia.veldevio.EndPoint
import com.pridevia.veldevio.model.FileAndTypePair
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.repository.LiveAccountRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The repository comes in through constructor injection and is the only data source; this class
 * adds no caching or retry logic of its own. Every request method returns the Job from launch, so
 * a caller can cancel one request without touching the others.
 */
class LiveAccountViewModel @Inject constructor(private val repository: LiveAccountRepository) : ViewModel() {

    /**
     * Each backing holder is paired with a public LiveData that points to the same object, so
     * observers see every write but cannot write themselves. The star-projected ApiResponse type
     * means observers must check the payload type before use.
     */
    private val _countriesResponse = MutableLiveData<ApiResponse<*>>()
    val countriesResponse: LiveData<ApiResponse<*>> = _countriesResponse

    private val _geoIpResponse = MutableLiveData<ApiResponse<*>>()
    val geoIpResponse: LiveData<ApiResponse<*>> = _geoIpResponse

    private val _phoneVerifiedResponse = MutableLiveData<ApiResponse<*>>()
    val phoneVerifiedResponse: LiveData<ApiResponse<*>> = _phoneVerifiedResponse

    private val _phoneVerificationCodeResponse = MutableLiveData<ApiResponse<*>>()
    val phoneVerificationCodeResponse: LiveData<ApiResponse<*>> = _phoneVerificationCodeResponse

    private val _organizationSettingsResponse = MutableLiveData<ApiResponse<*>>()
    val organizationSettingsResponse: LiveData<ApiResponse<*>> = _organizationSettingsResponse

    private val _validationRulesResponse = MutableLiveData<ApiResponse<*>>()
    val validationRulesResponse: LiveData<ApiResponse<*>> = _validationRulesResponse

    private val _appInfoResponse = MutableLiveData<ApiResponse<*>>()
    val appInfoResponse: LiveData<ApiResponse<*>> = _appInfoResponse

    /**
     * The internal holders can be written directly by other code in the same module, not only
     * through the request methods. reset also clears them.
     */
    internal val _submitAppResponse = MutableLiveData<ApiResponse<*>>()
    val submitAppResponse: LiveData<ApiResponse<*>> = _submitAppResponse

    /**
     * Both submit overloads write into this one holder, so an observer cannot tell which overload
     * produced a given response.
     */
    internal val _submitResponse = MutableLiveData<ApiResponse<*>>()
    val submitResponse: LiveData<ApiResponse<*>> = _submitResponse

    private val _addAccountResponse = MutableLiveData<ApiResponse<*>>()
    val addAccountResponse: LiveData<ApiResponse<*>> = _addAccountResponse

    private val _addressResponse = MutableLiveData<ApiResponse<*>>()
    val addressResponse: LiveData<ApiResponse<*>> = _addressResponse

    private val _fileUploadConfirmationResponse = MutableLiveData<ApiResponse<*>>()
    val fileUploadConfirmationResponse: LiveData<ApiResponse<*>> = _fileUploadConfirmationResponse

    private val _incrementalSubmitResponse = MutableLiveData<ApiResponse<*>>()
    val incrementalSubmitResponse: LiveData<ApiResponse<*>> = _incrementalSubmitResponse

    private val _sendPhoneVerCodeResponse = MutableLiveData<ApiResponse<*>>()
    val sendPhoneVerCodeResponse: LiveData<ApiResponse<*>> = _sendPhoneVerCodeResponse

    private val _checkEmailVerCodeResponse = MutableLiveData<ApiResponse<*>>()
    val checkEmailVerCodeResponse: LiveData<ApiResponse<*>> = _checkEmailVerCodeResponse

    private val _getNordaRioResponse = MutableLiveData<ApiResponse<*>>()
    val getNordaRioResponse: LiveData<ApiResponse<*>> = _getNordaRioResponse

    private val _getDocumentsResponse = MutableLiveData<ApiResponse<*>>()
    val getDocumentsResponse: LiveData<ApiResponse<*>> = _getDocumentsResponse

    private val _sendEmailVerCodeResponse = MutableLiveData<ApiResponse<*>>()
    val sendEmailVerCodeResponse: LiveData<ApiResponse<*>> = _sendEmailVerCodeResponse

    private val _emailVerifiedResponse = MutableLiveData<ApiResponse<*>>()
    val emailVerifiedResponse: LiveData<ApiResponse<*>> = _emailVerifiedResponse

    private val _kycProviderResponse = MutableLiveData<ApiResponse<*>>()
    val kycProviderResponse: LiveData<ApiResponse<*>> = _kycProviderResponse

    internal val _submitSimLevOneResponse = MutableLiveData<ApiResponse<*>>()
    val submitSimLevOneResponse: LiveData<ApiResponse<*>> = _submitSimLevOneResponse

    internal val _submitSimLevTwoResponse = MutableLiveData<ApiResponse<*>>()
    val submitSimLevTwoResponse: LiveData<ApiResponse<*>> = _submitSimLevTwoResponse

    private val _checkAppStatusResponse = MutableLiveData<ApiResponse<*>>()
    val checkAppStatusResponse: LiveData<ApiResponse<*>> = _checkAppStatusResponse

    internal val _uploadFileResponse = MutableLiveData<ApiResponse<*>>()
    val uploadFileResponse: LiveData<ApiResponse<*>> = _uploadFileResponse

    private val _userResponse = MutableLiveData<ApiResponse<*>>()
    val userResponse: LiveData<ApiResponse<*>> = _userResponse

    private val _accountStatsResponse = MutableLiveData<ApiResponse<*>>()
    val accountStatsResponse: LiveData<ApiResponse<*>> = _accountStatsResponse

    /** stats account */
    fun getAccountStats(session: String, token: String) = viewModelScope.launch {
        // collect runs in the launching context, which for viewModelScope is the main dispatcher.
        // Assigning value there is therefore legal, because LiveData's setValue requires the main
        // thread. Each emission replaces the previous one, and observers see every value the flow
        // emits, in order.
        repository.getAccountStats(session, token).collect { _accountStatsResponse.value = it }
    }

    /**
     * Calling a request method again does not cancel an earlier call. Two coroutines can then
     * write the same holder, and whichever emits last wins.
     */
    fun getCountries() = viewModelScope.launch {
        repository.getCountries().collect { _countriesResponse.value = it }
    }

    fun getGeoIp() = viewModelScope.launch {
        // The geo-IP request takes a fixed endpoint built by EndPoint.local instead of a
        // caller-supplied value, so this method has no parameters.
        repository.getGeoIP(EndPoint.local("https://geo.example:443/geoip/countryreq?process=2")).collect { _geoIpResponse.value = it }
    }

    fun isPhoneVerified(session: String, token: String) = viewModelScope.launch {
        repository.checkPhoneVerified(session, token).collect { _phoneVerifiedResponse.value = it }
    }

    /**
     * The code and sid are forwarded unchanged together with the session credentials. Nothing in
     * this class checks that a code was sent first through sendPhoneVerCode.
     */
    fun checkPhoneVerificationCode(session: String, token: String, code: String, sid: String) = viewModelScope.launch{
        repository.checkVerificationCode(session, token, code, sid).collect { _phoneVerificationCodeResponse.value = it }
    }

    /**
     * countryId is a String here and in getValidationRules. In contrast, getKYCProvider and
     * sendEmailVerCode take a Long, so callers must convert as each signature requires.
     */
    fun getOrganizationSettings(countryId: String) = viewModelScope.launch {
        repository.getOrganizationSettings(countryId).collect { _organizationSettingsResponse.value = it }
    }

    fun getValidationRules(countryId: String) = viewModelScope.launch {
        repository.getValidationRules(countryId).collect { _validationRulesResponse.value = it }
    }

    fun getApplicationInfo(email: String, session: String, token: String) = viewModelScope.launch {
        repository.getApplicationInfo(email, session, token).collect { _appInfoResponse.value = it }
    }

    /**
     * The params map is passed through as given, with no copying or validation in this class.
     */
    fun submitApplication(session: String, token: String, params: Map<String, Any>) = viewModelScope.launch {
        repository.submitApplication(session, token, params).collect { _submitAppResponse.value = it }
    }

    fun submit(session: String, token: String, params: Map<String, Any>) = viewModelScope.launch {
        repository.submit(session, token, params).collect { _submitResponse.value = it }
    }

    /**
     * This overload sends params without session or token, and its result lands in the same holder
     * as the authenticated overload.
     */
    fun submit(params: Map<String, Any>) = viewModelScope.launch {
        repository.submit(params).collect { _submitResponse.value = it }
    }

    fun addAccount(session: String, token: String, params: Map<String, Any>) = viewModelScope.launch{
        repository.addAccount(session, token, params).collect { _addAccountResponse.value = it }
    }

    /**
     * Address lookup and the two calls below take only a params map and no session credentials.
     */
    fun addressLookUp(params: Map<String, Any>) = viewModelScope.launch {
        repository.addressLookUp(params).collect { _addressResponse.value = it }
    }

    fun fileUploadConfirmation(params: Map<String, Any>) = viewModelScope.launch {
        repository.fileUploadConfirmation(params).collect { _fileUploadConfirmationResponse.value = it }
    }

    fun incrementalSubmit(params: Map<String, Any>) = viewModelScope.launch {
        repository.incrementalSubmit(params).collect { _incrementalSubmitResponse.value = it }
    }

    fun sendPhoneVerCode(session: String, token: String) = viewModelScope.launch {
        repository.sendVerificationCode(session, token).collect { _sendPhoneVerCodeResponse.value = it }
    }

    /**
     * The email check takes the pin before the email, which is the reverse of the field order used
     * by most other methods here.
     */
    fun checkEmailVerificationCode(pin: String, email: String) = viewModelScope.launch {
        repository.checkEmailVerificationCode(pin, email).collect { _checkEmailVerCodeResponse.value = it }
    }

    /**
     * The numeric applicationId is forwarded along with the session credentials; getDocuments and
     * checkApplicationStatus use the same parameter order.
     */
    fun getNordaRio(applicationId: Int, session: String, token: String) = viewModelScope.launch{
        repository.getNordaRio(applicationId, session, token).collect { _getNordaRioResponse.value = it }
    } 

    fun getDocuments(applicationId: Int, session: String, token: String) = viewModelScope.launch{
        repository.getDocuments(applicationId, session, token).collect { _getDocumentsResponse.value = it }
    }

    fun sendEmailVerCode(
        session: String,
        token: String,
        originCountry: Long,
        accountHolderFirstName: String,
        accountHolderLastName: String,
        preferredLanguage: Int,
        accountHolderEmail: String
    ) = viewModelScope.launch{
        // All seven arguments are forwarded positionally in their declared order. Swapping the two
        // name strings would still compile, so the order must match the repository signature.
        repository.sendEmailVerificationCode(session, token, originCountry, accountHolderFirstName, accountHolderLastName, preferredLanguage, accountHolderEmail)
            .collect { _sendEmailVerCodeResponse.value = it }
    }

    fun isEmailVerified(session: String, token: String, userEmail: String) = viewModelScope.launch {
        repository.isEmailVerified(session, token, userEmail).collect { _emailVerifiedResponse.value = it }
    }

    fun getKYCProvider(countryId: Long) = viewModelScope.launch {
        repository.getKYCProvider(countryId).collect { _kycProviderResponse.value = it }
    }

    /**
     * Level one and level two of the simplified submission write to separate internal holders, so
     * the UI can observe each stage on its own.
     */
    fun submitSimplifiedLevelOne(session: String, token: String, params: Map<String, Any>) = viewModelScope.launch{
        repository.submitSimLevelOne(session, token, params).collect { _submitSimLevOneResponse.value = it }
    }

    fun submitSimplifiedLevelTwo(session: String, token: String, params: Map<String, Any>) = viewModelScope.launch{
        repository.submitSimLevelTwo(session, token, params).collect { _submitSimLevTwoResponse.value = it }
    }

    fun checkApplicationStatus(applicationId: Int, session: String, token: String) = viewModelScope.launch{
        repository.checkAppStatus(applicationId, session, token).collect { _checkAppStatusResponse.value = it }
    }

    /**
     * The file and its type travel as one FileAndTypePair. The resulting response is stored in an
     * internal holder that other module code can also set.
     */
    fun uploadFile(pair: FileAndTypePair) = viewModelScope.launch {
        repository.uploadFile(pair).collect { _uploadFileResponse.value = it }
    }

    fun getUser(session: String, token: String) = viewModelScope.launch{
        repository.getUser(session, token).collect { _userResponse.value = it }
    }

    /**
     * Sets every one of the 26 holders to null, so observers receive null and must handle it as a
     * "no result" state. Because this uses setValue, it must be called on the main thread.
     * Coroutines that are already running keep collecting, so a later emission can overwrite a
     * null set here.
     */
    fun reset(){
        _accountStatsResponse.value = null
        _userResponse.value = null
        _countriesResponse.value = null
        _geoIpResponse.value = null
        _phoneVerifiedResponse.value = null
        _phoneVerificationCodeResponse.value = null
        _organizationSettingsResponse.value = null
        _validationRulesResponse.value = null
        _appInfoResponse.value = null
        _submitAppResponse.value = null
        _submitResponse.value = null
        _addressResponse.value = null
        _fileUploadConfirmationResponse.value = null
        _incrementalSubmitResponse.value = null
        _sendPhoneVerCodeResponse.value = null
        _checkEmailVerCodeResponse.value = null
        _getNordaRioResponse.value = null
        _getDocumentsResponse.value = null
        _sendEmailVerCodeResponse.value = null
        _emailVerifiedResponse.value = null
        _kycProviderResponse.value = null
        _submitSimLevOneResponse.value = null
        _submitSimLevTwoResponse.value = null
        _checkAppStatusResponse.value = null
        _uploadFileResponse.value = null
        _addAccountResponse.value = null
        // Runs only after every holder has been nulled, so observers have already received the
        // cleared state by the time it executes.
        onCleared()
    }
}
