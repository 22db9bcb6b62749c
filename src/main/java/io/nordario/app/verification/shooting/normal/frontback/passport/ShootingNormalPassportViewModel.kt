/*
 * Drives a passport capture sequence from camera frames. State One reads the MRZ from a strip of
 * the ID frame, state Three waits for a face tilted one way, and state Five waits for a face
 * tilted the other way; the states in between only pause frame handling until updateState is
 * called from outside. Each success saves a picture through shootingImageUseCase, records it in
 * idDocumentShootingNormalData and registers its hash. An AtomicBoolean lets one frame be
 * processed at a time, and one shared 30-second timer job posts a fallback event; once that job
 * has completed, frames are ignored.
 */
package io.nordario.app.verification.shooting.normal.frontback.passport

import io.nordario.app.library.common.timber.Timber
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
import io.nordario.app.domain.model.document.Page
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingNormalData
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.domain.usecase.RegisterDataHashUseCase
import io.nordario.app.domain.usecase.ShootingImageUseCase
import io.nordario.app.library.common.extension.rotateImage
import io.nordario.app.library.common.livedata.Event
import io.nordario.app.verification.shooting.common.toBitmap
import io.nordario.app.verification.shooting.detector.base.RotationDirection
import io.nordario.app.verification.shooting.detector.face.MlKitFaceDetector
import io.nordario.app.verification.shooting.detector.ocr.DocumentOcrDetector
import io.nordario.app.verification.shooting.detector.ocr.MrzScanInput
import io.nordario.app.verification.shooting.normal.ShootingError
import io.nordario.app.verification.shooting.normal.subtitleResource
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ShootingNormalPassportViewModel(
    app: Application,
    internal val processManagementUseCase: ProcessManagementUseCase,
    private val registerDataHashUseCase: RegisterDataHashUseCase,
    private val shootingImageUseCase: ShootingImageUseCase,
    private val mrzDetector: DocumentOcrDetector,
) : AndroidViewModel(app) {

    /**
     * Built on first use, which only happens in states Three and Five.
     */
    private val faceDetector: MlKitFaceDetector by lazy {
        MlKitFaceDetector()
    }

    internal val mutableState = MutableLiveData<PassportState>(PassportStateOne)
    val state: LiveData<PassportState> = mutableState

    /**
     * Set when a frame is accepted and cleared only when its handling ends, including the
     * asynchronous paths, so frames arriving meanwhile are dropped.
     */
    private val processing = AtomicBoolean(false)

    private val detectedImageData = MutableLiveData<CapturedImage>()
    val detectedImage: LiveData<CapturedImage> = detectedImageData

    private val faceResultData = MutableLiveData<FacePhotoPageDetectionResult>()

    private val tiltResultData = MutableLiveData<TiltFaceDetectionResult>()

    private val glareErrorData = MutableLiveData<ShootingError?>(null)

    /**
     * A null error maps to an empty string, so observers see "" when the glare error is cleared.
     */
    val errorMessage: LiveData<String> = glareErrorData.map(::resolveErrorMessage)

    private var detectionJob: Job? = null

    /**
     * The fallback timer (30 s without progress); once it ran out no frame is handled until the
     * screen clears it (the user declined the fallback camera).
     */
    var pendingFallback: Job?
        get() = detectionJob
        set(value) {
            // Shares its backing field with detectionJob, so assigning null also lets
            // toggleFallBackJob start a fresh 30-second timer on the next miss.
            detectionJob = value
        }

    internal val pageData = MutableLiveData<Page<*>?>()

    /**
     * Each read of this getter builds a new mapped LiveData from pageData.
     */
    val guideStringResData: LiveData<Int?>
        get() = pageData.map(::resolveGuideStringRes)

    val guideDrawableResData: LiveData<Int?>
        get() = pageData.map(::resolveGuideDrawableRes)

    private val guideVisibilityData = MutableLiveData(View.GONE)
    val guideVisibility: LiveData<Int> = guideVisibilityData

    private fun resolveGuideStringRes(page: Page<*>?): Int? {
        return page?.getGuideStringRes(processManagementUseCase.isRandomnessRequired())
    }

    private fun resolveGuideDrawableRes(page: Page<*>?): Int? {
        return page?.guideDrawableRes
    }

    private val fallBackEventData = MutableLiveData<Event<Unit>>()
    val fallBackEvent: LiveData<Event<Unit>> = fallBackEventData

    /**
     * Must be assigned before any success path runs, because updateState and updateDetectedImage
     * use it.
     */
    lateinit var idDocumentShootingNormalData: IdDocumentShootingNormalData

    private fun resolveErrorMessage(error: ShootingError?): String {
        return error?.let {
            getApplication<Application>().getString(error.subtitleResource())
        } ?: ""
    }

    fun onCameraFrame(cameraFrame: CameraFrame, idFrameRect: Rect) {
        // A null timer or one still counting lets the frame through; a timer that has completed
        // blocks all frames.
        if (!processing.get() && detectionJob?.isCompleted != true) {
            processing.set(true)
            when (mutableState.value) {
                PassportStateOne -> try {
                    detectMrz(cameraFrame, idFrameRect, null)
                } catch (e: Throwable) {
                    // A frame the OCR cannot take (no native library, a frame outside the
                    // picture) counts as not read.
                    Timber.w(e, "MRZ detection failed")
                    val bitmap = cameraFrame.image.bitmap
                    // Falls back to a "not read" result, so the glare error and fallback timer
                    // still apply; without a bitmap only the flag is released.
                    if (bitmap == null) processing.set(false) else onMrzDetected(bitmap, bitmap, null)
                }
                PassportStateThree -> {
                    val bitmap = cameraFrame.image.bitmap
                    faceDetector.detectAsync(bitmap, RotationDirection.COUNTERCLOCKWISE, cameraFrame, null)
                    viewModelScope.launch {
                        val detectionResult = detectLeftTiltFace(faceDetector)
                        if (detectionResult.isDetected) {
                            updateState(PassportStateFour)
                        }
                        // Passes false even on success, so a running timer is never cancelled here
                        // and keeps counting into state Four.
                        toggleFallBackJob(this, isDetected = false)
                        // The glare error is set only when no face was found; a face with the
                        // wrong tilt clears it.
                        glareErrorData.postValue(if (detectionResult.face != null) null else ShootingError.Glare())
                        processing.set(false)
                        tiltResultData.postValue(detectionResult)
                    }
                }
                PassportStateFive -> {
                    val bitmap = cameraFrame.image.bitmap
                    faceDetector.detectAsync(bitmap, RotationDirection.COUNTERCLOCKWISE, cameraFrame, null)
                    // The Mat is taken now, outside the coroutine; if toBitmap returns null on
                    // success, the state still moves to Six but no image is saved.
                    val mat = cameraFrame.image.mat
                    viewModelScope.launch {
                        val detectionResult = detectRightTiltFace(faceDetector)
                        if (detectionResult.isDetected) {
                            updateState(PassportStateSix)
                            mat.toBitmap()?.let {
                                updateDetectedImage(PageBitmapMrzResult(it))
                            }
                        }
                        toggleFallBackJob(this, detectionResult.isDetected)
                        glareErrorData.postValue(if (detectionResult.face != null) null else ShootingError.Glare())
                        processing.set(false)
                        tiltResultData.postValue(detectionResult)
                    }
                }
                // Waiting states only release the flag; updateState called from outside moves them
                // on.
                PassportStateTwo, PassportStateFour, PassportStateSix -> processing.set(false)
                null -> {}
            }
        }
    }

    private fun detectMrz(
        frame: CameraFrame,
        inRect: Rect,
        callback: (() -> Unit)?,
    ) {
        // The frame's picture; a frame without one is converted from its Mat.
        val frameBitmap = frame.image.bitmap ?: frame.image.mat.toBitmap()
        // With neither a bitmap nor a convertible Mat, the frame is skipped without any error or
        // timer change.
        if (frameBitmap == null) {
            processing.set(false)
            return
        }
        // Any exception from cropping or reading propagates to onCameraFrame after the callback
        // has run in finally.
        try {
            // Crop the left fifth of the ID frame
            val trimmedBitmap = Bitmap.createBitmap(
                frameBitmap,
                inRect.left,
                inRect.top,
                inRect.width() * 12 / 60,
                inRect.height(),
                null,
                false,
            )
            // The crop keeps the frame's offset and one fifth of its width, e.g. a 600-px-wide
            // rect gives a 120-px strip, then it is rotated counterclockwise before OCR.
            val rotated = trimmedBitmap.rotateImage(RotationDirection.COUNTERCLOCKWISE.degree.toFloat())
            mrzDetector.readMrz(rotated) { result ->
                onMrzDetected(rotated, frameBitmap, result)
            }
        } finally {
            callback?.invoke()
        }
    }

    private fun onMrzDetected(
        rotated: Bitmap,
        frameBitmap: Bitmap,
        result: MrzScanInput?,
    ) {
        // Any non-null scan counts as read; its fields are not inspected here.
        val isDetected = result != null
        val detectedResult = FacePhotoPageDetectionResult(isDetected, rotated)
        // The flag is released only after the image save and hash registration finish, so no new
        // frame starts during them.
        viewModelScope.launch {
            toggleFallBackJob(this, isDetected = false)
            if (detectedResult.isDetected) {
                updateDetectedImage(PageBitmapPhotoResult(frameBitmap))
                updateState(PassportStateTwo)
                mrzDetector.stop()
            }
            processing.set(false)
        }
        // Posted at once, before the coroutine's work completes.
        glareErrorData.postValue(
            if (isDetected) null else ShootingError.Glare(),
        )
        faceResultData.postValue(detectedResult)
    }

    private suspend fun detectLeftTiltFace(faceDetector: MlKitFaceDetector): TiltFaceDetectionResult {
        val face = faceDetector.detect().firstOrNull()
        return face?.let { f ->
            TiltFaceDetectionResult(f.tilt > 25f && f.tilt < 35f, f)
        } ?: TiltFaceDetectionResult(false, null)
    }

    private suspend fun detectRightTiltFace(faceDetector: MlKitFaceDetector): TiltFaceDetectionResult {
        val face = faceDetector.detect().firstOrNull()
        return face?.let { f ->
            TiltFaceDetectionResult(f.tilt > -35f && f.tilt < -25f, f)
        } ?: TiltFaceDetectionResult(false, null)
    }

    private suspend fun registerDataHash(file: File) {
        try {
            val documentVersionId =
                processManagementUseCase.submissionId ?: throw IllegalStateException()
            registerDataHashUseCase.execute(documentVersionId, file)
        } catch (e: Throwable) {
            // Every failure is recorded on the data object instead of being rethrown, so the
            // capture flow continues.
            idDocumentShootingNormalData.setHashRegistrationError(file)
        }
    }

    fun updateState(state: PassportState) {
        when (state) {
            PassportStateTwo -> {
                guideVisibilityData.postValue(View.VISIBLE)
                idDocumentShootingNormalData.setFrontDetectedTime()
            }
            PassportStateOne,
            PassportStateThree,
            PassportStateFour,
            PassportStateFive,
            -> { /* Nop */ }
            PassportStateSix -> {
                guideVisibilityData.postValue(View.GONE)
                idDocumentShootingNormalData.setSideDetectedTime()
            }
        }
        // postValue applies the state on the main thread later, so mutableState.value read in
        // onCameraFrame may briefly still show the old state.
        mutableState.postValue(state)
    }

    private suspend fun updateDetectedImage(capturedImage: CapturedImage) {
        // The screen gets the image before the file is written, so it can show the picture even if
        // saving is slow.
        detectedImageData.postValue(capturedImage)
        val bitmap = capturedImage.bitmap
        val filename = idDocumentShootingNormalData.createImageName()
        val file = shootingImageUseCase.save(bitmap, filename)
        idDocumentShootingNormalData.putImage(file)
        registerDataHash(file)
    }

    private fun toggleFallBackJob(scope: CoroutineScope, isDetected: Boolean) {
        // Only a success cancels and clears the timer, which lets a later miss start a new one.
        if (isDetected) {
            detectionJob?.cancel()
            detectionJob = null
        } else {
            // An existing timer is kept running rather than restarted, so 30 seconds are counted
            // from the first miss.
            if (detectionJob != null) {
                return
            }
            // The timer is launched in the caller's coroutine scope, so it becomes a child of that
            // coroutine; once it completes, the gate in onCameraFrame blocks frames until
            // pendingFallback is reset.
            detectionJob = scope.launch {
                delay(30_000L) // Recommend the fallback once detection has taken 30 seconds
                fallBackEventData.postValue(Event(Unit))
            }
        }
    }
}
