/*
 * Drives the tutorial's reading step. On the next button it starts a transaction for the current
 * process, fetches raw data through the submit use case into shootingData, and publishes one
 * navigation event. Loading, error and navigation are LiveData; error and navigation are wrapped
 * in Event.
 */
package io.nordario.app.verification.tutorial.jpki.tis

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.nordario.app.domain.model.document.shooting.TisJpkiShootingData
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.domain.usecase.nfc.SubmitNordarioTisJpkiUseCase
import io.nordario.app.library.common.livedata.Event
import kotlinx.coroutines.launch

class TutorialTisJpkiReadingViewModel(
    private val submitNordarioTisJpkiUseCase: SubmitNordarioTisJpkiUseCase,
    private val processManagementUseCase: ProcessManagementUseCase,
) : ViewModel() {

    /**
     * Must be assigned before onNextButtonClicked runs. Otherwise the access throws, and the catch
     * turns that into an error event.
     */
    lateinit var shootingData: TisJpkiShootingData

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading
    private val _error = MutableLiveData<Event<Throwable>>()
    val error: LiveData<Event<Throwable>> = _error
    private val _navigation = MutableLiveData<Event<NavigationEventNames>>()
    val navigation: LiveData<Event<NavigationEventNames>> = _navigation

    @Suppress("DuplicatedCode")
    private suspend fun fetchTbsRawData() {
        // プロセスIDを取得
        val processOid = processManagementUseCase.currentProcess()?.id
            ?: throw IllegalStateException("プロセスIDを取得することができませんでした。")

        // トランザクションを確立
        submitNordarioTisJpkiUseCase.start(processOid)
        // The process id is read again after start, so the fetch uses whatever process is current
        // once the transaction exists.
        val processId = processManagementUseCase.currentProcess()?.id
            ?: throw IllegalStateException("プロセスIDを取得することができませんでした。")

        // 署名対象データをFetch
        shootingData = shootingData.copy(submitNordarioTisJpkiUseCase.fetchTbsRawData(processId))
    }

    fun onNextButtonClicked() {
        viewModelScope.launch {
            try {
                _loading.value = true
                fetchTbsRawData()

                // A non-null tbsRawData value leads to text confirmation. A null holder or a null
                // value goes straight to PIN entry.
                val navigationEvent = if (shootingData.tbsRawData?.value != null) {
                    SigningTextConfirmEvent(shootingData)
                } else {
                    InputSignerPinEvent(shootingData)
                }

                _navigation.value = Event(navigationEvent)
            } catch (t: Throwable) {
                _error.value = Event(t)
            } finally {
                _loading.value = false
            }
        }
    }
}
