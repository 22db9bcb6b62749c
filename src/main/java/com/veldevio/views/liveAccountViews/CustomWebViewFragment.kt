/*
 * Shows a web page in a fragment with a styled header, and watches where the page navigates so it
 * can hand control back to the host. onCreateView inflates the binding. onActivityCreated then
 * builds the WebView, sets up cookies and settings, styles the header, reads the title and URL
 * from the arguments set by newInstance, and loads the URL; loadUrl can later load another page
 * the same way. CustomWebViewClient checks each navigated URL and can block it, call the back
 * listener or run the host's action. ChromeClient allows camera and microphone only for the origin
 * of the loaded URL, and sends file picks through MainHost.
 */
package com.veldevio.views.liveAccountViews

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.pridevia.androidlog.Logger
import com.pridevia.core.web.AnalyticsWebInterface
import com.pridevia.localization.Localizer
import com.pridevia.tradeinterceptormobile.MainHost
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentCustomWebViewBinding
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener
import com.pridevia.tradeinterceptormobile.listeners.DoneButtonClickedActionListener

class CustomWebViewFragment : Fragment() {

    private val data = ""
    private lateinit var web: WebView
    private lateinit var customWebViewBinding: FragmentCustomWebViewBinding
    private var backButtonListener: BackButtonClickedActionListener? = null
    private var doneButtonClickedActionListener: DoneButtonClickedActionListener? = null
    /**
     * Run when navigation reaches a verification or funds status URL; if null, those navigations
     * are still blocked but nothing else happens.
     */
    private var action: Runnable? = null
    /**
     * One instance is kept so that each load can update its trustedOrigin.
     */
    private val chromeClient = ChromeClient()

    /**
     * Read from the arguments in onActivityCreated; url must be non-null by then, because the load
     * uses url!!.
     */
    private var url: String? = null
    private var title: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        customWebViewBinding = FragmentCustomWebViewBinding.inflate(layoutInflater, container, false)
        return customWebViewBinding.root
    }

    /**
     * trustedOrigin is set before loadUrl, so permission requests from the first page are checked
     * against the URL being loaded.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Default header state is refresh shown and Done hidden;
        // setDoneButtonClickedActionListener switches these.
        customWebViewBinding.headerButtonRight.visibility = View.GONE
        customWebViewBinding.refresh.visibility = View.VISIBLE
        web = WebView(requireContext())
        web.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        customWebViewBinding.webholder.addView(web)
        web.webViewClient = CustomWebViewClient()
        web.webChromeClient = chromeClient
        // The loading panel starts hidden here; loadUrl and refresh show it, and onPageFinished
        // hides it again.
        hideLoadingPanel()
        // Any Throwable from cookie setup is logged, and the WebView is still set up and loaded
        // without it.
        try {
            val cookieManager: CookieManager = CookieManager.getInstance()
            CookieManager.setAcceptFileSchemeCookies(true)
            cookieManager.setAcceptCookie(true)
            // Third-party cookies are turned on only for this WebView instance.
            cookieManager.setAcceptThirdPartyCookies(web, true)
        } catch (t: Throwable) {
            Logger.write(t)
        }
        val settings: WebSettings = web.settings
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false
        settings.javaScriptEnabled = true
        settings.pluginState = WebSettings.PluginState.OFF
        settings.loadWithOverviewMode = true
        // Together with clearCache(true) before each load, this keeps pages from being served from
        // the cache.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.useWideViewPort = true
        settings.userAgentString =
            "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/92.0.4515.115 Mobile Safari/537.36"
        settings.allowFileAccess = true
        settings.allowContentAccess = true
        settings.setAllowFileAccessFromFileURLs(false)
        settings.setAllowUniversalAccessFromFileURLs(false)
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        // Lets page JavaScript call AnalyticsWebInterface by that name; this depends on
        // javaScriptEnabled being set above.
        web.addJavascriptInterface(AnalyticsWebInterface(requireContext()), "AnalyticsWebInterface")
        applyTemplate()
        applyLocalization()
        addListeners()
        val args = arguments
        if (args != null) {
            url = args.getString(ARG_URL)
            title = args.getString(ARG_TITLE)
        }
        // A missing title argument leaves the header text empty.
        customWebViewBinding!!.headerTitle.text = title
        chromeClient.trustedOrigin = url?.let { Uri.parse(it) }
        web.clearCache(true)
        web.clearHistory()
        // Throws NullPointerException if no url argument was given.
        web.loadUrl(url!!)
    }

    fun setAction(action: Runnable?) {
        this.action = action
    }

    fun setBackButtonClickListener(backButtonListener: BackButtonClickedActionListener?) {
        this.backButtonListener = backButtonListener
    }

    /**
     * Uses the binding, so it must be called after onCreateView; before that, the lateinit binding
     * throws UninitializedPropertyAccessException.
     */
    fun setDoneButtonClickedActionListener(doneButtonClickedActionListener: DoneButtonClickedActionListener?) {
        this.doneButtonClickedActionListener = doneButtonClickedActionListener
        if (doneButtonClickedActionListener != null) {
            customWebViewBinding!!.headerButtonRight.visibility = View.VISIBLE
            customWebViewBinding!!.refresh.visibility = View.GONE
        } else {
            customWebViewBinding!!.headerButtonRight.visibility = View.GONE
            customWebViewBinding!!.refresh.visibility = View.VISIBLE
        }
    }

    fun applyTemplate() {
        customWebViewBinding.header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor())
        val tint: Int = StyleRepository.AppTemplate.getTintColor()
        val textColor: Int = StyleRepository.AppTemplate.getTextColor()
        customWebViewBinding.headerTitle.setTextColor(textColor)
        customWebViewBinding.headerButtonLeft.setColorFilter(tint)
        customWebViewBinding.headerButtonRight.setTextColor(textColor)
        customWebViewBinding.refresh.setColorFilter(tint)
    }

    private fun loadHTML() {
        web.loadDataWithBaseURL("fake://not/needed", data, "text/html", "utf-8", "")
    }

    /**
     * Inner so that it can reach action and backButtonAction on the fragment.
     */
    private inner class CustomWebViewClient : WebViewClient() {
        /**
         * Both overloads, one taking a URL string and one taking a request, go through the same
         * check.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return shouldOverride(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return shouldOverride(view, request.url.toString())
        }

        private fun shouldOverride(view: WebView, url: String): Boolean {
            if (url.startsWith("intent")) {
                return true
            }
            // The result of backButtonAction is ignored, so the URL is blocked even when no
            // listener is set.
            if (url.contains("/dashboard/accounts")) {
                backButtonAction()
                return true
            }
            if (url.contains("/account/verify") || url.contains("funds/status")) {
                // Verification or funding status page reached: hand over to the host's action
                if (action != null) {
                    action!!.run()
                }
                return true
            }
            return false
        }

        /**
         * Runs the same check for history changes that don't pass through
         * shouldOverrideUrlLoading; its return value is thrown away, so only the side effects
         * (back action or host action) take place.
         */
        override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
            shouldOverride(view, url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            hideLoadingPanel()
        }
    }

    /**
     * Loads a new page the way onActivityCreated does, but first shows the loading panel; url!!
     * throws if url is null.
     */
    fun loadUrl(title: String?, url: String?) {
        showLoadingPanel()
        customWebViewBinding.headerTitle.text = title
        chromeClient.trustedOrigin = url?.let { Uri.parse(it) }
        web.clearCache(true)
        web.clearHistory()
        web.loadUrl(url!!)
    }

    /**
     * A nested class with no reference to the fragment; the fragment must set trustedOrigin before
     * each load.
     */
    class ChromeClient : WebChromeClient() {

        var trustedOrigin: Uri? = null

        override fun onPermissionRequest(request: PermissionRequest) {
            val origin = request.origin
            val trusted = trustedOrigin
            val allowed = request.resources.filter {
                it == PermissionRequest.RESOURCE_AUDIO_CAPTURE ||
                    it == PermissionRequest.RESOURCE_VIDEO_CAPTURE
            }.toTypedArray()
            if (allowed.isEmpty() || trusted?.host == null || origin.scheme != trusted.scheme ||
                origin.host != trusted.host || origin.port != trusted.port
            ) {
                request.deny()
            } else {
                request.grant(allowed)
            }
        }

        /**
         * Opens the system picker for images and stores a callback on MainHost. When the host gets
         * the result for REQUEST_CAPTURE_WEB_VIEW, it runs that callback, which passes the picked
         * data to the page. Returning true tells the WebView the app is handling the chooser.
         */
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams,
        ): Boolean {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "image/*"
            // The picker is started only if some activity can handle the intent.
            if (intent.resolveActivity(MainHost.getInstance().packageManager) != null) {
                MainHost.getInstance().setCaptureWebViewAction { data: Intent? ->
                    filePathCallback.onReceiveValue(
                        FileChooserParams.parseResult(-1, data)
                    )
                }
                MainHost.getInstance().startActivityForResult(intent, MainHost.REQUEST_CAPTURE_WEB_VIEW)
            }
            return true
        }
    }

    /**
     * Localizer keys come with English fallbacks used when no translation is found.
     */
    fun applyLocalization() {
        customWebViewBinding.headerButtonRight.text = Localizer.getValue("DONE", "Done")
        customWebViewBinding.waitlabel.text = Localizer.getValue("PLEASE_WAIT", "Please wait...")
    }

    /**
     * Returns true when a listener took the click, and false when none is set.
     */
    fun backButtonAction(): Boolean {
        Log.d("cvxsdfwe", "Back button $backButtonListener")
        if (backButtonListener != null) {
            backButtonListener!!.onClick()
            return true
        }
        return false
    }

    /**
     * Left button uses the back listener if there is one and otherwise finishes the activity;
     * right button calls the Done listener if set; refresh reloads the current page with the
     * loading panel shown.
     */
    private fun addListeners() {
        customWebViewBinding.headerButtonLeft.setOnClickListener {
            if (backButtonListener != null) {
                backButtonListener!!.onClick()
            } else {
                activity?.finish()
            }
        }
        customWebViewBinding.headerButtonRight.setOnClickListener {
            if (doneButtonClickedActionListener != null) {
                doneButtonClickedActionListener!!.onClick()
            }
        }
        customWebViewBinding.refresh.setOnClickListener {
            showLoadingPanel()
            web.reload()
        }
    }

    private fun showLoadingPanel() {
        customWebViewBinding.loading.visibility = View.VISIBLE
    }

    private fun hideLoadingPanel() {
        customWebViewBinding.loading.visibility = View.GONE
    }

    /**
     * Argument keys shared by newInstance, which writes them, and onActivityCreated, which reads
     * them.
     */
    companion object {
        private const val ARG_URL = "url_val"
        private const val ARG_TITLE = "title_val"

        @JvmStatic
        fun newInstance(
            title: String,
            url: String,
        ): CustomWebViewFragment {
            val fragment = CustomWebViewFragment()
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            args.putString(ARG_URL, url)
            fragment.arguments = args
            return fragment
        }
    }
}
