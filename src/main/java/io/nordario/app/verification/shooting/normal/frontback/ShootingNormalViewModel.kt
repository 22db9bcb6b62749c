package io.nordario.app.verification.shooting.normal.frontback

import android.app.Application
import android.graphics.Rect
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import io.nordario.app.camera.ImageMetadata
import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.ShootingDataWrapper
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.document.DetectPage
import io.nordario.app.domain.model.document.Page
import io.nordario.app.domain.model.document.ShootingMode
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingNormalData
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.domain.usecase.RegisterDataHashUseCase
import io.nordario.app.domain.usecase.ShootingDataTempUseCase
import io.nordario.app.domain.usecase.ShootingImageUseCase
import io.nordario.app.library.common.livedata.Event
import io.nordario.app.library.common.timber.Timber
import io.nordario.app.verification.shooting.common.MatBitmapConverter
import io.nordario.app.verification.shooting.detector.DetectionConfiguration
import io.nordario.app.verification.shooting.detector.factory.DetectorFactory
import io.nordario.app.verification.shooting.normal.ShootingError
import io.nordario.app.verification.shooting.normal.subtitleResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.opencv.core.Mat
import java.io.File

class ShootingNormalViewModel(
    app: Application,
    private val processManagementUseCase: ProcessManagementUseCase,
    private val registerDataHashUseCase: RegisterDataHashUseCase,
    private val shootingImageUseCase: ShootingImageUseCase,
    private val shootingDataTempUseCase: ShootingDataTempUseCase,
) : AndroidViewModel(app) {

    private var detector: DetectionConfiguration? = null
    lateinit var idDocumentShootingNormalData: IdDocumentShootingNormalData
    private var detectionRects = mapOf<ShootingStep?, Rect?>()
    private var imageMetadata: ImageMetadata? = null
    private var fallbackJob: Job? = null
    private lateinit var detectionConfigFactory: DetectorFactory

    private val detectionMutex = Mutex()

    private var detecting = false

    private val mutableState = MutableLiveData<ShootingStep>()

    val state: LiveData<ShootingStep> = mutableState

    private val mutableBusy = MutableLiveData(false)

    val busy: LiveData<Boolean> = mutableBusy

    private val mutableCapturedImage = MutableLiveData<CapturedBitmapHolder?>()

    val capturedImage: LiveData<CapturedBitmapHolder?> =
        mutableCapturedImage

    val detectionResult = MutableLiveData<DebugAllDetectionResult?>()

    private val mutableError = MutableLiveData<ShootingError?>(null)

    /**
     * A null error maps to an empty string.
     */
    val errorMessage: LiveData<String> = mutableError.map { error ->
        getErrorMessage(error)
    }

    private val currentPage = MutableLiveData<Page>()

    val ready = MutableLiveData<Abort?>()

    val detectionDone = MutableLiveData<Abort?>()

    /**
     * Each access returns a new mapped LiveData, so it should be read once per observer.
     */
    val detectPage
        get() = currentPage.map { page ->
            page as? DetectPage
        }

    val guideDrawableLiveData
        get() = currentPage.map { page ->
            page?.guideDrawableRes
        }

    val guideStringLiveData
        get() = currentPage.map { page ->
            page?.getGuideStringRes(processManagementUseCase.isRandomnessRequired())
        }

    val countdown = MutableLiveData(8)

    private val mutableFallbackEvent = MutableLiveData<Event<Unit>>()

    val fallbackEvent: LiveData<Event<Unit>> = mutableFallbackEvent

    val isIndividualNumberDocument: Boolean
        get() = processManagementUseCase.processType ==
            VerificationSubmission.Process.ProcessType.NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING

    override fun onCleared() {
        // This reads idDocumentShootingNormalData, so clearing the view model requires it to have
        // been initialised.
        resetState()
        super.onCleared()
    }

    private val nextState: ShootingStep
        get() = idDocumentShootingNormalData.next(processManagementUseCase)
            ?.let { nextDetectType ->
                when {
                    nextDetectType.isFront -> ShootingStepSide
                    nextDetectType.isSide -> ShootingStepBack
                    nextDetectType.isBack -> ShootingStepFront
                    else -> ShootingOutcomeNone()
                }
            } ?: ShootingOutcomeNone()

    private fun getErrorMessage(error: ShootingError?): String {
        return error?.let {
            getApplication<Application>().getString((it).subtitleResource())
        }.orEmpty()
    }

    fun resetState() {
        // This sets values directly, so resetState must run on the main thread.
        mutableState.value = when (idDocumentShootingNormalData.initialDetectType) {
            DetectType.FRONT -> ShootingStepSide
            DetectType.SIDE -> ShootingStepBack
            DetectType.BACK -> ShootingStepFront
        }
        mutableBusy.value = false
        mutableCapturedImage.value = null
        detector = null
        detectionRects = emptyMap()
    }

    private fun postLostTarget(resume: Boolean) {
        mutableError.postValue(
            if (resume) {
                null
            } else {
                ShootingError.LostTarget()
            }
        )
    }

    private suspend fun updateDetectedImage(image: CapturedBitmapHolder) {
        mutableCapturedImage.postValue(image)
        val file = shootingImageUseCase.save(image.bitmap, idDocumentShootingNormalData.createImageName())
        idDocumentShootingNormalData.putImage(file)
        if (idDocumentShootingNormalData.shouldSaveImageFile(processManagementUseCase)){
            shootingDataTempUseCase.put(ShootingDataWrapper(file, ShootingMode.Normal))
        }
        registerDataHash(file)
    }

    private fun updateDetector(nextState: ShootingStep?) {
        // A null argument rebuilds the detector for the current step. This is used when the
        // rectangles or metadata change.
        val state = nextState ?: mutableState.value
        val detectionRect = detectionRects[state]
        val metadata = imageMetadata
        // No detector exists until both a rectangle for the step and the image metadata are known.
        // One is also never built for a step that is not a ShootingStepWithNext.
        detector = if (detectionRect != null && metadata != null && state is ShootingStepWithNext) {
            detectionConfigFactory.createDetector(state, metadata, detectionRect)
        } else {
            null
        }
    }

    fun setDetectionRects(front: Rect, back: Rect?, side: Rect?) {
        // The back and side rectangles may be null. A step mapped to null gets no detector.
        detectionRects = mapOf(
            ShootingStepSide to front,
            ShootingStepBack to back,
            ShootingStepFront to side
        )
        updateDetector(null)
    }

    fun setImageMetadata(imageMetadata: ImageMetadata) {
        this.imageMetadata = imageMetadata
        updateDetector(null)
    }

    private fun updateState(nextState: ShootingStep) {
        // The detector for the next step is built before the state is posted. Observers of the new
        // step therefore already have its detector.
        updateDetector(nextState)
        // Detected times are not recorded for individual number documents.
        if (!isIndividualNumberDocument) {
            if (nextState == ShootingOutcomeSide){
                idDocumentShootingNormalData.setFrontDetectedTime()
            } else if (nextState == ShootingOutcomeBack){
                idDocumentShootingNormalData.setSideDetectedTime()
            } else if (nextState == ShootingOutcomeFront){
                idDocumentShootingNormalData.setBackDetectedTime()
            }
        }
        mutableState.postValue(nextState)
    }

    // Posts a fallback event if no capture finishes within 30 seconds.
    private fun recommendFallBackIfTakingLongTime(scope: CoroutineScope, resume: Boolean) {
        // The timer is cancelled only after a capture that leaves no further step (next state is
        // ShootingOutcomeNone). After any other capture the running timer carries on.
        fallbackJob = if (resume && nextState is ShootingOutcomeNone) {
            fallbackJob?.cancel()
            null
        } else {
            // An existing job is kept rather than restarted, so repeated calls on every frame do
            // not reset the 30 second countdown.
            fallbackJob ?: scope.launch {
                delay(30_000)
                mutableFallbackEvent.postValue(Event(Unit))
            }
        }
    }

    private suspend fun registerDataHash(file: File) {
        // A missing submission id throws here, outside the try below, so the exception is not
        // recorded as a hash registration error.
        val submissionId = processManagementUseCase.submissionId ?: throw IllegalStateException()
        try {
            registerDataHashUseCase.execute(submissionId, file)
        } catch (t: Throwable) {
            idDocumentShootingNormalData.setHashRegistrationError(file)
        }
    }

    private suspend fun detect(scope: CoroutineScope,
                               detectionConfiguration: DetectionConfiguration,
                               state: ShootingStep,
                               mat: Mat,
                               onDetectionFinished: (() -> Unit)?) {
        try {
            // This starts the fallback timer on the first detection if no timer is running yet.
            recommendFallBackIfTakingLongTime(scope, false)
            // First: a rectangle was found, second: the image is ready to be captured.
            val (isRectangleDetected, isCaptureReady) = detectionConfiguration.processAllDetections()
            // A result is dropped if the step changed while detection ran, so a stale frame cannot
            // capture an image or advance the step twice.
            if (this@ShootingNormalViewModel.state.value == state) {
                // Finding a rectangle clears the lost-target error, and losing it sets the error
                // again.
                postLostTarget(isRectangleDetected)
                mutableBusy.postValue(isRectangleDetected)
                if (isCaptureReady) {
                    val bitmap = MatBitmapConverter.toBitmap(mat)
                    if (bitmap != null) {
                        updateDetectedImage(
                            ConfirmImageStateFactory.createBitmapState(state as ShootingStepWithNext, bitmap)
                        )
                    }
                    // The step advances even when the bitmap conversion returns null. In that case
                    // no image is saved for the step.
                    updateState((state as ShootingStepWithNext).nextStep())
                }
                recommendFallBackIfTakingLongTime(scope, isCaptureReady)
                detectionResult.postValue(DebugAllDetectionResult(
                    isRectangleDetected = isRectangleDetected,
                    rectangleDetectionResult = detectionConfiguration.rectDetection?.lastResult,
                    faceDetectionResult = detectionConfiguration.faceDetection?.lastResult,
                    barcodeDetectionResult = detectionConfiguration.barcodeDetection?.lastResult
                ))
            } else {
                Timber.d("detect(): state was changed unexpectedly: $state !=${this@ShootingNormalViewModel.state.value}")
            }
        } catch (e: ShootingError) {
            mutableError.postValue(e)
        } finally {
            onDetectionFinished?.invoke()
            // The caller must lock detectionMutex before calling detect(). It is released here on
            // every path, including a thrown exception, after onDetectionFinished has run.
            detectionMutex.unlock()
        }
    }
}
