/*
 * Hosts a grid of chart panes inside a MainPane and switches the screen between Chart, Trading and
 * Positions modes, each with its own panels, toolbars and indicator drawing. The constructor
 * builds four empty panes, restores the saved layout, wires the child views, creates the toolbar
 * items and then registers listeners for orientation, trading events and buttons. The show methods
 * bind the selected pane to a feed and symbol, subscribe its history, re-enter the current mode
 * and record that pane's feed and symbol. The pane layout and each pane's feed and symbol are
 * serialized to two files in app-private storage. Shared state decides what gets restored: mode,
 * storedLayout (the layout kept while Trading forces a single cell), modificationMode for S/L and
 * T/P picking, and shouldRestoreGraphs, which gates rebinding panes from the cache.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TextView;

import com.pridevia.androidlog.Logger;
import com.pridevia.charting.api.Request;
import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectListener;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;
import com.pridevia.rfp.connection.clientsdk.FeedInfo;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.rfp.connection.clientsdk.TimescaleVariantType;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.server.trading.listeners.PositionChangedListener;
import com.pridevia.server.trading.listeners.PositionClosedListener;
import com.pridevia.server.trading.listeners.PositionsListener;
import com.pridevia.server.trading.model.ExpirationTermsEntity;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.ColorRepository;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.chart.ChartMode;
import com.pridevia.tradeinterceptormobile.chart.ChartType;
import com.pridevia.tradeinterceptormobile.chart.GraphPane;
import com.pridevia.tradeinterceptormobile.chart.GraphStoreObj;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.Magnifier;
import com.pridevia.tradeinterceptormobile.chart.MainPane;
import com.pridevia.tradeinterceptormobile.chart.PaneLayout;
import com.pridevia.tradeinterceptormobile.chart.TimeframeData;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.XScaleType;
import com.pridevia.tradeinterceptormobile.customviews.ActionItem;
import com.pridevia.tradeinterceptormobile.customviews.AdvancedTradingView;
import com.pridevia.tradeinterceptormobile.customviews.PopupView;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.customviews.ToolBarView;
import com.pridevia.tradeinterceptormobile.listeners.ActionItemClickListener;
import com.pridevia.tradeinterceptormobile.listeners.ActiveChartToolTypeChangedListener;
import com.pridevia.tradeinterceptormobile.listeners.ItemSelectedListener;
import com.pridevia.tradeinterceptormobile.listeners.OrientationChangedListener;
import com.pridevia.tradeinterceptormobile.utils.ButtonStateChanger;
import com.pridevia.tradeinterceptormobile.utils.DataFormatter;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;
import com.pridevia.trading.api.Position;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.TradingCommitException;
import com.pridevia.trading.api.TradingManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Composite view including chart, trading and positions views
 */
public class ChartView extends LinearLayout implements Hostable, DataObjectListener, TradingManager {
	/**
	 * File in app-private storage holding the serialized PaneLayout; storeTemplate writes it and
	 * restoreTemplate reads it at construction.
	 */
	private static final String TEMPLATE_CACHE = "TemplateCache.dat";
	/**
	 * File holding the serialized graphStoreObjList, which has one feed id and symbol entry per
	 * pane index; storeGraphObj writes it and restoreGraphObj reads it.
	 */
	private static final String GRAPH_STORE_CACHE = "GraphStoreCache.dat";
	/**
	 * Number of panes initGraphPaneList creates. Pane i gets graph id i, so graph ids run 0 to 3
	 * and double as indexes into the pane list and into graphStoreObjList.
	 */
	private static final int GRAPH_PANE_MAX_NUMBER = 4;
	/**
	 * Cast from the constructing Context. It is used for UI-thread posting, dialogs, orientation
	 * and tablet checks, and setting the current view.
	 */
	private MainHost host;
	/**
	 * Assigned by the constructor: inflate with a root attaches the layout and returns that root,
	 * which is this view. getInstance throws until a ChartView has been built, and each later
	 * construction replaces it.
	 */
	private static ChartView _instance;
	private Button btnBack;
	private ImageButton btnPopover;
	private ImageButton btnFullScreen;
	private Button btnTimeframe;
	/**
	 * Owns the four graph panes, which one is selected and the grid layout; nearly every action in
	 * this class applies to its selected pane.
	 */
	private MainPane masterPane;
	/**
	 * Tool edit panel; while it shows, the header and the position panel are hidden.
	 */
	private LinearLayout toolPanelEdit;
	/**
	 * Close, S/L and T/P buttons for the selected position. They replace the header while a
	 * position is selected on the chart.
	 */
	private LinearLayout positionPanelEdit;
	private LinearLayout header;
	private Button btnToolEdit;
	private Button btnToolRemove;
	private Button btnToolRemoveAll;
	private Button btnClose;
	private Button btnSL;
	private Button btnTP;
	/**
	 * Magnifier overlay; setMagnifierData passes it a bitmap and a point, and showMagnifier or
	 * hideMagnifier toggle it.
	 */
	private Magnifier mgf;
	// account info
	private LinearLayout accInfoPanel;
	/**
	 * Shown in place of the account panel while a position is being modified; the tvPos* fields
	 * below fill it.
	 */
	private LinearLayout modificatiomInfoPanel;
	private TextView tvEquity;
	private TextView tvBalance;
	private TextView tvPL;
	private TextView tvPosFeedAndQuote;
	private TextView tvPosPL;
	private TextView tvPosSL;
	private TextView tvPosTP;
	private TextView tvPosAmount;
	private TextView tvPosPips;
	/**
	 * Order panel shown only in Trading mode. It is bound to the selected chart and gets live
	 * quotes through realtimeMessageReceived.
	 */
	private AdvancedTradingView tradingView;

	/**
	 * Three members, with ids 0 Chart, 1 Trading and 2 Positions. The changeTo*Mode methods keep
	 * its active index in step with mode.
	 */
	private RadioPanel switchPanel;
	/**
	 * Holds the swap, info or crosshair (zoom buttons without multi-touch), chart type, templates
	 * and indicators items. Only one of toolbar1 and toolbar2 is visible at a time.
	 */
	private ToolBarView toolbar1;
	/**
	 * Holds the swap-back, edit, magnet and drawing tool items.
	 */
	private ToolBarView toolbar2;
	/**
	 * Arrow used on landscape phones to show or hide both toolbars; the up icon means the toolbars
	 * are hidden.
	 */
	private ImageView imgToolbarAction;

	private ActionItem aiEdit;
	private ActionItem aiZoomIn;
	private ActionItem aiZoomOut;
	private ActionItem aiInfo;
	private ActionItem aiChartType;
	private ActionItem aiBars;
	private ActionItem aiCandles;
	private ActionItem aiLine;
	private ActionItem aiHighLow;
	private ActionItem aiHighLowClose;
	private ActionItem aiHeikenAshi;
	private ActionItem aiMagnet;
	private ActionItem aiTemplates;
	private ActionItem aiOneChart;
	private ActionItem aiTwoCharts;
	private ActionItem aiFourCharts;
	private ActionItem aiIndicators;
	private ActionItem aiSwap;
	private ActionItem aiSwap2;
	/**
	 * Screen modes. The current one is held in mode and changed only through the changeTo*Mode
	 * methods.
	 */
	public static enum ChartViewMode {Chart, Trading, Positions};

	//draw tools
	private ActionItem aiCross;
	/**
	 * Drawing tool items are checked and unchecked by ensureToolsDrawingOFF and by the tool-type
	 * listener, so their state tracks the selected chart's active tool.
	 */
	private ActionItem aiTRLine;
	private ActionItem aiHLine;
	private ActionItem aiVLine;
	private ActionItem aiFib;
	/**
	 * True when toolbar1 is the user's chosen toolbar and false when it is toolbar2. It is
	 * remembered so the right toolbar returns after Trading or Positions mode, or the landscape
	 * arrow, has hidden both.
	 */
	private boolean mainNavVisible = true;
	/**
	 * Two-decimal formatter for balance, equity, P/L and pips; prices use a per-position precision
	 * instead.
	 */
	private DecimalFormat formatter = DataFormatter.getDataFormater(2);
	private ChartViewMode mode = ChartViewMode.Chart;
	/**
	 * Records whether the next horizontal line picked on the chart sets the stop loss, the take
	 * profit or neither. The btnSL and btnTP listeners set it, and clearSelectionState resets it
	 * to None.
	 */
	private ModificationMode modificationMode = ModificationMode.None;
	/**
	 * Layout saved when Trading mode forces a single cell, so Chart or Positions mode can put it
	 * back; null means nothing is waiting to be restored.
	 */
	private PaneLayout storedLayout = null;
	/**
	 * Mode to return to when a phone rotates back to portrait, because landscape phones are forced
	 * into Chart mode.
	 */
	private ChartViewMode oldMode =mode;
	/**
	 * Flipped by the landscape arrow; false means both toolbars are collapsed.
	 */
	private boolean isToolbarVisible = true;
	/**
	 * Indexed by graph id: entry i holds the feed id and symbol shown in pane i, and it is written
	 * to GRAPH_STORE_CACHE as a whole.
	 */
	private ArrayList<GraphStoreObj> graphStoreObjList = new ArrayList<GraphStoreObj>();
	/**
	 * Decides whether restoreGraphObj rebinds panes from the cache. The timeframe and indicator
	 * screens clear it so returning from them keeps the current charts, every cache read clears
	 * it, and the back button sets it again on phones.
	 */
	private boolean shouldRestoreGraphs = true;

	/**
	 * Construction
	 * @param context
	 * @param attrs
	 */
	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be the MainHost activity; any other context fails this cast with a
		// ClassCastException.
		host = (MainHost)context;
		_instance = (ChartView)(host.getLayoutInflater().inflate(R.layout.chartlayout, this));
		shouldRestoreGraphs =true;
		btnBack = (Button)findViewById(R.id.header_button_left);
		btnPopover = (ImageButton)findViewById(R.id.popover);
		btnFullScreen = (ImageButton)findViewById(R.id.btnFullScreen);
		// Tablets have no back button. Portrait shows the popover button and landscape shows the
		// full-screen button.
		if(host.isTablet()) {
			btnBack.setVisibility(View.GONE);
			boolean orientation = host.getOrientation() == Configuration.ORIENTATION_PORTRAIT;
			btnPopover.setVisibility(orientation ? View.VISIBLE : View.GONE);
			btnFullScreen.setVisibility(orientation ? View.GONE : View.VISIBLE);
		} else {
			btnPopover.setVisibility(View.GONE);
			btnFullScreen.setVisibility(View.GONE);
		}
		btnTimeframe = (Button)findViewById(R.id.header_button_right);
		TableLayout chartHost = (TableLayout)findViewById(R.id.charthost);

		// The master pane and its four panes must exist before getSelectedGraphView is used
		// further down in this constructor.
		masterPane =  new MainPane();
		masterPane.setChartHost(chartHost);
		// Also restores the saved layout and selects pane 0.
		initGraphPaneList();
		toolPanelEdit = (LinearLayout)findViewById(R.id.tooleditpanel);
		positionPanelEdit = (LinearLayout)findViewById(R.id.positioneditpanel);
		// Both edit panels start hidden and appear only once a tool or position is selected on a
		// chart.
		toolPanelEdit.setVisibility(GONE);
		positionPanelEdit.setVisibility(GONE);

		header  = (LinearLayout)findViewById(R.id.headerpanel);
		header.setVisibility(View.VISIBLE);
		btnToolEdit = (Button)findViewById(R.id.btnchartedit);
		btnToolRemove = (Button)findViewById(R.id.btnchartremove);
		btnToolRemoveAll = (Button)findViewById(R.id.btnchartremoveall);
		//position
		btnClose= (Button)findViewById(R.id.posclose);
		btnSL= (Button)findViewById(R.id.btnsetslpos);
		btnTP = (Button)findViewById(R.id.btnsettppos);
		mgf = (Magnifier)findViewById(R.id.magnifier);
		//acc
		accInfoPanel = (LinearLayout)findViewById(R.id.accInfoPanel);
		modificatiomInfoPanel = (LinearLayout)findViewById(R.id.modificationPanel);
		tvEquity = (TextView)findViewById(R.id.equity);
		tvBalance = (TextView)findViewById(R.id.balance);
		tvPL = (TextView)findViewById(R.id.pl);
		tvPosFeedAndQuote = (TextView)findViewById(R.id.modposname);
		tvPosPL = (TextView)findViewById(R.id.modpospl);
		tvPosSL = (TextView)findViewById(R.id.modpossl);
		tvPosTP = (TextView)findViewById(R.id.modpostp);
		tvPosAmount = (TextView)findViewById(R.id.modposamount);
		tvPosPips = (TextView)findViewById(R.id.modpospips);
		tradingView = (AdvancedTradingView)findViewById(R.id.tradingview);
		switchPanel = (RadioPanel)findViewById(R.id.switchpanel);
		// These ids must match the cases in the switchPanel click listener in addListeners.
		switchPanel.addMember(new RadioPanel.RadioMember(0, "Chart"));
		switchPanel.addMember(new RadioPanel.RadioMember(1, "Trading"));
		switchPanel.addMember(new RadioPanel.RadioMember(2, "Positions"));
		switchPanel.setActiveIndex(0);
		toolbar1 = (ToolBarView)findViewById(R.id.toolbar1);
		toolbar2 = (ToolBarView)findViewById(R.id.toolbar2);
		imgToolbarAction = (ImageView)findViewById(R.id.toolbarAction);
		// fix view before create actions
		if(host.getOrientation() == Configuration.ORIENTATION_LANDSCAPE&&!host.isTablet()) {
			imgToolbarAction.setVisibility(View.VISIBLE);
			imgToolbarAction.setImageResource(R.drawable.upicon);
			toolbar1.setVisibility(View.GONE);
			toolbar2.setVisibility(View.GONE);
			isToolbarVisible = false;
		} else {
			imgToolbarAction.setImageResource(R.drawable.downicon);
			imgToolbarAction.setVisibility(View.GONE);
			toolbar1.setVisibility(View.VISIBLE);
			toolbar2.setVisibility(View.GONE);
		}

		// Initial state matches Chart mode: no account panel, trading panel or modification panel.
		accInfoPanel.setVisibility(View.GONE);
		tradingView.hide();
		modificatiomInfoPanel.setVisibility(View.GONE);
		resetAccountInfo();
		// The selected pane is pane 0 at this point, so this clears the position texts for graph
		// id 0.
		resetPositionInfo(getSelectedGraphView().getGraphID());
		// Must run before addListeners, because the listeners and ensureToolsDrawingOFF use the
		// ActionItem fields created here.
		createToolBarActions();
		addListeners();
	}
	public ModificationMode getModificationMode() {
		return modificationMode;
	}

	/**
	 * Gets the only instance of ChartView
	 * @return
	 * @throws ViewNotCreatedException
	 */
	public static ChartView getInstance() throws ViewNotCreatedException {
		// Returns the last ChartView built. Callers outside the constructor get
		// ViewNotCreatedException until one exists.
		if(_instance == null)
			throw new ViewNotCreatedException();
		return _instance;
	}

	/**
	 * Gets the main host of the ChartView
	 */
	public MainHost getHost() {
		return host;
	}

	/**
	 * Sets the main host of the ChartView
	 */
	public void setHost(MainHost host) {
		this.host = host;
	}

	/** @return newGraphPane */
	public GraphPane createGraphPaneFrom(PriceQuote pq) {
		GraphView gv = new GraphView(MainHost.getInstance(), null);
		String feedId = pq.getFeedID();
		String ccy = pq.getCurrencyPair();
		String tfiName = gv.getTimeframeData().getTimeframeInfo().getShortName();
		String variant = DataRepository.getFeedInfo(feedId).getVariant();
		TimescaleVariantType vartype = null;
		// The DEFAULT variant is passed only when the feed reports a variant; otherwise the
		// subtitle gets a null variant.
		if(variant != null)
			vartype = TimescaleVariantType.DEFAULT;
		gv.changeChartSubTitleData(tfiName, vartype, Request.PriceType.BID);
        // isReady is cleared while the view is rebound; the toolbar, S/L and T/P handlers do
        // nothing until it is true again.
        gv.isReady = false;
        gv.setCurrentCcyPair(ccy);
        gv.setCurrentFeedId(feedId);
        String feedname = DataRepository.getFeedName(feedId);
        gv.setCurrentFeedName(feedname);
        gv.setCurrentMarketItem(DataRepository.getMarketItem(pq.getCompositeKey()));
        gv.subscribeHistoryData();
        return new GraphPane(gv);
	}

	/**
	 * Creates a new pane without graph data
	 * @return
	 */
	private GraphPane createEmptyGraphPane() {
		// The GraphView has no feed or symbol yet; initGraphPaneList and a later cache restore or
		// show call give it one.
		GraphView gv = new GraphView(MainHost.getInstance(), null);
		return new GraphPane(gv);
	}

	/**
	 * Init pane list with default number of panes
	 */
	private void initGraphPaneList() {
		// Creates panes in id order 0 to 3, so a pane's graph id equals its index in masterPane's
		// pane list.
		for(int i = 0; i < GRAPH_PANE_MAX_NUMBER; ++i){
			GraphPane pane = createEmptyGraphPane();
			pane.getGraphView().setGraphID(i);
			masterPane.addGraphPane(pane);
		}
		// Must follow pane creation, because changeTemplate sets the x scale on every pane already
		// in the list.
		restoreTemplate();
		masterPane.setSelectedPaneByIndex(0);
		masterPane.doLayout();
	}

	/**
	 * The current view mode
	 * @return
	 */
	public ChartViewMode getMode() {
		return mode;
	}

	/** @return The graph pane for which the actions will be done */
	public GraphPane getSelectedGraphPane() {
		return masterPane.getSelectedPane();
	}

	/** @return The graph view for which the actions will be done */
	public GraphView getSelectedGraphView() {
		return getSelectedGraphPane().getGraphView();
	}

	/** @param dorestore - <code>true</code> if the stored graphs should be restored, otherwise <code>false</code> */
	public void show(boolean dorestore) {
		// Restoring first means the show call that follows lays out panes that are already rebound
		// to their cached instruments.
		if(dorestore)
			restoreGraphObj();
		show();
	}

	/**
	 * Shows the chart view
	 */
	public void show() {
		// Makes this the host's visible view and refreshes the panes without rebinding any chart.
		host.setCurrentView(this);
		masterPane.update();
		// The scale animation plays only on phones, and only when Animations allows it.
		if(Animations.canUseAnimation()&&!host.isTablet()) {
			clearAnimation();
			startAnimation(Animations.getScaleAnimation());
		}
		tradingView.refreshIcons();
	}

	/**
	 * Updates the graph view with a new feed id and currency pair
	 * @param pq
	 */
	public void show(PriceQuote pq) {
		show(pq, false);
	}

	/**
	 * Updates the graph view with a new feed id and currency pair
	 * @param feedid
	 * @param code
	 */
	public void show(String feedid, String code) {
		show(feedid, code, false);
	}

	/**
	 * Updates the graph view with a new feed id and currency pair
	 * @param pq
	 * @param forceToTrading - <code>true</code> if the mode should be changed to {@link com.pridevia.tradeinterceptormobile.views.ChartView.ChartViewMode#Trading}, otherwise <code>false</code>
	 */
	public void show(PriceQuote pq, boolean forceToTrading) {
		show(pq.getFeedID(), pq.getCurrencyPair(), forceToTrading);
	}

	/**
	 * Updates the graph view with a new feed id and currency pair
	 * @param feedid
	 * @param code
	 * @param forceToTrading - <code>true</code> if the mode should be changed to {@link com.pridevia.tradeinterceptormobile.views.ChartView.ChartViewMode#Trading}, otherwise <code>false</code>
	 */
	public void show(String feedid, String code, boolean forceToTrading) {
		// Non-selected panes may be rebound from the cache here before the selected pane is
		// switched to the new instrument below.
		restoreGraphObj();
		GraphView chart = getSelectedGraphView();
		// The chart is about to show a new instrument, so edit state and any active drawing tool
		// are dropped first.
		chart.resetChart();
		aiEdit.setChecked(false);
		//tools
		ensureToolsDrawingOFF();
		// init time frame
		TimeframeData tfd = chart.getTimeframeData();
		FeedInfo fi = DataRepository.getFeedInfo(feedid);
		String variant = fi.getVariant();
		// Only feeds without a variant force the DEFAULT variant, and that timeframe data is then
		// persisted.
		if(variant == null) {
			tfd.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
			chart.storeTimeframeData();
		}
		String tfiName = tfd.getTimeframeInfo().getShortName();
		chart.changeChartSubTitleData(tfiName, tfd.getTimescaleVariantType(), tfd.getPriceType());
		// The header button always mirrors the selected chart's timeframe short name.
		btnTimeframe.setText(tfiName);
		
        chart.isReady = false;
        chart.setCurrentCcyPair(code);
        chart.setCurrentFeedId(feedid);
        String feedname = DataRepository.getFeedName(feedid);
        chart.setCurrentFeedName(feedname);
        MarketItem mkitm = DataRepository.getMarketItem(PriceQuote.getCompositeKey(feedid, code));
        chart.setCurrentMarketItem(mkitm);
        // Points the order panel at the new instrument before any mode switch shows it.
        tradingView.init(feedid, code);
        // The forced switch runs before the mode switch below. That second pass re-enters Trading
        // mode with the chart already bound.
        if(forceToTrading && mode != ChartViewMode.Trading)
        	changeToTradingMode();
        //account
        updateAccountInfo(true);
        // Any position selected on the previous instrument no longer applies. The hide calls act
        // because chart is the selected pane.
        chart.clearSelectedPosition();
        hidePositionEditPanel(chart.getGraphID());
        hidePositionModificationPanel(chart.getGraphID());
        chart.postInvalidate();
        chart.subscribeHistoryData();
        // Re-enters the current mode so panel visibility and indicator drawing apply to the newly
        // bound chart in every pane.
        switch(mode) {
	        case Chart:
	        	changeToChartMode();
	        	break;
	        case Trading:
	        	changeToTradingMode();
	        	break;
	        case Positions:
	        	changeToPositionMode();
        }
        masterPane.doLayout();
        int graphId = chart.getGraphID();
        // Records the instrument only if the list already has a slot for this graph id. For
        // example, graph id 2 needs a size of at least 3; otherwise nothing is stored.
        if(graphStoreObjList.size() > graphId ) {
            GraphStoreObj storeobj = new GraphStoreObj(feedid, code);
            graphStoreObjList.set(graphId, storeobj);
        	// next time graph should be restored
            storeGraphObj();
        }
        // Registers for price quotes; realtimeMessageReceived drops any quote that is not for the
        // selected chart.
        host.addOnDataObjectListener(this);
        host.setCurrentView(this);
        if(Animations.canUseAnimation()&&!host.isTablet()) {
			clearAnimation();
			startAnimation(Animations.getScaleAnimation());
        }
        chart.postInvalidate();
	}

	/**
	 * Assigns a new value to the timeframe button and resubscribes the selected chart
	 * @param tfi - the timeframe
	 */
	public void changeTimeframe(final TimeframeInfo tfi, final TimescaleVariantType vartype,final Request.PriceType priceType ) {
		// The work is posted to the UI thread so it can be called from any thread. Unsubscribing
		// before subscribing leaves the chart with only the new timeframe's history subscription.
		host.runOnUiThread(new Runnable() {
			public void run() {
				String tfName = tfi.getShortName();
				GraphView chart = getSelectedGraphView();
				chart.changeChartSubTitleData(tfName, vartype, priceType);
				btnTimeframe.setText(tfName);
				// resubscribe
				chart.unsubscribeHistoryData();
				chart.subscribeHistoryData(tfi, vartype, priceType);
			}
		});
	}

	/**
	 * Change selected graph pane depending on the touch event
	 * @param gv - the touched graph view
	 */
	public void onTouchEvent(GraphView gv) {
		// Touching a different pane shakes it and resets the previously selected chart, including
		// edit mode. Touching the selected pane only re-selects it and refreshes.
		GraphView oldGraphView = getSelectedGraphView();
		if(oldGraphView != gv) {
			gv.startAnimation(Animations.getShakeAnimation(host));
			oldGraphView.resetChart();
			aiEdit.setChecked(false);
		}
		masterPane.selectPaneByObject(gv);
		// The timeframe button follows the newly selected pane.
		btnTimeframe.setText(gv.getTimeframeData().getTimeframeInfo().getShortName());
		masterPane.update();
	}

	/**
	 * Shows the panel with tools actions
	 */
	public void showToolsEditPanel() {
		// The tool panel replaces the header. The position panel is hidden because the two edit
		// panels never show together.
		toolPanelEdit.setVisibility(VISIBLE);
		positionPanelEdit.setVisibility(GONE);
		header.setVisibility(GONE);
	}

	/**
	 * Hides the panel with tools actions
	 */
	public void hideToolsEditPanel() {
		toolPanelEdit.setVisibility(GONE);
		positionPanelEdit.setVisibility(GONE);
		// The header comes back only in portrait, because landscape phones in Chart mode run
		// without a header.
		if(MainHost.getInstance().getOrientation() == Configuration.ORIENTATION_PORTRAIT)
			header.setVisibility(VISIBLE);
	}

	/**
	 * Updates the position panel with the position information
	 * @param pos
	 */
	public void updatePositionEditPanel(PositionEntity pos) {
		// A stop loss of NaN or 0 counts as unset, so the button offers Set; any other value
		// offers Modify. For example, 1.2345 gives "Modify S/L". Take profit follows the same
		// rule.
		double val = pos.getStopLoss();
		if(Double.isNaN(val) || Double.compare(val, 0) == 0)
			btnSL.setText("Set S/L");
		else
			btnSL.setText("Modify S/L");
		val = pos.getTakeProfit();
		if(Double.isNaN(val) || Double.compare(val, 0) == 0)
			btnTP.setText("Set T/P");
		else
			btnTP.setText("Modify T/P");
	}

	/**
	 * Shows the panel with position actions
	 */
	public void showPositionEditPanel(int graphId) {
		// Requests for panes other than the selected one are ignored, so background panes cannot
		// change the shared panels. The same graph-id check guards the hide, modification and
		// reset methods below.
		if(getSelectedGraphView().getGraphID() == graphId) {
			PositionEntity pos = getSelectedGraphView().getSelectedPosition();
			updatePositionEditPanel(pos);
			positionPanelEdit.setVisibility(VISIBLE);
			toolPanelEdit.setVisibility(GONE);
			header.setVisibility(GONE);
		}
	}

	/**
	 * Hides the panel with position actions
	 */
	public void hidePositionEditPanel(int graphId) {
		if(getSelectedGraphView().getGraphID() == graphId) {
			positionPanelEdit.setVisibility(GONE);
			toolPanelEdit.setVisibility(GONE);
			header.setVisibility(VISIBLE);
		}
	}

	/**
	 * Shows the panel with position modifications
	 */
	public void showPositionModificationPanel(int graphId) {
		// The modification panel and the account panel share one slot; showing one hides the
		// other.
		if(getSelectedGraphView().getGraphID() == graphId) {
			modificatiomInfoPanel.setVisibility(VISIBLE);
			accInfoPanel.setVisibility(GONE);
		}
	}

	/**
	 * Hides the panel with position modifications
	 */
	public void hidePositionModificationPanel(int graphId) {
		if(getSelectedGraphView().getGraphID() == graphId) {
			accInfoPanel.setVisibility(VISIBLE);
			modificatiomInfoPanel.setVisibility(GONE);
		}
	}

	/**
	 * Acts only when a tool is active. aiCross exists only on multi-touch devices, so it is
	 * unchecked only there.
	 */
	private void ensureToolsDrawingOFF() {
		GraphView chart = getSelectedGraphView();
		if(chart.getActiveDrawingToolIndex() != ToolType.NoSelected) {
			chart.setActiveDrawingToolIndex(ToolType.NoSelected);
			if(MainHost.supportMultiTouch())
	        	aiCross.setChecked(false);
			aiTRLine.setChecked(false);
			aiHLine.setChecked(false);
			aiVLine.setChecked(false);
			aiFib.setChecked(false);
		}
	}

	/**
	 * Resets the positions information with default values
	 */
	public void resetPositionInfo(int graphId) {
		// Placeholder texts shown while no position is selected on the selected pane.
		if(getSelectedGraphView().getGraphID() == graphId) {
			tvPosFeedAndQuote.setText("------");
			tvPosPL.setText(String.format("P/L: %s", "n.a."));
			tvPosSL.setText(String.format("S/L: %s", "n.a."));
			tvPosTP.setText(String.format("T/P: %s", "n.a."));
			tvPosAmount.setText(String.format("Amount: %s", "n.a."));
			tvPosPips.setText(String.format("Pips: %s","n.a."));
		}
	}

	/** Resets the account information with default values */
	public void resetAccountInfo() {
		tvEquity.setText("");
		tvBalance.setText("");
		tvPL.setText("");
	}

	/**
	 * Updates the account info according to it's parameters
	 * @param init - <code>true</code> if the method was demanded from iniitialization, otherwise <code>false</code>
	 */
	public void updateAccountInfo(boolean init) {
		// The account panel is hidden in Chart mode, so refreshes are skipped there unless init is
		// true.
		if(mode == ChartViewMode.Chart&&!init)
			return;
		AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();
		// An offline or missing default account leaves the fields with their previous text.
		if(acc != null && acc.isOnline()) {
			tvBalance.setText(formatter.format(acc.getBalance()));
			tvEquity.setText(formatter.format(acc.getEquity()));
			double pl = acc.getGrossProfit();
			tvPL.setText(formatter.format(pl));
			// Negative P/L is red; zero and positive values are green.
			if(pl<0)
				tvPL.setTextColor(ColorRepository.red);
			else 
				tvPL.setTextColor(ColorRepository.green);
		}
	}

	/**
	 * Updates the positions information according to it's parameters
	 */
	public void updatePositionInfo(int graphId) {
		// Only the selected pane in Positions mode updates the texts. The selected position must
		// also belong to the chart's current feed and currency pair; otherwise the previous texts
		// stay.
		if(getSelectedGraphView().getGraphID() == graphId&&mode == ChartViewMode.Positions) {
			GraphView chart = getSelectedGraphView();
			PositionEntity pos = chart.getSelectedPosition();
			if(pos != null&&pos.getCode().equals(chart.getCurrentCcyPair())&&pos.getFeed().equals(chart.getCurrentFeedId())) {
				// Prices use the position's own decimal precision, while P/L and pips use the
				// two-decimal formatter.
				DecimalFormat f = DataFormatter.getDataFormater(pos.getDecimalPrecision());
				tvPosFeedAndQuote.setText(String.format("%s %s", DataRepository.getFeedName(pos.getFeed()), pos.getCode()));
				double pl = pos.getGrossProfit();
				tvPosPL.setText(String.format("P/L: %s", formatter.format(pl)));
				if(pl<0)
					tvPosPL.setTextColor(ColorRepository.red);
				else 
					tvPosPL.setTextColor(ColorRepository.green);
				double valTP = pos.getTakeProfit();
				// A NaN take profit or stop loss is shown as n.a.; any other value is formatted as
				// a price.
				if(Double.isNaN(valTP))
					tvPosTP.setText(String.format("T/P: %s", "n.a."));
				else
					tvPosTP.setText(String.format("T/P: %s", f.format(valTP)));
				double valSL = pos.getStopLoss();
				if(Double.isNaN(valSL))
					tvPosSL.setText(String.format("S/L: %s", "n.a."));
				else
					tvPosSL.setText(String.format("S/L: %s", f.format(valSL)));
				// The %d conversion needs an integral quantity; any other type throws
				// IllegalFormatConversionException.
				tvPosAmount.setText(String.format("Amount: %d", pos.getQuantity()));
				tvPosPips.setText(String.format("Pips: %s",formatter.format(pos.getPips())));
			}
		}
	}

	/**
	 * Clears the S/L and T/P selection states
	 */
	public void clearSelectionState() {
		// Ends any S/L or T/P picking on the selected chart: both buttons lose their highlight,
		// the line tool and selection mode are turned off, and the chart is redrawn.
		GraphView chart = getSelectedGraphView();
		ButtonStateChanger.changeButtonState(btnSL, false);
		ButtonStateChanger.changeButtonState(btnTP, false);
		modificationMode = ModificationMode.None;
		chart.setActiveDrawingToolIndex(ToolType.NoSelected);
		chart.setInSelectionMode(false);
		chart.setSelectionType(GraphView.ChartSelectionType.None);
		chart.postInvalidate();
	}

	/**
	 * Fixes the UI depending on orientation and device type
	 */
	private void fixUI() {
		// Sets header button visibility from orientation and device type. Landscape tablets show
		// full-screen, plus the popover only in full-screen mode. Landscape phones show only back.
		// Portrait tablets show only the popover, and portrait phones only back.
		if(MainHost.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE)
				if(host.isTablet()) {
					btnFullScreen.setVisibility(VISIBLE);
					btnBack.setVisibility(GONE);
					btnPopover.setVisibility(host.isInFullScreen() ? VISIBLE : GONE);
					imgToolbarAction.setVisibility(GONE);
				} else {
					btnFullScreen.setVisibility(GONE);
					btnBack.setVisibility(VISIBLE);
					btnPopover.setVisibility(GONE);
				}
		else if(host.isTablet()) {
				btnFullScreen.setVisibility(GONE);
				btnBack.setVisibility(GONE);
				btnPopover.setVisibility(VISIBLE);
				imgToolbarAction.setVisibility(GONE);
			} else {
				btnFullScreen.setVisibility(GONE);
				btnBack.setVisibility(VISIBLE);
				btnPopover.setVisibility(GONE);
			}
	}

	/**
	 * Switches the {@link com.pridevia.tradeinterceptormobile.views.ChartView} to {@link com.pridevia.tradeinterceptormobile.views.ChartView.ChartViewMode#Chart} mode
	 */
	private void changeToChartMode() {
		// Re-enters Chart mode: order and modification panels hidden, the chosen toolbar shown,
		// indicators drawn on every pane, and any layout saved by Trading mode put back.
		switchPanel.setActiveIndex(0);
		ensureToolsDrawingOFF();
		tradingView.clearSelectionState();
    	mode = ChartViewMode.Chart;
		accInfoPanel.setVisibility(GONE);
		tradingView.hide();
		modificatiomInfoPanel.setVisibility(GONE);
		int orientation = MainHost.getInstance().getOrientation();
		// Restores the chosen toolbar before the landscape-phone branch collapses both behind the
		// arrow.
		toolbar1.setVisibility(mainNavVisible ? View.VISIBLE : View.GONE);
		toolbar2.setVisibility(mainNavVisible ? View.GONE : View.VISIBLE);
		if(orientation == Configuration.ORIENTATION_LANDSCAPE) 
			if(!host.isTablet()) {
				header.setVisibility(View.GONE);
				toolPanelEdit.setVisibility(View.GONE);
				imgToolbarAction.setVisibility(View.VISIBLE);
				imgToolbarAction.setImageResource(R.drawable.upicon);
				toolbar1.setVisibility(View.GONE);
				toolbar2.setVisibility(View.GONE);
			} else
				header.setVisibility(View.VISIBLE);
		else {
			header.setVisibility(View.VISIBLE);
		}
		fixUI();
		// Only Chart mode draws indicators; the other modes pass false.
		for(GraphPane graphPane : masterPane.getPaneList() ){
			GraphView gv = graphPane.getGraphView();
			gv.resetChart();
	 		gv.drawIndicators(true);
	 		gv.doLayout();
		}
		// doStore is false because the restored layout is already the one in the template cache.
		if(storedLayout != null) {
			changeTemplate(storedLayout, false);
			storedLayout = null;
		}
	}

	/**
	 * Switches the {@link com.pridevia.tradeinterceptormobile.views.ChartView} to {@link com.pridevia.tradeinterceptormobile.views.ChartView.ChartViewMode#Trading} mode
	 */
	private void changeToTradingMode() {
		// Trading mode binds the order panel to the selected chart, hides both toolbars and forces
		// a single-cell layout.
		switchPanel.setActiveIndex(1);
		GraphView chart = getSelectedGraphView();
		tradingView.setChart(chart);
		aiEdit.setChecked(false);
		ensureToolsDrawingOFF();
    	tradingView.clearSelectionState();
    	mode = ChartViewMode.Trading;
		header.setVisibility(View.VISIBLE);
		accInfoPanel.setVisibility(GONE);
		// Keeps true once true, or becomes true if toolbar1 was showing. If toolbar2 was showing,
		// false is kept so Chart mode brings toolbar2 back.
		mainNavVisible = mainNavVisible || (toolbar1.getVisibility() == View.VISIBLE);
		toolbar1.setVisibility(View.GONE);
		toolbar2.setVisibility(View.GONE);
		tradingView.show();
		modificatiomInfoPanel.setVisibility(GONE);
		fixUI();
		for(GraphPane graphPane : masterPane.getPaneList() ){
			GraphView gv = graphPane.getGraphView();
			gv.resetChart();
	 		gv.drawIndicators(false);
	 		gv.doLayout();
		}
		// Saved only once. A repeated Trading entry, such as show re-entering the mode, must not
		// overwrite the user's layout with SingleCell.
		if(storedLayout == null)
			storedLayout = masterPane.getLayout();
		// doStore is false so the cached template keeps the user's layout rather than this
		// temporary one.
		changeTemplate(PaneLayout.SingleCell, false);
	}

	/**
	 * Switches the {@link com.pridevia.tradeinterceptormobile.views.ChartView} to {@link com.pridevia.tradeinterceptormobile.views.ChartView.ChartViewMode#Positions} mode
	 */
	private void changeToPositionMode() {
		// Positions mode shows the account panel, hides the toolbars and order panel, and returns
		// any layout Trading mode replaced.
		switchPanel.setActiveIndex(2);
		aiEdit.setChecked(false);
		ensureToolsDrawingOFF();
		tradingView.clearSelectionState();
		mode = ChartViewMode.Positions;
		header.setVisibility(View.VISIBLE);
		accInfoPanel.setVisibility(View.VISIBLE);
		mainNavVisible = mainNavVisible || (toolbar1.getVisibility() == View.VISIBLE);
		toolbar1.setVisibility(View.GONE);
		toolbar2.setVisibility(View.GONE);
		tradingView.hide();
		modificatiomInfoPanel.setVisibility(GONE);
		fixUI();
		for(GraphPane graphPane : masterPane.getPaneList() ){
			GraphView gv = graphPane.getGraphView();
			gv.resetChart();
			gv.drawIndicators(false);
			gv.doLayout();
		}
		if(storedLayout != null) {
			changeTemplate(storedLayout, false);
			storedLayout = null;
		}
	}

	/**
	 * Creates every ActionItem and fills toolbar1 and toolbar2. Chart type and layout items are
	 * not put on a toolbar; they appear in popups built on each tap.
	 */
	private void createToolBarActions() {
		aiSwap = new ActionItem();
		aiSwap.setIcon(getResources().getDrawable(R.drawable.swap32));
		aiSwap.setOnClickListener(new ActionItemClickListener() {
			public void onClick(View v) {
				ensureToolsDrawingOFF();
				mainNavVisible = false;
				toolbar1.setVisibility(View.GONE);
				toolbar2.setVisibility(View.VISIBLE);
			}
		});
		toolbar1.addActionItem(aiSwap);
		// Multi-touch devices get info and crosshair items and no zoom items; other devices get
		// zoom items instead. aiInfo and aiCross therefore stay null without multi-touch, and
		// aiZoomIn and aiZoomOut stay null with it.
		if(MainHost.supportMultiTouch()) {
			aiInfo = new ActionItem();
			aiInfo.setIcon(getResources().getDrawable(R.drawable.info));
			aiInfo.setOnClickListener(new ActionItemClickListener() {
				public void onClick(View v) {
					GraphView chart = getSelectedGraphView();
					chart.setDrawInfo(!chart.isDrawInfo());
				}
			});
			toolbar1.addActionItem(aiInfo);
			aiCross = new ActionItem();
			aiCross.setIcon(getResources().getDrawable(R.drawable.crossline32));
			aiCross.setOnClickListener(new ActionItemClickListener() {
				public void onClick(View v) {
					GraphView chart = getSelectedGraphView();
					// Tapping the active tool again turns it off. Taps are ignored while the chart
					// is in Edit mode or not ready. The other drawing tool items follow the same
					// pattern.
					if(chart.getMode() != ChartMode.Edit && chart.isReady) {
						if(chart.getActiveDrawingToolIndex() == ToolType.CrossLine) 
							chart.setActiveDrawingToolIndex(ToolType.NoSelected);
						else
							chart.setActiveDrawingToolIndex(ToolType.CrossLine);
					}
				}
			});
			toolbar1.addActionItem(aiCross);
		} else {
			aiZoomIn = new ActionItem();
			aiZoomIn.setIcon(getResources().getDrawable(R.drawable.zoomin32));
			aiZoomIn.setOnClickListener(new ActionItemClickListener() {
				public void onClick(View v) {
					GraphView chart = getSelectedGraphView();
					// Zooming acts only in Normal chart mode.
					if(chart.getMode() == ChartMode.Normal)
						chart.zoomIn();
				}
			});
			toolbar1.addActionItem(aiZoomIn);
			aiZoomOut = new ActionItem();
			aiZoomOut.setIcon(getResources().getDrawable(R.drawable.zoomout32));
			aiZoomOut.setOnClickListener(new ActionItemClickListener() {
				public void onClick(View v) {
					GraphView chart = getSelectedGraphView();
					if(chart.getMode() == ChartMode.Normal)
						chart.zoomOut();
				}
			});
			toolbar1.addActionItem(aiZoomOut);
		}
		// Each chart-type item changes the selected chart's type, redraws it and dismisses the
		// popup by casting an item's parent to PopupWindow.
		aiCandles = new ActionItem();
		aiCandles.setTitle("Candlesticks");
		aiCandles.setIcon(getResources().getDrawable(R.drawable.candle32));
		aiCandles.setOnClickListener(new ActionItemClickListener() {
	    	public void onClick(View v){
	       		GraphView chart = getSelectedGraphView();
	    		chart.setChartItemType(ChartType.CANDLE);
	    		chart.postInvalidate();
	    		((PopupWindow)aiCandles.getParent()).dismiss();
	    	}
	    });
		
		aiBars = new ActionItem();
		aiBars.setTitle("Bars Chart");
		aiBars.setIcon(getResources().getDrawable(R.drawable.bars32));
		aiBars.setOnClickListener(new ActionItemClickListener() {
	    	public void onClick(View v){
	       		GraphView chart = getSelectedGraphView();
	       		chart.setChartItemType(ChartType.BAR);
	    		chart.postInvalidate();
		 		((PopupWindow)aiBars.getParent()).dismiss();
	    	}
	    });
		aiLine = new ActionItem();
		aiLine.setTitle("Line Chart");
		aiLine.setIcon(getResources().getDrawable(R.drawable.line32));
		aiLine.setOnClickListener(new ActionItemClickListener() {
	    	public void onClick(View v){
	       		GraphView chart = getSelectedGraphView();
	    		chart.setChartItemType(ChartType.LINE);
	    		chart.postInvalidate();
		 		((PopupWindow)aiLine.getParent()).dismiss();
	    	}
	    });
		
		aiHighLow = new ActionItem();
		aiHighLow.setTitle("High Low Chart");
		aiHighLow.setIcon(getResources().getDrawable(R.drawable.highlow));
		aiHighLow.setOnClickListener(new ActionItemClickListener() {
	    	public void onClick(View v){
	       		GraphView chart = getSelectedGraphView();
	    		chart.setChartItemType(ChartType.HL);
	    		chart.postInvalidate();
	    		((PopupWindow)aiCandles.getParent()).dismiss();
	    	}
	    });
		aiHighLowClose = new ActionItem();
		aiHighLowClose.setTitle("HLC Chart");
		aiHighLowClose.setIcon(getResources().getDrawable(R.drawable.highlowclose));
		aiHighLowClose.setOnClickListener(new ActionItemClickListener() {
	    	public void onClick(View v){
	       		GraphView chart = getSelectedGraphView();
	    		chart.setChartItemType(ChartType.HLC);
	    		chart.postInvalidate();
	    		((PopupWindow)aiCandles.getParent()).dismiss();
	    	}
	    });
		aiHeikenAshi = new ActionItem();
		aiHeikenAshi.setTitle("Heiken Ashi");
		aiHeikenAshi.setIcon(getResources().getDrawable(R.drawable.candle32));
		aiHeikenAshi.setOnClickListener(new ActionItemClickListener() {
	    	public void onClick(View v){
	       		GraphView chart = getSelectedGraphView();
	    		chart.setChartItemType(ChartType.HEIKINASHI);
	    		chart.postInvalidate();
	    		((PopupWindow)aiCandles.getParent()).dismiss();
	    	}
	    });
		aiChartType = new ActionItem();
		aiChartType.setIcon(getResources().getDrawable(R.drawable.chart32));
		aiChartType.setOnClickListener(new ActionItemClickListener() {
	    	public void onClick(View v){
	    		// A new popup is built on every tap, and the six chart-type items are re-added to
	    		// it.
	    		PopupView pv = new PopupView(v);
	       		pv.addActionItem(aiCandles);
	       		pv.addActionItem(aiBars);
	       		pv.addActionItem(aiLine);
	       		pv.addActionItem(aiHighLow);
	       		pv.addActionItem(aiHighLowClose);
	       		pv.addActionItem(aiHeikenAshi);
	       		pv.setAnimStyle(4);
	    		pv.show();	
	    	}
	    });
		toolbar1.addActionItem(aiChartType);
		
		// Layout items call the storing overload, so the chosen layout is written to
		// TEMPLATE_CACHE.
		aiOneChart = new ActionItem();
		aiOneChart.setTitle("Single Chart");
		aiOneChart.setIcon(getResources().getDrawable(R.drawable.onechart_no));
		aiOneChart.setOnClickListener(new ActionItemClickListener() {
	    	public void onClick(View v){
	    		changeTemplate(PaneLayout.SingleCell);
		 		((PopupWindow)aiOneChart.getParent()).dismiss();
	    	}
	    });
		
		aiTwoCharts = new ActionItem();
		aiTwoCharts.setTitle("Two Charts");
		aiTwoCharts.setIcon(getResources().getDrawable(R.drawable.twochart_no));
		aiTwoCharts.setOnClickListener(new ActionItemClickListener() {
	    	public void onClick(View v){
	    		changeTemplate(PaneLayout.ExplicitColRow1x2);
		 		((PopupWindow)aiTwoCharts.getParent()).dismiss();
	    	}
	    });
		
		aiFourCharts = new ActionItem();
		aiFourCharts.setTitle("Four Charts");
		aiFourCharts.setIcon(getResources().getDrawable(R.drawable.fourchart_no));
		aiFourCharts.setOnClickListener(new ActionItemClickListener() {
	    	public void onClick(View v){
	    		changeTemplate(PaneLayout.Square);
		 		((PopupWindow)aiFourCharts.getParent()).dismiss();
	    	}
	    });
		aiTemplates = new ActionItem();
		aiTemplates.setIcon(getResources().getDrawable(R.drawable.templates32));
		aiTemplates.setOnClickListener(new ActionItemClickListener() {
	    	public void onClick(View v){
	    		PopupView pv = new PopupView(v);
	       		pv.addActionItem(aiOneChart);
	       		pv.addActionItem(aiTwoCharts);
	       		pv.addActionItem(aiFourCharts);
	       		pv.setAnimStyle(4);
	    		pv.show();	
	    	}
	    });
		toolbar1.addActionItem(aiTemplates);
		
		aiIndicators = new ActionItem();
		aiIndicators.setIcon(getResources().getDrawable(R.drawable.indicator32));
		aiIndicators.setOnClickListener(new ActionItemClickListener() {
			public void onClick(View v) {
				// indicator changed or added
				shouldRestoreGraphs =false;
				IndicatorsView.getNewInstance().show();
		        v.refreshDrawableState();
			}
		});
		toolbar1.addActionItem(aiIndicators);
		
		aiSwap2 = new ActionItem();
		aiSwap2.setIcon(getResources().getDrawable(R.drawable.swap32));
		aiSwap2.setOnClickListener(new ActionItemClickListener() {
			public void onClick(View v) {
				ensureToolsDrawingOFF();
				mainNavVisible = true;
				toolbar1.setVisibility(View.VISIBLE);
				toolbar2.setVisibility(View.GONE);
			}
		});
		toolbar2.addActionItem(aiSwap2);
		// Toggles Edit mode on the selected chart once it is ready, turning drawing tools off
		// first. Leaving Edit mode, or tapping while an edit tool is active, also ends editing and
		// hides the tool panel.
		aiEdit = new ActionItem();
		aiEdit.setIcon(getResources().getDrawable(R.drawable.settings35));
		aiEdit.setOnClickListener(new ActionItemClickListener() {
			public void onClick(View v) {
				GraphView chart = getSelectedGraphView();
				if(chart.isReady) {
					ensureToolsDrawingOFF();
					if(chart.getMode() != ChartMode.Edit && !chart.isEditToolActive) {
						chart.setMode(ChartMode.Edit);
						aiEdit.setChecked(true);
					} else {
						chart.turnOffEditing();
						chart.setMode(ChartMode.Normal);
						aiEdit.setChecked(false);
						hideToolsEditPanel();
					}
				}
			}
		});
		toolbar2.addActionItem(aiEdit);
		// The magnet toggles snapping on the selected chart, and the item's checked state mirrors
		// it.
		aiMagnet = new ActionItem();
		aiMagnet.setIcon(getResources().getDrawable(R.drawable.magnet32));
		aiMagnet.setOnClickListener(new ActionItemClickListener() {
			public void onClick(View v) {
				GraphView chart = getSelectedGraphView();
				if(chart.isReady) {
					if(chart.isSnapActive()) {
						chart.setSnapActive(false);
						aiMagnet.setChecked(false);
					} else {
						chart.setSnapActive(true);
						aiMagnet.setChecked(true);
					}
				}
			}
		});
		toolbar2.addActionItem(aiMagnet);
		aiTRLine = new ActionItem();
		aiTRLine.setIcon(getResources().getDrawable(R.drawable.tl35));
		aiTRLine.setOnClickListener(new ActionItemClickListener() {
	    	public void onClick(View v){
	    		GraphView chart = getSelectedGraphView();
	    		if(chart.getMode() != ChartMode.Edit && chart.isReady) {
					if(chart.getActiveDrawingToolIndex() == ToolType.TrendLine) 
						chart.setActiveDrawingToolIndex(ToolType.NoSelected);
					else
						chart.setActiveDrawingToolIndex(ToolType.TrendLine);
			   }
	    	}
	    });
		toolbar2.addActionItem(aiTRLine);	
		aiHLine =new ActionItem();
		aiHLine.setIcon(getResources().getDrawable(R.drawable.hl35));
		aiHLine.setOnClickListener(new ActionItemClickListener() {
	    	public void onClick(View v){
	    		GraphView chart = getSelectedGraphView();
	    		if(chart.getMode() != ChartMode.Edit && chart.isReady) {
					if(chart.getActiveDrawingToolIndex() == ToolType.HorizontalLine) 
						chart.setActiveDrawingToolIndex(ToolType.NoSelected);
					else
						chart.setActiveDrawingToolIndex(ToolType.HorizontalLine);
		       }
	    	}
	    });
		toolbar2.addActionItem(aiHLine);	
		aiVLine =new ActionItem();
		aiVLine.setIcon(getResources().getDrawable(R.drawable.vl35));
		aiVLine.setOnClickListener(new ActionItemClickListener() {
	    	public void onClick(View v){
	    		GraphView chart = getSelectedGraphView();
	    		if(chart.getMode() != ChartMode.Edit && chart.isReady) {
					if(chart.getActiveDrawingToolIndex() == ToolType.VerticalLine) 
						chart.setActiveDrawingToolIndex(ToolType.NoSelected);
					else
						chart.setActiveDrawingToolIndex(ToolType.VerticalLine);
		       }
	    	}
	    });
		toolbar2.addActionItem(aiVLine);
		aiFib =new ActionItem();
		aiFib.setIcon(getResources().getDrawable(R.drawable.fb35));
		aiFib.setOnClickListener(new ActionItemClickListener() {
	    	public void onClick(View v){
	    		GraphView chart = getSelectedGraphView();
	    		if(chart.getMode() != ChartMode.Edit && chart.isReady) {
					if(chart.getActiveDrawingToolIndex() == ToolType.FibonacciRetracement) 
						chart.setActiveDrawingToolIndex(ToolType.NoSelected);
					else
						chart.setActiveDrawingToolIndex(ToolType.FibonacciRetracement);
		       }
	    	}
	    });
		toolbar2.addActionItem(aiFib);
	}

	/**
	 * User-driven layout change; the new layout is also written to TEMPLATE_CACHE.
	 */
	public void changeTemplate(PaneLayout layout) {
		changeTemplate(layout, true);
	}

	/**
	 * SingleCell and the 1x2 layout give every pane a DataTime x scale, while Square switches them
	 * all to Compact; any other layout leaves the scales alone. doStore is false for temporary
	 * mode-driven changes and for restoring.
	 */
	public void changeTemplate(PaneLayout layout, boolean doStore) {
		switch(layout) {
			case SingleCell:
				for(GraphPane pane : masterPane.getPaneList()) {
					pane.getGraphView().getxScale().setScaleType(XScaleType.DataTime);
				}
				break;
			case ExplicitColRow1x2:
				for(GraphPane pane : masterPane.getPaneList()) {
					pane.getGraphView().getxScale().setScaleType(XScaleType.DataTime);
				}
				break;
			case Square:
				for(GraphPane pane : masterPane.getPaneList()) {
					pane.getGraphView().getxScale().setScaleType(XScaleType.Compact);
				}
				break;
		}
		masterPane.setLayout(layout);
		if(doStore)
			storeTemplate();
	}

	/**
	 * Change application mode 
	 * @param mode
	 */
	private void changeToMode(ChartViewMode mode) {
		// Dispatches to the matching changeTo*Mode method, used when rotation needs to re-enter a
		// mode.
		switch(mode) {
	        case Chart:
	        	changeToChartMode();
	        	break;
	        case Trading:
	        	changeToTradingMode();
	        	break;
	        case Positions:
	        	changeToPositionMode();
		}
	}

	/**
	 * Add listeners
	 */
	private void addListeners() {
		// On rotation, every pane is reset and drawing and editing are turned off. Tablets keep
		// their mode. Phones remember the mode in oldMode and show Chart in landscape, then return
		// to oldMode in portrait. For example, a phone in Trading mode rotated to landscape shows
		// Chart, and rotated back shows Trading.
		MainHost.getInstance().addOrientationChangedListener(new OrientationChangedListener() {
			public void onOrientationChanged(int orientation) {
				masterPane.resetGraphViews();
				ensureToolsDrawingOFF();
				aiEdit.setChecked(false);
				if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
					if(host.isTablet()) {
						btnBack.setVisibility(View.GONE);
						btnPopover.setVisibility(host.isInFullScreen() ? View.VISIBLE : View.GONE);
						btnFullScreen.setVisibility(View.VISIBLE);
						changeToMode(mode);
					} else {
						btnBack.setVisibility(View.VISIBLE);
						btnPopover.setVisibility(View.GONE);
						btnFullScreen.setVisibility(View.GONE);
						oldMode = mode;
						changeToChartMode();
					}
				} else {
					if(host.isTablet()) {
						btnBack.setVisibility(GONE);
						btnPopover.setVisibility(View.VISIBLE);
						btnFullScreen.setVisibility(GONE);
						changeToMode(mode);
					} else {
						btnBack.setVisibility(View.VISIBLE);
						btnPopover.setVisibility(GONE);
						btnFullScreen.setVisibility(GONE);
						changeToMode(oldMode);
					}
					// The toolbar arrow is a landscape-phone control, so portrait always hides it.
					imgToolbarAction.setVisibility(GONE);
				}
			}
		});
		// Trading events are marshalled onto the UI thread. Account values refresh only when this
		// is the current view or on a tablet, and still only outside Chart mode.
		ServerTradingPlugin.Instance.addPositionsListener(new PositionsListener() {
			public void Action() {
				host.runOnUiThread(new Runnable() {
					public void run() {
						if(host.getCurrentView() == ChartView.this || host.isTablet())
							updateAccountInfo(false);
					}
				});
			}
		});
		// Every pane whose selected position equals the changed one gets the new object, so its
		// lines and values follow the update. The edit panel labels are refreshed from that
		// position.
		ServerTradingPlugin.Instance.addPositionChangedListener(new PositionChangedListener() {
			public void Action(PositionEntity position) {
				// check for all graph panes
				for(GraphPane pane : masterPane.getPaneList()) {
					GraphView chart = pane.getGraphView();
					Position selected = chart.getSelectedPosition();
					if(selected != null) { 
						if(position.equals(selected)) {
							chart.setSelectedPosition(position);
							updatePositionEditPanel(position);
						}
					}
				}
			}
		});
		// A closed position is deselected in every pane that had it selected.
		ServerTradingPlugin.Instance.addPositionClosedListener(new PositionClosedListener() {
			public void Action(PositionEntity position) {
				// check for all graph panes
				for(GraphPane pane : masterPane.getPaneList()) {
					GraphView chart = pane.getGraphView();
					Position selected = chart.getSelectedPosition();
					if(selected != null) {
						if(position.equals(selected))
							chart.setSelectedPosition(null);
					}
				}
			}
		});
		// Leaving the chart unsubscribes each initialized pane's history, drops the quote
		// listener, resets editing and saves the chart data before switching to the quotes screen.
		btnBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				for(GraphPane pane : masterPane.getPaneList()) {
					GraphView chart = pane.getGraphView();
					if(chart.isInitialized()) {
						chart.unsubscribeHistoryData();
						host.removeOnDataObjectListener(ChartView.getInstance());
						chart.isReady = false;
						chart.resetChart();
						aiEdit.setChecked(false);
						ensureToolsDrawingOFF();
						tradingView.clearSelectionState();
						chart.storeChartData();
					}
				}
				// Phones rebind panes from the cache on the next entry; tablets, where the chart
				// stays on screen, do not.
				shouldRestoreGraphs = !host.isTablet();
				QuotesView.getInstance().show(false);
				v.refreshDrawableState();
			}
		});
		btnPopover.setOnClickListener(new OnClickListener() {
			public void onClick(View v) { 
				host.forceShowCurrentView();
			}
		});
		// The popover button is offered only in full-screen mode; leaving full screen brings the
		// current view back.
		btnFullScreen.setOnClickListener(new OnClickListener() {
			public void onClick(View v) { 
				host.changeFullScreenMode();
				boolean isFulScreen = host.isInFullScreen();
				btnPopover.setVisibility(isFulScreen ? VISIBLE : GONE);
				if(!isFulScreen)
					host.forceShowCurrentView();
			}
		});
		// One listener is shared by all four panes. It unchecks every drawing tool item, then
		// checks the one matching the new tool; NoSelected leaves all of them unchecked. The
		// CrossLine case relies on aiCross, which exists only on multi-touch devices.
		ActiveChartToolTypeChangedListener changeactiveToolListener = new ActiveChartToolTypeChangedListener() {
			public void typeChanged(ToolType type) {
				if(MainHost.supportMultiTouch()) {
					aiCross.setChecked(false);
				}
				aiTRLine.setChecked(false);
				aiHLine.setChecked(false);
				aiVLine.setChecked(false);
				aiFib.setChecked(false);
				switch(type) {
					case TrendLine: aiTRLine.setChecked(true);
						break;
					case HorizontalLine: aiHLine.setChecked(true);
						break;
					case VerticalLine:aiVLine.setChecked(true);
						break;
					case FibonacciRetracement:aiFib.setChecked(true);
						break;
					case CrossLine:aiCross.setChecked(true);
						break;
				}
			}
		};
		for(GraphPane pane : masterPane.getPaneList()) {
			GraphView chart = pane.getGraphView();
			chart.addActiveChartToolTypeChangedListener(changeactiveToolListener);
		}
		// The first tap enters S/L picking: the T/P highlight is cleared, S/L turns orange, and
		// the chart switches to a horizontal line tool in SL selection mode. A second tap cancels
		// it. Since modificationMode holds one value, S/L and T/P picking never run together;
		// btnTP mirrors this for take profit.
		btnSL.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				GraphView chart = getSelectedGraphView();
				if(chart.isReady) {
					if(modificationMode == ModificationMode.SL) {
						modificationMode = ModificationMode.None;
						ButtonStateChanger.changeButtonState(btnSL, false);
						chart.setActiveDrawingToolIndex(ToolType.NoSelected);
						chart.setInSelectionMode(false);
						chart.setSelectionType(GraphView.ChartSelectionType.None);
					} else {
						modificationMode = ModificationMode.SL;
						ButtonStateChanger.changeButtonState(btnTP, false);
						ButtonStateChanger.changeButtonState(btnSL, ColorRepository.orange);
						chart.setActiveDrawingToolIndex(ToolType.HorizontalLine);
						chart.setInSelectionMode(true);
						chart.setSelectionType(GraphView.ChartSelectionType.SL);
					}
				}
			}
		});
		btnTP.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				GraphView chart = getSelectedGraphView();
				if(chart.isReady) {
					if(modificationMode == ModificationMode.TP) {
						modificationMode = ModificationMode.None;
						ButtonStateChanger.changeButtonState(btnTP, false);
						chart.setActiveDrawingToolIndex(ToolType.NoSelected);
						chart.setInSelectionMode(false);
						chart.setSelectionType(GraphView.ChartSelectionType.None);
					} else {
						modificationMode = ModificationMode.TP;
						ButtonStateChanger.changeButtonState(btnSL, false);
						ButtonStateChanger.changeButtonState(btnTP, ColorRepository.orange);
						chart.setActiveDrawingToolIndex(ToolType.HorizontalLine);
						chart.setInSelectionMode(true);
						chart.setSelectionType(GraphView.ChartSelectionType.TP);
					}
				}
			}
		});
		btnTimeframe.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// timeframe changed
				shouldRestoreGraphs = false;
				TimeframeView tfv = new TimeframeView(host, null);
				final GraphView chart = getSelectedGraphView();
				tfv.addBackButtonClickListener(new OnClickListener() {
					public void onClick(View v) {
						if(host.isTablet())
							host.dismissPopover();
						else
							ChartView.getInstance().show();
					}
				});
				// The chosen timeframe is stored on the selected chart, the chart is resubscribed
				// through changeTimeframe and settings are persisted before the chart screen
				// returns.
				tfv.addItemSelectedListener(new ItemSelectedListener<TimeframeData>() {
					public void itemSelected(TimeframeData item) {
						GraphView gv = ChartView.this.getSelectedGraphView();
						gv.setTimeframeData(item);
						TimeframeInfo tfi = item.getTimeframeInfo();
						ChartView.this.changeTimeframe(tfi, item.getTimescaleVariantType(), item.getPriceType());
						DataRepository.storeSettings();
						if(host.isTablet())
							host.dismissPopover();
						ChartView.getInstance().show();
					}
				});
				tfv.show(DataRepository.getFeedInfo(chart.getCurrentFeedId()));
			}
		});
		// Ids match the members added in the constructor: 0 Chart, 1 Trading, 2 Positions.
		switchPanel.setOnItemClickListener(new RadioPanel.OnItemClickListener() {
			public void onClick(int id) {
				switch(id) {
					case 0:
						changeToChartMode();
						break;
					case 1:
						changeToTradingMode();
						break;
					case 2:
						changeToPositionMode();
						break;
				}
			}
		});
		// tools
		btnToolEdit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				GraphView chart = getSelectedGraphView();
				chart.toolEdit();
			}
		});
		btnToolRemove.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				GraphView chart = getSelectedGraphView();
				// The tool list is persisted right after the removal so the deleted tool does not
				// come back.
				chart.toolRemove();
				chart.storeTools();
			}
		});
		btnToolRemoveAll.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				GraphView chart = getSelectedGraphView();
				// Removing every tool also leaves edit mode and hides the tool panel, since
				// nothing is left to edit.
				chart.toolRemoveAll();
				chart.turnOffEditing();
				hideToolsEditPanel();
				chart.storeTools();
			}
		});
		// position
		btnClose.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				GraphView chart = getSelectedGraphView();
				// The close request gets a copy of the selected position, taken before the
				// selection is cleared just below.
				closePosition((PositionEntity)chart.getSelectedPosition().clone());
				chart.clearSelectedPosition();
				chart.postInvalidate();
				hidePositionEditPanel(chart.getGraphID());
				hidePositionModificationPanel(chart.getGraphID());
			}
		});
		// custom toolbar
		imgToolbarAction.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Showing the toolbars brings back whichever one mainNavVisible selects; hiding
				// collapses both and flips the arrow to up.
				if(!isToolbarVisible) {
					imgToolbarAction.setImageResource(R.drawable.downicon);
					toolbar1.setVisibility(mainNavVisible ? View.VISIBLE : View.GONE);
					toolbar2.setVisibility(mainNavVisible ? View.GONE :  View.VISIBLE);
					isToolbarVisible = true;
				} else {
					imgToolbarAction.setImageResource(R.drawable.upicon);
					toolbar1.setVisibility(View.GONE);
					toolbar2.setVisibility(View.GONE);
					isToolbarVisible = false;
				}
			}
		});
	}

	public void showMagnifier() {
		mgf.setVisibility(VISIBLE);
	}

	public void hideMagnifier() {
		mgf.setVisibility(INVISIBLE);
	}

	/**
	 * Sets the bitmap and position on the magnifier object
	 * @param bmp
	 * @param x
	 * @param y
	 */
	public void setMagnifierData(Bitmap bmp, int x, int y) {
		// setMagnifierData skips the call when no magnifier view was found.
		if(mgf != null)
			mgf.setBitmap(bmp, x, y);
	}

	/**
	 * Only price quotes are handled; every other data object type is ignored.
	 */
	public void onDataObject(DataObject obj) {
		DataObjectType type = obj.getType();
		switch(type) {
			case PRICE_QUOTE:
				realtimeMessageReceived((PriceQuote)obj);
				break;
		}
	}

	/**
	 * If the message received is related to the current feed id and currency pair then the trading view is updated
	 * @param pq The PriceQuote received
	 */
	private void realtimeMessageReceived(final PriceQuote pq) {
		GraphView chart = getSelectedGraphView();
		// Quotes are matched against the selected chart's feed and pair only; quotes for other
		// panes are dropped. The order panel is updated on the UI thread.
		if(pq.getFeedID().equals(chart.getCurrentFeedId()) && pq.getCurrencyPair().equals(chart.getCurrentCcyPair())) {
			host.runOnUiThread(new Runnable() {
				public void run() {
					tradingView.updateData(pq);
				}
			});
		}
	}

	public void closeAllPositions() {
		throw new RuntimeException("ChartView [closeAllPositions] Not Implemented");
	}

	/**
	 * Works on a clone, so the caller's position object is not changed. Only states ordered before
	 * CANCEL_REQUEST are sent. The clone is marked CANCEL_REQUEST with a zero time-to-live and
	 * committed, and any commit error is shown in a dialog.
	 */
	public void closePosition(Position position) {
		PositionEntity pos = ((PositionEntity)position).clone();
		if(pos.getState().compareTo(PositionState.CANCEL_REQUEST) < 0) { // Positions that are allready closed or canceled cannot be canceled
			pos.setState(PositionState.CANCEL_REQUEST);
			ExpirationTermsEntity expTerm = new ExpirationTermsEntity();
			expTerm.setTimeToLive(0L);		
			pos.setExpirationTerms(expTerm);
			try {	
				// Request the position to be closed
				ServerTradingPlugin.Instance.commit(pos);
			} catch (TradingCommitException e) {
				MainHost.getInstance().showInfoDialog(e.getMessage(), "Error", null);
			}
		}		
	}

	public Position createPosition() {
		throw new RuntimeException("ChartView [createPosition] Not Implemented");
	}

	public void newPosition() {
		throw new RuntimeException("ChartView [newPosition] Not Implemented");
	}

	/**
	 * Commits the caller's own object after setting a zero time-to-live on it; null and positions
	 * at or past CANCEL_REQUEST are ignored. Commit errors appear in a dialog rather than
	 * propagating.
	 */
	public void updatePosition(Position position) {
		if(position != null) {
			if(position.getState().compareTo(PositionState.CANCEL_REQUEST) < 0) { // Positions that are allready closed or canceled cannot be canceled
				ExpirationTermsEntity expTerm = new ExpirationTermsEntity();
				expTerm.setTimeToLive(0L);		
				position.setExpirationTerms(expTerm);
				try {	
					// This could change the SL and the T/P if available
					ServerTradingPlugin.Instance.commit((PositionEntity) position, false);
				} catch (TradingCommitException e) {
					MainHost.getInstance().showInfoDialog(e.getMessage(), "Error", null);
				}
			}		
		}
	}

	/**
	 * Validates against the live quote and returns false when no quote is available. A buy stop
	 * must be below the ask and a sell stop above the bid; pending positions accept any positive
	 * value. For example, with an ask of 1.1050 a buy stop of 1.1000 is set and 1.1100 is rejected
	 * with a dialog. Zero or negative clears the stop to 0. Only the passed object changes;
	 * nothing is committed.
	 */
	public boolean setStopLoss(PositionEntity position, double valSL) {
		boolean isBuy = position.isBuy();
		PriceQuote pq = SubscriptionManager.Instance.getPriceQuote(position.getCode(), position.getFeed());
		if(pq == null)
			return false;
		if(valSL > 0.0) {
			if(isBuy) {
				if(pq != null) {
					double currentPrice = pq.getAsk();
					if((valSL < currentPrice) || (position.getState() == PositionState.PENDING))
						position.setStopLoss(valSL);
					else {
						host.showInfoDialog("Invalid Stop Loss. Please verify your parameters and try again", "Error", null);
						return false;
					}
				}
			} else {
				if(pq != null) {
					double currentPrice = pq.getBid();
					if((valSL > currentPrice) || (position.getState() == PositionState.PENDING)) {
						position.setStopLoss(valSL);
					} else {
						host.showInfoDialog("Invalid Stop Loss. Please verify your parameters and try again", "Error", null);
						return false;
					}
				}
			}
		} else
			position.setStopLoss(0.0);
		return true;
	}
	
	/**
	 * Mirrors setStopLoss with the sides reversed: a buy target must be above the ask and a sell
	 * target below the bid. For example, with a bid of 1.1000 a sell target of 1.0950 is set and
	 * 1.1050 is rejected. Pending positions accept any positive value, and zero or negative clears
	 * it to 0.
	 */
	public boolean setTakeProfit(PositionEntity position, double valTP) {
		boolean isBuy = position.isBuy();
		PriceQuote pq = SubscriptionManager.Instance.getPriceQuote(position.getCode(), position.getFeed());
		if(pq == null)
			return false;
		if(valTP > 0.0) {
			if(isBuy) {
				if(pq != null) {
					double currentPrice = pq.getAsk();
					if((valTP > currentPrice) || (position.getState() == PositionState.PENDING)) {
						position.setTakeProfit(valTP);
					} else {
						host.showInfoDialog("Invalid Take Profit. Please verify your parameters and try again", "Error", null);
						return false;
					}
				}
			} else {
				if(pq != null) {
					double currentPrice = pq.getBid();
					if((valTP < currentPrice) || (position.getState() == PositionState.PENDING)) {
						position.setTakeProfit(valTP);
					} else {
						host.showInfoDialog("Invalid Take Profit. Please verify your parameters and try again", "Error", null);
						return false;
					}
				}
			}
		} else
			position.setTakeProfit(0.0);
		return true;
	}

	/**
	 * Store rescale values for all {@link com.pridevia.tradeinterceptormobile.chart.GraphPane} objects
	 */
	public void storeRescaleValues() {
		// Asks every pane, not just the selected one, to store its rescale values.
		for(GraphPane pane : masterPane.getPaneList()) {
			GraphView chart = pane.getGraphView();
			chart.storeRescaleValues();
		}
	}
	public MainPane getMainPane() {
		return masterPane;
	}

	/**
	 * Binds a pane to the market item's feed id and quote code using the given timeframe, then
	 * subscribes its history. The timeframe button takes this pane's timeframe even when it is not
	 * the selected pane, so callers that loop over panes leave the button showing the last pane
	 * handled.
	 */
	private void setGraphForGraphView(GraphView gv, MarketItem mkitem, TimeframeData tfd) {
		String feedId = mkitem.getFeedID();
        String ccy = mkitem.getQuoteCode();
		String tfiName = tfd.getTimeframeInfo().getShortName();
		gv.changeChartSubTitleData(tfiName, tfd.getTimescaleVariantType(), tfd.getPriceType());
		btnTimeframe.setText(tfiName);
		host.setCurrentView(this);
        gv.isReady = false;
        gv.setCurrentCcyPair(ccy);
        gv.setCurrentFeedId(feedId);
        String feedname = DataRepository.getFeedName(feedId);
        gv.setCurrentFeedName(feedname);
        gv.setCurrentMarketItem(DataRepository.getMarketItem(PriceQuote.getCompositeKey(feedId, ccy)));
    	updateAccountInfo(true);
        gv.subscribeHistoryData();
		masterPane.doLayout();
	}

	/**
	 * Overwrites GRAPH_STORE_CACHE with the whole list. ObjectOutputStream requires the list's
	 * elements to be Serializable. Failures are only logged, so a failed write leaves the previous
	 * file contents behind.
	 */
	public void storeGraphObj() {
		ObjectOutputStream objOut = null;
        try {
       		FileOutputStream fileOut = MainHost.getInstance().openFileOutput(GRAPH_STORE_CACHE, Context.MODE_PRIVATE);

       		objOut = new ObjectOutputStream(fileOut);
       		objOut.writeObject(graphStoreObjList);
       	} catch(FileNotFoundException ex) {
       		if(Logger.isActive())
       			Logger.write(Logger.Condition.ERROR, "storeGraphObj", "Unable to open" + GRAPH_STORE_CACHE);
       	} catch(IOException ex)   {
       		if(Logger.isActive())
       			Logger.write(Logger.Condition.ERROR, "storeGraphObj", "Unable to open" + GRAPH_STORE_CACHE);
       	} finally {
       		// Closing the object stream also closes the file stream it wraps.
       		if(objOut != null)
       			try {
       				objOut.close();
       			} catch(IOException ex) {
           			if(Logger.isActive())
           				Logger.write(Logger.Condition.ERROR, "storeGraphObj", ex.getMessage());
       			}
       	}
	}
	public void  setShouldRestoreGraphs(boolean value) {
		shouldRestoreGraphs = value;
	}

	/**
	 * Loads the cached list and rebinds panes according to shouldRestoreGraphs. A missing file on
	 * first run seeds every pane with a default instrument instead. Read or cast failures are only
	 * logged.
	 */
	@SuppressWarnings("unchecked")
	public void restoreGraphObj() {
		ObjectInputStream objIn = null;
        try {
       		FileInputStream fileIn = MainHost.getInstance().openFileInput(GRAPH_STORE_CACHE);

       		objIn = new ObjectInputStream(fileIn);
       		graphStoreObjList = (ArrayList<GraphStoreObj>)objIn.readObject();
			// An empty cached list skips the whole loop, so no slots are added and show will not
			// record instruments.
			if(graphStoreObjList.size() > 0) { 
				GraphPane selectedPane = getSelectedGraphPane();
				for(int i = 0; i < masterPane.getPaneList().size(); ++i) {
					GraphPane pane = masterPane.getPaneList().get(i);
					if(pane != null) {
						GraphView currGV = pane.getGraphView();
						// Each pane's timeframe data is restored once, before it is rebound, so
						// rebinding uses the saved timeframe.
						if(!currGV.isTimeframeDataRestored()) 
							currGV.restoreTimeframeData();
						if(graphStoreObjList.size() > i) {
						 GraphStoreObj store = graphStoreObjList.get(i);
						 MarketItem mkitem = new MarketItem(store.getFeedId(), store.getSymbol(), store.getSymbol(), store.getFeedId());
						 // Non-selected panes are rebound when the flag is set. The selected pane
						 // is rebound here only on tablets, since on phones the show call that
						 // follows binds it.
						 if(selectedPane != pane) {
							 if(shouldRestoreGraphs) 
								 setGraphForGraphView(currGV, mkitem, currGV.getTimeframeData());
						 } else {
							 if(shouldRestoreGraphs &&host.isTablet()) 
								 setGraphForGraphView(currGV, mkitem, currGV.getTimeframeData());
							 masterPane.doLayout();
						 }
						 } else {
							 // Pads missing entries so the list length reaches the pane count. For
							 // example, 2 cached entries with 4 panes adds empty entries for ids 2
							 // and 3, which lets show record those panes later. The padding is
							 // kept in memory only until the next storeGraphObj.
							 GraphStoreObj newStore = new GraphStoreObj(null,null);
							 graphStoreObjList.add(newStore);
						 }
					}
				}
			}
       		// Reached only after a successful read, so one restore per entry unless the flag is
       		// set again.
       		shouldRestoreGraphs = false;
			// Re-applies the current selection after rebinding, and the button is refreshed
			// because setGraphForGraphView may have left another pane's timeframe on it.
			masterPane.setSelectedPaneByIndex(masterPane.getSelectedPaneIndex());
			btnTimeframe.setText(masterPane.getSelectedPane().getGraphView().getTimeframeData().getTimeframeInfo().getShortName());
       	} catch(FileNotFoundException ex) {
       		if(Logger.isActive())
       			Logger.write(Logger.Condition.ERROR, "restoreGraphObj", "Unable to open" + GRAPH_STORE_CACHE);
       		// No cache data yet - set all graphs to default pairs
       		if(shouldRestoreGraphs) {
	       		// Fixed fallback instrument given to every pane when no cache file exists yet.
	       		String defaultFeedId = "FXCM.1.0";
	       		String defaultSymbol = "EUR/USD";
	       		for(int i = 0; i < masterPane.getPaneList().size(); ++i) {
	       			GraphPane pane = masterPane.getPaneList().get(i);
	    			if(pane != null) {
	    				GraphStoreObj store = new GraphStoreObj(defaultFeedId, defaultSymbol);
	    				graphStoreObjList.add(store);
	    				MarketItem mkitem = new MarketItem(defaultFeedId, defaultSymbol, defaultSymbol, defaultFeedId);
	    				TimeframeData tfd = new TimeframeData();
	    				// Pane i gets timeframe index i + 5, so the four panes start on indexes 5,
	    				// 6, 7 and 8.
	    				tfd.setTimeframeInfo(TimeframeInfo.getTimeframe(i + 5));
	    				GraphView gv = pane.getGraphView();
	    				gv.setTimeframeData(tfd);
	    				setGraphForGraphView(gv, mkitem, tfd);
	    			}
	       		}
				btnTimeframe.setText(masterPane.getSelectedPane().getGraphView().getTimeframeData().getTimeframeInfo().getShortName());
       		}
       	} catch(IOException ex)   {
       		if(Logger.isActive())
       			Logger.write(Logger.Condition.ERROR, "restoreGraphObj", "Unable to open" + GRAPH_STORE_CACHE);
       	} catch(Exception ex)   {
			if(Logger.isActive())
				Logger.write(Logger.Condition.ERROR, "restoreGraphObj", ex.getMessage());
       	} finally {
       		if(objIn != null)
       			try {
       				objIn.close();
       			} catch(IOException ex) {
           			if(Logger.isActive())
           				Logger.write(Logger.Condition.ERROR, "restoreGraphObj", ex.getMessage());
       			}
       	}
	}

	/**
	 * Writes the current PaneLayout, replacing any earlier template; failures are only logged.
	 */
	public void storeTemplate() {
		ObjectOutputStream objOut = null;
        try {
       		FileOutputStream fileOut = MainHost.getInstance().openFileOutput(TEMPLATE_CACHE, Context.MODE_PRIVATE);

       		objOut = new ObjectOutputStream(fileOut);
       		objOut.writeObject(masterPane.getLayout());
       	} catch(FileNotFoundException ex) {
       		if(Logger.isActive())
       			Logger.write(Logger.Condition.ERROR, "storeTemplate", "Unable to open" + TEMPLATE_CACHE);
       	} catch(IOException ex)   {
       		if(Logger.isActive())
       			Logger.write(Logger.Condition.ERROR, "storeTemplate", "Unable to open" + TEMPLATE_CACHE);
       	} finally {
       		if(objOut != null)
       			try {
       				objOut.close();
       			} catch(IOException ex) {
           			if(Logger.isActive())
           				Logger.write(Logger.Condition.ERROR, "storeTemplate", ex.getMessage());
       			}
       	}
	}

	/** Restore the layout the user has chosen */
	private void restoreTemplate() {
		// Applies the cached layout without writing it back. A missing or unreadable file is
		// logged and the MainPane keeps its own default layout.
		ObjectInputStream objIn = null;
        try {
       		FileInputStream fileIn = MainHost.getInstance().openFileInput(TEMPLATE_CACHE);

       		objIn = new ObjectInputStream(fileIn);
       		PaneLayout layout = (PaneLayout) objIn.readObject();
       		changeTemplate(layout, false);
       	} catch(FileNotFoundException ex) {
       		if(Logger.isActive())
       			Logger.write(Logger.Condition.ERROR, "restoreTemplate", "Unable to open" + TEMPLATE_CACHE);
       	} catch(IOException ex)   {
       		if(Logger.isActive())
       			Logger.write(Logger.Condition.ERROR, "restoreTemplate", "Unable to open" + TEMPLATE_CACHE);
       	} catch(Exception ex)   {
			if(Logger.isActive())
				Logger.write(Logger.Condition.ERROR, "restoreTemplate", ex.getMessage());
       	} finally {
       		if(objIn != null)
       			try {
       				objIn.close();
       			} catch(IOException ex) {
           			if(Logger.isActive())
           				Logger.write(Logger.Condition.ERROR, "restoreTemplate", ex.getMessage());
       			}
       	}
	}

	/** @return <code>true</code> if the info panel should be hidden and another buttons modified */
	public boolean shouldHideInfo() {
		// Only the four-pane Square layout asks callers to hide the info panel.
		return masterPane.getLayout() == PaneLayout.Square;
	}

	/**
	 * Which level the next horizontal line picked on the chart will set: none, the stop loss or
	 * the take profit.
	 */
	public enum ModificationMode { None, SL, TP};
}
