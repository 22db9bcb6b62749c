/*
 * Shows one equity instrument as a live price panel, a small line chart with a timeframe picker,
 * and a tabbed pager of information panels. show or init binds a MarketItem. activate then
 * registers price, account, attribute, dividend, trade-history and news listeners and starts the
 * subscriptions, and deactivate removes those registrations. The listeners all compare the
 * incoming code against marketItem before they touch the UI. A timeframe change comes from the tab
 * strip when ApplicationHost.isSAFeed() holds, or otherwise from a rotating wheel opened by a
 * button; both rewrite the shared timeFrameData and resubscribe the graph's history. The feed
 * checks isFCFeed and isSAFeed decide which pages, titles, data requests and delay banners appear.
 */
package com.veldevio.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pridevia.core.ui.style.ApplicationTemplateType;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.EQNews;
import com.pridevia.rfp.connection.clientsdk.InstrumentAttributes;
import com.pridevia.rfp.connection.clientsdk.InstrumentDividends;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.InvalidActionException;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.server.trading.listeners.AccountStateListener;
import com.pridevia.veldevio.NewsRequester;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.chart.ChartType;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.TimeframeData;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewDefaultThemes;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.InstrumentAttributesListener;
import com.pridevia.tradeinterceptormobile.listeners.InstrumentDividendsListener;
import com.pridevia.tradeinterceptormobile.listeners.TradeHistoryListener;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.util.Pair;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo;
import com.pridevia.util.ApplicationHost;
import com.veldevio.components.CircleLayout;
import com.veldevio.components.CircleTextView;
import com.veldevio.components.ExpandedViewPager;
import com.veldevio.components.MarketDataView;
import com.veldevio.components.MarketInfoPanel;
import com.veldevio.components.NewsPanel;
import com.veldevio.components.PricePanel;
import com.veldevio.components.TradeHistoryView;
import com.veldevio.components.Wheel;
import com.veldevio.utils.TemplateResources;
import com.veldevio.utils.UIHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The host shows this view through setCurrentView. The interfaces are served by hide,
 * backButtonAction, applyTemplate and applyLocalization, and the activate, deactivate and
 * getLayoutAction overrides come from the SingleItemView base.
 */
public class InvestViewEQ extends SingleItemView implements Hideable, BackButtonHandler, Template, LocalizedView {
    /**
     * Tracks whether wheelLayout is shown, so onInterceptTouchEvent knows when a touch outside the
     * wheel should close it. Only showWheel and hideWheel change it.
     */
    boolean wheelVisible;

    /**
     * Attributes can arrive for any instrument, so only those whose code equals the current
     * marketItem name refill the profile, key metrics and financial panels. Before init runs,
     * marketItem is null and every event is dropped.
     */
    InstrumentAttributesListener instrumentAttributesListener = attrs -> {
        if (this.marketItem != null && this.marketItem.getName().equals(attrs.getCode())) {
            fillInfo(attrs);
        }
    };

    /**
     * Applies the same marketItem name filter as the attributes listener, but refills only the
     * dividend panel.
     */
    InstrumentDividendsListener instrumentDividendsListener = divs -> {
        if (this.marketItem != null && this.marketItem.getName().equals(divs.getCode())) {
            fillInfo(divs);
        }
    };

    /**
     * Trade history is matched by symbol rather than code. A matching update goes straight to the
     * TradeHistoryView, and any other is ignored.
     */
    TradeHistoryListener tradeHistoryListener = history -> {
        if (this.marketItem != null && this.marketItem.getName().equals(history.getSymbol())) {
            this.tradeHistory.update(history);
        }
    };

    private MarketItem marketItem;
    private PriceQuote priceQuote;
    private BackButtonClickedActionListener backButtonListener;
    /**
     * This field is static, so the selected timeframe tab carries over between instances and
     * between calls to init. The default of 2 selects the third tab, "6 MONTHS", whose tag holds
     * timeframe value 9 with interval 3. That tag matches the defaults the constructor puts into
     * timeFrameData.
     */
    private static int lastUsedTab = 2;

    /**
     * init sets both this formatter and decimals from marketItem.getDecimalPrecision(). When
     * activate runs with no item, it falls back to 5 decimals.
     */
    protected DecimalFormat priceFormatter;
    protected int decimals;
    /**
     * When this flag is set, the next onLayout posts a pass that repositions the wheel over
     * btnWheel. The posted pass clears it. activate, the Y-scale width callback and the wheel
     * button set it again before calling requestLayout.
     */
    private boolean doRealocate = true;

    /**
     * Realtime quotes come in on another thread, so the work is moved to the UI thread first. A
     * quote is kept only when both its code and its feed id match marketItem; a quote for the same
     * symbol on another feed is dropped. The kept quote becomes priceQuote and is pushed to the
     * price panel.
     */
    SubscriptionManager.PriceQuoteListener priceQuoteListener = sourcePriceQuote ->
            host.runOnUiThread(() -> {
                if (marketItem == null || !marketItem.getName().equals(sourcePriceQuote.getCode()))
                    return;
                if (!marketItem.getFeedID().equals(sourcePriceQuote.getFeedID()))
                    return;
                priceQuote = sourcePriceQuote;
                updateData(marketItem, priceQuote);
            });

    /**
     * When an account logs on, this reissues the attribute, dividend and trade-history requests.
     * It is registered only in activate, and only when marketItem is not null, which doDataRequest
     * needs.
     */
    AccountStateListener accountListener = abstractAccount -> doDataRequest();

    /**
     * When this is set, the full-screen button opens this chart view in place of the shared one
     * from ApplicationDataStorage.
     */
    private ChartView chartOverride;

    private FrameLayout bounds;
    private LinearLayout navigationPanel;
    private Button btnConfirm, btnCancel;
    private PricePanel pricePanel;
    private TabLayout timeframesTab;
    private FrameLayout graphViewHost;

    private RelativeLayout wheelLayout, chartActions;
    private LinearLayout chartActionsContainer;
    private Button btnWheel;
    private ImageButton btnFullScreen;
    private CircleLayout circleLayout;
    private Wheel wheel;
    private ImageView btnWheelInterval;
    private TextView tvInterval;
    private GraphView graphView;
    private FrameLayout delayDataWrap;
    private TextView tvDelayed;
    private FrameLayout liveDataWrap;
    private TextView tvLiveData;
    private FrameLayout delayDataWrapTablet;
    private TextView tvDelayedTablet;
    private FrameLayout liveDataWrapTablet;
    private TextView tvLiveDataTablet;

    private MarketInfoPanel marketInfo;
    private MarketDataView profile, keyMetrics, financial, dividend;
    private NewsPanel newsPanel;
    private TradeHistoryView tradeHistory;

    private TabLayout eqTabs;
    private ExpandedViewPager pager;
    private EQPagerAdapter adapter;

    /**
     * These optional callbacks are set from outside. expandAction runs before the full-screen
     * chart opens, and dismissAction runs after the user comes back from it.
     */
    private Runnable expandAction, dismissAction;

    /**
     * Takes the cached quote for the item's name and feed from SubscriptionManager. If there is
     * none, it builds a new PriceQuote from the feed id and name, so updateData never passes the
     * price panel a null quote.
     */
    void checkForPrice(MarketItem item) {
        priceQuote = SubscriptionManager.Instance.getPriceQuote(item.getName(), item.getFeedID());
        if (priceQuote == null) {
            priceQuote = new PriceQuote(item.getFeedID(), item.getName());
        }

        updateData(item, priceQuote);
    }

    /**
     * Inflation and all the findViewById lookups must finish before applyTemplate,
     * applyLocalization and addListeners run, because those three touch nearly every field.
     * addListeners runs last.
     */
    public InvestViewEQ(Context context, AttributeSet attrs) {
        super(context, attrs);

        host.getLayoutInflater().inflate(R.layout.tm_investview, this);

        bounds = findViewById(R.id.bounds);
        navigationPanel = findViewById(R.id.navigation);
        btnConfirm = findViewById(R.id.confirm);
        btnCancel = findViewById(R.id.cancel);
        pricePanel = findViewById(R.id.pricepanel);

        // On a tablet the price panel uses its slider layout with the back, status and close
        // controls hidden. On a phone it uses the pager layout with a back button and spacers, and
        // its invest button hidden.
        if (host.isTablet()) {
            pricePanel.showSliderPanel();
            pricePanel.hideBackButton(true);
            pricePanel.hideStatusIcon(true);
            pricePanel.hideCloseButton(true);
            pricePanel.hideLeftSpacer();
        } else {
            pricePanel.showPagerPanel();
            pricePanel.showBackButton();
            pricePanel.hideStatusIcon(true);
            pricePanel.hideCloseButton(true);
            pricePanel.hideLeftCloseButton(false);
            pricePanel.showLeftSpacer();
            pricePanel.showRightSpacer();
            pricePanel.hideInvestButton();
        }

        timeframesTab = findViewById(R.id.timeframesTab);
        graphViewHost = findViewById(R.id.graphviewhost);

        wheelLayout = findViewById(R.id.wheelLayout);
        chartActions = findViewById(R.id.chartactions);
        chartActionsContainer = findViewById(R.id.actionscontainer);
        btnWheel = findViewById(R.id.wheelAction);
        btnFullScreen = findViewById(R.id.fullscreenAction);
        circleLayout = findViewById(R.id.chartCircle);
        wheel = findViewById(R.id.chartWheel);
        btnWheelInterval = findViewById(R.id.btnInterval);
        tvInterval = findViewById(R.id.txtInterval);

        // The graph is built from its own SimpleChartView and set up as a read-only preview. It is
        // disabled, draws no indicators, tools, title or X scale, and zooms to fit.
        graphViewHost.setVisibility(View.VISIBLE);

        SimpleChartView chartView = new SimpleChartView(host, 2000);

        graphView = chartView.getGraphView();
        graphView.setGraphID(888);
        graphView.setEnabled(false);
        graphView.setChartView(chartView);
        graphView.setSliderToMaxValue();
        graphView.setPopupGraphView(true);
        graphView.setDrawIndicators(false);
        graphView.setDrawTools(false);
        graphView.setXScaleVisible(false);
        graphView.setDrawTitle(false);
        graphView.setShouldZoomToFit(true);

        // An Android view can have only one parent, and addView throws if the graph is still
        // attached to the chart view's hierarchy. It is therefore detached before it goes into
        // graphViewHost.
        ViewGroup p = (ViewGroup) graphView.getParent();
        if (p != null) {
            p.removeView(graphView);
        }

        graphViewHost.addView(graphView);

        // The wheel starts hidden, which also sets wheelVisible to false so touches pass through
        // normally.
        hideWheel();

        // All four data banners start hidden. init later shows exactly one of them, picked by
        // device type and premium feed.
        delayDataWrap = findViewById(R.id.delayDataWrap);
        delayDataWrap.setVisibility(View.GONE);
        tvDelayed = findViewById(R.id.delaymessage);

        liveDataWrap = findViewById(R.id.liveDataWrap);
        liveDataWrap.setVisibility(View.GONE);
        tvLiveData = findViewById(R.id.livemessage);

        delayDataWrapTablet = findViewById(R.id.delayDataWraptab);
        delayDataWrapTablet.setVisibility(View.GONE);
        tvDelayedTablet = findViewById(R.id.delaymessagetab);

        liveDataWrapTablet = findViewById(R.id.liveDataWraptab);
        liveDataWrapTablet.setVisibility(View.GONE);
        tvLiveDataTablet = findViewById(R.id.livemessagetab);

        // These seven panels are created in code, not inflated. The pager adapter hands out these
        // same instances for its pages, so each panel exists once for the life of the view.
        marketInfo = new MarketInfoPanel(getContext(), null);
        profile = new MarketDataView(getContext(), null);
        keyMetrics = new MarketDataView(getContext(), null);
        financial = new MarketDataView(getContext(), null);
        dividend = new MarketDataView(getContext(), null);
        newsPanel = new NewsPanel(getContext(), null);
        tradeHistory = new TradeHistoryView(getContext(), null);

        eqTabs = findViewById(R.id.eqTabs);
        pager = findViewById(R.id.eqPager);

        // When neither feed applies, getCount is 0. The guard then skips setCurrentView, because
        // viewByIndex(0) would throw for that case.
        adapter = new EQPagerAdapter();
        pager.setAdapter(adapter);
        if (adapter.getCount() > 0) {
            pager.setCurrentView(adapter.viewByIndex(0));
        }

        eqTabs.setupWithViewPager(pager);

        // The default is timeframe value 9 with override interval 3, the same as the "6 MONTHS"
        // tab tag. activate uses this default until a tab or wheel selection replaces it.
        timeFrameData = new TimeframeData();
        timeFrameData.setOverrideTimeInterval(3);
        timeFrameData.setTimeframeInfo(TimeframeInfo.getTimeframeByValue(9));

        if (host.isTablet()) {
            navigationPanel.setVisibility(View.GONE);
        }

        applyTemplate();
        applyLocalization();

        addListeners();
    }

    private TimeframeData timeFrameData;

    @Override
    public void applyTemplate() {
        pricePanel.applyTemplate();

        navigationPanel.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        int textColor = StyleRepository.AppTemplate.getTextColor();
        int subTextColor = StyleRepository.AppTemplate.getSubTextColor();
        StyleRepository.AppTemplate.getTintColor();
        btnCancel.setTextColor(textColor);
        btnCancel.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());

        chartActionsContainer.setBackgroundColor(StyleRepository.AppTemplate.getChartActionsBackground());
        btnWheel.setTextColor(textColor);
        btnWheel.setBackgroundResource(StyleRepository.AppTemplate.getWheelActionBackground());
        btnFullScreen.setColorFilter(StyleRepository.AppTemplate.getPositionActionBackgroundColor());
        btnWheelInterval.setImageResource(StyleRepository.AppTemplate.getWheelIntervalBackground());
        tvInterval.setTextColor(StyleRepository.AppTemplate.getReversedTextColor());
        circleLayout.setCircleColorResource(StyleRepository.AppTemplate.getWheelCircleBackground());

        btnConfirm.setBackgroundResource(TemplateResources.getComponentButtonBackground());

        if (graphView != null) {
            this.graphView.applyLocalization();
        }

        int sectorBackground = StyleRepository.AppTemplate.getSectorBackgroundColor();
        delayDataWrap.setBackgroundColor(sectorBackground);
        delayDataWrapTablet.setBackgroundColor(sectorBackground);
        liveDataWrap.setBackgroundColor(sectorBackground);
        liveDataWrapTablet.setBackgroundColor(sectorBackground);

        int sectorTextColor = StyleRepository.AppTemplate.getSectorTextColor();
        tvDelayed.setTextColor(sectorTextColor);
        tvDelayedTablet.setTextColor(sectorTextColor);

        // The banner icons are compound drawables. SRC_IN tints each non-null one to the sector
        // text colour so the icons match the text. Each of the four banner text views gets the
        // same loop.
        for (Drawable d : tvDelayed.getCompoundDrawablesRelative()) {
            if (d != null) {
                d.setColorFilter(sectorTextColor, PorterDuff.Mode.SRC_IN);
            }
        }

        for (Drawable d : tvDelayedTablet.getCompoundDrawablesRelative()) {
            if (d != null) {
                d.setColorFilter(sectorTextColor, PorterDuff.Mode.SRC_IN);
            }
        }

        tvLiveData.setTextColor(sectorTextColor);
        tvLiveDataTablet.setTextColor(sectorTextColor);

        for (Drawable d : tvLiveData.getCompoundDrawablesRelative()) {
            if (d != null) {
                d.setColorFilter(sectorTextColor, PorterDuff.Mode.SRC_IN);
            }
        }

        for (Drawable d : tvLiveDataTablet.getCompoundDrawablesRelative()) {
            if (d != null) {
                d.setColorFilter(sectorTextColor, PorterDuff.Mode.SRC_IN);
            }
        }

        marketInfo.applyTemplate();
        profile.applyTemplate();
        keyMetrics.applyTemplate();
        financial.applyTemplate();
        dividend.applyTemplate();
        newsPanel.applyTemplate();
        tradeHistory.applyTemplate();

        eqTabs.setTabTextColors(subTextColor, textColor);
        eqTabs.setSelectedTabIndicatorColor(StyleRepository.AppTemplate.getComponentColor());

        timeframesTab.setTabTextColors(subTextColor, textColor);
        timeframesTab.setSelectedTabIndicatorColor(StyleRepository.AppTemplate.getComponentColor());
    }

    @Override
    public void applyLocalization() {
        pricePanel.applyLocalization();

        btnCancel.setText(Localizer.getValue("CANCEL", "Cancel"));
        btnConfirm.setText(Localizer.getValue("INVEST", "Invest"));

        // The delayed-data banner text depends on the feed: the isFCFeed branch and the isSAFeed
        // branch use different keys and fallbacks. For any other feed the text stays as the layout
        // left it.
        if (ApplicationHost.isFCFeed()) {
            tvDelayed.setText(Localizer.getValue("AU_FEED_DELAYED", "All market data delayed by 20 minutes"));
            tvDelayedTablet.setText(Localizer.getValue("AU_FEED_DELAYED", "All market data delayed by 20 minutes"));
        } else if (ApplicationHost.isSAFeed()) {
            tvDelayed.setText(Localizer.getValue("SA_FEED_DELAYED", "All market data delayed by 15 minutes"));
            tvDelayedTablet.setText(Localizer.getValue("SA_FEED_DELAYED", "All market data delayed by 15 minutes"));
        }

        tvLiveData.setText(Localizer.getValue("LIVE_DATA", "Live data"));

        marketInfo.applyLocalization();
        profile.applyLocalization();
        keyMetrics.applyLocalization();
        financial.applyLocalization();
        dividend.applyLocalization();
        newsPanel.applyLocalization();
        tradeHistory.applyLocalization();
    }

    /**
     * Binds a new instrument. It rebuilds the timeframe tabs, shows the right data banner, clears
     * news and trade history, loads the cached price, and fills every info panel with N/A until
     * the listeners deliver real data. getDecimalPrecision() feeds both priceFormatter and
     * decimals. show(MarketItem) and show() call this before activate.
     */
    public void init(MarketItem item) {
        marketItem = item;
        priceFormatter = Localizer.getDecimalFormat(marketItem.getDecimalPrecision());
        decimals = marketItem.getDecimalPrecision();

        // Clearing the old tabs and listeners first means repeated init calls do not stack
        // duplicate tab listeners.
        timeframesTab.removeAllTabs();
        timeframesTab.clearOnTabSelectedListeners();

        // Each tag pairs a TimeframeInfo with the override interval that onTabSelected copies into
        // timeFrameData. For example, "YEAR TO DATE" and "1 YEAR" share timeframe 9 and differ
        // only in their intervals, 5 and 4.
        timeframesTab.addTab(timeframesTab.newTab().setText("1 DAY").setTag(new Pair<>(TimeframeInfo.getTimeframeByValue(1), 1)));
        timeframesTab.addTab(timeframesTab.newTab().setText("5 DAYS").setTag(new Pair<>(TimeframeInfo.getTimeframeByValue(4), 2)));
        timeframesTab.addTab(timeframesTab.newTab().setText("6 MONTHS").setTag(new Pair<>(TimeframeInfo.getTimeframeByValue(9), 3)));
        timeframesTab.addTab(timeframesTab.newTab().setText("YEAR TO DATE").setTag(new Pair<>(TimeframeInfo.getTimeframeByValue(9), 5)));
        timeframesTab.addTab(timeframesTab.newTab().setText("1 YEAR").setTag(new Pair<>(TimeframeInfo.getTimeframeByValue(9), 4)));
        timeframesTab.addTab(timeframesTab.newTab().setText("5 YEAR").setTag(new Pair<>(TimeframeInfo.getTimeframeByValue(10), 6)));
        timeframesTab.addTab(timeframesTab.newTab().setText("MAX").setTag(new Pair<>(TimeframeInfo.getTimeframeByValue(10), 7)));

        // The selection happens before the new listener is added, so restoring the tab does not
        // update the chart by itself. On the SA feed the tag is therefore copied into
        // timeFrameData by hand. On other feeds timeFrameData keeps whatever it already held.
        timeframesTab.getTabAt(lastUsedTab).select();
        if (ApplicationHost.isSAFeed()) {
            @SuppressWarnings({"unchecked"}) Pair<TimeframeInfo, Integer> restored = (Pair<TimeframeInfo, Integer>) timeframesTab.getTabAt(lastUsedTab).getTag();
            timeFrameData.setTimeframeInfo(restored.first);
            timeFrameData.setOverrideTimeInterval(restored.second);
        }

        timeframesTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stores the position in the static lastUsedTab so the next init, in this instance
                // or another, reselects this tab.
                lastUsedTab = timeframesTab.getSelectedTabPosition();

                @SuppressWarnings({"unchecked"}) Pair<TimeframeInfo, Integer> selected = (Pair<TimeframeInfo, Integer>) tab.getTag();
                TimeframeInfo tf = selected.first;
                String timeframeType = tf.getShortName();
                String text = Localizer.getValue(timeframeType.toUpperCase(), timeframeType);

                btnWheel.setText(text);

                // The old history subscription is dropped before timeFrameData changes, and a new
                // one is made only after setTimeframeData. This way the graph never subscribes
                // with the previous timeframe.
                graphView.unsubscribeHistoryData();
                graphView.postInvalidate();

                timeFrameData.setTimeframeInfo(tf);
                timeFrameData.setOverrideTimeInterval(selected.second);

                graphView.setTimeframeData(timeFrameData);

                graphView.changeChartSubTitleData(text, timeFrameData.getTimescaleVariantType(), timeFrameData.getPriceType());

                graphView.subscribeHistoryData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // A premium feed shows the live-data banner and any other feed shows the delayed banner.
        // Only the tablet or the phone copy is made visible, and the other pair stays gone.
        boolean isPremiumFeed = ApplicationHost.isEqPremium();

        if (host.isTablet()) {
            delayDataWrap.setVisibility(View.GONE);
            liveDataWrap.setVisibility(View.GONE);
            delayDataWrapTablet.setVisibility(isPremiumFeed ? View.GONE : View.VISIBLE);
            liveDataWrapTablet.setVisibility(isPremiumFeed ? View.VISIBLE : View.GONE);
        } else {
            delayDataWrap.setVisibility(isPremiumFeed ? View.GONE : View.VISIBLE);
            liveDataWrap.setVisibility(isPremiumFeed ? View.VISIBLE : View.GONE);
            delayDataWrapTablet.setVisibility(View.GONE);
            liveDataWrapTablet.setVisibility(View.GONE);
        }

        newsPanel.reset();
        tradeHistory.reset();

        // Refreshes the price panel with the cached or newly built quote for the item.
        checkForPrice(item);

        // The casts pick the overloads. Passing null makes each row show the localized N/A until
        // real attributes or dividends arrive.
        fillInfo((InstrumentAttributes) null);
        fillInfo((InstrumentDividends) null);
        tradeHistory.update(null);
    }

    /**
     * Returns the localized N/A for null or empty strings, so blank text fields never leave an
     * empty cell.
     */
    private String getSafeValue(String val) {
        return TextUtils.isEmpty(val) ? Localizer.getValue("N/A", "N/A") : val;
    }

    /**
     * Rebuilds the profile, key-metrics and financial panels from scratch. reset comes first on
     * each panel, so repeated updates replace rows instead of adding to them. When src is null,
     * every value becomes N/A. Otherwise each value uses its own format: "%.2f%%" prints 1.234 as
     * "1.23%", and formatShort handles large amounts such as market cap.
     */
    private void fillInfo(InstrumentAttributes src) {
        final String nA = Localizer.getValue("N/A", "N/A");
        profile.reset();

        profile.addLeft(Localizer.getValue("PROFILE_COMPANY_TITLE", "Company"),
                src == null ? nA : getSafeValue(src.getCompanyName()));
        profile.addLeft(Localizer.getValue("PROFILE_CHANGE_TITLE", "Change"),
                src == null ? nA : Localizer.format("%,d", src.getNetChange()));
        profile.addLeft(Localizer.getValue("PROFILE_CHANGE_PER_PERCENT_TITLE", "% Change"),
                src == null ? nA : Localizer.format("%.2f%%", src.getNetChangePercent()));
        profile.addLeft(Localizer.getValue("PROFILE_HIGH_PRICE_TITLE", "High Price"),
                src == null ? nA : Localizer.format("%,d", src.getHighPrice()));
        profile.addLeft(Localizer.getValue("PROFILE_LOW_PRICE_TITLE", "Low Price"),
                src == null ? nA : Localizer.format("%,d", src.getLowPrice()));
        profile.addLeft(Localizer.getValue("PROFILE_52WEEK_HIGH_TITLE", "52 Week High"),
                src == null ? nA : Localizer.formatShort(src.getWkHigh52()));
        profile.addLeft(Localizer.getValue("PROFILE_52WEEK_LOW_TITLE", "52 Week Low"),
                src == null ? nA : Localizer.formatShort(src.getWkLow52()));

        profile.addRight(Localizer.getValue("PROFILE_COUNTRY_TITLE", "Country"),
                src == null ? nA : getSafeValue(src.getCountry()));
        profile.addRight(Localizer.getValue("PROFILE_LAST_PRICE_TITLE", "Last price"),
                src == null ? nA : Localizer.format("%,d", src.getLastPrice()));
        profile.addRight(Localizer.getValue("PROFILE_PREVIOUS_CLOSE_TITLE", "Previous Close"),
                src == null ? nA : Localizer.format("%,d", src.getPrevClose()));
        profile.addRight(Localizer.getValue("PROFILE_PE_RATIO_TITLE", "PE Ratio"),
                src == null ? nA : Localizer.format("%.2f", src.getPeRatio()));
        profile.addRight(Localizer.getValue("PROFILE_INDUSTRY_TITLE", "Industry"),
                src == null ? nA : getSafeValue(src.getIndustry()));
        profile.addRight(Localizer.getValue("PROFILE_SECTROR_TITLE", "Sector"),
                src == null ? nA : getSafeValue(src.getSector()));
        profile.addRight(Localizer.getValue("PROFILE_MARKET_CAP_TITLE", "Market Cap"),
                src == null ? nA : Localizer.formatShort(src.getMarketCap()));
        profile.addLeft(Localizer.getValue("PROFILE_DIVIDEND_YIELD_TITLE", "Dividend Yield"),
                src == null ? nA : Localizer.format("%.2f%%", src.getDividendYield()));

        keyMetrics.reset();

        keyMetrics.addLeft(Localizer.getValue("KEY_METRICS_PRICE_OPERATING_REVENUE_TITLE", "Price to Operating Revenue"),
                src == null ? nA : Localizer.formatShort(src.getPriceToOperatingRevenue()));
        keyMetrics.addLeft(Localizer.getValue("KEY_METRICS_PRICE_TO_FREE_CASH_FLOW_TITLE", "Price to Free Cash Flow"),
                src == null ? nA : Localizer.format("%.3f", src.getPriceToFreeCashFlow()));
        keyMetrics.addLeft(Localizer.getValue("KEY_METRICS_EARNINGS_YIELD_TITLE", "Earnings Yield"),
                src == null ? nA : Localizer.format("%.6f", src.getEarningsYield()));
        keyMetrics.addLeft(Localizer.getValue("KEY_METRICS_BOOK_VALUE_YIELD_TITLE", "Book Value Yield"),
                src == null ? nA : Localizer.format("%.6f", src.getBookValueYield()));
        keyMetrics.addLeft(Localizer.getValue("KEY_METRICS_CASH_FLOW_YIELD_TITLE", "Cash Flow Yield"),
                src == null ? nA : Localizer.format("%.6f", src.getCashFlowYield()));
        keyMetrics.addLeft(Localizer.getValue("KEY_METRICS_FREE_CASH_FLOW_YIELD_TITLE", "Free Cash Flow Yield"),
                src == null ? nA : Localizer.format("%.6f", src.getFreeCashFlowYield()));
        keyMetrics.addLeft(Localizer.getValue("KEY_METRICS_FORWARD_EARNIGNS_YIELD_TITLE", "Forward Earnings Yield"),
                src == null ? nA : Localizer.format("%.6f", src.getForwardEarningsYield()));
        keyMetrics.addLeft(Localizer.getValue("KEY_METRICS_PRICE_TO_CASH_FLOW_TITLE", "Price to Cash Flow"),
                src == null ? nA : Localizer.formatShort(src.getPriceToCashFlow()));

        keyMetrics.addLeft(Localizer.getValue("KEY_METRICS_DEBT_EQUITY_RATIO_TITLE", "Debt to Equity Ratio"),
                src == null ? nA : Localizer.format("%.2f", src.getDebtToEquityRatio()));

        keyMetrics.addRight(Localizer.getValue("KEY_METRICS_PB_RATIO_TITLE", "PB Ratio"),
                src == null ? nA : Localizer.format("%.2f", src.getPbRatio()));
        keyMetrics.addRight(Localizer.getValue("KEY_METRICS_FORWARD_DIVIDEND_YIELD_TITLE", "Forward Dividend Yield"),
                src == null ? nA : Localizer.format("%.2f%%", src.getFwdDividendYield()));
        keyMetrics.addRight(Localizer.getValue("KEY_METRICS_MARKET_VALUE_TITLE", "Market Value"),
                src == null ? nA : Localizer.formatShort(src.getMarketValue()));
        keyMetrics.addRight(Localizer.getValue("KEY_METRICS_3YEAR_BETA_TITLE", "3 Year Beta"),
                src == null ? nA : Localizer.format("%.2f", src.getThreeYearBeta()));
        keyMetrics.addRight(Localizer.getValue("KEY_METRICS_5YEAR_BETA_TITLE", "5 Year Beta"),
                src == null ? nA : Localizer.format("%.2f", src.getFiveYearBeta()));
        keyMetrics.addRight(Localizer.getValue("KEY_METRICS_PRICE_TO_BOOK_TITLE", "Price To Book"),
                src == null ? nA : Localizer.formatShort(src.getPriceToBook()));
        keyMetrics.addRight(Localizer.getValue("KEY_METRICS_PRICE_TO_TANGIBLE_BOOK_TITLE", "Price to Tangible Book"),
                src == null ? nA : Localizer.formatShort(src.getPriceToTangibleBook()));
        keyMetrics.addRight(Localizer.getValue("KEY_METRICS_PRICE_TO_TOTAL_REVENUE_TITLE", "Price to Total Revenue"),
                src == null ? nA : Localizer.formatShort(src.getPriceToTotalRevenue()));

        financial.reset();

        financial.addLeft(Localizer.getValue("FINANCIALS_GROSS_MARGIN_TITLE", "Gross Margin"),
                src == null ? nA : Localizer.format("%.2f%%", src.getGrossMargin()));
        financial.addLeft(Localizer.getValue("FINANCIALS_OPERATING_MARGIN_TITLE", "Operating Margin"),
                src == null ? nA : Localizer.format("%.2f%%", src.getOperatingMargin()));
        financial.addLeft(Localizer.getValue("FINANCIALS_NET_MARGIN_TITLE", "Net Margin"),
                src == null ? nA : Localizer.format("%.2f%%", src.getNetMargin()));

        financial.addLeft(Localizer.getValue("FINANCIALS_EBIT_TITLE", "EBIT"),
                src == null ? nA : Localizer.formatShort(src.getEarningsBeforeTax()));
        financial.addLeft(Localizer.getValue("FINANCIALS_EBITDA_TITLE", "EBITDA"),
                src == null ? nA : Localizer.formatShort(src.getEarningsBeforeTaxDa()));
        financial.addLeft(Localizer.getValue("FINANCIALS_CF_SHARE_TITLE", "CF Per Share"),
                src == null ? nA : Localizer.format("%.4f", src.getCfPerShare()));
        financial.addLeft(Localizer.getValue("FINANCIALS_GROSS_PROFIT_TITLE", "Gross Profit"),
                src == null ? nA : Localizer.formatShort(src.getGrossProfit()));

        financial.addRight(Localizer.getValue("FINANCIALS_REVENUE_TITLE", "Revenue"),
                src == null ? nA : Localizer.formatShort(src.getRevenue()));
        financial.addRight(Localizer.getValue("FINANCIALS_OPERATING_INCOME_TITLE", "Operating Income"),
                src == null ? nA : Localizer.formatShort(src.getOperatingIncome()));
        financial.addRight(Localizer.getValue("FINANCIALS_CASH_TITLE", "Cash"),
                src == null ? nA : Localizer.formatShort(src.getCash()));

        financial.addRight(Localizer.getValue("FINANCIALS_ROE_TOTAL_RETURN_DAY_TITLE", "ROE/1 Day Total Return"),
                src == null ? nA : Localizer.format("%.3f%%", src.getRoe()));
        financial.addRight(Localizer.getValue("FINANCIALS_PRICE_EPS_TITLE", "Price to EPS"),
                src == null ? nA : Localizer.format("%.3f", src.getPriceToEPS()));
        financial.addRight(Localizer.getValue("FINANCIALS_ROI_EPS_TITLE", "ROI"),
                src == null ? nA : Localizer.format("%.2f", src.getReturnOnInvestment()));
    }

    /**
     * Treats zero and negative values as missing and returns defString. Any positive value goes to
     * SimpleDateFormat, which reads a Number as milliseconds since the epoch. For example, 0
     * becomes N/A.
     */
    private String safeFormat(long value, SimpleDateFormat formatter, String defString) {
        return value <= 0 ? defString : formatter.format(value);
    }

    /**
     * Rebuilds the dividend panel after a reset. The amounts use two decimals, the withholding
     * rate is an integer followed by "%", and the three dates go through safeFormat with the
     * localized "dd.MM.yyyy" pattern.
     */
    private void fillInfo(InstrumentDividends src) {
        dividend.reset();
        SimpleDateFormat dateFormatter = Localizer.getDateFormat("dd.MM.yyyy");

        final String nA = Localizer.getValue("N/A", "N/A");
        dividend.addLeft(Localizer.getValue("DIVIDEND_GROSS_TITLE", "Gross Dividend"),
                src == null ? nA : Localizer.format("%.2f", src.getGrossDividend()));
        dividend.addLeft(Localizer.getValue("DIVIDEND_NET_TITLE", "Net Dividend"),
                src == null ? nA : Localizer.format("%.2f", src.getNetDividend()));
        dividend.addLeft(Localizer.getValue("DIVIDEND_WITHHOLDING_TAX_TITLE", "Withholding Tax"),
                src == null ? nA : Localizer.format("%d%%", src.getWithholdingTaxRate()));
        dividend.addLeft(Localizer.getValue("DIVIDEND_TYPE_TITLE", "Type"),
                src == null ? nA : getSafeValue(src.getDividendType()));
        dividend.addLeft(Localizer.getValue("DIVIDEND_FREQUENCY_TITLE", "Frequency"),
                src == null ? nA : getSafeValue(src.getDividendPaymentFrequency()));

        dividend.addRight(Localizer.getValue("DIVIDEND_DECLARE_DATE_TITLE", "Declare Date"),
                src == null ? nA : safeFormat(src.getDividendDeclareDate(), dateFormatter, nA));
        dividend.addRight(Localizer.getValue("DIVIDEND_RECORD_DATE_TITLE", "Record Date"),
                src == null ? nA : safeFormat(src.getDividendRecordDate(), dateFormatter, nA));
        dividend.addRight(Localizer.getValue("DIVIDEND_PAYMENT_DAY_TITLE", "Payment Date"),
                src == null ? nA : safeFormat(src.getDividendPaymentDate(), dateFormatter, nA));
        dividend.addRight(Localizer.getValue("DIVIDEND_CURRENCY_TITLE", "Currency"),
                src == null ? nA : getSafeValue(src.getDividendCurrency()));
    }

    /**
     * Shows this view for an explicit item. init has to run before activate, because activate
     * reads marketItem and timeFrameData.
     */
    public void show(MarketItem item) {
        host.setCurrentView(this);
        init(item);
        activate();
    }

    /**
     * Re-shows the view. If no item is bound yet, it takes the first realtime quote of the
     * selected watchlist and falls back to DataRepository's initial or first item. When nothing is
     * found, init is skipped and activate takes its no-item path.
     */
    public void show() {
        host.setCurrentView(this);
        if (marketItem == null) {
            QuotesView.Watchlist currentWatchlist = ApplicationDataStorage.getQuotesViewInstance().getSelectedWatchlist();
            if (currentWatchlist != null) {
                List<PriceQuote> realtimeDataList = currentWatchlist.getRealtimeDataStore().getRealTimeArray();
                marketItem = realtimeDataList.size() > 0 ?
                        DataRepository.getMarketItem(realtimeDataList.get(0).getFeedID(), realtimeDataList.get(0).getCode())
                        : null;
            }
            if (marketItem == null) {
                marketItem = DataRepository.getInitialOrFirstMarketItem();
            }
        }
        if (marketItem != null) {
            init(marketItem);
        }

        activate();
    }

    @Override
    public void hide() {
        deactivate();
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        backButtonListener = listener;
    }

    @Override
    public boolean backButtonAction() {
        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }

        return false;
    }

    /**
     * Requires marketItem to be set, since getName is called before the account check. Nothing is
     * requested until a default account exists. The account logon listener covers that case by
     * calling this again.
     */
    private void doDataRequest() {
        final String code = marketItem.getName();
        AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();
        if (acc != null) {
            requestViewData(code, acc.getProviderAccountId());
        }
    }

    @Override
    public void activate() {
        if (marketItem != null) {
            checkForPrice(marketItem);
            SubscriptionManager.Instance.addRealtimeListener(priceQuoteListener);
            ServerTradingPlugin.Instance.addAccountLoggedOnListener(accountListener);
            DataRepository.Instance.addInstrumentAttributesListener(instrumentAttributesListener);
            DataRepository.Instance.addInstrumentDividendsListener(instrumentDividendsListener);
            DataRepository.Instance.addTradeHistoryListener(tradeHistoryListener);

            SubscriptionManager.Instance.subscribeRealTime(marketItem.getName(), marketItem.getFeedID());
            doDataRequest();

            graphView.resetState();

            // The wheel button label is the localized short name of the timeframe, upper-cased to
            // form the key, with the raw short name as the fallback.
            String timeframeType = timeFrameData.getTimeframeInfo().getShortName();
            String text = Localizer.getValue(timeframeType.toUpperCase(), timeframeType);

            btnWheel.setText(text);

            graphView.changeChartSubTitleData(text, timeFrameData.getTimescaleVariantType(), timeFrameData.getPriceType());

            graphView.isReady = false;
            graphView.setTimeframeData(timeFrameData);
            graphView.setCurrentMarketItem(marketItem);
            graphView.clearSelectedPosition();
            graphView.subscribeHistoryData();
            graphView.setChartItemType(ChartType.LINE);

            // The graph theme follows the application template: the dark theme for BLACK and the
            // light theme for any other type.
            if (StyleRepository.getApplicationTemplateType() == ApplicationTemplateType.BLACK) {
                graphView.setTheme(GraphViewDefaultThemes.darkTheme());
            } else {
                graphView.setTheme(GraphViewDefaultThemes.lightTheme());
            }

            // On the SA feed the tab strip replaces the wheel button. The actions stay invisible
            // here and are revealed in the Y-scale callback below.
            chartActionsContainer.setVisibility(View.INVISIBLE);
            if (ApplicationHost.isSAFeed()) {
                btnWheel.setVisibility(View.INVISIBLE);
                timeframesTab.setVisibility(View.VISIBLE);
            } else {
                btnWheel.setVisibility(View.VISIBLE);
                timeframesTab.setVisibility(View.GONE);
            }

            // Runs once the graph knows its Y-scale width. It shows the chart actions and sets
            // their end margin to the reported margin. The start and end values are set too,
            // because on Android relative margins win over left and right when the layout is
            // resolved. It then sets doRealocate and requests a layout so the wheel is
            // repositioned.
            graphView.setYScaleWidthListener((newScaleWidth, margin) -> {
                chartActionsContainer.setVisibility(View.VISIBLE);

                if (ApplicationHost.isSAFeed()) {
                    btnWheel.setVisibility(View.GONE);
                    timeframesTab.setVisibility(View.VISIBLE);
                } else {
                    btnWheel.setVisibility(View.VISIBLE);
                    timeframesTab.setVisibility(View.GONE);
                }

                ViewGroup.LayoutParams params = chartActions.getLayoutParams();
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;

                marginParams.setMargins(0, 0, (int) margin, 0);

                marginParams.setMarginStart(0);
                marginParams.setMarginEnd((int) margin);

                doRealocate = true;
                requestLayout();
            });
        } else {
            // Without an item there is nothing to format from, so the formatter defaults to 5
            // decimals.
            priceFormatter = Localizer.getDecimalFormat(5);
            decimals = 5;
        }

        // Measuring with UNSPECIFIED gives wheelLayout a size before the next layout pass, because
        // the posted repositioning in onLayout reads its layout params.
        wheelLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        doRealocate = true;
        requestLayout();

        if (marketItem != null) {
            DataRepository.Instance.getNewsRequester().addNewsListener(newsListener);
        }

        // The news window runs from one calendar month ago to now. Calendar works in milliseconds
        // and requestEQNews gets seconds, so 86,400,000 ms becomes 86,400.
        Calendar cal = Calendar.getInstance();
        Date end = cal.getTime();
        cal.add(Calendar.MONTH, -1);
        Date start = cal.getTime();

        if (!ApplicationHost.isFCFeed() && marketItem != null) {
            // Each request gets a fresh id from generateRequestId. newsListener accepts a reply
            // only when its id matches the latest one, so replies to older requests are ignored.
            host.requestEQNews(marketItem.getName(), start.getTime() / 1000, end.getTime() / 1000, String.valueOf(generateRequestId()));
        }
    }

    @Override
    public void deactivate() {
        if (marketItem != null) {
            SubscriptionManager.Instance.unsubscribeRealTime(marketItem.getName(), marketItem.getFeedID());
            SubscriptionManager.Instance.removeRealtimeListener(priceQuoteListener);
            ServerTradingPlugin.Instance.removeAccountLoggedOnListener(accountListener);
            DataRepository.Instance.getNewsRequester().removeNewsListener(newsListener);
            DataRepository.Instance.removeInstrumentAttributesListener(instrumentAttributesListener);
            DataRepository.Instance.removeInstrumentDividendsListener(instrumentDividendsListener);
            DataRepository.Instance.removeTradeHistoryListener(tradeHistoryListener);
        }

        graphView.unsubscribeHistoryData();
        graphView.setYScaleWidthListener(null);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (doRealocate) {
            post(() -> {
                doRealocate = false;

                wheelLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                int[] loc = new int[2];

                // Both centre coordinates are the btnWheel centre relative to this view's own
                // window position. The wheel's margins are in this view's coordinates.
                getLocationInWindow(loc);

                int rty = loc[1];
                int rtx = loc[0];

                btnWheel.getLocationInWindow(loc);

                float centerX = (float) (loc[0] + btnWheel.getMeasuredWidth() / 2.0) - rtx;
                float centerY = (float) (loc[1] - rty + btnWheel.getMeasuredHeight() / 2.0);

                // outer is half the wheel dimension, so subtracting it from the centre gives the
                // wheel's top-left corner.
                float wheelInner = getContext().getResources().getDimension(R.dimen.chart_outer_wheel);
                float outer = wheelInner / 2.0f;

                // The wheel is centred on the button, then pushed back inside the view's width and
                // height. With wheelInner 200 and centre (240, 120), left is 140 and top is 20. If
                // the width is 300, then 140 + 200 >= 300 moves left to 300 - 200 = 100.
                int checkleft = (int) (centerX - outer);
                int checktop = (int) (centerY - outer);

                // r - l and b - t are this view's width and height. Ceil keeps the pushed-back
                // wheel fully inside even when the dimension has a fraction.
                if (checkleft + wheelInner >= r - l) {
                    checkleft = (r - l) - (int) Math.ceil(wheelInner);
                }

                if (checktop + wheelInner >= b - t) {
                    checktop = (b - t) - (int) Math.ceil(wheelInner);
                }

                ViewGroup.LayoutParams params = wheelLayout.getLayoutParams();
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;

                marginParams.setMargins(checkleft, checktop, 0, 0);

                marginParams.setMarginStart(checkleft);
                marginParams.setMarginEnd(0);

                // initWheel may rotate the wheel to the current timeframe. Setting firstInit makes
                // the rotation-finished listener ignore that programmatic rotation instead of
                // treating it as a user choice.
                firstInit = true;
                initWheel();
            });
        }
    }

    /**
     * Wires all user interaction. Close and invest are each shared by two controls, and the wheel,
     * full-screen, news, alarm, watchlist and pager callbacks all act on the currently bound
     * marketItem.
     */
    private void addListeners() {
        OnClickListener closeListener = v -> backButtonAction();

        btnCancel.setOnClickListener(closeListener);
        pricePanel.setCloseActionListener(closeListener);

        OnClickListener investListener = v -> {
            // For a non-tradable instrument, an info dialog names it and nothing else happens. A
            // tradable one goes on only if a trading account is available for the preferred feed.
            // UIHelper.checkForPotentialDeposit then gets this::show and a callback that opens
            // TradingViewEQ with a way back to this view.
            if (!marketItem.isTradable()) {
                String fmt = Localizer.format(Localizer.getValue("INSTRUMENT_NOT_TRADABLE", "This instrument [%s] is not tradable"), marketItem.getDisplayName());

                host.showInfoDialog(
                        fmt,
                        Localizer.getValue("WARNING", "Warning"),
                        null);
            } else if (ServerTradingPlugin.Instance.checkIfTradingAccountIsAvailable(ApplicationHost.getPreferredFeed())) {
                UIHelper.checkForPotentialDeposit(this::show,
                        () -> TradingViewEQ.show(marketItem, false, this::show));
            }
        };

        btnConfirm.setOnClickListener(investListener);
        pricePanel.setInvestActionListener(investListener);

        // Setting doRealocate before requestLayout makes the next onLayout place the newly shown
        // wheel over the button.
        btnWheel.setOnClickListener(v -> {
            doRealocate = true;

            showWheel();
            requestLayout();
        });

        // expandAction runs before the chart opens. The chart's back listener re-shows this view,
        // runs dismissAction and resets the host's full-screen state. The chart gets the feed, the
        // name and graphView's timeframe data passed through copy(). On the SA feed it also
        // switches straight to full screen.
        btnFullScreen.setOnClickListener(v -> {
            if (expandAction != null) {
                expandAction.run();
            }

            ChartView view = chartOverride == null ? ApplicationDataStorage.getChartView() : chartOverride;
            view.setBackButtonClickListener(() -> {
                show();

                if (dismissAction != null) {
                    dismissAction.run();
                }

                host.resetFullScreenState();
            });
            view.show(marketItem.getFeedID(), marketItem.getName(), graphView.getTimeframeData().copy());

            if (ApplicationHost.isSAFeed()) {
                view.invokeFullscreen();
            }
        });

        btnWheelInterval.setOnClickListener(view -> hideWheel());
        // The interval label follows the highlighted wheel item while the wheel turns. The chart
        // changes only when a rotation finishes.
        wheel.setOnItemSelectedListener((view, data) -> tvInterval.setText(data));

        // The first rotation after initWheel is skipped through firstInit. Later rotations change
        // only the TimeframeInfo and keep the current override interval, which is unlike the tab
        // path. The graph is unsubscribed before the change and resubscribed after it, the same as
        // in onTabSelected.
        wheel.setOnRotationFinishedListener(view -> {
            if (firstInit) {
                firstInit = false;
            } else {
                Object selected = ((CircleTextView) view).getData();

                if (selected instanceof TimeframeInfo) {
                    final TimeframeInfo newinfo = (TimeframeInfo) selected;

                    String timeframeType = newinfo.getShortName();
                    String text = Localizer.getValue(timeframeType.toUpperCase(), timeframeType);

                    btnWheel.setText(text);

                    graphView.unsubscribeHistoryData();
                    graphView.postInvalidate();

                    timeFrameData.setTimeframeInfo(newinfo);

                    graphView.setTimeframeData(timeFrameData);

                    graphView.changeChartSubTitleData(text, timeFrameData.getTimescaleVariantType(), timeFrameData.getPriceType());

                    graphView.subscribeHistoryData();
                }
            }
        });

        // On a tablet the news item opens in a popup and this view stays current. On a phone it
        // opens as its own view, whose back button calls show() to return here.
        newsPanel.setNewsSelectedListener(item -> {
            NewsContentView view = new NewsContentView(MainHost.getInstance(), null);

            if (host.isTablet()) {
                view.loadInPopup(item);

                return;
            }

            view.setBackButtonClickListener(() -> show());
            view.loadNews(item);
        });

        pricePanel.setAddAlarmActionListener(view -> {
            PriceAlarmView v = new PriceAlarmView(host, null);

            v.setBackButtonClickListener(() -> show());
            v.show(null);
        });

        pricePanel.setAddToWatchlistActionListener(v -> {
            host.hideKeyboard();

            QuotesView.Watchlist currentWatchlist = ApplicationDataStorage.getQuotesViewInstance().getSelectedWatchlist();
            UIHelper.openNewContextMenu(marketItem, currentWatchlist, host, bounds, null, this::show);
        });

        // The pager's current view must follow the page index, because it is set explicitly from
        // viewByIndex and not derived from the adapter.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                pager.setCurrentView(adapter.viewByIndex(position));
            }
        });
    }

    /**
     * Attributes, dividends and trade history are requested only on the SA feed. The replies come
     * back through the DataRepository listeners registered in activate.
     */
    private void requestViewData(String code, String accountId) {
        if (ApplicationHost.isSAFeed()) {
            host.requestInstrumentAttributes(code, accountId);
            host.requestInstrumentDividends(code, accountId);
            host.requestTradeHistory(code);
        }
    }

    private void updateData(MarketItem marketItem, PriceQuote priceQuote) {
        pricePanel.updateData(marketItem, priceQuote);
    }

    /**
     * Starts true and is set true again before each initWheel call. The rotation-finished listener
     * sets it false when it consumes it.
     */
    private boolean firstInit = true;

    /**
     * Holds the news currently shown. A reply to the latest request replaces it, and pushed news
     * are put in front of it.
     */
    private List<EQNews.News> newsStore = new ArrayList<>();
    /**
     * A counter that only increases and identifies the latest news request. Its string form is
     * compared against the request id in each reply.
     */
    private int newsRequest;

    // An empty request id means pushed news, which are filtered by instrument and put before the stored ones
    private NewsRequester.NewsListener newsListener = (newsList, items) -> {
        if (TextUtils.isEmpty(items)) {
            List<EQNews.News> before = new ArrayList<>();

            for (EQNews.News news : newsList) {
                if (news.getCodeId().equals(marketItem.getName())) {
                    before.add(news);
                }
            }
            before.addAll(newsStore);
            newsStore = before;
        } else if (items.equals(String.valueOf(newsRequest))) {
            newsStore = newsList;
        }

        newsPanel.update(newsStore);
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (wheelVisible && !UIHelper.hitTest(this, wheelLayout, ev)) {
            hideWheel();

            return true;
        }

        return false;
    }

    /**
     * On the first call it fills the wheel with one CircleTextView per TimeframeInfo, each
     * labelled with the localized short name and holding the info as data, and tells circleLayout
     * how many items there are. Later calls only reapply the text colour and find the item whose
     * stored name equals the current localized timeframe name. The matching item, if found, is
     * rotated to the centre.
     */
    private void initWheel() {
        Log.d("xsdsd", "LAYOUT invest");
        CircleTextView current = null;

        String timeframeType = timeFrameData.getTimeframeInfo().getShortName();

        if (wheel.getChildCount() == 0) {
            for (TimeframeInfo info : TimeframeInfo.getTimeframes()) {
                CircleTextView tv = new CircleTextView(host, null);
                String tf = info.getShortName();
                String text = Localizer.getValue(tf.toUpperCase(), tf);

                tv.setText(text);
                tv.setName(text);
                tv.setData(info);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tv.setTextColor(StyleRepository.AppTemplate.getTextColor());

                wheel.addView(tv);

                if (timeframeType.equals(tf)) {
                    current = tv;
                }
            }

            circleLayout.setmItemCount(TimeframeInfo.getTimeframes().size());
        } else {
            for (int i = 0; i < wheel.getChildCount(); i++) {
                CircleTextView tv = (CircleTextView) wheel.getChildAt(i);

                if (tv.getName().equals(Localizer.getValue(timeframeType.toUpperCase(), timeframeType))) {
                    current = tv;
                }

                tv.setTextColor(StyleRepository.AppTemplate.getTextColor());
            }
        }

        if (current != null) {
            wheel.rotateViewToCenter(current);
        }
    }

    /**
     * Only shows the layout. Its position is set by the onLayout pass that the wheel button
     * triggers.
     */
    private void showWheel() {
        wheelLayout.setVisibility(View.VISIBLE);
        wheelVisible = true;
    }

    private void hideWheel() {
        wheelLayout.setVisibility(View.GONE);
        wheelVisible = false;
    }

    public void setExpandActionListener(Runnable listener) {
        expandAction = listener;
    }

    public void setDismissActionListener(Runnable listener) {
        dismissAction = listener;
    }

    public void setChartOverride(ChartView override) {
        chartOverride = override;
    }

    /**
     * Opens the full-screen chart through the same click handler as the button, so expandAction
     * and the back wiring behave the same way.
     */
    public void forceExpandChart() {
        btnFullScreen.performClick();
    }

    /**
     * Serves the info panels created in the constructor; it never inflates new ones. The feed
     * decides the page set: the FC feed has three pages (information, news, trade history) and the
     * SA feed has six (profile, news, key metrics, financials, dividend, trade history).
     */
    private class EQPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View layout = viewByIndex(position);

            container.addView(layout);
            return layout;
        }

        /**
         * Maps a page index to its panel. On the FC feed index 2 is trade history, and on the SA
         * feed it is key metrics. Indexes 3 to 5 are reached only on the SA feed, where getCount
         * is 6. For example, index 0 with neither feed set falls through and throws
         * InvalidActionException.
         */
        public View viewByIndex(int position) {
            if (position == 0) {
                if (ApplicationHost.isFCFeed()) {
                    return marketInfo;
                }

                if (ApplicationHost.isSAFeed()) {
                    return profile;
                }
            } else if (position == 1) {
                return newsPanel;
            } else if (position == 2) {
                if (ApplicationHost.isFCFeed()) {
                    return tradeHistory;
                }

                if (ApplicationHost.isSAFeed()) {
                    return keyMetrics;
                }
            } else if (position == 3) {
                return financial;
            } else if (position == 4) {
                return dividend;
            } else if (position == 5) {
                return tradeHistory;
            }

            throw new InvalidActionException("Invalid position in EQPager");
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                if (ApplicationHost.isFCFeed()) {
                    return Localizer.getValue("MARKET_INFORMATION", "INFORMATION");
                }

                if (ApplicationHost.isSAFeed()) {
                    return Localizer.getValue("INVEST_PROFILE_OPTION_TITLE", "PROFILE");
                }
            } else if (position == 1) {
                return Localizer.getValue("NEWS_INFORMATION_TITLE", "NEWS");
            } else if (position == 2) {
                if (ApplicationHost.isFCFeed()) {
                    return Localizer.getValue("INVEST_TRADE_HISTORY_TITLE", "TRADE HISTORY");
                }

                if (ApplicationHost.isSAFeed()) {
                    return Localizer.getValue("INVEST_KEYMETRICS_OPTION_TITLE", "KEY METRICS");
                }
            } else if (position == 3) {
                return Localizer.getValue("INVEST_FINANCIALS_OPTION_TITLE", "FINANCIALS");
            } else if (position == 4) {
                return Localizer.getValue("INVEST_DIVIDEND_OPTION_TITLE", "DIVIDEND");
            } else if (position == 5) {
                return Localizer.getValue("INVEST_TRADE_HISTORY_TITLE", "TRADE HISTORY");
            }

            return "N/A";
        }

        @Override
        public int getCount() {
            if (ApplicationHost.isFCFeed()) {
                return 3;
            }

            if (ApplicationHost.isSAFeed()) {
                return 6;
            }

            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Pre-increments, so the first request id is 1. newsListener accepts a reply only when its id
     * string equals the latest value, for example "1" after the first call.
     */
    private int generateRequestId() {
        newsRequest++;

        return newsRequest;
    }

    @Override
    public LayoutAction getLayoutAction() {
        // Tablets place this view on the right side. Phones use the layout action from the base
        // class.
        if (host.isTablet()) {
            return LayoutAction.Right;
        } else {
            return super.getLayoutAction();
        }
    }
}
