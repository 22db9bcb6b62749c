/*
 * Shows community content in a web view and keeps its header and loading overlay in step with a
 * view model. onCreateView inflates the binding, applies theme colors, configures the web view and
 * starts the view model. onViewCreated wires the back button and starts two collectors tied to the
 * STARTED state: one renders UI state, the other handles one-shot events. The binding is assigned
 * in onCreateView, so it must run before anything that reads it.
 */
package com.veldevio.ui.community

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.pridevia.core.interactors.AppModuleBaseHostMediator
import com.pridevia.core.ui.style.LayoutAction
import com.pridevia.core.utility.WebViewHandler
import com.pridevia.core.utility.WebViewHandlerImpl
import com.pridevia.tradeinterceptormobile.MainHost
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentCommunityBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Hilt supplies the generated base class, and every WebViewHandler call is delegated to a
 * WebViewHandlerImpl created for this fragment instance.
 */
@AndroidEntryPoint
class CommunityFragment :
    Hilt_CommunityFragment(),
    WebViewHandler by WebViewHandlerImpl() {

    private val viewModel by viewModels<CommunityViewModel>()
    /**
     * Reading this before onCreateView assigns it throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentCommunityBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentCommunityBinding.inflate(inflater, container, false)

        applyThemeColors()

        setUpWebViewForCommunity(
            binding.communityWebView,
            onPageFinished = { viewModel.triggerEvent(CommunityViewModel.ActionIntent.PageFinished(it)) },
            onConsoleMessage = {},
            onShowFileChooser = { callback ->
                val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    // The image MIME filter limits the picker to images.
                    type = "image/*"
                }
                if (intent.resolveActivity(requireActivity().packageManager) != null) {
                    // The host activity forwards the picker result back to the web view's file chooser
                    (requireActivity() as MainHost).setCaptureWebViewAction { data ->
                        val uris = WebChromeClient.FileChooserParams.parseResult(Activity.RESULT_OK, data)
                        callback?.onReceiveValue(uris)
                    }
                    // The result goes to the host activity, not this fragment, so the capture
                    // action must be registered before launching; REQUEST_CAPTURE_WEB_VIEW is the request code it sees.
                    requireActivity().startActivityForResult(intent, MainHost.REQUEST_CAPTURE_WEB_VIEW)
                }
            },
        )

        (requireActivity() as MainHost).run {
            // This runs on each view creation, so the view model is started again whenever the
            // view is recreated.
            viewModel.start(isTablet())
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.headerButtonLeft.setOnClickListener {
            // navigateUp returns false when there is no destination to go back to; the host
            // mediator then handles leaving, and if the activity is not a mediator the safe cast
            // makes the click do nothing.
            if (!findNavController().navigateUp()) {
                (requireActivity() as? AppModuleBaseHostMediator)?.backFromFragment(LayoutAction.None)
            }
        }

        collectUiStates()
        collectOnceEvents()
    }

    /**
     * Colors are read once per view creation; later template changes appear only after the view is
     * recreated.
     */
    private fun applyThemeColors() {
        binding.headerTitle.setTextColor(StyleRepository.AppTemplate.getTextColor())
        binding.headerButtonLeft.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        binding.communityWebView.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
    }

    private fun collectUiStates() {
        lifecycleScope.launch {
            // Collection is cancelled when the lifecycle drops below STARTED and relaunched when
            // it returns.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    binding.run {
                        headerTitle.text = it.headerTitle
                        headerButtonLeft.isVisible = it.showBackButton
                        waitlabel.text = it.loadingLabel
                        loading.isVisible = it.showLoading
                    }
                }
            }
        }
    }

    private fun collectOnceEvents() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Iterating the channel suspends until the next event, and each event is received
                // only once.
                for (event in viewModel.onceEventChannel) {
                    // For LoadWebViewData, every occurrence of "theme" in the HTML is replaced
                    // with the current template theme before loading it as UTF-8 text/html.
                    when (event) {
                        is CommunityViewModel.OnceEvent.ShowInfoDialog -> (requireActivity() as MainHost).showInfoDialog(
                            event.data,
                            viewModel.errorTitle,
                            null,
                        )
                        is CommunityViewModel.OnceEvent.LoadWebViewData -> binding.communityWebView.loadData(
                            event.data.replace("theme", StyleRepository.AppTemplate.getTheme()),
                            "text/html",
                            "utf-8",
                        )
                    }
                }
            }
        }
    }
}
