/*
 * Runs a screen that edits the take-profit, stop-loss, pending price and expiry of one existing
 * open position or pending order. It shows the position's details, converts each target between an
 * absolute price and a pip distance, tints fields that break the price rules, and on confirm sends
 * an edited clone to the trading plugin. show(position) must come first: init stores the position
 * and activate reads it, subscribes to live quotes and position events, and fills the form. Quote
 * callbacks store bid and ask and recompute potential profit or loss. Paired price and pip fields
 * stay in sync through text watchers, guarded by one-shot flags that stop each write from bouncing
 * back. deactivate undoes the subscriptions.
 */
package com.veldevio.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pridevia.core.ui.Panel;
import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.InstrumentInfo;
import com.pridevia.server.trading.PendingOrderState;
import com.pridevia.server.trading.PositionUtils;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.server.trading.TradingAccount;
import com.pridevia.server.trading.listeners.PositionChangedListener;
import com.pridevia.server.trading.listeners.PositionsListener;
import com.pridevia.server.trading.model.ExpirationTermsEntity;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.veldevio.ExtensionsKt;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter;
import com.pridevia.trading.api.ExpirationTerms;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.PositionType;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.CustomNumberFormat;
import com.pridevia.util.QuantityType;
import com.veldevio.components.ActionItem;
import com.veldevio.components.ContextPopup;
import com.veldevio.components.FloatingKeyboard;
import com.veldevio.components.PriceWheel;
import com.veldevio.custom.ScrollViewWithHorizontalChildScrolling;
import com.veldevio.utils.TemplateResources;
import com.veldevio.utils.UIHelper;
import com.veldevio.views.interfaces.PositionValueChanged;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TradingModifyView extends SingleItemView implements Hideable, BackButtonHandler, Template, LocalizedView {
    /**
     * Default distance in pips for a take-profit or stop-loss that is switched on when the
     * position has none. It is also the starting value of both lastUsed fields.
     */
    private static final int PIP_OFFSET = 30;
    /**
     * Step of the pip wheels, one whole pip per notch, matching the whole-number pip fields.
     */
    public static final int PIPS_STEP = 1;
    /**
     * Pattern used both as the hint of the expiry time field and to format its text.
     */
    private static final String EXPIRY_FORMAT_TIME = "HH:mm";
    /**
     * Set in activate to the market's decimal precision, or to 5 decimals when the market is
     * unknown. Every price written into an input passes through it.
     */
    protected DecimalFormat priceFormatter;

    private MarketItem marketItem;
    private PositionEntity position;
    private BackButtonClickedActionListener backButtonListener;
    /**
     * The price wheel dialog that is open now. Any intercepted touch or deactivate dismisses it
     * and clears this field.
     */
    private PriceWheel currentPriceWheel;
    private PositionValueChanged positionValueChangedListener;
    /**
     * Precision given to the price wheels. It is set together with priceFormatter so that wheel
     * values and typed values round alike.
     */
    protected int decimals;

    /**
     * Pip distance last typed, wheeled or derived for the take-profit. A freshly checked
     * take-profit reuses it when calculatePipsTP is false.
     */
    private int lastUsedTPInPips = PIP_OFFSET;
    /**
     * The same as lastUsedTPInPips, for the stop-loss.
     */
    private int lastUsedSLInPips = PIP_OFFSET;

    /**
     * One-shot suppressors for the four price and pip watchers. A watcher that writes into its
     * partner field first sets the partner's flag to false. The partner's watcher then skips its
     * recompute once and sets the flag back to true, so a price edit updates the pips without the
     * pips rewriting the price.
     */
    private boolean changeTextPipsTP = true;
    private boolean changeTextPriceTP = true;
    private boolean changeTextPipsSL = true;
    private boolean changeTextPriceSL = true;
    /**
     * True after the price wheel was used and false after the pip wheel, per target. When a target
     * with no saved value is switched on, it picks between the default 30-pip offset and the last
     * used pip distance.
     */
    private boolean calculatePipsTP = true;
    private boolean calculatePipsSL = true;
    /**
     * Bid and ask from the most recent quote passed to updateData. They are the market references
     * for open positions and for pending-price checks.
     */
    private double bidPrice;
    private double askPrice;
    /**
     * Side used by the pip conversions. It is copied from the position's side each time a TP or SL
     * switch is turned on.
     */
    private PositionSide mode;
    private TextWatcherAdapter etTPPriceWatcher;
    private TextWatcherAdapter etPipsTPWatcher;

    /**
     * Chosen in init from the position's trailing offset, or through the type popup.
     * modifyPosition uses it to read the stop-loss from the pip field or the price field.
     */
    private TradingView.StopLossType slTrailingType = TradingView.StopLossType.NORMAL;

    /**
     * Set by validatePendingPrice. While true, updatePPL greys the confirm button. show resets it
     * for each new position.
     */
    boolean invalidPrice = false;
    /**
     * Gates the pending-price watcher. It is true only after a real price was loaded by
     * setViewData or pushed in by updatePrice, so clearing the field for an open position runs no
     * validation.
     */
    boolean reviewPending = false;

    /**
     * Field that receives key events from the floating keyboard. It is null whenever that keyboard
     * is hidden.
     */
    private EditText keyboardBoundInput;

    /**
     * Classification used by modifyPosition: pending orders by order type (LIMIT or STOP), open
     * positions by side (BUY or SELL). Only LIMIT and STOP carry a pending price and an expiry.
     */
    private enum TradeType {
        BUY, SELL, LIMIT, STOP
    }

    /**
     * Runs on the UI thread for every realtime quote. A quote for the edited market refreshes bid,
     * ask and potential P/L. Any other quote refreshes P/L only when the default TradingAccount
     * lists that instrument among its pip cost subscribers or its additional subscribers.
     */
    SubscriptionManager.PriceQuoteListener priceQuoteListener = (quote) -> host.runOnUiThread(() -> {
        if (marketItem != null && marketItem.getName().equals(quote.getCode()) && marketItem.getFeedID().equals(quote.getFeedID())) {
            updateData(quote);
        } else {
            AccountImpl defaultAccount = ServerTradingPlugin.Instance.getDefaultAccount();
            if (defaultAccount instanceof TradingAccount) {
                TradingAccount account = (TradingAccount) defaultAccount;
                if (account.getPipCostSubscribers().contains(DataRepository.getMarketItem(quote.getFeedID(), quote.getCode())) || account.hasAdditionalSubscribers(quote.getCode(), quote.getFeedID())) {
                    updatePipCost();
                    updatePPL();
                }
            }
        }
    });
    private TextWatcherAdapter etSLPipsWatcher;
    private TextWatcherAdapter etSLPriceWatcher;

    /**
     * Replaces the stored position only when the server's entity equals the one being edited, then
     * redraws the details. Updates for other positions are ignored.
     */
    PositionChangedListener positionChanged = new PositionChangedListener() {

        @Override
        public void serverAction(final PositionEntity newPosition) {
            if (position.equals(newPosition)) {
                position = newPosition;
                updatePositionInfo();
            }
        }
    };

    /**
     * Any positions update redraws the details section from the stored position.
     */
    PositionsListener positionsListener = this::updatePositionInfo;

    //  Bindings
    private final ScrollViewWithHorizontalChildScrolling scroller;

    //  Header
    private final RelativeLayout header;
    private final ImageButton btnBack;
    private final ImageButton btnClose;
    private final TextView tvTitle;

    //  Dividers
    private final Panel div1;
    private final Panel div2;
    private final Panel div3;

    //  Details section
    private final LinearLayout sectorDetailsPanel;
    private final TextView tvDetails;
    private final TextView tvTypeLabel;
    private final TextView tvType;
    private final TextView tvOpenLabel;
    private final TextView tvOpen;
    private final TextView tvCurrentLabel;
    private final TextView tvCurrent;
    private final LinearLayout pipsLeftWrap;
    private final TextView tvPIPSLeftLabel;
    private final TextView tvPIPSLeft;
    private final RelativeLayout plWrap;
    private final TextView tvPLLabel;
    private final TextView tvPL;
    private final TextView tvPIPS;

    //  Modify section
    private final LinearLayout sectorModifyPanel;
    private final TextView tvModify;

    //  TP
    private final LinearLayout tpPanel;
    private final TextView tvTPLabel;
    private final Switch tpSwitch;
    private final TextView tvTPType;
    private final TextView tvPipsTPType;
    private final EditText etTP;
    private final EditText etPipsTP;
    private final ImageButton btnTP;
    private final ImageButton btnPipsTP;
    private final TextView tvTPPPLLabel;
    private final TextView tvTPPPL;

    //  SL
    private final LinearLayout slPanel;
    private final TextView tvSLTrailingLabel;
    private final TextView tvTrailingValue;
    private final RelativeLayout trailingSelector;
    private LinearLayout priceLayout;
    private LinearLayout trailingPriceLayout;
    private LinearLayout trailingLayout;
    private ImageView slTrailingImage;

    private final TextView tvSLLabel;
    private final Switch slSwitch;
    private final TextView tvSLType;
    private final TextView tvSLPipsType;
    private final EditText etSL;
    private final ImageButton btnSL;
    private final EditText etSLPips;
    private final ImageButton btnSLPips;
    private final TextView tvSLPPLLabel;
    private final TextView tvSLPPL;
    private final TextView tvPriceTrailingType;
    private final EditText etPriceTrailingValue;

    //  Pending
    private final LinearLayout pendingPanel;
    private final TextView tvPendingSubLabel;
    private final EditText etPending;
    private final ImageButton btnPending;

    //  Expiry
    private final TextView tvExpiryLabel;
    private final LinearLayout expiryEntryPanel;
    private final EditText etExpiryDate;
    private final EditText etExpiryTime;
    private final ImageView ivExpiryClear;
    private final TextView tvExpiryNotSet;
    private final RelativeLayout pickersPanel;
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    //  Navigation
    private final LinearLayout navigationPanel;
    private final Button btnConfirm;
    private final Button btnDiscard;

    private final FloatingKeyboard keyboard;

    /**
     * Binds every view once. It hides the TP, SL and pending panels until setViewData decides
     * which ones apply, and keeps the date and time pickers hidden until an expiry field takes
     * focus. Listeners are attached last, after the pickers and template are set up.
     */
    public TradingModifyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        host.getLayoutInflater().inflate(R.layout.tm_tradingmodifylayout, this);

        scroller = findViewById(R.id.scroller);

        //  Header
        header = findViewById(R.id.header);
        btnBack = findViewById(R.id.header_button_left);
        btnClose = findViewById(R.id.header_button_right);
        // The header shows only the close button. Both header buttons end in backButtonAction
        // anyway.
        btnBack.setVisibility(GONE);
        btnClose.setVisibility(VISIBLE);
        tvTitle = findViewById(com.pridevia.core.R.id.header_title);

        //  Dividers
        div1 = findViewById(R.id.div1);
        div2 = findViewById(R.id.div2);
        div3 = findViewById(R.id.div3);

        //  Details section
        sectorDetailsPanel = findViewById(R.id.sectordetails);
        tvDetails = findViewById(R.id.detailslabel);
        tvTypeLabel = findViewById(R.id.typelabel);
        tvType = findViewById(R.id.type);
        tvOpenLabel = findViewById(R.id.openlabel);
        tvOpen = findViewById(R.id.open);
        tvCurrentLabel = findViewById(R.id.currentlabel);
        tvCurrent = findViewById(R.id.current);
        pipsLeftWrap = findViewById(R.id.pipsLeftWrap);
        tvPIPSLeftLabel = findViewById(R.id.pipsLeftLabel);
        tvPIPSLeft = findViewById(R.id.pipsLeft);
        plWrap = findViewById(R.id.plwrap);
        tvPLLabel = findViewById(R.id.pllabel);
        tvPL = findViewById(R.id.pl);
        tvPIPS = findViewById(R.id.pips);

        //  Modify section
        sectorModifyPanel = findViewById(R.id.sectormodify);
        tvModify = findViewById(R.id.modifylabel);

        //  TP
        tpPanel = findViewById(R.id.tppanel);
        tpPanel.setVisibility(GONE);

        tvTPLabel = findViewById(R.id.tplabel);
        tpSwitch = findViewById(R.id.tpSwitch);
        tvTPType = findViewById(R.id.tptype);
        tvPipsTPType = findViewById(R.id.pipsTpType);
        etTP = findViewById(R.id.tpvalue);
        etPipsTP = findViewById(R.id.pipsTpValue);
        btnTP = findViewById(R.id.selecttp);
        btnPipsTP = findViewById(R.id.pipsSelectTp);
        tvTPPPLLabel = findViewById(R.id.tpppllabel);
        tvTPPPL = findViewById(R.id.tpppl);

        //  SL
        slPanel = findViewById(R.id.slpanel);
        slPanel.setVisibility(GONE);
        tvSLTrailingLabel = findViewById(R.id.slTrailingTypeLabel);
        tvTrailingValue = findViewById(R.id.slTrailingType);
        trailingSelector = findViewById(R.id.trailingSelector);
        priceLayout = findViewById(R.id.priceLayout);
        trailingPriceLayout = findViewById(R.id.trailingPriceLayout);
        trailingLayout = findViewById(R.id.trailingLayout);
        slTrailingImage = findViewById(R.id.slTrailingImage);

        // When isJapanUser is true, the stop-loss type selector is hidden. init can still put the
        // view into trailing mode from the position's own trailing offset.
        if (ApplicationHost.isJapanUser()) {
            trailingLayout.setVisibility(GONE);
        }

        tvSLLabel = findViewById(R.id.sllabel);
        slSwitch = findViewById(R.id.slSwitch);
        tvSLType = findViewById(R.id.sltype);
        tvSLPipsType = findViewById(R.id.pipsSlType);
        etSL = findViewById(R.id.slvalue);
        btnSL = findViewById(R.id.selectsl);
        etSLPips = findViewById(R.id.pipsSLValue);

        btnSLPips = findViewById(R.id.pipsSelectSL);
        tvSLPPLLabel = findViewById(R.id.slppllabel);
        tvSLPPL = findViewById(R.id.slppl);
        tvPriceTrailingType = findViewById(R.id.priceTrailingType);
        etPriceTrailingValue = findViewById(R.id.priceTrailingValue);

        //  Pending
        pendingPanel = findViewById(R.id.pendingpanel);
        pendingPanel.setVisibility(GONE);
        tvPendingSubLabel = findViewById(R.id.pendingsublabel);
        etPending = findViewById(R.id.pendingvalue);
        btnPending = findViewById(R.id.selectpending);

        //  Expiry
        tvExpiryLabel = findViewById(R.id.expirylabel);
        expiryEntryPanel = findViewById(R.id.expiryentry);
        etExpiryDate = findViewById(R.id.expirydate);
        etExpiryTime = findViewById(R.id.expirytime);
        // The date hint shows the date pattern itself, which differs for Japan users.
        etExpiryDate.setHint(getExpiryDateFormatter());
        etExpiryTime.setHint(EXPIRY_FORMAT_TIME);
        ivExpiryClear = findViewById(R.id.cancelexpiry);
        tvExpiryNotSet = findViewById(R.id.expirynotset);

        // INVISIBLE rather than GONE keeps the row's space, so the "Not set" label and the date
        // field can swap without moving the layout.
        expiryEntryPanel.setVisibility(INVISIBLE);
        // The expiry fields never show a cursor or soft keyboard. Their values come only from the
        // pickers through their focus listeners.
        etExpiryDate.setCursorVisible(false);
        etExpiryTime.setCursorVisible(false);
        UIHelper.disableKeyboard(etExpiryDate);
        UIHelper.disableKeyboard(etExpiryTime);
        // On tablets, the numeric fields get the in-view FloatingKeyboard instead of the system
        // keyboard. The focus and click listeners in addListeners show it.
        if (host.isTablet()) {
            UIHelper.disableKeyboard(etPending);
            UIHelper.disableKeyboard(etSL);
            UIHelper.disableKeyboard(etSLPips);
            UIHelper.disableKeyboard(etTP);
            UIHelper.disableKeyboard(etPipsTP);
        }
        // Only the date field is shown. The time stays at the value held in the stored calendar,
        // 23:59 by default.
        etExpiryTime.setVisibility(GONE);
        pickersPanel = findViewById(R.id.pickers);
        datePicker = findViewById(R.id.datepicker);
        // The layout holds two time pickers, and the one matching the light or dark template is
        // used.
        timePicker = findViewById(StyleRepository.isLightTemplate() ? R.id.timepickerlight : R.id.timepickerdark);
        timePicker.setVisibility(VISIBLE);

        //  Navigation
        navigationPanel = findViewById(R.id.navigation);
        btnConfirm = findViewById(R.id.confirm);
        btnDiscard = findViewById(R.id.discard);

        datePicker.setVisibility(GONE);
        timePicker.setVisibility(GONE);

        Calendar cal = Calendar.getInstance();
        // Starts the date picker on today and sends every user change to datePickerValueChanged.
        datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
                (view, year, monthOfYear, dayOfMonth) -> datePickerValueChanged(year, monthOfYear, dayOfMonth));

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // Set min date to zero hours, to compare only the dates not the time
        datePicker.setMinDate(cal.getTimeInMillis());

        // Default picker time of 23:59 in 24-hour view, the same default the expiry focus handlers
        // use when no calendar is stored yet.
        timePicker.setHour(23);
        timePicker.setMinute(59);
        timePicker.setIs24HourView(true);
        keyboard = findViewById(R.id.keyboard);
        // Dragging is disabled. showFloatingKeyboard positions the keyboard next to its field
        // instead.
        keyboard.disableDrag();
        applyTemplate();

        applyLocalization();
        addListeners();
    }

    @Override
    public void applyTemplate() {
        int headerColor = StyleRepository.AppTemplate.getHeaderColor();
        header.setBackgroundColor(headerColor);
        navigationPanel.setBackgroundColor(headerColor);

        int headerTextColor = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(headerTextColor);

        int headerTintColor = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(headerTintColor);
        btnClose.setColorFilter(headerTintColor);
        slTrailingImage.setColorFilter(headerTintColor);

        sectorDetailsPanel.setBackgroundColor(StyleRepository.AppTemplate.getSectorBackgroundColor());
        tvDetails.setTextColor(StyleRepository.AppTemplate.getSectorTextColor());
        tvTypeLabel.setTextColor(headerTextColor);
        tvType.setTextColor(headerTextColor);
        tvOpenLabel.setTextColor(headerTextColor);
        tvOpen.setTextColor(headerTextColor);
        tvCurrentLabel.setTextColor(headerTextColor);
        tvCurrent.setTextColor(headerTextColor);
        tvPIPSLeftLabel.setTextColor(headerTextColor);
        tvPLLabel.setTextColor(headerTextColor);
        tvTPType.setTextColor(headerTextColor);
        tvPipsTPType.setTextColor(headerTextColor);
        tvSLType.setTextColor(headerTextColor);
        tvSLPipsType.setTextColor(headerTextColor);
        tvPriceTrailingType.setTextColor(headerTextColor);
        etPriceTrailingValue.setTextColor(headerTextColor);

        sectorModifyPanel.setBackgroundColor(StyleRepository.AppTemplate.getSectorBackgroundColor());
        tvModify.setTextColor(StyleRepository.AppTemplate.getSectorTextColor());
        tvPIPSLeft.setTextColor(headerTextColor);
        tvTPLabel.setTextColor(headerTextColor);
        tvSLLabel.setTextColor(headerTextColor);
        tvPendingSubLabel.setTextColor(headerTextColor);
        tvSLTrailingLabel.setTextColor(headerTextColor);
        tvTrailingValue.setTextColor(headerTextColor);

        tvExpiryLabel.setTextColor(headerTextColor);
        etTP.setTextColor(headerTextColor);
        etPipsTP.setTextColor(headerTextColor);
        etSL.setTextColor(headerTextColor);
        etSLPips.setTextColor(headerTextColor);
        etPending.setTextColor(headerTextColor);
        tvTPPPLLabel.setTextColor(headerTextColor);
        tvSLPPLLabel.setTextColor(headerTextColor);

        etExpiryDate.setTextColor(headerTextColor);
        etExpiryTime.setTextColor(headerTextColor);

        int dividerColor = StyleRepository.AppTemplate.getDividerColor();
        div1.setBackgroundColor(dividerColor);
        div2.setBackgroundColor(dividerColor);
        div3.setBackgroundColor(dividerColor);
        pickersPanel.setBackgroundColor(headerColor);
        btnDiscard.setTextColor(headerTextColor);
        // Discard uses the template's empty-button background and confirm uses the component
        // button background, so the two actions look different.
        btnDiscard.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());
        btnConfirm.setBackgroundResource(TemplateResources.getComponentButtonBackground());
    }

    @Override
    public void applyLocalization() {
        // Sets every static label. It can run before any position is loaded.
        btnDiscard.setText(Localizer.getValue("DISCARD", "Discard"));
        btnConfirm.setText(Localizer.getValue("MODIFY", "Modify"));
        tvTypeLabel.setText(Localizer.getValue("Type", "Type"));
        tvOpenLabel.setText(Localizer.getValue("OPENING_RATE", "Opening Rate"));
        tvCurrentLabel.setText(Localizer.getValue("CURRENT_RATE", "Current Rate"));
        tvPIPSLeftLabel.setText(Localizer.getValue("PIPS_LEFT_LABEL", "Pips Left"));
        tvPLLabel.setText(Localizer.getValue("PROFIT_LOSS", "Profit/Loss"));

        // The detail and modify headings depend on the position, so they are set here only once
        // one is loaded. setViewData sets them again on each activation.
        if (position != null) {
            if (position.getState() == PositionState.PENDING) {
                tvDetails.setText(Localizer.getValue("TRADES_ORDER_DETAILS", "Order Details"));
                tvModify.setText(Localizer.getValue("TRADES_MODIFY_ORDER", "Modify Order"));
            } else {
                tvDetails.setText(Localizer.getValue("TRADES_POSITION_DETAILS", "Position Details"));
                tvModify.setText(Localizer.getValue("TRADES_MODIFY_POSITION", "Modify Position"));
            }
        }
        tvExpiryLabel.setText(Localizer.getValue("EXPIRY_ON", "Expiry on"));
        tvExpiryNotSet.setText(Localizer.getValue("VALUE_NOT_SET", "Not set"));
        tvTPLabel.setText(Localizer.getValue("TP_LABEL", "Take profit at"));
        tvSLLabel.setText(Localizer.getValue("SL_LABEL", "Close at loss"));
        tvSLTrailingLabel.setText(Localizer.getValue("TYPE", "Type"));
        tvTrailingValue.setText(Localizer.getValue("STOP_LOSS_TYPE_NORMAL", "Normal"));
        // The type captions show the toString text of SelectionType.PRICE.
        tvTPType.setText(TradingView.SelectionType.PRICE.toString());

        tvSLType.setText(TradingView.SelectionType.PRICE.toString());
        tvPriceTrailingType.setText(TradingView.SelectionType.PRICE.toString());
        tvTPPPLLabel.setText(Localizer.getValue("POTENTIAL_PROFIT_LOSS", "Potential profit/loss"));
        tvSLPPLLabel.setText(Localizer.getValue("POTENTIAL_PROFIT_LOSS", "Potential profit/loss"));

        // When isSpreadBetting is true for the market, both distance captions read points instead
        // of pips. updateTrailingLayouts later replaces the SL caption.
        if (marketItem != null && ExtensionsKt.isSpreadBetting(marketItem)) {
            tvSLPipsType.setText(Localizer.getValue("POINTS_SB", "Points"));
            tvPipsTPType.setText(Localizer.getValue("POINTS_SB", "Points"));
        } else {
            tvSLPipsType.setText(Localizer.getValue("PIPS", "Pips"));
            tvPipsTPType.setText(Localizer.getValue("PIPS", "Pips"));
        }
    }

    /**
     * Shows the stop-loss type popup beside the anchor view. x is the anchor's right edge and y
     * its vertical middle, both offset by this view's screen origin. For example, this view at
     * screen (0,100) and an anchor at (200,300) of 80x40 give a popup point of (280,220).
     */
    private void openSelectorPopup(boolean isTrailing, View view) {
        ContextPopup popup = createContextMenu(isTrailing);
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        int xScr = location[0];
        int yScr = location[1];

        view.getLocationInWindow(location);
        int x = location[0] - xScr + view.getWidth();
        int y = location[1] - yScr + view.getHeight() / 2;

        popup.show(x, y);
        popup.scrollToSelected();
    }

    /**
     * Builds one menu item per StopLossType and marks the current type as selected by name.
     * selectedValue is captured when the popup is built, so a click compares against the type
     * current at opening. Only a different type changes slTrailingType, the caption and the SL
     * layout. Every click dismisses the popup.
     */
    protected ContextPopup createContextMenu(boolean isTrailing) {
        ContextPopup popup = new ContextPopup(this);
        String selectedValue = isTrailing ? TradingView.StopLossType.TRAILING.name() : TradingView.StopLossType.NORMAL.name();
        popup.setSelectedText(selectedValue);

        for (TradingView.StopLossType stopLossType : TradingView.StopLossType.values()) {
            ActionItem item = new ActionItem();
            String title = stopLossType.toString();
            item.setTitle(title);

            item.setOnClickListener(view -> {
                String oldType = selectedValue;
                if (!oldType.equals(stopLossType.toString())) {
                    slTrailingType = stopLossType;
                    tvTrailingValue.setText(title);
                    updateTrailingLayouts(slTrailingType == TradingView.StopLossType.TRAILING);
                }

                popup.dismiss();
            });
            popup.addActionItem(item);
        }
        popup.setPopupTemplate(true);
        return popup;
    }

    /**
     * In trailing mode, the absolute stop-loss price row is hidden and the stop is entered only as
     * a pip distance, with a caption that says so. Normal mode shows the price row again and
     * restores the plain pips caption.
     */
    private void updateTrailingLayouts(boolean isTrailing) {
        Log.d("erewrwe","Trailing "+isTrailing);
        int priceLayoutVisibility = isTrailing ? GONE : VISIBLE;
        priceLayout.setVisibility(priceLayoutVisibility);
        String key = isTrailing ? "STOP_LOSS_PIPS" : "PIPS";
        String defaultValue = isTrailing ? "Distance in pips" : "Pips";
        tvSLPipsType.setText(Localizer.getValue(key, defaultValue));
    }

    /**
     * Builds the pending caption from side and order type. For example, BUY and LIMIT give "BUY
     * Limit " followed by the localized TRADES_AT text. Any type other than LIMIT is labelled
     * Stop, and the position must already be set.
     */
    private void updatePendingLabel() {
        String buySell = position.getSide() == PositionSide.BUY ? Localizer.getValue("BUY_ACTION", "Buy") : Localizer.getValue("SELL_ACTION", "Sell");
        String limitStop = position.getType() == PositionType.LIMIT ? Localizer.getValue("LIMIT_ORDER_TYPE", "Limit") : Localizer.getValue("STOP_ORDER_TYPE", "Stop");
        tvPendingSubLabel.setText(Localizer.format("%s %s %s", buySell.toUpperCase(), limitStop, Localizer.getValue("TRADES_AT", "")));
    }

    /**
     * Stores the position and picks the stop-loss mode. A trailing offset above zero selects
     * TRAILING, while zero, negative and NaN offsets select NORMAL. It does not touch the
     * subscriptions, so activate must follow.
     */
    public void init(PositionEntity position) {
        this.position = position;
        if (position.getTrailingStopOffset() > 0 && !Double.isNaN(position.getTrailingStopOffset())) {
            slTrailingType = TradingView.StopLossType.TRAILING;
            tvTrailingValue.setText(Localizer.getValue("STOP_LOSS_TYPE_TRAILING", "Trailing"));
            updateTrailingLayouts(true);
        } else {
            slTrailingType = TradingView.StopLossType.NORMAL;
            tvTrailingValue.setText(Localizer.getValue("STOP_LOSS_TYPE_NORMAL", "Normal"));
            updateTrailingLayouts(false);
        }
    }

    /**
     * invalidPrice is reset before activate, so a rejected pending price on the previous position
     * cannot grey the confirm button for this one.
     */
    public void show(PositionEntity position) {
        invalidPrice = false;
        host.setCurrentView(this);
        init(position);
        activate();
    }

    @Override
    public void hide() {
        this.deactivate();
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener backButtonClickListener) {
        backButtonListener = backButtonClickListener;
    }

    @Override
    public boolean backButtonAction() {
        if (backButtonListener != null) {
            etTP.clearFocus();
            etPipsTP.clearFocus();
            etSL.clearFocus();
            etSLPips.clearFocus();
            etPending.clearFocus();
            etExpiryDate.clearFocus();
            etExpiryTime.clearFocus();

            backButtonListener.onClick();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns a pattern string, not a formatter. It serves as the date hint and as the pattern for
     * the date text.
     */
    private String getExpiryDateFormatter() {
        String expiryDateFormat;
        if (ApplicationHost.isJapanUser()) {
            expiryDateFormat = Localizer.JP_DATE_FORMAT;
        } else {
            expiryDateFormat = "MM/dd/yy";
        }

        return expiryDateFormat;
    }

    /**
     * The order matters. The market lookup, formatter precision and first quote must come before
     * setViewData, because checking the switches there runs their listeners, which format prices
     * and read bid and ask. hideDiscardButton runs last because those listeners show the discard
     * button.
     */
    @Override
    public void activate() {
        this.updatePendingLabel();
        // The market comes from the position's feed and code. When it is null, no quotes are
        // subscribed and the details section stays blank, because updatePositionInfo and updatePPL
        // return early.
        marketItem = DataRepository.getMarketItem(position.getFeed(), position.getCode());

        // Account type 4 uses points instead of pips
        boolean usesPoints = marketItem != null && marketItem.getAccountType() == 4;
        tvPIPSLeftLabel.setText(Localizer.getValue(usesPoints ? "POINTS_LEFT_LABEL" : "PIPS_LEFT_LABEL", usesPoints ? "Points Left" : "Pips Left"));
        if (marketItem != null) {
            SubscriptionManager.Instance.subscribeRealTime(marketItem.getName(), marketItem.getFeedID());
            SubscriptionManager.Instance.addRealtimeListener(priceQuoteListener);

            priceFormatter = Localizer.getDecimalFormat(marketItem.getDecimalPrecision());
            decimals = marketItem.getDecimalPrecision();

            PriceQuote quote = SubscriptionManager.Instance.getPriceQuote(marketItem.getName(), marketItem.getFeedID());
            // An empty quote stands in when none is cached, so updateData still runs and resets
            // bid and ask from it.
            if (quote == null) quote = new PriceQuote();
            updateData(quote);
        } else {
            // Fallback precision when the market is unknown, used for formatting and the wheels
            // alike.
            priceFormatter = Localizer.getDecimalFormat(5);
            decimals = 5;
        }

        setViewData();

        // Registered on every activation, after the form is filled.
        ServerTradingPlugin.Instance.addPositionChangedListener(positionChanged);
        ServerTradingPlugin.Instance.addPositionsListener(positionsListener);

        updatePositionInfo();
        hideDiscardButton();
    }

    /**
     * Rebuilds the form from the stored position. It is used on activation and by discard.
     */
    private void setViewData() {
        scroller.scrollTo(0, 0);

        // Unchecking first makes the later setChecked(true) a real change. The switch listener
        // therefore always runs and refills both fields from the position, even if the switch was
        // already on. Unchecking clears the fields with the watchers detached.
        tpSwitch.setChecked(false);
        slSwitch.setChecked(false);

        // A NaN take-profit or stop-loss means that target is not set, so its switch stays off.
        double profitValue = position.getTakeProfit();
        tpSwitch.setChecked(!Double.isNaN(profitValue));

        double lossValue = position.getStopLoss();
        slSwitch.setChecked(!Double.isNaN(lossValue));

        // A pending order shows the pending price panel and pips left. An open position shows
        // profit/loss instead.
        if (position.getState() == PositionState.PENDING) {
            showPendingPanel();
            etPending.clearFocus();
            plWrap.setVisibility(GONE);
            pipsLeftWrap.setVisibility(VISIBLE);
            tvModify.setText(Localizer.getValue("TRADES_MODIFY_ORDER", "Modify Order"));
            tvDetails.setText(Localizer.getValue("TRADES_ORDER_DETAILS", "Order Details"));

            double rateValue = position.getPrice();
            if (!Double.isNaN(rateValue)) {
                // reviewPending is set before the text, so the watcher validates the loaded price.
                // With no price, the watcher stays off and the field is emptied.
                reviewPending = true;
                etPending.setText(priceFormatter.format(rateValue));
            } else {
                reviewPending = false;
                etPending.setText("");
            }

            // A stored expiry fills both expiry fields and their calendar tags, shows the entry
            // row, and moves the pickers to that date and time.
            ExpirationTerms expiry = position.getExpirationTerms();
            if (expiry != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(expiry.getExpiration());
                setExpiryDateTime(cal);

                showExpiryEntryPanel();
                datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                timePicker.setHour(cal.get(Calendar.HOUR_OF_DAY));
                timePicker.setMinute(cal.get(Calendar.MINUTE));
            } else {
                // No expiry: the tags are dropped, so modifyPosition sends a zero time-to-live.
                hideExpiryEntryPanel();
            }
        } else {
            hidePendingPanel();
            reviewPending = false;
            etPending.setText("");
            plWrap.setVisibility(VISIBLE);
            pipsLeftWrap.setVisibility(GONE);
            tvModify.setText(Localizer.getValue("TRADES_MODIFY_POSITION", "Modify Position"));
            tvDetails.setText(Localizer.getValue("TRADES_POSITION_DETAILS", "Position Details"));
        }
    }

    @Override
    public void deactivate() {
        if (marketItem != null) {
            SubscriptionManager.Instance.removeRealtimeListener(priceQuoteListener);
            SubscriptionManager.Instance.unsubscribeRealTime(marketItem.getName(), marketItem.getFeedID());
            ServerTradingPlugin.Instance.removePositionChangedListener(positionChanged);
            ServerTradingPlugin.Instance.removePositionsListener(positionsListener);

            tpSwitch.setChecked(false);
            slSwitch.setChecked(false);
            marketItem = null;
        }
        if (currentPriceWheel != null) {
            currentPriceWheel.dismiss();
            currentPriceWheel = null;
        }

        AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();
        if (acc != null) acc.clearAdditionalSubscriptions();
    }

    /**
     * Reloads every input from the stored position, which positionChanged may have replaced since
     * activation. Then it hides the discard button again.
     */
    public void discardChanges() {
        setViewData();
        hideDiscardButton();
    }

    /**
     * Redraws the details from the stored position, using the position's own decimal precision. A
     * pending order shows "side TYPE_x" text, its order price as the opening rate, and pips left
     * with one decimal. An open position shows its side and its opening price from history.
     */
    private void updatePositionInfo() {
        if (marketItem == null) return;

        DecimalFormat formatter = Localizer.getDecimalFormat(position.getDecimalPrecision());

        // A NaN current price shows as N/A.
        String rate = Double.isNaN(position.getCurrentPrice()) ? "N/A" : formatter.format(position.getCurrentPrice());
        String type = position.getSide().name();
        String openingRate;

        if (position.getState().equals(PositionState.PENDING)) {
            type = Localizer.format("%s %s", Localizer.getValue(type, type), Localizer.getValue(Localizer.format("TYPE_%s", position.getType().name()), position.getType().name()));
            openingRate = formatter.format(position.getPrice());
            tvPIPSLeft.setText(Localizer.getDecimalFormat(1).format(position.getPendingPips()));
        } else {
            type = Localizer.getValue(type, type);
            openingRate = formatter.format(position.getHistory().getOpenPrice());
        }

        AccountImpl account = ServerTradingPlugin.Instance.getAccountById(position.getAccount());

        // Lots are shown when the quantity type is LOTS or the market's account type is 4,
        // converted by PositionUtils.convertAmountToMT4Lot. Otherwise the raw amount is shown.
        // Both fall back to 5 decimals when the account has no InstrumentInfo, and a non-trading
        // account gets the plain number.
        String quantity;
        if (account instanceof TradingAccount) {
            TradingAccount tAccount = (TradingAccount) account;
            InstrumentInfo info = tAccount.getInstrumentInfo(marketItem.getName());

            if (DataRepository.getQuantityType() == QuantityType.LOTS || marketItem.getAccountType() == 4) {
                DecimalFormat lotFormatter = info != null ? info.getLotFormatter() : Localizer.getDecimalFormat(5);
                quantity = lotFormatter.format(PositionUtils.convertAmountToMT4Lot(position.getQuantity(), tAccount, position.getCode()));
            } else {
                DecimalFormat amountFormatter = info != null ? info.getAmountFormatter() : Localizer.getDecimalFormat(5);
                quantity = amountFormatter.format(position.getQuantity());
            }
        } else {
            quantity = String.valueOf(position.getQuantity());
        }

        double pl = position.getNetProfit();
        double pips = position.getPips();

        int positiveColor = StyleRepository.AppTemplate.getPositiveColor();
        int negativeColor = StyleRepository.AppTemplate.getNegativeColor();

        tvTitle.setText(Localizer.format("%s %s", position.getDisplayName(), quantity));
        tvType.setText(type);
        tvOpen.setText(openingRate);
        tvCurrent.setText(rate);

        tvPL.setText(Double.isNaN(pl) ? Localizer.getValue("N/A", "N/A") : CurrencyFormatter.format(pl, account.getBaseCurrencyCode()));
        // NaN is not >= 0, so an N/A profit/loss gets the negative colour.
        tvPL.setTextColor(pl >= 0 ? positiveColor : negativeColor);

        // The plural label is used only above 1. For example, 2.5 gives "Pips", while 1, 0.4 and
        // every negative value give "Pip".
        tvPIPS.setText(Localizer.format("%s %s", Localizer.getDecimalFormat(1).format(pips), Localizer.getValue(pips > 1 ? "PIPS" : "PIP", pips > 1 ? "Pips" : "Pip")));
        tvPIPS.setTextColor(pips >= 0 ? positiveColor : negativeColor);
    }

    /**
     * Formats the date and time into the two fields and stores the same Calendar object as the tag
     * of both. modifyPosition reads the expiry from the date field's tag, and later picker changes
     * edit that shared calendar in place.
     */
    private void setExpiryDateTime(Calendar cal) {
        SimpleDateFormat df = Localizer.getDateFormat(getExpiryDateFormatter());
        etExpiryDate.setText(df.format(cal.getTime()));
        etExpiryDate.setTag(cal);

        df = Localizer.getDateFormat(EXPIRY_FORMAT_TIME);
        etExpiryTime.setText(df.format(cal.getTime()));
        etExpiryTime.setTag(cal);
    }

    /**
     * When no calendar is stored yet, a new one for the current day at 23:59 is used as it stands.
     * Otherwise the picked year, month and day are written into the stored calendar and its time
     * is kept. setExpiryDateTime then rewrites both fields and stores the calendar as their tags.
     */
    private void datePickerValueChanged(int year, int monthOfYear, int dayOfMonth) {
        Calendar cal = (Calendar) etExpiryDate.getTag();
        if (cal == null) {
            cal = Calendar.getInstance();
            //  Set default time to 23:59
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 59);
            cal.set(Calendar.SECOND, cal.getActualMinimum(Calendar.SECOND));
            cal.set(Calendar.MILLISECOND, cal.getActualMinimum(Calendar.MILLISECOND));
        } else {
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, monthOfYear);
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        }

        SimpleDateFormat df = Localizer.getDateFormat(getExpiryDateFormatter());
        etExpiryDate.setText(df.format(cal.getTime()));
        setExpiryDateTime(cal);
    }

    /**
     * Wires every control. Watcher instances are created here and kept in fields, so the same
     * objects can later be removed and re-added around programmatic clears.
     */
    private void addListeners() {

        btnBack.setOnClickListener(v -> backButtonAction());
        btnClose.setOnClickListener(v -> backButtonAction());

        btnDiscard.setOnClickListener(v -> discardChanges());

        // Turning TP on fills both fields with the watchers suppressed, from the saved take-profit
        // or from a default. For example, BUY with ask 1.10000, a pip of 0.0001 and an opening
        // price of 1.09900 gives 1.10000 + 30 × 0.0001 = 1.10300. priceToPips then gives -1 ×
        // (1.09900 − 1.10300) / 0.0001 = 40 pips. Turning TP off clears both fields with the
        // watchers detached, so no recompute or callback fires.
        tpSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                showTPPanel();
                // Clearing focus here hides the floating keyboard if one of these fields had it.
                etTP.clearFocus();
                etPipsTP.clearFocus();

                if (position.getSide() == PositionSide.BUY) {
                    mode = PositionSide.BUY;
                } else {
                    mode = PositionSide.SELL;
                }

                double currentPrice;
                double optimalTP = position.getTakeProfit();
                // The saved take-profit as whole pips, truncated by the int cast.
                int pipsTP = (int) priceToPips(optimalTP, mode, true);
                Log.d("akaks", "POs profit " + optimalTP + " -- " + (double) pipsTP);

                if (!Double.isNaN(optimalTP)) {
                    // Both flags are cleared before the two setText calls, so each watcher only
                    // resets its own flag and neither rewrites its partner.
                    changeTextPriceTP = false;
                    changeTextPipsTP = false;
                    etTP.setText(priceFormatter.format(optimalTP));

                    String format = "%.0f";
                    etPipsTP.setText(String.format(format, (double) pipsTP));
                } else {
                    currentPrice = getCurrentPrice(false);
                    changeTextPriceTP = false;
                    changeTextPipsTP = false;

                    // calculatePipsTP picks between the 30-pip offset from the current side price
                    // and the last used pip distance converted back to a price.
                    if (calculatePipsTP) {
                        if (position.getSide() == PositionSide.BUY) {
                            optimalTP = currentPrice + PositionUtils.getAbsolutePrice(marketItem) * PIP_OFFSET;
                        } else {
                            optimalTP = currentPrice - PositionUtils.getAbsolutePrice(marketItem) * PIP_OFFSET;
                        }
                        pipsTP = (int) priceToPips(optimalTP, mode, true);
                        etPipsTP.setText(String.valueOf(pipsTP));
                    } else {
                        optimalTP = pipsToPrice(lastUsedTPInPips, mode, true);
                        etPipsTP.setText(String.valueOf(lastUsedTPInPips));
                    }
                    etTP.setText(priceFormatter.format(optimalTP));
                    updatePPL();
                }
                // Checking the switch counts as an edit, even when the values came from the
                // position.
                showDiscardButton();
            } else {
                hideTPPanel();
                removeTpListeners();
                etTP.setText("");
                etPipsTP.setText("");
                addTpListeners();
            }
        });

        // Mirrors the TP switch for the stop-loss, with the default 30 pips on the losing side.
        // For example, SELL with bid 1.20000 and a pip of 0.0001 gives 1.20000 + 0.0030 = 1.20300.
        slSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                showSLPanel();
                etSL.clearFocus();
                etSLPips.clearFocus();

                if (position.getSide() == PositionSide.BUY) {
                    mode = PositionSide.BUY;
                } else {
                    mode = PositionSide.SELL;
                }

                double optimalSL = position.getStopLoss();
                int pipsSL = (int) priceToPips(optimalSL, mode, false);
                Log.d("akaks", "POs loss " + optimalSL + " -- " + (double) pipsSL);

                if (!Double.isNaN(optimalSL)) {
                    changeTextPriceSL = false;
                    changeTextPipsSL = false;
                    etSL.setText(priceFormatter.format(optimalSL));
                    String format = "%.0f";
                    etSLPips.setText(String.format(format, (double) pipsSL));
                } else {
                    double currentPrice = getCurrentPrice(false);
                    changeTextPriceSL = false;
                    changeTextPipsSL = false;
                    if (calculatePipsSL) {
                        if (position.getSide() == PositionSide.BUY) {
                            optimalSL = currentPrice - PositionUtils.getAbsolutePrice(marketItem) * PIP_OFFSET;
                        } else {
                            optimalSL = currentPrice + PositionUtils.getAbsolutePrice(marketItem) * PIP_OFFSET;
                        }
                        pipsSL = (int) priceToPips(optimalSL, mode, false);
                        etSLPips.setText(String.valueOf(pipsSL));
                    } else {
                        optimalSL = pipsToPrice(lastUsedSLInPips, mode, false);
                        etSLPips.setText(String.valueOf(lastUsedSLInPips));
                    }
                    etSL.setText(priceFormatter.format(optimalSL));
                    updatePPL();
                }
                showDiscardButton();
            } else {
                hideSLPanel();
                removeSlListeners();
                etSL.setText("");
                etSLPips.setText("");
                addSlListeners();
            }
        });

        // Opens a price wheel only when the field already holds a number. The wheel steps one pip
        // at the market's precision. Its updates go through etTP.setText, so the price watcher
        // syncs the pips, and calculatePipsTP becomes true.
        btnTP.setOnClickListener(view -> {
            String s = etTP.getText().toString();
            if (s.length() > 0) {
                PriceWheel pw = new PriceWheel();
                pw.setCurrentPrice(CustomNumberFormat.parse(etTP.getText().toString()));
                pw.setDefaultPrecision(decimals);
                pw.setStep(PositionUtils.getAbsolutePrice(marketItem));
                pw.show(host.getSupportFragmentManager(), "");
                pw.setOnUpdateListener(etTP::setText);
                currentPriceWheel = pw;
                calculatePipsTP = true;
            }
        });

        // Pip wheel for the take-profit: whole numbers, step 1, titled points or pips by market.
        // Each value goes through the pip watcher, and calculatePipsTP becomes false.
        btnPipsTP.setOnClickListener(view -> {
            PriceWheel pw = new PriceWheel();
            if (etPipsTP.getText().toString().length() > 0) {
                pw.setCurrentPrice(CustomNumberFormat.parse(etPipsTP.getText().toString()));
                pw.setTitle(ExtensionsKt.isSpreadBetting(marketItem) ? Localizer.getValue("POINTS_SB", "Points") : Localizer.getValue("PIPS", "Pips"));
                pw.setDefaultPrecision(0);
                pw.setStep(PIPS_STEP);
                pw.show(host.getSupportFragmentManager(), "");
                pw.setOnUpdateListener(etPipsTP::setText);
                currentPriceWheel = pw;
                calculatePipsTP = false;
            }
        });

        // On a real user edit, it refreshes P/L and borders, then converts the typed price to
        // whole pips and writes them with the pip watcher suppressed. Zero, negative or unparsable
        // prices become NaN, and the int cast turns NaN into 0 pips. Listeners get NaN in that
        // case.
        etTPPriceWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (changeTextPriceTP) {
                    updatePPL();
                    validateTPAndSL();

                    double optimalTPPrice;
                    try {
                        optimalTPPrice = CustomNumberFormat.parse(etTP.getText().toString());
                    } catch (Exception e) {
                        optimalTPPrice = Double.NaN;
                    }
                    if (optimalTPPrice <= 0) optimalTPPrice = Double.NaN;

                    changeTextPipsTP = false;
                    int pipsValue = (int) priceToPips(optimalTPPrice, mode, true);
                    lastUsedTPInPips = pipsValue;
                    etPipsTP.setText(String.valueOf(pipsValue));
                    onTPChanged(optimalTPPrice);
                } else {
                    changeTextPriceTP = true;
                }
            }
        };

        // On a real pip edit, the pip count is truncated to an int and turned into a price. For
        // example, SELL with opening price 1.10000, 25 pips and a pip of 0.0001 gives k = 1 and
        // 1.10000 − 25 × 0.0001 = 1.09750. The price is written with the price watcher suppressed.
        // Unparsable pips stay NaN and are formatted by priceFormatter as such.
        etPipsTPWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (changeTextPipsTP) {
                    updatePPL();
                    validateTPAndSL();

                    double currentPrice;
                    try {
                        currentPrice = CustomNumberFormat.parse(etPipsTP.getText().toString());
                        // lastUsedTPInPips changes only when the text parses.
                        lastUsedTPInPips = (int) currentPrice;
                    } catch (Exception e) {
                        currentPrice = Double.NaN;
                    }

                    if (!Double.isNaN(currentPrice)) {
                        currentPrice = pipsToPrice((int) currentPrice, mode, true);
                    }
                    changeTextPriceTP = false;
                    etTP.setText(priceFormatter.format(currentPrice));
                    onTPChanged(currentPrice);
                } else {
                    changeTextPipsTP = true;
                }
            }
        };

        // Price wheel for the stop-loss. It behaves like the TP price wheel and sets
        // calculatePipsSL to true.
        btnSL.setOnClickListener(view -> {
            String s = etSL.getText().toString();
            if (s.length() > 0) {
                PriceWheel pw = new PriceWheel();
                pw.setCurrentPrice(CustomNumberFormat.parse(etSL.getText().toString()));
                pw.setDefaultPrecision(decimals);
                pw.setStep(PositionUtils.getAbsolutePrice(marketItem));
                pw.show(host.getSupportFragmentManager(), "");
                pw.setOnUpdateListener(etSL::setText);
                currentPriceWheel = pw;
                calculatePipsSL = true;
            }
        });

        // Pip wheel for the stop-loss. Unlike the TP pip wheel, it opens only when the field is
        // not empty. It sets calculatePipsSL to false.
        btnSLPips.setOnClickListener(view -> {
            String s = etSLPips.getText().toString();
            if (s.length() > 0) {
                PriceWheel pw = new PriceWheel();
                pw.setCurrentPrice(CustomNumberFormat.parse(etSLPips.getText().toString()));
                pw.setTitle(ExtensionsKt.isSpreadBetting(marketItem) ? Localizer.getValue("POINTS_SB", "Points") : Localizer.getValue("PIPS", "Pips"));
                pw.setDefaultPrecision(0);
                pw.setStep(PIPS_STEP);
                pw.show(host.getSupportFragmentManager(), "");
                pw.setOnUpdateListener(etSLPips::setText);
                currentPriceWheel = pw;
                calculatePipsSL = false;
            }
        });
        // Pip edit for the stop-loss, converted to a price on the losing side. For example, BUY
        // with opening price 1.10000, 20 pips and a pip of 0.0001 gives k = 1 and 1.10000 − 0.0020
        // = 1.09800.
        etSLPipsWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (changeTextPipsSL) {
                    updatePPL();
                    validateTPAndSL();
                    double currentPrice;
                    try {
                        currentPrice = CustomNumberFormat.parse(etSLPips.getText().toString());
                        lastUsedSLInPips = (int) currentPrice;
                    } catch (Exception e) {
                        currentPrice = Double.NaN;
                    }

                    if (!Double.isNaN(currentPrice)) {
                        currentPrice = pipsToPrice((int) currentPrice, mode, false);
                    }

                    changeTextPriceSL = false;
                    etSL.setText(priceFormatter.format(currentPrice));
                    onSLChanged(currentPrice);
                } else {
                    changeTextPipsSL = true;
                }
            }
        };
        // Price edit for the stop-loss. Zero, negative or unparsable prices become NaN, which the
        // int cast writes as 0 pips. The pip watcher is suppressed just before the write.
        etSLPriceWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (changeTextPriceSL) {
                    updatePPL();
                    validateTPAndSL();
                    double currentPrice;
                    try {
                        currentPrice = CustomNumberFormat.parse(etSL.getText().toString());
                        if (currentPrice <= 0) currentPrice = Double.NaN;
                    } catch (Exception e) {
                        currentPrice = Double.NaN;
                    }
                    int pipsValue = (int) priceToPips(currentPrice, mode, false);
                    lastUsedSLInPips = pipsValue;
                    changeTextPipsSL = false;
                    etSLPips.setText(String.valueOf(pipsValue));
                    onSLChanged(currentPrice);
                } else {
                    changeTextPriceSL = true;
                }
            }
        };

        // The popup is anchored at the type caption and preselects the current mode.
        trailingSelector.setOnClickListener(view -> openSelectorPopup(slTrailingType == TradingView.StopLossType.TRAILING, tvTrailingValue));
        // Watchers are attached only after all four exist. removeTpListeners and removeSlListeners
        // rely on these same instances.
        this.addTpListeners();
        this.addSlListeners();


        // Pending price wheel. Its values pass through the pending watcher, which validates each
        // one.
        btnPending.setOnClickListener(view -> {
            String s = etPending.getText().toString();
            if (s.length() > 0) {
                PriceWheel pw = new PriceWheel();
                pw.setCurrentPrice(CustomNumberFormat.parse(etPending.getText().toString()));
                pw.setDefaultPrecision(decimals);
                pw.setStep(PositionUtils.getAbsolutePrice(marketItem));
                pw.show(host.getSupportFragmentManager(), "");
                pw.setOnUpdateListener(etPending::setText);
                currentPriceWheel = pw;
            }
        });

        // Ignored until reviewPending is set. The pending price is validated first, so
        // invalidPrice is current before updatePPL uses it to set the confirm button's alpha. For
        // a pending order, this field is also the reference price for the TP and SL pip
        // conversions. Invalid prices reach the listener as NaN.
        etPending.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!reviewPending) {
                    return;
                }
                validatePendingPrice();

                updatePPL();
                validateTPAndSL();
                double optimalPendingPrice;
                try {
                    optimalPendingPrice = CustomNumberFormat.parse(etPending.getText().toString());
                } catch (Exception e) {
                    optimalPendingPrice = Double.NaN;
                }

                if (optimalPendingPrice <= 0) optimalPendingPrice = Double.NaN;
                onPriceChanged(optimalPendingPrice);
            }
        });

        // Focusing the date field shows the date picker and hides the navigation buttons. It loads
        // the stored calendar, or today at 23:59, into the pickers and writes it back as the tag
        // at once. Focusing alone therefore sets an expiry. Losing focus brings the buttons back.
        etExpiryDate.setOnFocusChangeListener((v, hasFocus) -> {
            datePicker.setVisibility(hasFocus ? VISIBLE : GONE);
            if (hasFocus) {
                etExpiryTime.clearFocus();
                Calendar cal = (Calendar) etExpiryDate.getTag();
                if (cal == null) {
                    cal = Calendar.getInstance();
                    //  Set default time to 23:59
                    cal.set(Calendar.HOUR_OF_DAY, 23);
                    cal.set(Calendar.MINUTE, 59);
                    cal.set(Calendar.SECOND, cal.getActualMinimum(Calendar.SECOND));
                    cal.set(Calendar.MILLISECOND, cal.getActualMinimum(Calendar.MILLISECOND));
                }

                datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                timePicker.setHour(cal.get(Calendar.HOUR_OF_DAY));
                timePicker.setMinute(cal.get(Calendar.MINUTE));
                navigationPanel.setVisibility(GONE);
                setExpiryDateTime(cal);
            } else {
                navigationPanel.setVisibility(VISIBLE);
            }

            host.hideKeyboard();
        });

        // Like the date handler, but for the time picker. It does not move the picker to the
        // stored time.
        etExpiryTime.setOnFocusChangeListener((v, hasFocus) -> {
            timePicker.setVisibility(hasFocus ? VISIBLE : GONE);
            if (hasFocus) {
                etExpiryDate.clearFocus();
                Calendar cal = (Calendar) etExpiryDate.getTag();
                if (cal == null) {
                    cal = Calendar.getInstance();
                    //  Set default time to 23:59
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

        // Writes the picked hour and minute into the stored calendar, or into a new one for today,
        // and zeroes its seconds and milliseconds.
        timePicker.setOnTimeChangedListener((view, hourOfDay, minute) -> {
            Calendar cal = (Calendar) etExpiryDate.getTag();
            if (cal == null) {
                cal = Calendar.getInstance();
            }
            cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
            cal.set(Calendar.MINUTE, minute);
            cal.set(Calendar.SECOND, cal.getActualMinimum(Calendar.SECOND));
            cal.set(Calendar.MILLISECOND, cal.getActualMinimum(Calendar.MILLISECOND));

            setExpiryDateTime(cal);
        });

        // Tapping "Not set" opens the entry row and focuses the date field. Its focus listener
        // then creates the default expiry.
        tvExpiryNotSet.setOnClickListener(view -> {
            showExpiryEntryPanel();
            etExpiryDate.requestFocus();
        });

        // Hiding the row drops both tags, which is how the expiry becomes unset.
        ivExpiryClear.setOnClickListener(view -> hideExpiryEntryPanel());

        // Any touch on the scroller closes the expiry pickers and restores the navigation buttons.
        // Returning false lets scrolling go on.
        scroller.setOnTouchListener((view, motionEvent) -> {
            etExpiryDate.clearFocus();
            etExpiryTime.clearFocus();
            navigationPanel.setVisibility(VISIBLE);
            return false;
        });

        btnConfirm.setOnClickListener(view -> modifyPosition());

        // Forwards key events from the floating keyboard to its bound field. Events are dropped
        // while no field is bound.
        keyboard.setKeyEventListener(e -> {
            if (keyboardBoundInput != null) keyboardBoundInput.dispatchKeyEvent(e);
        });

        // On tablets, the floating keyboard follows focus among the pending, SL and TP price
        // fields. The pip fields do not get it.
        etPending.setOnFocusChangeListener((view, isActive) -> {
            if (isActive) {
                this.showFloatingKeyboard(etPending);
            } else {
                this.hideFloatingKeyboard();
            }
        });
        etSL.setOnFocusChangeListener((view, isActive) -> {
            if (isActive) {
                this.showFloatingKeyboard(etSL);
            } else {
                this.hideFloatingKeyboard();
            }
        });
        etTP.setOnFocusChangeListener((view, isActive) -> {
            if (isActive) {
                this.showFloatingKeyboard(etTP);
            } else {
                this.hideFloatingKeyboard();
            }
        });

        // Clicks show the keyboard again when the field already has focus but the keyboard was
        // hidden by an outside touch.
        etPending.setOnClickListener((view) -> this.showFloatingKeyboard(etPending));
        etSL.setOnClickListener((view) -> this.showFloatingKeyboard(etSL));
        etTP.setOnClickListener((view) -> this.showFloatingKeyboard(etTP));

    }

    /**
     * Signed pip distance from the reference price: the opening price for an open position, or the
     * pending price for an order. k makes distances toward the target side positive: above the
     * reference for a BUY TP or a SELL SL, below it for a BUY SL or a SELL TP. For example, a BUY
     * SL at 1.09800 with a reference of 1.10000 and a pip of 0.0001 gives 20.
     */
    private double priceToPips(double price, PositionSide mode, boolean isTP) {
        double convert = PositionUtils.getAbsolutePrice(marketItem);
        double k = 1;
        if (mode == PositionSide.BUY) {
            if (isTP) k = -1;
        } else {
            if (!isTP) k = -1;
        }
        Log.d("ncbcnw", "Price Modify " + getCurrentPrice(true) + " " + price + " " + convert + " " + k);
        return (k * ((getCurrentPrice(true) - price) / convert));

    }

    /**
     * Inverse of priceToPips, using the same reference and sign, for whole pips. For example, a
     * BUY TP with 40 pips, a reference of 1.09900 and k = -1 gives 1.09900 + 40 × 0.0001 =
     * 1.10300.
     */
    private double pipsToPrice(int pips, PositionSide mode, boolean isTP) {
        double convert = PositionUtils.getAbsolutePrice(marketItem);
        double k = 1;
        if (mode == PositionSide.BUY) {
            if (isTP) k = -1;
        } else {
            if (!isTP) k = -1;
        }
        return (getCurrentPrice(true) - (k * pips * convert));

    }

    /**
     * Detaching lets the off branch of a switch empty its fields without running the watchers.
     */
    private void removeTpListeners() {
        this.etTP.removeTextChangedListener(etTPPriceWatcher);
        this.etPipsTP.removeTextChangedListener(etPipsTPWatcher);
    }
    private void removeSlListeners() {
        this.etSL.removeTextChangedListener(etSLPriceWatcher);
        this.etSLPips.removeTextChangedListener(etSLPipsWatcher);
    }
    private void addTpListeners() {
        this.etTP.addTextChangedListener(etTPPriceWatcher);
        this.etPipsTP.addTextChangedListener(etPipsTPWatcher);
    }
    private void addSlListeners() {

        this.etSL.addTextChangedListener(etSLPriceWatcher);
        this.etSLPips.addTextChangedListener(etSLPipsWatcher);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (currentPriceWheel != null) {
            currentPriceWheel.dismiss();
            currentPriceWheel = null;
        }

        if (keyboard.getVisibility() == View.VISIBLE && !UIHelper.hitTest(this, keyboard, ev)) {
            hideFloatingKeyboard();
            return true;
        }

        return false;
    }

    /**
     * The tags are what mark the expiry as set, so clearing them matters more than hiding the row.
     */
    private void hideExpiryEntryPanel() {
        tvExpiryNotSet.setVisibility(VISIBLE);
        expiryEntryPanel.setVisibility(INVISIBLE);
        etExpiryDate.setTag(null);
        etExpiryTime.setTag(null);
    }

    private void showExpiryEntryPanel() {
        tvExpiryNotSet.setVisibility(GONE);
        expiryEntryPanel.setVisibility(VISIBLE);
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
     * Stores bid and ask, then refreshes the potential P/L labels.
     */
    public void updateData(PriceQuote quote) {
        bidPrice = quote.getBid();
        askPrice = quote.getAsk();

        updatePipCost();
        updatePPL();
    }

    /**
     * Recomputes both potential P/L labels and the confirm button's alpha for the default
     * TradingAccount. Prices are read only for checked switches, and zero, negative or unparsable
     * values count as NaN. For a pending order, both reference prices return the pending price.
     * For an open position, currentPrice is the side quote and marketPrice is the opening price.
     */
    private void updatePPL() {
        if (marketItem == null) return;

        AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
        if (account instanceof TradingAccount) {
            TradingAccount tAccount = (TradingAccount) account;
            double quantity = position.getQuantity();
            PositionSide side = position.getSide();
            String toCurr = tAccount.getBaseCurrencyCode();
            String fromCurr = marketItem.getQuoteCurrency();

            double slPrice = Double.NaN;
            if (slSwitch.isChecked()) {
                try {
                    slPrice = CustomNumberFormat.parse(etSL.getText().toString());
                    if (slPrice <= 0) slPrice = Double.NaN;
                } catch (Exception e) {
                    slPrice = Double.NaN;
                }
            }

            double tpPrice = Double.NaN;
            if (tpSwitch.isChecked()) {
                try {
                    tpPrice = CustomNumberFormat.parse(etTP.getText().toString());
                    if (tpPrice <= 0) tpPrice = Double.NaN;
                } catch (Exception e) {
                }
            }

            double currentPrice = getCurrentPrice(false);
            double marketPrice = getCurrentPrice(true);

            boolean isTPValid = false;
            // A take-profit is valid when it lies beyond the current side price in the profitable
            // direction.
            if (!Double.isNaN(tpPrice) && isValidTP(tpPrice, currentPrice, position.getSide() == PositionSide.BUY)) {
                isTPValid = true;
            }

            int positiveColor = StyleRepository.AppTemplate.getPositiveColor();
            int negativeColor = StyleRepository.AppTemplate.getNegativeColor();
            int errorColor = StyleRepository.AppTemplate.getErrorActionColor();

            if (isTPValid) {
                // Potential P/L runs from the reference price to the take-profit, converted from
                // the quote currency to the account's base currency.
                double tPPPL = tAccount.calcPotentialPL(marketPrice, tpPrice, quantity, fromCurr, toCurr, side, marketItem);
                tvTPPPL.setText(CurrencyFormatter.format(tPPPL, toCurr));
                tvTPPPL.setTextColor(tPPPL >= 0 ? positiveColor : negativeColor);
            } else {
                tvTPPPL.setText(Localizer.getValue("INVALID", "Invalid"));
                tvTPPPL.setTextColor(errorColor);
            }
            // For BUY, the stop-loss is compared with the larger of the side quote and the
            // reference price. For example, with ask 1.1000 and an opening price of 1.1050, an SL
            // of 1.1020 counts as valid.
            double priceForValidation = currentPrice;
            if (mode == PositionSide.BUY && marketPrice > currentPrice) {
                priceForValidation = marketPrice;
            }
            boolean isSLValid = false;
            if (!Double.isNaN(slPrice) && isValidSL(slPrice, priceForValidation, position.getSide() == PositionSide.BUY)) {
                isSLValid = true;
            }
            if (isSLValid) {

                double sLPPL = tAccount.calcPotentialPL(marketPrice, slPrice, quantity, fromCurr, toCurr, side, marketItem);
                tvSLPPL.setText(CurrencyFormatter.format(sLPPL, toCurr));
                tvSLPPL.setTextColor(sLPPL >= 0 ? positiveColor : negativeColor);
            } else {
                tvSLPPL.setText(Localizer.getValue("INVALID", "Invalid"));
                tvSLPPL.setTextColor(errorColor);
            }

            // An unchecked target cannot block confirm. The alpha is only visual, because
            // modifyPosition still runs on a click and applies its own checks.
            isSLValid = !slSwitch.isChecked() ? true : isSLValid;
            isTPValid = !tpSwitch.isChecked() ? true : isTPValid;
            Log.d("oiwewej", "Set one " + invalidPrice);

            if (isSLValid && isTPValid && !invalidPrice) {
                btnConfirm.setAlpha(1f);
            } else {
                btnConfirm.setAlpha(0.3f);
            }
        }
    }

    /**
     * Edits a clone, so the stored position stays unchanged until the server answers. Without an
     * available trading account for the feed or a default account, it returns with no message.
     */
    public void modifyPosition() {
        PositionEntity updatedPosition = position.clone();

        if (!ServerTradingPlugin.Instance.checkIfTradingAccountIsAvailable(updatedPosition.getFeed()) ||
                ServerTradingPlugin.Instance.getDefaultAccount() == null) {
            return;
        }

        TradeType tt;

        if (updatedPosition.getState() == PositionState.PENDING) {
            if (updatedPosition.getType() == PositionType.LIMIT) {
                tt = TradeType.LIMIT;
            } else {
                tt = TradeType.STOP;
            }
        } else {
            if (updatedPosition.getSide() == PositionSide.BUY) {
                tt = TradeType.BUY;
            } else {
                tt = TradeType.SELL;
            }
        }

        // Only pending orders carry a price. An unparsable price shows an error. The price is
        // checked against ask for BUY and bid for SELL with the matching PendingOrderState before
        // it is written.
        switch (tt) {
            case LIMIT:
            case STOP: {
                double pendingPrice;
                try {
                    pendingPrice = CustomNumberFormat.parse(etPending.getText().toString());
                } catch (NumberFormatException e) {
                    MainHost.getInstance().showInfoDialog(Localizer.getValue("INVALID_PRICE_PENDING_ORDER", "Invalid price (pending order)"), Localizer.getValue("ERROR", "Error"), null);
                    return;
                }

                double currentPrice;
                PendingOrderState pendingOrderState;

                if (updatedPosition.getSide() == PositionSide.BUY) {
                    currentPrice = askPrice;
                    if (updatedPosition.getType() == PositionType.LIMIT) {
                        pendingOrderState = PendingOrderState.BuyLimit;
                    } else {
                        pendingOrderState = PendingOrderState.BuyStop;
                        currentPrice = askPrice;
                    }
                } else {
                    currentPrice = bidPrice;
                    if (updatedPosition.getType() == PositionType.LIMIT) {
                        pendingOrderState = PendingOrderState.SellLimit;
                    } else {
                        pendingOrderState = PendingOrderState.SellStop;
                    }
                }

                if (!PositionUtils.validatePendingPosition(pendingPrice, currentPrice, pendingOrderState)) {
                    String message = Localizer.getValue("TRADING_PENDING_INVALID_PRICE", "Invalid price. Please verify your parameters and try again.");
                    MainHost.getInstance().showInfoDialog(message, null);
                    return;
                }
                updatedPosition.setPrice(pendingPrice);
            }
            break;

            default:
                break;
        }

        // Open positions and orders without a stored calendar get a zero time-to-live. Pending
        // orders with a calendar get that exact expiration.
        ExpirationTermsEntity expiry = new ExpirationTermsEntity();
        Calendar cal = (Calendar) etExpiryDate.getTag();
        Date expiryDate = cal != null ? cal.getTime() : null;
        if (expiryDate == null || tt == TradeType.BUY || tt == TradeType.SELL) {
            expiry.setTimeToLive(0L);
        } else {
            expiry.setExpiration(expiryDate);
        }

        updatedPosition.setExpirationTerms(expiry);

        double sl = Double.NaN;

        // In trailing mode, the pip field is turned into a stop price. Its distance from the
        // current side price becomes the trailing offset. For example, BUY with opening price
        // 1.1000, 20 pips, a pip of 0.0001 and ask 1.1010 gives an SL of 1.0980 and an offset of
        // 0.0030. Normal mode reads the price field and sets the offset to NaN.
        if (slSwitch.isChecked()) {
            try {
                if (slTrailingType == TradingView.StopLossType.TRAILING) {
                    if (!etSLPips.getText().toString().isEmpty()) {
                        sl = CustomNumberFormat.parse(etSLPips.getText().toString());
                        // !(sl > 0) rejects NaN as well as zero and negative values.
                        if (!(sl > 0)) sl = Double.NaN;
                        else {
                            double currentPrice = getCurrentPrice(false);
                            double slPrice = pipsToPrice((int) sl, mode, false);
                            sl = slPrice;
                            updatedPosition.setTrailingStopOffset(Math.abs(currentPrice - slPrice));
                        }
                    }
                } else {
                    if (!etSL.getText().toString().isEmpty()) {
                        sl = CustomNumberFormat.parse(etSL.getText().toString());
                        if (sl <= 0) sl = Double.NaN;
                    }
                    updatedPosition.setTrailingStopOffset(Double.NaN);
                }
            } catch (Exception e) {
                sl = Double.NaN;
            }
        }
        // An unchecked switch, an empty field or any parse error sends NaN as the stop-loss.
        updatedPosition.setStopLoss(sl);

        double tp = Double.NaN;

        if (tpSwitch.isChecked()) {
            try {
                tp = CustomNumberFormat.parse(etTP.getText().toString());
                if (tp <= 0) tp = Double.NaN;
            } catch (Exception e) {
                tp = Double.NaN;
            }
        }
        updatedPosition.setTakeProfit(tp);

        // After validation passes, the view is closed through the back listener and only then is
        // the clone committed.
        if (!validate(updatedPosition, tt)) return;

        backButtonAction();
        ServerTradingPlugin.Instance.commit(updatedPosition);
    }

    /**
     * Checks the targets against the cached quote, or against the order price for pending orders.
     * BUY needs TP above and SL below; SELL needs the reverse. Comparisons are strict, and NaN
     * fails any comparison, so a checked switch with no usable value is rejected. Only the first
     * failure is shown, because the SL check runs only when TP passed.
     */
    private boolean validate(PositionEntity position, TradeType tradeType) {
        PriceQuote quote = SubscriptionManager.Instance.getPriceQuote(position.getCode(), position.getFeed());
        if (quote == null) {
            MainHost.getInstance().showInfoDialog(Localizer.getValue("UNABLE_TO_EXECUTE_THE_REQUEST", "Unable to execute the request"), null);
            return false;
        }

        boolean isPending = tradeType == TradeType.LIMIT || tradeType == TradeType.STOP;
        double tpValue = position.getTakeProfit();
        double slValue = position.getStopLoss();

        boolean result = true;

        if (position.isBuy()) {
            double ask = quote.getAsk();
            //check TP
            if (tpSwitch.isChecked()) {
                result = isPending ? tpValue > position.getPrice() : tpValue > ask;
                if (!result) {
                    MainHost.getInstance().showInfoDialog(Localizer.getValue("INVALID_TAKE_PROFIT", "Invalid Take Profit"), null);
                }
            }
            //check SL
            if (result && slSwitch.isChecked()) {
                result = isPending ? slValue < position.getPrice() : slValue < ask;
                if (!result) {
                    MainHost.getInstance().showInfoDialog(Localizer.getValue("INVALID_STOP_LOSS", "Invalid Stop Loss"), null);
                }
            }
        } else {
            double bid = quote.getBid();
            //check TP
            if (tpSwitch.isChecked()) {
                result = isPending ? tpValue < position.getPrice() : tpValue < bid;

                if (!result) {
                    MainHost.getInstance().showInfoDialog(Localizer.getValue("INVALID_TAKE_PROFIT", "Invalid Take Profit"), null);
                }
            }

            //check SL
            if (result && slSwitch.isChecked()) {
                result = isPending ? slValue > position.getPrice() : slValue > bid;

                if (!result) {
                    MainHost.getInstance().showInfoDialog(Localizer.getValue("INVALID_STOP_LOSS", "Invalid Stop Loss"), null);
                }
            }
        }

        return result;
    }

    /**
     * For a pending order, it returns the typed pending price in both modes, or the order's stored
     * price when the text does not parse. For an open position, true gives the opening price, and
     * false gives ask for BUY and bid for SELL.
     */
    private double getCurrentPrice(boolean isMarketPrice) {
        double currentPrice;

        if (position.getState() == PositionState.PENDING) {
            try {
                currentPrice = CustomNumberFormat.parse(etPending.getText().toString());
            } catch (NumberFormatException e) {
                currentPrice = position.getPrice();
            }
        } else {
            if (isMarketPrice) {
                currentPrice = position.getHistory().getOpenPrice();
            } else {
                switch (position.getSide()) {
                    case BUY:
                        currentPrice = askPrice;
                        break;
                    case SELL:
                        currentPrice = bidPrice;
                        break;
                    default:
                        currentPrice = Double.NaN;
                        break;
                }
            }
        }
        return currentPrice;
    }


    /**
     * mutate gives this field its own drawable state, so tinting the border does not reach other
     * views sharing the drawable. A price that is zero, negative or unparsable is flagged and
     * greys confirm right away. Otherwise, BUY LIMIT needs the price at or below ask, BUY STOP at
     * or above ask, SELL LIMIT at or above bid, and SELL STOP at or below bid. For example, a BUY
     * LIMIT at 1.1005 with ask 1.1000 is flagged.
     */
    private void validatePendingPrice() {
        //red border in case of an invalid pending price.
        int color = StyleRepository.AppTemplate.getErrorActionColor();
        Drawable background = etPending.getBackground();
        background = background.mutate();
        double pendingPrice;
        try {
            pendingPrice = CustomNumberFormat.parse(etPending.getText().toString());
            if (pendingPrice <= 0) {
                invalidPrice = true;
                background.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                btnConfirm.setAlpha(0.3f);
                return;
            }
        } catch (NumberFormatException e) {
            invalidPrice = true;
            background.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            btnConfirm.setAlpha(0.3f);
            return;
        }
        if (position.getSide() == PositionSide.BUY) {
            //BUY: LIMIT -> pending price < market price
            if (position.getType() == PositionType.LIMIT) {
                Log.d("oiwewej", " POs Limit " + askPrice + " " + pendingPrice);
                if (askPrice < pendingPrice) {
                    invalidPrice = true;
                    background.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                } else {
                    invalidPrice = false;
                    background.setColorFilter(null);
                }
            }
            //BUY: STOP -> pending price > market price
            if (position.getType() == PositionType.STOP) {
                Log.d("oiwewej", " POs Stop " + askPrice + " " + pendingPrice);
                if (askPrice > pendingPrice) {
                    invalidPrice = true;
                    background.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                } else {
                    invalidPrice = false;
                    background.setColorFilter(null);
                }
            }
        } else {
            //SELL: LIMIT -> pending price > market price
            if (position.getType() == PositionType.LIMIT) {
                if (bidPrice > pendingPrice) {
                    invalidPrice = true;
                    background.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                } else {
                    invalidPrice = false;
                    background.setColorFilter(null);
                }
            }
            //SELL: STOP -> pending price < market price
            if (position.getType() == PositionType.STOP) {
                if (bidPrice < pendingPrice) {
                    invalidPrice = true;
                    background.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                } else {
                    invalidPrice = false;
                    background.setColorFilter(null);
                }
            }
        }
    }

    /**
     * Tints each checked target field red when it is unparsable or on the wrong side of the
     * current side price, and clears the tint when it passes isValidTP or isValidSL. The confirm
     * button is left to updatePPL.
     */
    private void validateTPAndSL() {
        //red border in case of an invalid TP or SL.
        int color = StyleRepository.AppTemplate.getErrorActionColor();
        double tp = Double.NaN;
        if (tpSwitch.isChecked()) {
            Drawable background = etTP.getBackground();
            background = background.mutate();
            try {
                tp = CustomNumberFormat.parse(etTP.getText().toString());
                if (tp <= 0) {
                    background.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                }
            } catch (NumberFormatException e) {
                background.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                return;
            }
            boolean isValid = isValidTP(tp, getCurrentPrice(false), position.getSide() == PositionSide.BUY);
            if (!isValid) {
                background.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            } else background.setColorFilter(null);
        }
        if (slSwitch.isChecked()) {
            Drawable background = etSL.getBackground();
            background = background.mutate();
            double sl;
            try {
                sl = CustomNumberFormat.parse(etSL.getText().toString());
                if (sl <= 0) {
                    background.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                }
            } catch (NumberFormatException e) {
                background.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                return;
            }
            boolean isValid = isValidSL(sl, getCurrentPrice(false), position.getSide() == PositionSide.BUY);
            if (!isValid) {
                background.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            } else background.setColorFilter(null);
        }
    }

    /**
     * Strict comparisons: a stop equal to the current price is invalid, and NaN is always invalid.
     */
    boolean isValidSL(double sl, double currentPrice, boolean isBuy) {
        if (isBuy) {
            return sl < currentPrice;
        } else {
            return sl > currentPrice;
        }
    }

    /**
     * Same rule for the take-profit, in the profitable direction.
     */
    boolean isValidTP(double tp, double currentPrice, boolean isBuy) {
        if (isBuy) {
            return tp > currentPrice;
        } else {
            return tp < currentPrice;
        }
    }

    /**
     * Takes a pending price from outside the view. The text is rewritten only when the formatted
     * value differs, which stops a loop when the watcher reports the value back. reviewPending is
     * set so the watcher validates the new price.
     */
    public void updatePrice(double pendingPrice) {
        String newPrice = priceFormatter.format(pendingPrice);
        if (!etPending.getText().toString().equals(newPrice)) {
            reviewPending = true;
            etPending.setText(newPrice);
        }
        showDiscardButton();
    }

    /**
     * The pip field is written first. Its watcher rewrites the price from whole pips, so the check
     * that follows restores the exact value when truncation changed it. For example, a BUY TP of
     * 1.10325 with a reference of 1.10000 gives 32 pips and a written price of 1.10320. The check
     * then sets 1.10325 again.
     */
    public void updateTP(double tp) {
        int pipsValue = (int) priceToPips(tp, mode, true);
        if (!etPipsTP.getText().toString().equals(String.valueOf(pipsValue))) {
            lastUsedTPInPips = pipsValue;
            etPipsTP.setText(String.valueOf(pipsValue));
        }

        String newPrice = priceFormatter.format(tp);
        if (!etTP.getText().toString().equals(newPrice)) {
            etTP.setText(newPrice);
        }
        showDiscardButton();
    }

    /**
     * Same two-step write as updateTP, for the stop-loss fields.
     */
    public void updateSL(double sl) {
        int pipsValue = (int) priceToPips(sl, mode, false);
        if (!etSLPips.getText().toString().equals(String.valueOf(pipsValue))) {
            lastUsedSLInPips = pipsValue;
            etSLPips.setText(String.valueOf(pipsValue));
        }

        String newPrice = priceFormatter.format(sl);
        if (!etSL.getText().toString().equals(newPrice)) {
            etSL.setText(newPrice);
        }
        showDiscardButton();
    }

    public void setPositionValueChangedListener(PositionValueChanged positionValueChanged) {
        this.positionValueChangedListener = positionValueChanged;
    }

    /**
     * Forwards the new pending price, or NaN when it is invalid, and marks the form as edited.
     */
    public void onPriceChanged(double price) {
        if (positionValueChangedListener != null) {
            positionValueChangedListener.onPriceChanged(price);
        }
        showDiscardButton();
    }

    public void onTPChanged(double tp) {
        if (positionValueChangedListener != null) {
            positionValueChangedListener.onTPChanged(tp);
        }
        showDiscardButton();
    }

    public void onSLChanged(double sl) {
        if (positionValueChangedListener != null) {
            positionValueChangedListener.onSLChanged(sl);
        }

        showDiscardButton();
    }

    /**
     * Unbinding drops any later key events until another field is bound.
     */
    public void hideFloatingKeyboard() {
        keyboard.setVisibility(INVISIBLE);
        keyboardBoundInput = null;
    }

    /**
     * Tablets only. Returns early when already shown for the same field. Measuring with
     * unspecified specs gives the keyboard's size before layout. It is centred under the field and
     * clamped to the right edge, and moved above the field when it would run past the bottom. For
     * example, width 800, a field at x 600 of width 200 and a keyboard of width 400 give x = 500,
     * clamped to 400.
     */
    public void showFloatingKeyboard(EditText relatedView) {
        if (!host.isTablet()) {
            return;
        }

        if (keyboard.getVisibility() == VISIBLE && keyboardBoundInput == relatedView) {
            return;
        }

        keyboard.applyTemplate();
        keyboard.setVisibility(VISIBLE);
        keyboard.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));


        keyboardBoundInput = relatedView;
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        int scrX = location[0];
        int scrY = location[1];

        keyboardBoundInput.getLocationOnScreen(location);
        int height = this.getHeight();
        int width = this.getWidth();

        float x = location[0] - scrX + keyboardBoundInput.getMeasuredWidth() / 2.0f - keyboard.getMeasuredWidth() / 2.0f;
        if (x + keyboard.getMeasuredWidth() > width) {
            x = width - keyboard.getMeasuredWidth();
        }
        keyboard.setX(x);

        float y = location[1] - scrY + keyboardBoundInput.getHeight();
        if (y + keyboard.getMeasuredHeight() > height) {
            y = (y - keyboard.getHeight()) - keyboardBoundInput.getHeight();
        }
        keyboard.setY(y);
    }

    /**
     * INVISIBLE keeps the discard button's space, so the confirm button does not move when discard
     * appears.
     */
    private void showDiscardButton() {
        this.btnDiscard.setVisibility(VISIBLE);
    }

    private void hideDiscardButton() {
        this.btnDiscard.setVisibility(INVISIBLE);
    }

    private void updatePipCost() {
        // Pip cost is not displayed in this view
    }
}
