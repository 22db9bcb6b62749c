package com.pridevia.core.utility

import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebView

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

    /**
     * Save and restore must use the same bundle keys. savedInstanceState is null when there is no
     * saved state.
     */
    fun saveWebViewState(webView: WebView, outState: Bundle)
    fun restoreWebViewState(webView: WebView, savedInstanceState: Bundle?)
}

/**
 * Renaming either key means state saved under the old name will not be found on restore.
 */
private const val WEBVIEW_URL_KEY = "webViewUrl"
private const val WEBVIEW_SCROLL_Y_KEY = "webViewScrollY"
