/*
 * Configures Android WebViews for the app's pages and carries their place across recreation.
 * setUpWebView relays page start and finish and keeps main-frame navigation on support hosts
 * inside the view, sending other links to an external app. setUpWebViewForCommunity instead relays
 * page finish with the loaded URL, console messages and file-chooser requests. saveWebViewState
 * writes the current URL and vertical scroll into a Bundle, and restoreWebViewState reads them
 * back, reloading the page and then scrolling.
 */
package com.pridevia.core.utility

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

interface WebViewHandler {
    fun setUpWebView(
        webView: WebView,
        onPageStarted: () -> Unit,
        onPageFinished: () -> Unit
    )

    fun setUpWebViewForCommunity(
        webView: WebView,
        onPageFinished: (title: String) -> Unit,
        onConsoleMessage: () -> Unit,
        onShowFileChooser: (filePathCallback: ValueCallback<Array<Uri?>?>?) -> Unit
    )

    fun saveWebViewState(webView: WebView, outState: Bundle)
    fun restoreWebViewState(webView: WebView, savedInstanceState: Bundle?)
}

/**
 * saveWebViewState and restoreWebViewState both use these keys, so the two stay in step.
 */
private const val WEBVIEW_URL_KEY = "webViewUrl"
private const val WEBVIEW_SCROLL_Y_KEY = "webViewScrollY"

/**
 * Sets web views up for the app's pages: JavaScript and DOM storage on, page events handed to the
 * callers' callbacks, and the page address and scroll position kept across recreation.
 */
class WebViewHandlerImpl : WebViewHandler {

    @SuppressLint("SetJavaScriptEnabled")
    override fun setUpWebView(
        webView: WebView,
        onPageStarted: () -> Unit,
        onPageFinished: () -> Unit
    ) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                onPageStarted()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                onPageFinished()
            }

            // Links on the support sites stay in this WebView; links to other sites open outside
            // the app, away from the bridge the caller adds.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Sub-frame loads are never redirected. Returning true below stops the WebView's
                // own load, so only support-host pages open in the main frame.
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the view's context is
                // not an Activity.
                if (!request.isForMainFrame || LocaleUtils.isSupportUrl(request.url)) {
                    return false
                }
                try {
                    view.context.startActivity(Intent(Intent.ACTION_VIEW, request.url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } catch (e: ActivityNotFoundException) {
                    // No app can open the link, so the WebView keeps its current page.
                }
                return true
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setUpWebViewForCommunity(
        webView: WebView,
        onPageFinished: (title: String) -> Unit,
        onConsoleMessage: () -> Unit,
        onShowFileChooser: (filePathCallback: ValueCallback<Array<Uri?>?>?) -> Unit
    ) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The callback's argument is the finished page's URL, or an empty string when it
                // is null.
                onPageFinished(url.orEmpty())
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                onConsoleMessage()
                // Returning the superclass result keeps the default handling of the message.
                return super.onConsoleMessage(consoleMessage)
            }

            @Suppress("UNCHECKED_CAST")
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // The cast only widens the element types; generics are erased, so nothing is
                // checked at run time. Returning true tells the WebView the app owns this request,
                // so the callback must later receive a result or null.
                onShowFileChooser(filePathCallback as ValueCallback<Array<Uri?>?>?)
                return true
            }
        }
    }

    override fun saveWebViewState(webView: WebView, outState: Bundle) {
        // url is null before any page has loaded; restore then skips the reload because getString
        // returns null.
        outState.putString(WEBVIEW_URL_KEY, webView.url)
        outState.putInt(WEBVIEW_SCROLL_Y_KEY, webView.scrollY)
    }

    override fun restoreWebViewState(webView: WebView, savedInstanceState: Bundle?) {
        savedInstanceState ?: return
        savedInstanceState.getString(WEBVIEW_URL_KEY)?.let { webView.loadUrl(it) }
        // getInt yields 0 when the key is absent. post puts the scroll on the view's message queue
        // instead of running it now, and it does not wait for the reloaded page to finish.
        val scrollY = savedInstanceState.getInt(WEBVIEW_SCROLL_Y_KEY)
        webView.post { webView.scrollTo(0, scrollY) }
    }
}
