/*
 * A custom Android view that acts as a trade ticket for one market item. Live bid and ask panels
 * pick the side, three radio buttons pick market, limit or stop, and text fields hold amount,
 * take-profit, stop-loss, pending price and expiry. activate registers listeners for price quotes,
 * previous-day close, future margin, tier info and position changes, and deactivate removes them.
 * Each quote for the item goes through updateData, which redraws prices and recomputes pip cost,
 * potential profit or loss, margin and field validity. Take-profit and stop-loss each live in a
 * pips field and a price field, kept in step by paired text watchers whose boolean guards stop the
 * two from rewriting each other. The usual order is a show overload (init or initFromTrendRisk,
 * then activate), user edits, then confirm, which saves the pip distances and builds and commits a
 * PositionEntity; hide calls deactivate.
 */
package com.veldevio.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.androidlog.Logger;
import com.pridevia.core.UserPreferencesService;
import com.pridevia.core.ui.style.ApplicationTemplateType;
import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.data.domain.model.Pips;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PrevDayClosePrice;
import com.pridevia.rfp.connection.clientsdk.PriceDirectionType;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.rfp.connection.clientsdk.TierInfo;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.InstrumentInfo;
import com.pridevia.server.trading.PendingOrderState;
import com.pridevia.server.trading.PositionUtils;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.server.trading.TTAccount;
import com.pridevia.server.trading.TradingAccount;
import com.pridevia.server.trading.listeners.PositionChangedListener;
import com.pridevia.server.trading.model.ExpirationTermsEntity;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.server.trading.msg.tt.FutureMargin;
import com.pridevia.server.trading.msg.tt.MarginRules;
import com.pridevia.veldevio.ExtensionsKt;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.chart.ChartType;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.TimeframeData;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewDefaultThemes;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.FutureMarginListener;
import com.pridevia.tradeinterceptormobile.listeners.PrevDayClosePriceListener;
import com.pridevia.tradeinterceptormobile.utils.AnswersHelper;
import com.pridevia.tradeinterceptormobile.utils.CoroutinesUtil;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.InAppReviewHelper;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter;
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.PositionType;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.CustomNumberFormat;
import com.pridevia.util.MapHelper;
import com.pridevia.util.QuantityType;
import com.pridevia.util.TradingMode;
import com.veldevio.components.ActionItem;
import com.veldevio.components.CircleLayout;
import com.veldevio.components.CircleTextView;
import com.veldevio.components.ContextPopup;
import com.veldevio.components.FloatingKeyboard;
import com.veldevio.components.PriceWheel;
import com.veldevio.components.Wheel;
import com.veldevio.custom.ScrollViewWithHorizontalChildScrolling;
import com.veldevio.utils.SubscriptionService;
import com.veldevio.utils.TemplateResources;
import com.veldevio.utils.UIHelper;
import com.veldevio.views.interfaces.PositionValueChanged;
import com.veldevio.views.interfaces.ViewDismissListener;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The host field used throughout for activity-level services such as runOnUiThread, isTablet and
 * the layout inflater is not declared here, so it comes from the superclass. The interfaces map to
 * hide, backButtonAction, applyTemplate, applyLocalization and viewDismissed below.
 */
public class TradingView extends Hilt_TradingView implements Hideable, BackButtonHandler, Template,
        LocalizedView, ViewDismissListener {


    /**
     * One-shot guard for the etSL watcher. Code that writes etSL on purpose sets this to false, so
     * the watcher skips that one change and sets it back to true. Without it, writing the pips
     * field would rewrite the price field, which would rewrite the pips field again.
     */
    private boolean changeText = true;
    /**
     * One-shot guard for the etSLPrice watcher. It works the same way as changeText: false means
     * the next change comes from code and is skipped once.
     */
    private boolean changeTextPrice = true;
    /**
     * When true, updatePPL rebuilds etTPPrice on every refresh from lastUsedTPInPips and the
     * current price, so the take-profit keeps a fixed pip distance from a moving market. It is set
     * when pips drive the value and cleared once the user types a price.
     */
    private boolean updateTPPrice = false;
    /**
     * Stop-loss counterpart of updateTPPrice: while true, updatePPL recomputes etSLPrice from
     * lastUsedSLInPips and the current price on every refresh.
     */
    private boolean updateSLPrice = false;
    /**
     * One-shot guard for the etTP watcher, used like changeText.
     */
    private boolean changeTextTP = true;
    /**
     * One-shot guard for the etTPPrice watcher, used like changeTextPrice.
     */
    private boolean changeTextPriceTP = true;
    /**
     * Number of price decimals, taken from the market item in init, or 5 when activate runs
     * without an item. It sets the precision of the price wheels.
     */
    protected int decimals;
    /**
     * Formats every price written into a field. Its decimal separator is also passed to
     * DataRepository.split, so it must be set (by init or activate) before updateData runs.
     */
    protected DecimalFormat priceFormatter;
    /**
     * When non-zero, calcPendingPriceLimit and calcPendingPriceStop put this price into the
     * pending field instead of the 30-pip default. The seven-argument show sets it, and the other
     * show overloads reset it to 0.
     */
    private double signalPrice = 0;
    /**
     * Last pip distances for take-profit and stop-loss. They start at PIP_OFFSET and are
     * overwritten by user preferences, the cache file, the pips fields and the confirm button.
     */
    private int lastUsedTPInPips = PIP_OFFSET;
    private int lastUsedSLInPips = PIP_OFFSET;
    private int lastUsedTSInPips = PIP_OFFSET;
    /**
     * Set by the seek bar just before it writes etAmount, so the amount watcher does not move the
     * seek bar back to a computed position.
     */
    private boolean isFromProgressChange;
    /**
     * Mirrors wheelLayout's visibility so onInterceptTouchEvent can close the wheel on an outside
     * touch.
     */
    boolean wheelVisible;
    /**
     * True when activate finds the instrument's code in the margin rules. It turns on the
     * once-a-second margin requests, lets the server-sent futureMargin replace the local margin
     * figure, and tells deactivate what to stop.
     */
    private boolean requestFuture = false;
    /**
     * Step of the pips wheels: one pip per notch.
     */
    public static final int PIPS_STEP = 1;
    /**
     * Default distance in pips, used for the default pending prices and as the starting last-used
     * TP, SL and trailing values.
     */
    private static final int PIP_OFFSET = 30;
    /**
     * Field that receives key events from the floating keyboard. It is null while the keyboard is
     * hidden.
     */
    private EditText keyboardBoundInput;

    /**
     * Pattern for the expiry time field and its hint.
     */
    private static final String EXPIRY_FORMAT_TIME = "HH:mm";

    /**
     * Reads and writes the saved pip distances per account kind ("cfd" or "equity") in
     * applyPipValuesUserPreferencesIfNeeded and storeViewState.
     */
    @Inject
    UserPreferencesService userPreferencesService;

    /**
     * Default shared preferences; here they only hold the one-shot
     * NEED_TO_APPLY_USER_PREFERENCES_TPSL_OFFSET flag.
     */
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

    /**
     * Receives tier and status replies to the request that init sends for the
     * remaining-trade-volume row. It is registered in activate and removed in deactivate.
     */
    SubscriptionService.SubscriptionDataListener subsListener = new SubscriptionService.SubscriptionDataListenerAdapter() {
        @Override
        public void onTierInfo(TierInfo tierInfo) {
            // With no default account the row shows N/A instead.
            if (ServerTradingPlugin.Instance.getDefaultAccount() != null) {
                // Only tier 1 shows a figure. Any other tier hides the row, its label and divider
                // div8.
                if (tierInfo.getTierValue() == 1) {
                    double availableUnits = tierInfo.getAvailableUnits();
                    // An available-units value of -1 is shown as a "no limit" text instead of a
                    // number. Any other value is formatted with 0 decimals, so 12500.0 shows as
                    // 12,500 or 12500 depending on locale.
                    if (availableUnits == -1){
                        remTradingVolume.setText(Localizer.getValue("JP_CAMPAIGN_TRADING_LIMIT_TEXT", "No limit during campaign period"));
                    } else {
                        remTradingVolume.setText(Localizer.getDecimalFormat(0).format(availableUnits));
                    }
                } else {
                    remTradingVolume.setVisibility(View.GONE);
                    remTradingVolumeLabel.setVisibility(View.GONE);
                    div8.setVisibility(View.GONE);
                }
            } else {
                remTradingVolume.setText(Localizer.getValue("N/A", "N/A"));
            }
        }

        @Override
        public void onTierInfoError(String message) {
            remTradingVolume.setText(Localizer.getValue("N/A", "N/A"));
        }
        @Override
        public void onStatus(String jsonStatusData) {
            // The status reply, whether it succeeds or fails, ends the loading panel that init
            // showed when it sent the request.
            hideLoadingPanel();
        }

        @Override
        public void onStatusError(String message) {
            hideLoadingPanel();
        }
    };

    /**
     * Trade side. getCurrentPrice uses askPrice for BUY and bidPrice for SELL, and pipsToPrice
     * uses the side to decide which way TP and SL lie.
     */
    public enum Mode {
        SELL, BUY
    }

    /**
     * What the confirm button builds. LIMIT and STOP replace the side-based BUY or SELL when their
     * radio button is checked, and the side then comes from mode inside newPosition.
     */
    private enum TradeType {
        BUY, SELL, LIMIT, STOP
    }

    /**
     * Whether a TP or SL value is given as a price or in pips. toString returns the localized
     * label. The values are saved to and restored from the cache file as tpType and slType.
     */
    public enum SelectionType {
        PRICE {
            @Override
            public String toString() {
                return Localizer.getValue("PRICE", "Price");
            }
        }, PIPS {
            @Override
            public String toString() {
                return Localizer.getValue("PIPS", "Pips");
            }
        }
    }

    /**
     * True only while the private show() runs activate. It makes activate skip reloading the saved
     * amount, so the user's amount survives a return from the symbol info screen.
     */
    private boolean isBack = false;

    /**
     * Normal or trailing stop-loss. TRAILING makes newPosition send a trailing offset built from
     * the pips field, and it hides the SL price field through updateTrailingLayouts.
     */
    public enum StopLossType {
        NORMAL {
            @Override
            public String toString() {
                return Localizer.getValue("STOP_LOSS_TYPE_NORMAL", "Normal");
            }
        }, TRAILING {
            @Override
            public String toString() {
                return Localizer.getValue("STOP_LOSS_TYPE_TRAILING", "Trailing");
            }
        }
    }

    /**
     * Quotes are handed to the UI thread first. A quote for this item, matched by both name and
     * feed, refreshes everything through updateData.
     */
    SubscriptionManager.PriceQuoteListener priceQuoteListener = priceQuote -> host.runOnUiThread(() -> {
        if (this.marketItem != null && this.marketItem.getName().equals(priceQuote.getCode())
                && this.marketItem.getFeedID().equals(priceQuote.getFeedID())) {
            updateData(priceQuote);
        } else {
            // A quote for another instrument matters only when the default TradingAccount lists it
            // as a pip-cost subscriber or an additional subscriber. Those quotes only refresh pip
            // cost, potential profit or loss and margin, and leave the bid/ask panels alone.
            AccountImpl defaultAccount = ServerTradingPlugin.Instance.getDefaultAccount();

            if (defaultAccount instanceof TradingAccount) {
                TradingAccount tradingAccount = (TradingAccount) defaultAccount;
                if (tradingAccount.getPipCostSubscribers().contains(DataRepository.getMarketItem(priceQuote.getFeedID(), priceQuote.getCode()))
                        || ((TradingAccount) defaultAccount).hasAdditionalSubscribers(priceQuote.getCode(), priceQuote.getFeedID())) {
                    updatePipCost();
                    updatePPL();
                    updateMarginRequired();
                }
            }
        }
    });

    /**
     * Stores the previous-day close on the UI thread and redraws the coloured change in the title.
     */
    PrevDayClosePriceListener prevDayClosePriceListener = new PrevDayClosePriceListener() {

        @Override
        public void onReceive(PrevDayClosePrice pcp) {
            host.runOnUiThread(() -> {
                prevDayClosePrice = pcp;
                updatePrevDayClose();
            });
        }
    };

    /**
     * Stores the latest server margin on the UI thread. updateMarginRequired prefers it over the
     * local calculation while requestFuture is true.
     */
    FutureMarginListener futureMarginListener = new FutureMarginListener() {
        @Override
        public void onReceive(FutureMargin margin) {
            host.runOnUiThread(() -> {
                futureMargin = margin;
                Log.d("qweqwe", " Margin received " + futureMargin);
                updateMarginRequired();
            });
        }
    };

    /**
     * Null until init or initFromTrendRisk runs. Most handlers dereference it without a check, so
     * they rely on one of those having run first.
     */
    private MarketItem marketItem;
    /**
     * Chart timeframe, kept across show calls. It drives the chart subscription and which wheel
     * item is centred.
     */
    private final TimeframeData timeFrameData = new TimeframeData();
    private Mode mode;

    private BackButtonClickedActionListener backButtonListener;
    private Runnable detailsClickedListener;

    /**
     * Latest bid and ask, written only by updateData. They are the reference prices for market
     * orders and for pending-price validation.
     */
    private double bidPrice, askPrice;

    /**
     * Any position change can alter hedging and free margin, so it triggers a margin refresh.
     */
    private final PositionChangedListener listener = new PositionChangedListener() {
        @Override
        public void Action(PositionEntity entity) {
            updateMarginRequired();
        }
    };

    /**
     * Three-slot buffer reused by DataRepository.split on every quote, created lazily on the first
     * updateData.
     */
    private String[] parts;
    /**
     * When true, the next onLayout posts one repositioning of the timeframe wheel and clears the
     * flag. Setters follow it with requestLayout.
     */
    private boolean doRealocate = true;

    private PrevDayClosePrice prevDayClosePrice;

    /**
     * Saved to and restored from the cache file together with the last-used pip distances.
     */
    private SelectionType tpType = SelectionType.PRICE, slType = SelectionType.PRICE;
    private StopLossType slTrailingType = StopLossType.NORMAL;
    /**
     * True right after initWheel centres the current timeframe. The first rotation-finished event
     * is then ignored, so the programmatic centring does not count as a user choice.
     */
    private boolean firstInit = true;
    /**
     * Price wheel dialog that is open, if any. Any touch on this view or a deactivate dismisses
     * it.
     */
    private PriceWheel currentPriceWheel;
    /**
     * Last position built by newPosition. showTradeRequestStatus reads its request key and id
     * after a commit.
     */
    private PositionEntity position;
    /**
     * Text for the margin info popup, rebuilt by inferMarginRequiredMessage on each margin
     * refresh.
     */
    private String marginRequiredMessage;
    /**
     * Kept after the popup opens so later margin refreshes update the text it shows.
     */
    private TextView popupMarginReqText;
    private FutureMargin futureMargin;
    /**
     * Optional outside listener, for example a chart, told about price, TP, SL, amount and side
     * changes through the on*Changed methods.
     */
    private PositionValueChanged positionValueChangedListener;

    /**
     * The view references below are looked up once in the constructor from the tm_tradingview
     * layout. Only graphView depends on device type.
     */
    private final ScrollViewWithHorizontalChildScrolling scroller;

    private final RelativeLayout header;
    private final ImageButton btnChart, btnBack;
    private final TextView tvTitle, tvDesc;

    private final LinearLayout sellPanel, buyPanel;
    private final TextView tvSpread;
    private final ImageView imgSellState;
    private final TextView tvSellLabel, tvSellPart1, tvSellPart2, tvSellPart3;
    private final ImageView imgBuyState;
    private final TextView tvBuyLabel, tvBuyPart1, tvBuyPart2, tvBuyPart3;

    private final View div1, div2, div3, div4, div5;

    private final TextView tvMarginReqLabel;
    private final ImageView ivMarginReqInfo;
    private final TextView tvMarginReq;
    private final View div6;

    private final TextView tvMarginAvLabel, tvMarginAv;
    private final View div7;

    private final TextView remTradingVolumeLabel, remTradingVolume;
    private final View div8;

    private final LinearLayout sectorType;
    private final TextView tvTypeLabel;
    private final RadioButton rbMarket;
    private final RadioButton rbLimit;
    private final RadioButton rbStop;

    private final TextView tvAmountLabel;
    private final SeekBar amountSeek;
    private final TextInputLayout tilAmount;
    private final EditText etAmount;
    private final TextView tvMin, tvMax;

    private final TextView tvPipCostLabel, tvPipCost;
    private final LinearLayout sectorPanel;
    private final TextView tvAdvancedOptions;

    private final LinearLayout tpPanel;
    private final TextView tvTPLabel;
    private final Switch tpSwitch;
    private final TextView tvTPType, tvTPPrice;
    private final EditText etTP, etTPPrice;
    private final ImageButton btnTP, btnTPPrice;
    private final TextView tvTPPPLLabel, tvTPPPL;

    private final LinearLayout slPanel;
    private final TextView tvSLTrailingLabel, tvSLLabel;
    private final TextView tvTrailingValue;
    private final RelativeLayout trailingSelector;
    private final LinearLayout trailingLayout;
    private ImageView slTrailingImage;
    private final Switch slSwitch;
    private final TextView tvSLType, tvSLPrice;
    private final EditText etSL, etSLPrice;
    private final ImageButton btnSL, btnSLPrice;
    private final TextView tvSLPPLLabel, tvSLPPL;
    private LinearLayout pipsLayout;
    private LinearLayout priceLayout;

    private final LinearLayout pendingPanel;
    private final TextView tvPendingSubLabel;
    private final EditText etPending;
    private final ImageButton btnPending;

    private final TextView tvExpiryLabel;
    private final LinearLayout expiryEntryPanel;
    private final EditText etExpiryDate, etExpiryTime;
    private final ImageView ivExpiryClear;
    private final TextView tvExpiryNotSet;
    private final LinearLayout navigationPanel;
    private final Button btnConfirm, btnCancel;

    /**
     * Text colours for the selected side's panel, read once from resources in the constructor.
     */
    private final int partsColor, labelColor;

    private final RelativeLayout pickersPanel;
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    private final RelativeLayout detailedInfoPanel;
    private final ImageView detailedInfoIcon;
    private final TextView detailedInfoLabel;
    private final ImageView detailedInfoForwardIcon;

    /**
     * Shows the waiting state of a committed request when single-tap trading is off.
     */
    private final TradeRequestView tradeRequestView;

    private final FrameLayout chart;
    private final RelativeLayout wheelLayout;
    private final RelativeLayout chartActions;
    private final LinearLayout chartActionsContainer;
    private final Button btnWheel;
    private final CircleLayout circleLayout;
    private final Wheel wheel;
    private final ImageView btnWheelInterval;
    private final TextView tvInterval;

    /**
     * Created only on phones. Tablet code paths skip every use that isTablet guards.
     */
    private GraphView graphView;

    /**
     * Only shown on tablets, where the system keyboard is turned off for the numeric fields.
     */
    private final FloatingKeyboard keyboard;

    private final RelativeLayout loadingPanel;
    private final TextView tvWait;

    /**
     * Colours every header, sector, label, field, divider and button from the current AppTemplate.
     * It runs once from the constructor and again when the template changes, and the chart is
     * refreshed after it when present.
     */
    @Override
    public void applyTemplate() {
        setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor());

        int headerBackgroundColor = StyleRepository.AppTemplate.getHeaderColor();
        header.setBackgroundColor(headerBackgroundColor);

        navigationPanel.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        int headerTextColor = StyleRepository.AppTemplate.getTextColor();
        int headerSubTextColor = StyleRepository.AppTemplate.getSubTextColor();

        tvTitle.setTextColor(headerTextColor);
        tvDesc.setTextColor(headerSubTextColor);

        int tintColor = StyleRepository.AppTemplate.getTintColor();

        btnChart.setColorFilter(tintColor);
        btnBack.setColorFilter(tintColor);
        ivExpiryClear.setColorFilter(tintColor);
        slTrailingImage.setColorFilter(tintColor);

        sectorType.setBackgroundColor(StyleRepository.AppTemplate.getSectorBackgroundColor());
        tvTypeLabel.setTextColor(StyleRepository.AppTemplate.getSectorTextColor());

        sectorPanel.setBackgroundColor(StyleRepository.AppTemplate.getSectorBackgroundColor());

        tvAdvancedOptions.setTextColor(StyleRepository.AppTemplate.getSectorTextColor());

        rbMarket.setTextColor(headerTextColor);
        rbLimit.setTextColor(headerTextColor);
        rbStop.setTextColor(headerTextColor);

        int dividerColor = StyleRepository.AppTemplate.getDividerColor();

        tvAmountLabel.setTextColor(headerTextColor);
        tvTPLabel.setTextColor(headerTextColor);
        tvSLLabel.setTextColor(headerTextColor);
        tvTrailingValue.setTextColor(headerTextColor);
        tvSLTrailingLabel.setTextColor(headerTextColor);
        tvPendingSubLabel.setTextColor(headerTextColor);
        tvExpiryLabel.setTextColor(headerTextColor);

        etTP.setTextColor(headerTextColor);
        etTPPrice.setTextColor(headerTextColor);
        etSL.setTextColor(headerTextColor);
        etSLPrice.setTextColor(headerTextColor);
        etPending.setTextColor(headerTextColor);
        etExpiryDate.setTextColor(headerTextColor);
        etExpiryTime.setTextColor(headerTextColor);

        StyleRepository.AppTemplate.getComponentColor();

        pickersPanel.setBackgroundColor(headerBackgroundColor);

        tvSLPrice.setTextColor(headerTextColor);
        tvSLType.setTextColor(headerTextColor);

        tvTPPrice.setTextColor(headerTextColor);
        tvTPType.setTextColor(headerTextColor);
        tvMin.setTextColor(headerSubTextColor);
        tvMax.setTextColor(headerSubTextColor);

        tvPipCostLabel.setTextColor(headerTextColor);
        tvPipCost.setTextColor(headerTextColor);

        tvTPPPLLabel.setTextColor(headerTextColor);
        tvSLPPLLabel.setTextColor(headerTextColor);

        tvMarginReqLabel.setTextColor(headerTextColor);
        ivMarginReqInfo.setColorFilter(headerTextColor);
        tvMarginReq.setTextColor(headerTextColor);
        tvMarginAvLabel.setTextColor(headerTextColor);
        tvMarginAv.setTextColor(headerTextColor);

        remTradingVolumeLabel.setTextColor(headerTextColor);
        remTradingVolume.setTextColor(headerTextColor);

        detailedInfoIcon.setColorFilter(tintColor);
        detailedInfoLabel.setTextColor(headerTextColor);
        detailedInfoForwardIcon.setColorFilter(tintColor);

        div1.setBackgroundColor(dividerColor);
        div2.setBackgroundColor(dividerColor);
        div3.setBackgroundColor(dividerColor);
        div4.setBackgroundColor(dividerColor);
        div5.setBackgroundColor(dividerColor);
        div6.setBackgroundColor(dividerColor);
        div7.setBackgroundColor(dividerColor);
        div8.setBackgroundColor(dividerColor);

        btnCancel.setTextColor(headerTextColor);

        btnCancel.setBackgroundResource(StyleRepository.AppTemplate.getEmptyRoundButtonResource());

        chartActionsContainer.setBackgroundColor(StyleRepository.AppTemplate.getChartActionsBackground());

        btnWheel.setTextColor(headerTextColor);

        btnWheel.setBackgroundResource(StyleRepository.AppTemplate.getWheelActionBackground());

        btnWheelInterval.setImageResource(StyleRepository.AppTemplate.getWheelIntervalBackground());

        tvInterval.setTextColor(StyleRepository.AppTemplate.getReversedTextColor());

        circleLayout.setCircleColorResource(StyleRepository.AppTemplate.getWheelCircleBackground());

        btnConfirm.setBackgroundResource(TemplateResources.getComponentButtonBackground());

        // graphView is null on tablets, hence the check.
        if (graphView != null) {
            graphView.applyLocalization();
        }
    }

    /**
     * Sets every fixed label from the Localizer with an English fallback. The amount and TP/SL
     * unit labels depend on the item and the quantity type, so they are only right once marketItem
     * is set.
     */
    @Override
    public void applyLocalization() {
        tvSellLabel.setText(Localizer.getValue("SELL_ACTION", "Sell"));
        tvBuyLabel.setText(Localizer.getValue("BUY_ACTION", "Buy"));

        btnCancel.setText(Localizer.getValue("CANCEL", "Cancel"));

        tvTypeLabel.setText(Localizer.getValue("ORDER_TYPE", "Order Type"));
        rbMarket.setText(Localizer.getValue("MARKET_ORDER_TYPE", "Market"));
        rbLimit.setText(Localizer.getValue("LIMIT_ORDER_TYPE", "Limit"));
        rbStop.setText(Localizer.getValue("STOP_ORDER_TYPE", "Stop"));

        tvSLType.setText(Localizer.getValue("PIPS", "Pips"));
        tvTPType.setText(Localizer.getValue("PIPS", "Pips"));

        // Spread-betting items count in pounds per point and in points instead of pips.
        if (marketItem != null && ExtensionsKt.isSpreadBetting(marketItem)) {
            tvAmountLabel.setText(Localizer.getValue("POUND_PER_POINT", "£/Point"));

            tvSLType.setText(Localizer.getValue("POINTS_SB", "Points"));
            tvTPType.setText(Localizer.getValue("POINTS_SB", "Points"));
        } else {
            if (DataRepository.getQuantityType() == QuantityType.LOTS) {
                tvAmountLabel.setText(Localizer.getValue("QT_LOTS", "Lots"));
            } else {
                tvAmountLabel.setText(Localizer.getValue("QT_AMOUNT", "Amount"));
            }
        }

        tvSLPrice.setText(Localizer.getValue("PRICE", "Price"));
        tvTPPrice.setText(Localizer.getValue("PRICE", "Price"));

        tvAdvancedOptions.setText(Localizer.getValue("ADVANCED_OPTIONS", "Advanced Options"));
        tvTPLabel.setText(Localizer.getValue("TP_LABEL", "Take profit at"));
        tvSLLabel.setText(Localizer.getValue("SL_LABEL", "Stop loss at"));

        tvSLTrailingLabel.setText(Localizer.getValue("TYPE", "Type"));

        tvTrailingValue.setText(Localizer.getValue("STOP_LOSS_TYPE_NORMAL", "Normal"));

        tvExpiryLabel.setText(Localizer.getValue("EXPIRY_ON", "Expiry on"));
        tvExpiryNotSet.setText(Localizer.getValue("VALUE_NOT_SET", "Not set"));

        tvPipCostLabel.setText(Localizer.getValue("PIP_COST", "Pip cost"));
        tvMarginReqLabel.setText(Localizer.getValue("EST_MARGIN_USAGE", "Est. Margin Usage"));
        tvMarginAvLabel.setText(Localizer.getValue("AVAILABLE_MARGIN", "Available Margin"));
        remTradingVolumeLabel.setText(Localizer.getValue("JP_REMAINING_TRADE_VOLUME", "Remaining trade volume"));

        tvTPPPLLabel.setText(Localizer.getValue("POTENTIAL_PROFIT", "Potential profit"));
        tvSLPPLLabel.setText(Localizer.getValue("POTENTIAL_LOSS", "Potential loss"));
        detailedInfoLabel.setText(Localizer.getValue("DETAILED_INFORMATION", "Detailed Information"));

        // In right-to-left layouts the forward chevron points left.
        if (getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            detailedInfoForwardIcon.setImageResource(com.pridevia.core.R.drawable.chevron_left);
        } else {
            detailedInfoForwardIcon.setImageResource(com.pridevia.core.R.drawable.chevron_right);
        }

        tvWait.setText(Localizer.getValue("PLEASE_WAIT", "Please wait..."));
    }

    /**
     * Inflates the layout, binds every view, and sets the starting visibilities and pickers.
     * applyTemplate, applyLocalization and addListeners come last because they touch fields that
     * must all be assigned first.
     */
    public TradingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        host.getLayoutInflater().inflate(R.layout.tm_tradingview, this);

        scroller = findViewById(R.id.scroller);

        header = findViewById(R.id.header);
        btnChart = findViewById(R.id.header_button_left);
        btnBack = findViewById(R.id.header_button_right);
        tvTitle = findViewById(com.pridevia.core.R.id.header_title);
        tvDesc = findViewById(R.id.header_desc);

        sellPanel = findViewById(R.id.sellwrap);
        buyPanel = findViewById(R.id.buywrap);
        tvSpread = findViewById(com.pridevia.core.R.id.spread);
        imgSellState = findViewById(R.id.sellstate);
        tvSellLabel = findViewById(R.id.selllabel);
        tvSellPart1 = findViewById(R.id.sellpart1);
        tvSellPart2 = findViewById(R.id.sellpart2);
        tvSellPart3 = findViewById(R.id.sellpart3);
        imgBuyState = findViewById(R.id.buystate);
        tvBuyLabel = findViewById(R.id.buylabel);
        tvBuyPart1 = findViewById(R.id.buypart1);
        tvBuyPart2 = findViewById(R.id.buypart2);
        tvBuyPart3 = findViewById(R.id.buypart3);

        div1 = findViewById(R.id.div1);
        div2 = findViewById(R.id.div2);
        div3 = findViewById(R.id.div3);
        div4 = findViewById(R.id.div4);
        div5 = findViewById(R.id.div5);

        tvMarginReqLabel = findViewById(R.id.marginreqlabel);
        ivMarginReqInfo = findViewById(R.id.marginreqinfo);
        tvMarginReq = findViewById(R.id.marginreq);
        div6 = findViewById(R.id.div6);

        tvMarginAvLabel = findViewById(R.id.marginavlabel);
        tvMarginAv = findViewById(R.id.marginav);
        div7 = findViewById(R.id.div7);

        remTradingVolumeLabel = findViewById(R.id.remTradingVolumeLabel);
        remTradingVolume = findViewById(R.id.remTradingVolume);
        div8 = findViewById(R.id.div8);

        sectorType = findViewById(R.id.sectortype);
        tvTypeLabel = findViewById(R.id.typelabel);
        rbMarket = findViewById(R.id.rbMarket);
        rbLimit = findViewById(R.id.rbLimit);
        rbStop = findViewById(R.id.rbStop);

        tvAmountLabel = findViewById(R.id.amountlabel);
        amountSeek = findViewById(R.id.amountseek);
        tilAmount = findViewById(R.id.tilAmount);
        etAmount = findViewById(R.id.amount);
        tvMin = findViewById(R.id.min);
        tvMax = findViewById(R.id.max);
        tvPipCostLabel = findViewById(R.id.pipcostLabel);
        tvPipCost = findViewById(R.id.pipcost);

        sectorPanel = findViewById(R.id.sectoroptions);
        tvAdvancedOptions = findViewById(R.id.advoptionslabel);

        tpPanel = findViewById(R.id.tppanel);
        // The TP, SL and pending panels stay hidden until their switch or radio button turns them
        // on.
        tpPanel.setVisibility(GONE);
        tvTPLabel = findViewById(R.id.tplabel);
        tpSwitch = findViewById(R.id.tpSwitch);
        tvTPType = findViewById(R.id.tptype);
        tvTPPrice = findViewById(R.id.tpPriceType);
        etTP = findViewById(R.id.tpvalue);
        etTPPrice = findViewById(R.id.tpPriceValue);
        btnTP = findViewById(R.id.selecttp);
        btnTPPrice = findViewById(R.id.selectTpPrice);
        tvTPPPLLabel = findViewById(R.id.tpppllabel);
        tvTPPPL = findViewById(R.id.tpppl);

        slPanel = findViewById(R.id.slpanel);
        slPanel.setVisibility(GONE);
        tvSLTrailingLabel = findViewById(R.id.slTrailingTypeLabel);
        tvSLLabel = findViewById(R.id.sllabel);
        tvTrailingValue = findViewById(R.id.slTrailingType);
        trailingSelector = findViewById(R.id.trailingSelector);
        trailingLayout = findViewById(R.id.trailingLayout);
        slTrailingImage = findViewById(R.id.slTrailingImage);
        // The trailing stop-loss type selector is not offered when ApplicationHost.isJapanUser()
        // is true.
        if (ApplicationHost.isJapanUser()) {
            trailingLayout.setVisibility(GONE);
        }
        slSwitch = findViewById(R.id.slSwitch);
        tvSLType = findViewById(R.id.sltype);
        tvSLPrice = findViewById(R.id.slPrice);
        etSL = findViewById(R.id.slvalue);
        etSLPrice = findViewById(R.id.slPriceValue);
        btnSL = findViewById(R.id.selectsl);
        btnSLPrice = findViewById(R.id.selectslPrice);
        tvSLPPLLabel = findViewById(R.id.slppllabel);
        tvSLPPL = findViewById(R.id.slppl);

        pipsLayout = findViewById(R.id.pipsLayout);
        priceLayout = findViewById(R.id.priceLayout);

        pendingPanel = findViewById(R.id.pendingpanel);
        pendingPanel.setVisibility(GONE);
        tvPendingSubLabel = findViewById(R.id.pendingsublabel);
        etPending = findViewById(R.id.pendingvalue);
        btnPending = findViewById(R.id.selectpending);

        tvExpiryLabel = findViewById(R.id.expirylabel);
        expiryEntryPanel = findViewById(R.id.expiryentry);
        etExpiryDate = findViewById(R.id.expirydate);
        etExpiryTime = findViewById(R.id.expirytime);
        // Hints show the expected date and time pattern.
        etExpiryDate.setHint(getExpiryDateFormatter());
        etExpiryTime.setHint(EXPIRY_FORMAT_TIME);
        ivExpiryClear = findViewById(R.id.cancelexpiry);
        tvExpiryNotSet = findViewById(R.id.expirynotset);

        // Expiry fields are never typed into: the soft keyboard and cursor are turned off, and
        // focusing them opens the date or time picker. INVISIBLE keeps the panel's space while
        // "Not set" is shown.
        expiryEntryPanel.setVisibility(INVISIBLE);
        etExpiryDate.setCursorVisible(false);
        etExpiryTime.setCursorVisible(false);
        UIHelper.disableKeyboard(etExpiryDate);
        UIHelper.disableKeyboard(etExpiryTime);

        // Tablets type into these fields through the floating keyboard, so the system keyboard is
        // turned off for them.
        if (host.isTablet()) {
            UIHelper.disableKeyboard(etAmount);
            UIHelper.disableKeyboard(etPending);
            UIHelper.disableKeyboard(etSL);
            UIHelper.disableKeyboard(etSLPrice);
            UIHelper.disableKeyboard(etTP);
            UIHelper.disableKeyboard(etTPPrice);
        }

        etExpiryTime.setVisibility(GONE);

        navigationPanel = findViewById(R.id.navigation);
        btnConfirm = findViewById(R.id.confirm);
        btnCancel = findViewById(R.id.cancel);

        partsColor = host.getResources().getColor(com.pridevia.core.R.color.white);
        labelColor = host.getResources().getColor(R.color.tradebtn_label_color);

        pickersPanel = findViewById(R.id.pickers);
        datePicker = findViewById(R.id.datepicker);
        // The light or dark time picker is chosen by template. Both pickers start hidden and
        // appear on focus of the expiry fields.
        timePicker = findViewById(StyleRepository.isLightTemplate() ? R.id.timepickerlight : R.id.timepickerdark);
        timePicker.setVisibility(VISIBLE);

        detailedInfoPanel = findViewById(R.id.detailedInfo);
        detailedInfoIcon = findViewById(R.id.detailedInfoIcon);
        detailedInfoLabel = findViewById(R.id.detailedInfoLabel);
        detailedInfoForwardIcon = findViewById(R.id.detailedInfoForwardIcon);

        datePicker.setVisibility(GONE);
        timePicker.setVisibility(GONE);

        // The date picker opens on today. Its minimum is today's midnight, so no past day can be
        // picked.
        Calendar cal = Calendar.getInstance();
        datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
                (view, year, monthOfYear, dayOfMonth) -> datePickerValueChanged(year, monthOfYear, dayOfMonth));

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        datePicker.setMinDate(cal.getTimeInMillis());

        // Default expiry time is 23:59, shown in 24-hour form.
        timePicker.setHour(23);
        timePicker.setMinute(59);
        timePicker.setIs24HourView(true);

        tradeRequestView = new TradeRequestView(getContext(), this);
        chart = findViewById(R.id.chart);
        chart.setVisibility(GONE);

        FrameLayout graphviewhost = findViewById(R.id.graphviewhost);

        wheelLayout = findViewById(R.id.wheelLayout);
        chartActions = findViewById(R.id.chartactions);
        chartActionsContainer = findViewById(R.id.actionscontainer);
        btnWheel = findViewById(R.id.wheelAction);
        circleLayout = findViewById(R.id.chartCircle);
        wheel = findViewById(R.id.chartWheel);
        btnWheelInterval = findViewById(R.id.btnInterval);
        tvInterval = findViewById(R.id.txtInterval);

        // Phones embed a small candle chart taken from a SimpleChartView, with indicators, tools,
        // x scale and title turned off. An Android view can have only one parent, so the chart is
        // detached from the popup's layout before being added here.
        if (!host.isTablet()) {
            btnChart.setVisibility(VISIBLE);
            graphviewhost.setVisibility(VISIBLE);

            SimpleChartView popup = new SimpleChartView(host, 888);
            graphView = popup.getGraphView();
            graphView.setChartView(popup);
            graphView.setPopupGraphView(true);
            graphView.setDrawIndicators(false);
            graphView.setDrawTools(false);
            graphView.setXScaleVisible(false);
            graphView.setDrawTitle(false);

            ViewGroup parent = (ViewGroup) graphView.getParent();
            if (parent != null)
                parent.removeView(graphView);

            graphviewhost.addView(graphView);
        } else {
            btnChart.setVisibility(GONE);
            graphviewhost.setVisibility(GONE);
        }

        // The timeframe wheel, keyboard and loading panel all start hidden.
        hideWheel();

        keyboard = findViewById(R.id.keyboard);
        keyboard.disableDrag();

        loadingPanel = findViewById(R.id.loading);
        tvWait = findViewById(R.id.waitlabel);
        hideLoadingPanel();

        applyTemplate();
        applyLocalization();
        addListeners();
    }

    /**
     * Same setup as init, but the tp and sl arguments are not applied and the preference flag is
     * not touched.
     */
    public void initFromTrendRisk(MarketItem marketItem, Mode mode, double tp, double sl) {
        this.marketItem = marketItem;
        this.priceFormatter = Localizer.getDecimalFormat(marketItem.getDecimalPrecision());
        decimals = marketItem.getDecimalPrecision();
        this.mode = mode;
        tvTitle.setText(marketItem.getDisplayName());
        tvDesc.setText(marketItem.getFullName());

        // Spread-betting items have no pip cost row, so that row and its divider are hidden, and
        // units read as points.
        if (ExtensionsKt.isSpreadBetting(marketItem)) {
            findViewById(R.id.pipcostLayout).setVisibility(GONE);
            tvAmountLabel.setText(Localizer.getValue("POUND_PER_POINT", "£/Point"));

            tvSLType.setText(Localizer.getValue("POINTS_SB", "Points"));
            tvTPType.setText(Localizer.getValue("POINTS_SB", "Points"));

            div6.setVisibility(View.GONE);
        }
        // The confirm text depends on mode and order type. restoreViewState then loads the last
        // pip distances before any switch uses them.
        updateConfirmButtonText();
        restoreViewState();

        Log.d("mcndks", ("CURRENT init " + getCurrentPrice()));

        scroller.scrollTo(0, 0);
        // The remaining-trade-volume row is shown only for live trading when
        // ApplicationHost.isJapanUser() is true, a default account exists, and its market type is
        // not 5. The loading panel then stays up until subsListener receives a status reply.
        if (ApplicationHost.isJapanUser() && ApplicationHost.getTradingMode() == TradingMode.LIVE
                && ServerTradingPlugin.Instance.getDefaultAccount() != null) {
            if (ServerTradingPlugin.Instance.getDefaultAccount().getAccountMarketType() != 5) {
                remTradingVolumeLabel.setVisibility(VISIBLE);
                remTradingVolume.setVisibility(VISIBLE);
                div8.setVisibility(View.VISIBLE);
                showLoadingPanel();
                SubscriptionService.Instance.initiateTierAndStatusRequest(ServerTradingPlugin.Instance.getDefaultAccount());
            } else {
                remTradingVolumeLabel.setVisibility(GONE);
                remTradingVolume.setVisibility(GONE);
                div8.setVisibility(View.GONE);
            }
        } else {
            remTradingVolumeLabel.setVisibility(GONE);
            remTradingVolume.setVisibility(GONE);
            div8.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the view to marketItem and side, sets price formatting and unit labels, restores saved
     * pip distances, and applies optional take-profit and stop-loss prices, where NaN means none.
     */
    public void init(MarketItem marketItem, Mode mode, double tp, double sl) {
        this.marketItem = marketItem;
        this.priceFormatter = Localizer.getDecimalFormat(marketItem.getDecimalPrecision());
        decimals = marketItem.getDecimalPrecision();
        this.mode = mode;
        tvTitle.setText(marketItem.getDisplayName());
        tvDesc.setText(marketItem.getFullName());

        if (ExtensionsKt.isSpreadBetting(marketItem)) {
            findViewById(R.id.pipcostLayout).setVisibility(GONE);
            tvAmountLabel.setText(Localizer.getValue("POUND_PER_POINT", "£/Point"));

            tvSLType.setText(Localizer.getValue("POINTS_SB", "Points"));
            tvTPType.setText(Localizer.getValue("POINTS_SB", "Points"));

            div6.setVisibility(View.GONE);
        }
        updateConfirmButtonText();
        restoreViewState();
        // restoreViewState has already consumed and cleared this one-shot flag when it was set, so
        // this only keeps it false.
        if (sharedPreferences.getBoolean(NEED_TO_APPLY_USER_PREFERENCES_TPSL_OFFSET, false)) {
            sharedPreferences.edit().putBoolean(NEED_TO_APPLY_USER_PREFERENCES_TPSL_OFFSET, false).apply();
        }
        Log.d("mcndks", ("CURRENT init " + getCurrentPrice()));

        // Checking a switch first fills both fields from the last-used pips. The setText that
        // follows then replaces the price, and because the price watcher's guard has been reset by
        // then, it clears updateTPPrice or updateSLPrice. updatePPL then derives the pips from the
        // given price instead of moving it.
        if (!Double.isNaN(tp) || !Double.isNaN(sl)) {
            // getCurrentPrice is NaN or 0 before a usable quote, and NaN > 0 is false, so that
            // case goes to the delayed branch. After 100 ms the values are applied whether or not
            // a quote has arrived.
            if (getCurrentPrice() > 0) {
                if (!Double.isNaN(tp)) {
                    tpSwitch.setChecked(true);
                    etTPPrice.setText(priceFormatter.format(tp));
                    tpType = SelectionType.PRICE;
                }
                if (!Double.isNaN(sl)) {
                    slType = SelectionType.PRICE;
                    slSwitch.setChecked(true);
                    etSLPrice.setText(priceFormatter.format(sl));
                }
            } else {
                // No price yet: apply the values a moment later
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Log.d("mcndks", ("DElay " + getCurrentPrice()));

                    if (!Double.isNaN(tp)) {
                        tpSwitch.setChecked(true);
                        etTPPrice.setText(priceFormatter.format(tp));
                        tpType = SelectionType.PRICE;
                    }
                    if (!Double.isNaN(sl)) {
                        slType = SelectionType.PRICE;
                        slSwitch.setChecked(true);
                        etSLPrice.setText(priceFormatter.format(sl));
                    }
                }, 100);
            }
        }

        scroller.scrollTo(0, 0);
        if (ApplicationHost.isJapanUser() && ApplicationHost.getTradingMode() == TradingMode.LIVE
                && ServerTradingPlugin.Instance.getDefaultAccount() != null) {
            if (ServerTradingPlugin.Instance.getDefaultAccount().getAccountMarketType() != 5) {
                remTradingVolumeLabel.setVisibility(VISIBLE);
                remTradingVolume.setVisibility(VISIBLE);
                div8.setVisibility(View.VISIBLE);
                showLoadingPanel();
                SubscriptionService.Instance.initiateTierAndStatusRequest(ServerTradingPlugin.Instance.getDefaultAccount());
            } else {
                remTradingVolumeLabel.setVisibility(GONE);
                remTradingVolume.setVisibility(GONE);
                div8.setVisibility(View.GONE);
            }
        } else {
            remTradingVolumeLabel.setVisibility(GONE);
            remTradingVolume.setVisibility(GONE);
            div8.setVisibility(View.GONE);
        }
    }

    private static final String NEED_TO_APPLY_USER_PREFERENCES_TPSL_OFFSET = "needToApplyUserPreferencesTPSLOffset";

    /**
     * Applies the pip distances saved in user preferences at most once per setting of the flag.
     * The key is "cfd" for CFD and SB accounts and "equity" otherwise. restoreViewState calls this
     * before reading the cache file, so when that file loads, its tpPips and slPips replace what
     * is set here.
     */
    private void applyPipValuesUserPreferencesIfNeeded() {
        if (sharedPreferences.getBoolean(NEED_TO_APPLY_USER_PREFERENCES_TPSL_OFFSET, false)) {
            sharedPreferences.edit().putBoolean(NEED_TO_APPLY_USER_PREFERENCES_TPSL_OFFSET, false).apply();
            AccountImpl.TradingAccountType accountType = ApplicationDataStorage.getQuotesViewInstance().getAccountType();
            String settingPipsKey = accountType == AccountImpl.TradingAccountType.CFD
                    || accountType == AccountImpl.TradingAccountType.SB ? "cfd" : "equity";
            Pips settingPips = userPreferencesService.getSettingPips(settingPipsKey);
            if (settingPips != null) {
                lastUsedTPInPips = settingPips.getTakeProfit();
                lastUsedSLInPips = settingPips.getStopLoss();
            }
        }
    }

    /**
     * NaN for both prices means no preset take-profit or stop-loss.
     */
    public void show(MarketItem marketItem, Mode mode) {
        show(marketItem, mode, Double.NaN, Double.NaN);
    }

    /**
     * Makes this the host's current view, clears any signal price so pending defaults use the
     * 30-pip offset, then initialises and subscribes.
     */
    public void show(MarketItem marketItem, Mode mode, double tp, double sl) {
        host.setCurrentView(this);

        signalPrice = 0;

        init(marketItem, mode, tp, sl);
        activate();
    }

    /**
     * Same as the four-argument show, but initFromTrendRisk ignores tp and sl.
     */
    public void showFromTrend(MarketItem marketItem, Mode mode, double tp, double sl) {
        host.setCurrentView(this);

        signalPrice = 0;

        initFromTrendRisk(marketItem, mode, tp, sl);
        activate();
    }

    /**
     * Opens the ticket from a signal: bidAskPrice becomes the pending price, and the status codes
     * choose the order type after a delay.
     */
    public void show(MarketItem marketItem, Mode mode, double tp, double sl, double bidAskPrice, int status,
                     int previousStatus) {
        host.setCurrentView(this);

        // signalPrice is used as the pending price for limit and stop orders
        signalPrice = bidAskPrice;

        // If either level is on the wrong side of the signal price, both are dropped. For BUY at
        // 1.1000, a tp of 1.0950 fails isValidTP (it must be above), so tp and sl both become NaN.
        if (!isValidTP(tp, bidAskPrice, mode == Mode.BUY) || !isValidSL(sl, bidAskPrice, mode == Mode.BUY)) {
            tp = Double.NaN;
            sl = Double.NaN;
        }

        init(marketItem, mode, tp, sl);
        activate();

        // Runs after init, which sets priceFormatter for this item.
        etPending.setText(priceFormatter.format(bidAskPrice));

        // Pick the pending order type from the given status codes
        getHandler().postDelayed(() -> {
            // A status other than 9 checks stop, except 14 or 16, which check limit. Status 9
            // checks limit only when the previous status is 15 or 16 and the current price is at
            // or above the signal price, or the previous status is 13 or 14 and the price is below
            // it. Otherwise nothing changes. Checking a radio empties etPending, but
            // calcPendingPrice* refills it with signalPrice because it is non-zero.
            if (status != 9) {
                if (status != 14 && status != 16) {
                    rbStop.setChecked(true);
                } else {
                    rbLimit.setChecked(true);
                }
            } else if (previousStatus == 15 || previousStatus == 16) {
                if (getCurrentPrice() >= bidAskPrice) {
                    rbLimit.setChecked(true);
                }
            } else if ((previousStatus == 14 || previousStatus == 13) && getCurrentPrice() < bidAskPrice) {
                rbLimit.setChecked(true);
            }
        }, 500);
    }

    /**
     * Re-shows this view without resetting it, used when coming back from the symbol info screen
     * or a dismissed child view. isBack makes activate keep the current amount.
     */
    private void show() {
        host.setCurrentView(this);

        isBack = true;

        activate();

        isBack = false;
    }

    @Override
    public void hide() {
        deactivate();
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        this.backButtonListener = listener;
    }

    public void setDetailsClickedListener(Runnable listener) {
        this.detailsClickedListener = listener;
    }

    /**
     * Closes an open picker first by clearing its field's focus, since the focus listeners hide
     * the pickers. Otherwise it clears focus from every input, which also hides the floating
     * keyboard, and hands the action to the listener. It returns false only when nothing handled
     * the press.
     */
    @Override
    public boolean backButtonAction() {
        if (datePicker.getVisibility() == View.VISIBLE) {
            etExpiryDate.clearFocus();
            return true;
        } else if (timePicker.getVisibility() == View.VISIBLE) {
            etExpiryTime.clearFocus();
            return true;
        } else {
            if (backButtonListener != null) {
                etAmount.clearFocus();
                etTP.clearFocus();
                etTPPrice.clearFocus();
                etSL.clearFocus();
                etSLPrice.clearFocus();
                etPending.clearFocus();
                etExpiryDate.clearFocus();
                etExpiryTime.clearFocus();

                backButtonListener.onClick();
                return true;
            }
        }
        return false;
    }

    private static final String TRADING_VIEW_CACHE = "tradingView.dat";

    private String getExpiryDateFormatter() {
        return ApplicationHost.isJapanUser()
                ? Localizer.JP_DATE_FORMAT
                :"MM/dd/yy";
    }

    /**
     * Shows the day's change next to the title, only for VTFeed items once a close and a bid are
     * known. With bid 1.1050 and close 1.1000, change is 0.4545…, formatted to "0.45". The span
     * starts after the name and the space, so only "0.45%" is coloured: positive colour above
     * zero, negative below, plain text at zero. Formatting or span errors are logged and the title
     * is left as it was.
     */
    private void updatePrevDayClose() {
        if (marketItem == null || !marketItem.getFeedID().equals("VTFeed")
                || prevDayClosePrice == null || Double.isNaN(bidPrice))
            return;
        PrevDayClosePrice.Entry entry = prevDayClosePrice.findEntry(marketItem.getName());
        if (entry != null) {
            double change = ((bidPrice - entry.getPrevClose()) / entry.getPrevClose()) * 100;
            int changeColor = StyleRepository.AppTemplate.getTextColor();
            if (change > 0)
                changeColor = StyleRepository.AppTemplate.getPositiveColor();
            else if (change < 0)
                changeColor = StyleRepository.AppTemplate.getNegativeColor();
            try {
                String changeStr = Localizer.format("%s %s%%", marketItem.getDisplayName(),
                        Localizer.format("%.2f", change));
                tvTitle.setTextColor(StyleRepository.AppTemplate.getTextColor());
                Spannable spannableString = new SpannableString(changeStr);
                spannableString.setSpan(new ForegroundColorSpan(changeColor),
                        marketItem.getDisplayName().length() + 1, changeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTitle.setText(spannableString);
            } catch (Throwable e) {
                Logger.write(e);
            }
        }
    }

    /**
     * Applies a timeframe picked on the wheel. The old history subscription is dropped before the
     * timeframe changes and a new one is made after, so the chart never mixes bars from two
     * timeframes.
     */
    public void changeTimeframe(TimeframeInfo tfi) {
        String shortTF = tfi.getShortName();
        String text = Localizer.getValue(shortTF.toUpperCase(), shortTF);
        btnWheel.setText(text);
        graphView.unsubscribeHistoryData();
        graphView.postInvalidate();
        timeFrameData.setTimeframeInfo(tfi);
        graphView.setTimeframeData(timeFrameData);
        graphView.changeChartSubTitleData(text, timeFrameData.getTimescaleVariantType(), timeFrameData.getPriceType());
        graphView.subscribeHistoryData();
    }

    /**
     * Subscribes to tier info, live quotes, position changes and, for VTFeed items, previous-day
     * close. It draws the first prices, sets up the phone chart, and loads amount bounds, the
     * default amount and future-margin polling. deactivate undoes the subscriptions.
     */
    @Override
    public void activate() {
        SubscriptionService.Instance.addSubscriptionDataListener(subsListener);
        if (marketItem != null) {
            SubscriptionManager.Instance.subscribeRealTime(marketItem.getName(), marketItem.getFeedID());
            SubscriptionManager.Instance.addRealtimeListener(priceQuoteListener);
            ServerTradingPlugin.Instance.addPositionChangedListener(listener);

            if (marketItem.getFeedID().equals("VTFeed")) {
                host.getPrevDayClose(new String[]{marketItem.getName()});
                DataRepository.Instance.addPrevDayClosePriceListener(prevDayClosePriceListener);
            }

            // purpose of this code is to initialize some details like price format, pip value etc
            // that are important for later components.
            PriceQuote pq = SubscriptionManager.Instance.getPriceQuote(marketItem.getName(), marketItem.getFeedID());
            // With no cached quote an empty PriceQuote is drawn, so formatters, panels and
            // dependent figures exist before the first real quote.
            if (pq == null)
                pq = new PriceQuote();

            updateData(pq);
            // Phone chart setup: reset, point at this item and timeframe, subscribe to history,
            // draw candles, and pick a dark or light theme to match the template.
            if (!host.isTablet()) {
                graphView.resetState();
                String shortTF = timeFrameData.getTimeframeInfo().getShortName();
                String text = Localizer.getValue(shortTF.toUpperCase(), shortTF);
                btnWheel.setText(text);
                graphView.changeChartSubTitleData(text, timeFrameData.getTimescaleVariantType(),
                        timeFrameData.getPriceType());
                graphView.isReady = false;
                graphView.setTimeframeData(timeFrameData);
                graphView.setCurrentMarketItem(marketItem);
                graphView.clearSelectedPosition();
                graphView.subscribeHistoryData();
                graphView.setChartItemType(ChartType.CANDLE);

                if (StyleRepository.getApplicationTemplateType() == ApplicationTemplateType.BLACK) {
                    graphView.setTheme(GraphViewDefaultThemes.darkTheme());
                } else {
                    graphView.setTheme(GraphViewDefaultThemes.lightTheme());
                }
                // The wheel button stays hidden until the chart reports its y-scale width. The
                // chart actions are then pushed left by that width and the layout is redone so the
                // wheel can be placed again.
                btnWheel.setVisibility(GONE);
                graphView.setYScaleWidthListener((leftMargin, rightMargin) -> {
                    btnWheel.setVisibility(VISIBLE);
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) chartActions.getLayoutParams();
                    mlp.setMargins(0, 0, (int) rightMargin, 0);
                    mlp.setMarginStart(0);
                    mlp.setMarginEnd((int) rightMargin);
                    doRealocate = true;
                    requestLayout();
                });
            }
        } else {
            // Without a market item, prices fall back to 5 decimals.
            priceFormatter = Localizer.getDecimalFormat(5);
            decimals = 5;
        }

        scroller.scrollTo(0, 0);
        {
            AccountImpl defaultAccount = ServerTradingPlugin.Instance.getDefaultAccount();
            if (defaultAccount instanceof TradingAccount && marketItem != null) {
                TradingAccount tAccount = (TradingAccount) defaultAccount;
                InstrumentInfo instrumentInfo = tAccount.getInstrumentInfo(marketItem.getName());
                if (instrumentInfo != null) {
                    List<MarginRules.Info> marginRules = DataRepository.getMarginRules();

                    if (marginRules != null) {
                        // Every rule's instruments text is joined with a leading comma, so rules
                        // listing "A,B" and "C" give ",A,B,C". That text and the instrument code
                        // decide requestFuture.
                        String instruments = "";
                        for (int i = 0; i < marginRules.size(); i++) {
                            instruments += "," + marginRules.get(i).getInstruments();
                        }

                        requestFuture = com.pridevia.veldevio.retrofit.ExtensionsKt
                                .MarginInstrument(instruments, instrumentInfo.getCode());

                        if (requestFuture) {
                            DataRepository.Instance.addFutureMarginListener(futureMarginListener);
                            // Polling starts under a freshly generated request id and stops only
                            // in deactivate.
                            startMarginRequests(defaultAccount.getTradingAccountObj().getProviderAccountId(),
                                    instrumentInfo.getCode(), com.pridevia.veldevio.retrofit.ExtensionsKt.generateUniqueId());
                        }
                    }

                    String sMin;
                    String sMax;
                    double minValue;
                    double maxValue;
                    // Lots mode, or account type 4, uses the lot bounds and lot formatter.
                    // Otherwise raw amount bounds are used. minValue and maxValue are what the
                    // default amount is clamped to.
                    if (DataRepository.getQuantityType() == QuantityType.LOTS
                            || marketItem.getAccountType() == 4) {
                        DecimalFormat lotFormatter = instrumentInfo.getLotFormatter();
                        minValue = instrumentInfo.getMT4MinLot();
                        maxValue = instrumentInfo.getMT4MaxLot();
                        sMin = lotFormatter.format(minValue);
                        tvMin.setText(Localizer.format("%s: %s", Localizer.getValue("Min", "Min"), sMin));
                        sMax = lotFormatter.format(maxValue);
                        tvMax.setText(Localizer.format("%s: %s", Localizer.getValue("Max", "Max"), sMax));
                    } else {
                        DecimalFormat format = instrumentInfo.getAmountFormatter();
                        double amountMin = instrumentInfo.getMinLot();
                        double amountMax = instrumentInfo.getMaxLot();
                        sMin = format.format(amountMin);
                        tvMin.setText(Localizer.format("%s: %s", Localizer.getValue("Min", "Min"), sMin));
                        sMax = format.format(amountMax);
                        tvMax.setText(Localizer.format("%s: %s", Localizer.getValue("Max", "Max"), sMax));
                        minValue = amountMin;
                        maxValue = amountMax;
                    }

                    // The saved amount is clamped to the bounds as text. With min 0.01 and max 50,
                    // a saved 70 gives the max text "50", 0.001 gives the min text, and anything
                    // in between uses the saved amount formatted. A NaN amount fails both
                    // comparisons and uses the formatted saved value.
                    if (!isBack) {
                        double amount = getTradingAmount(tAccount);
                        String amountText = sMax;
                        if (!(amount > maxValue)) {
                            if (amount < minValue)
                                amountText = sMin;
                            else
                                amountText = getTradingAmountText(tAccount);
                        }

                        // A whole-number text below the minimum is replaced by
                        // String.valueOf(minValue), which uses Java's own digits; "0" with a
                        // minimum of 0.01 becomes "0.01". Texts with a comma or dot are never
                        // checked here.
                        try {
                            if (!amountText.contains(",") && !amountText.contains(".")) {
                                double doubleValue = Double.parseDouble(amountText);
                                if (doubleValue < minValue) {
                                    amountText = String.valueOf(minValue);
                                }
                            }
                        } catch (NumberFormatException ignored) {
                        }
                        // Writing the amount runs the amount watcher, which recomputes costs. The
                        // seek bar is then set to the matching list entry.
                        loadTradingAmount(amountText);

                        initAmountSeek(amountText);
                    }
                }
            }
        }

        // The wheel is measured again and a relayout is requested so onLayout repositions it for
        // the new content.
        wheelLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        doRealocate = true;
        requestLayout();
    }

    /**
     * Every second, sends a margin request for the current amount and side. mode is read at each
     * tick, so a side switch is picked up without restarting.
     */
    private void startMarginRequests(String accountUUID, String instrumentCode, String requestId) {
        CoroutinesUtil.INSTANCE.startEverySecondRequests((coroutineScope, continuation) -> {
            requestFuture(accountUUID, instrumentCode, requestId, mode.name());
            return null;
        });
    }

    /**
     * getAmount returns units (lots are converted) or NaN when the field does not parse, and that
     * value is sent as text.
     */
    private void requestFuture(String accountUUID, String instrumentCode, String requestId, String type) {
        host.requestFutureMargin(accountUUID, String.valueOf(getAmount()), instrumentCode, requestId, type);
    }

    private void stopMarginRequests() {
        CoroutinesUtil.INSTANCE.stopRequests();
    }

    /**
     * Fills the seek bar with the allowed quantities as strings and selects the entry equal to the
     * given amount text. With no exact match, the progress stays where it was. The list goes into
     * the seek bar's tag, where the seek listener and the amount watcher read it.
     */
    private void initAmountSeek(String sMin) {
        AccountImpl defaultAccount = ServerTradingPlugin.Instance.getDefaultAccount();

        List<String> amount = defaultAccount instanceof TradingAccount
                && (DataRepository.getQuantityType() == QuantityType.LOTS
                || marketItem.getAccountType() == 4)
                ? PositionUtils.getAllMT4LotsAtAccount((TradingAccount) defaultAccount,
                marketItem.getName())
                : PositionUtils.fillQuantity(defaultAccount, marketItem.getName());
        amountSeek.setMax(amount.size() - 1);
        amountSeek.incrementProgressBy(1);
        int progress = amount.indexOf(sMin);
        if (progress != -1) {
            amountSeek.setProgress(progress);
        }
        amountSeek.setTag(amount);
    }

    /**
     * Saved amount for this item as display text: lots with the lot formatter, or units with the
     * amount formatter. Without instrument info it falls back to 5 decimals.
     */
    private String getTradingAmountText(TradingAccount tAccount) {
        InstrumentInfo instrumentInfo = tAccount.getInstrumentInfo(marketItem.getName());
        return DataRepository.getQuantityType() == QuantityType.LOTS
                || marketItem.getAccountType() == 4
                ? (instrumentInfo != null ? instrumentInfo.getLotFormatter() : Localizer.getDecimalFormat(5))
                .format(DataRepository.getTradingAmountInLots(tAccount, marketItem.getName()))
                : (instrumentInfo != null ? instrumentInfo.getAmountFormatter() : Localizer.getDecimalFormat(5))
                .format(DataRepository.getTradingAmount(marketItem.getName()));
    }

    /**
     * Same choice as getTradingAmountText, but returns the number, used to compare against the
     * bounds.
     */
    private double getTradingAmount(TradingAccount tAccount) {
        return DataRepository.getQuantityType() == QuantityType.LOTS
                || marketItem.getAccountType() == 4
                ? DataRepository.getTradingAmountInLots(tAccount, marketItem.getName())
                : DataRepository.getTradingAmount(marketItem.getName());
    }

    /**
     * Writing the field triggers the amount watcher.
     */
    private void loadTradingAmount(String amount) {
        etAmount.setText(amount);
    }

    /**
     * Remembers the entered amount for this instrument, always stored in units, with lots
     * converted first. An empty, zero or negative value is not stored, and text that does not
     * parse shows an error dialog. It is called only after a successful commit.
     */
    private void saveTradingAmount() {
        AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
        if (account instanceof TradingAccount && marketItem != null) {
            TradingAccount tAccount = (TradingAccount) account;

            String amount = etAmount.getText().toString().trim();
            if (amount.length() == 0)
                return;

            try {
                if (DataRepository.getQuantityType() == QuantityType.LOTS
                        || marketItem.getAccountType() == 4) {
                    double lots = CustomNumberFormat.parse(amount);
                    if (lots > 0) {
                        DataRepository.storeTradingAmount(marketItem.getName(),
                                PositionUtils.convertMT4LotToAmount(lots, tAccount, marketItem.getName()));
                    }
                } else {
                    double doubleValue = CustomNumberFormat.parse(amount);
                    if (doubleValue > 0) {
                        DataRepository.storeTradingAmount(marketItem.getName(), doubleValue);
                    }
                }
            } catch (NumberFormatException ex) {
                MainHost.getInstance().showInfoDialog(
                        Localizer.getValue("INCORRECT_QTY_VALUE", "Incorrect quantity value!"),
                        Localizer.getValue("ERROR", "Error"), null);
            }
        }
    }

    /**
     * Mirror of activate: removes every listener and subscription, stops margin polling and the
     * chart subscription, closes any price wheel, and clears the account's additional
     * subscriptions.
     */
    @Override
    public void deactivate() {
        SubscriptionService.Instance.removeSubscriptionDataListener(subsListener);
        if (marketItem != null) {
            // purpose of code below is to unsubscribe from price quotes
            ServerTradingPlugin.Instance.removePositionChangedListener(listener);
            SubscriptionManager.Instance.removeRealtimeListener(priceQuoteListener);
            SubscriptionManager.Instance.unsubscribeRealTime(marketItem.getName(), marketItem.getFeedID());
            DataRepository.Instance.removePrevDayClosePriceListener(prevDayClosePriceListener);
        }

        // requestFuture still holds the value from the last activate, so polling is stopped only
        // when it was started.
        if (requestFuture) {
            DataRepository.Instance.removeFutureMarginListener(futureMarginListener);
            stopMarginRequests();
        }

        if (!host.isTablet()) {
            graphView.unsubscribeHistoryData();
            graphView.setYScaleWidthListener(null);
        }

        if (currentPriceWheel != null) {
            currentPriceWheel.dismiss();
            currentPriceWheel = null;
        }

        AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
        if (account != null) {
            account.clearAdditionalSubscriptions();
        }
    }

    /**
     * Label for the checked order type and side. If no radio is checked, the text stays as it was.
     */
    private void updateConfirmButtonText() {
        if (rbMarket.isChecked()) {
            switch (mode) {
                case SELL:
                    btnConfirm.setText(Localizer.getValue("CONFIRM_SELL", "Confirm SELL"));
                    break;
                case BUY:
                    btnConfirm.setText(Localizer.getValue("CONFIRM_BUY", "Confirm BUY"));
                    break;
            }
        } else if (rbLimit.isChecked()) {
            switch (mode) {
                case SELL:
                    btnConfirm.setText(Localizer.getValue("CONFIRM_SELL_LIMIT", "Confirm SELL Limit"));
                    break;
                case BUY:
                    btnConfirm.setText(Localizer.getValue("CONFIRM_BUY_LIMIT", "Confirm BUY Limit"));
                    break;
            }
        } else if (rbStop.isChecked()) {
            switch (mode) {
                case SELL:
                    btnConfirm.setText(Localizer.getValue("CONFIRM_SELL_STOP", "Confirm SELL Stop"));
                    break;
                case BUY:
                    btnConfirm.setText(Localizer.getValue("CONFIRM_BUY_STOP", "Confirm BUY Stop"));
                    break;
            }
        }
    }

    /**
     * Builds the pending panel heading, for example "BUY Limit" followed by the TRADES_AT text.
     * With no pending type checked, the middle part is empty.
     */
    private void updatePendingLabel() {
        String buy = mode == Mode.BUY ? Localizer.getValue("BUY_ACTION", "Buy")
                : Localizer.getValue("SELL_ACTION", "Sell");
        String type = rbLimit.isChecked() ? Localizer.getValue("LIMIT_ORDER_TYPE", "Limit") : "";
        if (rbStop.isChecked()) {
            type = Localizer.getValue("STOP_ORDER_TYPE", "Stop");
        }
        tvPendingSubLabel.setText(Localizer.format("%s %s %s", buy.toUpperCase(), type,
                Localizer.getValue("TRADES_AT", "")));
    }

    /**
     * The wheel's position is worked out after layout, in a posted task, so window coordinates are
     * final. Its top-left is placed so its centre sits on btnWheel's centre. With a button centre
     * 600 px from this view's left and a wheel size of 300, _x is 450; if right is 700, 450 + 300
     * ≥ 700 pulls _x back to 400. The same clamp applies to y and bottom.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (doRealocate) {
            post(() -> {
                doRealocate = false;

                wheelLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

                int[] xy = new int[2];
                getLocationInWindow(xy);
                final float baseY = xy[1];
                final float baseX = xy[0];

                btnWheel.getLocationInWindow(xy);
                float x = (float) (xy[0] + btnWheel.getMeasuredWidth() / 2.0) - baseX;
                float y = (float) (xy[1] - baseY + btnWheel.getMeasuredHeight() / 2.0);
                float wheelSize = getContext().getResources().getDimension(R.dimen.chart_outer_wheel);
                float wheelCenter = wheelSize / 2f;
                int _x = (int) (x - wheelCenter);
                int _y = (int) (y - wheelCenter);

                if (_x + wheelSize >= right) {
                    _x = right - (int) Math.ceil(wheelSize);
                }

                if (_y + wheelSize >= bottom) {
                    _y = bottom - (int) Math.ceil(wheelSize);
                }

                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) wheelLayout.getLayoutParams();
                mlp.setMargins(_x, _y, 0, 0);
                mlp.setMarginStart(_x);
                mlp.setMarginEnd(0);

                // initWheel's centring rotation must not change the timeframe, so the first
                // rotation event is marked to be ignored.
                firstInit = true;
                initWheel();
            });
        }
    }

    /**
     * Wires every control. The text watchers for TP and SL are built near the end and attached
     * last, by addTpListeners and addSlListeners.
     */
    private void addListeners() {
        btnBack.setOnClickListener(v -> backButtonAction());
        btnCancel.setOnClickListener(v -> backButtonAction());

        // Switching side redraws from the cached quote and, on tablets with a pending type,
        // recalculates the default pending price. It then refreshes labels, potential profit or
        // loss, margin and validity for the new side, and finally tells the listener.
        sellPanel.setOnClickListener(v -> {
            mode = Mode.SELL;

            PriceQuote pq = SubscriptionManager.Instance.getPriceQuote(marketItem.getName(),
                    marketItem.getFeedID());

            if (pq != null) {
                updateData(pq);
            }

            // Only tablets recompute the pending price on a side switch. Phones keep whatever
            // pending price is entered.
            if (host.isTablet() && !rbMarket.isChecked()) {
                if (rbLimit.isChecked()) {
                    calcPendingPriceLimit();
                } else if (rbStop.isChecked()) {
                    calcPendingPriceStop();
                }
            }
            updatePendingLabel();
            updateConfirmButtonText();
            updatePPL();
            updateMarginRequired();
            validatePendingPrice(etPending.getText().toString());
            validateTPAndSL();

            onSideChanged(PositionSide.SELL);
        });

        buyPanel.setOnClickListener(v -> {
            mode = Mode.BUY;
            PriceQuote pq = SubscriptionManager.Instance.getPriceQuote(marketItem.getName(),
                    marketItem.getFeedID());

            if (pq != null) {
                updateData(pq);
            }

            if (host.isTablet() && !rbMarket.isChecked()) {
                if (rbLimit.isChecked()) {
                    calcPendingPriceLimit();
                } else if (rbStop.isChecked()) {
                    calcPendingPriceStop();
                }
            }
            updatePendingLabel();
            updateConfirmButtonText();
            updatePPL();
            updateMarginRequired();
            validatePendingPrice(etPending.getText().toString());
            validateTPAndSL();

            onSideChanged(PositionSide.BUY);
        });

        // The three order-type buttons are kept exclusive by hand: checking one unchecks the
        // others. Market clears the pending price and makes the confirm button fully opaque again,
        // undoing any dimming from pending validation.
        rbMarket.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                rbLimit.setChecked(false);
                rbStop.setChecked(false);
                hidePendingPanel();
                etPending.setText("");
                updateConfirmButtonText();
                updatePPL();
                updateMarginRequired();
                validateTPAndSL();
                btnConfirm.setAlpha(1);
            }
        });

        // Limit shows the pending panel and empties the price. Since the field is now empty, the
        // default limit price is computed (30 pips better than the market, or signalPrice), and
        // the result is then validated through the pending watcher.
        rbLimit.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                rbMarket.setChecked(false);
                rbStop.setChecked(false);
                showPendingPanel();

                etPending.clearFocus();

                etPending.setText("");
                updatePendingLabel();
                updateConfirmButtonText();
                if (TextUtils.isEmpty(etPending.getText())) {
                    calcPendingPriceLimit();
                } else {
                    validatePendingPrice(etPending.getText().toString());
                }
                updatePPL();
                updateMarginRequired();
                validateTPAndSL();
            }
        });

        rbStop.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                rbMarket.setChecked(false);
                rbLimit.setChecked(false);
                showPendingPanel();
                etPending.clearFocus();
                etPending.setText("");
                updatePendingLabel();
                updateConfirmButtonText();
                if (TextUtils.isEmpty(etPending.getText())) {
                    calcPendingPriceStop();
                } else {
                    validatePendingPrice(etPending.getText().toString());
                }
            }
            updatePPL();
            updateMarginRequired();
            validateTPAndSL();
        });

        // Turning take-profit on places it lastUsedTPInPips pips in the favourable direction from
        // the current price. For BUY with ask 1.10000, a pip of 0.0001 and 30 pips, that is
        // 1.10300; for SELL it is the bid minus 0.0030. updateTPPrice keeps it at that distance as
        // prices move.
        tpSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Log.d("mcndks", ("Tp switch " + isChecked + " -- " + changeTextPriceTP + " -- " + updateTPPrice));
            if (isChecked) {
                showTPPanel();
                etTP.clearFocus();
                etTPPrice.clearFocus();
                double currentPrice = getCurrentPrice();
                double tpPrice = mode == Mode.BUY
                        ? currentPrice + lastUsedTPInPips * PositionUtils.getAbsolutePrice(marketItem)
                        : currentPrice - lastUsedTPInPips * PositionUtils.getAbsolutePrice(marketItem);
                changeTextPriceTP = false;
                updateTPPrice = true;
                etTPPrice.setText(priceFormatter.format(tpPrice));
                etTP.setText(String.valueOf(lastUsedTPInPips));
            } else {
                // The watchers are detached while both fields are emptied, so clearing them does
                // not compute anything or notify the listener.
                hideTPPanel();
                removeTpListeners();
                etTP.setText("");
                etTPPrice.setText("");
                addTpListeners();
            }
        });

        // Stop-loss mirrors take-profit but on the losing side: BUY subtracts lastUsedSLInPips
        // pips from the current price and SELL adds them.
        slSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                showSLPanel();
                etSL.clearFocus();
                etSLPrice.clearFocus();
                double currentPrice = getCurrentPrice();

                double slPrice = mode == Mode.BUY
                        ? currentPrice - lastUsedSLInPips * PositionUtils.getAbsolutePrice(marketItem)
                        : currentPrice + lastUsedSLInPips * PositionUtils.getAbsolutePrice(marketItem);
                changeTextPrice = false;
                updateSLPrice = true;
                etSLPrice.setText(priceFormatter.format(slPrice));
                etSL.setText(String.valueOf(lastUsedSLInPips));
            } else {
                hideSLPanel();
                removeSlListeners();
                etSL.setText("");
                etSLPrice.setText("");
                addSlListeners();
            }
        });

        amountSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags copy the chosen list entry into the amount field. Programmatic
                // setProgress calls are ignored.
                if (fromUser) {
                    List<String> amount = (List<String>) seekBar.getTag();
                    if (amount != null && progress < amount.size()) {
                        isFromProgressChange = true;
                        loadTradingAmount(amount.get(progress));
                    }
                }
            }
        });

        // Each amount change refreshes pip cost, potential profit or loss and margin, and tells
        // the listener the size in units (0 if the text does not parse). The field shows an error
        // when the value is zero, does not parse, or fails UIHelper.isAmountValid.
        etAmount.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void afterTextChanged(Editable s) {
                updatePipCost();
                updatePPL();
                updateMarginRequired();

                String text = s.toString();
                double value = 0;
                double amountValue;
                try {
                    value = CustomNumberFormat.parse(text);
                    AccountImpl defaultAccount = ServerTradingPlugin.Instance.getDefaultAccount();
                    if ((DataRepository.getQuantityType() == QuantityType.LOTS
                            || marketItem.getAccountType() == 4)
                            && defaultAccount instanceof TradingAccount) {
                        amountValue = PositionUtils.convertMT4LotToAmount(value, (TradingAccount) defaultAccount,
                                marketItem.getName());
                    } else {
                        amountValue = CustomNumberFormat.parse(etAmount.getText().toString());
                    }
                } catch (NumberFormatException ignored) {
                    amountValue = 0;
                }

                onAmountChanged(amountValue);

                if (value != 0 && UIHelper.isAmountValid(marketItem, value)) {
                    tilAmount.setError(null);
                } else {
                    tilAmount.setError(Localizer.getValue("INVALID", "Invalid"));
                }

                // A change that came from the seek bar stops here so the bar is not moved again.
                if (isFromProgressChange) {
                    isFromProgressChange = false;
                    return;
                }

                // Moves the seek bar to the largest entry not above the value. With entries "1",
                // "2", "5": a value of 3 stops at "5" and selects index 1; 0.5 selects index 0; 7
                // reaches the last entry and selects index 2.
                try {
                    List<String> amount = (List<String>) amountSeek.getTag();
                    if (amount != null && amount.size() > 0) {
                        for (int i = 0; i < amount.size(); i++) {
                            double compareValue = CustomNumberFormat.parse(amount.get(i));
                            if (value < compareValue) {
                                amountSeek.setProgress(Math.max(0, i - 1));
                                break;
                            } else if (i == amount.size() - 1) {
                                amountSeek.setProgress(i);
                            }
                        }
                    }
                } catch (NumberFormatException ex) {
                    amountSeek.setProgress(0);
                }
            }
        });

        // Opens a focusable popup half this view's width with the margin explanation. It sits to
        // the left of the info icon with a 5 dp gap, is centred on the icon vertically, and is
        // clamped inside the display width. Its text view is kept so later refreshes update it.
        ivMarginReqInfo.setOnClickListener(v -> {
            int popupWidth = getWidth() / 2;
            FrameLayout popupContent = new FrameLayout(host);
            popupContent.setBackgroundResource(
                    StyleRepository.isLightTemplate() ? R.drawable.template_light_menu_background
                            : R.drawable.template_dark_menu_background);
            PopupWindow popup = new PopupWindow(popupContent, popupWidth, LayoutParams.WRAP_CONTENT, true);
            LayoutInflater inflater = LayoutInflater.from(host);
            View contentView = inflater.inflate(R.layout.textpopup_trading, null);
            popupMarginReqText = contentView.findViewById(com.appsflyer.R.id.text);
            popupMarginReqText.setTextColor(StyleRepository.AppTemplate.getTextColor());
            popupMarginReqText.setText(marginRequiredMessage);

            popupContent.addView(contentView);

            int[] xy = new int[2];
            ivMarginReqInfo.getLocationOnScreen(xy);

            popupContent.measure(MeasureSpec.makeMeasureSpec(popupWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int contentWidth = popupContent.getMeasuredWidth();
            int contentHeight = popupContent.getMeasuredHeight();

            WindowManager manager = (WindowManager) ivMarginReqInfo.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = manager.getDefaultDisplay();
            int width = display.getWidth();

            int finalX = (int) (xy[0] - contentWidth - MainHost.getDIPSize(5));
            int finalY = xy[1] - contentHeight / 2 + ivMarginReqInfo.getMeasuredHeight() / 2;

            if (finalX < 0)
                finalX = 0;
            else if (finalX + contentWidth > width)
                finalX = width - contentWidth;

            popup.showAtLocation(TradingView.this, Gravity.NO_GRAVITY, finalX, finalY);
        });

        // Opens a pips wheel (whole numbers, one-pip step) seeded from the field, and only when
        // the field is not empty. The wheel writes back with setText, so the TP watcher handles it
        // as if it were typed.
        btnTP.setOnClickListener(v -> {
            PriceWheel pw = new PriceWheel();
            if (etTP.getText().toString().length() > 0) {
                pw.setCurrentPrice(CustomNumberFormat.parse(etTP.getText().toString()));
                pw.setTitle(ExtensionsKt.isSpreadBetting(marketItem) ? Localizer.getValue("POINTS_SB", "Points")
                        : Localizer.getValue("PIPS", "Pips"));
                pw.setDefaultPrecision(0);
                pw.setStep(PIPS_STEP);
                pw.show(host.getSupportFragmentManager(), "");
                pw.setOnUpdateListener(etTP::setText);
                currentPriceWheel = pw;
            }
        });

        // Price wheel with the item's decimals, where one notch equals one pip in price terms.
        btnTPPrice.setOnClickListener(v -> {
            PriceWheel pw = new PriceWheel();
            if (etTPPrice.getText().toString().length() > 0) {
                pw.setCurrentPrice(CustomNumberFormat.parse(etTPPrice.getText().toString()));
                pw.setTitle(Localizer.getValue("PRICE", "Price"));
                pw.setDefaultPrecision(decimals);
                pw.setStep(PositionUtils.getAbsolutePrice(marketItem));
                pw.show(host.getSupportFragmentManager(), "");
                pw.setOnUpdateListener(etTPPrice::setText);
                currentPriceWheel = pw;
            }
        });

        btnSL.setOnClickListener(v -> {
            PriceWheel pw = new PriceWheel();
            if (etSL.getText().toString().length() > 0) {
                pw.setCurrentPrice(CustomNumberFormat.parse(etSL.getText().toString()));
                pw.setTitle(ExtensionsKt.isSpreadBetting(marketItem) ? Localizer.getValue("POINTS_SB", "Points")
                        : Localizer.getValue("PIPS", "Pips"));
                pw.setDefaultPrecision(0);
                pw.setStep(PIPS_STEP);
                pw.show(host.getSupportFragmentManager(), "");
                pw.setOnUpdateListener(etSL::setText);
                currentPriceWheel = pw;
            }
        });

        // Stop-loss price wheel, set up like the TP price wheel but without a title.
        btnSLPrice.setOnClickListener(v -> {
            PriceWheel pw = new PriceWheel();
            if (etSLPrice.getText().toString().length() > 0) {
                pw.setCurrentPrice(CustomNumberFormat.parse(etSLPrice.getText().toString()));
                pw.setDefaultPrecision(decimals);
                pw.setStep(PositionUtils.getAbsolutePrice(marketItem));
                pw.show(host.getSupportFragmentManager(), "");
                pw.setOnUpdateListener(etSLPrice::setText);
                currentPriceWheel = pw;
            }
        });

        // Pending price wheel, same step and precision as the other price wheels.
        btnPending.setOnClickListener(v -> {
            PriceWheel pw = new PriceWheel();
            if (etPending.getText().toString().length() > 0) {
                pw.setCurrentPrice(CustomNumberFormat.parse(etPending.getText().toString()));
                pw.setDefaultPrecision(decimals);
                pw.setStep(PositionUtils.getAbsolutePrice(marketItem));
                pw.show(host.getSupportFragmentManager(), "");
                pw.setOnUpdateListener(etPending::setText);
                currentPriceWheel = pw;
            }
        });

        // For limit and stop orders the pending price is the reference price, so any change
        // re-checks it and recomputes profit or loss, margin and TP/SL validity. The listener is
        // told NaN for a value that does not parse or is not positive, and then gets the TP and SL
        // prices again.
        etPending.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void afterTextChanged(Editable s) {
                validatePendingPrice(etPending.getText().toString());
                updatePPL();
                updateMarginRequired();
                validateTPAndSL();
                double value = Double.NaN;
                try {
                    double doubleValue = CustomNumberFormat.parse(etPending.getText().toString());
                    value = doubleValue > 0 ? doubleValue : Double.NaN;
                } catch (Exception ignored) {
                }
                onPriceChanged(value);
                notifySLTPChange();
            }
        });

        // Works out the trade type, remembers the pip distances truncated to whole pips ("12.7"
        // becomes 12), saves them and the TP/SL types, and only then builds the order. The values
        // are therefore saved even when newPosition stops early.
        btnConfirm.setOnClickListener(v -> {
            TradeType tradeType = mode == Mode.BUY ? TradeType.BUY : TradeType.SELL;

            if (rbLimit.isChecked()) {
                tradeType = TradeType.LIMIT;
            }

            if (rbStop.isChecked()) {
                tradeType = TradeType.STOP;
            }

            String tp = etTP.getText().toString();
            if (!TextUtils.isEmpty(tp)) {
                try {
                    lastUsedTPInPips = (int) CustomNumberFormat.parse(tp);
                } catch (Exception ignored) {
                }
            }
            String sl = etSL.getText().toString();
            if (!TextUtils.isEmpty(sl)) {
                try {
                    lastUsedSLInPips = (int) CustomNumberFormat.parse(sl);
                } catch (Exception ignored) {
                }
            }

            storeViewState();
            newPosition(tradeType);
        });

        // Focusing the date field opens the date picker, closes the time side, and seeds today at
        // 23:59:00.000 when no expiry is set yet. Both pickers are synced and setExpiryDateTime
        // stores the calendar, so just focusing the field sets an expiry. The navigation panel is
        // hidden while picking.
        etExpiryDate.setOnFocusChangeListener((v, hasFocus) -> {
            datePicker.setVisibility(hasFocus ? VISIBLE : GONE);
            if (hasFocus) {
                etExpiryTime.clearFocus();

                Calendar cal = (Calendar) etExpiryDate.getTag();
                if (cal == null) {
                    cal = Calendar.getInstance();
                    cal.set(Calendar.HOUR_OF_DAY, 23);
                    cal.set(Calendar.MINUTE, 59);
                    cal.set(Calendar.SECOND, cal.getActualMinimum(Calendar.SECOND));
                    cal.set(Calendar.MILLISECOND, cal.getActualMinimum(Calendar.MILLISECOND));
                }
                datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
                timePicker.setHour(cal.get(Calendar.HOUR_OF_DAY));
                timePicker.setMinute(cal.get(Calendar.MINUTE));
                setExpiryDateTime(cal);
                navigationPanel.setVisibility(GONE);
            } else {
                navigationPanel.setVisibility(VISIBLE);
            }
            host.hideKeyboard();
        });
        // Like the date field, but only the time picker is shown, and the pickers are not
        // re-synced from the calendar.
        etExpiryTime.setOnFocusChangeListener((v, hasFocus) -> {
            timePicker.setVisibility(hasFocus ? VISIBLE : GONE);
            if (hasFocus) {
                etExpiryDate.clearFocus();
                Calendar cal = (Calendar) etExpiryDate.getTag();
                if (cal == null) {
                    cal = Calendar.getInstance();
                    cal.set(Calendar.HOUR_OF_DAY, 23);
                    cal.set(Calendar.MINUTE, 59);
                    cal.set(Calendar.SECOND, cal.getActualMinimum(Calendar.SECOND));
                    cal.set(Calendar.MILLISECOND, cal.getActualMinimum(Calendar.MILLISECOND));
                }
                setExpiryDateTime(cal);
                navigationPanel.setVisibility(GONE);
            } else {
                navigationPanel.setVisibility(VISIBLE);
            }
            host.hideKeyboard();
        });

        // Changes the hour and minute of the calendar held in the tags in place. Both expiry
        // fields share that one object, so the date and time fields never disagree.
        timePicker.setOnTimeChangedListener((view, hour, minute) -> {
            Calendar cal = (Calendar) etExpiryDate.getTag();
            if (cal == null) {
                cal = Calendar.getInstance();
            }
            cal.set(Calendar.HOUR_OF_DAY, hour);
            cal.set(Calendar.MINUTE, minute);
            cal.set(Calendar.SECOND, cal.getActualMinimum(Calendar.SECOND));
            cal.set(Calendar.MILLISECOND, cal.getActualMinimum(Calendar.MILLISECOND));
            setExpiryDateTime(cal);
        });

        // "Not set" swaps to the entry fields and focuses the date, which seeds an expiry through
        // the focus listener.
        tvExpiryNotSet.setOnClickListener(v -> {
            tvExpiryNotSet.setVisibility(GONE);
            expiryEntryPanel.setVisibility(VISIBLE);
            etExpiryDate.requestFocus();
        });

        // Clearing both tags removes the expiry, so newPosition sends a time-to-live of 0.
        ivExpiryClear.setOnClickListener(v -> {
            tvExpiryNotSet.setVisibility(VISIBLE);
            expiryEntryPanel.setVisibility(INVISIBLE);
            etExpiryDate.setTag(null);
            etExpiryTime.setTag(null);
        });

        // Any touch on the scroller closes the pickers and brings back the navigation panel. It
        // returns false so scrolling still happens.
        scroller.setOnTouchListener((v, event) -> {
            etExpiryDate.clearFocus();
            etExpiryTime.clearFocus();
            navigationPanel.setVisibility(VISIBLE);
            return false;
        });

        // Tablets hand this to the outside callback. Phones open a SymbolInfoView whose back
        // action returns here through the private show(), keeping the entered amount.
        detailedInfoPanel.setOnClickListener(v -> {
            if (host.isTablet()) {
                if (detailsClickedListener != null) {
                    detailsClickedListener.run();
                }
            } else {
                SymbolInfoView symbolInfoView = new SymbolInfoView(host);
                symbolInfoView.setBackButtonClickListener(() -> {
                    symbolInfoView.hide();
                    show();
                });
                symbolInfoView.setShowFutureMargin(requestFuture);
                symbolInfoView.show(marketItem);
            }
        });

        // The wheel is positioned on the next layout pass, after doRealocate is set.
        btnWheel.setOnClickListener(v -> {
            doRealocate = true;
            showWheel();
            requestLayout();
        });
        btnWheelInterval.setOnClickListener(v -> hideWheel());

        wheel.setOnItemSelectedListener((view, selectedItem) -> tvInterval.setText(selectedItem));
        // Rotation end changes the chart timeframe, except the first one after initWheel, which is
        // only the programmatic centring.
        wheel.setOnRotationFinishedListener(view -> {
            if (firstInit) {
                firstInit = false;
            } else {
                Object data = ((CircleTextView) view).getData();
                if (data instanceof TimeframeInfo) {
                    changeTimeframe((TimeframeInfo) data);
                }
            }
        });

        // Toggles the embedded chart, flips the arrow icon and logs an analytics event for each
        // direction.
        btnChart.setOnClickListener(v -> {
            if (chart.getVisibility() == VISIBLE) {
                btnChart.setImageResource(R.drawable.chart_up);
                chart.setVisibility(GONE);
                AnswersHelper.trackCustomEvent("ttmobile_closechart_tradeticket");
            } else {
                btnChart.setImageResource(R.drawable.chart_down);
                chart.setVisibility(VISIBLE);
                AnswersHelper.trackCustomEvent("ttmobile_openchart_tradeticket");
            }
        });

        // Floating keyboard keys go to whichever field it is bound to. With none bound, they are
        // dropped.
        keyboard.setKeyEventListener(event -> {
            if (keyboardBoundInput != null) {
                keyboardBoundInput.dispatchKeyEvent(event);
            }
        });

        // Focus shows the floating keyboard under the field (tablets only, checked inside
        // showFloatingKeyboard). Losing focus hides it.
        etAmount.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showFloatingKeyboard(etAmount);
            } else {
                hideFloatingKeyboard();
            }
        });

        etPending.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showFloatingKeyboard(etPending);
            } else {
                hideFloatingKeyboard();
            }
        });

        etSL.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showFloatingKeyboard(etSL);
            } else {
                hideFloatingKeyboard();
            }
        });

        etTP.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showFloatingKeyboard(etTP);
            } else {
                hideFloatingKeyboard();
            }
        });

        // Pips typed into etTP become a price. With BUY, ask 1.10000 and a pip of 0.0001, 25 pips
        // gives 1.10250. The price watcher is told to skip this write, updateTPPrice makes the
        // price follow later quotes, and the last-used distance is remembered. A skipped change
        // only resets the guard.
        etTPWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (changeTextTP) {
                    updatePPL();
                    validateTPAndSL();
                    double value = Double.NaN;
                    try {
                        double doubleValue = CustomNumberFormat.parse(etTP.getText().toString());
                        lastUsedTPInPips = (int) doubleValue;
                        value = doubleValue > 0 ? doubleValue : Double.NaN;
                    } catch (Exception ignored) {
                    }
                    if (!Double.isNaN(value)) {
                        value = pipsToPrice((int) value, mode, true);
                    }
                    // The guard is set just before the write so the price watcher consumes it on
                    // this exact change.
                    changeTextPriceTP = false;
                    updateTPPrice = true;
                    etTPPrice.setText(priceFormatter.format(value));

                    onTPChanged(value);
                } else {
                    changeTextTP = true;
                }
            }
        };
        // A typed TP price stops the pips-driven tracking: with updateTPPrice false, updatePPL
        // derives and writes the pips from this price instead. The listener gets the price, or NaN
        // when it does not parse or is not positive.
        etTPPriceWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (changeTextPriceTP) {
                    updateTPPrice = false;
                    updatePPL();
                    validateTPAndSL();
                    double value = Double.NaN;
                    try {
                        double doubleValue = CustomNumberFormat.parse(etTPPrice.getText().toString());
                        value = doubleValue > 0 ? doubleValue : Double.NaN;
                    } catch (Exception ignored) {
                    }
                    changeTextTP = false;

                    onTPChanged(value);
                } else {
                    changeTextPriceTP = true;
                }
            }
        };
        // Stop-loss pips to price. For BUY with ask 1.10000, 20 pips gives 1.09800; for SELL with
        // bid 1.10000 it gives 1.10200.
        etSLWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (changeText) {
                    updatePPL();
                    validateTPAndSL();
                    double value = Double.NaN;
                    try {
                        double doubleValue = CustomNumberFormat.parse(etSL.getText().toString());
                        lastUsedSLInPips = (int) doubleValue;
                        value = doubleValue > 0 ? doubleValue : Double.NaN;
                    } catch (Exception ignored) {
                    }

                    if (!Double.isNaN(value)) {
                        value = pipsToPrice((int) value, mode, false);
                    }
                    changeTextPrice = false;
                    updateSLPrice = true;
                    etSLPrice.setText(priceFormatter.format(value));

                    onSLChanged(value);
                } else {
                    changeText = true;
                }
            }
        };
        // A typed SL price stops pips tracking the same way, and updatePPL then writes the
        // matching pips.
        etSLPriceWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (changeTextPrice) {
                    updateSLPrice = false;
                    updatePPL();
                    validateTPAndSL();
                    double value = Double.NaN;
                    try {
                        double doubleValue = CustomNumberFormat.parse(etSLPrice.getText().toString());
                        value = doubleValue > 0 ? doubleValue : Double.NaN;
                    } catch (Exception ignored) {
                    }
                    changeText = false;
                    priceToPips(value, mode, false);
                    onSLChanged(value);
                } else {
                    changeTextPrice = true;
                }
            }
        };

        // Opens the normal/trailing chooser next to the current value.
        trailingSelector.setOnClickListener(view -> {
            boolean isTrailing = slTrailingType == StopLossType.TRAILING;
            openSelectorPopup(isTrailing, tvTrailingValue);
        });
        addTpListeners();
        addSlListeners();
    }

    /**
     * The watchers are kept in fields so the switch handlers can detach and reattach them around
     * clearing the fields.
     */
    private TextWatcherAdapter etTPWatcher;
    private TextWatcherAdapter etTPPriceWatcher;
    private TextWatcherAdapter etSLWatcher;
    private TextWatcherAdapter etSLPriceWatcher;

    private void removeTpListeners() {
        etTP.removeTextChangedListener(etTPWatcher);
        etTPPrice.removeTextChangedListener(etTPPriceWatcher);
    }

    private void removeSlListeners() {
        etSL.removeTextChangedListener(etSLWatcher);
        etSLPrice.removeTextChangedListener(etSLPriceWatcher);
    }

    private void addTpListeners() {
        etTP.addTextChangedListener(etTPWatcher);
        etTPPrice.addTextChangedListener(etTPPriceWatcher);
    }

    private void addSlListeners() {
        etSL.addTextChangedListener(etSLWatcher);
        etSLPrice.addTextChangedListener(etSLPriceWatcher);
    }

    /**
     * Any touch first closes an open price wheel. A touch outside an open timeframe wheel or
     * floating keyboard closes it and is consumed, so it does not also reach the control
     * underneath. Otherwise children get the event as usual.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (currentPriceWheel != null) {
            currentPriceWheel.dismiss();
            currentPriceWheel = null;
        }

        if (wheelVisible && !UIHelper.hitTest(this, wheelLayout, ev)) {
            hideWheel();
            return true;
        } else if (keyboard.getVisibility() == VISIBLE && !UIHelper.hitTest(this, keyboard, ev)) {
            hideFloatingKeyboard();
            return true;
        }
        return false;
    }

    /**
     * Default limit price: 30 pips below the ask for BUY, or 30 above the bid for SELL. With ask
     * 1.10000 and a pip of 0.0001 that is 1.09700. A non-zero signalPrice is used instead, and
     * with no cached quote the field is left unchanged.
     */
    private void calcPendingPriceLimit() {
        PriceQuote pq = SubscriptionManager.Instance.getPriceQuote(marketItem.getName(),
                marketItem.getFeedID());

        if (pq != null) {
            double value = (mode == Mode.BUY
                    ? pq.getAsk() - PositionUtils.getAbsolutePrice(marketItem) * PIP_OFFSET
                    : pq.getBid() + PositionUtils.getAbsolutePrice(marketItem) * PIP_OFFSET);
            if (signalPrice != 0) {
                etPending.setText(priceFormatter.format(signalPrice));
            } else {
                etPending.setText(priceFormatter.format(value));
            }
        }
    }

    /**
     * Default stop price is the reverse: 30 pips above the ask for BUY (1.10300 in the same
     * example) or 30 below the bid for SELL.
     */
    private void calcPendingPriceStop() {
        PriceQuote pq = SubscriptionManager.Instance.getPriceQuote(marketItem.getName(),
                marketItem.getFeedID());

        if (pq != null) {
            double value = (mode == Mode.BUY
                    ? pq.getAsk() + PositionUtils.getAbsolutePrice(marketItem) * PIP_OFFSET
                    : pq.getBid() - PositionUtils.getAbsolutePrice(marketItem) * PIP_OFFSET);
            if (signalPrice != 0) {
                etPending.setText(priceFormatter.format(signalPrice));
            } else {
                etPending.setText(priceFormatter.format(value));
            }
        }
    }

    /**
     * Tints the pending field and dims the confirm button when the price is on the wrong side. A
     * buy limit must not be above the ask, a buy stop not below it, a sell limit not below the
     * bid, and a sell stop not above it. For example, a buy limit at 1.1010 with ask 1.1000 is
     * marked. mutate keeps the tint off other views that share the drawable.
     */
    private void validatePendingPrice(String stringValue) {
        int errorColor = StyleRepository.AppTemplate.getErrorActionColor();
        if (rbStop.isChecked() || rbLimit.isChecked()) {
            Drawable background = etPending.getBackground().mutate();
            try {
                double value = CustomNumberFormat.parse(stringValue);
                if (value <= 0) {
                    background.setColorFilter(errorColor, PorterDuff.Mode.SRC_IN);
                }

                boolean markedAsError;
                if (mode == Mode.BUY) {
                    markedAsError = rbLimit.isChecked() && askPrice < value;
                    if (rbStop.isChecked()) {
                        markedAsError = askPrice > value;
                    }
                } else {
                    markedAsError = rbLimit.isChecked() && bidPrice > value;
                    if (rbStop.isChecked()) {
                        markedAsError = bidPrice < value;
                    }
                }
                if (markedAsError) {
                    background.setColorFilter(errorColor, PorterDuff.Mode.SRC_IN);
                    btnConfirm.setAlpha(0.3f);
                } else {
                    background.setColorFilter(null);
                    btnConfirm.setAlpha(1);
                }
            } catch (NumberFormatException ignored) {
                background.setColorFilter(errorColor, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Checks both TP representations against the current price: TP must be above it for BUY and
     * below it for SELL, SL the opposite, and equality fails. The pips field is checked by first
     * turning its pips into a price. If a TP field does not parse, the pips field is tinted and
     * the method returns before the SL block.
     */
    private void validateTPAndSL() {
        int errorColor = StyleRepository.AppTemplate.getErrorActionColor();
        if (tpSwitch.isChecked()) {
            Drawable tpValueDrawable = etTP.getBackground().mutate();
            Drawable tpPriceDrawable = etTPPrice.getBackground().mutate();

            double tpValue;
            double tpPrice;
            try {
                tpValue = CustomNumberFormat.parse(etTP.getText().toString());
                tpPrice = CustomNumberFormat.parse(etTPPrice.getText().toString());
                if (tpValue <= 0) {
                    tpValueDrawable.setColorFilter(errorColor, PorterDuff.Mode.SRC_IN);
                }

                if (tpPrice <= 0) {
                    tpPriceDrawable.setColorFilter(errorColor, PorterDuff.Mode.SRC_IN);
                }
            } catch (NumberFormatException ignored) {
                tpValueDrawable.setColorFilter(errorColor, PorterDuff.Mode.SRC_IN);
                return;
            }
            double tpPriceByValue = pipsToPrice((int) tpValue, mode, true);
            double currentPrice = getCurrentPrice();

            boolean isTpValValid = isValidTP(tpPriceByValue, currentPrice, mode == Mode.BUY);
            boolean isTpPriceValid = isValidTP(tpPrice, currentPrice, mode == Mode.BUY);

            if (!isTpValValid) {
                tpValueDrawable.setColorFilter(errorColor, PorterDuff.Mode.SRC_IN);
            } else {
                tpValueDrawable.setColorFilter(null);
            }

            if (!isTpPriceValid) {
                tpPriceDrawable.setColorFilter(errorColor, PorterDuff.Mode.SRC_IN);
            } else {
                tpPriceDrawable.setColorFilter(null);
            }
        }
        if (slSwitch.isChecked()) {
            Drawable slValueDrawable = etSL.getBackground().mutate();
            Drawable slPriceDrawable = etSLPrice.getBackground().mutate();

            double slVal;
            double slPrice;
            try {
                slVal = CustomNumberFormat.parse(etSL.getText().toString());
                slPrice = CustomNumberFormat.parse(etSLPrice.getText().toString());
                if (slVal <= 0) {
                    slValueDrawable.setColorFilter(errorColor, PorterDuff.Mode.SRC_IN);
                }

                if (slPrice <= 0) {
                    slPriceDrawable.setColorFilter(errorColor, PorterDuff.Mode.SRC_IN);
                }
            } catch (NumberFormatException ignored) {
                slValueDrawable.setColorFilter(errorColor, PorterDuff.Mode.SRC_IN);
                return;
            }

            double slPriceByValue = pipsToPrice((int) slVal, mode, false);
            double currentPrice = getCurrentPrice();

            boolean isSlValValid = isValidSL(slPriceByValue, currentPrice, mode == Mode.BUY);
            boolean isSlPriceValid = isValidSL(slPrice, currentPrice, mode == Mode.BUY);

            if (!isSlValValid) {
                slValueDrawable.setColorFilter(errorColor, PorterDuff.Mode.SRC_IN);
            } else {
                slValueDrawable.setColorFilter(null);
            }

            if (!isSlPriceValid) {
                slPriceDrawable.setColorFilter(errorColor, PorterDuff.Mode.SRC_IN);
            } else {
                slPriceDrawable.setColorFilter(null);
            }
        }
    }

    /**
     * Writes the calendar into both fields and stores the same object in both tags. newPosition
     * reads the expiry from etExpiryDate's tag.
     */
    private void setExpiryDateTime(Calendar cal) {
        DateFormat df = Localizer.getDateFormat(getExpiryDateFormatter());
        etExpiryDate.setText(df.format(cal.getTime()));
        etExpiryDate.setTag(cal);

        df = Localizer.getDateFormat(EXPIRY_FORMAT_TIME);
        etExpiryTime.setText(df.format(cal.getTime()));
        etExpiryTime.setTag(cal);
    }

    /**
     * The tag is normally already set by the date field's focus listener, so the picked day
     * replaces the date while keeping the chosen hour and minute.
     */
    private void datePickerValueChanged(int year, int monthOfYear, int dayOfMonth) {
        Calendar cal = (Calendar) etExpiryDate.getTag();
        if (cal == null) {
            cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 59);
            cal.set(Calendar.SECOND, cal.getActualMinimum(Calendar.SECOND));
            cal.set(Calendar.MILLISECOND, cal.getActualMinimum(Calendar.MILLISECOND));
        } else {
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, monthOfYear);
            cal.set(Calendar.DATE, dayOfMonth);
        }
        DateFormat df = Localizer.getDateFormat(getExpiryDateFormatter());
        etExpiryDate.setText(df.format(cal.getTime()));

        setExpiryDateTime(cal);
    }

    /**
     * Shows the stop-loss type menu just right of the anchor and centred on it vertically, in
     * coordinates relative to this view, then scrolls to the selected entry.
     */
    private void openSelectorPopup(boolean isTrailing, View anchor) {
        ContextPopup popup = createContextMenu(isTrailing);
        int[] xy = new int[2];
        getLocationOnScreen(xy);
        int baseX = xy[0];
        int baseY = xy[1];

        anchor.getLocationInWindow(xy);
        int markerX = xy[0];
        int markerY = xy[1];

        popup.show(markerX - baseX + anchor.getWidth(), markerY - baseY + anchor.getHeight() / 2);
        popup.scrollToSelected();
    }

    /**
     * One entry per StopLossType, labelled by its localized toString. Choosing an entry stores the
     * type, updates the label and switches the SL layouts; the menu closes on any choice.
     */
    protected ContextPopup createContextMenu(boolean isTrailing) {
        StopLossType selectedType = isTrailing ? StopLossType.TRAILING : StopLossType.NORMAL;
        final ContextPopup popup = new ContextPopup(this);
        String itemName = selectedType.name();
        popup.setSelectedText(itemName);

        for (final StopLossType type : StopLossType.values()) {
            final ActionItem stateItem = new ActionItem();
            String typeDescription = type.toString();
            stateItem.setTitle(typeDescription);
            stateItem.setOnClickListener(view -> {
                if (!itemName.equals(type.toString())) {
                    slTrailingType = type;
                    tvTrailingValue.setText(typeDescription);
                    updateTrailingLayouts(slTrailingType == StopLossType.TRAILING);
                }
                popup.dismiss();
            });
            popup.addActionItem(stateItem);
        }
        popup.setPopupTemplate(true);
        return popup;
    }

    /**
     * A trailing stop is given only as a distance in pips, so the price row is hidden and the pips
     * label reads as a distance.
     */
    private void updateTrailingLayouts(boolean isTrailing) {
        priceLayout.setVisibility(isTrailing ? GONE : VISIBLE);
        String typeSL = isTrailing ? Localizer.getValue("STOP_LOSS_PIPS", "Distance in pips")
                : Localizer.getValue("PIPS", "Pips");
        tvSLType.setText(typeSL);
    }

    private void showTPPanel() {
        tpPanel.setVisibility(VISIBLE);
    }

    private void hideTPPanel() {
        tpPanel.setVisibility(GONE);
    }

    private void showSLPanel() {
        slPanel.setVisibility(VISIBLE);
    }

    private void hideSLPanel() {
        slPanel.setVisibility(GONE);
    }

    private void showPendingPanel() {
        pendingPanel.setVisibility(VISIBLE);
    }

    private void hidePendingPanel() {
        pendingPanel.setVisibility(GONE);
    }

    /**
     * Applies a quote: each price is split into three display parts (DataRepository.split) and
     * sized by fixSizes, and the spread is shown to one decimal. The selected side gets the
     * direction-shaped background and white parts, and the other side is coloured by price
     * direction. Every dependent figure and validity check is then refreshed.
     */
    public void updateData(PriceQuote pq) {
        if (parts == null) {
            parts = new String[3];
        }
        bidPrice = pq.getBid();
        String b = priceFormatter.format(bidPrice);
        String[] split = DataRepository.split(parts, b, decimals, marketItem,
                priceFormatter.getDecimalFormatSymbols().getDecimalSeparator());

        tvSellPart1.setText(split[0]);
        tvSellPart2.setText(split[1]);
        tvSellPart3.setText(split[2]);
        DataRepository.fixSizes(b, tvSellPart1, tvSellPart2, tvSellPart3, 21, 31);

        askPrice = pq.getAsk();
        b = priceFormatter.format(askPrice);
        split = DataRepository.split(parts, b, decimals, marketItem,
                priceFormatter.getDecimalFormatSymbols().getDecimalSeparator());

        tvBuyPart1.setText(split[0]);
        tvBuyPart2.setText(split[1]);
        tvBuyPart3.setText(split[2]);
        DataRepository.fixSizes(b, tvBuyPart1, tvBuyPart2, tvBuyPart3, 21, 31);

        double spreadValue = UIHelper.calcSpread(bidPrice, askPrice, marketItem);
        b = Localizer.format("%.1f", spreadValue);

        // The spread is only rewritten when it changes, to avoid needless text updates on every
        // tick.
        if (!tvSpread.getText().toString().equals(b))
            tvSpread.setText(b);

        tvSpread.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
        tvSpread.setBackgroundResource(StyleRepository.AppTemplate.getQuotesSpreadBackground());

        int upColor = StyleRepository.AppTemplate.getPositiveColor();
        int downColor = StyleRepository.AppTemplate.getNegativeColor();
        int invColor = StyleRepository.AppTemplate.getInvariantColor();
        if (mode == Mode.SELL) {
            imgSellState.setImageResource(R.drawable.checked_circle);
            imgBuyState.setImageResource(R.drawable.unchecked_circle);

            imgSellState.setColorFilter(StyleRepository.AppTemplate.getTradingButtonsStateSelected());
            imgBuyState.setColorFilter(StyleRepository.AppTemplate.getTradingButtonsState());

            sellPanel.setBackgroundResource(
                    StyleRepository.AppTemplate.shapeByDirectionTV(pq.getBidDirection()));

            tvSellLabel.setTextColor(labelColor);
            tvSellPart1.setTextColor(partsColor);
            tvSellPart2.setTextColor(partsColor);
            tvSellPart3.setTextColor(partsColor);

            buyPanel.setBackgroundResource(StyleRepository.AppTemplate.getTradingInfoUnselectedBackground());

            if (pq.getAskDirection() == PriceDirectionType.DOWN) {
                tvBuyLabel.setTextColor(downColor);
                tvBuyPart1.setTextColor(downColor);
                tvBuyPart2.setTextColor(downColor);
                tvBuyPart3.setTextColor(downColor);
            } else if (pq.getAskDirection() == PriceDirectionType.UP) {
                tvBuyLabel.setTextColor(upColor);
                tvBuyPart1.setTextColor(upColor);
                tvBuyPart2.setTextColor(upColor);
                tvBuyPart3.setTextColor(upColor);
            } else {
                tvBuyLabel.setTextColor(invColor);
                tvBuyPart1.setTextColor(invColor);
                tvBuyPart2.setTextColor(invColor);
                tvBuyPart3.setTextColor(invColor);
            }
        } else {
            imgSellState.setImageResource(R.drawable.unchecked_circle);
            imgBuyState.setImageResource(R.drawable.checked_circle);

            imgSellState.setColorFilter(StyleRepository.AppTemplate.getTradingButtonsState());
            imgBuyState.setColorFilter(StyleRepository.AppTemplate.getTradingButtonsStateSelected());

            buyPanel.setBackgroundResource(
                    StyleRepository.AppTemplate.shapeByDirectionTV(pq.getAskDirection()));
            tvBuyLabel.setTextColor(labelColor);
            tvBuyPart1.setTextColor(partsColor);
            tvBuyPart2.setTextColor(partsColor);
            tvBuyPart3.setTextColor(partsColor);

            sellPanel.setBackgroundResource(StyleRepository.AppTemplate.getTradingInfoUnselectedBackground());

            if (pq.getAskDirection() == PriceDirectionType.DOWN) {
                tvSellLabel.setTextColor(downColor);
                tvSellPart1.setTextColor(downColor);
                tvSellPart2.setTextColor(downColor);
                tvSellPart3.setTextColor(downColor);
            } else if (pq.getAskDirection() == PriceDirectionType.UP) {
                tvSellLabel.setTextColor(upColor);
                tvSellPart1.setTextColor(upColor);
                tvSellPart2.setTextColor(upColor);
                tvSellPart3.setTextColor(upColor);
            } else {
                tvSellLabel.setTextColor(invColor);
                tvSellPart1.setTextColor(invColor);
                tvSellPart2.setTextColor(invColor);
                tvSellPart3.setTextColor(invColor);
            }
        }

        updatePipCost();
        updatePPL();
        updateMarginRequired();
        validatePendingPrice(etPending.getText().toString());
        validateTPAndSL();
        updatePrevDayClose();

        // Only in market mode do quotes move the reference price, so only then are TP and SL
        // prices re-sent. In pending mode they hang off the fixed pending price.
        if (rbMarket.isChecked()) {
            notifySLTPChange();
        }
    }

    /**
     * Entered quantity in units: lots are converted through the account's lot size. NaN when the
     * text does not parse.
     */
    private double getAmount() {
        AccountImpl defaultAccount = ServerTradingPlugin.Instance.getDefaultAccount();
        String text = etAmount.getText().toString();
        double result = Double.NaN;
        try {
            result = CustomNumberFormat.parse(text);
        } catch (NumberFormatException e) {
        }

        if (DataRepository.getQuantityType() == QuantityType.LOTS
                || marketItem.getAccountType() == 4) {
            result = PositionUtils.convertMT4LotToAmount(result, (TradingAccount) defaultAccount,
                    marketItem.getName());
        }

        return result;
    }

    /**
     * Margin rows appear only for a TTAccount reporting margin as available. Pending orders use
     * the pending price and market orders use askPrice. The server margin replaces the local one
     * while requestFuture is on, with negatives shown as 0. When free margin is below the
     * requirement (say 1,000 against 1,200), the figure turns red and confirm is disabled. NaN
     * fails that comparison and leaves confirm enabled.
     */
    private void updateMarginRequired() {
        AccountImpl defaultAccount = ServerTradingPlugin.Instance.getDefaultAccount();
        if (defaultAccount instanceof TTAccount && ((TTAccount) defaultAccount).isMarginRequiredAvailable()) {
            tvMarginReqLabel.setVisibility(View.VISIBLE);
            tvMarginReq.setVisibility(View.VISIBLE);
            ivMarginReqInfo.setVisibility(View.VISIBLE);

            tvMarginAvLabel.setVisibility(View.VISIBLE);
            tvMarginAv.setVisibility(View.VISIBLE);
            div6.setVisibility(!ExtensionsKt.isSpreadBetting(marketItem) ? View.VISIBLE : View.GONE);
            div7.setVisibility(View.VISIBLE);

            TTAccount tDefaultAccount = (TTAccount) defaultAccount;
            String currencyCode = defaultAccount.getBaseCurrencyCode();

            double amount = Double.NaN;
            String text = etAmount.getText().toString();
            try {
                amount = CustomNumberFormat.parse(text);
            } catch (NumberFormatException e) {
            }

            if (DataRepository.getQuantityType() == QuantityType.LOTS
                    || marketItem.getAccountType() == 4) {
                amount = PositionUtils.convertMT4LotToAmount(amount, (TradingAccount) defaultAccount,
                        marketItem.getName());
            }

            double price;
            if (rbLimit.isChecked() || rbStop.isChecked()) {
                try {
                    price = CustomNumberFormat.parse(etPending.getText().toString());
                } catch (NumberFormatException e) {
                    price = Double.NaN;
                }
            } else {
                price = askPrice;
            }

            TTAccount.MarginData data = tDefaultAccount.calcMarginRequired(marketItem, amount, price,
                    mode == Mode.BUY);
            double marginRequired = data.getCalculated();

            if (requestFuture && futureMargin != null) {
                if (futureMargin.getMargin() >= 0) {
                    marginRequired = futureMargin.getMargin();
                } else {
                    marginRequired = 0;
                }
            }

            tvMarginReq.setText(
                    Double.isNaN(marginRequired) ? "N/A" : CurrencyFormatter.format(marginRequired, currencyCode));
            double freeMargin = defaultAccount.getFreeMargin();
            tvMarginAv
                    .setText(!Double.isNaN(freeMargin) ? CurrencyFormatter.format(freeMargin, currencyCode) : "N/A");

            inferMarginRequiredMessage(data, tDefaultAccount);

            if (freeMargin < marginRequired) {
                tvMarginReq.setTextColor(StyleRepository.AppTemplate.getErrorActionColor());
                btnConfirm.setEnabled(false);
            } else {
                tvMarginReq.setTextColor(StyleRepository.AppTemplate.getTextColor());
                btnConfirm.setEnabled(true);
            }
        } else {
            tvMarginReqLabel.setVisibility(View.GONE);
            tvMarginReq.setVisibility(View.GONE);
            ivMarginReqInfo.setVisibility(View.GONE);

            tvMarginAvLabel.setVisibility(View.GONE);
            tvMarginAv.setVisibility(View.GONE);

            div6.setVisibility(View.GONE);
            div7.setVisibility(View.GONE);
        }
    }

    /**
     * On calculation type 0 or 2, a full margin that differs from the calculated one means
     * hedging. Market orders then get the market hedge message and pending orders the "deducted"
     * one. A market order on type 0 or 2 with equal figures gets an empty message, which makes the
     * icon INVISIBLE. Every other case gets the generic pending message.
     */
    private void inferMarginRequiredMessage(TTAccount.MarginData data, TTAccount tDefaultAccount) {
        marginRequiredMessage = "";
        if (rbMarket.isChecked()
                && (tDefaultAccount.getMarginCalculationType() == 0
                || tDefaultAccount.getMarginCalculationType() == 2)) {
            if (data.getFull() != data.getCalculated()) {
                String marginRequired = CurrencyFormatter.format(data.getFull(),
                        tDefaultAccount.getBaseCurrencyCode());
                marginRequiredMessage = Localizer.format(
                        Localizer.getValue("MARGIN_USAGE_INFO_MARKET",
                                "Please note you have an open position in this instrument which might hedge this trade and reduce the margin usage. The full margin requirement for this trade is %s"),
                        marginRequired);
            }
        } else if ((data.getFull() != data.getCalculated())
                && (tDefaultAccount.getMarginCalculationType() == 0
                || tDefaultAccount.getMarginCalculationType() == 2)) {
            String marginRequired = CurrencyFormatter.format(data.getFull(),
                    tDefaultAccount.getBaseCurrencyCode());
            marginRequiredMessage = Localizer.format(
                    Localizer.getValue("MARGIN_USAGE_INFO_DEDUCTED",
                            "Please note that the displayed margin usage will be deducted from your account when the order executes. You have an open position in this instrument which might currently hedge this trade and reduce the margin usage. The full margin requirement for this order is %s"),
                    marginRequired);
        } else {
            marginRequiredMessage = Localizer.getValue("MARGIN_USAGE_INFO_PENDING",
                    "Please note that the margin usage will be deducted from your account when the order executes");
        }

        if (TextUtils.isEmpty(marginRequiredMessage)) {
            ivMarginReqInfo.setVisibility(View.INVISIBLE);
        } else {
            ivMarginReqInfo.setVisibility(View.VISIBLE);
        }

        if (popupMarginReqText != null) {
            popupMarginReqText.setText(marginRequiredMessage);
        }
    }

    /**
     * Pip cost for the entered size in the account's base currency. Text that does not parse, or a
     * NaN result, shows N/A. With no default account, the text is left as it was.
     */
    private void updatePipCost() {
        AccountImpl defaultAccount = ServerTradingPlugin.Instance.getDefaultAccount();
        if (defaultAccount != null) {
            double amount;
            try {
                amount = CustomNumberFormat.parse(etAmount.getText().toString());
                if ((DataRepository.getQuantityType() == QuantityType.LOTS
                        || marketItem.getAccountType() == 4)
                        && defaultAccount instanceof TradingAccount) {
                    amount = PositionUtils.convertMT4LotToAmount(amount, (TradingAccount) defaultAccount,
                            marketItem.getName());
                }
            } catch (NumberFormatException ex) {
                tvPipCost.setText(Localizer.getValue("N/A", "N/A"));
                return;
            }

            double pipCost = PositionUtils.calculatePipCost(marketItem, defaultAccount, amount);
            if (!Double.isNaN(pipCost)) {
                String baseCurrencyCode = defaultAccount.getBaseCurrencyCode();
                tvPipCost.setText(CurrencyFormatter.format(pipCost, baseCurrencyCode));
            } else {
                tvPipCost.setText(Localizer.getValue("N/A", "N/A"));
            }
        }
    }

    /**
     * Recomputes potential profit and loss at the TP and SL levels from the current price. It also
     * keeps each pips field and price field in step: while updateSLPrice or updateTPPrice is set,
     * the price is rebuilt from the last pips; otherwise the pips are rebuilt from the typed
     * price. Writes are made behind the one-shot guards so the watchers skip them.
     */
    private void updatePPL() {
        double qty = Double.NaN;

        AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();

        if (!(account instanceof TradingAccount))
            return;

        TradingAccount defaultAccount = (TradingAccount) account;

        try {
            if (DataRepository.getQuantityType() == QuantityType.LOTS
                    || marketItem.getAccountType() == 4) {
                qty = PositionUtils.convertMT4LotToAmount(CustomNumberFormat.parse(etAmount.getText().toString()),
                        defaultAccount, marketItem.getName());
            } else {
                qty = CustomNumberFormat.parse(etAmount.getText().toString());
            }
        } catch (NumberFormatException e) {
            Logger.write(e);
            // A size that does not parse counts as 0, so profit and loss figures still show, based
            // on zero size.
            qty = 0;
        }

        PositionSide side = mode == Mode.BUY ? PositionSide.BUY : PositionSide.SELL;
        String accountBaseCurrency = defaultAccount.getBaseCurrencyCode();
        String instrumentQuoteCurrency = marketItem.getQuoteCurrency();
        double slPrice = Double.NaN;
        double tpPrice = Double.NaN;

        double currentPrice = getCurrentPrice();

        if (slSwitch.isChecked()) {
            try {
                double doubleSLPriceValue = Double.NaN;
                if (updateSLPrice) {
                    // For BUY with ask 1.10000, 30 pips and a pip of 0.0001, the stop-loss is
                    // 1.09700; for SELL it is 1.10300.
                    doubleSLPriceValue = mode == Mode.BUY
                            ? currentPrice - lastUsedSLInPips * PositionUtils.getAbsolutePrice(marketItem)
                            : lastUsedSLInPips * PositionUtils.getAbsolutePrice(marketItem) + currentPrice;
                    changeTextPrice = false;
                    etSLPrice.setText(priceFormatter.format(doubleSLPriceValue));
                }

                if (!etSLPrice.getText().toString().isEmpty()) {
                    doubleSLPriceValue = CustomNumberFormat.parse(etSLPrice.getText().toString());

                    if (!updateSLPrice && doubleSLPriceValue > 0) {
                        // The pips come from the typed price and are truncated: BUY at 1.10000
                        // with SL 1.09800 gives (1.10000 − 1.09800) / 0.0001 = 20. A float result
                        // of 19.9999 would become 19. Zero or negative pips are not written.
                        int pips = (int) priceToPips(doubleSLPriceValue, mode, false);
                        if (pips > 0) {
                            lastUsedSLInPips = pips;
                            changeText = false;
                            etSL.setText(String.valueOf(pips));
                        }
                    }

                    slPrice = doubleSLPriceValue > 0 ? doubleSLPriceValue : Double.NaN;
                }
            } catch (Exception ignored) {
            }
        }

        if (tpSwitch.isChecked()) {
            try {
                double doubleTPPriceValue = Double.NaN;
                if (updateTPPrice) {
                    doubleTPPriceValue = mode == Mode.BUY
                            ? lastUsedTPInPips * PositionUtils.getAbsolutePrice(marketItem) + currentPrice
                            : currentPrice - lastUsedTPInPips * PositionUtils.getAbsolutePrice(marketItem);
                    changeTextPriceTP = false;
                    etTPPrice.setText(priceFormatter.format(doubleTPPriceValue));
                }

                if (!etTPPrice.getText().toString().isEmpty()) {
                    doubleTPPriceValue = CustomNumberFormat.parse(etTPPrice.getText().toString());

                    if (!updateTPPrice && doubleTPPriceValue > 0) {
                        int pips = (int) priceToPips(doubleTPPriceValue, mode, true);
                        if (pips > 0) {
                            lastUsedTPInPips = pips;
                            changeTextTP = false;
                            etTP.setText(String.valueOf(pips));
                        }
                    }

                    tpPrice = doubleTPPriceValue > 0 ? doubleTPPriceValue : Double.NaN;
                }
            } catch (Exception ignored) {
            }
        }

        // A level counts only when it is set and on the correct side of the current price.
        // Otherwise "Invalid" is shown in the loss colour.
        boolean isTpVisible = !Double.isNaN(tpPrice) && isValidTP(tpPrice, currentPrice, mode == Mode.BUY);

        int upColor = StyleRepository.AppTemplate.getPositiveColor();
        int downColor = StyleRepository.AppTemplate.getNegativeColor();
        if (isTpVisible) {
            double potentialProfit = defaultAccount.calcPotentialPL(currentPrice, tpPrice, qty,
                    instrumentQuoteCurrency, accountBaseCurrency, side, marketItem);
            tvTPPPL.setText(CurrencyFormatter.format(potentialProfit, accountBaseCurrency));
            tvTPPPL.setTextColor(potentialProfit >= 0 ? upColor : downColor);
        } else {
            tvTPPPL.setText(Localizer.getValue("INVALID", "Invalid"));
            tvTPPPL.setTextColor(downColor);
        }

        if (Double.isNaN(slPrice) || !isValidSL(slPrice, currentPrice, mode == Mode.BUY)) {
            tvSLPPL.setText(Localizer.getValue("INVALID", "Invalid"));
            tvSLPPL.setTextColor(downColor);
        } else {
            double potentialProfit = defaultAccount.calcPotentialPL(currentPrice, slPrice, qty,
                    instrumentQuoteCurrency, accountBaseCurrency, side, marketItem);
            tvSLPPL.setText(CurrencyFormatter.format(potentialProfit, accountBaseCurrency));
            tvSLPPL.setTextColor(potentialProfit >= 0 ? upColor : downColor);
        }
    }

    /**
     * Builds a PositionEntity from the form and commits a copy, either at once in single-tap mode
     * or after the execution dialog is confirmed. The build stops with no commit when trading is
     * not available for the feed, there is no default account, or the pending price does not parse
     * or fails validation. A successful commit asks for an in-app review, saves the amount and
     * shows the request status.
     */
    public void newPosition(TradeType tradeType) {
        if (!ServerTradingPlugin.Instance.checkIfTradingAccountIsAvailable(marketItem.getFeedID())) {
            return;
        }

        position = new PositionEntity();
        position.setPrice(Double.NaN);
        position.setState(PositionState.SENT);
        position.setCode(marketItem.getName());
        position.setDisplayName(marketItem.getDisplayName());
        position.setFeed(marketItem.getFeedID());
        position.setPositionId(ServerTradingPlugin.Instance.generateId());

        AccountImpl defaultAccount = ServerTradingPlugin.Instance.getDefaultAccount();
        if (defaultAccount == null) {
            return;
        }

        position.setVersion(0);
        position.setAccount(defaultAccount.getId());

        switch (tradeType) {
            case BUY:
                position.setSide(PositionSide.BUY);
                break;
            case SELL:
                position.setSide(PositionSide.SELL);
                break;
            case LIMIT:
            case STOP:
                double pendingPrice = Double.NaN;
                try {
                    pendingPrice = CustomNumberFormat.parse(etPending.getText().toString());
                } catch (NumberFormatException e) {
                    MainHost.getInstance().showInfoDialog(Localizer.getValue("INVALID_PRICE_PENDING_ORDER", "Invalid price (pending order)"), Localizer.getValue("ERROR", "Error"), null);
                    return;
                }

                double price = Double.NaN;
                PendingOrderState state = null;
                if (mode == Mode.BUY) {
                    price = askPrice;
                    if (rbLimit.isChecked()) {
                        state = PendingOrderState.BuyLimit;

                        position.setSide(PositionSide.BUY);
                        position.setType(PositionType.LIMIT);
                    } else if (rbStop.isChecked()) {
                        state = PendingOrderState.BuyStop;

                        position.setSide(PositionSide.BUY);
                        position.setType(PositionType.STOP);
                    }
                } else {
                    price = bidPrice;
                    if (rbLimit.isChecked()) {
                        state = PendingOrderState.SellLimit;

                        position.setSide(PositionSide.SELL);
                        position.setType(PositionType.LIMIT);
                    } else if (rbStop.isChecked()) {
                        state = PendingOrderState.SellStop;

                        position.setSide(PositionSide.SELL);
                        position.setType(PositionType.STOP);
                    }
                }

                // The pending price is checked against the ask for buys or the bid for sells, with
                // the state matching the checked type.
                if (!PositionUtils.validatePendingPosition(pendingPrice, price, state)) {
                    MainHost.getInstance().showInfoDialog(Localizer.getValue("TRADING_PENDING_INVALID_PRICE", "Invalid price. Please verify your parameters and try again."), null);
                    return;
                }

                position.setPrice(pendingPrice);
                break;
            default:
                break;
        }

        ExpirationTermsEntity terms = new ExpirationTermsEntity();
        Date expirationDate = null;
        Calendar cal = (Calendar) etExpiryDate.getTag();
        if (cal != null) {
            expirationDate = cal.getTime();
        }

        // An expiry is sent only for pending orders that have one. Market orders and pending
        // orders without one get a time-to-live of 0.
        if (expirationDate != null && (tradeType == TradeType.LIMIT || tradeType == TradeType.STOP)) {
            terms.setExpiration(expirationDate);
        } else {
            terms.setTimeToLive(0L);
        }
        position.setExpirationTerms(terms);

        // The quantity is always sent in units, with lots converted. If the text does not parse,
        // no quantity is set.
        try {
            if ((DataRepository.getQuantityType() == QuantityType.LOTS
                    || marketItem.getAccountType() == 4)
                    && defaultAccount instanceof TradingAccount) {
                double lot = CustomNumberFormat.parse(etAmount.getText().toString());
                position.setQuantity(
                        PositionUtils.convertMT4LotToAmount(lot, (TradingAccount) defaultAccount, marketItem.getName()));
            } else {
                double qty = CustomNumberFormat.parse(etAmount.getText().toString());
                position.setQuantity(qty);
            }
        } catch (NumberFormatException e) {
        }

        double sl = Double.NaN;
        if (slSwitch.isChecked()) {
            try {
                // A trailing stop sends its distance as a price offset: 20 pips with a pip of
                // 0.0001 gives |current − (current − 0.0020)| = 0.0020. The matching stop price is
                // sent too. A normal stop uses the price field as typed.
                if (slTrailingType == StopLossType.TRAILING) {
                    if (!etSL.getText().toString().isEmpty()) {
                        double slPipsValue = CustomNumberFormat.parse(etSL.getText().toString());
                        if (slPipsValue > 0) {
                            double offset = getCurrentPrice() - pipsToPrice((int) slPipsValue, mode, false);
                            offset = Math.abs(offset);
                            position.setTrailingStopOffset(offset);
                        }
                        sl = pipsToPrice((int) slPipsValue, mode, false);
                    }
                } else {
                    if (!etSLPrice.getText().toString().isEmpty()) {
                        double slPrice = CustomNumberFormat.parse(etSLPrice.getText().toString());
                        sl = slPrice > 0 ? slPrice : Double.NaN;
                    }
                }
            } catch (Exception ignored) {
            }
        }
        position.setStopLoss(sl);

        double tp = Double.NaN;
        if (tpSwitch.isChecked()) {
            try {
                if (!etTPPrice.getText().toString().isEmpty()) {
                    double tpPrice = CustomNumberFormat.parse(etTPPrice.getText().toString());
                    tp = tpPrice > 0 ? tpPrice : Double.NaN;
                }
            } catch (Exception ignored) {
            }
        }
        position.setTakeProfit(tp);

        // A fresh request key is stored as a non-transactional property. showTradeRequestStatus
        // later uses it to follow this request.
        String requestKey = ServerTradingPlugin.generateRequestId();
        position.setNonTransactionalProperty("positionRequestKey", requestKey);

        PositionEntity positionCopy = position.clone();

        if (DataRepository.isSingleTapTrading) {
            // ignore order execution pop-up
            if (ServerTradingPlugin.Instance.commit(positionCopy)) {
                InAppReviewHelper.INSTANCE.requestReviewIfEligible(host);
                saveTradingAmount();
                showTradeRequestStatus();
            }
        } else {
            boolean pendingUI = tradeType == TradeType.LIMIT || tradeType == TradeType.STOP;
            String title = pendingUI ? Localizer.getValue("CLIENT_REQUESTS_PENDING", "Client requests")
                    : Localizer.getValue("CLIENT_REQUESTS_MARKET", "Client requests");
            MainHost.getInstance().showInfoDialog(PositionUtils.composeExecutionMsg(positionCopy, pendingUI), title,
                    (dialogInterface, i) -> {
                        if (ServerTradingPlugin.Instance.commit(positionCopy)) {
                            InAppReviewHelper.INSTANCE.requestReviewIfEligible(host);
                            saveTradingAmount();
                            showTradeRequestStatus();
                        }
                    }, null);
        }
    }

    /**
     * Moves inInPips pips away from the current price. The sign makes TP above and SL below for
     * BUY, and the reverse for SELL. With 1.10000 and a pip of 0.0001, BUY TP 25 gives 1.10250 and
     * BUY SL 25 gives 1.09750.
     */
    private double pipsToPrice(int inPips, Mode type, boolean isTP) {
        double step = PositionUtils.getAbsolutePrice(marketItem);
        double sign = (type == Mode.BUY ? isTP : !isTP) ? -1 : 1;
        return getCurrentPrice() - sign * inPips * step;
    }

    /**
     * Inverse of pipsToPrice: a correctly placed level gives positive pips. BUY TP at 1.10250 from
     * 1.10000 gives (1.10000 − 1.10250) / 0.0001 × −1 = 25. A level on the wrong side gives a
     * negative count.
     */
    private double priceToPips(double inPrice, Mode type, boolean isTP) {
        double step = PositionUtils.getAbsolutePrice(marketItem);
        double sign = (type == Mode.BUY ? isTP : !isTP) ? -1 : 1;
        return (getCurrentPrice() - inPrice) / step * sign;
    }

    /**
     * Reference price for every TP, SL and profit calculation: the pending field for limit and
     * stop (NaN if it does not parse), otherwise the ask for BUY and the bid for SELL.
     */
    private double getCurrentPrice() {
        double currentPrice = Double.NaN;
        if (rbLimit.isChecked() || rbStop.isChecked()) {
            try {
                currentPrice = CustomNumberFormat.parse(etPending.getText().toString());
            } catch (NumberFormatException e) {
                currentPrice = Double.NaN;
            }
        } else {
            switch (mode) {
                case BUY:
                    currentPrice = askPrice;
                    break;
                case SELL:
                    currentPrice = bidPrice;
                    break;
            }
        }
        return currentPrice;
    }

    /**
     * Converts the value in the TP or SL pips field in place. PRICE reads it as pips and writes
     * the matching price; PIPS reads it as a price and writes whole pips. A value that does not
     * parse empties the field.
     */
    private void updateInputValues(boolean isTP, SelectionType selectionType) {
        final EditText valueInput = isTP ? etTP : etSL;
        double value = Double.NaN;
        try {
            if (isTP) {
                value = CustomNumberFormat.parse(etTP.getText().toString());
            } else {
                value = CustomNumberFormat.parse(etSL.getText().toString());
            }
        } catch (NumberFormatException e) {
            Logger.write(e);
        }
        switch (selectionType) {
            case PRICE:
                if (!Double.isNaN(value)) {
                    double price = pipsToPrice((int) value, mode, isTP);
                    valueInput.setText(priceFormatter.format(price));
                } else {
                    valueInput.setText("");
                }
                break;
            case PIPS:
                if (!Double.isNaN(value)) {
                    int pips = (int) priceToPips(value, mode, isTP);
                    valueInput.setText(String.valueOf(pips));
                } else {
                    valueInput.setText("");
                }
                break;
        }
    }

    /**
     * Only the confirm-dialog flow shows the waiting view. Single-tap trading skips it.
     */
    private void showTradeRequestStatus() {
        if (!DataRepository.isSingleTapTrading) {
            tradeRequestView.setWaiting(position.getNonTransactionalProperty("positionRequestKey"), position.getPositionId(),
                    rbLimit.isChecked() || rbStop.isChecked());
        }
    }

    /**
     * A back press runs the normal back handling. Any other dismissal re-shows this view on phones
     * without resetting the amount.
     */
    @Override
    public void viewDismissed(boolean backButtonClicked) {
        if (backButtonClicked) {
            backButtonAction();
        } else {
            if (!host.isTablet()) {
                show();
            }
        }
    }

    /**
     * Saves the last pip distances to user preferences under "cfd" or "equity" (stop-loss first,
     * then take-profit). It also writes tpType, slType and both distances as one serialized map to
     * a private file. Open, write and close errors are only logged.
     */
    public void storeViewState() {
        AccountImpl.TradingAccountType tradingAccountType = ApplicationDataStorage.getQuotesViewInstance().getAccountType();
        String settingPipsKey = tradingAccountType == AccountImpl.TradingAccountType.CFD
                || tradingAccountType == AccountImpl.TradingAccountType.SB ? "cfd" : "equity";
        userPreferencesService.changeSettingPips(settingPipsKey, new Pips(lastUsedSLInPips, lastUsedTPInPips));

        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = host.openFileOutput(TRADING_VIEW_CACHE, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            Map<String, Object> settings = new HashMap<>();
            settings.put("tpType", tpType);
            settings.put("slType", slType);
            settings.put("tpPips", lastUsedTPInPips);
            settings.put("slPips", lastUsedSLInPips);
            oos.writeObject(settings);
        } catch (FileNotFoundException ex) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", TRADING_VIEW_CACHE);
        } catch (IOException ex) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", TRADING_VIEW_CACHE);
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }
        }
    }

    /**
     * Applies any pending preference offsets, then loads the serialized map. A missing file (for
     * example on first use) or an unreadable one is logged and the current values stay. Keys
     * absent from the map fall back to PRICE and 30 pips.
     */
    private void restoreViewState() {
        applyPipValuesUserPreferencesIfNeeded();
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = MainHost.getInstance().openFileInput(TRADING_VIEW_CACHE);
            ois = new ObjectInputStream(fis);
            Map<String, Object> settings = (Map<String, Object>) ois.readObject();
            tpType = MapHelper.readSettingsValue("tpType", settings, SelectionType.PRICE);
            slType = MapHelper.readSettingsValue("slType", settings, SelectionType.PRICE);
            lastUsedTPInPips = MapHelper.readSettingsValue("tpPips", settings, 30);
            lastUsedSLInPips = MapHelper.readSettingsValue("slPips", settings, 30);
        } catch (Exception ex) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", TRADING_VIEW_CACHE);
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }
        }
    }

    /**
     * Builds the timeframe items once, localized and carrying their TimeframeInfo. Later calls
     * only recolour them for the current template and find the current timeframe by name. Centring
     * the selected item fires a rotation-finished event, which firstInit makes the wheel ignore.
     */
    private void initWheel() {
        String shortTF = timeFrameData.getTimeframeInfo().getShortName();
        CircleTextView selectedTF = null;

        if (wheel.getChildCount() == 0) {
            for (TimeframeInfo tfi : TimeframeInfo.getTimeframes()) {
                CircleTextView circleTextView = new CircleTextView(host, null);

                String shortName = tfi.getShortName();
                String text = Localizer.getValue(shortName.toUpperCase(), shortName);

                circleTextView.setText(text);
                circleTextView.setName(text);
                circleTextView.setData(tfi);
                circleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                circleTextView.setTextColor(StyleRepository.AppTemplate.getTextColor());

                wheel.addView(circleTextView);

                if (shortTF.equals(shortName)) {
                    selectedTF = circleTextView;
                }
            }
            circleLayout.setmItemCount(TimeframeInfo.getTimeframes().size());
        } else {
            for (int i = 0; i < wheel.getChildCount(); i++) {
                CircleTextView circle = (CircleTextView) wheel.getChildAt(i);

                String currentTF = circle.getName();

                if (currentTF.equals(shortTF)) {
                    selectedTF = circle;
                }
                circle.setTextColor(StyleRepository.AppTemplate.getTextColor());
            }
        }
        if (selectedTF != null) {
            wheel.rotateViewToCenter(selectedTF);
        }
    }

    /**
     * Visibility and wheelVisible always change together, since onInterceptTouchEvent reads the
     * flag.
     */
    private void showWheel() {
        wheelLayout.setVisibility(VISIBLE);
        wheelVisible = true;
    }

    private void hideWheel() {
        wheelLayout.setVisibility(GONE);
        wheelVisible = false;
    }

    /**
     * Sets the pending price from outside and picks the order type that fits it. A BUY above the
     * ask becomes stop, otherwise limit; a SELL above the bid becomes limit, otherwise stop.
     * Checking a radio empties and refills etPending with its default, so the given price is
     * written afterwards whenever it differs.
     */
    public void updatePrice(double price) {
        if (mode == Mode.BUY) {
            if (price > askPrice) {
                rbStop.setChecked(true);
            } else {
                rbLimit.setChecked(true);
            }
        } else {
            if (price > bidPrice) {
                rbLimit.setChecked(true);
            } else {
                rbStop.setChecked(true);
            }
        }

        String s = priceFormatter.format(price);
        if (!etPending.getText().toString().equals(s)) {
            etPending.setText(s);
        }
        notifySLTPChange();
    }

    /**
     * Re-sends TP and SL to the listener as prices worked out from the pips fields against the
     * current price, or NaN for a field that is empty or does not parse.
     */
    private void notifySLTPChange() {
        double sl = Double.NaN;
        try {
            sl = CustomNumberFormat.parse(etSL.getText().toString());
        } catch (Exception ex) {
        }
        double price = Double.NaN;
        if (!Double.isNaN(sl)) {
            price = pipsToPrice((int) sl, mode, false);
        }
        onSLChanged(price);

        double tp = Double.NaN;
        try {
            tp = CustomNumberFormat.parse(etTP.getText().toString());
        } catch (Exception ex) {
        }
        price = Double.NaN;
        if (!Double.isNaN(tp)) {
            price = pipsToPrice((int) tp, mode, true);
        }
        onTPChanged(price);
    }

    /**
     * Sets TP from an outside price. Writing the truncated pips first makes the pips watcher write
     * a derived price, so the exact price is written second and replaces it. Each write happens
     * only when the text differs, which stops echo loops with the caller.
     */
    public void updateTP(double price) {
        int pips = (int) priceToPips(price, mode, true);

        if (!etTP.getText().toString().equals(String.valueOf(pips))) {
            lastUsedTPInPips = pips;
            etTP.setText(String.valueOf(pips));
        }
        if (!etTPPrice.getText().toString().equals(priceFormatter.format(price))) {
            etTPPrice.setText(priceFormatter.format(price));
        }
    }

    /**
     * Stop-loss counterpart of updateTP, with the same write order and change checks.
     */
    public void updateSL(double price) {
        int pips = (int) priceToPips(price, mode, false);

        if (!etSL.getText().toString().equals(String.valueOf(pips))) {
            lastUsedSLInPips = pips;
            etSL.setText(String.valueOf(pips));
        }
        if (!etSLPrice.getText().toString().equals(priceFormatter.format(price))) {
            etSLPrice.setText(priceFormatter.format(price));
        }
    }

    /**
     * Shows an outside amount given in units, converted to lots when lots are used. The field is
     * written only when the text differs, which avoids a loop through the amount watcher back to
     * the listener. Without a TradingAccount it writes an empty text.
     */
    public void updateAmount(double amount) {
        String text;

        AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
        if (account instanceof TradingAccount) {
            TradingAccount tAccount = (TradingAccount) account;
            InstrumentInfo info = tAccount.getInstrumentInfo(marketItem.getName());

            if (DataRepository.getQuantityType() == QuantityType.LOTS
                    || marketItem.getAccountType() == 4) {
                text = (info != null ? info.getLotFormatter() : Localizer.getDecimalFormat(5)).format(
                        PositionUtils.convertAmountToMT4Lot(amount, tAccount, marketItem.getName()));
            } else {
                text = (info != null ? info.getAmountFormatter() : Localizer.getDecimalFormat(5)).format(
                        amount);
            }
        } else {
            text = "";
        }

        if (!etAmount.getText().toString().equals(text)) {
            etAmount.setText(text);
        }
    }

    public void setPositionValueChangedListener(PositionValueChanged listener) {
        positionValueChangedListener = listener;
    }

    /**
     * These forwarders do nothing when no listener is set.
     */
    public void onPriceChanged(double price) {
        if (positionValueChangedListener != null) {
            positionValueChangedListener.onPriceChanged(price);
        }
    }

    public void onTPChanged(double tp) {
        if (positionValueChangedListener != null) {
            positionValueChangedListener.onTPChanged(tp);
        }
    }

    public void onSLChanged(double sl) {
        if (positionValueChangedListener != null) {
            positionValueChangedListener.onSLChanged(sl);
        }
    }

    public void onAmountChanged(double amount) {
        if (positionValueChangedListener != null) {
            positionValueChangedListener.onAmountChanged(amount);
        }
    }

    /**
     * A side switch flips which side TP and SL lie on, so their prices are re-sent after the side.
     */
    public void onSideChanged(PositionSide side) {
        if (positionValueChangedListener != null) {
            positionValueChangedListener.onSideChanged(side);
        }
        notifySLTPChange();
    }

    /**
     * INVISIBLE keeps the keyboard's layout position for the next show. Unbinding stops stray key
     * events, and clearing focus closes any field's editing state.
     */
    public void hideFloatingKeyboard() {
        keyboard.setVisibility(INVISIBLE);
        keyboardBoundInput = null;
        etAmount.clearFocus();
        etPending.clearFocus();
        etSL.clearFocus();
        etTP.clearFocus();
    }

    /**
     * On tablets only, places the keyboard 100 ms later, once the field's position is settled. It
     * is centred under the field and kept inside this view's width: a field at x 100 and 200 wide
     * with a keyboard 300 wide gives x = 100 + 100 − 150 = 50. If it would run past the bottom, it
     * moves above the field.
     */
    public void showFloatingKeyboard(final EditText bind) {
        if (host.isTablet()) {
            if ((keyboard.getVisibility() != VISIBLE) || ((keyboardBoundInput != bind))) {
                keyboard.postDelayed(() -> {
                    keyboard.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    keyboardBoundInput = bind;

                    int[] xy = new int[2];
                    getLocationOnScreen(xy);
                    final float baseX = xy[0];
                    final float baseY = xy[1];

                    keyboardBoundInput.getLocationOnScreen(xy);

                    final int h = getHeight();
                    final int w = getWidth();

                    float x = xy[0] - baseX + keyboardBoundInput.getMeasuredWidth() / 2f
                            - keyboard.getMeasuredWidth() / 2f;
                    if (x + keyboard.getMeasuredWidth() > w) {
                        x = w - keyboard.getMeasuredWidth();
                    }
                    if (x < 0)
                        x = 0;
                    keyboard.setX(x);

                    float y = xy[1] - baseY + keyboardBoundInput.getHeight();
                    if (y + keyboard.getMeasuredHeight() > h) {
                        y -= keyboard.getHeight() + keyboardBoundInput.getHeight();
                    }

                    keyboard.setY(y);

                    keyboard.applyTemplate();

                    keyboard.setVisibility(VISIBLE);
                }, 100);
            }
        }
    }

    private void showLoadingPanel() {
        loadingPanel.setVisibility(VISIBLE);
    }

    private void hideLoadingPanel() {
        loadingPanel.setVisibility(GONE);
    }

    /**
     * Stop-loss must be strictly below the reference price for buys and strictly above it for
     * sells. NaN on either side fails.
     */
    boolean isValidSL(double price, double currentPrice, boolean isBuy) {
        if (isBuy) {
            return price < currentPrice;
        } else {
            return price > currentPrice;
        }
    }

    /**
     * Take-profit must be strictly above the reference price for buys and strictly below it for
     * sells. With 1.1000, a BUY TP of 1.1050 passes and 1.1000 fails.
     */
    boolean isValidTP(double price, double currentPrice, boolean isBuy) {
        if (isBuy) {
            return price > currentPrice;
        } else {
            return price < currentPrice;
        }
    }
}
