/*
 * Shows a camera preview with a document or selfie frame overlay, lets the user capture a photo,
 * and hands the saved image to a view model scoped to the host activity. onCreateView sets up the
 * permission checker and builds the overlay from the view model's current page. A build flag then
 * picks either a PreviewView-based or a TextureView-based camera helper; that helper is given
 * openCameraWithPermissionCheck as its ready callback, and that callback leads to startCamera once
 * permission is granted. A capture goes from onCaptureClick to takePhoto and comes back through a
 * saved-photo callback into viewModel.onImageCaptured. FallbackState events from the view model
 * are run on the UI thread to either restart the camera flow or open the confirm screen.
 */
package io.nordario.app.verification.shooting.fallback

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import io.nordario.app.camera.CameraType
import io.nordario.app.camerax.CameraLifecycleCompat
import io.nordario.app.camerax.CameraLifecycleInterface
import io.nordario.app.camerax.CameraXLifecycle
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.document.CardData
import io.nordario.app.domain.model.document.DetectPage
import io.nordario.app.domain.model.document.ShootingMode
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingData
import io.nordario.app.domain.model.document.type.HealthInsuranceCardPage
import io.nordario.app.domain.model.document.type.PassportReaderData
import io.nordario.app.domain.model.document.type.SelfieCardData
import io.nordario.app.domain.model.document.type.SelfieCardPage
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.binding.setSrcEmpty
import io.nordario.app.library.common.extension.createImageFile
import io.nordario.app.library.common.livedata.Event
import io.nordario.app.library.common.presentation.PermissionChecker
import io.nordario.app.library.common.view.onSafeClick
import io.nordario.app.verification.BuildConfig
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.application.di.resolveShootingFallbackUseCase
import io.nordario.app.verification.common.binding.setTextResource
import io.nordario.app.verification.databinding.FragmentShootingFallbackCameraBinding
import io.nordario.app.verification.showShootingTutorial
import io.nordario.app.verification.util.setCaptureButtonEnabled
import io.nordario.app.verification.util.toCameraSelector
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import org.koin.android.ext.android.getKoinScope
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.viewmodel.resolveViewModel

/**
 * Implements KoinComponent so that the by inject delegate for navigator resolves from the
 * container returned by getKoin below.
 */
internal class ShootingFallBackCameraFragment : Fragment(),
    KoinComponent {
    /**
     * Points every inject call on this fragment at the KoinHolder container rather than the global
     * Koin context.
     */
    override fun getKoin(): Koin = KoinHolder.getKoin()

    private var _binding: FragmentShootingFallbackCameraBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * the view's lifetime.
     */
    private val binding get() = _binding!!
    private lateinit var cameraXLifecycle: CameraLifecycleInterface
    /**
     * Resolved from the activity's ViewModelStore, so recreating this fragment in the same
     * activity returns the same instance. The also block runs once per fragment instance and
     * reassigns the use case and shootingData on that shared instance.
     */
    private val viewModel: ShootingFallbackViewModel by lazy {
        val sharedViewModelStoreOwner = requireActivity()
        resolveViewModel(
            ShootingFallbackViewModel::class,
            viewModelStore = sharedViewModelStoreOwner.viewModelStore,
            extras = sharedViewModelStoreOwner.defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        ).also {
            // Throws IllegalArgumentException when no use case can be resolved for the navigation
            // card data.
            it.shootingFallbackUseCase = requireNotNull(
                resolveShootingFallbackUseCase(
                    data = navArgs.cardData
                )
            )
            it.shootingData = navArgs.cardData
        }
    }
    private val navArgs: ShootingFallBackCameraFragmentArgs by navArgs()
    private lateinit var permissionChecker: PermissionChecker
    /**
     * The navigator receives this fragment as its parameter and is also registered as a lifecycle
     * observer in onCreateView.
     */
    private val navigator: Navigator by inject {
        parametersOf(this)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must be assigned before the camera helper is created, because the helper's ready
        // callback calls permissionChecker.request() and the lateinit field would throw if it were
        // still unset. A denial with rationale goes back, and a suppressed prompt shows the
        // explanation dialog.
        permissionChecker = PermissionChecker.createAndBind(
            fragment = this,
            lifecycleOwner = viewLifecycleOwner,
            permission = Manifest.permission.CAMERA,
            onGranted = ::startCamera,
            onRationale = ::navigateBack,
            onNotDisplay = ::showPermissionDialog
        )

        _binding = FragmentShootingFallbackCameraBinding.inflate(inflater, container, false)

        // Copied into a local so the is DetectPage check can smart-cast it; the mask gets no
        // detect type for any other page kind.
        val type = viewModel.currentPage
        binding.maskLayout.detectType = if (type is DetectPage) type.detectType else null
        binding.frameLayout.setSrcEmpty(
            viewModel.currentPage?.getFrameDrawableRes(viewModel.config.isRandomnessRequired())
        )
        // The direction text is hidden for passport reader data and for any page that has no
        // direction strings.
        binding.frameTextView.visibility =
            if (viewModel.shootingData is PassportReaderData || viewModel.currentPage?.directionStringsRes == null) View.GONE else View.VISIBLE
        binding.passportFrameTextView.visibility =
            if (viewModel.shootingData is PassportReaderData) View.VISIBLE else View.GONE
        // Visible only when randomness is required and the card page is a SelfieCardPage; the text
        // shown is the writable text pattern.
        binding.selfieWritableTextTextView.visibility =
            if (viewModel.config.isRandomnessRequired() && viewModel.cardData?.cardData is SelfieCardPage) View.VISIBLE else View.GONE
        binding.selfieWritableTextTextView.text =
            viewModel.cardData?.writableTextPattern
        binding.balloonMessage.guideImage.visibility =
            if (viewModel.shootingData is SelfieCardData) View.GONE else View.VISIBLE
        binding.balloonMessage.guideImage.setSrcEmpty(viewModel.currentPage?.guideDrawableRes)
        binding.balloonMessage.guideMessageText.setTextResource(
            viewModel.currentPage?.getGuideStringRes(viewModel.config.isRandomnessRequired())
        )
        binding.balloonMessage.guideMessageText.textAlignment =
            if (viewModel.shootingData is SelfieCardData) View.TEXT_ALIGNMENT_CENTER else View.TEXT_ALIGNMENT_TEXT_START

        // フォールバック撮影画面の切り替え
        if (BuildConfig.USE_CAMERAX) {
            binding.previewView.visibility = View.VISIBLE
            binding.textureView.visibility = View.GONE
            cameraXLifecycle = CameraXLifecycle.createAndBind(
                context = requireActivity(),
                previewView = binding.previewView,
                lifecycleOwner = viewLifecycleOwner,
                cameraSelector = viewModel.cardData?.lensFacing.toCameraSelector(),
                onReadyToOpenCamera = ::openCameraWithPermissionCheck,
                onError = { exception: Exception ->
                    postCameraError(exception)
                },
                onTake = ::onPhotoSavedFromFallback,
            )
        } else { // フォールバック撮影画面の切り替え
            binding.previewView.visibility = View.GONE
            binding.textureView.visibility = View.VISIBLE
            // Both branches assign the same cameraXLifecycle field, so the rest of the fragment
            // does not depend on which camera is used. Only this path sets requireLargerImage. For
            // example, a HealthInsuranceCard gives true for any process type, while a passport
            // gives true only for the supplemental document process. Card data that is not
            // IdDocumentShootingData casts to null and falls to false.
            cameraXLifecycle = CameraLifecycleCompat.createAndBind(
                context = requireActivity(),
                lifecycleOwner = viewLifecycleOwner,
                cameraSelector = viewModel.cardData?.lensFacing.toCameraSelector(),
                onReadyToOpenCamera = ::openCameraWithPermissionCheck,
                onError = { exception: Exception ->
                    postCameraError(exception)
                },
                onTake = ::onPhotoSaved,
                cameraType = CameraType.OnlyCapture,
                textureView = binding.textureView,
                activity = requireActivity(),
                requireLargerImage = viewModel.shootingData.processType ==
                    VerificationSubmission.Process.ProcessType.NORDARIO_SUPPLEMENTAL_DOCUMENT_SHOOTING ||
                    when ((viewModel.cardData as? IdDocumentShootingData)?.type) {
                        IdDocumentType.HealthInsuranceCard, IdDocumentType.ResidenceCertificate -> true
                        else -> false
                    },
            )
        }

        // Lets the navigator follow this fragment's lifecycle rather than the view lifecycle.
        lifecycle.addObserver(navigator)

        // Observed with the view lifecycle owner, so events stop when the view is destroyed and
        // are seen again by the next view.
        viewModel.eventState.observe(viewLifecycleOwner, ::handleEvent)

        // True only when the navigation card data is a CardData whose page is a
        // HealthInsuranceCardPage.
        binding.maskLayout.document =
            (navArgs.cardData as? CardData<*>)?.cardData is HealthInsuranceCardPage
        binding.maskLayout.requestLayout()

        viewModel.marginLiveData.observe(viewLifecycleOwner, ::updateTopMargin)
        viewModel.directionStringsResLiveData.observe(viewLifecycleOwner, ::updateFrameText)

        // Called after both observers are attached, so any values the view model publishes to them
        // reach updateTopMargin and updateFrameText.
        viewModel.updateLayoutValues()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; the fragment itself may outlive its view.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen reports this screen again.
        Analyzer.setCurrentScreen(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeUIColorsIfSDK(
            listOf(
                R.id.captureButton
            )
        )
        binding.balloonMessage.captureButton.onSafeClick(this, this::onCaptureClick)

        // The flag lives on the activity-scoped view model, so only the first view creation can
        // trigger the automatic jump. Later creations, such as coming back from the confirm
        // screen, skip it. The jump happens only when the card data confirms immediately and the
        // stored shooting mode is Fallback.
        if (!viewModel.confirmationPending) {
            viewModel.confirmationPending = true
            viewModel.cardData?.let {
                if (it.isConfirmImmediately(viewModel.config) &&
                    viewModel.tempShootingData.get().shootingMode == ShootingMode.Fallback
                ) {
                    navigator.showShootingFallBackCameraConfirm(navArgs.cardData)
                }
            }
        }
    }

    /**
     * Reassigning layoutParams after changing the margin makes the view request a new layout;
     * changing the existing object alone would not.
     */
    private fun updateTopMargin(marginTop: Int) {
        (binding.frameLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = marginTop
        }.let {
            binding.frameLayout.layoutParams = it
        }
    }

    private fun updateFrameText(strResId: Int?) {
        binding.frameTextView.setTextResource(strResId)
    }

    private fun navigateBack() {
        navigator.back()
    }

    private fun showPermissionDialog() {
        navigator.showPleaseCameraPermissionDialog()
    }

    /**
     * Given to the camera helper as its ready callback; startCamera runs only from the checker's
     * grant path.
     */
    private fun openCameraWithPermissionCheck() {
        permissionChecker.request()
    }

    /**
     * Reached from the permission grant and from a FallbackCamera event, through
     * permissionChecker.request().
     */
    private fun startCamera() {
        val width = binding.textureView.width
        val height = binding.textureView.height
        cameraXLifecycle.startCamera()
    }

    /**
     * Save callback for the TextureView path; it re-enables the capture button that onCaptureClick
     * disabled.
     */
    private fun onPhotoSaved(
        capturedPhotoUri: Uri,
    ) {
        viewModel.onImageCaptured(capturedPhotoUri)
        setCaptureButtonEnabled(binding.balloonMessage.captureButton, true)
    }

    /**
     * Save callback for the PreviewView path, with the same effect as onPhotoSaved.
     */
    private fun onPhotoSavedFromFallback(
        capturedPhotoUri: Uri,
    ) {
        viewModel.onImageCaptured(capturedPhotoUri)
        setCaptureButtonEnabled(binding.balloonMessage.captureButton, true)
    }


    /**
     * The error callback is not assumed to run on the main thread. If the fragment is detached,
     * activity is null and the error is dropped.
     */
    private fun postCameraError(exception: Exception) {
        activity?.runOnUiThread {
            showCameraError(exception)
        }
    }

    private fun showCameraError(exception: Exception) {
        navigator.showShootingTutorial(
            shootingData = viewModel.shootingData,
            exception = exception
        )
    }

    /**
     * getContentIfNotHandled returns the content only once, so an event delivered again to a new
     * observer does not repeat navigation or camera requests.
     */
    private fun handleEvent(event: Event<FallbackState>) {
        event.getContentIfNotHandled()?.let { state ->
            requireActivity().runOnUiThread {
                handleViewAction(state)
            }
        }
    }

    /**
     * Covers the four FallbackState cases handled here; DefaultFallbackState and
     * ResidenceCardIcChipReading cause no action in this fragment.
     */
    private fun handleViewAction(state: FallbackState) {
        when (state) {
            is FallbackCamera -> {
                // Layout values are refreshed before the permission request, which leads to
                // startCamera if permission is granted.
                viewModel.updateLayoutValues()
                permissionChecker.request()
            }
            is Confirm -> {
                navigator.showShootingFallBackCameraConfirm(
                    cardData = state.cardData
                )
            }
            is DefaultFallbackState -> {}
            is ResidenceCardIcChipReading -> {}
        }
    }

    /**
     * Captures into a new file from createImageFile and disables the button until a save callback
     * turns it back on, so repeated taps cannot start overlapping captures.
     */
    private fun onCaptureClick(@Suppress("unused") v: View) {
        val activity = requireActivity()
        cameraXLifecycle.takePhoto(activity.createImageFile())
        setCaptureButtonEnabled(binding.balloonMessage.captureButton, false)
    }

    companion object {
        private const val defaultCode = 0
    }
}
