/*
 * Shows one news item full screen, in a popup overlay or inside a caller's panel, and renders it
 * either as HTML in a WebView or as a PDF streamed from its external link. The three entry points
 * loadNews, loadInPopup and loadInPanel each set their mode flag and widget visibility, then call
 * load, which chooses between HTML content, a background PDF download and the title as a fallback.
 * currentNews is shared state: the filter, context menu, alarm and trade flows return through
 * show(), which reloads it, and update forwards live quotes to the price panel only when they
 * match the item's market item. Back handling closes the overlay in popup mode and otherwise
 * defers to a registered listener.
 */
package com.veldevio.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.core.web.AnalyticsWebInterface;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.EQNews;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.veldevio.components.PricePanel;
import com.veldevio.utils.UIHelper;
import com.veldevio.views.base.TMWebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * The whole view tree is built in the constructor; host is not declared in this class and is used
 * throughout for inflation, navigation, dialogs and posting to the UI thread.
 */
public class NewsContentView extends SingleItemView implements Hostable, BackButtonHandler, Template, LocalizedView {
	
	private FrameLayout bounds;
	private RelativeLayout header;
	private ImageButton btnBack;
	private TextView tvTitle;
	private ImageButton btnContext;
	private ImageButton btnClose;
	private ImageButton btnFilter;
	private View webBackground;
	private FrameLayout webHolder;
    private PDFView pdfView;
	private TextView tvLoading;
	private FrameLayout delayDataWrap;
	private TextView tvDelayed;
	private FrameLayout liveDataWrap;
	private TextView tvLiveData;
	private WebView web;
	private PricePanel pricePanel;

	private BackButtonClickedActionListener backButtonListener;
	/**
	 * Set by every load entry point; show(), onWindowVisibilityChanged, update and the price panel
	 * listeners all read it back.
	 */
	private EQNews.News currentNews;
	/**
	 * Becomes true only in the PDF onLoad callback, so HTML-only items are never reloaded on
	 * visibility changes.
	 */
	private boolean visibilityCheck = false;
	/**
	 * These mode flags are set by loadInPopup and loadInPanel and are not cleared anywhere in this
	 * class; while either is true, setCurrentView leaves the host's current view alone.
	 */
	private boolean isInPopup;
	private boolean isInPanel;

	public NewsContentView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Inflates into this view itself, so every findViewById below searches the layout just
		// added.
		host.getLayoutInflater().inflate(R.layout.tm_newscontentlayout, this);

		bounds = findViewById(R.id.bounds);
		header = findViewById(R.id.header);
		btnBack = findViewById(R.id.header_button_left);
		tvTitle = findViewById(com.pridevia.core.R.id.header_title);
		btnContext = findViewById(R.id.header_button_right);
		// Context, close, loading and both data banners start hidden; the entry points and
		// updateDelayMessage reveal them per mode.
		btnContext.setVisibility(GONE);
		btnClose = findViewById(R.id.close);
		btnClose.setVisibility(GONE);
		btnFilter = findViewById(R.id.filter);
		webBackground = findViewById(R.id.webBackground);
		webHolder = findViewById(R.id.webholder);
		pdfView = findViewById(R.id.pdfview);
		tvLoading = findViewById(R.id.loading);
		tvLoading.setVisibility(GONE);
		delayDataWrap = findViewById(R.id.delayDataWrap);
		delayDataWrap.setVisibility(GONE);
		tvDelayed = findViewById(R.id.delaymessage);
		liveDataWrap = findViewById(R.id.liveDataWrap);
		liveDataWrap.setVisibility(GONE);
		tvLiveData = findViewById(R.id.livemessage);

		// The WebView is created in code and added to webHolder with MATCH_PARENT params so it
		// fills the holder.
		web = new WebView(getContext());
		web.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		webHolder.addView(web);
		web.setWebViewClient(new TMWebViewClient());
		WebSettings webSettings = web.getSettings();
		// JavaScript is enabled so loaded pages can call the AnalyticsWebInterface object
		// registered below; LOAD_NO_CACHE makes each load bypass the WebView cache.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		web.addJavascriptInterface(new AnalyticsWebInterface(context), "AnalyticsWebInterface");

		pricePanel = findViewById(R.id.pricepanel);
		// On tablets the header back button and the price panel's own back, status and close
		// controls are hidden; getLayoutAction places this view on the right there.
		if (host.isTablet()) {
			btnBack.setVisibility(GONE);
			pricePanel.showSliderPanel();
			pricePanel.hideBackButton(true);
			pricePanel.hideStatusIcon(true);
			pricePanel.hideCloseButton(true);
			pricePanel.hideLeftSpacer();
		}
		// The price panel stays hidden in every mode except loadInPanel on the SA feed.
		pricePanel.setVisibility(GONE);

		// These run last because they touch widgets that must all be assigned first, including the
		// WebView and pricePanel.
		applyTemplate();
		applyLocalization();
		addListeners();
	}

	@Override
	public void applyTemplate() {
		header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
		web.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor());
		webBackground.setBackgroundResource(StyleRepository.isLightTemplate() ? com.pridevia.more.R.color.gray0 : com.pridevia.more.R.color.gray850);

		int textColor = StyleRepository.AppTemplate.getTextColor();
		tvTitle.setTextColor(textColor);
		tvLoading.setTextColor(Color.BLACK);

		int tintColor = StyleRepository.AppTemplate.getTintColor();
		btnBack.setColorFilter(tintColor);
		btnFilter.setColorFilter(tintColor);
		btnContext.setColorFilter(tintColor);
		btnClose.setColorFilter(tintColor);
		pricePanel.applyTemplate();

		int background = StyleRepository.AppTemplate.getBackgroundColor();
		delayDataWrap.setBackgroundColor(background);
		liveDataWrap.setBackgroundColor(background);

		int tintColor2 = StyleRepository.AppTemplate.getSectorTextColor();
		tvDelayed.setTextColor(tintColor2);
		// getCompoundDrawablesRelative returns four slots, one per side, and empty slots are null,
		// hence the check before tinting each icon.
		for (Drawable drawable : tvDelayed.getCompoundDrawablesRelative()) {
			if (drawable != null)
				drawable.setColorFilter(tintColor2, PorterDuff.Mode.SRC_IN);
		}
		tvLiveData.setTextColor(tintColor2);
		for (Drawable drawable : tvLiveData.getCompoundDrawablesRelative()) {
			if (drawable != null)
				drawable.setColorFilter(tintColor2, PorterDuff.Mode.SRC_IN);
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		// Reload the news once a PDF has been shown and the window becomes visible again
		if(visibilityCheck && visibility == VISIBLE && null != currentNews)
			load(currentNews);
	}

	@Override
	public void applyLocalization() {
		tvTitle.setText(Localizer.getValue("NEWS_DETAILS_TITLE", "News Details"));
		pricePanel.applyLocalization();
		// Only the FC and SA feeds set a delayed text; for other feeds tvDelayed keeps whatever
		// text it had, and updateDelayMessage keeps that banner hidden outside the SA feed anyway.
		if (ApplicationHost.isFCFeed()) {
			tvDelayed.setText(Localizer.getValue("AU_FEED_DELAYED", "All market data delayed by 20 minutes"));
		} else if (ApplicationHost.isSAFeed()){
			tvDelayed.setText(Localizer.getValue("SA_FEED_DELAYED", "All market data delayed by 15 minutes"));
		}
		tvLiveData.setText(Localizer.getValue("LIVE_DATA", "Live data"));
	}

	/**
	 * Switches to the web pane and renders the string after UIHelper themes it; UTF-8 is declared
	 * both as the default encoding and in the MIME type.
	 */
	public void showHTML(String html){
		webHolder.setVisibility(VISIBLE);
		boolean isSA = ApplicationHost.isSAFeed();
		pdfView.setVisibility(GONE);
		btnFilter.setVisibility(!host.isTablet() || isSA || ApplicationHost.isJapanUser() ? GONE : VISIBLE);
		setCurrentView();
		web.getSettings().setDefaultTextEncodingName("utf-8");
		web.loadDataWithBaseURL("about:blank", UIHelper.styleHTMLWithTheme(html),
				"text/html; charset=utf-8", "UTF-8", null);
	}

	/**
	 * Same pane switch as showHTML, but loads the URL directly with no theming.
	 */
	public void show(String url) {
		boolean isSA = ApplicationHost.isSAFeed();
		webHolder.setVisibility(VISIBLE);
		pdfView.setVisibility(GONE);
		btnFilter.setVisibility(!host.isTablet() || isSA || ApplicationHost.isJapanUser() ? GONE : VISIBLE);
		setCurrentView();
		web.loadUrl(url);
	}

	/**
	 * Full-screen entry point that starts on the PDF pane; load switches to the web pane if the
	 * item is HTML. Example: a tablet on a non-SA feed for a non-Japan user shows the filter
	 * button, while a phone never does.
	 */
	public void loadNews(EQNews.News news) {
		currentNews = news;
		webHolder.setVisibility(GONE);
		pdfView.setVisibility(VISIBLE);
		btnContext.setVisibility(VISIBLE);
		boolean isSA = ApplicationHost.isSAFeed();
		btnFilter.setVisibility(host.isTablet() && !isSA && !ApplicationHost.isJapanUser() ? VISIBLE : GONE);
		tvLoading.setText(Localizer.getValue("LOADING", "Loading ..."));
		setCurrentView();
		load(news);
	}

	/**
	 * Popup and panel modes are hosted elsewhere, in the overlay or the caller's ViewGroup, so
	 * only full-screen mode registers with the host.
	 */
	private void setCurrentView() {
		if (!isInPanel && !isInPopup) {
			host.setCurrentView(this);
		}
	}

	/**
	 * The flag is set before load so that showHTML's setCurrentView call is skipped; back is
	 * swapped for close, and the context button and price panel are hidden.
	 */
	public void loadInPopup(EQNews.News news) {
		isInPopup = true;
		currentNews = news;
		pricePanel.setVisibility(GONE);
		header.setVisibility(VISIBLE);
		webHolder.setVisibility(GONE);
		pdfView.setVisibility(VISIBLE);
		btnContext.setVisibility(GONE);
		btnBack.setVisibility(GONE);
		btnClose.setVisibility(VISIBLE);
		tvLoading.setText(Localizer.getValue("LOADING", "Loading ..."));
		host.showViewInOverlayPanel(this);
		load(news);
	}

	/**
	 * Replaces all of panel's children with this view and hides the header. The mode flag is set
	 * first for the same reason as in popup mode.
	 */
	public void loadInPanel(EQNews.News news, ViewGroup panel) {
		isInPanel = true;
		pricePanel.setVisibility(ApplicationHost.isSAFeed() ? VISIBLE : GONE);
		currentNews = news;
		header.setVisibility(GONE);
		webHolder.setVisibility(GONE);
		pdfView.setVisibility(VISIBLE);
		btnContext.setVisibility(VISIBLE);
		tvLoading.setText(Localizer.getValue("LOADING", "Loading ..."));
		panel.removeAllViews();
		panel.addView(this);
		load(news);

		MarketItem marketItem = news.getMarketItem();
		if (marketItem != null) {
			PriceQuote pq = SubscriptionManager.Instance.getPriceQuote(marketItem.getName(), marketItem.getFeedID());
			// When no quote is cached, an empty PriceQuote for the same feed ID and name is passed
			// instead, so the price panel and the delay banner are still filled right away.
			updateData(marketItem, pq == null ? new PriceQuote(marketItem.getFeedID(), marketItem.getName()) : pq);
		}
	}

	private void load(EQNews.News news) {
		// Order of choice: non-empty content goes to HTML; otherwise a non-empty link ending in
		// "pdf" is downloaded; otherwise the title is shown as HTML. Example: empty content with
		// link report.pdf takes the PDF path, while a link ending in html falls through to the
		// title.
		if (!TextUtils.isEmpty(news.getContent())) {
			showHTML(news.getContent());
		} else if (!TextUtils.isEmpty(news.getExternalLinkUrl()) && news.getExternalLinkUrl().endsWith("pdf")) {
			tvLoading.setVisibility(VISIBLE);
			// Network I/O runs on a new thread because Android does not allow it on the main
			// thread, and the connection is wrapped for Firebase Performance monitoring; only the
			// view work is posted back to the UI thread.
			new Thread(() -> {
				try {
					URL url = new URL(news.getExternalLinkUrl());
					URLConnection urlConnection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
					InputStream inputStream = urlConnection.getInputStream();

					host.runOnUiThread(() -> {
						// The PDF viewer reads the open stream; onLoad hides the loading text and
						// sets visibilityCheck so the next time the window becomes visible the
						// item reloads.
						pdfView.fromStream(inputStream)
								.onLoad(i -> {
									tvLoading.setVisibility(GONE);
									visibilityCheck = true;
								})
								.load();
					});
				} catch (IOException e) {
					// On failure the loading label stays visible and shows the exception message
					// instead.
					host.runOnUiThread(() -> tvLoading.setText(e.getMessage()));
				}
			}).start();
		} else {
			showHTML(news.getTitle());
		}
	}

	/**
	 * Return target for sub-screens: it re-registers as the current view and, when an item exists,
	 * rebuilds the full-screen layout through loadNews.
	 */
	private void show() {
		setCurrentView();
		if (currentNews != null) {
			loadNews(currentNews);
		}
	}

	public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
		backButtonListener = listener;
	}

	@Override
	public boolean backButtonAction() {
		if (isInPopup) {
			host.dismissOverlayPanel();
			return true;
		} else if (backButtonListener != null) {
			backButtonListener.onClick();
			return true;
		}
		return false;
	}

	private void addListeners() {
		btnBack.setOnClickListener(v -> backButtonAction());
		btnClose.setOnClickListener(v -> backButtonAction());
		// With an item shown, this opens the EQ filter, and applying a filter updates the news
		// requester and then goes back; with no item, the plain filter view returns through
		// backButtonAction.
		btnFilter.setOnClickListener(v -> {
			if (currentNews != null) {
				NewsFilterViewEQ filterView = new NewsFilterViewEQ(host, null);
				filterView.setBackButtonClickListener(this::show);
				filterView.setApplyFilterListener(filter -> {
					DataRepository.Instance.getNewsRequester().updateFilter(filter);
					backButtonAction();
				});
				filterView.show();
			} else {
				NewsFilterView filterView = new NewsFilterView(host, null);
				filterView.setBackButtonClickListener(this::backButtonAction);
				filterView.show();
			}
		});
		btnContext.setOnClickListener(v -> {
			NewsContextMenu contextMenu = new NewsContextMenu(host);
			contextMenu.setBackButtonClickListener(() -> show());
			contextMenu.show(currentNews);
		});
		// Untradable items get a warning dialog. Tradable ones go on only if a trading account
		// exists for the preferred feed, and then UIHelper.checkForPotentialDeposit is given show
		// and a trading-view opener whose back also calls show.
		pricePanel.setInvestActionListener(view -> {
			MarketItem marketItem = currentNews.getMarketItem();
			if (marketItem != null) {
				if (!marketItem.isTradable()) {
					String warning = Localizer.format(Localizer.getValue("INSTRUMENT_NOT_TRADABLE", "This instrument [%s] is not tradable"), marketItem.getDisplayName());
					host.showInfoDialog(warning, Localizer.getValue("WARNING", "Warning"), null);
				} else {
					if (ServerTradingPlugin.Instance.checkIfTradingAccountIsAvailable(ApplicationHost.getPreferredFeed())) {
						UIHelper.checkForPotentialDeposit(() -> show(), () -> TradingViewEQ.show(marketItem, false, () -> show()));
					}
				}
			}
		});
		pricePanel.setAddAlarmActionListener(view -> {
			PriceAlarmView priceAlarmView = new PriceAlarmView(host, null);
			priceAlarmView.setBackButtonClickListener(() -> show());
			priceAlarmView.show(null);
		});
		// Hides the keyboard, then opens the add-to-watchlist context menu for the currently
		// selected watchlist, anchored in bounds.
		pricePanel.setAddToWatchlistActionListener(view -> {
			MarketItem marketItem = currentNews.getMarketItem();
			if (marketItem != null) {
				host.hideKeyboard();
				UIHelper.openNewContextMenu(marketItem, ApplicationDataStorage.getQuotesViewInstance().getSelectedWatchlist(), host, bounds, null, () -> show());
			}
		});
	}

	private void updateData(MarketItem marketItem, PriceQuote pq) {
		pricePanel.updateData(marketItem, pq);
		updateDelayMessage();
	}
	
	/**
	 * Only the SA feed shows a banner: premium users see the live-data one and others the delayed
	 * one; other feeds hide both.
	 */
	private void updateDelayMessage() {
		boolean isSA = ApplicationHost.isSAFeed();
		if (isSA) {
			boolean isPremium = ApplicationHost.isEqPremium();
			delayDataWrap.setVisibility(isPremium ? GONE : VISIBLE);
			liveDataWrap.setVisibility(isPremium ? VISIBLE : GONE);
		} else {
			delayDataWrap.setVisibility(GONE);
			liveDataWrap.setVisibility(GONE);
		}
	}
	
	@Override
	public LayoutAction getLayoutAction() {
		if (host.isTablet()) {
			return LayoutAction.Right;
		} else {
			return super.getLayoutAction();
		}
	}

	/**
	 * A quote is applied only when both its feed ID and code equal the item's market item, so
	 * quotes for other instruments are ignored; currentNews must already be set.
	 */
	public void update(PriceQuote pq) {
		MarketItem marketItem = currentNews.getMarketItem();
		if (marketItem != null && marketItem.getFeedID().equals(pq.getFeedID()) && marketItem.getName().equals(pq.getCode())) {
			updateData(marketItem, pq);
		}
	}


}
