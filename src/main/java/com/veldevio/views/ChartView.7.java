package com.veldevio.views;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.core.os.BundleKt;
import com.pridevia.firebasePerformance.TraceHandler;
import com.pridevia.firebasePerformance.TraceNames;
import com.pridevia.localization.Localizer;
import com.pridevia.more.gym.UnlockGymDialog;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.veldevio.UserAppsViewModel;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.chart.ChartType;
import com.pridevia.tradeinterceptormobile.chart.ChartViewDelegate;
import com.pridevia.tradeinterceptormobile.chart.ChartViewMode;
import com.pridevia.tradeinterceptormobile.chart.GraphPane;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.MainPane;
import com.pridevia.tradeinterceptormobile.chart.PaneLayout;
import com.pridevia.tradeinterceptormobile.chart.TradesOverlay;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.svg.PathHelper;
import com.pridevia.tradeinterceptormobile.utils.AnswersHelper;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.views.GraphObjectsView;
import com.pridevia.tradeinterceptormobile.views.IndicatorsView;
import com.pridevia.tradeinterceptormobile.views.TemplatesView;
import com.pridevia.tradeinterceptormobile.views.ThemesView;
import com.pridevia.tradeinterceptormobile.views.ToolsView;
import com.pridevia.util.ApplicationHost;
import com.veldevio.components.ActionItem;
import com.veldevio.components.Popup;
import com.veldevio.components.ToolBar;
import com.veldevio.navigation.NavGraphRoot;
import com.veldevio.utils.UIHelper;

import kotlin.Pair;

/**
 * Chart screen for one market item. It owns the toolbar and the panes under masterPane, and most
 * actions act on the selected graph view.
 */
public class ChartView extends SingleItemView implements SubscriptionManager.PriceQuoteListener, Hideable, BackButtonHandler, Template, LocalizedView, ChartViewDelegate {

    protected ToolBar toolbar;
    /**
     * Starts in AdvancedTrading. The linker only restores the trades overlay in this mode.
     */
    protected ChartViewMode mode = ChartViewMode.AdvancedTrading;
    /**
     * When false, the layout and linker buttons are left off the toolbar.
     */
    private boolean defaultMode;
    protected MainPane masterPane;
    private TradesOverlay tradesOverlay;
    private UserAppsViewModel viewModel;
    /**
     * Toggled by the linker and copied to every pane's graph view.
     */
    protected boolean linkMode;
    /**
     * Read by the gym action to name the symbol or its pending simulation.
     */
    private MarketItem realtimeMarketItem;
    private FrameLayout bounds;

    protected ActionItem aiOneChart, aiTwoChartsH, aiTwoChartsV, aiThreeChartsH, aiChartType;
    protected ActionItem aiCross, aiInfo, aiPipMeasure, aiCandles, aiBars, aiCandleVolume;
    protected ActionItem aiEquiVolume, aiLine, aiHighLow, aiHighLowClose, aiHeikinAshi;
    protected ActionItem aiMountain, aiRenko, aiPointAndFigure, aiKagi, aiShare, aiIndicators;
    protected ActionItem aiFourCharts, aiRow2_1x2H, aiRow2_1x2V, aiRow2_1x3H, aiRow2_1x3V;
    protected ActionItem aiRow2x3, aiRow3x2, aiSettings, aiTools, aiTemplates;
    protected ActionItem aiChartTemplates, aiTheme, aiLinker, aiAlarms, aiMagnet;
    protected ActionItem aiAddToWatchlist, aiToolsList, aiGym;

    /**
     * Builds every toolbar action and adds them in a fixed order, which is the order shown. New
     * ActionItem instances are made on each call, so the toolbar is reset first.
     */
    protected void createToolBarActions(){
        toolbar.reset();


        this.aiInfo = new ActionItem();
        // The initial info state is read from the graph selected when the toolbar is built. Later
        // clicks toggle it per selected graph.
        this.aiInfo.setActive(getSelectedGraphView().isDrawInfo());
        this.aiInfo.setIcon(getResources().getDrawable(R.drawable.chart_info));
        this.aiInfo.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            // The info flag belongs to each graph view. The toolbar icon is updated from the value
            // just written, not re-read.
            boolean draw = !gv.isDrawInfo();
            gv.setDrawInfo(draw);
            updateToolbarInfoIcon(draw);
        });

        this.aiCross = new ActionItem();
        aiCross.setIcon(getResources().getDrawable(R.drawable.chart_cross));
        aiCross.setActive(false);
        this.aiCross.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            // Clicks are ignored until the selected graph is ready. Neither the graph nor the
            // toolbar icon changes in that case.
            if(!gv.isReady)
                return;

            // Crosshair, pip measure and drawing tools are kept mutually exclusive. Drawing is
            // switched off and pip measure cleared before the crosshair toggles.
            ensureToolsDrawingOFF();
            gv.setPipMeasureActive(false);
            if(gv.isCrossHairActive()){ // already active, so turn it off
                gv.setCrossHairActive(false);
                gv.invalidate();
            }else{
                gv.setCrossHairActive(true);
                aiCross.setActive(true);
                gv.invalidate();
            }

        });

        this.aiPipMeasure = new ActionItem();
        aiPipMeasure.setIcon(getResources().getDrawable(R.drawable.chart_pipmeasure));
        aiPipMeasure.setActive(false);
        this.aiPipMeasure.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            if(!gv.isReady)
                return;
            // Mirrors the crosshair handler: drawing is switched off and the crosshair cleared
            // before pip measure toggles. The toolbar icon follows the graph's new state in both
            // branches.
            ensureToolsDrawingOFF();

            gv.setCrossHairActive(false);
            if(gv.isPipMeasureActive()){// turn it off
                gv.setPipMeasureActive(false);
                aiPipMeasure.setActive(false);
                gv.invalidate();
            }else{
                gv.setPipMeasureActive(true);
                aiPipMeasure.setActive(true);
                gv.invalidate();
            }

        });

        /******************************** CHART TYPES ACTIONS    *****************************/
        this.aiCandles = new ActionItem();
        this.aiCandles.setTextGravity(Gravity.CENTER_VERTICAL);
        this.aiCandles.setTitle(Localizer.getValue("CHART_CANDLESTICKS", "Candlesticks"));

        // Chart-type icons are rendered from path data into a 30dp square bitmap. The last two
        // arguments are the same for every icon here.
        Bitmap bmp = PathHelper.createBitmap("M16 3v3h-2v12h2v5h1v-5h2V6h-2V3h-1zM9 4v5H7v11h2v3h1v-3h2V9h-2V4H9zm-1 6h3v9H8v-9z", (int)MainHost.getDIPSize(30.0F), (int)MainHost.getDIPSize(30.0F), MainHost.getInstance().getResources(), 5, -1);
        BitmapDrawable d = new BitmapDrawable(this.getResources(), bmp);
        this.aiCandles.setIcon(d);
        this.aiCandles.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            // The type is applied only to the selected graph. Other panes keep their chart type.
            gv.setChartItemType(ChartType.CANDLE, true);
            gv.postInvalidate();

            ((PopupWindow)aiCandles.getParent()).dismiss();
        });

        this.aiBars = new ActionItem();
        this.aiBars.setTextGravity(Gravity.CENTER_VERTICAL);
        this.aiBars.setTitle(Localizer.getValue("CHART_BAR_CHART", "Bar Chart"));

        bmp = PathHelper.createBitmap("M16 4v7h-3v2h3v7h2v-2h3v-2h-3V4h-2zM7 6v12H4v2h3v2h2V10h3V8H9V6H7z", (int)MainHost.getDIPSize(30.0F), (int)MainHost.getDIPSize(30.0F), MainHost.getInstance().getResources(), 5, -1);
        d = new BitmapDrawable(this.getResources(), bmp);
        this.aiBars.setIcon(d);
        this.aiBars.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            gv.setChartItemType(ChartType.BAR, true);
            gv.postInvalidate();

            ((PopupWindow)aiBars.getParent()).dismiss();
        });

        this.aiLine = new ActionItem();
        this.aiLine.setTextGravity(Gravity.CENTER_VERTICAL);
        this.aiLine.setTitle(Localizer.getValue("CHART_LINE_CHART", "Line Chart"));

        bmp = PathHelper.createBitmap("M3.5027471,8.217123 C3.4355896,8.3321934 3.3700454,8.4445 3.30616,8.5539646 L3.30281,8.5597048 3.2638364,8.626483 C3.110641,8.8889751 2.9695418,9.1307411 2.8401747,9.3524046 L2.783565,9.4494028 2.7772057,9.4602985 2.7276297,9.5452442 2.6548772,9.6699018 C2.596014,9.7707605 2.5400383,9.8666716 2.4869049,9.9577131 L2.4339983,10.048366 2.4101527,10.089224 C2.3658903,10.165066 2.3235369,10.237636 2.2831376,10.306857 L2.2488844,10.365548 2.2018425,10.446152 C2.0550256,10.697715 1.9419079,10.891536 1.8605385,11.030958 L1.8329172,11.078285 1.8294337,11.084254 1.8279638,11.086773 1.8276038,11.08739 1.8270278,11.088377 1.8015026,11.132113 C1.7927415,11.147124 1.7845316,11.161192 1.7768786,11.174305 L1.771009,11.184361 1.7517838,11.217303 C1.7387201,11.239687 1.728157,11.257787 1.720049,11.271679 L1.7178547,11.275439 1.7121383,11.285233 C1.6966048,11.31185 1.6955626,11.313635 1.709723,11.289372 L1.7178547,11.275439 1.7231919,11.266294 C1.7317126,11.251695 1.7425292,11.233161 1.7555962,11.210772 L1.771009,11.184361 1.7732607,11.180504 C1.7810485,11.16716 1.7894673,11.152735 1.7985226,11.137218 L1.8270278,11.088377 1.8279638,11.086773 1.8329172,11.078285 1.8606381,11.030787 C1.9481838,10.880783 2.0702789,10.671579 2.2240109,10.408168 L2.2488844,10.365548 2.2668333,10.334794 C2.3115432,10.258185 2.3590271,10.176825 2.4093301,10.090633 L2.4339983,10.048366 2.477973,9.9730177 C2.5472133,9.8543787 2.6206977,9.728467 2.6982727,9.5955458 L2.7276297,9.5452442 2.7453432,9.5148935 2.783565,9.4494028 2.8588316,9.3204374 C2.9694462,9.1309052 3.0871508,8.929225 3.2115815,8.7160196 L3.30281,8.5597048 3.3810067,8.4257183 C3.4208231,8.3574953 3.4614015,8.2879667 3.5027471,8.217123 z M13.779189,0 L15,1.5666374 12.715487,6.782877 10.049793,6.782877 5.8619504,15 3.5027471,10.04413 1.0662775,14.21889 0,12.391881 2.5111606,8.0891438 3.5027471,6.2621365 5.8619504,11.218007 9.3646975,4.1747565 11.953124,4.1747565 z", (int)MainHost.getDIPSize(30.0F), (int)MainHost.getDIPSize(30.0F), MainHost.getInstance().getResources(), 5, -1);
        d = new BitmapDrawable(this.getResources(), bmp);
        this.aiLine.setIcon(d);
        this.aiLine.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            gv.setChartItemType(ChartType.LINE, true);
            gv.postInvalidate();

            ((PopupWindow)aiLine.getParent()).dismiss();
        });

        this.aiHighLow = new ActionItem();
        this.aiHighLow .setTextGravity(Gravity.CENTER_VERTICAL);
        this.aiHighLow.setTitle(Localizer.getValue("CHART_HL", "High Low Chart"));

        bmp = PathHelper.createBitmap("M16 4v7h-3v2h3v7h2v-2h3v-2h-3V4h-2zM7 6v12H4v2h3v2h2V10h3V8H9V6H7z", (int)MainHost.getDIPSize(30.0F), (int)MainHost.getDIPSize(30.0F), MainHost.getInstance().getResources(), 5, -1);
        d = new BitmapDrawable(this.getResources(), bmp);
        this.aiHighLow.setIcon(d);
        this.aiHighLow.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            gv.setChartItemType(ChartType.HL, true);
            gv.postInvalidate();

            ((PopupWindow)aiCandles.getParent()).dismiss();
        });

        this.aiHighLowClose = new ActionItem();
        this.aiHighLowClose.setTextGravity(Gravity.CENTER_VERTICAL);
        this.aiHighLowClose.setTitle(Localizer.getValue("CHART_HLC", "HLC Chart"));

        bmp = PathHelper.createBitmap("M16 4v7h-3v2h3v7h2v-2h3v-2h-3V4h-2zM7 6v12H4v2h3v2h2V10h3V8H9V6H7z", (int)MainHost.getDIPSize(30.0F), (int)MainHost.getDIPSize(30.0F), MainHost.getInstance().getResources(), 5, -1);
        d = new BitmapDrawable(this.getResources(), bmp);
        this.aiHighLowClose.setIcon(d);
        this.aiHighLowClose.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            gv.setChartItemType(ChartType.HLC, true);
            gv.postInvalidate();

            ((PopupWindow)aiCandles.getParent()).dismiss();
        });

        this.aiHeikinAshi = new ActionItem();
        this.aiHeikinAshi.setTextGravity(Gravity.CENTER_VERTICAL);
        this.aiHeikinAshi.setTitle(Localizer.getValue("CHART_HEIKIN_ASHI", "Heikin Ashi"));

        bmp = PathHelper.createBitmap("M16 3v3h-2v12h2v5h1v-5h2V6h-2V3h-1zM9 4v5H7v11h2v3h1v-3h2V9h-2V4H9z", (int)MainHost.getDIPSize(30.0F), (int)MainHost.getDIPSize(30.0F), MainHost.getInstance().getResources(), 5, -1);
        d = new BitmapDrawable(this.getResources(), bmp);
        this.aiHeikinAshi.setIcon(d);
        this.aiHeikinAshi.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            gv.setChartItemType(ChartType.HEIKINASHI, true);
            gv.postInvalidate();

            ((PopupWindow)aiCandles.getParent()).dismiss();
        });

        this.aiMountain = new ActionItem();
        this.aiMountain.setTextGravity(Gravity.CENTER_VERTICAL);
        this.aiMountain.setTitle(Localizer.getValue("CHART_MOUNTAIN", "Mountain"));

        bmp = PathHelper.createBitmap("M3.6168388,14.873537 L3.6100859,14.887448 C3.5325188,15.047215 3.5406322,15.030502 3.614813,14.87771 z M0.0065935386,10.458944 L0,10.468211 0,10.464504 z M5.7694992,10.439663 L5.6806253,10.62272 C5.5317186,10.929426 5.3918194,11.217579 5.2605704,11.487915 L5.231027,11.548767 5.3063892,11.393538 C5.4280309,11.14299 5.5518688,10.887919 5.6764387,10.631341 z M3.5033313,8.4843312 L5.2310256,11.548764 5.2155928,11.580552 C4.4778232,13.100147 3.8361749,14.421764 3.6270718,14.85246 L3.6168388,14.873537 0,14.873537 0,10.468211 1.0661198,12.010819 z M15,1.3201146 L15,14.873537 3.61684,14.873537 3.6230484,14.86075 C3.7872099,14.522625 4.2626742,13.543303 5.1828565,11.647985 L5.231027,11.548767 5.8636598,12.670876 10.051255,5.7291489 12.716555,5.7291489 z M13.782676,0 L15,1.3201146 11.496668,4.7353554 9.136341,4.9578462 5.8636598,10.575749 5.7694992,10.439664 5.7710527,10.436463 C5.8015579,10.373632 5.832426,10.310053 5.8636598,10.24572 L5.7694992,10.439663 3.6545362,7.3830004 0.0065935386,10.458944 2.588416,6.8304811 3.5776524,5.2878747 5.9379801,9.4744177 9.3669919,3.5264859 11.955408,3.5264859 z", (int)MainHost.getDIPSize(30.0F), (int)MainHost.getDIPSize(30.0F), MainHost.getInstance().getResources(), 5, -1);
        d = new BitmapDrawable(this.getResources(), bmp);
        this.aiMountain.setIcon(d);
        this.aiMountain.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            gv.setChartItemType(ChartType.MOUNTAIN, true);
            gv.postInvalidate();

            ((PopupWindow)aiCandles.getParent()).dismiss();
        });

        this.aiCandleVolume = new ActionItem();
        this.aiCandleVolume.setTextGravity(Gravity.CENTER_VERTICAL);
        this.aiCandleVolume.setTitle(Localizer.getValue("CHART_CANDLEVOLUME", "Candlevolume"));

        bmp = PathHelper.createBitmap("M16 3v3h-2v12h2v5h1v-5h2V6h-2V3h-1zM9 4v5H7v11h2v3h1v-3h2V9h-2V4H9zm-1 6h3v9H8v-9z", (int)MainHost.getDIPSize(30.0F), (int)MainHost.getDIPSize(30.0F), MainHost.getInstance().getResources(), 5, -1);
        d = new BitmapDrawable(this.getResources(), bmp);
        this.aiCandleVolume.setIcon(d);
        this.aiCandleVolume.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            gv.setChartItemType(ChartType.CANDLE_VOLUME, true);
            gv.postInvalidate();

            ((PopupWindow)aiCandles.getParent()).dismiss();
        });

        this.aiEquiVolume = new ActionItem();
        this.aiEquiVolume.setTextGravity(Gravity.CENTER_VERTICAL);
        this.aiEquiVolume.setTitle(Localizer.getValue("CHART_EQUIVOLUME", "Equivolume"));

        bmp = PathHelper.createBitmap("M8.5627527,6.0123968 L10.1417,6.0123968 10.1417,15 8.5627527,15 z M11.295547,1.1157026 L15,1.1157026 15,9.7314043 11.295547,9.7314043 z M0,0 L7.530364,0 7.530364,11.033057 0,11.033057 z", (int)MainHost.getDIPSize(30.0F), (int)MainHost.getDIPSize(30.0F), MainHost.getInstance().getResources(), 5, -1);
        d = new BitmapDrawable(this.getResources(), bmp );
        this.aiEquiVolume.setIcon(d);
        this.aiEquiVolume.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            gv.setChartItemType(ChartType.EQUI_VOLUME, true);
            gv.postInvalidate();

            ((PopupWindow)aiCandles.getParent()).dismiss();
        });

        this.aiRenko = new ActionItem();
        this.aiRenko.setTextGravity(Gravity.CENTER_VERTICAL);
        this.aiRenko.setTitle(Localizer.getValue("CHART_RENKO", "Renko"));

        bmp = PathHelper.createBitmap("M10.457143,7.7837834 L15,7.7837834 15,14.999999 10.457143,14.999999 z M0,7.7837834 L4.5428572,7.7837834 4.5428572,14.999999 0,14.999999 z M5.2285714,0 L9.7714291,0 9.7714291,7.2162161 5.2285714,7.2162161 z", (int)MainHost.getDIPSize(30.0F), (int)MainHost.getDIPSize(30.0F), MainHost.getInstance().getResources(), 5, -1);
        d = new BitmapDrawable(this.getResources(), bmp);
        this.aiRenko.setIcon(d);
        this.aiRenko.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            gv.setChartItemType(ChartType.RENKO, true);
            gv.postInvalidate();

            ((PopupWindow)aiCandles.getParent()).dismiss();
        });

        this.aiPointAndFigure = new ActionItem();
        this.aiPointAndFigure.setTextGravity(Gravity.CENTER_VERTICAL);
        this.aiPointAndFigure.setTitle(Localizer.getValue("CHART_POINT_AND_FIGURE", "Point And Figure"));

        bmp = PathHelper.createBitmap("M4 4v1h1v1h1v1H5v1H4v1h2V8h1v1h2V8H8V7H7V6h1V5h1V4H7v1H6V4H4zm12 0v1h1v1h1v1h-1v1h-1v1h2V8h1v1h2V8h-1V7h-1V6h1V5h1V4h-2v1h-1V4h-2zM4 10v1h1v1h1v1H5v1H4v1h2v-1h1v1h2v-1H8v-1H7v-1h1v-1h1v-1H7v1H6v-1H4zm7 0v1h-1v3h1v1h3v-1h1v-3h-1v-1h-3zm5 0v1h1v1h1v1h-1v1h-1v1h2v-1h1v1h2v-1h-1v-1h-1v-1h1v-1h1v-1h-2v1h-1v-1h-2zm-4 1h1v1h1v1h-1v1h-1v-1h-1v-1h1v-1zm-8 5v1h1v1h1v1H5v1H4v1h2v-1h1v1h2v-1H8v-1H7v-1h1v-1h1v-1H7v1H6v-1H4z", (int)MainHost.getDIPSize(30.0F), (int)MainHost.getDIPSize(30.0F), MainHost.getInstance().getResources(), 5, -1);
        d = new BitmapDrawable(this.getResources(), bmp);
        this.aiPointAndFigure.setIcon(d);
        this.aiPointAndFigure.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            gv.setChartItemType(ChartType.POINT_AND_FIGURE, true);
            gv.postInvalidate();

            ((PopupWindow) aiCandles.getParent()).dismiss();
        });

        this.aiKagi = new ActionItem();
        this.aiKagi.setTextGravity(Gravity.CENTER_VERTICAL);
        this.aiKagi.setTitle(Localizer.getValue( "CHART_KAGI", "Kagi"));

        bmp = PathHelper.createBitmap("M7,4 L7,21 5,21 5,17 4,17 4,22 8,22 8,6 10,6 10,17 18,17 17.924,10 20,10 20.019608,6.952 15,7 15,14 13,14 13,4 z", (int)MainHost.getDIPSize(30.0F), (int) MainHost.getDIPSize(30.0F), MainHost.getInstance().getResources(), 5, -1);
        d = new BitmapDrawable(this.getResources(), bmp);
        this.aiKagi.setIcon(d);
        this.aiKagi.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            gv.setChartItemType(ChartType.KAGI, true);
            gv.postInvalidate();

            ((PopupWindow) aiCandles.getParent()).dismiss();
        });

        this.aiChartType = new ActionItem();
        aiChartType.setIcon(getResources().getDrawable(R.drawable.chart_type));
        this.aiChartType.setOnClickListener((View v)->{
            // The same ActionItem instances are added to a new Popup on every click. They are
            // created once per createToolBarActions call, not per popup. The list order here is
            // the order the user sees.
            Popup popup =  new Popup(v, false, host.isTablet());
            popup.addActionItem(aiCandles);
            popup.addActionItem(aiBars);
            popup.addActionItem(aiLine);
            popup.addActionItem(aiHighLow);
            popup.addActionItem(aiHighLowClose);
            popup.addActionItem(aiHeikinAshi);
            popup.addActionItem(aiMountain);
            popup.addActionItem(aiCandleVolume);
            popup.addActionItem(aiEquiVolume);
            popup.addActionItem(aiRenko);
            popup.addActionItem(aiPointAndFigure);
            popup.addActionItem(aiKagi);

            popup.setAnimStyle(4);
            popup.setPopupTemplate(true);

            popup.show();

        });

        this.aiOneChart = new ActionItem();
        this.aiOneChart.setIcon(getResources().getDrawable(R.drawable.chart_template1));
        this.aiOneChart.setOnClickListener((View v)->{
            // Each layout item replaces the pane layout through changeTemplate, then closes the
            // popup that hosts it.
            changeTemplate(PaneLayout.SingleCell);
            ((android.widget.PopupWindow)aiOneChart.getParent()).dismiss();
        });

        this.aiTwoChartsH = new ActionItem();
        this.aiTwoChartsH.setIcon(getResources().getDrawable(R.drawable.chart_template2));
        this.aiTwoChartsH.setOnClickListener((View v)->{
            changeTemplate(PaneLayout.ExplicitColRow2x1);
            ((android.widget.PopupWindow)aiTwoChartsH.getParent()).dismiss();
        });

        this.aiTwoChartsV = new ActionItem();
        this.aiTwoChartsV.setIcon(getResources().getDrawable(R.drawable.chart_template3));
        this.aiTwoChartsV.setOnClickListener((View v)->{
            changeTemplate(PaneLayout.ExplicitColRow1x2);
            ((android.widget.PopupWindow)aiTwoChartsV.getParent()).dismiss();
        });

        this.aiThreeChartsH = new ActionItem();
        this.aiThreeChartsH.setIcon(getResources().getDrawable(R.drawable.chart_template4));
        this.aiThreeChartsH.setOnClickListener((View v)->{
            changeTemplate(PaneLayout.ExplicitColRow3x1);
            ((android.widget.PopupWindow)aiThreeChartsH.getParent()).dismiss();
        });

        this.aiRow2_1x2H = new ActionItem();
        this.aiRow2_1x2H.setIcon(getResources().getDrawable(R.drawable.chart_template5));
        this.aiRow2_1x2H.setOnClickListener((View v)->{
            changeTemplate(PaneLayout.ExplicitRow2x1x2);
            ((android.widget.PopupWindow)aiRow2_1x2H.getParent()).dismiss();
        });

        this.aiRow2_1x2V = new ActionItem();
        this.aiRow2_1x2V.setIcon(getResources().getDrawable(R.drawable.chart_template6));
        aiRow2_1x2V.setIcon(getResources().getDrawable(R.drawable.chart_template6));
        this.aiRow2_1x2V.setOnClickListener((View v)->{
            changeTemplate(PaneLayout.ExplicitCol2x1x2);
            ((android.widget.PopupWindow)aiRow2_1x2V.getParent()).dismiss();
        });

        this.aiFourCharts = new ActionItem();
        this.aiFourCharts.setIcon(getResources().getDrawable(R.drawable.chart_template7));
        this.aiFourCharts.setOnClickListener((View v)->{
            changeTemplate(PaneLayout.Square);
            ((android.widget.PopupWindow)aiFourCharts.getParent()).dismiss();
        });

        this.aiRow2_1x3H = new ActionItem();
        this.aiRow2_1x3H.setIcon(getResources().getDrawable(R.drawable.chart_template8));
        this.aiRow2_1x3H.setOnClickListener((View v)->{
            changeTemplate(PaneLayout.ExplicitRow2x1x3);
            ((android.widget.PopupWindow)aiRow2_1x3H.getParent()).dismiss();
        });

        this.aiRow2_1x3V = new ActionItem();
        this.aiRow2_1x3V.setIcon(getResources().getDrawable(R.drawable.chart_template9));
        this.aiRow2_1x3V.setOnClickListener((View v)->{
            changeTemplate(PaneLayout.ExplicitCol2x1x3);
            ((android.widget.PopupWindow)aiRow2_1x3V.getParent()).dismiss();
        });

        this.aiRow2x3 = new ActionItem();
        this.aiRow2x3.setIcon(getResources().getDrawable(R.drawable.chart_template10));
        this.aiRow2x3.setOnClickListener((View v)->{
            changeTemplate(PaneLayout.ExplicitColRow3x2);
            ((android.widget.PopupWindow)aiRow2x3.getParent()).dismiss();
        });

        this.aiRow3x2 = new ActionItem();
        this.aiRow3x2.setIcon(getResources().getDrawable(R.drawable.chart_template11));
        this.aiRow3x2.setOnClickListener((View v)->{
            changeTemplate(PaneLayout.ExplicitColRow2x3);
            ((android.widget.PopupWindow)aiRow3x2.getParent()).dismiss();
        });

        this.aiTemplates = new ActionItem();
        this.aiTemplates.setIcon(getResources().getDrawable(R.drawable.chart_layout));
        this.aiTemplates.setOnClickListener((View v)->{
            // Tablets get every layout. Phones get only the single, two-vertical and four-chart
            // layouts. The tablet flag is also passed to both Popup constructor flags, unlike the
            // chart-type popup.
            boolean isTablet = host.isTablet();
            Popup popup = new Popup(v, isTablet, isTablet);
            if(isTablet){
                popup.addActionItem(aiOneChart);
                popup.addActionItem(aiTwoChartsH);
                popup.addActionItem(aiTwoChartsV);
                popup.addActionItem(aiThreeChartsH);
                popup.addActionItem(aiRow2_1x2H);
                popup.addActionItem(aiRow2_1x2V);
                popup.addActionItem(aiFourCharts);
                popup.addActionItem(aiRow2_1x3H);
                popup.addActionItem(aiRow2_1x3V);
                popup.addActionItem(aiRow2x3);
                popup.addActionItem(aiRow3x2);
            } else {
                popup.addActionItem(aiOneChart);
                popup.addActionItem(aiTwoChartsV);
                popup.addActionItem(aiFourCharts);
            }
            popup.setPopupTemplate(false);
            popup.setAnimStyle(4);
            popup.show();
        });

        this.aiMagnet = new ActionItem();
        this.aiMagnet.setIcon(getResources().getDrawable(R.drawable.chart_magnet));
        this.aiMagnet.setActive(false);
        this.aiMagnet.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            // Same readiness guard as crosshair. The magnet icon is set in step with the graph's
            // snap flag on every toggle.
            if(!gv.isReady)
                return;

            boolean isActive = gv.isSnapActive();
            if(isActive){
                gv.setSnapActive(false);
                aiMagnet.setActive(false);
            }else {
                gv.setSnapActive(true);
                aiMagnet.setActive(true);
            }
        });

        this.aiGym = new ActionItem();
        this.aiGym.setIcon(getResources().getDrawable(com.pridevia.core.R.drawable.gym));
        this.aiGym.setActive(true);
        this.aiGym.setOnClickListener((View v)->{

            // The gym click does nothing until the view model has a value and a default account
            // exists. The null check must come before the `if` below, because unboxing a null
            // Boolean throws NullPointerException.
            final Boolean showUnlockOpenAccountDialog = viewModel.getShowUnlockOpenAccountDialog();
            AccountImpl accountImpl = ServerTradingPlugin.Instance.getDefaultAccount();
            if (accountImpl == null || showUnlockOpenAccountDialog == null) {
                return;
            }

            if (showUnlockOpenAccountDialog) {
                // The callback type must return a value, so the lambda ends with `return null`.
                // After the account action, a tablet closes its overlay panel and a phone shows
                // this chart again.
                new UnlockGymDialog(() -> {
                    MainHost.getInstance().onAccountAction(() -> {
                        if(MainHost.getInstance().isTablet()) {
                            MainHost.getInstance().dismissOverlayPanel();
                        } else {
                            show();
                        }
                    });
                    return null;
                }).show(host.getSupportFragmentManager(), "");
            } else {
                // This branch reads the name from realtimeMarketItem, so it must be set by the
                // time the gym is reachable. A pending simulation for the symbol wins. Only one of
                // the two keys goes into the bundle, never both.
                final String simulationToBeRun = viewModel.getInitialSimulationToBeRunName(realtimeMarketItem.getName());
                final Bundle navArguments = simulationToBeRun != null ?
                        BundleKt.bundleOf(
                                new Pair<>("simulationNameKey", simulationToBeRun)
                        ) :
                        BundleKt.bundleOf(
                                new Pair<>("symbolNameKey", realtimeMarketItem.getName())
                        );
                final RightAuxiliaryView mView =  new RightAuxiliaryView(this.getContext(), null, NavGraphRoot.GYM_GRAPH, navArguments);
                mView.show();

                // The same enum name is used for the analytics event and the trace. The trace is
                // created before it is started under that name.
                AnswersHelper.trackForEnteringGym(TraceNames.enter_gym_chart.name());
                TraceHandler.INSTANCE.createTrace(TraceNames.enter_gym_chart.name());
                TraceHandler.INSTANCE.startTrace(TraceNames.enter_gym_chart.name(), true);
            }
        });

        this.aiTools = new ActionItem();
        this.aiTools.setIcon(getResources().getDrawable(R.drawable.chart_tools));
        this.aiTools.setOnClickListener((View v)->{
            ToolsView toolsView = new ToolsView(host, null);
            toolsView.setBackButtonClickListener(() -> {
                this.show();
            });

            // Graph state is reset and drawing switched off before the new tool descriptor is set.
            // Doing it the other way round would apply the reset after the tool is chosen.
            toolsView.addItemSelectedListener((dsc, type) -> {
                GraphView gv = getSelectedGraphView();
                gv.resetState();
                ensureToolsDrawingOFF();
                gv.setToolDescriptor(dsc);
                // On tablets the popover is closed first. Both device types then return to this
                // chart.
                if(host.isTablet()) {
                    host.dismissPopover();
                }

                this.show();
            });

            toolsView.show();
        });

        this.aiToolsList = new ActionItem();
        this.aiToolsList.setIcon(getResources().getDrawable(R.drawable.chart_layers));
        this.aiToolsList.setOnClickListener((View v)->{
            GraphView graph = this.getSelectedGraphView();
            // The object list is bound to the graph selected at click time. Back returns to this
            // chart.
            GraphObjectsView gOV = new GraphObjectsView(graph, MainHost.getInstance(), null);
            gOV.setBackButtonClickListener(() -> {
                this.show();
            });
            gOV.show(false);
        });

        this.aiChartTemplates = new ActionItem();
        this.aiChartTemplates.setIcon(getResources().getDrawable(R.drawable.chart_templates));
        this.aiChartTemplates.setOnClickListener((View v)->{
            TemplatesView templatesView = new TemplatesView(host, null);
            templatesView.setBackButtonClickListener(() -> {
                this.show();
            });
            // Templates apply to the graph selected when the view opens.
            templatesView.show(getSelectedGraphView(), false);
        });

        this.aiLinker = new ActionItem();
        this.aiLinker.setIcon(getResources().getDrawable(R.drawable.chart_link));
        this.aiLine.setActive(false);
        this.aiLinker.setOnClickListener((View v)->{
            // Link mode hides the trades overlay while active. On leaving link mode the overlay
            // comes back only in AdvancedTrading mode, so other modes keep it as it was. The new
            // flag goes to every pane, not only the selected one.
            linkMode = !linkMode;
            this.aiLinker.setActive(linkMode);
            if(linkMode) {
                tradesOverlay.setVisibility(View.GONE);
            }
            else {
                if(mode == ChartViewMode.AdvancedTrading) {
                    tradesOverlay.setVisibility(View.VISIBLE);
                }
            }

            for(GraphPane pane: masterPane.getPaneList()){
                GraphView gv = pane.getGraphView();
                gv.setLinkMode(linkMode);
                gv.invalidate();
            }

            // Refreshes the clicked view so its drawn state follows the new active flag.
            v.refreshDrawableState();
        });

        this.aiIndicators = new ActionItem();
        this.aiIndicators.setIcon(getResources().getDrawable(R.drawable.chart_indicators));
        this.aiIndicators.setOnClickListener((View v)->{
            // Graph state is reset and drawing switched off before the indicators view opens for
            // this graph.
            GraphView gv = getSelectedGraphView();
            gv.resetState();
            ensureToolsDrawingOFF();

            IndicatorsView indicatorsView = new IndicatorsView(host, null);
            indicatorsView.setBackButtonClickListener(() -> {
                this.show();
            });
            indicatorsView.show(gv, false);
        });

        this.aiSettings = new ActionItem();
        this.aiSettings.setIcon(getResources().getDrawable(R.drawable.chart_settings));
        this.aiSettings.setOnClickListener((View v)->{
            ChartSettingsView settingsView = new ChartSettingsView(host, null);
            // Back closes the popover on tablets and returns to this chart on phones. Settings are
            // never left showing on either.
            settingsView.addBackButtonClickListener(() -> {
                if(host.isTablet()) {
                    host.dismissPopover();
                } else{
                    this.show();
                }
            });

            settingsView.addItemSelectedListener((data, position) -> {
                // The timeframe is written to the selected graph, then applied through
                // changeTimeframe, then persisted. A change is stored only after both steps have
                // run.
                getSelectedGraphView().setTimeframeData(data);
                changeTimeframe(data.getTimeframeInfo(), data.getTimescaleVariantType(), data.getPriceType());

                DataRepository.storeSettings();
            });

            settingsView.show(this);
        });

        this.aiShare = new ActionItem();
        this.aiShare.setIcon(getResources().getDrawable(R.drawable.chart_share));
        this.aiShare.setOnClickListener((View v)->{
            shareImage();
            v.refreshDrawableState();
        });

        this.aiTheme = new ActionItem();
        this.aiTheme.setIcon(getResources().getDrawable(R.drawable.chart_themes));
        this.aiTheme.setOnClickListener((View v)->{
            ThemesView tv = new ThemesView(MainHost.getInstance(), null);
            tv.setBackButtonClickListener(() -> {
                this.show();
            });
            // Themes apply to the graph selected when the view opens. Back returns to this chart.
            tv.show(getSelectedGraphView());
        });

        this.aiAlarms = new ActionItem();
        this.aiAlarms.setIcon(getResources().getDrawable(R.drawable.bell_empty));
        this.aiAlarms.setOnClickListener((View v)->{
            // SA feeds open a separate price alarm view. Other feeds clear graph state, switch
            // drawing off and put the chart itself into Alarms mode.
            if(ApplicationHost.isSAFeed()) {

                PriceAlarmView alarm = new PriceAlarmView(host, null);
                alarm.setBackButtonClickListener(() -> {
                    this.show();
                });

                alarm.show(null);
            }else{
                getSelectedGraphView().resetState();
                ensureToolsDrawingOFF();
                changeToMode(ChartViewMode.Alarms);
            }

        });

        this.aiAddToWatchlist = new ActionItem();
        this.aiAddToWatchlist.setIcon(getResources().getDrawable(R.drawable.add_to_watchlist));
        this.aiAddToWatchlist.setOnClickListener((View v)->{
            host.hideKeyboard();
            QuotesView.Watchlist wl = ApplicationDataStorage.getQuotesViewInstance().getSelectedWatchlist();
            GraphView graph = getSelectedGraphView();

            // Nothing opens when there is no selected graph or it has no market item. The menu is
            // anchored to bounds and calls show on completion.
            if(graph != null && graph.getCurrentMarketItem() != null) {
                UIHelper.openNewContextMenu(graph.getCurrentMarketItem(), wl, host, this.bounds, null, this::show);
            }
        });

        //****************************** SET ACTIONS *****************************************
        this.toolbar.addActionItem(this.aiSettings);
        this.toolbar.addActionItem(this.aiInfo);
        this.toolbar.addActionItem(this.aiCross);
        this.toolbar.addActionItem(this.aiPipMeasure);
        this.toolbar.addActionItem(this.aiChartType);
        this.toolbar.addActionItem(this.aiIndicators);
        this.toolbar.addActionItem(this.aiGym);
        AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
        // The gym button stays on the toolbar either way, and only its view's visibility changes.
        // It is shown only on phones, and only when a default account exists whose market type is
        // neither 2 nor 1. With no account it is hidden. The check runs each time the actions are
        // rebuilt.
        if (!host.isTablet() && account != null && account.getAccountMarketType() != 2 && account.getAccountMarketType() != 1 )
        {
            this.aiGym.getRelatedView().setVisibility(View.VISIBLE);
        }
        else
        {
            this.aiGym.getRelatedView().setVisibility(View.GONE);
        }
        this.toolbar.addActionItem(this.aiMagnet);
        this.toolbar.addActionItem(this.aiTools);
        // The layout picker is added only in default mode, as is the linker below.
        if(defaultMode) {
            this.toolbar.addActionItem(this.aiTemplates);
        }
        this.toolbar.addActionItem(this.aiTheme);
        this.toolbar.addActionItem(this.aiAlarms);
        this.toolbar.addActionItem(this.aiToolsList);
        this.toolbar.addActionItem(this.aiChartTemplates);
        if(defaultMode) {
            this.toolbar.addActionItem(this.aiLinker);
        }
        this.toolbar.addActionItem(this.aiShare);
        // The watchlist button exists only for Eq feeds. It is also the last item, so the toolbar
        // order is otherwise unchanged.
        if(ApplicationHost.isEqFeed()) {
            this.toolbar.addActionItem(this.aiAddToWatchlist);
        }
    }
}
