/*
 * Shows a localized contact and support web page inside an embedded WebView under a header with a
 * back button. The constructor inflates the layout, wires the back button, configures the web view
 * and applies text and colors, but loads nothing. show() makes the view current and picks the page
 * URL from the current language code. The web view client swaps a loading label for the web view
 * while a page loads. It sends main-frame navigations that LocaleUtils.isSupportUrl rejects to an
 * outside app. An AnalyticsWebInterface object is exposed to page scripts.
 */
package com.veldevio.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pridevia.core.utility.LocaleUtils;
import com.pridevia.core.web.AnalyticsWebInterface;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;

public class ZendeskView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {

    /**
     * Per-language support pages chosen in show(); English is the fallback for any language
     * without its own entry.
     */
    public static final String ZDC_URL_ENGLISH = "https://www.broker.example/en/support/";
    public static final String ZDC_URL_CHINESE_SIMPLIFIED = "https://www.broker-cn.example/support/";
    public static final String ZDC_URL_CHINESE_TRADITIONAL = "https://www.broker.example/tw/support/";
    public static final String ZDC_URL_GERMAN = "https://www.broker.example/de/support/";
    public static final String ZDC_URL_VIETNAMESE = "https://www.broker.example/vn/support/";
    public static final String ZDC_URL_THAI = "https://www.broker.example/th/support/";
    public static final String ZDC_URL_PORTUGUESE = "https://www.broker.example/pt/support/";
    public static final String ZDC_URL_ARABIC = "https://www.broker.example/ar/support/";
    public static final String ZDC_URL_JAPANESE = "https://www.broker.example/jp/support/contact-us/";
    /**
     * Shown in place of the web view while a page is loading.
     */
    private final TextView tvLoading;

    private final TextView tvTitle;
    private final ImageButton btnBack;
    private BackButtonClickedActionListener backButtonListener;

    private final WebView webView;

    public ZendeskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        host.getLayoutInflater().inflate(R.layout.tm_zendesk, this);
        btnBack = (ImageButton) findViewById(R.id.header_button_left);
        tvTitle = (TextView) findViewById(com.pridevia.core.R.id.header_title);
        webView = (WebView) findViewById(R.id.web_view);
        tvLoading = (TextView) findViewById(R.id.loading);

        // Calls the listener directly rather than through backButtonAction, so the header button
        // works even though that method returns false.
        btnBack.setOnClickListener((view) -> {
            if (backButtonListener != null) backButtonListener.onClick();
        });

        initWebView();
        applyLocalization();
        applyTemplate();
    }

    @Override
    public void applyLocalization() {
        tvTitle.setText(Localizer.getValue("NAVIGATION_CONTACTUS", "Contact Us"));
        tvLoading.setText(Localizer.getValue("LOADING", "Loading ..."));
    }

    @Override
    public void applyTemplate() {
        final int text = StyleRepository.AppTemplate.getTextColor();
        final int tint = StyleRepository.AppTemplate.getTintColor();
        tvTitle.setTextColor(text);
        btnBack.setColorFilter(tint);
        tvLoading.setTextColor(text);
    }

    @Override
    public boolean backButtonAction() {
        // The hardware back event is always reported unhandled here.
        return false;
    }

    /**
     * Must be called to load anything. Codes are matched without regard to case, so "ZH-HANS"
     * picks the simplified Chinese page, while "zh", "pt" or "fr" fall through to English.
     */
    public void show() {
        host.setCurrentView(this);

        if (Localizer.getCurrentLanguageCode().equalsIgnoreCase("zh-hans")) {
            webView.loadUrl(ZDC_URL_CHINESE_SIMPLIFIED);
        } else if (Localizer.getCurrentLanguageCode().equalsIgnoreCase("zh-hant")) {
            webView.loadUrl(ZDC_URL_CHINESE_TRADITIONAL);
        } else if (Localizer.getCurrentLanguageCode().equalsIgnoreCase("de")) {
            webView.loadUrl(ZDC_URL_GERMAN);
        } else if (Localizer.getCurrentLanguageCode().equalsIgnoreCase("vi")) {
            webView.loadUrl(ZDC_URL_VIETNAMESE);
        } else if (Localizer.getCurrentLanguageCode().equalsIgnoreCase("th")) {
            webView.loadUrl(ZDC_URL_THAI);
        } else if (Localizer.getCurrentLanguageCode().equalsIgnoreCase("pt-br")) {
            webView.loadUrl(ZDC_URL_PORTUGUESE);
        } else if (Localizer.getCurrentLanguageCode().equalsIgnoreCase("ar-sa")) {
            webView.loadUrl(ZDC_URL_ARABIC);
        } else if (Localizer.getCurrentLanguageCode().equalsIgnoreCase("ja")) {
            webView.loadUrl(ZDC_URL_JAPANESE);
        } else {
            webView.loadUrl(ZDC_URL_ENGLISH);
        }
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        backButtonListener = listener;
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // Scripts, script-opened windows, multiple windows and DOM storage are enabled for the
        // page; wide viewport with overview mode fits the page to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Scrollbars overlay the content and stay visible instead of fading.
        webView.setScrollbarFadingEnabled(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start hides the web view behind the loading label until the matching
                // finish.
                setLoadingVisibility(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setLoadingVisibility(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Pages from other sites open outside this web view, away from the script bridge.
                if (request.isForMainFrame() && !LocaleUtils.isSupportUrl(request.getUrl())) {
                    // If no app can handle the link, it is dropped; true is still returned so the
                    // web view does not load it either. Subframe loads and support URLs go to the
                    // default handling below.
                    try {
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                    } catch (ActivityNotFoundException ignored) {
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

        });

        // Page scripts reach this object under the name "AnalyticsWebInterface"; it is registered
        // before show() loads the first page.
        webView.addJavascriptInterface(new AnalyticsWebInterface(getContext()), "AnalyticsWebInterface");
    }

    private void setLoadingVisibility(boolean visible) {
        // Exactly one of the loading label and the web view is visible at a time.
        tvLoading.setVisibility(visible ? VISIBLE : GONE);
        webView.setVisibility(visible ? GONE : VISIBLE);
    }

}
