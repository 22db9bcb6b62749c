package com.veldevio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.veldevio.UserAppsViewModel;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.chart.ChartViewDelegate;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.Magnifier;
import com.pridevia.tradeinterceptormobile.chart.MainPane;
import com.pridevia.tradeinterceptormobile.chart.TradesOverlay;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.PathDataConstants;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.components.CircleLayout;
import com.veldevio.components.Drawer;
import com.veldevio.components.FloatingKeyboard;
import com.veldevio.components.PricePanelLine;
import com.veldevio.components.ToolBar;
import com.veldevio.components.Wheel;

/**
 * Chart screen for one symbol. The constructor inflates tm_chartlayout, binds every child view and
 * sets which panels start hidden. It then applies toolbar, template and localization styling,
 * wires listeners and shows the header. On tablets the search, sell/buy state icons and the
 * full-screen action differ from phones.
 */
public class ChartView extends SingleItemView implements SubscriptionManager.PriceQuoteListener, Hideable, BackButtonHandler, Template, LocalizedView, ChartViewDelegate {

    private FrameLayout bounds;
    private ImageButton btnSearch;
    protected ImageButton btnCollapse;
    protected LinearLayout chartHost;
    protected MainPane masterPane;
    protected LinearLayout header;
    private PricePanelLine pricePanel;
    private Drawer drawer;
    protected View chartModePanel;
    protected LinearLayout toolPanelEdit;
    protected ImageButton btnToolCopy;
    protected ImageButton btnToolLock;
    protected ImageButton btnToolVisible;
    protected ImageButton btnToolSettings;
    protected ImageButton btnToolRemove;
    protected ImageButton btnToolRemoveAll;
    protected Magnifier mgf;
    protected HorizontalScrollView toolbarContainer;
    private FrameLayout tabletToolbarContainer;
    protected ToolBar toolbar;

    protected LinearLayout alarmsPanel;
    protected LinearLayout alarmsChoosePanel;
    protected Button btnAddPriceAlarm, btnAddIndicatorAlarm;

    protected LinearLayout priceAlarmsPanel;
    protected Button btnPriceAlarmsDone;

    protected LinearLayout indicatorAlarmsPanel;
    protected Button btnLeftTerm, btnCondition, btnRightTerm;

    protected RelativeLayout chartWrap;
    protected RelativeLayout alarmToolbar;
    protected Button btnAlarmsToolbarClose;
    private TextView tvAlarmsToolbarTitle;

    protected LinearLayout indicatorAlarmPhoneToolbar;
    protected Button btnIndicatorAlarmsAlarmsToolbarSave;
    protected Button btnIndicatorAlarmsAlarmsToolbarCancel;
    private TextView tvHeaderTitleIndicatorAlarm;

    protected RelativeLayout indicatorAlarmTermTypePanel;
    protected RadioPanel rpTermType;
    protected RadioPanel.RadioMember rmValue, rmIndicator, rmPrice;

    protected Button btnCloseIndicatorAlarmTermTypePanel;

    protected TextView tvPriceAlarmPanelCaption;

    private LinearLayout realtimePanel;
    private LinearLayout realtimeContent;
    private FrameLayout realtimeButtons;

    private FrameLayout symbolNameWrap;
    private TextView tvSymbolName;
    private Button btnSaTrading;

    private LinearLayout sellPanel;
    private LinearLayout buyPanel;
    private TextView tvSpread;
    private ImageView imgSellState;
    private TextView tvSellLabel;
    private TextView tvSellPart1;
    private TextView tvSellPart2;
    private TextView tvSellPart3;
    private ImageView imgBuyState;
    private TextView tvBuyLabel;
    private TextView tvBuyPart1;
    private TextView tvBuyPart2;
    private TextView tvBuyPart3;

    private LinearLayout tradeManagePanel;

    private LinearLayout tpPanel;
    private TextView tvTPLabel;
    private TextView tvTPText;

    private LinearLayout slPanel;
    private TextView tvSLLabel;
    private TextView tvSLText;

    private Button btnDiscard;
    private Button btnSubmit;

    private TextView tvTLLabel;
    private TextView tvTLText;
    private LinearLayout tlPanel;

    private FloatingKeyboard keyboard;

    private TradesOverlay tradesOverlay;

    private RelativeLayout chartActionsContainer;
    private LinearLayout wheelActionWrap;
    private Button btnWheel;
    private ImageButton btnPositions;
    private ImageButton btnFullScreen;
    private LinearLayout saTimeframe;
    private TextView tvSaTimeframe;
    private ImageView ivSaTimeframe;

    private RelativeLayout wheelLayout;
    private CircleLayout circleLayout;
    private Wheel wheel;
    private ImageView btnWheelInterval;
    private TextView tvInterval;

    private int partsColor;
    private int labelColor;

    protected boolean shouldRestoreGraphs = true;

    private UserAppsViewModel viewModel;

    /**
     * startGraphID of 0 puts the view in default mode; any other value is kept as the start index
     * for the graphs. The context must also implement ViewModelStoreOwner.
     */
    public ChartView(Context context, AttributeSet attrs, int startGraphID) {
        super(context, attrs);
        // The cast throws ClassCastException if the context is not a ViewModelStoreOwner. The
        // model comes from that owner's store, so views built with the same owner share one
        // UserAppsViewModel instance.
        viewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(UserAppsViewModel.class);
        // Both values are set before inflation and before any other setup in this constructor, so
        // later steps see them already in place.
        defaultMode = startGraphID == 0;
        graphsStartIndex = startGraphID;

        // The layout is inflated into this view itself. Every findViewById below depends on this
        // having run first.
        host.getLayoutInflater().inflate(R.layout.tm_chartlayout, this);
        shouldRestoreGraphs = true;

        bounds = (FrameLayout) findViewById(R.id.bounds);
        btnSearch = (ImageButton) findViewById(R.id.header_button_left);
        btnCollapse = (ImageButton) findViewById(R.id.header_button_right);

        // Search is only offered on phones; tablets hide it with GONE so it takes no header space.
        if (host.isTablet()) btnSearch.setVisibility(GONE);
        else btnSearch.setVisibility(VISIBLE);

        chartHost = (LinearLayout) findViewById(R.id.charthost);
        // The pane gets its chart host before the graph pane list is built, so the list is created
        // against a pane that already has a host.
        masterPane = new MainPane();
        masterPane.setChartHost(chartHost);
        initGraphPaneList();
        header = (LinearLayout) findViewById(R.id.header);
        pricePanel = (PricePanelLine) findViewById(R.id.pricepanel);
        pricePanel.hideStatusIcon();
        drawer = (Drawer) findViewById(R.id.drawer);
        chartModePanel = (View) findViewById(R.id.chartmodepanel);
        chartModePanel.setVisibility(VISIBLE);

        toolPanelEdit = (LinearLayout) findViewById(R.id.tooleditpanel);
        // The tool edit panel always starts hidden, whatever the layout file declares.
        toolPanelEdit.setVisibility(GONE);

        btnToolCopy = (ImageButton) findViewById(R.id.btnchartcopy);
        // Each drawing-tool button is painted from inline vector path data at ICON_SIZE. It uses
        // the template text color read at this moment, so a later template change needs these
        // calls repeated to recolor the icons.
        GraphicUtils.updateToolBarButtonState(btnToolCopy,
                "M0.78947371,3.9473686 L0.78947371,14.210526 11.052631,14.210526 11.052631,3.9473686 z M0.16291553,3.1578948 L11.67919,3.1578948 C11.769538,3.1578948 11.842106,3.2165246 11.842106,3.2888634 L11.842106,14.869032 C11.842106,14.93276 11.786251,14.985236 11.712019,14.99736 L11.679262,14.999994 0.16284358,14.999994 0.12997551,14.997339 C0.055559501,14.985128 0.0,14.932328 0,14.869032 L0,3.2888634 C0.0,3.2160308 0.072953016,3.1578948 0.16291553,3.1578948 z M3.1578947,0 L14.999985,0 14.999985,11.842106 12.631579,11.842106 12.631579,11.052632 14.210527,11.052632 14.210527,0.7894737 3.9473684,0.7894737 3.9473684,2.3684211 3.1578947,2.3684211 z",
                PathDataConstants.ICON_SIZE,
                StyleRepository.AppTemplate.getTextColor());

        btnToolLock = (ImageButton) findViewById(R.id.btnchartlock);
        GraphicUtils.updateToolBarButtonState(btnToolLock,
                "M7.5,1.875 C5.8846159,1.875 4.6153846,3.1874995 4.6153846,4.7812505 L4.6153846,5.625 10.384615,5.625 10.384615,4.7812505 C10.384615,3.1874995 9.1153841,1.875 7.5,1.875 z M7.5,0 C10.384615,0 12.692307,1.875 12.692307,4.21875 L12.692307,5.625 13.846153,5.625 C14.538462,5.625 15,5.9999995 15,6.5625 L15,14.0625 C15,14.625 14.538462,15 13.846153,15 L1.153846,15 C0.46153802,15 0,14.625 0,14.0625 L0,6.5625 C0,5.9999995 0.46153802,5.625 1.153846,5.625 L2.3076923,5.625 2.3076923,4.21875 C2.3076923,1.875 4.6153846,0 7.5,0 z",
                PathDataConstants.ICON_SIZE,
                StyleRepository.AppTemplate.getTextColor());


        btnToolVisible = (ImageButton) findViewById(R.id.btnchartvisible);
        GraphicUtils.updateToolBarButtonState(btnToolVisible,
                "M6 0C2.5 0 0 3.75 0 5s2.5 5 6 5 6-3.75 6-5-2.5-5-6-5zm0 1.75c1.75 0 3.25 1.5 3.25 3.25S7.75 8.25 6 8.25 2.75 6.75 2.75 5 4.25 1.75 6 1.75zM6 3.7c-.75 0-1.3.55-1.3 1.3S5.25 6.3 6 6.3 7.3 5.75 7.3 5 6.75 3.7 6 3.7z",
                PathDataConstants.ICON_SIZE,
                StyleRepository.AppTemplate.getTextColor());


        btnToolSettings = (ImageButton) findViewById(R.id.btnchartsettings);
        GraphicUtils.updateToolBarButtonState(btnToolSettings,
                "M7.5003124,5.6244531 C6.4643855,5.6244531 5.6247654,6.4639335 5.6247654,7.4996877 5.6247654,8.5348167 6.4643855,9.3749218 7.5003124,9.3749218 8.535614,9.3749218 9.3758593,8.5348167 9.3758593,7.4996877 9.3758593,6.4645581 8.5362397,5.6244531 7.5003124,5.6244531 z M7.5003124,0 C7.8222814,0.0 7.9817033,0.016252032 7.9817033,0.016251953 8.237402,0.043755468 8.4774723,0.27440932 8.5131073,0.53006625 L8.659401,1.5483186 C8.6944104,1.8039756 8.9251032,2.0765095 9.1720496,2.1552694 L10.09732,2.5359421 C10.326137,2.655957 10.68124,2.6278284 10.887549,2.4728091 L11.71029,1.855232 C11.917851,1.7002125 12.244822,1.7133392 12.438003,1.8833606 L13.115701,2.5621953 C13.287001,2.7547193 13.298879,3.0822604 13.145083,3.2885361 L12.526153,4.1123891 C12.372358,4.3180399 12.344225,4.6743345 12.463635,4.9024878 L12.844371,5.828229 C12.923769,6.0732594 13.196349,6.3039131 13.452673,6.3407927 L14.469219,6.4851856 C14.725544,6.5220652 14.956237,6.762095 14.98312,7.0183773 14.98312,7.0183773 15,7.177772 15,7.4996877 15,7.8216028 14.98312,7.980998 14.98312,7.980998 14.956237,8.2379045 14.725544,8.4766846 14.469219,8.5135641 L13.452048,8.6585827 C13.195098,8.6948366 12.923143,8.9254913 12.843746,9.1711464 L12.46301,10.096262 C12.343599,10.325041 12.371733,10.681335 12.525528,10.88636 L13.144459,11.710214 C13.298253,11.91649 13.285749,12.243406 13.115075,12.437804 L12.438628,13.115389 C12.244822,13.28666 11.918475,13.298538 11.710916,13.144769 L10.886925,12.525941 C10.680615,12.370921 10.324886,12.342793 10.096695,12.462182 L9.1714249,12.844105 C8.9251032,12.92224 8.6944104,13.196025 8.6587754,13.451056 L8.5124827,14.469309 C8.4768477,14.724341 8.2367773,14.956245 7.9810777,14.983123 7.9810777,14.983123 7.840961,14.997957 7.5581522,14.999811 L7.4999633,15 7.4994121,15 7.4413324,14.999811 C7.1590386,14.997957 7.0189219,14.983123 7.0189219,14.983123 6.7619725,14.956245 6.5225272,14.724341 6.4862666,14.469309 L6.3405996,13.451056 C6.3049641,13.195399 6.0742712,12.92224 5.8279496,12.844105 L4.9026799,12.463433 C4.673863,12.342793 4.3187595,12.372171 4.1124492,12.525941 L3.2890842,13.144769 C3.0827742,13.298538 2.5588715,13.135392 2.431334,13.017877 2.3037968,12.900362 2.1975158,12.804101 2.1968906,12.80285 2.1962655,12.8016 1.882424,12.467184 1.7730172,12.331541 1.6629851,12.197149 1.700496,11.91649 1.8555411,11.710214 L2.4732213,10.88636 C2.6282664,10.681335 2.6563998,10.324415 2.53699,10.096262 L2.1550036,9.1711464 C2.0768557,8.926116 1.8030259,8.6954622 1.5479514,8.6585827 L0.52952954,8.5135641 C0.27445507,8.4766846 0.043762792,8.2379045 0.016880037,7.980998 0.016879952,7.980998 0.0,7.8216028 0,7.4996877 0.0,7.177772 0.016879952,7.0183773 0.016880037,7.0183773 0.043762792,6.7614703 0.27445507,6.5220652 0.52952954,6.4851856 L1.5479514,6.3407927 C1.803651,6.3045382 2.0768557,6.073884 2.1550036,5.828229 L2.53699,4.9018626 C2.6563998,4.6737094 2.6288917,4.3180399 2.4732213,4.111764 L1.8555411,3.2879112 C1.700496,3.0816352 1.7142499,2.7547193 1.8842995,2.5615702 L2.5619972,1.8827354 C2.7551785,1.7120889 3.0827742,1.6995875 3.2890842,1.8546069 L4.1130743,2.4728091 C4.3193851,2.6278284 4.6744881,2.6553319 4.9033051,2.5359421 L5.8285752,2.1552694 C6.0742712,2.0765095 6.3049641,1.8039756 6.3412242,1.5483186 L6.4868918,0.53006625 C6.5231529,0.27440932 6.7632227,0.043755468 7.019547,0.016251953 7.019547,0.016252032 7.1789689,0.0 7.5003124,0 z",
                PathDataConstants.ICON_SIZE,
                StyleRepository.AppTemplate.getTextColor());


        btnToolRemove = (ImageButton) findViewById(R.id.btnchartremove);
        GraphicUtils.updateToolBarButtonState(btnToolRemove,
                "M2.2096987,0.0000001 C2.3573928,0.0000893 2.5049975,0.056003803 2.6170842,0.16783286 L7.0934167,4.6481375 C7.3175907,4.8725104 7.6845498,4.8725104 7.9080095,4.6488523 L12.388627,0.17069098 C12.611373,-0.052252362 12.978332,-0.052252362 13.203218,0.17069098 L14.832405,1.8006072 C15.055864,2.0242654 15.055864,2.3908357 14.832405,2.6144935 L10.351788,7.0947985 C10.128328,7.3177418 10.128328,7.685027 10.351788,7.9093994 L14.830263,12.391133 C15.053722,12.614792 15.053722,12.981362 14.830263,13.205734 L13.198935,14.832792 C13.10086,14.93033 12.975453,14.985195 12.846631,14.997388 L12.791292,15 12.735933,14.997388 C12.607111,14.985195 12.481705,14.93033 12.383629,14.832792 L7.9065819,10.351773 C7.6831221,10.128115 7.3154487,10.128115 7.091989,10.351773 L2.6113727,14.829934 C2.3879132,15.053593 2.0202396,15.053593 1.7967801,14.829934 L0.16759466,13.200732 C-0.055864886,12.977075 -0.055864886,12.610504 0.16759466,12.386132 L4.6496391,7.9065413 C4.8730988,7.683598 4.8730988,7.3163127 4.6496391,7.0919403 L0.17116446,2.6094915 C-0.053009209,2.3858339 -0.053009209,2.0185489 0.17116446,1.7948908 L1.8017777,0.16711828 C1.9142214,0.055646503 2.0620045,-0.0000893 2.2096987,0.0000001 z",
                PathDataConstants.ICON_SIZE,
                StyleRepository.AppTemplate.getTextColor());


        btnToolRemoveAll = (ImageButton) findViewById(R.id.btnchartremoveall);
        GraphicUtils.updateToolBarButtonState(btnToolRemoveAll,
                "M0,13.834182 L8.5714283,13.834182 8.5714283,19.022 0,19.022 z M0,6.9170907 L8.5714283,6.9170907 8.5714283,12.104909 0,12.104909 z M11.81391,3.9632218 C11.846585,3.9647839 11.879109,3.9723322 11.910185,3.9858587 11.950532,4.0032156 11.988397,4.0306976 12.020985,4.0683048 L15.034014,7.5787766 18.047041,4.0683048 C18.07963,4.0306976 18.117495,4.0032156 18.157843,3.9858587 18.268023,3.9381263 18.397133,3.9652469 18.485899,4.0686662 L19.909235,5.7269919 C19.997999,5.8304112 20.021585,5.9804776 19.980309,6.1092093 19.965099,6.1562183 19.941824,6.2003343 19.909235,6.2383029 L16.896206,9.7487748 19.909235,13.259247 C19.941824,13.297216 19.965099,13.341332 19.980309,13.38834 20.021585,13.51671 19.997999,13.667137 19.909235,13.770557 L18.485899,15.428883 C18.397133,15.532303 18.268333,15.559784 18.157843,15.51169 18.117495,15.493972 18.07963,15.466852 18.047041,15.428883 L15.034014,11.918411 12.020985,15.428883 C11.988397,15.466852 11.950532,15.493972 11.910185,15.51169 11.800004,15.559424 11.670893,15.532303 11.582128,15.428883 L10.158792,13.770557 C10.070027,13.667137 10.04644,13.51671 10.087718,13.38834 10.102926,13.341332 10.126514,13.297216 10.158792,13.259247 L13.171821,9.7487748 10.158792,6.2383029 C10.126204,6.2003343 10.102926,6.1562183 10.087718,6.1092093 10.04675,5.980839 10.070027,5.8304112 10.158792,5.7269919 L11.582128,4.0686662 C11.637606,4.0040295 11.708723,3.9690549 11.781235,3.9636557 11.792111,3.962846 11.80302,3.9627016 11.81391,3.9632218 z M0,0 L8.5714283,0 8.5714283,5.1878178 0,5.1878178 z",
                PathDataConstants.ICON_SIZE,
                StyleRepository.AppTemplate.getTextColor());

        mgf = (Magnifier) findViewById(R.id.magnifier);
        toolbarContainer = (HorizontalScrollView) findViewById(R.id.toolbarcontainer);

        tabletToolbarContainer = (FrameLayout) findViewById(R.id.tablettoolbarcontainer);

        // The id comes from com.braintreepayments.api.R, not the app's R. If the inflated layout
        // has no view with that id, findViewById returns null and the next line throws
        // NullPointerException.
        toolbar = (ToolBar) findViewById(com.braintreepayments.api.R.id.toolbar);
        // Tablet mode is read from the MainHost singleton here, while the rest of the constructor
        // uses host.
        toolbar.setTabletMode(MainHost.getInstance().isTablet());
        // Toolbar actions can only be created once the toolbar field is assigned on the lines
        // above.
        createToolBarActions();

        // Needs the graph pane list built earlier so a selected graph exists. It runs before the
        // alarm and trade panel fields below are assigned, so it must not rely on any of them.
        resetPositionInfo(getSelectedGraphView().getGraphID());

        alarmsPanel = (LinearLayout) findViewById(R.id.alarmspanel);
        alarmsChoosePanel = (LinearLayout) findViewById(R.id.alarmschoosepanel);
        btnAddPriceAlarm = (Button) findViewById(R.id.btnaddpricealarm);
        btnAddIndicatorAlarm = (Button) findViewById(R.id.btnaddindicatoralarm);

        priceAlarmsPanel = (LinearLayout) findViewById(R.id.pricealarmspanel);
        btnPriceAlarmsDone = (Button) findViewById(R.id.btnpricealarmdone);

        indicatorAlarmsPanel = (LinearLayout) findViewById(R.id.indicatoralarmspanel);
        btnLeftTerm = (Button) findViewById(R.id.btnleftterm);
        btnCondition = (Button) findViewById(R.id.btncondition);
        btnRightTerm = (Button) findViewById(R.id.btnrightterm);

        chartWrap = (RelativeLayout) findViewById(R.id.chartwrap);
        alarmToolbar = (RelativeLayout) findViewById(R.id.alarmphonetoolbar);
        btnAlarmsToolbarClose = (Button) findViewById(R.id.btnalarmtoolbarclose);
        tvAlarmsToolbarTitle = (TextView) findViewById(R.id.header_title_alarm);
        // The phone alarm toolbar starts hidden.
        alarmToolbar.setVisibility(GONE);

        indicatorAlarmPhoneToolbar = (LinearLayout) findViewById(R.id.indicatoralarmphonetoolbar);
        btnIndicatorAlarmsAlarmsToolbarSave = (Button) findViewById(R.id.btnindicatoralarmtoolbarsave);
        btnIndicatorAlarmsAlarmsToolbarCancel = (Button) findViewById(R.id.btnindicatoralarmtoolbarcancel);
        tvHeaderTitleIndicatorAlarm = (TextView) findViewById(R.id.header_title_alarm_indicator);
        indicatorAlarmPhoneToolbar.setVisibility(GONE);

        indicatorAlarmTermTypePanel = (RelativeLayout) findViewById(R.id.indicatoralarmtermtypepanel);
        rpTermType = (RadioPanel) findViewById(R.id.termtypeswitch);
        // Member ids 0, 1 and 2 match the order they are added: Value, Indicator, Price.
        rmValue = new RadioPanel.RadioMember(0, "Value");
        rpTermType.addMember(rmValue);
        rmIndicator = new RadioPanel.RadioMember(1, "Indicator");
        rpTermType.addMember(rmIndicator);
        rmPrice = new RadioPanel.RadioMember(2, "Price");
        rpTermType.addMember(rmPrice);
        // Index 1 makes Indicator the preselected term type.
        rpTermType.setActiveIndex(1);
        btnCloseIndicatorAlarmTermTypePanel = (Button) findViewById(R.id.btnclosetermtypepanel);

        // Every alarm panel starts hidden.
        alarmsPanel.setVisibility(GONE);
        priceAlarmsPanel.setVisibility(GONE);
        indicatorAlarmsPanel.setVisibility(GONE);
        indicatorAlarmTermTypePanel.setVisibility(GONE);

        tvPriceAlarmPanelCaption = (TextView) findViewById(R.id.pricealarmpanelcaption);

        realtimePanel = (LinearLayout) findViewById(R.id.realtimepanel);
        realtimeContent = (LinearLayout) findViewById(R.id.realtimecontent);
        realtimeButtons = (FrameLayout) findViewById(R.id.realtimebuttons);

        symbolNameWrap = (FrameLayout) findViewById(R.id.symbolnamewrap);
        tvSymbolName = (TextView) findViewById(R.id.symbolname);
        btnSaTrading = (Button) findViewById(R.id.satrade);

        // Runs after the realtime panel and symbol views are bound but before the sell, buy and
        // trade-manage views. It may only use fields assigned above this line.
        applyRealtimeUI();

        sellPanel = (LinearLayout) findViewById(R.id.sellwrap);
        buyPanel = (LinearLayout) findViewById(R.id.buywrap);
        tvSpread = (TextView) findViewById(com.pridevia.core.R.id.spread);
        imgSellState = (ImageView) findViewById(R.id.sellstate);
        // Sell and buy state icons appear only on phones.
        if (host.isTablet()) {
            imgSellState.setVisibility(GONE);
        }
        tvSellLabel = (TextView) findViewById(R.id.selllabel);
        tvSellPart1 = (TextView) findViewById(R.id.sellpart1);
        tvSellPart2 = (TextView) findViewById(R.id.sellpart2);
        tvSellPart3 = (TextView) findViewById(R.id.sellpart3);
        imgBuyState = (ImageView) findViewById(R.id.buystate);
        if (host.isTablet()) {
            imgBuyState.setVisibility(GONE);
        }
        tvBuyLabel = (TextView) findViewById(R.id.buylabel);
        tvBuyPart1 = (TextView) findViewById(R.id.buypart1);
        tvBuyPart2 = (TextView) findViewById(R.id.buypart2);
        tvBuyPart3 = (TextView) findViewById(R.id.buypart3);

        tradeManagePanel = (LinearLayout) findViewById(R.id.trademanagepanel);
        tpPanel = (LinearLayout) findViewById(R.id.tppanel);
        tvTPLabel = (TextView) findViewById(R.id.tplabel);
        tvTPText = (TextView) findViewById(R.id.tptext);

        slPanel = (LinearLayout) findViewById(R.id.slpanel);
        tvSLLabel = (TextView) findViewById(R.id.sllabel);
        tvSLText = (TextView) findViewById(R.id.sltext);

        btnDiscard = (Button) findViewById(R.id.discard);
        btnSubmit = (Button) findViewById(R.id.submit);

        tvTLLabel = (TextView) findViewById(R.id.tllabel);
        tvTLText = (TextView) findViewById(R.id.tltext);
        tlPanel = (LinearLayout) findViewById(R.id.tlpanel);

        keyboard = (FloatingKeyboard) findViewById(R.id.keyboard);

        tradesOverlay = (TradesOverlay) findViewById(R.id.tradesview);

        chartActionsContainer = (RelativeLayout) findViewById(R.id.actionscontainer);
        // INVISIBLE hides the actions but keeps their layout space, unlike GONE.
        chartActionsContainer.setVisibility(INVISIBLE);
        wheelActionWrap = (LinearLayout) findViewById(R.id.wheelActionWrap);
        btnWheel = (Button) findViewById(R.id.wheelAction);

        btnPositions = (ImageButton) findViewById(R.id.positionsAction);
        btnFullScreen = (ImageButton) findViewById(R.id.fullscreenAction);

        // Full-screen is a tablet-only action; phones hide it with GONE.
        if (!host.isTablet()) {
            btnFullScreen.setVisibility(GONE);
        }

        saTimeframe = (LinearLayout) findViewById(R.id.saTimeframe);
        tvSaTimeframe = (TextView) findViewById(R.id.saTimeframeLabel);
        ivSaTimeframe = (ImageView) findViewById(R.id.saTimeframeIcon);

        wheelLayout = (RelativeLayout) findViewById(R.id.wheelLayout);
        // Called before circleLayout, wheel, btnWheelInterval and tvInterval are bound. At this
        // point it can only act on wheelLayout, and any of those other fields it touches are still
        // null.
        hideWheel();
        circleLayout = (CircleLayout) findViewById(R.id.chartCircle);
        wheel = (Wheel) findViewById(R.id.chartWheel);
        btnWheelInterval = (ImageView) findViewById(R.id.btnInterval);
        tvInterval = (TextView) findViewById(R.id.txtInterval);

        // The buy/sell part color and the label color are resolved once, at construction time.
        partsColor = host.getResources().getColor(com.pridevia.core.R.color.white);
        labelColor = host.getResources().getColor(R.color.tradebtn_label_color);

        // Applied only after every view is bound, so toolbar styling can reach any of them.
        applyToolbarUI();

        // The template is applied before localization, and listeners are wired only after both.
        // addToInstances runs last, once every field is assigned and styled.
        applyTemplate();
        applyLocalization();
        addListeners();
        showHeader();
        addToInstances();
    }

    /**
     * These fields have no initializer, so the values assigned at the start of the constructor are
     * never overwritten.
     */
    private boolean defaultMode;
    private int graphsStartIndex;

}
