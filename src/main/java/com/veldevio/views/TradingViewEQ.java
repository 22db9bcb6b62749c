/*
 * Order-entry screen for buying or selling one equity instrument, or for changing an existing
 * position. The static show methods each build a new instance, lay it out as a phone page or a
 * tablet overlay, bind a market item and call activate. activate registers quote, snapshot, book,
 * account and news listeners and requests data; deactivate removes the same listeners, so the two
 * calls must stay paired. Incoming data and every edit land in the shared ViewState, and
 * updateQuantityTypeState recomputes shares, order value and error flags before updateUIStates
 * enables or disables Preview. Preview checks the sell quantity and the limit price, then
 * preparePosition builds the PositionEntity that TradePreviewView shows.
 */
package com.veldevio.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pridevia.androidlog.Logger;
import com.pridevia.core.ui.style.ApplicationTemplateType;
import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.AggregatedBook;
import com.pridevia.rfp.connection.clientsdk.BookError;
import com.pridevia.rfp.connection.clientsdk.EQNews;
import com.pridevia.rfp.connection.clientsdk.FCHolidays;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.rfp.connection.clientsdk.Snapshot;
import com.pridevia.rfp.connection.clientsdk.SnapshotError;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.FCAccount;
import com.pridevia.server.trading.InvalidActionException;
import com.pridevia.server.trading.SAAccount;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.server.trading.listeners.AccountErrorListener;
import com.pridevia.server.trading.listeners.AccountReceivedListener;
import com.pridevia.server.trading.listeners.AccountStateListener;
import com.pridevia.server.trading.listeners.PositionsListener;
import com.pridevia.server.trading.model.ClosureTermsEntity;
import com.pridevia.server.trading.model.ExpirationTermsEntity;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.server.trading.msg.fc.TimeValidity;
import com.pridevia.server.trading.msg.sa.OrderStatus;
import com.pridevia.veldevio.NewsRequester;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.chart.ChartType;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.TimeframeData;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewDefaultThemes;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.BookListener;
import com.pridevia.tradeinterceptormobile.listeners.SnapshotListener;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter;
import com.pridevia.tradeinterceptormobile.utils.UserDataStorage;
import com.pridevia.trading.api.ExpirationTerms;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.PositionType;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.CustomNumberFormat;
import com.veldevio.components.ActionItem;
import com.veldevio.components.ContextPopup;
import com.veldevio.components.ExpandedViewPager;
import com.veldevio.components.FloatingKeyboard;
import com.veldevio.components.MarketDepthView;
import com.veldevio.components.MarketInfoPanel;
import com.veldevio.components.NewsPanel;
import com.veldevio.components.PricePanel;
import com.veldevio.components.PriceWheel;
import com.veldevio.components.VerticalTextView;
import com.veldevio.utils.TemplateResources;
import com.veldevio.utils.UIHelper;
import com.veldevio.utils.Toaster;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * A new instance is created for each static show call and is never reused for another instrument.
 * Its fields fall into three groups: views found in the inflated layout, listeners registered in
 * activate and removed in deactivate, and the order state kept in viewState.
 */
public class TradingViewEQ extends SingleItemView implements Hideable, BackButtonHandler, Template, LocalizedView {
    /**
     * Formats snapshot timestamps for tvSnapshotTime. applyLocalization rebuilds it through
     * initDateFormat, and the constructor calls applyLocalization before any snapshot arrives, so
     * updateData always finds it set.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Stays null until init runs. activate and deactivate do nothing with subscriptions while it
     * is null, but the listeners, preview checks and updateAccountInfo read it without a null
     * check.
     */
    private MarketItem marketItem;
    private PricePanel pricePanel;
    private LinearLayout navigationPanel;
    private Button btnCancel;
    private Button btnPreview;
    private LinearLayout tradeActionPanel;
    private LinearLayout sellPanel;
    private LinearLayout buyPanel;
    private ImageView imgSellState;
    private TextView tvSellLabel;
    private ImageView imgBuyState;
    private TextView tvBuyLabel;
    private LinearLayout contentPanel;
    private LinearLayout infoPanel;
    private TextView tvAvailableLabel;
    private TextView tvAvailable;
    private TextView tvSharesLabel;
    private TextView tvShares;
    private View infoDiv;

    private LinearLayout typePanel;
    private LinearLayout limitAtPanel;
    private View div1;
    private View div2;
    private View div3;
    private View div4;
    private View div5;

    private View tabSeparator;
    private LinearLayout delayedPanel;
    private TextView tvSnapshotTime;
    private ImageView ivRefresh;
    private TextView tvRefresh;
    private FrameLayout liveDataWrap;
    private TextView tvLiveData;

    private TextView tvTypeLabel;
    private LinearLayout typeSelector;
    private TextView tvType;
    private ImageView ivType;

    private TextView tvLimitAtLabel;
    private EditText etLimitAt;
    private TextView priceError;
    private ImageButton btnLimitAt;
    private TextView tvTifLabel;
    private LinearLayout tifSelector;
    private TextView tvTif;
    private ImageView ivTif;

    private LinearLayout sharesOrAmountSelector;
    private TextView tvSharesOrAmount;
    private ImageView ivSharesOrAmount;
    private EditText etSharesOrAmount;
    private TextView tvSharesOrAMountSwap;

    private ScrollView scroller;
    private TabLayout tabs;
    private ExpandedViewPager pager;
    private GraphView graphView;
    private FrameLayout chartHost;

    private EQPagerAdapter adapter;
    private MarketInfoPanel marketInfo;
    private NewsPanel newsPanel;
    /**
     * Two depth views: marketDepth is created in code as the first pager page, and marketDepthSA
     * comes from the layout and is shown inline when the SA feed is active. updateAggregatedBook
     * feeds both.
     */
    private MarketDepthView marketDepth;
    private MarketDepthView marketDepthSA;
    private TextView mdTitle;

    private ImageView ivMdExpand;
    private TextView mdShowAll;
    private LinearLayout mdWrap;
    private RelativeLayout pickersPanel;
    private NumberPicker itemPicker;
    private EditText etExpiryDate;

    private FloatingKeyboard keyboard;

    private BackButtonClickedActionListener backButtonListener;
    /**
     * Most recent book for this instrument. The SA depth view is redrawn from it when it is
     * expanded or collapsed, because those actions do not request new data.
     */
    private AggregatedBook lastAvailableBook;

    /**
     * False until the first real snapshot arrives. updateQuantityTypeState adds !snapshotReceived
     * to hasError, so Preview stays disabled until then even with valid input. The empty Snapshot
     * passed in init does not set it.
     */
    private boolean snapshotReceived;
    /**
     * Written only by updateQuantityTypeState and read by updateUIStates to enable Preview for the
     * selected side.
     */
    private boolean hasError;
    /**
     * Side chosen with the buy and sell panels. NONE means no side is chosen: preparePosition then
     * returns null, and Preview is enabled only when a pending order is being modified.
     */
    private State state = State.NONE;

    public static final String DEPTH_VISIBLE_TABLET = "DEPTH_VISIBLE_TABLET";
    /**
     * Static, so every instance sees the same expanded or collapsed state of the tablet depth
     * panel. For the SA feed it is saved under DEPTH_VISIBLE_TABLET and read again the first time
     * showUI runs on a tablet.
     */
    private static boolean depthVisibleTablet;

    /**
     * Holds every order input and derived value. TradePreviewView receives this object, so values
     * it reads are the ones updateQuantityTypeState computed last.
     */
    private ViewState viewState = new ViewState();
    private TimeframeData timeFrameData = new TimeframeData();

    /**
     * Tablet overlay built the first time showUI runs. Later calls, such as returning from the
     * preview, show the same container again instead of building a new one.
     */
    private View tabletContainer;
    /**
     * One-shot flag. The private show() sets it and the next requestViewData call clears it
     * without sending a request. When there is no default account, requestViewData is not reached
     * and the flag stays set until a later call.
     */
    private boolean skipDataRequest;

    /**
     * Account events refresh the funds and shares-held labels. The logged-on, logged-off and
     * login-failure listeners post to the UI thread before touching views.
     */
    private AccountReceivedListener accountReceivedListener = account -> updateAccountInfo();
    private PositionsListener positionsListener = () -> updateAccountInfo();
    private AccountStateListener accountLoggedOnStateListener = account -> host.runOnUiThread(() -> updateAccountInfo());
    private AccountStateListener accountLoggedOffStateListener = account -> host.runOnUiThread(() -> updateAccountInfo());
    private AccountErrorListener accountLoggingFailListener = error -> host.runOnUiThread(() -> updateAccountInfo());

    /**
     * Position being changed; null for a new order. preparePosition clones it instead of building
     * a fresh entity, and updateUIStates enables Preview with no side chosen only while it is
     * PENDING.
     */
    private PositionEntity modPos;

    /**
     * An empty requestId marks pushed news: items whose code matches this instrument are put in
     * front of the stored list. A non-empty id is a reply to a request, and it replaces the list
     * only when it equals the latest newsRequest value. For example, after ids 1 and 2 have been
     * issued, a late reply tagged "1" is dropped, but the panel is still redrawn from the current
     * store.
     */
    private NewsRequester.NewsListener newsListener = (news, requestId) -> {
        if (TextUtils.isEmpty(requestId)) {
            List<EQNews.News> tmp = new ArrayList<>();
            for (EQNews.News n : news) {
                if (n.getCodeId().equals(marketItem.getName())) {
                    tmp.add(n);
                }
            }
            tmp.addAll(this.newsStore);
            this.newsStore = tmp;
        } else {
            if (requestId.equals(String.valueOf(this.newsRequest))) {
                this.newsStore = news;
            }
        }
        newsPanel.update(this.newsStore);
    };

    private List<EQNews.News> newsStore = new ArrayList<>();

    /**
     * EditText that receives key events from the floating keyboard on tablets. It is null while
     * the keyboard is hidden, and the key listener skips events then.
     */
    private EditText keyboardBoundInput;
    /**
     * Manual refresh budget for this screen. Each tap on Refresh uses one, and the icon and toasts
     * show how many are left.
     */
    private int refreshCount = 3;
    /**
     * Last news request id. generateRequestId pre-increments it, so the first id is 1 and the news
     * listener accepts replies only for the newest one.
     */
    private int newsRequest;

    /**
     * Price wheel that is open, if any. Any touch caught by onInterceptTouchEvent dismisses it,
     * and so does deactivate.
     */
    private PriceWheel currentPriceWheel;

    /**
     * The realtime listener receives quotes for every subscribed instrument, so a quote is stored
     * only when both its code and its feed match this market item.
     */
    SubscriptionManager.PriceQuoteListener priceQuoteListener = priceQuote -> host.runOnUiThread(() -> {
        if (marketItem != null && marketItem.getName().equals(priceQuote.getCode()) && marketItem.getFeedID().equals(priceQuote.getFeedID())) {
            viewState.setCurrentPriceQuote(priceQuote);
        }
    });

    SnapshotListener snapshotListener = new SnapshotListener() {
        @Override
        public void onSnapshot(Snapshot snapshot) {
            // The flag is set before updateData, so the updateQuantityTypeState call inside
            // updateData already treats the data as received and Preview can turn on.
            snapshotReceived = true;
            pricePanel.showStatusIcon();
            updateData(snapshot);
            graphView.updateFromSnapshot(snapshot.getActualPrice());
        }

        @Override
        public void onError(SnapshotError error) {
            host.showToast(String.format("%s: %s", error.getCode(), error.getError()), Toaster.TYPE_ERROR, Toaster.DURATION_SHORT);
        }
    };

    BookListener bookListener = new BookListener() {
        @Override
        public void onAggregatedBook(AggregatedBook aggregatedBook) {
            // Filtering by instrument happens inside updateAggregatedBook, because the listener
            // gets books for other codes as well.
            updateAggregatedBook(aggregatedBook);
        }

        @Override
        public void onError(BookError bookError) {
            host.showToast(String.format("%s: %s", bookError.getCode(), bookError.getError()), Toaster.TYPE_ERROR, Toaster.DURATION_SHORT);
        }
    };
    /**
     * Polling task for premium data. Each run requests a snapshot and a book when a default
     * account exists, then schedules itself again 5000 ms later on the repository handler whether
     * or not it sent a request. Only removePollingForViewData, called from deactivate, stops the
     * loop.
     */
    private Runnable pollingRequest = new Runnable() {

        @Override
        public void run() {
            String code = marketItem.getName();

            AccountImpl defaultAccount = ServerTradingPlugin.Instance.getDefaultAccount();

            if (defaultAccount != null) {
                String accountId = defaultAccount.getProviderAccountId();

                requestViewData(code, accountId);
            }

            DataRepository.getHandler().postDelayed(pollingRequest, 5000l);
        }
    };

    private View.OnClickListener backAction = clickedView -> backButtonAction();

    /**
     * Action for the close button. On a tablet it leaves the whole screen; on a phone it only
     * leaves the expanded SA depth view that saExpandClickListener opened.
     */
    private View.OnClickListener closeAction = clickedView -> {
        if (host.isTablet()) {
            backButtonAction();
        } else {
            closeMarketDepthView();
        }
    };
    /**
     * Shows the full SA depth. On a tablet it hides the order form, tabs, divider and pager. On a
     * phone it also hides the action and navigation panels and turns the price panel's close
     * button into the way back, through closeAction and closeMarketDepthView.
     */
    private View.OnClickListener saExpandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (host.isTablet()) {
                contentPanel.setVisibility(GONE);
                tabs.setVisibility(GONE);
                div5.setVisibility(GONE);
                pager.setVisibility(GONE);
            } else {
                contentPanel.setVisibility(GONE);
                tradeActionPanel.setVisibility(GONE);
                navigationPanel.setVisibility(GONE);
                pricePanel.hideBackButton(false);
                pricePanel.showCloseButton();
                pricePanel.setCloseActionListener(closeAction);
                mdWrap.setVisibility(GONE);
            }

            // Removes the phone's row cap set in the constructor and redraws from the last stored
            // book, since expanding does not fetch new data.
            marketDepthSA.resetMaxVisibleRows();
            marketDepthSA.update(lastAvailableBook);
        }
    };


    /**
     * Used twice: as the number of calendar days the expiry picker scans from tomorrow, and as the
     * day offset setLastValidTimeInForce adds to build the default expiry.
     */
    public static final int MAX_DAYS = 28;
    public static final int MAX_VISIBLE_ROWS = 5;
    /**
     * Pattern for the expiry field's text. The picker uses EXPIRY_FORMAT_DATE_PICKER, and it finds
     * the selected row by comparing strings in that pattern.
     */
    private static final String EXPIRY_FORMAT_DATE = "dd/MMM/yy";
    private static final String EXPIRY_FORMAT_DATE_PICKER = "dd MMM yyyy";
    /**
     * Runs parallel to the picker's displayed values: entry i holds the epoch millis of picker row
     * i. It is cleared and rebuilt each time the expiry field gains focus.
     */
    List<Long> datesValues = new ArrayList<>();

    /**
     * Inflates the tablet or phone layout into this view, sets up the price panel for that form
     * factor, looks up the child views and builds the pager pages and the mini chart.
     * applyTemplate, applyLocalization and addListeners run last because they touch all of these
     * views.
     */
    public TradingViewEQ(final Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = host.getLayoutInflater();
        inflater.inflate(host.isTablet() ? R.layout.tm_tradingview_eq_tab : R.layout.tm_tradingview_eq, this);

        pricePanel = findViewById(R.id.pricepanel);


        // The tablet overlay has no back button and closes through the close button. The phone
        // page uses the back button and hides the close button.
        if(host.isTablet()) {
            pricePanel.showPagerPanel();
            pricePanel.hideBackButton(true);
            pricePanel.hideStatusIcon(false);
            pricePanel.showCloseButton();
            pricePanel.hideLeftSpacer();
            pricePanel.hideExtraPanel();
        } else {
            pricePanel.showPagerPanel();
            pricePanel.showBackButton();
            pricePanel.hideStatusIcon(false);
            pricePanel.hideCloseButton(false);
            pricePanel.showLeftSpacer();
            pricePanel.showRightSpacer();
            pricePanel.hideExtraPanel();
        }
        navigationPanel = findViewById(R.id.navigation);
        btnPreview = findViewById(R.id.preview);
        btnCancel = findViewById(R.id.cancel);
        tradeActionPanel = findViewById(R.id.tradeactionpanel);
        sellPanel = findViewById(R.id.sellwrap);
        buyPanel = findViewById(R.id.buywrap);
        imgSellState = findViewById(R.id.sellstate);
        tvSellLabel = findViewById(R.id.selllabel);
        imgBuyState = findViewById(R.id.buystate);
        tvBuyLabel = findViewById(R.id.buylabel);
        contentPanel = findViewById(R.id.contentWrap);
        infoPanel = findViewById(com.appsflyer.R.id.info);
        tvAvailableLabel = findViewById(R.id.availableLabel);
        tvAvailable = findViewById(R.id.available);
        tvSharesLabel = findViewById(R.id.sharesLabel);
        tvShares = findViewById(R.id.shares);
        infoDiv = findViewById(R.id.infodiv);

        typePanel = findViewById(R.id.typepanel);
        limitAtPanel = findViewById(R.id.limitatpanel);
        div1 = findViewById(R.id.div1);
        div2 = findViewById(R.id.div2);
        div3 = findViewById(R.id.div3);
        div4 = findViewById(R.id.div4);
        div5 = findViewById(R.id.div5);

        tabSeparator = findViewById(R.id.tabseparator);

        delayedPanel = findViewById(R.id.delayedPanel);
        tvSnapshotTime = findViewById(R.id.snapshottime);
        ivRefresh = findViewById(R.id.refreshicon);
        tvRefresh = findViewById(R.id.refresh);
        liveDataWrap = findViewById(R.id.liveDataWrap);
        liveDataWrap.setVisibility(GONE);
        tvLiveData = findViewById(R.id.livemessage);

        tvTypeLabel = findViewById(R.id.typeLabel);
        typeSelector = findViewById(R.id.typewrap);
        tvType = findViewById(R.id.type);
        ivType = findViewById(R.id.typeimage);

        tvLimitAtLabel = findViewById(R.id.limitatLabel);
        etLimitAt = findViewById(R.id.limitatvalue);
        priceError = findViewById(R.id.priceError);
        btnLimitAt = findViewById(R.id.selectlimitat);
        tvTifLabel = findViewById(R.id.tifLabel);
        tifSelector = findViewById(R.id.tifwrap);
        tvTif = findViewById(R.id.tif);
        ivTif = findViewById(R.id.tifimage);

        sharesOrAmountSelector = findViewById(R.id.sharesoramountwrap);
        tvSharesOrAmount = findViewById(R.id.sharesoramount);
        ivSharesOrAmount = findViewById(R.id.sharesoramountimage);
        etSharesOrAmount = findViewById(R.id.etsharesoramount);
        tvSharesOrAMountSwap = findViewById(R.id.sharesoramountswap);

        scroller = findViewById(R.id.scroller);

        tabs = findViewById(R.id.eqTabs);
        pager = findViewById(R.id.eqPager);
        adapter = new EQPagerAdapter();
        pager.setAdapter(adapter);
        tabs.setupWithViewPager(pager);

        priceError.setTextColor(StyleRepository.AppTemplate.getNegativeColor());

        // The chart is a small mountain chart that ignores input, with indicators, drawing tools,
        // the x-scale and the title turned off.
        SimpleChartView simpleChartView = new SimpleChartView(host, 888);
        graphView = simpleChartView.getGraphView();
        graphView.setEnabled(false);
        graphView.setChartView(simpleChartView);
        graphView.setPopupGraphView(true);
        graphView.setDrawIndicators(false);
        graphView.setDrawTools(false);
        graphView.setXScaleVisible(false);
        graphView.setDrawTitle(false);

        // A view can have only one parent, so graphView is removed from any parent it already has
        // before it is wrapped in a padded FrameLayout. That frame is what the pager shows as its
        // chart page.
        FrameLayout frm = new FrameLayout(host, null);
        ViewGroup vp = (ViewGroup) graphView.getParent();
        if (vp != null) {
            vp.removeView(graphView);
        }
        int padding = (int) MainHost.getDIPSize(5);
        frm.addView(graphView);
        frm.setPaddingRelative(padding, padding, padding, padding);

        chartHost = frm;

        marketInfo = new MarketInfoPanel(getContext(), null);
        marketDepth = new MarketDepthView(getContext(), null);
        newsPanel = new NewsPanel(getContext(), null);
        // Registers the depth view, page 0, as the pager's current view. The page change listener
        // in addListeners keeps this up to date after swipes.
        pager.setCurrentView(adapter.viewByIndex(0));
        mdWrap = findViewById(R.id.mdWrap);
        mdTitle = findViewById(R.id.mdTitle);
        ivMdExpand = findViewById(R.id.mdExpand);
        mdShowAll = findViewById(R.id.mdShowAll);
        marketDepthSA = findViewById(R.id.mdView);
        // The tablet shows the whole SA depth with no expand controls. The phone limits it to
        // MAX_VISIBLE_ROWS and offers the expand icon and Show All link.
        if (host.isTablet()) {
            ivMdExpand.setVisibility(GONE);
            mdShowAll.setVisibility(GONE);
        } else {
            ivMdExpand.setVisibility(VISIBLE);
            mdShowAll.setVisibility(VISIBLE);

            marketDepthSA.setMaxVisibleRows(MAX_VISIBLE_ROWS);
        }

        pickersPanel = findViewById(R.id.pickers);
        itemPicker = findViewById(R.id.itempicker);
        itemPicker.setVisibility(GONE);

        // The expiry field is not typed into: its cursor is hidden and the soft keyboard is
        // disabled, and dates are chosen with itemPicker, which appears while the field has focus.
        etExpiryDate = findViewById(R.id.expirydate);
        etExpiryDate.setVisibility(GONE);
        etExpiryDate.setCursorVisible(false);
        UIHelper.disableKeyboard(etExpiryDate);

        // On tablets the limit and quantity fields are filled through the FloatingKeyboard shown
        // by their focus listeners, so the system keyboard is turned off for them.
        if(host.isTablet()) {
            UIHelper.disableKeyboard(etLimitAt);
            UIHelper.disableKeyboard(etSharesOrAmount);
        }

        keyboard = findViewById(R.id.keyboard);

        if(host.isTablet()) {
            keyboard.disableDrag();
        }

        applyTemplate();
        applyLocalization();
        addListeners();
    }

    private void initDateFormat() {
        dateFormat = Localizer.getDateFormat(Localizer.getTimePattern());
        dateFormat.setTimeZone(TimeZone.getDefault());
    }

    @Override
    public void applyTemplate() {
        setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor());

        final int headerColor = StyleRepository.AppTemplate.getHeaderColor();
        pricePanel.applyTemplate();
        navigationPanel.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        final int textColor = StyleRepository.AppTemplate.getTextColor();
        final int subTextColor = StyleRepository.AppTemplate.getSubTextColor();

        // NumberPicker.setTextColor exists only from Android Q (API 29), so on older devices the
        // picker keeps its default text colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            itemPicker.setTextColor(textColor);
        }
        final int dividerColor = StyleRepository.AppTemplate.getDividerColor();
        div1.setBackgroundColor(dividerColor);
        div2.setBackgroundColor(dividerColor);
        div3.setBackgroundColor(dividerColor);
        div4.setBackgroundColor(dividerColor);
        div5.setBackgroundColor(dividerColor);
        infoDiv.setBackgroundColor(dividerColor);

        // findViewById returns null when the inflated layout has no view with this id, so the
        // separator is coloured only when it is present.
        if(tabSeparator != null) {
            tabSeparator.setBackgroundColor(StyleRepository.AppTemplate.getOverlayBackgroundSeparatorColor());
        }

        etLimitAt.setTextColor(textColor);
        etSharesOrAmount.setTextColor(textColor);
        btnCancel.setTextColor(textColor);
        btnCancel.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());
        btnPreview.setBackgroundResource(TemplateResources.getComponentButtonBackground());

        if (graphView != null) {
            graphView.applyLocalization();
        }

        final int invariantColor = StyleRepository.AppTemplate.getInvariantColor();
        infoPanel.setBackgroundColor(headerColor);
        tvAvailableLabel.setTextColor(invariantColor);
        tvAvailable.setTextColor(textColor);
        tvSharesLabel.setTextColor(invariantColor);
        tvShares.setTextColor(textColor);
        tvRefresh.setTextColor(StyleRepository.AppTemplate.getTextColor());
        ivRefresh.setColorFilter(StyleRepository.AppTemplate.getTextColor());
        tvTypeLabel.setTextColor(textColor);
        tvLimitAtLabel.setTextColor(textColor);
        tvTifLabel.setTextColor(textColor);
        tvSharesOrAMountSwap.setTextColor(subTextColor);

        final int componentColor = StyleRepository.AppTemplate.getComponentColor();
        ivType.setColorFilter(componentColor);
        ivTif.setColorFilter(componentColor);
        ivSharesOrAmount.setColorFilter(componentColor);

        marketInfo.applyTemplate();
        marketDepth.applyTemplate();
        marketDepthSA.applyTemplate();
        newsPanel.applyTemplate();

        pickersPanel.setBackgroundColor(headerColor);
        etExpiryDate.setTextColor(textColor);

        tabs.setBackgroundColor(StyleRepository.AppTemplate.getSectorBackgroundColor());

        UIHelper.setDividerColor(itemPicker, StyleRepository.AppTemplate.getDividerColor());
        updateUIStates();

        final int sectorBackgroundColor = StyleRepository.AppTemplate.getSectorBackgroundColor();

        liveDataWrap.setBackgroundColor(sectorBackgroundColor);
        final int sectorTextColor = StyleRepository.AppTemplate.getSectorTextColor();
        tvLiveData.setTextColor(sectorTextColor);
        // getCompoundDrawablesRelative always returns four slots, with null for missing drawables.
        // Each drawable that is present is tinted with SRC_IN so its shape takes the sector text
        // colour.
        for (Drawable sub : tvLiveData.getCompoundDrawablesRelative()) {
            if (sub != null) {
                sub.setColorFilter(sectorTextColor, PorterDuff.Mode.SRC_IN);
            }
        }

        tabs.setTabTextColors(subTextColor, textColor);
        tabs.setSelectedTabIndicatorColor(StyleRepository.AppTemplate.getComponentColor());

        mdWrap.setBackgroundColor(host.isTablet() ? headerColor : StyleRepository.AppTemplate.getSectorBackgroundColor());
        mdTitle.setTextColor(subTextColor);
        ivMdExpand.setColorFilter(textColor);
        mdShowAll.setTextColor(textColor);
    }

    @Override
    public void applyLocalization() {
        initDateFormat();

        tvSellLabel.setText(Localizer.getValue("SELL_ACTION", "Sell"));
        tvBuyLabel.setText(Localizer.getValue("BUY_ACTION", "Buy"));

        btnCancel.setText(Localizer.getValue("CANCEL", "Cancel"));
        btnPreview.setText(Localizer.getValue("PREVIEW_ORDER", "Preview Order"));
        tvRefresh.setText(Localizer.getValue("REFRESH", "Refresh"));
        tvAvailableLabel.setText(Localizer.getValue("AVAILABLE_FUNDS", "Available Funds"));
        tvSharesLabel.setText(Localizer.getValue("SHARES_HELD", "Shares Held"));

        tvTypeLabel.setText(Localizer.getValue("ORDER_TYPE", "Order type"));

        String value = null;
        if (ApplicationHost.isSAFeed()) {
            value = Localizer.getValue("LIMIT_AT_ZAC", "Limit at (ZAC)");
        } else {
            value = Localizer.getValue("LIMIT_AT", "Limit at");
        }
        tvLimitAtLabel.setText(value);
        tvTifLabel.setText(Localizer.getValue("EXPIRY", "Expiry"));

        pricePanel.applyLocalization();

        tvType.setText(viewState.getTradeType().toString());
        tvTif.setText(
                viewState.getTimeValidity().getShortText()
        );
        tvSharesOrAmount.setText(viewState.getQuantityType().toString());

        marketInfo.applyLocalization();
        marketDepth.applyLocalization();
        marketDepthSA.applyLocalization();
        newsPanel.applyLocalization();
        mdTitle.setText(Localizer.getValue("MARKET_DEPTH_FULL", "MARKET DEPTH"));
        mdShowAll.setText(Localizer.getValue("SHOW_ALL", "Show All"));

        updateQuantityTypeState();

        tvLiveData.setText(Localizer.getValue("LIVE_DATA", "Live data"));
    }

    /**
     * On a phone, makes this view the host's current page. On a tablet, builds the dimmed overlay
     * once (a depth panel holding this view plus an optional notch) and shows it in the host's top
     * panel. Then it picks the feed-specific lower section.
     */
    private void showUI() {
        if(host.isTablet()) {
            if (tabletContainer == null) {
                host.dismissTopPanel();

                // read the stored depth panel state
                if (!ApplicationHost.isSAFeed()) {
                    depthVisibleTablet = true;
                } else {
                    try {
                        depthVisibleTablet = (boolean) UserDataStorage.readObject(DEPTH_VISIBLE_TABLET);
                    } catch (Exception e) {
                        depthVisibleTablet = true;
                    }
                }

                LinearLayout leftPanel = findViewById(R.id.tradingLeft);

                Display display = MainHost.getInstance().getWindowManager().getDefaultDisplay();

                final LinearLayout root = new LinearLayout(MainHost.getInstance(), null);
                root.setBackgroundResource(com.pridevia.core.R.color.transparent_gray);

                root.setOrientation(LinearLayout.HORIZONTAL);
                root.setGravity(Gravity.CENTER);

                Point size = new Point();
                display.getSize(size);

                final LinearLayout depthPanel = new LinearLayout(MainHost.getInstance(), null);
                depthPanel.setOrientation(LinearLayout.HORIZONTAL);
                depthPanel.setGravity(Gravity.CENTER);

                // The overlay is two thirds of the screen width, and the order form gets half of
                // that. For a 1800 px wide screen: parentSize 1200, so the left panel and the
                // scroller are each fixed at 600 px with weight 0.
                final int parentSize = size.x * 2 / 3;
                final int collapsedContentSize = parentSize / 2;
                int notchSize;
                int expandedContentSize;

                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) leftPanel.getLayoutParams();
                p.width = collapsedContentSize;
                p.weight = 0f;
                leftPanel.setLayoutParams(p);

                p = (LinearLayout.LayoutParams) scroller.getLayoutParams();
                p.width = collapsedContentSize;
                p.weight = 0f;
                scroller.setLayoutParams(p);

                final View notch = LayoutInflater.from(host).inflate(R.layout.md_notch, null);
                final ImageView ivNotch = notch.findViewById(R.id.img);
                final VerticalTextView tvNotch = notch.findViewById(com.appsflyer.R.id.text);

                updateMdNotchState(notch, ivNotch, tvNotch);

                // The notch is measured with UNSPECIFIED specs to get its natural width before any
                // layout pass. Only the SA feed adds the notch, so other feeds count its width as
                // 0.
                int measureSpecWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int measureSpecHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                notch.measure(measureSpecWidth, measureSpecHeight);

                if (ApplicationHost.isSAFeed()) {
                    notchSize = notch.getMeasuredWidth();
                } else {
                    notchSize = 0;
                }

                // Expanded width is the full overlay plus 9 dip plus the notch, and collapsed
                // width is half the overlay plus the notch. With parentSize 1200, 9 dip at density
                // 2 (18 px) and a 60 px notch: expanded 1278, collapsed 660. The height is four
                // fifths of the screen.
                expandedContentSize = (int) (parentSize + MainHost.getDIPSize(9) + notchSize);

                p = new LinearLayout.LayoutParams(depthVisibleTablet ? expandedContentSize : collapsedContentSize + notchSize, size.y * 4 / 5);
                p.gravity = Gravity.CENTER;

                depthPanel.setLayoutParams(p);

                // Wraps this view with weight 1 so it fills whatever width the depth panel has.
                // Clipping keeps the content inside the rounded overlay background while the panel
                // narrows.
                final LinearLayout tradingPanel = new LinearLayout(MainHost.getInstance(), null);
                p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                tradingPanel.setLayoutParams(p);
                tradingPanel.addView(this);
                tradingPanel.setClipChildren(true);
                tradingPanel.setClipToOutline(true);
                tradingPanel.setBackgroundResource(TemplateResources.getOverlayBackground());

                depthPanel.addView(tradingPanel);

                if (ApplicationHost.isSAFeed()) {
                    depthPanel.addView(notch);
                }

                root.addView(depthPanel);

                // Animates the depth panel's width between the collapsed and expanded limits over
                // 500 ms. The start and end are chosen from the flag before it flips. The flag is
                // then inverted, the notch redrawn and the new value saved; a failed save is only
                // logged.
                tvNotch.setOnClickListener(view -> {

                    float upLimit = expandedContentSize;
                    float downLimit = collapsedContentSize + notchSize;

                    float beginVal, endVal;

                    if (depthVisibleTablet) {
                        beginVal = upLimit;
                        endVal = downLimit;
                    } else {
                        beginVal = downLimit;
                        endVal = upLimit;
                    }

                    ValueAnimator widthAnimator = ValueAnimator.ofFloat(beginVal, endVal);
                    widthAnimator.setDuration(500);
                    widthAnimator.addUpdateListener(animation -> {
                        ViewGroup.LayoutParams layoutParams1 = depthPanel.getLayoutParams();

                        float value = (float) animation.getAnimatedValue();
                        layoutParams1.width = (int) value;

                        depthPanel.setLayoutParams(layoutParams1);
                    });
                    widthAnimator.start();

                    depthVisibleTablet = !(depthVisibleTablet);
                    updateMdNotchState(notch, ivNotch, tvNotch);

                    try {
                        UserDataStorage.storeObject(DEPTH_VISIBLE_TABLET, depthVisibleTablet);
                    } catch (IOException ex) {
                        Logger.write(ex);
                    }
                });

                // consume clicks so they do not reach the dimmed background
                tradingPanel.setOnClickListener(view -> {
                });

                tabletContainer = root;
            }

            // The cached container is shown on every call, including when coming back from the
            // preview.
            host.showViewInTopPanel(tabletContainer);
        } else {
            host.setCurrentView(this);
        }

        // FC shows the tabbed pager (depth, chart, info) and hides the inline depth; SA does the
        // opposite. With neither feed flag set, visibility is left as inflated.
        if (ApplicationHost.isFCFeed()) {
            tabs.setVisibility(VISIBLE);
            div5.setVisibility(VISIBLE);
            pager.setVisibility(VISIBLE);

            mdWrap.setVisibility(GONE);
            marketDepthSA.setVisibility(GONE);
        } else if (ApplicationHost.isSAFeed()) {
            tabs.setVisibility(GONE);
            div5.setVisibility(GONE);
            pager.setVisibility(GONE);

            mdWrap.setVisibility(VISIBLE);
            marketDepthSA.setVisibility(VISIBLE);

        }
    }

    /**
     * Chevron left and "hide" text while the depth is expanded, chevron right and "show" text
     * while collapsed. Both come from the static flag, so call it after every flip.
     */
    private void updateMdNotchState(View notch, ImageView ivNotch, VerticalTextView tvNotch) {
        notch.setBackgroundResource(StyleRepository.AppTemplate.getMdNotchBackground());
        ivNotch.setImageResource(depthVisibleTablet ? com.pridevia.core.R.drawable.chevron_left : com.pridevia.core.R.drawable.chevron_right);
        ivNotch.setColorFilter(StyleRepository.AppTemplate.getMdNotchTextColor());

        String defaultText = depthVisibleTablet ? "HIDE DEPTH" : "SHOW DEPTH";
        String defaultTextKey = depthVisibleTablet ? "HIDE_DEPTH_BTN" : "SHOW_DEPTH_BTN";

        tvNotch.setText(Localizer.getValue(defaultTextKey, defaultText));
        tvNotch.setTextColor(StyleRepository.AppTemplate.getMdNotchTextColor());
    }

    /**
     * Limit orders default to an expiry date: the date already stored on the expiry field is
     * reused, otherwise a new default is built from today plus MAX_DAYS, pulled back to a trading
     * day. Market orders become good-for-day and the date field is hidden.
     */
    private void setExpiryBasedOnType(TradeType type) {
        if (type == TradeType.LIMIT) {
            viewState.setTimeValidity(TimeValidity.DATE);

            Calendar cal = etExpiryDate.getTag() != null && etExpiryDate.getTag() instanceof Calendar ? (Calendar) etExpiryDate.getTag() : null;

            if (cal == null) {
                cal = getCalendar();
                setLastValidTimeInForce(cal);
            }

            setExpiryDateTime(cal);

            etExpiryDate.setVisibility(VISIBLE);
        } else {
            viewState.setTimeValidity(TimeValidity.GOOD_FOR_DAY);

            etExpiryDate.setVisibility(GONE);
        }
        tvTif.setText(viewState.getTimeValidity().getShortText());
    }

    /**
     * Order matters: showUI places the view, the expiry is set for the default LIMIT type, init
     * binds the item and an empty snapshot, and activate subscribes. performClick runs the buy
     * panel's listener, so new orders start on the buy side with quantities recomputed.
     */
    private void show(MarketItem marketItem) {
        showUI();

        setExpiryBasedOnType(viewState.getTradeType());
        init(marketItem);
        activate();
        buyPanel.performClick();
    }

    /**
     * Opens the screen to change an existing position and returns silently when its instrument is
     * unknown. A PENDING order keeps its type and side: those controls are faded and disabled, and
     * state is taken from the order's side. Any other state starts with no side chosen.
     */
    private void show(PositionEntity pos) {
        MarketItem marketItem = DataRepository.getMarketItem(pos.getFeed(), pos.getCode());

        if (marketItem == null) return;

        modPos = pos;

        if (pos.getState() == PositionState.PENDING) {
            typePanel.setAlpha(0.3f);
            typeSelector.setEnabled(false);
            tvType.setEnabled(false);
            ivType.setEnabled(false);

            sellPanel.setEnabled(false);
            buyPanel.setEnabled(false);

            sellPanel.setAlpha(0.3f);
            buyPanel.setAlpha(0.3f);

            state = pos.getSide() == PositionSide.SELL ? State.SELL : State.BUY;
        } else {
            state = State.NONE;
        }

        // Runs before showUI so the Preview button already reflects modPos and the chosen side
        // when the view appears.
        updateUIStates();

        showUI();

        // Quantity is truncated to whole shares. Setting the text fires the quantity watcher, but
        // updateQuantityTypeState returns early because init has not yet set a snapshot on this
        // new instance.
        viewState.setShares((int) pos.getQuantity());
        etSharesOrAmount.setText(Localizer.format("%d", viewState.getShares()));

        if (pos.getState() == PositionState.PENDING) {
            viewState.setTradeType(TradeType.LIMIT);

            AccountImpl accountImpl = ServerTradingPlugin.Instance.getAccountById(pos.getAccount());

            // The stored price is multiplied by the account's price aligner to get the units the
            // limit field shows; preparePosition divides by the aligner again for SA feeds. For
            // example, 12.5 with an aligner of 100 shows as 1250.
            double val = pos.getPrice();
            val = val * accountImpl.getPriceAligner();
            viewState.setLimitAt(val);

            DecimalFormat df = Localizer.getDecimalFormatByPrice(val);

            etLimitAt.setText(df.format(val));
        } else {

            viewState.setTradeType(TradeType.MARKET_TO_LIMIT);
        }

        tvType.setText(viewState.getTradeType().toString());

        if (pos.getState() == PositionState.PENDING) {
            // A pending order has an expiry date only when it has expiration terms with a non-zero
            // time; otherwise it is treated as good-for-day and the date field stays hidden.
            ExpirationTerms expirationTerms = pos.getExpirationTerms();
            TimeValidity timeValidity = expirationTerms != null && (expirationTerms.getExpiration().getTime() != 0) ? TimeValidity.DATE : TimeValidity.GOOD_FOR_DAY;
            viewState.setTimeValidity(timeValidity);

            if (timeValidity == TimeValidity.DATE) {
                Calendar cal = getCalendar();

                cal.setTime(expirationTerms.getExpiration());

                setExpiryDateTime(cal);

                tvTif.setText(viewState.getTimeValidity().getShortText());

                etExpiryDate.setVisibility(VISIBLE);
            }
        } else {
            setExpiryBasedOnType(viewState.getTradeType());
        }

        // Modifications are always entered in shares, so the field is limited to digits.
        viewState.setQuantityType(QuantityType.SHARES);
        updateDigitsInput(etSharesOrAmount);
        init(marketItem);
        activate();
    }

    /**
     * Shares mode accepts digits only. Amount mode also accepts comma and dot, so either decimal
     * separator can be typed before CustomNumberFormat parses the value.
     */
    private void updateDigitsInput(EditText edit) {

        if (viewState.getQuantityType() == QuantityType.SHARES) {
            edit.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        } else {
            edit.setKeyListener(DigitsKeyListener.getInstance("0123456789,."));
        }
    }

    public static void show(final MarketItem marketItem, BackButtonClickedActionListener backAction) {
        show(marketItem, false, backAction);
    }

    /**
     * Each call builds a new screen. switchToInfoPanel runs before show so the pager opens on the
     * information page.
     */
    public static void show(final MarketItem marketItem, boolean showInfoPanel, BackButtonClickedActionListener backAction) {
        TradingViewEQ tradingView = new TradingViewEQ(MainHost.getInstance(), null);
        if (showInfoPanel) {
            tradingView.switchToInfoPanel();
        }

        tradingView.setBackButtonClickListener(backAction);
        tradingView.show(marketItem);
    }

    public static void show(final PositionEntity pos, BackButtonClickedActionListener backAction) {
        TradingViewEQ tradingView = new TradingViewEQ(MainHost.getInstance(), null);
        tradingView.setBackButtonClickListener(backAction);
        tradingView.show(pos);
    }

    /**
     * Target of the back action from the preview and the news view. It reactivates subscriptions
     * without calling init, so the values already entered stay in the fields.
     */
    private void show() {// returns to this view without requesting new data
        skipDataRequest = true;
        showUI();
        activate();
    }

    @Override
    public void hide() {
        deactivate();
    }

    private void switchToInfoPanel() {
        // Index 3 is the fourth page, which exists only in the four-page non-FC pager; viewByIndex
        // returns the information panel for index 3 under either feed.
        final int infoIndex = 3;
        pager.setCurrentItem(infoIndex, true);
        pager.setCurrentView(adapter.viewByIndex(infoIndex));
    }

    /**
     * Shows the default account's available funds in its base currency, or N/A when the value is
     * NaN, and the accumulated quantity of this instrument with no decimals. Without a default
     * account both show N/A. marketItem must already be set.
     */
    public void updateAccountInfo() {
        AccountImpl defaultAccount = ServerTradingPlugin.Instance.getDefaultAccount();
        if (defaultAccount != null) {
            double availableFunds = defaultAccount.getAvailableFunds();
            tvAvailable.setText(Double.isNaN(availableFunds) ? Localizer.getValue("N/A", "N/A") : CurrencyFormatter.format(availableFunds, defaultAccount.getBaseCurrencyCode()));
            double shares = defaultAccount.getAccumulatedQuantity(marketItem.getFeedID(), marketItem.getName());
            tvShares.setText(Localizer.format("%.0f", shares));
        } else {
            String sNA = Localizer.getValue("N/A", "N/A");
            tvAvailable.setText(sNA);
            tvShares.setText(sNA);
        }
    }

    @Override
    public void activate() {
        if (marketItem != null) {
            SubscriptionManager.Instance.subscribeRealTime(marketItem.getName(), marketItem.getFeedID());
            SubscriptionManager.Instance.addRealtimeListener(priceQuoteListener);
            DataRepository.Instance.addSnapshotListenerListener(snapshotListener);
            DataRepository.Instance.addBookListener(bookListener);
            ServerTradingPlugin.Instance.addAccountReceivedListener(accountReceivedListener);
            ServerTradingPlugin.Instance.addPositionsListener(positionsListener);
            ServerTradingPlugin.Instance.addAccountLoggedOnListener(accountLoggedOnStateListener);
            ServerTradingPlugin.Instance.addAccountLoggedOffListener(accountLoggedOffStateListener);
            ServerTradingPlugin.Instance.addAccountLoggingFailListener(accountLoggingFailListener);

            graphView.resetState();

            // The timeframe's short name is looked up with its upper-case form as the key and
            // falls back to the name itself.
            String tfName = timeFrameData.getTimeframeInfo().getShortName();
            tfName = Localizer.getValue(tfName.toUpperCase(), tfName);
            graphView.changeChartSubTitleData(tfName, timeFrameData.getTimescaleVariantType(), timeFrameData.getPriceType());

            graphView.isReady = false;
            graphView.setTimeframeData(timeFrameData);
            graphView.setCurrentMarketItem(marketItem);
            graphView.clearSelectedPosition();

            graphView.snapshotHistoryData();
            graphView.setChartItemType(ChartType.MOUNTAIN);
            if (StyleRepository.getApplicationTemplateType() == ApplicationTemplateType.BLACK)
                graphView.setTheme(GraphViewDefaultThemes.darkTheme());
            else
                graphView.setTheme(GraphViewDefaultThemes.lightTheme());

            updateLimitAtState(viewState.getTradeType());

            updateAccountInfo();

            if (ApplicationHost.isEqPremium()) {
                doPollingForViewData();

                delayedPanel.setVisibility(GONE);
                liveDataWrap.setVisibility(VISIBLE);
            } else {
                AccountImpl defaultAccount = ServerTradingPlugin.Instance.getDefaultAccount();

                if (defaultAccount != null) {
                    String accountId = defaultAccount.getProviderAccountId();

                    requestViewData(marketItem.getName(), accountId);
                }

                delayedPanel.setVisibility(VISIBLE);
                liveDataWrap.setVisibility(GONE);
            }
            DataRepository.Instance.getNewsRequester().addNewsListener(newsListener);

            // News covers the last calendar month and is requested in epoch seconds, for example
            // 1700000000000 ms becomes 1700000000. The FC feed never requests it. Each request
            // gets a fresh id, so a reply to an earlier activation is ignored.
            final Calendar cal = Calendar.getInstance();
            final Date defaultTo = cal.getTime();
            cal.add(Calendar.MONTH, -1);
            final Date defaultFrom = cal.getTime();

            if (!ApplicationHost.isFCFeed()) {
                host.requestEQNews(marketItem.getName(), defaultFrom.getTime() / 1000, defaultTo.getTime() / 1000 ,String.valueOf(generateRequestId()));
            }
        }
    }

    private int generateRequestId() {
        return ++newsRequest;
    }

    @Override
    public void deactivate() {
        if (marketItem != null) {
            SubscriptionManager.Instance.removeRealtimeListener(priceQuoteListener);
            SubscriptionManager.Instance.unsubscribeRealTime(marketItem.getName(), marketItem.getFeedID());
            DataRepository.Instance.removeSnapshotListenerListener(snapshotListener);
            DataRepository.Instance.removeBookListener(bookListener);
            ServerTradingPlugin.Instance.removeAccountReceivedListener(accountReceivedListener);
            ServerTradingPlugin.Instance.removePositionsListener(positionsListener);
            ServerTradingPlugin.Instance.removeAccountLoggedOnListener(accountLoggedOnStateListener);
            ServerTradingPlugin.Instance.removeAccountLoggedOffListener(accountLoggedOffStateListener);
            ServerTradingPlugin.Instance.removeAccountLoggingFailListener(accountLoggingFailListener);
        }

        graphView.unsubscribeHistoryData();

        graphView.setYScaleWidthListener(null);

        if (currentPriceWheel != null) {
            currentPriceWheel.dismiss();
            currentPriceWheel = null;
        }

        DataRepository.Instance.getNewsRequester().removeNewsListener(newsListener);
        removePollingForViewData();
    }

    /**
     * Binds the instrument and draws an empty Snapshot so the panels start with placeholders until
     * real data arrives. The current quote comes from the subscription cache, or is a new empty
     * quote for this feed and code when none is cached.
     */
    public void init(MarketItem marketItem) {
        this.marketItem = marketItem;
        updateData(new Snapshot());
        pricePanel.hideStatusIcon(false);
        PriceQuote pq = SubscriptionManager.Instance.getPriceQuote(marketItem.getName(), marketItem.getFeedID());

        if (pq == null) {
            pq = new PriceQuote(marketItem.getFeedID(), marketItem.getName());
        }

        viewState.setCurrentPriceQuote(pq);
    }

    /**
     * post runs the polling task at once, and each run schedules the next one.
     */
    public void doPollingForViewData() {
        DataRepository.getHandler().post(pollingRequest);
    }

    public void removePollingForViewData() {
        DataRepository.getHandler().removeCallbacks(pollingRequest);
    }

    /**
     * Sends a snapshot request and a book request together, unless a previous show() set
     * skipDataRequest; that call only clears the flag.
     */
    private void requestViewData(String code, String accountId) {
        if (!skipDataRequest) {
            host.requestSnapshot(code, accountId);
            host.requestAggregatedBook(code, accountId);
        } else {
            skipDataRequest = false;
        }
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        backButtonListener = listener;
    }

    @Override
    public boolean backButtonAction() {
        if(host.isTablet()) {
            host.dismissTopPanel();
        }
        if (itemPicker.getVisibility() == VISIBLE) {
            etExpiryDate.clearFocus();
            return true;
        }

        if (backButtonListener != null) {
            etExpiryDate.clearFocus();
            etSharesOrAmount.clearFocus();
            etExpiryDate.clearFocus();
            backButtonListener.onClick();
            return true;
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (currentPriceWheel != null) {
            currentPriceWheel.dismiss();
            currentPriceWheel = null;
        }

        if (host.isTablet()) {
            if (keyboard.getVisibility() == VISIBLE) {
                if (!UIHelper.hitTest(this, keyboard, ev)) {
                    hideFloatingKeyboard();
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Builds the order to send, or returns null when there is no default account, fewer than one
     * share, no side chosen, or a limit price that cannot be parsed; the share and price cases
     * show a toast. Modifications start from a clone of modPos, and new orders get a fresh id,
     * version 0 and the default account.
     */
    public PositionEntity preparePosition() {
        AccountImpl selectedAccount = ServerTradingPlugin.Instance.getDefaultAccount();

        if (selectedAccount == null) {
            return null;
        }

        if (viewState.getShares() < 1) {
            host.showToast("Please fill in shares/amount filed", Toaster.TYPE_ERROR, Toaster.DURATION_MEDIUM);
            return null;
        }

            PositionEntity position;

            if (state == State.SELL) {// sell selected
                if (modPos != null) {//modify existing pos
                    position = modPos.clone();

                    position.setPrice(Double.NaN);
                    position.setSide(PositionSide.SELL);
                } else {//new pos
                    position = new PositionEntity();

                    position.setPrice(Double.NaN);
                    // A new limit sell starts as SENT and a new market sell as OPEN; the next
                    // check decides whether the market sell takes the close-request path.
                    position.setState(viewState.getTradeType() == TradeType.LIMIT ? PositionState.SENT : PositionState.OPEN);
                    position.setCode(marketItem.getName());
                    position.setDisplayName(marketItem.getDisplayName());
                    position.setFeed(marketItem.getFeedID());
                    position.setPositionId(ServerTradingPlugin.Instance.generateId());
                    position.setVersion(0);
                    position.setAccount(selectedAccount.getId());
                    position.setSide(PositionSide.SELL);
                }

                // A non-limit sell whose state orders before CANCEL_REQUEST is sent as a close
                // request. The old state is kept in "$prevState", expiry and closure terms (the
                // share count) are attached, and the method returns early, skipping the price and
                // quantity steps below.
                if (viewState.getTradeType() != TradeType.LIMIT && (position.getState().compareTo(PositionState.CANCEL_REQUEST) < 0)) {//close
                    position.setNonTransactionalProperty("$prevState", position.getState().name());
                    position.setState(PositionState.CANCEL_REQUEST);

                    ExpirationTermsEntity expirationTerms = new ExpirationTermsEntity();

                    // Requires a Calendar in the expiry field's tag whenever validity is not
                    // good-for-day. setExpiryDateTime stores it; choosing DATE in the expiry popup
                    // focuses the field, whose focus handler calls it.
                    if (viewState.timeValidity != TimeValidity.GOOD_FOR_DAY) {
                        Calendar cal = (Calendar) etExpiryDate.getTag();

                        Calendar expirationDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

                        expirationDate.set(Calendar.YEAR, cal.get(Calendar.YEAR));
                        expirationDate.set(Calendar.MONTH, cal.get(Calendar.MONTH));
                        expirationDate.set(Calendar.DATE, cal.get(Calendar.DATE));
                        expirationDate.set(Calendar.HOUR_OF_DAY, 0);
                        expirationDate.set(Calendar.MINUTE, 0);
                        expirationDate.set(Calendar.SECOND, 0);
                        expirationDate.set(Calendar.MILLISECOND, 0);

                        expirationTerms.setExpiration(expirationDate.getTime());
                    } else {
                        expirationTerms.setTimeToLive(0L);
                    }


                    position.setExpirationTerms(expirationTerms);

                    ClosureTermsEntity closureTerms = new ClosureTermsEntity();

                    closureTerms.setQuantity(viewState.getShares());

                    position.setClosureTerms(closureTerms);

                    position.setNonTransactionalProperty("positionRequestKey", ServerTradingPlugin.generateRequestId());

                    return position;
                }
            } else if (state == State.BUY) {//buy selected
                if (modPos != null) {//modify existing pos
                    position = modPos.clone();

                    position.setPrice(Double.NaN);
                    position.setSide(PositionSide.BUY);
                } else {//new pos
                    position = new PositionEntity();

                    position.setPrice(Double.NaN);
                    // New buys always start as SENT, for both order types.
                    position.setState(PositionState.SENT);
                    position.setCode(marketItem.getName());
                    position.setDisplayName(marketItem.getDisplayName());
                    position.setFeed(marketItem.getFeedID());
                    position.setPositionId(ServerTradingPlugin.Instance.generateId());
                    position.setVersion(0);
                    position.setAccount(selectedAccount.getId());
                    position.setSide(PositionSide.BUY);
                }
            } else {
                return null;
            }


            // Market orders keep the NaN price and no type. Limit orders parse the field; for SA
            // the entered value is divided by the account's price aligner, so 1250 with an aligner
            // of 100 is sent as 12.5.
            switch (viewState.getTradeType()) {
                case MARKET_TO_LIMIT:
                    break;
                case LIMIT: {
                    double limitAt;
                    try {
                        limitAt = CustomNumberFormat.parse(etLimitAt.getText().toString());
                    } catch (final NumberFormatException ignore) {
                        host.showToast(Localizer.getValue("TRADING_PENDING_INVALID_PRICE", "Invalid price. Please verify your parameters and try again."), Toaster.TYPE_ERROR, Toaster.DURATION_MEDIUM);
                        return null;
                    }
                    PositionType type = PositionType.LIMIT;
                    if (ApplicationHost.isSAFeed()) {
                        limitAt = limitAt / selectedAccount.getPriceAligner();
                    }
                    
                    position.setType(type);
                    position.setPrice(limitAt);
                    break;
                }
            }

            ExpirationTermsEntity expirationTerms = new ExpirationTermsEntity();

            // Only the calendar date of the chosen expiry is kept, as midnight GMT: a local 14
            // March becomes 14 March 00:00 GMT. Good-for-day is sent as a time-to-live of 0.
            if (viewState.timeValidity != TimeValidity.GOOD_FOR_DAY) {
                Calendar cal = (Calendar) etExpiryDate.getTag();

                Calendar expirationDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

                expirationDate.set(Calendar.YEAR, cal.get(Calendar.YEAR));
                expirationDate.set(Calendar.MONTH, cal.get(Calendar.MONTH));
                expirationDate.set(Calendar.DATE, cal.get(Calendar.DATE));
                expirationDate.set(Calendar.HOUR_OF_DAY, 0);
                expirationDate.set(Calendar.MINUTE, 0);
                expirationDate.set(Calendar.SECOND, 0);
                expirationDate.set(Calendar.MILLISECOND, 0);

                expirationTerms.setExpiration(expirationDate.getTime());
            } else {
                expirationTerms.setTimeToLive(0L);
            }

            position.setExpirationTerms(expirationTerms);

            double quantity;
            // Changing a pending limit order sends the units total already on the order plus the
            // change in quantity. With units total 30, new entry 80 and old quantity 100: 30 + 80
            // − 100 = 10.
            if (viewState.getTradeType() == TradeType.LIMIT && modPos != null && modPos.getState() == PositionState.PENDING) {
                double partialOrderFill = selectedAccount instanceof FCAccount ? modPos.fcPos.getUnitsTotal() : modPos.saPos.getUnitsTotal();
                quantity = partialOrderFill + viewState.getShares() - modPos.getQuantity();
            } else {
                quantity = viewState.getShares();
            }

            position.setQuantity(quantity);
            position.setStopLoss(Double.NaN);
            position.setTakeProfit(Double.NaN);
            position.setNonTransactionalProperty("positionRequestKey", ServerTradingPlugin.generateRequestId());

            return position;
    }

    private void addListeners() {
        // Choosing a side recomputes the quantities, because market orders are priced at the best
        // ask for buys and the best bid for sells. updateQuantityTypeState then refreshes the side
        // panels through updateUIStates.
        sellPanel.setOnClickListener(v -> {
            state = TradingViewEQ.State.SELL;
            updateQuantityTypeState();
        });

        buyPanel.setOnClickListener(v -> {
            state = TradingViewEQ.State.BUY;
            updateQuantityTypeState();
        });

        pricePanel.setCloseActionListener(backAction);

        // Does nothing without a default account. For SA accounts a sell may not exceed the shares
        // held, nor the shares left after other open pending sell orders. Other accounts check
        // only non-limit sells against the shares held. Limit prices then go through the tick
        // check before the preview opens.
        btnPreview.setOnClickListener(v -> {
            // run sell validation against shares number you hold
            AccountImpl defaultAccount = ServerTradingPlugin.Instance.getDefaultAccount();

            if (defaultAccount != null) {
                double shares = defaultAccount.getAccumulatedQuantity(marketItem.getFeedID(), marketItem.getName());

                if (defaultAccount instanceof SAAccount) {
                    if (state == State.SELL) {
                        if (shares < viewState.getShares()) {
                            MainHost.getInstance().showInfoDialog(Localizer.getValue("EQ_SELL_WARNING", "You are not allowed to sell shares you do not own. To open a short position, please use a CFD trading account."), Localizer.getValue("WARNING", "Warning"), null);
                            return;
                        }

                        // units already reserved by other open pending sell orders
                        double pendingSellUnits = 0;
                        for (PositionEntity activePos : defaultAccount.getActivePositions()) {
                            if (marketItem.getFeedID().equals(activePos.getFeed())
                                    && marketItem.getName().equals(activePos.getCode())
                                    && activePos.getState() == PositionState.PENDING
                                    && activePos.getSide() == PositionSide.SELL
                                    && activePos.saPos.getOrderStatus() == OrderStatus.OPEN) {
                                if (modPos != null && modPos.getPositionId().equalsIgnoreCase(activePos.getPositionId())) {
                                    continue;
                                }
                                pendingSellUnits += activePos.saPos.getUnits();
                            }
                        }

                        // For example, holding 100 shares with 60 already in other open sell
                        // orders leaves 40, so a 50-share sell is refused. The order being
                        // modified is not counted in the 60.
                        if (shares - pendingSellUnits < viewState.getShares()) {
                            MainHost.getInstance().showInfoDialog(Localizer.getValue("EQ_SELL_WARNING", "You are not allowed to sell shares you do not own. To open a short position, please use a CFD trading account."), Localizer.getValue("WARNING", "Warning"), null);
                            return;
                        }
                    }
                } else {
                    if (state == State.SELL) {
                        if (viewState.tradeType != TradeType.LIMIT && shares < viewState.getShares()) {
                            MainHost.getInstance().showInfoDialog(Localizer.getValue("EQ_SELL_WARNING", "You are not allowed to sell shares you do not own. To open a short position, please use a CFD trading account."), Localizer.getValue("WARNING", "Warning"), null);
                            return;
                        }
                    }
                }

                boolean invalidPrice = false;

                // The reference price is the snapshot's actual price, or the live quote's price
                // when the snapshot has none. The limit is formatted with one more decimal than
                // that price's precision so an extra digit survives; the scale of the stripped
                // value is then compared with the precision.
                if (viewState.tradeType == TradeType.LIMIT) {
                    try {
                        double price = viewState.getSnapshot().getActualPrice();

                        if(price == 0){
                            price = viewState.getCurrentPriceQuote().getPrice();
                        }

                        int decimalPrecisionByPrice = Localizer.getDecimalPrecisionByPrice(price);

                        DecimalFormat format = Localizer.createUSFormatter(decimalPrecisionByPrice + 1);

                        String result = format.format(CustomNumberFormat.parse(etLimitAt.getText().toString()));

                        BigDecimal limitPrice = new BigDecimal(result);

                        int currentScale = limitPrice.stripTrailingZeros().scale();

                        // Below 0.1 only the decimal count is checked. Between 0.1 and 2.00 the
                        // price must also be a multiple of 0.005: with precision 3, 1.235 gives
                        // 1235, divisible by 5, so it is valid, while 1.237 gives 1237 and is
                        // rejected. A price of exactly 0.1 falls to the plain scale check.
                        if ((price < 0.1) && (currentScale > decimalPrecisionByPrice)) {
                            invalidPrice = true;
                        } else if ((price > 0.1) && (price < 2.00)) {
                            if (currentScale > decimalPrecisionByPrice) {
                                invalidPrice = true;
                            } else {
                                BigDecimal finalPrice = limitPrice.multiply(new BigDecimal("1000"));
                                BigDecimal five = new BigDecimal("5");

                                invalidPrice = finalPrice.remainder(five).compareTo(BigDecimal.ZERO) != 0;
                            }
                        } else {
                            invalidPrice = currentScale > decimalPrecisionByPrice;
                        }
                    } catch (NumberFormatException ignored) {
                        invalidPrice = true;
                    }

                    if (invalidPrice) {
                        host.showToast(Localizer.getValue("TRADING_PENDING_INVALID_PRICE", "Invalid price. Please verify your parameters and try again."), Toaster.TYPE_ERROR, Toaster.DURATION_MEDIUM);
                        return;
                    }
                }

                if(host.isTablet()) {
                    host.dismissTopPanel();
                }

                // The preview's back action returns here through show(), which keeps the entered
                // values and skips one data request. The bypass leaves this screen entirely. No
                // preview appears when preparePosition returns null.
                TradePreviewView preview = new TradePreviewView(getContext());
                preview.setBackButtonClickListener(this::show);
                preview.setBackButtonClickListenerBypass(() -> backButtonAction());
                PositionEntity pos = preparePosition();

                if (pos != null) {
                    // When modifying a pending order, the old value is stored for the preview:
                    // quantity × price for buys, quantity alone for sells.
                    if (pos.getState() == PositionState.PENDING && modPos != null) {
                        if (pos.getSide() == PositionSide.BUY)
                            viewState.setOldAmount(modPos.getQuantity() * modPos.getPrice());
                        if (pos.getSide() == PositionSide.SELL)
                            viewState.setOldShares(modPos.getQuantity());
                    }

                    preview.show(viewState, pos, modPos != null && (modPos.getState() == PositionState.PENDING));
                }
            }
        });

        btnCancel.setOnClickListener(v -> backButtonAction());

        // Each tap uses one of the refreshes and sends one request. The icon shows the number
        // left, and the controls fade at zero. Starting from 3: the first tap leaves 2 with the
        // refresh_2 icon and a "2 left" toast; the third tap leaves 0, fades the controls and
        // shows the out-of-refreshes toast, which is all later taps do.
        tvRefresh.setOnClickListener(v -> {
            if (refreshCount > 0) {
                refreshCount--;

                String code = marketItem.getName();

                AccountImpl defaultAccount = ServerTradingPlugin.Instance.getDefaultAccount();
                if (defaultAccount != null) {
                    String accountId = defaultAccount.getProviderAccountId();

                    requestViewData(code, accountId);
                }

                if (refreshCount <= 0) {
                    ivRefresh.setAlpha(0.5f);
                    tvRefresh.setAlpha(0.5f);
                }
                ivRefresh.setImageResource(getRefreshResourceByStep(refreshCount));

                ivRefresh.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotation_single));
            }

            showToastByStep(refreshCount);
        });

        // Lists every TradeType. Choosing a different type updates the label and the default
        // expiry. Every choice closes the popup and refreshes the limit panel and quantities; the
        // popup finds the current row by comparing labels.
        typeSelector.setOnClickListener(v -> {
            String selectedType = viewState.getTradeType().toString();
            ContextPopup pop = new ContextPopup(this);

            pop.setSelectedText(selectedType);

            for (TradeType type : TradeType.values()) {
                ActionItem actionItem = new ActionItem();
                String typeString = type.toString();

                actionItem.setTitle(typeString);
                actionItem.setOnClickListener(v1 -> {
                    if (!selectedType.equals(type.toString())) {
                        viewState.setTradeType(type);
                        tvType.setText(typeString);

                        setExpiryBasedOnType(type);
                    }

                    pop.dismiss();

                    updateLimitAtState(type);
                    updateQuantityTypeState();
                });

                pop.addActionItem(actionItem);
            }
            pop.setPopupTemplate(true);

            // The popup is placed relative to this view: the anchor's window position minus this
            // view's screen position, at the anchor's vertical middle.
            int location[] = new int[2];

            getLocationOnScreen(location);

            int x = location[0];
            int y = location[1];
            v.getLocationInWindow(location);

            pop.show(location[0] - x, location[1] - y + v.getHeight() / 2.0f, true);

            pop.scrollToSelected();
        });

        if (host.isTablet()) {
            // Key events from the floating keyboard are forwarded to whichever input it is bound
            // to; they are dropped while none is bound.
            keyboard.setKeyEventListener(keyEvent -> {
                if (keyboardBoundInput != null) {
                    keyboardBoundInput.dispatchKeyEvent(keyEvent);
                }
            });

            etLimitAt.setOnFocusChangeListener((view, b) -> {
                if (b) {
                    showFloatingKeyboard(etLimitAt);
                } else {
                    hideFloatingKeyboard();
                }
            });

            etSharesOrAmount.setOnFocusChangeListener((view, b) -> {
                if (b) {
                    showFloatingKeyboard(etSharesOrAmount);
                } else {
                    hideFloatingKeyboard();
                }
            });
        }

        // Seeds the wheel from the limit field. An empty field is filled with the snapshot's
        // actual price; unparsable text is reset to 0. SA uses whole-number precision, other feeds
        // use the precision for that price, and the step comes from the price. Each wheel change
        // writes the field, which fires its watcher.
        btnLimitAt.setOnClickListener(v -> {
            PriceWheel wheel = new PriceWheel();
            double priceValue = 0d;
            if (etLimitAt.getText().toString().length() > 0) {
                try {
                    double actualPrice = CustomNumberFormat.parse(etLimitAt.getText().toString());
                    priceValue = actualPrice;
                } catch (NumberFormatException err) {
                    priceValue = 0d;
                    DecimalFormat df = Localizer.getDecimalFormatByPrice(priceValue);
                    etLimitAt.setText(df.format(priceValue));
                }
            } else {
                priceValue = viewState.getSnapshot().getActualPrice();
                DecimalFormat df = Localizer.getDecimalFormatByPrice(priceValue);
                etLimitAt.setText(df.format(priceValue));
            }

            wheel.setCurrentPrice(Double.isNaN(priceValue) ? 0d : priceValue);

            String category = null;
            if (ApplicationHost.isSAFeed()) {
                category = Localizer.getValue("LIMIT_AT_ZAC", "Limit at (ZAC)");
            } else {
                category = Localizer.getValue("LIMIT_AT", "Limit at");
            }

            wheel.setTitle(category);

            int precision = 0;
            if (ApplicationHost.isSAFeed()) {
                precision = 0;
            } else {
                precision = Localizer.getDecimalPrecisionByPrice(priceValue);
            }

            wheel.setDefaultPrecision(precision);
            wheel.setStep(Localizer.getIncrementByPrice(priceValue));

            wheel.show(host.getSupportFragmentManager(), "");
            wheel.setOnUpdateListener(text -> etLimitAt.setText(text));

            currentPriceWheel = wheel;
        });

        // Text that cannot be parsed stores NaN as the limit, then quantities and the price error
        // are recomputed.
        etLimitAt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                double actualPrice = Double.NaN;

                try {
                    actualPrice = CustomNumberFormat.parse(etLimitAt.getText().toString());
                } catch (Exception err) {
                }

                viewState.setLimitAt(actualPrice);
                updateQuantityTypeState();
            }
        });

        // Offers only good-for-day and date. Choosing date shows the field and focuses it, and the
        // focus handler then opens the date picker and stores a Calendar in the field's tag.
        tifSelector.setOnClickListener(v -> {
            String oldFilter = viewState.getTimeValidity().toString();
            ContextPopup pop = new ContextPopup(this);

            pop.setSelectedText(oldFilter);

            for (TimeValidity filter : Arrays.asList(TimeValidity.GOOD_FOR_DAY, TimeValidity.DATE)) {
                ActionItem actionItem = new ActionItem();

                actionItem.setTitle(filter.toString());
                actionItem.setOnClickListener(v1 -> {
                    if (!oldFilter.equals(filter.toString())) {
                        viewState.setTimeValidity(filter);
                        tvTif.setText(filter.getShortText());
                    }

                    pop.dismiss();

                    if (filter == TimeValidity.GOOD_FOR_DAY) {
                        etExpiryDate.setVisibility(GONE);
                    } else {
                        etExpiryDate.setVisibility(VISIBLE);
                        etExpiryDate.requestFocus();
                    }
                });

                pop.addActionItem(actionItem);
            }
            pop.setPopupTemplate(true);

            int location[] = new int[2];

            getLocationOnScreen(location);

            int x = location[0];
            int y = location[1];
            v.getLocationInWindow(location);

            pop.show(location[0] - x, location[1] - y + v.getHeight() / 2.0f, true);

            pop.scrollToSelected();
        });

        // Switching mode rewrites the field in the new unit: whole shares, or the amount formatted
        // with the price's precision (two decimals without a snapshot). The rewrite fires the
        // watcher, which parses the value under the new mode. The popup opens at the selector's
        // right edge.
        sharesOrAmountSelector.setOnClickListener(v -> {
            String oldFilter = viewState.getQuantityType().toString();
            ContextPopup pop = new ContextPopup(this);

            pop.setSelectedText(oldFilter);

            for (QuantityType filter : QuantityType.values()) {
                ActionItem actionItem = new ActionItem();
                String filterString = filter.toString();
                actionItem.setTitle(filterString);
                actionItem.setOnClickListener(v1 -> {
                    if (!oldFilter.equals(filter.toString())) {
                        viewState.setQuantityType(filter);
                        updateDigitsInput(etSharesOrAmount);
                        tvSharesOrAmount.setText(filterString);

                        if (viewState.getQuantityType() == QuantityType.SHARES) {
                            etSharesOrAmount.setText(
                                    Localizer.format("%d", viewState.getShares())
                            );
                        } else {
                            DecimalFormat format = viewState.getSnapshot() == null ? Localizer.getDecimalFormat(2) : Localizer.getDecimalFormatByPrice(viewState.getSnapshot().getActualPrice());
                            etSharesOrAmount.setText(format.format(viewState.getAmount()));
                        }
                    }
                    pop.dismiss();
                });

                pop.addActionItem(actionItem);
            }
            pop.setPopupTemplate(true);

            int location[] = new int[2];

            getLocationOnScreen(location);

            int x = location[0];
            int y = location[1];
            v.getLocationInWindow(location);

            pop.show(location[0] - x + v.getWidth(), location[1] - y + v.getHeight() / 2.0f);

            pop.scrollToSelected();
        });

        // The hint under the quantity goes INVISIBLE rather than GONE when the field is empty, so
        // the layout does not shift while typing.
        etSharesOrAmount.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(etSharesOrAmount.getText().toString())) {
                    tvSharesOrAMountSwap.setVisibility(INVISIBLE);
                } else {
                    tvSharesOrAMountSwap.setVisibility(VISIBLE);
                }

                updateQuantityTypeState();
            }
        });

        // A touch that reaches this view itself while the expiry field has focus closes the picker
        // and is consumed.
        setOnTouchListener((view, motionEvent) -> {
            if (etExpiryDate.hasFocus()) {
                etExpiryDate.clearFocus();
                return true;
            }

            return false;
        });

        newsPanel.setNewsSelectedListener(news -> {
            NewsContentView newsContentView = new NewsContentView(MainHost.getInstance(), null);
            newsContentView.setBackButtonClickListener(() -> show());
            newsContentView.loadNews(news);
        });

        // The picker is shown exactly while the field has focus. Its rows are the weekdays among
        // the MAX_DAYS calendar days from tomorrow, also skipping FC holidays. The counter counts
        // skipped days too, so 28 days starting on a Monday give 20 rows. When the saved date is
        // not in the list, the picker starts at row 0 while the field keeps the saved date.
        etExpiryDate.setOnFocusChangeListener((view, b) -> {
            itemPicker.setVisibility(b ? VISIBLE : GONE);

            if (b) {
                Calendar selectedDate = null;

                if (etExpiryDate.getTag() != null && etExpiryDate.getTag() instanceof Calendar) {
                    selectedDate = (Calendar) etExpiryDate.getTag();
                }

                if (selectedDate == null) {
                    selectedDate = getCalendar();
                }

                Calendar cal = getCalendar();

                List<String> values = new ArrayList<>();

                SimpleDateFormat sdf = Localizer.getDateFormat(EXPIRY_FORMAT_DATE_PICKER);

                String selectedDateValue = sdf.format(selectedDate.getTime());

                datesValues.clear();

                int selectedValueIndex = 0;
                cal.add(Calendar.DATE, 1);// tomorrow

                for (int i = 0; i < MAX_DAYS; i++) {
                    if ((cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) || (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)) {
                        cal.add(Calendar.DATE, 1);
                        continue;
                    }

                    if (ApplicationHost.isFCFeed()) {
                        FCHolidays holidays = DataRepository.Instance.getFCHolidays();

                        if (holidays != null) {
                            if (holidays.containsDate(cal.getTime())) {
                                cal.add(Calendar.DATE, 1);
                                continue;
                            }
                        }
                    }

                    String item = sdf.format(cal.getTime());
                    values.add(item);
                    datesValues.add(cal.getTime().getTime());
                    if (item.equals(selectedDateValue)) {
                        selectedValueIndex = values.size() - 1;
                    }
                    cal.add(Calendar.DATE, 1);
                }

                itemPicker.setMinValue(0);
                itemPicker.setMaxValue(values.size() - 1);
                itemPicker.setWrapSelectorWheel(false);
                itemPicker.setDisplayedValues(values.toArray(new String[0]));
                itemPicker.setValue(selectedValueIndex);
                setExpiryDateTime(selectedDate);

                navigationPanel.setVisibility(GONE);
            } else {
                navigationPanel.setVisibility(VISIBLE);
            }
            host.hideKeyboard();
        });

        // Maps the picker row to its millis in datesValues and writes that date to the field and
        // its tag.
        itemPicker.setOnValueChangedListener((numberPicker, oldVal, newVal) -> {
            Calendar selectedItemDate = getCalendar();
            selectedItemDate.setTimeInMillis(datesValues.get(newVal));
            setExpiryDateTime(selectedItemDate);
        });

        ivMdExpand.setOnClickListener(saExpandClickListener);

        mdShowAll.setOnClickListener(saExpandClickListener);

        // Keeps the pager's current view in step with the selected page after every swipe or tab
        // tap.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                pager.setCurrentView(adapter.viewByIndex(position));
            }
        });
    }

    /**
     * Reverses the phone branch of saExpandClickListener: the form comes back, the depth is capped
     * again at MAX_VISIBLE_ROWS and redrawn from the stored book, and the close action returns to
     * backAction.
     */
    private void closeMarketDepthView() {
        contentPanel.setVisibility(VISIBLE);
        tradeActionPanel.setVisibility(VISIBLE);
        navigationPanel.setVisibility(VISIBLE);

        marketDepthSA.setMaxVisibleRows(MAX_VISIBLE_ROWS);
        marketDepthSA.update(lastAvailableBook);

        pricePanel.showBackButton();
        pricePanel.hideCloseButton(false);
        pricePanel.setCloseActionListener(backAction);

        mdWrap.setVisibility(VISIBLE);
    }

    public enum State {
        NONE,
        SELL,
        BUY
    }

    /**
     * Labels are localized when toString is called and double as the keys the type popup uses to
     * spot the current choice, so the two labels must differ. The market label depends on the
     * feed.
     */
    enum TradeType {
        LIMIT {
            @Override
            public String toString() {
                return Localizer.getValue("LIMIT_ORDER_TYPE", "Limit");
            }
        },
        MARKET_TO_LIMIT {
            @Override
            public String toString() {
                String result;

                if (ApplicationHost.isSAFeed()) {
                    result = Localizer.getValue("\u0410\u0422_\u041c\u0410\u0420\u041a\u0415\u0422", "Market");
                } else {
                    result = Localizer.getValue("MARKET_TO_LIMIT", "Market to Limit");
                }

                return result;
            }
        }
    }

    enum QuantityType {
        SHARES {
            @Override
            public String toString() {
                return Localizer.getValue("SHARES", "Shares");
            }
        },
        AMOUNT {
            @Override
            public String toString() {
                return Localizer.getValue("EQ_ORDER_VALUE", "Order Value");
            }
        }
    }

    /**
     * Order inputs plus the values derived from them. Defaults are limit, good-for-day and shares,
     * but show(MarketItem) immediately turns the validity into a date because the default type is
     * limit.
     */
    public class ViewState {
        private TradeType tradeType = TradeType.LIMIT;
        private TimeValidity timeValidity = TimeValidity.GOOD_FOR_DAY;
        private QuantityType quantityType = QuantityType.SHARES;
        private PriceQuote currentPriceQuote;
        private Snapshot snapshot;

        private int shares;
        private double amount;
        private double limitAt;

        private double oldAmount;
        private double oldShares;

        public ViewState() {
        }

        /**
         * Field-by-field copy; the quote and snapshot objects are shared with the original rather
         * than duplicated.
         */
        private ViewState(ViewState old) {
            this.tradeType = old.tradeType;
            this.timeValidity = old.timeValidity;
            this.quantityType = old.quantityType;
            this.currentPriceQuote = old.currentPriceQuote;
            this.snapshot = old.snapshot;

            this.shares = old.shares;
            this.amount = old.amount;
            this.limitAt = old.limitAt;

            this.oldAmount = old.oldAmount;
            this.oldShares = old.oldShares;
        }

        public TradeType getTradeType() {
            return tradeType;
        }

        public void setTradeType(TradeType tradeType) {
            this.tradeType = tradeType;
        }

        public TimeValidity getTimeValidity() {
            return timeValidity;
        }

        public void setTimeValidity(TimeValidity timeValidity) {
            this.timeValidity = timeValidity;
        }

        public QuantityType getQuantityType() {
            return quantityType;
        }

        public void setQuantityType(QuantityType quantityType) {
            this.quantityType = quantityType;
        }

        public PriceQuote getCurrentPriceQuote() {
            return currentPriceQuote;
        }

        public void setCurrentPriceQuote(PriceQuote currentPriceQuote) {
            this.currentPriceQuote = currentPriceQuote;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        public void setSnapshot(Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        public int getShares() {
            return shares;
        }

        public void setShares(int shares) {
            this.shares = shares;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getLimitAt() {
            return limitAt;
        }

        public void setLimitAt(double limitAt) {
            this.limitAt = limitAt;
        }

        public double getOldAmount() {
            return oldAmount;
        }

        public void setOldAmount(double amount) {
            this.oldAmount = amount;
        }

        public double getOldShares() {
            return oldShares;
        }

        public void setOldShares(double shares) {
            this.oldShares = shares;
        }

        /**
         * Copies through the private constructor and does not call super.clone, so ViewState does
         * not need to implement Cloneable.
         */
        @Override
        public ViewState clone() {
            return new ViewState(this);
        }
    }

    /**
     * FC feed has three pages (depth, chart, information); other feeds have four (depth, news,
     * chart, information). viewByIndex and getPageTitle must keep the same order.
     */
    private class EQPagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return ApplicationHost.isFCFeed() ? 3 : 4;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            View view = viewByIndex(position);

            collection.addView(view);

            return view;
        }

        /**
         * Also sets the pager's override height on every call: on tablets the scroller's measured
         * height minus the tabs' height, which is 0 before the first layout; on phones a fixed 300
         * dip. The same view instances are returned each time, and any index above 3 throws.
         */
        public View viewByIndex(final int index) {
            int height = host.isTablet() ?
                    (scroller.getMeasuredHeight() - tabs.getMeasuredHeight()) : (int) MainHost.getDIPSize(300);

            pager.setOverrideHeight(height);

            if (index == 0) {
                return marketDepth;
            }

            if (index == 1) {
                return ApplicationHost.isFCFeed() ? chartHost : newsPanel;
            }

            if (index == 2) {
                return ApplicationHost.isFCFeed() ? marketInfo : chartHost;
            }

            if (index == 3) {
                return marketInfo;
            }

            throw new InvalidActionException("Invalid position in EQPager");
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the shared page view so instantiateItem can add the same instance again
            // later.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return Localizer.getValue("MARKET_DEPTH", "DEPTH");
            }

            if (position == 1) {
                return ApplicationHost.isFCFeed() ? Localizer.getValue("THREE_DAYS_CHART", "3-DAY CHART") : Localizer.getValue("NEWS_INFORMATION_TITLE", "NEWS");
            }

            if (position == 2) {
                return ApplicationHost.isFCFeed() ? Localizer.getValue("MARKET_INFORMATION", "INFORMATION") : Localizer.getValue("THREE_DAYS_CHART", "3-DAY CHART");
            }

            if (position == 3) {
                return Localizer.getValue("MARKET_INFORMATION", "INFORMATION");
            }

            return "N/A";
        }
    }

    /**
     * FC flags buys worth less than 500 in order value and any order under one share; buying 3
     * shares at 120 gives 360 and is flagged. Other feeds flag any non-positive value or under one
     * share; a NaN amount compares false and is not flagged.
     */
    private boolean isAmountInErrorState() {
        if (ApplicationHost.isFCFeed()) {
            return (state == State.BUY && viewState.getAmount() < 500) || viewState.getShares() < 1;
        } else {
            return viewState.getAmount() <= 0 || viewState.getShares() < 1;
        }
    }

    /**
     * The limit is compared with the snapshot's actual price. FC allows 0 to 3× the price below
     * 0.1 and 0.5× to 2× otherwise, so with a snapshot of 10 a limit of 4.9 or 21 is flagged.
     * Other feeds allow ± the item's deviation percent, for example 10% around 200 is 180–220, and
     * a non-positive percent disables the check.
     */
    private boolean isPriceInErrorState(final double price) {
        if (ApplicationHost.isFCFeed()) {
            double snapshotPrice = viewState.getSnapshot().getActualPrice();

            if (snapshotPrice < 0.1) {
                return price < 0 || price > 3 * snapshotPrice;
            }

            return price < 0.5 * snapshotPrice || price > 2 * snapshotPrice;
        } else {
            final Double priceDevPercent = marketItem.getPriceDevPercent();

            if (priceDevPercent <= 0) return false;
            final double spotPrice = viewState.getSnapshot().getActualPrice();
            final double spreadPercents = priceDevPercent;
            final double lowerLimit = spotPrice - spreadPercents * spotPrice / 100.0;
            final double upperLimit = spotPrice + spreadPercents * spotPrice / 100.0;

            return price < lowerLimit || price > upperLimit;
        }
    }

    /**
     * Central recompute run after every edit or snapshot, and a no-op before init sets a snapshot.
     * The reference price is the limit field for limit orders, otherwise ask for buy, bid for sell
     * and the actual price with no side. The other unit, the hint text, the price error and
     * hasError all follow from it, ending in updateUIStates.
     */
    private void updateQuantityTypeState() {
        if (viewState.getSnapshot() == null) {
            return;
        }

        double amount = 0;
        // An empty or unparsable field counts as 0.
        try {
            amount = CustomNumberFormat.parse(etSharesOrAmount.getText().toString());
        } catch (Exception err) {
        }

        double currentPrice;

        if (viewState.getTradeType() == TradeType.LIMIT) {
            currentPrice = 0;

            try {
                currentPrice = CustomNumberFormat.parse(etLimitAt.getText().toString());
            } catch (Exception err) {
            }
        } else if (state == State.BUY) {
            currentPrice = viewState.getSnapshot().getBestAsk();
        } else if (state == State.SELL) {
            currentPrice = viewState.getSnapshot().getBestBid();
        } else {
            currentPrice = viewState.getSnapshot().getActualPrice();
        }

        AccountImpl defaultAccount = ServerTradingPlugin.Instance.getDefaultAccount();

        if (viewState.getQuantityType() == QuantityType.SHARES) {
            if (ApplicationHost.isFCFeed()) {
                // FC shares mode: 10 shares at 25.5 give an amount of 255. A zero reference price
                // gives an amount of 0, and the hint is then cleared.
                viewState.setShares((int) amount);

                if (currentPrice != 0.0) {
                    viewState.setAmount(amount * currentPrice);
                } else {
                    viewState.setAmount(0d);
                }
            } else if (ApplicationHost.isSAFeed()) {
                viewState.setShares((int) amount);

                if (currentPrice != 0.0) {
                    // SA prices are divided by the account aligner before the amount is computed.
                    // For example, 10 shares at 1250 with an aligner of 100 gives 10 × 12.5 = 125.
                    // Without a default account the amount is unknown.
                    viewState.setAmount(defaultAccount == null ? Double.NaN : amount * (currentPrice / defaultAccount.getPriceAligner()));
                } else {
                    viewState.setAmount(0d);
                }
            }
        } else {
            if (ApplicationHost.isFCFeed()) {
                // FC amount mode truncates to whole shares: 1000 at 30 gives 33 shares.
                viewState.setAmount(amount);

                if (currentPrice != 0.0) {
                    viewState.setShares((int) (amount / currentPrice));
                } else {
                    viewState.setShares(0);
                }
            } else if (ApplicationHost.isSAFeed()) {
                // The SA amount mode applies the same aligner division in reverse: 125 at 1250
                // with an aligner of 100 gives 125 / 12.5 = 10 shares.
                viewState.setAmount(amount);

                if (currentPrice != 0.0) {
                    viewState.setShares((int) (amount / (currentPrice / defaultAccount.getPriceAligner())));
                } else {
                    viewState.setShares(0);
                }
            }
        }

        hasError = isAmountInErrorState();

        tvSharesOrAMountSwap.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
        int fontColor = hasError ? StyleRepository.AppTemplate.getNegativeColor() : StyleRepository.AppTemplate.getSubTextColor();

        //Shares -> AMOUNT
        if (viewState.getQuantityType() == QuantityType.SHARES) {
            if (currentPrice == 0.0) {
                tvSharesOrAMountSwap.setText("");
            } else {
                // Hint reads "Order Value ~ value", or N/A without an account or amount. When FC
                // flags an error, a minimum-shares note in the negative colour is added: ceil(500
                // / price) for buys, so a price of 120 gives "Min: 5 Shares", and 1 otherwise.
                String val = Double.isNaN(viewState.getAmount()) || defaultAccount == null ? Localizer.getValue("N/A", "N/A") : CurrencyFormatter.format(viewState.getAmount(), defaultAccount.getBaseCurrencyCode());

                if (hasError) {
                    if (ApplicationHost.isFCFeed()) {
                        long minShares = 1;

                        if (state == State.BUY) {
                            minShares = (long) Math.ceil(500 / currentPrice);
                        }

                        String title = minShares == 1 ? Localizer.getValue("SHARE", "Share") : Localizer.getValue("SHARES", "Shares");

                        String minSharesValue = Localizer.format("(%s: %s %s)", Localizer.getValue("Min", "Min"), minShares, title);

                        val = Localizer.format("%s ~ %s %s",
                                Localizer.getValue("EQ_ORDER_VALUE", "Order Value"),
                                val,
                                minSharesValue
                        );

                        int startIndex = val.indexOf(minSharesValue);

                        Spannable span = new SpannableString(val);
                        span.setSpan(new ForegroundColorSpan(fontColor), startIndex, startIndex + minSharesValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        tvSharesOrAMountSwap.setText(span);
                    } else {
                        tvSharesOrAMountSwap.setText(Localizer.format("%s ~ %s",
                                Localizer.getValue("EQ_ORDER_VALUE", "Order Value"),
                                val)
                        );
                    }
                } else {
                    tvSharesOrAMountSwap.setText(Localizer.format("%s ~ %s",
                            Localizer.getValue("EQ_ORDER_VALUE", "Order Value"),
                            val)
                    );
                }
            }
        } else {
            if (currentPrice == 0.0) {
                tvSharesOrAMountSwap.setText("");
            } else {
                // Amount-mode hint shows the whole shares with a singular or plural label. An FC
                // buy error adds the minimum order value in the negative colour; for sells the
                // suffix is empty and the span covers nothing.
                String val = Localizer.format("%d", viewState.getShares());

                String title = viewState.getShares() == 1 ? Localizer.getValue("SHARE", "Share") : Localizer.getValue("SHARES", "Shares");

                if (hasError) {
                    if (ApplicationHost.isFCFeed()) {
                        String minValue = "";

                        if (state == State.BUY) {
                            minValue = Localizer.format("(%s: %s)", Localizer.getValue("Min", "Min"), CurrencyFormatter.format(500.0, defaultAccount.getBaseCurrencyCode()));
                        }

                        val = Localizer.format("%s %s %s", val, title, minValue);

                        int startIndex = val.indexOf(minValue);

                        Spannable span = new SpannableString(val);
                        span.setSpan(new ForegroundColorSpan(fontColor), startIndex, startIndex + minValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        tvSharesOrAMountSwap.setText(span);
                    } else {
                        tvSharesOrAMountSwap.setText(Localizer.format("%s %s",
                                val,
                                title)
                        );
                    }
                } else {
                    tvSharesOrAMountSwap.setText(Localizer.format("%s %s",
                            val,
                            title)
                    );
                }
            }
        }

        boolean priceInError = false;

        // The price band is checked only for limit orders with text in the field; otherwise the
        // error line is cleared and hidden.
        if (viewState.getTradeType() != TradeType.LIMIT || TextUtils.isEmpty(etLimitAt.getText().toString())) {
            priceError.setText("");
            priceError.setVisibility(GONE);
        } else {
            priceInError = isPriceInErrorState(currentPrice);

            if (priceInError) {
                priceError.setText(Localizer.getValue("EQ_LIMIT_ORDER_PRICE_ERROR", "The Limit order is too far away from market prices."));
                priceError.setVisibility(VISIBLE);
            } else {
                priceError.setText("");
                priceError.setVisibility(GONE);
            }
        }

        // Preview is blocked by a quantity error, a price outside the band, or no snapshot yet.
        hasError = hasError || priceInError || !snapshotReceived;

        updateUIStates();
    }

    /**
     * The chosen side gets the checked icon and its coloured background, and Preview is enabled
     * unless hasError is set. With no side, Preview stays disabled unless a pending order is being
     * modified.
     */
    private void updateUIStates() {
        final int textColor = StyleRepository.AppTemplate.getTextColor();
        final int sectorBackgroundColor = StyleRepository.AppTemplate.getTradingInfoUnselectedHeaderBackground();
        final int positiveColor = StyleRepository.AppTemplate.getPositiveColor();
        final int negativeColor = StyleRepository.AppTemplate.getNegativeColor();

        switch (state) {
            case SELL:
                btnPreview.setAlpha(1.0f);
                btnPreview.setEnabled(!hasError);
                imgSellState.setImageResource(R.drawable.checked_circle);
                imgBuyState.setImageResource(R.drawable.unchecked_circle);
                sellPanel.setBackgroundResource(R.drawable.trading_info_down);
                tvSellLabel.setTextColor(textColor);
                tvBuyLabel.setTextColor(positiveColor);
                buyPanel.setBackgroundResource(sectorBackgroundColor);
                break;
            case BUY:
                btnPreview.setAlpha(1.0f);
                btnPreview.setEnabled(!hasError);
                imgSellState.setImageResource(R.drawable.unchecked_circle);
                imgBuyState.setImageResource(R.drawable.checked_circle);
                buyPanel.setBackgroundResource(R.drawable.trading_info_up);
                tvBuyLabel.setTextColor(textColor);
                tvSellLabel.setTextColor(negativeColor);
                sellPanel.setBackgroundResource(sectorBackgroundColor);
                break;
            case NONE:
                if (modPos == null || modPos.getState() != PositionState.PENDING) {
                    btnPreview.setAlpha(0.3f);
                    btnPreview.setEnabled(false);
                } else {
                    btnPreview.setAlpha(1.0f);
                    btnPreview.setEnabled(!hasError);
                }

                tvBuyLabel.setTextColor(positiveColor);
                tvSellLabel.setTextColor(negativeColor);
                buyPanel.setBackgroundResource(sectorBackgroundColor);
                sellPanel.setBackgroundResource(sectorBackgroundColor);
        }
    }

    /**
     * Stores the snapshot as the current one, redraws the price panel and the "Snapshot from" line
     * (N/A when the timestamp is 0), recomputes quantities, then updates the info panel and the
     * depth views' decimal precision from the actual price.
     */
    private void updateData(final Snapshot snapshot) {
        pricePanel.updateData(marketItem, snapshot);
        viewState.setSnapshot(snapshot);
        String prefix = Localizer.getValue("SNAPSHOT_FROM", "Snapshot from");
        long date = snapshot.getLastTimestampMillis();
        String value = Localizer.getValue("N/A", "N/A");

        if (date != 0L) {
            value = dateFormat.format(date);
        }

        String result = Localizer.format("%s %s", prefix, value);

        Spannable span = new SpannableString(result);

        span.setSpan(new StyleSpan(Typeface.BOLD), prefix.length(), prefix.length() + value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvSnapshotTime.setText(span);

        updateQuantityTypeState();

        marketInfo.update(snapshot);
        marketDepth.setDecimalPrecision(Localizer.getDecimalPrecisionByPrice(snapshot.getActualPrice()));
        marketDepthSA.setDecimalPrecision(Localizer.getDecimalPrecisionByPrice(snapshot.getActualPrice()));
        updateUIStates();
    }

    /**
     * Books are matched by instrument code only. The matching book is kept for later redraws of
     * the SA depth and sent to both depth views.
     */
    private void updateAggregatedBook(final AggregatedBook aggregatedBook) {
        if (marketItem.getName().equals(aggregatedBook.getInstrumentCodeId())) {
            lastAvailableBook = aggregatedBook;

            marketDepth.update(aggregatedBook);
            marketDepthSA.update(aggregatedBook);
        }
    }

    /**
     * Tablet-only. Clearing focus runs the inputs' focus listeners, which call this method once
     * more; on that pass nothing has focus, so it stops.
     */
    public void hideFloatingKeyboard() {
        if (!host.isTablet()) {
            return;
        }

        keyboard.setVisibility(INVISIBLE);
        keyboardBoundInput = null;

        etLimitAt.clearFocus();
        etSharesOrAmount.clearFocus();
    }

    /**
     * Tablet-only, and a no-op when the keyboard is already shown for the same input. After 100 ms
     * it is placed to the left of the input, for example input x 700 and keyboard width 400 give x
     * 300, kept within this view's width, and centred on the input vertically without passing the
     * bottom edge.
     */
    public void showFloatingKeyboard(final EditText boundInput) {
        if (!host.isTablet()) {
            return;
        }

        if ((keyboard.getVisibility() == VISIBLE) && (keyboardBoundInput == boundInput)) {
            return;
        }

        keyboard.postDelayed(() -> {
            keyboard.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            keyboardBoundInput = boundInput;

            final int[] rootLocation = new int[2];
            TradingViewEQ.this.getLocationOnScreen(rootLocation);

            final int rootX = rootLocation[0];
            final int rootY = rootLocation[1];

            keyboardBoundInput.getLocationOnScreen(rootLocation);

            final int maxHeight = TradingViewEQ.this.getMeasuredHeight();
            final int maxWidth = TradingViewEQ.this.getMeasuredWidth();

            float x = rootLocation[0] - rootX - keyboard.getMeasuredWidth();

            if (x + keyboard.getMeasuredWidth() > maxWidth) {
                x = maxWidth - keyboard.getMeasuredWidth();
            }

            if (x < 0) {
                x = 0;
            }

            keyboard.setX(x);

            float y = rootLocation[1] - rootY + keyboardBoundInput.getMeasuredHeight() / 2.0f - keyboard.getMeasuredHeight() / 2.0f;

            if (y + keyboard.getMeasuredHeight() > maxHeight) {
                y = maxHeight - keyboard.getMeasuredHeight();
            }

            keyboard.setY(y);

            keyboard.applyTemplate();
            keyboard.setVisibility(VISIBLE);
        }, 100);
    }

    /**
     * Moves the date MAX_DAYS ahead, then back to Friday when it lands on a weekend. For FC it
     * keeps stepping back one day while the date is a holiday or a weekend. For example, from a
     * Saturday, 28 days ahead is a Saturday, which becomes the Friday before.
     */
    private void setLastValidTimeInForce(final Calendar cal) {
        cal.add(Calendar.DATE, MAX_DAYS);

        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            cal.add(Calendar.DATE, -2);
        } else if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            cal.add(Calendar.DATE, -1);
        }

        if (ApplicationHost.isFCFeed()) {
            FCHolidays holidays = DataRepository.Instance.getFCHolidays();

            boolean correctedTimeValidity = true;

            while (correctedTimeValidity) {
                if ((holidays != null && holidays.containsDate(cal.getTime())) ||
                        (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) ||
                        (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)) {
                    cal.add(Calendar.DATE, -1);
                } else {
                    correctedTimeValidity = false;
                }
            }
        }
    }

    /**
     * Market-to-limit hides the limit row and its divider; limit shows them.
     */
    private void updateLimitAtState(TradeType type) {
        if (type == TradeType.MARKET_TO_LIMIT) {
            limitAtPanel.setVisibility(GONE);
            div5.setVisibility(GONE);
        } else {
            limitAtPanel.setVisibility(VISIBLE);
            div5.setVisibility(VISIBLE);
        }
    }

    /**
     * Writes the date in EXPIRY_FORMAT_DATE and stores the Calendar in the field's tag;
     * preparePosition, the type change and the picker all read the chosen date from that tag.
     */
    private void setExpiryDateTime(Calendar val) {
        SimpleDateFormat sdf = Localizer.getDateFormat(EXPIRY_FORMAT_DATE);

        etExpiryDate.setText(
                sdf.format(val.getTime())
        );

        etExpiryDate.setTag(val);
    }

    /**
     * Steps 2 and 1 report the refreshes left as a confirmation. Any other value, including 0
     * after the last refresh, shows the out-of-refreshes error.
     */
    private void showToastByStep(int step) {
        if (step == 2 || step == 1) {
            String message = Localizer.format(Localizer.getValue("REMAINING_REFRESHES", "You have %d real-time refreshes left for this session"), step);
            host.showToast(message, Toaster.TYPE_CONFIRMATION, Toaster.DURATION_SHORT);
        } else {
            String message = Localizer.getValue("OUT_OF_REFRESHES", "You are out of refreshes");
            host.showToast(message, Toaster.TYPE_ERROR, Toaster.DURATION_SHORT);
        }
    }

    /**
     * Icons exist for 2 and 1 left; 0, 3 and any other value use the full icon.
     */
    private int getRefreshResourceByStep(int step) {
        switch (step) {
            case 2:
                return R.drawable.refresh_2;
            case 1:
                return R.drawable.refresh_1;
        }

        return R.drawable.refresh_full;
    }

    /**
     * Today at local midnight. It is the base for default expiries, picker rows and any Calendar
     * built from stored millis.
     */
    private Calendar getCalendar() {
        Calendar cal = Calendar.getInstance();

        cal.setTimeZone(TimeZone.getDefault());

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal;
    }

}
