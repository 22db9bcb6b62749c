/*
 * Shows either an HTML string or a remote page in a WebView under a themed header with back, done
 * and refresh buttons. The constructor inflates the layout, creates the WebView in code, sets
 * cookies and settings, and exposes the analytics JavaScript bridge. It then applies template,
 * localization and listeners, which all need the views found first. showHTML and loadUrl both make
 * this view the host's current view and may animate it in. CustomWebViewClient checks every
 * navigation and history update, turning certain URLs into back or action callbacks instead of
 * loads. ChromeClient asks the user about camera and microphone requests and routes file choosing
 * through the host's activity result.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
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
import com.pridevia.tradeinterceptormobile.MainHost;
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

import java.io.File;
import java.io.IOException;

/**
 * The CaptureWebView class implements a view with a header that displays
 * web pages or html data.
 *  
 */
public class CaptureWebView extends SingleItemView implements Hostable,
		BackButtonHandler, Template, LocalizedView {

	/**
	 * HTML last handed to showHTML; it starts empty rather than null.
	 */
	private String data = "";
	private TextView tvTitle;
	private RelativeLayout header;
	private RelativeLayout frame;
	private BackButtonClickedActionListener backButtonListener;
	private DoneButtonClickedActionListener doneButtonClickedActionListener;
	private Button btnDone;
	private WebView web;
	private FrameLayout webHolder;
	/**
	 * Run by the web client when a navigated URL contains the verify or funds-status path; if it
	 * is null, such URLs are only blocked.
	 */
	private Runnable action;
	private ImageButton btnBack;
	private ImageButton btnRefresh;
	private RelativeLayout loadingPanel;
	private TextView tvWait;

	/**
	 * set the Runnable which will be run when a url containing
	 * "/account/verify" or "funds/status" is loaded.
	 * 
	 */

	public void setAction(Runnable action) {
		this.action = action;
	}

	/**
	 * set the callback action for back button
	 * 
	 * @param backButtonListener
	 *            the implementation of "back button clicked action listener"
	 */
	public void setBackButtonClickListener(
			BackButtonClickedActionListener backButtonListener) {
		this.backButtonListener = backButtonListener;
	}

	/**
	 * set the callback action for done button
	 * 
	 * @param doneButtonClickedActionListener
	 *            the implementation of "done button clicked action listener"
	 */
	public void setDoneButtonClickedActionListener(
			DoneButtonClickedActionListener doneButtonClickedActionListener) {
		this.doneButtonClickedActionListener = doneButtonClickedActionListener;
		// Done and refresh take turns in the header: a listener shows Done and hides refresh,
		// while passing null brings refresh back.
		if (doneButtonClickedActionListener != null) {
			btnDone.setVisibility(View.VISIBLE);
			btnRefresh.setVisibility(View.GONE);
		} else {
			btnDone.setVisibility(View.GONE);
			btnRefresh.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hiding the header
	 */
	public void hideHeader() {
		header.setVisibility(View.GONE);
	}

	/**
	 * Show the header
	 */
	public void showHeader() {
		header.setVisibility(View.VISIBLE);
	}

	/**
	 * Construct a new CaptureWebView.
	 * 
	 *
	 * @param context
	 *            the {@code Context} the view is running in, through which it
	 *            can access the current theme, resources, etc
	 * @param attrs
	 *            The attribute set, ignored
	 */
	public CaptureWebView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The layout is inflated into this view itself, so every findViewById below depends on
		// this running first.
		host.getLayoutInflater()
				.inflate(R.layout.customwebviewlayout, this);

		btnBack = (ImageButton) findViewById(R.id.header_button_left);
		btnDone = (Button) findViewById(R.id.header_button_right);
		btnRefresh = (ImageButton) findViewById(R.id.refresh);
		btnDone.setVisibility(View.GONE);
		btnRefresh.setVisibility(View.VISIBLE);
		tvTitle = (TextView) findViewById(R.id.header_title);
		header = (RelativeLayout) findViewById(R.id.header);
		frame = (RelativeLayout) findViewById(R.id.frame);
		webHolder = (FrameLayout) findViewById(R.id.webholder);
		// The WebView is built in code with this view's context and added to the holder to fill
		// it, instead of coming from the layout.
		web = new WebView(this.getContext());
		web.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		webHolder.addView(web);
		web.setWebViewClient(new CustomWebViewClient());
		web.setWebChromeClient(new CaptureWebView.ChromeClient());
		loadingPanel = (RelativeLayout) findViewById(R.id.loading);
		tvWait = (TextView) findViewById(R.id.waitlabel);
		hideLoadingPanel();
		// Any Throwable from cookie setup is only logged, so construction still reaches the
		// settings and listeners below; third-party cookies are enabled for this WebView only.
		try {
			CookieManager cookieManager = CookieManager.getInstance();
			CookieManager.setAcceptFileSchemeCookies(true);
			cookieManager.setAcceptCookie(true);
			cookieManager.setAcceptThirdPartyCookies(web, true);
		} catch (Throwable e) {
			Logger.write(e);
		}
		WebSettings webSettings = web.getSettings();
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.OFF);
		webSettings.setLoadWithOverviewMode(true);
		// No-cache mode, together with clearCache in loadUrl, makes each load go to the network
		// instead of reusing cached responses.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setUseWideViewPort(true);
		webSettings
				.setUserAgentString("Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/92.0.4515.115 Mobile Safari/537.36");

		// Local file and content access stay on, but pages loaded from file URLs get no access to
		// other file URLs or to other origins.
		webSettings.setAllowFileAccess(true);
		webSettings.setAllowContentAccess(true);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);

		// Page JavaScript reaches this bridge object under the name AnalyticsWebInterface, which
		// relies on JavaScript being enabled above.
		web.addJavascriptInterface(
				new AnalyticsWebInterface(context),
				"AnalyticsWebInterface");
		// Template and localization run once all views are found, and click listeners are attached
		// last.
		applyTemplate();
		applyLocalization();
		addListeners();
	}

	@Override
	public void applyTemplate() {
		header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
		int textColor = StyleRepository.AppTemplate.getTextColor();
		tvTitle.setTextColor(textColor);
		int tintColor = StyleRepository.AppTemplate.getTintColor();
		btnBack.setColorFilter(tintColor);
		btnDone.setTextColor(textColor);
		btnRefresh.setColorFilter(tintColor);
	}

	@Override
	public void applyLocalization() {
		btnDone.setText(Localizer.getValue("DONE", "Done"));
		tvWait.setText(Localizer.getValue("PLEASE_WAIT",
				"Please wait..."));
	}

	/**
	 * the method can be used by any class to show the view with some html data
	 * onscreen.
	 * 
	 * @param title
	 *            the view title to be displayed.
	 * @param data
	 *            the html template.
	 */
	public void showHTML(String title, String data) {
		this.data = data;
		tvTitle.setText(title);
		host.setCurrentView(this);
		// Only the HTML path paints the frame yellow; loadUrl leaves the frame colour as it was.
		frame.setBackgroundColor(Color.YELLOW);
		if (Animations.canUseAnimation()){
			this.startAnimation(Animations.getInAnimation(getContext()));
		}
		// Unlike loadUrl, this path does not show the loading panel before loading inline HTML.
		loadHTML();
	}

	private void loadHTML() {
		// The markup is loaded as UTF-8 text/html with a fixed base URL, which any relative links
		// resolve against, and an empty history URL.
		web.loadDataWithBaseURL("fake://not/needed", data,
				"text/html", "utf-8", "");
	}

	/**
	 * the method can be used by any class to show the view with a web page
	 * onscreen.
	 * 
	 * @param title
	 *            the view title to be displayed.
	 * @param url
	 *            the url to be loaded to the web view.
	 */
	public void loadUrl(String title, String url) {
		// The panel stays visible until CustomWebViewClient.onPageFinished hides it.
		showLoadingPanel();
		tvTitle.setText(title);
		host.setCurrentView(this);
		if (Animations.canUseAnimation()){
			this.startAnimation(Animations.getInAnimation(getContext()));
		}
		// Clearing cache and history first means the WebView's own back history starts at this
		// URL, not at a page from an earlier call.
		web.clearCache(true);
		web.clearHistory();
		web.loadUrl(url);
	}

	/**
	 * this method executes the callback for the back button.
	 *
	 * @return returns true, if a back button listener is set, otherwise false
	 */
	@Override
	public boolean backButtonAction() {
		// Returns false when no listener is set, so the caller can fall back to its own back
		// handling; the header back button ignores the result.
		if (backButtonListener != null) {
			backButtonListener.onClick();
			return true;
		}
		return false;
	}

	private void addListeners() {
		btnBack.setOnClickListener(v -> backButtonAction());
		btnDone.setOnClickListener(v -> {
			if (doneButtonClickedActionListener != null)
				doneButtonClickedActionListener.onClick();
		});

		// Refresh shows the panel again and reloads whatever is currently loaded; onPageFinished
		// hides the panel once the reload ends.
		btnRefresh.setOnClickListener(v -> {
			showLoadingPanel();
			web.reload();
		});
	}

	private void showLoadingPanel() {
		loadingPanel.setVisibility(View.VISIBLE);
	}

	private void hideLoadingPanel() {
		loadingPanel.setVisibility(View.GONE);
	}

	private class CustomWebViewClient extends WebViewClient {

		/**
		 * String-based overload; both overloads end in shouldOverride, so the same rules apply
		 * whichever one the platform calls.
		 */
		@SuppressWarnings("deprecation")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return shouldOverride(view, url);
		}

		/**
		 * Returning true stops the WebView from loading the URL. Checks run in order and the first
		 * match wins: URLs starting with intent are dropped, a dashboard/accounts URL triggers the
		 * back action, and verify or funds-status URLs run action if one is set. For example, a
		 * URL containing both /dashboard/accounts and /account/verify only triggers back.
		 */
		private boolean shouldOverride(WebView view, String url) {
			if (url.startsWith("intent")) {
				return true;
			} else if (url.contains("/dashboard/accounts")) {
				backButtonAction();
				return true;
			} else if (url.contains("/account/verify") || url.contains("funds/status")) {
				if (action != null)
					action.run();
				return true;
			} else {
				return false;
			}
		}

		@Override
		public void doUpdateVisitedHistory(WebView view, String url,
				boolean isReload) {
			// Running the same checks on each history update lets the back and action callbacks
			// fire for navigations that never reached shouldOverrideUrlLoading. The result is
			// ignored, so nothing is blocked here.
			shouldOverride(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Hides the panel shown by loadUrl or refresh as soon as any page finishes loading.
			hideLoadingPanel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view,
				WebResourceRequest request) {
			String url = request.getUrl().toString();
			return shouldOverride(view, url);
		}
	}

	String currentPhotoPath;
	Uri currentUri;

	public class ChromeClient extends WebChromeClient {

		@Override
		public void onPermissionRequest(final PermissionRequest request) {
			// The dialog shows the requesting origin; OK grants both audio and video capture,
			// while Cancel or dismissing the dialog denies the request.
			new AlertDialog.Builder(getContext())
					.setMessage(request.getOrigin() + " wants to use the camera or microphone.")
					.setPositiveButton(android.R.string.ok, (d, w) ->
							request.grant(new String[] { PermissionRequest.RESOURCE_AUDIO_CAPTURE,
									PermissionRequest.RESOURCE_VIDEO_CAPTURE }))
					.setNegativeButton(android.R.string.cancel, (d, w) -> request.deny())
					.setOnCancelListener(d -> request.deny())
					.show();
		}

		@Override
		public boolean onShowFileChooser(
				WebView webView, ValueCallback<Uri[]> filePath,
				WebChromeClient.FileChooserParams fileChooserParams) {

			// The chooser asks for any openable image through ACTION_GET_CONTENT.
			Intent takePictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
			takePictureIntent.addCategory(Intent.CATEGORY_OPENABLE);
			takePictureIntent.setType("image/*");

			// A callback is stored on the host only when some app can handle the intent. The host
			// later passes back the result data, which parseResult turns into URIs for filePath.
			// Returning true tells the WebView the request is handled here.
			if (takePictureIntent.resolveActivity(host.getPackageManager()) != null) {
				host.setCaptureWebViewAction(data ->
						filePath.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(Activity.RESULT_OK, data))
				);
				host.startActivityForResult(takePictureIntent, MainHost.REQUEST_CAPTURE_WEB_VIEW);
			}
			return true;
		}
	}

	private File createImageFile() throws IOException {
		// Create an image file name
		long tsLong = System.currentTimeMillis();
		String ts = String.valueOf(tsLong);
		String imageFileName = ts;
		File storageDir = host.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		File image = File.createTempFile(
				imageFileName,  /* prefix */
				".jpg",         /* suffix */
				storageDir      /* directory */
		);

		currentPhotoPath = image.getAbsolutePath();
		currentUri = Uri.fromFile(image);
		return image;
	}
}
