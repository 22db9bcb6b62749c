/*
 * A trade-entry panel tied to one chart instrument: it shows the live bid and ask on the sell and
 * buy buttons, lets the user set amount, stop loss, take profit and slippage through one shared
 * popup, and builds and submits orders. setChart or init binds the instrument and assigns the
 * formatter, decimals and market item that updateData, resetValues and the order code use. Tapping
 * buy, sell or place-order stores an action and calls newPosition. newPosition fills a
 * PositionEntity from the cached prices and the value labels, checks it with validateNewPosition,
 * validatePendingPosition and validate, then commits it at once or after a confirm dialog. Stop
 * loss and take profit exist only as label text plus the isSLInPips/isTPInPips flags, so the
 * labels are the state that orders are built from.
 */
package com.pridevia.tradeinterceptormobile.customviews;

import android.content.Context;
import android.content.DialogInterface;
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

import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceDirectionType;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.OrderWatcher;
import com.pridevia.server.trading.PositionUtils;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.server.trading.model.ExpirationTermsEntity;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.ColorRepository;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.listeners.ItemSelectedListener;
import com.pridevia.tradeinterceptormobile.listeners.ValueSelectedListener;
import com.pridevia.tradeinterceptormobile.utils.ButtonStateChanger;
import com.pridevia.tradeinterceptormobile.utils.DataFormatter;
import com.pridevia.tradeinterceptormobile.views.ChartView;
import com.pridevia.tradeinterceptormobile.views.ItemSelectorView;
import com.pridevia.trading.api.Position;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.PositionType;
import com.pridevia.trading.api.TradingCommitException;
import com.pridevia.trading.api.TradingManager;
import com.pridevia.util.CustomNumberFormat;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Acts as the TradingManager for orders placed from this view, so createPosition and newPosition
 * build positions from this view's own widgets and cached prices.
 */
public class AdvancedTradingView extends LinearLayout implements TradingManager {

    /**
     * Set by setChart and null until then, which is why clearSelectionState checks it; it supplies
     * prices picked with a horizontal line through the listener below.
     */
    private GraphView chart;
    /**
     * Feed id and instrument code set by init; quote also keys the stored trading amount and
     * becomes the position code.
     */
    private String feedId;
    private String quote;
    /**
     * Looked up in init by composite key; gives the decimal precision and the tick size that
     * getPipSize turns into a pip size.
     */
    private MarketItem mitem;
    /**
     * Passed to DataRepository.split together with the formatted price to cut the price into the
     * display parts.
     */
    private int decimals;
    /**
     * Instrument formatter assigned in init; every price text this view writes or reformats goes
     * through it.
     */
    private DecimalFormat f;
    /**
     * True only while the chart is in the pick mode started by btnHand or btnSetPendingPrice; the
     * listener ignores chart picks while it is false.
     */
    private boolean isPopupInSelection;

    /**
     * Pending order kind chosen by switchStatePanel; read only when action is Pending, in
     * newPosition and validatePendingPosition.
     */
    private PendingOrderState state = PendingOrderState.BuyLimit;
    /**
     * Which value the popup is editing; btnOK dispatches on it and sets it back to NONE, as does
     * btnCancel.
     */
    private SelectorState selectorState = SelectorState.NONE;
    /**
     * Toggled by btnChange; btnOK decides pips or price from pricePanel's visibility, which
     * btnChange and init keep in step with this field.
     */
    private ValueType valueType = ValueType.PRICE;
    /**
     * Written by updateData and zeroed by init, read by newPosition as the market price; volatile,
     * so a read sees the latest write from any thread.
     */
    private volatile double bidPrice;
    private volatile double askPrice;
    /**
     * Set by the buy, sell and place-order handlers right before newPosition, which chooses side,
     * price source, pending price and slippage from it.
     */
    private PositionAction action;
    /**
     * True when tvSLVal holds a pip count like "25 pips", false when it holds an absolute price;
     * written by btnOK, forced true by init, read by showPopup, validate and newPosition.
     */
    private boolean isSLInPips;
    private boolean isTPInPips;

    /**
     * Receives a price picked on the chart and routes it into the SL/TP price field or the pending
     * price field according to the chart's selection type.
     */
    private ValueSelectedListener listener = new ValueSelectedListener() {

        @Override
        public void valueSelected(double val) {
            // Picks made while no selection was started from this view are dropped.
            if (isPopupInSelection) {
                if (getChart().getSelectionType() == GraphView.ChartSelectionType.Price) {
                    // Formatted with f so the field shows the instrument's own number of decimals.
                    etPrice.setText(f.format(val));
                } else if (getChart().getSelectionType() == GraphView.ChartSelectionType.PendingPrice) {
                    etPendingPrice.setText(f.format(val));
                }
                // Ends pick mode after one value, so each button press yields exactly one price.
                clearSelectionState();
            }
        }
    };

    /**
     * Inflates the layout, binds every widget, sets the defaults (instant execution shown, Buy
     * Limit selected, popup hidden) and wires the handlers.
     */
    public AdvancedTradingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.advancedtradinglayout, this);
        instantExecPanel = (LinearLayout) findViewById(R.id.instantexecutionpanel);
        pendingOrderPanel = (LinearLayout) findViewById(R.id.pendingorderpanel);
        tvAccount = (TextView) findViewById(R.id.account);
        tvFeedQuote = (TextView) findViewById(R.id.feedquote);
        pbtnBuy = (Panel) findViewById(R.id.buy);
        pbtnSell = (Panel) findViewById(R.id.sell);
        etPendingPrice = (EditText) findViewById(R.id.orderprice);
        btnSetPendingPrice = (Button) findViewById(R.id.setPrice);
        btnPlaceOrder = (Button) findViewById(R.id.placeOrder);

        sellPanel = (RelativeLayout) findViewById(R.id.sellPanel);
        // The price panels and text parts are made non-clickable and non-focusable so they do not
        // consume taps, leaving the enclosing buy or sell Panel to receive the click.
        sellPanel.setClickable(false);
        sellPanel.setFocusable(false);
        buyPanel = (RelativeLayout) findViewById(R.id.buyPanel);
        buyPanel.setClickable(false);
        buyPanel.setFocusable(false);

        tvSellPart1 = (TextView) findViewById(R.id.sellpart1);
        tvSellPart1.setClickable(false);
        tvSellPart1.setFocusable(false);
        tvSellPart2 = (TextView) findViewById(R.id.sellpart2);
        tvSellPart2.setClickable(false);
        tvSellPart2.setFocusable(false);
        tvSellPart3 = (TextView) findViewById(R.id.sellpart3);
        tvSellPart3.setClickable(false);
        tvSellPart3.setFocusable(false);
        tvBuyPart1 = (TextView) findViewById(R.id.buypart1);
        tvBuyPart1.setClickable(false);
        tvBuyPart1.setFocusable(false);
        tvBuyPart2 = (TextView) findViewById(R.id.buypart2);
        tvBuyPart2.setClickable(false);
        tvBuyPart2.setFocusable(false);
        tvBuyPart3 = (TextView) findViewById(R.id.buypart3);
        tvBuyPart3.setClickable(false);
        tvBuyPart3.setFocusable(false);

        imgBuy = (ImageView) findViewById(R.id.buyimg);
        imgSell = (ImageView) findViewById(R.id.sellimg);

        pricePanel = (LinearLayout) findViewById(R.id.valueprice);
        pipsPanel = (LinearLayout) findViewById(R.id.valuepips);
        btnChange = (Button) findViewById(R.id.btnchange);
        btnList = (Button) findViewById(R.id.btnlist);

        popup = (LinearLayout) findViewById(R.id.popup);
        popup.setVisibility(View.GONE);

        slPanel = (LinearLayout) findViewById(R.id.slPanel);
        tpPanel = (LinearLayout) findViewById(R.id.tpPanel);
        slippagePanel = (LinearLayout) findViewById(R.id.slippagePanel);
        amountPanel = (LinearLayout) findViewById(R.id.amountPanel);
        tvSLVal = (TextView) findViewById(R.id.slval);
        tvTPVal = (TextView) findViewById(R.id.tpval);
        tvSlippageVal = (TextView) findViewById(R.id.slippageval);
        tvSlippagePopupVal = (TextView) findViewById(R.id.tvsluppageval);
        tvAmountVal = (TextView) findViewById(R.id.amountval);

        btnHand = (Button) findViewById(R.id.btnhand);
        etPrice = (EditText) findViewById(R.id.etPrice);
        etPips = (EditText) findViewById(R.id.etPips);
        btnOK = (Button) findViewById(R.id.btnOk);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        tvSLTPMode = (TextView) findViewById(R.id.sltplabel);

        switchViewPanel = (RadioPanel) findViewById(R.id.switchtypepanel);
        // Member ids 0 and 1 are the cases switched on in the switchViewPanel listener.
        switchViewPanel.addMember(new RadioPanel.RadioMember(0, "Instant Execution"));
        switchViewPanel.addMember(new RadioPanel.RadioMember(1, "Pending order"));
        switchViewPanel.setActiveIndex(0);

        switchStatePanel = (RadioPanel) findViewById(R.id.switchstatepanel);
        // Ids 0 to 3 must match the order of the cases in the switchStatePanel listener, which
        // maps them to Buy Limit, Sell Limit, Buy Stop and Sell Stop.
        switchStatePanel.addMember(new RadioPanel.RadioMember(0, "Buy Limit"));
        switchStatePanel.addMember(new RadioPanel.RadioMember(1, "Sell Limit"));
        switchStatePanel.addMember(new RadioPanel.RadioMember(2, "Buy Stop"));
        switchStatePanel.addMember(new RadioPanel.RadioMember(3, "Sell Stop"));
        switchStatePanel.setActiveIndex(0);

        amountSelectPanel = (LinearLayout) findViewById(R.id.amountselectpanel);
        sltpSelectPanel = (LinearLayout) findViewById(R.id.sltpselectpanel);
        slippageSelectPanel = (LinearLayout) findViewById(R.id.slippageselectpanel);
        etAmount = (EditText) findViewById(R.id.etAmount);
        btnListAmount = (Button) findViewById(R.id.btnlistamount);

        enableSlippage = (OnOffButton) findViewById(R.id.slippageavailable);
        btnSlippageUp = (ImageButton) findViewById(R.id.slippageup);
        btnSlippageDown = (ImageButton) findViewById(R.id.slippagedown);

        // Instant execution is shown first to match active index 0 on switchViewPanel.
        instantExecPanel.setVisibility(View.VISIBLE);
        pendingOrderPanel.setVisibility(View.GONE);

        ButtonStateChanger.changeButtonState(btnPlaceOrder, ColorRepository.dark_red);

        // Runs last because it calls setters on the widgets bound above.
        addListeners();
    }

    public GraphView getChart() {
        return chart;
    }

    /**
     * Registers the pick listener, then, if the chart already has an instrument, binds to its feed
     * and pair and shows its cached quote, or zeros when no quote is cached yet.
     */
    public void setChart(GraphView chart) {
        this.chart = chart;
        this.chart.addSelectionListener(listener);
        if (chart.isInitialized()) {
            final String feedID = chart.getCurrentFeedId();
            final String currPair = chart.getCurrentCcyPair();
            // init runs before updateData because updateData formats with f and splits by
            // decimals, both assigned in init.
            init(feedID, currPair);
            PriceQuote initValPQ = DataRepository.tryFindPriceQuote(feedID, currPair);
            if (initValPQ != null) {
                updateData(initValPQ);
            } else {
                resetValues();
            }
        } else {
            resetValues();
        }
    }

    /**
     * Icons are refreshed on each show because the single-tap setting may have changed while the
     * view was hidden.
     */
    public void show() {
        refreshIcons();
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Wires every handler; all of them read and write the shared fields, so the order they are
     * attached in does not matter.
     */
    private void addListeners() {
        // Index 0 shows instant execution, 1 the pending order panel; both clear chart selection
        // so a pick started in one panel cannot land in the other.
        switchViewPanel.setOnItemClickListener(new RadioPanel.OnItemClickListener() {

            @Override
            public void onClick(int id) {
                switch (id) {
                    case 0:
                        instantExecPanel.setVisibility(View.VISIBLE);
                        pendingOrderPanel.setVisibility(View.GONE);
                        clearSelectionState();
                        break;
                    case 1:
                        instantExecPanel.setVisibility(View.GONE);
                        pendingOrderPanel.setVisibility(View.VISIBLE);
                        clearSelectionState();
                        break;
                    default:
                        break;
                }
            }
        });

        // Only records the kind; it takes effect the next time place-order builds a position.
        switchStatePanel.setOnItemClickListener(new RadioPanel.OnItemClickListener() {

            @Override
            public void onClick(int id) {
                switch (id) {
                    case 0:
                        state = PendingOrderState.BuyLimit;
                        break;
                    case 1:
                        state = PendingOrderState.SellLimit;
                        break;
                    case 2:
                        state = PendingOrderState.BuyStop;
                        break;
                    case 3:
                        state = PendingOrderState.SellStop;
                        break;
                    default:
                        break;
                }
            }
        });

        // Toggles chart pick mode for the SL/TP price field, only once the chart reports isReady;
        // selection type Price makes the listener write into etPrice.
        btnHand.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (chart.isReady) {
                    if (isPopupInSelection) {
                        isPopupInSelection = false;
                        ButtonStateChanger.changeButtonState(btnHand, false);
                        chart.setActiveDrawingToolIndex(ToolType.NoSelected);
                        chart.setInSelectionMode(false);
                        chart.setSelectionType(GraphView.ChartSelectionType.None);
                    } else {
                        isPopupInSelection = true;
                        ButtonStateChanger.changeButtonState(btnHand, ColorRepository.orange);
                        chart.setActiveDrawingToolIndex(ToolType.HorizontalLine);
                        chart.setInSelectionMode(true);
                        chart.setSelectionType(GraphView.ChartSelectionType.Price);
                    }
                }
            }
        });

        // Same toggle for the pending order price; selection type PendingPrice makes the listener
        // write into etPendingPrice.
        btnSetPendingPrice.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isPopupInSelection) {
                    isPopupInSelection = false;
                    ButtonStateChanger.changeButtonState(btnSetPendingPrice, false);
                    chart.setActiveDrawingToolIndex(ToolType.NoSelected);
                    chart.setInSelectionMode(false);
                    chart.setSelectionType(GraphView.ChartSelectionType.None);
                } else {
                    isPopupInSelection = true;
                    ButtonStateChanger.changeButtonState(btnSetPendingPrice, ColorRepository.orange);
                    chart.setActiveDrawingToolIndex(ToolType.HorizontalLine);
                    chart.setInSelectionMode(true);
                    chart.setSelectionType(GraphView.ChartSelectionType.PendingPrice);
                }
            }
        });

        // Switches SL/TP entry between price and pips; the button text names the mode a further
        // press would switch to, so in PRICE mode a press shows the pips panel and reads "As
        // Price".
        btnChange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (valueType) {
                    case PRICE:
                        valueType = ValueType.PIPS;
                        btnChange.setText("As Price");
                        pricePanel.setVisibility(View.GONE);
                        pipsPanel.setVisibility(View.VISIBLE);
                        break;
                    case PIPS:
                        valueType = ValueType.PRICE;
                        btnChange.setText("As Pips");
                        pricePanel.setVisibility(View.VISIBLE);
                        pipsPanel.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });

        // Offers a fixed pip list; the chosen text goes into etPips, then on tablets the popover
        // is dismissed and the chart view is shown again.
        btnList.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ItemSelectorView<String> pipsSelector =
                        new ItemSelectorView<String>(MainHost.getInstance(), null);
                pipsSelector.addItemSelectedListener(new ItemSelectedListener<String>() {

                    @Override
                    public void itemSelected(String item) {
                        etPips.setText(item);
                        if (MainHost.getInstance().isTablet()) {
                            MainHost.getInstance().dismissPopover();
                        }
                        ChartView.getInstance().show();
                    }
                });
                // Back leaves without a choice: tablets close the popover, phones return to the
                // chart view.
                pipsSelector.addBackButtonClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (MainHost.getInstance().isTablet()) {
                            MainHost.getInstance().dismissPopover();
                        } else {
                            ChartView.getInstance().show();
                        }
                    }
                });

                // Fixed choices from 10 to 100; btnOK later reads the chosen text with
                // Integer.parseInt.
                ArrayList<String> pips = new ArrayList<String>(Arrays.asList("10", "20", "30", "40",
                        "50", "60", "70", "80", "90", "100"));
                String title = "Pips";
                pipsSelector.Show(title, pips);
                v.refreshDrawableState();
            }
        });

        // Instant buy, refused with a message when trading is not enabled; action is set first
        // because newPosition branches on it.
        pbtnBuy.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!DataRepository.isTradingEnabled) {
                    MainHost.getInstance().showInfoDialog(
                            "Please log in with your trading account", null);
                } else {
                    action = PositionAction.Buy;
                    newPosition();
                }
            }
        });

        // Instant sell, gated the same way; newPosition will price it from the bid.
        pbtnSell.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!DataRepository.isTradingEnabled) {
                    MainHost.getInstance().showInfoDialog(
                            "Please log in with your trading account", null);
                } else {
                    action = PositionAction.Sell;
                    newPosition();
                }
            }
        });
       
        // Pending order path: action Pending makes newPosition read state and the entered pending
        // price.
        btnPlaceOrder.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	if(!DataRepository.isTradingEnabled){
                    MainHost.getInstance().showInfoDialog(
                            "Please log in with your trading account", null);
            	}else{
                    action = PositionAction.Pending;
                    newPosition();
            	}
            }
        });

        // Opens the popup for stop loss: shows the SL/TP editor, highlights slPanel, resets the
        // other three highlights; selectorState is set before showPopup because showPopup prefills
        // from it.
        slPanel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tvSLTPMode.setText("Set Stop Loss");
                amountSelectPanel.setVisibility(View.GONE);
                slippageSelectPanel.setVisibility(View.GONE);
                sltpSelectPanel.setVisibility(View.VISIBLE);
                slPanel.setBackgroundResource(R.drawable.pressedgradient);
                tpPanel.setBackgroundResource(R.drawable.selectorgradient);
                slippagePanel.setBackgroundResource(R.drawable.selectorgradient);
                amountPanel.setBackgroundResource(R.drawable.selectorgradient);
                selectorState = SelectorState.SL;

                showPopup();
            }
        });

        // Same as the stop loss panel, but for take profit.
        tpPanel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tvSLTPMode.setText("Set Take Profit");
                amountSelectPanel.setVisibility(View.GONE);
                slippageSelectPanel.setVisibility(View.GONE);
                sltpSelectPanel.setVisibility(View.VISIBLE);
                slPanel.setBackgroundResource(R.drawable.selectorgradient);
                tpPanel.setBackgroundResource(R.drawable.pressedgradient);
                slippagePanel.setBackgroundResource(R.drawable.selectorgradient);
                amountPanel.setBackgroundResource(R.drawable.selectorgradient);
                selectorState = SelectorState.TP;

                showPopup();
            }
        });

        // Opens the popup with the slippage stepper and highlights slippagePanel.
        slippagePanel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                sltpSelectPanel.setVisibility(View.GONE);
                amountSelectPanel.setVisibility(View.GONE);
                slippageSelectPanel.setVisibility(View.VISIBLE);
                slPanel.setBackgroundResource(R.drawable.selectorgradient);
                tpPanel.setBackgroundResource(R.drawable.selectorgradient);
                slippagePanel.setBackgroundResource(R.drawable.pressedgradient);
                amountPanel.setBackgroundResource(R.drawable.selectorgradient);
                selectorState = SelectorState.SLIPPAGE;

                showPopup();
            }
        });

        // Opens the popup with the amount editor and highlights amountPanel.
        amountPanel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                sltpSelectPanel.setVisibility(View.GONE);
                slippageSelectPanel.setVisibility(View.GONE);
                amountSelectPanel.setVisibility(View.VISIBLE);
                slPanel.setBackgroundResource(R.drawable.selectorgradient);
                tpPanel.setBackgroundResource(R.drawable.selectorgradient);
                slippagePanel.setBackgroundResource(R.drawable.selectorgradient);
                amountPanel.setBackgroundResource(R.drawable.pressedgradient);
                selectorState = SelectorState.Amount;

                showPopup();
            }
        });

        // Offers quantities from PositionUtils.fillQuantity for the default account and current
        // quote; the chosen text goes into etAmount, which btnOK reads with Long.parseLong.
        btnListAmount.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ItemSelectorView<String> priceSelector =
                        new ItemSelectorView<String>(MainHost.getInstance(), null);
                priceSelector.addItemSelectedListener(new ItemSelectedListener<String>() {

                    @Override
                    public void itemSelected(String item) {
                        etAmount.setText(item);
                        if (MainHost.getInstance().isTablet()) {
                            MainHost.getInstance().dismissPopover();
                        }
                        ChartView.getInstance().show();
                    }
                });
                priceSelector.addBackButtonClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (MainHost.getInstance().isTablet()) {
                            MainHost.getInstance().dismissPopover();
                        } else {
                            ChartView.getInstance().show();
                        }
                    }
                });

                ArrayList<String> prices = PositionUtils.fillQuantity(
                        ServerTradingPlugin.Instance.getDefaultAccount(), quote);
                String title = "Amount";
                priceSelector.Show(title, prices);
                v.refreshDrawableState();
            }
        });

        // Turning slippage on resets the popup value to "0" and enables the stepper; turning it
        // off shows "n.a." in both label and popup and disables the stepper.
        enableSlippage.setOnOffClickListener(new OnOffButton.OnOffClickListener() {

            @Override
            public void onClick(View v) {
                if (enableSlippage.isOn()) {
                    // A numeric start value is needed because the up and down handlers parse this
                    // text as an int.
                    tvSlippagePopupVal.setText("0");
                    btnSlippageUp.setEnabled(true);
                    btnSlippageDown.setEnabled(true);
                } else {
                    tvSlippageVal.setText("n.a.");
                    tvSlippagePopupVal.setText("n.a.");
                    btnSlippageUp.setEnabled(false);
                    btnSlippageDown.setEnabled(false);
                }
            }
        });

        // Parses the popup text and adds one, so "3" becomes "4"; it expects a number in the popup
        // text.
        btnSlippageUp.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                int val = Integer.parseInt(tvSlippagePopupVal.getText().toString());
                val++;
                tvSlippagePopupVal.setText(String.valueOf(val));
            }
        });

        // Decrements but stops at 0, so "0" stays "0" and slippage is never negative.
        btnSlippageDown.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                int val = Integer.parseInt(tvSlippagePopupVal.getText().toString());
                if (val > 0) {
                    val--;
                    tvSlippagePopupVal.setText(String.valueOf(val));
                }
            }
        });

        // Closes the popup, then moves the edited value into its label and, for pip counts, amount
        // and slippage, into DataRepository; finally resets selectorState and the highlights.
        btnOK.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hidePopup();
                switch (selectorState) {
                    case SL: {
                        // Pips or price is decided from which entry panel is showing.
                        boolean isInPips = pricePanel.getVisibility() != View.VISIBLE;
                        if (isInPips) {
                            String tmpsl = etPips.getText().toString();
                            // Empty input leaves the label and isSLInPips unchanged, because the
                            // break skips the flag assignment.
                            if (tmpsl.equals("")) {
                                break;
                            }
                            // Zero clears the level to "n.a."; any other count is shown as, for
                            // example, "25 pips" and stored through setStopLoss, which init later
                            // reads back.
                            int pips = Integer.parseInt(tmpsl);
                            if (pips != 0) {
                                tvSLVal.setText(String.format("%s pips", tmpsl));
                                DataRepository.setStopLoss(pips);
                            } else {
                                tvSLVal.setText("n.a.");
                            }
                        } else {
                            // Price mode keeps the level only in the label, reformatted with f;
                            // zero means no level and shows "n.a.".
                            String tmpsl = etPrice.getText().toString();
                            if (tmpsl.equals("")) {
                                break;
                            }
                            try {
                                double price = CustomNumberFormat.parse(tmpsl);
                                if (Double.compare(price, 0) == 0) {
                                    tvSLVal.setText("n.a.");
                                } else {
                                    tvSLVal.setText(f.format(price));
                                }
                            } catch (NumberFormatException nfe) {
                                MainHost.getInstance().showInfoDialog(
                                        "Unable to parse input data", "Error", null);
                                // Returning here skips the reset at the end, so selectorState and
                                // the highlighted panel stay as they were.
                                return;
                            }
                        }
                        // Records how the label text must be read by showPopup, validate and
                        // newPosition.
                        isSLInPips = isInPips;
                        break;
                    }
                    // Mirrors the stop loss case, storing pip counts through setTakeProfit.
                    case TP: {
                        boolean isInPips = pricePanel.getVisibility() != View.VISIBLE;
                        if (isInPips) {
                            String tmptp = etPips.getText().toString();
                            if (tmptp.equals("")) {
                                break;
                            }
                            int pips = Integer.parseInt(tmptp);
                            if (pips != 0) {
                                tvTPVal.setText(String.format("%s pips", tmptp));
                                DataRepository.setTakeProfit(pips);
                            } else {
                                tvTPVal.setText("n.a.");
                            }
                        } else {
                            String tmptp = etPrice.getText().toString();
                            if (tmptp.equals("")) {
                                break;
                            }
                            try {
                                double price = CustomNumberFormat.parse(tmptp);
                                if (Double.compare(price, 0) == 0) {
                                    tvTPVal.setText("n.a.");
                                } else {
                                    tvTPVal.setText(f.format(price));
                                }
                            } catch (NumberFormatException nfe) {
                                MainHost.getInstance().showInfoDialog(
                                        "Unable to parse input data", "Error", null);
                                return;
                            }
                        }
                        isTPInPips = isInPips;
                        break;
                    }
                    // Trimmed input; only positive amounts are shown and stored per quote, and
                    // newPosition takes the order quantity from this label.
                    case Amount:
                        String val = etAmount.getText().toString().trim();
                        if (val.length() != 0) {
                            long amount = Long.parseLong(val);
                            if (amount > 0) {
                                tvAmountVal.setText(String.valueOf(amount));
                                DataRepository.storeTradingAmount(quote, amount);
                            }
                        }
                        break;
                    // With the switch on, copies the popup value to the label and stores it as an
                    // int; with it off the label reads "n.a."; the case then continues into
                    // default, which only breaks.
                    case SLIPPAGE:
                        if (enableSlippage.isOn()) {
                            String slippage = tvSlippagePopupVal.getText().toString();
                            tvSlippageVal.setText(slippage);
                            DataRepository.setCurrentSlippage(Integer.parseInt(slippage));
                        } else {
                            tvSlippageVal.setText("n.a.");
                        }
                    default:
                        break;
                }
                // Resetting here means the next popup opens from a clean state with no panel
                // highlighted.
                selectorState = SelectorState.NONE;
                slPanel.setBackgroundResource(R.drawable.selectorgradient);
                tpPanel.setBackgroundResource(R.drawable.selectorgradient);
                slippagePanel.setBackgroundResource(R.drawable.selectorgradient);
                amountPanel.setBackgroundResource(R.drawable.selectorgradient);
            }
        });

        // Discards the edit: the labels and flags keep their previous values.
        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectorState = SelectorState.NONE;
                hidePopup();
                slPanel.setBackgroundResource(R.drawable.selectorgradient);
                tpPanel.setBackgroundResource(R.drawable.selectorgradient);
                slippagePanel.setBackgroundResource(R.drawable.selectorgradient);
                amountPanel.setBackgroundResource(R.drawable.selectorgradient);
            }
        });
    }

    /**
     * Turns both pick buttons off, clears isPopupInSelection and, when a chart is set, leaves pick
     * mode; called on panel switches, popup open and close, and after each pick.
     */
    public void clearSelectionState() {
        ButtonStateChanger.changeButtonState(btnHand, false);
        ButtonStateChanger.changeButtonState(btnSetPendingPrice, false);
        isPopupInSelection = false;
        if (chart != null) {
            chart.setActiveDrawingToolIndex(ToolType.NoSelected);
            chart.setInSelectionMode(false);
            chart.setSelectionType(GraphView.ChartSelectionType.None);
            // redraw to remove any selection drawings from chart
            chart.postInvalidate();
        }
    }

    /**
     * Shows the popup prefilled from the current label, so editing starts from the value in force;
     * it first clears any chart pick mode.
     */
    private void showPopup() {
        clearSelectionState();
        popup.setVisibility(View.VISIBLE);
        String slval, tpval;
        switch (selectorState) {
            case SL:
                slval = tvSLVal.getText().toString();
                // A price-mode label is already formatted by f and is reused as is; "n.a." becomes
                // a formatted zero and the pips field is set to "0".
                if (!isSLInPips) {
                    etPrice.setText(slval.equals("n.a.") ? f.format(0) : slval);
                    etPips.setText("0");
                } else {
                    etPrice.setText(f.format(0));
                    // A pip-mode label such as "25 pips" becomes "25" in etPips, with the price
                    // field zeroed.
                    etPips.setText(slval.equals("n.a.") ? "0" : slval.replace(" pips", ""));
                }
                break;
            case TP:
                tpval = tvTPVal.getText().toString();
                if (!isTPInPips) {
                    etPrice.setText(tpval.equals("n.a.") ? f.format(0) : tpval);
                    etPips.setText("0");
                } else {
                    etPrice.setText(f.format(0));
                    etPips.setText(tpval.equals("n.a.") ? "0" : tpval.replace(" pips", ""));
                }
                break;
            case Amount:
                etAmount.setText(tvAmountVal.getText().toString());
                break;
            case SLIPPAGE:
                // With slippage on, "n.a." in the label becomes "0" in the popup so the stepper
                // can parse it; with it off the stepper is disabled.
                if (enableSlippage.isOn()) {
                    String slippage = tvSlippageVal.getText().toString();
                    if (slippage.equals("n.a.")) {
                        tvSlippagePopupVal.setText("0");
                    } else {
                        tvSlippagePopupVal.setText(slippage);

                    }
                } else {
                    tvSlippagePopupVal.setText("n.a.");
                    btnSlippageUp.setEnabled(false);
                    btnSlippageDown.setEnabled(false);
                }
            default:
                break;
        }
    }

    /**
     * Also clears chart selection so pick mode does not outlast the popup.
     */
    private void hidePopup() {
        clearSelectionState();
        popup.setVisibility(View.GONE);
    }

    /**
     * Shows the bid and ask of the given quote on the sell and buy buttons.
     */

    public void updateData(PriceQuote pq) {
        // The number of parts DataRepository.split returns decides which of the three sell text
        // views are shown; one part uses only the middle view, two parts the first two, and three
        // or more fill all three.
        bidPrice = pq.getBid();
        String[] sellParts = DataRepository.split(f.format(bidPrice), decimals);
        if (sellParts.length == 1) {
            tvSellPart2.setText(sellParts[0]);
            tvSellPart1.setVisibility(View.GONE);
            tvSellPart2.setVisibility(View.VISIBLE);
            tvSellPart3.setVisibility(View.GONE);
        } else if (sellParts.length == 2) {
            tvSellPart1.setText(sellParts[0]);
            tvSellPart2.setText(sellParts[1]);
            tvSellPart1.setVisibility(View.VISIBLE);
            tvSellPart2.setVisibility(View.VISIBLE);
            tvSellPart3.setVisibility(View.GONE);
        } else {
            tvSellPart1.setText(sellParts[0]);
            tvSellPart2.setText(sellParts[1]);
            tvSellPart3.setText(sellParts[2]);
            tvSellPart1.setVisibility(View.VISIBLE);
            tvSellPart2.setVisibility(View.VISIBLE);
            tvSellPart3.setVisibility(View.VISIBLE);
        }

        // Same layout for the ask on the buy side, and the ask is cached for buy orders.
        askPrice = pq.getAsk();
        String[] buyParts = DataRepository.split(f.format(askPrice), decimals);
        if (buyParts.length == 1) {
            tvBuyPart2.setText(buyParts[0]);
            tvBuyPart1.setVisibility(View.GONE);
            tvBuyPart2.setVisibility(View.VISIBLE);
            tvBuyPart3.setVisibility(View.GONE);
        } else if (buyParts.length == 2) {
            tvBuyPart1.setText(buyParts[0]);
            tvBuyPart2.setText(buyParts[1]);
            tvBuyPart1.setVisibility(View.VISIBLE);
            tvBuyPart2.setVisibility(View.VISIBLE);
            tvBuyPart3.setVisibility(View.GONE);
        } else {
            tvBuyPart1.setText(buyParts[0]);
            tvBuyPart2.setText(buyParts[1]);
            tvBuyPart3.setText(buyParts[2]);
            tvBuyPart1.setVisibility(View.VISIBLE);
            tvBuyPart2.setVisibility(View.VISIBLE);
            tvBuyPart3.setVisibility(View.VISIBLE);
        }

        // Each button's background follows its own side's last move: DOWN red, UP blue, anything
        // else gray; sell uses the bid direction, buy the ask direction.
        if (pq.getBidDirection() == PriceDirectionType.DOWN) {
            pbtnSell.setBackgroundResource(R.drawable.tradingred);
        } else if (pq.getBidDirection() == PriceDirectionType.UP) {
            pbtnSell.setBackgroundResource(R.drawable.tradingblue);
        } else {
            pbtnSell.setBackgroundResource(R.drawable.tradinggray);
        }

        if (pq.getAskDirection() == PriceDirectionType.DOWN) {
            pbtnBuy.setBackgroundResource(R.drawable.tradingred);
        } else if (pq.getAskDirection() == PriceDirectionType.UP) {
            pbtnBuy.setBackgroundResource(R.drawable.tradingblue);
        } else {
            pbtnBuy.setBackgroundResource(R.drawable.tradinggray);
        }
    }

    /**
     * Binds the view to a new instrument: caches ids, zeros prices until the next updateData,
     * looks up the market item and formatter, and restores amount, stop loss, take profit and
     * slippage from DataRepository.
     */
    public void init(String feedId, String quote) {
        this.feedId = feedId;
        this.quote = quote;

        this.bidPrice = 0d;
        this.askPrice = 0d;

        this.tvFeedQuote.setText(String.format("%s  %s", DataRepository.getFeedName(feedId), quote));
        // f and decimals must be assigned before resetValues, which formats with f.
        this.mitem = DataRepository.getMarketItem(PriceQuote.getCompositeKey(feedId, quote));
        f = DataFormatter.getDataFormater(mitem);
        decimals = mitem.getDecimalPrecision();

        resetValues();
        refreshIcons();
        tvAmountVal.setText(String.valueOf(DataRepository.getTradingAmount(quote)));

        // Entry starts in pips mode because the stored stop loss and take profit are pip counts,
        // matching the flags forced to true below.
        valueType = ValueType.PIPS;
        btnChange.setText("As Price");
        pricePanel.setVisibility(View.GONE);
        pipsPanel.setVisibility(View.VISIBLE);

        isSLInPips = true;
        isTPInPips = true;
        int slval = DataRepository.getStopLoss();
        int tpval = DataRepository.getTakeProfit();
        int slippageval = DataRepository.getCurrentSlipage();
        // A stored 0 means no level and shows "n.a."; 30 shows "30 pips".
        if (slval == 0) {
            tvSLVal.setText("n.a.");
        } else {
            tvSLVal.setText(String.format("%s pips", String.valueOf(slval)));
        }
        if (tpval == 0) {
            tvTPVal.setText("n.a.");
        } else {
            tvTPVal.setText(String.format("%s pips", String.valueOf(tpval)));
        }
        // The slippage label follows the switch: the stored value appears only while it is on.
        if (!enableSlippage.isOn()) {
            tvSlippageVal.setText("n.a.");
        } else {
            tvSlippageVal.setText(String.valueOf(slippageval));
        }
        // The account name comes from the default account only when trading is enabled.
        if (DataRepository.isTradingEnabled) {
            tvAccount.setText(ServerTradingPlugin.Instance.getDefaultAccount().getName());
        } else {
            tvAccount.setText("No active account!");
        }
    }

    /**
     * Puts a formatted zero in the pending price field and fixed placeholder texts in the price
     * parts; part visibility is left as it was.
     */
    public void resetValues() {
        etPendingPrice.setText(f.format(0));
        tvBuyPart1.setText("0.00");
        tvBuyPart2.setText("00");
        tvBuyPart3.setText("0");

        tvSellPart1.setText("0.00");
        tvSellPart2.setText("00");
        tvSellPart3.setText("0");
    }

    /**
     * Mapped in newPosition to side and type: the Buy kinds to BUY, the Sell kinds to SELL, the
     * Limit kinds to LIMIT and the Stop kinds to STOP.
     */
    public enum PendingOrderState {
        BuyLimit, SellLimit, BuyStop, SellStop
    }

    /**
     * Which value the popup edits; NONE while it is closed.
     */
    private enum SelectorState {
        NONE, SL, TP, Amount, SLIPPAGE
    }

    /**
     * Whether SL/TP are entered as an absolute price or a pip count.
     */
    private enum ValueType {
        PRICE, PIPS
    }

    /**
     * Buy and Sell execute at the current ask or bid; Pending uses the chosen pending kind and the
     * entered price.
     */
    public enum PositionAction {
        Buy, Sell, Pending
    }

    @Override
    public void closeAllPositions() {
        throw new RuntimeException("QuoteView [closeAllPositions] Not Implemented");

    }

    @Override
    public void closePosition(Position position) {
        throw new RuntimeException("QuoteView [closePosition] Not Implemented");
    }

    /**
     * The price is NaN to mark it as unset; newPosition sets a real price only for pending orders
     * or when slippage applies, and uses the market price when computing levels from a NaN price.
     */
    @Override
    public Position createPosition() {
        PositionEntity position = new PositionEntity();
        position.setPrice(Double.NaN);
        // A starting quantity only; newPosition replaces it with the amount label once validation
        // passes.
        position.setQuantity(DataRepository.getTradingAmount(quote));
        return position;
    }

    /**
     * Builds the order from the view state, runs the feed, pending price and SL/TP checks in that
     * order, computes stop loss, take profit and slippage, then commits directly or after a
     * confirm dialog.
     */
    @Override
    public void newPosition() {
        PositionEntity position = (PositionEntity) createPosition();
        // New orders start as SENT with a fresh id, version 0, the default account and an
        // expiration time-to-live of 0.
        position.setState(PositionState.SENT);
        position.setCode(quote);
        position.setFeed(feedId);
        position.setPositionId(ServerTradingPlugin.Instance.generateId());
        // The market price at which the order would fill: the ask for buys, the bid for sells.
        double currentPrice = 0d;
        switch (action) {
            case Buy:
                currentPrice = askPrice;
                position.setSide(PositionSide.BUY);
                break;
            case Sell:
                currentPrice = bidPrice;
                position.setSide(PositionSide.SELL);
                break;
            case Pending:
                // The pending kind fixes side and type, and the price source follows the side.
                switch (state) {
                    case BuyLimit:
                        currentPrice = askPrice;
                        position.setSide(PositionSide.BUY);
                        position.setType(PositionType.LIMIT);
                        break;
                    case SellLimit:
                        currentPrice = bidPrice;
                        position.setSide(PositionSide.SELL);
                        position.setType(PositionType.LIMIT);
                        break;
                    case BuyStop:
                        currentPrice = askPrice;
                        position.setSide(PositionSide.BUY);
                        position.setType(PositionType.STOP);
                        break;
                    case SellStop:
                        currentPrice = bidPrice;
                        position.setSide(PositionSide.SELL);
                        position.setType(PositionType.STOP);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        position.setVersion(0);
        position.setAccount(ServerTradingPlugin.Instance.getDefaultAccount().getId());
        ExpirationTermsEntity expTerm = new ExpirationTermsEntity();
        expTerm.setTimeToLive(0L);
        position.setExpirationTerms(expTerm);

        // A feed mismatch stops everything before any price is parsed.
        if (validateNewPosition(position)) {
            if (this.action == PositionAction.Pending) {
                double price;
                try {
                    // An unparseable pending price shows an error and nothing is sent.
                    price = CustomNumberFormat.parse(etPendingPrice.getText().toString());
                } catch (NumberFormatException nfe) {
                    MainHost.getInstance().showInfoDialog(
                            "Unable to parse input data [PendingPrice]", "Error", null);
                    return;
                }
                // Only a price on the correct side of the market becomes the order price;
                // otherwise the user is told and nothing is sent.
                if (validatePendingPosition(position, price, currentPrice)) {
                    position.setPrice(price);
                } else {
                    MainHost.getInstance().showInfoDialog(
                            "Invalid price. Please verify your parameters and try again.", null);
                    return;
                }
            }
            if (validate(position)) {
                // Quantity comes from the amount label, which init and btnOK keep set.
                position.setQuantity(Long.parseLong(tvAmountVal.getText().toString()));
                // deal with sl,tp,slippage
                double stopLoss = Double.NaN, takeProfit = Double.NaN;
                // Pip size from ten ticks, 0.0001 when it cannot be derived.
                double pipSize = calcPipsSize(position);
                // get market price from opened or pending order, if not use
                // current one
                double price = position.getPrice();
                // For a position whose state orders at or after OPEN the history's open price is
                // the reference; a new SENT order keeps its own price.
                if (position.getState().compareTo(PositionState.OPEN) >= 0) {
                    price = position.getHistory().getOpenPrice();
                }
                // Instant orders still have a NaN price here, so levels are measured from the
                // current ask or bid; pending orders use the entered price.
                if (Double.isNaN(price)) {
                    price = currentPrice;
                }
                double val = 0;
                // "25 pips" is parsed as 25; "n.a." fails to parse, the exception is swallowed and
                // val stays 0, meaning no stop loss.
                try {
                    val =
                            CustomNumberFormat.parse(tvSLVal.getText().toString().replace(" pips",
                                    ""));
                } catch (NumberFormatException e) {
                }
                // With side multiplier m, price 1.2000, 25 pips and pipSize 0.0001, stopLoss =
                // 1.2000 − m × 0.0025, on the side opposite the take profit.
                if (isSLInPips) {
                    if (val > 0) {
                        stopLoss =
                                price - position.getSide().getProfitMultiplier() * val * pipSize;
                    }
                } else {
                    // In price mode the label value is the absolute level.
                    if (val > 0) {
                        stopLoss = val;
                    }
                }
                // Stays NaN when no level was given.
                position.setStopLoss(stopLoss);
                val = 0;
                try {
                    val =
                            CustomNumberFormat.parse(tvTPVal.getText().toString().replace(" pips",
                                    ""));
                } catch (NumberFormatException e) {
                }
                // takeProfit = price + m × pips × pipSize; with price 1.2000, 40 pips and pipSize
                // 0.0001 that is 1.2000 + m × 0.0040.
                if (isTPInPips) {
                    if (val > 0) {
                        takeProfit =
                                price + position.getSide().getProfitMultiplier() * val * pipSize;
                    }
                } else {
                    if (val > 0) {
                        takeProfit = val;
                    }
                }

                position.setTakeProfit(takeProfit);

                // deal with slippage
                if (enableSlippage.isOn() && this.action != PositionAction.Pending
                        && !tvSlippageVal.getText().toString().equals("n.a.")) {
                    try {
                        val = CustomNumberFormat.parse(tvSlippageVal.getText().toString());
                    } catch (NumberFormatException nfe) {
                        MainHost.getInstance().showInfoDialog(
                                "Unable to parse input data [TPVal]", "Error", null);
                        return;
                    }
                    // The slippage bound is a price: with price 1.2000, pipSize 0.0001 and 3 pips
                    // it is 1.2000 + m × 0.0003; the order also gets the reference price and is
                    // marked fill-or-kill.
                    if (val >= 0) {
                        double slippage = price + pipSize * val * position.getSide().getProfitMultiplier();
                        position.setSlippage(slippage);
                        position.setPrice(price);
                        position.getExpirationTerms().setFillOrKill(true);
                    }
                }
                // position is ready, check if user wants single tap or confirm
                // first
                final PositionEntity pos = position.clone();
                // Single-tap mode commits at once; otherwise the execution summary is shown and
                // the dialog's callback commits; commit failures appear as an error dialog either
                // way.
                if (DataRepository.isSingleTapTrading) {
                    try {
                        ServerTradingPlugin.Instance.commit(pos);
                    } catch (TradingCommitException e) {
                        MainHost.getInstance().showInfoDialog(e.getMessage(), "Error", null);
                    }
                } else {
                    MainHost.getInstance().showInfoDialog(
                            OrderWatcher.PositionUtils.composeExecutionMsg(pos),
                            "Client requests", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        ServerTradingPlugin.Instance.commit(pos);
                                    } catch (TradingCommitException e) {
                                        MainHost.getInstance().showInfoDialog(e.getMessage(),
                                                "Error", null);
                                    }
                                }
                            }, null);
                }
            }
        }
    }

    /**
     * Falls back to 0.0001 when getPipSize yields NaN.
     */
    private double calcPipsSize(PositionEntity position) {
        double pipSize = getPipSize();
        if (Double.isNaN(pipSize)) {
            pipSize = 0.0001;
        }
        return pipSize;
    }

    /**
     * Ten ticks capped at 1: a tick of 0.00001 gives 0.0001, a tick of 0.5 gives 5, which is
     * capped to 1.
     */
    public double getPipSize() {
        return Math.min(mitem.getTickSize() * 10, 1);
    }

    /**
     * "n.a." reads as NaN; other text goes to CustomNumberFormat.parse, whose
     * NumberFormatException the callers catch.
     */
    private double parseLevel(TextView tv) {
        String text = tv.getText().toString();
        return text.equals("n.a.") ? Double.NaN : CustomNumberFormat.parse(text);
    }

    /**
     * Checks only levels entered as prices, against the live ask for buys or bid for sells;
     * pip-mode levels are not checked here. A level passes when it is unset (NaN or 0) or the
     * quote is NaN; for non-pending orders it also passes when it is on the profitable or
     * protective side.
     */
    private boolean validate(PositionEntity position) {
        PriceQuote pq =
                SubscriptionManager.Instance.getPriceQuote(position.getCode(), position.getFeed());
        boolean rez = true;
        if (position.isBuy()) {
            double val = pq.getAsk();
            if (!isTPInPips) {
                double takeProfit;

                try {
                    takeProfit = parseLevel(tvTPVal);
                } catch (NumberFormatException e) {
                    MainHost.getInstance().showInfoDialog("Invalid Take Profit", null);
                    return false;
                }
                rez = (Double.isNaN(takeProfit) || (Double.compare(takeProfit, 0) == 0)
                        || Double.isNaN(val));
                if (this.action != PositionAction.Pending) {
                    // For a buy, take profit must be above the ask: with ask 1.2000, "1.1950"
                    // fails and "Invalid Take Profit" is shown. For pending orders this comparison
                    // is not added, so a set level passes only when the quote is NaN.
                    rez = rez || (takeProfit > val);
                }
                if (!rez) {
                    MainHost.getInstance().showInfoDialog("Invalid Take Profit", null);
                    return false;
                }
            }
            if (!isSLInPips) {
                double stopLoss;
                try {
                    stopLoss = parseLevel(tvSLVal);
                } catch (NumberFormatException e) {
                    MainHost.getInstance().showInfoDialog("Invalid Stop Loss", null);
                    return false;
                }
                rez = (Double.isNaN(stopLoss) || (Double.compare(stopLoss, 0) == 0)
                        || Double.isNaN(val));
                if (this.action != PositionAction.Pending) {
                    // For a buy, stop loss must be below the ask.
                    rez = rez || (stopLoss < val);
                }
                // A failed stop loss check shows the message and the method reaches the final
                // return with false.
                if (!rez) {
                    MainHost.getInstance().showInfoDialog("Invalid Stop Loss", null);
                    rez = false;
                }
            }
        } else {
            double val = pq.getBid();
            if (!isTPInPips) {
                double takeProfit;
                try {
                    takeProfit = parseLevel(tvTPVal);
                } catch (NumberFormatException e) {
                    MainHost.getInstance().showInfoDialog("Invalid Take Profit", null);
                    return false;
                }
                rez = (Double.isNaN(takeProfit) || (Double.compare(takeProfit, 0) == 0)
                        || Double.isNaN(val));
                if (this.action != PositionAction.Pending) {
                    // For a sell, take profit must be below the bid.
                    rez = rez || (takeProfit < val);
                }
                if (!rez) {
                    MainHost.getInstance().showInfoDialog("Invalid Take Profit", null);
                    return false;
                }
            }
            if (!isSLInPips) {
                double stopLoss;

                try {
                    stopLoss = parseLevel(tvSLVal);
                } catch (NumberFormatException e) {
                    MainHost.getInstance().showInfoDialog("Invalid Stop Loss", null);
                    return false;
                }
                rez = (Double.isNaN(stopLoss) || (Double.compare(stopLoss, 0) == 0)
                        || Double.isNaN(val));
                if (this.action != PositionAction.Pending) {
                    // For a sell, stop loss must be above the bid.
                    rez = rez || (stopLoss > val);
                }
                if (!rez) {
                    MainHost.getInstance().showInfoDialog("Invalid Stop Loss", null);
                    rez = false;
                }
            }
        }
        return rez;
    }

    /**
     * A zero price is rejected. Limits need a price better than the market and stops a worse one:
     * BuyLimit below the ask, SellLimit above the bid, BuyStop above the ask, SellStop below the
     * bid. With ask 1.2000, a BuyLimit at 1.1980 passes; an equal price fails every case.
     */
    private boolean validatePendingPosition(PositionEntity position, double price,
            double currentPrice) {
        boolean res = false;
        if (Double.compare(price, 0) != 0) {
            switch (state) {
                case BuyLimit:
                    if (Double.compare(currentPrice, price) > 0) {
                        res = true;
                    }
                    break;
                case SellLimit:
                    if (Double.compare(currentPrice, price) < 0) {
                        res = true;
                    }
                    break;
                case BuyStop:
                    if (Double.compare(currentPrice, price) < 0) {
                        res = true;
                    }
                    break;
                case SellStop:
                    if (Double.compare(currentPrice, price) > 0) {
                        res = true;
                    }
                    break;
                default:
                    break;
            }
        }
        return res;
    }

    /**
     * New orders must use the default account's preferred feed; otherwise the user is told which
     * feed to use.
     */
    private boolean validateNewPosition(PositionEntity position) {
        AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();
        if (!acc.getPreferredFeed().equals(position.getFeed())) {
            MainHost.getInstance().showInfoDialog(
                    String.format("New position for this account must be created using feed: %s",
                            DataRepository.getFeedName(acc.getPreferredFeed())), null);
            return false;
        }
        return true;
    }

    @Override
    public void updatePosition(Position position) {
        throw new RuntimeException("QuoteView [updatePosition] Not Implemented");
    }

    // -------------------------------------------------------------------------------------------
    private LinearLayout instantExecPanel;
    /**
     * Shown in place of instantExecPanel when switchViewPanel index 1 is chosen.
     */
    private LinearLayout pendingOrderPanel;

    private TextView tvAccount;
    private TextView tvFeedQuote;
    /**
     * Click targets for instant buy and sell; their backgrounds show the direction of the ask and
     * bid.
     */
    private Panel pbtnBuy;
    private Panel pbtnSell;
    private EditText etPendingPrice;
    private Button btnSetPendingPrice;
    private Button btnPlaceOrder;

    private RelativeLayout sellPanel;
    private RelativeLayout buyPanel;
    /**
     * Hold the parts of the formatted bid; the buy parts below hold the ask.
     */
    private TextView tvSellPart1;
    private TextView tvSellPart2;
    private TextView tvSellPart3;
    private TextView tvBuyPart1;
    private TextView tvBuyPart2;
    private TextView tvBuyPart3;
    private ImageView imgBuy;
    private ImageView imgSell;

    private LinearLayout pricePanel;
    private LinearLayout pipsPanel;
    private Button btnChange;
    private Button btnList;

    private LinearLayout popup;
    private LinearLayout slPanel;
    private LinearLayout tpPanel;
    private LinearLayout slippagePanel;
    private LinearLayout amountPanel;
    /**
     * These labels keep the committed values as text ("n.a.", "N pips", a formatted price or a
     * number); showPopup, validate and newPosition parse them back, so their formats must stay in
     * step.
     */
    private TextView tvSLVal;
    private TextView tvTPVal;
    private TextView tvSlippageVal;
    private TextView tvSlippagePopupVal;
    private TextView tvAmountVal;

    private Button btnHand;
    private EditText etPrice;
    private EditText etPips;
    private Button btnOK;
    private Button btnCancel;

    /**
     * Popup title, switched between "Set Stop Loss" and "Set Take Profit".
     */
    public TextView tvSLTPMode;

    private RadioPanel switchViewPanel;
    private RadioPanel switchStatePanel;

    private LinearLayout amountSelectPanel;
    private LinearLayout sltpSelectPanel;
    private LinearLayout slippageSelectPanel;

    private EditText etAmount;
    private Button btnListAmount;

    private OnOffButton enableSlippage;
    private ImageButton btnSlippageUp;
    private ImageButton btnSlippageDown;

    /**
     * Both icons show whether orders are sent on a single tap or after a confirm dialog, the same
     * flag newPosition reads to pick its commit path.
     */
    public void refreshIcons() {
        if (DataRepository.isSingleTapTrading) {
            imgBuy.setImageResource(R.drawable.single);
            imgSell.setImageResource(R.drawable.single);
        } else {
            imgBuy.setImageResource(R.drawable.confirm);
            imgSell.setImageResource(R.drawable.confirm);
        }
    }
}
