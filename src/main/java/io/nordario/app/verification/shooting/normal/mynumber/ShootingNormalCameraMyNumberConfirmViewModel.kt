/*
 * Backs the confirm step for shooting data. The confirm button first registers again the hashes of
 * files whose earlier registration failed, then completes submission through the fallback use
 * case, and posts success or the thrown error to result. idDocumentShootingNormalData must be set
 * before the button is used, and cardData reads it without throwing. In this class loading is only
 * ever set back to false, on failure.
 */
package io.nordario.app.verification.shooting.normal.mynumber

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.nordario.app.domain.model.AppError
import io.nordario.app.domain.model.AppErrorDetail
import io.nordario.app.domain.model.ShootingImage
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingNormalData
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.domain.usecase.RegisterDataHashUseCase
import io.nordario.app.domain.usecase.ShootingDataTempUseCase
import io.nordario.app.domain.usecase.ShootingFallbackUseCase
import io.nordario.app.domain.usecase.ShootingImageUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class ShootingNormalCameraMyNumberConfirmViewModel(
    app: Application,
    internal val processManagementUseCase: ProcessManagementUseCase,
    private val registerDataHashUseCase: RegisterDataHashUseCase,
    private val shootingFallbackUseCase: ShootingFallbackUseCase<ShootingImage>,
    internal val shootingDataTempUseCase: ShootingDataTempUseCase,
    internal val shootingImageUseCase: ShootingImageUseCase,
) : AndroidViewModel(app) {

    /**
     * registerDataHash reads this directly, so if it is unset the access throws and the catch
     * below turns that into a failure result.
     */
    lateinit var idDocumentShootingNormalData: IdDocumentShootingNormalData

    /** The shooting data being confirmed, or null before the screen has set it. */
    fun cardData(): IdDocumentShootingNormalData? =
        if (::idDocumentShootingNormalData.isInitialized) idDocumentShootingNormalData else null

    internal val mutableLoading = MutableLiveData(false)

    val loading: LiveData<Boolean> = mutableLoading

    private val mutableResult = MutableLiveData<Result<Unit>>()

    val result: LiveData<Result<Unit>> = mutableResult

    fun onClickConfirmButton(processId: String, images: ShootingImage) {
        viewModelScope.launch {
            try {
                // Runs to completion before submitting, so a failed hash registration skips
                // completeSubmitting.
                registerDataHash()

                shootingFallbackUseCase.completeSubmitting(processId, images)
                mutableResult.postValue(Result.success(Unit))
            } catch (e: Throwable) {
                mutableResult.postValue(Result.failure(e))
                // Only the failure path resets loading; success leaves it as it was.
                mutableLoading.postValue(false)
            }
        }
    }

    // Registers, in parallel, the hash of every file whose earlier registration failed
    private suspend fun registerDataHash(): List<Unit> = coroutineScope {
        // A missing submission id aborts before any hash is registered.
        val submissionId = processManagementUseCase.submissionId
            ?: throw AppError.IllegalState(
                AppErrorDetail("can not get submissionId")
            )

        // Null entries are skipped, so two failed files and one null give two parallel calls; if
        // any call throws, coroutineScope cancels the rest and rethrows.
        idDocumentShootingNormalData.hashRegistrationError.values
            .filterNotNull()
            .map { file ->
                async {
                    registerDataHashUseCase.execute(submissionId, file)
                }
            }
            .awaitAll()
    }
}
