/*
 * Drives normal-mode capture of an identity document's front, back and side (thickness) views,
 * with optional video recording. onCreateView copies the shooting data from the navigation
 * arguments into the ViewModel, sets which thumbnails and frames are shown, and builds a
 * CameraLifecycle that passes every camera frame to viewModel.detect. onStart opens the camera
 * through the permission checker, either at once or through the texture listener. onViewCreated
 * binds ViewModel LiveData to the views. handleDetectState turns each detection outcome into
 * recording, the good and flip animations, advancing the shooting data, and finally the confirm
 * screen.
 */
package io.nordario.app.verification.shooting.normal.frontback

import android.Manifest
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.navigation.fragment.navArgs

import io.nordario.app.camera.CameraFrame
import io.nordario.app.camera.CameraLifecycle
import io.nordario.app.camera.CameraType
import io.nordario.app.camera.RecorderType
import io.nordario.app.camera.videorecorder.RecordingException
import io.nordario.app.domain.extension.toCameraMetadata
import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.document.ShootingMode
import io.nordario.app.domain.model.document.choiceShooting
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingNormalData
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import io.nordario.app.domain.model.document.type.IndividualNumberReaderDataBack
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.binding.setSrcEmpty
import io.nordario.app.library.common.extension.rotation
import io.nordario.app.library.common.extension.screenSize
import io.nordario.app.library.common.extension.sizeInKb
import io.nordario.app.library.common.livedata.Event
import io.nordario.app.library.common.presentation.PermissionChecker
import io.nordario.app.library.common.presentation.view.setMessageAndAnimation
import io.nordario.app.library.common.timber.Timber
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.common.binding.setTextResource
import io.nordario.app.verification.databinding.ShootingNormalCameraFrontBackBinding
import io.nordario.app.verification.shooting.detector.factory.DetectorFactory
import io.nordario.app.verification.shooting.normal.view.StatusAnimationContainer
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK

import java.io.File

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Overrides getKoin so that inject and viewModel resolve from the container held by KoinHolder.
 */
class ShootingNormalCameraFrontBackFragment :
    Fragment(), KoinComponent {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! in this class throws if
     * it runs outside the view's lifetime.
     */
    internal var binding: ShootingNormalCameraFrontBackBinding? = null
    /**
     * Assigned in onCreateView; onPause, onStart and the recording code read it, so they must not
     * run before the view has been created.
     */
    internal lateinit var cameraLifecycle: CameraLifecycle
    internal lateinit var permissionChecker: PermissionChecker
    /**
     * Reset to false on each onCreateView; the recording start in handleDetectState is skipped
     * until it becomes true.
     */
    internal var isSurfaceTextureSizeChanged = false

    internal val viewModel: ShootingNormalViewModel by viewModel()

    private val navArgs by navArgs<ShootingNormalCameraFrontBackFragmentArgs>()

    /**
     * The navigator is created with this fragment as its parameter, through
     * createParametersHolder.
     */
    private val navigator: Navigator by inject(parameters = ::createParametersHolder)

    /**
     * Holds a reference to this fragment; onStart attaches it only when the texture view is not
     * yet available.
     */
    private val surfaceTextureListener = CameraTextureListener(this)

    /**
     * Read once, on the first openCamera; later changes to shootingData.lensFacing are not picked
     * up by this fragment instance.
     */
    private val cameraFacingLazy by lazy { getCameraFacing() }

    /**
     * Computed on first access from the texture view and cameraLifecycle.previewSize, then cached.
     * openCamera reads it only after cameraLifecycle.openCamera, so the preview size is set by
     * then.
     */
    private val idFrameRect by lazy { calculateIdFrameRect() }
    private val sideFrameRect by lazy { calculateSideFrameRect() }

    override fun getKoin(): Koin = KoinHolder.getKoin()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The checker gets three callbacks: open the camera at the view size, navigate back, and
        // show the camera-permission dialog. onStart triggers the check through request().
        permissionChecker = PermissionChecker.createAndBind(this, viewLifecycleOwner, Manifest.permission.CAMERA, ::openCameraWithViewSize, ::navigateBack, ::showCameraPermissionDialog)
        // Unchecked cast: navigation arguments carrying any other shooting data type throw
        // ClassCastException here.
        val shootingData = navArgs.shootingData as IdDocumentShootingNormalData
        viewModel.shootingData = shootingData
        // shootingData is assigned and initialised before viewModel.initialize() runs and before
        // the detector factory is chosen from its type.
        viewModel.shootingData.init()
        viewModel.initialize()
        viewModel.detectorFactory = DetectorFactory.of(viewModel.shootingData.type)
        viewModel.cardData.value = viewModel.shootingData.cardData

        viewModel.frontFrameSource.value = viewModel.shootingData.getFront().res.frameDrawable
        viewModel.backFrameSource.value = viewModel.shootingData.getBack().res.frameDrawable

        val binding = ShootingNormalCameraFrontBackBinding.inflate(inflater, container, false)

        this@ShootingNormalCameraFrontBackFragment.binding = binding

        // The front thumbnail shows only outside the MyNumber flow and only when detection starts
        // at FRONT.
        when {
            !viewModel.isMyNumberFlow() && viewModel.shootingData.initialDetectType == DetectType.FRONT -> View.VISIBLE
            else -> View.GONE
        }.let { binding.frontImage.visibility = it }

        when {
            // The side thumbnail is always shown for IndividualNumberCard, shown for the other
            // listed types only when thickness is required, and hidden in the MyNumber flow.
            // MufgOAuth throws IllegalStateException through error().
            !viewModel.isMyNumberFlow() -> when (viewModel.shootingData.type) {
                IdDocumentType.IndividualNumberCard -> true
                IdDocumentType.DriversLicense,
                IdDocumentType.Passport,
                IdDocumentType.ResidenceCard,
                IdDocumentType.SpecialPermanentResidentCertificate,
                IdDocumentType.BasicResidentRegistrationCard,
                IdDocumentType.DrivingHistoryCertificate,
                IdDocumentType.HealthInsuranceCard,
                IdDocumentType.IndividualNumberNotificationCard,
                IdDocumentType.ResidenceCertificate,
                -> viewModel.shootingSetting.isThicknessRequired()
                IdDocumentType.MufgOAuth -> error("通常撮影モードに非対応の身分証が選択されました。")
            }
            else -> false
        }.let { if (it) View.VISIBLE else View.GONE }
            .let { binding.sideImage.visibility = it }

        when {
            // The back thumbnail is shown for IndividualNumberCard only when MyNumber is required,
            // always shown for the other listed types, and hidden in the MyNumber flow. MufgOAuth
            // throws here as well.
            !viewModel.isMyNumberFlow() -> when (viewModel.shootingData.type) {
                IdDocumentType.IndividualNumberCard -> viewModel.shootingSetting.isMyNumberRequired()
                IdDocumentType.DriversLicense,
                IdDocumentType.Passport,
                IdDocumentType.ResidenceCard,
                IdDocumentType.SpecialPermanentResidentCertificate,
                IdDocumentType.BasicResidentRegistrationCard,
                IdDocumentType.DrivingHistoryCertificate,
                IdDocumentType.HealthInsuranceCard,
                IdDocumentType.IndividualNumberNotificationCard,
                IdDocumentType.ResidenceCertificate,
                -> true
                IdDocumentType.MufgOAuth -> error("通常撮影モードに非対応の身分証が選択されました。")
            }
            else -> false
        }.let { if (it) View.VISIBLE else View.GONE }
            .let { binding.backImage.visibility = it }

        // Same rule as the side thumbnail, but applied even in the MyNumber flow.
        binding.flipLayout.isthicknessRequired = when (viewModel.shootingData.type) {
            IdDocumentType.IndividualNumberCard -> true
            IdDocumentType.DriversLicense,
            IdDocumentType.Passport,
            IdDocumentType.ResidenceCard,
            IdDocumentType.SpecialPermanentResidentCertificate,
            IdDocumentType.BasicResidentRegistrationCard,
            IdDocumentType.DrivingHistoryCertificate,
            IdDocumentType.HealthInsuranceCard,
            IdDocumentType.IndividualNumberNotificationCard,
            IdDocumentType.ResidenceCertificate,
            -> viewModel.shootingSetting.isThicknessRequired()
            IdDocumentType.MufgOAuth -> error("通常撮影モードに非対応の身分証が選択されました。")
        }
        // A null initial detect type starts the flip layout on FRONT.
        binding.flipLayout.state = viewModel.shootingData.initialDetectType ?: io.nordario.app.domain.model.DetectType.FRONT
        binding.maskLayout.detectType = viewModel.detectPage.value?.detectType
        // Null drawables from frontFrame or backFrame are passed to setSrcEmpty unchanged.
        binding.frameLayout.setSrcEmpty(viewModel.frontFrame.value?.normal)
        binding.frameLayoutBack.setSrcEmpty(viewModel.backFrame.value?.normal)
        binding.checkMarkChildFrameLayout.setSrcEmpty(viewModel.frontFrame.value?.normal)
        binding.frontOk.setSrcEmpty(viewModel.frontFrame.value?.ok)
        binding.backOk.setSrcEmpty(viewModel.backFrame.value?.ok)
        // One CameraLifecycle is built per view. Frames go to onImageStream and errors go to
        // onCameraError.
        cameraLifecycle = CameraLifecycle(
            cameraType = CameraType.Detection,
            textureView = binding.textureView,
            rotation = requireActivity().rotation,
            configuration = resources.configuration,
            stateErrorCallback = ::onCameraError,
            onImageStream = ::onImageStream,
            recorderType = RecorderType.Video
        ).apply {
            onCameraSetupCompleteListener = FrontBackCameraSetupListener(this@ShootingNormalCameraFrontBackFragment)
        }
        // Observing the view lifecycle ties the camera to the view's lifetime rather than the
        // fragment's.
        viewLifecycleOwner.lifecycle.addObserver(cameraLifecycle)
        isSurfaceTextureSizeChanged = false
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Views are released here; any later binding!! call throws.
        binding = null
    }

    override fun onPause() {
        // Acts only when this fragment is the last one in the parent manager. A detectState of
        // null counts as not ShootingOutcomeNone. Capture is abandoned on pause only outside the
        // MyNumber flow and only when hasVideoPermission() is true.
        when (parentFragmentManager.fragments.lastOrNull()) {
            this -> when (viewModel.detectState.value) {
                is ShootingOutcomeNone -> Unit
                else -> when {
                    cameraLifecycle.hasVideoPermission() -> {
                        Timber.d("camera_process_stopped")
                        when {
                            !viewModel.isMyNumberFlow() -> {
                                navigator.hideAllDialogs()
                                navigator.back()
                            }
                        }
                    }
                }
            }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Analyzer.setCurrentScreen(this)
    }

    override fun onStart() {
        super.onStart()
        // When the surface already exists, as on a restart, the permission request starts at once.
        // Otherwise the listener is attached and opening the camera is left to it.
        binding!!.run {
            this
        }.run {
            textureView
        }.run {
            if (isAvailable) {
                permissionChecker.request()
            } else {
                surfaceTextureListener = this@ShootingNormalCameraFrontBackFragment.surfaceTextureListener
            }
        }
        // The confirm screen is offered only on the first start.
        val isConfirmImmediately = when (viewModel.isConfirmShown) {
            true -> false
            false -> {
                viewModel.isConfirmShown = true
                // The flag is set before the check, so later starts never ask again even when this
                // first check returns false.
                viewModel.shootingData.isConfirmImmediately(viewModel.shootingSetting)
            }
        }
        if (isConfirmImmediately) {
            navigator.showShootingNormalCameraMyNumberConfirm(viewModel.shootingData)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The navigator observes the fragment's lifecycle, which outlives the view.
        lifecycle.addObserver(navigator)
        changeUIColorsIfSDK()

        // Every observer uses viewLifecycleOwner, so it stops with the view, and the binding!!
        // calls in the handlers only run while the binding is set.
        viewModel.run {
            detectState
        }.observe(viewLifecycleOwner) {
            handleDetectState(it)
        }

        viewModel.run {
            previewImage
        }.observe(viewLifecycleOwner) {
            setPreviewImage(it)
        }

        viewModel.run {
            flipped
        }.observe(viewLifecycleOwner) {
            setFlipped(it)
        }

        viewModel.run {
            fallbackEvent
        }.observe(viewLifecycleOwner) {
            onFallbackRequested(it)
        }

        // maskVisibility feeds the recording indicator; a null value makes setRecordingVisibility
        // throw on visibility!!.
        viewModel.run {
            maskVisibility
        }.observe(viewLifecycleOwner) {
            setRecordingVisibility(it)
        }

        viewModel.run {
            messageHeader
        }.observe(viewLifecycleOwner) {
            showMessageHeader(it)
        }

        viewModel.run {
            guideImageId
        }.observe(viewLifecycleOwner) {
            setGuideImage(it)
        }

        viewModel.run {
            guideMessage
        }.observe(viewLifecycleOwner) {
            showGuideMessage(it)
        }
    }

    private fun setGuideImage(id: Int?) {
        binding!!.guideImage.setSrcEmpty(id)
    }

    private fun showGuideMessage(messageId: Int?) {
        binding!!.guideMessageText.setTextResource(messageId)
    }

    /**
     * Only ORIENTATION_PORTRAIT counts as portrait; undefined or any other value gives false.
     */
    internal fun isPortraitMode(): Boolean =
        when (requireActivity().resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> true
            Configuration.ORIENTATION_LANDSCAPE -> false
            else -> {
                // NOTE: isPortraitの初期値はfalseとする。
                Timber.d("isPortraitMode returning false by default")
                false
            }
        }

    /**
     * Passes idFrameRect and the full preview bounds (0,0 to previewSize) to shootingData; it
     * needs the camera to be open so previewSize is set.
     */
    internal fun updateDetectedFramePoint() {
        val size = cameraLifecycle.previewSize
        val previewRect = Rect(0, 0, size.width, size.height)
        viewModel.shootingData.setDetectedFramePoint(idFrameRect, previewRect)
    }

    private fun calculateIdFrameRect() =
        binding!!.run {
            this
        }.run {
            // previewSize.width is read on the first access only, because idFrameRect caches the
            // result.
            textureView.calculateIdFrameRect(frameLayoutCheckAnimationContainer, cameraLifecycle.previewSize.width)
        }

    /**
     * Centres a rect of flipLayout.widthOnSide width on idFrameRect, keeping its top and bottom.
     * Example: left 100 and width 800 give centerX 500; a widthOnSide of 200 gives offset 100, so
     * the rect runs from 400 to 600.
     */
    private fun calculateSideFrameRect(): Rect {
        val centerX = idFrameRect.width() / 2f + idFrameRect.left
        val offset = binding!!.flipLayout.widthOnSide / 2f
        return Rect((centerX - offset).toInt(), idFrameRect.top, (centerX + offset).toInt(), idFrameRect.bottom)
    }

    private fun getCameraFacing() = viewModel.shootingData.lensFacing.toCameraMetadata()

    private fun createParametersHolder(): ParametersHolder =
        parametersOf(this@ShootingNormalCameraFrontBackFragment)

    /**
     * next() yields the card data for the following page. postValue delivers it to observers later
     * on the main thread, while the good animation ends by calling onPageDetectedNext with the
     * same value.
     */
    private fun proceedToNextPage() {
        viewModel.run {
            shootingData.next(shootingSetting)
        }.run {
            viewModel.cardData.postValue(this)
            showGoodAnimation { onPageDetectedNext(this) }
        }
    }

    /**
     * Opens the camera at the texture view's current width and height.
     */
    private fun openCameraWithViewSize() {
        binding!!.run {
            this
        }.run {
            textureView
        }.run {
            openCamera(width, height)
        }
    }

    /**
     * The camera is opened before the frame rects are pushed, because the lazy idFrameRect reads
     * previewSize. A null screenSize becomes Point(0, 0). Image metadata is forwarded only when
     * the camera provides it.
     */
    internal fun openCamera(width: Int, height: Int) {
        Timber.d("openCamera $width, $height")
        cameraLifecycle.openCamera(
            width,
            height,
            requireActivity().rotation,
            requireActivity().screenSize ?: Point(),
            cameraFacingLazy
        )
        viewModel.updateFrameRects(idFrameRect, sideFrameRect, idFrameRect)
        cameraLifecycle.imageMetadata?.let {
            viewModel.updateImageMetadata(it)
        }
    }

    /**
     * Called for every streamed camera frame; detection is left entirely to the ViewModel.
     */
    private fun onImageStream(cameraFrame: CameraFrame) {
        viewModel.detect(cameraFrame)
    }

    private fun navigateBack() {
        navigator.back()
    }

    private fun showCameraPermissionDialog() {
        navigator.showPleaseCameraPermissionDialog()
    }

    private fun showUnknownError() {
        // The popup's callback does nothing; the screen stays as it is.
        navigator.showError(R.string.nordario__common_popupDescription_unknownError) { Unit }
    }

    /**
     * With Fallback mode, a result of IndividualNumberReaderDataBack plus a selected
     * IndividualNumberCard leads to the MyNumber fallback confirm. Every other case leads to the
     * fallback tutorial. choiceShooting is evaluated once for the test and again for the argument.
     */
    private fun showFallbackShooting() {
        val mode = ShootingMode.Fallback
        when {
            choiceShooting(
                viewModel.shootingData.processType,
                viewModel.shootingData.idDocumentType,
                mode
            ) is IndividualNumberReaderDataBack &&
                viewModel.shootingSetting.selectedIdDocumentType == IdDocumentType.IndividualNumberCard ->
                navigator.showMyNumberCameraConfirmFallbackWithReplaceActivity(
                    choiceShooting(
                        viewModel.shootingData.processType,
                        viewModel.shootingData.idDocumentType,
                        mode
                    )
                )
            else ->
                navigator.showShootingTutorialFallbackWithReplaceActivity(
                    choiceShooting(
                        viewModel.shootingData.processType,
                        viewModel.shootingData.idDocumentType,
                        mode
                    ),
                    null
                )
        }
    }

    /**
     * Used as the cancel callback of the fallback confirm dialog.
     */
    private fun clearDetectJob() {
        viewModel.detectJob = null
    }

    private fun invokeIfNotNull(nullable: (() -> Unit)?) {
        nullable?.invoke()
    }

    /**
     * Applies the current result and, outside the MyNumber flow, records one detected time for it.
     * It then posts the result as the new detectState. Because postValue is asynchronous,
     * handleDetectState sees it only after moveNext below has run.
     */
    private fun onPageDetectedNext(page: IdDocumentShootingPage<*>?) {
        viewModel.run {
            currentResult()
        }.run {
            viewModel.applyResult(this)
            when (viewModel.isMyNumberFlow()) {
                false -> when (this@run) {
                    ShootingOutcomeSide -> viewModel.shootingData.setFrontDetectedTime()
                    ShootingOutcomeBack -> viewModel.shootingData.setSideDetectedTime()
                    ShootingOutcomeFront -> viewModel.shootingData.setBackDetectedTime()
                    else -> Unit
                }
                true -> Unit
            }
            viewModel.detectStateMutable.postValue(this@run)
        }
        viewModel.run {
            shootingData.moveNext(shootingSetting)
        }
    }

    /**
     * Runs the same steps as onPageDetectedNext; it completes the good animation that follows a
     * side outcome in handleDetectState.
     */
    private fun onPageDetected(page: IdDocumentShootingPage<*>?) {
        viewModel.run {
            currentResult()
        }.run {
            viewModel.applyResult(this)
            when (viewModel.isMyNumberFlow()) {
                false -> when (this@run) {
                    ShootingOutcomeSide -> viewModel.shootingData.setFrontDetectedTime()
                    ShootingOutcomeBack -> viewModel.shootingData.setSideDetectedTime()
                    ShootingOutcomeFront -> viewModel.shootingData.setBackDetectedTime()
                    else -> Unit
                }
                true -> Unit
            }
            viewModel.detectStateMutable.postValue(this@run)
        }
        viewModel.run {
            shootingData.moveNext(shootingSetting)
        }
    }

    private fun setRecordingVisibility(visibility: Int?) {
        binding!!.run {
            this
        }.run {
            recoding
        }?.apply {
            // A null visibility throws; a missing recoding view skips the assignment.
            this.visibility = visibility!!
        }
    }

    private fun showMessageHeader(message: String?) {
        binding!!.run {
            this
        }.run {
            messageHeaderView
        }.apply {
            setMessageAndAnimation(message!!)
        }
    }

    private fun setFlipped(flipped: Boolean?) {
        binding!!.run {
            this
        }.run {
            flipLayout
        }.apply {
            updateOkVisibility(flipped!!)
        }
    }

    /**
     * Resets the frame, hides the guide and shows the status icon. The GOOD status text then runs,
     * and the flip animation starts only after that text finishes.
     */
    private fun showGoodAnimation(onComplete: (() -> Unit)? = null) {
        binding!!.run {
            this
        }.apply {
            this
        }.run {
            frameLayout.reset()
            messageGuideLayout.visibility = View.INVISIBLE
            frameLayoutCheckAnimationContainer.showStatusIcon()
            messageAreaGoodAnimationContainer.showStatusText(StatusAnimationContainer.Status.GOOD) {
                showFlipAnimationThen(onComplete)
            }
        }
    }

    private fun showFlipAnimationThen(onComplete: (() -> Unit)? = null) {
        // When the current result is ShootingOutcomeNone, the completion runs at once with no
        // flip. Otherwise the guide is shown again and the completion waits for the flip
        // animation.
        when (viewModel.currentResult()) {
            is ShootingOutcomeNone -> onComplete?.invoke()
            else -> {
                binding!!.run {
                    this
                }.apply {
                    this
                }.run {
                    messageGuideLayout.visibility = View.VISIBLE
                    flipLayout.runFlipAnimation { invokeIfNotNull(onComplete) }
                }
            }
        }
    }

    /**
     * When not recording, it returns without calling onStopped. A RecordingException is logged, the
     * page advances without a video file, and onStopped is not called.
     */
    private suspend fun stopRecording(onStopped: (File) -> Unit) {
        when (cameraLifecycle.isRecording()) {
            false -> return
            else -> try {
                val file = cameraLifecycle.stopRecording()
                Timber.i("録画成功 file=${file.absolutePath}, size=${file.sizeInKb} KB")
                Analyzer.logEvent(
                    "shooting_normal_front_back",
                    "video",
                    "stop_recording, size=${file.sizeInKb} KB"
                )
                // Inside runBlocking this callback runs on the thread that called
                // stopRecordingAndProceed.
                onStopped.invoke(file)
            } catch (e: RecordingException) {
                Timber.w(e, "録画失敗")
                // The failure path hides the indicator, as onRecordingStopped does on success, so
                // it does not stay on screen.
                viewModel.recordingVisibility.postValue(View.GONE)
                proceedToNextPage()
            }
        }
    }

    private fun stopRecordingAndProceed() {
        viewModel.run {
            // Recording is stopped only when thickness is required, video recording is enabled,
            // and the current result is ShootingOutcomeNone. Any other case advances without
            // touching the recorder.
            shootingSetting.isThicknessRequired() && shootingData.recordVideo && currentResult() is ShootingOutcomeNone
        }.run {
            when (this) {
                // Blocks the calling thread until stopRecording returns. The page advances through
                // onRecordingStopped, or without a file if stopping the recording fails.
                true -> runBlocking {
                    stopRecording {
                        onRecordingStopped(it)
                    }
                }
                else -> proceedToNextPage()
            }
        }
    }

    /**
     * The file is stored on shootingData before advancing, so the next page and the confirm screen
     * see it.
     */
    private fun onRecordingStopped(file: File) {
        viewModel.recordingVisibility.postValue(View.GONE)
        viewModel.shootingData.videoFile = file
        proceedToNextPage()
    }

    private fun onCameraError(exception: Exception) {
        // The callback may arrive off the main thread, so the popup is posted to the UI thread.
        // Once the fragment is detached, activity is null and nothing is shown.
        activity?.runOnUiThread { showUnknownError() }
    }

    private fun onFallbackRequested(event: Event<*>) {
        // An event already marked as handled is ignored. Otherwise the dialog either switches to
        // fallback shooting or clears the detect job.
        if (event.hasBeenHandled) {
            return
        }
        event.content.run {
            navigator.showConfirmSwitchToShootingFallback(
                { showFallbackShooting() },
                { clearDetectJob() },
            )
        }
    }

    private fun setPreviewImage(holder: CapturedBitmapHolder?) {
        // Routes each captured bitmap to its thumbnail by the holder's type; null leaves every
        // thumbnail unchanged.
        when (holder) {
            is FrontImageState -> holder.bitmap.also { binding!!.frontImage.setImageBitmap(it) }
            is BackImageState -> holder.bitmap.also { binding!!.backImage.setImageBitmap(it) }
            is ThicknessImageState -> holder.bitmap.also { binding!!.sideImage.setImageBitmap(it) }
            null -> Unit
        }
    }

    private fun handleDetectState(detectState: ShootingStep) {
        when (detectState) {
            // Step states need no view work here.
            ShootingStepBack,
            ShootingStepFront,
            ShootingStepSide,
            -> Unit
            ShootingOutcomeSide -> {
                with(viewModel) {
                    shootingSetting.isThicknessRequired() && shootingData.recordVideo
                }.run {
                    when (this) {
                        false -> Unit
                        else -> {
                            // The indicator and the log event come before the coroutine.
                            // whenResumed suspends until the view is resumed. Recording then
                            // starts only if the camera is recordable, is not already recording,
                            // and isSurfaceTextureSizeChanged is true. If any check fails,
                            // recording is skipped and the indicator stays visible.
                            viewModel.recordingVisibility.postValue(View.VISIBLE)
                            Analyzer.logEvent("shooting_normal_front_back", "video", "start_recording")
                            viewLifecycleOwner.lifecycleScope.launch {
                                whenResumed {
                                    val isRecordable = cameraLifecycle.isRecordable.value == true
                                    val isRecording = cameraLifecycle.isRecording()
                                    Timber.d("cameraLifecycle.isRecordable.observe($isRecordable), isRecording=$isRecording, isSurfaceTextureSizeChanged=$isSurfaceTextureSizeChanged")
                                    when {
                                        isRecordable.not() -> return@whenResumed
                                        cameraLifecycle.isRecording() -> return@whenResumed
                                        isSurfaceTextureSizeChanged.not() -> return@whenResumed
                                    }
                                    cameraLifecycle.startRecording()
                                }
                            }
                        }
                    }
                }

                // The page advances whether or not recording started.
                with(viewModel) {
                    run {
                        shootingData.next(shootingSetting)
                    }
                }.run {
                    viewModel.cardData.postValue(this)
                    showGoodAnimation { onPageDetected(this) }
                }
            }
            ShootingOutcomeFront,
            ShootingOutcomeBack,
            -> {
                // Front and back outcomes stop any recording first; the page advances once
                // recording has stopped or failed to stop, or at once when no recording is needed.
                stopRecordingAndProceed()
            }
            is ShootingOutcomeNone ->
                when (viewModel.isMyNumberFlow()) {
                    true -> navigator.showShootingNormalCameraMyNumberConfirm(viewModel.shootingData)
                    else -> navigator.showShootingNormalCameraConfirm(viewModel.shootingData)
                }
        }
    }
}
