/*
 * Shows a live chat web page in a fragment with a themed header, a back button and a loading
 * label. onCreateView inflates the binding, colours the views, hooks the WebView up through the
 * delegated WebViewHandler and registers an analytics JavaScript bridge. onViewCreated sets the
 * localized texts and the back handler, then either restores saved WebView state or loads the chat
 * URL. The binding is set only in onCreateView, so every other method depends on that having run
 * first.
 */
package com.veldevio.ui.livechat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.pridevia.core.interactors.AppModuleBaseHostMediator
import com.pridevia.core.ui.style.LayoutAction
import com.pridevia.core.utility.LocaleUtils
import com.pridevia.core.utility.WebViewHandler
import com.pridevia.core.utility.WebViewHandlerImpl
import com.pridevia.core.web.AnalyticsWebInterface
import com.pridevia.localization.Localizer
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentLiveChatBinding

/**
 * Every WebViewHandler call (setUpWebView, saveWebViewState, restoreWebViewState) goes to the
 * WebViewHandlerImpl instance created along with this fragment.
 */
class LiveChatFragment : Fragment(), WebViewHandler by WebViewHandlerImpl() {

    private lateinit var binding: FragmentLiveChatBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentLiveChatBinding.inflate(layoutInflater, container, false)
        applyThemeColors()

        setUpWebView(
            binding.webView,
            onPageStarted = { setLoadingVisibility(true) },
            onPageFinished = { setLoadingVisibility(false) }
        )

        // Page scripts reach this object under the name "AnalyticsWebInterface", so the string
        // must match what the page expects.
        binding.webView.addJavascriptInterface(
            AnalyticsWebInterface(requireContext()),
            "AnalyticsWebInterface"
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStaticTexts()

        binding.headerButtonLeft.setOnClickListener {
            // Fall back to the host activity when there is nothing to pop in the nav graph
            if (!findNavController().navigateUp()) {
                (requireActivity() as? AppModuleBaseHostMediator)
                    ?.backFromFragment(LayoutAction.Left)
            }
        }

        // A non-null bundle means the view is being recreated, so the saved page state is restored
        // instead of reloading the chat from the start.
        if (savedInstanceState != null) {
            restoreWebViewState(binding.webView, savedInstanceState)
        } else {
            loadUrl()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This writes into the bundle that onViewCreated later passes to restoreWebViewState.
        saveWebViewState(binding.webView, outState)
    }

    private fun applyThemeColors() {
        binding.liveChat.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        binding.headerTitle.setTextColor(StyleRepository.AppTemplate.getTextColor())
        binding.headerButtonLeft.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        binding.header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor())
        binding.loading.setTextColor(StyleRepository.AppTemplate.getTextColor())
    }

    private fun setStaticTexts() {
        // Each text is looked up by its key name, with the key's fallBackValue passed as the
        // fallback.
        binding.headerTitle.text = Localizer.getValue(
            LocaleUtils.CurrentLanguageTokenKey.NAVIGATION_CONTACTUS.name,
            LocaleUtils.CurrentLanguageTokenKey.NAVIGATION_CONTACTUS.fallBackValue
        )
        binding.loading.text = Localizer.getValue(
            LocaleUtils.CurrentLanguageTokenKey.LOADING.name,
            LocaleUtils.CurrentLanguageTokenKey.LOADING.fallBackValue
        )
    }

    /**
     * Public, so callers outside this fragment can reload the chat start page.
     */
    fun loadUrl() {
        binding.webView.loadUrl(LocaleUtils.zDCUrl)
    }

    private fun setLoadingVisibility(isVisible: Boolean) {
        // The loading label and the WebView always get opposite visibility, so exactly one of them
        // is shown while a page loads.
        binding.loading.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.webView.visibility = if (isVisible) View.GONE else View.VISIBLE
    }
}
