/*
 * Drives the JPKI reading tutorial's next-button action. A click starts the submission for the
 * current process, fetches the data to be signed, stores it in a copy of shootingData, and then
 * emits one navigation event chosen from the shooting state. Progress is set true for the whole
 * call, and any failure is published as a one-shot error event.
 */
package io.nordario.app.verification.tutorial.jpki.itrust

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.nordario.app.domain.model.document.shooting.ItrustJpkiShootingData
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.domain.usecase.nfc.SubmitNordarioJpkiUseCase
import io.nordario.app.library.common.livedata.Event
import kotlinx.coroutines.launch

class TutorialItrustJpkiReadingViewModel(
    private val submitNordarioJpkiUseCase: SubmitNordarioJpkiUseCase,
    private val processManagementUseCase: ProcessManagementUseCase,
) : ViewModel() {
    /**
     * Set by the fragment from navigation arguments; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var shootingData: ItrustJpkiShootingData

    private val mutableProgress = MutableLiveData<Boolean>()
    val progress: LiveData<Boolean>
        get() = mutableProgress

    private val mutableError = MutableLiveData<Event<Throwable>>()
    val error: LiveData<Event<Throwable>>
        get() = mutableError

    internal val mutableNavigation = MutableLiveData<Event<JpkiStep>>()
    val navigation: LiveData<Event<JpkiStep>>
        get() = mutableNavigation

    fun onNextButtonClicked() {
        viewModelScope.launch {
            try {
                mutableProgress.value = true
                // start must complete before fetchTbsRawData; both use the current process id.
                submitNordarioJpkiUseCase.start(resolveProcessId())
                val tbsRawData = submitNordarioJpkiUseCase.fetchTbsRawData(resolveProcessId())
                // Replacing the whole object keeps earlier references unchanged; navigate then
                // reads the updated copy.
                shootingData = shootingData.copy(tbsRawData = tbsRawData)
                navigate()
            } catch (t: Throwable) {
                mutableError.value = Event(t)
            } finally {
                // Runs on success and failure alike, so the progress indicator is always cleared.
                mutableProgress.value = false
            }
        }
    }

    private fun navigate() {
        val currentState = shootingData.state
        when (currentState) {
            ItrustJpkiShootingData.State.READ_MY_NUMBER -> {
                mutableNavigation.value = Event(JpkiIdleStep)
            }

            ItrustJpkiShootingData.State.SIGN_AND_GET_BASIC_INFO -> {
                // A fetched value moves straight to text confirmation; a null tbsRawData or null
                // value asks for the signer PIN first.
                if (shootingData.tbsRawData?.value != null) {
                    mutableNavigation.value = Event(SigningTextConfirm(shootingData))
                } else {
                    mutableNavigation.value = Event(InputSignerPin(shootingData))
                }
            }

            // Throws IllegalStateException, which the caller's catch publishes as an error event.
            ItrustJpkiShootingData.State.FINISHED -> error("ここにはこないはず")
        }
    }

    private fun resolveProcessId(): String {
        // Throws IllegalStateException with this message when there is no current process or its
        // id is null.
        return checkNotNull(processManagementUseCase.currentProcess()?.id) { "プロセスIDを取得することができませんでした。" }
    }
}
