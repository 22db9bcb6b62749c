/*
 * Runs a selfie verification step: it checks ML Kit face detections against a guide frame, then
 * watches for a head tilt in a direction loaded for the current process, while a speech recognizer
 * listens as the user reads prompted phrases. initialize must run first, because it stores the
 * shooting data, creates the recognizer and loads the tilt and text patterns. detectFace passes
 * each usable detection to judgeFaceDetection, which moves recordingState forward and saves the
 * face image. complete then uploads the face image and two video files in order, registering each
 * file's hash before it is sent, and closes the submission. Results, loading and errors reach the
 * screen through the LiveData fields.
 */
package io.nordario.app.verification.shooting.normal.selfie

import android.app.Application
import android.content.Intent
import android.graphics.Rect
import android.graphics.RectF
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.nordario.app.domain.extension.toSpeechRecognizable
import io.nordario.app.domain.model.FaceDirectionPattern
import io.nordario.app.domain.model.SelfieTextPattern
import io.nordario.app.domain.model.VerificationSubmissionCompletion
import io.nordario.app.domain.model.document.CameraLensFacing
import io.nordario.app.domain.model.document.CardData
import io.nordario.app.domain.model.document.ShootingData
import io.nordario.app.domain.usecase.IdentificationSubmissionsUseCase
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.domain.usecase.RegisterDataHashUseCase
import io.nordario.app.domain.usecase.ShootingImageUseCase
import io.nordario.app.domain.usecase.normal.SelfieShootingUseCase
import io.nordario.app.library.common.livedata.Event
import io.nordario.app.library.common.timber.Timber
import io.nordario.app.verification.shooting.detector.face.DetectedFace
import io.nordario.app.verification.shooting.detector.face.MlKitFaceDetector
import kotlinx.coroutines.launch
import java.io.File
import java.util.Locale

internal class ShootingNormalSelfieViewModel(
    app: Application,
    private val processManagementUseCase: ProcessManagementUseCase,
    private val selfieShootingUseCase: SelfieShootingUseCase,
    private val registerDataHashUseCase: RegisterDataHashUseCase,
    private val identificationSubmissionsUseCase: IdentificationSubmissionsUseCase,
    private val shootingImageUseCase: ShootingImageUseCase
) : AndroidViewModel(app) {

    /** Where the selfie stands (face, tilt, voice ...). */
    val recordingState = MutableLiveData<SelfieRecordingState>()

    /** The words the user is asked to read aloud. */
    val promptText = MutableLiveData<String?>()

    /** What the speech recognizer heard so far. */
    val faceStatus = MutableLiveData<String?>()

    /** The countdown shown while a clip is recorded ("3", "2", "1", then ""). */
    val speechStatus = MutableLiveData<String?>()

    val errorEventView = MutableLiveData<Throwable>()

    /** A message about the recording (e.g. speech recognition could not start). */
    val progressState = MutableLiveData<String?>()

    val loading = MutableLiveData<Boolean>()

    val completionEventView = MutableLiveData<Event<VerificationSubmissionCompletion>>()

    /**
     * Written only in the DETECTING_FACE branch of judgeFaceDetection, once a centred face passes
     * every check.
     */
    private var savedFaceImage: File? = null

    /** The front face image saved when the face was found (null before). */
    internal val faceImage: File? get() = savedFaceImage

    private var recordedLivenessVideoFile: File? = null

    private var recordedRandomnessVideoFile: File? = null

    private var shootingData: ShootingData? = null

    internal var speechRecognizer: SpeechRecognizer? = null

    /**
     * Baseline face for the checks. It is set only while null and is cleared whenever a check
     * fails, so the tilt is measured against the first face accepted after the last reset, not
     * against the previous frame.
     */
    private var lastDetectedFace: DetectedFace? = null

    private var faceDirectionPattern: FaceDirectionPattern? = null
    private var selfieTextPattern: SelfieTextPattern? = null

    /**
     * Created on first access, not when the view model is built.
     */
    val faceDetector by lazy { MlKitFaceDetector() }

    /**
     * The listener keeps a reference to this view model. It is attached to the recognizer in
     * initialize.
     */
    private val speechListener =
        SelfieSpeechRecognitionListener(
            viewModel = this,
            application = app
        )

    override fun onCleared() {
        // The recognizer is bound to the speech service and holds the listener, so it is destroyed
        // and dropped together with the view model.
        speechRecognizer?.destroy()
        speechRecognizer = null

        super.onCleared()
    }

    /**
     * Precondition: shootingData must be a CardData, or the cast below throws. If there is no
     * current process, an IllegalStateException is thrown before loading is set. By then the
     * recognizer has already been created.
     */
    fun initialize(shootingData: ShootingData) {
        // 音声
        this.shootingData = shootingData
        speechRecognizer =
            SpeechRecognizer.createSpeechRecognizer(getApplication()).also {
                it.setRecognitionListener(speechListener)
            }

        // 状態初期化
        recordingState.value = SelfieRecordingState.DETECTING_FACE
        (this.shootingData as CardData<*>).init()

        // データ取得
        val process = processManagementUseCase.currentProcess() ?: throw IllegalStateException()
        loading.value = true
        // The patterns load asynchronously, so until loading becomes false both patterns stay
        // null. A failure leaves them null and is posted to errorEventView.
        viewModelScope.launch {
            try {
                faceDirectionPattern = selfieShootingUseCase.createFaceDirectionPattern(process)
                this@ShootingNormalSelfieViewModel.selfieTextPattern =
                    selfieShootingUseCase.createSelfieTextPattern(process)
                Timber.i("success init")
                loading.value = false
            } catch (e: Throwable) {
                Timber.e(e)
                loading.value = false
                errorEventView.value = e
            }
        }
    }

    fun getLensFacing(): CameraLensFacing {
        // Throws if initialize has not stored a CardData yet.
        return (shootingData as CardData<*>).lensFacing
    }

    fun startListeningForPrompt() {
        // With no recognizer, nothing listens, but a new prompt is still chosen below.
        speechRecognizer?.let { recognizer ->
            val application = getApplication<Application>()
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, application.packageName)
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toSpeechRecognizable())
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            // Partial results let the listener receive interim hypotheses while the user is still
            // speaking.
            intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
            recognizer.startListening(intent)
        }

        // 前回と違う文言をランダムに選ぶ
        promptText.value = selfieTextPattern?.texts?.filter { it != promptText.value }?.random()
    }

    fun detectFace(
        detector: MlKitFaceDetector,
        onDetectionFinished: (() -> Unit)?,
        idFrameRect: Rect
    ) {
        viewModelScope.launch {
            val faces = detector.detect()

            // Runs after every detection, whether or not a face was found.
            onDetectionFinished?.invoke()

            if (faces.isEmpty()) {
                return@launch
            }

            // Only the first face is judged; any other faces are ignored.
            val face = faces[0]
            val frameRect = idFrameRect

            if (!(frameRect.left <= face.boundingBox.left &&
                        frameRect.top <= face.boundingBox.top &&
                        frameRect.right >= face.boundingBox.right &&
                        frameRect.bottom >= face.boundingBox.bottom)
            ) {
                return@launch
            }

            Timber.d("idFrameRect: $frameRect, face:${face.boundingBox}")

            judgeFaceDetection(frameRect, face)
        }
    }

    private suspend fun judgeFaceDetection(
        frameRect: Rect,
        face: DetectedFace
    ) {
        Timber.v("onDetected: $frameRect, ${face.boundingBox}")

        if (lastDetectedFace == null) {
            lastDetectedFace = face
        }

        if (!frameRect.contains(face.boundingBox)) {
            Timber.d("身分証明書の矩形内に顔がなければ検出しない")

            lastDetectedFace = null

            return
        }

        // Example: a 500 px wide frame with a 250 px face gives 0.5, which is accepted. A 150 px
        // face gives 0.3 and is rejected, which also resets the baseline.
        val faceWidthRatio = face.boundingBox.width().toFloat() / frameRect.width().toFloat()
        Timber.v("ratio=$faceWidthRatio")
        if (faceWidthRatio < 0.4f || 0.8f < faceWidthRatio) {
            Timber.d("サイズが小さいまたは大きすぎる ratio=$faceWidthRatio")
            lastDetectedFace = null
            return
        }

        // On the first accepted frame, the baseline was just set to this face, so the ids match.
        // After a reset, the next frame becomes the new baseline.
        if (lastDetectedFace?.trackingId != face.trackingId) {
            Timber.d("onDetected: 前回と違う顔 ${lastDetectedFace?.trackingId}, ${face.trackingId}")
            lastDetectedFace = null
            return
        }

        when (recordingState.value) {
            SelfieRecordingState.DETECTING_FACE -> {
                val centerX = frameRect.centerX()
                val centerY = frameRect.centerY()
                // The box is scaled from the frame centre's absolute coordinates, not from the
                // frame size. Example: a centre of (500, 800) gives a box from 400 to 600
                // horizontally and 640 to 960 vertically, and the face centre must fall inside it.
                val centerRect =
                    RectF(
                        centerX * 0.8f,
                        centerY * 0.8f,
                        centerX * 1.2f,
                        centerY * 1.2f
                    )

                Timber.v("face.boundingBox.centerX()=${face.boundingBox.centerX()}, face.boundingBox.centerY()=${face.boundingBox.centerY()}, centerRect=$centerRect")

                if (!centerRect.contains(face.boundingBox.centerX().toFloat(), face.boundingBox.centerY().toFloat())) {
                    Timber.d("中央から外れています centerRect=$centerRect")
                    return
                }

                // The state changes before the image is saved, so later frames in this state fall
                // through to the else branch.
                recordingState.value =
                    SelfieRecordingState.DETECT_FACE_COMPLETE

                // 撮影した写真を保存
                val bitmap = face.bitmap
                savedFaceImage = shootingImageUseCase.save(
                    bitmap,
                    (shootingData as CardData<*>).createImageName()
                )
            }
            SelfieRecordingState.DETECTING_FACES_TILT -> {
                val lastFace = lastDetectedFace ?: return
                // Example: a baseline tilt of 5 and a current tilt of -8 give 13, which passes the
                // LEFT check (> 10). A baseline of 0 and a current tilt of 12 give -12, which
                // passes the RIGHT check (< -10).
                val tiltDelta = lastFace.tilt - face.tilt

                Timber.d("tilt: ${lastFace.tilt} - ${face.tilt}: $tiltDelta direction=${faceDirectionPattern?.faceDirection}")

                if (faceDirectionPattern?.faceDirection == FaceDirectionPattern.FaceDirection.LEFT && tiltDelta > 10) {
                    recordingState.value =
                        SelfieRecordingState.DETECTING_FACES_TILT_SENDING
                } else if (faceDirectionPattern?.faceDirection == FaceDirectionPattern.FaceDirection.RIGHT && tiltDelta < -10) {
                    recordingState.value =
                        SelfieRecordingState.DETECTING_FACES_TILT_SENDING
                }
            }
            else -> return
        }
    }

    /**
     * @throws [IllegalStateException]
     */
    private suspend fun sendFace(
        faceDocument: File
    ) {
        val submissionId = processManagementUseCase.submissionId ?: throw IllegalStateException()

        // The file's hash is registered under the submission before the file itself is submitted.
        // The liveness and randomness senders follow the same order.
        registerDataHashUseCase.execute(submissionId, faceDocument)

        val process = processManagementUseCase.currentProcess() ?: throw IllegalStateException()

        selfieShootingUseCase.submitFaceDocuments(process, faceDocument)
    }

    /**
     * @throws [IllegalStateException]
     */
    private suspend fun sendLiveness(
        livenessDocuments: File
    ) {
        val submissionId = processManagementUseCase.submissionId ?: throw IllegalStateException()

        registerDataHashUseCase.execute(submissionId, livenessDocuments)

        val process = processManagementUseCase.currentProcess() ?: throw IllegalStateException()

        selfieShootingUseCase.submitLivenessDocuments(process, livenessDocuments)
    }

    /**
     * @throws [IllegalStateException]
     */
    private suspend fun sendRandomness(
        randomnessFile: File
    ) {
        val submissionId = processManagementUseCase.submissionId ?: throw IllegalStateException()

        registerDataHashUseCase.execute(submissionId, randomnessFile)

        val process = processManagementUseCase.currentProcess() ?: throw IllegalStateException()

        selfieShootingUseCase.submitRandomnessDocuments(process, randomnessFile)
    }

    fun complete(
        faceImage: File,
        livenessVideoFile: File,
        randomnessVideoFile: File
    ) {
        // Uploads run one after another. The first failure skips every later step and is posted to
        // errorEventView, with loading cleared on both paths.
        viewModelScope.launch {
            try {
                sendFace(faceImage)

                sendLiveness(livenessVideoFile)

                sendRandomness(randomnessVideoFile)

                // 撮影完了通知
                val process = processManagementUseCase.currentProcess() ?: throw IllegalStateException()
                // Runs only after all three files have been sent. It marks shooting as finished
                // before the identification submission itself is completed.
                selfieShootingUseCase.completeSubmitting(process)

                // 検証依頼完了
                val submissionId = processManagementUseCase.submissionId ?: throw IllegalStateException()
                val completion = identificationSubmissionsUseCase.complete(submissionId)

                Timber.i("selfie completed!")
                loading.value = false
                completionEventView.value = Event(completion)
            } catch (e: Throwable) {
                Timber.e(e, "error! selfie do not completed.")
                loading.value = false
                errorEventView.value = e
            }
        }
    }
}
