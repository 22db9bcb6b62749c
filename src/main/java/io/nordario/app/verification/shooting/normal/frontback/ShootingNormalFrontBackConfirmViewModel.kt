/*
 * Drives the front/back confirmation screen and lists the captured images to show. On submit it
 * takes the first of three paths that applies. A passport with a further step advances and goes
 * back to shooting. A residence-card IC chip process goes to chip reading. Otherwise the data
 * hashes are registered and the front, thickness, back and video data are uploaded. Results reach
 * the UI through the exposed LiveData.
 */
package io.nordario.app.verification.shooting.normal.frontback

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingNormalData
import io.nordario.app.domain.model.document.shooting.ResidenceCardIcChipReadingShootingData
import io.nordario.app.domain.model.document.type.normal.PassportReaderDataNormal
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.domain.usecase.RegisterDataHashUseCase
import io.nordario.app.domain.usecase.ShootingImageUseCase
import io.nordario.app.domain.usecase.normal.IdDocumentShootingUseCase
import io.nordario.app.library.common.livedata.Event
import io.nordario.app.library.common.timber.Timber
import io.nordario.app.verification.R
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class ShootingNormalFrontBackConfirmViewModel(
    app: Application,
    internal val processManagementUseCase: ProcessManagementUseCase,
    private val registerDataHashUseCase: RegisterDataHashUseCase,
    private val idDocumentShootingUseCase: IdDocumentShootingUseCase,
    private val shootingImageUseCase: ShootingImageUseCase
) : AndroidViewModel(app) {

    /**
     * Must be assigned before submit or confirmImageList runs, or reading it throws
     * UninitializedPropertyAccessException; its type and contents choose the submit path.
     */
    lateinit var idDocumentShootingNormalData: IdDocumentShootingNormalData

    /**
     * Set to true before the upload starts and reset only on failure, so after a successful submit
     * it stays true.
     */
    internal val _submitting = MutableLiveData(false)
    val submitting: LiveData<Boolean> = _submitting

    private val _submitResult = MutableLiveData<Result<Unit>>()
    val submitResult: LiveData<Result<Unit>> = _submitResult

    /**
     * Typed Any because the posted directions have different types; observers must check which one
     * arrives.
     */
    private val _navigation = MutableLiveData<Event<Any>>()
    val navigation: LiveData<Event<Any>> = _navigation

    /**
     * Holds a string resource id, not text, starting as the submit label.
     */
    internal val _buttonText = MutableLiveData(R.string.nordario__common_button_submit)
    val buttonText: LiveData<Int> = _buttonText

    /**
     * The two early-return branches post navigation without touching submitting; only the upload
     * path sets it.
     */
    fun submit() {

        // Advancing with moveNext before posting means the direction carries the data already
        // moved to its next step.
        if (idDocumentShootingNormalData is PassportReaderDataNormal &&
                idDocumentShootingNormalData.next(processManagementUseCase) != null) {
            idDocumentShootingNormalData.moveNext(processManagementUseCase)

            _navigation.postValue(
                Event(ShootingPhotoDirection(idDocumentShootingNormalData)))
            return
        }

        processManagementUseCase.currentProcess()?.let {
            if (it.type == VerificationSubmission.Process.ProcessType.NORDARIO_RESIDENCE_CARD_IC_CHIP_READING) {
                _navigation.postValue(
                        Event(ResidenceCardIcChipReadingDirection(
                                ResidenceCardIcChipReadingShootingData(
                                        cardData = idDocumentShootingNormalData
                                )
                        )))
                return
            }
        }

        val process = processManagementUseCase.currentProcess()
                ?: return
        // Computed before launching, so the upload uses the detected data as it was when submit
        // was called.
        val detectedData = idDocumentShootingNormalData.detectedDataForApi(processManagementUseCase)

        // Assigned with value rather than postValue, so submit must be called on the main thread.
        _submitting.value = true

        viewModelScope.launch {
            runCatching {

                // coroutineScope waits for every parallel registration; if one throws, the rest
                // are cancelled and the error reaches runCatching.
                coroutineScope {
                    idDocumentShootingNormalData.hashRegistrationError.values
                            .filterNotNull()
                            .map {
                                async {
                                    // A null submissionId throws IllegalStateException, which
                                    // runCatching turns into a failure result.
                                    registerDataHashUseCase.execute(processManagementUseCase.submissionId
                                            ?: throw IllegalStateException(), it)
                                }
                            }
                            .awaitAll()
                }

                // The video hash is registered only when a video exists, after the other hashes
                // and before the upload.
                detectedData.video?.run {
                    registerDataHashUseCase.execute(processManagementUseCase.submissionId
                            ?: throw IllegalStateException(), this)
                }
                // Reached only when every hash registration succeeded.
                idDocumentShootingUseCase.submitFrontThicknessBackVideo(process,
                        detectedData.toIdDocumentDetectedData(process.id, idDocumentShootingNormalData.type))

                _submitResult.postValue(Result.success(Unit))
                _navigation.postValue(Event(ShootingActionRetry))
            }.onFailure {
                // Resetting submitting lets the user submit again, while the failure goes to
                // submitResult observers.
                Timber.e(it)
                _submitting.postValue(false)
                _submitResult.postValue(Result.failure(it))
            }
        }
    }

    /**
     * Loads bitmaps one at a time in imageMap order. For an IndividualNumberCard with FRONT, BACK
     * and SIDE entries, FRONT and SIDE remain. For another type with thickness not required, FRONT
     * and BACK remain.
     */
    suspend fun confirmImageList() = idDocumentShootingNormalData.detectedData.imageMap.filter {
        // For this type BACK is dropped whatever the thickness setting is.
        if (idDocumentShootingNormalData.type == IdDocumentType.IndividualNumberCard) {
            it.key != DetectType.BACK
        } else {
            // SIDE stays only when thickness is required; every other key always stays.
            processManagementUseCase.isThicknessRequired() || it.key != DetectType.SIDE
        }
    }.map {
        val bitmap = shootingImageUseCase.loadBitmap(it.value.name)
        ConfirmImageItem(bitmap)
    }
}
