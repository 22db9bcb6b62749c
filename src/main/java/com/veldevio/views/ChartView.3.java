package com.veldevio.views;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pridevia.core.ui.style.ApplicationTemplateType;
import com.pridevia.localization.Localizer;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.veldevio.UserAppsViewModel;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.chart.AlarmGraph;
import com.pridevia.tradeinterceptormobile.chart.ChartViewDelegate;
import com.pridevia.tradeinterceptormobile.chart.ChartViewMode;
import com.pridevia.tradeinterceptormobile.chart.GraphPane;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.GraphViewLinker;
import com.pridevia.tradeinterceptormobile.chart.MainPane;
import com.pridevia.tradeinterceptormobile.chart.TimeframeData;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo;
import com.veldevio.components.ActionItem;
import com.veldevio.components.CircleLayout;
import com.veldevio.components.Drawer;
import com.veldevio.components.PricePanelLine;
import com.veldevio.utils.TemplateResources;
import com.veldevio.utils.UIHelper;
import java.util.HashSet;
import java.util.Set;

public class ChartView extends SingleItemView
        implements SubscriptionManager.PriceQuoteListener, Hideable, BackButtonHandler, Template,
        LocalizedView, ChartViewDelegate {

    // action items
    protected ActionItem aiAddToWatchlist;
    protected ActionItem aiAlarms;
    protected ActionItem aiBars;
    protected ActionItem aiCandleVolume;
    protected ActionItem aiCandles;
    protected ActionItem aiChartTemplates;
    protected ActionItem aiChartType;
    protected ActionItem aiCross;
    protected ActionItem aiCrossover;
    protected ActionItem aiEquiVolume;
    protected ActionItem aiGym;
    protected ActionItem aiHeikinAshi;
    protected ActionItem aiHighLow;
    protected ActionItem aiHighLowClose;
    protected ActionItem aiIndicators;
    protected ActionItem aiInfo;
    protected ActionItem aiKagi;
    protected ActionItem aiLine;
    protected ActionItem aiLinker;
    protected ActionItem aiMagnet;
    protected ActionItem aiMountain;
    protected ActionItem aiPipMeasure;
    protected ActionItem aiPointAndFigure;
    protected ActionItem aiRenko;
    protected ActionItem aiSettings;
    protected ActionItem aiShare;
    protected ActionItem aiTemplates;
    protected ActionItem aiTheme;
    protected ActionItem aiTools;
    protected ActionItem aiToolsList;

    /**
     * Charts start in AdvancedTrading mode until changeToMode is called.
     */
    protected ChartViewMode mode = ChartViewMode.AdvancedTrading;
    private UserAppsViewModel viewModel;
    /**
     * Default mode decides the pane count, whether storage names get a prefix, and whether the
     * templates and linker items are refreshed.
     */
    private boolean defaultMode;
    /**
     * The pane id of the first graph. It is also the storage-name prefix outside default mode.
     */
    private int graphsStartIndex;

    // header
    private ImageButton btnSearch;
    protected ImageButton btnCollapse;
    protected MainPane masterPane;
    protected LinearLayout header;

    // toolbar drawer
    private Drawer drawer;
    private LinearLayout standardLayout;

    // Fields for layout
    protected LinearLayout toolPanelEdit;
    protected HorizontalScrollView toolbarContainer;
    private FrameLayout tabletToolbarContainer;

    // alarms panel
    protected LinearLayout alarmsPanel;
    protected Button btnAddPriceAlarm;
    protected Button btnAddIndicatorAlarm;
    protected Button btnPriceAlarmsDone;
    protected Button btnLeftTerm;
    protected Button btnCondition;
    protected Button btnRightTerm;

    // alarms toolbar
    protected RelativeLayout alarmToolbar;
    protected Button btnAlarmsToolbarClose;
    private TextView tvAlarmsToolbarTitle;

    // indicator alarms toolbar
    protected LinearLayout indicatorAlarmPhoneToolbar;
    protected Button btnIndicatorAlarmsAlarmsToolbarSave;
    protected Button btnIndicatorAlarmsAlarmsToolbarCancel;
    private TextView tvHeaderTitleIndicatorAlarm;

    // exp terms radio panel
    protected RadioPanel rpTermType;
    protected RadioPanel.RadioMember rmValue, rmIndicator, rmPrice;
    protected Button btnCloseIndicatorAlarmTermTypePanel;
    protected TextView tvPriceAlarmPanelCaption;

    // Standard Action
    private TextView tvSymbolName;
    private Button btnSaTrading;

    // trade manage panel
    private LinearLayout tradeManagePanel;
    private TextView tvTPLabel;
    private TextView tvTPText;
    private TextView tvSLLabel;
    private TextView tvSLText;
    private Button btnDiscard;
    private Button btnSubmit;
    private TextView tvTLLabel;
    private TextView tvTLText;

    private TextView tvSellLabel;
    private TextView tvBuyLabel;

    // SA panel
    private LinearLayout wheelActionWrap;
    private Button btnWheel;
    private ImageButton btnPositions;
    private ImageButton btnFullScreen;
    private TextView tvSaTimeframe;
    private ImageView ivSaTimeframe;

    private CircleLayout circleLayout;
    private ImageView btnWheelInterval;
    private TextView tvInterval;

    // title area
    private PricePanelLine pricePanel;


    public static ChartView createDefaultChart(Context context) {
        return new ChartView(context, null);
    }

    private static ChartView cachedPosChartView;
    /**
     * One cached instance is shared by every caller. The context is used only on the first call,
     * and later calls get back the same view built with that first context. Each call resets the
     * positions icon and the mode, so settings from an earlier caller never carry over.
     */
    public static ChartView createPositionsChart(Context context, boolean isEq) {
        if (cachedPosChartView == null) {
            cachedPosChartView = new ChartView(context, null, 200);
        }
        cachedPosChartView.setShowPositionsIcon(false);
        if (isEq) {
            cachedPosChartView.changeToMode(ChartViewMode.Chart);
        } else {
            cachedPosChartView.changeToMode(ChartViewMode.AdvancedTrading);
        }

        return cachedPosChartView;
    }

    /**
     * Views inflated from layout or created through createDefaultChart pass 0 as the third
     * constructor argument.
     */
    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // This runs on every attach, so detaching and reattaching the view calls start again.
        viewModel.start();
    }

    /**
     * This static set holds a strong reference to each added chart until removeFromInstances is
     * called for it. Adding the same chart twice leaves one entry.
     */
    protected static Set<ChartView> instances = new HashSet<>();
    public void addToInstances() {
        if (!instances.contains(this)) {
            instances.add(this);
        }
    }

    /**
     * Removing a chart that was never added does nothing.
     */
    public void removeFromInstances() {
        instances.remove(this);
    }

    @Override
    public void applyTemplate() {
        int headerColor = StyleRepository.AppTemplate.getHeaderColor();
        int tintColor = StyleRepository.AppTemplate.getTintColor();
        int textColor = StyleRepository.AppTemplate.getTextColor();

        this.header.setBackgroundColor(headerColor);
        this.pricePanel.applyTemplate();

        // toolpanel
        this.toolPanelEdit.setBackgroundColor(headerColor);
        this.alarmsPanel.setBackgroundColor(headerColor);
        this.drawer.applyTemplate();

        this.alarmToolbar.setBackgroundColor(headerColor);
        this.indicatorAlarmPhoneToolbar.setBackgroundColor(headerColor);
        this.btnAlarmsToolbarClose.setTextColor(textColor);
        this.btnIndicatorAlarmsAlarmsToolbarCancel.setTextColor(textColor);
        this.btnIndicatorAlarmsAlarmsToolbarSave.setTextColor(textColor);

        this.toolbarContainer.setBackgroundColor(headerColor);
        this.tabletToolbarContainer.setBackgroundColor(headerColor);

        this.btnSearch.setColorFilter(tintColor);
        this.btnCollapse.setColorFilter(tintColor);

        // Indicator alarm
        if (StyleRepository.getApplicationTemplateType() == ApplicationTemplateType.BLACK) {
            this.rpTermType.setTheme(RadioPanel.Theme.DARK);
        } else {
            this.rpTermType.setTheme(RadioPanel.Theme.WHITE);
        }

        // Standard Action
        this.tvSymbolName.setBackgroundColor(headerColor);
        this.tvSymbolName.setTextColor(textColor);
        this.btnSaTrading.setBackgroundResource(TemplateResources.getOverrideButtonBackground());

        // Manage panel
        this.tradeManagePanel.setBackgroundColor(headerColor);
        this.tvTPLabel.setTextColor(textColor);
        this.tvTPText.setTextColor(textColor);
        this.tvSLLabel.setTextColor(textColor);
        this.tvSLText.setTextColor(textColor);
        this.tvTLLabel.setTextColor(textColor);
        this.tvTLText.setTextColor(textColor);

        this.wheelActionWrap.setBackgroundColor(StyleRepository.AppTemplate.getChartActionsBackground());
        this.btnPositions.setBackgroundColor(StyleRepository.AppTemplate.getChartActionsBackground());

        this.btnWheel.setTextColor(textColor);
        this.btnWheel.setBackgroundResource(StyleRepository.AppTemplate.getWheelActionBackground());
        this.updatePositionsButtonState();
        this.btnPositions.setColorFilter(StyleRepository.AppTemplate.getPositionActionBackgroundColor());
        this.btnFullScreen.setColorFilter(StyleRepository.AppTemplate.getPositionActionBackgroundColor());

        this.tvSaTimeframe.setTextColor(textColor);
        this.ivSaTimeframe.setColorFilter(StyleRepository.AppTemplate.getPositionActionBackgroundColor());

        this.btnWheelInterval.setImageResource(StyleRepository.AppTemplate.getWheelIntervalBackground());
        this.tvInterval.setTextColor(StyleRepository.AppTemplate.getReversedTextColor());
        this.circleLayout.setCircleColorResource(StyleRepository.AppTemplate.getWheelCircleBackground());
        // The wheel is rebuilt after its colours and circle resource are set, so it picks up the
        // current template.
        this.initWheel();

        // Only phones use the standard drawer. It is rebuilt on every template change, so its
        // selector shows the selected graph's current timeframe.
        if (!this.host.isTablet()) {
            this.initStandardDrawer();
        }

        int emptyButtonBackground = StyleRepository.AppTemplate.getEmptyButtonResource();
        this.btnAddPriceAlarm.setBackgroundResource(emptyButtonBackground);
        this.btnAddPriceAlarm.setTextColor(textColor);
        this.btnAddIndicatorAlarm.setBackgroundResource(emptyButtonBackground);
        this.btnAddIndicatorAlarm.setTextColor(textColor);

        this.btnLeftTerm.setBackgroundResource(emptyButtonBackground);
        this.btnLeftTerm.setTextColor(textColor);
        this.btnRightTerm.setBackgroundResource(emptyButtonBackground);
        this.btnRightTerm.setTextColor(textColor);

        this.tvAlarmsToolbarTitle.setTextColor(textColor);
        this.tvHeaderTitleIndicatorAlarm.setTextColor(textColor);
        this.tvPriceAlarmPanelCaption.setTextColor(textColor);

        // This needs a selected graph view; initGraphPaneList selects pane 0.
        this.aiInfo.setActive(this.getSelectedGraphView().isDrawInfo());

        // The templates item is only updated in default mode.
        if (this.defaultMode) {
            this.aiTemplates.updateState();
        }
        this.aiSettings.updateState();
        this.aiChartType.updateState();
        this.aiChartTemplates.updateState();
        this.aiIndicators.updateState();
        this.aiCross.updateState();
        this.aiPipMeasure.updateState();
        this.aiAlarms.updateState();
        this.aiMagnet.updateState();
        this.aiGym.updateState();
        this.aiTools.updateState();
        this.aiToolsList.updateState();
        // The linker item is also updated only in default mode.
        if (this.defaultMode) {
            this.aiLinker.updateState();
        }
        this.aiShare.updateState();
        this.aiTheme.updateState();
        this.aiAddToWatchlist.updateState();

        // Sl/Tp Panel
        this.btnDiscard.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());
        this.btnDiscard.setTextColor(textColor);

        this.btnSubmit.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        this.btnPriceAlarmsDone.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        this.btnCondition.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        this.btnCloseIndicatorAlarmTermTypePanel.setBackgroundResource(TemplateResources.getComponentButtonBackground());

        // Every pane restores its own theme key after the shared template colours have been
        // applied.
        for (GraphPane graphPane : this.getMainPane().getPaneList()) {
            GraphView gv = graphPane.getGraphView();
            gv.restoreThemeKey();
        }
    }

    @Override
    public void applyLocalization() {
        this.pricePanel.applyLocalization();

        // Header
        this.btnIndicatorAlarmsAlarmsToolbarCancel.setText(Localizer.getValue("CANCEL", "Cancel"));
        this.btnIndicatorAlarmsAlarmsToolbarSave.setText(Localizer.getValue("SAVE", "Save"));
        this.tvAlarmsToolbarTitle.setText(Localizer.getValue("CHART_ALARMS", "Alarms"));
        this.tvHeaderTitleIndicatorAlarm.setText(Localizer.getValue("CHART_INDICATOR_ALARM", "Indicator Alarm"));

        this.drawer.applyLocalization();

        this.tvPriceAlarmPanelCaption.setText(Localizer.getValue("CHART_PRICE_ALARM_EDIT_HINT", "Touch chart to define the alarm's level"));
        this.btnPriceAlarmsDone.setText(Localizer.getValue("DONE", "Done"));
        this.btnAddPriceAlarm.setText(Localizer.getValue("CHART_ADD_PRICE_ALARM", "Add Price Alarm"));
        this.btnAddIndicatorAlarm.setText(Localizer.getValue("CHART_ADD_INDICATOR_ALARM", "Add Indicator Alarm"));

        this.btnAlarmsToolbarClose.setText(Localizer.getValue("CLOSE_VIEW", "Close"));

        // Indicator alarm
        this.btnLeftTerm.setText(Localizer.getValue("CHART_LEFT_EXPRESSION", "Left Expression"));
        this.btnRightTerm.setText(Localizer.getValue("CHART_RIGHT_EXPRESSION", "Right Expression"));

        this.rmValue.setText(Localizer.getValue("VALUE", "Value"));
        this.rmIndicator.setText(Localizer.getValue("INDICATOR", "Indicator"));
        this.rmPrice.setText(Localizer.getValue("PRICE", "Price"));

        if (this.aiCrossover != null) {
            this.aiCrossover.setTitle(Localizer.getValue("CROSSOVER", "Crossover"));
        }

        if (this.aiCandles != null) {
            this.aiCandles.setTitle(Localizer.getValue("CHART_CANDLESTICKS", "Candlesticks"));
        }

        if (this.aiBars != null) {
            this.aiBars.setTitle(Localizer.getValue("CHART_BAR_CHART", "Bar Chart"));
        }

        if (this.aiLine != null) {
            this.aiLine.setTitle(Localizer.getValue("CHART_LINE_CHART", "Line Chart"));
        }

        if (this.aiHighLow != null) {
            this.aiHighLow.setTitle(Localizer.getValue("CHART_HL", "High Low Chart"));
        }

        if (this.aiHighLowClose != null) {
            this.aiHighLowClose.setTitle(Localizer.getValue("CHART_HLC", "HLC Chart"));
        }

        if (this.aiHeikinAshi != null) {
            this.aiHeikinAshi.setTitle(Localizer.getValue("CHART_HEIKIN_ASHI", "Heikin Ashi"));
        }

        if (this.aiMountain != null) {
            this.aiMountain.setTitle(Localizer.getValue("CHART_MOUNTAIN", "Mountain"));
        }

        if (this.aiCandleVolume != null) {
            this.aiCandleVolume.setTitle(Localizer.getValue("CHART_CANDLEVOLUME", "Candlevolume"));
        }

        if (this.aiEquiVolume != null) {
            this.aiEquiVolume.setTitle(Localizer.getValue("CHART_EQUIVOLUME", "Equivolume"));
        }

        if (this.aiRenko != null) {
            this.aiRenko.setTitle(Localizer.getValue("CHART_RENKO", "Renko"));
        }

        if (this.aiPointAndFigure != null) {
            this.aiPointAndFigure.setTitle(Localizer.getValue("CHART_POINT_AND_FIGURE", "Point And Figure"));
        }

        if (this.aiKagi != null) {
            this.aiKagi.setTitle(Localizer.getValue("CHART_KAGI", "Kagi"));
        }

        // sl/tp panel
        this.tvSellLabel.setText(Localizer.getValue("SELL_ACTION", "Sell"));
        this.tvBuyLabel.setText(Localizer.getValue("BUY_ACTION", "Buy"));
        this.btnDiscard.setText(Localizer.getValue("DISCARD", "Discard"));
        this.btnSubmit.setText(Localizer.getValue("SUBMIT", "Submit"));

        // Standard Action
        this.btnSaTrading.setText(Localizer.getValue("Trade", "Trade"));

        // Each pane localizes its own texts after the view-level strings are set.
        for (GraphPane graphPane : this.masterPane.getPaneList()) {
            GraphView gv = graphPane.getGraphView();
            gv.applyLocalization();
        }
    }

    /**
     * The callback ignores the pane number it receives and always acts on whichever graph is
     * selected when the tap happens, not when the drawer was built.
     */
    private void initStandardDrawer() {
        GraphView gv = this.getSelectedGraphView();
        String timeFrameString = gv.getTimeframeData().getTimeframeInfo().getShortName();
        this.standardLayout = UIHelper.createFramesSelector(this.host, this.drawer,
                TimeframeInfo.getTimeframes(),
                timeFrameString,
                (numberOfPane, info) -> {
                    GraphView selectedGraphView = getSelectedGraphView();
                    TimeframeData timeframeData = selectedGraphView.getTimeframeData();
                    // The new timeframe is written into the existing data object, which is then
                    // set back on the graph. The drawer closes before the timeframe change runs.
                    // The change keeps the graph's current timescale variant and price type.
                    timeframeData.setTimeframeInfo(info);
                    selectedGraphView.setTimeframeData(timeframeData);

                    ChartView.this.drawer.hide();
                    changeTimeframe(info, timeframeData.getTimescaleVariantType(), timeframeData.getPriceType());
                });
    }

    /**
     * The drawer gets the full height of the default display, not the height of this view.
     */
    private void showStandardDrawer() {

        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        this.drawer.showStandard(this.standardLayout, display.getHeight());
    }

    @Override
    public ChartViewMode getMode() {
        return this.mode;
    }

    // Maps the selected term type in the radio panel to an alarm selector type
    private AlarmGraph.AlarmSelectorType getSelectorTypeByIndex() {
        switch (this.rpTermType.getActiveIndex()) {
            case 0:
                return AlarmGraph.AlarmSelectorType.VALUE;
            case 1:
                return AlarmGraph.AlarmSelectorType.INDICATOR;
            case 2:
                return AlarmGraph.AlarmSelectorType.CLOSE_PRICE;
            default:
                return AlarmGraph.AlarmSelectorType.NONE;
        }
    }

    /**
     * Default-mode charts keep the base file name. Any other chart prefixes it with
     * graphsStartIndex, so with graphsStartIndex 3, "chart.dat" becomes "3_chart.dat". Charts with
     * different start indexes therefore never share storage files.
     */
    private String createStorageFileName(String baseFile) {
        if (this.defaultMode) {
            return baseFile;
        }

        return Localizer.formatInvariant("%d_%s", this.graphsStartIndex, baseFile);
    }

    protected void initGraphPaneList() {
        int graphViewCount = 1;
        if (this.defaultMode) {
            graphViewCount = this.host.isTablet() ? 6 : 4;
        }

        // Links must be restored before the loop, because each pane asks the linker about its link
        // state.
        GraphViewLinker.getInstance().restoreChartLinks();

        for (int i = 0; i < graphViewCount; i++) {
            GraphPane pane = this.createEmptyGraphPane(this.graphsStartIndex + i);

            GraphView gv = pane.getGraphView();
            gv.restoreChartData();

            // The link lookup uses the pane's position in this chart (0 to count - 1), not its
            // pane id (graphsStartIndex + i).
            if (GraphViewLinker.getInstance().contains(i)) {
                gv.setLinked(true);
            }

            this.masterPane.addGraphPane(pane);
        }

        // The template is restored only after every pane has been added to the master pane.
        this.restoreTemplate();

        // The first pane is selected before layout. Later calls to getSelectedGraphView, such as
        // in applyTemplate, rely on a selection existing.
        this.masterPane.setSelectedPaneByIndex(0);
        this.masterPane.doLayout();
    }

    /**
     * Each pane's graph gets the given id, and its title box is turned off.
     */
    protected GraphPane createEmptyGraphPane(int paneId) {
        GraphView gv = new GraphView(this, MainHost.getInstance(), null, paneId);
        gv.setDrawTitleBox(false);
        return new GraphPane(gv);
    }
}
