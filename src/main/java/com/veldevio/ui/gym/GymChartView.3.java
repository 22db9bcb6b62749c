package com.veldevio.ui.gym;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pridevia.core.ui.style.ApplicationTemplateType;
import com.pridevia.data.domain.model.TimeFrameOption;
import com.pridevia.localization.Localizer;
import com.pridevia.more.gym.HistoryTickHandler;
import com.pridevia.rfp.connection.clientsdk.FeedInfo;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.TimescaleVariantType;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.chart.AlarmGraph;
import com.pridevia.tradeinterceptormobile.chart.ChartViewDelegate;
import com.pridevia.tradeinterceptormobile.chart.ChartViewMode;
import com.pridevia.tradeinterceptormobile.chart.GraphPane;
import com.pridevia.tradeinterceptormobile.chart.GraphStoreObj;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.GraphViewLinker;
import com.pridevia.tradeinterceptormobile.chart.GymTradesOverlay;
import com.pridevia.tradeinterceptormobile.chart.MainPane;
import com.pridevia.tradeinterceptormobile.chart.TimeframeData;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo;
import com.pridevia.util.ApplicationHost;
import com.veldevio.components.ActionItem;
import com.veldevio.components.CircleLayout;
import com.veldevio.components.Drawer;
import com.veldevio.components.PricePanelLine;
import com.veldevio.utils.TemplateResources;
import com.veldevio.utils.UIHelper;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GymChartView extends SingleItemView
        implements SubscriptionManager.PriceQuoteListener,
        Hideable, BackButtonHandler, Template, LocalizedView,
        ChartViewDelegate {

    protected ChartViewMode mode = ChartViewMode.AdvancedTrading;
    private boolean resetLimit = true;
    protected ActionItem aiCrossover;
    protected static Set<GymChartView> instances = new HashSet<>();
    private boolean tradingActionsEnabled = true;
    private double askPrice;
    private double bidPrice;

    protected MainPane masterPane;
    protected LinearLayout header;
    private PricePanelLine pricePanel;
    private Drawer drawer;
    protected LinearLayout toolPanelEdit;
    private FrameLayout tabletToolbarContainer;
    protected LinearLayout alarmsPanel;
    protected Button btnAddPriceAlarm;
    protected Button btnAddIndicatorAlarm;
    protected Button btnPriceAlarmsDone;
    protected Button btnLeftTerm;
    protected Button btnCondition;
    protected Button btnRightTerm;
    protected RelativeLayout alarmToolbar;
    protected Button btnAlarmsToolbarClose;
    private TextView tvAlarmsToolbarTitle;
    protected LinearLayout indicatorAlarmPhoneToolbar;
    protected Button btnIndicatorAlarmsAlarmsToolbarSave;
    protected Button btnIndicatorAlarmsAlarmsToolbarCancel;
    private TextView tvHeaderTitleIndicatorAlarm;
    protected RadioPanel rpTermType;
    protected RadioPanel.RadioMember rmValue;
    protected RadioPanel.RadioMember rmIndicator;
    protected RadioPanel.RadioMember rmPrice;
    protected Button btnCloseIndicatorAlarmTermTypePanel;
    protected TextView tvPriceAlarmPanelCaption;
    private TextView tvSymbolName;
    private TextView tvSellLabel;
    private TextView tvBuyLabel;
    GymTradesOverlay tradesOverlay;
    private LinearLayout wheelActionWrap;
    private Button btnWheel;
    private ImageButton btnPositions;
    private ImageButton btnFullScreen;
    private LinearLayout saTimeframe;
    private TextView tvSaTimeframe;
    private ImageView ivSaTimeframe;
    private CircleLayout circleLayout;
    private ImageView btnWheelInterval;
    private TextView tvInterval;

    /**
     * Adds this view to the shared static set. Calling it again has no effect.
     */
    public void addToInstances() {
        if (!instances.contains(this)) {
            instances.add(this);
        }
    }

    /**
     * The wheel and the phone drawer are rebuilt here, so they pick up the new template's colours.
     */
    @Override
    public void applyTemplate() {

        final int surface = StyleRepository.AppTemplate.getSurfacePrimary();
        StyleRepository.AppTemplate.getTintColor();

        final int textColor = StyleRepository.AppTemplate.getTextColor();

        header.setBackgroundColor(surface);
        pricePanel.applyTemplate();
        this.toolPanelEdit.setBackgroundColor(surface);
        this.alarmsPanel.setBackgroundColor(surface);
        this.drawer.applyTemplate();
        this.alarmToolbar.setBackgroundColor(surface);
        this.indicatorAlarmPhoneToolbar.setBackgroundColor(surface);
        this.btnAlarmsToolbarClose.setTextColor(textColor);
        this.btnIndicatorAlarmsAlarmsToolbarCancel.setTextColor(textColor);
        this.btnIndicatorAlarmsAlarmsToolbarSave.setTextColor(textColor);
        this.tabletToolbarContainer.setBackgroundColor(surface);

        // Only the BLACK template gets the dark radio theme. Every other template uses the white
        // theme.
        if (StyleRepository.getApplicationTemplateType() == ApplicationTemplateType.BLACK) {
            rpTermType.setTheme(RadioPanel.Theme.DARK);
        } else {
            rpTermType.setTheme(RadioPanel.Theme.WHITE);
        }

        tvSymbolName.setBackgroundColor(surface);
        tvSymbolName.setTextColor(textColor);
        wheelActionWrap.setBackgroundColor(StyleRepository.AppTemplate.getChartActionsBackground());
        btnPositions.setBackgroundColor(StyleRepository.AppTemplate.getChartActionsBackground());
        btnWheel.setTextColor(textColor);
        btnWheel.setBackgroundResource(StyleRepository.AppTemplate.getWheelActionBackground());

        updatePositionsButtonState();
        btnPositions.setColorFilter(StyleRepository.AppTemplate.getPositionActionBackgroundColor());


        btnFullScreen.setColorFilter(StyleRepository.AppTemplate.getPositionActionBackgroundColor());


        tvSaTimeframe.setTextColor(textColor);
        ivSaTimeframe.setColorFilter(StyleRepository.AppTemplate.getPositionActionBackgroundColor());

        btnWheelInterval.setImageResource(StyleRepository.AppTemplate.getWheelIntervalBackground());
        tvInterval.setTextColor(StyleRepository.AppTemplate.getReversedTextColor());
        circleLayout.setCircleColorResource(StyleRepository.AppTemplate.getWheelCircleBackground());


        initWheel();
        // The timeframe drawer is rebuilt only on phones.
        if (!host.isTablet()) {
            initStandardDrawer();
        }

        final int templateButton = StyleRepository.AppTemplate.getEmptyButtonResource();
        this.btnAddPriceAlarm.setBackgroundResource(templateButton);
        this.btnAddPriceAlarm.setTextColor(textColor);

        this.btnAddIndicatorAlarm.setBackgroundResource(templateButton);
        this.btnAddIndicatorAlarm.setTextColor(textColor);

        this.btnLeftTerm.setBackgroundResource(templateButton);
        this.btnLeftTerm.setTextColor(textColor);

        this.btnRightTerm.setBackgroundResource(templateButton);
        this.btnRightTerm.setTextColor(textColor);

        tvAlarmsToolbarTitle.setTextColor(textColor);
        tvHeaderTitleIndicatorAlarm.setTextColor(textColor);
        tvPriceAlarmPanelCaption.setTextColor(textColor);

        btnPriceAlarmsDone.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        btnCondition.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        btnCloseIndicatorAlarmTermTypePanel.setBackgroundResource(TemplateResources.getComponentButtonBackground());

        // Each pane's graph view reloads its theme key, so the charts follow the new template.
        for (GraphPane graphPane : getMainPane().getPaneList()) {
            graphPane.getGraphView().restoreThemeKey();
        }
    }

    @Override
    public void applyLocalization() {
        this.pricePanel.applyLocalization();
        this.btnIndicatorAlarmsAlarmsToolbarCancel.setText(Localizer.getValue("CANCEL", "Cancel"));
        this.btnIndicatorAlarmsAlarmsToolbarSave.setText(Localizer.getValue("SAVE", "Save"));
        tvAlarmsToolbarTitle.setText(Localizer.getValue("CHART_ALARMS", "Alarms"));
        tvHeaderTitleIndicatorAlarm.setText(Localizer.getValue("CHART_INDICATOR_ALARM", "Indicator Alarm"));
        this.drawer.applyLocalization();

        this.tvPriceAlarmPanelCaption.setText(Localizer.getValue("CHART_PRICE_ALARM_EDIT_HINT", "Touch chart to define the alarm's level"));
        this.btnPriceAlarmsDone.setText(Localizer.getValue("DONE", "Done"));

        this.btnAddPriceAlarm.setText(Localizer.getValue("CHART_ADD_PRICE_ALARM", "Add Price Alarm"));
        this.btnAddIndicatorAlarm.setText(Localizer.getValue("CHART_ADD_INDICATOR_ALARM", "Add Indicator Alarm"));

        this.btnAlarmsToolbarClose.setText(Localizer.getValue("CLOSE_VIEW", "Close"));

        this.btnLeftTerm.setText(Localizer.getValue("CHART_LEFT_EXPRESSION", "Left Expression"));
        this.btnRightTerm.setText(Localizer.getValue("CHART_RIGHT_EXPRESSION", "Right Expression"));

        this.rmValue.setText(Localizer.getValue("VALUE", "Value"));
        this.rmIndicator.setText(Localizer.getValue("INDICATOR", "Indicator"));
        this.rmPrice.setText(Localizer.getValue("PRICE", "Price"));
        // aiCrossover may be null here, so its title is set only when it exists.
        if (this.aiCrossover != null) {
            this.aiCrossover.setTitle(Localizer.getValue("CROSSOVER", "Crossover"));
        }

        this.tvSellLabel.setText(Localizer.getValue("SELL_ACTION", "Sell"));
        this.tvBuyLabel.setText(Localizer.getValue("BUY_ACTION", "Buy"));

        for (GraphPane graphPane : masterPane.getPaneList()) {
            graphPane.getGraphView().applyLocalization();
        }
    }

    /**
     * The callback looks up the selected view when the user picks a timeframe, not when the drawer
     * is built, so it always acts on the pane selected at that moment.
     */
    private void initStandardDrawer() {
        GraphView view = getSelectedGraphView();
        TimeframeData data = view.getTimeframeData();
        TimeframeInfo tf = data.getTimeframeInfo();
        String currentTf = tf.getShortName();
        // standardLayout is what showStandardDrawer displays. This method must run before the
        // drawer is shown.
        standardLayout = UIHelper.createFramesSelector(host, drawer, TimeframeInfo.getTimeframes(), currentTf, (index, timeframeInfo) -> {
            GraphView thisView = getSelectedGraphView();
            TimeframeData selectedData = thisView.getTimeframeData();
            selectedData.setTimeframeInfo(timeframeInfo);
            thisView.setTimeframeData(selectedData);

            drawer.hide();

            changeTimeframe(timeframeInfo, selectedData.getTimescaleVariantType(), selectedData.getPriceType());
        });
    }

    public HistoryTickHandler handler;

    /**
     * handler must be assigned before this is called. The chart timeframe is set first, then the
     * handler restarts with the new timeframe.
     */
    public void doOnSelectedTimeFrame(TimeFrameOption newTimeFrame) {
        setTimeframe(newTimeFrame.getRfpTimingInterval());
        handler.resetToStartWithANewTimeFrame(newTimeFrame);
    }

    /**
     * Updates the view's timeframe data, its subtitle and the wheel button label together, so the
     * three never disagree.
     */
    private void setTimeframe(int rfpTimingInterval) {
        GraphView view = getSelectedGraphView();
        TimeframeData data = view.getTimeframeData();
        TimeframeInfo newTimeFrameInfo = TimeframeInfo.getTimeframeByValue(rfpTimingInterval);
        data.setTimeframeInfo(newTimeFrameInfo);
        view.setTimeframeData(data);
        String tf = newTimeFrameInfo.getShortName();
        view.changeChartSubTitleData(tf, data.getTimescaleVariantType(), data.getPriceType());


        btnWheel.setText(tf);
    }

    /**
     * The drawer is sized from the full height of the default display.
     */
    private void showStandardDrawer() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        drawer.showStandard(standardLayout, display.getHeight());
    }

    @Override
    public ChartViewMode getMode() {
        return this.mode;
    }


    /**
     * Keeps file names apart between modes. For example, with graphsStartIndex 3, "chart" becomes
     * "3_chart" outside default mode and stays "chart" in default mode.
     */
    private String createStorageFileName(String fileName) {
        if (defaultMode) {
            return fileName;
        } else {
            return Localizer.formatInvariant("%d_%s", graphsStartIndex, fileName);
        }
    }


    /**
     * Maps radio index 0, 1 and 2 to VALUE, INDICATOR and CLOSE_PRICE. Any other index yields
     * NONE.
     */
    private AlarmGraph.AlarmSelectorType getSelectorTypeByIndex() {
        int selectedIndex = this.rpTermType.getActiveIndex();
        AlarmGraph.AlarmSelectorType selectedType = AlarmGraph.AlarmSelectorType.NONE;
        switch (selectedIndex) {
            case 0:
                selectedType = AlarmGraph.AlarmSelectorType.VALUE;
                break;
            case 1:
                selectedType = AlarmGraph.AlarmSelectorType.INDICATOR;
                break;
            case 2:
                selectedType = AlarmGraph.AlarmSelectorType.CLOSE_PRICE;
                break;
        }

        return selectedType;
    }

    private List<GraphStoreObj> graphStoreObjList = new ArrayList<>();
    private LinearLayout standardLayout;

    boolean defaultMode;
    private int graphsStartIndex;

    /**
     * Pane ids start at 1000. For example, a phone in default mode gets ids 1000 to 1003. The link
     * check uses the pane position m, not the id. Links are restored before the loop so that
     * contains(m) sees them.
     */
    protected void initGraphPaneList() {
        // default mode shows several charts (6 on tablets, 4 on phones), otherwise a single one
        int paneCount = defaultMode ? (host.isTablet() ? 6 : 4) : 1;
        GraphViewLinker.getInstance().restoreChartLinks();

        int startIndex = 1000;
        for (int m = 0; m < paneCount; m++) {
            int seqId = startIndex + m;

            GraphPane pane = createEmptyGraphPane(seqId);
            GymGraphView graphView = (GymGraphView) pane.getGraphView();
            graphView.restoreChartData();
            if (GraphViewLinker.getInstance().contains(m)) {
                graphView.setLinked(true);

            }


            masterPane.addGraphPane(pane);
        }

        // The template is restored only after all panes are added. The first pane is then selected
        // before layout.
        restoreTemplate();
        masterPane.setSelectedPaneByIndex(0);
        masterPane.doLayout();
    }

    protected GraphPane createEmptyGraphPane(int seqId) {

        GraphView view = new GymGraphView(this, MainHost.getInstance(), null, seqId);
        view.setDrawTitleBox(false);

        GraphPane emptyPane = new GraphPane(view);

        return emptyPane;
    }

    /**
     * Linear search by graph id. Returns null when no pane has that id.
     */
    public GraphView getGraphView(int i) {
        for (GraphPane pane : masterPane.getPaneList()) {
            GraphView graphView = pane.getGraphView();
            if (graphView.getGraphID() == i) {
                return graphView;
            }
        }
        return null;
    }

    public GraphPane getSelectedGraphPane() {
        return masterPane.getSelectedPane();
    }

    @Override
    public GraphView getSelectedGraphView() {
        return getSelectedGraphPane().getGraphView();
    }


    /**
     * Positions are shown only in AdvancedTrading mode. The stored preference chooses between that
     * mode and Chart.
     */
    public void checkModeToShowPositionsOrHideIt() {
        changeToMode(DataRepository.chartShowPositions ? ChartViewMode.AdvancedTrading : ChartViewMode.Chart);
    }

    /**
     * Restores stored graphs and layout, then redraws the selected view after a 10 ms delay.
     * Trading and feed-dependent controls are checked last.
     */
    @Override
    public void show() {
        this.restoreGraphObj();
        adjustOrientationMode();
        masterPane.update();
        getSelectedGraphView().postInvalidateDelayed(10);
        requestLayout();
        checkTradingActionState();
        updateUIState();
    }

    /**
     * SA feeds replace the wheel button with the SA timeframe label. Exactly one of the two is
     * visible.
     */
    private void updateUIState() {
        if (ApplicationHost.isSAFeed()) {
            btnWheel.setVisibility(View.GONE);
            saTimeframe.setVisibility(View.VISIBLE);
        } else {
            btnWheel.setVisibility(View.VISIBLE);
            saTimeframe.setVisibility(View.GONE);
        }
    }

    /**
     * EQ accounts cannot trade from the chart. With no default account, the feed type decides
     * instead. The disable call runs only while actions are enabled when an account exists, but
     * runs on every check in the feed fallback.
     */
    private void checkTradingActionState() {
        AccountImpl defAcc = ServerTradingPlugin.Instance.getDefaultAccount();
        if (defAcc != null) {
            if (defAcc.getTradingAccountType() == AccountImpl.TradingAccountType.EQ) {
                if (tradingActionsEnabled) {
                    disableTradingActions();
                }
            }
        } else {
            if (ApplicationHost.isEqFeed()) {
                disableTradingActions();
            }
        }
    }

    /**
     * The mode is kept in the field, so later show calls without a mode reuse it.
     */
    public void show(String feedId, String code, ChartViewMode mode) {
        this.mode = mode;
        show(feedId, code);
    }

    /**
     * Opening a signal forces AdvancedTrading and keeps the limit, so the entry, stop loss and
     * take profit values passed to showSignal are not cleared by the next show(feedId, code).
     */
    public void show(String feedId, String code, boolean buy, int status, int originalStatus,
                     double entryPrice, double stopLoss, double takeProfit) {
        this.mode = ChartViewMode.AdvancedTrading;
        resetLimit = false;
        showSignal(feedId, code, buy, status, originalStatus, entryPrice, stopLoss, takeProfit);
    }

    /**
     * A long position uses the ask price and a short position uses the bid price.
     */
    private double getCurrentPrice(boolean isLong) {
        double retPrice;
        if (isLong) {
            retPrice = askPrice;
        } else {
            retPrice = bidPrice;
        }
        Log.d("adsad", "Current Price " + retPrice);
        return retPrice;

    }


    /**
     * Stored graph objects are restored before the selected view is read, so newData goes to the
     * view that is selected after the restore. Only the selected view gets newData; linked views
     * keep their own timeframe.
     */
    public void show(String feedId, String code, TimeframeData newData) {
        this.restoreGraphObj();
        GraphView view = getSelectedGraphView();

        view.setTimeframeData(newData);

        show(feedId, code);
    }

    /**
     * A false resetLimit skips clearing the trades overlay limit for exactly one call and re-arms
     * the flag, so every later call clears the limit with NaN values again. The flag is consumed
     * even when the item or feed lookup below fails.
     */
    public void show(String feedId, String code) {
        if (resetLimit) {
            tradesOverlay.setLimit(Double.NaN, Double.NaN, Double.NaN, false, null);
        } else {
            resetLimit = true;
        }
        MarketItem newItem = DataRepository.getMarketItem(feedId, code);
        FeedInfo newFeed = DataRepository.getFeedInfo(feedId);
        // When either the market item or the feed is unknown, the call returns without changing
        // any chart, mode or subscription.
        if (newItem != null && newFeed != null) {
            // Every chart linked to the selected one switches to the new item, so linked charts
            // always show the same instrument.
            int[] moveList = GraphViewLinker.getInstance().getLinkedCharts(getSelectedGraphView().getGraphID());

            for (int i = 0; i < moveList.length; i++) {
                GraphView graphView = getGraphView(moveList[i]);
                if (graphView != null) {
                    // History is unsubscribed and the view marked not ready before the item
                    // changes. Without this, data still arriving for the old item could be drawn
                    // against the new one.
                    graphView.unsubscribeHistoryData();
                    graphView.isReady = false;
                    graphView.postInvalidate();

                    graphView.setCurrentMarketItem(newItem);
                    graphView.resetState();
                    graphView.clearSelectedPosition();

                    TimeframeData data = graphView.getTimeframeData();
                    // A timescale variant that the new feed does not offer falls back to DEFAULT,
                    // so the history subscription never asks for an unsupported variant.
                    if (!newFeed.getVariantTypes().contains(data.getTimescaleVariantType())) {
                        data.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
                    }

                    graphView.changeChartSubTitleData(data.getTimeframeInfo().getShortName(), data.getTimescaleVariantType(), data.getPriceType());
                    graphView.subscribeHistoryData();
                    // The stored-object list is indexed by graph id and set() never grows it. A
                    // view whose id is not below the list size is skipped, and its item is not
                    // stored.
                    if (graphStoreObjList.size() > graphView.getGraphID()) {
                        GraphStoreObj obj = new GraphStoreObj(feedId, code);
                        graphStoreObjList.set(graphView.getGraphID(), obj);
                    }
                    graphView.postInvalidate();
                }
            }
            this.storeGraphObj();

            ensureToolsDrawingOFF();

            GraphView graphView = getSelectedGraphView();
            int selectedId = graphView.getGraphID();
            TimeframeData data = graphView.getTimeframeData();
            // The variant fallback is applied again to the selected view before its timeframe
            // label is written below.
            if (!newFeed.getVariantTypes().contains(data.getTimescaleVariantType())) {
                data.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
            }


            // SA feeds show the override interval in the SA timeframe label. Other feeds show the
            // short name on the wheel button. This matches the visibility chosen in updateUIState.
            if (ApplicationHost.isSAFeed()) {
                tvSaTimeframe.setText(TimeframeInfo.rfpToSAShortName(data.getOverrideTimeInterval()));
            } else {
                String shortTimeframeName = data.getTimeframeInfo().getShortName();
                btnWheel.setText(shortTimeframeName);
            }
            this.hidePositionEditPanel(selectedId);
            this.hidePositionModificationPanel(selectedId);

            changeToMode(mode);

            masterPane.doLayout();

            SubscriptionManager.Instance.addRealtimeListener(this);

            adjustOrientationMode();
            requestLayout();
            updateRealtimeSubscription();
            checkTradingActionState();
            updateUIState();
        }
    }


}
