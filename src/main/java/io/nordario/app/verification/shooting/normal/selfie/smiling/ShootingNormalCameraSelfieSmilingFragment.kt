/*
 * Runs the smiling-selfie capture screen. It binds its views by hand, opens the camera once the
 * permission check passes and the preview surface exists, and feeds each camera frame to the view
 * model's face detector. It then redraws the screen for every SelfieRecordingState that the view
 * model posts to currentStateLiveData. Each "complete" state plays a status animation, and that
 * animation's end callback picks the next state. The next state is either the next queued
 * direction in pendingDirections or COMPLETE, which runs the completion flow and then navigates
 * on. Views are shared through binding, which is valid only from onCreateView to onDestroyView.
 * Frame handling is gated by the view model's isDetecting and isProcessing flags.
 */
package io.nordario.app.verification.shooting.normal.selfie.smiling

import android.Manifest
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import io.nordario.app.camera.CameraFrame
import io.nordario.app.camera.CameraLifecycle
import io.nordario.app.camera.CameraType
import io.nordario.app.camera.RecorderType
import io.nordario.app.camera.view.AutoFitTextureView
import io.nordario.app.domain.extension.toCameraMetadata
import io.nordario.app.domain.model.FaceDirectionPattern.FaceDirection
import io.nordario.app.domain.model.document.CardData
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.extension.rotation
import io.nordario.app.library.common.extension.screenSize
import io.nordario.app.library.common.presentation.PermissionChecker
import io.nordario.app.library.common.timber.Timber
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.ProcessFlowNavigator
import io.nordario.app.verification.R
import io.nordario.app.verification.VerificationObserver
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.databinding.ShootingNormalCameraSelfieSmilingBinding
import io.nordario.app.verification.shooting.camera.view.DebugGraphicOverlayView
import io.nordario.app.verification.shooting.camera.view.FrameImageView
import io.nordario.app.verification.shooting.camera.view.MaskLayoutNormal
import io.nordario.app.verification.shooting.detector.base.RotationDirection
import io.nordario.app.verification.shooting.normal.view.CheckAnimationContainer
import io.nordario.app.verification.shooting.normal.view.StatusAnimationContainer
import io.nordario.app.verification.shooting.normal.view.StatusAnimationContainer.Status
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class ShootingNormalCameraSelfieSmilingFragment : Fragment(), KoinComponent {
  private val viewModel: ShootingNormalSelfieSmilingViewModel by viewModel()
  /**
   * The navigator is built with this fragment as its parameter, and parametersHolder is built with
   * that navigator, so both are tied to this fragment instance.
   */
  private val navigator: Navigator by inject { parametersOf(this) }
  private val parametersHolder: ProcessFlowNavigator by inject { parametersOf(navigator) }
  private val navArgs by navArgs<SmilingSelfieFragmentArgs>()

  private var _binding: ShootingNormalCameraSelfieSmilingBinding? = null
  /**
   * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
   */
  private val binding get() = _binding!!

  /**
   * Assigned in onViewCreated, which the fragment lifecycle runs before onStart reads it.
   */
  internal lateinit var permissionChecker: PermissionChecker

  internal var cameraLifecycle: CameraLifecycle? = null
  /**
   * Installed on the texture view in onStart when the preview surface is not yet available.
   */
  private val surfaceTextureListener = SmilingSelfieSurfaceTextureListener(this)

  init {
    Dispatchers.Default
  }

  private fun onImageStream(frame: CameraFrame) {
    val viewModel = viewModel
    val binding = binding
    // Computed for every frame, including frames dropped just below; the width falls back to 0
    // while the camera has no preview size.
    val idFrameRect = binding.textureView.calculateIdFrameRect(
      binding.frameLayoutCheckAnimationContainer,
      cameraLifecycle?.previewSize?.width ?: 0
    )
    // Drops the frame while a detection is in flight, or once processing has been flagged
    // (onViewModelError sets isProcessing, which stops all further detection).
    if (viewModel.isDetecting.get() || viewModel.isProcessing.get()) return

    viewModel.isDetecting.set(true)
    val input = frame.image.bitmap
    // The same bitmap goes to the asynchronous detector and to detectFace, which runs on the view
    // model's default dispatcher rather than the camera callback thread.
    viewModel.faceDetector.detectAsync(input, RotationDirection.NONE, frame, null)
    viewModel.viewModelScope.launch(viewModel.defaultDispatcher) {
      viewModel.detectFace(null, viewModel.faceDetector, idFrameRect, input)
    }
  }

  /**
   * Makes the by-inject delegates above resolve from the container held by KoinHolder.
   */
  override fun getKoin(): Koin = KoinHolder.getKoin()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Not attached to the container here; the fragment framework adds the returned root itself.
    val view = inflater.inflate(R.layout.nordario__fragment_shooting_normal_camera_selfie_smiling, container, false)
    // Every child view is required; the id of the first missing one is reported below
    var id = R.id.frameLayout
    // Each lookup returns from this labelled block when its view is absent, leaving id on the
    // missing view for the exception below. Views that are never stored (overlay, guidelines,
    // message area, triangle) must still exist.
    run bind@{
      val frameLayout = ViewBindings.findChildViewById<FrameImageView>(view, id) ?: return@bind
      id = R.id.frameLayoutCheckAnimationContainer
      val frameLayoutCheckAnimationContainer =
        ViewBindings.findChildViewById<CheckAnimationContainer>(view, id) ?: return@bind
      id = R.id.graphicOverlay
      ViewBindings.findChildViewById<DebugGraphicOverlayView>(view, id) ?: return@bind
      id = R.id.guideCLayout1
      val guideCLayout1 = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
      id = R.id.guideCLayout2
      val guideCLayout2 = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
      id = R.id.guideMessageText
      val guideMessageText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
      id = R.id.guideMessageText1
      val guideMessageText1 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
      id = R.id.guideMessageTitle
      val guideMessageTitle = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
      id = R.id.left_guideline
      ViewBindings.findChildViewById<Guideline>(view, id) ?: return@bind
      id = R.id.mask_layout
      val maskLayout = ViewBindings.findChildViewById<MaskLayoutNormal>(view, id) ?: return@bind
      id = R.id.message_area
      ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
      id = R.id.messageAreaGoodAnimationContainer
      val messageAreaGoodAnimationContainer =
        ViewBindings.findChildViewById<StatusAnimationContainer>(view, id) ?: return@bind
      id = R.id.message_guide_layout
      val messageGuideLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
      id = R.id.right_guideline
      ViewBindings.findChildViewById<Guideline>(view, id) ?: return@bind
      id = R.id.textureView
      val textureView = ViewBindings.findChildViewById<AutoFitTextureView>(view, id) ?: return@bind
      id = R.id.triangle
      ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      val root = view as ConstraintLayout
      _binding = ShootingNormalCameraSelfieSmilingBinding(
        root,
        frameLayout,
        frameLayoutCheckAnimationContainer,
        guideCLayout1,
        guideCLayout2,
        guideMessageText,
        guideMessageText1,
        guideMessageTitle,
        maskLayout,
        messageAreaGoodAnimationContainer,
        messageGuideLayout,
        textureView
      )
      // A non-local return out of onCreateView from inside the inline run block; this is reached
      // only when every view was found.
      return root
    }
    // Reached only when a lookup failed, and reports that view's resource name.
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropped so the fragment keeps no views after its view is destroyed; any later binding access
    // throws.
    _binding = null
  }

  override fun onResume() {
    super.onResume()
    Analyzer.setCurrentScreen(this)
  }

  override fun onStart() {
    super.onStart()
    // When the surface already exists, the permission request goes ahead now, and its first
    // callback opens the camera. Otherwise the surface listener is installed instead of requesting
    // now.
    if (binding.textureView.isAvailable) {
      permissionChecker.request()
    } else {
      binding.textureView.surfaceTextureListener = surfaceTextureListener
    }
  }

  override fun onStop() {
    // The camera is closed before the superclass stop runs.
    cameraLifecycle?.closeCamera()
    super.onStop()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // SDKのみで使用
    changeUIColorsIfSDK()
    lifecycle.addObserver(navigator)
    // The three callbacks, in order, open the camera at the texture view's current size, navigate
    // back, or show the camera-permission dialog.
    permissionChecker = PermissionChecker.createAndBind(
      this,
      this.viewLifecycleOwner,
      Manifest.permission.CAMERA,
      {
        val textureView = binding.textureView
        openCamera(textureView.width, textureView.height)
      },
      { navigateBack() },
      {
        navigator.showPleaseCameraPermissionDialog()
      }
    )
    cameraLifecycle = CameraLifecycle(
      CameraType.Detection,
      binding.textureView,
      requireActivity().rotation,
      resources.configuration,
      {
        activity?.runOnUiThread {
          navigator.showError(R.string.nordario__common_popupDescription_unknownError, {
            navigator.back()
          })
        }
      },
      null,
      ::onImageStream,
      RecorderType.Video
    )
    // This instance replaces the one assigned just above and is the one registered below. Its
    // errors go to showUnknownError, and it uses no recorder.
    cameraLifecycle =
      CameraLifecycle(
        CameraType.Detection,
        binding.textureView,
        requireActivity().rotation,
        resources.configuration,
        ::showUnknownError,
        null,
        ::onImageStream,
        RecorderType.None
      )
    // Registered on the view lifecycle, so the camera follows the view rather than the fragment.
    viewLifecycleOwner.lifecycle.addObserver(cameraLifecycle!!)
    observeViewModel()
    // NOTE Viewを生成した後に呼び出す
    with(viewModel) {
      // Resets the flow each time the view is created: the state starts at DETECTING_FACE and both
      // direction queues are emptied. postValue is delivered later, so the observers registered
      // above receive it.
      shootingData = navArgs.cardData
      currentStateLiveData.postValue(SelfieRecordingState.DETECTING_FACE)
      pendingDirections.clear()
      completedDirections.clear()
      (shootingData as CardData<*>).init()
      // Without randomness, initialize is never called and no directions are queued, so the first
      // completed animation leads straight to COMPLETE.
      if (!processManagementUseCase.isRandomnessRequired()) return
      loadingLiveData.value = true
      // With randomness required, a current process is mandatory; a null one throws after loading
      // has been switched on.
      val process = processManagementUseCase.currentProcess() ?: throw IllegalStateException()
      viewModelScope.launch {
        initialize(process)
      }
    }
  }

  /**
   * The exception itself is ignored. The dialog is posted to the UI thread, is dropped if the
   * fragment has no activity, and dismisses without navigating, unlike onViewModelError.
   */
  private fun showUnknownError(e: Exception) {
    activity?.runOnUiThread {
      navigator.showError(R.string.nordario__common_popupDescription_unknownError, ::emptyUnitAction)
    }
  }

  private fun observeViewModel() {
    // Each LiveData is observed with the view lifecycle, so callbacks stop when the view is
    // destroyed and binding is null.
    viewModel.currentStateLiveData.observe(viewLifecycleOwner, SmilingSelfieFunctionObserver { state -> onRecordingStateChanged(state) })
    viewModel.error.observe(viewLifecycleOwner, SmilingSelfieFunctionObserver { e -> onViewModelError(e) })
    viewModel.loading.observe(viewLifecycleOwner, SmilingSelfieFunctionObserver { show -> onProgressVisibilityChanged(show) })
  }

  private fun onViewModelError(e: Throwable) {
    // Setting isProcessing first stops onImageStream from starting more detections behind the
    // error dialog.
    viewModel.isProcessing.set(true)
    navigator.showError(e, {
      navigator.back()
    })
  }

  private fun onProgressVisibilityChanged(show: Boolean) {
    if (show) {
      navigator.showProgress()
    } else {
      navigator.hideProgress()
    }
  }

  /**
   * In-progress states show message layout 2 with a step title and the matching face pose. Their
   * _COMPLETE counterparts blank the messages, show an OK frame and play the status animation that
   * advances the flow.
   */
  private fun onRecordingStateChanged(state: SelfieRecordingState) {
    when (state) {
      SelfieRecordingState.DETECTING_FACE -> binding.updateScreenState(
        messageAreaState = MessageAreaState.Layout1,
        messageState = MessageState.Face,
        imageAreaState = ImageAreaState.Rect,
        guideMessageState = GuideMessageState.None,
        guideMessage = GuideMessage.None,
        face = null,
      )
      SelfieRecordingState.DETECTING_FACE_TILT_FRONT_COMPLETE -> {
        binding.updateScreenState(
          messageAreaState = MessageAreaState.None,
          messageState = MessageState.None,
          imageAreaState = ImageAreaState.OK,
          guideMessageState = GuideMessageState.None,
          guideMessage = GuideMessage.None,
          face = null,
        )
        // The animation's end callback calls advanceRecordingState; without it the flow would stay
        // on this state.
        binding.showStatusAnimation(Status.GOOD)
      }
      SelfieRecordingState.DETECTING_FACE_TILT_FRONT -> binding.updateScreenState(
        messageAreaState = MessageAreaState.Layout2,
        messageState = MessageState.None,
        imageAreaState = ImageAreaState.Rect,
        guideMessageState = getGuideMessageState(),
        guideMessage = GuideMessage.TiltFront,
        face = FaceDirection.FRONT,
      )
      SelfieRecordingState.DETECTING_FACE_TILT_LEFT_COMPLETE -> {
        binding.updateScreenState(
          messageAreaState = MessageAreaState.None,
          messageState = MessageState.None,
          imageAreaState = ImageAreaState.OKTiltLeft,
          guideMessageState = GuideMessageState.None,
          guideMessage = GuideMessage.None,
          face = null,
        )
        binding.showStatusAnimation(Status.GOOD)
      }
      SelfieRecordingState.DETECTING_FACE_TILT_LEFT -> binding.updateScreenState(
        messageAreaState = MessageAreaState.Layout2,
        messageState = MessageState.None,
        imageAreaState = ImageAreaState.TiltLeft,
        guideMessageState = getGuideMessageState(),
        guideMessage = GuideMessage.TiltLeft,
        face = FaceDirection.LEFT,
      )
      SelfieRecordingState.DETECTING_FACE_TILT_RIGHT -> binding.updateScreenState(
        messageAreaState = MessageAreaState.Layout2,
        messageState = MessageState.None,
        imageAreaState = ImageAreaState.TiltRight,
        guideMessageState = getGuideMessageState(),
        guideMessage = GuideMessage.TiltRight,
        face = FaceDirection.RIGHT,
      )
      SelfieRecordingState.DETECTING_FACE_TILT_RIGHT_COMPLETE -> {
        binding.updateScreenState(
          messageAreaState = MessageAreaState.None,
          messageState = MessageState.None,
          imageAreaState = ImageAreaState.OKTiltRight,
          guideMessageState = GuideMessageState.None,
          guideMessage = GuideMessage.None,
          face = null,
        )
        binding.showStatusAnimation(Status.GOOD)
      }
      SelfieRecordingState.DETECTING_FACE_SMILING -> {
        binding.updateScreenState(
          messageAreaState = MessageAreaState.Layout2,
          messageState = MessageState.None,
          imageAreaState = ImageAreaState.Smiling,
          guideMessageState = getGuideMessageState(),
          guideMessage = GuideMessage.Smiling,
          face = FaceDirection.JOY,
        )
      }
      SelfieRecordingState.DETECTING_FACE_SMILING_COMPLETE -> {
        binding.updateScreenState(
          messageAreaState = MessageAreaState.None,
          messageState = MessageState.None,
          imageAreaState = ImageAreaState.OKSmiling,
          guideMessageState = GuideMessageState.None,
          guideMessage = GuideMessage.None,
          face = null,
        )
        binding.showStatusAnimation(Status.GOOD)
      }
      // Unlike the per-direction completions, this state keeps message layout 1 visible while the
      // animation plays.
      SelfieRecordingState.DETECTING_FACE_COMPLETE -> {
        binding.updateScreenState(
          messageAreaState = MessageAreaState.Layout1,
          messageState = MessageState.None,
          imageAreaState = ImageAreaState.OK,
          guideMessageState = GuideMessageState.None,
          guideMessage = GuideMessage.None,
          face = null,
        )
        binding.showStatusAnimation(Status.GOOD)
      }
        // Every state passed below is None, so updateScreenState turns on the full mask.
        SelfieRecordingState.COMPLETE -> {
          binding.updateScreenState(
            messageAreaState = MessageAreaState.None,
            messageState = MessageState.None,
            imageAreaState = ImageAreaState.None,
            guideMessageState = GuideMessageState.None,
            guideMessage = GuideMessage.None,
            face = null,
          )
          viewModel.loadingLiveData.value = true
          // Launched in the fragment's lifecycleScope, not the view model's. transformLatest
          // cancels any navigation still running when completeFlow emits again. Every emission
          // clears loading, and an error is logged, clears loading and shows a dialog that
          // navigates back.
          lifecycleScope.launch {
            viewModel.completeFlow()
              .transformLatest { emitAll(parametersHolder.navigateFlow(null)) }
              .catch { e ->
                Timber.e(e)
                viewModel.loadingLiveData.postValue(false)
                navigator.showError(e) {
                  navigator.back()
                }
              }
              .collect { viewModel.loadingLiveData.postValue(false) }
          }
        }
      }
  }

  // Three steps in total when randomness is required, none otherwise
  private fun getGuideMessageState() =
    when ((if (viewModel.processManagementUseCase.isRandomnessRequired()) 3 else 0) - viewModel.pendingDirections.size) {
      // With randomness and two directions still pending, 3 − 2 = 1 gives Step1; after the last
      // poll the queue is empty, so 3 − 0 = 3 gives Step3. Without randomness the value is zero or
      // negative, which gives None.
      1 -> GuideMessageState.Step1
      2 -> GuideMessageState.Step2
      3 -> GuideMessageState.Step3
      else -> GuideMessageState.None
    }

  /**
   * Called from the permission callback, and internal so other code in the module can open the
   * camera too. An unknown screen size is passed as a zero Point.
   */
  internal fun openCamera(width: Int, height: Int) {
    Timber.d("openCamera $width, $height")
    cameraLifecycle?.openCamera(
      width, height,
      requireActivity().rotation,
      requireActivity().screenSize ?: Point(),
      viewModel.getLensFacing().toCameraMetadata()
    )
  }

  private fun navigateBack() {
    navigator.back()
  }

  private fun emptyUnitAction() {
  }

  /**
   * Applies all screen parts together from five independent states. The face argument only decides
   * whether the frame image is mirrored.
   */
  private fun ShootingNormalCameraSelfieSmilingBinding.updateScreenState(
    messageAreaState: MessageAreaState,
    messageState: MessageState,
    imageAreaState: ImageAreaState,
    guideMessageState: GuideMessageState,
    guideMessage: GuideMessage,
    face: FaceDirection?,
  ) {
    // The full mask is on only when all five states are None, which onRecordingStateChanged uses
    // for COMPLETE alone.
    maskLayout.fullMask =
      messageAreaState == MessageAreaState.None &&
        messageState == MessageState.None &&
        imageAreaState == ImageAreaState.None &&
        guideMessageState == GuideMessageState.None &&
        guideMessage == GuideMessage.None
    val (messageArea1Visibility, messageArea2Visibility, messageGuideVisibility) = when (messageAreaState) {
      MessageAreaState.Layout1 -> Triple(View.VISIBLE, View.GONE, View.VISIBLE)
      MessageAreaState.Layout2 -> Triple(View.GONE, View.VISIBLE, View.VISIBLE)
      // INVISIBLE rather than GONE, so the hidden message areas keep their space in the constraint
      // layout.
      MessageAreaState.None -> Triple(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE)
    }
    guideCLayout1.visibility = messageArea1Visibility
    guideCLayout2.visibility = messageArea2Visibility
    messageGuideLayout.visibility = messageGuideVisibility
    guideMessageText.text = when (messageState) {
      MessageState.Face -> getString(R.string.nordario__selfieCapture_instruction_face)
      MessageState.None -> ""
    }
    // TiltLeft and TiltRight reach the else branch and get no static image; they are shown by the
    // animated frame set below instead.
    val drawableRes = when (imageAreaState) {
      ImageAreaState.Rect -> R.drawable.frame_normal_selfie
      ImageAreaState.OK -> R.drawable.frame_normal_selfie_ok
      ImageAreaState.Face -> R.drawable.frame_normal_selfie_face
      ImageAreaState.Smiling -> R.drawable.frame_normal_selfie_smile
      ImageAreaState.OKTiltLeft, ImageAreaState.OKTiltRight, ImageAreaState.OKSmiling -> R.drawable.frame_normal_selfie_face
      ImageAreaState.None -> null
      else -> null
    }
    if (drawableRes != null) {
      frameLayout.setImageResource(drawableRes)
    } else {
      frameLayout.setImageDrawable(null)
    }
    val animatedFrameXmlRes = when (imageAreaState) {
      // Both tilt states use the same right-facing animation; the left tilt is produced by the
      // mirroring below.
      ImageAreaState.TiltLeft, ImageAreaState.TiltRight -> R.array.nordario__frame_selfie_face_right
      else -> null
    }
    frameLayout.setFrameImage(animatedFrameXmlRes)
    // A rotationY of 180 flips the frame horizontally, so only FaceDirection.LEFT mirrors the
    // image.
    frameLayout.rotationY = when (face) {
      FaceDirection.LEFT -> 180f
      else -> 0f
    }
    guideMessageTitle.text = when (guideMessageState) {
      GuideMessageState.Step1 -> {
        // The format arguments are the step number and the fixed total of three steps.
        getString(R.string.nordario__selfieCapture_instruction_step_android, 1, 3)
      }
      GuideMessageState.Step2 -> {
        getString(R.string.nordario__selfieCapture_instruction_step_android, 2, 3)
      }
      GuideMessageState.Step3 -> {
        getString(R.string.nordario__selfieCapture_instruction_step_android, 3, 3)
      }
      GuideMessageState.None -> ""
    }
    guideMessageText1.text = when (guideMessage) {
      GuideMessage.TiltLeft, GuideMessage.TiltRight -> getString(R.string.nordario__androidSelfieCapture_instruction_tilt)
      GuideMessage.TiltFront -> getString(R.string.nordario__selfieCapture_instruction_face)
      GuideMessage.Smiling -> getString(R.string.nordario__androidSelfieCapture_instruction_smile)
      GuideMessage.None -> ""
    }
  }

  /**
   * Haptic feedback, the icon and the text animation start together, and the guide layout is
   * hidden meanwhile. The next state is chosen only when the text animation calls back.
   */
  private fun ShootingNormalCameraSelfieSmilingBinding.showStatusAnimation(status: Status) {
    frameLayout.triggerHaptic()
    messageGuideLayout.visibility = View.INVISIBLE
    frameLayoutCheckAnimationContainer.showStatusIcon(status)
    messageAreaGoodAnimationContainer.showStatusText(status) {
      advanceRecordingState()
    }
  }

  private fun advanceRecordingState() {
    with(viewModel) {
      // poll removes and returns the head of the queue. With queued directions [LEFT, SMILING],
      // the first call posts LEFT, the second SMILING, and the third, finding the queue empty,
      // posts COMPLETE.
      val nextState = if (processManagementUseCase.isRandomnessRequired()) {
        if (pendingDirections.isEmpty()) {
           SelfieRecordingState.COMPLETE
        } else {
          pendingDirections.poll()
        }
      } else {
        SelfieRecordingState.COMPLETE
      }
      currentStateLiveData.postValue(nextState)
    }
  }

  /**
   * Chooses which guide layout is visible: Layout1, Layout2, or neither.
   */
  enum class MessageAreaState {
    Layout1, Layout2, None
  }

  enum class MessageState {
    Face, None
  }

  /**
   * Picks the static frame image; the two tilt values also select the animated frame.
   */
  enum class ImageAreaState {
    Rect, OK, OKTiltLeft, OKTiltRight, OKSmiling, Face, TiltLeft, TiltRight, Smiling, None
  }

  /**
   * Step1 to Step3 fill the "step n of 3" title; None leaves it empty.
   */
  enum class GuideMessageState {
    Step1, Step2, Step3, None
  }

  enum class GuideMessage {
    TiltLeft, TiltRight, TiltFront, Smiling, None
  }
}
