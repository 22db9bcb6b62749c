/*
 * Builds an on-chart order ticket for paper trading: it inflates a layout, shows the bid and ask
 * split into display pieces, and lets the user set quantity, stop loss, take profit, slippage,
 * trailing stop and a pending-order price through one shared popup. Each setting is confirmed with
 * OK and is then kept only as formatted text in a summary TextView, which newPosition later parses
 * back into a TradingPosition and hands to TradingManager. setChart must run before user
 * interaction, because it registers the price-pick listener and calls init and updateData.
 * setChartView must also be set before any list selector opens, since every selector callback
 * returns to chartView. The fields selectorState, isPopupInSelection and the three ValueType
 * fields link the popup, the OK handler and order building.
 */
package com.pridevia.tradeinterceptormobile.pt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.core.ui.Panel;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceDirectionType;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.InstrumentInfo;
import com.pridevia.server.trading.PendingOrderState;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.server.trading.TradingAccount;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.customviews.OnOffButton;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel.RadioMember;
import com.pridevia.tradeinterceptormobile.listeners.ValueSelectedListener;
import com.pridevia.tradeinterceptormobile.pt.TrailingStopData.TrailingStopType;
import com.pridevia.tradeinterceptormobile.pt.historymanager.HistoryManager;
import com.pridevia.tradeinterceptormobile.pt.historymanager.HistoryRequest;
import com.pridevia.tradeinterceptormobile.pt.positions.PositionUtils;
import com.pridevia.tradeinterceptormobile.pt.positions.TradingPosition;
import com.pridevia.tradeinterceptormobile.utils.ButtonStateChanger;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.views.DateTimeSelectorView;
import com.pridevia.tradeinterceptormobile.views.ItemSelectorView;
import com.pridevia.trading.api.Position;
import com.pridevia.util.CustomNumberFormat;
import com.pridevia.util.QuantityType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Advanced Trading View allows users to specify trade details as Stop Loss
 * , Take Profit and Quantity.
*/
@Deprecated
public class PTAdvancedTradingView extends LinearLayout implements LocalizedView {

    /**
     * Which button started newPosition. Buy and Sell build market positions at the last close
     * price. Pending builds a limit or stop order from the typed pending price and the current
     * state.
     */
    public static enum PositionAction {
        Buy, Sell, Pending
    }

    /**
     * How an SL, TP or TS summary text is written and must be parsed back. PRICE holds a formatted
     * price. PIPS holds a number, a space and the lowercase localized pips word. PERCENT_OF_EQUITY
     * holds "(p%) n pips".
     */
    protected enum ValueType {
        PRICE, PIPS, PERCENT_OF_EQUITY
    }

    /**
     * Which setting the shared popup is editing; the OK handler switches on it. TRAILING is the
     * trailing-type sub panel opened from the SL editor, and closing that panel returns to SL
     * rather than NONE.
     */
    protected enum SelectorState {
        NONE, SL, TP, QUANTITY, SLIPPAGE, TRAILING, TS
    }

    /**
     * Supplies the market item, history bars and price picks. setChart assigns it, and most
     * handlers use it without a null check, so it must be set before the user can tap anything.
     */
    protected GraphView chart;

    protected String feedId;
    protected String quote;
    protected MarketItem mitem;

    /**
     * Set by the Buy, Sell or Place Order handler just before that handler calls newPosition,
     * which reads it.
     */
    protected PositionAction action;
    /**
     * Pending order kind. The state radio panels and a chart price pick change it, and only
     * newPosition's Pending branch reads it.
     */
    protected PendingOrderState state = PendingOrderState.BuyLimit;
    protected SelectorState selectorState = SelectorState.NONE;

    private LinearLayout instantExecPanel;
    private LinearLayout pendingOrderPanel;

    protected TextView tvAccount;
    protected TextView tvFeedQuote;
    protected TextView tvPipCost;

    /**
     * Buy and Sell tap targets. updateData colors their backgrounds by the ask and bid direction,
     * and their click handlers start newPosition.
     */
    protected Panel pbtnBuy;
    protected Panel pbtnSell;

    /**
     * Pending order price, either typed or filled by a PendingPrice chart pick. newPosition parses
     * it when the action is Pending.
     */
    protected EditText etPendingPrice;
    private ImageButton btnSetPendingPrice;

    protected Button btnPlaceOrder;

    protected TextView tvAccountLabel;
    protected TextView tvSLLabel;
    protected TextView tvTPLabel;
    protected TextView tvSlippageLabel;
    protected TextView tvQuantityLabel;
    protected TextView tvTSLabel;
    protected TextView tvSellLabel;
    protected TextView tvBuyLabel;

    private RelativeLayout sellPanel;
    private RelativeLayout buyPanel;
    
    /**
     * Display pieces of the sell (bid) price as returned by DataRepository.split; the tvBuyPart
     * fields hold the ask price the same way.
     */
    private TextView tvSellPart1;
    private TextView tvSellPart2;
    private TextView tvSellPart3;
    private TextView tvBuyPart1;
    private TextView tvBuyPart2;
    private TextView tvBuyPart3;

    private ImageView imgBuy;
    private ImageView imgSell;

    protected LinearLayout pricePanel;
    protected LinearLayout pipsPanel;
    private LinearLayout equityPanel;
    protected LinearLayout trailingStopPanel;
    private ImageButton btnListPips;
    private ImageButton btnListEquity;
    private ImageButton btnShowTrailingStops;
    private LinearLayout popup;
    protected LinearLayout slPanel;
    protected LinearLayout tpPanel;
    protected LinearLayout slippagePanel;
    protected LinearLayout quantityPanel;

    /**
     * The only store of the confirmed SL, TP, slippage and quantity. "---" means unset. showPopup,
     * newPosition and validate parse these strings back, so they must keep the format that the OK
     * handler writes.
     */
    protected TextView tvSLVal;
    protected TextView tvTPVal;
    protected TextView tvSlippageVal;
    /**
     * Slippage counter inside the popup. It reads "---" while slippage is off; otherwise it holds
     * a non-negative integer that the up and down buttons step.
     */
    private TextView tvSlippagePopupVal;
    protected TextView tvQuantityVal;
    protected TextView tvSetQuantityCaption;
    protected TextView tvSetQuantityLabel;

    /**
     * Toggles picking the SL, TP or TS price from the chart; listener writes each pick into
     * etPrice.
     */
    private ImageButton btnHand;
    /**
     * Popup inputs shared by SL, TP and TS. On OK, the handler reads the input whose panel is
     * visible.
     */
    private EditText etPrice;
    private EditText etPips;
    private EditText etEquity;
    private TextView tvTrailingStop;
    private Button btnOK;
    private Button btnCancel;

    public TextView tvSelectorLabel;
    private TextView tvSlippageSelectorCaption;
    private TextView tvSlippageSelectorLabel;

    protected LinearLayout tsPanel;
    protected TextView tvTSVal;
    
    public TextView tvPricePanelLabel;
    public TextView tvPipsPanelLabel;
    public TextView tvEquityPanelLabel;
    public TextView tvTrailingStopPanelLabel;
    
    /**
     * SL mode selector with index 0 for price, 1 for pips and 2 for percent of equity. The
     * constructor removes the equity member at its end.
     */
    protected RadioPanel slSetType;
    protected RadioMember rmSLPrice;
    protected RadioMember rmSLPips;
    protected RadioMember rmSLEquity;

    /**
     * TP and TS mode selector with only price (0) and pips (1).
     */
    protected RadioPanel selectorSetType;
    protected RadioMember rmSelectorPrice;
    protected RadioMember rmSelectorPips;

    /**
     * Switches between the instant-execution panel (0) and the pending-order panel (1).
     */
    private RadioPanel switchViewPanel;
    private RadioMember rmInstant;
    private RadioMember rmPending;

    /**
     * Four pending kinds; addListeners maps indexes 0 to 3 onto BuyLimit, SellLimit, BuyStop and
     * SellStop.
     */
    private RadioPanel switchStatePanel;
    private RadioMember rmBuyLimit;
    private RadioMember rmSellLimit;
    private RadioMember rmBuyStop;
    private RadioMember rmSellStop;

    /**
     * Two-option Buy/Sell pending panel. listener reads its active index to decide the order kind
     * from a picked price. The constructor hides it and shows switchStatePanel instead.
     */
    private LinearLayout tiPendingPannel;
    private RadioPanel tiSwitchStatePanel;
    private RadioMember rmBuy;
    private RadioMember rmSell;

    /**
     * Shows the chosen expiry as text and keeps the expiry Date in its tag.
     */
    private Button btnExpiry;

    protected LinearLayout quantitySelectPanel;
    protected LinearLayout selectorSelectPanel;
    protected LinearLayout slippageSelectPanel;

    protected EditText etQuantity;
    protected ImageButton btnListQuantity;

    public TextView tvMinQuantityLabel;
    public TextView tvMinQuantity;
    public TextView tvMaxQuantityLabel;
    public TextView tvMaxQuantity;

    /**
     * Toggle that enables slippage. While it is off, the slippage summary and the popup counter
     * read "---".
     */
    protected OnOffButton enableSlippage;

    private ImageButton btnSlippageUp;
    private ImageButton btnSlippageDown;

    /**
     * Price precision and formatter taken from the market item in init. formater stays null until
     * init runs, and listener, showPopup, updateData and the OK handler all use it.
     */
    protected int decimals;
    protected double bidPrice;
    protected double askPrice;
    protected DecimalFormat formater;

    /**
     * The trailing-stop handlers read these flags. They decide whether a "not supported" warning
     * shows and whether OK refuses DYNAMIC or FIXED.
     */
    private boolean dynamicTrailingStopSupported;
    private boolean fixedTrailingStopSupported;

    /**
     * Pips stored with a DYNAMIC trailing stop. The two limits bound the fixed-pips list and the
     * inclusive range check on OK.
     */
    private int dynamicTrailingStop;
    private int minTrailingStopVal;
    private int maxTrailingStopVal;

    private ImageView ivTrailingStopInfo;
    
    private LinearLayout trailingSelectPanel;

    private TextView tvTrailingSelectPanelLabel;
    
    private TextView tvTrailingTypeLabel;
    private LinearLayout trailingTypePanel;
    private TextView tvTrailingType;
    private LinearLayout trailingSelect;
    private ImageView ivTrailingTypeNext;
    private LinearLayout fixedTrailingPanel;
    private EditText etFixedTrailing;
    private ImageButton btnSelectFixedTrailing;
    
    private TextView tvFixedTrailingPanelLabel;
    private TextView tvTrailingStopTypeWarning;

    /**
     * Confirmed trailing stop. It starts as NONE with 0 pips, and the OK handler and
     * resetTrailingStopValue replace it with a new object each time.
     */
    private TrailingStopData trailingStopValue = new TrailingStopData(TrailingStopData.TrailingStopType.NONE, 0);

    /**
     * Format of the current SL and TP summary texts. init sets both to PIPS, and showPopup
     * switches on them, so init must have run first.
     */
    protected ValueType slValueType;
    protected ValueType tpValueType;

    /**
     * Format of the TS summary text. init does not reset it; it is set only when OK confirms a TS
     * value.
     */
    protected ValueType tsValueType;

    /**
     * True while a chart price pick is armed from btnHand or btnSetPendingPrice. listener ignores
     * picks while it is false, and clearSelectionState resets it.
     */
    private boolean isPopupInSelection;

    /**
     * Close price and time of the newest history bar at setChart. newPosition uses the close as
     * the open price of market orders and as the base for pip-based SL and TP.
     */
    private double lastClosePrice;
    private long lastCloseTime;

    /**
     * Allocated once in updateData, then passed to every DataRepository.split call.
     */
    private String []parts;

    /**
     * Host view used to show selectors and to return from them. setChartView assigns it.
     */
    protected PTChartView chartView;

    /**
     * Receives chart price picks and routes each one by the chart's selection type into the SL/TP
     * price input or the pending price. For a pending pick on a server trading account, it also
     * derives the order kind.
     */
    protected ValueSelectedListener listener = new ValueSelectedListener()
    {
        @Override
        public void valueSelected(double val) {
            // Ignores picks that arrive while no pick was armed here, so chart taps from other
            // tools leave the inputs untouched.
            if(!isPopupInSelection) return;

            // A Price pick fills the shared price input, formatted to the instrument's precision.
            if(getChart().getSelectionType() == GraphView.ChartSelectionType.Price)
            {
                etPrice.setText(formater.format(val));
            }
            else if(getChart().getSelectionType() == GraphView.ChartSelectionType.PendingPrice)
            {
                // A PendingPrice pick fills the pending price field. When the account is a server
                // TradingAccount, it also chooses between limit and stop.
                etPendingPrice.setText(formater.format(val));

                AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();

                if(acc instanceof TradingAccount)
                {
                    // Index 0 of the two-option panel is BUY. A buy is compared with the ask and a
                    // sell with the bid.
                    boolean isBuy = (tiSwitchStatePanel.getActiveIndex() == 0);
                    double curPrice =  isBuy ? askPrice : bidPrice;

                    // Example: with ask 1.1050, a buy picked at 1.1020 lies below the market and
                    // gives BuyLimit, while one at 1.1080 gives BuyStop. With bid 1.1048, a sell
                    // picked above gives SellLimit and one at or below gives SellStop.
                    if(isBuy)
                    {
                        if(val < curPrice)
                        {
                            state = PendingOrderState.BuyLimit;
                        }
                        else
                        {
                            state = PendingOrderState.BuyStop;
                        }
                    }
                    else
                    {
                        if(val > curPrice)
                        {
                            state = PendingOrderState.SellLimit;
                        }
                        else
                        {
                            state = PendingOrderState.SellStop;
                        }
                    }
                }
            }

            // Disarms picking after every accepted pick, so each arm yields one value and the pick
            // buttons return to their normal look.
            clearSelectionState();
        }
    };

    
	/**
	 * Inflates the layout into this view, caches the child views, fills the radio panels,
	 * localizes the texts and registers the listeners. applyLocalization and addListeners must
	 * come after the lookups because they use the cached views.
	 */
	public PTAdvancedTradingView(Context context, AttributeSet attrs) {
		super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.advancedtradinglayout, this);

        this.instantExecPanel = findViewById(R.id.instantexecutionpanel);
        this.pendingOrderPanel = findViewById(R.id.pendingorderpanel);

        this.tvAccount = findViewById(R.id.account);
        this.tvFeedQuote = findViewById(R.id.feedquote);
        this.tvPipCost = findViewById(R.id.pipcost);
        
        this.pbtnBuy = findViewById(R.id.buy);
        this.pbtnSell = findViewById(R.id.sell);

        this.etPendingPrice = findViewById(R.id.orderprice);
        this.btnSetPendingPrice = findViewById(R.id.setPrice);

        this.btnPlaceOrder = findViewById(R.id.placeOrder);

        this.tvAccountLabel = findViewById(R.id.accountlabel);
        this.tvSLLabel = findViewById(R.id.sllabel);
        this.tvTPLabel = findViewById(R.id.tplabel);
        this.tvSlippageLabel = findViewById(R.id.slippagelabel);
        this.tvQuantityLabel = findViewById(R.id.quantitylabel);
        this.tvTSLabel = findViewById(R.id.tslabel);

        this.tvSellLabel = findViewById(R.id.selllbl);
        this.tvBuyLabel = findViewById(R.id.buylbl);
        
        this.sellPanel = findViewById(R.id.sellPanel);
        // These price containers and their text pieces take neither taps nor focus. The click
        // listeners sit on pbtnBuy and pbtnSell.
        this.sellPanel.setClickable(false);
        this.sellPanel.setFocusable(false);
        this.buyPanel = findViewById(R.id.buyPanel);
        this.buyPanel.setClickable(false);
        this.buyPanel.setFocusable(false);
        
        this.tvSellPart1 = findViewById(R.id.sellpart1);
        this.tvSellPart1.setClickable(false);
        this.tvSellPart1.setFocusable(false);
        this.tvSellPart2 = findViewById(R.id.sellpart2);
        this.tvSellPart2.setClickable(false);
        this.tvSellPart2.setFocusable(false);
        this.tvSellPart3 = findViewById(R.id.sellpart3);
        this.tvSellPart3.setClickable(false);
        this.tvSellPart3.setFocusable(false);
        this.tvBuyPart1 = findViewById(R.id.buypart1);
        this.tvBuyPart1.setClickable(false);
        this.tvBuyPart1.setFocusable(false);
        this.tvBuyPart2 = findViewById(R.id.buypart2);
        this.tvBuyPart2.setClickable(false);
        this.tvBuyPart2.setFocusable(false);
        this.tvBuyPart3 = findViewById(R.id.buypart3);
        this.tvBuyPart3.setClickable(false);
        this.tvBuyPart3.setFocusable(false);

        this.imgBuy = findViewById(R.id.buyimg);
        this.imgSell = findViewById(R.id.sellimg);

        this.pricePanel = findViewById(R.id.valueprice);
        this.pipsPanel = findViewById(R.id.valuepips);
        this.equityPanel = findViewById(R.id.valueequity);
        this.trailingStopPanel = findViewById(R.id.trailingstoppanel);
        this.btnListPips = findViewById(R.id.btnlistpips);
        this.btnListEquity = findViewById(R.id.btnlistequity);
        this.btnShowTrailingStops = findViewById(R.id.btnshowtrailingstops);
        this.popup = findViewById(R.id.popup);
        // The popup stays hidden until a summary panel is tapped, and showPopup then makes it
        // visible.
        popup.setVisibility(GONE);

        this.slPanel = findViewById(R.id.slPanel);
        this.tpPanel = findViewById(R.id.tpPanel);
        this.slippagePanel = findViewById(R.id.slippagePanel);
        this.quantityPanel = findViewById(R.id.quantityPanel);

        this.tvSLVal = findViewById(R.id.slval);
        this.tvTPVal = findViewById(R.id.tpval);
        this.tvSlippageVal = findViewById(R.id.slippageval);
        this.tvSlippagePopupVal = findViewById(R.id.tvsluppageval);
        this.tvQuantityVal = findViewById(R.id.quantityval);
        this.tvQuantityLabel = findViewById(R.id.quantitylabel);
        
        this.tvSetQuantityCaption = findViewById(R.id.setquantitycaption);
        this.tvSetQuantityLabel = findViewById(R.id.setquantitylabel);

        this.btnHand = findViewById(R.id.btnhand);
        
        this.etPrice = findViewById(R.id.etPrice);
        this.etPips = findViewById(R.id.etPips);
        this.etEquity = findViewById(R.id.etEquity);
        this.tvTrailingStop = findViewById(R.id.trailingstoppanelvalue);

        this.btnOK = findViewById(R.id.btnOk);
        this.btnCancel = findViewById(R.id.btnCancel);
        
        this.tvSelectorLabel = findViewById(R.id.selectorlabel);

        this.tvSlippageSelectorCaption = findViewById(R.id.slippageselectorcaption);
        this.tvSlippageSelectorLabel = findViewById(R.id.slippageselectorlabel);

        this.tsPanel = findViewById(R.id.tsPanel);
        this.tvTSVal = findViewById(R.id.tsval);

        this.tvPricePanelLabel = findViewById(R.id.pricepanellabel);
        this.tvPipsPanelLabel = findViewById(R.id.pipspanellabel);
        this.tvEquityPanelLabel = findViewById(R.id.equitypanellabel);
        this.tvTrailingStopPanelLabel = findViewById(R.id.trailingstoppanellabel);
        
        this.slSetType = findViewById(R.id.slsettype);
        // Member ids match the switch cases in addListeners: 0 is price, 1 is pips and 2 is
        // equity. Pips is active by default, which matches the PIPS mode that init sets.
        this.rmSLPrice = new RadioMember(0, "Price");
        this.slSetType.addMember(rmSLPrice);
        this.rmSLPips = new RadioMember(1, "Pips");
        this.slSetType.addMember(rmSLPips);
        this.rmSLEquity = new RadioMember(2, "% of Equity");
        this.slSetType.addMember(rmSLEquity);
        this.slSetType.setActiveIndex(1);
        
        this.selectorSetType = findViewById(R.id.tpsettype);
        this.rmSelectorPrice = new RadioMember(0, "Price");
        this.selectorSetType.addMember(this.rmSelectorPrice);
        this.rmSelectorPips = new RadioMember(1, "Pips");
        this.selectorSetType.addMember(this.rmSelectorPips);
        this.selectorSetType.setActiveIndex(1);
        
        this.switchViewPanel = findViewById(R.id.switchtypepanel);
        // Instant execution is the default and matches the visible instantExecPanel set below.
        this.rmInstant = new RadioMember(0, "Instant Execution");
        this.switchViewPanel.addMember(this.rmInstant);
        this.rmPending = new RadioMember(1, "Pending order");
        this.switchViewPanel.addMember(this.rmPending);
        this.switchViewPanel.setActiveIndex(0);

        this.switchStatePanel = findViewById(R.id.switchstatepanel);
        // Index 0 (Buy Limit) is active, which matches the field's initial state of BuyLimit.
        this.rmBuyLimit = new RadioMember(0, "Buy Limit");
        this.switchStatePanel.addMember(this.rmBuyLimit);
        this.rmSellLimit = new RadioMember(1, "Sell Limit");
        this.switchStatePanel.addMember(this.rmSellLimit);
        this.rmBuyStop = new RadioMember(2, "Buy Stop");
        this.switchStatePanel.addMember(this.rmBuyStop);
        this.rmSellStop = new RadioMember(3, "Sell Stop");
        this.switchStatePanel.addMember(this.rmSellStop);
        this.switchStatePanel.setActiveIndex(0);

        this.switchStatePanel.setActiveIndex(0);
        this.tiPendingPannel = findViewById(R.id.tipendingpannel);
        this.tiSwitchStatePanel = findViewById(R.id.tiswitchstatepanel);
        // BUY is index 0, which listener treats as a buy when it classifies a picked pending
        // price.
        this.rmBuy = new RadioMember(0, "BUY");
        this.tiSwitchStatePanel.addMember(this.rmBuy);
        this.rmSell = new RadioMember(1, "SELL");
        this.tiSwitchStatePanel.addMember(this.rmSell);
        this.tiSwitchStatePanel.setActiveIndex(0);
        
        this.btnExpiry = findViewById(R.id.expiry);

        // The four-way state panel is shown and the two-way Buy/Sell panel is hidden.
        this.switchStatePanel.setVisibility(View.VISIBLE);
        this.tiPendingPannel.setVisibility(View.GONE);

        this.quantitySelectPanel = findViewById(R.id.quantityselectpanel);
        this.selectorSelectPanel = findViewById(R.id.selectorselectpanel);
        this.slippageSelectPanel = findViewById(R.id.slippageselectpanel);

        this.etQuantity = findViewById(R.id.etQuantity);
        this.btnListQuantity = findViewById(R.id.btnlistQuantity);

        this.tvMinQuantityLabel = findViewById(R.id.minquantitylabel);
        this.tvMinQuantity = findViewById(R.id.minquantity);

        this.tvMaxQuantityLabel = findViewById(R.id.maxquantitylabel);
        this.tvMaxQuantity = findViewById(R.id.maxquantity);

        this.enableSlippage = findViewById(R.id.slippageavailable);

        this.btnSlippageUp = findViewById(R.id.slippageup);
        this.btnSlippageDown = findViewById(R.id.slippagedown);

        this.instantExecPanel.setVisibility(View.VISIBLE);
        this.pendingOrderPanel.setVisibility(View.GONE);

        this.ivTrailingStopInfo = findViewById(R.id.tsinfo);
        this.trailingSelectPanel = findViewById(R.id.trailingselectpanel);
        this.trailingSelectPanel.setVisibility(GONE);

        this.tvTrailingSelectPanelLabel = findViewById(R.id.trailingselectpanellabel);
        
        this.tvTrailingTypeLabel = findViewById(R.id.trailingtypelabel);
        this.trailingTypePanel = findViewById(R.id.trailingtypepanel);
        this.tvTrailingType = findViewById(R.id.trailingtypevalue);
        this.trailingSelect = findViewById(R.id.trailingtypevalueselection);
        this.ivTrailingTypeNext = findViewById(R.id.trailingtypevaluenext);

        this.fixedTrailingPanel = findViewById(R.id.fixedtrailingpanel);
        // INVISIBLE rather than GONE keeps the panel's space reserved, so the layout does not
        // shift when FIXED is chosen.
        this.fixedTrailingPanel.setVisibility(INVISIBLE);
        this.etFixedTrailing = findViewById(R.id.etfixedtrailingvalue);
        this.btnSelectFixedTrailing = findViewById(R.id.btnselectfixedtrailing);

        this.tvFixedTrailingPanelLabel = findViewById(R.id.fixedtrailingpanellabel);

        this.tvTrailingStopTypeWarning = findViewById(R.id.trailingtypewarning);
        this.tvTrailingStopTypeWarning.setVisibility(GONE);

        // Runs after all radio members exist, because applyLocalization sets their texts,
        // including rmSLEquity before its removal.
        this.applyLocalization();
        this.addListeners();

        //Hide Unwanted views
        this.slippagePanel.setVisibility(GONE);
        // The slippage and trailing-stop summary panels are hidden. Their handlers stay registered
        // but cannot be reached by tapping.
        this.tsPanel.setVisibility(GONE);
        
        //Can't switch to % of Equity
        this.slSetType.removeMemberAtIndex(2);
	}

    /**
     * Sets each caption from Localizer, which falls back to the English default given as the
     * second argument. The method only sets texts, so running it again just refreshes the
     * captions.
     */
    @Override
    public void applyLocalization() {
        this.tvAccountLabel.setText(Localizer.getValue("ACCOUNT", "Account"));

        this.rmInstant.setText(Localizer.getValue("TRADING_CHART_INSTANT", "Instant Execution"));
        this.rmPending.setText(Localizer.getValue("TRADING_CHART_PENDING", "Pending order"));

        this.tvSetQuantityCaption.setText(Localizer.getValue("SET_QUANTITY", "Set Quantity"));
        this.tvSetQuantityLabel.setText(Localizer.getValue("QUANTITY", "Quantity"));

        this.tvQuantityLabel.setText(Localizer.getValue("QUANTITY", "Quantity"));

        this.tvSLLabel.setText(Localizer.getValue("SL", "S/L"));
        this.tvTPLabel.setText(Localizer.getValue("TP", "T/P"));
        this.tvSlippageLabel.setText(Localizer.getValue("SLIPPAGE","Slippage"));
        this.tvTSLabel.setText(Localizer.getValue("TS","T/S"));

        this.tvSellLabel.setText(Localizer.getValue("SELL_ACTION", "SELL"));
        this.tvBuyLabel.setText(Localizer.getValue("BUY_ACTION", "BUY"));

        this.rmBuyLimit.setText(Localizer.getValue("BUYLIMIT", "Buy Limit"));
        this.rmSellLimit.setText(Localizer.getValue("SELLLIMIT", "Sell Limit"));
        this.rmBuyStop.setText(Localizer.getValue("BUYSTOP", "Buy Stop"));
        this.rmSellStop.setText(Localizer.getValue("SELLSTOP", "Sell Stop"));

        this.rmBuy.setText(Localizer.getValue("BUY_ACTION", "BUY"));
        this.rmSell.setText(Localizer.getValue("SELL_ACTION", "SELL"));

        this.etPendingPrice.setHint(Localizer.getValue("PRICE", "Price"));

        this.btnPlaceOrder.setText(Localizer.getValue("PLACE_ORDER", "Place Order"));

        this.tvSlippageSelectorCaption.setText("Enable slippage deviation");
        this.tvSlippageSelectorLabel.setText(Localizer.getValue("SLIPPAGE","Slippage"));

        this.tvTrailingSelectPanelLabel.setText(Localizer.getValue("SET_TRAILING_STOP", "Set Trailing Stop as"));

        this.tvTrailingTypeLabel.setText(Localizer.getValue("TYPE", "Type"));
        this.tvFixedTrailingPanelLabel.setText(Localizer.getValue("PIPS", "Pips"));
        this.tvTrailingStopTypeWarning.setText(Localizer.getValue("TRAILING_STOP_TYPE_WARNING", "Current trailing stop type is not supported"));

        this.btnOK.setText(Localizer.getValue("OK", "OK"));
        this.btnCancel.setText(Localizer.getValue("CANCEL", "Cancel"));
        
        this.rmSLPrice.setText(Localizer.getValue("PRICE", "Price"));
        this.rmSLPips.setText(Localizer.getValue("PIPS", "Pips"));
        this.rmSLEquity.setText(Localizer.getValue("EQUITY_PERCENT", "% of Equity"));
        
        this.rmSelectorPrice.setText(Localizer.getValue("PRICE", "Price"));
        this.rmSelectorPips.setText(Localizer.getValue("PIPS", "Pips"));
        
        // Min and Max labels get a colon and a space, e.g. "Min: ". The values go into separate
        // TextViews.
        this.tvMinQuantityLabel.setText(Localizer.format("%s: ", Localizer.getValue("Min", "Min")));
        this.tvMaxQuantityLabel.setText(Localizer.format("%s: ", Localizer.getValue("Max", "Max")));
    }

	/**
	 * Refreshes the Buy/Sell icons for the current single-tap setting before making the view
	 * visible.
	 */
	public void show()
	{
        this.refreshIcons();

		this.setVisibility(VISIBLE);
	}
	
	public void hide()
	{
		if(this.getVisibility() == GONE) return;
		
		this.setVisibility(GONE);
	}

    /**
     * Sets the trailing stop back to NONE with 0 pips and clears the type tag, so the SL OK step
     * sees no chosen type. It also zeroes the fixed pips and closes the trailing sub panel, and it
     * leaves selectorState unchanged.
     */
    protected void resetTrailingStopValue(){
        trailingStopValue = new TrailingStopData(TrailingStopType.NONE, 0);

        this.tvTrailingStop.setText(trailingStopValue.getType().toString());

        this.tvTrailingType.setText(trailingStopValue.getType().toString());
        this.tvTrailingType.setTag(null);
        this.etFixedTrailing.setText(String.valueOf("0"));

        this.trailingSelectPanel.setVisibility(GONE);
    }

    /**
     * Writes the trailing summary text. A type other than NONE or DYNAMIC shows the type text plus
     * pips, e.g. 15 pips gives "(15 pips)". One pip uses the singular word without lowercasing it.
     * NONE and DYNAMIC show only the type text.
     */
    private void setTrailingStopValues() {
        if(trailingStopValue.getType() != TrailingStopType.NONE && trailingStopValue.getType() != TrailingStopType.DYNAMIC){
            this.tvTrailingStop.setText(Localizer.format("%s (%s %s)",
                    trailingStopValue.getType().toString(),
                    trailingStopValue.getPips(),
                    (trailingStopValue.getPips() > 1) ? Localizer.getValue("PIPS", "Pips").toLowerCase() : Localizer.getValue("PIP", "Pip")));
        } else {
            this.tvTrailingStop.setText(trailingStopValue.getType().toString());
        }
    }

    public GraphView getChart() {
        return chart;
    }
    /**
     * Attaches a chart and registers listener on it. If the chart is initialized, it runs init for
     * the chart's feed and symbol and seeds prices from the newest bar; otherwise only resetValues
     * runs, and formater and the value types stay unset.
     */
    public void setChart(GraphView chart) {

        this.chart = chart;
        this.chart.addSelectionListener(listener);

        if(chart.isInitialized())
        {
            String feedId = chart.getCurrentFeedId();
            String quote = chart.getSymbolName();

            this.init(feedId, quote);

            // init must come first, because it sets formater, decimals and mitem, which updateData
            // uses.
            if(chart.getHistoryData().size() > 0)
            {
                HistoryTickItem item = (HistoryTickItem) chart.getHistoryData().get(chart.getHistoryData().size() - 1);

                this.lastClosePrice = item.getClose();
                this.lastCloseTime  = item.getCloseTime();

                // Bid and ask both equal the last close, so both buttons show the same price.
                // ZERO_UP is neither UP nor DOWN, so both backgrounds turn gray.
                PriceQuote pq = new PriceQuote(
                                        feedId, quote,
                                        item.getClose(), item.getClose(),
                                        item.getHigh(), item.getLow(),
                                        item.getCloseTime(),
                                        PriceDirectionType.ZERO_UP,
                                        PriceDirectionType.ZERO_UP);

                this.updateData(pq);
            }
            else
            {
                this.resetValues();
            }
        }
        else
        {
            this.resetValues();
        }
    }

    /**
     * Registers every click handler. Click handlers run on the main thread and share state through
     * selectorState, isPopupInSelection, the value types and the summary texts.
     */
    protected void addListeners(){

        // Switching between instant and pending only swaps the panels and disarms any chart pick,
        // so a pick armed in one mode does not land in the other.
        switchViewPanel.setOnItemClickListener(potitionIndex -> {
            switch (potitionIndex){
                case 0:{
                    instantExecPanel.setVisibility(View.VISIBLE);
                    pendingOrderPanel.setVisibility(View.GONE);
                    clearSelectionState();
                    break;
                }
                case 1:{
                    instantExecPanel.setVisibility(View.GONE);
                    pendingOrderPanel.setVisibility(View.VISIBLE);
                    clearSelectionState();
                    break;
                }
            }
        });

        switchStatePanel.setOnItemClickListener(potitionIndex -> {
            switch (potitionIndex){
                case 0:{
                    state = PendingOrderState.BuyLimit;
                    break;
                }
                case 1:{
                    state = PendingOrderState.SellLimit;
                    break;
                }
                case 2:{
                    state = PendingOrderState.BuyStop;
                    break;
                }
                case 3:{
                    state = PendingOrderState.SellStop;
                    break;
                }
            }
        });
        
        // The two-way panel sets BuyLimit or SellLimit as a starting state, which a later chart
        // pick may change to a stop. The pending price is cleared so a price meant for the other
        // side is not reused.
        tiSwitchStatePanel.setOnItemClickListener(potitionIndex -> {
            switch (potitionIndex){
                case 0:{
                    state = PendingOrderState.BuyLimit;
                    break;
                }
                case 1:{
                    state = PendingOrderState.SellLimit;
                    break;
                }
            }

            etPendingPrice.setText("");
        });
        
        // Toggles chart price picking for the SL/TP price input. It does nothing until the chart
        // reports ready.
        this.btnHand.setOnClickListener(new OnClickListener(){
        	
        	@Override
			public void onClick(View v) {
        		
        		if(!chart.isReady) return;
        		
        		// A second tap cancels the pick, restores the button and takes the chart out of
        		// selection mode.
        		if(isPopupInSelection)
        		{
        			isPopupInSelection = false;
                    ButtonStateChanger.changeButtonState(btnHand, false);
        			chart.setInSelectionMode(false); 
        			chart.setSelectionType(GraphView.ChartSelectionType.None);
        			
        			return;
        		}
        		
        		isPopupInSelection = true;
                // Orange tint marks the armed pick button until clearSelectionState or a second
                // tap resets it.
                ButtonStateChanger.changeButtonState(btnHand, Color.rgb(255, 128, 0), PorterDuff.Mode.SRC_OVER);

        		chart.setInSelectionMode(true);
        		chart.setSelectionType(GraphView.ChartSelectionType.Price);
        	}
        });

        // Same toggle as btnHand, but it arms a PendingPrice pick, which listener writes into
        // etPendingPrice.
        this.btnSetPendingPrice.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isPopupInSelection) {
                    isPopupInSelection = false;
                    ButtonStateChanger.changeButtonState(btnSetPendingPrice, false);
                    chart.setInSelectionMode(false);
                    chart.setSelectionType(GraphView.ChartSelectionType.None);

                    return;
                }

                isPopupInSelection = true;
                ButtonStateChanger.changeButtonState(btnSetPendingPrice, Color.rgb(255, 128, 0), PorterDuff.Mode.SRC_OVER);

                chart.setInSelectionMode(true);
                chart.setSelectionType(GraphView.ChartSelectionType.PendingPrice);
            }
        });

        // Shows exactly one of the price, pips or equity inputs. The OK handler decides which
        // value to read by which panel is visible, so this visibility is the actual SL mode
        // switch.
        this.slSetType.setOnItemClickListener(potitionIndex -> {
            switch (potitionIndex){
                case 0:{//Price
                    pricePanel.setVisibility(LinearLayout.VISIBLE);
                    pipsPanel.setVisibility(View.GONE);
                    equityPanel.setVisibility(View.GONE);
                    break;
                }
                case 1:{//Pips
                    pricePanel.setVisibility(LinearLayout.GONE);
                    pipsPanel.setVisibility(View.VISIBLE);
                    equityPanel.setVisibility(View.GONE);
                    break;
                }
                case 2:{//Equity
                    pricePanel.setVisibility(LinearLayout.GONE);
                    pipsPanel.setVisibility(View.GONE);
                    equityPanel.setVisibility(View.VISIBLE);
                    break;
                }
            }
        });

        // TP and TS switch only between the price and pips inputs; the equity panel is left as it
        // is.
        this.selectorSetType.setOnItemClickListener(potitionIndex -> {
            switch (potitionIndex){
                case 0:{//Price
                    pricePanel.setVisibility(LinearLayout.VISIBLE);
                    pipsPanel.setVisibility(View.GONE);
                    break;
                }
                case 1:{//Pips
                    pricePanel.setVisibility(LinearLayout.GONE);
                    pipsPanel.setVisibility(View.VISIBLE);
                    break;
                }
            }
        });
        
        // Offers preset pip distances from 10 to 100 in steps of 10 and puts the chosen text into
        // etPips.
        this.btnListPips.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                ItemSelectorView<String> view = new ItemSelectorView<String>(MainHost.getInstance(), null);
                view.setItemSelectedListener((item, index) -> {
                    etPips.setText(item);

                    // On tablets the selector was shown inside the chart window, so returning puts
                    // the trading popup back into that window with a back animation. On phones the
                    // chart view is shown again.
                    if (MainHost.getInstance().isTablet()) {
                        LinearLayout windowContent = (LinearLayout) chartView.getWindowContent();
                        windowContent.removeAllViews();
                        windowContent.addView(chartView.getTradingPopupView());
                        chartView.getTradingPopupView().startAnimation(Animations.getBackAnimation(getContext()));
                    } else {
                        chartView.show();
                    }
                });
                view.setBackButtonClickListener(() -> {
                    if (MainHost.getInstance().isTablet()) {
                        LinearLayout windowContent = (LinearLayout) chartView.getWindowContent();
                        windowContent.removeAllViews();
                        windowContent.addView(chartView.getTradingPopupView());
                        chartView.getTradingPopupView().startAnimation(Animations.getBackAnimation(getContext()));
                    } else {
                        chartView.show();
                    }
                });

                String[] longItems = "10,20,30,40,50,60,70,80,90,100".split(",");
                ArrayList<String> items = new ArrayList<String>(Arrays.asList(longItems));

                if (MainHost.getInstance().isTablet()) {
                    view.showInView(Localizer.getValue("PIPS", "Pips"), items, (LinearLayout) chartView.getWindowContent());
                } else {
                    view.show(Localizer.getValue("PIPS", "Pips"), items);
                }

                // Refreshes the button's drawable state after the selector opens.
                v.refreshDrawableState();
            }
        });

        // A server TradingAccount gets a free date and time picker. Any other account gets a list
        // of fixed durations, each converted into an absolute expiry time.
        this.btnExpiry.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();

                if (acc instanceof TradingAccount) {
                    DateTimeSelectorView dateTimeSelector = new DateTimeSelectorView(MainHost.getInstance(), null);
                    dateTimeSelector.addBackButtonClickListener(() -> {
                        if (MainHost.getInstance().isTablet()) {
                            LinearLayout windowContent = (LinearLayout) chartView.getWindowContent();
                            windowContent.removeAllViews();
                            windowContent.addView(chartView.getTradingPopupView());
                            chartView.getTradingPopupView().startAnimation(Animations.getBackAnimation(getContext()));
                        } else {
                            chartView.show();
                        }
                    });
                    dateTimeSelector.addOkButtonClickListener(okView -> {

                        Date selectedDataTime = dateTimeSelector.getDate();

                        // With no date chosen, the label shows "N/A" and the tag is set to null.
                        if (selectedDataTime != null) {
                            btnExpiry.setText(Localizer.format("%s: %s", Localizer.getValue("EXPIRY", "Expiry"), Localizer.getDateFormat("dd/MM/yyyy HH:mm").format(selectedDataTime)));
                        } else {
                            btnExpiry.setText(Localizer.format("%s: %s", Localizer.getValue("EXPIRY", "Expiry"), "N/A"));
                        }

                        // The tag holds the expiry Date, or null; the label is for display only.
                        btnExpiry.setTag(selectedDataTime);

                        if (MainHost.getInstance().isTablet()) {
                            LinearLayout windowContent = (LinearLayout) chartView.getWindowContent();
                            windowContent.removeAllViews();
                            windowContent.addView(chartView.getTradingPopupView());
                            chartView.getTradingPopupView().startAnimation(Animations.getBackAnimation(getContext()));
                        } else {
                            chartView.show();
                        }
                    });                	
                	// The picker opens at the current date and time in the device's default time
                	// zone.
                	dateTimeSelector.show(new Date(), DateTimeSelectorView.Mode.DATE_AND_TIME, true, TimeZone.getDefault());
                	
                	// Returns so the duration list below does not open as well.
                	return;
                }

                ItemSelectorView<String> view = new ItemSelectorView<String>(MainHost.getInstance(), null);
                view.setItemSelectedListener((item, index) -> {
                    btnExpiry.setText(Localizer.format("%s: %s", Localizer.getValue("EXPIRY", "Expiry"), item));

                    // Expiry counts from now on a GMT calendar. Hour items add hours, "1 Day" and
                    // "2 Days" add to the day of month, "1 Week" adds 7 days and "1 Month" one
                    // calendar month. An unmatched item leaves the expiry at the current time.
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeZone(TimeZone.getTimeZone("GMT"));

                    if (item.equals("1 Hour")) {
                        cal.add(Calendar.HOUR, 1);
                    } else if (item.equals("2 Hours")) {
                        cal.add(Calendar.HOUR, 2);
                    } else if (item.equals("4 Hours")) {
                        cal.add(Calendar.HOUR, 4);
                    } else if (item.equals("8 Hours")) {
                        cal.add(Calendar.HOUR, 8);
                    } else if (item.equals("12 Hours")) {
                        cal.add(Calendar.HOUR, 12);
                    } else if (item.equals("16 Hours")) {
                        cal.add(Calendar.HOUR, 16);
                    } else if (item.equals("1 Day")) {
                        cal.add(Calendar.DAY_OF_MONTH, 1);
                    } else if (item.equals("2 Days")) {
                        cal.add(Calendar.DAY_OF_MONTH, 2);
                    } else if (item.equals("1 Week")) {
                        cal.add(Calendar.DAY_OF_MONTH, 7);
                    } else if (item.equals("1 Month")) {
                        cal.add(Calendar.MONTH, 1);
                    }

                    btnExpiry.setTag(cal.getTime());

                    if (MainHost.getInstance().isTablet()) {
                        LinearLayout windowContent = (LinearLayout) chartView.getWindowContent();
                        windowContent.removeAllViews();
                        windowContent.addView(chartView.getTradingPopupView());
                        chartView.getTradingPopupView().startAnimation(Animations.getBackAnimation(getContext()));
                    } else {
                        chartView.show();
                    }
                });
                view.setBackButtonClickListener(() -> {
                    if (MainHost.getInstance().isTablet()) {
                        LinearLayout windowContent = (LinearLayout) chartView.getWindowContent();
                        windowContent.removeAllViews();
                        windowContent.addView(chartView.getTradingPopupView());
                        chartView.getTradingPopupView().startAnimation(Animations.getBackAnimation(getContext()));
                    } else {
                        chartView.show();
                    }
                });

                String[] longItems = "1 Hour,2 Hours,4 Hours,8 Hours,12 Hours,16 Hours,1 Day,2 Days,1 Week,1 Month".split(",");
                ArrayList<String> items = new ArrayList<String>(Arrays.asList(longItems));
                
                if (MainHost.getInstance().isTablet()) {
                    view.showInView(Localizer.getValue("EXPIRY", "Expiry"), items, (LinearLayout) chartView.getWindowContent());
                } else {
                    view.show(Localizer.getValue("EXPIRY", "Expiry"), items);
                }

                v.refreshDrawableState();
            }
        });

        // Offers equity percentages from 1 to 10, then 20 to 100 in steps of 10, and puts the
        // choice into etEquity.
        this.btnListEquity.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                ItemSelectorView<String> view = new ItemSelectorView<String>(MainHost.getInstance(), null);
                view.setItemSelectedListener((item, index) -> {
                    etEquity.setText(item);

                    if (MainHost.getInstance().isTablet()) {
                        LinearLayout windowContent = (LinearLayout) chartView.getWindowContent();
                        windowContent.removeAllViews();
                        windowContent.addView(chartView.getTradingPopupView());
                        chartView.getTradingPopupView().startAnimation(Animations.getBackAnimation(getContext()));
                    } else {
                        chartView.show();
                    }
                });
                view.setBackButtonClickListener(() -> {
                    if (MainHost.getInstance().isTablet()) {
                        LinearLayout windowContent = (LinearLayout) chartView.getWindowContent();
                        windowContent.removeAllViews();
                        windowContent.addView(chartView.getTradingPopupView());
                        chartView.getTradingPopupView().startAnimation(Animations.getBackAnimation(getContext()));
                    } else {
                        chartView.show();
                    }
                });

                String[] longItems = "1,2,3,4,5,6,7,8,9,10,20,30,40,50,60,70,80,90,100".split(",");
                ArrayList<String> items = new ArrayList<String>(Arrays.asList(longItems));

                if (MainHost.getInstance().isTablet()) {
                    view.showInView(Localizer.getValue("EQUITY_PERCENT", "% of Equity"), items, (LinearLayout) chartView.getWindowContent());
                } else {
                    view.show(Localizer.getValue("EQUITY_PERCENT", "% of Equity"), items);
                }

                v.refreshDrawableState();
            }
        });

        // Opens the trailing-stop sub panel only when the SL input for the last confirmed SL mode
        // is neither empty nor "0". Otherwise a dialog explains that a trailing stop needs an SL.
        this.btnShowTrailingStops.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only the literal text "0" counts as zero, so "0.0" passes. The check reads the
                // popup input for slValueType, not the summary text.
                if (((slValueType == ValueType.PRICE) && (etPrice.getText().length() == 0 || etPrice.getText().toString().equals("0"))) || ((slValueType == ValueType.PIPS) && (etPips.getText().length() == 0 || etPips.getText().toString().equals("0"))) || ((slValueType == ValueType.PERCENT_OF_EQUITY) && (etEquity.getText().length() == 0 || etEquity.getText().toString().equals("0")))) {

                    MainHost.getInstance().showInfoDialog(Localizer.getValue("TRADING_TRAILING_ERROR_MESSAGE", "Trailing stop can not be set without SL"), Localizer.getValue("ERROR", "Error"), null);

                    return;
                }

                selectorSelectPanel.setVisibility(View.GONE);
                quantitySelectPanel.setVisibility(View.GONE);
                slippageSelectPanel.setVisibility(View.GONE);
                trailingSelectPanel.setVisibility(View.VISIBLE);

                // In TRAILING state, OK and Cancel act on the trailing sub panel instead of
                // closing the popup.
                selectorState = SelectorState.TRAILING;

                tvTrailingType.setText(trailingStopValue.getType().toString());
                // The tag mirrors the confirmed type, so OK can read it even if the user never
                // picks again.
                tvTrailingType.setTag(trailingStopValue.getType());
                
                if (trailingStopValue.getType() == TrailingStopType.FIXED) {
                    fixedTrailingPanel.setVisibility(VISIBLE);
                    etFixedTrailing.setText(String.valueOf(trailingStopValue.getPips()));
                } else {
                    fixedTrailingPanel.setVisibility(INVISIBLE);
                    etFixedTrailing.setText(String.valueOf("0"));
                }

                // Warns at once when the confirmed type is not supported; the OK handler applies
                // the same rule and refuses it.
                if ((trailingStopValue.getType() == TrailingStopType.DYNAMIC && !dynamicTrailingStopSupported)
                        || (trailingStopValue.getType() == TrailingStopType.FIXED && !fixedTrailingStopSupported)) {
                    tvTrailingStopTypeWarning.setVisibility(VISIBLE);
                } else {
                    tvTrailingStopTypeWarning.setVisibility(GONE);
                }
            }
        });

        this.ivTrailingStopInfo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                TrailingStopInfoDialog.show(MainHost.getInstance());
            }
        });

        // Lists NONE, DYNAMIC and FIXED. A choice only updates the sub panel's text, tag,
        // fixed-pips input and warning; it takes effect on OK.
        this.trailingSelect.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                ItemSelectorView<TrailingStopType> view = new ItemSelectorView<TrailingStopType>(MainHost.getInstance(), null);
                view.setItemSelectedListener((item, index) -> {
                    tvTrailingType.setText(item.toString());
                    tvTrailingType.setTag(item);

                    if (item == TrailingStopType.FIXED) {
                        fixedTrailingPanel.setVisibility(VISIBLE);
                        // The fixed-pips input resets to 0 on every type choice, so a FIXED value
                        // must be entered again.
                        etFixedTrailing.setText(String.valueOf("0"));

                        if (!fixedTrailingStopSupported) {
                            tvTrailingStopTypeWarning.setVisibility(VISIBLE);
                        } else {
                            tvTrailingStopTypeWarning.setVisibility(GONE);
                        }
                    } else {
                        fixedTrailingPanel.setVisibility(INVISIBLE);
                        etFixedTrailing.setText(String.valueOf("0"));

                        if (item == TrailingStopType.DYNAMIC && !dynamicTrailingStopSupported) {
                            tvTrailingStopTypeWarning.setVisibility(VISIBLE);
                        } else {
                            tvTrailingStopTypeWarning.setVisibility(GONE);
                        }
                    }

                    if (MainHost.getInstance().isTablet()) {
                        LinearLayout windowContent = (LinearLayout) chartView.getWindowContent();
                        windowContent.removeAllViews();
                        windowContent.addView(chartView.getTradingPopupView());
                        chartView.getTradingPopupView().startAnimation(Animations.getBackAnimation(getContext()));
                    } else {
                        chartView.show();
                    }
                });
                view.setBackButtonClickListener(() -> {
                    if (MainHost.getInstance().isTablet()) {
                        LinearLayout windowContent = (LinearLayout) chartView.getWindowContent();
                        windowContent.removeAllViews();
                        windowContent.addView(chartView.getTradingPopupView());
                        chartView.getTradingPopupView().startAnimation(Animations.getBackAnimation(getContext()));
                    } else {
                        chartView.show();
                    }
                });

                List<TrailingStopType> items = Arrays.asList(TrailingStopType.NONE, TrailingStopType.DYNAMIC, TrailingStopType.FIXED);
                
                if (MainHost.getInstance().isTablet()) {
                    view.showInView(Localizer.getValue("TRADING_TRAILING_TYPE", "Trailing Type"), items, (LinearLayout) chartView.getWindowContent());
                } else {
                    view.show(Localizer.getValue("TRADING_TRAILING_TYPE", "Trailing Type"), items);
                }

                v.refreshDrawableState();
            }
        });

        // Offers fixed trailing pips built from the configured limits and puts the choice into
        // etFixedTrailing.
        this.btnSelectFixedTrailing.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                ItemSelectorView<String> view = new ItemSelectorView<String>(MainHost.getInstance(), null);
                view.setItemSelectedListener((item, index) -> {
                    etFixedTrailing.setText(item);

                    if (MainHost.getInstance().isTablet()) {
                        LinearLayout windowContent = (LinearLayout) chartView.getWindowContent();
                        windowContent.removeAllViews();
                        windowContent.addView(chartView.getTradingPopupView());
                        chartView.getTradingPopupView().startAnimation(Animations.getBackAnimation(getContext()));
                    } else {
                        chartView.show();
                    }
                });
                view.setBackButtonClickListener(() -> {
                    if (MainHost.getInstance().isTablet()) {
                        LinearLayout windowContent = (LinearLayout) chartView.getWindowContent();
                        windowContent.removeAllViews();
                        windowContent.addView(chartView.getTradingPopupView());
                        chartView.getTradingPopupView().startAnimation(Animations.getBackAnimation(getContext()));
                    } else {
                        chartView.show();
                    }
                });

                List<String> list = new ArrayList<String>();
                // Values run from minTrailingStopVal up to below 100 in steps of 5, then from 100
                // to maxTrailingStopVal in steps of 10. For example, min 10 and max 150 give 10,
                // 15 … 95, 100, 110 … 150, and min 12 gives 12, 17 … 97 before 100.
                for (int i = minTrailingStopVal; i < 100; i += 5) {
                    list.add(String.valueOf(i));
                }
                for (int i = 100; i <= maxTrailingStopVal; i += 10) {
                    list.add(String.valueOf(i));
                }
                
                if (MainHost.getInstance().isTablet()) {
                    view.showInView(Localizer.getValue("PIPS", "Pips"), list, (LinearLayout) chartView.getWindowContent());
                } else {
                    view.show(Localizer.getValue("PIPS", "Pips"), list);
                }

                v.refreshDrawableState();
            }
        });

        // Requires a default paper trading account. Without one, a login prompt shows and no order
        // is built.
        this.pbtnBuy.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (TradingManager.Instance.getDefaultAccount() == null) {
                    MainHost.getInstance().showInfoDialog(Localizer.getValue("TRADING_LOGIN_PROMPT", "Please log in with your trading account!"), Localizer.getValue("WARNING", "Warning"), null);

                    return;
                }

                action = PTAdvancedTradingView.PositionAction.Buy;
                newPosition();
            }
        });

        this.pbtnSell.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (TradingManager.Instance.getDefaultAccount() == null) {
                    MainHost.getInstance().showInfoDialog(Localizer.getValue("TRADING_LOGIN_PROMPT", "Please log in with your trading account!"), Localizer.getValue("WARNING", "Warning"), null);

                    return;
                }

                action = PTAdvancedTradingView.PositionAction.Sell;
                newPosition();
            }
        });

        // Places a pending order with the current state and pending price, under the same account
        // check as Buy and Sell.
        this.btnPlaceOrder.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (TradingManager.Instance.getDefaultAccount() == null) {
                    MainHost.getInstance().showInfoDialog(Localizer.getValue("TRADING_LOGIN_PROMPT", "Please log in with your trading account!"), Localizer.getValue("WARNING", "Warning"), null);

                    return;
                }

                action = PTAdvancedTradingView.PositionAction.Pending;
                newPosition();
            }
        });

        // Prepares the shared popup for stop loss: sets the SL labels, shows the three-way SL mode
        // selector, hides the trailing-stop row and highlights this panel. showPopup then loads
        // the current SL text into the inputs.
        this.slPanel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tvSelectorLabel.setText(Localizer.getValue("SET_STOP_LOSS","Set Stop Loss as"));

                tvPricePanelLabel.setText(Localizer.getValue("STOP_LOSS","Stop Loss"));
                tvPipsPanelLabel.setText(Localizer.getValue("STOP_LOSS", "Stop Loss"));
                tvEquityPanelLabel.setText(Localizer.getValue("STOP_LOSS", "Stop Loss"));
                tvTrailingStopPanelLabel.setText(Localizer.getValue("TRAILING_STOP", "Trailing Stop"));
                
                slSetType.setVisibility(RadioPanel.VISIBLE);
                selectorSetType.setVisibility(RadioPanel.GONE);
                
                quantitySelectPanel.setVisibility(View.GONE);
                slippageSelectPanel.setVisibility(View.GONE);
                selectorSelectPanel.setVisibility(View.VISIBLE);

                slPanel.setBackgroundResource(R.drawable.pressedgradient);
                tpPanel.setBackgroundResource(R.drawable.selectorgradient);
                slippagePanel.setBackgroundResource(R.drawable.selectorgradient);
                quantityPanel.setBackgroundResource(R.drawable.selectorgradient);

                // Must be set before showPopup, which switches on selectorState to choose what to
                // load.
                selectorState = SelectorState.SL;

                trailingStopPanel.setVisibility(View.GONE);

                showPopup();
            }
        });

        // Prepares the popup for take profit with the two-way price/pips selector and highlights
        // this panel.
        this.tpPanel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tvSelectorLabel.setText(Localizer.getValue("SET_TAKE_PROFIT","Set Take Profit as"));

                tvPricePanelLabel.setText(Localizer.getValue("TAKE_PROFIT","Take Profit"));
                tvPipsPanelLabel.setText(Localizer.getValue("TAKE_PROFIT", "Take Profit"));
                tvEquityPanelLabel.setText(Localizer.getValue("TAKE_PROFIT", "Take Profit"));

                trailingStopPanel.setVisibility(View.GONE);
                
                slSetType.setVisibility(RadioPanel.GONE);
                selectorSetType.setVisibility(RadioPanel.VISIBLE);
                
                quantitySelectPanel.setVisibility(View.GONE);
                slippageSelectPanel.setVisibility(View.GONE);
                selectorSelectPanel.setVisibility(View.VISIBLE);

                slPanel.setBackgroundResource(R.drawable.selectorgradient);
                tpPanel.setBackgroundResource(R.drawable.pressedgradient);

                tsPanel.setBackgroundResource(R.drawable.selectorgradient);
                slippagePanel.setBackgroundResource(R.drawable.selectorgradient);
                quantityPanel.setBackgroundResource(R.drawable.selectorgradient);

                selectorState = SelectorState.TP;

                showPopup();
            }
        });

        // Prepares the popup for a TS value, again with the two-way price/pips selector. The
        // confirmed text goes to tvTSVal.
        this.tsPanel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                tvSelectorLabel.setText(Localizer.getValue("SET_TRAILING_STOP", "Set Trailing Stop as"));
                tvPricePanelLabel.setText(Localizer.getValue("TRAILING_STOP", "Trailing Stop"));
                tvPipsPanelLabel.setText(Localizer.getValue("TRAILING_STOP", "Trailing Stop"));
                tvEquityPanelLabel.setText(Localizer.getValue("TRAILING_STOP", "Trailing Stop"));

                trailingStopPanel.setVisibility(View.GONE);

                slSetType.setVisibility(RadioPanel.GONE);
                selectorSetType.setVisibility(RadioPanel.VISIBLE);

                quantitySelectPanel.setVisibility(View.GONE);
                slippageSelectPanel.setVisibility(View.GONE);
                selectorSelectPanel.setVisibility(View.VISIBLE);

                slPanel.setBackgroundResource(R.drawable.selectorgradient);
                tpPanel.setBackgroundResource(R.drawable.selectorgradient);
                tsPanel.setBackgroundResource(R.drawable.pressedgradient);
                slippagePanel.setBackgroundResource(R.drawable.selectorgradient);
                quantityPanel.setBackgroundResource(R.drawable.selectorgradient);

                selectorState = SelectorState.TS;

                showPopup();
            }
        });

        // Shows only the slippage editor and highlights its summary panel.
        this.slippagePanel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                selectorSelectPanel.setVisibility(View.GONE);
                quantitySelectPanel.setVisibility(View.GONE);
                slippageSelectPanel.setVisibility(View.VISIBLE);

                slPanel.setBackgroundResource(R.drawable.selectorgradient);
                tpPanel.setBackgroundResource(R.drawable.selectorgradient);

                tsPanel.setBackgroundResource(R.drawable.selectorgradient);
                slippagePanel.setBackgroundResource(R.drawable.pressedgradient);
                quantityPanel.setBackgroundResource(R.drawable.selectorgradient);

                selectorState = SelectorState.SLIPPAGE;

                showPopup();
            }
        });

        // Shows only the quantity editor. showPopup fills the input and the min/max limits.
        this.quantityPanel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                selectorSelectPanel.setVisibility(View.GONE);
                slippageSelectPanel.setVisibility(View.GONE);
                quantitySelectPanel.setVisibility(View.VISIBLE);

                slPanel.setBackgroundResource(R.drawable.selectorgradient);
                tpPanel.setBackgroundResource(R.drawable.selectorgradient);

                tsPanel.setBackgroundResource(R.drawable.selectorgradient);
                slippagePanel.setBackgroundResource(R.drawable.selectorgradient);
                quantityPanel.setBackgroundResource(R.drawable.pressedgradient);

                selectorState = SelectorState.QUANTITY;

                showPopup();
            }
        });

        // Lists the quantities that PositionUtils derives for the chart's current market item and
        // puts the choice into etQuantity.
        this.btnListQuantity.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                ItemSelectorView<String> view = new ItemSelectorView<String>(MainHost.getInstance(), null);
                view.setItemSelectedListener((item, index) -> {
                    etQuantity.setText(item);

                    if (MainHost.getInstance().isTablet()) {
                        LinearLayout windowContent = (LinearLayout) chartView.getWindowContent();
                        windowContent.removeAllViews();
                        windowContent.addView(chartView.getTradingPopupView());
                        chartView.getTradingPopupView().startAnimation(Animations.getBackAnimation(getContext()));
                    } else {
                        chartView.show();
                    }
                });
                view.setBackButtonClickListener(() -> {
                    if (MainHost.getInstance().isTablet()) {
                        LinearLayout windowContent = (LinearLayout) chartView.getWindowContent();
                        windowContent.removeAllViews();
                        windowContent.addView(chartView.getTradingPopupView());
                        chartView.getTradingPopupView().startAnimation(Animations.getBackAnimation(getContext()));
                    } else {
                        chartView.show();
                    }
                });

                List<String> items = PositionUtils.getAllQuantitiesAtMarketItem(chart.getCurrentMarketItem());
                if (MainHost.getInstance().isTablet()) {
                    view.showInView(Localizer.getValue("QUANTITY", "Quantity"), items, (LinearLayout) chartView.getWindowContent());
                } else {
                    view.show(Localizer.getValue("QUANTITY", "Quantity"), items);
                }

                v.refreshDrawableState();
            }
        });

        // Turning slippage on starts the counter at 0. Turning it off shows "---" in both the
        // summary and the popup and disables stepping, so the step handlers never parse "---".
        this.enableSlippage.setOnOffClickListener(v -> {

            if (enableSlippage.isOn()) {
                tvSlippagePopupVal.setText("0");
                btnSlippageUp.setEnabled(true);
                btnSlippageDown.setEnabled(true);
            } else {
                tvSlippageVal.setText("---");
                tvSlippagePopupVal.setText("---");
                btnSlippageUp.setEnabled(false);
                btnSlippageDown.setEnabled(false);
            }
        });

        this.btnSlippageUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses the counter text, which holds an integer whenever the buttons are
                // enabled.
                int slp = Integer.parseInt(tvSlippagePopupVal.getText().toString());

                slp += 1;

                tvSlippagePopupVal.setText(String.valueOf(slp));
            }
        });

        this.btnSlippageDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int slp = Integer.parseInt(tvSlippagePopupVal.getText().toString());

                // Decrements only while the value is above 0, so the button stops at 0.
                if (slp > 0) {
                    slp -= 1;

                    tvSlippagePopupVal.setText(String.valueOf(slp));
                }
            }
        });

        // Commits the popup value for the setting in selectorState. It writes the summary text
        // and, for pips, quantity and slippage, the saved defaults or the account store. Parse
        // errors show a dialog and keep the popup open. The trailing case returns to the SL editor
        // instead of closing.
        this.btnOK.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                switch (selectorState) {
                    case SL: {
                        // The visible input panel, not slValueType, decides which value is read.
                        // slValueType is then updated to match.
                        boolean isPipsMode = pipsPanel.getVisibility() == View.VISIBLE;
                        boolean isPriceMode = pricePanel.getVisibility() == View.VISIBLE;

                        // true if SL is set
                        boolean isSLValSet;

                        if (isPipsMode) {
                            String str = etPips.getText().toString();

                            // Empty text counts as 0 pips, and 0 clears the SL to "---". Example:
                            // "25" saves 25 and shows "25 pips".
                            int pips = !str.equals("") ? Integer.parseInt(str) : 0;

                            // Saved even when 0, so clearing the SL also clears the default that
                            // init reads back.
                            DataRepository.setStopLoss(pips);

                            if (pips != 0) {
                                tvSLVal.setText(Localizer.format("%s %s", str, Localizer.getValue("PIPS", "Pips").toLowerCase()));

                                isSLValSet = true;
                            } else {
                                tvSLVal.setText("---");

                                isSLValSet = false;
                            }

                            slValueType = ValueType.PIPS;

                        } else if (isPriceMode) {
                            String str = etPrice.getText().toString();

                            try {
                                // A zero price counts as unset, in the same way as an empty input.
                                double price = !str.equals("") ? CustomNumberFormat.parse(str) : 0;

                                if (Double.compare(price, 0d) == 0) {
                                    tvSLVal.setText("---");

                                    isSLValSet = false;
                                } else {
                                    tvSLVal.setText(formater.format(price));

                                    isSLValSet = true;
                                }
                            } catch (NumberFormatException ex) {
                                MainHost.getInstance().showInfoDialog(Localizer.getValue("UNABLE_TO_PARSE_INPUT_DATA", "Unable to parse input data"), Localizer.getValue("ERROR", "Error"), null);
                                return;
                            }

                            slValueType = ValueType.PRICE;
                        } else {
                            String str = etEquity.getText().toString();

                            try {
                                double equitypr = !str.equals("") ? CustomNumberFormat.parse(str) : 0;

                                int slPips = calcStopLossPipsAsPercentOfEquity(equitypr);

                                // Shows unset only when both the percent and the derived pips are
                                // 0. Example: 2% giving 20 pips shows "(2.00%) 20 pips".
                                if (Double.compare(equitypr, 0d) == 0 && slPips == 0) {
                                    tvSLVal.setText("---");

                                    isSLValSet = false;
                                } else {
                                    tvSLVal.setText(Localizer.format("(%,.2f%%) %d %s", equitypr, slPips, Localizer.getValue("PIPS", "Pips").toLowerCase()));

                                    isSLValSet = true;
                                }
                            } catch (NumberFormatException ex) {
                                MainHost.getInstance().showInfoDialog(Localizer.getValue("UNABLE_TO_PARSE_INPUT_DATA", "Unable to parse input data"), Localizer.getValue("ERROR", "Error"), null);
                                return;
                            }

                            slValueType = ValueType.PERCENT_OF_EQUITY;
                        }

                        // If the SL ends up unset while a trailing type other than NONE is chosen,
                        // the trailing stop is dropped with an error, since a trailing stop needs
                        // an SL.
                        if (!isSLValSet) {
                            Object typeTag = tvTrailingType.getTag();
                            if (typeTag != null && (TrailingStopType) typeTag != TrailingStopType.NONE) {
                                MainHost.getInstance().showInfoDialog(Localizer.getValue("TRADING_TRAILING_ERROR_MESSAGE", "Trailing stop can not be set without SL"), Localizer.getValue("ERROR", "Error"), null);

                                resetTrailingStopValue();
                            }
                        }

                        break;
                    }
                    case TP: {
                        // TP works like SL without the equity mode. The price is shown formatted,
                        // and pips are also saved with DataRepository.setTakeProfit.
                        if (pricePanel.getVisibility() == View.VISIBLE) {
                            String str = etPrice.getText().toString();

                            try {
                                double price = !str.equals("") ? CustomNumberFormat.parse(str) : 0;

                                if (Double.compare(price, 0d) == 0) {
                                    tvTPVal.setText("---");
                                } else {
                                    tvTPVal.setText(formater.format(price));
                                }
                            } catch (NumberFormatException ex) {
                                MainHost.getInstance().showInfoDialog(Localizer.getValue("UNABLE_TO_PARSE_INPUT_DATA", "Unable to parse input data"), Localizer.getValue("ERROR", "Error"), null);
                                return;
                            }

                            tpValueType = ValueType.PRICE;
                        } else {
                            String str = etPips.getText().toString();

                            int pips = !str.equals("") ? Integer.parseInt(str) : 0;

                            DataRepository.setTakeProfit(pips);

                            if (pips != 0) {
                                tvTPVal.setText(Localizer.format("%s %s", str, Localizer.getValue("PIPS", "Pips").toLowerCase()));
                            } else {
                                tvTPVal.setText("---");
                            }

                            tpValueType = ValueType.PIPS;
                        }

                        break;
                    }
                    case TS: {
                        // TS is only written to its summary text. Nothing is saved for it and
                        // nothing here limits its range.
                        if (pricePanel.getVisibility() == View.VISIBLE) {
                            String str = etPrice.getText().toString();

                            try {
                                double price = !str.equals("") ? CustomNumberFormat.parse(str) : 0;

                                if (Double.compare(price, 0d) == 0) {
                                    tvTSVal.setText("---");
                                } else {
                                    tvTSVal.setText(formater.format(price));
                                }
                            } catch (NumberFormatException ex) {
                                MainHost.getInstance().showInfoDialog(Localizer.getValue("UNABLE_TO_PARSE_INPUT_DATA", "Unable to parse input data"), Localizer.getValue("ERROR", "Error"), null);
                                return;
                            }

                            tsValueType = ValueType.PRICE;
                        } else {
                            String str = etPips.getText().toString();

                            int pips = !str.equals("") ? Integer.parseInt(str) : 0;

                            if (pips != 0) {
                                tvTSVal.setText(Localizer.format("%s %s", str, Localizer.getValue("PIPS", "Pips").toLowerCase()));
                            } else {
                                tvTSVal.setText("---");
                            }

                            tsValueType = ValueType.PIPS;
                        }

                        break;
                    }
                    case QUANTITY: {
                        // A blank quantity leaves the summary unchanged, and the popup still
                        // closes.
                        String str = etQuantity.getText().toString().trim();

                        if (str.length() == 0) {
                            break;
                        }

                        try {
                            AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();

                            if (account instanceof TradingAccount) {


                                TradingAccount acc = (TradingAccount) account;
                                InstrumentInfo ii = acc.getInstrumentInfo(quote);

                                // With a server TradingAccount that is not SB, and a quantity type
                                // other than lots, the input is an amount and is saved as it is.
                                // Otherwise it is lots, shown with the lot formatter and converted
                                // to an amount before saving.
                                if ((DataRepository.getQuantityType() != QuantityType.LOTS) && (account.getTradingAccountType() != AccountImpl.TradingAccountType.SB)) {
                                    double quantity = CustomNumberFormat.parse(str);

                                    // Without instrument info, the amount is formatted with 5
                                    // decimals.
                                    DecimalFormat amountFormatter = ii != null ? ii.getAmountFormatter() : Localizer.getDecimalFormat(5);

                                    tvQuantityVal.setText(amountFormatter.format(quantity));

                                    saveTradingAmount(quantity);

                                } else {

                                    double lots = CustomNumberFormat.parse(str);
                                    
                                    DecimalFormat lotFormatter = (ii != null) ? ii.getLotFormatter() : Localizer.getDecimalFormat(5);
                                    
                                    tvQuantityVal.setText(lotFormatter.format(lots));

                                    saveTradingAmount(com.pridevia.server.trading.PositionUtils.convertMT4LotToAmount(lots, acc, quote));
                                }
                            } else {
                                // Other account types show and save the parsed number unchanged.
                                double quantity = CustomNumberFormat.parse(str);

                                tvQuantityVal.setText(String.valueOf(quantity));

                                saveTradingAmount(quantity);
                            }

                            // Pip cost and the percent-of-equity SL both depend on the quantity,
                            // so both are refreshed.
                            updatePipCost();
                            updatePercentOfEquity();
                        } catch (NumberFormatException ex) {
                            MainHost.getInstance().showInfoDialog(Localizer.getValue("INCORRECT_QTY_VALUE", "Incorrect quantity value!"), Localizer.getValue("ERROR", "Error"), null);
                        }

                        break;
                    }
                    case SLIPPAGE: {
                        // When slippage is on, the counter value becomes the summary and the saved
                        // current slippage; otherwise the summary reads "---".
                        if (enableSlippage.isOn()) {
                            String slippage = String.valueOf(tvSlippagePopupVal.getText().toString());

                            tvSlippageVal.setText(slippage);

                            DataRepository.setCurrentSlippage(Integer.parseInt(slippage));
                        } else {
                            tvSlippageVal.setText("---");
                        }

                        break;
                    }
                    case TRAILING: {
                        // A null tag means no type was chosen and is treated as NONE.
                        Object typeTag = tvTrailingType.getTag();

                        if (typeTag != null) {
                            TrailingStopType type = (TrailingStopType) typeTag;

                            switch (type) {
                                case NONE : {
                                    trailingStopValue = new TrailingStopData(type, 0);
                                    break;
                                }
                                case DYNAMIC : {
                                    // DYNAMIC uses the stored dynamicTrailingStop pips, not the
                                    // fixed input.
                                    trailingStopValue = new TrailingStopData(type, dynamicTrailingStop);
                                    break;
                                }
                                case FIXED : {
                                    try {
                                        int pips = Integer.parseInt(etFixedTrailing.getText().toString());
                                        // Fixed pips must be an integer in the inclusive range min
                                        // to max. A value out of range or not a number shows an
                                        // error and keeps the sub panel open.
                                        if (minTrailingStopVal <= pips && pips <= maxTrailingStopVal) {
                                            trailingStopValue = new TrailingStopData(type, pips);
                                        } else {
                                            MainHost.getInstance().showInfoDialog(Localizer.format(Localizer.getValue("TRADING_TRAILING_INVALID_MIN_MAX", "Trailing Stop - Invalid value\nMin: %s - Max: %s"), minTrailingStopVal, maxTrailingStopVal), Localizer.getValue("ERROR", "Error"), null);

                                            return;
                                        }
                                    } catch (NumberFormatException ex) {
                                        MainHost.getInstance().showInfoDialog(Localizer.getValue("TRADING_TRAILING_INVALID_VALUE", "Trailing Stop - Invalid value"), Localizer.getValue("ERROR", "Error"), null);

                                        return;
                                    }
                                    break;
                                }
                            }

                            // The support check runs after trailingStopValue is assigned, so an
                            // unsupported DYNAMIC or FIXED is already stored when the error shows
                            // and the panel stays open.
                            if (type == TrailingStopType.DYNAMIC && !dynamicTrailingStopSupported) {
                                MainHost.getInstance().showInfoDialog(Localizer.getValue("TRADING_TRAILING_NOT_SUPPORTED", "Current trailing stop type is not supported"), Localizer.getValue("ERROR", "Error"), null);

                                return;
                            } else if (type == TrailingStopType.FIXED && !fixedTrailingStopSupported) {
                                MainHost.getInstance().showInfoDialog(Localizer.getValue("TRADING_TRAILING_NOT_SUPPORTED", "Current trailing stop type is not supported"), Localizer.getValue("ERROR", "Error"), null);

                                return;
                            }
                        } else {
                            trailingStopValue = new TrailingStopData(TrailingStopType.NONE, 0);
                        }

                        // Updates the trailing summary and goes back to the SL editor. The return
                        // skips hidePopup, so the popup stays open.
                        setTrailingStopValues();
                        closeTrailingSelectPanel();

                        return;
                    }
                    case NONE :
                    default : break;
                }

                // Every non-trailing case that did not return ends here, leaving the editing state
                // and closing the popup.
                selectorState = SelectorState.NONE;

                hidePopup();
            }
        });

        // Discards the input. In the trailing sub panel it only goes back to the SL editor;
        // otherwise it closes the popup.
        this.btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectorState == SelectorState.TRAILING) {
                    closeTrailingSelectPanel();
                } else {
                    selectorState = SelectorState.NONE;

                    hidePopup();
                }
            }
        });
    }

    /**
     * Remembers the amount for this symbol as a local property of the default paper account and
     * then stores the account. With no account, nothing is saved.
     */
    protected void saveTradingAmount(double tAmount) {
        com.pridevia.tradeinterceptormobile.pt.accounts.TradingAccount acc = TradingManager.Instance.getDefaultAccount();

        if (acc != null) {
            acc.addLocalProperty(this.quote, tAmount);

            com.pridevia.tradeinterceptormobile.pt.accounts.TradingAccount.storeTradingAccount(acc);
        }
    }

    /**
     * Goes back from the trailing sub panel to the value editor. selectorState becomes SL because
     * the sub panel is opened from the SL editor.
     */
    private void closeTrailingSelectPanel(){
        trailingSelectPanel.setVisibility(GONE);
        selectorSelectPanel.setVisibility(View.VISIBLE);

        selectorState = SelectorState.SL;
    }

    /**
     * Resets both pick buttons and clears the armed flag even when no chart is set. The chart
     * calls run only when a chart exists, and postInvalidate redraws it without its selection
     * marks.
     */
    public void clearSelectionState() {

        ButtonStateChanger.changeButtonState(btnHand, false);
        ButtonStateChanger.changeButtonState(btnSetPendingPrice, false);

        this.isPopupInSelection = false;

        if (this.chart != null) {
            this.chart.setInSelectionMode(false);
            this.chart.setSelectionType(GraphView.ChartSelectionType.None);

            this.chart.postInvalidate();

        }
    }

    /**
     * Converts a percent of equity into whole SL pips. Equity × percent / 100 gives the money at
     * risk, which is divided by the pip cost of the current quantity. Example: equity 10,000 at 2%
     * gives 200, and a pip cost of 10 gives 20 pips. The int cast truncates fractions, and the
     * result is 0 with no online server account.
     */
    protected int calcStopLossPipsAsPercentOfEquity(double equitypr) {

        AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();

        if (account == null || !account.isOnline()) {
            return 0;
        }

        // The quantity is read back from its summary text. In lots mode or on SB accounts it is
        // converted to an amount, but only for a TradingAccount.
        double quantity = CustomNumberFormat.parse(tvQuantityVal.getText().toString());

        if ((DataRepository.getQuantityType() == QuantityType.LOTS) || (account.getTradingAccountType() == AccountImpl.TradingAccountType.SB)) {                        
            if(account instanceof TradingAccount)
            {
                TradingAccount acc = (TradingAccount)account;
                quantity = com.pridevia.server.trading.PositionUtils.convertMT4LotToAmount(quantity, acc, this.quote);
            }            
        }

        double value = account.getEquity() * equitypr / 100.00;

        value = value / com.pridevia.server.trading.PositionUtils.calculatePipCost(mitem, account, quantity);

        return (int) value;
    }

    /**
     * Opens the popup for selectorState and loads the confirmed summary text back into the inputs,
     * so editing starts from the current value. It first disarms chart picking and sizes the popup
     * to this view's height.
     */
    protected void showPopup() {

        clearSelectionState();

        this.popup.setVisibility(View.VISIBLE);

        this.popup.getLayoutParams().height = this.getHeight();

        switch (selectorState) {
            case SL: {
                String sl = tvSLVal.getText().toString();

                String units = Localizer.format(" %s", Localizer.getValue("PIPS", "Pips").toLowerCase());

                switch (this.slValueType) {
                    case PRICE: {
                        // A summary of "---" becomes a zero price; otherwise the formatted price
                        // text is put back as it is.
                        etPrice.setText(sl.equals("---") ? formater.format(0) : sl);
                        etPips.setText("0");
                        etEquity.setText("0");

                        slSetType.setActiveIndex(0);

                        pricePanel.setVisibility(LinearLayout.VISIBLE);
                        pipsPanel.setVisibility(LinearLayout.GONE);
                        equityPanel.setVisibility(LinearLayout.GONE);

                        break;
                    }
                    case PIPS: {
                        // Removes " pips" (localized and lowercase) to get the number back, e.g.
                        // "25 pips" becomes "25".
                        etPips.setText(sl.equals("---") ? "0" : sl.replace(units, ""));
                        etPrice.setText(formater.format(0));
                        etEquity.setText("0");

                        slSetType.setActiveIndex(1);

                        pricePanel.setVisibility(LinearLayout.GONE);
                        pipsPanel.setVisibility(LinearLayout.VISIBLE);
                        equityPanel.setVisibility(LinearLayout.GONE);

                        break;
                    }
                    case PERCENT_OF_EQUITY: {
                        // Takes the text between the opening parenthesis and the percent sign,
                        // e.g. "(2.00%) 20 pips" becomes "2.00".
                        etEquity.setText(sl.equals("---") ? "0" : sl.substring(1, sl.indexOf("%")));
                        etPips.setText("0");
                        etPrice.setText(formater.format(0));

                        slSetType.setActiveIndex(2);

                        pricePanel.setVisibility(LinearLayout.GONE);
                        pipsPanel.setVisibility(LinearLayout.GONE);
                        equityPanel.setVisibility(LinearLayout.VISIBLE);

                        break;
                    }
                }

                // Refreshes the trailing-stop text shown next to the SL editor.
                this.setTrailingStopValues();
                break;
            }
            case TP: {
                String tp = tvTPVal.getText().toString();

                String units = Localizer.format(" %s", Localizer.getValue("PIPS", "Pips").toLowerCase());

                switch (this.tpValueType) {
                    case PIPS: {
                        etPips.setText(tp.equals("---") ? "0" : tp.replace(units, ""));
                        etPrice.setText(formater.format(0));

                        selectorSetType.setActiveIndex(1);

                        pricePanel.setVisibility(LinearLayout.GONE);
                        pipsPanel.setVisibility(LinearLayout.VISIBLE);
                        equityPanel.setVisibility(LinearLayout.GONE);

                        break;
                    }
                    case PRICE: {
                        etPrice.setText(tp.equals("---") ? formater.format(0) : tp);
                        etPips.setText("0");

                        selectorSetType.setActiveIndex(0);

                        pricePanel.setVisibility(LinearLayout.VISIBLE);
                        pipsPanel.setVisibility(LinearLayout.GONE);
                        equityPanel.setVisibility(LinearLayout.GONE);

                        break;
                    }
                }

                break;
            }
            case TS: {
                String ts = tvTSVal.getText().toString();

                String units = Localizer.format(" %s", Localizer.getValue("PIPS", "Pips").toLowerCase());

                switch (this.tsValueType) {
                    case PIPS: {
                        etPips.setText(ts.equals("---") ? "0" : ts.replace(units, ""));
                        etPrice.setText(formater.format(0));

                        selectorSetType.setActiveIndex(1);

                        pricePanel.setVisibility(LinearLayout.GONE);
                        pipsPanel.setVisibility(LinearLayout.VISIBLE);
                        equityPanel.setVisibility(LinearLayout.GONE);

                        break;
                    }
                    case PRICE: {
                        etPrice.setText(ts.equals("---") ? formater.format(0) : ts);
                        etPips.setText("0");

                        selectorSetType.setActiveIndex(0);

                        pricePanel.setVisibility(LinearLayout.VISIBLE);
                        pipsPanel.setVisibility(LinearLayout.GONE);
                        equityPanel.setVisibility(LinearLayout.GONE);

                        break;
                    }
                }

                break;
            }
            case SLIPPAGE: {
                // With slippage on, the counter starts from the summary value, or 0 if it is
                // unset. With slippage off, the counter shows "---" and both step buttons are
                // disabled.
                if (this.enableSlippage.isOn()) {
                    String top = tvSlippageVal.getText().toString();

                    if (top.equals("---")) {
                        tvSlippagePopupVal.setText("0");
                    } else {
                        tvSlippagePopupVal.setText(top);
                    }
                } else {
                    tvSlippagePopupVal.setText("---");

                    this.btnSlippageUp.setEnabled(false);
                    this.btnSlippageDown.setEnabled(false);
                }

                break;
            }
            case QUANTITY: {
                // The input starts from the confirmed quantity text.
                etQuantity.setText(tvQuantityVal.getText().toString());

                AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();

                // Only a server TradingAccount has instrument limits, so other accounts hide min
                // and max and return.
                if (!(acc instanceof TradingAccount)) {
                    this.tvMinQuantityLabel.setVisibility(View.GONE);
                    this.tvMaxQuantityLabel.setVisibility(View.GONE);
                    this.tvMinQuantity.setVisibility(View.GONE);
                    this.tvMaxQuantity.setVisibility(View.GONE);

                    return;
                }

                TradingAccount TAcc = (TradingAccount) acc;
                InstrumentInfo ii = TAcc.getInstrumentInfo(this.quote);

                if (ii != null) {

                    // Min and max use the same amount-or-lots rule as the quantity OK step, so the
                    // limits are in the units being typed.
                    if ((DataRepository.getQuantityType() != QuantityType.LOTS) && (acc.getTradingAccountType() != AccountImpl.TradingAccountType.SB)) {
                        DecimalFormat amountFormatter = ii.getAmountFormatter();

                        this.tvMinQuantity.setText(amountFormatter.format(ii.getMinLot()));
                        this.tvMaxQuantity.setText(amountFormatter.format(ii.getMaxLot()));

                    } else {
                        DecimalFormat lotFormatter = ii.getLotFormatter();

                        this.tvMinQuantity.setText(lotFormatter.format(ii.getMT4MinLot()));
                        this.tvMaxQuantity.setText(lotFormatter.format(ii.getMT4MaxLot()));
                    }
                } else {
                    this.tvMinQuantity.setText("N/A");
                    this.tvMaxQuantity.setText("N/A");
                }

                break;
            }
            case NONE :
            default : break;
        }
    }

    /**
     * Closes the popup, disarms picking and removes the highlight from every summary panel.
     */
    protected void hidePopup() {
        clearSelectionState();

        this.popup.setVisibility(View.GONE);

        slPanel.setBackgroundResource(R.drawable.selectorgradient);
        tpPanel.setBackgroundResource(R.drawable.selectorgradient);

        tsPanel.setBackgroundResource(R.drawable.selectorgradient);
        slippagePanel.setBackgroundResource(R.drawable.selectorgradient);
        quantityPanel.setBackgroundResource(R.drawable.selectorgradient);
    }

    /**
     * Applies a price quote: splits bid and ask into display pieces, colors the Sell and Buy
     * panels by direction, and refreshes the pip cost and the percent-of-equity SL. It needs
     * formater, decimals and mitem from init.
     */
    public void updateData(PriceQuote pq) {

        try {

            if (parts == null) {
                parts = new String[3];
            }
            
            bidPrice = pq.getBid();
            
            // DataRepository.split gets the formatted price, the precision, the market item and
            // the decimal separator, and returns the three pieces shown on the button.
            String[] p1 = DataRepository.split(parts, formater.format(bidPrice), decimals, mitem, formater.getDecimalFormatSymbols().getDecimalSeparator());
            this.tvSellPart1.setText(p1[0]);
            this.tvSellPart2.setText(p1[1]);
            this.tvSellPart3.setText(p1[2]);
            
            askPrice = pq.getAsk();

            String[] p2 = DataRepository.split(parts, formater.format(askPrice), decimals, mitem, formater.getDecimalFormatSymbols().getDecimalSeparator());
            this.tvBuyPart1.setText(p2[0]);
            this.tvBuyPart2.setText(p2[1]);
            this.tvBuyPart3.setText(p2[2]);

            // DOWN gives a red background, UP gives blue, and any other direction gives gray; the
            // same mapping applies to the ask on Buy.
            if (pq.getBidDirection() == PriceDirectionType.DOWN) {
                this.pbtnSell.setBackgroundResource(R.drawable.tradingred);
            } else if (pq.getBidDirection() == PriceDirectionType.UP) {
                this.pbtnSell.setBackgroundResource(R.drawable.tradingblue);
            } else {
                this.pbtnSell.setBackgroundResource(R.drawable.tradinggray);
            }

            if (pq.getAskDirection() == PriceDirectionType.DOWN) {
                this.pbtnBuy.setBackgroundResource(R.drawable.tradingred);
            } else if (pq.getAskDirection() == PriceDirectionType.UP) {
                this.pbtnBuy.setBackgroundResource(R.drawable.tradingblue);
            } else {
                this.pbtnBuy.setBackgroundResource(R.drawable.tradinggray);
            }
            
            this.updatePipCost();

            // In percent-of-equity SL mode, the pips are recomputed from the popup's equity input
            // on every quote, since they depend on equity. A parse error keeps the old text.
            if (this.slValueType == ValueType.PERCENT_OF_EQUITY) {
                String str = etEquity.getText().toString();

                try {
                    double equitypr = !str.equals("") ? CustomNumberFormat.parse(str) : 0;

                    int slPips = calcStopLossPipsAsPercentOfEquity(equitypr);

                    if (Double.compare(equitypr, 0d) == 0 && slPips == 0) {
                        tvSLVal.setText("---");
                    } else {
                        tvSLVal.setText(Localizer.format("(%,.2f%%) %d %s", equitypr, slPips, Localizer.getValue("PIPS", "Pips").toLowerCase()));
                    }
                } catch (NumberFormatException ex) {
                }
            }
        } catch (ClassCastException ex) {
        }
    }

    /**
     * Writes the pip-cost caption with the value "N/A", e.g. "Pip Cost N/A". updateInfo,
     * updateData and the quantity OK step call it.
     */
    protected void updatePipCost() {
        String caption = Localizer.format("%s %s", Localizer.getValue("PIP_COST", "Pip Cost"), "N/A");

        this.tvPipCost.setText(caption);
    }
    
    /**
     * Recomputes SL pips from the percent stored in the SL summary when that text is in the "(p%)
     * n pips" form. Other SL texts contain no "%" and are left unchanged.
     */
    private void updatePercentOfEquity() {
        String val = tvSLVal.getText().toString();

        if (val.contains("%")) {
            double equitypr = CustomNumberFormat.parse(val.substring(1, val.indexOf("%")));
            
            int slPips = calcStopLossPipsAsPercentOfEquity(equitypr);

            if (Double.compare(equitypr, 0d) == 0 && slPips == 0) {
                tvSLVal.setText("---");
            } else {
                tvSLVal.setText(Localizer.format("(%,.2f%%) %d %s", equitypr, slPips, Localizer.getValue("PIPS", "Pips").toLowerCase()));
            }
        }
    }

    /**
     * Switches the ticket to a symbol. It resolves the market item and price formatter and zeroes
     * the prices. It reloads quantity, SL, TP and slippage from saved values and resets the
     * trailing stop. It then sets PIPS modes, closes the popup and refreshes the account line.
     */
    public void init(String feedId, String quote) {

        this.feedId = feedId;
        this.quote = quote;

        this.bidPrice = 0d;
        this.askPrice = 0d;

        this.tvFeedQuote.setText(quote);

        this.mitem = DataRepository.getMarketItem(feedId, quote);

        // Without a known market item, a bare MarketItem is built from the feed and symbol, and 5
        // decimals are assumed.
        if (this.mitem != null) {
            formater = Localizer.getDecimalFormat(this.mitem.getDecimalPrecision());
            decimals = this.mitem.getDecimalPrecision();
        } else {
            this.mitem = new MarketItem(feedId, quote, quote, feedId);

            formater = Localizer.getDecimalFormat(5);
            decimals = 5;
        }

        resetValues();

        this.refreshIcons();
        
        // getTradingAmount falls back to the chart's current market item when nothing is saved, so
        // the chart must already be set.
        this.tvQuantityVal.setText(String.valueOf(this.getTradingAmount()));

        this.selectorSetType.setActiveIndex(1);

        this.slSetType.setActiveIndex(1);

        pricePanel.setVisibility(LinearLayout.GONE);
        pipsPanel.setVisibility(LinearLayout.VISIBLE);

        this.slValueType = ValueType.PIPS;
        this.tpValueType = ValueType.PIPS;

        // Saved SL and TP pips and the current slippage; 0 for SL or TP means none and shows
        // "---".
        int sl = DataRepository.getStopLoss();
        int tp = DataRepository.getTakeProfit();
        int si = DataRepository.getCurrentSlipage();

        if (sl == 0) {
            this.tvSLVal.setText("---");
        } else {
            this.tvSLVal.setText(Localizer.format("%s %s", String.valueOf(sl), Localizer.getValue("PIPS", "Pips").toLowerCase()));
        }

        if (tp == 0) {
            this.tvTPVal.setText("---");
        } else {
            this.tvTPVal.setText(Localizer.format("%s %s", String.valueOf(tp), Localizer.getValue("PIPS", "Pips").toLowerCase()));
        }

        if (!this.enableSlippage.isOn()) {
            this.tvSlippageVal.setText("---");
        } else {
            this.tvSlippageVal.setText(String.valueOf(si));
        }

        resetTrailingStopValue();

        this.hidePopup();

        this.updateInfo();
    }

    /**
     * Shows the default paper account's name, or a "no active account" message, then refreshes the
     * pip cost.
     */
    public void updateInfo() {
        com.pridevia.tradeinterceptormobile.pt.accounts.TradingAccount acc = TradingManager.Instance.getDefaultAccount();

        if (acc != null) {
            this.tvAccount.setText(acc.getAccountName());
        } else {
            this.tvAccount.setText(Localizer.getValue("NO_ACTIVE_ACCOUNT", "No active account!"));
        }

        updatePipCost();
    }

    public void setChartView(PTChartView chartView) {
        this.chartView = chartView;
    }

    /*********************************************** Template methods **************************************/

    public void closePosition(Position p) {
        throw new RuntimeException("QuoteView [closePosition] Not Implemented");
    }

    public void closeAllPositions() {
        throw new RuntimeException("QuoteView [closeAllPositions] Not Implemented");
    }

    /**
     * Builds a TradingPosition from the ticket and submits it through TradingManager: directly in
     * single-tap mode, otherwise after a confirmation dialog. Market orders open at
     * lastClosePrice; pending orders use the typed pending price and state.
     */
    public void newPosition() {

        MarketItem mi = chart.getCurrentMarketItem();

        // Symbols without a market item on the chart cannot be traded, so an error shows instead.
        if (mi == null) {
            MainHost.getInstance().showInfoDialog(Localizer.getValue("UNSUPPORTED_SYMBOL", "Unsupported symbol"), Localizer.getValue("ERROR", "Error"), null);

            return;
        }

        // Market orders and the pip-based SL and TP below all use the last history close, not the
        // live bid or ask.
        double price = this.lastClosePrice; 

        TradingPosition tp = null;

        switch (this.action) {
            case Buy : {
                tp = PositionUtils.buildPositionAtMatketItem(mi, true);

                if (tp != null) {
                    tp.setOpenPrice(price);
                    // The position is linked to the paper-trading instance's initial history
                    // request by its id.
                    tp.setInitialRequestId(PTChartView.getPaperTradingInstance().getInitialRequest().getRequestId());
                }
                break;
            }
            case Sell : {
                tp = PositionUtils.buildPositionAtMatketItem(mi, false);

                if (tp != null) {
                    tp.setOpenPrice(price);
                    tp.setInitialRequestId(PTChartView.getPaperTradingInstance().getInitialRequest().getRequestId());
                }
                break;
            }
            case Pending : {
                boolean isBuy = false;

                TradingPosition.TradeType type = null;

                // Maps the four pending states to a trade type (LIMIT or STOP) and a side.
                switch (this.state) {
                    case BuyLimit: {
                        type = TradingPosition.TradeType.LIMIT;
                        isBuy = true;
                        break;
                    }
                    case BuyStop: {
                        type = TradingPosition.TradeType.STOP;
                        isBuy = true;
                        break;
                    }
                    case SellLimit: {
                        type = TradingPosition.TradeType.LIMIT;
                        isBuy = false;
                        break;
                    }
                    case SellStop: {
                        type = TradingPosition.TradeType.STOP;
                        isBuy = false;
                        break;
                    }
                }

                try {
                    // The pending price text is parsed here. An unparsable value shows an error
                    // and nothing is submitted.
                    tp = PositionUtils.buildPendingPositionAtPrice(CustomNumberFormat.parse(etPendingPrice.getText().toString()), mi, isBuy, type);

                    if (tp != null) {
                        tp.setInitialRequestId(PTChartView.getPaperTradingInstance().getInitialRequest().getRequestId());
                    }
                } catch (NumberFormatException ex) {
                    MainHost.getInstance().showInfoDialog("Unable to parse input data [PendingPrice]", Localizer.getValue("ERROR", "Error"), null);
                    return;
                }

                break;
            }
        }

        if (tp != null) {
            // Volume comes from the displayed quantity text, parsed as a number and rounded.
            try {
                // Math.round goes to the nearest whole number, e.g. 10000.6 becomes 10001.
                tp.setVolume(Math.round(CustomNumberFormat.parse(this.tvQuantityVal.getText().toString())));
            } catch (NumberFormatException ex) {
                MainHost.getInstance().showInfoDialog(Localizer.getValue("INCORRECT_QTY_VALUE", "Incorrect quantity value!"), Localizer.getValue("ERROR", "Error"), null);
                return;
            }
            tp.setLastDataClosePrice(this.lastClosePrice);
            tp.setLastDataCloseTime(this.lastCloseTime);

            // Pip size of the instrument, used to turn pip counts into price distances.
            double pipSize = PositionUtils.calcPipsSize(this.mitem);

            // NaN means no stop loss. It stays NaN when the text cannot be parsed or the value is
            // not positive.
            double sl = Double.NaN;

            try {
                if (this.slValueType == ValueType.PIPS) {
                    // A pips SL text reads "n pips", and the number before the first space is
                    // used. Example: price 1.1000, multiplier 1, 20 pips and pip size 0.0001 give
                    // SL 1.0980. An unset "---" has no space, so substring throws and the catch
                    // leaves NaN.
                    int idx = this.tvSLVal.getText().toString().indexOf(" ");
                    double pips = CustomNumberFormat.parse(this.tvSLVal.getText().toString().substring(0, idx));

                    sl = (pips > 0) ? price - tp.getMultiplier() * pips * pipSize : Double.NaN;
                }
                else if(this.slValueType == ValueType.PRICE)
                {
                    sl = CustomNumberFormat.parse(this.tvSLVal.getText().toString());

                    // !(sl > 0) also maps NaN, zero and negative prices to NaN.
                    if(!(sl > 0)) {
                        sl = Double.NaN;
                    }
                }
            } catch (Exception ex) {
            }

            tp.setSl(sl);

            double tpr = Double.NaN;

            try {
                if (this.tpValueType == ValueType.PIPS) {
                    int idx = this.tvTPVal.getText().toString().indexOf(" ");
                    double pips = CustomNumberFormat.parse(this.tvTPVal.getText().toString().substring(0, idx));

                    // Take profit lies on the other side of the price. With the same numbers and
                    // 30 pips it is 1.1000 + 1 × 30 × 0.0001 = 1.1030.
                    tpr = (pips > 0) ? price + tp.getMultiplier() * pips * pipSize : Double.NaN;
                }
                else {
                    // Any TP mode other than PIPS is read as a price; "---" fails to parse and
                    // leaves NaN.
                    tpr = CustomNumberFormat.parse(this.tvTPVal.getText().toString());

                    if(!(tpr > 0)) {
                        tpr = Double.NaN;
                    }
                }
            } catch (Exception ex) {
            }

            tp.setTp(tpr);

            // The position keeps a clone of the chart's initial paper-trading request.
            tp.setPaperTradingRequest(((PTChartView)this.chart.getChartView()).getInitialRequest().clone());

            tp.setBaseCurrency(mi.getBaseCurrency());

            // calcInPips runs against the newest bar when history exists.
            if(this.chart.getHistoryData().size() > 0)
            {
                tp.calcInPips((HistoryTickItem) this.chart.getHistoryData().get(this.chart.getHistoryData().size() - 1));
            }

            com.pridevia.tradeinterceptormobile.pt.accounts.TradingAccount account = TradingManager.Instance.getDefaultAccount();

            if(account != null)
            {
                // Asks HistoryManager for reference quotes for the market item against the
                // account's base currency, using the chart's initial request.
                HistoryRequest request = ((PTChartView)this.chart.getChartView()).getInitialRequest();
                HistoryManager.Instance.requestRefQuotes(mi, account.getBaseCurrency(), request);
            }

            // Single-tap trading opens the order at once; otherwise the dialog's positive button
            // opens it.
            if (DataRepository.isSingleTapTrading) {
                TradingManager.Instance.openOrder(tp);
            } else {
                String title = Localizer.getValue((this.action == PositionAction.Pending) ? "CLIENT_REQUESTS_PENDING" : "CLIENT_REQUESTS_MARKET", "Client requests");

                // Final copy so the dialog lambda can capture the position.
                final TradingPosition ftp = tp;

                MainHost.getInstance().showInfoDialog(PositionUtils.composeExecutionMsg(tp), title,
                        (di, which) -> TradingManager.Instance.openOrder(ftp), null);
            }
        }
    }

    /**
     * Returns the amount saved for this symbol in the account's local properties. When none is
     * saved or it is 0, it returns the market item's default lot.
     */
    private long getTradingAmount() {

        com.pridevia.tradeinterceptormobile.pt.accounts.TradingAccount acc = TradingManager.Instance.getDefaultAccount();

        long amount = 0l;

        if (acc != null) {
            Object obj = acc.getLocalProperties().get(this.quote);

            if (obj != null) {
                amount = (Long) obj;
            }
        }

        if (amount == 0) {
            amount = PositionUtils.getDefaultLotAtMarketItem(this.chart.getCurrentMarketItem());
        }

        return amount;
    }

    /**
     * Checks price-type TP, SL and TS against the live quote. For a buy, TP must be above and SL
     * and TS below the ask, or below the pending price for pending orders. For a sell, the
     * directions flip against the bid. Pips values are not checked, and the first failure shows a
     * dialog and returns false.
     */
    private boolean validate(PositionEntity pe) {

        PriceQuote pq = SubscriptionManager.Instance.getPriceQuote(pe.getCode(), pe.getFeed());

        // No live quote for the position's code and feed means no check is possible, so the
        // request is refused.
        if (pq == null) {
            MainHost.getInstance().showInfoDialog(Localizer.getValue("UNABLE_TO_EXECUTE_THE_REQUEST", "Unable to execute the request"), null);

            return false;
        }

        if (pe.isBuy()) {
            double askPrice = pq.getAsk();

            boolean result = true;

            // Example: buy market order with ask 1.1050. TP 1.1100 passes and TP 1.1040 fails.
            if (this.tpValueType == ValueType.PRICE && !this.tvTPVal.getText().equals("---")) {

                double tp;

                try {
                    tp = CustomNumberFormat.parse(this.tvTPVal.getText().toString());
                } catch (NumberFormatException ex) {
                    MainHost.getInstance().showInfoDialog(Localizer.getValue("INVALID_TAKE_PROFIT", "Invalid Take Profit"), null);
                    return false;
                }

                if (this.action != PositionAction.Pending) {
                    result = tp > askPrice;
                } else {
                    result = tp > pe.getPrice();
                }

                if (!result) {
                    MainHost.getInstance().showInfoDialog(Localizer.getValue("INVALID_TAKE_PROFIT", "Invalid Take Profit"), null);
                    return false;
                }
            }

            if (this.slValueType == ValueType.PRICE && !this.tvSLVal.getText().equals("---")) {

                double sl;

                try {
                    sl = CustomNumberFormat.parse(this.tvSLVal.getText().toString());
                } catch (NumberFormatException ex) {
                    MainHost.getInstance().showInfoDialog(Localizer.getValue("INVALID_STOP_LOSS", "Invalid Stop Loss"), null);
                    return false;
                }

                if (this.action != PositionAction.Pending) {
                    result = sl < askPrice;
                } else {
                    result = sl < pe.getPrice();
                }

                if (!result) {
                    MainHost.getInstance().showInfoDialog(Localizer.getValue("INVALID_STOP_LOSS", "Invalid Stop Loss"), null);
                    return false;
                }
            }

            if (this.tsValueType == ValueType.PRICE && !this.tvTSVal.getText().equals("---")) {

                double ts;

                try {
                    ts = CustomNumberFormat.parse(this.tvTSVal.getText().toString());
                } catch (NumberFormatException ex) {
                    MainHost.getInstance().showInfoDialog(Localizer.getValue("INVALID_TRAILING_STOP", "Invalid Trailing Stop"), null);
                    return false;
                }

                if (this.action != PositionAction.Pending) {
                    result = ts < askPrice;
                } else {
                    result = ts < pe.getPrice();
                }

                if (!result) {
                    MainHost.getInstance().showInfoDialog(Localizer.getValue("INVALID_TRAILING_STOP", "Invalid Trailing Stop"), null);
                    return false;
                }
            }
            
            return result;
        }

        // Sell side. Example with bid 1.1048: TP 1.1000 passes, while an SL of 1.1030 fails
        // because it must lie above the bid.
        double bidPrice = pq.getBid();

        boolean result = true;

        if (this.tpValueType == ValueType.PRICE && !this.tvTPVal.getText().equals("---")) {

            double tp;

            try {
                tp = CustomNumberFormat.parse(this.tvTPVal.getText().toString());
            } catch (NumberFormatException ex) {
                MainHost.getInstance().showInfoDialog(Localizer.getValue("INVALID_TAKE_PROFIT", "Invalid Take Profit"), null);

                return false;
            }

            if (this.action != PositionAction.Pending) {
                result = tp < bidPrice;
            } else {
                result = tp < pe.getPrice();
            }

            if (!result) {
                MainHost.getInstance().showInfoDialog(Localizer.getValue("INVALID_TAKE_PROFIT", "Invalid Take Profit"), null);

                return false;
            }
        }

        if (this.slValueType == ValueType.PRICE && !this.tvSLVal.getText().equals("---")) {

            double sl;

            try {
                sl = CustomNumberFormat.parse(this.tvSLVal.getText().toString());
            } catch (NumberFormatException ex) {
                MainHost.getInstance().showInfoDialog(Localizer.getValue("INVALID_STOP_LOSS", "Invalid Stop Loss"), null);

                return false;
            }

            if (this.action != PositionAction.Pending) {
                result = sl > bidPrice;
            } else {
                result = sl > pe.getPrice();
            }

            if (!result) {
                MainHost.getInstance().showInfoDialog(Localizer.getValue("INVALID_STOP_LOSS", "Invalid Stop Loss"), null);

                return false;
            }
        }

        if (this.tsValueType == ValueType.PRICE && !this.tvTSVal.getText().equals("---")) {

            double ts;

            try {
                ts = CustomNumberFormat.parse(this.tvTSVal.getText().toString());
            } catch (NumberFormatException ex) {
                MainHost.getInstance().showInfoDialog(Localizer.getValue("INVALID_TRAILING_STOP", "Invalid Trailing Stop"), null);
                return false;
            }

            if (this.action != PositionAction.Pending) {
                result = ts > bidPrice;
            } else {
                result = ts > pe.getPrice();
            }

            if (!result) {
                MainHost.getInstance().showInfoDialog(Localizer.getValue("INVALID_TRAILING_STOP", "Invalid Trailing Stop"), null);
                return false;
            }
        }

        return result;
    }

    public void updatePosition(Position p) {
        throw new RuntimeException("QuoteView [updatePosition] Not Implemented");
    }

    /**
     * Returns a new PositionEntity whose price is set to NaN.
     */
    public Position createPosition() {
        PositionEntity position = new PositionEntity();

        position.setPrice(Double.NaN);

        return position;
    }

    /**
     * The Buy and Sell icons reflect the single-tap setting: one icon for single tap and another
     * for confirmation.
     */
    public void refreshIcons() {

        if (DataRepository.isSingleTapTrading) {
            this.imgBuy.setImageResource(R.drawable.single);
            this.imgSell.setImageResource(R.drawable.single);
        } else {
            this.imgBuy.setImageResource(R.drawable.confirm);
            this.imgSell.setImageResource(R.drawable.confirm);
        }
    }

    public void resetValues() {
        //Override this in subclasses/implementations
    }
}
