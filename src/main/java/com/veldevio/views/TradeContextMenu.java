/*
 * Builds a full-screen context menu for one trade, showing a summary of either an open position or
 * a pending order and offering chart, modify, partial close, details and close or cancel actions.
 * A caller uses show(position), which sets the shown flag, blurs the screen behind the menu on
 * phones, fills the summary and places the view through the host. updatePositionSummary can be
 * called again while the menu is shown to refresh values, and it does nothing while hidden. The
 * pending flag it sets also picks the action captions in applyLocalization. Action taps go to the
 * supplied interface, and hide() clears the flag and returns to the top panel or the positions
 * view.
 */
package com.veldevio.views;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.PriceDirectionType;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.InstrumentInfo;
import com.pridevia.server.trading.PositionUtils;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.TradingAccount;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.PositionType;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.QuantityType;
import com.veldevio.utils.Blur;
import com.veldevio.views.interfaces.TradeContextMenuInterface;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class TradeContextMenu extends SingleItemView implements Template, LocalizedView {
    private final TradeContextMenuInterface tradeContextInterface;
    /**
     * Set on every updatePositionSummary call, even while hidden, and read by applyLocalization to
     * choose between order and position captions.
     */
    boolean isPendingOrder = false;
    /**
     * Gates updatePositionSummary and backs isShown(); set to true by show() and to false by
     * hide().
     */
    private boolean shown = false;

    private ImageView contextMenuBackground;
    private TextView tradeInstrument;
    private ImageButton btnClose;

    //Price
    private TextView tradeSide;
    private TextView tradeQuantity;
    private TextView tradePricePrefix;
    private TextView tradePriceOpen;
    private TextView tradePriceCurrent;
    private ImageView tradePriceArrow;

    private TextView tradeCommissionLabel;
    private TextView tradeSwapLabel;

    private TextView tradeProfit;
    private TextView tradePips;
    private TextView tradeCommission;
    private TextView tradeSwap;
    private TextView tradeTP;
    private TextView tradeSL;
    private TextView tradeDate;

    //Pending Order
    private LinearLayout tradePendingTPSLContainer;
    private TextView tradePipsLeft;
    private TextView tradePipsLeftLabel;
    private TextView tradeExpirationLabel;
    private TextView tradePendingTPLabel;
    private TextView tradePendingTP;
    private TextView tradePendingSLLabel;
    private TextView tradePendingSL;

    private TextView tradeShowChartText;
    private ImageView modifyIcon;
    private TextView tradeModifyText;
    private TextView tradePartialCloseText;
    private TextView tradeDetailsText;
    private ImageView tradeCloseImage;
    private TextView tradeCloseText;

    private LinearLayout contextMenuContainer;
    private LinearLayout tradeShowChart;
    private LinearLayout tradeModify;
    private LinearLayout tradePartialClose;
    private LinearLayout tradeDetails;
    private LinearLayout tradeClose;

    private RelativeLayout tradeGroup;

    public TradeContextMenu(Context context, TradeContextMenuInterface tradeContextInterface) {
        super(context, null);

        // Inflates the layout into this view itself, so the findViewById calls below search this
        // menu's own children.
        inflate(context, R.layout.trade_context_menu, this);
        this.tradeContextInterface = tradeContextInterface;
        // MATCH_PARENT in both directions makes the menu cover the whole area it is placed in, so
        // the blurred background and the tap-to-dismiss container fill the screen.
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        contextMenuBackground = findViewById(R.id.contextMenuBackground);
        tradeInstrument = findViewById(R.id.tradeInstrument);
        btnClose = findViewById(R.id.close);
        //Price
        tradeSide = findViewById(R.id.tradeSide);
        tradeQuantity = findViewById(R.id.tradeQuantity);
        tradePricePrefix = findViewById(R.id.tradePricePrefix);
        tradePriceOpen = findViewById(R.id.tradePriceOpen);
        tradePriceCurrent = findViewById(R.id.tradePriceCurrent);
        tradePriceArrow = findViewById(R.id.tradePriceArrow);
        tradeCommissionLabel = findViewById(R.id.tradeCommissionLabel);
        tradeSwapLabel = findViewById(R.id.tradeSwapLabel);

        tradeProfit = findViewById(R.id.tradeProfit);
        tradePips = findViewById(R.id.tradePips);
        tradeCommission = findViewById(R.id.tradeCommission);
        tradeSwap = findViewById(R.id.tradeSwap);
        tradeTP = findViewById(R.id.tradeTP);
        tradeSL = findViewById(R.id.tradeSL);
        tradeDate = findViewById(R.id.tradeDate);

        //Pending Order
        tradePendingTPSLContainer = findViewById(R.id.tradePendingTPSLContainer);
        tradePipsLeft = findViewById(R.id.tradePipsLeft);
        tradePipsLeftLabel = findViewById(R.id.tradePipsLeftLabel);
        tradeExpirationLabel = findViewById(R.id.tradeExpirationLabel);
        tradePendingTPLabel = findViewById(R.id.tradePendingTPLabel);
        tradePendingTP = findViewById(R.id.tradePendingTP);
        tradePendingSLLabel = findViewById(R.id.tradePendingSLLabel);
        tradePendingSL = findViewById(R.id.tradePendingSL);

        tradeShowChartText = findViewById(R.id.tradeShowChartText);
        modifyIcon = findViewById(R.id.modifyIcon);
        tradeModifyText = findViewById(R.id.tradeModifyText);
        tradePartialCloseText = findViewById(R.id.tradePartialCloseText);
        tradeDetailsText = findViewById(R.id.tradeDetailsText);
        tradeCloseImage = findViewById(R.id.tradeCloseImage);
        tradeCloseText = findViewById(R.id.tradeCloseText);

        contextMenuContainer = findViewById(R.id.contextMenuContainer);
        tradeShowChart = findViewById(R.id.tradeShowChart);
        tradeModify = findViewById(R.id.tradeModify);
        tradePartialClose = findViewById(R.id.tradePartialClose);
        tradeDetails = findViewById(R.id.tradeDetails);
        tradeClose = findViewById(R.id.tradeClose);
        tradeGroup = findViewById(R.id.tradeGroup);


        // Must run after every findViewById above, because the listeners are attached to those
        // fields and a lookup that found nothing would leave them null.
        addListeners();
    }

    /**
     * Fills every summary field from the position and switches the layout between the
     * pending-order form and the open-position form. Values that apply to both are formatted
     * first, and the branch then hides or shows the form-specific views and sets their text. The
     * open price, date and current-price color are written after the branch.
     */
    public void updatePositionSummary(PositionEntity position) {
        // Recorded before the shown check so the flag stays current for a later show() or
        // localization pass.
        isPendingOrder = position.getState().equals(PositionState.PENDING);
        if (shown) {
        // Runs after isPendingOrder is updated, so the Modify, Details and Close captions match
        // the current position type.
        applyLocalization();
            String quantity = "";
            DecimalFormat priceFormat = Localizer.getDecimalFormat(position.getDecimalPrecision());
            // Profit, commission and swap use 0 decimals for Japan users and 2 for everyone else.
            DecimalFormat profitFormat = Localizer.getDecimalFormat(ApplicationHost.isJapanUser() ? 0 : 2);
            String priceOpenValue = "";
            String tp = "";
            String sl = "";
            String tpPips = "";
            String slPips = "";
            String na = Localizer.getValue("N/A", "N/A");
            String date = "";
            String side = "";

            int greenColor = StyleRepository.AppTemplate.getPositiveColor();
            int redColor = StyleRepository.AppTemplate.getNegativeColor();


            tradeInstrument.setText(position.getDisplayName());
            // The quantity is filled only when the account is a TradingAccount with instrument
            // info for this code; otherwise the quantity field is cleared to an empty string.
            AccountImpl account = ServerTradingPlugin.Instance.getAccountById(position.getAccount());
            if (account instanceof TradingAccount) {
                TradingAccount tradingAccount = (TradingAccount) account;
                InstrumentInfo instrumentInfo = tradingAccount.getInstrumentInfo(position.getCode());
                if(instrumentInfo!=null) {
                    // Shows lots when the app quantity type is LOTS or the account is SB.
                    // Otherwise it shows the raw amount through the instrument's amount formatter.
                    quantity = DataRepository.getQuantityType() == QuantityType.LOTS || account.getTradingAccountType() == AccountImpl.TradingAccountType.SB ? instrumentInfo.getLotFormatter().format(PositionUtils.convertAmountToMT4Lot(position.getQuantity(), tradingAccount, position.getCode())) : instrumentInfo.getAmountFormatter().format(position.getQuantity());
                }
            }
            tradeQuantity.setText(quantity);
            tradePriceCurrent.setText(priceFormat.format(position.getCurrentPrice()));
            // Commission and swap are filled for pending orders too, but the pending branch hides
            // those views.
            tradeCommission.setText(profitFormat.format(position.getHistory().getCommission()));
            tradeSwap.setText(profitFormat.format(position.getHistory().getSwap()));

            double tpValue = position.getTakeProfit();
            double slValue = position.getStopLoss();

            // A NaN take profit or stop loss means none is set and shows the localized "N/A". The
            // same applies to the pip distances below.
            tp = Double.isNaN(tpValue) ? na : priceFormat.format(tpValue);
            sl = Double.isNaN(slValue) ? na : priceFormat.format(slValue);
            double tpPipsValue = position.getTpPips();
            double slPipsValue = position.getSlPips();

            // One decimal with grouping, so 1234.56 becomes "1,234.6" in an English locale.
            tpPips = Double.isNaN(tpPipsValue) ? na : Localizer.format("%,.1f", tpPipsValue);
            slPips = Double.isNaN(slPipsValue) ? na : Localizer.format("%,.1f", slPipsValue);
            side = position.getSide().toString();
            // For pending orders this is the order price. The open-position branch overwrites it
            // with the history open price.
            priceOpenValue = priceFormat.format(position.getPrice());
            // Pending orders without expiration show "N/A" as date
            date = na;
            // Japan users get the shared JP date-time pattern. Everyone else gets, for example,
            // "Mar 05, 2024 14:30".
            SimpleDateFormat simpleDateFormat = Localizer.getDateFormat(ApplicationHost.isJapanUser() ? Localizer.JP_DATE_TIME_FORMAT : "MMM dd, yyyy HH:mm");

            // Pending orders hide partial close, commission, swap and the inline TP/SL lines and
            // show the pending TP/SL container and pips-left block. Profit and pips become
            // INVISIBLE rather than GONE, so they still take up layout space.
            if (isPendingOrder) {
                tradePartialClose.setVisibility(GONE);
                tradeCommissionLabel.setVisibility(GONE);
                tradeCommission.setVisibility(GONE);
                tradeSwapLabel.setVisibility(GONE);
                tradeSwap.setVisibility(GONE);
                tradeTP.setVisibility(GONE);
                tradeSL.setVisibility(GONE);
                tradePendingTPSLContainer.setVisibility(VISIBLE);
                tradeExpirationLabel.setVisibility(VISIBLE);
                tradePipsLeft.setVisibility(VISIBLE);
                tradePipsLeftLabel.setVisibility(VISIBLE);
                tradeProfit.setVisibility(INVISIBLE);
                tradePips.setVisibility(INVISIBLE);

                // The price arrow is turned 180 degrees for pending orders and reset to 0 in the
                // other branch, because the same view is reused across updates.
                tradePriceArrow.setRotation(180);
                tradePipsLeft.setText(Localizer.getDecimalFormat(1).format(position.getPendingPips()));
                String label;
                // Market type 4 counts in points instead of pips
                if (position.getPendingPips() == 1) {
                    // Singular only when the pending distance is exactly 1. For example, 1.0 gives
                    // "pip left", while 0.5 or 2.3 gives "pips left".
                    label = account.getAccountMarketType() == 4 ? Localizer.getValue("POINT_LEFT", "point left") : Localizer.getValue("PIP_LEFT", "pip left");
                } else {
                    label = account.getAccountMarketType() == 4 ? Localizer.getValue("POINTS_LEFT", "points left") : Localizer.getValue("PIPS_LEFT", "pips left");
                }
                tradePipsLeftLabel.setText(label);

                // Without expiration terms, the date keeps the "N/A" value set above.
                if (position.getExpirationTerms() != null) {
                    date = simpleDateFormat.format(position.getExpirationTerms().getExpiration());
                }
                tradePendingTPLabel.setText(Localizer.getValue("TP_SHORT", "TP"));
                double trailingOffset = position.getTrailingStopOffset();
                // The label switches to TSL only when the trailing offset is a positive number. A
                // zero, negative or NaN offset keeps SL.
                if (trailingOffset > 0 && !Double.isNaN(trailingOffset)) {
                    tradePendingSLLabel.setText(Localizer.getValue("TSL_SHORT", "TSL"));
                } else {
                    tradePendingSLLabel.setText(Localizer.getValue("SL_SHORT", "SL"));
                }
                tradePendingTP.setText(tp);
                tradePendingSL.setText(sl);
                PositionType positionType = position.getType();
                // The type caption is looked up under the key "TYPE_" plus the enum name and falls
                // back to the bare name. It is joined to the localized side, for example the
                // side's text followed by the text for TYPE_LIMIT.
                String type = Localizer.getValue(Localizer.format("TYPE_%s", positionType.name()), positionType.name());
                side = Localizer.format("%s %s", Localizer.getValue(side, side), type);
                tradeSide.setText(side);
                tradeExpirationLabel.setText(Localizer.getValue("Exp", "Exp"));
                // The modify icon differs between orders and positions, so it is set again on each
                // update.
                modifyIcon.setImageResource(R.drawable.orders);
            } else {
                tradePartialClose.setVisibility(VISIBLE);
                tradeCommissionLabel.setVisibility(VISIBLE);
                tradeCommission.setVisibility(VISIBLE);
                tradeSwapLabel.setVisibility(VISIBLE);
                tradeSwap.setVisibility(VISIBLE);
                tradeTP.setVisibility(VISIBLE);
                tradeSL.setVisibility(VISIBLE);
                tradePendingTPSLContainer.setVisibility(GONE);
                tradeExpirationLabel.setVisibility(GONE);
                tradePipsLeft.setVisibility(GONE);
                tradePipsLeftLabel.setVisibility(GONE);
                tradeProfit.setVisibility(VISIBLE);
                tradePips.setVisibility(VISIBLE);

                tradePriceArrow.setRotation(0);
                // Net profit is formatted in the base currency of the default account, not the
                // account that holds the position.
                tradeProfit.setText(CurrencyFormatter.format(position.getNetProfit(), ServerTradingPlugin.Instance.getDefaultAccount().getBaseCurrencyCode()));
                // Plural only above 1, so 1.0, 0.4 and any negative value all use the singular
                // "Pip".
                String pipsText = position.getPips() > 1 ? Localizer.getValue("PIPS", "Pips") : Localizer.getValue("PIP", "Pip");
                // SB accounts show points times the lot size in pounds, for example "12.3 points x
                // ₤ 0.50", instead of a pip count. The lot size falls back to a 5-decimal format
                // when instrument info is missing.
                if (account.getTradingAccountType() == AccountImpl.TradingAccountType.SB) {
                    double iLot = position.getPips();
                    DecimalFormat pointsFormat = Localizer.getDecimalFormat(1);
                    TradingAccount settlementAccount = (TradingAccount) account;
                    InstrumentInfo instrumentInfo = settlementAccount.getInstrumentInfo(position.getCode());
                    double il = PositionUtils.convertAmountToMT4Lot(position.getQuantity(), settlementAccount, position.getCode());
                    DecimalFormat lotFormat = instrumentInfo != null ? instrumentInfo.getLotFormatter() : Localizer.getDecimalFormat(5);
                    String iPoints = pointsFormat.format(iLot);
                    tradePips.setText(iPoints + " points x ₤ " + lotFormat.format(il));
                } else
                    tradePips.setText(Localizer.format("%s %s", Localizer.getDecimalFormat(1).format(position.getPips()), pipsText));
                // A zero net profit or zero pip value counts as positive and is shown in the
                // positive color.
                tradeProfit.setTextColor(position.getNetProfit() >= 0 ? greenColor : redColor);
                tradePips.setTextColor(position.getPips() >= 0 ? greenColor : redColor);
                // For open positions, the open price and date come from the position history
                // rather than the current order fields.
                priceOpenValue = priceFormat.format(position.getHistory().getOpenPrice());
                date = simpleDateFormat.format(position.getHistory().getOpenDate());
                // The TP and SL lines read as label, price and pip distance, for example "TP
                // 1.2345 12.0", with "N/A" in place of missing parts.
                tradeTP.setText(Localizer.format("%s %s %s", Localizer.getValue("TP_SHORT", "TP"), tp, tpPips));
                double trailingOffset = position.getTrailingStopOffset();
                if (trailingOffset > 0 && !Double.isNaN(trailingOffset)) {
                    tradeSL.setText(Localizer.format("%s %s %s", Localizer.getValue("TSL_SHORT", "TSL"), sl, slPips));
                } else {
                    tradeSL.setText(Localizer.format("%s %s %s", Localizer.getValue("SL_SHORT", "SL"), sl, slPips));
                }
                tradeCommissionLabel.setText(Localizer.getValue("COMMISSION", "Commission"));
                tradeSwapLabel.setText(Localizer.getValue("SWAP", "Swap"));

                tradeSide.setText(Localizer.getValue(side, side));
                modifyIcon.setImageResource(R.drawable.positions);
            }

            tradePriceOpen.setText(priceOpenValue);
            tradeDate.setText(date);

            // Colors the current price by its last tick direction. Any direction other than UP or
            // DOWN uses the neutral color.
            if (position.getPriceDirection() == PriceDirectionType.DOWN) {
                tradePriceCurrent.setTextColor(redColor);
            } else if (position.getPriceDirection() == PriceDirectionType.UP) {
                tradePriceCurrent.setTextColor(greenColor);
            } else {
                tradePriceCurrent.setTextColor(StyleRepository.AppTemplate.getInvariantColor());
            }
        }
    }

    /**
     * Sets the action captions. Modify, Details and Close read "Order" or "Cancel Order" texts
     * when isPendingOrder is true, so its result depends on the flag from the last summary update.
     */
    @Override
    public void applyLocalization() {
        tradeShowChartText.setText(Localizer.getValue("SHOW_CHART", "Show Chart"));
        tradePartialCloseText.setText(Localizer.getValue("TRADES_PARTIAL_CLOSE", "Partial Close"));
        String modifyText = Localizer.getValue("TRADES_MODIFY_POSITION", "Modify Position");
        String detailsText = Localizer.getValue("TRADES_POSITION_DETAILS", "Position Details");
        String closeText = Localizer.getValue("TRADES_CLOSE_POSITION", "Close Position");
        if (isPendingOrder) {
            modifyText = Localizer.getValue("TRADES_MODIFY_ORDER", "Modify Order");
            detailsText = Localizer.getValue("TRADES_ORDER_DETAILS", "Order Details");
            closeText = Localizer.getValue("TRADES_CANCEL_ORDER", "Cancel Order");
        }
        tradeModifyText.setText(modifyText);
        tradeDetailsText.setText(detailsText);
        tradeCloseText.setText(closeText);
        tradePricePrefix.setText("@");
    }

    /**
     * Applies theme colors to the static parts of the menu. Profit, pips and current price are
     * left out here because updatePositionSummary colors them from the values.
     */
    @Override
    public void applyTemplate() {
        // Runs the view-taking overload on this whole view before the per-child colors below are
        // set.
        this.applyTemplate(this);
        int cancelActionColor = StyleRepository.AppTemplate.getCancelActionColor();
        int subTextColor = StyleRepository.AppTemplate.getSubTextColor();

        tradeCloseImage.setColorFilter(cancelActionColor);
        tradeCloseText.setTextColor(cancelActionColor);
        tradePriceArrow.setColorFilter(StyleRepository.AppTemplate.getIconTintColor());

        tradeCommissionLabel.setTextColor(subTextColor);
        tradeCommission.setTextColor(subTextColor);

        tradeSwapLabel.setTextColor(subTextColor);
        tradeSwap.setTextColor(subTextColor);

        tradeDate.setTextColor(subTextColor);

        tradeExpirationLabel.setTextColor(subTextColor);

        tradePendingTPLabel.setTextColor(subTextColor);
        tradePendingTP.setTextColor(subTextColor);

        tradePendingSLLabel.setTextColor(subTextColor);
        tradePendingSL.setTextColor(subTextColor);

        tradeSL.setTextColor(subTextColor);
        tradeTP.setTextColor(subTextColor);

        tradePriceOpen.setTextColor(subTextColor);

        tradeQuantity.setTextColor(subTextColor);
        tradePricePrefix.setTextColor(subTextColor);
        tradeSide.setTextColor(subTextColor);

        tradePipsLeft.setTextColor(StyleRepository.AppTemplate.getTextColor());
        tradePipsLeftLabel.setTextColor(subTextColor);

        tradeGroup.setBackgroundColor(StyleRepository.AppTemplate.getPositionBackgroundColor());

        tradeShowChart.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor());
        tradeModify.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor());
        tradePartialClose.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor());
        tradeDetails.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor());
        tradeClose.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor());

        btnClose.setColorFilter(StyleRepository.AppTemplate.getTintColor());
    }

    /**
     * Overrides the Android visibility check so callers see the menu's own shown flag instead of
     * the view hierarchy state.
     */
    @Override
    public boolean isShown() {
        return shown;
    }

    /**
     * shown is set before updatePositionSummary, because that method returns without changes while
     * the flag is false.
     */
    public void show(PositionEntity position) {
        shown = true;
        // Phones blur a capture of the current views into the background image. Tablets skip this
        // because the menu goes into the top panel instead of replacing the screen.
        if (!getHost().isTablet()) {
            try {
                Blur.with(getContext()).async().capture(MainHost.getInstance().getAllCurrentViews()).into(contextMenuBackground);
            } catch (Exception e) {
                // If capturing or blurring throws, a translucent gray background is used instead,
                // and the menu still opens.
                contextMenuBackground.setBackgroundResource(com.pridevia.core.R.color.transparent_gray);
            }
        }
        updatePositionSummary(position);
        // Tablets place the menu in the top panel. Phones make it the current full-screen view,
        // which hide() later replaces with the positions view.
        if (getHost().isTablet()) {
            getHost().showViewInTopPanel(this);
        } else {
            getHost().setCurrentView(this);
        }
    }

    /**
     * Each action row forwards its tap to the interface given at construction. The menu itself
     * stays open, so the interface decides whether to hide it.
     */
    private void addListeners() {
        tradeShowChart.setOnClickListener((v) -> {
            tradeContextInterface.showTradeChart();
        });
        tradeModify.setOnClickListener((v) -> {
            tradeContextInterface.modifyTrade();
        });
        tradePartialClose.setOnClickListener((v) -> {
            tradeContextInterface.doPartialTradeClose();
        });
        tradeDetails.setOnClickListener((v) -> {
            tradeContextInterface.showTradeDetails();
        });
        tradeClose.setOnClickListener((v) -> {
            tradeContextInterface.closeTrade();
        });
        // Tapping the surrounding container area outside the action rows dismisses the menu, just
        // like the close button.
        contextMenuContainer.setOnClickListener((v) -> {
            hide();
        });
        btnClose.setOnClickListener((v) -> {
            hide();
        });

    }

    /**
     * Clears the shown flag first, so later updatePositionSummary calls do nothing until the next
     * show().
     */
    public void hide() {
        shown = false;
        if (getHost().isTablet()) {
            getHost().dismissTopPanel();
        } else {
            // On phones the menu had replaced the current view, so going back means showing the
            // stored positions view again.
            ApplicationDataStorage.getPositionsView().show();
        }
    }
}
