/*
 * Shows the default trading account's open positions or pending orders as a sortable list, with
 * summary totals, an account badge and, for SA feeds, share and sector allocation doughnut charts.
 * Trading-plugin listeners registered in activate() and removed in deactivate() call reload() and
 * updateAccountInfo(). reload() rebuilds mPositions from the account's active positions for the
 * current UIMode, sorts it with the chosen comparator, hands it to the matching adapter and
 * redraws the doughnut from the same list. Sort, filter, mode, doughnut page and scroll settings
 * are static fields shared by every instance. Fullscreen and doughnut visibility are saved to a
 * private file and read back by the constructor.
 */
package com.veldevio.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.pridevia.androidlog.Logger;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.FCAccount;
import com.pridevia.server.trading.InvalidActionException;
import com.pridevia.server.trading.SAAccount;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.server.trading.listeners.AccountErrorListener;
import com.pridevia.server.trading.listeners.AccountReceivedListener;
import com.pridevia.server.trading.listeners.AccountStateListener;
import com.pridevia.server.trading.listeners.PositionChangedListener;
import com.pridevia.server.trading.listeners.PositionClosedListener;
import com.pridevia.server.trading.listeners.PositionOpenedListener;
import com.pridevia.server.trading.listeners.PositionsListener;
import com.pridevia.server.trading.model.ClosureTermsEntity;
import com.pridevia.server.trading.model.ExpirationTermsEntity;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.server.trading.msg.fc.OrderStatus;
import com.pridevia.veldevio.EndPoint;
import com.pridevia.veldevio.TMManager;
import com.pridevia.veldevio.model.ApplicationInfoResult;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.NotificationCenter;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.adapters.AccountsSelectorAdapter;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener;
import com.pridevia.tradeinterceptormobile.utils.AnswersHelper;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.accounts.AccountType;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.MapHelper;
import com.veldevio.adapters.OrdersAdapterEQ;
import com.veldevio.adapters.PositionsAdapterEQ;
import com.veldevio.components.AccountBadge;
import com.veldevio.components.AccountInfoPanel;
import com.veldevio.components.Drawer;
import com.veldevio.components.NavigationBar;
import com.veldevio.utils.SortDirection;
import com.veldevio.utils.TemplateResources;
import com.veldevio.utils.UIHelper;
import com.veldevio.views.interfaces.TradeContextMenuInterface;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes itself to the three context menus built in the constructor. On tablets it asks for the
 * left layout slot through getLayoutAction().
 */
public class PositionsViewEQ extends SingleItemView implements Hideable, Template, LocalizedView, TradeContextMenuInterface {
    /**
     * Chooses which list is visible and which rules reload(), the summary labels, the sort and
     * filter panel and the doughnut charts apply.
     */
    public enum UIMode {POSITIONS, ORDERS};

    /**
     * Percent-of-total threshold for the shares doughnut. For example, with a 10,000 total, a 250
     * position is 2.5 percent and goes into the grouped "Other" slice, while a 300 position is
     * exactly 3 percent and gets its own slice.
     */
    public static final int ACCUMULATION_VALUE = 3;
    /**
     * Name of the private app file that storeViewState() writes and restoreViewState() reads. It
     * holds only the isFullscreen and isDoughnutVisible flags.
     */
    private static final String POSITIONS_VIEW_CACHE = "positionsViewEQ.dat";
    /**
     * Static, so the mode survives new instances of this view. The constructor falls back to
     * POSITIONS while it is null, and the tab switch listener updates it.
     */
    private static UIMode lastUsedMode;

    /**
     * Rebuilt as a new list on every reloadPositions()/reloadPending() call. It holds only the
     * rows of the current mode that passed the filter, already sorted. Both doughnut builders read
     * it, so it must be reloaded before they run.
     */
    private List<PositionEntity> mPositions = new ArrayList<>();
    /**
     * Built once per view. activate() and deactivate() add it to and remove it from the chart
     * instances, initChart() drives it on tablets, and showInvestView() passes it to the invest
     * view as its chart.
     */
    private ChartView posChartView;

    /**
     * Created lazily and reused on tablets so the same invest view instance is shown each time.
     * Phones get a fresh instance per call.
     */
    private InvestViewEQ investViewTablet;
    /**
     * Holds the auth callback started by the account badge. Any earlier one is removed before a
     * new one is added, so this view keeps at most one registered at a time.
     */
    private TfboAuthListener tfboAuthListener;

    private AccountReceivedListener accountReceivedListener = impl -> updateAccountInfo();
    /**
     * Only the first positions notification after init is cleared reloads the lists; later ones
     * just refresh account figures. The logon, logoff and logon-failure listeners clear init so
     * the next notification reloads again.
     */
    private PositionsListener positionsListener = () -> {
        if (!this.init) {
            reload();
            init = true;
        }
        updateAccountInfo();
    };
    /**
     * Action only refreshes the account figures and chart for a position whose values changed.
     * serverAction also reloads, because the set or order of rows may have changed.
     */
    private PositionChangedListener positionChangedListener = new PositionChangedListener() {
        @Override
        public void Action(final PositionEntity pos) {
            updateAccountInfo();
        }

        @Override
        public void serverAction(PositionEntity pos) {
            reload();
            updateAccountInfo();
        }
    };
    /**
     * Reloads and, if the trade context menu is open on the closed entity, hides it so the menu no
     * longer offers actions on a position that is gone.
     */
    private PositionClosedListener positionClosedListener = entity -> {
            reload();
            updateAccountInfo();
            if (this.contextMenu.isShown() && entity.equals(this.selectedPosition)) {
            this.contextMenu.hide();
        }
    };

    private PositionOpenedListener positionOpenedListener = entity -> {
            reload();
            updateAccountInfo();
    };

    /**
     * Each account state callback posts its work through host.runOnUiThread, since it touches
     * views. It clears init so the positions listener reloads on the next notification.
     */
    private AccountStateListener accountLoggedOnStateListener = impl -> {
        host.runOnUiThread(() -> {
            init = false;
            reload();
            updateAccountInfo();

        });
    };
    /**
     * Logoff and logon failure do the same as logon, except they blank the header through
     * resetAccountInfo() instead of filling it.
     */
    private AccountStateListener accountLoggedOffStateListener = impl -> {
        host.runOnUiThread(() ->{
            init = false;
            reload();
            resetAccountInfo();
        });
    };
    private AccountErrorListener accountLoggingFailListener = impl -> {
        host.runOnUiThread(() ->{
            init = false;
            reload();
            resetAccountInfo();
        });
    };

    private RelativeLayout header;
    private ImageButton btnTransactions;
    private ImageButton btnTransactionsTablet;
    private ImageButton fullscreenToggle;
    private ImageButton filterTablet;
    private LinearLayout titlePanel;
    private TextView tvTitle;
    /**
     * Package-private guard read and set by positionsListener and cleared by the three account
     * state listeners.
     */
    boolean init;
    /**
     * Persisted by storeViewState() and read back by restoreViewState(). show() uses it on SA
     * feeds to decide whether the doughnut host opens.
     */
    private boolean isDoughnutVisible = true;
    private AccountBadge accBadge;
    private ImageView imgShowInfo;
    private AccountInfoPanel accountInfoPanel;
    private ListView lvPositions, lvOrders;
    private LinearLayout summaryPanel;
    private LinearLayout summaryDataPanelTop;
    private View summaryDivTop;
    private PieChart smallPie;
    private ImageView zeroStateSmallIcon;
    private TextView tvSummaryLabelTop;
    private TextView tvSummaryValueTop;
    private LinearLayout summaryDataPanelBottom;
    private View summaryDivBottom;
    private TextView tvSummaryLabelBottom;
    private TextView tvSummaryValueBottom;
    private FrameLayout delayDataWrap;
    private TextView tvDelayed;
    private FrameLayout liveDataWrap;
    private TextView tvLiveData;
    private TradeContextMenuEQ contextMenu;
    private CommittedFundsContextMenuEQ cbfContextMenu;
    private TotalContextMenuEQ totalContextMenu;
    private LinearLayout messagePanel;
    private ImageView messageIcon;
    private TextView tvMessage;
    private Button btnStartTrading;
    private NavigationBar navigation;
    private RadioPanel switchPanel;
    private RadioPanel.RadioMember rmPositions;
    private RadioPanel.RadioMember rmOrders;
    private UIMode uiMode;
    private PositionsAdapterEQ positionsAdapter;
    private OrdersAdapterEQ ordersAdapter;
    private AccountsSelectorAdapter accSelectorAdapter;
    private PopupWindow popupWindow;

    private Drawer drawer;
    private PositionEntity selectedPosition;
    private RelativeLayout sortAndFilterPanel;
    private LinearLayout sortWrap;
    private TextView tvSort;
    private ImageView ivSort;
    private LinearLayout filterWrap;
    private TextView tvFilter;
    private ImageView ivFilter;

    private LinearLayout positionsHeader;
    private LinearLayout positionsCodeWrap;
    private TextView tvPositionsCode;
    private ImageView ivPositionsCode;
    private LinearLayout positionsSharesWrap;
    private TextView tvPositionsShares;
    private ImageView ivPositionsShares;
    private LinearLayout positionsPriceWrap;
    private TextView tvPositionsPrice;
    private ImageView ivPositionsPrice;
    private LinearLayout positionsCurrentWrap;
    private TextView tvPositionsCurrent;
    private ImageView ivPositionsCurrent;
    private LinearLayout positionsChangeWrap;
    private TextView tvPositionsChange;
    private ImageView ivPositionsChange;
    private LinearLayout positionsReturnWrap;
    private TextView tvPositionsReturn;
    private ImageView ivPositionsReturn;
    private LinearLayout positionsPReturnWrap;
    private TextView tvPositionsPReturn;
    private ImageView ivPositionsPReturn;
    private LinearLayout positionsValueWrap;
    private TextView tvPositionsValue;
    private ImageView ivPositionsValue;

    private LinearLayout ordersHeader;
    private LinearLayout ordersCodeWrap;
    private TextView tvOrdersCode;
    private ImageView ivOrdersCode;
    private LinearLayout ordersSideWrap;
    private TextView tvOrdersSide;
    private ImageView ivOrdersSide;
    private LinearLayout ordersSharesWrap;
    private TextView tvOrdersShares;
    private ImageView ivOrdersShares;
    private LinearLayout ordersExecutedWrap;
    private TextView tvOrdersExecuted;
    private ImageView ivOrdersExecuted;
    private LinearLayout ordersPriceWrap;
    private TextView tvOrdersPrice;
    private ImageView ivOrdersPrice;
    private LinearLayout ordersStatusWrap;
    private TextView tvOrdersStatus;
    private ImageView ivOrdersStatus;
    private LinearLayout ordersTifWrap;
    private TextView tvOrdersTif;
    private ImageView ivOrdersTif;
    private LinearLayout ordersValueWrap;
    private TextView tvOrdersValue;
    private ImageView ivOrdersValue;
    /**
     * Read back from the cache file. When reading fails it falls back to true on tablets and false
     * on phones. Fullscreen changes the list columns, the doughnut layout and the delayed-data
     * banner.
     */
    private boolean isFullscreen;

    private LinearLayout doughnutHost;
    private ViewPager pager;
    private LinearLayout fullscrDoughnut;
    private FrameLayout fullShares;
    private FrameLayout fullSectors;
    /**
     * Pixel offset of the first visible row's top edge, saved by reload() so setSelectionFromTop()
     * can put the list back at the same scroll position after the adapter is set again.
     */
    private static int scrollTopPos, scrollTopOr;

    private RelativeLayout sharesChartHost;
    private RelativeLayout sharesChartContent;
    private HorizontalScrollView sharesLegendScroller;

    private TextView sharesChartTitle;
    private ImageView sharesChartPrev;
    private ImageView sharesChartNext;
    private PieChart sharesChart;
    private TextView sharesCircleChartTitle;
    private TextView sharesCircleChartValue;

    private RelativeLayout sectorChartHost;
    private RelativeLayout sectorChartContent;
    private HorizontalScrollView sectorLegendScroller;

    private TextView sectorChartTitle;
    private ImageView sectorChartPrev;
    private ImageView sectorChartNext;
    private PieChart sectorChart;
    private LinearLayout sectorLegendHost;
    private TextView sectorCircleChartTitle;
    private TextView sectorCircleChartValue;

    private LinearLayout zeroStatePanelShares;
    private ImageView zeroStateIconShares;
    private TextView zeroStateMessageShares;

    private LinearLayout zeroStatePanelSectors;
    private ImageView zeroStateIconSectors;
    private TextView zeroStateMessageSectors;

    /**
     * The sort and filter selections below are static, so they hold across every instance of this
     * view. The comparators read the direction fields at compare time.
     */
    private static PositionsSortType positionsSortType = PositionsSortType.Instrument;
    private static SortDirection positionsSortDirection = SortDirection.DESC;
    private static OrdersSortType ordersSortType = OrdersSortType.Instrument;
    private static SortDirection ordersSortDirection = SortDirection.DESC;
    private static OrdersFilterType ordersFilterType = OrdersFilterType.AllOrders;
    /**
     * Written and read only inside reload(), around the adapter swap.
     */
    private static int firstVisiblePositions, firstVisibleOrders;
    /**
     * Which doughnut page (shares or sectors) is active in compact mode. It also decides which
     * chart the update methods build when not fullscreen.
     */
    private static DoughnutMode lastUsedDoughnutMode = DoughnutMode.SHARES;
    /**
     * When false, the next build of that chart animates. The builders set it to true. Tab
     * switches, the page arrows and showDoughnutHost(true) clear it to animate again.
     */
    private static boolean chartSharesUpdated = false;
    private static boolean chartSectorUpdated = false;
    /**
     * First visible row index saved in deactivate() and restored in activate(), so returning to
     * the view keeps the list position.
     */
    private static int lastVisibleItemPositions, lastVisibleItemOrders;
    /**
     * Set by the invest view's expand and dismiss callbacks. On tablets with SA feeds, show()
     * opens the invest view only while this is false.
     */
    private static boolean isTabletChartShown;
    /**
     * The feed and symbol last charted. initChart() tries them before falling back to the first
     * row or a default market item.
     */
    private static String lastUsedFeedId;
    private static String lastUsedSymbol;

    /**
     * Each toString() returns the localized label shown in tvSort and in the sort drawer. Header
     * column wraps are tagged with these values. Date has no column, so updateSortAndFilterState()
     * shows no column arrow when it is selected.
     */
    enum PositionsSortType {
        Instrument() {
            public String toString() {
                return Localizer.getValue("EQ_INSTRUMENT_CODE", "Code");
            }
        },
        Date() {
            public String toString() {
                return Localizer.getValue("DATE", "Date");
            }
        },
        SharesHeld() {
            public String toString() {
                return Localizer.getValue("SHARES_HELD", "Shares Held");
            }
        },
        Price() {
            public String toString() {
                return Localizer.getValue("AVG_PRICE", "Avg. Price");
            }
        },
        CurrentPrice() {
            public String toString() {
                return Localizer.getValue("CURRENT_PRICE", "Current Price");
            }
        },
        Change() {
            public String toString() {
                return Localizer.getValue("CHANGE", "Change");
            }
        },
        Return() {
            public String toString() {
                return Localizer.getValue("EQ_POSITION_RETURN_VALUE", "Return");
            }
        },
        PercentReturn() {
            public String toString() {
                return Localizer.getValue("EQ_POSITION_PERCENT_RETURN", "% Return");
            }
        },
        CurrentValue() {
            public String toString() {
                return Localizer.getValue("Current Value", "Current Value");
            }
        }
    }

    /**
     * Same scheme as the positions sort types. Date again has no header column of its own.
     */
    enum OrdersSortType {
        Instrument() {
            public String toString() {
                return Localizer.getValue("EQ_INSTRUMENT_CODE", "Code");
            }
        },
        Date() {
            public String toString() {
                return Localizer.getValue("DATE", "Date");
            }
        },
        BuySell() {
            public String toString() {
                return Localizer.getValue("SORT_BUY_SELL", "Buy/Sell");
            }
        },
        Shares() {
            public String toString() {
                return Localizer.getValue("Shares", "Shares");
            }
        },
        Executed() {
            public String toString() {
                return Localizer.getValue("ORDER_EXECUTED", "Executed");
            }
        },
        Price() {
            public String toString() {
                return Localizer.getValue("ORDER_PRICE", "Order Price");
            }
        },
        Status() {
            public String toString() {
                return Localizer.getValue("Status", "Status");
            }
        },
        TimeValidity() {
            public String toString() {
                return Localizer.getValue("EXPIRY", "Expiry");
            }
        },
        OrderValue() {
            public String toString() {
                return Localizer.getValue("EQ_ORDER_VALUE", "Order Value");
            }
        }
    }

    /**
     * Filters for the orders list. checkOrderFilter() maps each value to one order status, and
     * toString() supplies the label shown in tvFilter and the filter selectors.
     */
    enum OrdersFilterType {
        AllOrders {
            public String toString() {
                return Localizer.getValue("All Orders", "All Orders");
            }
        },
        OpenOrders {
            public String toString() {
                return Localizer.getValue("Open Orders", "Open Orders");
            }
        },
        Purged {
            public String toString() {
                return Localizer.getValue("Purged", "Purged");
            }
        },
        Cancelled {
            public String toString() {
                return Localizer.getValue("Cancelled", "Cancelled");
            }
        },
        Filled {
            public String toString() {
                return Localizer.getValue("Filled", "Filled");
            }
        },
        Rejected {
            public String toString() {
                return Localizer.getValue("Rejected", "Rejected");
            }
        },
        Expired {
            public String toString() {
                return Localizer.getValue("Expired", "Expired");
            }
        }
    }

    public static UIMode getLastUsedMode() {
        return lastUsedMode;
    }

    public static void setLastUsedMode(UIMode lastUsedMode) {
        PositionsViewEQ.lastUsedMode = lastUsedMode;
    }

    /**
     * Order matters here. The layout is inflated before any findViewById call. Both lists are
     * looked up before showPositions()/showOrders() toggle them. restoreViewState() runs before
     * updateDoughnutMode() and applyFullscreenRearangements(), which read isFullscreen.
     * addListeners() runs last, once every view it wires exists.
     */
    public PositionsViewEQ(Context context, AttributeSet attrs) {
        super(context, attrs);
        posChartView = ChartView.createPositionsChart(host, true);

        LayoutInflater inflater = host.getLayoutInflater();
        inflater.inflate(R.layout.tm_positionslayout_eq, this);

        header = findViewById(R.id.header);
        btnTransactions = findViewById(R.id.header_button_right);
        btnTransactionsTablet = findViewById(R.id.transactionsTablet);
        fullscreenToggle = findViewById(R.id.fullscreenToggle);
        filterTablet = findViewById(R.id.filterTablet);
        titlePanel = findViewById(R.id.titlepanel);
        tvTitle = findViewById(R.id.header_title);
        accBadge = findViewById(R.id.accBadge);
        imgShowInfo = findViewById(R.id.info);
        imgShowInfo.setImageResource(R.drawable.arrow_down_dark);
        accountInfoPanel = findViewById(R.id.accInfoPanel);
        accountInfoPanel.setVisibility(GONE);

        lvPositions = findViewById(R.id.listpositions);
        lvOrders = findViewById(R.id.listorders);
        summaryPanel = findViewById(R.id.summaryfooter);
        summaryDataPanelTop = findViewById(R.id.summarydatapanelt);
        summaryDivTop = findViewById(R.id.summerydividert);
        smallPie = findViewById(R.id.smallPie);
        zeroStateSmallIcon = findViewById(R.id.zeroStateSmallIcon);
        tvSummaryLabelTop = findViewById(R.id.summarylabelt);
        tvSummaryValueTop = findViewById(R.id.summaryvaluet);
        summaryDataPanelBottom = findViewById(R.id.summarydatapanelb);
        summaryDivBottom = findViewById(R.id.summerydividerb);
        tvSummaryLabelBottom = findViewById(R.id.summarylabelb);
        tvSummaryValueBottom = findViewById(R.id.summaryvalueb);
        delayDataWrap = findViewById(R.id.delayDataWrap);
        delayDataWrap.setVisibility(GONE);
        tvDelayed = findViewById(R.id.delaymessage);
        liveDataWrap = findViewById(R.id.liveDataWrap);
        liveDataWrap.setVisibility(GONE);
        tvLiveData = findViewById(R.id.livemessage);
        contextMenu = new TradeContextMenuEQ(host, this);
        cbfContextMenu = new CommittedFundsContextMenuEQ(host, this);
        totalContextMenu = new TotalContextMenuEQ(host, this);
        messagePanel = findViewById(R.id.messagePanel);
        messageIcon = findViewById(R.id.msgIcon);
        tvMessage = findViewById(R.id.msg);
        btnStartTrading = findViewById(R.id.startrading);
        navigation = findViewById(R.id.navigation);
        switchPanel = findViewById(R.id.switchPanel);

        // Member ids 0 and 1 match the cases in the switch panel listener. The plain labels are
        // replaced by updateTabTitles() with localized text and counts.
        rmPositions = new RadioPanel.RadioMember(0, "Positions");
        switchPanel.addMember(rmPositions);
        rmOrders = new RadioPanel.RadioMember(1, "Orders");
        switchPanel.addMember(rmOrders);

        // Restores the last tab across instances and keeps the radio index, uiMode and visible
        // list in step.
        UIMode mode = lastUsedMode != null ? lastUsedMode : UIMode.POSITIONS;
        uiMode = mode;
        switchPanel.setActiveIndex(mode == UIMode.POSITIONS ? 0 : 1);
        if (mode == UIMode.POSITIONS) {
            showPositions();
        } else {
            showOrders();
        }

        drawer = findViewById(R.id.drawer);
        selectedPosition = null;
        sortAndFilterPanel = findViewById(R.id.sortandfilter);
        sortWrap = findViewById(R.id.sortwrap);
        tvSort = findViewById(R.id.sort);
        ivSort = findViewById(R.id.sorticon);
        filterWrap = findViewById(R.id.filterwrap);
        tvFilter = findViewById(R.id.filter);
        ivFilter = findViewById(R.id.filtericon);

        positionsHeader = findViewById(R.id.openheader);
        positionsCodeWrap = findViewById(R.id.opencodewrap);
        // Each header wrap carries its sort type as a tag, and the shared sort listener reads it
        // back with a cast. Any wrap wired to that listener needs a tag of the matching enum.
        positionsCodeWrap.setTag(PositionsSortType.Instrument);
        tvPositionsCode = findViewById(R.id.opencode);
        ivPositionsCode = findViewById(R.id.opencodeicon);
        positionsSharesWrap = findViewById(R.id.openshareswrap);
        positionsSharesWrap.setTag(PositionsSortType.SharesHeld);
        tvPositionsShares = findViewById(R.id.openshares);
        ivPositionsShares = findViewById(R.id.opensharesicon);
        positionsPriceWrap = findViewById(R.id.openpricewrap);
        positionsPriceWrap.setTag(PositionsSortType.Price);
        tvPositionsPrice = findViewById(R.id.openprice);
        ivPositionsPrice = findViewById(R.id.openpriceicon);
        positionsCurrentWrap = findViewById(R.id.opencurrentwrap);
        positionsCurrentWrap.setTag(PositionsSortType.CurrentPrice);
        tvPositionsCurrent = findViewById(R.id.opencurrent);
        ivPositionsCurrent = findViewById(R.id.opencurrenticon);
        positionsChangeWrap = findViewById(R.id.openchangewrap);
        positionsChangeWrap.setTag(PositionsSortType.Change);
        tvPositionsChange = findViewById(R.id.openchange);
        ivPositionsChange = findViewById(R.id.openchangeicon);
        positionsReturnWrap = findViewById(R.id.openreturnwrap);
        positionsReturnWrap.setTag(PositionsSortType.Return);
        tvPositionsReturn = findViewById(R.id.openreturn);
        ivPositionsReturn = findViewById(R.id.openreturnicon);
        positionsPReturnWrap = findViewById(R.id.openpreturnwrap);
        positionsPReturnWrap.setTag(PositionsSortType.PercentReturn);
        tvPositionsPReturn = findViewById(R.id.openpreturn);
        ivPositionsPReturn = findViewById(R.id.openpreturnicon);
        positionsValueWrap = findViewById(R.id.openvaluewrap);
        positionsValueWrap.setTag(PositionsSortType.CurrentValue);
        tvPositionsValue = findViewById(R.id.openvalue);
        ivPositionsValue = findViewById(R.id.openvalueicon);

        ordersHeader = findViewById(R.id.pendingheader);
        ordersCodeWrap = findViewById(R.id.pendingcodewrap);
        ordersCodeWrap.setTag(OrdersSortType.Instrument);
        tvOrdersCode = findViewById(R.id.pendingcode);
        ivOrdersCode = findViewById(R.id.pendingcodeicon);
        ordersSideWrap = findViewById(R.id.pendingsidewrap);
        ordersSideWrap.setTag(OrdersSortType.BuySell);
        tvOrdersSide = findViewById(R.id.pendingside);
        ivOrdersSide = findViewById(R.id.pendingsideicon);
        ordersSharesWrap = findViewById(R.id.pendingshareswrap);
        ordersSharesWrap.setTag(OrdersSortType.Shares);
        tvOrdersShares = findViewById(R.id.pendingshares);
        ivOrdersShares = findViewById(R.id.pendingsharesicon);
        ordersExecutedWrap = findViewById(R.id.pendingexecutedwrap);
        ordersExecutedWrap.setTag(OrdersSortType.Executed);
        tvOrdersExecuted = findViewById(R.id.pendingexecuted);
        ivOrdersExecuted = findViewById(R.id.pendingexecutedicon);
        ordersPriceWrap = findViewById(R.id.pendingpricewrap);
        ordersPriceWrap.setTag(OrdersSortType.Price);
        tvOrdersPrice = findViewById(R.id.pendingprice);
        ivOrdersPrice = findViewById(R.id.pendingpriceicon);
        ordersStatusWrap = findViewById(R.id.pendingstatuswrap);
        ordersStatusWrap.setTag(OrdersSortType.Status);
        tvOrdersStatus = findViewById(R.id.pendingstatus);
        ivOrdersStatus = findViewById(R.id.pendingstatusicon);
        ordersTifWrap = findViewById(R.id.pendingtifwrap);
        ordersTifWrap.setTag(OrdersSortType.TimeValidity);
        tvOrdersTif = findViewById(R.id.pendingtif);
        ivOrdersTif = findViewById(R.id.pendingtificon);
        ordersValueWrap = findViewById(R.id.pendingvaluewrap);
        ordersValueWrap.setTag(OrdersSortType.OrderValue);
        tvOrdersValue = findViewById(R.id.pendingvalue);
        ivOrdersValue = findViewById(R.id.pendingvalueicon);
        doughnutHost = findViewById(R.id.doughnutHost);
        pager = findViewById(R.id.pager);
        fullscrDoughnut = findViewById(R.id.fullscrDoughnut);
        fullShares = findViewById(R.id.fullShares);
        fullSectors = findViewById(R.id.fullSectors);

        // Both doughnut panels are inflated without a parent. updateDoughnutMode() then places
        // them either in the ViewPager pages or in the two fullscreen frames.
        sharesChartHost = (RelativeLayout) inflater.inflate(R.layout.doughnut_panel, null);
        sharesChartContent = sharesChartHost.findViewById(R.id.chartwrap);
        sharesLegendScroller = sharesChartHost.findViewById(R.id.scroller);
        sharesChartTitle = sharesChartHost.findViewById(R.id.title);
        sharesChartPrev = sharesChartHost.findViewById(R.id.prev);
        // The shares panel is the first page and the sector panel the second, so shares hides its
        // back arrow and sectors hides its forward arrow.
        sharesChartPrev.setVisibility(GONE);
        sharesChartNext = sharesChartHost.findViewById(R.id.next);
        sharesChart = sharesChartHost.findViewById(R.id.chart);
        sharesCircleChartTitle = sharesChartHost.findViewById(R.id.circletitle);
        sharesCircleChartValue = sharesChartHost.findViewById(R.id.circlevalue);

        sectorChartHost = (RelativeLayout) inflater.inflate(R.layout.doughnut_panel, null);
        sectorChartContent = sectorChartHost.findViewById(R.id.chartwrap);
        sectorLegendScroller = sectorChartHost.findViewById(R.id.scroller);
        sectorChartTitle = sectorChartHost.findViewById(R.id.title);
        sectorChartPrev = sectorChartHost.findViewById(R.id.prev);
        sectorChartNext = sectorChartHost.findViewById(R.id.next);
        sectorChartNext.setVisibility(GONE);
        sectorChart = sectorChartHost.findViewById(R.id.chart);
        sectorLegendHost = sectorChartHost.findViewById(R.id.legend);
        sectorCircleChartTitle = sectorChartHost.findViewById(R.id.circletitle);
        sectorCircleChartValue = sectorChartHost.findViewById(R.id.circlevalue);

        zeroStatePanelShares = sharesChartHost.findViewById(R.id.zeroStatePanel);
        zeroStatePanelShares.setVisibility(GONE);
        zeroStateIconShares = sharesChartHost.findViewById(R.id.zeroStateIcon);
        zeroStateMessageShares = sharesChartHost.findViewById(R.id.zeroStateMsg);

        zeroStatePanelSectors = sectorChartHost.findViewById(R.id.zeroStatePanel);
        zeroStatePanelSectors.setVisibility(GONE);
        zeroStateIconSectors = sectorChartHost.findViewById(R.id.zeroStateIcon);
        zeroStateMessageSectors = sectorChartHost.findViewById(R.id.zeroStateMsg);

        // Chart styling is set before any data arrives. resetAccountInfo() gives the header a
        // placeholder title until account data is available.
        configurePieCharts();
        resetAccountInfo();
        restoreViewState();
        updateDoughnutMode();

        // Phones never show the column headers or the tablet-only transactions, fullscreen and
        // filter buttons. Tablets show two of them here, and applyFullscreenRearangements()
        // decides the rest.
        if (host.isTablet()) {
            btnTransactionsTablet.setVisibility(VISIBLE);
            fullscreenToggle.setVisibility(VISIBLE);
        } else {
            positionsHeader.setVisibility(GONE);
            ordersHeader.setVisibility(GONE);
            btnTransactionsTablet.setVisibility(GONE);
            fullscreenToggle.setVisibility(GONE);
            filterTablet.setVisibility(GONE);
        }
        applyFullscreenRearangements();

        applyTemplate();
        applyLocalization();
        addListeners();
    }

    private void showPositions() {
        lvPositions.setVisibility(VISIBLE);
        lvOrders.setVisibility(GONE);
    }

    /**
     * Re-colors every themed element from the current template and forwards the call to the
     * account panel, context menus and drawer, so it can run again after a theme change.
     */
    public void applyTemplate() {
        setBackgroundColor(StyleRepository.AppTemplate.getContentOverride());
        int headerColor = StyleRepository.AppTemplate.getHeaderColor();
        int tintColor = StyleRepository.AppTemplate.getTintColor();
        int sectorBackgroundColor = StyleRepository.AppTemplate.getSectorBackgroundColor();
        int sectorTextColor = StyleRepository.AppTemplate.getSectorTextColor();
        int textColor = StyleRepository.AppTemplate.getTextColor();
        accountInfoPanel.setBackgroundColor(headerColor);
        header.setBackgroundColor(headerColor);
        btnTransactions.setColorFilter(tintColor);
        btnTransactionsTablet.setColorFilter(tintColor);
        fullscreenToggle.setColorFilter(tintColor);
        filterTablet.setColorFilter(tintColor);
        tvTitle.setTextColor(textColor);
        accountInfoPanel.applyTemplate();
        contextMenu.applyTemplate();
        cbfContextMenu.applyTemplate();
        totalContextMenu.applyTemplate();
        messageIcon.setColorFilter(textColor);
        tvMessage.setTextColor(textColor);
        tvMessage.setAlpha(0.5f);
        btnStartTrading.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());
        btnStartTrading.setTextColor(textColor);
        zeroStateIconShares.setColorFilter(textColor);
        zeroStateMessageShares.setTextColor(textColor);
        zeroStateMessageShares.setAlpha(0.5f);
        zeroStateIconSectors.setColorFilter(textColor);
        zeroStateMessageSectors.setTextColor(textColor);
        zeroStateMessageSectors.setAlpha(0.5f);
        // Lists get a transparent background and cache hint and no dividers, so the view's own
        // background shows through the rows.
        lvPositions.setBackgroundColor(Color.TRANSPARENT);
        lvPositions.setCacheColorHint(Color.TRANSPARENT);
        lvPositions.setDivider(null);
        lvOrders.setBackgroundColor(Color.TRANSPARENT);
        lvOrders.setCacheColorHint(Color.TRANSPARENT);
        lvOrders.setDivider(null);
        imgShowInfo.setColorFilter(tintColor);
        if (StyleRepository.isLightTemplate()) {
            switchPanel.setTheme(RadioPanel.Theme.WHITE);
        }
        else {
            switchPanel.setTheme(RadioPanel.Theme.DARK);
        }
        summaryPanel.setBackgroundColor(headerColor);
        summaryDataPanelTop.setBackgroundColor(headerColor);
        summaryDataPanelBottom.setBackgroundColor(headerColor);
        tvSummaryLabelTop.setTextColor(textColor);
        summaryDivTop.setBackgroundColor(StyleRepository.AppTemplate.getDividerColor());
        tvSummaryLabelBottom.setTextColor(textColor);
        summaryDivBottom.setBackgroundColor(StyleRepository.AppTemplate.getDividerColor());
        delayDataWrap.setBackgroundColor(sectorBackgroundColor);
        liveDataWrap.setBackgroundColor(sectorBackgroundColor);
        tvDelayed.setTextColor(sectorTextColor);
        // getCompoundDrawablesRelative() returns a slot for each side, with null where no drawable
        // is set, so only real icons are tinted to the banner text color with SRC_IN.
        for(Drawable drawable : tvDelayed.getCompoundDrawablesRelative()){
            if(drawable != null){
                drawable.setColorFilter(sectorTextColor, PorterDuff.Mode.SRC_IN);
            }
        }
        tvLiveData.setTextColor(sectorTextColor);
        for(Drawable drawable : tvLiveData.getCompoundDrawablesRelative()){
            if(drawable != null){
                drawable.setColorFilter(sectorTextColor, PorterDuff.Mode.SRC_IN);
            }
        }

        tvSort.setTextColor(textColor);
        ivSort.setColorFilter(textColor);
        tvFilter.setTextColor(textColor);
        ivFilter.setColorFilter(textColor);
        tvPositionsCode.setTextColor(textColor);
        ivPositionsCode.setColorFilter(textColor);
        tvPositionsShares.setTextColor(textColor);
        ivPositionsShares.setColorFilter(textColor);
        tvPositionsPrice.setTextColor(textColor);
        ivPositionsPrice.setColorFilter(textColor);
        tvPositionsCurrent.setTextColor(textColor);
        ivPositionsCurrent.setColorFilter(textColor);
        tvPositionsChange.setTextColor(textColor);
        ivPositionsChange.setColorFilter(textColor);
        tvPositionsReturn.setTextColor(textColor);
        ivPositionsReturn.setColorFilter(textColor);
        tvPositionsPReturn.setTextColor(textColor);
        ivPositionsPReturn.setColorFilter(textColor);
        tvPositionsValue.setTextColor(textColor);
        ivPositionsValue.setColorFilter(textColor);

        tvOrdersCode.setTextColor(textColor);
        ivOrdersCode.setColorFilter(textColor);
        tvOrdersSide.setTextColor(textColor);
        ivOrdersSide.setColorFilter(textColor);
        tvOrdersShares.setTextColor(textColor);
        ivOrdersShares.setColorFilter(textColor);
        tvOrdersExecuted.setTextColor(textColor);
        ivOrdersExecuted.setColorFilter(textColor);
        tvOrdersPrice.setTextColor(textColor);
        ivOrdersPrice.setColorFilter(textColor);
        tvOrdersStatus.setTextColor(textColor);
        ivOrdersStatus.setColorFilter(textColor);
        tvOrdersTif.setTextColor(textColor);
        ivOrdersTif.setColorFilter(textColor);
        tvOrdersValue.setTextColor(textColor);
        ivOrdersValue.setColorFilter(textColor);

        sharesChartNext.setColorFilter(tintColor);
        sectorChartPrev.setColorFilter(tintColor);
        sharesChartTitle.setTextColor(textColor);
        sectorChartTitle.setTextColor(textColor);
        sharesCircleChartTitle.setTextColor(textColor);
        sharesCircleChartValue.setTextColor(textColor);
        sectorCircleChartTitle.setTextColor(textColor);
        sectorCircleChartValue.setTextColor(textColor);

        fullShares.setBackgroundResource(StyleRepository.AppTemplate.getContentBackground());
        fullSectors.setBackgroundResource(StyleRepository.AppTemplate.getContentBackground());

        drawer.applyTemplate();
        navigation.refresh();
    }

    /**
     * Re-applies every visible string. The account panel is localized only on phones, where it can
     * be shown. Adapters are null until the first reload(), hence the checks.
     */
    public void applyLocalization() {
        if (!host.isTablet()) {
            accountInfoPanel.applyLocalization();
        }
        if (positionsAdapter != null)
            positionsAdapter.applyLocalization();

        if (ordersAdapter != null)
            ordersAdapter.applyLocalization();

        btnStartTrading.setText(Localizer.getValue("START_TRADING", "Start Trading Now"));
        // The delayed-data text depends on the feed. If neither feed check matches, the text keeps
        // whatever the layout gives it.
        if (ApplicationHost.isFCFeed()) {
            tvDelayed.setText(Localizer.getValue("AU_FEED_DELAYED", "All market data delayed by 20 minutes"));
        } else if (ApplicationHost.isSAFeed()) {
            tvDelayed.setText(Localizer.getValue("SA_FEED_DELAYED", "All market data delayed by 15 minutes"));
        }
        tvLiveData.setText(Localizer.getValue("LIVE_DATA", "Live data"));

        updateSummaryLabels();
        updateAccountActionButton();

        updateTabTitles();
        updateSortAndFilterState();

        tvPositionsCode.setText(Localizer.getValue("EQ_INSTRUMENT_CODE", "Code"));
        tvPositionsShares.setText(Localizer.getValue("SHARES_HELD", "Shares Held"));
        tvPositionsPrice.setText(Localizer.getValue("AVG_PRICE", "Avg. Price"));
        tvPositionsCurrent.setText(Localizer.getValue("CURRENT_PRICE", "Current Price"));
        tvPositionsChange.setText(Localizer.getValue("CHANGE", "Change"));
        tvPositionsReturn.setText(Localizer.getValue("EQ_POSITION_RETURN_VALUE", "Return"));
        tvPositionsPReturn.setText(Localizer.getValue("EQ_POSITION_PERCENT_RETURN", "% Return"));
        tvPositionsValue.setText(Localizer.getValue("Current Value", "Current Value"));

        tvOrdersCode.setText(Localizer.getValue("EQ_INSTRUMENT_CODE", "Code"));
        tvOrdersSide.setText(Localizer.getValue("SIDE", "Side"));
        tvOrdersShares.setText(Localizer.getValue("SHARES_HELD", "Shares Held"));
        tvOrdersExecuted.setText(Localizer.getValue("ORDER_EXECUTED", "Executed"));
        tvOrdersPrice.setText(Localizer.getValue("ORDER_PRICE", "Order Price"));
        tvOrdersStatus.setText(Localizer.getValue("Status", "Status"));
        tvOrdersTif.setText(Localizer.getValue("GOOD_TILL_DATE_SHORT", "Good Till"));
        tvOrdersValue.setText(Localizer.getValue("EQ_ORDER_VALUE", "Order Value"));

        sharesChartTitle.setText(Localizer.getValue("PIECHART_SHARE_ALLOCATION_TITLE", "Shares allocation"));
        sectorChartTitle.setText(Localizer.getValue("PIECHART_SECTOR_ALLOCATION_TITLE", "Sector allocation"));

        // Both zero-state panels get the same open-orders message, since they only appear while
        // drawing the orders doughnut.
        zeroStateMessageShares.setText(Localizer.getValue("NO_OPEN_ORDERS", "You have no open orders."));
        zeroStateMessageSectors.setText(Localizer.getValue("NO_OPEN_ORDERS", "You have no open orders."));

        cbfContextMenu.applyLocalization();
        totalContextMenu.applyLocalization();
        switchPanel.invalidate();
        drawer.applyLocalization();
    }

    /**
     * Syncs the sort label and arrow, the filter label (orders only) and the column header arrows
     * with the static sort settings. Every column arrow is hidden first so exactly one shows, or
     * none when the sort has no column, as with Date.
     */
    private void updateSortAndFilterState() {
        if (uiMode == UIMode.POSITIONS) {
            tvSort.setText(positionsSortType.toString());
            ivSort.setImageResource(positionsSortDirection == SortDirection.ASC ? R.drawable.ic_asc : R.drawable.ic_desc);
            tvFilter.setVisibility(GONE);
            ivFilter.setVisibility(GONE);
            tvFilter.setText("");

            ivPositionsCode.setVisibility(GONE);
            ivPositionsShares.setVisibility(GONE);
            ivPositionsPrice.setVisibility(GONE);
            ivPositionsCurrent.setVisibility(GONE);
            ivPositionsChange.setVisibility(GONE);
            ivPositionsReturn.setVisibility(GONE);
            ivPositionsPReturn.setVisibility(GONE);
            ivPositionsValue.setVisibility(GONE);

            ImageView iv = null;
            switch (positionsSortType) {
                case Instrument:
                    iv = ivPositionsCode;
                    break;
                case SharesHeld:
                    iv = ivPositionsShares;
                    break;
                case Price:
                    iv = ivPositionsPrice;
                    break;
                case CurrentPrice:
                    iv = ivPositionsCurrent;
                    break;
                case Change:
                    iv = ivPositionsChange;
                    break;
                case Return:
                    iv = ivPositionsReturn;
                    break;
                case PercentReturn:
                    iv = ivPositionsPReturn;
                    break;
                case CurrentValue:
                    iv = ivPositionsValue;
                    break;
            }
            if (iv != null) {
                iv.setVisibility(VISIBLE);
                iv.setImageResource(positionsSortDirection == SortDirection.ASC ? R.drawable.ic_asc : R.drawable.ic_desc);
            }
        } else {
            tvSort.setText(ordersSortType.toString());
            ivSort.setImageResource(ordersSortDirection == SortDirection.ASC ? R.drawable.ic_asc : R.drawable.ic_desc);
            tvFilter.setVisibility(VISIBLE);
            ivFilter.setVisibility(VISIBLE);
            tvFilter.setText(ordersFilterType.toString());

            ivOrdersCode.setVisibility(GONE);
            ivOrdersSide.setVisibility(GONE);
            ivOrdersShares.setVisibility(GONE);
            ivOrdersExecuted.setVisibility(GONE);
            ivOrdersPrice.setVisibility(GONE);
            ivOrdersStatus.setVisibility(GONE);
            ivOrdersTif.setVisibility(GONE);
            ivOrdersValue.setVisibility(GONE);

            ImageView iv = null;
            switch (ordersSortType) {
                case Instrument:
                    iv = ivOrdersCode;
                    break;
                case BuySell:
                    iv = ivOrdersSide;
                    break;
                case Shares:
                    iv = ivOrdersShares;
                    break;
                case Executed:
                    iv = ivOrdersExecuted;
                    break;
                case Price:
                    iv = ivOrdersPrice;
                    break;
                case Status:
                    iv = ivOrdersStatus;
                    break;
                case TimeValidity:
                    iv = ivOrdersTif;
                    break;
                case OrderValue:
                    iv = ivOrdersValue;
                    break;
            }
            if (iv != null) {
                iv.setVisibility(VISIBLE);
                iv.setImageResource(ordersSortDirection == SortDirection.ASC ? R.drawable.ic_asc : R.drawable.ic_desc);
            }
        }
    }

    /**
     * Positions mode labels both summary rows "Total", and orders mode labels them committed
     * funds.
     */
    private void updateSummaryLabels() {
        if (uiMode == UIMode.POSITIONS) {
            tvSummaryLabelTop.setText(Localizer.getValue("Total", "Total"));
            tvSummaryLabelBottom.setText(Localizer.getValue("Total", "Total"));
        } else {
            tvSummaryLabelTop.setText(Localizer.getValue("COMMITTED_FUNDS", "Committed Funds"));
            tvSummaryLabelBottom.setText(Localizer.getValue("Committed Buy Funds", "Committed Buy Funds"));
        }
    }

    /**
     * Pulls the default account and refreshes the header balance, summary values, badge, doughnut,
     * adapters and context menu from it. A null account puts the badge into its wait animation and
     * blanks the header. The data banner and the selector adapter are refreshed either way.
     */
    public void updateAccountInfo() {
        AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();
        accountInfoPanel.updateAccountInfo(acc);
        if (acc != null) {
            if (uiMode == UIMode.POSITIONS) {
                updatePositionsDoughnutChart();
            } else {
                updateOrdersDoughnutChart();
            }

            if (null != positionsAdapter) {
                positionsAdapter.doViewHolderUpdate();
            }

            if (null != ordersAdapter) {
                ordersAdapter.doViewHolderUpdate();
            }

            // A NaN balance shows the literal "N/A". The summary rows below use the localized N/A
            // instead.
            double balance = acc.getACBalance();
            tvTitle.setText(Double.isNaN(balance) ? "N/A" : CurrencyFormatter.format(balance, acc.getBaseCurrencyCode()));
            String currencyCode = acc.getBaseCurrencyCode();
            String na = Localizer.getValue("N/A", "N/A");

            // For SA accounts the total covers funds as well as holdings: available 1,000 +
            // committed 500 + positions 8,500 gives 10,000. FC accounts, and any other account
            // type, show only the positions total.
            if (uiMode == UIMode.POSITIONS) {
                double value = acc.getPositionsTotal();
                if (acc instanceof FCAccount) {
                    value = acc.getPositionsTotal();
                } else if (acc instanceof SAAccount) {
                    value = acc.getAvailableFunds() + acc.getCommittedFunds() + acc.getPositionsTotal();
                }

                tvSummaryValueTop.setText(Double.isNaN(value) ? na : CurrencyFormatter.format(value, currencyCode));
                tvSummaryValueTop.setTextColor(StyleRepository.AppTemplate.getTextColor());
                tvSummaryValueBottom.setText(Double.isNaN(value) ? na : CurrencyFormatter.format(value, currencyCode));
                tvSummaryValueBottom.setTextColor(StyleRepository.AppTemplate.getTextColor());
                } else {
                // Orders mode shows committed funds in both summary rows.
                double value = acc.getCommittedFunds();
                tvSummaryValueTop.setText(Double.isNaN(value) ? na : CurrencyFormatter.format(value, currencyCode));
                tvSummaryValueTop.setTextColor(StyleRepository.AppTemplate.getTextColor());
                tvSummaryValueBottom.setText(Double.isNaN(value) ? na : CurrencyFormatter.format(value, currencyCode));
                tvSummaryValueBottom.setTextColor(StyleRepository.AppTemplate.getTextColor());
            }

            updateSummaryLabels();

            // An online account shows its demo or live type, trading account label and base
            // currency flag. An offline one keeps the badge animating until a later update.
            if (acc.isOnline()) {
                accBadge.setToDefault();
                accBadge.setType(acc.getAccountType() == AccountType.DEMO ? AccountBadge.Type.DEMO : AccountBadge.Type.LIVE);
                accBadge.setText(acc.getTradingAccountType().getDisplayText());
                accBadge.setFlag(acc.getBaseCurrencyCode());
            } else {
                accBadge.startWaitAnimation(true);
            }

            // Keeps the summary of an open context menu current while prices move.
            if (selectedPosition != null) {
                contextMenu.updatePositionSummary(selectedPosition);
            }
        } else {
            accBadge.startWaitAnimation(true);
            resetAccountInfo();
        }

        // On tablets in compact mode with an SA feed, no banner is shown. Everywhere else exactly
        // one banner shows: live for premium data, delayed otherwise.
        if (host.isTablet() && !isFullscreen && ApplicationHost.isSAFeed()) {
            delayDataWrap.setVisibility(GONE);
            liveDataWrap.setVisibility(GONE);
        } else {
            boolean isLive = ApplicationHost.isEqPremium();
            delayDataWrap.setVisibility(isLive ? GONE : VISIBLE);
            liveDataWrap.setVisibility(isLive ? VISIBLE : GONE);
        }

        // Set only once the accounts drawer has been opened, so the selector list refreshes
        // alongside the header.
        if (null != accSelectorAdapter) {
            accSelectorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The title becomes localized N/A plus the trading mode name, for example "N/A - DEMO" if the
     * mode is named DEMO.
     */
    public void resetAccountInfo() {
        tvTitle.setText(Localizer.format("%s - %s", Localizer.getValue("N/A", "N/A"), ApplicationHost.getTradingMode().name()));
        accountInfoPanel.resetAccountInfo();

        if (null != accSelectorAdapter) {
            accSelectorAdapter.notifyDataSetChanged();
        }
    }

    private void updateAccountActionButton() {
        accountInfoPanel.updateAccountActionButton();
    }

    /**
     * Entry point each time the view is displayed. It sets up feed-specific summary and doughnut
     * panels, restores account panel visibility, refreshes data, arranges tablet or phone chrome
     * and finally calls activate() to register listeners.
     */
    public void show() {
        host.setCurrentView(this);

        // FC feeds use the footer's bottom summary row and never show the doughnut. SA feeds use
        // the top summary row and show the doughnut when it was left open.
        if (ApplicationHost.isFCFeed()) {
            hideSASummaryPanel();
            summaryDataPanelBottom.setVisibility(VISIBLE);
            hideDoughnutHost();
        } else if (ApplicationHost.isSAFeed()) {
            showSASummaryPanel();
            summaryDataPanelBottom.setVisibility(GONE);

            if (isDoughnutVisible) {
                showDoughnutHost(false);
            } else {
                hideDoughnutHost();
            }
        }

        // Account panel visibility is shared through DataRepository, so it matches what the title
        // tap last chose.
        if (DataRepository.isAccountInfoVisible()) {
            accountInfoPanel.setVisibility(VISIBLE);
            imgShowInfo.setImageResource(R.drawable.ic_chevron_up);
        } else {
            accountInfoPanel.setVisibility(GONE);
            imgShowInfo.setImageResource(R.drawable.arrow_down_dark);
        }
        accountInfoPanel.updateSharedPosition();
        findViewById(R.id.switchPanelContainer).setBackgroundColor(StyleRepository.isLightTemplate() ? Color.WHITE : TemplateResources.getMenuItemBackgroundColor());
        fullscreenToggle.setImageResource(isFullscreen ? R.drawable.ic_show_chart_right : R.drawable.ic_show_chart_left);

        updateAccountInfo();
        updateAccountActionButton();
        reload();
        // On tablets this view occupies the left panel without the phone header, navigation or
        // badge, and the right side shows the invest view or chart.
        if (host.isTablet()) {
            navigation.setVisibility(GONE);
            accountInfoPanel.setVisibility(GONE);
            accBadge.setVisibility(GONE);
            imgShowInfo.setVisibility(GONE);
            header.setVisibility(GONE);
            fullscreenToggle.setVisibility(VISIBLE);

            MainHost.getInstance().setLeftPanelFullscreen(isFullscreen);

            // The invest view symbol is the selected position, else the first row, else the
            // repository's initial market item. Its back action calls show() again.
            if (!isTabletChartShown && ApplicationHost.isSAFeed()) {
                MarketItem marketItem = null;
                if (null != selectedPosition) {
                    marketItem = DataRepository.findMarketItem(selectedPosition.getFeed(), selectedPosition.getCode());
                } else {
                    if (null != positionsAdapter && positionsAdapter.getCount() > 0) {
                        PositionEntity position = positionsAdapter.getItem(0);
                        marketItem = DataRepository.findMarketItem(position.getFeed(), position.getCode());
                    }

                    if (null == marketItem) {
                        marketItem = DataRepository.getInitialOrFirstMarketItem();
                    }
                }
                // marketItem can still be null here, and showInvestView() then calls the
                // no-argument show().
                showInvestView(marketItem, () -> show());
            } else {
                initChart();
            }
        } else {
            navigation.setVisibility(VISIBLE);
            navigation.updateSelection(NavigationBar.Action.EQ_PORTFOLIO);
            fullscreenToggle.setVisibility(GONE);
        }
        activate();
    }

    /**
     * Only unregisters listeners and saves list scroll. Views stay as they are for the next
     * show().
     */
    @Override
    public void hide() {
        deactivate();
    }

    /**
     * Clears isTabletChartShown first. The expand and dismiss callbacks then track the invest
     * view's state so show() knows whether to reopen it.
     */
    public void showInvestView(MarketItem marketItem, BackButtonClickedActionListener backButtonClickedActionListener) {
        isTabletChartShown = false;
        Runnable expandAction = () -> isTabletChartShown = true;
        Runnable dismissAction = () -> isTabletChartShown = false;
        InvestViewEQ investView;
        if (host.isTablet()) {
            if (investViewTablet == null) {
                investViewTablet = new InvestViewEQ(host, null);
            }
            investView = investViewTablet;
        } else {
            investView = new InvestViewEQ(host, null);
        }
        investView.setBackButtonClickListener(backButtonClickedActionListener);
        investView.setExpandActionListener(expandAction);
        investView.setDismissActionListener(dismissAction);
        investView.setChartOverride(posChartView);
        if (null != marketItem)
            investView.show(marketItem);
        else
            investView.show();
    }

    /**
     * Counts OPEN and PENDING entries in the account's active positions, ignoring the orders
     * filter. For example, 3 open and 2 pending gives "Positions (3)" and "Orders (2)". Entries in
     * any other state count in neither tab.
     */
    private void updateTabTitles() {
        AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();
        int positionsCount = 0, ordersCount = 0;
        List<PositionEntity> list = acc != null ? acc.getActivePositions() : Collections.emptyList();
         for (PositionEntity pos : list) {
            if (pos.getState() == PositionState.OPEN) {
                positionsCount++;
            } else if (pos.getState() == PositionState.PENDING) {
                ordersCount++;
            }
        }

        rmPositions.setText(Localizer.format(Localizer.getValue("POSITIONS_TITLE", "Positions") + " (%s)", positionsCount));
        rmOrders.setText(Localizer.format(Localizer.getValue("ORDERS_TITLE", "Orders") + " (%s)", ordersCount));
    }

    /**
     * Called to chart the selected row. On SA tablets it opens the invest view, and does nothing
     * more when no row is selected or no market item matches. Elsewhere it uses initChart().
     * Fullscreen is left afterwards so the chart panel has room.
     */
    public void showTradeChart() {
        if (ApplicationHost.isSAFeed() && host.isTablet()) {
            contextMenu.hide();
            if (selectedPosition != null) {
                lastUsedFeedId = selectedPosition.getFeed();
                lastUsedSymbol = selectedPosition.getCode();
                MarketItem item = DataRepository.findMarketItem(lastUsedFeedId, lastUsedSymbol);
                if (item != null) {
                    showInvestView(item, () -> {
                        show();
                    });
                }
            }
        } else {
            initChart();
        }

        if (this.isFullscreen) {
            toggleFullscreen();
        }
    }

    /**
     * Tablets chart into posChartView. A selected position is shown directly, and the early return
     * skips the fullscreen and back-button setup below. Without a selection, the fallbacks are, in
     * order: the last charted symbol if it still resolves to a market item, the first positions
     * row, the repository's initial market item, and finally an empty chart.
     */
    private void initChart() {
        contextMenu.hide();
        if (host.isTablet()) {
            if (selectedPosition != null) {
                lastUsedFeedId = selectedPosition.getFeed();
                lastUsedSymbol = selectedPosition.getCode();
                posChartView.show(lastUsedFeedId, lastUsedSymbol);
                return;
            } else {
                boolean needFallbackToFirstPosition = true;

                if (lastUsedFeedId != null && lastUsedSymbol != null) {
                        MarketItem mi = DataRepository.findMarketItem(lastUsedFeedId, lastUsedSymbol);
                        if (mi != null) {
                            needFallbackToFirstPosition = false;
                            posChartView.show(lastUsedFeedId, lastUsedSymbol);
                        }
                    }

                if (needFallbackToFirstPosition) {
                        if (null != positionsAdapter && positionsAdapter.getCount() > 0) {
                             needFallbackToFirstPosition = false;
                            PositionEntity position = positionsAdapter.getItem(0);
                            lastUsedFeedId = position.getFeed();
                            lastUsedSymbol = position.getCode();
                            posChartView.show(lastUsedFeedId, lastUsedSymbol);
                        }
                    }
                    if (needFallbackToFirstPosition) {
                        MarketItem item = DataRepository.getInitialOrFirstMarketItem();
                        if (item != null) {
                            lastUsedFeedId = item.getFeedID();
                            lastUsedSymbol = item.getName();
                            posChartView.show(lastUsedFeedId, lastUsedSymbol);
                        } else {
                            posChartView.show();
                        } }
                if (ApplicationHost.isSAFeed()) {
                    posChartView.invokeFullscreen();
                }
                posChartView.setBackButtonClickListener(() -> {
                    isTabletChartShown = false;
                    show();
                });
            }
        } else {
            // Phones use the shared chart view from storage, with its back button returning here.
            ApplicationDataStorage.getChartView().setBackButtonClickListener(() -> {
                show();
            });
            if (selectedPosition != null) {
                String feed = selectedPosition.getFeed();
                String sym = selectedPosition.getCode();
                ApplicationDataStorage.getChartView().show(feed, sym);
            } else {
                ApplicationDataStorage.getChartView().show();
            }
        }
    }

    /**
     * Opens the trading screen for the selected position, with back returning to show().
     */
    public void modifyTrade() {
        contextMenu.hide();
        TradingViewEQ.show(selectedPosition, () -> show());
    }

    public void doPartialTradeClose() {
        contextMenu.hide();
    }

    /**
     * A new details view is built on each call, with back returning to show().
     */
    public void showTradeDetails() {
        contextMenu.hide();
        PositionDetailsView positionDetailsView = new PositionDetailsView(host, null);
        positionDetailsView.setBackButtonClickListener(() -> show());
        positionDetailsView.show(selectedPosition);
    }

    public void closeTrade() {
        contextMenu.hide();
        showClosePositionConfirmation();
    }

    /**
     * Open positions go to the close screen with a clone of the entity. Pending orders get a
     * yes/no dialog, and Yes cancels whatever is selected at that moment. Any other state does
     * nothing.
     */
    private void showClosePositionConfirmation() {
        if (selectedPosition.getState() == PositionState.OPEN) {
            TradingCloseEQ.show(selectedPosition.clone(), () -> show());
        } else if (selectedPosition.getState().equals(PositionState.PENDING)) {
            String title = Localizer.getValue("TRADES_CANCEL_CONFIRM", "Are you sure you want to cancel this order?");
            MainHost.getInstance().showInfoDialog(title, Localizer.getValue("CONFIRM", "Confirm"), Localizer.getValue("YES", "Yes"), (dialogInterface, i) -> {
                cancelOrder(selectedPosition);
                contextMenu.hide();
            }, Localizer.getValue("NO", "No"), null);
        }
    }

    /**
     * Null is ignored. The cancel is built on a clone and sent only while the state is declared
     * before CANCEL_REQUEST in PositionState, since enum compareTo follows declaration order, so
     * an order already in cancel request or later is not sent again.
     */
    public void cancelOrder(PositionEntity p) {
        if (p != null) {
            p = p.clone();
            if (p.getState().compareTo(PositionState.CANCEL_REQUEST) < 0) {
                // Records the state name before the change under "$prevState" as a
                // non-transactional property.
                p.setNonTransactionalProperty("$prevState", p.getState().name());
                p.setState(PositionState.CANCEL_REQUEST);
                ExpirationTermsEntity expTerms = new ExpirationTermsEntity();
                // A zero time to live and a closure quantity equal to the full order quantity make
                // up the cancel request. A fresh request id is attached before commit.
                expTerms.setTimeToLive(0L);
                p.setExpirationTerms(expTerms);
                ClosureTermsEntity clsTerms = new ClosureTermsEntity();
                clsTerms.setQuantity(p.getQuantity());
                p.setClosureTerms(clsTerms);
                String reqKey = ServerTradingPlugin.generateRequestId();
                p.setNonTransactionalProperty("positionRequestKey", reqKey);
                ServerTradingPlugin.Instance.commit(p);
            }
            }}

    /**
     * After confirmation it walks the default account's active positions and cancels every pending
     * buy whose order status is OPEN. It reads fcPos for FC accounts and saPos otherwise. The
     * account is read when Yes is tapped, not when the dialog opens.
     */
    public void closeAllBuy() {
        String title = Localizer.getValue("TRADES_CANCEL_ALL_BUY_CONFIRM", "Are you sure you want to cancel all BUY orders?");
        MainHost.getInstance().showInfoDialog(title, Localizer.getValue("CONFIRM", "Confirm"), Localizer.getValue("YES", "Yes"), (dialogInterface, i) -> {
            AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();
            List<PositionEntity> list = acc != null ? acc.getActivePositions() : Collections.emptyList();
            for (PositionEntity pos : list) {
                boolean isOpen = acc instanceof FCAccount
                        ? pos.fcPos.getOrderStatus() == OrderStatus.OPEN :
                        pos.saPos.getOrderStatus() == com.pridevia.server.trading.msg.sa.OrderStatus.OPEN;
                if (pos.getState() == PositionState.PENDING && pos.isBuy() && isOpen) {
                    cancelOrder(pos);
                }
            }
        }, Localizer.getValue("NO", "No"), null);
    }

    /**
     * Registers the eight trading-plugin listeners and the sector notification, then restores the
     * saved list positions. deactivate() removes the same set.
     */
    public void activate() {
        if (null != posChartView) posChartView.addToInstances();

        ServerTradingPlugin.Instance.addAccountReceivedListener(accountReceivedListener);
        ServerTradingPlugin.Instance.addPositionsListener(positionsListener);
        ServerTradingPlugin.Instance.addPositionChangedListener(positionChangedListener);
        ServerTradingPlugin.Instance.addPositionClosedListener(positionClosedListener);
        ServerTradingPlugin.Instance.addPositionOpenedListener(positionOpenedListener);
        ServerTradingPlugin.Instance.addAccountLoggedOnListener(accountLoggedOnStateListener);
        ServerTradingPlugin.Instance.addAccountLoggedOffListener(accountLoggedOffStateListener);
        ServerTradingPlugin.Instance.addAccountLoggingFailListener(accountLoggingFailListener);
        // The notification center is given the method name "sectorReceived" as a string, so
        // renaming that method breaks sector updates.
        NotificationCenter.getInstance().addNotificationSubscriber("SECTOR_ATTRIBUTE_RECEIVED", this, "sectorReceived");

        lvPositions.setSelection(lastVisibleItemPositions);
        lvOrders.setSelection(lastVisibleItemOrders);
    }

    /**
     * Mirror of activate(). It also stops the badge loader, saves the first visible rows for the
     * next activate(), dismisses any chart popup and detaches the chart instance.
     */
    public void deactivate() {
        ServerTradingPlugin.Instance.removeAccountReceivedListener(accountReceivedListener);
        ServerTradingPlugin.Instance.removePositionsListener(positionsListener);
        ServerTradingPlugin.Instance.removePositionChangedListener(positionChangedListener);
        ServerTradingPlugin.Instance.removePositionClosedListener(positionClosedListener);
        ServerTradingPlugin.Instance.removePositionOpenedListener(positionOpenedListener);
        ServerTradingPlugin.Instance.removeAccountLoggedOnListener(accountLoggedOnStateListener);
        ServerTradingPlugin.Instance.removeAccountLoggedOffListener(accountLoggedOffStateListener);
        ServerTradingPlugin.Instance.removeAccountLoggingFailListener(accountLoggingFailListener);
        NotificationCenter.getInstance().removeNotificationSubscriber("SECTOR_ATTRIBUTE_RECEIVED");

        accBadge.clearLoaderState();

        lastVisibleItemPositions = lvPositions.getFirstVisiblePosition();
        lastVisibleItemOrders = lvOrders.getFirstVisiblePosition();

        if (null != popupWindow){
            popupWindow.dismiss();
        }
        if (null != posChartView) posChartView.removeFromInstances();
    }

    public void closeAll() {
    }

    /**
     * Sector names come from a cache filled asynchronously, so the chart of the current mode is
     * rebuilt when new sector data arrives.
     */
    public void sectorReceived(Object attributes) {
        if (uiMode == UIMode.POSITIONS) {
            updatePositionsDoughnutChart();
        } else {
            updateOrdersDoughnutChart();
        }
    }

    private void addListeners() {
        // Phones only: toggles the account panel and its chevron, and stores the choice in
        // DataRepository so show() restores it.
        titlePanel.setOnClickListener(v -> {
            if (host.isTablet()) return;
            if (accountInfoPanel.getVisibility() == VISIBLE) {
                accountInfoPanel.setVisibility(GONE);
                imgShowInfo.setImageResource(R.drawable.arrow_down_dark);
                DataRepository.setAccountInfoVisible(false);
            } else {
                accountInfoPanel.setVisibility(VISIBLE);
                imgShowInfo.setImageResource(R.drawable.ic_chevron_up);
                DataRepository.setAccountInfoVisible(true);
            }
            imgShowInfo.setColorFilter(StyleRepository.AppTemplate.getTintColor());
        });

        // Both transactions buttons build a new transactions view whose back action returns here.
        btnTransactions.setOnClickListener(view -> {
            TransactionsViewEQ transactionsView = new TransactionsViewEQ(host, null);
            transactionsView.setBackButtonClickListener(() -> show());
            transactionsView.show();
        });

        btnTransactionsTablet.setOnClickListener(view -> {
            TransactionsViewEQ transactionsView = new TransactionsViewEQ(host, null);
            transactionsView.setBackButtonClickListener(() -> show());
            transactionsView.show();
        });

        fullscreenToggle.setOnClickListener(view -> {
            toggleFullscreen();
        });

        accountInfoPanel.setAccountActionListener(view -> MainHost.getInstance().onAccountAction(() -> show()));

        // Index 0 is positions and 1 is orders, matching the radio members. The adapter for the
        // new tab is given the fullscreen flag and set again. The chart flags are cleared so the
        // doughnut animates for the new data.
        switchPanel.setOnItemClickListener(index -> {
            switch (index) {
                case 0:
                    uiMode = UIMode.POSITIONS;
                    if (positionsAdapter != null) {
                        positionsAdapter.setFullscreenMode(isFullscreen);
                        lvPositions.setAdapter(positionsAdapter);
                    }
                    showPositions();
                    break;
                case 1:
                    uiMode = UIMode.ORDERS;
                    if (ordersAdapter != null) {
                        ordersAdapter.setFullscreenMode(isFullscreen);
                        lvOrders.setAdapter(ordersAdapter);
                    }
                    showOrders();
                    break;
            }

            // Remembers the tab for later instances, then reloads the list, summary and header
            // rows for the new mode.
            lastUsedMode = uiMode;
            chartSharesUpdated = false;
            chartSectorUpdated = false;
            reload();
            updateAccountInfo();
            applyFullscreenRearangements();
        });

        btnStartTrading.setOnClickListener(view -> {
            host.resetFullScreenState();
            NavigationBar.navigate(NavigationBar.Action.WATCHLIST);
        });

        // The catch covers a tap whose index no longer exists in the adapter. The selection is
        // then cleared instead of opening the menu.
        lvPositions.setOnItemClickListener((parent, view, position, id) -> {
                    try {
                        selectedPosition = positionsAdapter.getItem(position);
                        contextMenu.setBackButtonClickListener(() -> {
                            show();
                        });
                        contextMenu.show(selectedPosition);
                    } catch (IndexOutOfBoundsException ignored) {
                        selectedPosition = null;
                    }
        });

        // Only orders whose status is OPEN (fcPos for FC accounts, saPos otherwise) open the
        // context menu. Tapping any other order clears the selection.
        lvOrders.setOnItemClickListener((parent, view, position, id) -> {
            PositionEntity item = ordersAdapter.getItem(position);
            AccountImpl acc = ServerTradingPlugin.Instance.getAccountById(item.getAccount());
            boolean isOpen = acc instanceof FCAccount ? item.fcPos.getOrderStatus() == OrderStatus.OPEN :
                    item.saPos.getOrderStatus() == com.pridevia.server.trading.msg.sa.OrderStatus.OPEN;
            if (!isOpen) {
                selectedPosition = null;
                return;
            }
            try {
                selectedPosition = item;
                contextMenu.setBackButtonClickListener(() -> {
                    show();
                });
                contextMenu.show(selectedPosition);
            } catch (IndexOutOfBoundsException ignored) {
                selectedPosition = null;
            }
        });

        // Shared by the summary rows and chart centre labels. It opens the committed funds menu
        // only in orders mode with an account, and does nothing in positions mode.
        OnClickListener contextListener = view -> {
            AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();
            if (acc != null) {
                switch (uiMode) {
                    case POSITIONS:
                        break;
                    case ORDERS:
                        cbfContextMenu.setBackButtonClickListener(() -> {
                            show();
                        });
                        cbfContextMenu.show(acc);
                        break;
                }
            }

            };

        // On SA feeds, addListeners() later replaces this listener on the top summary panel, since
        // a view keeps only its last click listener.
        summaryDataPanelTop.setOnClickListener(contextListener);
        summaryDataPanelBottom.setOnClickListener(contextListener);
        sharesCircleChartTitle.setOnClickListener(contextListener);
        sectorCircleChartTitle.setOnClickListener(contextListener);
        sharesCircleChartValue.setOnClickListener(contextListener);
        sectorCircleChartValue.setOnClickListener(contextListener);

        // Opening the accounts drawer needs an auth session. The callback fetches the application
        // list asynchronously, shows the drawer on the UI thread (empty after an error dialog on
        // failure), then unregisters itself.
        accBadge.setOnClickListener(view -> {
            TMManager client = new TMManager(EndPoint.getEndPoint());
            if (null != tfboAuthListener) DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);

            tfboAuthListener = auth -> client.getAppsAsync(auth.getSessionId(), auth.getToken(), status -> {
                MainHost.getInstance().runOnUiThread(() -> {
                    if (status.isOk()) {
                        showAccountsDrawer(status.getResult().getApplications());
                    } else {
                        host.showInfoDialog(status.getException().getMessage(), null);
                        showAccountsDrawer(Collections.emptyList());
                    }
                    DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
                    tfboAuthListener = null;
                });
            });
            // The listener is registered before the auth request is made, so it is in place when
            // the result is delivered.
            DataRepository.Instance.addTfboAuthListener(tfboAuthListener);
            host.requestTfboAuth();
        });

        // Tapping the current sort column flips the direction. Tapping another column switches to
        // it and keeps the direction. For example, from Price DESC a tap on Price gives Price ASC,
        // and a tap on Change then gives Change ASC.
        OnClickListener positionsSortListener = view -> {
            PositionsSortType sortType = (PositionsSortType) view.getTag();
            if (positionsSortType == sortType) {
                positionsSortDirection = positionsSortDirection == SortDirection.ASC ? SortDirection.DESC : SortDirection.ASC;
                reload();
            } else {
                positionsSortType = sortType;
                reload();
            }
        };

        OnClickListener ordersSortListener = view -> {
            OrdersSortType sortType = (OrdersSortType) view.getTag();
            if (ordersSortType == sortType) {
                ordersSortDirection = ordersSortDirection == SortDirection.ASC ? SortDirection.DESC : SortDirection.ASC;
                reload();
            } else {
                ordersSortType = sortType;
                reload();
            }
        };

        positionsCodeWrap.setOnClickListener(positionsSortListener);
        positionsSharesWrap.setOnClickListener(positionsSortListener);
        positionsPriceWrap.setOnClickListener(positionsSortListener);
        positionsCurrentWrap.setOnClickListener(positionsSortListener);
        positionsChangeWrap.setOnClickListener(positionsSortListener);
        positionsReturnWrap.setOnClickListener(positionsSortListener);
        positionsPReturnWrap.setOnClickListener(positionsSortListener);
        positionsValueWrap.setOnClickListener(positionsSortListener);

        ordersCodeWrap.setOnClickListener(ordersSortListener);
        ordersSideWrap.setOnClickListener(ordersSortListener);
        ordersSharesWrap.setOnClickListener(ordersSortListener);
        ordersExecutedWrap.setOnClickListener(ordersSortListener);
        ordersPriceWrap.setOnClickListener(ordersSortListener);
        ordersStatusWrap.setOnClickListener(ordersSortListener);
        ordersTifWrap.setOnClickListener(ordersSortListener);
        ordersValueWrap.setOnClickListener(ordersSortListener);

        // Opens a sort drawer for the current mode, listing every sort type with the current type
        // and direction preselected. Choices update the static settings and reload straight away.
        sortWrap.setOnClickListener(view -> {
            String title = Localizer.getValue("SORT_TITLE", "Sort by");
            ListView content;
            switch (uiMode) {
                case ORDERS:
                    content = UIHelper.createDrawerSelector(host, title, sortType -> {
                        ordersSortType = sortType;
                        reload();
                        drawer.hide();
                    }, sortDir -> {
                        ordersSortDirection = sortDir;
                        reload();
                        drawer.hide();
                    }, Arrays.asList(OrdersSortType.values()), ordersSortType, ordersSortDirection, true);
                    break;
                case POSITIONS: default:
                    content = UIHelper.createDrawerSelector(host, title, sortType -> {
                        positionsSortType = sortType;
                        reload();
                        drawer.hide();
                    }, sortDir -> {
                        positionsSortDirection = sortDir;
                        reload();
                    }, Arrays.asList(PositionsSortType.values()), positionsSortType, positionsSortDirection, true);
                    break;
            }

            drawer.setTitle(title);
            drawer.show(content);
        });

        // Phones choose the orders filter in the drawer. The selector gets no direction callback,
        // since filters have no direction.
        filterWrap.setOnClickListener(view -> {
            String title = Localizer.getValue("FILTER_TITLE", "Show");
            ListView content = UIHelper.createDrawerSelector(host, title, type -> {
                ordersFilterType = type;
                reload();
                drawer.hide();
            }, null, Arrays.asList(OrdersFilterType.values()), ordersFilterType, null,false);

            drawer.setTitle(title);
            drawer.show(content);
        });

        // Tablets show the same filter list in a centred card over a grey overlay, sized a third
        // of the screen width by half its height. On 1920×1200 that is 640×600. A choice or a tap
        // on the overlay clears it.
        filterTablet.setOnClickListener(view -> {
            String title = Localizer.getValue("FILTER_TITLE", "Show");
            ListView content = UIHelper.createDrawerSelector(host, title, type -> {
                ordersFilterType = type;
                reload();
                host.clearAppOverlay();
            }, null, Arrays.asList(OrdersFilterType.values()), ordersFilterType, null,false);

            Display d = MainHost.getInstance().getWindowManager().getDefaultDisplay();
            FrameLayout overlay = new FrameLayout(MainHost.getInstance());
            Point screenSize = new Point();
            d.getSize(screenSize);
            CardView cv = new CardView(host);
            cv.setClipChildren(true);
            cv.setClipToOutline(true);
            cv.setRadius(15.0f);
            LinearLayout wrap = new LinearLayout(host);
            wrap.setClipChildren(true);
            wrap.setOrientation(LinearLayout.VERTICAL);
            FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(screenSize.x/3, screenSize.y/2);
            fp.gravity = Gravity.CENTER;
            cv.setLayoutParams(fp);

            overlay.setBackgroundResource(R.color.transparent_gray);
            cv.setCardBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor());
            TextView tv = new TextView(host);
            tv.setText(title);
            tv.setTextColor(StyleRepository.AppTemplate.getTextColor());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            tv.setPadding(UIHelper.getPXFromDP(host, 16), UIHelper.getPXFromDP(host, 13), 0, UIHelper.getPXFromDP(host, 6));
            tv.setBackgroundColor(StyleRepository.AppTemplate.getSectorBackgroundColor());
            tv.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            wrap.addView(tv);
            wrap.addView(content);
            cv.addView(wrap);
            overlay.addView(cv);

            overlay.setOnClickListener(view1 -> {
                host.clearAppOverlay();
            });

            host.showAsAppOverlay(overlay);
        });

        // Gesture-driven doughnut reveal, chart arrows, summary and small-pie taps and page
        // tracking apply only to SA feeds, where the doughnut exists.
        if (ApplicationHost.isSAFeed()) {
            GestureDetector gestureDetector = new GestureDetector(host, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
                    ListView activeList = uiMode == UIMode.POSITIONS ? lvPositions : lvOrders;
                    if (velocityY > 0 && activeList.getFirstVisiblePosition() == 0 && doughnutHost.getVisibility() == GONE) {
                        if (activeList.getChildCount() > 0) {
                            View firstChild = activeList.getChildAt(0);
                            if (firstChild.getTop() == 0) {
                                showDoughnutHost(true);
                                activeList.smoothScrollToPosition(0);
                                if (uiMode == UIMode.POSITIONS) {
                                    updatePositionsDoughnutChart();
                                } else {
                                    updateOrdersDoughnutChart();
                                }
                                return true;
                            }
                        }
                    } else if (doughnutHost.getVisibility() == VISIBLE) {
                        hideDoughnutHost();
                        activeList.smoothScrollToPositionFromTop(0, 0);
                        return true;
                    }

                    return super.onFling(event1, event2, velocityX, velocityY);
                }

                @Override
                public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
                    if (doughnutHost.getVisibility() == VISIBLE && distanceY > 0) {
                        hideDoughnutHost();
                        return true;
                    }

                    return super.onScroll(event1, event2, distanceX, distanceY);
                }
            });

            lvPositions.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
            lvOrders.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));

            // The arrows flip pages and record the mode. The target chart's updated flag is
            // cleared so it animates when drawn.
            sharesChartNext.setOnClickListener(view -> {
                pager.setCurrentItem(1);
                lastUsedDoughnutMode = DoughnutMode.SECTOR;
                chartSectorUpdated = false;
                if (uiMode == UIMode.POSITIONS) {
                    updatePositionsDoughnutChart();
                } else {
                    updateOrdersDoughnutChart();
                }
            });

            sectorChartPrev.setOnClickListener(view -> {
                pager.setCurrentItem(0);
                lastUsedDoughnutMode = DoughnutMode.SHARES;
                chartSharesUpdated = false;
                if (uiMode == UIMode.POSITIONS) {
                    updatePositionsDoughnutChart();
                } else {
                    updateOrdersDoughnutChart();
                }
            });

            // Tapping the top summary row, or the small pie below, opens the doughnut and scrolls
            // the list to its top.
            summaryDataPanelTop.setOnClickListener(view -> {
                showDoughnutHost(true);
                if (uiMode == UIMode.POSITIONS) {
                    lvPositions.smoothScrollToPosition(0);
                    updatePositionsDoughnutChart();
                } else {
                    lvOrders.smoothScrollToPosition(0);
                    updateOrdersDoughnutChart();
                }
            });

            smallPie.setOnChartGestureListener(new OnChartGestureListener() {
                @Override
                public void onChartGestureStart(MotionEvent motionEvent, ChartTouchListener.ChartGesture chartGesture) {}

                @Override
                public void onChartGestureEnd(MotionEvent motionEvent, ChartTouchListener.ChartGesture chartGesture) {}

                @Override
                public void onChartLongPressed(MotionEvent motionEvent) {}

                @Override
                public void onChartDoubleTapped(MotionEvent motionEvent) {}

                @Override
                public void onChartSingleTapped(MotionEvent motionEvent) {
                    showDoughnutHost(true);
                    if (uiMode == UIMode.POSITIONS) {
                        lvPositions.smoothScrollToPosition(0);
                        updatePositionsDoughnutChart();
                    } else {
                        lvOrders.smoothScrollToPosition(0);
                        updateOrdersDoughnutChart();
                    }
                }

                @Override
                public void onChartFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {}

                @Override
                public void onChartScale(MotionEvent motionEvent, float v, float v1) {}

                @Override
                public void onChartTranslate(MotionEvent motionEvent, float v, float v1) {}
            });

            // Swiping pages also records the mode and rebuilds the chart of the page now showing,
            // as the builders draw only the active page outside fullscreen.
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (position == 0) {
                        lastUsedDoughnutMode = DoughnutMode.SHARES;
                    } else {
                        lastUsedDoughnutMode = DoughnutMode.SECTOR;
                    }
                    if (uiMode == UIMode.POSITIONS) {
                        updatePositionsDoughnutChart();
                    } else {
                        updateOrdersDoughnutChart();
                    }
                }
            });
        }
    }

    /**
     * SA feeds only. It needs an account and at least one row. Fullscreen builds both charts,
     * otherwise only the page in lastUsedDoughnutMode. Percentages are taken against available +
     * committed + positions total, the same total as the summary row.
     */
    private void updatePositionsDoughnutChart() {
        if (ApplicationHost.isSAFeed()) {
            AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();
            if (acc != null) {
                if (mPositions.size() > 0) {
                    double availableFunds = acc.getAvailableFunds();
                    double committedFunds = acc.getCommittedFunds();
                    double totalValue = availableFunds + committedFunds + acc.getPositionsTotal();
                    String currencyCode = acc.getBaseCurrencyCode();

                    // The sector legend is rebuilt from scratch on every call, so old sectors do
                    // not linger.
                    sectorLegendHost.removeAllViews();

                    boolean hasSharesInitialized = false;
                    if (isFullscreen || lastUsedDoughnutMode == DoughnutMode.SHARES) {
                        List<PieEntry> entries = new ArrayList<>();
                        PieChart chart = sharesChart;
                        boolean doAnimate = !chartSharesUpdated;
                        String cur = currencyCode;
                        List<Integer> colors = StyleRepository.AppTemplate.getDoughnutSharesColors();

                        sharesCircleChartTitle.setText(Localizer.getValue("Total", "Total"));
                        sharesCircleChartValue.setText(Double.isNaN(totalValue) ? Localizer.getValue("N/A", "N/A") : CurrencyFormatter.format(totalValue, cur));

                        double othersValue = 0;
                        List<PositionEntity> others = new ArrayList<>();
                        // Each row's color is reset, then rows at or above the threshold get their
                        // own slice with the next color by slice index. Smaller rows are pooled.
                        // With a 10,000 total, A 5,000 (50%) and B 2,000 (20%) get colors 0 and 1,
                        // while C 200 and D 100 form an "Other" slice of 300 at 3%.
                        for (PositionEntity entry : mPositions) {
                            entry.setUiColor(Color.TRANSPARENT);
                            double val = entry.getValue();
                            double percentage = val / totalValue * 100;
                            if (percentage < ACCUMULATION_VALUE) {
                                others.add(entry);
                                othersValue += val;
                            } else {
                                Integer color = colors.get((entries.size() % colors.size()));
                                entries.add(new PieEntry((float) val, new SimpleData(entry.getDisplayName(), percentage, entry.getCode(), entry.getFeed(), color)));
                                entry.setUiColor(color);
                            }
                        }

                        // The pooled rows share one color, and each is kept as a nested entry so
                        // the popup can list it.
                        if (othersValue != 0) {
                            List<SimpleData> nested = new ArrayList<>();
                            Integer color = colors.get((entries.size() % colors.size()));
                            for (PositionEntity entry : others) {
                                nested.add(new SimpleData(entry.getDisplayName(), entry.getValue() / totalValue * 100, entry.getCode(), entry.getFeed(), color));
                                entry.setUiColor(color);
                            }
                            entries.add(new PieEntry((float) othersValue, new AggregatedData(Localizer.getValue("Other", "Other"), othersValue / totalValue * 100, nested, color)));
                        }

                        chartSharesUpdated = true;

                        // Fund slices follow the share slices in the color cycle and are added
                        // only when positive. The color index moves on only after available funds
                        // are added.
                        Integer avColor = colors.get((entries.size() % colors.size()));
                        if (availableFunds > 0) {
                            entries.add(new PieEntry((float) availableFunds, new SimpleData(Localizer.getValue("AVAILABLE_FUNDS", "Available Funds"), availableFunds / totalValue * 100, null, null, avColor)));
                            avColor = colors.get((entries.size() % colors.size()));
                        }

                        if (committedFunds > 0) {
                            entries.add(new PieEntry((float) committedFunds, new SimpleData(Localizer.getValue("COMMITTED_FUNDS", "Committed Funds"), committedFunds / totalValue * 100, null, null, avColor)));
                        }

                        // Passing false lets the shares entries also fill the small summary pie.
                        initPieChart(entries, chart, doAnimate, colors, false);
                        updateDoughnutContentShares(false);
                        hasSharesInitialized = true;
                    }

                    if (isFullscreen || lastUsedDoughnutMode == DoughnutMode.SECTOR) {
                        List<PieEntry> entries = new ArrayList<>();
                        PieChart chart = sectorChart;
                        boolean doAnimate = !chartSectorUpdated;
                        List<Integer> colors = StyleRepository.AppTemplate.getDoughnutSectorColors();

                        sectorCircleChartTitle.setText(Localizer.getValue("Total", "Total"));
                        sectorCircleChartValue.setText(CurrencyFormatter.format(totalValue, currencyCode));

                        // A LinkedHashMap keeps sectors in the order their first row appears in
                        // the sorted list, which fixes both slice colors and legend order.
                        Map<String, List<PositionEntity>> positions = new LinkedHashMap<>();
                        for (PositionEntity entry : mPositions) {
                            // Rows are recolored by sector only when the shares chart was not
                            // built in this pass, so the shares colors win in fullscreen.
                            if (!hasSharesInitialized) {
                                entry.setUiColor(Color.TRANSPARENT);
                            }
                            String code = entry.getCode();
                            String sector = DataRepository.Instance.getSectorFromCache(code);
                            // A missing sector becomes the literal "N/A". An empty one becomes the
                            // localized N/A.
                            if (sector == null) {
                                sector = "N/A";
                            }
                            if (sector.length() == 0) {
                                sector = Localizer.getValue("N/A", "N/A");
                            }

                            List<PositionEntity> list = positions.get(sector);
                            if (list == null) {
                                list = new ArrayList<>();
                                positions.put(sector, list);
                            }
                            list.add(entry);
                        }

                        // One slice per sector, summing its rows' values, with every row nested
                        // for the popup and a matching legend entry.
                        for (Map.Entry<String, List<PositionEntity>> entry : positions.entrySet()) {
                            List<SimpleData> nested = new ArrayList<>();
                            int sectorColor = colors.get((entries.size() % colors.size()));
                            double sum = 0;
                            for (PositionEntity position : entry.getValue()) {
                                sum += position.getValue();
                                nested.add(new SimpleData(position.getDisplayName(), position.getValue() / totalValue * 100, position.getCode(), position.getFeed(), sectorColor));
                                if (!hasSharesInitialized) {
                                    position.setUiColor(sectorColor);
                                }
                            }
                            entries.add(new PieEntry((float) sum, new AggregatedData(entry.getKey(), sum / totalValue * 100, nested, sectorColor)));
                            addLegendItem(entry.getKey(), sectorColor);
                        }

                        chartSectorUpdated = true;

                        int avColor = colors.get((entries.size() % colors.size()));
                        if (availableFunds > 0) {
                            entries.add(new PieEntry((float) availableFunds, new SimpleData(Localizer.getValue("AVAILABLE_FUNDS", "Available Funds"), availableFunds / totalValue * 100, null, null, avColor)));
                            addLegendItem(Localizer.getValue("AVAILABLE_FUNDS", "Available Funds"), avColor);
                            avColor = colors.get((entries.size() % colors.size()));
                        }

                        if (committedFunds > 0) {
                            entries.add(new PieEntry((float) committedFunds, new SimpleData(Localizer.getValue("COMMITTED_FUNDS", "Committed Funds"), committedFunds / totalValue * 100, null, null, avColor)));
                            addLegendItem(Localizer.getValue("COMMITTED_FUNDS", "Committed Funds"), avColor);
                        }

                        // When shares were drawn in this pass, the small pie keeps the shares
                        // data.
                        initPieChart(entries, chart, doAnimate, colors, hasSharesInitialized);
                        updateDoughnutContentSectors(false);
                    }
                }
            }

            // Refreshes row views so they pick up the colors set on the entities.
            if (null != positionsAdapter) {
                positionsAdapter.doViewHolderUpdate();
            }
        }
    }

    /**
     * SA feeds only. The chart total is the value of orders whose status is OPEN or P_CANCEL, and
     * percentages are taken against that sum. The centre label shows the account's committed funds
     * instead. Other orders in mPositions get no slice.
     */
    private void updateOrdersDoughnutChart() {
        if (ApplicationHost.isSAFeed()) {
            AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();
            if (acc != null) {
                if (mPositions.size() > 0) {
                    double committedFunds = acc.getCommittedFunds();
                    double totalValue = 0, openValue = 0;
                    for (PositionEntity entry : mPositions) {
                        entry.setUiColor(Color.TRANSPARENT);
                        boolean isOpen = entry.saPos.getOrderStatus() == com.pridevia.server.trading.msg.sa.OrderStatus.OPEN ||
                                entry.saPos.getOrderStatus() == com.pridevia.server.trading.msg.sa.OrderStatus.P_CANCEL;
                        if (entry.saPos != null && isOpen) {
                            openValue += entry.getValue();
                        }
                    }
                    totalValue = openValue;
                    String currencyCode = acc.getBaseCurrencyCode();

                    sectorLegendHost.removeAllViews();

                    boolean hasSharesInitialized = false;
                    // Same slicing and "Other" pooling as the positions chart, but limited to OPEN
                    // or P_CANCEL orders and with no fund slices.
                    if (isFullscreen || lastUsedDoughnutMode == DoughnutMode.SHARES) {
                        List<PieEntry> entries = new ArrayList<>();
                        PieChart chart = sharesChart;
                        boolean doAnimate = !chartSharesUpdated;
                        String cur = currencyCode;
                        List<Integer> colors = StyleRepository.AppTemplate.getDoughnutSharesColors();

                        sharesCircleChartTitle.setText(Localizer.getValue("COMMITTED_FUNDS", "Committed Funds"));
                        sharesCircleChartValue.setText(CurrencyFormatter.format(committedFunds, cur));

                        double othersValue = 0;
                        List<PositionEntity> others = new ArrayList<>();
                        for (PositionEntity entry : mPositions) {
                            entry.setUiColor(Color.TRANSPARENT);
                            boolean isOpen = entry.saPos.getOrderStatus() == com.pridevia.server.trading.msg.sa.OrderStatus.OPEN ||
                                    entry.saPos.getOrderStatus() == com.pridevia.server.trading.msg.sa.OrderStatus.P_CANCEL;
                            if (entry.saPos != null && isOpen) {
                                double val = entry.getValue();
                                double percentage = val / totalValue * 100;
                                if (percentage < ACCUMULATION_VALUE) {
                                    others.add(entry);
                                    othersValue += val;
                                } else {
                                    Integer color = colors.get((entries.size() % colors.size()));
                                    entries.add(new PieEntry((float) val, new SimpleData(entry.getDisplayName(), percentage, entry.getCode(), entry.getFeed(), color)));
                                    entry.setUiColor(color);
                                }
                            }
                        }

                        if (othersValue != 0) {
                            List<SimpleData> nested = new ArrayList<>();
                            Integer color = colors.get((entries.size() % colors.size()));
                            for (PositionEntity entry : others) {
                                nested.add(new SimpleData(entry.getDisplayName(), entry.getValue() / totalValue * 100, entry.getCode(), entry.getFeed(), color));
                                entry.setUiColor(color);
                            }
                            entries.add(new PieEntry((float) othersValue, new AggregatedData(Localizer.getValue("Other", "Other"), othersValue / totalValue * 100, nested, color)));
                        }

                        chartSharesUpdated = true;

                        // The zero-state panel shows when rows exist but none is OPEN or P_CANCEL,
                        // so no slice can be drawn.
                        updateDoughnutContentShares(entries.size() == 0 && (mPositions.size() != 0));
                        initPieChart(entries, chart, doAnimate, colors, false);
                        hasSharesInitialized = true;
                    }

                    if (isFullscreen || lastUsedDoughnutMode == DoughnutMode.SECTOR) {
                        List<PieEntry> entries = new ArrayList<>();
                        PieChart chart = sectorChart;
                        boolean doAnimate = !chartSectorUpdated;
                        List<Integer> colors = StyleRepository.AppTemplate.getDoughnutSectorColors();

                        sectorCircleChartTitle.setText(Localizer.getValue("COMMITTED_FUNDS", "Committed Funds"));
                        sectorCircleChartValue.setText(CurrencyFormatter.format(committedFunds, currencyCode));

                        // Groups open orders by cached sector, using the same missing and empty
                        // sector rules as the positions chart.
                        Map<String, List<PositionEntity>> positions = new LinkedHashMap<>();
                        for (PositionEntity entry : mPositions) {
                            if (!hasSharesInitialized) {
                                entry.setUiColor(Color.TRANSPARENT);
                            }
                            boolean isOpen = entry.saPos.getOrderStatus() == com.pridevia.server.trading.msg.sa.OrderStatus.OPEN ||
                                                entry.saPos.getOrderStatus() == com.pridevia.server.trading.msg.sa.OrderStatus.P_CANCEL;
                            if (entry.saPos != null && isOpen) {
                                String code = entry.getCode();
                                String sector = DataRepository.Instance.getSectorFromCache(code);
                                if (sector == null) {
                                    sector = "N/A";
                                }
                                if (sector.length() == 0) {
                                    sector = Localizer.getValue("N/A", "N/A");
                                }

                                List<PositionEntity> list = positions.get(sector);
                                if (list == null) list = new ArrayList<>();
                                list.add(entry);
                                positions.put(sector, list);
                            }
                        }

                        for (Map.Entry<String, List<PositionEntity>> entry : positions.entrySet()) {
                            List<SimpleData> nested = new ArrayList<>();
                            int sectorColor = colors.get((entries.size() % colors.size()));
                            double sum = 0;
                            for (PositionEntity position : entry.getValue()) {
                                    sum += position.getValue();
                                    nested.add(new SimpleData(position.getDisplayName(), position.getValue() / totalValue * 100, position.getCode(), position.getFeed(), sectorColor));
                                    if (!hasSharesInitialized) {
                                        position.setUiColor(sectorColor);
                                    }
                                }
                            entries.add(new PieEntry((float) sum, new AggregatedData(entry.getKey(), sum / totalValue * 100, nested, sectorColor)));
                            addLegendItem(entry.getKey(), sectorColor);
                        }

                        chartSectorUpdated  = true;

                        updateDoughnutContentSectors(entries.size() == 0 && (mPositions.size() != 0));
                        initPieChart(entries, chart, doAnimate, colors, hasSharesInitialized);
                    }
                }
            }

            if (null != ordersAdapter) {
                ordersAdapter.doViewHolderUpdate();
            }
        }
    }

    /**
     * Adds one legend entry to the sector legend: a 3dp colored notch plus a 10dip label. Spacing
     * uses multiples of 4dp: 16dp after the item, 8dp before the text and 4dp above and below it.
     */
    public void addLegendItem(String title, int color) {
        LinearLayout item = new LinearLayout(host);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margin = (int) MainHost.getDIPSize(4f);
        lp.setMarginEnd(margin * 4);
        item.setLayoutParams(lp);
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);

        ImageView notch = new ImageView(host);
        notch.setLayoutParams(new LinearLayout.LayoutParams((int) MainHost.getDIPSize(3f), LayoutParams.MATCH_PARENT));
        notch.setImageResource(R.drawable.left_notch);
        notch.setColorFilter(color);
        item.addView(notch);

        TextView text = new TextView(host);
        LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        plp.setMargins(margin * 2, margin, 0, margin);
        plp.setMarginStart(margin * 2);
        text.setLayoutParams(plp);
        text.setText(title);
        text.setTextColor(StyleRepository.AppTemplate.getTextColor());
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        text.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        item.addView(text);
        sectorLegendHost.addView(item);
    }

    /**
     * The small pie is a passive thumbnail with no legend, taps, rotation or labels. The two large
     * charts allow tap highlighting, which opens the detail popup, and show percent values.
     */
    private void configurePieCharts() {
        smallPie.getDescription().setEnabled(false);
        smallPie.getLegend().setEnabled(false);
        smallPie.setHighlightPerTapEnabled(false);
        smallPie.setNoDataText("");
        smallPie.setHoleRadius(50);
        smallPie.setHoleColor(Color.TRANSPARENT);
        smallPie.setRotationEnabled(false);
        smallPie.setTransparentCircleRadius(0);
        smallPie.setDrawEntryLabels(false);
        smallPie.setClickable(false);
        smallPie.setFocusable(false);

        sharesChart.setTransparentCircleRadius(0);
        sharesChart.setDrawEntryLabels(false);
        sharesChart.getDescription().setEnabled(false);
        sharesChart.setRotationEnabled(false);
        sharesChart.setHoleRadius(58);
        sharesChart.setExtraBottomOffset(0);
        sharesChart.setHighlightPerTapEnabled(true);
        sharesChart.setHoleColor(Color.TRANSPARENT);
        sharesChart.getLegend().setEnabled(false);
        sharesChart.setNoDataText("");
        sharesChart.setCenterText("");
        sharesChart.setUsePercentValues(true);

        sectorChart.setTransparentCircleRadius(0);
        sectorChart.setDrawEntryLabels(false);
        sectorChart.getDescription().setEnabled(false);
        sectorChart.setRotationEnabled(false);
        sectorChart.setHoleRadius(58);
        sectorChart.setExtraBottomOffset(0);
        sectorChart.setHighlightPerTapEnabled(true);
        sectorChart.setHoleColor(Color.TRANSPARENT);
        sectorChart.getLegend().setEnabled(false);
        sectorChart.setNoDataText("");
        sectorChart.setCenterText("");
        sectorChart.setUsePercentValues(true);
    }

    /**
     * Loads entries into the given chart and installs the tap popup. Unless the shares chart
     * already did so in this pass, it also mirrors the entries into the small pie, showing the
     * zero-state icon instead when there are none.
     */
    private void initPieChart(List<PieEntry> entries, PieChart chart, boolean doAnimate, List<Integer> colors, boolean hasSharedInitialized) {
        if (!hasSharedInitialized) {
            PieDataSet smallTimeSet = new PieDataSet(entries, "");
            PieData smallTimeData = new PieData(smallTimeSet);
            smallTimeSet.setColors(colors);
            smallTimeData.setDrawValues(false);
            smallPie.setData(smallTimeData);
            smallPie.invalidate();

            if (entries.size() == 0) {
                zeroStateSmallIcon.setVisibility(VISIBLE);
                smallPie.setVisibility(GONE);
            } else {
                zeroStateSmallIcon.setVisibility(GONE);
                smallPie.setVisibility(VISIBLE);
            }
        }

        // Values sit outside the slices on leader lines. Because percent values are on,
        // PercentFormatter labels each slice with its share of the chart.
        PieDataSet set = new PieDataSet(entries, "Title");
        set.setValueTextSize(12);
        set.setColors(colors);
        set.setValueTextColor(StyleRepository.AppTemplate.getTextColor());
        set.setValueLineColor(StyleRepository.AppTemplate.getTextColor());
        set.setValueLinePart1OffsetPercentage(70f);
        set.setValueLinePart1Length(0.2f);
        set.setValueLinePart2Length(.6f);
        set.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(set);
        data.setDrawValues(true);

        // Animates over 1200 ms only when the chart's updated flag was clear.
        if (doAnimate) {
            chart.animateY(1200, Easing.EaseInOutQuad);
        }

        data.setValueFormatter(new PercentFormatter(chart));

        // Replaced on every call. Each tap builds a fresh popup and stores it in popupWindow so
        // deactivate() can dismiss it.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                Object tag = entry.getData();
                int margin = (int) MainHost.getDIPSize(5f);
                FrameLayout popupView = new FrameLayout(host);
                Drawable background = StyleRepository.isLightTemplate() ? host.getResources().getDrawable(R.drawable.template_light_menu_background) : host.getResources().getDrawable(R.drawable.template_dark_menu_background);
                popupView.setBackground(background);
                popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
                LayoutInflater inflater = LayoutInflater.from(host);

                // A SimpleData without code or feed is a fund slice and shows only its name and
                // percent. A symbol slice adds a grid of name and percent and, when a price quote
                // is cached, open, high, low, close and volume.
                if (tag instanceof SimpleData) {
                    SimpleData data = (SimpleData) tag;
                    View wrap;
                    if (data.code == null || data.feed == null) {
                        wrap = inflater.inflate(R.layout.text_popup, null);
                        ImageView notch = wrap.findViewById(R.id.notch);
                        notch.setColorFilter(data.color);
                        TextView tv = wrap.findViewById(R.id.name);
                        tv.setText(Localizer.format("%s %.2f%%", data.name, data.percent));
                    } else {
                        wrap = inflater.inflate(R.layout.symbol_popup, null);
                        ImageView notch = wrap.findViewById(R.id.notch);
                        notch.setColorFilter(data.color);
                        GridLayout track = wrap.findViewById(R.id.track);
                        track.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
                        addLabel(track, data.name, true);
                        addValue(track, margin, data.percent, FormtMode.PERCENT, true);

                        PriceQuote quote = SubscriptionManager.Instance.getPriceQuote(data.code, data.feed);
                        if (quote != null) {
                            addLabel(track, Localizer.getValue("Open", "Open"), false);
                            addValue(track, margin, quote.getOpen(), FormtMode.NORMAL, false);
                            addLabel(track, Localizer.getValue("High", "High"), false);
                            addValue(track, margin, quote.getHigh(), FormtMode.NORMAL, false);
                            addLabel(track, Localizer.getValue("Low", "Low"), false);
                            addValue(track, margin, quote.getLow(), FormtMode.NORMAL, false);
                            addLabel(track, Localizer.getValue("Close", "Close"), false);
                            addValue(track, margin, quote.getClose(), FormtMode.NORMAL, false);
                            addLabel(track, Localizer.getValue("Vol.", "Vol."), false);
                            addValue(track, margin, quote.getVolume(), FormtMode.SHORT, false);
                        }
                    }

                    popupView.addView(wrap);
                } else if (tag instanceof AggregatedData) {
                    AggregatedData agrData = (AggregatedData) tag;
                    View wrap = inflater.inflate(R.layout.symbol_popup, null);
                    ImageView notch = wrap.findViewById(R.id.notch);
                    notch.setColorFilter(agrData.color);

                    GridLayout track = wrap.findViewById(R.id.track);
                    track.setAlignmentMode(GridLayout.ALIGN_BOUNDS);

                    addLabel(track, agrData.name, true);
                    addValue(track, margin, agrData.percent, FormtMode.PERCENT, true);

                    for (SimpleData data : agrData.entries) {
                        addLabel(track, data.name, false);
                        addValue(track, margin, data.percent, FormtMode.PERCENT, false);
                    }

                    popupView.addView(wrap);
                }

                // The popup is measured unconstrained, then centred horizontally above the tapped
                // point in screen coordinates.
                int[] chartLoc = new int[2];
                chart.getLocationOnScreen(chartLoc);
                int px = 0, py = 0;
                popupView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int ppWidth = popupView.getMeasuredWidth();
                int ppHeight = popupView.getMeasuredHeight();
                WindowManager wm = (WindowManager) chart.getContext().getSystemService(Context.WINDOW_SERVICE);
                int sw = wm.getDefaultDisplay().getWidth();
                // Worked example: on a 1080px screen, with a 400px popup and a touch at screen x
                // 1000, px becomes 800. Since 800+400 > 1080, it is moved to 1080−400−edge offset.
                // A negative px is moved to the edge offset instead.
                px = (int) highlight.getXPx() + chartLoc[0] - ppWidth / 2;
                py = (int) highlight.getYPx() + chartLoc[1] - ppHeight;
                if (px < 0) {
                    px = getEdgeOffset();
                } else if ((px + ppWidth) > sw) {
                    px = sw - ppWidth - getEdgeOffset();
                }
                popupWindow.showAtLocation(chart, Gravity.NO_GRAVITY, px, py);
                // Dismissing the popup clears the slice highlight.
                popupWindow.setOnDismissListener(() -> chart.highlightValue(null));
            }

            @Override
            public void onNothingSelected() {
            }
        });

        // Data is set after the listener, and invalidate() forces a redraw with the new entries.
        chart.setData(data);
        chart.invalidate();
    }

    /**
     * Every label goes through Localizer.getValue(text, text), so a known key is translated and
     * any other text, such as a symbol name, is shown unchanged.
     */
    private void addLabel(GridLayout track, String text, boolean bold) {
        TextView label = new TextView(host);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        label.setTextColor(StyleRepository.AppTemplate.getTextColor());
        if (bold) {
            label.setTypeface(Typeface.DEFAULT_BOLD);
        }
        text = Localizer.getValue(text, text);
        label.setText(text);
        track.addView(label);
    }

    /**
     * Builds the end-aligned value cell that follows each label in the grid. SHORT is used for
     * volume, PERCENT prints two decimals with a percent sign (12.3456 gives "12.35%"), and NORMAL
     * picks decimals from the price itself.
     */
    private void addValue(GridLayout track, int margin, double val, FormtMode format, boolean bold) {
        TextView value = new TextView(host);
        value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        value.setTextColor(StyleRepository.AppTemplate.getTextColor());
        GridLayout.LayoutParams gp = new GridLayout.LayoutParams();
        gp.height = GridLayout.LayoutParams.WRAP_CONTENT;
        gp.width = GridLayout.LayoutParams.WRAP_CONTENT;
        gp.setGravity(Gravity.END);
        value.setGravity(Gravity.END);
        value.setLayoutParams(gp);
        value.setPaddingRelative(margin, 0 , 0, 0);
        if (bold) {
            value.setTypeface(Typeface.DEFAULT_BOLD);
        }
        switch (format) {
            case SHORT:
                value.setText(Localizer.formatShort(val));
                break;
            case PERCENT:
                value.setText(Localizer.format("%.2f%%", val));
                break;
            case NORMAL:
                value.setText(Localizer.getDecimalFormatByPrice(val).format(val));
                break;
        }
        track.addView(value);
    }

    enum FormtMode {
        SHORT, PERCENT, NORMAL
    }

    /**
     * 10dp in pixels, kept between the popup and the screen edge.
     */
    private int getEdgeOffset() {
        return UIHelper.getPXFromDP(host, 10);
    }

    /**
     * Opening the doughnut takes the place of the top summary row and is persisted. With
     * refreshState, both charts animate on their next build.
     */
    private void showDoughnutHost(boolean refreshState) {
        if (refreshState) {
            chartSharesUpdated = false;
            chartSectorUpdated = false;
        }

        doughnutHost.setVisibility(VISIBLE);
        hideSASummaryPanel();
        isDoughnutVisible = true;
        storeViewState();
    }

    /**
     * After closing, the top summary row shows when there are rows, stays hidden while the welcome
     * message is visible, and otherwise shows on SA feeds.
     */
    private void hideDoughnutHost() {
        isDoughnutVisible = false;
        doughnutHost.setVisibility(GONE);
        storeViewState();
        if (mPositions.size() > 0) {
            showSASummaryPanel();
        } else if (messagePanel.getVisibility() == VISIBLE) {
            hideSASummaryPanel();
        } else if (ApplicationHost.isSAFeed()) {
            showSASummaryPanel();
        }
    }

    private void showSASummaryPanel() {
        summaryDataPanelTop.setVisibility(VISIBLE);
        summaryDivTop.setVisibility(VISIBLE);
    }

    private void hideSASummaryPanel() {
        summaryDataPanelTop.setVisibility(GONE);
        summaryDivTop.setVisibility(GONE);
    }

    /**
     * Opens the accounts drawer. The selector's adapter is taken from the list's tag so
     * updateAccountInfo() can refresh it.
     */
    private void showAccountsDrawer(List<ApplicationInfoResult.ApplicationInfo> accounts) {
        AnswersHelper.trackCustomEvent("ttmobile_view_account_information");

        ListView content = UIHelper.createAccountsSelector(host, drawer, accounts, (accountPlatformInfo) -> {
        }, () -> updateAccountInfo(), () -> show());

        accSelectorAdapter = (AccountsSelectorAdapter) content.getTag();

        drawer.show(content);
    }

    private void showOrders() {
        lvPositions.setVisibility(GONE);
        lvOrders.setVisibility(VISIBLE);
    }

    /**
     * Saves the first visible row and its pixel offset, rebuilds the current list and its chart,
     * then restores the scroll, because setting the adapter again resets it. For example, row 12
     * at −40px comes back with row 12 40px above the top edge.
     */
    private void reload() {
        switch (uiMode) {
            case POSITIONS:
                firstVisiblePositions = lvPositions.getFirstVisiblePosition();
                scrollTopPos = lvPositions.getChildCount() > 0 ? lvPositions.getChildAt(0).getTop() : 0;
                reloadPositions();
                updatePositionsDoughnutChart();
                lvPositions.setSelectionFromTop(firstVisiblePositions, scrollTopPos);
                break;
            case ORDERS:
                firstVisibleOrders = lvOrders.getFirstVisiblePosition();
                scrollTopOr = lvOrders.getChildCount() > 0 ? lvOrders.getChildAt(0).getTop() : 0;
                reloadPending();
                updateOrdersDoughnutChart();
                lvOrders.setSelectionFromTop(firstVisibleOrders, scrollTopOr);
                break;
        }

        updateTabTitles();
        updateSortAndFilterState();
    }

    /**
     * Keeps only OPEN entries, sorts them and shows the welcome panel when none remain. The
     * adapter is refilled only when it exists and the account has any active positions. Otherwise
     * a new adapter is built around mPositions. Either way it is set on the list again.
     */
    private void reloadPositions() {
        AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();
        List<PositionEntity> positions = acc != null ? acc.getActivePositions() : Collections.emptyList();
        mPositions = new ArrayList<>();
        for (PositionEntity pos : positions) {
                if (pos.getState() == PositionState.OPEN) {
                    mPositions.add(pos);
                }
            }
        Collections.sort(mPositions, getPositionsComparator());
        updateNoOrdersState(mPositions.size() == 0);

        if (positionsAdapter != null && positions.size() > 0) {
            positionsAdapter.clear();
            positionsAdapter.addAll(mPositions);
            positionsAdapter.clearViewHolderData();
            positionsAdapter.notifyDataSetChanged();
            positionsAdapter.setFullscreenMode(isFullscreen);
            lvPositions.setAdapter(positionsAdapter);
        } else {
            positionsAdapter = new PositionsAdapterEQ(host, mPositions);
            positionsAdapter.setFullscreenMode(isFullscreen);
            lvPositions.setAdapter(positionsAdapter);
        }
    }

    /**
     * The account is looked up by the entry's own account id. FC accounts read fcPos status and
     * all others read saPos. OpenOrders matches only OPEN, so P_CANCEL orders appear only under
     * AllOrders.
     */
    private boolean checkOrderFilter(PositionEntity pos) {
        AccountImpl acc = ServerTradingPlugin.Instance.getAccountById(pos.getAccount());
        switch (ordersFilterType) {
            case AllOrders:
                    return true;
            case OpenOrders:
                return acc instanceof FCAccount ? pos.fcPos.getOrderStatus() == OrderStatus.OPEN :
                                        pos.saPos.getOrderStatus() == com.pridevia.server.trading.msg.sa.OrderStatus.OPEN;
            case Purged:
                return acc instanceof FCAccount ? pos.fcPos.getOrderStatus() == OrderStatus.PURGED :
                        pos.saPos.getOrderStatus() == com.pridevia.server.trading.msg.sa.OrderStatus.PURGED;
            case Cancelled:
                return acc instanceof FCAccount ? pos.fcPos.getOrderStatus() == OrderStatus.CANCELED :
                        pos.saPos.getOrderStatus() == com.pridevia.server.trading.msg.sa.OrderStatus.CANCELED;
            case Filled:
                return acc instanceof FCAccount ? pos.fcPos.getOrderStatus() == OrderStatus.FILLED :
                        pos.saPos.getOrderStatus() == com.pridevia.server.trading.msg.sa.OrderStatus.FILLED;
            case Rejected:
                return acc instanceof FCAccount ? pos.fcPos.getOrderStatus() == OrderStatus.REJECTED :
                        pos.saPos.getOrderStatus() == com.pridevia.server.trading.msg.sa.OrderStatus.REJECTED;
            case Expired:
                return acc instanceof FCAccount ? pos.fcPos.getOrderStatus() == OrderStatus.EXPIRED :
                        pos.saPos.getOrderStatus() == com.pridevia.server.trading.msg.sa.OrderStatus.EXPIRED;
        }
        return false;
    }

    /**
     * Keeps PENDING entries that pass the filter. The welcome panel appears only when there are no
     * pending orders at all, so a filter that hides every order still leaves the sort and filter
     * controls available to change it.
     */
    private void reloadPending() {
        AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();
        List<PositionEntity> positions = acc != null ? acc.getActivePositions() : Collections.emptyList();
        mPositions = new ArrayList<>();
        boolean hasOrders = false;
        for (PositionEntity pos : positions) {
            if (pos.getState() == PositionState.PENDING) {
                hasOrders = true;
                if (checkOrderFilter(pos)) {
                    mPositions.add(pos);
                }
            }
        }

        Collections.sort(mPositions, getOrdersComparator());
        updateNoOrdersState(mPositions.size() == 0 && !hasOrders);

        if (ordersAdapter != null && positions.size() > 0) {
            ordersAdapter.clear();
            ordersAdapter.addAll(mPositions);
            ordersAdapter.clearViewHolderData();
            ordersAdapter.notifyDataSetChanged();
            ordersAdapter.setFullscreenMode(isFullscreen);
            lvOrders.setAdapter(ordersAdapter);
        } else {
            ordersAdapter = new OrdersAdapterEQ(host, mPositions);
            ordersAdapter.setFullscreenMode(isFullscreen);
            lvOrders.setAdapter(ordersAdapter);
        }
    }

    /**
     * Each comparator multiplies its comparison by +1 for ascending or −1 for descending. Date
     * picks fcPos or saPos times from the first entry's account. Change compares current price
     * minus open price. Any other case, such as Instrument, compares display names as plain
     * strings.
     */
    private Comparator<PositionEntity> getPositionsComparator() {
        switch (positionsSortType) {
            case Date:
                return (o1, o2) -> {
                    AccountImpl acc = ServerTradingPlugin.Instance.getAccountById(o1.getAccount());
                    return acc instanceof FCAccount ? Long.compare(o1.fcPos.getTime(), o2.fcPos.getTime()) *
                            (positionsSortDirection == SortDirection.ASC ? 1 : -1) :
                            Long.compare(o1.saPos.getTime(), o2.saPos.getTime()) *
                                    (positionsSortDirection == SortDirection.ASC ? 1 : -1);
                };
            case SharesHeld:
                return (o1, o2) -> Double.compare(o1.getQuantity(), o2.getQuantity()) * (positionsSortDirection == SortDirection.ASC ? 1 : -1);
            case Price:
                return (o1, o2) -> Double.compare(o1.getHistory().getOpenPrice(), o2.getHistory().getOpenPrice()) *
                        (positionsSortDirection == SortDirection.ASC ? 1 : -1);
            case CurrentPrice:
                return (o1, o2) -> Double.compare(o1.getCurrentPrice(), o2.getCurrentPrice()) * (positionsSortDirection == SortDirection.ASC ? 1 : -1);
            case Change:
                return (o1, o2) -> Double.compare(o1.getCurrentPrice() - o1.getHistory().getOpenPrice(), o2.getCurrentPrice()
                        - o2.getHistory().getOpenPrice()) * (positionsSortDirection == SortDirection.ASC ? 1 : -1);
            case Return:
                return (o1, o2) -> Double.compare(o1.getNetProfit(), o2.getNetProfit()) * (positionsSortDirection == SortDirection.ASC ? 1 : -1);
            case PercentReturn:
                return (o1, o2) -> Double.compare(o1.getPercentChange(), o2.getPercentChange()) *
                        (positionsSortDirection == SortDirection.ASC ? 1 : -1);
            case CurrentValue:
                return (o1, o2) -> Double.compare(o1.getValue(), o2.getValue()) * (positionsSortDirection == SortDirection.ASC ? 1 : -1);
            default:
                return (o1, o2) -> o1.getDisplayName().compareTo(o2.getDisplayName()) * (positionsSortDirection == SortDirection.ASC ? 1 : -1);
        }
    }

    /**
     * Same direction scheme for orders. Shares and Executed use total and filled units from fcPos
     * or saPos by account. Status compares the position state's name rather than the order status,
     * and TimeValidity compares expiration values.
     */
    private Comparator<PositionEntity> getOrdersComparator() {
        switch (ordersSortType) {
            case Date:
                return (o1, o2) -> {
                    AccountImpl acc = ServerTradingPlugin.Instance.getAccountById(o1.getAccount());
                    return acc instanceof FCAccount ? Long.compare(o1.fcPos.getTime(), o2.fcPos.getTime()) *
                            (ordersSortDirection == SortDirection.ASC ? 1 : -1) :
                            Long.compare(o1.saPos.getTime(), o2.saPos.getTime()) *
                                    (ordersSortDirection == SortDirection.ASC ? 1 : -1);
                };
            case BuySell:
                return (o1, o2) -> o1.getSide().name().compareTo(o2.getSide().name()) * (ordersSortDirection == SortDirection.ASC ? 1 : -1);
            case Shares:
                return (o1, o2) -> {
                    AccountImpl acc = ServerTradingPlugin.Instance.getAccountById(o1.getAccount());
                    return acc instanceof FCAccount ? Double.compare(o1.fcPos.getUnitsTotal(), o2.fcPos.getUnitsTotal()) *
                            (ordersSortDirection == SortDirection.ASC ? 1 : -1) :
                            Double.compare(o1.saPos.getUnitsTotal(), o2.saPos.getUnitsTotal()) *
                                    (ordersSortDirection == SortDirection.ASC ? 1 : -1);
                };
            case Executed:
                return (o1, o2) -> {
                    AccountImpl acc = ServerTradingPlugin.Instance.getAccountById(o1.getAccount());
                    return acc instanceof FCAccount ? Double.compare(o1.fcPos.getUnitsFilled(), o2.fcPos.getUnitsFilled()) *
                            (ordersSortDirection == SortDirection.ASC ? 1 : -1) :
                            Double.compare(o1.saPos.getUnitsFilled(), o2.saPos.getUnitsFilled()) *
                                    (ordersSortDirection == SortDirection.ASC ? 1 : -1);
                };

            case Price:
                return (o1, o2) -> Double.compare(o1.getPrice(), o2.getPrice()) * (ordersSortDirection == SortDirection.ASC ? 1 : -1);
            case Status:
                return (o1, o2) -> o1.getState().name().compareTo(o2.getState().name()) * (ordersSortDirection == SortDirection.ASC ? 1 : -1);
            case TimeValidity:
                return (o1, o2) -> o1.getExpirationTerms().getExpiration().compareTo(o2.getExpirationTerms().getExpiration()) *
                        (ordersSortDirection == SortDirection.ASC ? 1 : -1);

            case OrderValue:
                return (o1, o2) -> Double.compare(o1.getValue(), o2.getValue()) * (ordersSortDirection == SortDirection.ASC ? 1 : -1);
            default:
                return (o1, o2) -> o1.getDisplayName().compareTo(o2.getDisplayName()) * (ordersSortDirection == SortDirection.ASC ? 1 : -1);
        }
    }

    /**
     * The welcome state hides the sort panel, column headers, footer and doughnut. Otherwise
     * fullscreen shows the column header for the current mode and compact shows the sort panel. SA
     * feeds trade the footer for the top summary row or the doughnut.
     */
    private void updateNoOrdersState(boolean showWelcome) {
        if (showWelcome) {
            messagePanel.setVisibility(VISIBLE);
            sortAndFilterPanel.setVisibility(GONE);
            positionsHeader.setVisibility(GONE);
            ordersHeader.setVisibility(GONE);
            summaryPanel.setVisibility(GONE);
            hideDoughnutHost();
            hideSASummaryPanel();
        } else {
            messagePanel.setVisibility(GONE);
            if (isFullscreen) {
                positionsHeader.setVisibility(uiMode == UIMode.POSITIONS ? VISIBLE : GONE);
                ordersHeader.setVisibility(uiMode == UIMode.ORDERS ? VISIBLE : GONE);
                sortAndFilterPanel.setVisibility(GONE);
            } else {
                sortAndFilterPanel.setVisibility(VISIBLE);
                positionsHeader.setVisibility(GONE);
                ordersHeader.setVisibility(GONE);
            }
            if (ApplicationHost.isSAFeed()) {
                if (doughnutHost.getVisibility() == VISIBLE) {
                    hideSASummaryPanel();
                } else {
                    showSASummaryPanel();
                }
                summaryPanel.setVisibility(GONE);
            } else {
                summaryPanel.setVisibility(VISIBLE);
                hideSASummaryPanel();
            }
        }

        // The message text is set in both states, so it is ready whenever the panel appears.
        switch (uiMode) {
            case POSITIONS:
                tvMessage.setText(Localizer.getValue("NO_POSITIONS", "You have no positions."));
                btnStartTrading.setVisibility(VISIBLE);
                break;
            case ORDERS:
                tvMessage.setText(Localizer.getValue("NO_ORDERS", "You have no orders."));
                btnStartTrading.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public LayoutAction getLayoutAction() {
        if (host.isTablet()) {
            return LayoutAction.Left;
        } else {
            return super.getLayoutAction();
        }
    }

    /**
     * Flips fullscreen, updates the host panel and toggle icon, and re-applies column layout to
     * the current adapter. It relies on an earlier reload() having created that adapter. It then
     * reloads, saves state, moves the doughnut panels and refreshes the banner and account data.
     */
    private void toggleFullscreen() {
        isFullscreen = !isFullscreen;
        host.setLeftPanelFullscreen(isFullscreen);
        fullscreenToggle.setImageResource(isFullscreen ? R.drawable.ic_show_chart_right : R.drawable.ic_show_chart_left);
        applyFullscreenRearangements();

        switch (uiMode) {
            case POSITIONS:
                positionsAdapter.setFullscreenMode(isFullscreen);
                lvPositions.setAdapter(positionsAdapter);
                break;
            case ORDERS:
                ordersAdapter.setFullscreenMode(isFullscreen);
                lvOrders.setAdapter(ordersAdapter);
                break;
        }

        reload();
        storeViewState();
        updateDoughnutMode();
        updateAccountInfo();
    }

    /**
     * Fullscreen tablets show column headers only when the current adapter has rows, and show the
     * filter button only in orders mode. The switch panel is centred except on tablets in compact
     * mode.
     */
    private void applyFullscreenRearangements() {
        if (host.isTablet()) {
            if (isFullscreen) {
                positionsHeader.setVisibility(uiMode == UIMode.POSITIONS && positionsAdapter != null && positionsAdapter.getCount() > 0 ? VISIBLE : GONE);
                ordersHeader.setVisibility(uiMode == UIMode.ORDERS && ordersAdapter != null && ordersAdapter.getCount() > 0 ? VISIBLE : GONE);
                sortAndFilterPanel.setVisibility(GONE);
            } else {
                positionsHeader.setVisibility(GONE);
                ordersHeader.setVisibility(GONE);
                sortAndFilterPanel.setVisibility(VISIBLE);
            }

            filterTablet.setVisibility(isFullscreen && uiMode == UIMode.ORDERS ? VISIBLE : GONE);
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) switchPanel.getLayoutParams();
        if (!isFullscreen && host.isTablet()) {
            lp.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.setMarginStart(UIHelper.getPXFromDP(host, 15));

            lp.setMargins(UIHelper.getPXFromDP(host, 0), 0, 0, 0);
        } else {
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.setMarginStart(UIHelper.getPXFromDP(host, 0));
            lp.setMargins(0, 0, 0, 0);
        }

        switchPanel.setLayoutParams(lp);
    }

    /**
     * Serializes a map of the two flags into the private cache file, replacing its contents.
     * Failures are only logged, and both streams are closed in finally.
     */
    public void storeViewState() {
        FileOutputStream fo = null;
        ObjectOutputStream os = null;
        try {
            fo = host.openFileOutput(POSITIONS_VIEW_CACHE, Context.MODE_PRIVATE);
            try {
                os = new ObjectOutputStream(fo);
                Map<String, Object> items = new HashMap<>();
                items.put("isFullscreen", isFullscreen);
                items.put("isDoughnutVisible", isDoughnutVisible);
                os.writeObject(items);
            } catch (FileNotFoundException ex) {
                Logger.write(Logger.Condition.ERROR, "Unable to open %s", POSITIONS_VIEW_CACHE);
            } catch (IOException ex) {
                Logger.write(Logger.Condition.ERROR, "Unable to open %s", POSITIONS_VIEW_CACHE);
            }
        } catch (FileNotFoundException ex) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", POSITIONS_VIEW_CACHE);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ex) {
                    Logger.write(ex);
                }
            }
            if (fo != null) {
                try {
                    fo.close();
                } catch (IOException ex) {
                    Logger.write(ex);
                }
            }
        }
    }

    /**
     * Reads the flag map back through MapHelper. On the first run, or after any read or cast
     * failure, the error is logged and isFullscreen becomes true on tablets and false on phones,
     * while isDoughnutVisible keeps its value.
     */
    private void restoreViewState() {
        Map<String, Object> items;
        FileInputStream fi = null;
        ObjectInputStream is = null;
        boolean isTablet = host.isTablet();
        try {
            try {
                fi = MainHost.getInstance().openFileInput(POSITIONS_VIEW_CACHE);
                try {
                    is = new ObjectInputStream(fi);
                    items = (Map<String, Object>) is.readObject();
                    Boolean isFs = MapHelper.readSettingsValue("isFullscreen", items, isTablet);
                    isFullscreen = isFs;
                    Boolean isDV = MapHelper.readSettingsValue("isDoughnutVisible", items, true);
                    isDoughnutVisible = isDV;
                } catch (Exception ex) {
                    Logger.write(Logger.Condition.ERROR, "Unable to open %s", POSITIONS_VIEW_CACHE);
                    isFullscreen = isTablet;
                }
            } catch (Exception ex) {
                Logger.write(Logger.Condition.ERROR, "Unable to open %s", POSITIONS_VIEW_CACHE);
                isFullscreen = isTablet;
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                    Logger.write(ex);
                }
            }
            if (fi != null) {
                try {
                    fi.close();
                } catch (IOException ex) {
                    Logger.write(ex);
                }
            }
        }
    }

    /**
     * Only tablets in fullscreen lay the two doughnuts side by side. Everything else uses the
     * two-page pager.
     */
    void updateDoughnutMode() {
        if (host.isTablet()) {
            if (isFullscreen) {
                switchToFullScreenDoughnut();
            } else {
                switchToCompactScreenDoughnut();
            }
        } else {
            switchToCompactScreenDoughnut();
        }
    }

    /**
     * Shows the page arrows, detaches both panels, installs a fresh pager adapter and opens the
     * remembered page.
     */
    private void switchToCompactScreenDoughnut() {
        sharesChartNext.setVisibility(VISIBLE);
        sectorChartPrev.setVisibility(VISIBLE);

        clearDoughnutParents();
        fullscrDoughnut.setVisibility(GONE);
        pager.setVisibility(VISIBLE);
        pager.setAdapter(new DoughnutPagerAdapter());

        if (lastUsedDoughnutMode == DoughnutMode.SHARES) {
            pager.setCurrentItem(0);
        } else {
            pager.setCurrentItem(1);
        }
    }

    /**
     * Hides the arrows, clears the pager and places each panel in its own fullscreen frame. Both
     * charts are then built together on updates.
     */
    private void switchToFullScreenDoughnut() {
        sharesChartNext.setVisibility(GONE);
        sectorChartPrev.setVisibility(GONE);

        clearDoughnutParents();
        fullscrDoughnut.setVisibility(VISIBLE);
        pager.setVisibility(GONE);
        pager.setAdapter(null);
        fullShares.addView(sharesChartHost);
        fullSectors.addView(sectorChartHost);
    }

    /**
     * A view can only be added to one parent, so each panel's current parent is emptied before the
     * panel is attached elsewhere.
     */
    private void clearDoughnutParents() {
        ViewGroup vg = (ViewGroup) sharesChartHost.getParent();
        if (vg != null) {
            vg.removeAllViews();
        }

        vg = (ViewGroup) sectorChartHost.getParent();
        if (vg != null) {
            vg.removeAllViews();
        }
    }

    /**
     * In the empty state the zero-state panel appears while the chart area turns INVISIBLE,
     * keeping its layout space.
     */
    private void updateDoughnutContentShares(boolean emptyState) {
        if (emptyState) {
            zeroStatePanelShares.setVisibility(VISIBLE);
            sharesChartContent.setVisibility(INVISIBLE);
            sharesLegendScroller.setVisibility(INVISIBLE);
        } else {
            zeroStatePanelShares.setVisibility(GONE);
            sharesChartContent.setVisibility(VISIBLE);
            sharesLegendScroller.setVisibility(INVISIBLE);
        }
    }

    /**
     * Same as the shares version for the sector panel. The legend scroller is visible whenever
     * there is data.
     */
    private void updateDoughnutContentSectors(boolean emptyState) {
        if (emptyState) {
            zeroStatePanelSectors.setVisibility(VISIBLE);
            sectorChartContent.setVisibility(INVISIBLE);
            sectorLegendScroller.setVisibility(INVISIBLE);
        } else {
            zeroStatePanelSectors.setVisibility(GONE);
            sectorChartContent.setVisibility(VISIBLE);
            sectorLegendScroller.setVisibility(VISIBLE);
        }
    }

    /**
     * Serves the two pre-inflated panels as pages: 0 is shares and 1 is sectors. The same views
     * are added when a page is built and removed when it is destroyed. Any other position throws.
     */
    private class DoughnutPagerAdapter extends PagerAdapter {
        public Object instantiateItem(ViewGroup collection, int position) {
            View pageView;
            if (position == 0) {
                pageView = sharesChartHost;
            } else if (position == 1) {
                pageView = sectorChartHost;
            } else {
                throw new InvalidActionException("Invalid position in Pager");
            }
            collection.addView(pageView);
            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Shared with the static page memory, so a new instance opens on the page last used.
     */
    public enum DoughnutMode {
        SHARES, SECTOR
    }

    /**
     * Attached as PieEntry data for grouped slices ("Other" or a sector). percent is the group's
     * share of the chart total, and entries lists the members for the popup.
     */
    private class AggregatedData {
        String name;
        double percent;
        List<SimpleData> entries;
        int color;

        public AggregatedData(String name, double percent, List<SimpleData> entries, int color) {
            this.name = name;
            this.percent = percent;
            this.entries = entries;
            this.color = color;
        }
    }

    /**
     * Attached as PieEntry data for a single slice. Fund slices leave code and feed null, which
     * selects the plain text popup.
     */
    private class SimpleData {
        String name;
        double percent;
        String code;
        String feed;
        int color;

        public SimpleData(String name, double percent, String code, String feed, int color) {
            this.name = name;
            this.percent = percent;
            this.code = code;
            this.feed = feed;
            this.color = color;
        }
    }

    private class NestedData {
        double percent;
        List<AggregatedData> entries;

        public NestedData(double percent, List<AggregatedData> entries) {
            this.percent = percent;
            this.entries = entries;
        }
    }
}
