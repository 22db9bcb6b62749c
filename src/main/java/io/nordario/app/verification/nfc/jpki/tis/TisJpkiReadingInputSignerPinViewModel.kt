/*
 * Holds the state of the signer PIN step: one pinErrorState drives the error banner's visibility,
 * message, subtitle and header type through map. It also runs the two server calls for the current
 * process, fetching a challenge and submitting the signature. Both calls take the process id from
 * processManagementUseCase and fail when there is none. Results go to observers as Event-wrapped
 * Result LiveData, and loading is cleared in finally however the call ends.
 */
package io.nordario.app.verification.nfc.jpki.tis

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.nordario.app.domain.model.document.shooting.TisJpkiShootingData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import io.nordario.app.domain.model.Challenge
import io.nordario.app.domain.model.SignatureBase64Pair
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.domain.usecase.nfc.SubmitNordarioTisJpkiUseCase
import io.nordario.app.library.common.livedata.Event
import io.nordario.app.library.common.presentation.view.MessageHeaderView
import io.nordario.app.verification.R
import kotlinx.coroutines.launch

internal class TisJpkiReadingInputSignerPinViewModel(
    app: Application,
    private val processManagementUseCase: ProcessManagementUseCase,
    private val submitNordarioTisJpkiUseCase: SubmitNordarioTisJpkiUseCase
) : AndroidViewModel(app) {

    /** The signing data of this step; set by the screen from its arguments. */
    var shootingData: TisJpkiShootingData? = null

    /**
     * Null means no PIN error; any non-null state shows the error UI, even one whose errorCode is
     * null.
     */
    val pinErrorState = MutableLiveData<PinErrorState?>(null)

    val errorVisibility = pinErrorState.map { state ->
        when (state) {
            null -> View.GONE
            else -> View.VISIBLE
        }
    }

    val errorMessage = pinErrorState.map { state ->
        val code = state?.errorCode ?: 0
        app.getString(R.string.nordario__commonNfcPIN_contentDescription)
            .format(code)
    }

    val subTitle = pinErrorState.map { state ->
        if (state == null) {
            app.getString(R.string.nordario__nfcMNTisPassword_subTitle)
        } else {
            app.getString(R.string.nordario__nfcMNPasswordError_subTitle)
        }
    }

    /**
     * The header type goes out as the enum's toString text, the same form the confirm screen
     * passes to setType.
     */
    val headerType = pinErrorState.map { state ->
        (if (state == null) MessageHeaderView.Type.Grey else MessageHeaderView.Type.Error).toString()
    }
    /**
     * Read-only alias of headerType; both names give the same LiveData.
     */
    val headerTypeName: LiveData<String> get() = headerType

    private val _challengeResult = MutableLiveData<Event<Result<Challenge>>>()
    val challengeResult: LiveData<Event<Result<Challenge>>> = _challengeResult

    private val _submitResult = MutableLiveData<Event<Result<Unit>>>()
    val submitResult: LiveData<Event<Result<Unit>>> = _submitResult

    private val _loading = MutableLiveData<Boolean>()
    /** Progress shown while the challenge is fetched or the signature submitted; the screen also sets it. */
    val loading: MutableLiveData<Boolean> = _loading
    /**
     * These getters return the same objects as loading, challengeResult and submitResult, only
     * typed read-only.
     */
    val loadingData: LiveData<Boolean> get() = _loading
    val challengeResultData: LiveData<Event<Result<Challenge>>> get() = challengeResult
    val submitResultData: LiveData<Event<Result<Unit>>> get() = submitResult

    fun postErrorCode(errorCode: Int?) {
        // postValue lets a caller off the main thread report the error; the derived LiveData
        // update once the main thread applies the value.
        pinErrorState.postValue(PinErrorState(errorCode))
    }

    fun fetchChallenge() {
        viewModelScope.launch {
            try {
                // A missing process id throws IllegalStateException from error(), which the catch
                // below turns into a failure result.
                val data = submitNordarioTisJpkiUseCase.challenge(
                    processManagementUseCase.currentProcess()?.id ?: error("プロセスIDを取得することができませんでした。")
                )
                // Loading is cleared before the challenge is delivered to observers.
                _loading.value = false
                _challengeResult.value = Event(kotlin.Result.success(data))
            } catch (cause: Throwable) {
                // Every exception, including the missing process id, reaches observers as a failed
                // Result instead of propagating.
                _challengeResult.value = Event(kotlin.Result.failure(cause))
            } finally {
                _loading.value = false
            }
        }
    }

    fun submit(signatureBase64Pair: SignatureBase64Pair) {
        viewModelScope.launch {
            try {
                val x509Certificate = signatureBase64Pair.certificate
                // The certificate is checked before loading is raised, so a certificate that fails
                // the check gives a failure result without showing progress.
                x509Certificate.checkValidity()
                _loading.value = true
                val last = processManagementUseCase.currentProcess()
                // Completion sends the process id together with the signature pair; if it throws,
                // only the failure result is posted.
                submitNordarioTisJpkiUseCase.completion(
                    last?.id ?: error("プロセスIDを取得することができませんでした。"),
                    signatureBase64Pair
                )
                _submitResult.value = Event(kotlin.Result.success(Unit))
            } catch (cause: Throwable) {
                _submitResult.value = Event(kotlin.Result.failure(cause))
            } finally {
                // Runs on success and failure alike, so progress never stays on after a submit
                // attempt.
                _loading.value = false
            }
        }
    }

}

/** A wrong signer PIN; errorCode is the tries left the card reported (null when unknown). */
data class PinErrorState(val errorCode: Int?)
