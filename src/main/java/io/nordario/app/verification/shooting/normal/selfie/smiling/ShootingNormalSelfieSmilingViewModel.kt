/*
 * Runs a selfie liveness capture step by step and then submits the results. Each camera frame goes
 * through detectFace, which takes the first detected face and checks that it sits inside the
 * frame. onDetected then filters the face by size and tracking id, and updateNextState decides
 * whether the current step is satisfied: a centred face, a left or right tilt, a held front pose,
 * or a smile. When a step is met, the frame's bitmap is saved on the IO dispatcher, its hash is
 * registered under the submission id, and the matching _COMPLETE state is posted to the state
 * LiveData. initialize fills pendingDirections from the process's direction patterns, and
 * completeFlow later sends the front face, the direction shots if randomness is required, and the
 * completion. lastFace, lastHeadTilt, capturedFaces and faceImageFile are shared across frames,
 * and shootingData must be a CardData before anything is saved.
 */
package io.nordario.app.verification.shooting.normal.selfie.smiling

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.nordario.app.domain.model.FaceDirectionPattern
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.document.CameraLensFacing
import io.nordario.app.domain.model.document.CardData
import io.nordario.app.domain.model.document.ShootingData
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.domain.usecase.RegisterDataHashUseCase
import io.nordario.app.domain.usecase.ShootingImageUseCase
import io.nordario.app.domain.usecase.normal.SelfieShootingUseCase
import io.nordario.app.library.common.timber.Timber
import io.nordario.app.verification.shooting.detector.face.DetectedFace
import io.nordario.app.verification.shooting.detector.face.MlKitFaceDetector
import java.io.File
import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * capturedFaces and faceImageFile are never cleared in this class, so shots keep accumulating for
 * the life of the view model.
 */
internal class ShootingNormalSelfieSmilingViewModel(
    app: Application,
    internal val processManagementUseCase: ProcessManagementUseCase,
    private val selfieShootingUseCase: SelfieShootingUseCase,
    private val registerDataHashUseCase: RegisterDataHashUseCase,
    private val shootingImageUseCase: ShootingImageUseCase,
) : AndroidViewModel(app) {

    /**
     * getLensFacing and saveBitmapImpl cast this to CardData, so it must be set to a CardData
     * before either is called, otherwise the cast throws.
     */
    var shootingData: ShootingData? = null
    internal val faceDetector = MlKitFaceDetector()
    /**
     * This is the tracked face and also the tilt baseline; every failed check in onDetected resets
     * it to null so that the next frame starts tracking afresh.
     */
    private var lastFace: DetectedFace? = null
    internal val defaultDispatcher = Dispatchers.Default
    private val ioDispatcher = Dispatchers.IO
    private val recordingStateLiveData = MutableLiveData<SelfieRecordingState>()
    /** The current step; the screen also posts the first one. */
    val currentStateLiveData: MutableLiveData<SelfieRecordingState> = recordingStateLiveData
    /**
     * Starting at Float.MAX_VALUE means the left-tilt crossing test (lastHeadTilt < 10) cannot
     * pass on the first frame it sees, while the right-tilt test (lastHeadTilt > -10) can.
     */
    private var lastHeadTilt = Float.MAX_VALUE
    private val errorLiveData = MutableLiveData<Throwable>()
    val error: LiveData<Throwable> = errorLiveData
    internal val loadingLiveData = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingLiveData
    private val completeLiveData = MutableLiveData<Unit>()
    /**
     * detectFace resets this in its finally block on every exit path, including early returns and
     * errors.
     */
    internal val isDetecting = AtomicBoolean(false)
    internal val isProcessing = AtomicBoolean(false)
    private var faceImageFile: File? = null
    /**
     * Each entry pairs a direction label with its saved file, in the order the steps completed;
     * completeFlow requires the entry count to match getRequiredFaceCount.
     */
    private val capturedFaces =
        mutableListOf<Pair<FaceDirectionPattern.FaceDirection, File>>()

    /**
     * initialize appends to this in pattern order and never clears it first.
     */
    internal val pendingDirections = ArrayDeque<SelfieRecordingState>()

    /** The direction steps already shot in this pass. */
    internal val completedDirections = ArrayList<SelfieRecordingState>()

    /**
     * The when is exhaustive over the direction enum, so adding a direction forces a new mapping;
     * JOY maps to the smiling step, and the list is pre-sized to the input.
     */
    private fun mapDirectionsToStates(
        directions: List<FaceDirectionPattern>
    ): ArrayList<SelfieRecordingState> {
        return directions.mapTo(ArrayList(directions.size)) { pattern ->
            when (pattern.faceDirection) {
                FaceDirectionPattern.FaceDirection.LEFT ->
                    SelfieRecordingState.DETECTING_FACE_TILT_LEFT
                FaceDirectionPattern.FaceDirection.RIGHT ->
                    SelfieRecordingState.DETECTING_FACE_TILT_RIGHT
                FaceDirectionPattern.FaceDirection.FRONT ->
                    SelfieRecordingState.DETECTING_FACE_TILT_FRONT
                FaceDirectionPattern.FaceDirection.JOY ->
                    SelfieRecordingState.DETECTING_FACE_SMILING
            }
        }
    }

    // ランダム撮影が必要な場合の撮影枚数
    private fun getRequiredFaceCount(): Int =
        if (processManagementUseCase.isRandomnessRequired()) 3 else 0

    /**
     * The four direction savers differ only in the label paired with the saved file.
     */
    private suspend fun saveTiltLeftBitmap(bitmap: Bitmap) {
        capturedFaces.add(
            FaceDirectionPattern.FaceDirection.LEFT to saveBitmapImpl(bitmap)
        )
    }

    private suspend fun saveTiltRightBitmap(bitmap: Bitmap) {
        capturedFaces.add(
            FaceDirectionPattern.FaceDirection.RIGHT to saveBitmapImpl(bitmap)
        )
    }

    private suspend fun saveSmilingBitmap(bitmap: Bitmap) {
        capturedFaces.add(
            FaceDirectionPattern.FaceDirection.JOY to saveBitmapImpl(bitmap)
        )
    }

    private suspend fun saveTiltFrontBitmap(bitmap: Bitmap) {
        capturedFaces.add(
            FaceDirectionPattern.FaceDirection.FRONT to saveBitmapImpl(bitmap)
        )
    }

    /**
     * The front face has a single slot, so a repeated DETECTING_FACE_COMPLETE overwrites the
     * earlier file.
     */
    private suspend fun saveFrontFaceBitmap(bitmap: Bitmap) {
        faceImageFile = saveBitmapImpl(bitmap)
    }

    /**
     * Only the files are sent, in capture order, and their labels are dropped; a missing current
     * process throws IllegalStateException before anything is sent.
     */
    private suspend fun submitRandomnessDocuments() {
        selfieShootingUseCase.submitRandomnessDocuments(
            process = processManagementUseCase.currentProcess() ?: throw IllegalStateException(),
            images = capturedFaces.map { it.second }
        )
    }

    /**
     * A missing submission id throws before the hash is registered or the file is submitted; the
     * hash is registered before the submission.
     */
    private suspend fun sendFace(file: File) {
        val submissionId = processManagementUseCase.submissionId ?: throw IllegalStateException()
        registerDataHashUseCase.execute(submissionId, file)
        selfieShootingUseCase.submitFaceDocuments(
            processManagementUseCase.currentProcess() ?: throw IllegalStateException(),
            file
        )
    }

    /**
     * This throws if shootingData is null or is not a CardData.
     */
    fun getLensFacing(): CameraLensFacing {
        return (this.shootingData as CardData<*>).lensFacing
    }

    /*
        中央判定
        枠の中心に近い領域をセンター領域とする
    */
    private fun isFaceInCenter(rect: Rect, face: DetectedFace): Boolean {
        // 枠の中心
        val centerX = rect.centerX()
        // The band below is ±20% of the centre coordinates themselves, not of the frame size. For
        // a frame centred at (500, 800), it spans x 400–600 and y 640–960, so a frame lying
        // further from the origin gets a wider band.
        val centerY = rect.centerY()
        // 中心座標に対する相対位置で定義
        val ratio = 0.2f
        // センター領域：中心座標の(100-20)~(100+20)%
        val centerRect = RectF(
            centerX * (1 - ratio),
            centerY * (1 - ratio),
            centerX * (1 + ratio),
            centerY * (1 + ratio)
        )

        Timber.v("face.boundingBox.centerX()=${face.boundingBox.centerX()}, face.boundingBox.centerY()=${face.boundingBox.centerY()}, centerRect=$centerRect")
        // 顔の中心点がセンター領域内かを判定
        // NOTE: 顔の中央が、センター領域に入っていれば、OKとする
        if (!centerRect.contains(
                face.boundingBox.centerX().toFloat(),
                face.boundingBox.centerY().toFloat()
            )
        ) {
            // Only the centre point of the face box is tested, so a large face can overhang the
            // band and still pass.
            Timber.d("中央から外れています centerRect=$centerRect")
            return false
        }
        return true
    }


    /**
     * The checks run in order: adopt the face if nothing is tracked, require it inside the frame,
     * require a width ratio in [0.4, 0.8], then require the same tracking id. On the first frame,
     * lastFace was just set to this face, so the id check passes.
     */
    private suspend fun onDetected(rect: Rect, face: DetectedFace, bitmap: Bitmap?) {
        Timber.v("onDetected: $rect, ${face.boundingBox}")

        if (lastFace == null) {
            // 最初の顔を追跡対象にする
            lastFace = face
        }

        if (!rect.contains(face.boundingBox)) {
            Timber.d("身分証明書の矩形内に顔がなければ検出しない")
            lastFace = null
            return
        }

        // For example, a frame 600 wide with a face 300 wide gives 0.5 and is accepted, while a
        // face 200 wide gives about 0.33 and is rejected.
        val ratio = face.boundingBox.width().toFloat() / rect.width().toFloat()
        Timber.v("ratio=$ratio")
        if (ratio < 0.4f
            || 0.8f < ratio
        ) {
            Timber.d("サイズが小さいまたは大きすぎる ratio=$ratio")
            lastFace = null
            return
        }

        // 検出は連続する顔のみ対象とするため、TrackingIDを比較。別の顔が検出されたときは、リセットして新しい顔を追跡する
        if (lastFace?.trackingId != face.trackingId) {
            // After this reset, the next frame adopts whichever face is first as the new tracked
            // face.
            Timber.d("onDetected: 前回と違う顔 ${lastFace?.trackingId}, ${face.trackingId}")
            lastFace = null
            return
        }

        updateNextState(rect, face, bitmap)
    }

    private suspend fun updateNextState(rect: Rect, face: DetectedFace, bitmap: Bitmap?) {
        // lastFace is replaced only after a reset, so this measures tilt relative to the first
        // frame of the current tracking. For example, a baseline of 2 and a current tilt of -10
        // give a headTilt of 12.
        val headTilt = if (lastFace == null) 0.0f else lastFace!!.tilt - face.tilt
        val nextState = when (currentStateLiveData.value) {
            SelfieRecordingState.DETECTING_FACE -> {
                if (isFaceInCenter(rect, face)) {
                    SelfieRecordingState.DETECTING_FACE_COMPLETE
                } else {
                    null
                }
            }
            SelfieRecordingState.DETECTING_FACE_TILT_LEFT -> {
                // 左傾斜
                if (headTilt > 10 && lastHeadTilt < 10) {
                    SelfieRecordingState.DETECTING_FACE_TILT_LEFT_COMPLETE
                } else {
                    null
                }
            }
            SelfieRecordingState.DETECTING_FACE_TILT_RIGHT -> {
                // 右傾斜
                if (headTilt < -10 && lastHeadTilt > -10) {
                    SelfieRecordingState.DETECTING_FACE_TILT_RIGHT_COMPLETE
                } else {
                    null
                }
            }
            SelfieRecordingState.DETECTING_FACE_TILT_FRONT -> {
                // 正面判定
                if (abs(headTilt) < 5f) {
                    // detectFace's finally runs only after this returns, so isDetecting stays set
                    // for the full 2 s; the bitmap saved is the frame captured before the wait.
                    delay(2000)
                    SelfieRecordingState.DETECTING_FACE_TILT_FRONT_COMPLETE
                } else {
                    null
                }
            }
            SelfieRecordingState.DETECTING_FACE_SMILING -> {
                if (isFaceInCenter(rect, face)) {
                    // 微笑判定
                    val smiling = face.smilingProbability ?: 0f
                    if (smiling >= 0.8f) {
                        SelfieRecordingState.DETECTING_FACE_SMILING_COMPLETE
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
            // Completion states, COMPLETE and an unset state produce no transition, so frames
            // arriving in these states are ignored.
            SelfieRecordingState.DETECTING_FACE_COMPLETE,
            SelfieRecordingState.DETECTING_FACE_TILT_LEFT_COMPLETE,
            SelfieRecordingState.DETECTING_FACE_TILT_RIGHT_COMPLETE,
            SelfieRecordingState.DETECTING_FACE_TILT_FRONT_COMPLETE,
            SelfieRecordingState.DETECTING_FACE_SMILING_COMPLETE,
            SelfieRecordingState.COMPLETE,
            null -> {
                null
            }
        } ?: return run {
            lastHeadTilt = headTilt
        }
        lastHeadTilt = headTilt

        // A transition without a bitmap is dropped without posting. Because lastHeadTilt already
        // holds the crossed value, the tilt must go back and cross again before the step can
        // complete.
        if (bitmap == null) {
            return
        }

        // The save finishes before the post, so a step is reported complete only once its file and
        // hash are recorded.
        withContext(ioDispatcher) {
            when (nextState) {
                SelfieRecordingState.DETECTING_FACE_COMPLETE -> saveFrontFaceBitmap(bitmap)
                SelfieRecordingState.DETECTING_FACE_TILT_LEFT_COMPLETE -> saveTiltLeftBitmap(bitmap)
                SelfieRecordingState.DETECTING_FACE_TILT_RIGHT_COMPLETE -> saveTiltRightBitmap(bitmap)
                SelfieRecordingState.DETECTING_FACE_TILT_FRONT_COMPLETE -> saveTiltFrontBitmap(
                    bitmap
                )
                SelfieRecordingState.DETECTING_FACE_SMILING_COMPLETE -> saveSmilingBitmap(bitmap)
                SelfieRecordingState.DETECTING_FACE,
                SelfieRecordingState.DETECTING_FACE_TILT_FRONT,
                SelfieRecordingState.DETECTING_FACE_TILT_LEFT,
                SelfieRecordingState.DETECTING_FACE_TILT_RIGHT,
                SelfieRecordingState.DETECTING_FACE_SMILING,
                SelfieRecordingState.COMPLETE -> {
                    /* no-op */
                }
            }
        }

        recordingStateLiveData.postValue(nextState)
    }

    /**
     * The file is saved before the submission id is checked, so a missing id throws after the
     * image is already written.
     */
    private suspend fun saveBitmapImpl(bitmap: Bitmap): File {
        val imageFileName = (shootingData as CardData<*>).createImageName()
        val imageFile = shootingImageUseCase.save(bitmap, imageFileName)
        val submissionId = processManagementUseCase.submissionId ?: throw IllegalStateException()
        registerDataHashUseCase.execute(submissionId, imageFile)
        return imageFile
    }


    private suspend fun completeSubmitting() {
        val process = processManagementUseCase.currentProcess() ?: throw IllegalStateException()
        selfieShootingUseCase.completeSubmitting(process)
    }

    /**
     * 顔検出処理
     *
     * @param onDetectionFinished 開始の通知
     * @param detector 顔検出器
     * @param idFrameRect 撮影枠の位置
     * @param bitmap 撮影画像
     */
    suspend fun detectFace(
        onDetectionFinished: (() -> Unit)?,
        detector: MlKitFaceDetector,
        idFrameRect: Rect,
        bitmap: Bitmap?,
    ) {
        // The callback runs before detection starts. Any Throwable is logged and posted to the
        // error LiveData instead of being rethrown.
        try {
            onDetectionFinished?.invoke()
            val faces = detector.detect()

            // 最初に検出された顔を対象にする
            val face = faces.firstOrNull() ?: return

            // 顔の矩形が撮影枠内にあるか
            val faceRect = face.boundingBox
            // This is an edge-inclusive containment test of the face box within the frame; a face
            // touching the border still passes.
            if (idFrameRect.left > faceRect.left
                || idFrameRect.top > faceRect.top
                || idFrameRect.right < faceRect.right
                || idFrameRect.bottom < faceRect.bottom
            ) return

            // 矩形に収まっている場合 onDetectedを呼ぶ
            onDetected(idFrameRect, face, bitmap)
        } catch (error: Throwable) {
            Timber.e(error)
            errorLiveData.postValue(error)
        } finally {
            isDetecting.set(false)
        }
    }

    /**
     * Loading is turned off whether the patterns load or fail.
     */
    suspend fun initialize(process: VerificationSubmission.Process) {
        try {
            selfieShootingUseCase.createFaceDirectionPatterns(process).let {
                mapDirectionsToStates(it)
            }.let(pendingDirections::addAll)
        } catch (error: Throwable) {
            Timber.e(error)
            errorLiveData.postValue(error)
        } finally {
            loadingLiveData.postValue(false)
        }
    }

    /** Sends the shots and completes the selfie submission, then emits Unit once. */
    fun completeFlow(): Flow<Unit> = flow {
        // Failures here are thrown into the collector rather than posted to the error LiveData.
        val face = checkNotNull(faceImageFile) { "faceImage is null." }
        val expected = getRequiredFaceCount()
        // For example, if randomness is required and only two shots exist, this throws
        // IllegalStateException listing their labels, and nothing is sent.
        if (capturedFaces.size != expected) {
            error(
                """
                capturedRandomFaceImages size is not CAPTURED_RANDOM_IMAGE_SIZE.
                size=${capturedFaces.size},
                labels=${capturedFaces.map { it.first }}
                    """.trimIndent()
            )
        }
        // The order is front face, then direction shots if required, then completion; Unit is
        // emitted only after all of them succeed.
        sendFace(face)
        if (processManagementUseCase.isRandomnessRequired()) {
            submitRandomnessDocuments()
        }
        completeSubmitting()
        emit(Unit)
    }
}
