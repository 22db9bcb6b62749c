/*
 * Hosts a WebView under a header with back and Done buttons, and shows a titled page from a URL, a
 * POST request or an HTML string. The constructor inflates the layout, builds and configures the
 * WebView, then styles, localizes and wires the buttons. show and showHTML later place the view in
 * the host, as an overlay panel on tablets or as the current view otherwise, and start loading.
 * CustomWebViewClient inspects each navigation and may fire the Done listener, the stored action
 * or the back path, open PDFs in a separate view, or hand links to an outside app. The buttons and
 * the client share the listener fields set by the setters.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.androidlog.Logger;
import com.pridevia.core.web.AnalyticsWebInterface;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.DoneButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.StringUtils;
import com.veldevio.views.PdfContentView;

public class CustomWebView extends SingleItemView implements Hostable, BackButtonHandler, Template, LocalizedView {

    private ImageButton btnBack;

    private Button btnDone;

    private TextView tvTitle;

    private RelativeLayout header;

    private BackButtonClickedActionListener backButtonListener;

    private DoneButtonClickedActionListener doneButtonClickedActionListener;

    private RelativeLayout frame;

    private WebView web;

    private ViewMode mode = ViewMode.URL;

    /**
     * Holds the HTML given to showHTML, which loadHTML reads; it starts empty.
     */
    private String data = "";

    private FrameLayout webHolder;

    /**
     * The client runs this when a navigated URL contains "ti_slar=true". Navigation continues
     * afterwards, so the same URL can still go to the browser or load in place.
     */
    private Runnable action;

    public void setAction(Runnable action) {
        this.action = action;
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        backButtonListener = listener;
    }

    /**
     * The Done button is visible only while a listener is set, so passing null hides it again.
     */
    public void setDoneButtonClickedActionListener(DoneButtonClickedActionListener listener) {
        this.doneButtonClickedActionListener = listener;

        if (listener != null) {
            btnDone.setVisibility(VISIBLE);
        } else {
            btnDone.setVisibility(GONE);
        }
    }

    public void hideHeader() {
        header.setVisibility(GONE);
    }

    public void showHeader() {
        header.setVisibility(VISIBLE);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout must be inflated into this view before the findViewById lookups below, or
        // they find nothing.
        host.getLayoutInflater().inflate(R.layout.customwebviewlayout, this);

        btnBack = (ImageButton) findViewById(R.id.header_button_left);

        btnDone = (Button) findViewById(R.id.header_button_right);
        btnDone.setVisibility(GONE);

        tvTitle = (TextView) findViewById(R.id.header_title);

        header = (RelativeLayout) findViewById(R.id.header);
        frame = (RelativeLayout) findViewById(R.id.frame);

        webHolder = (FrameLayout) findViewById(R.id.webholder);

        web = new WebView(getContext());
        web.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        webHolder.addView(web);

        web.setWebViewClient(new CustomWebViewClient());

        // Only for Japan users may pages open new windows. onCreateWindow builds a child WebView
        // with JavaScript, zoom and multiple windows enabled, and adds it inside the requesting
        // view. It hands the child back through the WebViewTransport in resultMsg and sends the
        // message, so the new window renders there. Returning true reports the window as created.
        if (ApplicationHost.isJapanUser()) {
            web.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

                    WebView newWebView = new WebView(getContext());
                    newWebView.getSettings().setJavaScriptEnabled(true);
                    newWebView.getSettings().setSupportZoom(true);
                    newWebView.getSettings().setBuiltInZoomControls(true);
                    newWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
                    newWebView.getSettings().setSupportMultipleWindows(true);

                    view.addView(newWebView);

                    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                    transport.setWebView(newWebView);

                    resultMsg.sendToTarget();

                    // The child keeps every link inside itself by loading the URL and returning
                    // true.
                    newWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }
                    });

                    return true;
                }
            });
        }

        // Any failure in cookie setup, Throwable included, is logged and swallowed, so
        // construction goes on. Third-party cookies are accepted for this WebView.
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            CookieManager.setAcceptFileSchemeCookies(true);
            cookieManager.setAcceptThirdPartyCookies(web, true);
        } catch (Throwable t) {
            Logger.write(t);
        }

        // JavaScript and DOM storage are on and zoom is off. LOAD_NO_CACHE sends every load to the
        // network instead of the HTTP cache. File and content URLs may load, but file pages cannot
        // reach other files or origins.
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setPluginState(WebSettings.PluginState.OFF);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setUserAgentString("Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/92.0.4515.115 Mobile Safari/537.36");
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        // Page scripts can call this object through the global name AnalyticsWebInterface.
        web.addJavascriptInterface(
                new AnalyticsWebInterface(context), "AnalyticsWebInterface");

        applyTemplate();
        applyLocalization();
        addListeners();
    }

    private class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("funds/status")) {
                if (doneButtonClickedActionListener != null) {
                    doneButtonClickedActionListener.onClick();
                }
                return true;
            } else if (StringUtils.endsWithIgnoreCase(url, ".pdf")) {
                openPdf(url);
                return true;
            } else {
                if (url.contains("ti_slar=true") && action != null) {
                    action.run();
                }

                if (url.contains("external=true")) {
                    openInBrowser(url);
                    return true;
                }

                if (StringUtils.startsWithIgnoreCase(url, "mailto:")) {
                    openInBrowser(url);
                    return true;
                }

                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // A finished page whose URL contains "#close-action" closes through the same path as
            // the back button.
            if (url.contains("#close-action")) {
                backButtonAction();
            }
        }
    }

    /**
     * Called when view needs to be styled
     */
    @Override
    public void applyTemplate() {
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        int textColor = StyleRepository.AppTemplate.getTextColor();
        int subTextColor = StyleRepository.AppTemplate.getSubTextColor();

        tvTitle.setTextColor(textColor);

        int tintColor = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(tintColor);

        btnDone.setTextColor(textColor);
    }

    /**
     * Called when view needs to be translated
     */
    @Override
    public void applyLocalization() {
        btnDone.setText(Localizer.getValue("DONE", "Done"));
    }

    /**
     * Stores the HTML for loadHTML, shows the view and loads it. Only this path sets the yellow
     * background on the frame.
     */
    public void showHTML(String title, String data) {
        mode = ViewMode.DATA;
        this.data = data;
        tvTitle.setText(title);

        if (host.isTablet()) {
            host.showViewInOverlayPanel(this);
        } else {
            host.setCurrentView(this);
        }

        frame.setBackgroundColor(Color.YELLOW);

        if (Animations.canUseAnimation()) {
            startAnimation(Animations.getInAnimation(getContext()));
        }

        loadHTML();
    }

    private void loadHTML() {
        // The string loads as text/html in UTF-8 against a fixed base URL, which relative links
        // resolve against. The empty last argument is the history URL.
        web.loadDataWithBaseURL("fake://not/needed", data, "text/html", "utf-8", "");
    }

    public void show(String title, String url) {
        mode = ViewMode.URL;
        tvTitle.setText(title);

        if (host.isTablet()) {
            host.showViewInOverlayPanel(this);
        } else {
            host.setCurrentView(this);
        }

        if (Animations.canUseAnimation()) {
            startAnimation(Animations.getInAnimation(getContext()));
        }

        // A .pdf URL skips the WebView and opens in the PDF view, as in the client.
        if (StringUtils.endsWithIgnoreCase(url, ".pdf")) {
            openPdf(url);
        } else {
            web.loadUrl(url);
        }
    }

    /**
     * Sends post as the body of a POST to url. Unlike the two-argument show, this overload does
     * not check for a PDF.
     */
    public void show(String title, String url, byte[] post) {
        mode = ViewMode.URL;
        tvTitle.setText(title);

        if (host.isTablet()) {
            host.showViewInOverlayPanel(this);
        } else {
            host.setCurrentView(this);
        }

        if (Animations.canUseAnimation()) {
            startAnimation(Animations.getInAnimation(getContext()));
        }

        web.postUrl(url, post);
    }

    @Override
    public boolean backButtonAction() {
        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }

        return false;
    }

    private void addListeners() {
        btnBack.setOnClickListener(
                click -> backButtonAction());

        btnDone.setOnClickListener(
                click -> {
                    if (doneButtonClickedActionListener != null) {
                        doneButtonClickedActionListener.onClick();
                    }
                });
    }

    private enum ViewMode {
        DATA,
        URL
    }

    /**
     * ACTION_VIEW lets the system choose an app for the URI, such as a mail app for mailto: links.
     */
    private void openInBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        host.startActivity(intent);
    }

    /**
     * Each call builds a new PDF view whose back button runs this view's back action, so leaving
     * the PDF also fires this view's back listener. On tablets the PDF loads in a popup; otherwise
     * it is shown as a view.
     */
    private void openPdf(String url) {
        PdfContentView pdfView = new PdfContentView(host, null);
        pdfView.setTitle(Localizer.getValue("INFO", "Info"));
        pdfView.setBackButtonClickListener(() -> backButtonAction());

        if(host.isTablet()) {
            pdfView.loadInPopup(url);
        } else {
            pdfView.show(url);
        }
    }
}
