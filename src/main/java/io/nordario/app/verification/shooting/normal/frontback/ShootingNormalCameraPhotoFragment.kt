/*
 * Shows a camera preview for photographing an ID document page, takes a photo when the capture
 * button is pressed, and hands the saved image to an activity-scoped view model. onCreateView
 * first creates the permission checker and then one of two camera lifecycles, chosen by
 * BuildConfig.USE_CAMERAX. When that lifecycle is ready it asks for the camera permission, and a
 * grant starts the preview. A capture disables the button and writes to a new image file; the
 * resulting Uri goes to onCaptureCompleted before the button is enabled again. The view model's
 * capture events are consumed once and become navigation, while camera errors and a permission
 * refusal lead back through the navigator.
 */
package io.nordario.app.verification.shooting.normal.frontback

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs

import io.nordario.app.camera.CameraType
import io.nordario.app.camerax.CameraLifecycleCompat
import io.nordario.app.camerax.CameraLifecycleInterface
import io.nordario.app.camerax.CameraXLifecycle
import io.nordario.app.domain.model.document.DetectPage
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingNormalData
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.binding.setSrcEmpty
import io.nordario.app.library.common.extension.createImageFile
import io.nordario.app.library.common.extension.toBitmap
import io.nordario.app.library.common.livedata.Event
import io.nordario.app.library.common.presentation.PermissionChecker
import io.nordario.app.library.common.view.onSafeClick
import io.nordario.app.verification.BuildConfig
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.R
import io.nordario.app.verification.common.binding.setTextResource
import io.nordario.app.verification.databinding.MaskCameraBinding
import io.nordario.app.verification.util.setCaptureButtonEnabled
import io.nordario.app.verification.util.toCameraSelector
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.launch

import org.koin.android.ext.android.getKoinScope
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.viewmodel.resolveViewModel

import io.nordario.app.verification.application.KoinHolder

/**
 * Koin lookups resolve through KoinHolder because getKoin is overridden, so inject and
 * parametersOf use that container.
 */
class ShootingNormalCameraPhotoFragment : Fragment(), KoinComponent {
    private val navArgs: ShootingNormalCameraPhotoFragmentArgs by navArgs()
    /**
     * Lazy, so the view model is first built in onCreateView, once the activity and navigation
     * arguments are available.
     */
    private val viewModel by lazy { createViewModel() }

    /**
     * Passes this fragment as the parameter of the Navigator definition; SYNCHRONIZED makes the
     * lazy resolution run once even if touched from several threads.
     */
    private val navigator: Navigator by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        parametersOf(this)
    }
    private lateinit var permissionChecker: PermissionChecker
    private lateinit var cameraXLifecycle: CameraLifecycleInterface
    /**
     * Nullable because the view is released in onDestroyView; every binding!! here assumes it runs
     * between onCreateView and onDestroyView.
     */
    private var binding: MaskCameraBinding? = null

    override fun getKoin(): Koin {
        return KoinHolder.getKoin()
    }

    @OptIn(KoinInternalApi::class)
    private fun createViewModel(): ShootingNormalPhotoViewModel {
        val activity = requireActivity()
        // The view model is stored in the activity's ViewModelStore, so it is shared with the
        // activity's other fragments and outlives this fragment's view.
        return resolveViewModel(
            ShootingNormalPhotoViewModel::class,
            activity.viewModelStore,
            extras = activity.defaultViewModelCreationExtras,
            scope = getKoinScope()
        ).apply {
            // The cast throws ClassCastException for any other shooting data type. Because the
            // instance is shared, each new fragment overwrites its data from its own arguments and
            // resets the detected data.
            idDocumentShootingNormalData = navArgs.shootingData as IdDocumentShootingNormalData
            idDocumentShootingNormalData.initializeDetectedData()
            // Consume an event that is still pending so it is not handled again
            mutableCaptureEvent.value?.getContentIfNotHandled()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must exist before the camera lifecycle calls openCameraWithPermissionCheck. A grant
        // starts the preview, the rationale case goes back, and the not-displayed case shows the
        // permission dialog.
        permissionChecker = PermissionChecker.createAndBind(
            fragment = this,
            lifecycleOwner = viewLifecycleOwner,
            permission = Manifest.permission.CAMERA,
            onGranted = ::startCameraPreview,
            onRationale = ::onPermissionDenied,
            onNotDisplay = ::showCameraPermissionDialog
        )

        binding = MaskCameraBinding
            .inflate(inflater, container, false)
            .apply {
                val cardData = viewModel.idDocumentShootingNormalData.cardData
                // The safe cast leaves detectType null when the card data is not a DetectPage.
                maskLayout.detectType = (cardData as? DetectPage)?.detectType

                frameLayout.setSrcEmpty(viewModel.idDocumentShootingNormalData.cardData?.res?.frameDrawable?.normal)
                guideImage.setSrcEmpty(viewModel.idDocumentShootingNormalData.cardData?.guideDrawableRes)
                guideMessageText.setTextResource(viewModel.idDocumentShootingNormalData.cardData?.getGuideStringRes(false))
            }

        // Only the view that matches the camera implementation is shown: previewView for CameraX
        // and textureView for the compat path.
        if (BuildConfig.USE_CAMERAX) {
            binding!!.previewView.isVisible = true
            binding!!.textureView.isGone = true

            cameraXLifecycle = CameraXLifecycle.createAndBind(
                context = requireActivity(),
                previewView = binding!!.previewView,
                lifecycleOwner = viewLifecycleOwner,
                cameraSelector = viewModel.idDocumentShootingNormalData.lensFacing.toCameraSelector(),
                onReadyToOpenCamera = ::openCameraWithPermissionCheck,
                onError = {
                    onCameraErrorShowAndBack(it)
                },
                onTake = { uri ->
                    onPhotoTaken(uri)
                },
            )
        } else {
            binding!!.previewView.isGone = true
            binding!!.textureView.isVisible = true

            // The compat lifecycle renders into the TextureView and is limited to capture by
            // CameraType.OnlyCapture.
            cameraXLifecycle = CameraLifecycleCompat.createAndBind(
                context = requireActivity(),
                lifecycleOwner = viewLifecycleOwner,
                cameraSelector = viewModel.idDocumentShootingNormalData.lensFacing.toCameraSelector(),
                onReadyToOpenCamera = ::openCameraWithPermissionCheck,
                onError = { onCameraErrorNavigateBack(it) },
                onTake = { uri -> onPhotoTakenFromTexture(uri) },
                cameraType = CameraType.OnlyCapture,
                textureView = binding!!.textureView,
                activity = requireActivity(),
            )
        }

        // Observed with the view lifecycle, so observation ends with the view and is set up again
        // for each new view.
        viewModel.captureEvent.observe(
            viewLifecycleOwner,
            Observer {
                handleViewEvent(event = it)
            }
        )

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy; any code using binding!! must run while a view
        // exists.
        binding = null
    }

    override fun onResume() {
        super.onResume()

        Analyzer.setCurrentScreen(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        changeUIColorsIfSDK(listOf(R.id.captureButton))

        binding!!.captureButton.onSafeClick(this) {
            onCaptureClicked()
        }
    }

    private fun openCameraWithPermissionCheck() {
        permissionChecker.request()
    }

    private fun onPhotoTaken(saveUri: Uri) {
        // The coroutine runs in the view's lifecycle scope and is cancelled with the view. The
        // button is enabled only after onCaptureCompleted returns.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.onCaptureCompleted(saveUri)
            setCaptureButtonEnabled(binding!!.captureButton, true)
        }
    }

    private fun onPhotoTakenFromTexture(saveUri: Uri) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.onCaptureCompleted(saveUri)
            setCaptureButtonEnabled(binding!!.captureButton, true)
        }
    }

    private fun onCaptureClicked() {
        // The button is disabled right after the request to block repeated taps until one of the
        // onPhotoTaken handlers enables it again.
        cameraXLifecycle.takePhoto(requireActivity().createImageFile())
        setCaptureButtonEnabled(binding!!.captureButton, false)
    }

    private fun onPermissionDenied() {
        navigator.back()
    }

    private fun showCameraPermissionDialog() {
        navigator.showPleaseCameraPermissionDialog()
    }

    private fun onCameraErrorShowAndBack(e: Exception) {
        // Camera errors may arrive off the main thread, so the dialog goes through runOnUiThread;
        // when the fragment is detached, activity is null and nothing is shown.
        activity?.runOnUiThread { showUnknownErrorAndBackOnUi() }
    }

    private fun onCameraErrorNavigateBack(e: Exception) {
        activity?.runOnUiThread {
            showUnknownErrorAndBack()
        }
    }

    private fun showUnknownErrorAndBack() {
        // Going back happens in the dialog's callback, not when the dialog is shown.
        navigator.showError(R.string.nordario__common_popupDescription_unknownError) {
            goBack()
        }
    }

    private fun showUnknownErrorAndBackOnUi() {
        navigator.showError(R.string.nordario__common_popupDescription_unknownError) {
            goBackAfterError()
        }
    }

    private fun goBack() {
        navigator.back()
    }

    private fun goBackAfterError() {
        navigator.back()
    }

    private fun startCameraPreview() {
        // The preview size is read but not used
        val previewViewWidth = binding!!.textureView.width
        val previewViewHeight = binding!!.textureView.height

        // Reached only through the permission checker's onGranted, so the camera starts only once
        // the CAMERA permission is held.
        cameraXLifecycle.startCamera()

    }

    private fun handleViewEvent(event: Event<ShootingEvent>) {
        // Returns when the content was already handled, so an event delivered again, such as after
        // the view is recreated, does not navigate a second time.
        val action = event.getContentIfNotHandled() ?: return

        // Navigation is done on the UI thread.
        requireActivity().runOnUiThread {
            dispatchAction(action)
        }
    }

    private fun dispatchAction(action: ShootingEvent) {
        when (action) {
            is ShootingEventConfirm -> {
                // A ShootingEventConfirm reaching this screen throws IllegalStateException.
                error("撮影後は必ず撮影内容確認画面に遷移するので、ここには来ない")
            }

            is ConfirmDirection -> {
                // Opens the confirmation screen with the shooting data carried by the event.
                navigator.showShootingNormalCameraPhotoConfirm(action.shootingData)
            }
        }
    }

}
