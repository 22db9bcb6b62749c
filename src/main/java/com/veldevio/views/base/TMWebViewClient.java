package com.veldevio.views.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridevia.androidlog.Logger;

/**
 * WebView client of the app's text content (news articles, dialog texts): a link that the user
 * taps opens in the browser, while the page's own loads and redirects stay in the WebView.
 */
public class TMWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (!request.hasGesture()) {
            return false;
        }
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
        } catch (ActivityNotFoundException e) {
            Logger.write(e);
        }
        return true;
    }
}
