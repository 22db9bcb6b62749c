/*
 * Holds the shooting data for the help item, runs cancellation of the current submission and tells
 * its state to observers through two LiveData streams. cancelSubmission sets progress to true,
 * then a coroutine clears the process and posts a success or failure result, and progress always
 * returns to false. isShootingDestination marks the destinations where the help item is shown.
 */
package io.nordario.app.verification.common.menu

import androidx.annotation.IdRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.nordario.app.domain.model.document.ShootingData
import io.nordario.app.domain.usecase.IdentificationSubmissionsUseCase
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.verification.R

import kotlinx.coroutines.launch

class NordarioMenuProviderViewModel(
    private val processManagementUseCase: ProcessManagementUseCase,
    private val identificationSubmissionsUseCase: IdentificationSubmissionsUseCase,
) : ViewModel() {

    /**
     * The menu provider reads this when help is pressed, and while it is null the help item does
     * nothing.
     */
    var currentShootingData: ShootingData? = null

    private val progressState = MutableLiveData(false)
    val progress: LiveData<Boolean> get() = progressState

    private val result = MutableLiveData<Result<Boolean>>()
    val submissionResult: LiveData<Result<Boolean>> get() = result

    fun cancelSubmission() {
        // This is set synchronously, so it must run on the main thread, while the later updates
        // are posted from the coroutine.
        progressState.value = true
        viewModelScope.launch {
            try {
                // With no submissionId, the remote cancel is skipped, but clear still runs and
                // success is still posted.
                processManagementUseCase.submissionId?.let { identificationSubmissionsUseCase.cancel(it) }
                processManagementUseCase.clear()
                result.postValue(Result.success(true))
            } catch (e: Throwable) {
                result.postValue(Result.failure(e))
            } finally {
                progressState.postValue(false)
            }
        }
    }

    /**
     * A null id or any id not listed gives false.
     */
    fun isShootingDestination(@IdRes destinationId: Int?): Boolean {
        return when (destinationId) {
            R.id.shootingNormalCameraFrontBackFragment,
            R.id.shootingNormalCameraSelfieFragment,
            R.id.shootingNormalCameraSelfieSmilingFragment,
            R.id.shootingNormalCameraPassportFragment,
            R.id.shootingNormalCameraMyNumberFragment,
            R.id.shootingNormalHelpDialogFragment,
            R.id.shootingFallBackCameraFragment,
            R.id.shootingFallbackHelpDialogFragment -> true

            else -> false
        }
    }
}
