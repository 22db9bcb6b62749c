/*
 * Runs the ID-scan step of the live-account flow inside a WebView and moves the host activity to
 * its next step when the scan ends. initView configures the WebView, builds the scan URL from the
 * static auth token on LiveAccountActivity, and attaches two JavaScript bridges before loading the
 * page. The end of the scan is detected two ways: onPageFinished checks each loaded URL, and the
 * injected script reports in-page route changes and XHR targets through AndroidLogger.logUrl. File
 * uploads requested by the page are passed to a system chooser, whose result comes back through
 * onActivityResult into the stored callback.
 */
package com.veldevio.views.liveAccountViews

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.pridevia.core.web.AnalyticsWebInterface
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.EndPoint
import com.pridevia.veldevio.model.Country
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentScanIdBinding

import java.util.Locale

class ScanIdFragment : Fragment() {


    /**
     * Read from the "country" argument in onCreate; left null when the fragment has no arguments.
     */
    private var selectedCountry: Country? = null

    /**
     * Taken from the static settings on LiveAccountActivity at creation, so it is null if those
     * settings are not yet set.
     */
    private var organizationId: String? = null

    /**
     * Must match the check in onActivityResult, which only feeds the WebView callback for this
     * code.
     */
    private val FILE_CHOOSER_REQUEST_CODE = 1
    /**
     * Holds the WebView's pending upload callback between onShowFileChooser and onActivityResult;
     * it is cleared after one delivery so it is never invoked twice.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Set once the bridge has reported success or failure, so that repeated reports of the same
     * terminal URL advance the flow only once.
     */
    private var scanIdReported = false

    private lateinit var scanIdBinding: FragmentScanIdBinding

    private lateinit var viewModel: LiveAccountActViewModel

    companion object {
        fun newInstance(): ScanIdFragment {
            return ScanIdFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            selectedCountry = it.getSerializable("country") as Country
        }
        organizationId = LiveAccountActivity.settings?.organizationId
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        scanIdBinding = FragmentScanIdBinding.inflate(layoutInflater, container, false)
        return scanIdBinding.root
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to the hosting activity, so it is shared with the other step
        // fragments rather than owned by this one.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner)[LiveAccountActViewModel::class.java]
        initView()
    }
    /**
     * Returns true when the WebView consumed the back press by going back in its own history, and
     * false when the caller should handle it.
     */
    fun goBackInWebView(): Boolean {
        if (scanIdBinding.webview.canGoBack()) {
            scanIdBinding.webview.goBack()
            return true // Indicate that the back press has been handled by the WebView
        }
        return false // WebView cannot go back, so don't handle the back press
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        // Reset on every setup so that a freshly built page can report its outcome once again.
        scanIdReported = false
        scanIdBinding.webview.settings.apply {
            mixedContentMode = 0
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            this.javaScriptCanOpenWindowsAutomatically = true
            this.javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            mediaPlaybackRequiresUserGesture=false
            useWideViewPort=true
        }

        scanIdBinding.webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                Log.d("bttrre","Finished ${url?.substringBefore('?')}")

                // A full page load that lands on a success or failure URL advances the activity
                // straight away, whichever of the two outcomes it was.
                if (url != null && (url.contains("scanid/failure") || url.contains("scanid/success") ) ) {
                    requireActivity().runOnUiThread {
                        Log.d("bttrre","NEXTTTTTTT ${activity}")
                        (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("SCAN_ID"),false)
                    }
                } else {
                    // On each non-terminal document the hooks below are injected again, because
                    // each new page starts with a fresh script context. Wrapping pushState and
                    // replaceState catches single-page route changes, which never fire
                    // onPageFinished.
                    super.onPageFinished(view, url)
                    // Reports in-page navigations and XHR targets to the "AndroidLogger" interface
                    scanIdBinding.webview.loadUrl("javascript:(function() { " +
                            "  function sendUrl() { AndroidLogger.logUrl(window.location.href); } " +
                            "  history.pushState = (function(original) { " +
                            "      return function() { original.apply(this, arguments); sendUrl(); }; " +
                            "  })(history.pushState); " +
                            "  history.replaceState = (function(original) { " +
                            "      return function() { original.apply(this, arguments); sendUrl(); }; " +
                            "  })(history.replaceState); " +
                            "  window.addEventListener('popstate', sendUrl); " +
                            "  var open = XMLHttpRequest.prototype.open; " +
                            "  XMLHttpRequest.prototype.open = function() { " +
                            "      AndroidLogger.logUrl(arguments[1]); " +
                            "      return open.apply(this, arguments); " +
                            "  }; " +
                            "  var observer = new MutationObserver(function(mutations) { " +
                            "      sendUrl(); " +
                            "  }); " +
                            "  observer.observe(document, { subtree: true, childList: true }); " +
                            "  sendUrl();" +
                            "})();")
                }
            }


            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                Log.d("bttrre","Error ${error?.description}")

            }


        }

        scanIdBinding.webview.webChromeClient = object : WebChromeClient() {

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                Log.d("bttrre","Console ${consoleMessage?.message()}")
                return super.onConsoleMessage(consoleMessage)
            }



            // Grants every requested resource, such as the camera for the scan, only to pages
            // served from the scan endpoint's scheme and host; all other origins are denied.
            override fun onPermissionRequest(request: PermissionRequest?) {
                request?.let {
                    if (isScanIdOrigin(it.origin)) {
                        it.grant(it.resources)
                    } else {
                        it.deny()
                    }
                }
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                Log.d("bttrre","Show FIle chooser")
                // Returning false after clearing the callback tells the WebView that no chooser
                // was shown.
                mFilePathCallback = filePathCallback

                val intent: Intent? = fileChooserParams?.createIntent()

                return try {
                    startActivityForResult(intent!!, FILE_CHOOSER_REQUEST_CODE)
                    true
                } catch (e: ActivityNotFoundException) {
                    mFilePathCallback = null
                    false
                }
            }
        }


        val theme = StyleRepository.AppTemplate.getTheme()



        var lang = Localizer.getCurrentLanguageCode().lowercase(Locale.ROOT)
        Log.d("bttrre","Current  ${lang} $theme")

        // Without a journeyId this query is used; with one, it is rebuilt to carry journeyId as
        // well. Only the part before '?' is logged, which keeps the token out of the log.
        var scanIdUrl =  "${EndPoint.getEndPoint().getScanIdUrl()}" + "?applicationId=${LiveAccountActivity.authToken?.applicationId}&journeyDefinitionId=${LiveAccountActivity.authToken?.journeyDefinitionId}&token=${LiveAccountActivity.authToken?.token}&lang=${lang}&theme=${theme}"
        LiveAccountActivity.authToken?.journeyId?.let {

            Log.d("bttrre","INN")
            scanIdUrl =  "${EndPoint.getEndPoint().getScanIdUrl()}" + "?token=${LiveAccountActivity.authToken?.token}&journeyId=${LiveAccountActivity.authToken?.journeyId}&journeyDefinitionId=${LiveAccountActivity.authToken?.journeyDefinitionId}&applicationId=${LiveAccountActivity.authToken?.applicationId}&lang=${lang}&theme=${theme}"
        }



        Log.d("bttrre","URL ${scanIdUrl.substringBefore('?')}")

        scanIdBinding.webview.addJavascriptInterface(object {
            @JavascriptInterface
            fun logUrl(url: String) {
                Log.d("bttrre", "JSssssss Detected Navigation: " + url.substringBefore('?') +"  -- ${url.contains("scanid/failure")}")
                if (url.contains("scanid/success") || url.contains("scanid/failure") ) {
                    // The MutationObserver calls sendUrl on every DOM change, so the same success
                    // URL can arrive many times; this flag lets only the first one through.
                    if (scanIdReported) return
                    scanIdReported = true
                    activity?.runOnUiThread {
                        Log.d("bttrre","NEXTTTTTTT ${activity}")
                        // If the fragment has detached or the host is another activity, the step
                        // change is skipped.
                        val host = activity as? LiveAccountActivity ?: return@runOnUiThread
                        host.showStep(host.nextStep("SCAN_ID"),false)
                    }
                } else if(url.contains("scanid/cancel")){
                    activity?.runOnUiThread {
                        activity?.finish()
                    }
                }
            }
        }, "AndroidLogger")

        scanIdBinding.webview.addJavascriptInterface(AnalyticsWebInterface(requireContext()),"AnalyticsWebInterface")

        // Loaded last so that the clients and both bridges are in place before the first page
        // starts, since bridges added later only appear after a reload.
        scanIdBinding.webview.loadUrl(scanIdUrl)
    }

    /**
     * Compares scheme and host case-insensitively and ignores the port and path. For example, an
     * origin with the same scheme and host as the scan URL but a different port still matches.
     */
    private fun isScanIdOrigin(origin: Uri?): Boolean {
        if (origin == null || origin.host.isNullOrEmpty()) return false
        val scanIdUri = Uri.parse("${EndPoint.getEndPoint().getScanIdUrl()}")
        return origin.scheme.equals(scanIdUri.scheme, ignoreCase = true) &&
                origin.host.equals(scanIdUri.host, ignoreCase = true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Log.d("pqasda","Activity result  $requestCode $resultCode")

        if (requestCode == FILE_CHOOSER_REQUEST_CODE && null != mFilePathCallback) {
            // Multi-select results come from clipData, for example two picked images give an array
            // of two URIs, and a single pick comes from data. A cancelled or failed chooser yields
            // null, which tells the WebView that nothing was selected.
            val results = if (resultCode == Activity.RESULT_OK && data != null) (data.clipData?.let { c -> Array(c.itemCount) { c.getItemAt(it).uri } } ?: data.data?.let { arrayOf(it) }) else null
            mFilePathCallback?.onReceiveValue(results)
            // Cleared so that a later, unrelated result with the same request code cannot reuse a
            // callback that was already answered.
            mFilePathCallback = null
        }
    }

}
