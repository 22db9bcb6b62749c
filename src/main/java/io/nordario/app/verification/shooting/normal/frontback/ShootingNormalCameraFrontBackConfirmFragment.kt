/*
 * Lets the user confirm a captured front/back or passport shot before it is submitted.
 * onCreateView checks that each required child view exists, builds the binding by hand, and loads
 * the shooting data from the navigation arguments into the view model. onViewCreated then shows
 * either a video player for a recorded clip or a list that is set up once layout is ready. It also
 * wires the submit button and observes the view model's LiveData for progress, errors, one-shot
 * navigation events and the button label. Video play checks can end in an error dialog that leads
 * to a retake, or in a choice between submitting and retaking.
 */
package io.nordario.app.verification.shooting.normal.frontback

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import io.nordario.app.camera.videoplayer.VideoPlayer
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingNormalData
import io.nordario.app.domain.model.document.type.normal.PassportReaderDataNormal
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.timber.Timber
import io.nordario.app.library.common.view.onSafeClick
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.ProcessFlowNavigatorImpl
import io.nordario.app.verification.R
import io.nordario.app.verification.VerificationObserver
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.common.binding.setTextResource
import io.nordario.app.verification.databinding.ShootingNormalCameraFrontBackConfirmBinding
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class ShootingNormalCameraFrontBackConfirmFragment : Fragment(), KoinComponent {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding!! accesses below are only
     * valid while the view exists.
     */
    internal var binding: ShootingNormalCameraFrontBackConfirmBinding? = null
    /**
     * Built on first use without locking. The first use is in onCreateView, after the binding is
     * assigned.
     */
    internal val viewModel: ShootingNormalFrontBackConfirmViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ConfirmViewModelProvider(
            this,
            FrontBackConfirmFragmentProvider(this)
        ).invoke()
    }
    /**
     * Receives this fragment as a Koin parameter. It is also added as a lifecycle observer in
     * onViewCreated.
     */
    private val navigator by inject<Navigator>(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        parametersOf(this)
    }
    /**
     * Resolving this also resolves navigator, because navigator is its parameter. The retry path
     * below casts it to ProcessFlowNavigatorImpl.
     */
    private val verificationObserver by inject<VerificationObserver>(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        parametersOf(navigator)
    }
    private val args: ShootingNormalCameraFrontBackConfirmFragmentArgs by navArgs()

    /**
     * Non-null only in video mode, so onResume replays nothing when the list is shown.
     */
    private var videoPlayer: VideoPlayer? = null

    /**
     * Makes every inject in this class resolve from the container held by KoinHolder.
     */
    override fun getKoin(): Koin {
        return KoinHolder.getKoin()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.nordario__fragment_shooting_normal_camera_frontback_confirm,
            container,
            false
        )
        // Tracks the id being looked up so a missing view can be reported by name
        var id = R.id.bottomBackgroundLayout
        // The two layout containers are only checked for presence. Only the root, list, button and
        // video view go into the binding.
        if (ViewBindings.findChildViewById<RelativeLayout>(view, id) != null) {
            id = R.id.footerLayout
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                id = R.id.recyclerView
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
                if (recyclerView != null) {
                    id = R.id.submitButton
                    val submitButton = ViewBindings.findChildViewById<Button>(view, id)
                    if (submitButton != null) {
                        id = R.id.videoView
                        val videoView = ViewBindings.findChildViewById<VideoView>(view, id)
                        if (videoView != null) {
                            binding = ShootingNormalCameraFrontBackConfirmBinding(
                                view as ConstraintLayout,
                                recyclerView,
                                submitButton,
                                videoView
                            )
                            // The cast throws ClassCastException if the argument holds another
                            // shooting data type. This must run before onViewCreated reads the
                            // data.
                            viewModel.idDocumentShootingNormalData =
                                args.shootingData as IdDocumentShootingNormalData
                            // Runs here so that detectedData is ready before setupVideoPlayer
                            // reads detectedData.video.
                            viewModel.idDocumentShootingNormalData.initializeDetectedData()

                            // The label changes only for a passport shot when bearer information
                            // is required. Otherwise buttonText keeps the view model's own value.
                            if (viewModel.processManagementUseCase.isInformationOnBearerRequired() &&
                                viewModel.idDocumentShootingNormalData is PassportReaderDataNormal
                            ) {
                                viewModel._buttonText.value = R.string.nordario__passportCaptureConfirm_button
                            }

                            return binding!!.root
                        }
                    }
                }
            }
        }
        // id still holds the first view that was not found. For example, if the list is missing,
        // the message names R.id.recyclerView.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        Analyzer.setCurrentScreen(this)
        // Lets a clip resume when the user comes back to this screen.
        videoPlayer?.replayIfNeeded()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        changeUIColorsIfSDK(
            listOf(R.id.submitButton)
        )
        lifecycle.addObserver(navigator)

        // A non-null videoFile selects video mode, and the list is hidden. Otherwise the list is
        // shown and the video view is hidden.
        if (viewModel.idDocumentShootingNormalData.videoFile != null) {
            setupVideoPlayer()
            binding!!.videoView.setVisibility(View.VISIBLE)
            binding!!.recyclerView.setVisibility(View.GONE)
        } else {
            binding!!.recyclerView.setHasFixedSize(true)
            val rootView = binding!!.root
            // LayoutReadyListener gets the root and this fragment, so its list work waits for a
            // layout pass.
            rootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(LayoutReadyListener(rootView, this))
            binding!!.videoView.setVisibility(View.GONE)
            binding!!.recyclerView.setVisibility(View.VISIBLE)
        }

        // Submission runs in the view model. Its progress and outcome come back through the
        // submitting and submitResult observers below.
        binding!!.submitButton.onSafeClick(this) { viewModel.submit() }

        viewModel.submitting.observe(viewLifecycleOwner) { submitting ->
            if (submitting) navigator.showProgress() else navigator.hideProgress()
        }

        // Only failures are handled here. Dismissing the error dialog goes back one screen.
        viewModel.submitResult.observe(viewLifecycleOwner) { result ->
            result.exceptionOrNull()?.let {
                navigator.showError(it) {
                    navigator.back()
                }
            }
        }

        // A null content means the event was already handled. Skipping it keeps a redelivered
        // value from navigating twice.
        viewModel.navigation.observe(viewLifecycleOwner) { event ->
            val action = event.contentIfNotHandled ?: return@observe
            when (action) {
                is ShootingPhotoDirection -> navigator.showShootingNormalCameraPhoto(action.shootingData)
                is ResidenceCardIcChipReadingDirection -> navigator.showTutorialIC(
                    action.shootingData,
                    fragmentNavigation = false,
                    isProcessEntryActivity = false
                )

                // Shows progress, then runs the process flow in lifecycleScope. Both an error and
                // each emitted value clear the progress flag through postValue.
                ShootingActionRetry -> {
                    viewModel._submitting.value = true
                    lifecycleScope.launch {
                        (verificationObserver as ProcessFlowNavigatorImpl)
                            .navigateFlow(null)
                            .catch { error ->
                                viewModel._submitting.postValue(false)
                                // The error dialog has no callback, so the user stays on this
                                // screen.
                                navigator.showError(error, null)
                            }
                            .collect { viewModel._submitting.postValue(false) }
                    }
                }
            }
        }

        viewModel.buttonText.observe(viewLifecycleOwner) { text ->
            binding!!.submitButton.setTextResource(text)
        }
    }

    /**
     * Passport shots go back to the passport camera, and every other document type goes back to
     * the front/back camera.
     */
    fun onRetake() {
        if (viewModel.idDocumentShootingNormalData.idDocumentType == IdDocumentType.Passport) {
            navigator.backToNormalCameraPassport()
        } else {
            navigator.backToNormalCameraFrontBack()
        }
    }

    private fun setupVideoPlayer() {
        videoPlayer = VideoPlayer(binding!!.videoView).also { videoPlayer ->
            videoPlayer.playIfNeeded(viewModel.idDocumentShootingNormalData.detectedData.video?.let { Uri.fromFile(it) }) {
                // Each result, including Ok, is logged and sent as an analytics event.
                Timber.w(it.toString())
                Analyzer.logEvent("shooting_normal_front_back", "confirm_video", it.toString())
                when (it) {
                    VideoPlayer.PlayCheck.Ok -> Unit
                    // A zero-length clip and a missing file both show the same unsaved-capture
                    // error, and dismissing it starts a retake.
                    VideoPlayer.PlayCheck.ZeroSecond -> {
                        navigator.showError(R.string.nordario__commonCaptureConfirm_popupDescription_unsaved) {
                            onRetake()
                        }
                    }
                    VideoPlayer.PlayCheck.UriNotFound -> {
                        navigator.showError(R.string.nordario__commonCaptureConfirm_popupDescription_unsaved) {
                            onRetake()
                        }
                    }
                    is VideoPlayer.PlayCheck.RecodingTimeExceeded -> {
                        // An over-long recording can still be submitted. The user chooses between
                        // submitting it and retaking.
                        navigator.showConfirmSubmission(
                            onSubmit = {
                                viewModel.submit()
                            },
                            onRetake = {
                                onRetake()
                            }
                        )
                    }
                }
            }
        }
    }

    companion object {
        const val ZERO = 0
    }
}
