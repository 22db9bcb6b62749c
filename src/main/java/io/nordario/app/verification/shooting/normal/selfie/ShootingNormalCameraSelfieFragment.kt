/*
 * Runs the liveness selfie as a chain of recording states kept in the view model. Camera frames go
 * to face detection until a face is found, and each state handler below then does one step and
 * sets the next state. Recording starts and stops around the tilt step and again around the voice
 * step. When the second video is stopped, the face image and both videos are handed to the view
 * model's complete. Its completion event then runs the process flow. The camera opens only once
 * the texture surface exists and the camera permission is granted.
 */
package io.nordario.app.verification.shooting.normal.selfie

import android.Manifest
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import io.nordario.app.camera.CameraFrame
import io.nordario.app.camera.CameraLifecycle
import io.nordario.app.camera.CameraType
import io.nordario.app.camera.RecorderType
import io.nordario.app.camera.videorecorder.RecordingException
import io.nordario.app.domain.extension.toCameraMetadata
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.extension.rotation
import io.nordario.app.library.common.extension.screenSize
import io.nordario.app.library.common.presentation.PermissionChecker
import io.nordario.app.library.common.timber.Timber
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.ProcessFlowNavigator
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.databinding.ShootingNormalCameraSelfieSmilingBinding
import io.nordario.app.verification.shooting.detector.base.RotationDirection
import io.nordario.app.verification.shooting.normal.view.StatusAnimationContainer
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * The selfie with a liveness check: the face is found in the frame (its image is saved), a video
 * is recorded while the user tilts the head, then, after a countdown, a second video while the
 * user reads out a prompt (speech recognition checks the words). The face image and both videos
 * are then submitted and the process flow moves on. It shares the smiling selfie's camera layout.
 */
internal class ShootingNormalCameraSelfieFragment : Fragment(), KoinComponent {
    private val navArgs by navArgs<SelfieFragmentArgs>()
    /**
     * The view model is created on first access, not when the fragment is built.
     */
    private val viewModel: ShootingNormalSelfieViewModel by lazy { SelfieViewModelProvider(this) { this }() }
    private val navigator: Navigator by inject { parametersOf(this) }
    private val processFlowNavigator: ProcessFlowNavigator by inject { parametersOf(navigator) }

    /**
     * Set only between onCreateView and onDestroyView. Callbacks that can arrive after the view is
     * gone (frames, state changes, recording results) read it null-safely and return.
     */
    private var binding: ShootingNormalCameraSelfieSmilingBinding? = null
    internal lateinit var permissionChecker: PermissionChecker
    internal lateinit var cameraLifecycle: CameraLifecycle
    /**
     * Reset to false each time the view is created.
     */
    internal var surfaceTextureSizeChanged = false
    private val surfaceTextureListener = SelfieSurfaceTextureListener(this)
    /**
     * True while one frame is in face detection. It is set by the frame callback and cleared by
     * the callback passed to detectFace, so frames that arrive meanwhile are dropped, not queued.
     */
    private val detecting = AtomicBoolean(false)
    /**
     * Kept so onDestroyView can cancel it; otherwise it could still set the recording state after
     * the view is gone.
     */
    private var countdown: SelfieCountdownTimer? = null
    /**
     * The tilt video, set when the first recording stops. complete refuses to submit while it is
     * null.
     */
    private var livenessVideo: File? = null

    override fun getKoin(): Koin = KoinHolder.getKoin()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ShootingNormalCameraSelfieSmilingBinding.inflate(inflater, container, false)
        this.binding = binding
        // On grant, the camera opens at the texture view's current size; the second callback goes
        // back, and the third shows the camera permission dialog.
        permissionChecker = PermissionChecker.createAndBind(
            this,
            viewLifecycleOwner,
            Manifest.permission.CAMERA,
            { openCamera(binding.textureView.width, binding.textureView.height) },
            { navigator.back() },
            { navigator.showPleaseCameraPermissionDialog() }
        )
        // Detection camera with a video recorder: frames arrive at onImageStream and camera errors
        // at onCameraError.
        cameraLifecycle = CameraLifecycle(
            cameraType = CameraType.Detection,
            textureView = binding.textureView,
            rotation = requireActivity().rotation,
            configuration = resources.configuration,
            stateErrorCallback = ::onCameraError,
            onImageStream = ::onImageStream,
            recorderType = RecorderType.Video
        )
        // Bound to the view's lifecycle, so the camera follows the view, not the longer-lived
        // fragment.
        viewLifecycleOwner.lifecycle.addObserver(cameraLifecycle)
        surfaceTextureSizeChanged = false
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeUIColorsIfSDK()
        lifecycle.addObserver(navigator)
        viewModel.recordingState.observe(viewLifecycleOwner) { onRecordingStateChanged(it) }
        viewModel.promptText.observe(viewLifecycleOwner) { binding?.guideMessageText1?.text = it.orEmpty() }
        viewModel.speechStatus.observe(viewLifecycleOwner) { binding?.guideMessageTitle?.text = it.orEmpty() }
        viewModel.loading.observe(viewLifecycleOwner) { if (it) navigator.showProgress() else navigator.hideProgress() }
        viewModel.errorEventView.observe(viewLifecycleOwner) { e ->
            navigator.showError(e) { navigator.back() }
        }
        // getContentIfNotHandled yields the content only once, so a re-delivered event does not
        // run the flow twice. A flow error hides the progress indicator and shows the error, and
        // each emitted value hides it.
        viewModel.completionEventView.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled() ?: return@observe
            navigator.showProgress()
            lifecycleScope.launch {
                processFlowNavigator.navigateFlow(null)
                    .catch { e ->
                        navigator.hideProgress()
                        navigator.showError(e) { navigator.back() }
                    }
                    .collect { navigator.hideProgress() }
            }
        }
        // Runs after every observer above is registered.
        viewModel.initialize(navArgs.cardData)
    }

    override fun onStart() {
        super.onStart()
        // onStart always follows onCreateView, so the binding is set here.
        val textureView = binding!!.textureView
        // With the surface already there the listener would not fire, so the permission (and the
        // camera) is asked for at once.
        if (textureView.isAvailable) {
            permissionChecker.request()
        } else {
            textureView.surfaceTextureListener = surfaceTextureListener
        }
    }

    override fun onResume() {
        super.onResume()
        Analyzer.setCurrentScreen(this)
    }

    override fun onDestroyView() {
        // Cancelled before the view goes away, so no tick or finish touches a destroyed screen.
        countdown?.cancel()
        countdown = null
        super.onDestroyView()
        binding = null
    }

    internal fun openCamera(width: Int, height: Int) {
        Timber.d("openCamera $width, $height")
        // An unknown screen size is passed as Point(), that is 0 by 0.
        cameraLifecycle.openCamera(
            width, height,
            requireActivity().rotation,
            requireActivity().screenSize ?: Point(),
            viewModel.getLensFacing().toCameraMetadata()
        )
    }

    /** Each frame goes to face detection while the face or the tilt is looked for (one at a time). */
    private fun onImageStream(frame: CameraFrame) {
        // Only the two face-detection states use frames; in any other state the frame is ignored.
        val state = viewModel.recordingState.value
        if (state != SelfieRecordingState.DETECTING_FACE && state != SelfieRecordingState.DETECTING_FACES_TILT) return
        val binding = binding ?: return
        // Succeeds only when no detection is in flight; it sets the flag in the same atomic step.
        if (!detecting.compareAndSet(false, true)) return
        val idFrameRect = binding.textureView.calculateIdFrameRect(
            binding.frameLayoutCheckAnimationContainer,
            cameraLifecycle.previewSize.width
        )
        viewModel.faceDetector.detectAsync(frame.image.bitmap, RotationDirection.NONE, frame, null)
        viewModel.detectFace(viewModel.faceDetector, { detecting.set(false) }, idFrameRect)
    }

    private fun onRecordingStateChanged(state: SelfieRecordingState) {
        val binding = binding ?: return
        when (state) {
            SelfieRecordingState.DETECTING_FACE ->
                binding.guideMessageText.setText(R.string.nordario__selfieCapture_instruction_face)

            // startRecording only launches a coroutine, so the state moves on to the tilt step
            // before recording has actually begun.
            SelfieRecordingState.DETECT_FACE_COMPLETE -> {
                // The face image is saved: record the tilt (liveness) video.
                binding.messageAreaGoodAnimationContainer.showStatusText(StatusAnimationContainer.Status.GOOD) {}
                startRecording()
                viewModel.recordingState.value = SelfieRecordingState.DETECTING_FACES_TILT
            }

            SelfieRecordingState.DETECTING_FACES_TILT ->
                binding.guideMessageText.setText(R.string.nordario__androidSelfieCapture_instruction_tilt)

            // If stopping fails, stopRecording shows an error and the state stays where it is.
            SelfieRecordingState.DETECTING_FACES_TILT_SENDING -> stopRecording { video ->
                livenessVideo = video
                viewModel.recordingState.value = SelfieRecordingState.DETECTING_FACES_TILT_COMPLETE
            }

            // The timer shows the seconds left and, when it finishes, sets READY_VOICE_DETECT,
            // which the branch below handles.
            SelfieRecordingState.DETECTING_FACES_TILT_COMPLETE -> {
                // A short countdown before the voice check.
                countdown = SelfieCountdownTimer(viewModel, SelfieRecordingState.READY_VOICE_DETECT, COUNTDOWN_MS).also { it.start() }
            }

            // The second video starts together with listening for the prompt.
            SelfieRecordingState.READY_VOICE_DETECT -> {
                binding.guideMessageText.setText(R.string.nordario__selfieCapture_instruction_step_android)
                startRecording()
                viewModel.startListeningForPrompt()
                viewModel.recordingState.value = SelfieRecordingState.DETECTING_VOICE
            }

            // Only listening restarts; the voice recording keeps running, so one video covers
            // every attempt.
            SelfieRecordingState.VOICE_DETECT_RETRY -> {
                viewModel.startListeningForPrompt()
                viewModel.recordingState.value = SelfieRecordingState.DETECTING_VOICE
            }

            // Nothing to do: the screen waits for the next state to be set.
            SelfieRecordingState.DETECTING_VOICE -> Unit

            // DETECT_VOICE_COMPLETE is set first, then complete moves the state to COMPLETE if it
            // can submit.
            SelfieRecordingState.DETECT_VOICE_SENDING -> stopRecording { video ->
                viewModel.recordingState.value = SelfieRecordingState.DETECT_VOICE_COMPLETE
                complete(video)
            }

            SelfieRecordingState.DETECT_VOICE_COMPLETE, SelfieRecordingState.COMPLETE -> Unit
        }
    }

    /**
     * Submits only when both the saved face image and the tilt video exist. If either is missing,
     * it shows the unknown error and goes back without submitting.
     */
    private fun complete(randomnessVideo: File) {
        val face = viewModel.faceImage
        val liveness = livenessVideo
        if (face == null || liveness == null) {
            navigator.showError(R.string.nordario__common_popupDescription_unknownError) { navigator.back() }
            return
        }
        // Through the loading observer, this shows the progress indicator.
        viewModel.loading.value = true
        viewModel.recordingState.value = SelfieRecordingState.COMPLETE
        viewModel.complete(face, liveness, randomnessVideo)
    }

    private fun startRecording() {
        lifecycleScope.launch {
            try {
                // Does nothing while a recording is already running. A start failure is only
                // logged, and the state flow carries on.
                if (!cameraLifecycle.isRecording()) cameraLifecycle.startRecording()
            } catch (e: RecordingException) {
                Timber.w(e, "録画開始失敗")
            }
        }
    }

    private fun stopRecording(onStopped: (File) -> Unit) {
        lifecycleScope.launch {
            try {
                // onStopped receives the recorded file. On failure it is not called, and the
                // screen shows an error that leads back.
                onStopped(cameraLifecycle.stopRecording())
            } catch (e: RecordingException) {
                Timber.w(e, "録画失敗")
                navigator.showError(R.string.nordario__common_popupDescription_unknownError) { navigator.back() }
            }
        }
    }

    private fun onCameraError(e: Exception) {
        // The error is shown on the UI thread. With no activity attached, nothing is shown.
        activity?.runOnUiThread {
            navigator.showError(R.string.nordario__common_popupDescription_unknownError) { navigator.back() }
        }
    }

    companion object {
        /** The countdown before the voice check. */
        const val COUNTDOWN_MS = 3_000L
    }
}
