/*
 * Holds the state behind the live-account onboarding screens. Each request method launches a
 * coroutine in viewModelScope, collects the repository's flow and writes every emitted ApiResponse
 * into its own private MutableLiveData, which the screen observes through a read-only LiveData
 * twin. The caller passes session and token strings on each call instead of this class storing
 * them. Two holders carry local state instead of network results: the onboarding step answers,
 * rebuilt by updateSteps, and the latest key/value change sent through updateParameters. LiveData
 * keeps its last value, so the reset methods set results to null and a re-attached observer does
 * not act on an old response.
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

/**
 * Built by injection with the repository as its only dependency. As a ViewModel, its results
 * outlive the screen across configuration changes, so observers that re-subscribe get the last
 * value of each holder again.
 */
class LiveAccountActViewModel
@Inject constructor(private val repository: LiveAccountRepository): ViewModel() {

    // Every result holder is typed ApiResponse<Any>?, so the observer decides how to read the
    // payload, and null means either not yet requested or cleared by a reset method.
    private val _appInfoResponse = MutableLiveData<ApiResponse<Any>?>()
    val appInfoResponse: LiveData<ApiResponse<Any>?> = _appInfoResponse

    private val _countriesResponse = MutableLiveData<ApiResponse<Any>?>()
    val countriesResponse: LiveData<ApiResponse<Any>?> = _countriesResponse

    private val _emailVerifiedResponse = MutableLiveData<ApiResponse<Any>?>()
    val emailVerifiedResponse: LiveData<ApiResponse<Any>?> = _emailVerifiedResponse

    private val _phoneVerifiedResponse = MutableLiveData<ApiResponse<Any>?>()
    val phoneVerifiedResponse: LiveData<ApiResponse<Any>?> = _phoneVerifiedResponse

    private val _organizationSettingsResponse = MutableLiveData<ApiResponse<Any>?>()
    val organizationSettingsResponse: LiveData<ApiResponse<Any>?> = _organizationSettingsResponse

    private val _validationRulesResponse = MutableLiveData<ApiResponse<Any>?>()
    val validationRulesResponse: LiveData<ApiResponse<Any>?> = _validationRulesResponse

    private val _userResponse = MutableLiveData<ApiResponse<Any>?>()
    val userResponse: LiveData<ApiResponse<Any>?> = _userResponse

    private val _geoIpResponse = MutableLiveData<ApiResponse<Any>?>()
    val geoIpResponse: LiveData<ApiResponse<Any>?> = _geoIpResponse

    private val _submitAppResponse = MutableLiveData<ApiResponse<Any>?>()
    val submitAppResponse: LiveData<ApiResponse<Any>?> = _submitAppResponse

    private val _submitResponse = MutableLiveData<ApiResponse<Any>?>()
    val submitResponse: LiveData<ApiResponse<Any>?> = _submitResponse

    // Answers keyed by question number. The value is null until the first updateSteps call, which
    // treats null as an empty list.
    private var _onboardingSteps: MutableLiveData<List<StepsResponse>?> = MutableLiveData()
    val onboardingSteps: LiveData<List<StepsResponse>?> get() {
        return _onboardingSteps
    }

    private val _accountStatsResponse = MutableLiveData<ApiResponse<Any>?>()
    val accountStatsResponse: LiveData<ApiResponse<Any>?> = _accountStatsResponse

    private val _addAccountResponse = MutableLiveData<ApiResponse<Any>?>()
    val addAccountResponse: LiveData<ApiResponse<Any>?> = _addAccountResponse

    // Holds only the most recent ParameterModel, so an observer that is inactive during several
    // updateParameters calls sees just the last one when it becomes active again.
    private var _parametersUpdate: MutableLiveData<ParameterModel> = MutableLiveData()
    val parametersUpdate: LiveData<ParameterModel> get() {
        return _parametersUpdate
    }

    private val _submitSimLevOneResponse = MutableLiveData<ApiResponse<Any>?>()
    val submitSimLevOneResponse: LiveData<ApiResponse<Any>?> = _submitSimLevOneResponse

    private val _checkEmailVerCodeResponse = MutableLiveData<ApiResponse<Any>?>()
    val checkEmailVerCodeResponse: LiveData<ApiResponse<Any>?> = _checkEmailVerCodeResponse

    private val _phoneVerificationCodeResponse = MutableLiveData<ApiResponse<Any>?>()
    val phoneVerificationCodeResponse: LiveData<ApiResponse<Any>?> = _phoneVerificationCodeResponse

    private val _kycProviderResponse = MutableLiveData<ApiResponse<Any>?>()
    val kycProviderResponse: LiveData<ApiResponse<Any>?> = _kycProviderResponse

    private val _checkAppStatusResponse = MutableLiveData<ApiResponse<Any>?>()
    val checkAppStatusResponse: LiveData<ApiResponse<Any>?> = _checkAppStatusResponse

    private val _getNordaRioResponse = MutableLiveData<ApiResponse<Any>?>()
    val getNordaRioResponse: LiveData<ApiResponse<Any>?> = _getNordaRioResponse

    private val _getDocumentsResponse = MutableLiveData<ApiResponse<Any>?>()
    val getDocumentsResponse: LiveData<ApiResponse<Any>?> = _getDocumentsResponse

    private val _sendPhoneVerCodeResponse = MutableLiveData<ApiResponse<Any>?>()
    val sendPhoneVerCodeResponse: LiveData<ApiResponse<Any>?> = _sendPhoneVerCodeResponse

    private val _sendEmailVerCodeResponse = MutableLiveData<ApiResponse<Any>?>()
    val sendEmailVerCodeResponse: LiveData<ApiResponse<Any>?> = _sendEmailVerCodeResponse

    private val _submitSimLevTwoResponse = MutableLiveData<ApiResponse<Any>?>()
    val submitSimLevTwoResponse: LiveData<ApiResponse<Any>?> = _submitSimLevTwoResponse

    private val _tokenResponse = MutableLiveData<ApiResponse<Any>?>()
    val tokenResponse: LiveData<ApiResponse<Any>?> = _tokenResponse

    // Returns the launched Job. A repeat call starts a second collector next to the first, both
    // write into the same LiveData, and whichever emission arrives last is what observers keep.
    // The other request methods below work the same way.
    fun getToken(session: String, token: String) = viewModelScope.launch {
        repository.getToken(session, token).collect { _tokenResponse.value = it }
    }

    // The params map goes to the repository unchanged, and the result lands in its own holder,
    // separate from level one.
    fun submitSimplifiedLevelTwo(session: String, token: String, params: Map<String, Any>) = viewModelScope.launch {
        repository.submitSimLevelTwo(session, token, params).collect { _submitSimLevTwoResponse.value = it }
    }

    // Forwards all seven arguments in order. Its result is cleared by both reset and
    // resetEmailPin.
    fun sendEmailVerCode(
        session: String,
        token: String,
        originCountry: Long,
        accountHolderFirstName: String,
        accountHolderLastName: String,
        preferredLanguage: Int,
        accountHolderEmail: String
    ) = viewModelScope.launch {
        repository.sendEmailVerificationCode(session, token, originCountry, accountHolderFirstName, accountHolderLastName, preferredLanguage, accountHolderEmail).collect {
            _sendEmailVerCodeResponse.value = it
        }
    }
    // Pairs with checkPhoneVerificationCode. Both results are cleared only by resetPhonePin, not
    // by reset.
    fun sendPhoneVerCode(
        session: String,
        token: String,
    ) = viewModelScope.launch {
        repository.sendVerificationCode(session, token).collect {
            _sendPhoneVerCodeResponse.value = it
        }
    }
    fun getDocuments(applicationId: Int, session: String, token: String) = viewModelScope.launch {
        repository.getDocuments(applicationId, session, token).collect { _getDocumentsResponse.value = it }
    }
    fun getNordaRio(applicationId: Int, session: String, token: String) = viewModelScope.launch {
        repository.getNordaRio(applicationId, session, token).collect { _getNordaRioResponse.value = it }
    }
    fun checkApplicationStatus(applicationId: Int, session: String, token: String) = viewModelScope.launch {
        repository.checkAppStatus(applicationId, session, token).collect { _checkAppStatusResponse.value = it }
    }
    // Needs no session or token, only a country id as a Long. By contrast, getOrganizationSettings
    // and getValidationRules take the country id as a String.
    fun getKYCProvider(countryId: Long) = viewModelScope.launch {
        repository.getKYCProvider(countryId).collect { _kycProviderResponse.value = it }
    }
    fun checkPhoneVerificationCode(session: String, token: String, code: String, sid: String) = viewModelScope.launch {
        repository.checkVerificationCode(session, token, code, sid).collect { _phoneVerificationCodeResponse.value = it }
    }
    // Checked by pin and email alone, without session or token, and cleared by reset and
    // resetEmailPin.
    fun checkEmailVerificationCode(pin: String, email: String) = viewModelScope.launch {
        repository.checkEmailVerificationCode(pin, email).collect { _checkEmailVerCodeResponse.value = it }
    }
    fun submitSimplifiedLevelOne(session: String, token: String, params: Map<String, Any>) = viewModelScope.launch {
        repository.submitSimLevelOne(session, token, params).collect { _submitSimLevOneResponse.value = it }
    }
    fun addAccount(session: String, token: String, params: Map<String, Any>) = viewModelScope.launch {
        repository.addAccount(session, token, params).collect { _addAccountResponse.value = it }
    }
    fun getAccountStats(session: String, token: String) = viewModelScope.launch {
        repository.getAccountStats(session, token).collect { _accountStatsResponse.value = it }
    }
    // The coroutine only runs the assignment on the main dispatcher. No repository call is made,
    // so this emits exactly one value per call.
    fun updateParameters(key: String, value: Any) = viewModelScope.launch {
        _parametersUpdate.value = ParameterModel(key, value)
    }
    // Upserts one answer. For example, starting from [(1,2)], updateSteps(1,3) gives [(1,3)], and
    // a following updateSteps(4,0) gives [(1,3),(4,0)]. A duplicate question never adds a second
    // entry.
    fun updateSteps(question: Int, answer: Int) = viewModelScope.launch {
        // Copies the current list, or an empty one when the value is null, so the result can be
        // posted as a new list.
        val steps: MutableList<StepsResponse> = _onboardingSteps.value.orEmpty().toMutableList()
        val step = steps.indexOfFirst { it.question == question }
        if(step != -1) {
            // The matching StepsResponse is changed in place, so that same object also sits inside
            // the list posted earlier.
            steps[step].answer = answer
        } else {
            steps.add(StepsResponse(question, answer))
        }
        // Assigning the value is what notifies observers. Changing an entry's answer alone would
        // not trigger them.
        _onboardingSteps.value = steps
    }
    // Takes only the params map, with no session or token. Its result is one of those cleared by
    // reset.
    fun submit(params: Map<String, Any>) = viewModelScope.launch {
        repository.submit(params).collect { _submitResponse.value = it }
    }
    fun getCountries() = viewModelScope.launch {
        repository.getCountries().collect { _countriesResponse.value = it }
    }
    fun getApplicationInfo(email: String, session: String, token: String) = viewModelScope.launch {
        repository.getApplicationInfo(email, session, token).collect { _appInfoResponse.value = it }
    }
    fun isEmailVerified(session: String, token: String, userEmail: String) = viewModelScope.launch {
        repository.isEmailVerified(session, token, userEmail).collect { _emailVerifiedResponse.value = it }
    }
    fun checkPhoneVerified(session: String, token: String) = viewModelScope.launch {
        repository.checkPhoneVerified(session, token).collect { _phoneVerifiedResponse.value = it }
    }
    fun getOrganizationSettings(countryId: String) = viewModelScope.launch {
        repository.getOrganizationSettings(countryId).collect { _organizationSettingsResponse.value = it }
    }
    fun getValidationRules(countryId: String) = viewModelScope.launch {
        repository.getValidationRules(countryId).collect { _validationRulesResponse.value = it }
    }
    fun getUser(session: String, token: String) = viewModelScope.launch {
        repository.getUser(session, token).collect { _userResponse.value = it }
    }
    // The lookup address is fixed here instead of coming from the caller, and the result goes into
    // geoIpResponse like the other requests.
    fun getGeoIp() = viewModelScope.launch {
        repository.getGeoIP("https://geo.example:443/geoip/countryreq?process=2").collect { _geoIpResponse.value = it }
    }
    fun submitApplication(session: String, token: String, params: Map<String, Any>) = viewModelScope.launch {
        repository.submitApplication(session, token, params).collect { _submitAppResponse.value = it }
    }

    // Clears the submission and email-code results. Phone-code results and fetched data such as
    // countries, the user or account stats keep their last values.
    fun reset() {
        onCleared()
        _submitResponse.value = null
        _submitAppResponse.value = null
        _sendEmailVerCodeResponse.value = null
        _checkEmailVerCodeResponse.value = null
    }

    // Clears just the email-code pair, so the email verification step can start over without
    // touching submission results.
    fun resetEmailPin() {
        _sendEmailVerCodeResponse.value = null
        _checkEmailVerCodeResponse.value = null
    }
    // Clears just the phone-code pair, the only method that resets these two holders.
    fun resetPhonePin() {
        _sendPhoneVerCodeResponse.value = null
        _phoneVerificationCodeResponse.value = null
    }
}
