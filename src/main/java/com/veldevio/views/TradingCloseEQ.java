/*
 * Builds an order ticket that sells all or part of an equity position. The static show call
 * inflates the view, stores the position, subscribes to prices, account events and snapshot data,
 * and presents the ticket either full-screen on phones or inside a dimmed overlay on tablets. Each
 * snapshot updates the shared ViewState and recomputes shares, order value, rates and estimated
 * profit/loss from the text field. It then asks the host for a brokerage estimate tagged with a
 * static request counter, so only the newest reply is used. Depending on the FC or SA feed, that
 * reply fills one of two cost panels and may trigger a holdings check before confirm is enabled.
 * Confirming checks owned and pending-sell quantity, then builds a cancel-request copy of the
 * position and commits it, guarded by canSubmit.
 */
package com.veldevio.views;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.rfp.connection.clientsdk.Snapshot;
import com.pridevia.rfp.connection.clientsdk.SnapshotError;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.SAAccount;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.server.trading.TradingAccount;
import com.pridevia.server.trading.listeners.AccountErrorListener;
import com.pridevia.server.trading.listeners.AccountReceivedListener;
import com.pridevia.server.trading.listeners.AccountStateListener;
import com.pridevia.server.trading.listeners.PositionsListener;
import com.pridevia.server.trading.model.ClosureTermsEntity;
import com.pridevia.server.trading.model.ExpirationTermsEntity;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.server.trading.msg.sa.OrderStatus;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.BrokerageEstimateListener;
import com.pridevia.tradeinterceptormobile.listeners.FCHoldingsListener;
import com.pridevia.tradeinterceptormobile.listeners.SaBrokerageEstimateListener;
import com.pridevia.tradeinterceptormobile.listeners.SnapshotListener;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.trading.api.PositionState;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.CustomNumberFormat;
import com.veldevio.components.ActionItem;
import com.pridevia.tradeinterceptormobile.listeners.ActionItemClickListener;
import com.veldevio.components.ContextPopup;
import com.veldevio.components.FloatingKeyboard;
import com.veldevio.components.PricePanel;
import com.veldevio.components.PriceWheel;
import com.veldevio.utils.TemplateResources;
import com.veldevio.utils.UIHelper;
import com.veldevio.utils.Toaster;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class TradingCloseEQ extends SingleItemView implements Hideable, BackButtonHandler, Template, LocalizedView {

    /**
     * Mutable per-ticket state shared by the listeners and the input handling: the chosen quantity
     * unit, the latest price quote, the latest snapshot, and the share count and order value that
     * updateQuantityTypeState derives from the input field. Shares starts at 0, amount at 0.0 and
     * the unit at SHARES.
     */
    public static class ViewState {
        private TradingViewEQ.QuantityType quantityType = TradingViewEQ.QuantityType.SHARES;
        private PriceQuote currentPriceQuote;
        private Snapshot snapshot;
        private int shares;
        private double amount;

        public TradingViewEQ.QuantityType getQuantityType() {
            return quantityType;
        }

        public void setQuantityType(TradingViewEQ.QuantityType quantityType) {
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
    }

    /**
     * Prefixes for request ids; the numeric suffix comes from be_lastRequestId or h_lastRequestId.
     * Replies whose id is not the current prefix plus counter are ignored, e.g. a late
     * brokerageEstim_7 is dropped once the counter has reached 8.
     */
    public final static String BE_REQUEST_PREFIX = "brokerageEstim_";
    public final static String H_REQUEST_PREFIX = "holdings_";

    private RelativeLayout dataContent;
    private PriceWheel currentPriceWheel;
    private Button btnConfirm;
    private Button btnCancel;
    private LinearLayout infoPanel;
    private TextView tvAvailableLabel;
    private TextView tvAvailable;
    private TextView tvSharesLabel;
    private TextView tvShares;
    private LinearLayout typePanel;
    private TextView tvTypeLabel;
    private LinearLayout typeSelector;
    private TextView tvType;
    private ImageView ivType;
    private LinearLayout sharesOrAmountSelector;
    private TextView tvSharesOrAmount;
    private ImageView ivSharesOrAmount;
    private EditText etSharesOrAmount;
    private TextView tvSharesOrAMountSwap;
    private RelativeLayout fcPanel;
    private TextView tvCommissionLabel;
    private TextView tvCommision;
    private TextView tvTotalLabel;
    private TextView tvTotal;
    private RelativeLayout saPanel;
    private RelativeLayout saTotalPanel;
    private RelativeLayout saSubPanel;
    private TextView tvSaTotalLabel, tvSaTotal;
    private ImageView imgInfo;
    private TextView tvSaBrokerageLabel, tvSaBrokerage;
    private TextView tvSaSSCLabel, tvSaSSC;
    private TextView tvSaIPLLabel, tvSaIPL;
    private TextView tvSaVATLabel, tvSaVAT;
    private TextView tvSaSTTLabel, tvSaSTT;
    private FloatingKeyboard keyboard;
    private EditText keyboardBoundInput;
    private TextView tvMsg;

    private LinearLayout navigationPanel;
    private PricePanel pricePanel;
    private ViewState viewState = new ViewState();
    /**
     * Instrument being traded; null until show or init sets it, and activate and deactivate skip
     * all subscription work while it is null.
     */
    private MarketItem marketItem;
    /**
     * Created by initDateFormat during localization; updateData formats snapshot times with it.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Cleared by sendRequest before committing and set back only when the trade request view
     * reports failure, so a second commit cannot start while one is waiting for its result.
     */
    private boolean canSubmit = true;

    private LinearLayout delayedPanel;
    private FrameLayout liveDataWrap;
    private TextView tvSnapshotTime;
    private ImageView ivRefresh;
    private TextView tvRefresh;
    private TextView tvLiveData;
    private TextView openRateLabel;
    private TextView openRateValue;
    private TextView currentRatelabel;
    private TextView currentRateValue;
    private TextView plLabel;
    private TextView plValue;
    /**
     * Manual snapshot refreshes left for this ticket instance; the Refresh handler counts it down
     * to 0 and then dims the control.
     */
    private int refreshCount = 3;
    private View div1;
    private View div2;
    private View div3;
    private View div4;
    private View div5;
    private View div10;
    private View div11;
    private View div12;
    private View div13;
    private View div14;
    private View div15;
    private View div16;
    private View infoDiv;
    private View tabSeparator;
    /**
     * Position being closed; set by show(PositionEntity) and read by the estimate listeners,
     * preparePosition, the confirm check and the profit/loss calculation.
     */
    private PositionEntity modPos;
    private LinearLayout contentWrap;
    /**
     * Cleared whenever a brokerage estimate is requested and set again only when an SA estimate or
     * FC holdings reply passes; together with hasError it decides whether confirm is enabled.
     */
    private boolean canContinue;
    /**
     * True when the derived order value is not positive or fewer than one whole share is entered;
     * while true, no brokerage estimate is requested and confirm stays disabled.
     */
    private boolean hasError;
    /**
     * Overlay backdrop built on the first tablet show and reused on later shows, so this view is
     * not added to a second parent.
     */
    private View tabletContainer;

    /**
     * Static, so the counters are shared by every ticket instance and keep rising for the life of
     * the process; a reply meant for an earlier ticket cannot match a newer id.
     */
    private static int h_lastRequestId;
    private static int be_lastRequestId;

    /**
     * Inflates the layout into this view and looks up every child. It configures the price panel
     * for tablet or phone and shows only the FC or the SA cost panel according to the feed.
     * Finally it applies colours, localized text and listeners. Confirm starts disabled until an
     * estimate or holdings check passes.
     */
    public TradingCloseEQ(Context context, AttributeSet attrs) {
        super(context, attrs);

        host.getLayoutInflater().inflate(R.layout.tm_tradingview_close, this);

        pricePanel = findViewById(R.id.pricepanel);
        // On tablets the ticket lives in an overlay, so the price panel shows a close button and
        // hides the back button; phones get the back button and both spacers.
        if (host.isTablet()) {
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

        btnConfirm = findViewById(R.id.confirm);
        btnConfirm.setEnabled(false);
        btnCancel = findViewById(R.id.cancel);
        infoPanel = findViewById(com.appsflyer.R.id.info);
        tvAvailableLabel = findViewById(R.id.availableLabel);
        tvAvailable = findViewById(R.id.available);
        tvSharesLabel = findViewById(R.id.sharesLabel);
        tvShares = findViewById(R.id.shares);
        infoDiv = findViewById(R.id.infodiv);
        typePanel = findViewById(R.id.typepanel);
        div1 = findViewById(R.id.div1);
        div2 = findViewById(R.id.div2);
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
        sharesOrAmountSelector = findViewById(R.id.sharesoramountwrap);
        tvSharesOrAmount = findViewById(R.id.sharesoramount);
        ivSharesOrAmount = findViewById(R.id.sharesoramountimage);
        etSharesOrAmount = findViewById(R.id.etsharesoramount);
        tvSharesOrAMountSwap = findViewById(R.id.sharesoramountswap);
        scroller = findViewById(R.id.scroller);

        // Tablets use the floating in-view keyboard, so the system keyboard is suppressed for the
        // quantity field.
        if (host.isTablet()) {
            UIHelper.disableKeyboard(etSharesOrAmount);
        }

        keyboard = findViewById(R.id.keyboard);

        // Dragging is turned off on tablets; showFloatingKeyboard positions the keyboard itself
        // next to the bound field.
        if (host.isTablet()) {
            keyboard.disableDrag();
        }

        //Instrument
        dataContent = findViewById(R.id.datacontent);
        openRateLabel = findViewById(R.id.openLabel);
        openRateValue = findViewById(R.id.openvalue);
        currentRatelabel = findViewById(R.id.currentLabel);
        currentRateValue = findViewById(R.id.currentvalue);
        plLabel = findViewById(R.id.plLabel);
        plValue = findViewById(R.id.plvalue);
        div3 = findViewById(R.id.div3);
        div4 = findViewById(R.id.div4);
        div5 = findViewById(R.id.div5);

        fcPanel = findViewById(R.id.fcEqPanel);
        tvCommissionLabel = findViewById(R.id.commissionLabel);
        tvCommision = findViewById(R.id.commission);
        tvTotalLabel = findViewById(R.id.totalLabel);
        tvTotal = findViewById(R.id.total);
        div10 = findViewById(R.id.div10);

        saPanel = findViewById(R.id.saEqPanel);
        saTotalPanel = findViewById(R.id.saTotalPanel);
        saSubPanel = findViewById(R.id.saEqSubPanel);
        tvSaTotalLabel = findViewById(R.id.saTotalLabel);
        tvSaTotal = findViewById(R.id.saTotal);
        imgInfo = findViewById(R.id.infocost);

        div11 = findViewById(R.id.div11);
        tvSaBrokerageLabel = findViewById(R.id.saBrokerageLabel);
        tvSaBrokerage = findViewById(R.id.saBrokerage);

        div12 = findViewById(R.id.div12);
        tvSaSSCLabel = findViewById(R.id.saSSCLabel);
        tvSaSSC = findViewById(R.id.saSSC);

        div13 = findViewById(R.id.div13);
        tvSaIPLLabel = findViewById(R.id.saIPLLabel);
        tvSaIPL = findViewById(R.id.saIPL);

        div14 = findViewById(R.id.div14);
        tvSaVATLabel = findViewById(R.id.saVATLabel);
        tvSaVAT = findViewById(R.id.saVAT);

        div15 = findViewById(R.id.div15);
        tvSaSTTLabel = findViewById(R.id.saSTTLabel);
        tvSaSTT = findViewById(R.id.saSTT);

        div16 = findViewById(R.id.div16);

        //show fc or sa payload
        if (ApplicationHost.isFCFeed()) {
            fcPanel.setVisibility(VISIBLE);
            saPanel.setVisibility(GONE);

        } else {
            fcPanel.setVisibility(GONE);
            saPanel.setVisibility(VISIBLE);
            saSubPanel.setVisibility(GONE);
        }

        contentWrap = findViewById(R.id.contentWrap);
        tvMsg = findViewById(R.id.msg);

        // applyLocalization creates the date format that updateData needs, so it must run here
        // before show calls init. No snapshot exists yet, so its quantity refresh returns at once;
        // applyTemplate's updateUIStates sees no position and labels confirm Close Position.
        applyTemplate();
        applyLocalization();
        addListeners();
    }

    /**
     * Uses the localized time pattern, rendered in the device's default time zone, for the
     * "Snapshot from" label.
     */
    private void initDateFormat() {
        dateFormat = Localizer.getDateFormat(Localizer.getTimePattern());
        dateFormat.setTimeZone(TimeZone.getDefault());
    }

    @Override
    public void applyTemplate() {
        applyTemplate(TradingCloseEQ.this);
        setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor());

        int headerColor = StyleRepository.AppTemplate.getHeaderColor();

        pricePanel.applyTemplate();

        tvMsg.setTextColor(StyleRepository.AppTemplate.getErrorActionColor());
        tvMsg.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        navigationPanel.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        scroller.setBackgroundColor(StyleRepository.AppTemplate.getContentOverride());

        contentWrap.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor());

        int mainColor = StyleRepository.AppTemplate.getTextColor();
        int subColor = StyleRepository.AppTemplate.getSubTextColor();
        int dividerColor = StyleRepository.AppTemplate.getDividerColor();
        div1.setBackgroundColor(dividerColor);
        div2.setBackgroundColor(dividerColor);
        infoDiv.setBackgroundColor(dividerColor);
        if (tabSeparator != null) tabSeparator.setBackgroundColor(StyleRepository.AppTemplate.getOverlayBackgroundSeparatorColor());

        etSharesOrAmount.setTextColor(mainColor);

        btnCancel.setTextColor(mainColor);
        btnCancel.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());

        btnConfirm.setBackgroundResource(TemplateResources.getComponentButtonBackground());

        int infoColor = StyleRepository.AppTemplate.getInvariantColor();
        int iconsColor = StyleRepository.AppTemplate.getComponentColor();

        infoPanel.setBackgroundColor(headerColor);
        tvAvailableLabel.setTextColor(infoColor);
        tvAvailable.setTextColor(mainColor);
        tvSharesLabel.setTextColor(infoColor);
        tvShares.setTextColor(mainColor);

        tvRefresh.setTextColor(StyleRepository.AppTemplate.getTextColor());

        ivRefresh.setColorFilter(StyleRepository.AppTemplate.getTextColor());

        tvTypeLabel.setTextColor(mainColor);

        tvSharesOrAMountSwap.setTextColor(subColor);

        ivType.setColorFilter(iconsColor);
        ivSharesOrAmount.setColorFilter(iconsColor);

        openRateLabel.setText(Localizer.getValue("OPENING_RATE", "Opening Rate"));
        currentRatelabel.setText(Localizer.getValue("CURRENT_RATE", "Current Rate"));
        plLabel.setText(Localizer.getValue("ESTIMATED_PROFIT_LOSS", "Estimated Profit/Loss"));

        div3.setBackgroundColor(dividerColor);
        div4.setBackgroundColor(dividerColor);
        div5.setBackgroundColor(dividerColor);

        div10.setBackgroundColor(dividerColor);

        div11.setBackgroundColor(dividerColor);

        div12.setBackgroundColor(dividerColor);

        div13.setBackgroundColor(dividerColor);

        div14.setBackgroundColor(dividerColor);

        div15.setBackgroundColor(dividerColor);

        div16.setBackgroundColor(dividerColor);

        imgInfo.setColorFilter(StyleRepository.AppTemplate.getTintColor());

        // Refreshes the confirm button's enabled state and label after restyling, using the
        // current hasError and canContinue.
        updateUIStates();

        int liveBackground = StyleRepository.AppTemplate.getSectorBackgroundColor();
        liveDataWrap.setBackgroundColor(liveBackground);
        int liveColor = StyleRepository.AppTemplate.getSectorTextColor();
        tvLiveData.setTextColor(liveColor);
        // getCompoundDrawablesRelative returns four slots (start, top, end, bottom), and unused
        // slots are null, hence the check.
        for (Drawable drawable : tvLiveData.getCompoundDrawablesRelative()) {
            if (drawable != null) {
                drawable.setColorFilter(liveColor, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    @Override
    public void applyLocalization() {
        initDateFormat();

        btnCancel.setText(Localizer.getValue("CANCEL", "Cancel"));
        updateConfirmButtonState();
        tvRefresh.setText(Localizer.getValue("REFRESH", "Refresh"));
        tvAvailableLabel.setText(Localizer.getValue("AVAILABLE_FUNDS", "Available Funds"));
        tvSharesLabel.setText(Localizer.getValue("SHARES_HELD", "Shares Held"));
        tvTypeLabel.setText(Localizer.getValue("ORDER_TYPE", "Order type"));

        pricePanel.applyLocalization();
        tvType.setText(TradingViewEQ.TradeType.MARKET_TO_LIMIT.toString());
        tvSharesOrAmount.setText(viewState.getQuantityType().toString());

        updateQuantityTypeState();
        tvLiveData.setText(Localizer.getValue("LIVE_DATA", "Live data"));

        //Fc
        tvCommissionLabel.setText(Localizer.getValue("COMMISSION_AND_GST", "Commission (inc GST)"));
        tvTotalLabel.setText(Localizer.getValue("Total", "Total"));
        //Sa
        tvSaTotalLabel.setText(Localizer.getValue("Total Estimated Costs", "Total Estimated Costs"));
        tvSaBrokerageLabel.setText(Localizer.getValue("SA_BROKERAGE", "Brokerage"));
        tvSaSSCLabel.setText(Localizer.getValue("SA_SSC", "Strate Settlement Charge"));
        tvSaIPLLabel.setText(Localizer.getValue("SA_IPL", "Investor Protection Levy"));
        tvSaVATLabel.setText(Localizer.getValue("SA_VAT", "VAT"));
        tvSaSTTLabel.setText(Localizer.getValue("SA_STT", "STT"));
    }

    /**
     * Labels confirm Partial Close when the entered share count is below the position quantity,
     * and Close Position otherwise, including when no position is set yet. E.g. a position of 100
     * with 40 entered gives Partial Close; entering 100 or 150 gives Close Position.
     */
    void updateConfirmButtonState() {
        if (modPos != null && viewState.getShares() < modPos.getQuantity()) {
            btnConfirm.setText(Localizer.getValue("TRADES_PARTIAL_CLOSE", "Partial Close"));
        } else {
            btnConfirm.setText(Localizer.getValue("TRADES_CLOSE_POSITION", "Close Position"));
        }
    }

    /**
     * On phones the ticket replaces the host's current view. On tablets it is wrapped once in a
     * dimmed backdrop holding a centred panel one third of the display wide and four fifths tall,
     * e.g. a 1920x1200 display gives 640x960. The host's top panel is dismissed while building,
     * and the wrapper is then shown in it.
     */
    private void showUI() {
        if (host.isTablet()) {
            if (tabletContainer == null) {
                host.dismissTopPanel();
                Display d = MainHost.getInstance().getWindowManager().getDefaultDisplay();
                LinearLayout backdrop = new LinearLayout(MainHost.getInstance(), null);
                backdrop.setBackgroundResource(com.pridevia.core.R.color.transparent_gray);
                backdrop.setOrientation(LinearLayout.HORIZONTAL);
                backdrop.setGravity(Gravity.CENTER);
                Point size = new Point();
                d.getSize(size);

                LinearLayout holder = new LinearLayout(MainHost.getInstance(), null);
                holder.setOrientation(LinearLayout.HORIZONTAL);
                holder.setGravity(Gravity.CENTER);
                int w = size.x / 3;
                int h = (size.y * 4) / 5;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
                lp.gravity = Gravity.CENTER;
                holder.setLayoutParams(lp);

                LinearLayout pc = new LinearLayout(MainHost.getInstance(), null);
                // Weight 1 with MATCH_PARENT height lets the content fill the fixed-size holder.
                pc.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                pc.addView(this);

                // Clipping to the outline keeps the ticket's content inside the overlay
                // background's shape.
                pc.setClipChildren(true);
                pc.setClipToOutline(true);
                pc.setBackgroundResource(TemplateResources.getOverlayBackground());

                holder.addView(pc);

                backdrop.addView(holder);

                // swallow clicks on the panel itself
                pc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                tabletContainer = backdrop;
            }

            host.showViewInTopPanel(tabletContainer);

        } else {
            host.setCurrentView(this);
        }
    }


    /**
     * Looks up the market item for the position's feed and code and returns without showing
     * anything if none is found. Otherwise it stores the item and the position, locks the
     * order-type row, subscribes through activate and shows the UI. It then preloads the field
     * with the full position quantity, and init finally installs an empty snapshot so derived
     * values can be computed.
     */
    private void show(final PositionEntity position) {
        MarketItem marketItem = DataRepository.getMarketItem(position.getFeed(), position.getCode());
        if (marketItem == null) return;

        this.marketItem = marketItem;

        modPos = position;

        // Closing always uses one order type, so the whole type row is dimmed and its controls
        // disabled.
        typePanel.setAlpha(0.3f);
        typeSelector.setEnabled(false);
        tvType.setEnabled(false);
        ivType.setEnabled(false);


        // marketItem is already assigned here, so activate subscribes for this instrument and
        // refreshes account info.
        activate();

        updateUIStates();

        showUI();

        // The position quantity is cast to int, dropping any fractional units, e.g. 40.0 becomes
        // 40.
        viewState.setShares((int) position.getQuantity());

        tvType.setText(TradingViewEQ.TradeType.MARKET_TO_LIMIT.toString());
        viewState.setQuantityType(TradingViewEQ.QuantityType.SHARES);

        // Setting the text fires the text watcher before init runs. On a fresh ticket there is no
        // snapshot yet, so that pass only resets the cost labels to N/A.
        etSharesOrAmount.setText(Localizer.format("%d", viewState.getShares()));

        init(marketItem);
    }

    /**
     * Entry point: builds a fresh ticket on each call, so refreshCount and the tablet container
     * start anew. The back listener is how the caller is told the ticket has been left.
     */
    public static void show(PositionEntity position, BackButtonClickedActionListener backButtonListener) {
        TradingCloseEQ ui = new TradingCloseEQ(MainHost.getInstance(), null);
        ui.setBackButtonClickListener(backButtonListener);
        ui.show(position);
    }

    /**
     * Re-presents this ticket after a failed order, keeping the position and the field contents,
     * and re-subscribes through activate.
     */
    private void show() {
        showUI();
        activate();
    }

    @Override
    public void hide() {
        deactivate();
    }

    /**
     * Account and position events refresh the funds and shares-held labels. The log-on, log-off
     * and failure callbacks post to the UI thread first, while the received and positions
     * callbacks call updateAccountInfo directly.
     */
    private AccountReceivedListener accountReceivedListener = ai -> updateAccountInfo();

    private PositionsListener positionsListener = () -> updateAccountInfo();

    private AccountStateListener accountLoggedOnStateListener = ai -> host.runOnUiThread(() -> updateAccountInfo());

    private AccountStateListener accountLoggedOffStateListener = ai -> host.runOnUiThread(() -> updateAccountInfo());

    private AccountErrorListener accountLoggingFailListener = s -> host.runOnUiThread(() -> updateAccountInfo());

    /**
     * Shows the default account's available funds (N/A when NaN) and its accumulated quantity for
     * this instrument; with no account both labels show N/A. When an account exists, marketItem
     * must already be set.
     */
    public void updateAccountInfo() {
        AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
        if (account != null) {
            double availableFunds = account.getAvailableFunds();
            tvAvailable.setText(Double.isNaN(availableFunds) ? Localizer.getValue("N/A", "N/A") : CurrencyFormatter.format(availableFunds, account.getBaseCurrencyCode()));
            // Formatted with no decimals, so a fractional holding is rounded, e.g. 40.6 shows as
            // 41.
            tvShares.setText(Localizer.format("%.0f", account.getAccumulatedQuantity(marketItem.getFeedID(), marketItem.getName())));
        } else {
            String naString = Localizer.getValue("N/A", "N/A");
            tvAvailable.setText(naString);
            tvShares.setText(naString);
        }
    }

    @Override
    public void activate() {
        if (marketItem != null) {
            SubscriptionManager.Instance.subscribeRealTime(marketItem.getName(), marketItem.getFeedID());
            SubscriptionManager.Instance.addRealtimeListener(priceQuoteListener);
            DataRepository.Instance.addBrokerageEstimateListener(brokerageEstimateListener);
            DataRepository.Instance.addSaBrokerageEstimateListener(saBrokerageEstimateListener);
            DataRepository.Instance.addFCHoldingsListener(holdingsListener);
            DataRepository.Instance.addSnapshotListenerListener(snapshotListener);

            ServerTradingPlugin.Instance.addAccountReceivedListener(accountReceivedListener);
            ServerTradingPlugin.Instance.addPositionsListener(positionsListener);
            ServerTradingPlugin.Instance.addAccountLoggedOnListener(accountLoggedOnStateListener);
            ServerTradingPlugin.Instance.addAccountLoggedOffListener(accountLoggedOffStateListener);
            ServerTradingPlugin.Instance.addAccountLoggingFailListener(accountLoggingFailListener);

            String feedCode = marketItem.getName();

            updateAccountInfo();

            if (ApplicationHost.isEqPremium()) {
                doPollingForViewData();
                delayedPanel.setVisibility(GONE);
                liveDataWrap.setVisibility(VISIBLE);
            } else {
                AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
                if (account != null) requestViewData(feedCode, account.getProviderAccountId());
                delayedPanel.setVisibility(VISIBLE);
                liveDataWrap.setVisibility(GONE);
            }


        }
    }

    @Override
    public void deactivate() {
        if (marketItem != null) {
            SubscriptionManager.Instance.removeRealtimeListener(priceQuoteListener);
            SubscriptionManager.Instance.unsubscribeRealTime(marketItem.getName(), marketItem.getFeedID());
            DataRepository.Instance.removeBrokerageEstimateListener(brokerageEstimateListener);
            DataRepository.Instance.removeSaBrokerageEstimateListener(saBrokerageEstimateListener);
            DataRepository.Instance.removeFCHoldingsListener(holdingsListener);
            DataRepository.Instance.removeSnapshotListenerListener(snapshotListener);


            ServerTradingPlugin.Instance.removeAccountReceivedListener(accountReceivedListener);
            ServerTradingPlugin.Instance.removePositionsListener(positionsListener);
            ServerTradingPlugin.Instance.removeAccountLoggedOnListener(accountLoggedOnStateListener);
            ServerTradingPlugin.Instance.removeAccountLoggedOffListener(accountLoggedOffStateListener);
            ServerTradingPlugin.Instance.removeAccountLoggingFailListener(accountLoggingFailListener);
        }

        if (currentPriceWheel != null) {
            currentPriceWheel.dismiss();
            currentPriceWheel = null;
        }

        removePollingForViewData();
    }

    /**
     * Puts N/A in every cost field of both the FC and SA panels; used when no estimate can be
     * requested.
     */
    private void resetData() {
        String naString = Localizer.getValue("N/A", "N/A");
        tvCommision.setText(naString);
        tvTotal.setText(naString);

        // SA Payload
        tvSaTotal.setText(naString);

        tvSaBrokerage.setText(naString);
        tvSaSSC.setText(naString);
        tvSaIPL.setText(naString);
        tvSaVAT.setText(naString);
        tvSaSTT.setText(naString);
    }

    /**
     * Called on each snapshot and each edit of the quantity field. With an input error, no
     * instrument or no snapshot, it only clears the costs. Otherwise it disables confirm and bumps
     * the request counter so older replies are discarded. It then strips a trailing ".group"
     * suffix from the instrument name and asks the host for an FC or SA estimate. If no account
     * exists nothing is sent, and confirm stays disabled.
     */
    private void requestBrokerageInfo() {
        if (hasError || marketItem == null || viewState.getSnapshot() == null) {
            resetData();
            return;
        }

            canContinue = false;

            updateUIStates();

            // Incremented before sending, so the id sent below is exactly what the listeners
            // compare replies against.
            be_lastRequestId++;


            AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();
            if(acc != null) {


                String code = marketItem.getName();
                String groupCode = marketItem.getGroupCode();
                int idx = -1;
                if (!TextUtils.isEmpty(groupCode) && !TextUtils.isEmpty(code)) {
                    // lastIndexOf finds the last ".group" occurrence, e.g. ABC.XJSE with group
                    // XJSE gives ABC. If the group does not appear, idx stays -1 and the full name
                    // is used.
                    idx = code.lastIndexOf('.' + groupCode);
                }

                String cleanCode = idx != -1 ? code.substring(0, idx) : code;

                if(ApplicationHost.isFCFeed()) {
                    // FC estimates are requested by share count and the position's side.
                    host.requestBrokerageEstimate(BE_REQUEST_PREFIX + be_lastRequestId,
                            acc.getProviderAccountId(),
                            cleanCode,
                            groupCode,
                            modPos.getSide().toString(),
                            viewState.getShares());


                } else {
                    //SAAPI
                    double amount = (viewState.getSnapshot().getBestBid() / acc.getPriceAligner()) * viewState.getShares();
                    // SA estimates take a money amount: the best bid divided by the account's
                    // price aligner, times shares. E.g. bid 1250, aligner 100 and 40 shares give
                    // 500.0.
                    host.requestSaBrokerageEstimate(
                            BE_REQUEST_PREFIX + be_lastRequestId,
                            acc.getProviderAccountId(),
                            cleanCode,
                            groupCode,
                            modPos.getSide().toString(),
                            marketItem.getIsin(),
                            amount);

                    fcPanel.setVisibility(GONE);
                }


            }
    }

    /**
     * FC path, step one. Replies for superseded ids are ignored. It shows the commission and the
     * net proceeds, then starts a holdings check under a new holdings id with the same cleaned
     * code and group. Errors from that request are written to the message line on the UI thread.
     */
    BrokerageEstimateListener brokerageEstimateListener = be -> {
        AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();
        if (acc != null) {
            if (be.getRequestId().equals(BE_REQUEST_PREFIX + be_lastRequestId)) {
                double commission = be.getCommission();

                double localPrice = (viewState.getSnapshot().getBestBid());
                // Net proceeds are best bid times shares minus commission, floored at zero. E.g.
                // bid 12.50 with 40 shares and commission 19.95 gives 480.05, while 1 share at
                // 5.00 gives 0 rather than -14.95.
                double total = Math.max(0, (localPrice * viewState.getShares()) - commission);

                tvCommision.setText(CurrencyFormatter.format(commission, acc.getBaseCurrencyCode()));
                tvTotal.setText(CurrencyFormatter.format(total, acc.getBaseCurrencyCode()));


                //request holdings
                h_lastRequestId++;

                int feedCodeIdx = -1;

                String code = marketItem.getName();
                String groupCode = marketItem.getGroupCode();

                if (!TextUtils.isEmpty(groupCode) && !TextUtils.isEmpty(code)) {
                    feedCodeIdx = code.lastIndexOf('.' + groupCode);
                }

                String cleanCode = feedCodeIdx != -1 ? code.substring(0, feedCodeIdx) : code;

                UIHelper.Consumer<String> errorListener = error -> host.runOnUiThread(() -> {
                    tvMsg.setText(error);
                    tvMsg.setVisibility(VISIBLE);
                });

                host.requestFCHoldings(
                        H_REQUEST_PREFIX + h_lastRequestId,
                        acc.getProviderAccountId(),
                        cleanCode,
                        groupCode,
                        errorListener);
            }
        }
    };

    /**
     * FC path, step two: for the current holdings id, compares the available units with the
     * entered shares. Enough units in the INITIAL vetting stage enables confirm; in any other
     * stage the position is sent at once. Too few units, e.g. 30 available against 40 entered,
     * keeps confirm disabled and shows the holdings error.
     */
    private FCHoldingsListener holdingsListener = h -> {
        if (h.getRequestId().equals(H_REQUEST_PREFIX + h_lastRequestId)) {
            hideLoadingPanel();
            if (h.getAvailableUnits() >= viewState.getShares()) {
                if (this.vettingType == TradePreviewView.VettingType.INITIAL) {
                    canContinue = true;
                    tvMsg.setVisibility(VISIBLE);
                } else {
                    //submit
                    sendRequest(modPos);
                }
            } else {
                canContinue = false;
                tvMsg.setVisibility(VISIBLE);
                tvMsg.setText(Localizer.getValue("HOLDINGS_VETTING_ERROR", "Sell order exceeds total available units"));
            }

            updateUIStates();
        }
    };

    /**
     * Decides whether a passing estimate or holdings reply only enables confirm (INITIAL) or
     * submits the position directly.
     */
    private TradePreviewView.VettingType vettingType = TradePreviewView.VettingType.INITIAL;

    /**
     * SA path: handles only the current estimate id. It totals the seven fee parts and stores each
     * fee on the position as additional data. It fills the breakdown, with brokerage and VAT each
     * combining their tp and tm parts, then enables confirm or submits depending on the vetting
     * stage. updateUIStates runs even when no account exists.
     */
    private SaBrokerageEstimateListener saBrokerageEstimateListener = be -> {
        if (!be.getRequestId().equals(BE_REQUEST_PREFIX + be_lastRequestId)) return;
        AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();
        if (acc != null) {
            double localPrice = modPos.getSide() == PositionSide.BUY
                    ? viewState.getSnapshot().getBestAsk()
                    : viewState.getSnapshot().getBestBid();

            double priceAligner = acc.getPriceAligner();

            double preTotal = (localPrice / priceAligner) * viewState.getShares();

            // Total estimated costs, e.g. tp brokerage 10, ssc 1, ipl 0.5, vat 1.5, stt 2, tm
            // brokerage 3 and tm vat 0.45 sum to 18.45.
            double total = be.getTpBrokerageFee() + be.getTpSsc() + be.getTpIpl() +
                    be.getTpVat() + be.getTpStt() + be.getTmBrokerageFee() + be.getTmVat();

            // Fees are stored as six-decimal strings, e.g. 3 becomes "3.000000"; the buy/sell
            // amount uses %d and is stored as a whole number.
            modPos.addAdditionalData("tmBrokerageFee", Localizer.formatInvariant("%.6f", be.getTmBrokerageFee()));
            modPos.addAdditionalData("tmVat", Localizer.formatInvariant("%.6f", be.getTmVat()));
            modPos.addAdditionalData("tmTotal", Localizer.formatInvariant("%.6f", be.getTmTotal()));

            modPos.addAdditionalData("tpBrokerageFee", Localizer.formatInvariant("%.6f", be.getTpBrokerageFee()));
            modPos.addAdditionalData("tpSsc", Localizer.formatInvariant("%.6f", be.getTpSsc()));
            modPos.addAdditionalData("tpIpl", Localizer.formatInvariant("%.6f", be.getTpIpl()));
            modPos.addAdditionalData("tpVat", Localizer.formatInvariant("%.6f", be.getTpVat()));
            modPos.addAdditionalData("tpStt", Localizer.formatInvariant("%.6f", be.getTpStt()));
            modPos.addAdditionalData("tpBuySellAmount", Localizer.formatInvariant("%d", be.getTpBuySellAmount()));

            modPos.addAdditionalData("tpTotal", Localizer.formatInvariant("%.6f", be.getTpTotal()));

            tvSaTotal.setText(CurrencyFormatter.format(total, acc.getBaseCurrencyCode()));

            tvSaBrokerage.setText(CurrencyFormatter.format(be.getTpBrokerageFee() + be.getTmBrokerageFee(), acc.getBaseCurrencyCode()));
            tvSaSSC.setText(CurrencyFormatter.format(be.getTpSsc(), acc.getBaseCurrencyCode()));
            tvSaIPL.setText(CurrencyFormatter.format(be.getTpIpl(), acc.getBaseCurrencyCode()));

            tvSaVAT.setText(CurrencyFormatter.format(be.getTpVat() + be.getTmVat(), acc.getBaseCurrencyCode()));

            tvSaSTT.setText(CurrencyFormatter.format(be.getTpStt(), acc.getBaseCurrencyCode()));

            hideLoadingPanel();
            if (vettingType == TradePreviewView.VettingType.INITIAL) {
                canContinue = true;
            } else {
                //submit
                sendRequest(modPos);
            }
        }
            updateUIStates();
    };

    /**
     * Requests a snapshot through the default account, then reposts itself on the data handler
     * every 5000 ms until removePollingForViewData removes it. Without an account the request is
     * skipped, but the loop keeps running.
     */
    private Runnable pollingRequest = new Runnable() {
        @Override
        public void run() {
            String code = marketItem.getName();
            AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();
            if (acc != null) {
                String accId = acc.getProviderAccountId();
                requestViewData(code, accId);
            }
            DataRepository.getHandler().postDelayed(pollingRequest, 5000);
        }
    };

    /**
     * Posts to the UI thread, then stores the quote only if its code and feed ID match the current
     * instrument; any other quote is ignored.
     */
    SubscriptionManager.PriceQuoteListener priceQuoteListener = priceQuote -> {
        host.runOnUiThread(() -> {
            if (marketItem != null && marketItem.getName().equals(priceQuote.getCode()) && marketItem.getFeedID().equals(priceQuote.getFeedID())) {
                viewState.setCurrentPriceQuote(priceQuote);
            }
        });
    };

    /**
     * Each snapshot shows the status icon, refreshes state and labels through updateData, then
     * requests a new brokerage estimate priced from it. Errors only show a short toast with the
     * error code and message.
     */
    SnapshotListener snapshotListener = new SnapshotListener() {
        @Override
        public void onSnapshot(Snapshot snapshot) {
            pricePanel.showStatusIcon();
            updateData(snapshot);
            requestBrokerageInfo();
        }

        @Override
        public void onError(SnapshotError error) {
            host.showToast(String.format("%s: %s", error.getCode(), error.getError()), Toaster.TYPE_ERROR, Toaster.DURATION_SHORT);
        }
    };

    /**
     * Installs an empty Snapshot so the derived fields and labels have something to read before
     * real data arrives. It hides the status icon until a real snapshot turns it back on, and
     * seeds the current quote from the subscription cache, or a blank quote for this instrument.
     */
    public void init(MarketItem marketItem) {
        this.marketItem = marketItem;

        updateData(new Snapshot());

        pricePanel.hideStatusIcon(false);


        PriceQuote priceQuote = SubscriptionManager.Instance.getPriceQuote(marketItem.getName(), marketItem.getFeedID());
        if (priceQuote == null) priceQuote = new PriceQuote(marketItem.getFeedID(), marketItem.getName());
        viewState.setCurrentPriceQuote(priceQuote);

    }

    /**
     * Posts the first run immediately; each run then schedules the next one.
     */
    public void doPollingForViewData() {
        DataRepository.getHandler().post(pollingRequest);
    }

    /**
     * Removes any pending run; it has no effect when polling was never started.
     */
    public void removePollingForViewData() {
        DataRepository.getHandler().removeCallbacks(pollingRequest);
    }

    /**
     * The reply arrives later through snapshotListener, not as a return value.
     */
    private void requestViewData(String code, String accId) {
        host.requestSnapshot(code, accId);
    }


    /**
     * Wired to the price panel's close button, so closing behaves like back.
     */
    private OnClickListener backAction = new OnClickListener() {
        @Override
        public void onClick(View v) {
            backButtonAction();
        }
    };

    /**
     * Set by the static show; without it, backButtonAction reports the press as unhandled.
     */
    private BackButtonClickedActionListener backButtonListener;

    public void setBackButtonClickListener(BackButtonClickedActionListener backButtonListener) {
        this.backButtonListener = backButtonListener;
    }

    @Override
    public boolean backButtonAction() {
        if(host.isTablet()) {
            host.dismissTopPanel();
        }

        if (backButtonListener != null) {
            etSharesOrAmount.clearFocus();

            backButtonListener.onClick();

            return true;
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (currentPriceWheel != null) {
            currentPriceWheel.dismiss();
            currentPriceWheel = null;
        }

        if ((host.isTablet()) && (keyboard.getVisibility() == VISIBLE)) {
            if (!UIHelper.hitTest(this, keyboard, event)) {
                hideFloatingKeyboard();
                return true;
            }
        }

        return false;
    }

    /**
     * Builds the close order from a clone of the position, with a NaN price meaning a market price
     * and the side set to SELL. It sets the state to CANCEL_REQUEST, a zero time-to-live, a
     * closure quantity of the entered shares and a fresh request key that sendRequest waits on.
     * Returns null without an account, or with fewer than one share after showing a toast.
     */
    public PositionEntity preparePosition() {
        AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();
        if (acc == null) {
            return null;
        }

        if (viewState.getShares() < 1) {
            host.showToast("Please fill in shares/amount filed", Toaster.TYPE_ERROR, Toaster.DURATION_MEDIUM);
            return null;
        }

        PositionEntity p = modPos.clone();

        // Market price
        p.setPrice(Double.NaN);

        p.setSide(PositionSide.SELL);
        //update prevState and state
        p.setNonTransactionalProperty("$prevState", p.getState().name());
        p.setState(PositionState.CANCEL_REQUEST);

        // Define Order Expiration
        ExpirationTermsEntity e = new ExpirationTermsEntity();
        e.setTimeToLive(0L);
        p.setExpirationTerms(e);

        //define partial
        ClosureTermsEntity ce = new ClosureTermsEntity();
        // The closure quantity is the entered share count, which is below the position size for a
        // partial close, e.g. 40 of 100.
        ce.setQuantity(viewState.getShares());
        p.setClosureTerms(ce);

        p.setNonTransactionalProperty("positionRequestKey", ServerTradingPlugin.generateRequestId());

        return p;
    }




    /**
     * Enables confirm only when there is no input error and the latest estimate or holdings check
     * allowed continuing, then refreshes its label. E.g. hasError false but canContinue false,
     * while an estimate is pending, keeps it disabled.
     */
    private void updateUIStates() {
        btnConfirm.setAlpha(1.0f);

        boolean isEnabled = (hasError || !canContinue) ? false : true;

        btnConfirm.setEnabled(isEnabled);
        updateConfirmButtonState();
    }






    private void addListeners() {

        // Tapping the SA total row expands or collapses the fee breakdown beneath it.
        saTotalPanel.setOnClickListener(v -> {
            if (saSubPanel.getVisibility() == View.VISIBLE)
                saSubPanel.setVisibility(GONE);
            else
                saSubPanel.setVisibility(VISIBLE);
        });

        pricePanel.setCloseActionListener(backAction);

        // Checks in order: an account must exist, owned quantity must cover the entered shares,
        // and for SA accounts owned quantity minus other open pending sells must also cover them.
        // Any failure shows the sell warning and sends nothing.
        btnConfirm.setOnClickListener(view -> {

            AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();

            if(account != null) {
                //check if position quantity to sell is available
                double qIn = account.getAccumulatedQuantity(marketItem.getFeedID(), marketItem.getName());
                // Owned quantity is the account's accumulated quantity for this instrument, the
                // same value shown as Shares Held.
                if (qIn < viewState.getShares()) {

                    MainHost.getInstance().showInfoDialog(
                            Localizer.getValue("EQ_SELL_WARNING", "You are not allowed to sell shares you do not own. To open a short position, please use a CFD trading account."),
                            Localizer.getValue("WARNING", "Warning"), null);
                    return;
                }

                if (account instanceof SAAccount) {
                    Double pendingQty = 0.0;

                    // Sums units of other open, pending SELL orders on this instrument, excluding
                    // the position being closed. E.g. 100 owned with a pending sell of 70 leaves
                    // 30, so entering 40 is refused.
                    for (PositionEntity pos : account.getActivePositions()) {
                        if (marketItem.getFeedID().equals(pos.getFeed())
                                && marketItem.getName().equals(pos.getCode())
                                && pos.getState() == PositionState.PENDING
                                && pos.getSide() == PositionSide.SELL
                                && pos.saPos.getOrderStatus() == OrderStatus.OPEN) {
                            if (modPos == null || !modPos.getPositionId().equalsIgnoreCase(pos.getPositionId()))
                                pendingQty += pos.saPos.getUnits();
                        }
                    }

                    //check including open SELL pending
                    if (qIn - pendingQty < viewState.getShares()) {
                        MainHost.getInstance().showInfoDialog(
                                Localizer.getValue("EQ_SELL_WARNING", "You are not allowed to sell shares you do not own. To open a short position, please use a CFD trading account."),
                                Localizer.getValue("WARNING", "Warning"), null);
                        return;
                    }
                }

                // preparePosition can still return null, e.g. for fewer than one share, in which
                // case nothing is sent.
                PositionEntity d = preparePosition();
                if (d != null) sendRequest(d);
            }
        });

        // Cancel behaves exactly like back.
        btnCancel.setOnClickListener(v -> backButtonAction());

        // Each tap while refreshes remain uses one, requests a snapshot and swaps the icon to show
        // what is left. At zero the control is dimmed, and further taps only show the
        // out-of-refreshes toast. E.g. from 3, taps leave 2, 1 and 0, showing two left, one left,
        // then out.
        tvRefresh.setOnClickListener(v -> {
            if (refreshCount > 0) {
                --refreshCount;
                String feedCode = marketItem.getName();

                AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
                if (account != null) requestViewData(feedCode, account.getProviderAccountId());

                if (refreshCount <= 0) {
                    ivRefresh.setAlpha(0.5f);
                    tvRefresh.setAlpha(0.5f);
                }

                ivRefresh.setImageResource(getRefreshResourceByStep(refreshCount));
                ivRefresh.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotation_single));
            }

            showToastByStep(refreshCount);
        });

        if (host.isTablet()) {
            // The floating keyboard forwards its key events to the bound field, so typing reaches
            // etSharesOrAmount through dispatchKeyEvent; events are dropped while nothing is
            // bound.
            keyboard.setKeyEventListener(env -> {
                if (keyboardBoundInput != null) {
                    keyboardBoundInput.dispatchKeyEvent(env);
                }
            });

            // Gaining focus shows the floating keyboard beside the field; losing it hides the
            // keyboard.
            etSharesOrAmount.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        showFloatingKeyboard((EditText) v);
                    } else {
                        hideFloatingKeyboard();
                    }
                }
            });
        }

        // Opens a popup listing every quantity unit. Picking a different unit rewrites the field
        // in that unit from the current state: shares as an integer, or the amount with decimals
        // chosen from the snapshot price, or two without a snapshot. That text change fires the
        // watcher, which recomputes everything.
        sharesOrAmountSelector.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ContextPopup cp = new ContextPopup(TradingCloseEQ.this);

                final String selectedText = viewState.getQuantityType().toString();
                cp.setSelectedText(selectedText);

                for (TradingViewEQ.QuantityType quantityType : TradingViewEQ.QuantityType.values()) {
                    ActionItem add = new ActionItem();
                    final String text = quantityType.toString();
                    add.setTitle(text);
                    add.setOnClickListener(new ActionItemClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Compares with the text captured when the popup opened, so
                            // reselecting the current unit only closes the popup.
                            if (!selectedText.equals(quantityType.toString())) {
                                viewState.setQuantityType(quantityType);
                                tvSharesOrAmount.setText(text);

                                if (viewState.getQuantityType() == TradingViewEQ.QuantityType.SHARES) {
                                    etSharesOrAmount.setText(Localizer.format("%d", viewState.getShares()));
                                } else {
                                    DecimalFormat df = viewState.getSnapshot() == null ? Localizer.getDecimalFormat(2) : Localizer.getDecimalFormatByPrice(viewState.getSnapshot().getActualPrice());
                                    etSharesOrAmount.setText(df.format(viewState.getAmount()));
                                }
                            }

                            cp.dismiss();
                        }
                    });

                    cp.addActionItem(add);
                }

                cp.setPopupTemplate(true);

                // Places the popup relative to this view, at the anchor's right edge and vertical
                // middle, using the anchor's offset from this view's on-screen position.
                int[] xy = new int[2];

                TradingCloseEQ.this.getLocationOnScreen(xy);
                final int vendorX = xy[0];
                final int vendorY = xy[1];
                v.getLocationInWindow(xy);
                final int x = xy[0] - vendorX;
                final int y = xy[1] - vendorY;
                cp.show(x + v.getWidth(), y + v.getHeight() / 2.0f);
                cp.scrollToSelected();
            }
        });

        // Every edit hides the secondary line when the field is empty and recomputes shares,
        // amount and P/L. It then requests a fresh estimate, which disables confirm until the
        // reply arrives.
        etSharesOrAmount.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(etSharesOrAmount.getText().toString()))
                    tvSharesOrAMountSwap.setVisibility(View.INVISIBLE);
                else
                    tvSharesOrAMountSwap.setVisibility(View.VISIBLE);
                updateQuantityTypeState();
                requestBrokerageInfo();
            }
        });
    }



    /**
     * Closes the tablet overlay and opens a TradeRequestView waiting on the request key and
     * position ID before committing. Success runs the back action to leave the ticket; failure
     * re-enables submitting and shows the ticket again.
     */
    private void sendRequest(PositionEntity position) {
        // Guard against a double tap sending the order twice; it is set back to true when a
        // failed request reopens the ticket.
        if(!canSubmit) return;
        canSubmit = false;

        if(host.isTablet()) {
            host.dismissTopPanel();
        }

        TradeRequestView trv = new TradeRequestView(getContext(), result -> {
            if (result) {
                backButtonAction();
            } else {
                //back to ticket
                canSubmit = true;
                show();
            }
        });

        // Waiting is registered before commit so the view is already listening for this key when
        // the result comes back.
        trv.setWaiting(position.getNonTransactionalProperty("positionRequestKey"), position.getPositionId(), false);
        ServerTradingPlugin.Instance.commit(position);
    }

    /**
     * Steps 1 and 2 show the number of refreshes left; 0, and any other value, shows the
     * out-of-refreshes error.
     */
    private void showToastByStep(int step) {
        if (step == 1 || step == 2)
            host.showToast(Localizer.format(Localizer.getValue("REMAINING_REFRESHES", "You have %d real-time refreshes left for this session"), step), Toaster.TYPE_CONFIRMATION, Toaster.DURATION_SHORT);
        else
            host.showToast(Localizer.getValue("OUT_OF_REFRESHES", "You are out of refreshes"), Toaster.TYPE_ERROR, Toaster.DURATION_SHORT);
    }

    /**
     * True when the amount is zero or negative or under one whole share. E.g. an amount of 8.00 at
     * price 12.50 truncates to 0 shares and counts as an error.
     */
    private boolean isAmountInErrorState() {
        return viewState.getAmount() <= 0.0 || viewState.getShares() < 1;
    }

    private ScrollView scroller;

    /**
     * Parses the field, counting unparsable text as 0, and derives the other quantity from the
     * snapshot's best bid. In shares mode the amount is shares times price; in amount mode shares
     * is amount divided by price, truncated. SA feeds first divide the price by the price aligner,
     * e.g. bid 1250, aligner 100 and amount 500 give 40 shares. It then sets hasError, the
     * secondary line, the rates and estimated P/L, returning early without a snapshot and skipping
     * everything without an account.
     */
    private void updateQuantityTypeState() {
        if (viewState.getSnapshot() == null) return;

        double value;
        try {
            value = CustomNumberFormat.parse(etSharesOrAmount.getText().toString());
        } catch (Exception ex) {
            value = 0;
        }

        double localPrice = viewState.getSnapshot().getBestBid();

        AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();
        if (acc != null) {
            String naString = Localizer.getValue("N/A", "N/A");

            if (viewState.getQuantityType() == TradingViewEQ.QuantityType.SHARES) {

                if (ApplicationHost.isFCFeed()) {
                    // The int cast truncates fractional shares, e.g. 12.7 becomes 12, while the
                    // amount uses the untruncated value, 12.7 times price.
                    viewState.setShares((int) value);
                    viewState.setAmount(value * localPrice);
                } else if (ApplicationHost.isSAFeed()) {
                    viewState.setShares((int) value);
                    viewState.setAmount(value * (localPrice / acc.getPriceAligner()));
                }

            } else {
                if (ApplicationHost.isFCFeed()) {
                    viewState.setAmount(value);
                    viewState.setShares((int) (value / localPrice));
                } else if (ApplicationHost.isSAFeed()) {
                    viewState.setAmount(value);
                    viewState.setShares((int) (value / (localPrice / acc.getPriceAligner())));
                }
            }

            hasError = isAmountInErrorState();

            //set textview under amount
            tvSharesOrAMountSwap.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
            //init error color
            int clr_plus = StyleRepository.AppTemplate.getPositiveColor();
            int clr_minus = StyleRepository.AppTemplate.getNegativeColor();
            if (viewState.getQuantityType() == TradingViewEQ.QuantityType.SHARES) {
                String amountStr = Double.isNaN(viewState.getAmount()) ? naString : CurrencyFormatter.format(viewState.getAmount(), acc.getBaseCurrencyCode());
                // The red minimum hint is added only for FC feeds with a nonzero price and an
                // input error.
                if (localPrice != 0 && hasError && ApplicationHost.isFCFeed()) {
                    String minText = Localizer.format("(%s: %s %s)", Localizer.getValue("Min", "Min"), 1,
                            Localizer.getValue("SHARE", "Share")); // this should be replaced with group which may contain a label like share/s??
                    String content = Localizer.format("%s ~ %s %s", Localizer.getValue("EQ_ORDER_VALUE", "Order Value"), amountStr, minText);

                    // highlight the minimum part
                    int start = content.indexOf(minText);
                    Spannable sb = new SpannableString(content);
                    sb.setSpan(new ForegroundColorSpan(clr_minus), start, start + minText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                    tvSharesOrAMountSwap.setText(sb);
                } else
                    tvSharesOrAMountSwap.setText(Localizer.format("%s ~ %s", Localizer.getValue("EQ_ORDER_VALUE", "Order Value"), amountStr));

            } else {
                // Zero shares shows N/A, and exactly one share uses the singular label.
                String shareStr = viewState.getShares() == 0 ? naString : Localizer.format("%d", viewState.getShares());
                String shareText = viewState.getShares() == 1 ? Localizer.getValue("SHARE", "Share") : Localizer.getValue("SHARES", "Shares");
                if (hasError && ApplicationHost.isFCFeed()) {
                    String minText = "";

                    String content = Localizer.format("%s %s %s", shareStr, shareText, minText);
                    int start = content.indexOf(minText);
                    Spannable sb = new SpannableString(content);
                    sb.setSpan(new ForegroundColorSpan(clr_minus), start, start + minText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvSharesOrAMountSwap.setText(sb);
                } else {
                    tvSharesOrAMountSwap.setText(Localizer.format("%s %s", shareStr, shareText));
                }

            }

            double aligner = acc.getPriceAligner();

            // The opening price is scaled by the price aligner to match the snapshot's price
            // units, e.g. 12.50 times 100 gives 1250. The decimal format is chosen from the
            // current price or, when that is NaN, from the opening price.
            double openRes = modPos.getHistory().getOpenPrice() * aligner;
            DecimalFormat df = Localizer.getDecimalFormatByPrice(Double.isNaN(localPrice) ? openRes : localPrice);
            openRateValue.setText(Localizer.format("%s", Double.isNaN(openRes) ? naString : df.format(openRes)));
            currentRateValue.setText(Localizer.format("%s", Double.isNaN(localPrice) ? naString : df.format(localPrice)));

            double pot = Double.NaN;

            // Estimated P/L is computed only for TradingAccount accounts, after setting the
            // position's current price to the best bid. Otherwise it stays NaN and shows N/A; a
            // NaN result takes the positive colour because the comparison with zero is false.
            if (acc instanceof TradingAccount) {
                TradingAccount ta = (TradingAccount) acc;
                modPos.setCurrentPrice(localPrice);
                pot = ta.calcPotentialPL(modPos, viewState.getShares());
            }

            plValue.setTextColor(pot < 0 ? clr_minus : clr_plus);
            plValue.setText(Localizer.format("%s", !Double.isNaN(pot) ? CurrencyFormatter.format(pot, acc.getBaseCurrencyCode()) : naString));

            updateUIStates();

        }
    }

    /**
     * Stores the snapshot in ViewState and shows its time after the "Snapshot from" prefix. A zero
     * timestamp, as in the empty snapshot from init, shows N/A. Then it recomputes the derived
     * values and the button state.
     */
    private void updateData(Snapshot snapshot) {
        pricePanel.updateData(marketItem, snapshot);

        viewState.setSnapshot(snapshot);

        String s = Localizer.getValue("SNAPSHOT_FROM", "Snapshot from");
        long timestamp = snapshot.getLastTimestampMillis();
        String value = timestamp == 0 ? Localizer.getValue("N/A", "N/A") : dateFormat.format(timestamp);
        String snapshotLongFormat = Localizer.format("%s %s", s, value);
        Spannable sb = new SpannableString(snapshotLongFormat);
        sb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), s.length(), s.length() + value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSnapshotTime.setText(sb);

        updateQuantityTypeState();
        updateUIStates();
    }

    /**
     * Tablet only: hides the keyboard, unbinds its target and clears field focus. The resulting
     * focus change calls back here, which just repeats the hide.
     */
    public void hideFloatingKeyboard() {
        if ((!host.isTablet())) return;

        keyboard.setVisibility(INVISIBLE);
        keyboardBoundInput = null;
        etSharesOrAmount.clearFocus();
    }

    /**
     * Tablet only, and skipped if the keyboard is already shown for this field. After 100 ms it
     * measures the keyboard at its natural size and places it left of the field, vertically
     * centred on it, then clamps it into this view. E.g. a field at x 600 with a keyboard 300 wide
     * gives x 300, while a field at x 200 gives -100, clamped to 0.
     */
    public void showFloatingKeyboard(EditText view) {
        if ((!host.isTablet())) return;

        if ((keyboard.getVisibility() == VISIBLE) && (keyboardBoundInput == view)) return;

        keyboard.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Unspecified measure specs give the keyboard's preferred size, which the
                // placement below needs before layout has measured it.
                keyboard.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

                keyboardBoundInput = view;

                int[] xy = new int[2];

                TradingCloseEQ.this.getLocationOnScreen(xy);
                final int vendorX = xy[0];
                final int vendorY = xy[1];
                keyboardBoundInput.getLocationOnScreen(xy);
                final int x = xy[0] - vendorX;
                final int y = xy[1] - vendorY;

                int h = TradingCloseEQ.this.getMeasuredHeight();
                int w = TradingCloseEQ.this.getMeasuredWidth();

                float tx = x - keyboard.getMeasuredWidth();
                if (tx + keyboard.getMeasuredWidth() > w) tx = w - keyboard.getMeasuredWidth();
                if (tx < 0.0f) tx = 0.0f;
                keyboard.setX(tx);

                // Only the bottom edge is clamped vertically. E.g. view height 800, keyboard
                // height 300 and a field at y 680, 40 high, give 550; since 850 exceeds 800, ty
                // becomes 500.
                float ty = y + (keyboardBoundInput.getMeasuredHeight() / 2.0f) - (keyboard.getMeasuredHeight() / 2.0f);
                if (ty + keyboard.getMeasuredHeight() > h)
                    ty = h - keyboard.getMeasuredHeight();
                keyboard.setY(ty);
                keyboard.applyTemplate();
                keyboard.setVisibility(VISIBLE);
            }
        }, 100);
    }

    /**
     * Maps refreshes left to the icon: 1 and 2 get partial icons, and any other value, including 0
     * and 3, gets the full icon.
     */
    private int getRefreshResourceByStep(int step) {
        switch (step) {
            case 1:
                return R.drawable.refresh_1;
            case 2:
                return R.drawable.refresh_2;
            default:
                return R.drawable.refresh_full;
        }
    }

    private void showLoadingPanel() {
    }

    private void hideLoadingPanel() {
    }
}
