/*
 * Shows a menu for one equity position or pending order, with a price panel, a snapshot time line,
 * four label/value rows and four action rows. `show` first looks up the market item and shows the
 * loading panel. It then fills the view from an empty `Snapshot`, places the view through the
 * host, registers `snapshotListener` and requests a live snapshot. Each snapshot passes through
 * `updateData` into the price panel, the time line and `updatePositionSummary`.
 * `updatePositionSummary` fills the rows one way for pending orders and another way for open
 * positions. The `shown` flag gates summary updates, and `hide` clears it, dismisses the view and
 * unregisters the listener.
 */
package com.veldevio.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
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
import com.pridevia.server.trading.FCAccount;
import com.pridevia.server.trading.SAAccount;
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
import com.pridevia.tradeinterceptormobile.listeners.SnapshotListener;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.trading.api.ExpirationTerms;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.PositionType;
import com.pridevia.util.ApplicationHost;
import com.veldevio.components.PricePanel;
import com.veldevio.utils.Blur;
import com.veldevio.utils.TemplateResources;
import com.veldevio.utils.Toaster;
import com.veldevio.views.interfaces.TradeContextMenuInterface;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * A menu view bound to one `PositionEntity` at a time. Action clicks are forwarded to the
 * `TradeContextMenuInterface` passed to the constructor.
 */
public class TradeContextMenuEQ extends SingleItemView implements Template, LocalizedView, BackButtonHandler {
    private final TradeContextMenuInterface tradeContextInterface;
    private ImageView contextMenuBackground;
    private TextView tradeShowChartText;
    private ImageView modifyIcon;
    private ImageView showChartIcon;
    private TextView tradeModifyText;
    private TextView tradeDetailsText;
    private ImageView tradeCloseImage;
    private TextView tradeCloseText;
    private SimpleDateFormat dateFormat;
    private PricePanel pricePanel;
    private TextView tvSnapshotTime;
    private RelativeLayout loadingPanel;
    private TextView tvWait;
    private View div1;
    private View div2;
    private View div3;
    private TextView tvLabel1;
    private TextView tvValue1;
    private TextView tvLabel2;
    private TextView tvValue2;
    private TextView tvLabel3;
    private TextView tvValue3;
    private TextView tvLabel4;
    private TextView tvValue4;
    private LinearLayout contextMenuContainer;
    private LinearLayout tradeShowChart;
    private LinearLayout tradeModify;
    private LinearLayout tradeDetails;
    private LinearLayout tradeClose;
    /**
     * Set by `updatePositionSummary` from the position state. `applyLocalization` and
     * `applyTemplate` read it to choose order or position wording and the background of the
     * Details row.
     */
    boolean isPendingOrder = false;
    private MarketItem marketItem;
    /**
     * The most recent snapshot given to `updateData`, starting with the empty one that `show`
     * passes in. The open-position branch of `updatePositionSummary` reads the current price from
     * it.
     */
    private Snapshot snapshot;
    private PositionEntity position;
    /**
     * Set to true by `show` before any data is drawn and cleared by `hide`. `isShown` returns this
     * flag, so summary updates depend on it rather than on View visibility.
     */
    private boolean shown = false;
    private BackButtonClickedActionListener backButtonListener;
    /**
     * Added to `DataRepository` in `show` and removed in `hide`, so only an open menu receives
     * snapshots.
     */
    SnapshotListener snapshotListener = new SnapshotListener() {

        @Override
        public void onSnapshot(Snapshot snapshot) {
            // A successful snapshot removes the loading overlay and redraws everything through
            // `updateData`.
            hideLoadingPanel();
            pricePanel.showStatusIcon();
            updateData(snapshot);
        }

        @Override
        public void onError(SnapshotError snapshotError) {
            // Only a toast is shown on error, so the loading panel stays visible. For example,
            // code 500 with error text "Timeout" produces "500: Timeout".
            host.showToast(String.format("%s: %s", snapshotError.getCode(), snapshotError.getError()), Toaster.TYPE_ERROR, Toaster.DURATION_SHORT);
        }
    };

    /**
     * The layout is inflated into this view, and every child reference is looked up before
     * `addListeners` runs, because the click lambdas dereference those fields. The price panel is
     * set up for popup use: it gets a close button and no back button.
     */
    public TradeContextMenuEQ(Context context, TradeContextMenuInterface tradeContextInterface) {
        super(context, null);
        inflate(context, R.layout.trade_context_menu_eq, this);
        this.tradeContextInterface = tradeContextInterface;
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.contextMenuBackground = findViewById(R.id.contextMenuBackground);
        this.tradeShowChartText = findViewById(R.id.tradeShowChartText);
        this.modifyIcon = findViewById(R.id.modifyIcon);
        this.showChartIcon = findViewById(R.id.showChartIcon);
        this.tradeModifyText = findViewById(R.id.tradeModifyText);
        this.tradeDetailsText = findViewById(R.id.tradeDetailsText);
        this.tradeCloseImage = findViewById(R.id.tradeCloseImage);
        this.tradeCloseText = findViewById(R.id.tradeCloseText);
        this.pricePanel = findViewById(R.id.pricepanel);
        pricePanel.showPagerPanel();
        pricePanel.hideBackButton(true);
        pricePanel.hideStatusIcon(false);
        pricePanel.showCloseButton();
        pricePanel.hideLeftSpacer();
        pricePanel.hideExtraPanel();
        pricePanel.setInPopup(true);
        tvSnapshotTime = findViewById(R.id.snapshottime);
        loadingPanel = findViewById(R.id.loading);
        tvWait = findViewById(R.id.waitlabel);
        div1 = findViewById(R.id.div1);
        div2 = findViewById(R.id.div2);
        div3 = findViewById(R.id.div3);
        tvLabel1 = findViewById(com.pridevia.more.R.id.label1);
        tvValue1 = findViewById(R.id.value1);
        tvLabel2 = findViewById(com.pridevia.more.R.id.label2);
        tvValue2 = findViewById(R.id.value2);
        tvLabel3 = findViewById(R.id.label3);
        tvValue3 = findViewById(R.id.value3);
        tvLabel4 = findViewById(R.id.label4);
        tvValue4 = findViewById(R.id.value4);
        contextMenuContainer = findViewById(R.id.contextMenuContainer);
        tradeShowChart = findViewById(R.id.tradeShowChart);
        tradeModify = findViewById(R.id.tradeModify);
        tradeDetails = findViewById(R.id.tradeDetails);
        tradeClose = findViewById(R.id.tradeClose);
        initDateFormat();
        addListeners();
    }

    /**
     * Returns without changes while the menu is not shown or while there is no default account.
     * Otherwise it re-applies localization and refills all four rows from the position.
     */
    public void updatePositionSummary(PositionEntity position) {
        if (!isShown())
            return;
        AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
        if (account == null) {
            return;
        }
        // Computed before `applyLocalization` below, so the row labels and action texts match the
        // order or position case.
        isPendingOrder = position.getState().equals(PositionState.PENDING);

        if (shown) {
            applyLocalization();
            String side = position.getSide().name();
            String positionType = "";
            String sTimeValidity = "";
            String naValue = Localizer.getValue("N/A", "N/A");

            // On the SA feed on tablets, the chart action becomes an overview action, matching the
            // "Overview" text chosen in `applyLocalization`.
            if (ApplicationHost.isSAFeed() && host.isTablet()) {
                showChartIcon.setImageResource(R.drawable.ic_overview);
            } else {
                showChartIcon.setImageResource(R.drawable.chart_bar);
            }

            // Pending-order rows: row 1 is the side, type and limit price; row 2 is the expiry;
            // row 3 is the shares ordered; row 4 is the order value.
            if (isPendingOrder) {
                double quantity = position.getQuantity();
                DecimalFormat df = Localizer.getDecimalFormatByPrice(position.getPrice());
                DecimalFormat dfQty = Localizer.getDecimalFormat(0);

                // The decimal precision comes from the raw price, but the displayed price is
                // multiplied by the account's price aligner.
                String sPrice = df.format(position.getPrice() * account.getPriceAligner());
                String sQty;

                PositionType type = position.getType();
                String sTranslatedValue = type.name();
                positionType = Localizer.getValue(Localizer.format("TYPE_%s", type.name()), sTranslatedValue);
                String zacFeedName = "";

                if (ApplicationHost.isSAFeed()) {
                    zacFeedName = "(ZAC)";
                }
                // The type is looked up under "TYPE_" plus the enum name. With untranslated BUY
                // and LIMIT on the SA feed, this gives "BUY LIMIT(ZAC)", with no space before the
                // suffix.
                String row1Title = Localizer.format("%s %s%s", Localizer.getValue(side, side), positionType, zacFeedName);
                tvLabel1.setText(row1Title);
                tvValue1.setText(sPrice);

                ExpirationTerms expterms = position.getExpirationTerms();
                String expirationPattern = "MMM/dd/yyyy";

                SimpleDateFormat expFormat = Localizer.getDateFormat(expirationPattern);
                String gtdLabel = Localizer.getValue("GTD", "GTD");
                // "GTD <date>" is shown only when expiration terms exist and their time is not
                // zero. Otherwise the row shows the `GOOD_FOR_DAY` text.
                if (expterms != null && expterms.getExpiration().getTime() != 0) {
                    sTimeValidity = Localizer.format("%s %s", gtdLabel, expFormat.format(expterms.getExpiration()));
                } else {
                    sTimeValidity = TimeValidity.GOOD_FOR_DAY.toString();
                }

                tvValue2.setText(sTimeValidity);

                sQty = dfQty.format(quantity);
                tvValue3.setText(sQty);

                // The order value uses the unscaled price. For example, 10 shares at 12.5 gives
                // 125, formatted in the account base currency.
                double value = quantity * position.getPrice();
                String sValue = CurrencyFormatter.format(value, account.getBaseCurrencyCode());
                tvValue4.setText(sValue);
                tvValue4.setTextColor(StyleRepository.AppTemplate.getTextColor());
                modifyIcon.setImageResource(R.drawable.orders);
                // The close row, labelled "Cancel Order" here, is visible only for pending orders
                // and is hidden for open positions below.
                tradeClose.setVisibility(View.VISIBLE);

            } else {
                double quantity = position.getQuantity();
                // The cost basis is the open price from the position history, scaled by the price
                // aligner.
                double price = position.getHistory().getOpenPrice() * account.getPriceAligner();

                DecimalFormat df = Localizer.getDecimalFormatByPrice(price);
                String costBasisLabel = Localizer.getValue("EQ_COST_BASIS", "Cost Basis");
                String zacFeedName = "";
                if (ApplicationHost.isSAFeed()) {
                    zacFeedName = "(ZAC)";
                }
                final String label_1 = Localizer.format("%s%s", costBasisLabel, zacFeedName);
                tvLabel1.setText(label_1);

                String sPrice = df.format(price);
                tvValue1.setText(sPrice);

                // The `%.0f` format rounds to whole shares. For example, 100.0 becomes "100".
                String sQty = Localizer.format("%.0f", quantity);
                tvValue2.setText(sQty);

                // These values stay NaN, and so display as N/A, until a snapshot is present and
                // the account is an `FCAccount` or an `SAAccount`.
                double currentPrice = Double.NaN;
                double value = Double.NaN;
                double profitLoss = Double.NaN;

                if (account instanceof FCAccount) {
                    if (snapshot != null) {
                        currentPrice = snapshot.getActualPrice();
                        value = quantity * currentPrice;
                        profitLoss = ((FCAccount) account).calcPLAtPrice(position, currentPrice);
                    }
                }
                if (account instanceof SAAccount) {
                    if (snapshot != null) {
                        // The SA account divides the snapshot price by the aligner before
                        // computing value and profit, while the FC branch uses it unchanged. For
                        // example, with an aligner of 100 and a snapshot price of 250, the current
                        // price is 2.5.
                        currentPrice = snapshot.getActualPrice() / account.getPriceAligner();
                        value = quantity * currentPrice;
                        profitLoss = ((SAAccount) account).calcPLAtPrice(position, currentPrice);
                    }
                }

                String sValue = Double.isNaN(value) ? naValue : CurrencyFormatter.format(value, account.getBaseCurrencyCode());
                String sProfitLoss = Double.isNaN(profitLoss) ? naValue : CurrencyFormatter.format(profitLoss, account.getBaseCurrencyCode());

                tvValue3.setText(sValue);
                tvValue4.setText(sProfitLoss);

                // A NaN profit makes the comparison false, so an N/A return takes the negative
                // colour.
                int color = profitLoss >= 0 ? StyleRepository.AppTemplate.getPositiveColor() : StyleRepository.AppTemplate.getNegativeColor();
                tvValue4.setTextColor(color);
                modifyIcon.setImageResource(R.drawable.positions);
                tradeClose.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the date format and sets the action texts and labels 2–4 from `isPendingOrder`.
     * Label 1 is set by `updatePositionSummary` instead, because it depends on position data.
     */
    @Override
    public void applyLocalization() {
        initDateFormat();
        if (ApplicationHost.isSAFeed() && host.isTablet()) {
            tradeShowChartText.setText(Localizer.getValue("OVERVIEW_TITLE", "Overview"));
        } else {
            tradeShowChartText.setText(Localizer.getValue("SHOW_CHART", "Show Chart"));
        }
        String modifyTrade = "";
        String viewTrade = "";
        String closeTrade = "";
        if (isPendingOrder) {
            modifyTrade = Localizer.getValue("TRADES_MODIFY_ORDER", "Modify Order");
            viewTrade = Localizer.getValue("TRADES_ORDER_DETAILS", "Order Details");
            closeTrade = Localizer.getValue("TRADES_CANCEL_ORDER", "Cancel Order");
            // Order labels follow the row layout of the pending branch: expiry, shares ordered and
            // order value.
            this.tvLabel2.setText(Localizer.getValue("EXPIRY", "Expiry"));
            this.tvLabel3.setText(Localizer.getValue("SHARES_ORDERED", "Shares Ordered"));
            this.tvLabel4.setText(Localizer.getValue("EQ_ORDER_VALUE", "Order Value"));
        } else {
            modifyTrade = Localizer.getValue("TRADES_MANGE_POSITION", "Manage Position");
            viewTrade = Localizer.getValue("TRADES_POSITION_DETAILS", "Position Details");
            closeTrade = Localizer.getValue("TRADES_CLOSE_POSITION", "Close Position");
            // Position labels follow the open-position branch: shares held, current value (under
            // the "Order Value" key) and return.
            this.tvLabel2.setText(Localizer.getValue("SHARES_HELD", "Shares Held"));
            this.tvLabel3.setText(Localizer.getValue("EQ_ORDER_VALUE", "Order Value"));
            this.tvLabel4.setText(Localizer.getValue("EQ_POSITION_RETURN_VALUE", "Return"));
        }
        this.tvWait.setText(Localizer.getValue("PLEASE_WAIT", "Please wait..."));

        this.tradeModifyText.setText(modifyTrade);
        this.tradeDetailsText.setText(viewTrade);
        this.tradeCloseText.setText(closeTrade);
        pricePanel.applyLocalization();
    }

    /**
     * Applies divider and text colours from the app template, then delegates to the price panel.
     */
    @Override
    public void applyTemplate() {
        this.applyTemplate(this);
        int divColor = StyleRepository.AppTemplate.getDividerColor();
        div1.setBackgroundColor(divColor);
        div2.setBackgroundColor(divColor);
        div3.setBackgroundColor(divColor);

        int color = StyleRepository.AppTemplate.getTextColor();
        tvLabel1.setTextColor(color);
        tvLabel2.setTextColor(color);
        tvLabel3.setTextColor(color);
        tvLabel4.setTextColor(color);
        tvValue1.setTextColor(color);
        tvValue2.setTextColor(color);
        tvValue3.setTextColor(color);

        //tvValue4 change color based on prices see updatePositionSummary(PositionEntity position) methode
        int cancelActionColor = StyleRepository.AppTemplate.getCancelActionColor();
        // The close action uses the cancel-action colour for both its icon and its text.
        tradeCloseImage.setColorFilter(cancelActionColor);
        tradeCloseText.setTextColor(cancelActionColor);

        // The Details row gets the bottom-item background only for positions, where the close row
        // below it is hidden.
        if (isPendingOrder)
            tradeDetails.setBackgroundColor(TemplateResources.getMenuItemBackgroundColor());
        else
            tradeDetails.setBackgroundResource(TemplateResources.getBottomMenuItemBackground());

        pricePanel.applyTemplate();
    }

    /**
     * Returns the `shown` flag set by `show` and `hide`, not Android's visibility state.
     */
    @Override
    public boolean isShown() {
        return shown;
    }

    /**
     * Order matters here: the loading panel appears first, and `shown` is set before `updateData`
     * so the summary is not skipped. If no market item matches the position's feed and code, it
     * returns with the loading panel showing and no listener or request registered.
     */
    public void show(PositionEntity position) {
        showLoadingPanel();
        this.position = position;
        shown = true;
        marketItem = DataRepository.findMarketItem(position.getFeed(), position.getCode());
        if (marketItem == null) {
            return;
        }
        // On phones, the current views are captured and blurred into the background. Any exception
        // falls back to a transparent gray background.
        if (!host.isTablet()) {
            try {
                Blur.with(getContext()).async().capture(MainHost.getInstance().getAllCurrentViews()).into(contextMenuBackground);
            } catch (Exception e) {
                contextMenuBackground.setBackgroundResource(com.pridevia.core.R.color.transparent_gray);
            }
        }

        // The first fill uses an empty snapshot so the rows and `isPendingOrder` are set before
        // `applyTemplate` reads that flag.
        updateData(new Snapshot());
        applyTemplate();
        pricePanel.hideStatusIcon(false);
        // Tablets show the menu in the host's top panel, while phones make it the current view.
        // `hide` mirrors this choice.
        if (getHost().isTablet()) {
            getHost().showViewInTopPanel(this);
        } else {
            getHost().setCurrentView(this);
        }

        // The listener is registered before the snapshot is requested for the market item name and
        // the default account's provider id.
        DataRepository.Instance.addSnapshotListenerListener(snapshotListener);
        String marketItemName = marketItem.getName();
        String providerAccountId = ServerTradingPlugin.Instance.getDefaultAccount().getProviderAccountId();
        host.requestSnapshot(marketItemName, providerAccountId);
    }

    /**
     * Stores the snapshot before calling `updatePositionSummary`, which reads `this.snapshot` for
     * the current price.
     */
    private void updateData(Snapshot snapshot) {
        pricePanel.updateData(marketItem, snapshot);
        this.snapshot = snapshot;

        String snapshotFromText = Localizer.getValue("SNAPSHOT_FROM", "Snapshot from");
        long snapshotTiming = snapshot.getLastTimestampMillis();
        String noValue = Localizer.getValue("N/A", "N/A");
        // A zero timestamp shows the localized "N/A" instead of a formatted time.
        final String snapshotFromCaptureTime = (snapshotTiming != 0) ? dateFormat.format(snapshotTiming) : noValue;
        final String resultText = Localizer.format("%s %s", snapshotFromText, snapshotFromCaptureTime);
        Spannable spannableTime = new SpannableString(resultText);
        spannableTime.setSpan(new StyleSpan(Typeface.BOLD), snapshotFromText.length(),
                snapshotFromText.length() + snapshotFromCaptureTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSnapshotTime.setText(spannableTime);
        updatePositionSummary(position);

    }

    /**
     * Tablets dismiss the top panel. Phones call the back-button listener, if one was set, to
     * remove the view. Either way, snapshot updates stop.
     */
    public void hide() {
        shown = false;
        if (getHost().isTablet()) {
            getHost().dismissTopPanel();
        } else {
            BackButtonClickedActionListener backButtonListener1 = backButtonListener;
            if (backButtonListener1 != null) {
                backButtonListener1.onClick();
            }
        }
        DataRepository.Instance.removeSnapshotListenerListener(snapshotListener);
    }

    private void showLoadingPanel() {
        loadingPanel.setVisibility(View.VISIBLE);
    }

    private void hideLoadingPanel() {
        loadingPanel.setVisibility(View.GONE);
    }

    /**
     * Stores the callback that `hide` uses on phones to close the view.
     */
    public void setBackButtonClickListener(BackButtonClickedActionListener handler) {
        this.backButtonListener = handler;
    }

    /**
     * Back closes the menu and returns true.
     */
    @Override
    public boolean backButtonAction() {
        this.hide();
        return true;
    }

    /**
     * Each action row forwards to the interface. Tapping the surrounding container or the price
     * panel's close button hides the menu.
     */
    private void addListeners() {
        tradeShowChart.setOnClickListener(v -> tradeContextInterface.showTradeChart());
        tradeModify.setOnClickListener(v -> tradeContextInterface.modifyTrade());
        tradeDetails.setOnClickListener(v -> tradeContextInterface.showTradeDetails());
        tradeClose.setOnClickListener(v -> tradeContextInterface.closeTrade());
        contextMenuContainer.setOnClickListener(v -> hide());
        pricePanel.setCloseActionListener(v -> hide());
    }

    /**
     * Uses the localizer's current time pattern in the device time zone. It is rebuilt on every
     * `applyLocalization`, so a language change picks up the new pattern.
     */
    private void initDateFormat() {
        final String timePattern = Localizer.getTimePattern();
        dateFormat = Localizer.getDateFormat(timePattern);
        dateFormat.setTimeZone(TimeZone.getDefault());
    }

}
