package io.nordario.app.verification.shooting.normal.frontback

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import io.nordario.app.camera.CameraFrame
import io.nordario.app.camera.ImageMetadata
import io.nordario.app.domain.model.ShootingDataWrapper
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.document.DetectPage
import io.nordario.app.domain.model.document.FrameDrawable
import io.nordario.app.domain.model.document.ShootingMode
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingNormalData
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.domain.usecase.RegisterDataHashUseCase
import io.nordario.app.domain.usecase.ShootingDataTempUseCase
import io.nordario.app.domain.usecase.ShootingImageUseCase
import io.nordario.app.library.common.livedata.Event
import io.nordario.app.library.common.timber.Timber
import io.nordario.app.verification.shooting.detector.DetectionConfiguration
import io.nordario.app.verification.shooting.detector.base.RotationDirection
import io.nordario.app.verification.shooting.detector.factory.DetectorFactory
import io.nordario.app.verification.shooting.normal.ShootingError
import io.nordario.app.verification.shooting.normal.subtitleResource
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The normal (automatic) front / side / back shooting of an ID document.
 *
 * Every camera frame goes through the detectors the DetectorFactory builds for the current step
 * (card rectangle, face, text, barcode). When a step's detections have passed often enough, the
 * frame is saved as that side's image and the screen gets the step's outcome (detectState):
 * it plays its "good" animation, flips the card and moves on (applyResult / moveNext), until
 * ShootingOutcomeNone says every side is shot and the confirm screen opens. If nothing is captured
 * for 30 seconds, fallbackEvent offers the manual (fallback) camera.
 */
class ShootingNormalViewModel(
    app: Application,
    private val processManagementUseCase: ProcessManagementUseCase,
    private val registerDataHashUseCase: RegisterDataHashUseCase,
    private val shootingImageUseCase: ShootingImageUseCase,
    private val shootingDataTempUseCase: ShootingDataTempUseCase,
) : AndroidViewModel(app) {

    /** The document being shot; set by the screen from its arguments before initialize(). */
    lateinit var shootingData: IdDocumentShootingNormalData

    /** The process settings (thickness, My Number, randomness ...) the screen reads. */
    val shootingSetting: ProcessManagementUseCase get() = processManagementUseCase

    /** Builds the detectors of each step; chosen by the screen from the document type. */
    lateinit var detectorFactory: DetectorFactory

    /** The page being shot now. */
    val cardData = MutableLiveData<IdDocumentShootingPage<*>?>()

    /** The frame images of the front and the back page (normal / ok). */
    val frontFrameSource = MutableLiveData<FrameDrawable?>()
    val backFrameSource = MutableLiveData<FrameDrawable?>()
    val frontFrame: LiveData<FrameDrawable?> get() = frontFrameSource
    val backFrame: LiveData<FrameDrawable?> get() = backFrameSource

    /** The current step or the outcome of the last one. */
    val detectStateMutable = MutableLiveData<ShootingStep>()
    val detectState: LiveData<ShootingStep> get() = detectStateMutable

    /** Whether the confirm screen was already offered (it is offered once). */
    var isConfirmShown = false

    /** The running fallback timer, if any (cleared when the user declines the fallback). */
    var detectJob: Job? = null

    private var detector: DetectionConfiguration? = null
    private var detectionRects = mapOf<ShootingStep, Rect?>()
    private var imageMetadata: ImageMetadata? = null
    private val detecting = AtomicBoolean(false)

    private val mutableCapturedImage = MutableLiveData<CapturedBitmapHolder?>()

    /** The image just captured for a side (shown in the small preview of that side). */
    val previewImage: LiveData<CapturedBitmapHolder?> get() = mutableCapturedImage

    private val mutableBusy = MutableLiveData(false)

    /** True while the card is in view (the "OK" marks on the flip layout). */
    val flipped: LiveData<Boolean> get() = mutableBusy

    /** Shown while the side is recorded (video for the thickness check). */
    val recordingVisibility = MutableLiveData(View.GONE)
    val maskVisibility: LiveData<Int> get() = recordingVisibility

    /** Debug view of the last detections. */
    val detectionResult = MutableLiveData<DebugAllDetectionResult?>()

    private val mutableError = MutableLiveData<ShootingError?>(null)

    /** The header: what is wrong with the current frame (empty when nothing is). */
    val messageHeader: LiveData<String> = mutableError.map { error ->
        error?.let { getApplication<Application>().getString(it.subtitleResource()) }.orEmpty()
    }

    /** The page of the current step as a DetectPage (front / side / back). */
    val detectPage: LiveData<DetectPage?> = cardData.map { it as? DetectPage }

    /** The guide image and text of the current page. */
    val guideImageId: LiveData<Int?> = cardData.map { it?.guideDrawableRes }
    val guideMessage: LiveData<Int?> = cardData.map {
        it?.getGuideStringRes(processManagementUseCase.isRandomnessRequired())
    }

    private val mutableFallbackEvent = MutableLiveData<Event<Unit>>()

    /** Nothing was captured for a while: the screen offers the fallback camera. */
    val fallbackEvent: LiveData<Event<Unit>> get() = mutableFallbackEvent

    val isIndividualNumberDocument: Boolean
        get() = processManagementUseCase.processType ==
            VerificationSubmission.Process.ProcessType.NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING

    /** The My Number (individual number document) flow: no previews, its own confirm screen. */
    fun isMyNumberFlow(): Boolean = isIndividualNumberDocument

    /** Starts the shooting at the document's first page. Call after shootingData is set. */
    fun initialize() {
        detectStateMutable.value = initialStep()
        cardData.value = shootingData.cardData
        mutableBusy.value = false
        mutableCapturedImage.value = null
        detector = null
    }

    private fun initialStep(): ShootingStep = when (shootingData.initialDetectType) {
        io.nordario.app.domain.model.DetectType.SIDE -> ShootingStepSide
        io.nordario.app.domain.model.DetectType.BACK -> ShootingStepBack
        else -> ShootingStepFront
    }

    /** The step that follows the page just shot, or ShootingOutcomeNone when every page is shot. */
    fun currentResult(): ShootingStep =
        shootingData.next(processManagementUseCase)?.let { nextPage ->
            when {
                nextPage.isSide -> ShootingStepSide
                nextPage.isBack -> ShootingStepBack
                nextPage.isFront -> ShootingStepFront
                else -> ShootingOutcomeNone()
            }
        } ?: ShootingOutcomeNone()

    /**
     * Applies a step change: the detectors of a new step are built for it (an outcome keeps none),
     * and the current page follows the shooting data.
     */
    fun applyResult(step: ShootingStep) {
        updateDetector(step)
    }

    /** The frame rectangles of the front, side and back steps on the preview (set once the camera is open). */
    fun updateFrameRects(front: Rect, side: Rect?, back: Rect?) {
        detectionRects = mapOf(
            ShootingStepFront to front,
            ShootingStepSide to side,
            ShootingStepBack to back,
        )
        updateDetector(null)
    }

    fun updateImageMetadata(metadata: ImageMetadata) {
        imageMetadata = metadata
        updateDetector(null)
    }

    private fun updateDetector(step: ShootingStep?) {
        val state = step ?: detectStateMutable.value
        val rect = state?.let { detectionRects[it] }
        val metadata = imageMetadata
        detector = if (rect != null && metadata != null && state is ShootingStepWithNext && ::detectorFactory.isInitialized) {
            detectorFactory.createDetector(state, metadata, rect)
        } else {
            null
        }
    }

    /**
     * One camera frame: runs the current step's detectors on it (one frame at a time; frames that
     * arrive meanwhile are dropped). When the step passes, the frame is saved as that side's image
     * and the step's outcome is posted.
     */
    fun detect(cameraFrame: CameraFrame) {
        val state = detectStateMutable.value as? ShootingStepWithNext ?: return
        if (imageMetadata == null) updateImageMetadata(cameraFrame)
        // The fallback offer's timer starts with the first frame of the shooting.
        recommendFallBackIfTakingLongTime(false)
        val configuration = detector ?: return
        if (!detecting.compareAndSet(false, true)) return
        val bitmap = cameraFrame.image.bitmap
        // Every detector gets the frame before the detections run.
        listOfNotNull(configuration.rectDetection, configuration.faceDetection,
            configuration.textDetection, configuration.barcodeDetection).forEach {
            it.detectAsync(bitmap, cameraFrame)
        }
        viewModelScope.launch(Dispatchers.Default) {
            try {
                val (isDetected, isCaptureReady) = configuration.processAllDetections()
                if (detectStateMutable.value != state) return@launch
                mutableError.postValue(if (isDetected) null else ShootingError.LostTarget())
                mutableBusy.postValue(isDetected)
                detectionResult.postValue(
                    DebugAllDetectionResult(
                        isDetected = isDetected,
                        rectDetectionResult = configuration.rectDetection?.lastResult,
                        faceDetectionResult = configuration.faceDetection?.lastResult,
                        textDetectionResult = configuration.textDetection?.lastResult,
                        barcodeDetectionResult = configuration.barcodeDetection?.lastResult,
                    )
                )
                if (isCaptureReady && bitmap != null) {
                    capture(state, bitmap)
                }
            } catch (e: ShootingError) {
                mutableError.postValue(e)
            } catch (e: Throwable) {
                Timber.e(e)
            } finally {
                detecting.set(false)
            }
        }
    }

    /** Saves the frame as the step's side image and posts the step's outcome. */
    private suspend fun capture(state: ShootingStepWithNext, bitmap: Bitmap) {
        // Stops further detections for this step until the screen applies the outcome.
        detector = null
        updateDetectedImage(ConfirmImageStateFactory.createBitmapState(state, bitmap))
        val outcome = state.nextStep()
        recommendFallBackIfTakingLongTime(currentResult() is ShootingOutcomeNone)
        detectStateMutable.postValue(outcome)
    }

    private suspend fun updateDetectedImage(image: CapturedBitmapHolder) {
        mutableCapturedImage.postValue(image)
        val file = shootingImageUseCase.save(image.bitmap, shootingData.createImageName())
        shootingData.putImage(file)
        if (shootingData.shouldSaveImageFile(processManagementUseCase)) {
            shootingDataTempUseCase.put(ShootingDataWrapper(file, ShootingMode.Normal))
        }
        registerDataHash(file)
    }

    private suspend fun registerDataHash(file: File) {
        try {
            val submissionId = processManagementUseCase.submissionId ?: throw IllegalStateException("no submission")
            registerDataHashUseCase.execute(submissionId, file)
        } catch (t: Throwable) {
            shootingData.setHashRegistrationError(file)
        }
    }

    // Posts a fallback event if no capture finishes within 30 seconds; the last capture stops it.
    // The timer runs on the main thread (viewModelScope); frames may call this from the camera's.
    @Synchronized
    private fun recommendFallBackIfTakingLongTime(done: Boolean) {
        detectJob = if (done) {
            detectJob?.cancel()
            null
        } else {
            detectJob ?: viewModelScope.launch {
                delay(FALLBACK_DELAY_MS)
                mutableFallbackEvent.postValue(Event(Unit))
            }
        }
    }

    companion object {
        /** How long the automatic shooting may take before the fallback camera is offered. */
        const val FALLBACK_DELAY_MS = 30_000L
    }
}
