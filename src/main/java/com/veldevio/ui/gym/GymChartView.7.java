package com.veldevio.ui.gym;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.pridevia.localization.Localizer;
import com.pridevia.more.gym.HistoryTickHandler;
import com.pridevia.rfp.alarms.model.AlarmCondition;
import com.pridevia.rfp.alarms.model.terms.ConstantTerm;
import com.pridevia.rfp.alarms.model.terms.Term;
import com.pridevia.rfp.alarms.xml.request.AlarmCommitEntry;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.server.alarms.AlarmException;
import com.pridevia.server.alarms.AlarmsPlugin;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.chart.AlarmGraph;
import com.pridevia.tradeinterceptormobile.chart.ChartViewDelegate;
import com.pridevia.tradeinterceptormobile.chart.ChartViewMode;
import com.pridevia.tradeinterceptormobile.chart.GraphPane;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.GymTradesOverlay;
import com.pridevia.tradeinterceptormobile.chart.MainPane;
import com.pridevia.tradeinterceptormobile.chart.PaneLayout;
import com.pridevia.tradeinterceptormobile.chart.TimeframeData;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.pt.GymTradingManager;
import com.pridevia.tradeinterceptormobile.pt.accounts.GymAccount;
import com.pridevia.tradeinterceptormobile.pt.positions.GymPosition;
import com.pridevia.tradeinterceptormobile.utils.AlarmUtils;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.PathDataConstants;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo;
import com.pridevia.tradeinterceptormobile.views.ToolPropertiesView;
import com.veldevio.components.ActionItem;
import com.veldevio.components.CircleTextView;
import com.veldevio.components.FloatingKeyboard;
import com.veldevio.components.Popup;
import com.veldevio.components.PricePanelLine;
import com.veldevio.components.Wheel;
import com.veldevio.views.TradingView;
import com.veldevio.views.TradingWrapView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class GymChartView extends SingleItemView implements SubscriptionManager.PriceQuoteListener, Hideable, BackButtonHandler, Template, LocalizedView, ChartViewDelegate {

    /**
     * Side chosen from the sell or buy panel for the trading component.
     */
    private static enum TradingPanelMode {

        SELL,
        BUY
    }

    public HistoryTickHandler handler;
    protected MainPane masterPane;
    private boolean doRealocateWheel = true;
    private boolean firstInit = true;
    protected ChartViewMode mode = ChartViewMode.AdvancedTrading;
    private AlarmCondition.AlarmRelation relation = AlarmCondition.AlarmRelation.GREATER_THAN_EQ;
    private Term leftTerm;
    private Term rightTerm;
    float dX;
    float dY;

    int lastAction;
    private FloatingKeyboard keyboard;
    protected ImageButton btnToolCopy;
    protected ImageButton btnToolLock;
    protected ImageButton btnToolVisible;
    protected ImageButton btnToolSettings;
    protected ImageButton btnToolRemove;
    protected ImageButton btnToolRemoveAll;
    protected Button btnAddPriceAlarm;
    protected Button btnAddIndicatorAlarm;
    protected Button btnPriceAlarmsDone;
    protected ActionItem aiCrossover;
    protected Button btnLeftTerm;

    private ImageButton btnPositions;
    private ImageButton btnFullScreen;
    protected Button btnCondition;
    protected Button btnRightTerm;
    protected Button btnAlarmsToolbarClose;
    protected Button btnIndicatorAlarmsAlarmsToolbarSave;
    protected Button btnIndicatorAlarmsAlarmsToolbarCancel;
    protected RadioPanel rpTermType;
    protected Button btnCloseIndicatorAlarmTermTypePanel;

    private PricePanelLine pricePanel;
    private LinearLayout sellPanel;
    private LinearLayout buyPanel;

    private EditText keyboardBoundInput;
    GymTradesOverlay tradesOverlay;

    private Button btnWheel;
    private LinearLayout saTimeframe;
    private Wheel wheel;
    private ImageView btnWheelInterval;
    private TextView tvInterval;
    private Function0<Unit> showTimeFramePicker;

    /**
     * Stays null until Buy or Sell is first tapped on a phone.
     */
    private TradingPanelMode tradingPanelMode;

    /**
     * Wires all click, touch and key listeners. Every referenced view, the keyboard and the wheel
     * must already be created.
     */
    protected void addListeners() {
        // The UI is rebuilt for the new orientation before the realtime UI is reapplied.
        MainHost.getInstance().addOrientationChangedListener(orientation -> {
            updateUI(orientation, false);
            applyRealtimeUI();
        });
        pricePanel.setInvestActionListener(v -> {
            MarketItem currentMarketItem = getSelectedGraphView().getCurrentMarketItem();
            // Only a non-tradable item shows a warning. A null item shows nothing.
            if (currentMarketItem != null && !currentMarketItem.isTradable()) {
                String msg = Localizer.format(Localizer.getValue("INSTRUMENT_NOT_TRADABLE", "This instrument [%s] is not tradable"), currentMarketItem.getDisplayName());
                host.showInfoDialog(msg, Localizer.getValue("WARNING", "Warning"), null);
            }
        });

        btnToolCopy.setOnClickListener(v->{
           getSelectedGraphView().copySelectedTool();
        });

        btnToolLock.setOnClickListener(v->{
            boolean isLocked = getSelectedGraphView().toggleSelectedToolLockState();
            String path = "M7.5,1.875 C5.8846159,1.875 4.6153846,3.1874995 4.6153846,4.7812505 L4.6153846,5.625 10.384615,5.625 10.384615,4.7812505 C10.384615,3.1874995 9.1153841,1.875 7.5,1.875 z M7.5,0 C10.384615,0 12.692307,1.875 12.692307,4.21875 L12.692307,5.625 13.846153,5.625 C14.538462,5.625 15,5.9999995 15,6.5625 L15,14.0625 C15,14.625 14.538462,15 13.846153,15 L1.153846,15 C0.46153802,15 0,14.625 0,14.0625 L0,6.5625 C0,5.9999995 0.46153802,5.625 1.153846,5.625 L2.3076923,5.625 2.3076923,4.21875 C2.3076923,1.875 4.6153846,0 7.5,0 z";
            // Red marks the locked state. The path string is passed through as the icon data.
            GraphicUtils.updateToolBarButtonState(btnToolLock, path, PathDataConstants.ICON_SIZE, isLocked ? Color.RED : StyleRepository.AppTemplate.getTextColor());
        });

        btnToolVisible.setOnClickListener(v->{
            boolean isVisible = getSelectedGraphView().toggleSelectedToolVisibleState();
            String path = "M6 0C2.5 0 0 3.75 0 5s2.5 5 6 5 6-3.75 6-5-2.5-5-6-5zm0 1.75c1.75 0 3.25 1.5 3.25 3.25S7.75 8.25 6 8.25 2.75 6.75 2.75 5 4.25 1.75 6 1.75zM6 3.7c-.75 0-1.3.55-1.3 1.3S5.25 6.3 6 6.3 7.3 5.75 7.3 5 6.75 3.7 6 3.7z";
            // Colors are inverted relative to lock: red marks a hidden tool.
            GraphicUtils.updateToolBarButtonState(btnToolVisible, path, PathDataConstants.ICON_SIZE, isVisible ? StyleRepository.AppTemplate.getTextColor() : Color.RED);
        });

        btnToolSettings.setOnClickListener(v->{
            AbstractTool selectedTool = getSelectedGraphView().getSelectedTool();
            if (selectedTool != null) {
                ToolPropertiesView tpv = new ToolPropertiesView(host, null);
                tpv.setBackButtonVisibility(!host.isTablet());
                // The properties view's back button returns to this chart view.
                tpv.setBackButtonClickListener(()-> show());
                tpv.show(selectedTool);
            }
        });

        btnToolRemove.setOnClickListener(v->{
            getSelectedGraphView().removeSelectedTool();
            // Drawing mode is forced off after removal, so no stale tool stays armed.
            ensureToolsDrawingOFF();
        });
        btnToolRemoveAll.setOnClickListener(v->{
            MainHost.getInstance().showInfoDialog(Localizer.getValue("CHART_DELETE_ALL_TOOLS_QUESTION", "Are you sure you want to remove all tools?"),
                    Localizer.getValue("QUESTION", "Question"), Localizer.getValue("YES", "Yes"), (dialog, which) -> {
                        // Runs only after the user confirms with Yes; No does nothing.
                        getSelectedGraphView().toolRemoveAll();
                        ensureToolsDrawingOFF();
                    }, Localizer.getValue("NO", "No"), null);
        });

        btnAddPriceAlarm.setOnClickListener(v->{
            showPriceAlarmPanel();
            // Every pane is switched to price selection. Done and Cancel set them all back to
            // NONE, so no pane is left selecting.
            for(GraphPane pane : masterPane.getPaneList()){
                pane.getGraphView().setAlarmsGraphSelectorType(AlarmGraph.AlarmSelectorType.PRICE);
            }
        });

        btnAddIndicatorAlarm.setOnClickListener(v->{
            showIndicatorAlarmPanel();
        });

        btnPriceAlarmsDone.setOnClickListener(v->{
            showAlarmsChoosePanel();
            for(GraphPane pane : masterPane.getPaneList()){
                pane.getGraphView().setAlarmsGraphSelectorType(AlarmGraph.AlarmSelectorType.NONE);
            }
        });

        btnIndicatorAlarmsAlarmsToolbarCancel.setOnClickListener(v->{
            // Terms are cleared before leaving, so a cancelled edit does not carry into the next
            // indicator alarm.
            resetIndicatorAlarmTerms();
            showAlarmsChoosePanel();
            for(GraphPane pane : masterPane.getPaneList()){
                pane.getGraphView().setAlarmsGraphSelectorType(AlarmGraph.AlarmSelectorType.NONE);
            }
        });
        btnAlarmsToolbarClose.setOnClickListener(v->{
            changeToMode(ChartViewMode.Chart);
        });

        // These items are built once and reused each time the condition popup opens. Their click
        // handlers assume the item is currently hosted in a PopupWindow.
        ActionItem TEAI1 = new ActionItem();
        TEAI1.setTextGravity(Gravity.CENTER);
        TEAI1.setTitle(AlarmCondition.AlarmRelation.LESS_THAN_EQ.getNotation());
        TEAI1.setOnClickListener(v->{
            setRelation(AlarmCondition.AlarmRelation.LESS_THAN_EQ);
            btnCondition.setText(TEAI1.getTitle());
            ((PopupWindow)TEAI1.getParent()).dismiss();
        });

        aiCrossover = new ActionItem();
        aiCrossover.setTextGravity(Gravity.CENTER);
        aiCrossover.setTitle(Localizer.getValue("CROSSOVER", "Crossover"));
        aiCrossover.setOnClickListener(v->{
            setRelation(AlarmCondition.AlarmRelation.CROSSOVER);
            // Crossover shows a localized label; the other relations show their notation.
            btnCondition.setText(Localizer.getValue("CROSSOVER", "Crossover"));
            ((PopupWindow)aiCrossover.getParent()).dismiss();
        });

        ActionItem TEAI2 = new ActionItem();
        TEAI2.setTextGravity(Gravity.CENTER);
        TEAI2.setTitle(AlarmCondition.AlarmRelation.GREATER_THAN_EQ.getNotation());
        TEAI2.setOnClickListener(v->{
            setRelation(AlarmCondition.AlarmRelation.GREATER_THAN_EQ);
            btnCondition.setText(TEAI2.getTitle());
            ((PopupWindow)TEAI2.getParent()).dismiss();
        });

        btnCondition.setOnClickListener(v->{
            Popup popup = new Popup(v, false, false);
            popup.addActionItem(TEAI1);
            popup.addActionItem(aiCrossover);
            popup.addActionItem(TEAI2);
            popup.setAnimStyle(3);
            popup.show();
        });

        btnLeftTerm.setOnClickListener(v->{
            AlarmGraph.AlarmSelectorType type = getSelectorTypeByIndex();
            // Left and right term buttons differ only in which term side the panes select for.
            // Every pane gets the same settings.
            for(GraphPane pane: masterPane.getPaneList()){
                GraphView gv = pane.getGraphView();
                gv.setAlarmsGraphSelectorType(type);
                gv.setAlarmsGraphTermSelectorType(AlarmGraph.AlarmTermSelectorType.LEFT);
            }
            showIndicatorAlarmTermTypePanel();
        });

        btnRightTerm.setOnClickListener(v->{
            AlarmGraph.AlarmSelectorType type = getSelectorTypeByIndex();
            for(GraphPane pane: masterPane.getPaneList()){
                GraphView gv = pane.getGraphView();
                gv.setAlarmsGraphSelectorType(type);
                gv.setAlarmsGraphTermSelectorType(AlarmGraph.AlarmTermSelectorType.RIGHT);
            }
            showIndicatorAlarmTermTypePanel();
        });

        // Indexes 0 to 2 map to VALUE, INDICATOR and CLOSE_PRICE. Any other index leaves NONE,
        // which turns selection off in every pane.
        rpTermType.setOnItemClickListener(index -> {
            AlarmGraph.AlarmSelectorType type = AlarmGraph.AlarmSelectorType.NONE;
            switch(index){
            case 0: type = AlarmGraph.AlarmSelectorType.VALUE; break;
            case 1: type = AlarmGraph.AlarmSelectorType.INDICATOR; break;
            case 2: type = AlarmGraph.AlarmSelectorType.CLOSE_PRICE; break;
            }

            for(GraphPane pane: masterPane.getPaneList()){
                GraphView gv = pane.getGraphView();
                gv.setAlarmsGraphSelectorType(type);
            }
        });

        btnCloseIndicatorAlarmTermTypePanel.setOnClickListener(v->{
            for(GraphPane pane: masterPane.getPaneList()){
                pane.getGraphView().setAlarmsGraphSelectorType(AlarmGraph.AlarmSelectorType.NONE);
            }
            showIndicatorAlarmPanel();
        });

        btnIndicatorAlarmsAlarmsToolbarSave.setOnClickListener(v->{
            if(leftTerm == null) {
                host.showInfoDialog(Localizer.getValue("ALARMS_NO_LEFT_TERM", "Please select Left Expression"), Localizer.getValue("ERROR", "Error"), null);
                return;
            } else if(rightTerm == null){
                host.showInfoDialog(Localizer.getValue("ALARMS_NO_RIGHT_TERM", "Please select Right Expression"), Localizer.getValue("ERROR", "Error"), null);
                return;
            } else if(leftTerm instanceof ConstantTerm && rightTerm instanceof ConstantTerm){
                host.showInfoDialog(Localizer.getValue("ALARMS_INVALID_EXPRESSION", "Invalid Expression"), Localizer.getValue("ERROR", "Error"), null);
                return;
            }

            AlarmCommitEntry alert = AlarmUtils.createAlarm(relation, leftTerm, rightTerm);
            // On a commit failure the error dialog is shown, but execution continues. The panel
            // still returns to the choose view and the terms are cleared.
            try {
                AlarmsPlugin.Instance.commit(alert);
            } catch (AlarmException e) {
                MainHost.getInstance().showErrorDialog(e.getMessage());
            }

            showAlarmsChoosePanel();
            resetIndicatorAlarmTerms();
        });

        keyboard.setDragTouchListener((v, me)->{
            switch(me.getActionMasked()){
                case MotionEvent.ACTION_DOWN:
                    dX = keyboard.getX() - me.getRawX();
                    dY = keyboard.getY() - me.getRawY();
                    lastAction = MotionEvent.ACTION_DOWN;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Clamp so the keyboard stays fully inside this view: Y runs from 0 to
                    // getHeight() minus the keyboard height. The offset taken on ACTION_DOWN keeps
                    // the keyboard from jumping under the finger. Example: keyboard at y=100 and
                    // touch rawY=150 give dY=-50; a move to rawY=400 puts it at 350, unless that
                    // is past the limit.
                    keyboard.setY(Math.max(0, Math.min(me.getRawY() + dY, getHeight()-keyboard.getHeight())));
                    keyboard.setX(Math.max(0, Math.min(me.getRawX() + dX, getWidth()-keyboard.getWidth())));
                    lastAction = MotionEvent.ACTION_MOVE;
                    break;
                // Other actions, including ACTION_UP, return false so they are not consumed here.
                default: return false;
            }
           return true;
        });

        keyboard.setKeyEventListener(keyEvent->{
            // Key events are dropped while no input is bound to the floating keyboard.
            if(keyboardBoundInput != null){
                keyboardBoundInput.dispatchKeyEvent(keyEvent);
            }
        });

        btnWheel.setOnClickListener((v)->{
            // On phones, unless DataRepository.isWheel is set, the timeframe picker callback
            // replaces the wheel. showTimeFramePicker must be assigned before this click.
            if (!host.isTablet() && !DataRepository.isWheel) {
                showTimeFramePicker.invoke();
                return;
            }
            // doRealocateWheel is set back to true around each layoutWheel call, so every one of
            // them may reposition the wheel.
            doRealocateWheel = true;
            // requestLayout only schedules a pass, so the measured size read on the next lines may
            // still be the old one. The delayed call lays the wheel out again 200 ms later, with
            // the size after that pass.
            requestLayout();
            GymChartView.this.showWheel();
            GymChartView.this.layoutWheel(GymChartView.this.getMeasuredWidth(), GymChartView.this.getMeasuredHeight());
            doRealocateWheel = true;
            postDelayed(()->{
                GymChartView.this.layoutWheel(GymChartView.this.getMeasuredWidth(), GymChartView.this.getMeasuredHeight());
                doRealocateWheel = true;
            }, 200);
        });

        saTimeframe.setOnClickListener((view)->{
            ActionItem ai1 = new ActionItem();
            ai1.setTextGravity(Gravity.CENTER_VERTICAL);
            // In each item the title code matches the second argument of updateTimeframe. The
            // first argument differs per item, and several items share it. Items four and five use
            // codes 5 and 4, so menu order is not numeric order.
            ai1.setTitle(TimeframeInfo.rfpToSAFullName(1));
            ai1.setOnClickListener((v)->{
                updateTimeframe(1, 1);
                ((PopupWindow) ai1.getParent()).dismiss();
            });

            ActionItem ai2 = new ActionItem();
            ai2.setTextGravity(Gravity.CENTER_VERTICAL);
            ai2.setTitle(TimeframeInfo.rfpToSAFullName(2));
            ai2.setOnClickListener((v)->{
                updateTimeframe(4, 2);
                ((PopupWindow) ai2.getParent()).dismiss();
            });

            ActionItem ai3 = new ActionItem();
            ai3.setTextGravity(Gravity.CENTER_VERTICAL);
            ai3.setTitle(TimeframeInfo.rfpToSAFullName(3));
            ai3.setOnClickListener((v)->{
                updateTimeframe(9, 3);
                ((PopupWindow) ai3.getParent()).dismiss();
            });

            ActionItem ai4 = new ActionItem();
            ai4.setTextGravity(Gravity.CENTER_VERTICAL);
            ai4.setTitle(TimeframeInfo.rfpToSAFullName(5));
            ai4.setOnClickListener((v)->{
                updateTimeframe(9, 5);
                ((PopupWindow) ai4.getParent()).dismiss();
            });

            ActionItem ai5 = new ActionItem();
            ai5.setTextGravity(Gravity.CENTER_VERTICAL);
            ai5.setTitle(TimeframeInfo.rfpToSAFullName(4));
            ai5.setOnClickListener((v)->{
                updateTimeframe(9, 4);
                ((PopupWindow) ai5.getParent()).dismiss();
            });

            ActionItem ai6 = new ActionItem();
            ai6.setTextGravity(Gravity.CENTER_VERTICAL);
            ai6.setTitle(TimeframeInfo.rfpToSAFullName(6));
            ai6.setOnClickListener((v)->{
                updateTimeframe(10, 6);
                ((PopupWindow) ai6.getParent()).dismiss();
            });

            ActionItem ai7 = new ActionItem();
            ai7.setTextGravity(Gravity.CENTER_VERTICAL);
            ai7.setTitle(TimeframeInfo.rfpToSAFullName(7));
            ai7.setOnClickListener((v)->{
                updateTimeframe(10, 7);
                ((PopupWindow) ai7.getParent()).dismiss();
            });

            Popup popup = new Popup(view, false, host.isTablet());
            // Highlights the item whose title matches the current override interval of the
            // selected graph.
            popup.setSelectedText(TimeframeInfo.rfpToSAFullName(getSelectedGraphView().getTimeframeData().getOverrideTimeInterval()));
            popup.setTitle(Localizer.getValue("CHART_TIMEFRAME_RANGE", "Range"));
            popup.addActionItem(ai1);
            popup.addActionItem(ai2);
            popup.addActionItem(ai3);
            popup.addActionItem(ai4);
            popup.addActionItem(ai5);
            popup.addActionItem(ai6);
            popup.addActionItem(ai7);
            popup.setAnimStyle(3);
            popup.setPopupTemplate(true);
            popup.show();
        });

        btnWheelInterval.setOnClickListener((v)->{
            GymChartView.this.hideWheel();
        });

        wheel.setOnItemSelectedListener((view, s)->{
            tvInterval.setText(s);
        });
        wheel.setOnRotationFinishedListener((view)->{
            // The first rotation-finished event is swallowed and does not change the timeframe.
            // Only later rotations apply the selected item's TimeframeInfo.
            if (firstInit) {
                firstInit = false;
                return;
            }
            Object obj = ((CircleTextView) view).getData();
            if (obj instanceof TimeframeInfo){
                TimeframeInfo timeframeInfo = ((TimeframeInfo) obj);
                GraphView gv = GymChartView.this.getSelectedGraphView();
                TimeframeData tData = gv.getTimeframeData();

                tData.setTimeframeInfo(timeframeInfo);
                gv.setTimeframeData(tData);
                changeTimeframe(timeframeInfo, tData.getTimescaleVariantType(), tData.getPriceType());
            }
        });
        sellPanel.setOnClickListener(v->{
            GraphView graphView = getSelectedGraphView();
            // Nothing happens unless a trading account is available. updatePrizes(false) then runs
            // on tablets and phones alike.
            if(GymTradingManager.INSTANCE.checkIfTradingAccountIsAvailable()){
                if (host.isTablet()){
                    TradingWrapView.showNewTradingWindow(host, graphView.getCurrentMarketItem(), TradingView.Mode.SELL, graphView);
                } else {
                    if(!MainHost.getInstance().isTablet()) {
                        // On phones a Square or 1x2 layout collapses to a single cell before the
                        // trading panel opens.
                        if(masterPane.getLayout() == PaneLayout.Square || masterPane.getLayout() == PaneLayout.ExplicitColRow1x2) {
                            changeTemplate(PaneLayout.SingleCell);
                        }
                    }
                    if (mode != ChartViewMode.AdvancedTrading) {
                        changeToMode(ChartViewMode.AdvancedTrading);
                    }
                    // Posted so it runs after the template and mode changes above. graphView was
                    // captured before those changes. The isReady check skips the action while that
                    // graph is not ready.
                    MainHost.getInstance().runOnUiThread(()->{
                        if(graphView.isReady) {
                            // Set before triggerUpdateDataForTradingComponent so the update sees
                            // which side was chosen.
                            tradingPanelMode = TradingPanelMode.SELL;
                            triggerUpdateDataForTradingComponent();
                            tradesOverlay.onSellClicked();
                        }
                    });
                }
                updatePrizes(false);
            }
        });

        buyPanel.setOnClickListener(v->{
            GraphView graphView = getSelectedGraphView();
            if(GymTradingManager.INSTANCE.checkIfTradingAccountIsAvailable()){
                if (host.isTablet()){
                    TradingWrapView.showNewTradingWindow(host, graphView.getCurrentMarketItem(), TradingView.Mode.BUY, graphView);
                } else {
                    if(!MainHost.getInstance().isTablet()) {
                        if(masterPane.getLayout() == PaneLayout.Square || masterPane.getLayout() == PaneLayout.ExplicitColRow1x2) {
                            changeTemplate(PaneLayout.SingleCell);
                        }
                    }
                    if (mode != ChartViewMode.AdvancedTrading) {
                        changeToMode(ChartViewMode.AdvancedTrading);
                    }
                    MainHost.getInstance().runOnUiThread(()->{
                        if(graphView.isReady) {
                            tradingPanelMode = TradingPanelMode.BUY;
                            triggerUpdateDataForTradingComponent();
                            tradesOverlay.onBuyClicked();
                        }
                    });
                }
                updatePrizes(false);
            }
        });


        btnPositions.setOnClickListener(v->{
            GymAccount defaultAccount = GymTradingManager.INSTANCE.getDefaultAccount();
            String message;
            boolean tradeExist = false;
            if (defaultAccount != null) {
                MarketItem marketItem = getSelectedGraphView().getCurrentMarketItem();
                // A position counts only when symbol and feed match case-insensitively and its id
                // begins with the current simulation's id. For example, simulation 7 matches ids
                // starting with "7". With no default account, tradeExist stays false.
                for (GymPosition position : defaultAccount.getPositionManager().getActivePostions()) {
                    if (position.getSymbol().equalsIgnoreCase(marketItem.getName()) &&
                            position.getFeedId().equalsIgnoreCase(marketItem.getFeedID()) &&
                            position.getPositionId().startsWith(String.valueOf(handler.getSimulation().getId()))) {
                        tradeExist = true;
                        break;
                    }
                }
            }
            // Toggles between AdvancedTrading, with positions shown, and Chart, with positions
            // hidden. The choice goes into DataRepository.chartShowPositions and is persisted by
            // storeSettings below.
            if(mode == ChartViewMode.AdvancedTrading){
                changeToMode(ChartViewMode.Chart);
                DataRepository.chartShowPositions = false;
                updatePrizes(false);
                if(tradeExist){
                    message = Localizer.getValue("CHART_POSITION_HIDDEN", "Your open positions and pending orders are now hidden in this chart.");
                } else {
                    message = Localizer.getValue("CHART_NO_POSITION", "You have no open positions and pending orders for this instrument.");
                }
            } else {
                changeToMode(ChartViewMode.AdvancedTrading);
                DataRepository.chartShowPositions = true;
                if(tradeExist){
                    message = Localizer.getValue("CHART_POSITION_VISIBLE", "Your open positions and pending orders are now visible in this chart.");
                } else {
                    message = Localizer.getValue("CHART_NO_POSITION", "You have no open positions and pending orders for this instrument.");
                }
            }
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            DataRepository.storeSettings();
        });

        btnFullScreen.setOnClickListener(v->{
            // Flips the host's current full-screen state.
            if (MainHost.getInstance().isInFullScreen()) {
                changeFullScreenMode(false);
            } else {
                changeFullScreenMode(true);
            }
        });
    }
}
