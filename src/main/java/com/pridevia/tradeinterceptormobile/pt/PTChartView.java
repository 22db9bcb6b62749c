/*
 * A paper-trading chart screen: a LinearLayout that hosts a grid of PTGraphView panes, replays
 * stored history through a Player, and mirrors the default trading account's balance and
 * positions. The constructor inflates the layout, builds the panes from the ChartViewStore
 * (creating a one-year default simulation when the store is empty), restores the saved pane layout
 * and opens the active simulation's HistoryRequest. History results reach historyDataUpdated and
 * historyDataRejected, which run on the UI thread; each pane whose request id matches takes the
 * data, and the pane chosen by getDefaultGraphView seeds a new Player. Each player index change
 * pushes or rewinds bars in every pane, moves the account's positions and persists the current
 * trade time; a player on a non-base interval fetches more data when it reaches its last item.
 * Mode switches reconfigure panels and layout, and static helpers act on every constructed view
 * through the shared instances set.
 */
package com.pridevia.tradeinterceptormobile.pt;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridevia.androidlog.Logger;
import com.pridevia.charting.api.Request;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.core.utility.ActivityUtils;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.alarms.model.AlarmCondition;
import com.pridevia.rfp.alarms.model.terms.Term;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.rfp.connection.clientsdk.TimescaleVariantType;
import com.pridevia.rfp.message.field.custom.RFPTimingInterval;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.NotificationCenter;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.adapters.ItemSelectorAdapter;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.chart.ChartType;
import com.pridevia.tradeinterceptormobile.chart.ChartViewDelegate;
import com.pridevia.tradeinterceptormobile.chart.ChartViewMode;
import com.pridevia.tradeinterceptormobile.chart.GraphPane;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.Magnifier;
import com.pridevia.tradeinterceptormobile.chart.MainPane;
import com.pridevia.tradeinterceptormobile.chart.ModificationMode;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.PaneLayout;
import com.pridevia.tradeinterceptormobile.chart.TimeframeData;
import com.pridevia.tradeinterceptormobile.chart.XScaleType;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolDescriptor;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewTheme;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewThemesManager;
import com.pridevia.tradeinterceptormobile.customviews.PopoverView;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.listeners.ActionItemClickListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.DeleteActionListener;
import com.pridevia.tradeinterceptormobile.listeners.ItemSelectedListener;
import com.pridevia.tradeinterceptormobile.listeners.OrientationChangedListener;
import com.pridevia.tradeinterceptormobile.pt.accounts.AccountFactory;
import com.pridevia.tradeinterceptormobile.pt.accounts.TradingAccount;
import com.pridevia.tradeinterceptormobile.pt.historymanager.HistoryManager;
import com.pridevia.tradeinterceptormobile.pt.historymanager.HistoryRequest;
import com.pridevia.tradeinterceptormobile.pt.player.Player;
import com.pridevia.tradeinterceptormobile.pt.positions.PositionManager;
import com.pridevia.tradeinterceptormobile.pt.positions.TradingPosition;
import com.pridevia.tradeinterceptormobile.utils.ButtonStateChanger;
import com.pridevia.tradeinterceptormobile.utils.FileProvider;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.PathDataConstants;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;
import com.pridevia.tradeinterceptormobile.views.GraphObjectsView;
import com.pridevia.tradeinterceptormobile.views.IndicatorsView;
import com.pridevia.tradeinterceptormobile.views.ItemSelectorView;
import com.pridevia.tradeinterceptormobile.views.TemplatesView;
import com.pridevia.tradeinterceptormobile.views.ThemesView;
import com.pridevia.tradeinterceptormobile.views.TimeframeView;
import com.pridevia.tradeinterceptormobile.views.ToolPropertiesView;
import com.pridevia.tradeinterceptormobile.views.ToolsView;
import com.pridevia.trading.api.Position;
import com.veldevio.components.ActionItem;
import com.veldevio.components.Popup;
import com.veldevio.components.ToolBar;
import com.veldevio.utils.TrackedPopupWindow;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The View for papertrading chart. */
@Deprecated
public class PTChartView extends LinearLayout implements HistoryManager.HistoryManagerListener, Player.PlayerListener,
		Hostable, SubscriptionManager.PriceQuoteListener, Hideable, BackButtonHandler, Template, LocalizedView,
		ChartViewDelegate {
	/**
	 * Notification name this view subscribes to in addListeners; a TradingPosition posted under it
	 * opens the chart at that position's request and trade time through
	 * notificationOpenChartAtPosition, and makes the next back press return to the active orders
	 * view.
	 */
	public static final String POSITION_OPEN_CHART_NOTIFICATION = "position_open_chart_notification";
	/**
	 * Every constructed view adds itself here as the last step of its constructor. The static
	 * helpers near the bottom (invalidateAllScreens, setShouldRestoreGraphs,
	 * resetAllIntancesAccountAndPositionInfo and the force methods) loop over this set, so they
	 * reach every instance, not only papertrading_instance.
	 */
	static protected Set<PTChartView> instances = new HashSet<>();
	/**
	 * Private app file that storeTemplate writes and restoreTemplate reads; it holds a single
	 * serialized PaneLayout, and every instance uses the same file name.
	 */
	private static final String TEMPLATE_CACHE = "PTTemplateCacheV1.dat";
	/**
	 * Trading popup content, created the first time the header Trading button is pressed and
	 * reused on later presses. On tablets updateAccountInfo refreshes it only once it exists.
	 */
	protected PTTradingPopupView tpv;
	/**
	 * Set only by getPaperTradingInstance, which creates it on first use; isPaperInitialized
	 * reports whether that has happened yet.
	 */
	public static PTChartView papertrading_instance;
	/**
	 * Toolbar and popup action items, built in createToolBarActions. applyLocalization retitles
	 * the chart-type items only while they are non-null, and ensureToolsDrawingOFF needs aiCross
	 * and aiPipMeasure to exist before it is called.
	 */
	protected ActionItem aiInfo, aiCross, aiPipMeasure, aiCandles, aiBars, aiLine, aiHighLow, aiHighLowClose,
			aiHeikinAshi, aiMountain, aiCandleVolume, aiEquiVolume, aiRenko, aiPointAndFigure, aiKagi, aiChartType,
			aiMagnet, aiTools, aiTemplates, aiOneChart, aiTwoChartsH, aiTwoChartsV, aiThreeChartsH, aiRow2_1x2H,
			aiRow2_1x2V, aiFourCharts, aiRow2_1x3H, aiRow2_1x3V, aiRow2x3, aiRow3x2, aiChartTemplates, aiToolsList,
			aiIndicators, aiShare, aiTheme, aiAlarms, aiLinker;

	/**
	 * Every pane-count computation in this class picks 4 panes on phones and 6 on tablets, and the
	 * per-pane interval lists in ChartViewStoreObject are built with the same number of slots.
	 */
	private static final int GRAPH_PANE_MAX_NUMBER_PHONE = 4;
	private static final int GRAPH_PANE_MAX_NUMBER_TABLET = 6;
	/**
	 * Layout parked when trading mode forces a single cell. Chart and positions modes restore it
	 * and set this back to null, so a non-null value means the user's own layout is waiting to be
	 * restored.
	 */
	protected PaneLayout storedLayout = null;

	/**
	 * Two-decimal formatter used for balance, equity, free margin, account and position P/L, and
	 * pips; position prices use a formatter built from the position's own digit count instead.
	 */
	protected DecimalFormat formatter = Localizer.getDecimalFormat(2);

	/**
	 * Activity hosting this view, taken from the view's context in the constructor and used for
	 * inflation, orientation and device-type checks; setHost can replace it later.
	 */
	protected MainHost host;

	protected Button btnBack, btnTrading, btnTimeframe;
	protected ImageButton btnPopover, btnFullScreen, btnShare;

	private ImageButton btnAddChart;

	/**
	 * Persisted list of simulations, one ChartViewStoreObject each, plus the index of the active
	 * one. The player path calls store.store() after every replayed tick so the current trade time
	 * survives restarts.
	 */
	private ChartViewStore store;

	/**
	 * Owns the graph panes, the selected pane and the layout. A pane's position in getPaneList()
	 * is the index into each ChartViewStoreObject's interval list, so the pane order must stay as
	 * initGraphPaneList builds it.
	 */
	protected MainPane masterPane;

	protected ChartViewMode mode;
	/**
	 * The chained assignment starts both fields as Trading. oldMode remembers the mode a phone was
	 * in before landscape forced chart mode, so turning back to portrait can return to it.
	 */
	protected ChartViewMode oldMode = mode = ChartViewMode.Trading;

	protected LinearLayout header, chartModePanel, toolPanelEdit, positionPanelEdit;

	/**
	 * Which of edit price, S/L or T/P is being picked on the chart. The three button handlers keep
	 * at most one active and gray the others, and clearSelectionState resets it to None.
	 */
	protected ModificationMode modificationMode = ModificationMode.None;

	/**
	 * Static, so the Trading popup opened by any instance is the one dismissPopup closes and
	 * getWindowContent reads; a new window replaces it on each Trading button press.
	 */
	protected static PopupWindow window;

	protected ImageButton btnToolCopy, btnToolLock, btnToolVisible, btnToolSettings, btnToolRemove, btnToolRemoveAll;

	protected Button btnEditPrice, btnClose, btnSL, btnTP;

	/**
	 * Magnifier overlay; showMagnifier and hideMagnifier switch it between VISIBLE and INVISIBLE,
	 * so it keeps its layout space while hidden.
	 */
	protected Magnifier mgf;

	protected LinearLayout accInfoPanel, modificatiomInfoPanel;

	protected TextView tvEquity, tvBalance, tvFreeMargin, tvPL, tvPosFeedAndQuote, tvPosPLLabel, tvPosPL, tvPosSL,
			tvPosTP, tvPosQuantity, tvPosPips;

	protected PTAdvancedTradingView tradingView;

	protected RadioPanel switchPanel;

	/**
	 * Switch-panel members by id: Chart is 0 on every device; tablets have Positions as 1, phones
	 * have Trading as 1 and Positions as 2. The switch listener in addListeners and
	 * changeToPositionMode both depend on this numbering.
	 */
	protected RadioPanel.RadioMember rmChart, rmPositions, rmTrading;
	protected LinearLayout toolbarContainer;
	protected ToolBar toolbar;
	protected ImageView imgToolbarAction;

	protected boolean linkMode;

	protected LinearLayout alarmsPanel, alarmsChoosePanel;
	protected TextView tvAlarmChoosePanelCaption;
	protected Button btnAddPriceAlarm, btnAddIndicatorAlarm, btnCloseAlarmsPanel;
	protected LinearLayout priceAlarmsPanel;
	protected Button btnPriceAlarmsDone;
	protected LinearLayout indicatorAlarmsPanel;
	protected TextView tvPriceAlarmPanelCaption, tvIndicatorAlarmPanelCaption;
	private TextView tvHeaderTitlrIndicatorAlarm;
	protected Button btnLeftTerm, btnCondition, btnRightTerm;

	protected RadioPanel.RadioMember rmValue, rmIndicator, rmPrice;

	protected LinearLayout chartWrap;
	protected TextView tvWebAddress;
	protected LinearLayout indicatorAlarmPhoneToolbar;
	protected Button btnIndicatorAlarmsAlarmsToolbarSave, btnIndicatorAlarmsAlarmsToolbarCancel,
			btnIndicatorAlarmsAlarmsSave, btnIndicatorAlarmsAlarmsCancel;

	protected LinearLayout indicatorAlarmTermTypePanel;
	protected RadioPanel rpTermType;
	protected Button btnCloseIndicatorAlarmTermTypePanel;

	/**
	 * Chooses where backButtonAction goes: NORMAL returns to the accounts view, ACTIVE_ORDERS to
	 * the active orders view. ACTIVE_ORDERS is set when a chart is opened from a position
	 * notification and lasts for one back press.
	 */
	protected enum ShowAction {
		NORMAL, ACTIVE_ORDERS
	};

	protected ShowAction showAction = ShowAction.NORMAL;

	protected TextView tvEquityLabel, tvFreeMarginLabel, tvBalanceLabel, tvPLLabel;
	/**
	 * applyLocalization does nothing while this is true. The constructor sets it false right after
	 * the super call, so every applyLocalization call made after that does its work.
	 */
	private boolean localizeHack = true;

	/**
	 * Player index last applied to the panes. currentIndexChanged compares each new index against
	 * it to choose between replaying forward and rewinding, so it is resynced whenever the player
	 * is replaced, reset or has items trimmed.
	 */
	private int playerPrevTradeIndex = 0;

	private PlayerView playerView;
	/**
	 * Request of the active simulation. openChartWithHistoryRequest makes it the very object held
	 * by the active ChartViewStoreObject, so updating its trade time and calling store.store()
	 * persists progress; its interval is the base interval the other methods compare against.
	 */
	private HistoryRequest initialHistoryRequest;

	private ImageButton btnChangeChart;

	/** Listeners for account changes. */
	AccountFactory.AccountFactoryListenerAdapter accountListener = new AccountFactory.AccountFactoryListenerAdapter() {
		@Override
		public void accountUpdated(TradingAccount account) {
			updateAccountInfo(false);
		}

		@Override
		public void accountRemoved(TradingAccount account) {
			invalidateAllScreens();
		}

		@Override
		public void defaultAccountChanged(TradingAccount account) {
			// A new default account gets the position listener attached so its position events
			// refresh this screen. A null account skips that, and updateAccountInfo then clears
			// the four total fields before every pane is redrawn.
			if (account != null) {
				account.getPositionManager().addPositionManagerListener(positionManagerListener);
			}
			updateAccountInfo(false);
			invalidateAllScreens();
		}

	};

	/**
	 * Each position event except margin call refreshes the account totals, the position panel of
	 * the selected pane and every pane in every instance; margin calls are ignored here.
	 */
	private PositionManager.PositionManagerListener positionManagerListener = new PositionManager.PositionManagerListener() {
		@Override
		public void positionModified(PositionManager manager, TradingPosition position) {
			updateAccountInfo(true);
			updatePositionInfo(getSelectedGraphView().getGraphID());
			invalidateAllScreens();
		}

		@Override
		public void positionOpened(PositionManager manager, TradingPosition position) {
			updateAccountInfo(true);
			updatePositionInfo(getSelectedGraphView().getGraphID());
			invalidateAllScreens();
		}

		@Override
		public void marginCall(PositionManager manager) {
		}

		@Override
		public void positionUpdated(PositionManager manager, TradingPosition position) {
			updateAccountInfo(true);
			updatePositionInfo(getSelectedGraphView().getGraphID());
			invalidateAllScreens();
		}

		@Override
		public void positionDeleted(PositionManager manager, TradingPosition position) {
			updateAccountInfo(true);
			updatePositionInfo(getSelectedGraphView().getGraphID());
			invalidateAllScreens();
		}

		@Override
		public void positionClosed(PositionManager manager, TradingPosition position) {
			updateAccountInfo(true);
			updatePositionInfo(getSelectedGraphView().getGraphID());
			invalidateAllScreens();
		}
	};

	/** Constructor. */
	public PTChartView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		localizeHack = false;

		// The constructor steps run in a fixed order: the panes must exist (initGraphPaneList)
		// before createToolBarActions and resetPositionInfo call getSelectedGraphView, and the
		// action items must exist before anything calls ensureToolsDrawingOFF.
		store = new ChartViewStore();

		// The activity found from this view's context inflates ptchartlayout into the view; every
		// findViewById below relies on ids from that layout.
		host = (MainHost)ActivityUtils.INSTANCE.getActivity(this);
		host.getLayoutInflater().inflate(R.layout.ptchartlayout, this);

		shouldRestoreGraphs = true;

		// Initialize the header panel contents
		btnBack = (Button)findViewById(R.id.header_button_left);
		btnPopover = (ImageButton)findViewById(R.id.popover);
		btnTrading = (Button)findViewById(R.id.btnTrading);
		btnFullScreen = (ImageButton)findViewById(R.id.btnFullScreen);

		// Tablets hide Back and show either the popover button (portrait) or the full-screen
		// button (landscape), plus the Trading button; phones hide all three of these header
		// extras.
		if (host.isTablet()) {
			btnBack.setVisibility(GONE);

			boolean isPortrait = (host.getOrientation() == Configuration.ORIENTATION_PORTRAIT);
			btnPopover.setVisibility(isPortrait ? VISIBLE : GONE);
			btnFullScreen.setVisibility(isPortrait ? GONE : VISIBLE);
			btnTrading.setVisibility(VISIBLE);
		} else {
			btnPopover.setVisibility(GONE);
			btnFullScreen.setVisibility(GONE);
			btnTrading.setVisibility(GONE);
		}

		// The header Share button is tablet-only; phones share through the aiShare toolbar item,
		// which createToolBarActions adds only on phones.
		btnShare = (ImageButton)findViewById(R.id.share);
		if (!host.isTablet()) {
			btnShare.setVisibility(GONE);
		}
		btnTimeframe = (Button)findViewById(R.id.timeframe);
		btnAddChart = (ImageButton)findViewById(R.id.header_button_right);

		// Create the main pane
		LinearLayout hostlay = (LinearLayout)findViewById(R.id.charthost);

		// The main pane draws into the charthost container; initGraphPaneList then fills it with
		// panes, restores the saved layout and opens the active simulation.
		masterPane = new MainPane();
		masterPane.setChartHost(hostlay);

		initGraphPaneList();

		header = (LinearLayout)findViewById(R.id.headerpanel);
		header.setVisibility(VISIBLE);

		chartModePanel = (LinearLayout)findViewById(R.id.chartmodepanel);
		chartModePanel.setVisibility(VISIBLE);

		toolPanelEdit = (LinearLayout)findViewById(R.id.tooleditpanel);
		toolPanelEdit.setVisibility(GONE);

		positionPanelEdit = (LinearLayout)findViewById(R.id.positioneditpanel);
		positionPanelEdit.setVisibility(GONE);

		btnToolCopy = (ImageButton)findViewById(R.id.btnchartcopy);
		// The tool edit buttons get white icons drawn from fixed vector path data at
		// PathDataConstants.ICON_SIZE; the lock and visibility buttons are redrawn red later to
		// show a locked or hidden tool.
		GraphicUtils.updateToolBarButtonState(btnToolCopy,
				"M0.78947371,3.9473686 L0.78947371,14.210526 11.052631,14.210526 11.052631,3.9473686 z M0.16291553,3.1578948 L11.67919,3.1578948 C11.769538,3.1578948 11.842106,3.2165246 11.842106,3.2888634 L11.842106,14.869032 C11.842106,14.93276 11.786251,14.985236 11.712019,14.99736 L11.679262,14.999994 0.16284358,14.999994 0.12997551,14.997339 C0.055559501,14.985128 0.0,14.932328 0,14.869032 L0,3.2888634 C0.0,3.2160308 0.072953016,3.1578948 0.16291553,3.1578948 z M3.1578947,0 L14.999985,0 14.999985,11.842106 12.631579,11.842106 12.631579,11.052632 14.210527,11.052632 14.210527,0.7894737 3.9473684,0.7894737 3.9473684,2.3684211 3.1578947,2.3684211 z",
				PathDataConstants.ICON_SIZE, Color.WHITE);

		btnToolLock = (ImageButton)findViewById(R.id.btnchartlock);
		GraphicUtils.updateToolBarButtonState(btnToolLock,
				"M7.5,1.875 C5.8846159,1.875 4.6153846,3.1874995 4.6153846,4.7812505 L4.6153846,5.625 10.384615,5.625 10.384615,4.7812505 C10.384615,3.1874995 9.1153841,1.875 7.5,1.875 z M7.5,0 C10.384615,0 12.692307,1.875 12.692307,4.21875 L12.692307,5.625 13.846153,5.625 C14.538462,5.625 15,5.9999995 15,6.5625 L15,14.0625 C15,14.625 14.538462,15 13.846153,15 L1.153846,15 C0.46153802,15 0,14.625 0,14.0625 L0,6.5625 C0,5.9999995 0.46153802,5.625 1.153846,5.625 L2.3076923,5.625 2.3076923,4.21875 C2.3076923,1.875 4.6153846,0 7.5,0 z",
				PathDataConstants.ICON_SIZE, Color.WHITE);

		btnToolVisible = (ImageButton)findViewById(R.id.btnchartvisible);
		GraphicUtils.updateToolBarButtonState(btnToolVisible,
				"M6 0C2.5 0 0 3.75 0 5s2.5 5 6 5 6-3.75 6-5-2.5-5-6-5zm0 1.75c1.75 0 3.25 1.5 3.25 3.25S7.75 8.25 6 8.25 2.75 6.75 2.75 5 4.25 1.75 6 1.75zM6 3.7c-.75 0-1.3.55-1.3 1.3S5.25 6.3 6 6.3 7.3 5.75 7.3 5 6.75 3.7 6 3.7z",
				PathDataConstants.ICON_SIZE, Color.WHITE);

		btnToolSettings = (ImageButton)findViewById(R.id.btnchartsettings);
		GraphicUtils.updateToolBarButtonState(btnToolSettings,
				"M7.5003124,5.6244531 C6.4643855,5.6244531 5.6247654,6.4639335 5.6247654,7.4996877 5.6247654,8.5348167 6.4643855,9.3749218 7.5003124,9.3749218 8.535614,9.3749218 9.3758593,8.5348167 9.3758593,7.4996877 9.3758593,6.4645581 8.5362397,5.6244531 7.5003124,5.6244531 z M7.5003124,0 C7.8222814,0.0 7.9817033,0.016252032 7.9817033,0.016251953 8.237402,0.043755468 8.4774723,0.27440932 8.5131073,0.53006625 L8.659401,1.5483186 C8.6944104,1.8039756 8.9251032,2.0765095 9.1720496,2.1552694 L10.09732,2.5359421 C10.326137,2.655957 10.68124,2.6278284 10.887549,2.4728091 L11.71029,1.855232 C11.917851,1.7002125 12.244822,1.7133392 12.438003,1.8833606 L13.115701,2.5621953 C13.287001,2.7547193 13.298879,3.0822604 13.145083,3.2885361 L12.526153,4.1123891 C12.372358,4.3180399 12.344225,4.6743345 12.463635,4.9024878 L12.844371,5.828229 C12.923769,6.0732594 13.196349,6.3039131 13.452673,6.3407927 L14.469219,6.4851856 C14.725544,6.5220652 14.956237,6.762095 14.98312,7.0183773 14.98312,7.0183773 15,7.177772 15,7.4996877 15,7.8216028 14.98312,7.980998 14.98312,7.980998 14.956237,8.2379045 14.725544,8.4766846 14.469219,8.5135641 L13.452048,8.6585827 C13.195098,8.6948366 12.923143,8.9254913 12.843746,9.1711464 L12.46301,10.096262 C12.343599,10.325041 12.371733,10.681335 12.525528,10.88636 L13.144459,11.710214 C13.298253,11.91649 13.285749,12.243406 13.115075,12.437804 L12.438628,13.115389 C12.244822,13.28666 11.918475,13.298538 11.710916,13.144769 L10.886925,12.525941 C10.680615,12.370921 10.324886,12.342793 10.096695,12.462182 L9.1714249,12.844105 C8.9251032,12.92224 8.6944104,13.196025 8.6587754,13.451056 L8.5124827,14.469309 C8.4768477,14.724341 8.2367773,14.956245 7.9810777,14.983123 7.9810777,14.983123 7.840961,14.997957 7.5581522,14.999811 L7.4999633,15 7.4994121,15 7.4413324,14.999811 C7.1590386,14.997957 7.0189219,14.983123 7.0189219,14.983123 6.7619725,14.956245 6.5225272,14.724341 6.4862666,14.469309 L6.3405996,13.451056 C6.3049641,13.195399 6.0742712,12.92224 5.8279496,12.844105 L4.9026799,12.463433 C4.673863,12.342793 4.3187595,12.372171 4.1124492,12.525941 L3.2890842,13.144769 C3.0827742,13.298538 2.5588715,13.135392 2.431334,13.017877 2.3037968,12.900362 2.1975158,12.804101 2.1968906,12.80285 2.1962655,12.8016 1.882424,12.467184 1.7730172,12.331541 1.6629851,12.197149 1.700496,11.91649 1.8555411,11.710214 L2.4732213,10.88636 C2.6282664,10.681335 2.6563998,10.324415 2.53699,10.096262 L2.1550036,9.1711464 C2.0768557,8.926116 1.8030259,8.6954622 1.5479514,8.6585827 L0.52952954,8.5135641 C0.27445507,8.4766846 0.043762792,8.2379045 0.016880037,7.980998 0.016879952,7.980998 0.0,7.8216028 0,7.4996877 0.0,7.177772 0.016879952,7.0183773 0.016880037,7.0183773 0.043762792,6.7614703 0.27445507,6.5220652 0.52952954,6.4851856 L1.5479514,6.3407927 C1.803651,6.3045382 2.0768557,6.073884 2.1550036,5.828229 L2.53699,4.9018626 C2.6563998,4.6737094 2.6288917,4.3180399 2.4732213,4.111764 L1.8555411,3.2879112 C1.700496,3.0816352 1.7142499,2.7547193 1.8842995,2.5615702 L2.5619972,1.8827354 C2.7551785,1.7120889 3.0827742,1.6995875 3.2890842,1.8546069 L4.1130743,2.4728091 C4.3193851,2.6278284 4.6744881,2.6553319 4.9033051,2.5359421 L5.8285752,2.1552694 C6.0742712,2.0765095 6.3049641,1.8039756 6.3412242,1.5483186 L6.4868918,0.53006625 C6.5231529,0.27440932 6.7632227,0.043755468 7.019547,0.016251953 7.019547,0.016252032 7.1789689,0.0 7.5003124,0 z",
				PathDataConstants.ICON_SIZE, Color.WHITE);

		btnToolRemove = (ImageButton)findViewById(R.id.btnchartremove);
		GraphicUtils.updateToolBarButtonState(btnToolRemove,
				"M2.2096987,0.0000001 C2.3573928,0.0000893 2.5049975,0.056003803 2.6170842,0.16783286 L7.0934167,4.6481375 C7.3175907,4.8725104 7.6845498,4.8725104 7.9080095,4.6488523 L12.388627,0.17069098 C12.611373,-0.052252362 12.978332,-0.052252362 13.203218,0.17069098 L14.832405,1.8006072 C15.055864,2.0242654 15.055864,2.3908357 14.832405,2.6144935 L10.351788,7.0947985 C10.128328,7.3177418 10.128328,7.685027 10.351788,7.9093994 L14.830263,12.391133 C15.053722,12.614792 15.053722,12.981362 14.830263,13.205734 L13.198935,14.832792 C13.10086,14.93033 12.975453,14.985195 12.846631,14.997388 L12.791292,15 12.735933,14.997388 C12.607111,14.985195 12.481705,14.93033 12.383629,14.832792 L7.9065819,10.351773 C7.6831221,10.128115 7.3154487,10.128115 7.091989,10.351773 L2.6113727,14.829934 C2.3879132,15.053593 2.0202396,15.053593 1.7967801,14.829934 L0.16759466,13.200732 C-0.055864886,12.977075 -0.055864886,12.610504 0.16759466,12.386132 L4.6496391,7.9065413 C4.8730988,7.683598 4.8730988,7.3163127 4.6496391,7.0919403 L0.17116446,2.6094915 C-0.053009209,2.3858339 -0.053009209,2.0185489 0.17116446,1.7948908 L1.8017777,0.16711828 C1.9142214,0.055646503 2.0620045,-0.0000893 2.2096987,0.0000001 z",
				PathDataConstants.ICON_SIZE, Color.WHITE);

		btnToolRemoveAll = (ImageButton)findViewById(R.id.btnchartremoveall);
		GraphicUtils.updateToolBarButtonState(btnToolRemoveAll,
				"M0,13.834182 L8.5714283,13.834182 8.5714283,19.022 0,19.022 z M0,6.9170907 L8.5714283,6.9170907 8.5714283,12.104909 0,12.104909 z M11.81391,3.9632218 C11.846585,3.9647839 11.879109,3.9723322 11.910185,3.9858587 11.950532,4.0032156 11.988397,4.0306976 12.020985,4.0683048 L15.034014,7.5787766 18.047041,4.0683048 C18.07963,4.0306976 18.117495,4.0032156 18.157843,3.9858587 18.268023,3.9381263 18.397133,3.9652469 18.485899,4.0686662 L19.909235,5.7269919 C19.997999,5.8304112 20.021585,5.9804776 19.980309,6.1092093 19.965099,6.1562183 19.941824,6.2003343 19.909235,6.2383029 L16.896206,9.7487748 19.909235,13.259247 C19.941824,13.297216 19.965099,13.341332 19.980309,13.38834 20.021585,13.51671 19.997999,13.667137 19.909235,13.770557 L18.485899,15.428883 C18.397133,15.532303 18.268333,15.559784 18.157843,15.51169 18.117495,15.493972 18.07963,15.466852 18.047041,15.428883 L15.034014,11.918411 12.020985,15.428883 C11.988397,15.466852 11.950532,15.493972 11.910185,15.51169 11.800004,15.559424 11.670893,15.532303 11.582128,15.428883 L10.158792,13.770557 C10.070027,13.667137 10.04644,13.51671 10.087718,13.38834 10.102926,13.341332 10.126514,13.297216 10.158792,13.259247 L13.171821,9.7487748 10.158792,6.2383029 C10.126204,6.2003343 10.102926,6.1562183 10.087718,6.1092093 10.04675,5.980839 10.070027,5.8304112 10.158792,5.7269919 L11.582128,4.0686662 C11.637606,4.0040295 11.708723,3.9690549 11.781235,3.9636557 11.792111,3.962846 11.80302,3.9627016 11.81391,3.9632218 z M0,0 L8.5714283,0 8.5714283,5.1878178 0,5.1878178 z",
				PathDataConstants.ICON_SIZE, Color.WHITE);

		btnEditPrice = (Button)findViewById(R.id.editprice);
		// The position edit buttons start light gray, the inactive colour that the edit-price, S/L
		// and T/P handlers and clearSelectionState switch back to.
		ButtonStateChanger.changeButtonState(btnEditPrice, Color.LTGRAY);

		btnClose = (Button)findViewById(R.id.posclose);
		ButtonStateChanger.changeButtonState(btnClose, Color.LTGRAY);

		btnSL = (Button)findViewById(R.id.btnsetslpos);
		ButtonStateChanger.changeButtonState(btnSL, Color.LTGRAY);

		btnTP = (Button)findViewById(R.id.btnsettppos);
		ButtonStateChanger.changeButtonState(btnTP, Color.LTGRAY);

		mgf = (Magnifier)findViewById(R.id.magnifier);

		// Initialize the account info panel contents
		accInfoPanel = (LinearLayout)findViewById(R.id.accInfoPanel);
		modificatiomInfoPanel = (LinearLayout)findViewById(R.id.modificationPanel);
		tvEquity = (TextView)findViewById(R.id.equity);
		tvBalance = (TextView)findViewById(R.id.balance);
		tvFreeMargin = (TextView)findViewById(R.id.freemargin);
		tvPL = (TextView)findViewById(R.id.pl);

		tvPosFeedAndQuote = (TextView)findViewById(R.id.modposname);
		tvPosPLLabel = (TextView)findViewById(R.id.pospllabel);
		tvPosPL = (TextView)findViewById(R.id.modpospl);
		tvPosSL = (TextView)findViewById(R.id.modpossl);
		tvPosTP = (TextView)findViewById(R.id.modpostp);
		tvPosQuantity = (TextView)findViewById(R.id.modposquantity);
		tvPosPips = (TextView)findViewById(R.id.modpospips);

		// Initialize trading panel
		tradingView = (PTAdvancedTradingView)findViewById(R.id.tradingview);
		tradingView.setChartView(this);

		// Initialize switch panel
		switchPanel = (RadioPanel)findViewById(R.id.switchPanel);

		rmChart = new RadioPanel.RadioMember(0, "Chart");
		switchPanel.addMember(rmChart);

		if (host.isTablet()) {
			rmPositions = new RadioPanel.RadioMember(1, "Positions");
			switchPanel.addMember(rmPositions);
		} else {
			rmTrading = new RadioPanel.RadioMember(1, "Trading");
			switchPanel.addMember(rmTrading);

			rmPositions = new RadioPanel.RadioMember(2, "Positions");
			switchPanel.addMember(rmPositions);
		}

		switchPanel.setActiveIndex(0);

		// On tablets the switch panel gets side margins of 60 on each side, written straight into
		// its existing LayoutParams.
		if (host.isTablet()) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)switchPanel.getLayoutParams();
			lp.setMargins(60, 0, 60, 0);
		}

		// Initialize toolbar panel
		toolbarContainer = (LinearLayout)findViewById(R.id.toolbarcontainer);
		toolbar = (ToolBar)findViewById(R.id.toolbar1);
		createToolBarActions();
		imgToolbarAction = (ImageView)findViewById(R.id.toolbarAction);

		// Phones in landscape start with the toolbar collapsed behind an up arrow.
		// isToolbarVisible mirrors that, so the first tap on the arrow expands the toolbar.
		if (host.getOrientation() == Configuration.ORIENTATION_LANDSCAPE && !host.isTablet()) {
			imgToolbarAction.setVisibility(VISIBLE);
			imgToolbarAction.setImageResource(R.drawable.up_gray);
			toolbarContainer.setVisibility(GONE);
			isToolbarVisible = false;
		} else {
			imgToolbarAction.setImageResource(R.drawable.down_gray);
			imgToolbarAction.setVisibility(GONE);
			toolbarContainer.setVisibility(VISIBLE);
		}

		// The account, trading and modification panels stay hidden until a mode change shows the
		// one that mode needs.
		accInfoPanel.setVisibility(GONE);
		tradingView.setVisibility(GONE);
		modificatiomInfoPanel.setVisibility(GONE);

		// Texts are cleared now so the panels show empty or N/A values until an account or
		// position update fills them; resetPositionInfo acts on the selected pane, which is pane 0
		// at this point.
		resetAccountInfo();
		resetPositionInfo(getSelectedGraphView().getGraphID());

		// Initialize alarms panel
		alarmsPanel = (LinearLayout)findViewById(R.id.alarmspanel);
		alarmsChoosePanel = (LinearLayout)findViewById(R.id.alarmschoosepanel);
		tvAlarmChoosePanelCaption = (TextView)findViewById(R.id.choosepanelalarmcaption);
		btnAddPriceAlarm = (Button)findViewById(R.id.btnaddpricealarm);
		btnAddIndicatorAlarm = (Button)findViewById(R.id.btnaddindicatoralarm);
		btnCloseAlarmsPanel = (Button)findViewById(R.id.btnclosealarmspanel);

		priceAlarmsPanel = (LinearLayout)findViewById(R.id.pricealarmspanel);
		btnPriceAlarmsDone = (Button)findViewById(R.id.btnpricealarmdone);

		indicatorAlarmsPanel = (LinearLayout)findViewById(R.id.indicatoralarmspanel);
		tvIndicatorAlarmPanelCaption = (TextView)findViewById(R.id.indicatoralarmpanelcaption);
		btnLeftTerm = (Button)findViewById(R.id.btnleftterm);
		btnCondition = (Button)findViewById(R.id.btncondition);
		btnRightTerm = (Button)findViewById(R.id.btnrightterm);
		chartWrap = (LinearLayout)findViewById(R.id.chartwrap);
		tvWebAddress = (TextView)findViewById(R.id.web);

		indicatorAlarmPhoneToolbar = (LinearLayout)findViewById(R.id.indicatoralarmphonetoolbar);
		btnIndicatorAlarmsAlarmsToolbarSave = (Button)findViewById(R.id.btnindicatoralarmtoolbarsave);
		btnIndicatorAlarmsAlarmsToolbarCancel = (Button)findViewById(R.id.btnindicatoralarmtoolbarcancel);
		indicatorAlarmPhoneToolbar.setVisibility(GONE);

		btnIndicatorAlarmsAlarmsSave = (Button)findViewById(R.id.btnindicatoralarmsave);
		btnIndicatorAlarmsAlarmsCancel = (Button)findViewById(R.id.btnindicatoralarmcancel);
		if (!host.isTablet()) {
			btnIndicatorAlarmsAlarmsSave.setVisibility(GONE);
			btnIndicatorAlarmsAlarmsCancel.setVisibility(GONE);
		}

		indicatorAlarmTermTypePanel = (LinearLayout)findViewById(R.id.indicatoralarmtermtypepanel);
		rpTermType = (RadioPanel)findViewById(R.id.termtypeswitch);
		// Term types get ids 0 to 2 in the order Value, Indicator, Price, with Indicator
		// preselected.
		rpTermType.addMember(new RadioPanel.RadioMember(0, "Value"));
		rpTermType.addMember(new RadioPanel.RadioMember(1, "Indicator"));
		rpTermType.addMember(new RadioPanel.RadioMember(2, "Price"));

		rpTermType.setActiveIndex(1);

		btnCloseIndicatorAlarmTermTypePanel = (Button)findViewById(R.id.btnclosetermtypepanel);

		if (!host.isTablet()) {
			tvAlarmChoosePanelCaption.setVisibility(GONE);
			tvIndicatorAlarmPanelCaption.setVisibility(GONE);
		}

		// Every alarm panel starts hidden; in this class the alarm show methods have no body, so
		// nothing here makes them visible again.
		alarmsPanel.setVisibility(GONE);
		priceAlarmsPanel.setVisibility(GONE);
		indicatorAlarmsPanel.setVisibility(GONE);
		indicatorAlarmTermTypePanel.setVisibility(GONE);

		tvEquityLabel = (TextView)findViewById(R.id.equitylabel);
		tvFreeMarginLabel = (TextView)findViewById(R.id.freemarginlabel);
		tvBalanceLabel = (TextView)findViewById(R.id.balancelabel);
		tvPLLabel = (TextView)findViewById(R.id.pllabel);

		// All alarm-related buttons share one blue state colour, distinct from the light gray and
		// orange used by the position edit buttons.
		ButtonStateChanger.changeButtonState(btnCloseAlarmsPanel, Color.rgb(0, 127, 255));
		ButtonStateChanger.changeButtonState(btnPriceAlarmsDone, Color.rgb(0, 127, 255));
		ButtonStateChanger.changeButtonState(btnIndicatorAlarmsAlarmsCancel, Color.rgb(0, 127, 255));
		ButtonStateChanger.changeButtonState(btnCondition, Color.rgb(0, 127, 255));
		ButtonStateChanger.changeButtonState(btnCloseIndicatorAlarmTermTypePanel, Color.rgb(0, 127, 255));
		ButtonStateChanger.changeButtonState(btnIndicatorAlarmsAlarmsSave, Color.rgb(0, 127, 255));
		ButtonStateChanger.changeButtonState(btnIndicatorAlarmsAlarmsToolbarSave, Color.rgb(0, 127, 255));

		playerView = (PlayerView)findViewById(R.id.player);
		btnChangeChart = (ImageButton)findViewById(R.id.changechart);
		// Setup listeners
		HistoryManager.Instance.addHistoryManagerListener(this);
		TradingManager.Instance.getAccountFactory().addAccountFactoryListener(accountListener);

		// Apply template
		applyTemplate();
		applyLocalization();

		addListeners();

		// Joining instances last means the static helpers only ever see views whose panes, panels
		// and listeners are already built.
		instances.add(this);
	}

	/** Apply currently selected visual template. */
	@Override
	public void applyTemplate() {
		// Repaints the view background, the web-address text and the player view from the current
		// app template; the player view also refreshes its speed button colour.
		setBackgroundColor(StyleRepository.AppTemplate.getBackground());
		tvWebAddress.setTextColor(StyleRepository.AppTemplate.getTextColor());
		playerView.setBackgroundColor(StyleRepository.AppTemplate.getBackground());
		playerView.updateSpeedButtonColor();
	}

	/** Applies the localization. */
	@Override
	public void applyLocalization() {
		if (!localizeHack) {
			btnBack.setText(Localizer.getValue("BACK", "Back"));
			if (rmChart != null) {
				rmChart.setText(Localizer.getValue("CHART_TAB_CHART", "Chart"));
			}
			if (rmTrading != null) {
				rmTrading.setText(Localizer.getValue("CHART_TAB_TRADING", "Trading"));
			}
			if (rmPositions != null) {
				rmPositions.setText(Localizer.getValue("CHART_TAB_POSITIONS", "Positions"));
			}
			btnTrading.setText(Localizer.getValue("CHART_TAB_TRADING", "Trading"));
			btnEditPrice.setText(Localizer.getValue("CHART_EDIT_PRICE", "Edit Price"));

			// Labels are built from the localized word followed by a colon through the "%s:"
			// pattern, so a translation never needs to carry the colon itself.
			tvEquityLabel.setText(Localizer.format("%s:", Localizer.getValue("EQUITY", "Equity")));
			tvFreeMarginLabel.setText(Localizer.format("%s:", Localizer.getValue("FREE_MARGIN", "Free Margin")));
			tvBalanceLabel.setText(Localizer.format("%s:", Localizer.getValue("BALANCE", "Balance")));
			tvPLLabel.setText(Localizer.format("%s:", Localizer.getValue("PL", "P/L")));
			tvPosPLLabel.setText(Localizer.format("%s:", Localizer.getValue("PL", "P/L")));

			tradingView.applyLocalization();

			// Chart-type item titles are refreshed here so a language change also reaches the
			// popup items; each one is skipped while it is null.
			if (aiCandles != null) {
				aiCandles.setTitle(Localizer.getValue("CHART_CANDLESTICKS", "Candlesticks"));
			}
			if (aiBars != null) {
				aiBars.setTitle(Localizer.getValue("CHART_BAR_CHART", "Bar Chart"));
			}
			if (aiLine != null) {
				aiLine.setTitle(Localizer.getValue("CHART_LINE_CHART", "Line Chart"));
			}
			if (aiHighLow != null) {
				aiHighLow.setTitle(Localizer.getValue("CHART_HL", "High Low Chart"));
			}
			if (aiHighLowClose != null) {
				aiHighLowClose.setTitle(Localizer.getValue("CHART_HLC", "HLC Chart"));
			}
			if (aiHeikinAshi != null) {
				aiHeikinAshi.setTitle(Localizer.getValue("CHART_HEIKIN_ASHI", "Heikin Ashi"));
			}
			if (aiMountain != null) {
				aiMountain.setTitle(Localizer.getValue("CHART_MOUNTAIN", "Mountain"));
			}
			if (aiCandleVolume != null) {
				aiCandleVolume.setTitle(Localizer.getValue("CHART_CANDLEVOLUME", "Candlevolume"));
			}
			if (aiEquiVolume != null) {
				aiEquiVolume.setTitle(Localizer.getValue("CHART_EQUIVOLUME", "Equivolume"));
			}
			if (aiRenko != null) {
				aiRenko.setTitle(Localizer.getValue("CHART_RENKO", "Renko"));
			}
			if (aiPointAndFigure != null) {
				aiPointAndFigure.setTitle(Localizer.getValue("CHART_POINT_AND_FIGURE", "Point And Figure"));
			}
			if (aiKagi != null) {
				aiKagi.setTitle(Localizer.getValue("CHART_KAGI", "Kagi"));
			}
		}

	}

	@Override
	public MainHost getHost() {
		return host;
	}

	@Override
	public void setHost(MainHost host) {
		this.host = host;
	}

	public static boolean isPaperInitialized() {
		return papertrading_instance != null;
	}

	/** Get an instance of PTChartView. */
	public static PTChartView getPaperTradingInstance() throws ViewNotCreatedException {
		// Created on first request with the MainHost singleton as context and no attributes; later
		// calls return the same view until the field is replaced.
		if (papertrading_instance == null) {
			papertrading_instance = new PTChartView(MainHost.getInstance(), null);
		}
		return papertrading_instance;
	}

	/** Create empty GraphPane object */
	protected GraphPane createEmptyGraphPane(int graphId) {
		// Each pane wraps a new PTGraphView bound to this view; the id passed in becomes the graph
		// ID that the position and info panel methods compare against the selected pane's.
		PTGraphView gv = new PTGraphView(this, MainHost.getInstance(), null, graphId);
		GraphPane gp = new GraphPane(gv);
		return gp;
	}

	protected ChartViewStoreObject createInitialStoreObject() {
		// Builds the default simulation for an empty store, taking the feed and symbol from the
		// initial or first market item and a freshly generated unique request id.
		MarketItem currentMarketItem = DataRepository.getInitialOrFirstMarketItem();

		HistoryRequest initialHistoryRequest = new HistoryRequest();

		initialHistoryRequest.setRequestId(HistoryRequest.generateUniqueHistoryId());
		initialHistoryRequest.setFeedId(currentMarketItem.getFeedID());
		initialHistoryRequest.setSymbol(currentMarketItem.getName());

		Date now = new Date();

		// one year of data, starting half a year back
		initialHistoryRequest.setStartDate(new Date(now.getTime() - 31536000000L));
		initialHistoryRequest.setEndDate(new Date(now.getTime()));
		// Example: with now at N ms, the start is N minus 31,536,000,000, the end is N, and
		// playback begins at N minus 15,768,000,000, the midpoint; the cast truncates the double
		// product back to a long.
		initialHistoryRequest.setCurrentTradeTime((long)(now.getTime() - 31536000000L * 0.5));
		initialHistoryRequest.setTimeInterval(5);
		initialHistoryRequest.setPriceType(Request.PriceType.BID);

		// The interval list has one slot per pane: slot 0 carries the request's interval and every
		// other slot holds -1, meaning that pane follows the default view. On a phone with
		// interval 5 this gives [5, -1, -1, -1].
		List<Integer> times = new ArrayList<Integer>();

		times.add(Integer.valueOf(initialHistoryRequest.getTimeInterval()));

		int panesNumber = (host.isTablet() ? GRAPH_PANE_MAX_NUMBER_TABLET : GRAPH_PANE_MAX_NUMBER_PHONE);

		for (int i = 1; i < panesNumber; i++) {
			times.add(-1);
		}

		return new ChartViewStoreObject(initialHistoryRequest, times);
	}

	protected ChartViewStoreObject createStoreObject(HistoryRequest request) {
		// Same slot layout as createInitialStoreObject, for a request supplied from outside, such
		// as one from the add-chart dialog or a position notification.
		List<Integer> times = new ArrayList<Integer>();

		int panesNumber = (host.isTablet() ? GRAPH_PANE_MAX_NUMBER_TABLET : GRAPH_PANE_MAX_NUMBER_PHONE);

		times.add(Integer.valueOf(request.getTimeInterval()));

		for (int i = 1; i < panesNumber; i++) {
			times.add(-1);
		}

		return new ChartViewStoreObject(request, times);
	}

	public void setGraphViewData(PTGraphView gv, List<HistoryTickItem> data, PTGraphView defaultGraphView) {
		// The view keeps its own copy of the list, so later changes the caller or the player make
		// to data do not alter the view's local items.
		gv.setLocalDataItems(new ArrayList<HistoryTickItem>(data));

		// The trade index is the bar findTradeDataIndex matches to the current trade time. An
		// index outside the data leaves the view with trade index -1, no history ticks added and
		// no new player.
		int tradeIndex = gv.findTradeDataIndex();
		if (tradeIndex < 0 || tradeIndex >= gv.getLocalDataItems().size()) {
			gv.setCurrentTradeIndex(-1);
		} else {
			gv.setCurrentTradeIndex(tradeIndex);
			// Ticks up to and including the trade index become visible history: for tradeIndex 3
			// that is subList(0, 4), four ticks. Only the default view seeds a new player, so
			// other panes loading do not restart playback.
			gv.addHistoryTicks(data.subList(0, tradeIndex + 1));

			if (defaultGraphView == gv) {
				createNewPlayer();
			}
		}
	}

	private void createNewPlayer() {
		int lastSpeed = -1;
		// The previous player's auto-play speed is carried over, with -1 meaning there was no
		// player. The old player is reset and loses all its listeners so it stops driving
		// currentIndexChanged.
		Player last = playerView.getPlayer();
		if (last != null) {
			lastSpeed = last.getAutoPlayingSpeed();
			last.resetPlayer();
			last.removeAllPlayerListener();
		}

		PTGraphView defaultGraphView = getDefaultGraphView();

		Player player = new Player();

		player.setRequest(defaultGraphView.getPaperTradingRequest());
		// The player gets its own list copied from the default view's local data, or an empty list
		// when that view has none.
		ArrayList<HistoryTickItem> localData = null;
		if (defaultGraphView.getLocalDataItems() != null) {
			localData = new ArrayList<HistoryTickItem>(defaultGraphView.getLocalDataItems());
		} else {
			localData = new ArrayList<HistoryTickItem>();
		}
		player.setPlayerDataItems(new ArrayList<HistoryTickItem>(localData));

		playerView.setPlayer(player);
		player.addPlayerListener(this);
		// The player starts at the default view's trade index, and playerPrevTradeIndex is synced
		// from the player right after, so the next index change replays only bars beyond that
		// point.
		player.setPlayerItemIndex(defaultGraphView.getCurrentTradeIndex());
		playerPrevTradeIndex = (int)player.getPlayerItemIndex();
		if (lastSpeed != -1) {
			player.setAutoPlayingSpeed(lastSpeed);
		}
		playerView.setBaseTimeFrame(defaultGraphView.getPaperTradingRequest().getTimeInterval());
	}

	@Override
	public void timeIntervalChanged(Player sender, int timeInterval) {
		// Switching back to the base interval rebuilds the player from the default view's already
		// loaded data, with no history request.
		if (initialHistoryRequest.getTimeInterval() == timeInterval) {
			createNewPlayer();
		} else {
			HistoryRequest request = playerView.getPlayer().getRequest();
			if (request != null) {
				// A player request already at this interval means nothing changed. Otherwise the
				// player is reset and playerPrevTradeIndex goes back to 0, because the player's
				// items are about to be replaced.
				if (request.getTimeInterval() == timeInterval) {
					// not changed
					return;
				} else {
					playerPrevTradeIndex = 0;
					playerView.getPlayer().resetPlayer();
				}
			}

			playerView.getPlayer().setWaitingForData(true);

			// The player gets a clone of the base request with a fresh id and only the interval
			// changed, so historyDataUpdated can tell its results apart from the panes' results.
			playerView.getPlayer().setRequest(initialHistoryRequest.cloneWithNewRequestId());
			playerView.getPlayer().getRequest().setTimeInterval(timeInterval);

			PTGraphView defaultGraphView = getDefaultGraphView();

			int localDataSize = 0;
			if (defaultGraphView.getLocalDataItems() != null) {
				localDataSize = defaultGraphView.getLocalDataItems().size();
			}
			int tradeIndex = defaultGraphView.getCurrentTradeIndex();

			// New data starts one interval after the default view's bar at the current trade
			// index. With no local data or no trade index no request is sent, and the player stays
			// in its waiting-for-data state.
			if (localDataSize > 0 && tradeIndex > -1) {
				requestNewHistoryData(defaultGraphView.getLocalDataItems().get(tradeIndex));
			}
		}
	}

	@Override
	public void currentIndexChanged(Player sender, long index) {
		// Equal indexes do nothing. A larger index replays every player item in between, one at a
		// time, into all panes; a smaller index rewinds each pane on its own.
		if (playerPrevTradeIndex != index) {
			if (playerPrevTradeIndex < index) {
				for (int i = playerPrevTradeIndex + 1; i <= index; i++) {
					HistoryTickItem tick = sender.getPlayerDataItems().get(i);
					for (GraphPane pane : masterPane.getPaneList()) {
						PTGraphView graphView = (PTGraphView)pane.getGraphView();

						graphView.updateDataItem(tick);

						graphView.forceScrollToLastBar();
					}

					// Each replayed tick also moves the default account's positions and advances
					// the trade time on both the stored entry and the live base request;
					// store.store() runs once per tick, not once per jump.
					updateTradingManager(tick);

					ChartViewStoreObject currentRequest = store.getCurrentStoreObject();
					if (currentRequest != null) {
						currentRequest.getRequest().setCurrentTradeTime(tick.getCloseTime());
					}
					store.store();

					this.initialHistoryRequest.setCurrentTradeTime(tick.getCloseTime());
				}
			} else {
				for (GraphPane pane : masterPane.getPaneList()) {
					PTGraphView graphView = (PTGraphView)pane.getGraphView();

					// Rewind per pane: take the close time of the bar just before the pane's
					// current trade bar, then walk player items backwards from the old index to
					// the last one whose close time is not after that time.
					int tradeIndex = graphView.getCurrentTradeIndex() - 1;
					if (tradeIndex > -1 && graphView.getHistoryRecordCount() > tradeIndex) {
						long time = graphView.getHistoryData().get(tradeIndex).getCloseTime();

						// search back for the last player item not newer than the previous bar
						boolean timeFound = false;
						int timeFoundIndex = playerPrevTradeIndex;
						while (timeFoundIndex >= 0) {
							if (playerView.getPlayer().getPlayerDataItems().get(timeFoundIndex).getCloseTime() > time) {
								--timeFoundIndex;
							} else {
								timeFound = true;
								break;
							}
						}

						// When found, the pane drops its last bar, steps its trade index back by
						// one and re-applies the player items from the found index up to the new
						// index, rebuilding its partial bar. When none qualifies the pane is left
						// unchanged.
						if (timeFound) {
							graphView.getHistoryData().remove(graphView.getHistoryData().size() - 1);
							int currentTradeIndex = graphView.getCurrentTradeIndex();
							graphView.setCurrentTradeIndex(currentTradeIndex - 1);

							for (int i = timeFoundIndex; i <= index; i++) {
								HistoryTickItem tick = playerView.getPlayer().getPlayerDataItems().get(i);
								graphView.updateDataItem(tick);
							}

							HistoryTickItem lastItem = graphView.getHistoryData().get(graphView.getHistoryData().size() - 1);

							// Positions opened after the pane's new last bar are removed from the
							// default account, so the account matches the rewound point; the
							// stored trade time moves back and indicators are recomputed from the
							// trimmed history.
							TradingAccount defaultAccount = TradingManager.Instance.getDefaultAccount();
							if (defaultAccount != null) {
								defaultAccount.removeActivePositionsAfterDataItem(lastItem, initialHistoryRequest.getFeedId(), initialHistoryRequest
										.getSymbol(), initialHistoryRequest.getRequestId());
							}

							ChartViewStoreObject currentRequest = store.getCurrentStoreObject();
							if (currentRequest != null) {
								currentRequest.getRequest().setCurrentTradeTime(lastItem.getCloseTime());
							}
							store.store();

							graphView.resetGraphViewIndicatorData();
							graphView.forceScrollToLastBar();
						}
					}
				}
			}
			playerPrevTradeIndex = (int)index;

			Player player = playerView.getPlayer();

			// Only a player on a non-base interval loads more data itself. The check fires once
			// the index reaches the last item: with 100 items, index 99 gives 98 < 99. The request
			// gets a new id before loading past the last player item.
			if (player.getRequest().getTimeInterval() != initialHistoryRequest.getTimeInterval()) {
				if (sender.getItemsCount() - 2 < playerPrevTradeIndex) {
					player.setRequest(player.getRequest().cloneWithNewRequestId());
					int size = player.getPlayerDataItems().size();
					if (size > 0) {
						requestNewHistoryData(player.getPlayerDataItems().get(size - 1));
					}
				}
			}
		}
	}

	private void requestNewHistoryData(HistoryTickItem tickItem) {
		Player player = playerView.getPlayer();

		HistoryRequest request = playerView.getPlayer().getRequest();

		// Window: the start is one interval after the tick's close, the end is the start plus
		// interval seconds times 7,500,000 ms, which is 7,500 intervals. Example: a 60-second
		// interval and a close at T give start T + 60,000 ms and end start + 450,000,000 ms.
		long secondsFromInterval = RFPTimingInterval.getSecondsFromInterval(request.getTimeInterval());
		long startTime = tickItem.getCloseTime() + 1000 * secondsFromInterval;
		Date startDate = new Date(startTime);
		Date endDate = new Date(startDate.getTime() + (long)(secondsFromInterval * 5000000L * 1.5));

		request.setStartDate(startDate);
		request.setEndDate(endDate);
		// is it out of range
		if (request.getEndDateInMillis() > initialHistoryRequest.getEndDateInMillis()) {
			// The end is clamped to the base request's end date, so playback fetches stop at the
			// simulation's end.
			request.setEndDate(new Date(initialHistoryRequest.getEndDate().getTime()));
		}

		// If less than one interval is left between start and end, no more bars can arrive, so the
		// player view checks whether the simulation is over instead of requesting.
		if (request.getStartDateInMillis() + 1000 * secondsFromInterval < request.getEndDateInMillis()) {
			player.setInWaitingState();
			HistoryManager.Instance.requestHistoryData(request);
		} else {
			// no more data
			playerView.checkForSimulationOver();
		}
	}

	private void updateTradingManager(HistoryTickItem tick) {
		// Positions are matched by the base request's feed, symbol and request id, whichever
		// interval the player is currently replaying.
		TradingAccount defaultAccount = TradingManager.Instance.getDefaultAccount();
		if (defaultAccount != null) {
			defaultAccount.updatePositionsWithDataItem(tick, initialHistoryRequest.getFeedId(), initialHistoryRequest.getSymbol(), initialHistoryRequest
					.getRequestId());
		}
	}

	/** Initializes the list of panes. */
	protected void initGraphPaneList() {
		// The store's active entry is used; an empty store first gets the default one-year
		// simulation, added before any pane is built.
		ChartViewStoreObject o = store.getRequestAtIndex(store.getDefaultIndex());
		if (o == null) {
			// Empty store, create default one
			o = createInitialStoreObject();
			store.add(o);
		}

		int panesNumber = (host.isTablet() ? GRAPH_PANE_MAX_NUMBER_TABLET : GRAPH_PANE_MAX_NUMBER_PHONE);

		// Pane graph ids start at 100: a phone gets 100 to 103, a tablet 100 to 105. Each view
		// restores its saved chart data before it joins the main pane.
		for (int i = 0; i < panesNumber; i++) {
			GraphPane pane = createEmptyGraphPane(i + 100);

			PTGraphView graphView = (PTGraphView)pane.getGraphView();
			graphView.restoreChartData();

			masterPane.addGraphPane(pane);
		}

		// The saved layout is applied without writing it back; it must run after the panes are
		// added because changeTemplate walks them to set their x scales.
		restoreTemplate();

		// Pane 0 is selected before layout, so getSelectedGraphView has a target from here on.
		masterPane.setSelectedPaneByIndex(0);

		masterPane.doLayout();

		// initialize first graph
		openChartWithHistoryRequest(o.getRequest());
	}

	public void openChartWithHistoryRequest(HistoryRequest request) {
		// Reopening the active simulation (same request id) does nothing. Otherwise the stored
		// entry with this id is reused, keeping its per-pane intervals, or a new entry is built
		// and added.
		if (initialHistoryRequest == null || !initialHistoryRequest.getRequestId().equals(request.getRequestId())) {
			ChartViewStoreObject o = store.getRequestWithRequestId(request.getRequestId());
			if (o == null) {
				o = createStoreObject(request);
				store.add(o);
			}

			// From here the base request is the stored entry's own object, with the incoming trade
			// time copied in, so later player progress writes straight into the store.
			initialHistoryRequest = o.getRequest();
			initialHistoryRequest.setCurrentTradeTime(request.getCurrentTradeTime());

			MarketItem currentMarketItem = DataRepository.getMarketItem(initialHistoryRequest.getFeedId(), initialHistoryRequest.getSymbol());
			// Reference quotes for the market item against the default account's base currency are
			// requested only when a default account exists.
			TradingAccount defaultAccount = TradingManager.Instance.getDefaultAccount();
			if (defaultAccount != null) {
				HistoryManager.Instance.requestRefQuotes(currentMarketItem, defaultAccount.getBaseCurrency(), initialHistoryRequest);
			}

			removeTradingIndicators();

			int panesNumber = (host.isTablet() ? GRAPH_PANE_MAX_NUMBER_TABLET : GRAPH_PANE_MAX_NUMBER_PHONE);

			// Init the graph panes
			for (int i = 0; i < panesNumber; i++) {
				// Each pane gets its own clone with a fresh id. An explicit slot interval loads
				// fresh data; a -1 slot takes the default view's interval and builds from its
				// local data, or falls back to the base interval and a fresh load when no default
				// view exists. Panes are set in order, so a -1 slot sees only the panes already
				// assigned.
				PTGraphView graphView = (PTGraphView)masterPane.getPaneList().get(i).getGraphView();
				int timeInterval = o.getTimeIntervalByIndex(i);

				HistoryRequest historyRequest = o.getRequest().cloneWithNewRequestId();
				if (timeInterval != -1) {
					historyRequest.setTimeInterval(timeInterval);
					graphView.setHistoryRequest(historyRequest, false);
				} else {
					PTGraphView defaultGraphView = getDefaultGraphView();
					boolean createChartFromLocalData = false;
					if (defaultGraphView != null) {
						createChartFromLocalData = true;
					}

					if (createChartFromLocalData) {
						historyRequest.setTimeInterval(defaultGraphView.getPaperTradingRequest().getTimeInterval());
					} else {
						historyRequest.setTimeInterval(initialHistoryRequest.getTimeInterval());
					}
					graphView.setHistoryRequest(historyRequest, createChartFromLocalData);
				}

				updateTradingIndicator(graphView);
			}
		}
	}

	/**
	 * Picks the pane that drives the player. The first pane whose interval equals the base
	 * interval wins at once. Otherwise the first pane with a request is the starting pick, and a
	 * later pane replaces it when its interval converts to a nonzero number of seconds smaller
	 * than the pick's. Null comes back when no pane has a request.
	 */
	private PTGraphView getDefaultGraphView() {
		PTGraphView defaultGraphView = null;
		for (int i = 0; i < masterPane.getPaneList().size(); i++) {
			PTGraphView graphView = (PTGraphView)masterPane.getPaneList().get(i).getGraphView();
			HistoryRequest pr = graphView.getPaperTradingRequest();
			if (pr != null) {
				if (graphView.getPaperTradingRequest().getTimeInterval() == initialHistoryRequest.getTimeInterval()) {
					defaultGraphView = graphView;
					break;
				} else {
					if (defaultGraphView != null) {
						// prefer the view with the smallest non-zero interval
						long secondsFromInterval = RFPTimingInterval.getSecondsFromInterval(pr.getTimeInterval());
						if (secondsFromInterval != 0
								&& RFPTimingInterval.getSecondsFromInterval(defaultGraphView.getPaperTradingRequest().getTimeInterval()) > secondsFromInterval) {
							defaultGraphView = graphView;
						}
					} else {
						defaultGraphView = graphView;
					}
				}
			}
		}
		return defaultGraphView;
	}

	/** Applies a new timeframe to the selected graph view. */
	public void changeTimeframe(final TimeframeInfo tfi, final TimescaleVariantType vartype, final Request.PriceType priceType) {
		// The selected pane's subtitle and the header button show the new timeframe's short name
		// straight away, before any data arrives.
		final String tfname = tfi.getShortName();

		final PTGraphView gv = (PTGraphView)getSelectedGraphView();
		gv.changeChartSubTitleData(tfname, vartype, priceType);

		btnTimeframe.setText(tfname);

		// The new request clones the pane's current one with a fresh id and takes the base
		// request's trade time, so the pane opens at the simulation's current point.
		HistoryRequest request = gv.getPaperTradingRequest().cloneWithNewRequestId();
		request.setTimeInterval(tfi.getTfValue());
		request.setCurrentTradeTime(initialHistoryRequest.getCurrentTradeTime());

		// Find the pane's slot in the interval list; a view not found in the main pane skips the
		// store update but still loads the new request.
		int index = -1;
		for (int i = 0; i < masterPane.getPaneList().size(); i++) {
			if (gv == masterPane.getPaneList().get(i).getGraphView()) {
				index = i;
				break;
			}
		}

		if (index != -1) {
			ChartViewStoreObject current = store.getCurrentStoreObject();
			current.getTimeIntervals().set(index, request.getTimeInterval());
			if (request.getTimeInterval() != initialHistoryRequest.getTimeInterval()) {
				int defaultIndex = -1;
				// getDefaultGraphView still sees this pane's old request, because
				// setHistoryRequest runs last. If this pane was the default and leaves the base
				// interval, the first other slot holding the base interval or -1 is pinned to the
				// base interval. Example: base 5, slots [5, -1, -1, -1], pane 0 set to 60 gives
				// [60, 5, -1, -1].
				if (getDefaultGraphView() == gv) {
					for (int i = 0; i < current.getTimeIntervals().size(); i++) {
						if (i != index) {
							int timeInterval = current.getTimeIntervals().get(i);
							if (timeInterval == initialHistoryRequest.getTimeInterval()) {
								defaultIndex = i;
								break;
							} else if (timeInterval == -1) {
								defaultIndex = i;
								break;
							}
						}
					}
				}

				if (defaultIndex != -1) {
					current.getTimeIntervals().set(defaultIndex, initialHistoryRequest.getTimeInterval());
				}
			}
			store.store();
		}

		gv.setHistoryRequest(request, false);
	}

	/** Updates the captions of the position edit panel buttons. */
	public void updatePositionEditPanel(TradingPosition pos) {
		// Pending orders get a Cancel Order caption and the Edit Price button; open positions get
		// Close Position and no price editing.
		if (pos.getRecordType() == TradingPosition.RecordType.PENDING) {
			btnClose.setText(Localizer.getValue("CHART_CANCEL_ORDER", "Cancel Order"));
		} else {
			btnClose.setText(Localizer.getValue("CHART_CLOSE_POSITION", "Close Position"));
		}
		double sl = pos.getSl();
		// An S/L or T/P counts as unset when it is NaN or exactly 0, which switches its caption
		// from Modify to Set.
		if (Double.isNaN(sl) || Double.compare(sl, 0) == 0) {
			btnSL.setText(Localizer.getValue("CHART_SET_SL", "Set S/L"));
		} else {
			btnSL.setText(Localizer.getValue("CHART_MODIFY_SL", "Modify S/L"));
		}

		double tp = pos.getTp();
		if (Double.isNaN(tp) || Double.compare(tp, 0) == 0) {
			btnTP.setText(Localizer.getValue("CHART_SET_TP", "Set T/P"));
		} else {
			btnTP.setText(Localizer.getValue("CHART_MODIFY_TP", "Modify T/P"));
		}

		if (pos.getRecordType() == TradingPosition.RecordType.PENDING) {
			btnEditPrice.setVisibility(VISIBLE);
		} else {
			btnEditPrice.setVisibility(GONE);
		}

	}

	/** Shows the position edit panel for the selected graph. */
	@Override
	public void showPositionEditPanel(int graphId) {
		// Only the selected pane's id opens the panel; the position edit panel then replaces the
		// header and any tool edit panel.
		if (getSelectedGraphView().getGraphID() == graphId) {
			updatePositionEditPanel(getSelectedGraphView().getPtSelectedPosition());

			positionPanelEdit.setVisibility(VISIBLE);
			toolPanelEdit.setVisibility(GONE);
			header.setVisibility(GONE);
		}
	}

	/** Hides the position edit panel for the selected graph. */
	@Override
	public void hidePositionEditPanel(int graphId) {
		if (getSelectedGraphView().getGraphID() == graphId) {
			positionPanelEdit.setVisibility(GONE);
			toolPanelEdit.setVisibility(GONE);
			header.setVisibility(VISIBLE);
		}
	}

	/** Use this function to refresh the account info panel. */
	public void updateAccountInfo(boolean init) {
		// With a default account, the trading view for this device type refreshes and the four
		// totals are formatted to two decimals; without one the totals are cleared. On tablets the
		// popup trading view refreshes only after it has been created.
		TradingAccount account = TradingManager.Instance.getDefaultAccount();
		if (account != null) {
			if (MainHost.getInstance().isTablet()) {
				if (tpv != null) {
					tpv.getTradingView().updateInfo();
				}
			} else {
				tradingView.updateInfo();
			}

			tvBalance.setText(formatter.format(account.getBalance()));
			tvEquity.setText(formatter.format(account.getEquity()));
			tvFreeMargin.setText(formatter.format(account.getFreeMargin()));

			double totalPL = account.getProfit();
			tvPL.setText(formatter.format(totalPL));

			// Negative total P/L shows in dark red; zero and above show in green.
			if (totalPL < 0) {
				tvPL.setTextColor(Color.rgb(140, 0, 0));
			} else {
				tvPL.setTextColor(Color.rgb(0, 220, 16));
			}
		} else {
			tvBalance.setText("");
			tvEquity.setText("");
			tvFreeMargin.setText("");
			tvPL.setText("");
		}
	}

	/** Refreshes the position info panel. */
	@Override
	public void updatePositionInfo(int graphId) {
		// Only the selected pane in Positions mode updates, and only for a position on the same
		// symbol and feed as that pane; every other case leaves the previous texts in place.
		if ((getSelectedGraphView().getGraphID() == graphId) && (mode == ChartViewMode.Positions)) {
			GraphView gv = getSelectedGraphView();
			TradingPosition pos = gv.getPtSelectedPosition();
			if (pos != null) {
				if (pos.getSymbol().equals(gv.getSymbolName()) && pos.getFeedId().equals(gv.getCurrentFeedId())) {
					// Prices use the position's own digit count, while P/L and pips use the shared
					// two-decimal formatter.
					DecimalFormat format = Localizer.getDecimalFormat(pos.getDigits());

					tvPosFeedAndQuote
							.setText(Localizer.format("%s %s", DataRepository.getFeedName(pos.getFeedId()), pos.getSymbol()));

					double plForPosition = pos.getProfit();
					tvPosPL.setText(formatter.format(plForPosition));
					if (plForPosition < 0) {
						tvPosPL.setTextColor(Color.rgb(140, 0, 0));
					} else {
						tvPosPL.setTextColor(Color.rgb(0, 220, 16));
					}

					double tpPrice = pos.getTp();
					if (Double.isNaN(tpPrice)) {
						tvPosTP.setText(Localizer.format("%s %s", Localizer.getValue("TP", "T/P"), "N/A"));
					} else {
						tvPosTP.setText(Localizer.format("%s %s", Localizer.getValue("TP", "T/P"), format.format(tpPrice)));
					}

					double slPrice = pos.getSl();
					if (Double.isNaN(slPrice)) {
						tvPosSL.setText(Localizer.format("%s %s", Localizer.getValue("SL", "S/L"), "N/A"));
					} else {
						tvPosSL.setText(Localizer.format("%s %s", Localizer.getValue("SL", "S/L"), format.format(slPrice)));
					}

					// The volume is cast to int before formatting, so a volume of 2.7 shows as 2.
					tvPosQuantity.setText(Localizer.format("%s: %d", Localizer.getValue("QUANTITY", "Quantity"), (int)pos
							.getVolume()));

					double totalPipMeasurePL = pos.getPlInPips();
					tvPosPips.setText(Localizer.format("%s %s", Localizer.getValue("PIPS", "Pips"), formatter
							.format(totalPipMeasurePL)));
				}
			}
		}
	}

	/** Switch to trading mode. */
	public void changeToTradingMode() {
		// Trading mode hides the player, indicators, tools and toolbar, binds the trading view to
		// the selected pane and shows it.
		unsubscribeForPositions();

		switchPanel.setActiveIndex(1);

		GraphView selectedView = getSelectedGraphView();
		tradingView.setChart(selectedView);
		ensureToolsDrawingOFF();
		tradingView.clearSelectionState();

		mode = ChartViewMode.Trading;
		header.setVisibility(VISIBLE);
		accInfoPanel.setVisibility(GONE);
		indicatorAlarmPhoneToolbar.setVisibility(GONE);

		hideAlarmsPanel();
		toolbarContainer.setVisibility(GONE);
		tradingView.show();
		modificatiomInfoPanel.setVisibility(GONE);

		fixUI();

		for (GraphPane pane : masterPane.getPaneList()) {
			GraphView graphView = pane.getGraphView();
			graphView.resetState();
			graphView.removeAlarmGraph();
			graphView.setDrawIndicators(false);
			graphView.setDrawTools(false);
			graphView.doLayout();
		}
		resetIndicatorAlarmTerms();

		// The user's layout is parked only if nothing is parked yet, so entering trading mode
		// twice keeps the original. The single cell is applied without storing, leaving the saved
		// template file unchanged.
		if (storedLayout == null) {
			storedLayout = masterPane.getLayout();
		}
		changeTemplate(PaneLayout.SingleCell, false);

		playerView.setVisibility(GONE);

		invalidateAllScreens();
	}

	/** Switch to chart mode. */
	public void changeToChartMode() {
		// Chart mode turns indicators and tools back on and shows the toolbar and player; each
		// pane's transient state and alarm graph are cleared first.
		unsubscribeForPositions();

		switchPanel.setActiveIndex(0);

		ensureToolsDrawingOFF();
		tradingView.clearSelectionState();
		mode = ChartViewMode.Chart;
		accInfoPanel.setVisibility(GONE);

		tradingView.hide();
		modificatiomInfoPanel.setVisibility(GONE);
		indicatorAlarmPhoneToolbar.setVisibility(GONE);

		hideAlarmsPanel();

		int orientation = MainHost.getInstance().getOrientation();
		toolbarContainer.setVisibility(VISIBLE);
		// Phones in landscape give the screen to the chart: header and toolbar hide behind the up
		// arrow. Tablets and portrait orientation keep the header.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (!host.isTablet()) {
				header.setVisibility(GONE);
				toolPanelEdit.setVisibility(GONE);
				imgToolbarAction.setVisibility(VISIBLE);
				imgToolbarAction.setImageResource(R.drawable.up_gray);
				toolbarContainer.setVisibility(GONE);
			} else {
				header.setVisibility(VISIBLE);
				toolPanelEdit.setVisibility(GONE);
			}
		} else {
			header.setVisibility(VISIBLE);
			toolPanelEdit.setVisibility(GONE);
		}

		fixUI();

		for (GraphPane pane : masterPane.getPaneList()) {
			GraphView graphView = pane.getGraphView();
			graphView.resetState();
			graphView.removeAlarmGraph();
			graphView.setDrawIndicators(true);
			graphView.setDrawTools(true);
			graphView.doLayout();
		}
		resetIndicatorAlarmTerms();

		// The parked layout is restored without storing and then cleared, so a later trading mode
		// parks the current one again.
		if (storedLayout != null) {
			changeTemplate(storedLayout, false);
			storedLayout = null;
		}

		invalidateAllScreens();

		playerView.setVisibility(VISIBLE);
	}

	/** Switch to position mode. */
	protected void changeToPositionMode() {
		// Positions mode shows the account info panel with indicators and tools drawn; on tablets
		// the Positions member is index 1, on phones 2.
		subscribeForPositions();

		switchPanel.setActiveIndex(host.isTablet() ? 1 : 2);

		ensureToolsDrawingOFF();
		tradingView.clearSelectionState();
		mode = ChartViewMode.Positions;
		header.setVisibility(VISIBLE);
		accInfoPanel.setVisibility(VISIBLE);
		indicatorAlarmPhoneToolbar.setVisibility(GONE);
		hideAlarmsPanel();
		toolbarContainer.setVisibility(GONE);
		tradingView.hide();
		modificatiomInfoPanel.setVisibility(GONE);

		fixUI();

		for (GraphPane pane : masterPane.getPaneList()) {
			GraphView graphView = pane.getGraphView();
			graphView.resetState();
			graphView.removeAlarmGraph();
			graphView.setDrawIndicators(true);
			graphView.setDrawTools(true);
			graphView.doLayout();
		}
		resetIndicatorAlarmTerms();

		if (storedLayout != null) {
			changeTemplate(storedLayout, false);
			storedLayout = null;
		}

		invalidateAllScreens();

		playerView.setVisibility(VISIBLE);
	}

	/** Refreshes the info action icon. */
	@Override
	public void updateToolbarInfoIcon(boolean drawInfo) {
		if (aiInfo != null) {
			aiInfo.changeIcon(getResources().getDrawable(R.drawable.info_circle));
		}
	}

	/** Creates the actions and toolbar panel. */
	protected void createToolBarActions() {
		// Info
		aiInfo = new ActionItem();
		boolean drawInfo = getSelectedGraphView().isDrawInfo();
		aiInfo.setIcon(getResources().getDrawable(R.drawable.info_circle));

		// The info toggle acts on whichever pane is selected when clicked, not on the pane
		// selected when the toolbar was built.
		aiInfo.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				GraphView selectedView = getSelectedGraphView();
				boolean drawInfo = !selectedView.isDrawInfo();
				selectedView.setDrawInfo(drawInfo);
				updateToolbarInfoIcon(drawInfo);
			}
		});

		// Crosshair Action Item
		aiCross = new ActionItem();
		aiCross.setIcon(getResources().getDrawable(R.drawable.crossline32));
		aiCross.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				GraphView gv = getSelectedGraphView();
				// Crosshair and pip measure ignore clicks until the pane is ready.
				// ensureToolsDrawingOFF first deactivates both action items and clears any tool,
				// then the toggle sets the clicked one.
				if (!gv.isReady) {
					return;
				}

				ensureToolsDrawingOFF();
				boolean crosshairActive = gv.isCrossHairActive();
				if (crosshairActive) {
					gv.setCrossHairActive(false);
					gv.invalidate();
				} else {
					gv.setCrossHairActive(true);
					aiCross.setActive(true);
					gv.invalidate();
				}
			}
		});

		// Pip Measure Action Item
		aiPipMeasure = new ActionItem();
		aiPipMeasure.setIcon(getResources().getDrawable(R.drawable.measure32));
		aiPipMeasure.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				GraphView gv = getSelectedGraphView();
				if (!gv.isReady) {
					return;
				}

				ensureToolsDrawingOFF();
				boolean crosshairActive = gv.isPipMeasureActive();
				if (crosshairActive) {
					gv.setPipMeasureActive(false);
					aiPipMeasure.setActive(false);
					gv.invalidate();
				} else {
					gv.setPipMeasureActive(true);
					aiPipMeasure.setActive(true);
					gv.invalidate();
				}
			}
		});

		// Candle action item
		aiCandles = new ActionItem();
		aiCandles.setTextGravity(Gravity.CENTER_VERTICAL);
		aiCandles.setTitle(Localizer.getValue("CHART_CANDLESTICKS", "Candlesticks"));
		aiCandles.setIcon(getResources().getDrawable(R.drawable.candle32));
		aiCandles.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				GraphView gv = getSelectedGraphView();
				// Each chart-type item sets the type on the selected pane, requests a redraw
				// through postInvalidate and closes the popup. The cast assumes the item's parent
				// is the PopupWindow it is shown in, which holds once the chart-type popup has
				// shown it.
				gv.setChartItemType(ChartType.CANDLE, true);
				gv.postInvalidate();

				((PopupWindow)aiCandles.getParent()).dismiss();
			}
		});

		// Bar action item
		aiBars = new ActionItem();
		aiBars.setTextGravity(Gravity.CENTER_VERTICAL);
		aiBars.setTitle(Localizer.getValue("CHART_BAR_CHART", "Bar Chart"));
		aiBars.setIcon(getResources().getDrawable(R.drawable.bars32));
		aiBars.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				GraphView gv = getSelectedGraphView();
				gv.setChartItemType(ChartType.BAR, true);
				gv.postInvalidate();

				((PopupWindow)aiBars.getParent()).dismiss();
			}
		});

		// Line Chart Action Item
		aiLine = new ActionItem();
		aiLine.setTextGravity(Gravity.CENTER_VERTICAL);
		aiLine.setTitle(Localizer.getValue("CHART_LINE_CHART", "Line Chart"));
		aiLine.setIcon(getResources().getDrawable(R.drawable.line32));
		aiLine.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				GraphView gv = getSelectedGraphView();
				gv.setChartItemType(ChartType.LINE, true);
				gv.postInvalidate();

				((PopupWindow)aiLine.getParent()).dismiss();
			}
		});

		// High-Low Action Item
		aiHighLow = new ActionItem();
		aiHighLow.setTextGravity(Gravity.CENTER_VERTICAL);
		aiHighLow.setTitle(Localizer.getValue("CHART_HL", "High Low Chart"));
		aiHighLow.setIcon(getResources().getDrawable(R.drawable.highlow));
		aiHighLow.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				GraphView gv = getSelectedGraphView();
				gv.setChartItemType(ChartType.HL, true);
				gv.postInvalidate();

				((PopupWindow)aiCandles.getParent()).dismiss();
			}
		});

		// High-Low-Close Action Item
		aiHighLowClose = new ActionItem();
		aiHighLowClose.setTextGravity(Gravity.CENTER_VERTICAL);
		aiHighLowClose.setTitle(Localizer.getValue("CHART_HLC", "HLC Chart"));
		aiHighLowClose.setIcon(getResources().getDrawable(R.drawable.highlowclose));
		aiHighLowClose.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				GraphView gv = getSelectedGraphView();
				gv.setChartItemType(ChartType.HLC, true);
				gv.postInvalidate();

				((PopupWindow)aiCandles.getParent()).dismiss();
			}
		});

		// Heikin Ashi Action Item
		aiHeikinAshi = new ActionItem();
		aiHeikinAshi.setTextGravity(Gravity.CENTER_VERTICAL);
		aiHeikinAshi.setTitle(Localizer.getValue("CHART_HEIKIN_ASHI", "Heikin Ashi"));
		aiHeikinAshi.setIcon(getResources().getDrawable(R.drawable.candle32));
		aiHeikinAshi.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				GraphView gv = getSelectedGraphView();
				gv.setChartItemType(ChartType.HEIKINASHI, true);
				gv.postInvalidate();

				((PopupWindow)aiCandles.getParent()).dismiss();
			}
		});

		// Mountain Action Item
		aiMountain = new ActionItem();
		aiMountain.setTextGravity(Gravity.CENTER_VERTICAL);
		aiMountain.setTitle(Localizer.getValue("CHART_MOUNTAIN", "Mountain"));
		aiMountain.setIcon(getResources().getDrawable(R.drawable.mountain32));
		aiMountain.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				GraphView gv = getSelectedGraphView();
				gv.setChartItemType(ChartType.MOUNTAIN, true);
				gv.postInvalidate();

				((PopupWindow)aiCandles.getParent()).dismiss();
			}
		});

		// Candlevolume Action Item
		aiCandleVolume = new ActionItem();
		aiCandleVolume.setTextGravity(Gravity.CENTER_VERTICAL);
		aiCandleVolume.setTitle(Localizer.getValue("CHART_CANDLEVOLUME", "Candlevolume"));
		aiCandleVolume.setIcon(getResources().getDrawable(R.drawable.candlevolume));
		aiCandleVolume.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				GraphView gv = getSelectedGraphView();
				gv.setChartItemType(ChartType.CANDLE_VOLUME, true);
				gv.postInvalidate();

				((PopupWindow)aiCandles.getParent()).dismiss();
			}
		});

		// Equivolume Action Item
		aiEquiVolume = new ActionItem();
		aiEquiVolume.setTextGravity(Gravity.CENTER_VERTICAL);
		aiEquiVolume.setTitle(Localizer.getValue("CHART_EQUIVOLUME", "Equivolume"));
		aiEquiVolume.setIcon(getResources().getDrawable(R.drawable.equivolume));
		aiEquiVolume.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				GraphView gv = getSelectedGraphView();
				gv.setChartItemType(ChartType.EQUI_VOLUME, true);
				gv.postInvalidate();

				((PopupWindow)aiCandles.getParent()).dismiss();
			}
		});

		// Renko Action Item
		aiRenko = new ActionItem();
		aiRenko.setTextGravity(Gravity.CENTER_VERTICAL);
		aiRenko.setTitle(Localizer.getValue("CHART_RENKO", "Renko"));
		aiRenko.setIcon(getResources().getDrawable(R.drawable.renko));
		aiRenko.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				GraphView gv = getSelectedGraphView();
				gv.setChartItemType(ChartType.RENKO, true);
				gv.postInvalidate();

				((PopupWindow)aiCandles.getParent()).dismiss();
			}
		});

		// Point And Figure Action Item
		aiPointAndFigure = new ActionItem();
		aiPointAndFigure.setTextGravity(Gravity.CENTER_VERTICAL);
		aiPointAndFigure.setTitle(Localizer.getValue("CHART_POINT_AND_FIGURE", "Point And Figure"));
		aiPointAndFigure.setIcon(getResources().getDrawable(R.drawable.pf));
		aiPointAndFigure.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				GraphView gv = getSelectedGraphView();
				gv.setChartItemType(ChartType.POINT_AND_FIGURE, true);
				gv.postInvalidate();

				((PopupWindow)aiCandles.getParent()).dismiss();
			}
		});

		// Kagi Action Item
		aiKagi = new ActionItem();
		aiKagi.setTextGravity(Gravity.CENTER_VERTICAL);
		aiKagi.setTitle(Localizer.getValue("CHART_KAGI", "Kagi"));
		aiKagi.setIcon(getResources().getDrawable(R.drawable.kagi));
		aiKagi.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				GraphView gv = getSelectedGraphView();
				gv.setChartItemType(ChartType.KAGI, true);
				gv.postInvalidate();

				((PopupWindow)aiCandles.getParent()).dismiss();
			}
		});

		// Popup Chart Types
		aiChartType = new ActionItem();
		aiChartType.setIcon(getResources().getDrawable(R.drawable.chart32));
		aiChartType.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is rebuilt on every click from the same twelve items, in the order
				// listed; animation style 4 is also used by the templates popup.
				Popup chartTypePopup = new Popup(v, false, host.isTablet());
				chartTypePopup.addActionItem(aiCandles);
				chartTypePopup.addActionItem(aiBars);
				chartTypePopup.addActionItem(aiLine);
				chartTypePopup.addActionItem(aiHighLow);
				chartTypePopup.addActionItem(aiHighLowClose);
				chartTypePopup.addActionItem(aiHeikinAshi);
				chartTypePopup.addActionItem(aiMountain);
				chartTypePopup.addActionItem(aiCandleVolume);
				chartTypePopup.addActionItem(aiEquiVolume);
				chartTypePopup.addActionItem(aiRenko);
				chartTypePopup.addActionItem(aiPointAndFigure);
				chartTypePopup.addActionItem(aiKagi);

				chartTypePopup.setAnimStyle(4);
				chartTypePopup.show();
			}
		});

		// One Chart Action Item
		aiOneChart = new ActionItem();
		aiOneChart.setIcon(getResources().getDrawable(R.drawable.chart_template1));
		aiOneChart.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				// Layout items use the one-argument changeTemplate, which also writes the choice
				// to the template file.
				changeTemplate(PaneLayout.SingleCell);
				((PopupWindow)aiOneChart.getParent()).dismiss();
			}
		});

		// Two Charts Horizontal Action Item
		aiTwoChartsH = new ActionItem();
		aiTwoChartsH.setIcon(getResources().getDrawable(R.drawable.chart_template2));
		aiTwoChartsH.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				changeTemplate(PaneLayout.ExplicitColRow2x1);
				((PopupWindow)aiTwoChartsH.getParent()).dismiss();
			}
		});

		// Two Charts Vertical Action Item
		aiTwoChartsV = new ActionItem();
		aiTwoChartsV.setIcon(getResources().getDrawable(R.drawable.chart_template3));
		aiTwoChartsV.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				changeTemplate(PaneLayout.ExplicitColRow1x2);
				((PopupWindow)aiTwoChartsV.getParent()).dismiss();
			}
		});

		// Three Charts Action Item
		aiThreeChartsH = new ActionItem();
		aiThreeChartsH.setIcon(getResources().getDrawable(R.drawable.chart_template4));
		aiThreeChartsH.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				changeTemplate(PaneLayout.ExplicitColRow3x1);
				((PopupWindow)aiThreeChartsH.getParent()).dismiss();
			}
		});

		// row 2_1x2H Action Item
		aiRow2_1x2H = new ActionItem();
		aiRow2_1x2H.setIcon(getResources().getDrawable(R.drawable.chart_template5));
		aiRow2_1x2H.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				changeTemplate(PaneLayout.ExplicitRow2x1x2);
				((PopupWindow)aiRow2_1x2H.getParent()).dismiss();
			}
		});

		// row 2_1x2V Action Item
		aiRow2_1x2V = new ActionItem();
		aiRow2_1x2V.setIcon(getResources().getDrawable(R.drawable.chart_template6));
		aiRow2_1x2V.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				changeTemplate(PaneLayout.ExplicitCol2x1x2);
				((PopupWindow)aiRow2_1x2V.getParent()).dismiss();
			}
		});

		// 4 Charts Action Item
		aiFourCharts = new ActionItem();
		aiFourCharts.setIcon(getResources().getDrawable(R.drawable.chart_template7));
		aiFourCharts.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				changeTemplate(PaneLayout.Square);
				((PopupWindow)aiFourCharts.getParent()).dismiss();
			}
		});

		// row 2_1x3H Action Item
		aiRow2_1x3H = new ActionItem();
		aiRow2_1x3H.setIcon(getResources().getDrawable(R.drawable.chart_template8));
		aiRow2_1x3H.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				changeTemplate(PaneLayout.ExplicitRow2x1x3);
				((PopupWindow)aiRow2_1x3H.getParent()).dismiss();
			}
		});

		// row 2_1x3V Action Item
		aiRow2_1x3V = new ActionItem();
		aiRow2_1x3V.setIcon(getResources().getDrawable(R.drawable.chart_template9));
		aiRow2_1x3V.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				changeTemplate(PaneLayout.ExplicitCol2x1x3);
				((PopupWindow)aiRow2_1x3V.getParent()).dismiss();
			}
		});

		// row 2x3 Action Item
		aiRow2x3 = new ActionItem();
		aiRow2x3.setIcon(getResources().getDrawable(R.drawable.chart_template10));
		aiRow2x3.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				changeTemplate(PaneLayout.ExplicitColRow3x2);
				((PopupWindow)aiRow2x3.getParent()).dismiss();
			}
		});

		// row 3x2 Action Item
		aiRow3x2 = new ActionItem();
		aiRow3x2.setIcon(getResources().getDrawable(R.drawable.chart_template11));
		aiRow3x2.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				changeTemplate(PaneLayout.ExplicitColRow2x3);
				((PopupWindow)aiRow3x2.getParent()).dismiss();
			}
		});

		// Templates Action Item
		aiTemplates = new ActionItem();
		aiTemplates.setIcon(getResources().getDrawable(R.drawable.chart_templates32));
		aiTemplates.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				boolean isTablet = host.isTablet();
				Popup templatesPopup = new Popup(v, isTablet, isTablet);
				// Tablets get all eleven layouts; phones get only the single, ExplicitColRow1x2
				// and Square layouts.
				if (isTablet) {
					templatesPopup.addActionItem(aiOneChart);
					templatesPopup.addActionItem(aiTwoChartsH);
					templatesPopup.addActionItem(aiTwoChartsV);
					templatesPopup.addActionItem(aiThreeChartsH);
					templatesPopup.addActionItem(aiRow2_1x2H);
					templatesPopup.addActionItem(aiRow2_1x2V);
					templatesPopup.addActionItem(aiFourCharts);
					templatesPopup.addActionItem(aiRow2_1x3H);
					templatesPopup.addActionItem(aiRow2_1x3V);
					templatesPopup.addActionItem(aiRow2x3);
					templatesPopup.addActionItem(aiRow3x2);
				} else {
					templatesPopup.addActionItem(aiOneChart);
					templatesPopup.addActionItem(aiTwoChartsV);
					templatesPopup.addActionItem(aiFourCharts);
				}
				templatesPopup.setAnimStyle(4);
				templatesPopup.show();
			}
		});

		// Magnet Action Item
		aiMagnet = new ActionItem();
		aiMagnet.setIcon(getResources().getDrawable(R.drawable.magnet32));
		aiMagnet.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				GraphView gv = getSelectedGraphView();
				if (!gv.isReady) {
					return;
				}

				// Snap is toggled on the selected pane and mirrored on the magnet item; clicks are
				// ignored until the pane is ready.
				if (gv.isSnapActive()) {
					gv.setSnapActive(false);
					aiMagnet.setActive(false);
				} else {
					gv.setSnapActive(true);
					aiMagnet.setActive(true);
				}
			}
		});

		// Tools Action Item
		aiTools = new ActionItem();
		aiTools.setIcon(getResources().getDrawable(R.drawable.tools));
		aiTools.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				ToolsView view = new ToolsView(host, null);
				view.setBackButtonClickListener(() -> show());
				view.addItemSelectedListener(new ItemSelectedListener<ToolDescriptor>() {
					@Override
					public void itemSelected(ToolDescriptor item, int index) {
						// The chosen tool is set after resetting the pane and stopping tool
						// drawing, because ensureToolsDrawingOFF clears the tool descriptor;
						// reversing the order would drop the choice.
						GraphView gv = getSelectedGraphView();
						gv.resetState();
						PTChartView.this.ensureToolsDrawingOFF();
						gv.setToolDescriptor(item);
						if (host.isTablet()) {
							host.dismissPopover();
						}

						PTChartView.this.show();
					}
				});
				view.show();
				v.refreshDrawableState();
			}
		});

		// Tools List Action Item
		aiToolsList = new ActionItem();
		aiToolsList.setIcon(getResources().getDrawable(R.drawable.toolslist));
		aiToolsList.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				GraphView view = getSelectedGraphView();

				// The objects list edits the selected pane; its back button returns to this view
				// through show.
				GraphObjectsView graphObjectsView = new GraphObjectsView(view, MainHost.getInstance(), null);
				graphObjectsView.setBackButtonClickListener(() -> show());
				graphObjectsView.show(false);
			}
		});

		// Chart Templates Action Item
		aiChartTemplates = new ActionItem();
		aiChartTemplates.setIcon(getResources().getDrawable(R.drawable.charttemplates));
		aiChartTemplates.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				TemplatesView templateView = new TemplatesView(host, null);
				templateView.setBackButtonClickListener(() -> show());
				templateView.show(getSelectedGraphView(), false);
			}
		});

		// Indicators
		aiIndicators = new ActionItem();
		aiIndicators.setIcon(getResources().getDrawable(R.drawable.indicator32));
		aiIndicators.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				GraphView graphView = getSelectedGraphView();

				graphView.resetState();
				ensureToolsDrawingOFF();

				IndicatorsView view = new IndicatorsView(host, null);
				view.setBackButtonClickListener(() -> show());
				view.show(graphView, false);
			}
		});

		// Share
		aiShare = new ActionItem();
		aiShare.setIcon(getResources().getDrawable(R.drawable.share));
		aiShare.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				// Sharing captures the chart area in shareImage; refreshDrawableState updates the
				// clicked item's look afterwards.
				shareImage();
				v.refreshDrawableState();
			}
		});

		aiTheme = new ActionItem();
		aiTheme.setIcon(getResources().getDrawable(R.drawable.palette32));
		aiTheme.setOnClickListener(new ActionItemClickListener() {
			@Override
			public void onClick(View v) {
				ThemesView themesView = new ThemesView(MainHost.getInstance(), null);
				themesView.setBackButtonClickListener(() -> show());
				themesView.show(getSelectedGraphView());
			}
		});

		// Toolbar order differs by device: phones place Indicators right after Templates and
		// include Share; tablets omit Share, which the header button covers for them, and put
		// Indicators last.
		toolbar.addActionItem(aiInfo);
		toolbar.addActionItem(aiCross);
		toolbar.addActionItem(aiPipMeasure);
		toolbar.addActionItem(aiChartType);
		toolbar.addActionItem(aiTemplates);
		if (!MainHost.getInstance().isTablet()) {
			toolbar.addActionItem(aiIndicators);
		}
		toolbar.addActionItem(aiMagnet);
		toolbar.addActionItem(aiTools);
		toolbar.addActionItem(aiToolsList);
		toolbar.addActionItem(aiChartTemplates);
		if (!MainHost.getInstance().isTablet()) {
			toolbar.addActionItem(aiShare);
		}
		toolbar.addActionItem(aiTheme);
		if (MainHost.getInstance().isTablet()) {
			toolbar.addActionItem(aiIndicators);
		}
	}

	/**
	 * True while the toolbar container is expanded; the landscape-phone start state in the
	 * constructor and the arrow handler are what change it.
	 */
	protected boolean isToolbarVisible = true;

	public PTTradingPopupView getTradingPopupView() {
		return tpv;
	}

	private BackButtonClickedActionListener backButtonListener;

	public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
		this.backButtonListener = listener;
	}

	/** BackButton action. */
	@Override
	public boolean backButtonAction() {
		// Every pane saves its chart data before leaving, and tool drawing and trading selection
		// are cleared so nothing stays half-edited.
		for (GraphPane paper : masterPane.getPaneList()) {
			paper.getGraphView().storeChartData();
		}

		ensureToolsDrawingOFF();
		tradingView.clearSelectionState();
		shouldRestoreGraphs = !host.isTablet();

		// A chart opened from a position notification goes back to the active orders view once;
		// showAction then resets to NORMAL so the next back press goes to the accounts view.
		if (showAction != ShowAction.NORMAL) {
			if (showAction == ShowAction.ACTIVE_ORDERS) {
				PTActiveOrdersView.getInstance().show();
			}
			showAction = ShowAction.NORMAL;
		} else {
			PTAccountsView.getInstance().show();
		}

		return true;
	}

	/** Add listeners. */
	protected void addListeners() {
		// The third argument names the handler methods defined further down; keep these strings
		// matched to notificationPausePlayer and notificationOpenChartAtPosition.
		NotificationCenter.getInstance().addNotificationSubscriber("NotificationPaperTradingPausePlayer", this, "notificationPausePlayer");
		NotificationCenter.getInstance().addNotificationSubscriber(POSITION_OPEN_CHART_NOTIFICATION, this, "notificationOpenChartAtPosition");

		MainHost.getInstance().addOrientationChangedListener(new OrientationChangedListener() {
			@Override
			public void onOrientationChanged(int orientation) {
				// Rotation resets every pane and stops tool drawing first. Tablets stay in their
				// current mode. A phone entering landscape remembers its mode in oldMode and
				// switches to chart mode; back in portrait it returns to oldMode, so Positions
				// goes to chart in landscape and back to Positions.
				masterPane.resetGraphViews();
				ensureToolsDrawingOFF();
				if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					if (host.isTablet()) {
						btnBack.setVisibility(GONE);
						btnPopover.setVisibility(host.isInFullScreen() ? VISIBLE : GONE);
						btnFullScreen.setVisibility(VISIBLE);
						changeToMode(mode);
					} else {
						btnBack.setVisibility(VISIBLE);
						btnPopover.setVisibility(GONE);
						btnFullScreen.setVisibility(GONE);
						oldMode = mode;
						changeToChartMode();
					}
				} else {
					if (host.isTablet()) {
						btnBack.setVisibility(GONE);
						btnPopover.setVisibility(VISIBLE);
						btnFullScreen.setVisibility(GONE);
						changeToMode(mode);
					} else {
						btnBack.setVisibility(VISIBLE);
						btnPopover.setVisibility(GONE);
						btnFullScreen.setVisibility(GONE);
						changeToMode(oldMode);
					}
					imgToolbarAction.setVisibility(GONE);
				}
			}
		});

		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				backButtonAction();
				v.refreshDrawableState();
			}
		});

		btnPopover.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				host.forceShowCurrentView();
			}
		});

		btnFullScreen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean newFullScreenState = !host.isInFullScreen();
				changeFullScreenMode(newFullScreenState);
			}
		});

		btnTrading.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				PTChartView.window = TrackedPopupWindow.createPopupView(host);
				PTChartView.window.setHeight((int)MainHost.getDIPSize(550));
				PTChartView.window.setWidth((int)MainHost.getDIPSize(380));

				PTChartView.window.setBackgroundDrawable(StyleRepository.AppTemplate.getPopupBackground());

				// The call goes through a method of an anonymous class, and a LinkageError is
				// swallowed, so a platform lacking PopupWindow.setSoftInputMode leaves that
				// setting off instead of crashing.
				try {
					new Object() {
						public void setSoftInputMode(PopupWindow pw, int value) {
							pw.setSoftInputMode(value);
						}
					}.setSoftInputMode(PTChartView.window, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				} catch (LinkageError e) {
				}

				PTChartView.window.setTouchable(true);
				PTChartView.window.setFocusable(true);
				PTChartView.window.setOutsideTouchable(true);

				LinearLayout innerContainer = new LinearLayout(host, null);
				innerContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				innerContainer.setPadding(4, 4, 4, 4);

				PTChartView.window.setContentView(innerContainer);

				// The popup view is reused across openings; a View can have only one parent, so it
				// is detached from the previous container before joining the new one, and a
				// missing parent's error is swallowed.
				if (tpv == null) {
					tpv = new PTTradingPopupView(PTChartView.this, host, null);
				} else {
					try {
						ViewGroup parent = (ViewGroup)tpv.getParent();
						parent.removeView(tpv);
					} catch (Throwable t) {

					}

				}

				innerContainer.addView(tpv);

				GraphView gv = getSelectedGraphView();
				tpv.init(gv);

				// Dismissing the popup resets tpv; the listener is set on every opening because
				// each press creates a new window.
				window.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						tpv.reset();
					}
				});

				PTChartView.window.showAtLocation(v, Gravity.NO_GRAVITY, 331, 53);
			}
		});

		btnEditPrice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GraphView gv = getSelectedGraphView();
				if (!gv.isReady) {
					return;
				}

				// Edit price, S/L and T/P form one exclusive mode: pressing one grays the other
				// two, turns itself orange and puts the selected pane into selection mode with the
				// matching type; pressing it again returns to None.
				if (modificationMode == ModificationMode.PENDING_PRICE) {
					modificationMode = ModificationMode.None;
					ButtonStateChanger.changeButtonState(btnEditPrice, Color.LTGRAY);
					gv.setInSelectionMode(false);
					gv.setSelectionType(GraphView.ChartSelectionType.PendingPrice);
				} else {
					modificationMode = ModificationMode.PENDING_PRICE;
					ButtonStateChanger.changeButtonState(btnSL, Color.LTGRAY);
					ButtonStateChanger.changeButtonState(btnTP, Color.LTGRAY);
					ButtonStateChanger.changeButtonState(btnEditPrice, Color.rgb(255, 128, 0));
					gv.setInSelectionMode(true);
					gv.setSelectionType(GraphView.ChartSelectionType.PendingPrice);
				}
			}
		});

		btnSL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GraphView gv = getSelectedGraphView();
				if (!gv.isReady) {
					return;
				}

				// Same toggle as edit price, for the S/L level; it is ignored until the selected
				// pane is ready.
				if (modificationMode == ModificationMode.SL) {
					modificationMode = ModificationMode.None;
					ButtonStateChanger.changeButtonState(btnSL, Color.LTGRAY);
					gv.setInSelectionMode(false);
					gv.setSelectionType(GraphView.ChartSelectionType.None);
				} else {
					modificationMode = ModificationMode.SL;
					ButtonStateChanger.changeButtonState(btnEditPrice, Color.LTGRAY);
					ButtonStateChanger.changeButtonState(btnTP, Color.LTGRAY);
					ButtonStateChanger.changeButtonState(btnSL, Color.rgb(255, 128, 0));
					gv.setInSelectionMode(true);
					gv.setSelectionType(GraphView.ChartSelectionType.SL);
				}
			}
		});

		btnTP.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GraphView gv = getSelectedGraphView();
				if (!gv.isReady) {
					return;
				}

				// Same toggle again, for the T/P level.
				if (modificationMode == ModificationMode.TP) {
					modificationMode = ModificationMode.None;
					ButtonStateChanger.changeButtonState(btnTP, Color.LTGRAY);
					gv.setInSelectionMode(false);
					gv.setSelectionType(GraphView.ChartSelectionType.None);
				} else {
					modificationMode = ModificationMode.TP;
					ButtonStateChanger.changeButtonState(btnEditPrice, Color.LTGRAY);
					ButtonStateChanger.changeButtonState(btnSL, Color.LTGRAY);
					ButtonStateChanger.changeButtonState(btnTP, Color.rgb(255, 128, 0));
					gv.setInSelectionMode(true);
					gv.setSelectionType(GraphView.ChartSelectionType.TP);
				}
			}
		});

		btnShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareImage();
			}
		});

		btnAddChart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The add-chart dialog creates a HistoryRequest; opening it adds a store entry
				// unless one with that request id already exists.
				TradingHistoryRequestView historyRequestView = new TradingHistoryRequestView(MainHost.getInstance(), null);

				historyRequestView.addHistoryRequestListener(new TradingHistoryRequestView.HistoryRequestListener() {
					@Override
					public void onHistoryRequestCreated(HistoryRequest request) {
						openChartWithHistoryRequest(request);

						if (host.isTablet()) {
							host.dismissPopover();
						} else {
							show();
							// Phones re-enter trading mode after opening, so the new chart gets
							// the single-cell layout and the trading view bound to the selected
							// pane.
							if (mode == ChartViewMode.Trading) {
								changeToTradingMode();
							}
						}
					}
				});

				historyRequestView.show(PTChartView.this, false);
			}
		});

		switchPanel.setOnItemClickListener(new RadioPanel.OnItemClickListener() {
			@Override
			public void onClick(final int memberId) {
				// Member ids map to modes as set in the constructor: 1 means Positions on tablets
				// and Trading on phones, and 2 exists only on phones.
				switch (memberId) {
				case 0:
					changeToChartMode();
					break;
				case 1:
					if (host.isTablet()) {
						changeToPositionMode();
					} else {
						changeToTradingMode();
					}
					break;
				case 2:
					changeToPositionMode();
					break;
				}
			}
		});

		btnToolCopy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getSelectedGraphView().copySelectedTool();
			}
		});

		btnToolLock.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The lock icon turns red while the selected tool is locked and white otherwise.
				boolean state = getSelectedGraphView().toggleSelectedToolLockState();
				GraphicUtils.updateToolBarButtonState(btnToolLock,
						"M7.5,1.875 C5.8846159,1.875 4.6153846,3.1874995 4.6153846,4.7812505 L4.6153846,5.625 10.384615,5.625 10.384615,4.7812505 C10.384615,3.1874995 9.1153841,1.875 7.5,1.875 z M7.5,0 C10.384615,0 12.692307,1.875 12.692307,4.21875 L12.692307,5.625 13.846153,5.625 C14.538462,5.625 15,5.9999995 15,6.5625 L15,14.0625 C15,14.625 14.538462,15 13.846153,15 L1.153846,15 C0.46153802,15 0,14.625 0,14.0625 L0,6.5625 C0,5.9999995 0.46153802,5.625 1.153846,5.625 L2.3076923,5.625 2.3076923,4.21875 C2.3076923,1.875 4.6153846,0 7.5,0 z",
						PathDataConstants.ICON_SIZE, state ? Color.RED : Color.WHITE);
			}
		});

		btnToolVisible.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The visibility icon is white while the tool is shown and red while it is hidden.
				boolean toolVisible = getSelectedGraphView().toggleSelectedToolVisibleState();
				GraphicUtils.updateToolBarButtonState(btnToolVisible,
						"M6 0C2.5 0 0 3.75 0 5s2.5 5 6 5 6-3.75 6-5-2.5-5-6-5zm0 1.75c1.75 0 3.25 1.5 3.25 3.25S7.75 8.25 6 8.25 2.75 6.75 2.75 5 4.25 1.75 6 1.75zM6 3.7c-.75 0-1.3.55-1.3 1.3S5.25 6.3 6 6.3 7.3 5.75 7.3 5 6.75 3.7 6 3.7z",
						PathDataConstants.ICON_SIZE, toolVisible ? Color.WHITE : Color.RED);
			}
		});

		btnToolSettings.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Settings open only when a tool is selected; the back button inside is shown only
				// on phones.
				AbstractTool selectedTool = getSelectedGraphView().getSelectedTool();
				if (selectedTool != null) {
					ToolPropertiesView toolPropertiesView = new ToolPropertiesView(host, null);
					toolPropertiesView.setBackButtonVisibility(!host.isTablet());
					toolPropertiesView.setBackButtonClickListener(new BackButtonClickedActionListener() {
						@Override
						public void onClick() {
							show();
						}
					});
					toolPropertiesView.show(selectedTool);
				}
			}
		});

		btnToolRemove.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getSelectedGraphView().removeSelectedTool();
				PTChartView.this.ensureToolsDrawingOFF();
			}
		});

		btnToolRemoveAll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing all tools asks for confirmation first; choosing No passes a null
				// listener and does nothing.
				MainHost.getInstance().showInfoDialog(Localizer.getValue("CHART_DELETE_ALL_TOOLS_QUESTION", "Are you sure you want to remove all tools?"),
						Localizer.getValue("QUESTION", "Question"), Localizer.getValue("YES", "Yes"), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								getSelectedGraphView().toolRemoveAll();
								PTChartView.this.ensureToolsDrawingOFF();
							}
						}, Localizer.getValue("NO", "No"), null);
			}
		});

		btnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With single-tap trading on, the position closes without a confirmation dialog.
				if (DataRepository.isSingleTapTrading) {
					closeSelectedPosition();
				} else {
					MainHost.getInstance().showInfoDialog(Localizer.getValue("CHART_ASK_CLOSE_TRADE", "Are you sure you want to close this position?"),
							Localizer.getValue("CONFIRMATION", "Confirmation"), Localizer.getValue("YES", "Yes"),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									closeSelectedPosition();
								}
							}, Localizer.getValue("NO", "No"), null);
				}
			}
		});

		imgToolbarAction.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The arrow flips between expanding (down arrow) and collapsing (up arrow) the
				// toolbar, keeping isToolbarVisible in step.
				if (!isToolbarVisible) {
					imgToolbarAction.setImageResource(R.drawable.down_gray);
					toolbarContainer.setVisibility(VISIBLE);
					isToolbarVisible = true;
				} else {
					imgToolbarAction.setImageResource(R.drawable.up_gray);
					toolbarContainer.setVisibility(GONE);
					isToolbarVisible = false;
				}
			}
		});

		btnTimeframe.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TimeframeView timeframeView = new TimeframeView(host, null);

				final GraphView selectedGraphView = getSelectedGraphView();
				timeframeView.addBackButtonClickListener(new BackButtonClickedActionListener() {
					@Override
					public void onClick() {
						if (host.isTablet()) {
							host.dismissPopover();
						} else {
							show();
						}
					}
				});
				timeframeView.addItemSelectedListener(new ItemSelectedListener<TimeframeData>() {
					@Override
					public void itemSelected(TimeframeData item, int index) {
						// The chosen timeframe is stored on the selected pane, applied through
						// changeTimeframe and persisted with the app settings; the list offered
						// comes from getHigherTimeIntervals for the base interval.
						getSelectedGraphView().setTimeframeData(item);
						TimeframeInfo tfInfo = item.getTimeframeInfo();
						changeTimeframe(tfInfo, item.getTimescaleVariantType(), item.getPriceType());
						DataRepository.storeSettings();

						if (host.isTablet()) {
							host.dismissPopover();
						} else {
							show();
						}
					}
				});
				timeframeView.show(PTChartView.this, DataRepository.getFeedInfo(selectedGraphView.getCurrentFeedId()), TimeframeInfo
						.getHigherTimeIntervals(initialHistoryRequest.getTimeInterval()));
				v.refreshDrawableState();
			}
		});

		playerView.setTimeframeButtonClickedListener(new PlayerView.ButtonClickedActionListener() {
			@Override
			public void onAction() {

				TimeframeView timeframeView = new TimeframeView(host, null);
				final GraphView selectedGraphView = getSelectedGraphView();

				timeframeView.addBackButtonClickListener(new BackButtonClickedActionListener() {
					@Override
					public void onClick() {
						if (host.isTablet()) {
							host.dismissPopover();
						} else {
							show();
						}
					}
				});

				timeframeView.addItemSelectedListener(new ItemSelectedListener<TimeframeData>() {

					@Override
					public void itemSelected(TimeframeData item, int index) {
						// Only the player's interval and button text change here; the panes keep
						// their own intervals. The list offered is what the player view reports as
						// supported.
						Player player = playerView.getPlayer();
						if (player != null) {
							player.changeTimeInterval(item.getTimeframeInfo().getTfValue());
							playerView.setTimeframeButtonText(item.getTimeframeInfo().getShortName());
						}

						if (host.isTablet()) {
							host.dismissPopover();
						} else {
							show();
						}
					}
				});

				timeframeView.show(PTChartView.this, DataRepository.getFeedInfo(selectedGraphView.getCurrentFeedId()), playerView
						.getSupportedTimeFrames());

			}
		});

		btnChangeChart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ItemSelectorView list = new ItemSelectorView<ChartViewStoreObject>(host, null);
				list.overrideLayoutAction(LayoutAction.Popover);
				list.overridePopOverLocation(PopoverView.Location.Right);
				list.setDeleteEnabled(true);
				list.setDeleteListener(new DeleteActionListener() {
					@Override
					public void buttonClicked(View source, int index) {
						// The active simulation cannot be deleted; any other entry is removed from
						// the store and the list closes.
						if (store.getDefaultIndex() == index) {
							MainHost.getInstance().showInfoDialog(
									Localizer.getValue("CHART_PT_UNABLE_TO_DELETE_ACTIVE", "Unable to delete the active chart!"), null);
						} else {
							ChartViewStoreObject o = store.getRequestAtIndex(index);
							if (o != null) {
								store.remove(o);
							}
							if (host.isTablet()) {
								host.dismissPopover();
							} else {
								show();
							}
						}
					}
				});
				list.setItemSelectedListener(new ItemSelectedListener<ChartViewStoreObject>() {
					@Override
					public void itemSelected(ChartViewStoreObject item, int index) {
						// Picking a different simulation opens it, makes it the active index and
						// persists the store; picking the active one only closes the list.
						if (store.getDefaultIndex() != index) {
							openChartWithHistoryRequest(item.getRequest());
							store.setDefaultIndex(index);
							store.store();
						}

						if (host.isTablet()) {
							host.dismissPopover();
						} else {
							show();
						}
					}
				});
				list.setBackButtonClickListener(new BackButtonClickedActionListener() {
					@Override
					public void onClick() {
						if (host.isTablet()) {
							host.dismissPopover();
						} else {
							show();
						}
					}
				});
				list.setAlignment(ItemSelectorAdapter.Alignment.START);
				// The list shows every stored simulation through ChartViewStoreObject.toString,
				// which gives feed name, symbol and timeframe.
				list.show("Simulations", store.getRequests());
				v.refreshDrawableState();
			}
		});
	}

	public void storeTemplate() {
		// The main pane's current layout is written as one Java-serialized object; open failures
		// and write errors are only logged.
		FileOutputStream fileOutputStream = null;
		ObjectOutputStream objectOutputStream = null;

		try {
			fileOutputStream = MainHost.getInstance().openFileOutput(TEMPLATE_CACHE, Context.MODE_PRIVATE);
			objectOutputStream = new ObjectOutputStream(fileOutputStream);
			objectOutputStream.writeObject(masterPane.getLayout());
		} catch (FileNotFoundException e) {
			Logger.write(Logger.Condition.ERROR, "Unable to open %s", TEMPLATE_CACHE);
		} catch (IOException e) {
			Logger.write(e);
		} finally {
			if (objectOutputStream != null) {
				try {
					objectOutputStream.close();
				} catch (IOException e) {
					Logger.write(e);
				}
			}
		}
	}

	@Override
	public void restoreTemplate() {
		// The saved layout is applied without storing it again. A missing file is logged and the
		// current layout stays; a file holding another type fails the cast and the generic catch
		// logs it.
		FileInputStream fileInputStream = null;
		ObjectInputStream objectInputStream = null;
		try {
			fileInputStream = MainHost.getInstance().openFileInput(TEMPLATE_CACHE);
			objectInputStream = new ObjectInputStream(fileInputStream);
			changeTemplate((PaneLayout)objectInputStream.readObject(), false);
		} catch (FileNotFoundException e) {
			Logger.write(Logger.Condition.ERROR, "Unable to open %s", TEMPLATE_CACHE);
		} catch (IOException e) {
			Logger.write(e);
		} catch (Exception e) {
			Logger.write(e);
		} finally {
			if (objectInputStream != null) {
				try {
					objectInputStream.close();
				} catch (IOException e) {
					Logger.write(e);
				}
			}
		}
	}

	@Override
	public void historyDataUpdated(final List<HistoryTickItem> data, final String historyRequestId) {
		// Results from the history manager are handled on the UI thread, in three passes over the
		// panes.
		MainHost.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The default view is chosen before any pane takes the new data, so the same view
				// is used for the whole result.
				PTGraphView defaultGraphView = getDefaultGraphView();

				// update graph panes with this request Id
				for (GraphPane pane : masterPane.getPaneList()) {
					PTGraphView gv = (PTGraphView)pane.getGraphView();
					if (gv.getCurrentRequestID().equals(historyRequestId)) {
						setGraphViewData(gv, data, defaultGraphView);
					}
				}

				// hand the default data to views waiting for it
				HistoryRequest defaultRequest = defaultGraphView.getPaperTradingRequest();
				if (defaultRequest != null && defaultRequest.getRequestId().equals(historyRequestId)) {
					for (GraphPane pane : masterPane.getPaneList()) {
						PTGraphView gv = (PTGraphView)pane.getGraphView();
						if (gv.isWaitingForDefaultData()) {
							gv.setWaitingForDefaultData(false);
							setGraphViewData(gv, defaultGraphView.getLocalDataItems(), defaultGraphView);
						}
					}
				}

				Player player = playerView.getPlayer();
				if (player != null && player.getRequest() != null) {

					HistoryRequest request = player.getRequest();
					// The comparison is by identity: only a player holding its own request object,
					// as set in timeIntervalChanged, merges the data, and then only when the
					// result is for its id and its interval differs from the base. Such a player
					// also clears every pane's synced flag so the sync below redoes it.
					if (request != getDefaultGraphView().getPaperTradingRequest()) {
						if (request.getRequestId().equals(historyRequestId) && request.getTimeInterval() != initialHistoryRequest.getTimeInterval()) {
							updatePlayerData(data);
						}

						for (GraphPane pane : masterPane.getPaneList()) {
							PTGraphView gv = (PTGraphView)pane.getGraphView();
							gv.setDidSyncData(false);
						}
					}

					// Every pane is then handed the current player and synced, whichever request
					// the result was for.
					for (GraphPane pane : masterPane.getPaneList()) {
						PTGraphView gv = (PTGraphView)pane.getGraphView();
						gv.setPlayer(player);
						gv.syncData();
					}
				}
			}
		});
	}

	@Override
	public void historyDataRejected(final String historyRequestId) {
		MainHost.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A rejected player request recovers the player, warns when it was still waiting,
				// and falls back to the base interval, which rebuilds the player from loaded data;
				// panes whose own request was rejected show a no-data message.
				Player player = playerView.getPlayer();
				if (player != null && player.getRequest() != null && player.getRequest().getRequestId().equals(historyRequestId)) {
					player.recoverFromWaitingState();

					if (player.isWaitingForData()) {
						host.showInfoDialog(Localizer.getValue("CHART_PT_NO_HISTORY_DATA", "No history data for this time period"),
								Localizer.getValue("WARNING", "Warning"), null);
					}

					timeIntervalChanged(player, initialHistoryRequest.getTimeInterval());
				}

				for (GraphPane pane : masterPane.getPaneList()) {
					PTGraphView gv = (PTGraphView)pane.getGraphView();
					if (gv.getPaperTradingRequest().getRequestId().equals(historyRequestId)) {
						gv.setChartCustomMessage(Localizer.getValue("CHART_PT_NO_HISTORY_DATA", "No history data for this time period"));
						gv.invalidate();
					}
				}
			}
		});
	}

	private void updatePlayerData(List<HistoryTickItem> data) {
		Player player = playerView.getPlayer();
		player.setWaitingForData(false);

		// The first result becomes the player's whole item list, starting at index 0; later
		// results are trimmed and appended.
		if (player.getPlayerDataItems() == null) {
			player.setPlayerDataItems(data);
			playerPrevTradeIndex = 0;
			player.setCurrentItemIndex(0);
		} else {
			playerPrevTradeIndex = (int)player.getPlayerItemIndex();

			// keep at most 6000 items, dropping the oldest ones
			int size = player.getPlayerDataItems().size();
			// Example: 6,500 items with the index at 700 drops the oldest 500 and moves the index
			// to 200; an index of 300 would clamp to 0.
			if (size > 6000) {
				int deleteOldItems = size - 6000;
				player.setPlayerDataItems(new ArrayList<HistoryTickItem>(player.getPlayerDataItems().subList(deleteOldItems, size)));

				player.setPlayerItemIndex(Math.max(0, playerPrevTradeIndex - deleteOldItems));
				playerPrevTradeIndex = (int)player.getPlayerItemIndex();
			}

			int pos = 0;
			if (player.getPlayerDataItems().size() > 0) {
				HistoryTickItem tick = player.getPlayerDataItems().get(player.getPlayerDataItems().size() - 1);

				// Find the first incoming item newer than the player's last item and append from
				// there, dropping overlap. pos stays 0 both when the first incoming item is
				// already newer and when none is newer, and in both cases the whole list is
				// appended.
				for (int i = 0; i < data.size(); i++) {
					HistoryTickItem t = data.get(i);
					if (tick.getCloseTime() < t.getCloseTime()) {
						pos = i;
						break;
					}
				}
			}
			if (pos > 0) {
				List<HistoryTickItem> newData = data.subList(pos, data.size());
				player.getPlayerDataItems().addAll(newData);
			} else {
				player.getPlayerDataItems().addAll(data);
			}
			// The current index is restored to where the player was, adjusted for trimmed items,
			// before the player leaves its waiting state.
			player.setCurrentItemIndex(playerPrevTradeIndex);
		}
		player.recoverFromWaitingState();
	}

	/** Handles a touch on a graph view. */
	@Override
	public void onTouchEvent(GraphView gv) {
		// Touches on popup graph views are ignored. Touching another pane shakes it, resets the
		// previously selected pane and stops tool drawing before selecting the new one; the
		// timeframe button then shows the new pane's timeframe.
		if (!gv.isPopupGraphView()) {
			GraphView selectedView = getSelectedGraphView();
			if (selectedView != gv) {
				gv.startAnimation(Animations.getShakeAnimation(host));
				selectedView.resetState();
				ensureToolsDrawingOFF();
			}
			masterPane.selectPaneByObject(gv);

			TimeframeData tfData = gv.getTimeframeData();
			if (tfData != null) {
				btnTimeframe.setText(tfData.getTimeframeInfo().getShortName());
			}

			masterPane.update();
		}
	}

	public void notificationPausePlayer(Object o) {
		// The payload only has to start with the base request id, so ids extended with a suffix
		// also pause the player.
		if (o instanceof String && ((String)o).startsWith(initialHistoryRequest.getRequestId())) {
			playerView.getPlayer().pause();
		}
	}

	public void notificationOpenChartAtPosition(Object o) {
		if (o instanceof TradingPosition) {
			// The chart opens at the position's request with its last data close time as the trade
			// time, and the next back press returns to the active orders view.
			showAction = ShowAction.ACTIVE_ORDERS;

			TradingPosition pos = (TradingPosition)o;

			HistoryRequest request = pos.getPaperTradingRequest();
			request.setCurrentTradeTime(pos.getLastDataCloseTime());
			openChartWithHistoryRequest(request);

			show();
		}
	}

	public HistoryRequest getInitialRequest() {
		return initialHistoryRequest;
	}

	@Override
	public void hide() {
		// Hiding only drops position subscriptions and the trading view; panes and player keep
		// their state.
		unsubscribeForPositions();
		tradingView.hide();
	}

	@Override
	public void show() {
		// Showing makes this the host's current view, refreshes the panes, restores the mode's
		// trading view or subscriptions, and attaches the position listener to the default account
		// before refreshing its totals.
		host.setCurrentView(this);
		masterPane.update();

		if (mode == ChartViewMode.Trading) {
			tradingView.show();
		} else if (mode == ChartViewMode.Positions) {
			subscribeForPositions();
		}
		TradingAccount account = TradingManager.Instance.getDefaultAccount();
		if (account != null) {
			account.getPositionManager().addPositionManagerListener(positionManagerListener);
			updateAccountInfo(true);
		}
	}

	/** Close the currently selected position. */
	protected void closeSelectedPosition() {
		// Closing goes through TradingManager; the pane then loses its selection and both position
		// panels are hidden.
		GraphView selectedView = getSelectedGraphView();
		if (selectedView != null) {
			TradingPosition selectedPosition = selectedView.getPtSelectedPosition();
			if (selectedPosition != null) {
				TradingManager.Instance.closePosition(selectedPosition);

				selectedView.clearSelectedPosition();
				selectedView.postInvalidate();

				hidePositionEditPanel(selectedView.getGraphID());
				hidePositionModificationPanel(selectedView.getGraphID());
			}
		}
	}

	@Override
	public ChartViewMode getMode() {
		return mode;
	}

	/**
	 * Matches the graph ID, not the list position: ids start at 100, so getGraphView(100) returns
	 * the first pane and getGraphView(0) returns null.
	 */
	public GraphView getGraphView(int index) {
		for (GraphPane pane : masterPane.getPaneList()) {
			GraphView gv = pane.getGraphView();
			if (gv.getGraphID() == index) {
				return gv;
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

	@Override
	public void showToolsEditPanel(AbstractTool ptSelectedTool) {
		// The lock and visibility icons are redrawn from the selected tool's state, red for locked
		// and red for hidden. The tool panel replaces the position panel, the chart mode panel and
		// the header.
		toolPanelEdit.setVisibility(VISIBLE);

		GraphicUtils.updateToolBarButtonState(btnToolLock,
				"M7.5,1.875 C5.8846159,1.875 4.6153846,3.1874995 4.6153846,4.7812505 L4.6153846,5.625 10.384615,5.625 10.384615,4.7812505 C10.384615,3.1874995 9.1153841,1.875 7.5,1.875 z M7.5,0 C10.384615,0 12.692307,1.875 12.692307,4.21875 L12.692307,5.625 13.846153,5.625 C14.538462,5.625 15,5.9999995 15,6.5625 L15,14.0625 C15,14.625 14.538462,15 13.846153,15 L1.153846,15 C0.46153802,15 0,14.625 0,14.0625 L0,6.5625 C0,5.9999995 0.46153802,5.625 1.153846,5.625 L2.3076923,5.625 2.3076923,4.21875 C2.3076923,1.875 4.6153846,0 7.5,0 z",
				PathDataConstants.ICON_SIZE, ptSelectedTool.isLocked() ? Color.RED : Color.WHITE);
		GraphicUtils.updateToolBarButtonState(btnToolVisible,
				"M6 0C2.5 0 0 3.75 0 5s2.5 5 6 5 6-3.75 6-5-2.5-5-6-5zm0 1.75c1.75 0 3.25 1.5 3.25 3.25S7.75 8.25 6 8.25 2.75 6.75 2.75 5 4.25 1.75 6 1.75zM6 3.7c-.75 0-1.3.55-1.3 1.3S5.25 6.3 6 6.3 7.3 5.75 7.3 5 6.75 3.7 6 3.7z",
				PathDataConstants.ICON_SIZE, ptSelectedTool.isVisible() ? Color.WHITE : Color.RED);

		positionPanelEdit.setVisibility(GONE);

		chartModePanel.setVisibility(GONE);
		header.setVisibility(GONE);
	}

	@Override
	public void hideToolsEditPanel() {
		toolPanelEdit.setVisibility(GONE);
		positionPanelEdit.setVisibility(GONE);

		chartModePanel.setVisibility(VISIBLE);
		// phones in landscape keep the header hidden
		if (MainHost.getInstance().getOrientation() != Configuration.ORIENTATION_PORTRAIT && !host.isTablet()) {
			return;
		}
		header.setVisibility(VISIBLE);
	}

	@Override
	public void changeTemplate(PaneLayout layout) {
		changeTemplate(layout, true);
	}

	@Override
	public void changeTemplate(PaneLayout layout, boolean doStore) {
		// Single cell uses time scales and runs the unsubscribe timer; every other layout sets its
		// x scale (DataTime, Compact, or chosen by device for Square, ExplicitCol2x1x3 and
		// ExplicitColRow2x3), cancels the timer and subscribes all panes.
		switch (layout) {
		case SingleCell:
			for (GraphPane pane : masterPane.getPaneList()) {
				pane.getGraphView().getxScale().setScaleType(XScaleType.DataTime);
			}
			runUnsubscribeTimer();
			break;
		case Square:
			for (GraphPane pane : masterPane.getPaneList()) {
				pane.getGraphView().getxScale().setScaleType(host.isTablet() ? XScaleType.DataTime : XScaleType.Compact);
			}
			cancelUnsubscribeTimer();
			subscribeAll();
			break;
		case ExplicitColRow2x1:
			for (GraphPane pane : masterPane.getPaneList()) {
				pane.getGraphView().getxScale().setScaleType(XScaleType.DataTime);
			}
			cancelUnsubscribeTimer();
			subscribeAll();
			break;
		case ExplicitColRow1x2:
			for (GraphPane pane : masterPane.getPaneList()) {
				pane.getGraphView().getxScale().setScaleType(XScaleType.DataTime);
			}
			cancelUnsubscribeTimer();
			subscribeAll();
			break;
		case ExplicitColRow3x1:
			for (GraphPane pane : masterPane.getPaneList()) {
				pane.getGraphView().getxScale().setScaleType(XScaleType.Compact);
			}
			cancelUnsubscribeTimer();
			subscribeAll();
			break;
		case ExplicitRow2x1x2:
			for (GraphPane pane : masterPane.getPaneList()) {
				pane.getGraphView().getxScale().setScaleType(XScaleType.DataTime);
			}
			cancelUnsubscribeTimer();
			subscribeAll();
			break;
		case ExplicitCol2x1x2:
			for (GraphPane pane : masterPane.getPaneList()) {
				pane.getGraphView().getxScale().setScaleType(XScaleType.DataTime);
			}
			cancelUnsubscribeTimer();
			subscribeAll();
			break;
		case ExplicitRow2x1x3:
			for (GraphPane pane : masterPane.getPaneList()) {
				pane.getGraphView().getxScale().setScaleType(XScaleType.Compact);
			}
			cancelUnsubscribeTimer();
			subscribeAll();
			break;
		case ExplicitCol2x1x3:
			for (GraphPane pane : masterPane.getPaneList()) {
				pane.getGraphView().getxScale().setScaleType(host.isTablet() ? XScaleType.DataTime : XScaleType.Compact);
			}
			cancelUnsubscribeTimer();
			subscribeAll();
			break;
		case ExplicitColRow3x2:
			for (GraphPane pane : masterPane.getPaneList()) {
				pane.getGraphView().getxScale().setScaleType(XScaleType.Compact);
			}
			cancelUnsubscribeTimer();
			subscribeAll();
			break;
		case ExplicitColRow2x3:
			for (GraphPane pane : masterPane.getPaneList()) {
				pane.getGraphView().getxScale().setScaleType(host.isTablet() ? XScaleType.DataTime : XScaleType.Compact);
			}
			cancelUnsubscribeTimer();
			subscribeAll();
			break;
		default:
			break;
		}
		// setLayout runs after the scale types are set; the template file is written only when
		// doStore is true, which mode switches and restoreTemplate avoid.
		masterPane.setLayout(layout);

		if (doStore) {
			storeTemplate();
		}
	}

	@Override
	public void ensureToolsDrawingOFF() {
		// Turns off crosshair and pip measure items, clears any tool being drawn on the selected
		// pane and hides the tool edit panel.
		GraphView selectedView = getSelectedGraphView();
		aiCross.setActive(false);
		aiPipMeasure.setActive(false);

		if (selectedView.getToolDescriptor() != null) {
			selectedView.setToolDescriptor(null);
		}

		hideToolsEditPanel();
	}

	@Override
	public void onPositionSelected(PositionEntity position) {

	}

	public void resetAccountInfo() {
		tvEquity.setText("");
		tvBalance.setText("");
		tvFreeMargin.setText("");
		tvPL.setText("");
	}

	public void subscribeForPositions() {

	}

	public void unsubscribeForPositions() {

	}

	protected void unsubscribeAll() {

	}

	protected void changeToMode(ChartViewMode chartViewMode) {
		// Alarms mode routes to changeToAlarmsMode; the other three modes go to their own switch
		// methods.
		switch (chartViewMode) {
		case Chart:
			changeToChartMode();
			break;
		case Trading:
			changeToTradingMode();
			break;
		case Positions:
			changeToPositionMode();
			break;
		case Alarms:
			changeToAlarmsMode();
			break;
		}
	}

	public static void dismissPopup() {
		// Errors from dismiss are swallowed, so calling this for a popup that is no longer shown
		// has no effect.
		if (window != null) {
			try {
				window.dismiss();
			} catch (Throwable t) {

			}
		}
	}

	public View getWindowContent() {
		return window.getContentView();
	}

	protected void shareImage() {
		// The chart area's drawing cache is turned on only if it was off, and the bitmap is taken
		// on the UI thread before any background work starts.
		final boolean currentDrawingCacheState = chartWrap.isDrawingCacheEnabled();
		if (!currentDrawingCacheState) {
			chartWrap.setDrawingCacheEnabled(true);
			chartWrap.setDrawingCacheBackgroundColor(Color.BLACK);
			chartWrap.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_HIGH);
		}
		final Bitmap previewBitmap = chartWrap.getDrawingCache();

		// The PNG is written on a background executor; the share intent, the error dialog and the
		// cache reset all go back to the UI thread.
		DataRepository.getExecutor().submit(() -> {
			try {
				String extr = Localizer.format("%s/%s", getContext().getFilesDir().toString(), "TISharedImage.png");
				File f = new File(extr);
				FileOutputStream fos = new FileOutputStream(f);
				previewBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();

				host.runOnUiThread(() -> {
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("image/png");
					Uri uri = Uri.parse(FileProvider.CONTENT_URI + "TISharedImage.png");
					share.putExtra(Intent.EXTRA_STREAM, uri);

					try {
						host.startActivity(Intent.createChooser(share, "Share"));
					} catch (ActivityNotFoundException e) {
						host.runOnUiThread(() -> MainHost.getInstance().showToast(
								Localizer.getValue("CHART_NO_SHARE_APP", "No application available to share images!"),
								3, 4000));
					}
				});

			} catch (IOException e) {
				host.runOnUiThread(() -> host.showInfoDialog(
						Localizer.getValue("CHART_CAN_NOT_CREATE_IMAGE", "Unable to create image for sharing!"),
						Localizer.getValue("ERROR", "Error"),
						null));
			} finally {
				// The cache is turned off again only after compressing finished, so the cached
				// bitmap stays valid while it is being written.
				host.runOnUiThread(() -> {
					if (!currentDrawingCacheState) {
						chartWrap.setDrawingCacheEnabled(false);
					}
				});
			}
		});
	}

	@Override
	public void changeFullScreenMode(boolean isFullScreen) {
		host.setRightPanelFullscreen(isFullScreen);
		// The popover button shows in full screen or in portrait; leaving full screen in landscape
		// makes the host show the current view again.
		btnPopover.setVisibility(isFullScreen ? VISIBLE : (host.getOrientation() == Configuration.ORIENTATION_PORTRAIT ? VISIBLE : GONE));
		if (!isFullScreen && host.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
			host.forceShowCurrentView();
		}
	}

	public void changeFontSizeWithPercent(float percent) {

		// The font size is 10 times the ratio, with zero or negative percentages meaning no
		// change: 20 percent gives ratio 1.2 and size 12.
		float ratio = 1;
		if (percent <= 0) {
			ratio = 1;
		} else {
			ratio = 1 + percent / 100;
		}

		GraphViewThemesManager manager = GraphViewThemesManager.getInstance();
		// For each theme, panes using an equal theme get a fresh clone, every pane redoes its y
		// scale and layout, and the theme is saved under its key.
		for (GraphViewTheme t : manager.getThemes()) {
			t.getCommonProps().setTextFontSize(10.0f * ratio);

			for (GraphPane pane : getMainPane().getPaneList()) {
				if (pane.getGraphView().getTheme().equals(t)) {
					pane.getGraphView().setTheme(t.clone());
				}
				pane.getGraphView().updateYScaleFrame();
				pane.getGraphView().doLayout();
			}

			manager.saveTheme(t, t.getKey());
		}
		invalidateAllScreens();
	}

	@Override
	public ModificationMode getModificationMode() {
		return modificationMode;
	}

	/**
	 * static functions
	 */

	public static void resetAllIntancesAccountAndPositionInfo() {
		// Clears account totals and the selected pane's position texts in every instance.
		for (PTChartView pt : instances) {
			pt.resetAccountInfo();
			pt.resetPositionInfo(pt.getSelectedGraphView().getGraphID());
		}
	}

	public static void forceChangeIndicatorLayout(boolean state) {
		for (PTChartView pt : instances) {
			for (GraphPane pane : pt.masterPane.getPaneList()) {
				GraphView gv = pane.getGraphView();
				gv.resetState();
				gv.setDrawIndicators(state);
				gv.doLayout();
			}
		}
	}

	public static void forceChangeToolsState(boolean state) {
		for (PTChartView pt : instances) {
			// Only instances in Positions mode change tool drawing; the others keep their current
			// tool state.
			if (pt.mode == ChartViewMode.Positions) {
				for (GraphPane pane : pt.masterPane.getPaneList()) {
					GraphView gv = pane.getGraphView();
					gv.resetState();
					gv.setDrawTools(state);
					gv.doLayout();
				}
			}
		}
	}

	public void invalidateCurrentScreen() {
		GraphView gv = getSelectedGraphView();
		if (gv != null) {
			gv.postInvalidate();
		}
	}

	@Override
	public void forceInvalidateAll() {
		invalidateAllScreens();
	}

	/**
	 * Lays out and redraws every pane in every instance, then each main pane.
	 */
	public static void invalidateAllScreens() {
		for (PTChartView pt : instances) {
			for (GraphPane pane : pt.getMainPane().getPaneList()) {
				GraphView gv = pane.getGraphView();
				if (gv != null) {
					gv.doLayout();
					gv.postInvalidate();

				}
			}
			pt.getMainPane().doLayout();
		}
	}

	public static void setShouldRestoreGraphs(boolean value) {
		for (PTChartView pt : instances) {
			pt.shouldRestoreGraphs = value;
		}
	}

	@Override
	public boolean shouldHideInfo() {
		PaneLayout layout = masterPane.getLayout();
		// Info is hidden for Square on phones, and for ExplicitColRow3x2, ExplicitRow2x1x3 and
		// ExplicitColRow3x1 on any device.
		return (!MainHost.getInstance().isTablet() && layout == PaneLayout.Square) || layout == PaneLayout.ExplicitColRow3x2
				|| layout == PaneLayout.ExplicitRow2x1x3 || layout == PaneLayout.ExplicitColRow3x1;
	}

	@Override
	public void changeAIPipMeasureState(boolean state) {
		aiPipMeasure.setActive(state);
	}

	@Override
	public void updatePositionEditPanel(PositionEntity pos, boolean isShort) {
	}

	@Override
	public void updateTradingView(GraphView graphView) {
		if (tradingView != null) {
			tradingView.setChart(graphView);
		}
	}

	@Override
	public MainPane getMainPane() {
		return masterPane;
	}

	protected boolean shouldRestoreGraphs = true;

	@Override
	public void updateTradesOverlay() {

	}

	@Override
	public void showMagnifier() {
		mgf.setVisibility(VISIBLE);
	}

	@Override
	public void hideMagnifier() {
		mgf.setVisibility(INVISIBLE);
	}

	@Override
	public void setMagnifierData(Bitmap bmp, float x, float y) {
		if (mgf != null) {
			mgf.setBitmap(bmp, x, y);
		}
	}

	@Override
	public void clearSelectionState() {
		// Resets the three position edit buttons to gray, the modification mode to None and the
		// selected pane's selection mode, then redraws that pane.
		GraphView gv = getSelectedGraphView();
		ButtonStateChanger.changeButtonState(btnEditPrice, Color.LTGRAY);
		ButtonStateChanger.changeButtonState(btnSL, Color.LTGRAY);
		ButtonStateChanger.changeButtonState(btnTP, Color.LTGRAY);
		modificationMode = ModificationMode.None;
		gv.setInSelectionMode(false);
		gv.setSelectionType(GraphView.ChartSelectionType.None);
		gv.postInvalidate();
	}

	/** Sets the header buttons for the current orientation and device type. */
	protected void fixUI() {
		// Landscape tablets show full screen and, only in full screen, the popover; portrait
		// tablets show the popover; phones always show Back.
		int orientation = MainHost.getInstance().getOrientation();
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (host.isTablet()) {
				btnFullScreen.setVisibility(VISIBLE);
				btnBack.setVisibility(GONE);
				btnPopover.setVisibility(!host.isInFullScreen() ? GONE : VISIBLE);
				imgToolbarAction.setVisibility(GONE);
			} else {
				btnFullScreen.setVisibility(GONE);
				btnBack.setVisibility(VISIBLE);
				btnPopover.setVisibility(GONE);
			}
		} else {
			if (host.isTablet()) {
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
	}

	protected void showAlarmsPanel() {
	}

	protected void hideAlarmsPanel() {
	}

	@Override
	public void showPriceAlarmPanel() {
	}

	@Override
	public void showIndicatorAlarmPanel() {
	}

	public void showIndicatorAlarmTermTypePanel() {
	}

	@Override
	public void changeToAlarmsMode() {
	}

	public void resetIndicatorAlarmTerms() {

	}

	protected void setGraphForGraphView(GraphView gv, MarketItem mkItem, TimeframeData tfData) {

	}

	protected void cancelUnsubscribeTimer() {

	}

	protected void runUnsubscribeTimer() {

	}

	protected void subscribeAll() {

	}

	@Override
	public void updatePosition(Position pos) {

	}

	public void closePosition(Position pos) {

	}

	public void updateRealtimeForPositions(String symbol, String feedId, boolean doSubscribe) {

	}

	public void validateRTRequests(String symbol, String feedId, boolean doUnsubscribe) {
	}

	@Override
	public void onPriceChanged(double newValue) {

	}

	@Override
	public void onAmountChanged(double newValue) {

	}

	@Override
	public void onSLChanged(double newValue) {

	}

	@Override
	public void onTPChanged(double newValue) {

	}

	@Override
	public void enableSubmit() {

	}

	@Override
	public void disableSubmit() {

	}

	protected void realtimeMessageReceived(final PriceQuote price) {

	}

	@Override
	public void priceQuoteReceived(PriceQuote quote) {

	}

	@Override
	public float getRealtimePanelOverlapDistance() {
		return 0.0f;
	}

	@Override
	public void showFloatingKeyboard(EditText edit) {

	}

	@Override
	public void hideFloatingKeyboard() {

	}

	@Override
	public void showAlarmsChoosePanel() {
	}

	public void setRelation(AlarmCondition.AlarmRelation relation) {

	}

	@Override
	public void setLeftTerm(Term term, String termCaption) {

	}

	@Override
	public void setRightTerm(Term term, String termCaption) {

	}

	@Override
	public void waitingStatusChanged(Player sender, boolean isWaiting) {
	}

	@Override
	public void statusChanged(Player sender, Player.Status newState) {

	}

	@Override
	public void endReached(Player player) {

	}

	@Override
	public void hidePositionModificationPanel(int graphId) {
		// The account info panel and the modification panel swap places, and only for the selected
		// pane's id.
		if (getSelectedGraphView().getGraphID() == graphId) {
			accInfoPanel.setVisibility(VISIBLE);
			modificatiomInfoPanel.setVisibility(GONE);
		}
	}

	@Override
	public void showPositionModificationPanel(int graphId) {
		if (getSelectedGraphView().getGraphID() == graphId) {
			modificatiomInfoPanel.setVisibility(VISIBLE);
			accInfoPanel.setVisibility(GONE);
		}
	}

	@Override
	public void resetPositionInfo(int graphId) {
		// Resets only when the id is the selected pane's; every value shows N/A and the name shows
		// dashes.
		if (getSelectedGraphView().getGraphID() == graphId) {
			tvPosFeedAndQuote.setText("------");
			tvPosPL.setText("N/A");
			tvPosSL.setText(Localizer.format("%s: %s", Localizer.getValue("SL", "S/L"), "N/A"));
			tvPosTP.setText(Localizer.format("%s: %s", Localizer.getValue("TP", "T/P"), "N/A"));
			tvPosQuantity.setText(Localizer.format("%s: %s", Localizer.getValue("QUANTITY", "Quantity"), "N/A"));
			tvPosPips.setText(Localizer.format("%s: %s", Localizer.getValue("PIPS", "Pips"), "N/A"));
		}
	}

	private void updateTradingIndicator(PTGraphView gv) {

	}

	private void removeTradingIndicators() {

	}

	@Override
	public void clearTradingComponentState() {

	}

	/**
	 * One stored simulation: its HistoryRequest plus one interval per pane, where -1 means that
	 * pane follows the default view.
	 */
	public static class ChartViewStoreObject implements Serializable {
		private static final long serialVersionUID = 1L;

		public ChartViewStoreObject(HistoryRequest request, List<Integer> timeIntervals) {
			super();
			this.request = request;
			this.timeIntervals = timeIntervals;
		}

		private HistoryRequest request;
		/**
		 * The initializer value is replaced by the constructor argument, since field initializers
		 * run before the constructor body even when declared after it.
		 */
		private List<Integer> timeIntervals = new ArrayList<Integer>();

		@Override
		public String toString() {
			// Shown in the simulations list as feed name, symbol and the short timeframe name of
			// the request's interval.
			return Localizer.formatInvariant("%s %s on %s", DataRepository.getFeedName(request.getFeedId()), request.getSymbol(),
					TimeframeInfo.getShortNameByValue(request.getTimeInterval()));
		}

		@Override
		public int hashCode() {
			// Two entries are equal when their requests are equal, whatever their interval lists;
			// hashCode follows the same rule.
			return request.hashCode();
		}

		public int getTimeIntervalByIndex(int index) {
			// Out-of-range indexes, including negatives, return -1, the same value that means
			// follow the default view; a four-slot list read at index 5 returns -1.
			if (timeIntervals.size() > index && index >= 0) {
				return timeIntervals.get(index);
			} else {
				return -1;
			}
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}

			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}

			ChartViewStoreObject other = (ChartViewStoreObject)obj;
			return request.equals(other.request);
		}

		public HistoryRequest getRequest() {
			return request;
		}

		public List<Integer> getTimeIntervals() {
			return timeIntervals;
		}
	}

	@Override
	public void onOHLCCalculated(Pane pane) {

	}
}
