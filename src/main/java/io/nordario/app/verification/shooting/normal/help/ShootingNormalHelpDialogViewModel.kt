/*
 * Holds the help dialog's shooting data and cancels the current submission, publishing progress
 * and the outcome as LiveData.
 */
package io.nordario.app.verification.shooting.normal.help

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.nordario.app.domain.model.document.ShootingData
import io.nordario.app.domain.usecase.IdentificationSubmissionsUseCase
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import kotlinx.coroutines.launch

internal class ShootingNormalHelpDialogViewModel(
  val processManagementUseCase: ProcessManagementUseCase,
  private val identificationSubmissionsUseCase: IdentificationSubmissionsUseCase
) : ViewModel() {
    var shootingData: ShootingData? = null

    val loading: LiveData<Boolean>
        get() = loadingSource
    private val loadingSource = MutableLiveData<Boolean>(false)

    private val cancelResultSource = MutableLiveData<Result<Boolean>>()
    val cancelResult: LiveData<Result<Boolean>>
        get() = cancelResultSource

    fun cancelSubmission() {
        viewModelScope.launch {
            try {
                // This is set directly because the coroutine starts on the main thread, so the
                // spinner shows before the cancel call suspends; later updates are posted.
                loadingSource.value = true

                identificationSubmissionsUseCase.cancel(
                    processManagementUseCase.submissionId ?: throw IllegalStateException()
                )

                loadingSource.postValue(false)
                cancelResultSource.postValue(Result.success(true))
            } catch (t: Throwable) {
                loadingSource.postValue(false)
                cancelResultSource.postValue(Result.failure(t))
            }
        }
    }
}
