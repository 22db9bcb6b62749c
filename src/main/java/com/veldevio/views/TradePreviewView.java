/*
 * Shows a modal preview of an equity order and vets it before the order can be placed. show copies
 * the caller's view state, fills the side, type, limit, expiry and share rows, registers four
 * DataRepository listeners and asks the host for a brokerage estimate. On FC feeds,
 * brokerageEstimateListener prices the order and checks buys against funds; for sells it sends a
 * holdings request that holdingsListener answers. On other feeds, saBrokerageEstimateListener
 * shows itemised costs and does the funds check. Replies are matched to the newest request through
 * static counters, so stale replies are ignored. A market-to-limit buy is vetted a second time
 * against a fresh snapshot before sendRequest commits the position.
 */
package com.veldevio.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.Snapshot;
import com.pridevia.rfp.connection.clientsdk.SnapshotError;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.server.trading.msg.fc.TimeValidity;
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
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.trading.api.ExpirationTerms;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.util.ApplicationHost;
import com.veldevio.components.PricePanel;
import com.veldevio.utils.Blur;
import com.veldevio.utils.UIHelper;
import com.veldevio.utils.Toaster;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * The preview is placed in the host's top panel on tablets and as the current view on phones.
 * dismiss and backButtonAction are the only teardown paths that unregister the listeners added in
 * show.
 */
public class TradePreviewView extends SingleItemView implements Template, LocalizedView, Hostable, BackButtonHandler {

    /**
     * Combined with be_lastRequestId to build estimate request ids. For example, the third request
     * sent is "brokerageEstimP_3", and a reply carrying any other id is ignored by both estimate
     * listeners.
     */
    static public final String BE_REQUEST_PREFIX = "brokerageEstimP_";
    /**
     * Combined with h_lastRequestId in the same way for holdings requests, so only the reply to
     * the newest holdings request is acted on.
     */
    static public final String H_REQUEST_PREFIX = "holdingsP_";

    /**
     * Decides what a passing vetting check does: INITIAL only enables the OK button, while
     * SECONDARY calls sendRequest straight away.
     */
    enum VettingType {
        INITIAL,    // first vetting pass when the preview is shown
        SECONDARY   // re-vetting with a fresh snapshot before submitting
    }

    /**
     * Built by initDateFormat, which applyLocalization calls. The constructor calls
     * applyLocalization, so the format is set before updateData first formats a snapshot time.
     */
    private SimpleDateFormat dateFormat;

    private ImageView tradePreviewBackground;
    private TextView tradePreviewTitle;
    private LinearLayout tradePreviewContent;
    private RelativeLayout dataContent;
    private Button tradePreviewEditButton;
    private Button tradePreviewOKButton;


    private TextView tvSideLabel;
    private TextView tvSide;

    private TextView tvTypeLabel;
    private TextView tvType;

    private TextView tvLimitAtLabel;
    private TextView tvLimitAt;

    private TextView tvTifLabel;
    private TextView tvTif;

    private TextView tvSharesLabel;
    private TextView tvShares;

    private TextView tvAmountLabel;
    private TextView tvAmount;

    private TextView tvCommissionLabel;
    private TextView tvCommision;

    private TextView tvTotalLabel;
    private TextView tvTotal;

    /**
     * All of these dividers are tinted in applyTemplate. div5 is also hidden for market-to-limit
     * orders, together with the limit row.
     */
    private View div3, div4, div5, div6, div7, div8, div9, div10;

    /**
     * Configured in the constructor as a compact popup header and refreshed with each snapshot in
     * updateData.
     */
    private PricePanel pricePanel;

    private TextView tvSnapshotTime;
    private TextView tvMsg;

    private RelativeLayout fcPanel;
    private RelativeLayout saPanel;
    private RelativeLayout saTotalPanel;
    private RelativeLayout saSubPanel;
    private TextView tvSaTotalLabel;
    private TextView tvSaTotal;
    private ImageView imgInfo;
    private View div11;
    private TextView tvSaBrokerageLabel;
    private TextView tvSaBrokerage;

    private View div12;

    private TextView tvSaSSCLabel;
    private TextView tvSaSSC;

    private View div13;

    private TextView tvSaIPLLabel;
    private TextView tvSaIPL;

    private View div14;

    private TextView tvSaVATLabel;
    private TextView tvSaVAT;

    private View div15;
    private TextView tvSaSTTLabel;
    private TextView tvSaSTT;
    private View div16;

    /**
     * Shown only by submit while a market-to-limit buy waits for its secondary vetting. It is
     * hidden again when a vetting answer or a snapshot error arrives.
     */
    private RelativeLayout loadingPanel;
    private TextView tvWait;


    /**
     * Re-read from ServerTradingPlugin on every requestBrokerageInfo call. The listeners use it
     * for the currency code, available funds and price aligner. saBrokerageEstimateListener does
     * nothing while it is null.
     */
    private AccountImpl account;

    /**
     * Holds the result of state.clone() rather than the caller's object, because the snapshot
     * listener later replaces its snapshot with setSnapshot.
     */
    private TradingViewEQ.ViewState state;
    private PositionEntity position;
    private MarketItem marketItem;

    /**
     * Switched to SECONDARY by submit. In this class, only a snapshot error sets it back to
     * INITIAL.
     */
    private VettingType vettingType = VettingType.INITIAL;


    /**
     * Called by backButtonAction, which runs on dismiss, on the Edit button and on a hardware back
     * press.
     */
    private BackButtonClickedActionListener backButtonListener;
    /**
     * Called only when TradeRequestView reports a true result after the order has been committed,
     * and only after the preview has dismissed itself.
     */
    private BackButtonClickedActionListener backButtonListenerBypass;

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        backButtonListener = listener;
    }

    public void setBackButtonClickListenerBypass(BackButtonClickedActionListener listener){
        backButtonListenerBypass = listener;
    }

    /**
     * Inflates the layout and binds every view before anything else. applyLocalization must run
     * before the first updateData because it creates dateFormat. Listeners are wired last, once
     * all fields are set.
     */
    public TradePreviewView(Context context) {
        super(context, null);
        inflate(context, R.layout.trade_preview_view, this);

        tradePreviewBackground = findViewById(R.id.tradePreviewBackground);
        tradePreviewTitle = findViewById(R.id.tradePreviewTitle);
        tradePreviewContent = findViewById(R.id.tradePreviewContent);
        dataContent = findViewById(R.id.datacontent);
        tradePreviewEditButton = findViewById(R.id.tradePreviewEditButton);
        tradePreviewOKButton = findViewById(R.id.tradePreviewOKButton);

        //PREVIEW CONTENT
        tvSideLabel = findViewById(R.id.sideLabel);
        tvSide = findViewById(R.id.side);

        tvTypeLabel = findViewById(R.id.typeLabel);
        tvType = findViewById(R.id.type);

        tvLimitAtLabel = findViewById(R.id.limitatLabel);
        tvLimitAt = findViewById(R.id.limitat);

        tvTifLabel = findViewById(R.id.tifLabel);
        tvTif = findViewById(R.id.tif);

        tvSharesLabel = findViewById(R.id.sharesLabel);
        tvShares = findViewById(R.id.shares);

        tvAmountLabel = findViewById(R.id.amountLabel);
        tvAmount = findViewById(R.id.amount);

        tvCommissionLabel = findViewById(R.id.commissionLabel);
        tvCommision = findViewById(R.id.commission);

        tvTotalLabel = findViewById(R.id.totalLabel);
        tvTotal = findViewById(R.id.total);

        div3 = findViewById(R.id.div3);
        div4 = findViewById(R.id.div4);
        div5 = findViewById(R.id.div5);
        div6 = findViewById(R.id.div6);
        div7 = findViewById(R.id.div7);
        div8 = findViewById(R.id.div8);
        div9 = findViewById(R.id.div9);
        div10 = findViewById(R.id.div10);

        // Turns the shared price panel into a popup header: no back, close, left spacer or extra
        // panel, with the status icon and pager shown.
        pricePanel = (PricePanel) findViewById(R.id.pricepanel);
        pricePanel.showPagerPanel();
        pricePanel.hideBackButton(true);
        pricePanel.showStatusIcon();
        pricePanel.hideCloseButton(true);
        pricePanel.hideLeftSpacer();
        pricePanel.hideExtraPanel();
        pricePanel.setInPopup(true);

        tvSnapshotTime = findViewById(R.id.snapshottime);
        tvMsg = findViewById(R.id.msg);

        // FC
        fcPanel = findViewById(R.id.fcEqPanel);

        // SA
        saPanel = findViewById(R.id.saEqPanel);

        saTotalPanel = findViewById(R.id.saTotalPanel);

        saSubPanel = findViewById(R.id.saEqSubPanel);

        tvSaTotalLabel = findViewById(R.id.saTotalLabel);

        tvSaTotal = findViewById(R.id.saTotal);

        imgInfo = findViewById(R.id.info);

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
        tvSaSTTLabel = (TextView) findViewById(R.id.saSTTLabel);
        tvSaSTT = (TextView) findViewById(R.id.saSTT);
        div16 = findViewById(R.id.div16);

        loadingPanel = findViewById(R.id.loading);
        tvWait = findViewById(R.id.waitlabel);

        // The panel stays hidden until submit starts a secondary vetting pass.
        hideLoadingPanel();

        applyLocalization();
        applyTemplate();

        addListeners();
    }

    private void addListeners() {
        // Tapping the SA total row expands or collapses the fee breakdown. requestBrokerageInfo
        // collapses the breakdown again each time it sends an SA request.
        saTotalPanel.setOnClickListener(v -> {
            if (saSubPanel.getVisibility() == View.VISIBLE) {
                saSubPanel.setVisibility(View.GONE);
            } else {
                saSubPanel.setVisibility(View.VISIBLE);
            }
        });

        // Edit returns to the order form by way of dismiss, which also unregisters the data
        // listeners.
        tradePreviewEditButton.setOnClickListener(v -> dismiss());

        // Same path as calling submit directly, so the button's enabled state is what gates
        // placing the order.
        tradePreviewOKButton.setOnClickListener(v -> submit());
    }

    @Override
    public void applyLocalization() {
        initDateFormat();

        tradePreviewEditButton.setText(Localizer.getValue("EDIT", "Edit"));

        tvSideLabel.setText(Localizer.getValue("SIDE", "Side"));
        tvTypeLabel.setText(Localizer.getValue("ORDER_TYPE", "Order type"));

        // On SA feeds the limit label names ZAC as the unit, using its own localization key and
        // default text.
        String limitAtLabelKey = ApplicationHost.isSAFeed() ? "LIMIT_AT_ZAC" : "LIMIT_AT";
        String limitAtDefaultValue = ApplicationHost.isSAFeed() ? "Limit at (ZAC)" : "Limit at";
        String limitAtLabelValue = Localizer.getValue(limitAtLabelKey, limitAtDefaultValue);
        tvLimitAtLabel.setText(limitAtLabelValue);
        tvTifLabel.setText(Localizer.getValue("EXPIRY", "Expiry"));
        tvSharesLabel.setText(Localizer.getValue("SHARES", "Shares"));
        tvAmountLabel.setText(Localizer.getValue("EQ_ORDER_VALUE", "Order Value"));
        tvCommissionLabel.setText(Localizer.getValue("COMMISSION_AND_GST", "Commission (inc GST)"));
        tvTotalLabel.setText(Localizer.getValue("Total", "Total"));

        tvSaTotalLabel.setText(Localizer.getValue("Total Estimated Costs", "Total Estimated Costs"));
        tvSaBrokerageLabel.setText(Localizer.getValue("SA_BROKERAGE", "Brokerage"));
        tvSaSSCLabel.setText(Localizer.getValue("SA_SSC", "Strate Settlement Charge"));
        tvSaIPLLabel.setText(Localizer.getValue("SA_IPL", "Investor Protection Levy"));
        tvSaVATLabel.setText(Localizer.getValue("SA_VAT", "VAT"));
        tvSaSTTLabel.setText(Localizer.getValue("SA_STT", "STT"));

        tvWait.setText(Localizer.getValue("PLEASE_WAIT", "Please wait..."));

        pricePanel.applyLocalization();
    }

    @Override
    public void applyTemplate() {
        // After the shared template pass, sets the card, content and divider colours and tints the
        // info icon. tvMsg uses the error colour because it only ever shows vetting failures or
        // holdings errors.
        applyTemplate(this);

        tradePreviewContent.setBackgroundResource(StyleRepository.AppTemplate.getCardBackground());
        dataContent.setBackgroundColor(StyleRepository.AppTemplate.getContentOverride());

        int color = StyleRepository.AppTemplate.getDividerColor();
        div3.setBackgroundColor(color);
        div4.setBackgroundColor(color);
        div5.setBackgroundColor(color);
        div6.setBackgroundColor(color);
        div6.setBackgroundColor(color);
        div7.setBackgroundColor(color);
        div8.setBackgroundColor(color);
        div9.setBackgroundColor(color);
        div10.setBackgroundColor(color);

        div11.setBackgroundColor(color);
        div12.setBackgroundColor(color);
        div13.setBackgroundColor(color);
        div14.setBackgroundColor(color);
        div15.setBackgroundColor(color);
        div16.setBackgroundColor(color);

        imgInfo.setColorFilter(StyleRepository.AppTemplate.getTintColor());

        tvMsg.setTextColor(StyleRepository.AppTemplate.getErrorActionColor());

        pricePanel.applyTemplate();
    }


    @Override
    public boolean backButtonAction() {
        // Returns true only when a back listener is set, so the caller knows whether the press was
        // handled.
        boolean hasAction = false;

        // Cleared before the listeners are removed, so a reply already being delivered cannot
        // reach sendRequest after the preview closes.
        canSubmit = false;

        DataRepository.Instance.removeBrokerageEstimateListener(brokerageEstimateListener);
        DataRepository.Instance.removeSaBrokerageEstimateListener(saBrokerageEstimateListener);
        DataRepository.Instance.removeFCHoldingsListener(holdingsListener);
        DataRepository.Instance.removeSnapshotListenerListener(snapshotListener);
        if ( backButtonListener!=null ) {
            backButtonListener.onClick();
            hasAction = true;
        }

        return hasAction;
    }


    /**
     * Static, so all instances share the sequence. A request sent by a newer preview makes replies
     * meant for an older one stale.
     */
    static private int be_lastRequestId; // brokerage estimate request id
    /**
     * Incremented only in the FC sell branch of brokerageEstimateListener, just before each
     * holdings request.
     */
    static private int h_lastRequestId; // holdings request id
    /**
     * Id of the latest SA estimate request sent by this instance.
     */
    private String saRequestId;

    /**
     * Lets sendRequest commit at most once. It starts true, and nothing in this class sets it back
     * to true after sendRequest or backButtonAction clears it.
     */
    private boolean canSubmit = true;

    /**
     * Everything before the market item lookup runs unconditionally. If the lookup fails, show
     * returns before the view is placed, the listeners are registered or any estimate is
     * requested, leaving only the title and a disabled OK button.
     */
    public void show(TradingViewEQ.ViewState state, PositionEntity position, boolean editOrder) {
        this.state = state.clone();
        this.position = position;

        // OK stays disabled until a listener's vetting check passes.
        tradePreviewOKButton.setEnabled(false);

        if (editOrder) {
            tradePreviewTitle.setText(Localizer.getValue("TRADES_MODIFY_ORDER", "Modify Order"));
            tradePreviewOKButton.setText(Localizer.getValue("TRADES_MODIFY_ORDER", "Modify Order"));
        } else {
            tradePreviewTitle.setText(Localizer.getValue("PREVIEW_ORDER", "Preview Order"));
            tradePreviewOKButton.setText(Localizer.getValue("PLACE_ORDER", "Place Order"));
        }

        // The lookup uses the caller's state, which carries the same quote as the clone.
        marketItem = DataRepository.findMarketItem(state.getCurrentPriceQuote().getFeedID(), state.getCurrentPriceQuote().getCode());
        if (marketItem == null) return;

        updateData(state.getSnapshot());

        // On phones, blurs a capture of the current views into the background. If capture fails, a
        // translucent grey is used instead.
        if (!getHost().isTablet()) {
            try {
                Blur.with(getContext()).async().capture(MainHost.getInstance().getAllCurrentViews()).into(tradePreviewBackground);
            } catch (Exception ex) {
                tradePreviewBackground.setBackgroundResource(com.pridevia.core.R.color.transparent_gray);
            }
        }

        // On tablets, the card is fixed at 500 dip wide and shown in the top panel rather than
        // replacing the current view.
        if (getHost().isTablet()) {
            ViewGroup.LayoutParams layoutParams = tradePreviewContent.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = (int) MainHost.getDIPSize(500);
                tradePreviewContent.setLayoutParams(layoutParams);
            }

            getHost().showViewInTopPanel(this);
        } else {
            getHost().setCurrentView(this);
        }

        String sideText = position.isBuy() ? "BUY" : "SELL";
        sideText = Localizer.getValue(sideText, sideText);
        tvSide.setText(sideText);

        tvType.setText(state.getTradeType().toString());

        // Market-to-limit orders have no limit price, so the label, value and divider for it are
        // hidden.
        if (state.getTradeType() == TradingViewEQ.TradeType.MARKET_TO_LIMIT) {
            tvLimitAtLabel.setVisibility(View.GONE);
            tvLimitAt.setVisibility(View.GONE);

            div5.setVisibility(View.GONE);
        } else {
            // Decimal places follow the snapshot's actual price, so the limit is shown with the
            // same precision as the market.
            DecimalFormat format = Localizer.getDecimalFormatByPrice(state.getSnapshot().getActualPrice());
            tvLimitAt.setText(format.format(state.getLimitAt()));
        }

        // For a DATE validity, shows the validity's abbreviation followed by the position's
        // expiration formatted as dd/MMM/yy. Other validities show their own text.
        if (state.getTimeValidity() == TimeValidity.DATE) {
            ExpirationTerms expirationTerms = position.getExpirationTerms();
            SimpleDateFormat format = Localizer.getDateFormat("dd/MMM/yy");
            String expiry = Localizer.format("%s %s", state.getTimeValidity().getAbbreviation(), format.format(expirationTerms.getExpiration()));
            tvTif.setText(expiry);
        } else {
            tvTif.setText(state.getTimeValidity().toString());
        }

        tvShares.setText(Localizer.format("%d", state.getShares()));


        // Registration comes before the first estimate request, and each listener filters replies
        // by request id.
        DataRepository.Instance.addBrokerageEstimateListener(brokerageEstimateListener);
        DataRepository.Instance.addSaBrokerageEstimateListener(saBrokerageEstimateListener);
        DataRepository.Instance.addFCHoldingsListener(holdingsListener);
        DataRepository.Instance.addSnapshotListenerListener(snapshotListener);

        requestBrokerageInfo(state, position);
    }

    private void showLoadingPanel() {
        loadingPanel.setVisibility(VISIBLE);
    }

    private void hideLoadingPanel() {
        loadingPanel.setVisibility(GONE);
    }

    /**
     * Increments the estimate counter even when no default account exists, which still makes any
     * pending estimate reply stale. Example of the code trimming: name "ABC.XJSE" with group code
     * "XJSE" gives "ABC"; a name without the suffix is sent unchanged.
     */
    private void requestBrokerageInfo(TradingViewEQ.ViewState state, PositionEntity position) {
        be_lastRequestId++;

        account = ServerTradingPlugin.Instance.getDefaultAccount();
        if (account != null) {
            String code = marketItem.getName();
            String exchangeId = marketItem.getGroupCode();
            String code2;
            int index = -1;
            if (!TextUtils.isEmpty(exchangeId) && !TextUtils.isEmpty(code)) {
                // lastIndexOf cuts at the last ".<exchange>" match, and everything from that point
                // on is dropped.
                index = code.lastIndexOf("." + exchangeId);
            }
            if (index != -1) {
                code2 = code.substring(0, index);
            } else {
                code2 = code;
            }

            // FC estimates are requested by share count. SA estimates are requested by a currency
            // amount instead.
            if (ApplicationHost.isFCFeed()) {
                String sid = BE_REQUEST_PREFIX + be_lastRequestId;
                host.requestBrokerageEstimate(sid, account.getProviderAccountId(), code2, exchangeId, position.getSide().toString(), state.getShares());

                fcPanel.setVisibility(View.VISIBLE);
                saPanel.setVisibility(View.GONE);
            } else {
                // For non-limit SA orders, the amount is the best ask for buys or the best bid for
                // sells, divided by the account price aligner and multiplied by the shares.
                // Example: ask 1250, aligner 100, 10 shares gives 125.
                double amount = 0;
                if (state.getTradeType() == TradingViewEQ.TradeType.LIMIT) {
                    amount = state.getAmount();
                } else {
                    if (position.getSide() == PositionSide.BUY) {
                        amount = state.getSnapshot().getBestAsk() / account.getPriceAligner();
                    } else {
                        amount = state.getSnapshot().getBestBid() / account.getPriceAligner();
                    }

                    amount *= state.getShares();
                }

                String sid = BE_REQUEST_PREFIX + be_lastRequestId;
                // Records this instance's own id, so saBrokerageEstimateListener can reject a
                // reply whose id matches the shared counter but came from another preview's
                // request.
                saRequestId = sid;
                host.requestSaBrokerageEstimate(sid, account.getProviderAccountId(), code2, exchangeId, position.getSide().toString(), marketItem.getIsin(), amount);

                fcPanel.setVisibility(View.GONE);
                saPanel.setVisibility(View.VISIBLE);
                saSubPanel.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Each snapshot refreshes the price panel, replaces the snapshot in the copied state and
     * requests a new estimate, so vetting reruns at current prices. In SECONDARY mode, a passing
     * check then submits the order.
     */
    SnapshotListener snapshotListener = new SnapshotListener() {
        @Override
        public void onSnapshot(Snapshot value) {
            updateData(value);
            state.setSnapshot(value);

            requestBrokerageInfo(state, position);
        }

        @Override
        public void onError(SnapshotError error) {
            tradePreviewOKButton.setEnabled(true);
            vettingType = VettingType.INITIAL;
            host.showToast(String.format("%s: %s", error.getCode(), error.getError()), Toaster.TYPE_ERROR , Toaster.DURATION_SHORT   );
            hideLoadingPanel();
        }
    };

    /**
     * Handles FC estimate replies. The base amount is the limit order's amount, or the best ask
     * (buy) or bid (sell) times the shares. Buys add the commission, and sells subtract it with a
     * floor of zero. Example: base 1000 and commission 20 give 1020 for a buy and 980 for a sell;
     * a commission of 1500 on a sale of 1000 gives 0.
     */
    BrokerageEstimateListener brokerageEstimateListener = e -> {

        String sid = BE_REQUEST_PREFIX + TradePreviewView.be_lastRequestId;
        if (e.getRequestId().equals(sid)) {
            double brokerageEstimate = e.getCommission();

            double baseAmount = 0;
            if (state.getTradeType() == TradingViewEQ.TradeType.LIMIT) {
                baseAmount = state.getAmount();
            } else {
                double price = 0;
                if (position.getSide() == PositionSide.BUY) {
                    price = state.getSnapshot().getBestAsk();
                } else {
                    price = state.getSnapshot().getBestBid();
                }
                baseAmount = price * state.getShares();
            }

            double total = baseAmount;
            if (position.getSide() == PositionSide.BUY) {
                total += brokerageEstimate;
            } else {
                total = Math.max(0, total - brokerageEstimate);
            }


            tvAmount.setText(CurrencyFormatter.format(baseAmount, account.getBaseCurrencyCode()));
            tvCommision.setText(CurrencyFormatter.format(brokerageEstimate, account.getBaseCurrencyCode()));
            tvTotal.setText(CurrencyFormatter.format(total, account.getBaseCurrencyCode()));

            if (position.getSide() == PositionSide.BUY) {
                // vetting check
                hideLoadingPanel();
                // A buy fails when the total exceeds available funds plus state.getOldAmount().
                // Example: funds 900, old amount 200, total 1020 passes because 1020 is not above
                // 1100. Available funds count as 0 when there is no account.
                if (total > (account != null ? account.getAvailableFunds() : 0) + state.getOldAmount()) {
                    tradePreviewOKButton.setEnabled(false);
                    tvMsg.setVisibility(View.VISIBLE);
                    tvMsg.setText(Localizer.getValue("CACHE_VETTING_ERROR", "Order exceeds available funds"));

                    return;
                }

                // Only a passing check reaches this point. INITIAL enables OK and clears the
                // message, while SECONDARY submits the order at once.
                if (vettingType == VettingType.INITIAL) {
                    tradePreviewOKButton.setEnabled(true);

                    tvMsg.setVisibility(View.GONE);
                    tvMsg.setText("");
                } else {
                    // submit the order
                    sendRequest();
                }
            } else { // SELL
                // holdings check
                h_lastRequestId++;
                if (account != null) {
                    String code = marketItem.getName();
                    String exchangeId = marketItem.getGroupCode();

                    String code2;

                    int index = -1;
                    if (!TextUtils.isEmpty(exchangeId) && !TextUtils.isEmpty(code)) {
                        index = code.lastIndexOf("." + exchangeId);
                    }
                    if (index != -1) {
                        code2 = code.substring(0, index);
                    } else {
                        code2 = code;
                    }

                    // The error callback posts through host.runOnUiThread before touching tvMsg,
                    // so it may be invoked from any thread.
                    UIHelper.Consumer<String> onErrorListener = msg -> host.runOnUiThread(() -> {
                        tvMsg.setVisibility(View.VISIBLE);
                        tvMsg.setText(msg);
                    });

                    String sidH = H_REQUEST_PREFIX + TradePreviewView.h_lastRequestId;
                    host.requestFCHoldings(sidH, account.getProviderAccountId(), code2, exchangeId, onErrorListener);
                }
            }
        }
    };

    /**
     * Handles SA estimate replies and returns early unless the id matches both the shared counter
     * and this instance's own last request, and the account is set. The itemised fees are copied
     * into the position's additional data for the commit. tvSaTotal shows the fees only, while the
     * funds check uses the order amount plus fees.
     */
    private SaBrokerageEstimateListener saBrokerageEstimateListener = e -> {

        String sid = BE_REQUEST_PREFIX + TradePreviewView.be_lastRequestId;
        if (!e.getRequestId().equals(sid) || !sid.equals(saRequestId) || account == null) {
            return;
        }

        double baseAmount;
        if (state.getTradeType() == TradingViewEQ.TradeType.LIMIT) {
            baseAmount = state.getAmount();
        } else {
            double price = 0;
            if (position.getSide() == PositionSide.BUY) {
                price = state.getSnapshot().getBestAsk();
            } else {
                price = state.getSnapshot().getBestBid();
            }

            // Divided by the price aligner, as in requestBrokerageInfo, so that the amount shown
            // matches the amount that was sent for the estimate.
            price = price / account.getPriceAligner();

            baseAmount = price * state.getShares();
        }

        tvAmount.setText(CurrencyFormatter.format(baseAmount, account.getBaseCurrencyCode()));

        // The sum of every tp and tm fee. Example: 10 + 1 + 0.5 + 1.5 + 2 + 3 + 0.45 gives 18.45.
        // Brokerage and VAT rows each combine their tp and tm parts.
        double brokerageEstimate = e.getTpBrokerageFee() + e.getTpSsc() + e.getTpIpl() + e.getTpVat() + e.getTpStt() +
                e.getTmBrokerageFee() + e.getTmVat();

        // Fees are stored as strings with six decimals, and the buy-sell amount is stored as an
        // integer, under the keys shown.
        position.addAdditionalData("tmBrokerageFee", Localizer.formatInvariant("%.6f", e.getTmBrokerageFee()));
        position.addAdditionalData("tmVat", Localizer.formatInvariant("%.6f", e.getTmVat()));
        position.addAdditionalData("tmTotal", Localizer.formatInvariant("%.6f", e.getTmTotal()));
        position.addAdditionalData("tpBrokerageFee", Localizer.formatInvariant("%.6f", e.getTpBrokerageFee()));
        position.addAdditionalData("tpSsc", Localizer.formatInvariant("%.6f", e.getTpSsc()));
        position.addAdditionalData("tpIpl", Localizer.formatInvariant("%.6f", e.getTpIpl()));
        position.addAdditionalData("tpVat", Localizer.formatInvariant("%.6f", e.getTpVat()));
        position.addAdditionalData("tpStt", Localizer.formatInvariant("%.6f", e.getTpStt()));
        position.addAdditionalData("tpBuySellAmount", Localizer.formatInvariant("%d", e.getTpBuySellAmount()));
        position.addAdditionalData("tpTotal", Localizer.formatInvariant("%.6f", e.getTpTotal()));

        double total = baseAmount + brokerageEstimate;

        tvSaTotal.setText(CurrencyFormatter.format(brokerageEstimate, account.getBaseCurrencyCode()));
        tvSaBrokerage.setText(CurrencyFormatter.format(e.getTpBrokerageFee() + e.getTmBrokerageFee(), account.getBaseCurrencyCode()));
        tvSaSSC.setText(CurrencyFormatter.format(e.getTpSsc(), account.getBaseCurrencyCode()));
        tvSaIPL.setText(CurrencyFormatter.format(e.getTpIpl(), account.getBaseCurrencyCode()));
        tvSaVAT.setText(CurrencyFormatter.format(e.getTpVat() + e.getTmVat(), account.getBaseCurrencyCode()));
        tvSaSTT.setText(CurrencyFormatter.format(e.getTpStt(), account.getBaseCurrencyCode()));

        hideLoadingPanel();
        // Buys are checked against funds plus the old amount, exactly as in the FC listener.
        if (position.getSide() == PositionSide.BUY) {
            // vetting check
            if (total > (account != null ? account.getAvailableFunds() : 0) + state.getOldAmount()) {
                tradePreviewOKButton.setEnabled(false);
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText(Localizer.getValue("CACHE_VETTING_ERROR", "Order exceeds available funds"));

                return;
            }

            if (vettingType == VettingType.INITIAL) {
                tradePreviewOKButton.setEnabled(true);

                tvMsg.setVisibility(View.GONE);
                tvMsg.setText("");
            } else {
                // submit the order
                sendRequest();
            }
        } else {
            // SA sells have no holdings check, so the reply alone enables OK or, in SECONDARY
            // mode, submits.
            if (vettingType == VettingType.INITIAL) {
                tradePreviewOKButton.setEnabled(true);
            } else {
                sendRequest();
            }
        }
    };

    /**
     * Acts only on the newest holdings reply and only for sells. It passes when available units
     * plus state.getOldShares() cover the order. Example: 80 available plus 30 old shares allows a
     * sale of up to 110. A sale of 111 fails and disables OK.
     */
    private FCHoldingsListener holdingsListener = e -> {
        // holdings response
        String sidH = H_REQUEST_PREFIX + TradePreviewView.h_lastRequestId;
        if (e.getRequestId().equals(sidH)) {
            if (position.getSide() == PositionSide.SELL) {
                hideLoadingPanel();
                if (e.getAvailableUnits() + state.getOldShares() >= state.getShares()) {
                    if (vettingType == VettingType.INITIAL) {
                        tradePreviewOKButton.setEnabled(true);


                        tvMsg.setVisibility(View.GONE);
                        tvMsg.setText("");
                    } else {
                        // submit the order
                        sendRequest();
                    }
                } else {
                    tradePreviewOKButton.setEnabled(false);
                    tvMsg.setVisibility(View.VISIBLE);
                    tvMsg.setText(Localizer.getValue("HOLDINGS_VETTING_ERROR", "Sell order exceeds total available units"));
                }
            }
        }
    };

    /**
     * Refreshes the price panel and the "Snapshot from" line. A zero timestamp shows the localized
     * "N/A" instead of a time.
     */
    private void updateData(Snapshot snapshot) {
        pricePanel.updateData(marketItem, snapshot);

        String snapshotMsg = Localizer.getValue("SNAPSHOT_FROM", "Snapshot from");

        long lastTimstamp = snapshot.getLastTimestampMillis();
        String startTime = Localizer.getValue("N/A", "N/A");
        if (lastTimstamp != 0) {
            startTime = dateFormat.format(lastTimstamp);
        }

        String text = Localizer.format("%s %s", snapshotMsg, startTime);

        // bold the time part, which follows the label and a space
        SpannableString spannableString = new SpannableString(text);
        // The bold span starts one character after the label to skip the space. Example: a
        // 13-character label and an 8-character time give a span from 14 to 22.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), snapshotMsg.length() + 1, snapshotMsg.length() + 1 + startTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvSnapshotTime.setText(spannableString);
    }

    /**
     * A single-shot commit: after the first call, canSubmit is false and later calls return at
     * once. The card is hidden and a TradeRequestView is set up to wait for this position's
     * request key and id before the position is committed. That view's callback dismisses the
     * preview and, on success, calls the bypass listener.
     */
    private void sendRequest() {

        if (!canSubmit)
            return;

        canSubmit = false;

        tradePreviewTitle.setVisibility(View.GONE);
        tradePreviewContent.setVisibility(View.GONE);
        if (getHost().isTablet()) {
            getHost().dismissTopPanel();
        }

        new TradeRequestView(getContext(), order -> {
            dismiss();

            if (order) {
                if ( backButtonListenerBypass!=null ) {
                    backButtonListenerBypass.onClick();
                }
            }
        }).setWaiting(position.getNonTransactionalProperty("positionRequestKey"), position.getPositionId(), state.getTradeType() == TradingViewEQ.TradeType.LIMIT);

        // Runs after TradeRequestView has been created, so the request view is already waiting
        // when the commit starts.
        ServerTradingPlugin.Instance.commit(position);
    }

    /**
     * Does nothing while OK is disabled. A market-to-limit buy in INITIAL mode is re-vetted
     * instead of sent: the loading panel is shown, OK is disabled, the mode becomes SECONDARY and
     * a snapshot is requested by market item name. The snapshot listener then drives the rest.
     * Every other order goes straight to sendRequest.
     */
    public void submit() {
        if (tradePreviewOKButton.isEnabled()) {
            boolean asyncSnapshot = false;

            if (state.getTradeType() == TradingViewEQ.TradeType.MARKET_TO_LIMIT && position.getSide() == PositionSide.BUY) {
                asyncSnapshot = true;
            }

            if (vettingType == VettingType.INITIAL && asyncSnapshot) {
                showLoadingPanel();
                tradePreviewOKButton.setEnabled(false);

                vettingType = VettingType.SECONDARY;

                AccountImpl defaultAccount = ServerTradingPlugin.Instance.getDefaultAccount();
                if (defaultAccount != null) {
                    String code = marketItem.getName();
                    host.requestSnapshot(code, defaultAccount.getProviderAccountId());
                }
            } else {
                sendRequest();
            }
        }
    }

    /**
     * On tablets, closes the top panel first. backButtonAction then unregisters the listeners and
     * notifies the back listener.
     */
    public void dismiss() {
        if (getHost().isTablet()) {
            getHost().dismissTopPanel();
        }

        backButtonAction();
    }

    /**
     * Rebuilt on every applyLocalization call, using the localizer's time pattern in the device's
     * default time zone.
     */
    private void initDateFormat() {
        dateFormat = Localizer.getDateFormat(Localizer.getTimePattern());
        dateFormat.setTimeZone(TimeZone.getDefault());
    }

}
