/*
 * Shows a privacy policy for an organization id inside an embedded WebView, or hands addresses
 * ending in .pdf to a separate PdfContentView. show looks the id up asynchronously: it fetches the
 * country list through the TMManager, matches the client's two-letter code and, on the UI thread,
 * passes the matched organization id (or an empty string) to loadByOrg. showWithOrg skips the
 * lookup. loadByOrg turns the id into an address with getPolicyUrl and routes it by its suffix.
 * The nested WebViewClient swaps a centered loading label and the WebView during each page load,
 * and decides which links stay in the view.
 */
package com.veldevio.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.core.web.AnalyticsWebInterface;
import com.pridevia.localization.Localizer;
import com.pridevia.veldevio.EndPoint;
import com.pridevia.veldevio.TMManager;
import com.pridevia.veldevio.model.Country;
import com.pridevia.veldevio.model.Organization;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.util.StringUtils;

public class PrivacyPolicyView extends SingleItemView implements BackButtonHandler, Hideable {

    /**
     * Set by setBackButtonClickListener; while null, backButtonAction reports the press as
     * unhandled.
     */
    private BackButtonClickedActionListener backButtonListener;
    private WebView webView;
    /**
     * Replaced in show once hide has disposed it, so other code should not keep a reference to it.
     */
    private TMManager tmManager;
    private LinearLayout wrap;
    /**
     * Shares the wrap layout with webView; the page client makes one visible and hides the other.
     */
    private TextView loading;

    public PrivacyPolicyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // setup runs inside the constructor, so webView and tmManager are non-null before any show
        // call.
        setup();
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener action) {
        backButtonListener = action;
    }

    private void setup() {
        wrap = new LinearLayout(getContext());
        wrap.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(wrap);

        webView = new WebView(getContext());
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Stays hidden until the first page finishes, so the loading label is what the user sees
        // first.
        webView.setVisibility(GONE);
        wrap.addView(webView);

        loading = new TextView(getContext());
        loading.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        loading.setTextColor(StyleRepository.AppTemplate.getTextColor());
        loading.setText(Localizer.getValue("LOADING", "Loading ..."));
        loading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        loading.setGravity(Gravity.CENTER);
        wrap.addView(loading);

        // The client is set before any loadUrl, so the loading toggles and link routing apply from
        // the first page.
        webView.setWebViewClient(new CustomWebViewClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setPluginState(WebSettings.PluginState.OFF);
        settings.setLoadWithOverviewMode(true);
        // With no cache, every visit fetches the policy page from the network again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setUserAgentString("Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/92.0.4515.115 Mobile Safari/537.36");
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Pages can reach this object under the JavaScript name AnalyticsWebInterface, which works
        // only because JavaScript is enabled above.
        webView.addJavascriptInterface(new AnalyticsWebInterface(getContext()), "AnalyticsWebInterface");

        // Only hide disposes this manager. show(String, boolean) creates a new one when it finds
        // it disposed. showWithOrg does not use the manager.
        tmManager = new TMManager(EndPoint.getEndPoint());
    }

    /**
     * Disposes only the manager; the WebView, the label and the listener are kept, so a later show
     * reuses them.
     */
    @Override
    public void hide() {
        if (tmManager != null) {
            tmManager.dispose();
        }
    }

    /**
     * Finds the organization of the country whose two-letter code equals clientCountry.
     * A manager disposed by hide is replaced with a new one before the request.
     */
    public void show(String clientCountry, boolean isEquity) {
        host.setCurrentView(this);
        if (tmManager.isDisposed()) {
            tmManager = new TMManager(EndPoint.getEndPoint());
        }
        tmManager.getCountriesAsync((status) -> {
            // The callback may run off the UI thread, and WebView calls must happen on it, so the
            // handling is posted through runOnUiThread.
            MainHost.getInstance().runOnUiThread(() -> {
                Organization organization = null;
                if (status.isOk()) {
                    for (Country country : status.getResult()) {
                        // equals makes the match case-sensitive and the first matching country
                        // wins; a null clientCountry matches nothing.
                        if (country.getCode2().equals(clientCountry)) {
                            organization = country.getOrganization();
                            break;
                        }
                    }
                    // With no match, organization stays null and the empty id falls through to the
                    // default address in getPolicyUrl.
                    loadByOrg(organization != null ? organization.getId() : "", isEquity);
                } else {
                    // On a failed request organization is still null here, so this passes the
                    // empty id and the default address loads.
                    loadByOrg(organization != null ? organization.getId() : "", isEquity);
                }
            });
        });
    }

    /**
     * Takes the organization id directly, with no country lookup and no use of the TMManager.
     */
    public void showWithOrg(String organization, boolean isEquity) {
        host.setCurrentView(this);
        loadByOrg(organization, isEquity);
    }

    private void loadByOrg(String organizationValue, boolean isEquity) {
        String url = getPolicyUrl(organizationValue, isEquity);

        // The suffix check ignores case, so an address ending in .PDF also goes to openPdf instead
        // of the WebView.
        if (StringUtils.endsWithIgnoreCase(url, ".pdf")) {
            openPdf(url);
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Maps an organization id string to a policy address with no side effects; ids compare with
     * equals, so "04" or " 4" do not match "4".
     */
    public static String getPolicyUrl(String organizationValue, boolean isEquity) {
        String url = null;
        // Null becomes empty so the equals calls below cannot throw; the empty string then reaches
        // the final else.
        String organization = (organizationValue == null) ? "" : organizationValue;
        if (organization.equals("4")) {
            url = "https://www.veldevio.com/uk/support/legal-and-regulation-uk/privacy-policy/";
        } else if (organization.equals("8") || organization.equals("7")) {
            url = "https://www.veldevio.com/eu/support/legal-and-regulation/privacy-policy/";
        } else if (organization.equals("5") || organization.equals("14") || organization.equals("10")) {
            url = "https://www.veldevio.com/en/support/legal-and-regulation/privacy-policy/";
        } else if (organization.equals("6")) {
            // isEquity matters only for id "6" and the default branch: ("6", true) gives the
            // shares page and ("6", false) the support page.
            if (isEquity) {
                url = "https://www.veldevio.com/za/shares/legal-and-regulation/privacy-policy/";
            } else {
                url = "https://www.veldevio.com/za/support/legal-and-regulation/privacy-policy/";
            }
        } else if (organization.equals("11")) {
            // This id gives a .pdf address, so loadByOrg sends it to openPdf rather than the
            // WebView.
            url = "https://www.veldevio.com/assets/files/pdfs/Privacy_Policy_TMSY.pdf";
        } else if (organization.equals("9")) {
            url = "https://www.veldevio.com/jp/support/legal-and-regulation/pip/";
        } else if (organization.equals("12")) {
            url = "https://www.veldevio.com/nz/support/legal-and-regulation/privacy-policy";
        } else {
            // Every unlisted id, including the empty one from a failed or unmatched lookup, ends
            // here.
            if (isEquity) {
                url = "https://www.veldevio.com/au/shares/legal-and-regulation/privacy-statement/";
            } else {
                url = "https://www.veldevio.com/au/support/legal-and-regulation/privacy-policy/";
            }
        }
        return url;
    }

    /**
     * Returns true only when a listener consumed the press; false lets the caller handle back
     * itself.
     */
    @Override
    public boolean backButtonAction() {
        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }
        return false;
    }

    /**
     * Package-private flag that changes nothing until getLayoutAction reads it.
     */
    boolean onFullScreen;

    public void setOnFullScreen(boolean state) {
        onFullScreen = state;
    }

    public boolean isOnFullScreen() {
        return onFullScreen;
    }

    /**
     * Full screen takes precedence, so a tablet in full screen gets None rather than Right.
     */
    @Override
    public LayoutAction getLayoutAction() {
        if (isOnFullScreen()) {
            return LayoutAction.None;
        }
        if (host.isTablet()) {
            return LayoutAction.Right;
        }
        return super.getLayoutAction();
    }

    class CustomWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Runs on each navigation, including links kept inside the site, so the label
            // reappears for every load.
            view.setVisibility(GONE);
            loading.setVisibility(VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links on the site stay in this WebView because true is returned after loading them
            // here. Other links open outside the app. For a PDF link, the WebView keeps its
            // current page.
            if (StringUtils.endsWithIgnoreCase(url, ".pdf")) {
                openPdf(url);
                return true;
            }
            Uri uri = Uri.parse(url);
            String linkHost = uri.getHost();
            // Only https links whose host is the site's own domain or a subdomain of it stay here;
            // plain http links and hosts that merely end in the domain text without a dot fail
            // this check.
            if ("https".equalsIgnoreCase(uri.getScheme()) && linkHost != null
                    && (linkHost.equalsIgnoreCase("veldevio.com") || linkHost.toLowerCase().endsWith(".veldevio.com"))) {
                view.loadUrl(url);
                return true;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK lets startActivity work from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app can open the link, so the WebView keeps its current page.
            }
            // True in every branch, so the WebView never follows a link by itself.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.setVisibility(VISIBLE);
            loading.setVisibility(GONE);
        }
    }

    /**
     * A new PdfContentView is built on each call; its back button goes through backButtonAction,
     * so one listener serves both views.
     */
    private void openPdf(String url) {
        PdfContentView pdfContentView = new PdfContentView(host, null);
        pdfContentView.setTitle(Localizer.getValue("PRIVACY_POLICY", "Privacy Policy"));
        pdfContentView.setBackButtonClickListener(this::backButtonAction);
        // Tablets show the PDF in a popup, phones in the view itself through show.
        if (host.isTablet()) {
            pdfContentView.loadInPopup(url);
        } else {
            pdfContentView.show(url);
        }
    }

}
