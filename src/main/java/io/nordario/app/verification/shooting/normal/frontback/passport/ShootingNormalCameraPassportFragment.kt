/*
 * Runs the normal passport shooting step: a camera preview whose frames go to
 * ShootingNormalPassportViewModel together with the guide frame's position, and a UI driven by the
 * PassportState values that the view model emits. The fragment itself moves the state only from
 * Two to Three and from Four to Five, each after a success animation ends. Recording starts when
 * the state reaches Three and stops at Six, and the video file is handed to the confirm screen.
 * The camera is opened from onStart, once permission is granted and the texture is available, and
 * is closed in onStop.
 */
package io.nordario.app.verification.shooting.normal.frontback.passport

import android.Manifest
import android.app.Activity
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.navigation.fragment.navArgs
import io.nordario.app.camera.CameraFrame
import io.nordario.app.camera.CameraLifecycle
import io.nordario.app.camera.CameraType
import io.nordario.app.camera.RecorderType
import io.nordario.app.camera.videorecorder.RecordingException
import io.nordario.app.domain.model.document.ShootingMode
import io.nordario.app.domain.model.document.choiceShooting
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingNormalData
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.binding.setSrcEmpty
import io.nordario.app.library.common.extension.rect
import io.nordario.app.library.common.extension.rotation
import io.nordario.app.library.common.extension.screenSize
import io.nordario.app.library.common.livedata.Event
import io.nordario.app.library.common.presentation.PermissionChecker
import io.nordario.app.library.common.presentation.view.setMessageAndAnimation
import io.nordario.app.library.common.timber.Timber
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.R
import io.nordario.app.verification.common.binding.setTextResource
import io.nordario.app.verification.databinding.FragmentShootingNormalCameraPassportBinding
import io.nordario.app.verification.shooting.normal.view.StatusAnimationContainer
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import io.nordario.app.verification.application.KoinHolder

import java.io.File

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class ShootingNormalCameraPassportFragment : Fragment(), KoinComponent {

  /**
   * Returns KoinHolder's container, so the inject delegate below resolves Navigator from it rather
   * than from a global Koin instance.
   */
  override fun getKoin(): Koin {
    return KoinHolder.getKoin()
  }

  // permission
  internal lateinit var permissionChecker: PermissionChecker
  internal lateinit var cameraLifecycle: CameraLifecycle

  private var _binding: FragmentShootingNormalCameraPassportBinding? = null
  /**
   * Throws a NullPointerException outside the span between onCreateView and onDestroyView, so
   * callbacks that can arrive late must not touch it then.
   */
  internal val binding get() = _binding!!

  private val viewModel: ShootingNormalPassportViewModel by viewModel()
  private val navArgs by navArgs<ShootingNormalCameraPassportFragmentArgs>()
  private val navigator: Navigator by inject { parametersOf(this@ShootingNormalCameraPassportFragment) }

  // state
  internal var surfaceTextureSizeChanged: Boolean = false
  /**
   * Receives this fragment so it can reach openCamera and surfaceTextureSizeChanged.
   */
  private val surfaceTextureListener = CameraSurfaceListener(this)

  // リスナ
  private val cameraSetupListener = PassportCameraSetupListener(this)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The grant callback reads binding only when it runs, so building the checker before the
    // binding exists is fine. Denial goes back, and the third callback shows the permission
    // dialog.
    permissionChecker = PermissionChecker.createAndBind(
      this,
      viewLifecycleOwner,
      Manifest.permission.CAMERA,
      { openCamera(binding.textureView.width, binding.textureView.height) },
      { navigator.back() },
      { navigator.showPleaseCameraPermissionDialog() }
    )
    val view = inflater.inflate(R.layout.nordario__fragment_shooting_normal_camera_passport, container, false)
    _binding = FragmentShootingNormalCameraPassportBinding.bind(view)

    // Frames reach onImageStream, and camera failures reach onCameraError. It is registered on the
    // view lifecycle, so it follows the view and not the fragment.
    cameraLifecycle = CameraLifecycle(
      cameraType = CameraType.Detection,
      textureView = binding.textureView,
      rotation = requireActivity().rotation,
      configuration = resources.configuration,
      stateErrorCallback = ::onCameraError,
      onImageStream = ::onImageStream,
      recorderType = RecorderType.Video
    ).apply {
      onCameraSetupCompleteListener = cameraSetupListener
    }
    viewLifecycleOwner.lifecycle.addObserver(cameraLifecycle)

    with(viewModel) {
      // Each new view restarts the flow at state One. The cast throws ClassCastException if the
      // navigation argument holds another shooting data type.
      mutableState.value = PassportStateOne
      idDocumentShootingNormalData = navArgs.shootingData as IdDocumentShootingNormalData
      idDocumentShootingNormalData.init()
      // Publishes the first page's card data before the observers in onViewCreated are attached.
      pageData.postValue(idDocumentShootingNormalData.cardData)
    }

    // Stays false until the surface listener sets it, and startRecording will not record while it
    // is false.
    surfaceTextureSizeChanged = false
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onPause() {
    // Acts only when this fragment is topmost in the parent manager. A pause before the final
    // state closes dialogs and goes back, so the capture is abandoned rather than resumed.
    if (parentFragmentManager.fragments.lastOrNull() == this) {
      val state = viewModel.state.value
      if (state !is PassportStateSix) {
        if (cameraLifecycle.hasVideoPermission()) {
          navigator.hideAllDialogs()
          Timber.d("camera_process_stopped")
          navigator.back()
        }
      }
    }
    super.onPause()
  }


  override fun onResume() {
    super.onResume()
    Analyzer.setCurrentScreen(this)
  }

  /**
   * Called when the Fragment is visible to the user.  This is generally
   * tied to [Activity.onStart] of the containing
   * Activity's lifecycle.
   */
  override fun onStart() {
    super.onStart()
    val textureView = binding.textureView
    // If the texture is already available, permission is requested at once, and a grant opens the
    // camera at the texture's size. Otherwise the listener is installed and handles it later.
    if (textureView.isAvailable) {
      permissionChecker.request()
    } else {
      textureView.surfaceTextureListener = surfaceTextureListener
    }
  }

  override fun onStop() {
    // Paired with onStart: the camera is released on every stop and opened again through the
    // permission request on the next start.
    cameraLifecycle.closeCamera()
    super.onStop()
  }

  /**
   * Called immediately after [.onCreateView]
   * has returned, but before any saved state has been restored in to the view.
   * This gives subclasses a chance to initialize themselves once
   * they know their view hierarchy has been completely created.  The fragment's
   * view hierarchy is not however attached to its parent at this point.
   * @param view The View returned by [.onCreateView].
   * @param savedInstanceState If non-null, this fragment is being re-constructed
   * from a previous saved state as given here.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    lifecycle.addObserver(navigator)

    changeUIColorsIfSDK()

    // Each state change goes through handleUiEvent, and the other observers update only views.
    viewModel.state.observe(viewLifecycleOwner) { handleUiEvent(it) }
    viewModel.detectedImage.observe(viewLifecycleOwner) { updatePreviewImage(it) }

    viewModel.fallBackEvent.observe(viewLifecycleOwner) { onSwitchToFallbackRequested(it) }

    // UI
    viewModel.guideVisibility.observe(viewLifecycleOwner) { setMessageVisibility(it) }
    viewModel.errorMessage.observe(viewLifecycleOwner) { updateMessage(it) }
    viewModel.guideDrawableResData.observe(viewLifecycleOwner) { setGuideImage(it) }
    viewModel.guideStringResData.observe(viewLifecycleOwner) { updateGuideMessage(it) }
  }

  private fun updatePreviewImage(image: CapturedImage?) {
    if (image != null) {
      binding.capturedFacePhotoPageImageView.setImageBitmap(image.bitmap)
    }
  }

  private fun setGuideImage(drawableRes: Int?) {
    binding.guideImage.setSrcEmpty(drawableRes)
  }

  private fun setMessageVisibility(visibility: Int) {
    binding.recoding.visibility = visibility
  }

  private fun updateGuideMessage(
    @StringRes
    message: Int?
  ) {
    binding.guideMessageText.setTextResource(message)
  }

  /**
   * プレビューサイズと枠の位置から検出枠の座標を設定する
   */
  internal fun updateDetectedFramePoint() {
    // Maps the on-screen guide frame into preview coordinates. With a 1920x1080 preview, the
    // bounding rect is Rect(0, 0, 1920, 1080).
    val previewSize = cameraLifecycle.previewSize
    val previewRect = Rect(0, 0, previewSize.width, previewSize.height)
    viewModel.idDocumentShootingNormalData.setDetectedFramePoint(
      binding.textureView.convertCoordinateFromAndroidLayout(
        binding.frameLayout.rect(),
        cameraLifecycle.previewSize.width
      ),
      previewRect
    )
  }

  internal fun isPortraitMode(): Boolean {
    // Undefined orientations are treated as landscape.
    return when (requireActivity().resources.configuration.orientation) {
      Configuration.ORIENTATION_LANDSCAPE -> false
      Configuration.ORIENTATION_PORTRAIT -> true
      else -> {
        Timber.d("isPortraitMode returning false by default")
        false
      }
    }
  }

  private fun rotateFrame() {
    // Only the recording states rotate the frame. Three turns from 0 to -30 degrees and Five from
    // -30 to 30, and any other state returns without animating.
    val rotationPair: Pair<Int, Int> =
      when (viewModel.state.value) {
        PassportStateThree -> 0 to -30
        PassportStateFive -> -30 to 30
        else -> return
      }
    val rotation = RotateAnimation(
      rotationPair.first.toFloat(),
      rotationPair.second.toFloat(),
      Animation.RELATIVE_TO_SELF,
      0.5f,
      Animation.RELATIVE_TO_SELF,
      0.5f
    ).apply {
      duration = 1000
      // Keeps the end angle, so Five starts from where Three left the frame.
      fillAfter = true
    }
    binding.frameLayout.startAnimation(rotation)
  }

  private fun updateMessage(message: String) {
    binding.messageHeaderView.setMessageAndAnimation(message)
  }

  /**
   * アニメーションを表示し、終了時処理を通す
   */
  private fun showSuccessAnimation(onSuccess: (() -> Unit)?) {
    binding.onDetectFrameLayout.visibility = View.VISIBLE
    // The overlay snaps to the angle the frame holds in that step: -30 at Four and 30 at Six. In
    // state Two it gets no rotation.
    val rotationPair: Pair<Int, Int>? = when (viewModel.state.value) {
      PassportStateFour -> -30 to -30
      PassportStateSix -> 30 to 30
      else -> null
    }
    rotationPair?.let { (start, end) ->
      val rotation = RotateAnimation(
        start.toFloat(),
        end.toFloat(),
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
      ).apply { fillAfter = true /* アニメーション終了後に状態を保持 */ }
      binding.onDetectFrameLayout.startAnimation(rotation)
    }

    // Two animations run in parallel. The GOOD text restores the guide through
    // handleUiEventGoodEnd, and the check icon's end runs the caller's follow-up.
    binding.frameLayout.triggerHaptic()

    binding.messageGuideLayout.run {
      visibility = View.INVISIBLE
    }
    binding.messageAreaGoodAnimationContainer.showStatusText(
      StatusAnimationContainer.Status.GOOD,
      ::handleUiEventGoodEnd
    )
    binding.frameLayoutCheckAnimationContainer.showStatusIcon { onSuccessAnimationEnd(onSuccess) }
  }

  private fun handleUiEventGoodEnd() {
    // At Six the screen is about to move to confirmation, so the guide stays hidden.
    if (viewModel.state.value != PassportStateSix) {
      binding.messageGuideLayout.visibility = View.VISIBLE
    }
  }

  /**
   * 成功アニメーションの終了後の処理
   * @param onSuccess 成功時に実行される処理
   */
  private fun onSuccessAnimationEnd(onSuccess: (() -> Unit)?) {
    binding.onDetectFrameLayout.run {
      // Clears the held rotation so the next success overlay starts unrotated.
      clearAnimation()
      visibility = View.INVISIBLE
    }
    onSuccess?.invoke()
  }

  /**
   * ビデオ撮影完了時に呼び出される
   * @param videoFile 撮影されたビデオファイル
   */
  private fun onRecordingFinished(videoFile: File) {
    // Stored before the animation, so the confirm screen receives data that already carries the
    // video.
    viewModel.idDocumentShootingNormalData.videoFile = videoFile
    showSuccessAnimation {
      navigator.showShootingNormalCameraConfirm(viewModel.idDocumentShootingNormalData)
    }
  }

  private fun onCameraError(e: Exception) {
    // Runs the dialog on the UI thread, whatever thread reports the error. If the fragment is
    // detached, no dialog is shown, and the exception itself is not used.
    activity?.runOnUiThread {
      navigator.showError(R.string.nordario__common_popupDescription_unknownError) {}
    }
  }

  private fun onSwitchToFallbackRequested(event: Event<Unit>) {
    // Events already handled are skipped, so a re-observed LiveData does not show the confirm
    // dialog twice.
    if (event.hasBeenHandled) return
    event.content
    // Confirming opens the fallback tutorial. Declining clears pendingFallback.
    navigator.showConfirmSwitchToShootingFallback(
      { showFallbackTutorial() },
      { viewModel.pendingFallback = null }
    )

  }

  private fun showFallbackTutorial() {
    val data = viewModel.idDocumentShootingNormalData
    navigator.showShootingTutorialFallbackWithReplaceActivity(
      choiceShooting(data.processType, data.idDocumentType, ShootingMode.Fallback),
      null
    )
  }

  private fun handleUiEvent(state: PassportState) {
    when (state) {
      PassportStateOne -> {}
      PassportStateTwo -> {
        viewModel.apply {
          // Advances only when next returns a page. On null the page stays unchanged, but the
          // animation and the move to Three still run.
          idDocumentShootingNormalData.next(processManagementUseCase)?.let { nextIdDocumentShootingPage ->
            pageData.postValue(nextIdDocumentShootingPage)
            idDocumentShootingNormalData.moveNext(processManagementUseCase)
          }
        }
        // Recording starts only after the success animation ends, so the first capture's animation
        // is not recorded.
        showSuccessAnimation {
          viewModel.updateState(PassportStateThree)
          startRecording()
        }
      }

      PassportStateThree -> rotateFrame()
      // Unlike Two, recording is already running here, so the animation only moves the flow to
      // Five.
      PassportStateFour -> showSuccessAnimation { viewModel.updateState(PassportStateFive) }
      PassportStateFive -> rotateFrame()
      // Stopping is the last step, and onRecordingFinished then leads to the confirm screen.
      PassportStateSix -> stopRecording(::onRecordingFinished)
    }
  }

  private fun startRecording() {
    viewLifecycleOwner.lifecycleScope.launch {
      // Suspends until the view lifecycle is resumed, so a request made while paused waits instead
      // of recording in the background.
      whenResumed {
        // A null value counts as not recordable. If any of the three conditions fails, recording
        // is skipped, and nothing here tries again.
        val isRecordable = cameraLifecycle.isRecordable.value ?: false
        Timber.d(
          "cameraLifecycle.isRecordable.observe($isRecordable), isRecording=${cameraLifecycle.isRecording()}, isSurfaceTextureSizeChanged=$surfaceTextureSizeChanged"
        )
        if (isRecordable && !cameraLifecycle.isRecording() && surfaceTextureSizeChanged) {
          cameraLifecycle.startRecording()
        }
      }
    }
  }

  private fun stopRecording(completion: ((File) -> Unit)?) {
    // runBlocking holds the calling thread until stopRecording returns. If nothing is recording,
    // completion never runs and no confirm screen opens. A RecordingException is logged and
    // shows the error dialog.
    runBlocking<Unit> {
      if (!cameraLifecycle.isRecording()) {
        return@runBlocking
      }
      try {
        val result = cameraLifecycle.stopRecording()
        Timber.d("録画成功 file=${result.absolutePath}")
        completion?.invoke(result)
      } catch (exception: RecordingException) {
        Timber.d("録画失敗")
        navigator.showError(R.string.nordario__common_popupDescription_unknownError) {}
      }
    }
  }

  internal fun openCamera(width: Int, height: Int) {
    Timber.d("openCamera $width, $height")
    // A missing screen size is passed as Point(), which is 0x0, and the rotation is read from the
    // activity at the moment of opening.
    cameraLifecycle.openCamera(width, height, requireActivity().rotation, requireActivity().screenSize ?: Point(), 1)
  }

  /**
   * カメラから受け取ったフレームを枠の座標とともにViewModelへ渡す。
   *
   * @param image 現在のカメラフレーム。[CameraFrame] 型で提供される。
   */
  private fun onImageStream(image: CameraFrame) {
    Timber.d("state: ${viewModel.state.value}")
    // Converts the frame's layout rect on every frame, so a layout change takes effect from the
    // next frame on.
    viewModel.onCameraFrame(
      image,
      binding.textureView.convertCoordinateFromAndroidLayout(
        binding.frameLayout.rect(),
        cameraLifecycle.previewSize.width
      )
    )
  }
}
