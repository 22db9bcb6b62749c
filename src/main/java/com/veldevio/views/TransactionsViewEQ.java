/*
 * Shows an account's history as a sortable, date-filtered list that switches between kinds of
 * records: ledger transactions and orders on one feed, account operations and trades on the other,
 * and funding on both. A tab change, a filter apply or show() sends a request tagged with a fresh
 * id. Listeners registered in activate() accept only the reply carrying the latest id, append its
 * rows and call reload(), which sorts the list and binds a new adapter. Funding takes a longer
 * chain: an auth event, a user-account lookup, then a transactions query. activate() must run
 * before any request, since it sets the account, the manager and the listeners.
 */
package com.veldevio.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.TfboAuth;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.listeners.PositionClosedListener;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.server.trading.msg.fc.LedgerTransactions;
import com.pridevia.server.trading.msg.fc.OrderBook;
import com.pridevia.server.trading.msg.sa.AccountOperations;
import com.pridevia.server.trading.msg.sa.TradesReport;
import com.pridevia.veldevio.EndPoint;
import com.pridevia.veldevio.TMManager;
import com.pridevia.veldevio.model.payments.TransactionInfo;
import com.pridevia.veldevio.model.payments.UserAccount;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.AccountOperationsListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.LedgerTransactionsListener;
import com.pridevia.tradeinterceptormobile.listeners.OrderBookListener;
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener;
import com.pridevia.tradeinterceptormobile.listeners.TradesReportListener;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedAdapter;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.veldevio.adapters.AccountOperationsAdapterEQ;
import com.veldevio.adapters.FundingAdapterEQ;
import com.veldevio.adapters.OrderBookAdapterEQ;
import com.veldevio.adapters.TradesReportAdapterEQ;
import com.veldevio.adapters.TransactionsAdapterEQ;
import com.veldevio.components.Drawer;
import com.veldevio.utils.SortDirection;
import com.veldevio.utils.TemplateResources;
import com.veldevio.utils.UIHelper;
import com.veldevio.utils.Toaster;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each mode keeps its own date window, sort type, sort direction and data list, so switching tabs
 * keeps the choices made earlier on each tab. The shared mode field decides which set every
 * handler reads. The showDetails flag marks that a details screen opened from a row is on top;
 * while it is set, hide() keeps the listeners registered and show() skips reactivating and
 * requesting.
 */
public class TransactionsViewEQ extends SingleItemView implements Hideable, BackButtonHandler, Template, LocalizedView {
    /**
     * Used by backButtonAction(). While it is null that method returns false, so the caller must
     * handle the back key itself.
     */
    private BackButtonClickedActionListener backButtonListener;

    /**
     * A new manager is created in each activate() and disposed in deactivate(). Both funding
     * request methods check isDisposed() first, so no further funding call is made once the view
     * is deactivated.
     */
    private TMManager tmManager;
    /**
     * Set only by a successful tfboAuthListener event. Its session id and token feed both funding
     * calls, so requestUserAccounts must not run before it is stored.
     */
    private TfboAuth tfboAuth;
    /**
     * Default trading account, read in activate(). While it is null every show method and reload()
     * return early; that is the state between construction and the first activate().
     */
    private AccountImpl account;
    /**
     * Each mode's filter window in epoch milliseconds, from the first millisecond of the start day
     * to the last millisecond of the end day. initReportDates seeds all five pairs with the same
     * range, and filter apply changes only the pair of the current mode.
     */
    long transactionsFrom = 0, transactionsTo = 0;
    long ordersFrom = 0, ordersTo = 0;
    long operationsFrom = 0, operationsTo = 0;
    long tradesFrom = 0, tradessTo = 0;
    long fundingFrom = 0, fundingTo = 0;
    /**
     * Id of the newest request of each kind. A listener drops any reply whose id differs, so a
     * slow reply to an older request never mixes into the current list.
     */
    private String lastTransactionRequestId = "", lastOrderBookRequestId = "", lastOperationsRequestId = "", lastTradesRequestId = "";
    /**
     * Counter shared by all four kinds of request id, post-incremented on each use. Starting from
     * 0, a first showTransactions() sends transaction_req_0 and a following showOrders() sends
     * orderbook_req_1, so no two ids repeat.
     */
    private long id;
    /**
     * True while a details screen opened from a list row is on top of this view.
     */
    boolean showDetails = false;

    /**
     * Inflates the layout and binds every view before initReportDates, applyTemplate and
     * applyLocalization, since those touch the bound views and the filter label needs the date
     * windows. addListeners runs last, so no handler can fire on half-set state. No request is
     * made here; the account stays null until activate().
     */
    public TransactionsViewEQ(Context context, AttributeSet attrs) {
        super(context, attrs);
        host.getLayoutInflater().inflate(R.layout.transactionseqlayout, this);
        this.header = findViewById(R.id.header);
        this.btnBack = findViewById(R.id.header_button_left);
        this.btnClose = findViewById(R.id.header_button_right);
        this.tvTitle = findViewById(com.pridevia.core.R.id.header_title);
        this.contentPanel = findViewById(com.appsflyer.R.id.content);
        this.lvTransactions = findViewById(R.id.listtransactions);
        this.messagePanel = findViewById(R.id.messagePanel);
        this.messageIcon = findViewById(R.id.msgIcon);
        this.tvMessage = findViewById(R.id.msg);
        this.pickersPanel = findViewById(R.id.pickers);
        this.datePicker = findViewById(R.id.datepicker);
        this.loadingPanel = findViewById(R.id.loading);
        // The spinner starts hidden. Only the show methods raise it, and reload() or an error path
        // lowers it.
        hideLoadingPanel();

        // Lists are created once and cleared in place at the start of each request. fundings
        // differs: each successful funding reply replaces it with a new list.
        this.transactions = new ArrayList<>();
        this.orders = new ArrayList<>();
        this.operations = new ArrayList<>();
        this.trades = new ArrayList<>();
        this.fundings = new ArrayList<>();

        this.sortWrap = findViewById(R.id.sortwrap);
        this.tvSort = findViewById(R.id.sort);
        this.ivSort = findViewById(R.id.sorticon);
        this.filterWrap = findViewById(R.id.filterwrap);
        this.tvFilter = findViewById(R.id.filter);
        this.ivFilter = findViewById(R.id.filtericon);

        this.drawer = findViewById(R.id.drawer);
        this.switchPanelContainer = findViewById(R.id.switchPanelContainer);
        this.switchPanel = findViewById(R.id.switchPanel);
        // Both pairs of members are built on either feed but only one pair is added below. The
        // other pair is still relabeled in applyLocalization, so that method needs no feed check.
        this.rmTransactions = new RadioPanel.RadioMember(0, "Transactions");
        this.rmOrders = new RadioPanel.RadioMember(1, "Orders");
        this.rmOperations = new RadioPanel.RadioMember(0,"Transactions");
        this.rmTrades = new RadioPanel.RadioMember(1,"Orders");

        // Build radio buttons
        if (ApplicationHost.isFCFeed()) {
            this.switchPanel.addMember(rmTransactions);
            this.switchPanel.addMember(rmOrders);
            this.mode = Mode.TRANSACTIONS;
        } else {
            this.switchPanel.addMember(rmOperations);
            this.switchPanel.addMember(rmTrades);
            this.mode = Mode.OPERATIONS;
        }
        // Funding is added last, so it sits at position 2 after whichever pair was added.
        this.rmFunding = new RadioPanel.RadioMember(2,"Funding");
        this.switchPanel.addMember(rmFunding);
        // Tab 0 is selected to match the starting mode set just above.
        this.switchPanel.setActiveIndex(0);

        this.filterPanel = findViewById(R.id.filterpanel);
        this.filterLabel = findViewById(R.id.filterLabel);
        this.dateFrom = findViewById(R.id.datefrom);
        this.fromDown = findViewById(R.id.fromdowm);
        this.dateTo = findViewById(R.id.dateto);
        this.toDown = findViewById(R.id.todowm);
        this.filterApply = findViewById(R.id.apply);
        // The filter panel starts closed. hideFilterPanel also sets the History title and shows
        // the close button instead of the back button.
        hideFilterPanel();

        // These fields only open the date picker when focused, so the soft keyboard is turned off
        // for them.
        UIHelper.disableKeyboard(dateFrom);
        UIHelper.disableKeyboard(dateTo);

        initReportDates();
        applyTemplate();
        applyLocalization();
        addListeners();
    }

    /**
     * Sets every mode's window to the current month so far, in the default time zone: the end is
     * today at 23:59:59.999 and the start is the 1st of this month at 00:00:00.000. On the 14th of
     * a month, for instance, the window covers days 1 to 14 in full. One Calendar is reused, so
     * the end values must be read before the day is moved to the 1st.
     */
    public void initReportDates(){
        Calendar from = Calendar.getInstance();
        // getActualMaximum gives 23, 59, 59 and 999 for these fields, which pushes the time to the
        // last millisecond of today.
        from.set(Calendar.HOUR_OF_DAY, from.getActualMaximum(Calendar.HOUR_OF_DAY));
        from.set(Calendar.MINUTE, from.getActualMaximum(Calendar.MINUTE));
        from.set(Calendar.SECOND, from.getActualMaximum(Calendar.SECOND));
        from.set(Calendar.MILLISECOND, from.getActualMaximum(Calendar.MILLISECOND));

        transactionsTo = from.getTimeInMillis();
        ordersTo = from.getTimeInMillis();
        operationsTo = from.getTimeInMillis();
        tradessTo = from.getTimeInMillis();
        fundingTo = from.getTimeInMillis();

        // Moving to day 1 keeps the month and year, so the start always lies in the same month as
        // the end.
        from.set(Calendar.DAY_OF_MONTH, 1);

        // getActualMinimum gives 0 for each of these fields, so the start is the first millisecond
        // of the 1st.
        from.set(Calendar.HOUR_OF_DAY, from.getActualMinimum(Calendar.HOUR_OF_DAY));
        from.set(Calendar.MINUTE, from.getActualMinimum(Calendar.MINUTE));
        from.set(Calendar.SECOND, from.getActualMinimum(Calendar.SECOND));
        from.set(Calendar.MILLISECOND, from.getActualMinimum(Calendar.MILLISECOND));

        transactionsFrom = from.getTimeInMillis();
        ordersFrom = from.getTimeInMillis();
        operationsFrom = from.getTimeInMillis();
        tradesFrom = from.getTimeInMillis();
        fundingFrom = from.getTimeInMillis();
    }

    /**
     * Starts a ledger transactions request for the current window. The adapter is removed and the
     * list cleared first, so old rows vanish while the spinner shows. The new id is stored before
     * the request is sent, so ledgerTransactionsListener can match the reply. Success arrives
     * through that listener; the lambda here handles only failure.
     */
    private void showTransactions() {
        if (account == null) {
            return;
        }
        showLoadingPanel();
        clearListViewData();
        lastTransactionRequestId = "transaction_req_" + id++;
        this.transactions.clear();
        host.requestLedgerTransactions(lastTransactionRequestId, account.getProviderAccountId(), transactionsFrom, transactionsTo,
                (message) -> {
                    // UI work is posted with runOnUiThread so the spinner and the error toast are
                    // changed on the main thread, whatever thread the failure arrives on.
                    host.runOnUiThread(() -> {
                        hideLoadingPanel();
                        host.showToast(message, Toaster.TYPE_ERROR, Toaster.DURATION_MEDIUM);
                    });
                });
    }

    /**
     * Same flow as showTransactions for the order book, with its own id prefix, list and window.
     * Replies arrive at orderBookListener.
     */
    private void showOrders() {
        if (account == null) {
            return;
        }
        showLoadingPanel();
        clearListViewData();
        lastOrderBookRequestId = "orderbook_req_" + id++;
        this.orders.clear();
        host.requestOrderBook(lastOrderBookRequestId, account.getProviderAccountId(), ordersFrom, ordersTo,
                (message) -> {
                    host.runOnUiThread(() -> {
                        hideLoadingPanel();
                        host.showToast(message, Toaster.TYPE_ERROR, Toaster.DURATION_MEDIUM);
                    });
                });
    }

    /**
     * Same flow for account operations, with its own id prefix, list and window. Replies arrive at
     * accountOperationsListener.
     */
    private void showOperations() {
        if (account == null) {
            return;
        }
        showLoadingPanel();
        clearListViewData();
        lastOperationsRequestId = "operations_req_" + id++;
        this.operations.clear();
        host.requestAccountOperations(lastOperationsRequestId, account.getProviderAccountId(), operationsFrom, operationsTo,
                (message) -> {
                    host.runOnUiThread(() -> {
                        hideLoadingPanel();
                        host.showToast(message, Toaster.TYPE_ERROR, Toaster.DURATION_MEDIUM);
                    });
                });
    }

    /**
     * Same flow for the trades report, windowed by tradesFrom and tradessTo. Replies arrive at
     * tradesReportListener.
     */
    private void showTradesReport() {
        if (account == null) {
            return;
        }
        showLoadingPanel();
        clearListViewData();
        lastTradesRequestId = "trades_req_" + id++;
        this.trades.clear();
        host.requestTradesReport(lastTradesRequestId, account.getProviderAccountId(), tradesFrom, tradessTo,
                (message) -> {
                    host.runOnUiThread(() -> {
                        hideLoadingPanel();
                        host.showToast(message, Toaster.TYPE_ERROR, Toaster.DURATION_MEDIUM);
                    });
                });
    }

    /**
     * Funding sends no request of its own. It asks the host for an auth event, and
     * tfboAuthListener carries the chain on to requestUserAccounts and then requestFundings. The
     * spinner stays up until one of those steps ends. fundings is not cleared here; it keeps the
     * previous result until a successful reply replaces it.
     */
    private void showFunding() {
        if (account == null) {
            return;
        }
        showLoadingPanel();
        clearListViewData();
        MainHost.getInstance().requestTfboAuth();
    }

    //region Data
    private RelativeLayout header;
    private ImageButton btnBack, btnClose;
    private TextView tvTitle;
    private LinearLayout contentPanel;
    private ListView lvTransactions;
    private LinearLayout messagePanel;
    private ImageView messageIcon;
    private TextView tvMessage;
    private LinearLayout pickersPanel;
    private DatePicker datePicker;
    private RelativeLayout loadingPanel;
    /**
     * Source lists for the adapters. reload() sorts the current one in place before binding it.
     */
    private List<LedgerTransactions.Info> transactions;
    private List<OrderBook.Info> orders;
    private List<AccountOperations.Info> operations;
    private List<TradesReport.Info> trades;
    private List<TransactionInfo> fundings;
    private LinearLayout sortWrap;
    private TextView tvSort;
    private ImageView ivSort;
    private LinearLayout filterWrap;
    private TextView tvFilter;
    private ImageView ivFilter;
    private Drawer drawer;
    private RelativeLayout switchPanelContainer;
    private RadioPanel switchPanel;
    private RadioPanel.RadioMember rmTransactions;
    private RadioPanel.RadioMember rmOrders;
    private RadioPanel.RadioMember rmOperations;
    private RadioPanel.RadioMember rmTrades;
    /**
     * Current tab. Every handler whose behavior depends on the tab switches on this field.
     */
    private Mode mode;
    private RadioPanel.RadioMember rmFunding;
    private LinearLayout filterPanel;
    private TextView filterLabel;
    private EditText dateFrom;
    private ImageView fromDown;
    private EditText dateTo;
    private ImageView toDown;
    private Button filterApply;
    /**
     * Adapter last bound by reload(). applyLocalization forwards language changes to it. It is
     * null until the first reload().
     */
    private LocalizedAdapter adapter;
    //endregion Data

    @Override
    public void applyTemplate() {
        int headerBg = StyleRepository.AppTemplate.getHeaderColor();
        header.setBackgroundColor(headerBg);
        switchPanelContainer.setBackgroundColor(headerBg);

        filterPanel.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor());

        int defaultTextColor = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(defaultTextColor);

        pickersPanel.setBackgroundColor(headerBg);

        contentPanel.setBackgroundColor(StyleRepository.AppTemplate.getContentOverride());
        // The list is transparent with no divider, so the content panel's template color shows
        // behind the rows.
        lvTransactions.setBackgroundColor(Color.TRANSPARENT);
        lvTransactions.setCacheColorHint(Color.TRANSPARENT);
        lvTransactions.setDivider(null);

        messageIcon.setColorFilter(defaultTextColor);
        tvMessage.setTextColor(defaultTextColor);
        // Half alpha dims the empty-list message against regular text.
        tvMessage.setAlpha(0.5f);

        int tintColor = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(tintColor);
        btnClose.setColorFilter(tintColor);

        sortWrap.setBackgroundColor(Color.TRANSPARENT);
        filterWrap.setBackgroundColor(Color.TRANSPARENT);

        tvSort.setTextColor(defaultTextColor);
        ivSort.setColorFilter(defaultTextColor);
        tvFilter.setTextColor(defaultTextColor);
        ivFilter.setColorFilter(defaultTextColor);

        int subValuesColor = StyleRepository.AppTemplate.getSubTextColor();
        fromDown.setColorFilter(subValuesColor);
        toDown.setColorFilter(subValuesColor);

        // The tab strip offers only two themes, picked by whether the template is light.
        if (StyleRepository.isLightTemplate()) {
            switchPanel.setTheme(RadioPanel.Theme.WHITE);
        } else {
            switchPanel.setTheme(RadioPanel.Theme.DARK);
        }

        filterLabel.setTextColor(subValuesColor);
        dateFrom.setTextColor(defaultTextColor);
        dateTo.setTextColor(defaultTextColor);
        filterApply.setBackgroundResource(TemplateResources.getComponentButtonBackground());

        drawer.applyTemplate();
    }

    @Override
    public void applyLocalization() {
        tvMessage.setText(Localizer.getValue("NO_TRANSACTIONS", "You have no transactions for this period."));

        rmTransactions.setText(Localizer.getValue("TV_TRANSACTIONS", "Transactions"));
        rmOrders.setText(Localizer.getValue("TV_ORDERS", "Order"));
        rmOperations.setText(Localizer.getValue("TV_TRANSACTIONS", "Transactions"));
        rmTrades.setText(Localizer.getValue("TV_ORDERS", "Order"));
        rmFunding.setText(Localizer.getValue("TV_FUNDING", "Funding"));

        // adapter is null until the first reload(), so this step is skipped before any data has
        // been bound.
        if (adapter != null) {
            adapter.applyLocalization();
        }

        updateSortAndFilterState();

        switchPanel.invalidate();
        drawer.applyLocalization();
        filterLabel.setText(Localizer.getValue("HISTORY_FILTER_DATE_TITLE", "Period Between"));
        filterApply.setText(Localizer.getValue("Apply Filter", "Apply Filter"));
    }

    @Override
    public void hide() {
        if (!showDetails) {
            deactivate();
        }
    }

    /**
     * Places the view: in the overlay panel on tablets, as the current view on phones. Unless a
     * details screen is open, it then activates and requests data for the current mode. Because
     * activate() sets the account, this is the path that makes requests possible. When coming back
     * from details the existing list is kept as it is.
     */
    public void show() {
        if (host.isTablet()) {
            host.showViewInOverlayPanel(this);
        } else {
            host.setCurrentView(this);
        }
        if (!showDetails) {
            activate();
            switch (this.mode) {
                case TRANSACTIONS:
                    showTransactions();
                    break;
                case ORDER_BOOK:
                    showOrders();
                    break;
                case OPERATIONS:
                    showOperations();
                    break;
                case TRADES:
                    showTradesReport();
                    break;
                // default shares the FUNDING branch, so any mode not listed above falls to the
                // funding request.
                default:
                case FUNDING:
                    showFunding();
                    break;
            }
        }
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener backButtonListener) {
        this.backButtonListener = backButtonListener;
    }

    @Override
    public boolean backButtonAction() {
        if (host.isTablet()) {
            hide();
            host.dismissOverlayPanel();
        }
        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }
        return false;
    }

    /**
     * Wires every control once, from the constructor. The header back button is visible only while
     * the filter panel is open, and tapping it closes the panel. The close button behaves like the
     * device back key.
     */
    private void addListeners() {
        this.btnBack.setOnClickListener((v) -> hideFilterPanel());
        this.btnClose.setOnClickListener((v) -> backButtonAction());

        // Focusing one date field clears focus from the other, so datePickerValueChanged can tell
        // which field to update. The keyboard is hidden on any focus change because the field
        // takes no typing.
        this.dateFrom.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus) {
                dateTo.clearFocus();
                showDataPicker();
            }
            host.hideKeyboard();
        });

        this.dateTo.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus) {
                dateFrom.clearFocus();
                showDataPicker();
            }
            host.hideKeyboard();
        });
        this.filterApply.setOnClickListener((v) -> {
            // The tags hold epoch milliseconds set by showFilterPanel and datePickerValueChanged,
            // so the exact chosen range is compared, not the displayed text. A From later than To
            // is rejected with a toast and the panel stays open. Picking the same day for both
            // gives 00:00:00.000 to 23:59:59.999 of that day, which passes.
            long selFrom = (long) dateFrom.getTag();
            long selTo = (long) dateTo.getTag();
            if (selFrom > selTo) {
                String errorMsg = Localizer.getValue("INVALID_DATA_RANGE", "Invalid data range");
                host.showToast(errorMsg, Toaster.TYPE_ERROR, Toaster.DURATION_MEDIUM);
            } else {
                // A valid range is stored only into the current mode's window, and that mode is
                // then requested again. Other tabs keep their own ranges.
                switch (mode) {
                    case TRANSACTIONS:
                        transactionsFrom = selFrom;
                        transactionsTo = selTo;
                        showTransactions();
                        break;
                    case ORDER_BOOK:
                        ordersFrom = selFrom;
                        ordersTo = selTo;
                        showOrders();
                        break;
                    case OPERATIONS:
                        operationsFrom = selFrom;
                        operationsTo = selTo;
                        showOperations();
                        break;
                    case TRADES:
                        tradesFrom = selFrom;
                        tradessTo = selTo;
                        showTradesReport();
                        break;
                    default:
                    case FUNDING:
                        fundingFrom = selFrom;
                        fundingTo = selTo;
                        showFunding();
                        break;
                }

                // The panel closes only after a valid apply, so a bad range can be corrected in
                // place.
                hideFilterPanel();
            }

        });

        // Builds a sort selector for the current mode from its enum values and its current type
        // and direction. Picking a type stores it, re-sorts through reload() and closes the
        // selector. Changing direction re-sorts but leaves the selector open. Nothing is requested
        // again; reload() only re-sorts the rows already held.
        this.sortWrap.setOnClickListener((v) -> {
            ListView listView = null;
            // Created on every tap but used only as the card header on tablets. On phones the
            // drawer carries the title instead.
            TextView tvHeader = new TextView(host, null);
            String title = Localizer.getValue("SORT_TITLE", "Sort by");
            switch (mode) {
                case TRANSACTIONS:
                    listView = UIHelper.createDrawerSelector(host, title,
                            (SortTypeTransaction type) -> {
                                sortTypeTransactions = type;
                                reload();
                                if(host.isTablet()){
                                    host.clearAppOverlay();
                                } else {
                                    drawer.hide();
                                }
                            }, (SortDirection direction) -> {
                                sortDirectionTransaction = direction;
                                reload();
                            },
                            Arrays.asList(SortTypeTransaction.values()), sortTypeTransactions, sortDirectionTransaction, true);
                    break;
                case ORDER_BOOK:
                    listView = UIHelper.createDrawerSelector(host, title,
                            (SortTypeOrder type) -> {
                                sortTypeOrders = type;
                                reload();
                                if(host.isTablet()){
                                    host.clearAppOverlay();
                                } else {
                                    drawer.hide();
                                }
                            }, (SortDirection direction) -> {
                                sortDirectionOrders = direction;
                                reload();
                            },
                            Arrays.asList(SortTypeOrder.values()), sortTypeOrders, sortDirectionOrders, true);
                    break;
                case OPERATIONS:
                    listView = UIHelper.createDrawerSelector(host, title,
                            (SortTypeOperations type) -> {
                                sortTypeOperations = type;
                                reload();
                                if(host.isTablet()){
                                    host.clearAppOverlay();
                                } else {
                                    drawer.hide();
                                }
                            }, (SortDirection direction) -> {
                                sortDirectionOperations = direction;
                                reload();
                            },
                            Arrays.asList(SortTypeOperations.values()), sortTypeOperations, sortDirectionOperations, true);
                    break;
                case TRADES:
                    listView = UIHelper.createDrawerSelector(host, title,
                            (SortTypeTrades type) -> {
                                sortTypeTrades = type;
                                reload();
                                if(host.isTablet()){
                                    host.clearAppOverlay();
                                } else {
                                    drawer.hide();
                                }
                            }, (SortDirection direction) -> {
                                sortDirectionTrades = direction;
                                reload();
                            },
                            Arrays.asList(SortTypeTrades.values()), sortTypeTrades, sortDirectionTrades, true);
                    break;
                case FUNDING:
                    listView = UIHelper.createDrawerSelector(host, title,
                            (SortTypeFunding type) -> {
                                sortTypeFundings = type;
                                reload();
                                if(host.isTablet()){
                                    host.clearAppOverlay();
                                } else {
                                    drawer.hide();
                                }
                            }, (SortDirection direction) -> {
                                sortDirectionFundings = direction;
                                reload();
                            },
                            Arrays.asList(SortTypeFunding.values()), sortTypeFundings, sortDirectionFundings, true);
                break;
            }

            // On tablets the selector goes into a centered card over a gray full-screen backdrop,
            // sized from the display: a third of the width and half the height, so a 1920 by 1200
            // pixel display gives a 640 by 600 card. Tapping the backdrop clears the overlay.
            if(host.isTablet()){
                Display display = MainHost.getInstance().getWindowManager().getDefaultDisplay();
                FrameLayout background = new FrameLayout(MainHost.getInstance(), null);
                Point size = new Point();
                display.getSize(size);

                CardView cardView = new CardView(host);
                cardView.setClipChildren(true);
                cardView.setClipToOutline(true);
                // Radius is in pixels. The clipping on the card and wrapper keeps the header and
                // list inside the rounded corners.
                cardView.setRadius(15f);

                LinearLayout contentWrapper = new LinearLayout(host, null);
                contentWrapper.setClipChildren(true);
                contentWrapper.setOrientation(LinearLayout.VERTICAL);

                FrameLayout.LayoutParams cardLayoutParams = new FrameLayout.LayoutParams(size.x / 3, size.y / 2);
                cardLayoutParams.gravity = Gravity.CENTER;
                cardView.setLayoutParams(cardLayoutParams);
                background.setBackgroundResource(com.pridevia.core.R.color.transparent_gray);
                cardView.setCardBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor());

                tvHeader.setText(title);
                tvHeader.setTextColor(StyleRepository.AppTemplate.getTextColor());
                tvHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                // Padding is given in dp and converted to pixels, so it scales with screen
                // density.
                tvHeader.setPadding(UIHelper.getPXFromDP(host,16), UIHelper.getPXFromDP(host,13), 0, UIHelper.getPXFromDP(host,6));
                tvHeader.setBackgroundColor(StyleRepository.AppTemplate.getSectorBackgroundColor());
                tvHeader.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

                contentWrapper.addView(tvHeader);
                contentWrapper.addView(listView);

                cardView.addView(contentWrapper);
                background.addView(cardView);

                background.setOnClickListener(view -> host.clearAppOverlay());
                host.showAsAppOverlay(background);

            } else {
                // On phones the bottom drawer shows the same list, titled from the same localized
                // text.
                drawer.setTitle(title);
                drawer.show(listView);
            }
        });
        this.filterWrap.setOnClickListener((v) -> showFilterPanel());
        // Maps tab positions to modes. On the SA feed positions 0 and 1 mean operations and
        // trades; otherwise they mean transactions and orders. Position 2 always means funding.
        // Each tap sets the mode before requesting, so reload() and the filter panel read the new
        // tab.
        this.switchPanel.setOnItemClickListener((pos) -> {
            switch (pos) {
                case 0:
                    if (ApplicationHost.isSAFeed()) {
                        mode = Mode.OPERATIONS;
                        showOperations();
                    } else {
                        mode = Mode.TRANSACTIONS;
                        showTransactions();
                    }
                    break;
                case 1:
                    if (ApplicationHost.isSAFeed()) {
                        mode = Mode.TRADES;
                        showTradesReport();
                    } else {
                        mode = Mode.ORDER_BOOK;
                        showOrders();
                    }
                    break;
                case 2:
                    mode = Mode.FUNDING;
                    showFunding();
                    break;
            }
        });
    }

    @Override
    public void activate() {
        tmManager = new TMManager(EndPoint.getEndPoint());
        this.account = ServerTradingPlugin.Instance.getDefaultAccount();

        DataRepository.Instance.addTfboAuthListener(tfboAuthListener);

        DataRepository.Instance.addLedgerTransactionsListener(ledgerTransactionsListener);
        DataRepository.Instance.addOrderBookListener(orderBookListener);

        DataRepository.Instance.addAccountOperationsListener(accountOperationsListener);
        DataRepository.Instance.addTradesReportListener(tradesReportListener);

        ServerTradingPlugin.Instance.addPositionClosedListener(closedListener);

        Calendar calendar = Calendar.getInstance();
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), (view, year, monthOfYear, dayOfMonth) ->
                        datePickerValueChanged(year, monthOfYear, dayOfMonth));
    }

    @Override
    public void deactivate() {
        DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
        DataRepository.Instance.removeLedgerTransactionsListener(ledgerTransactionsListener);
        DataRepository.Instance.removeOrderBookListener(orderBookListener);
        DataRepository.Instance.removeAccountOperationsListener(accountOperationsListener);
        DataRepository.Instance.removeTradesReportListener(tradesReportListener);

        ServerTradingPlugin.Instance.removePositionClosedListener(closedListener);

        if (tmManager != null) {
            tmManager.dispose();
        }
    }

    //region Listeners
    private LedgerTransactionsListener ledgerTransactionsListener = (LedgerTransactions res) -> {
        if (res.getRequestId().equals(lastTransactionRequestId)) {
            this.transactions.addAll(res.getTransactions());
            reload();
        }
    };

    /**
     * Same id matching and append rule, for order book replies.
     */
    private OrderBookListener orderBookListener = (OrderBook res) -> {
        if (res.getRequestId().equals(lastOrderBookRequestId)) {
            this.orders.addAll(res.getOrders());
            reload();
        }
    };

    /**
     * Same id matching and append rule, for account operations replies.
     */
    private AccountOperationsListener accountOperationsListener = (AccountOperations res) -> {
        if (res.getRequestId().equals(lastOperationsRequestId)) {
            this.operations.addAll(res.getOperations());
            reload();
        }
    };

    /**
     * Same id matching and append rule, for trades report replies.
     */
    private TradesReportListener tradesReportListener = (TradesReport res) -> {
        if (res.getRequestId().equals(lastTradesRequestId)) {
            this.trades.addAll(res.getTrades());
            reload();
        }
    };

    /**
     * Second step of the funding chain started by showFunding(). Success stores the auth and looks
     * up the user's accounts. Failure shows the server message in a dialog and drops the spinner.
     * Events that arrive while there is no account are ignored.
     */
    private TfboAuthListener tfboAuthListener = (TfboAuth tfboAuth) -> {
        if (this.account == null) {
            return;
        }
        if (tfboAuth.isSuccess()) {
            this.tfboAuth = tfboAuth;
            requestUserAccounts();
        } else {
            MainHost.getInstance().showInfoDialog(tfboAuth.getFailureMessage(),
                    Localizer.getValue("ERROR", "Error"), null);
            hideLoadingPanel();
        }
    };

    /**
     * A closed position re-sorts and rebinds the current list without fetching again, so only rows
     * already held are redrawn.
     */
    private PositionClosedListener closedListener = new PositionClosedListener() {
        @Override
        public void Action(PositionEntity position) {
            reload();
        }
    };

    /**
     * Per-mode sort settings. Field initializers run before the constructor body, so these
     * defaults already exist when the constructor's applyLocalization formats the sort label.
     * Every mode starts descending: dates newest first, operations by highest trade id.
     */
    private SortTypeTransaction sortTypeTransactions = SortTypeTransaction.Date;
    private SortDirection sortDirectionTransaction = SortDirection.DESC;

    private SortTypeOrder sortTypeOrders = SortTypeOrder.Date;
    private SortDirection sortDirectionOrders = SortDirection.DESC;

    private SortTypeOperations sortTypeOperations = SortTypeOperations.TradeId;
    private SortDirection sortDirectionOperations = SortDirection.DESC;

    private SortTypeTrades sortTypeTrades = SortTypeTrades.Date;
    private SortDirection sortDirectionTrades = SortDirection.DESC;

    private SortTypeFunding sortTypeFundings = SortTypeFunding.Date;
    private SortDirection sortDirectionFundings = SortDirection.DESC;
    //endregion Listeners

    //region Requests
    private void requestUserAccounts() {
        if (tmManager.isDisposed()) {
            return;
        }
        this.tmManager.getUserAccountsAsync(tfboAuth.getSessionId(), tfboAuth.getToken(),
                status -> {
                    MainHost.getInstance().runOnUiThread(() -> {
                        if (status.isOk()) {
                            UserAccount targetUserAccount = null;
                            for (UserAccount userAccount : status.getResult()) {
                                if (userAccount.getAccountNumber().equals(account.getProviderAccountId())) {
                                    targetUserAccount = userAccount;
                                    break;
                                }
                            }
                            if(targetUserAccount == null){
                                hideLoadingPanel();
                                host.showInfoDialog(Localizer.getValue("TARGET_ACCOUNT_NOT_FOUND", "Target account not found"),
                                        Localizer.getValue("ERROR", "Error"), null);
                            } else {
                                requestFundings(targetUserAccount.getId());
                            }

                        } else {
                            TMManager.showError(status, host);
                            hideLoadingPanel();
                        }
                    });

                });
    }

    /**
     * Last step of the funding chain: asks for that account's transactions between fundingFrom and
     * fundingTo. Dates are formatted as yyyy/MM/dd, so only the day part of the window is sent. A
     * success replaces fundings outright. On either outcome reload() runs, which hides the
     * spinner, so after a failure the previous fundings are drawn again.
     */
    private void requestFundings(String tid) {
        if (tmManager.isDisposed()) {
            return;
        }

        Map<String, String> filters = new HashMap<>();
        filters.put("trading_account", tid);
        // This local format shadows the static sdf field; it formats query dates, not labels.
        SimpleDateFormat sdf = Localizer.getDateFormat("yyyy/MM/dd");
        filters.put("start_date", sdf.format(new Date(this.fundingFrom)));
        filters.put("end_date", sdf.format(new Date(this.fundingTo)));
        this.tmManager.getTransactionsAsync(tfboAuth.getSessionId(), tfboAuth.getToken(), filters,
                status -> {
                    MainHost.getInstance().runOnUiThread(() -> {
                        if (status.isOk()) {
                            this.fundings = status.getResult();
                        } else {
                            TMManager.showError(status, host);
                            hideLoadingPanel();
                        }
                        reload();
                    });
                });
    }
    //endregion Requests

    //region DataPicker
    private void datePickerValueChanged(int year, int monthOfYear, int dayOfMonth) {
        Calendar date = Calendar.getInstance();
        date.set(Calendar.YEAR, year);
        date.set(Calendar.MONTH, monthOfYear);
        date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        if (dateFrom.hasFocus()) {
            date.set(Calendar.HOUR_OF_DAY, date.getActualMinimum(Calendar.HOUR_OF_DAY));
            date.set(Calendar.MINUTE, date.getActualMinimum(Calendar.MINUTE));
            date.set(Calendar.SECOND, date.getActualMinimum(Calendar.SECOND));
            date.set(Calendar.MILLISECOND, date.getActualMinimum(Calendar.MILLISECOND));
            dateFrom.setText(sdf.format(date.getTimeInMillis()));
            dateFrom.setTag(date.getTimeInMillis());
        } else if (dateTo.hasFocus()) {
            date.set(Calendar.HOUR_OF_DAY, date.getActualMaximum(Calendar.HOUR_OF_DAY));
            date.set(Calendar.MINUTE, date.getActualMaximum(Calendar.MINUTE));
            date.set(Calendar.SECOND, date.getActualMaximum(Calendar.SECOND));
            date.set(Calendar.MILLISECOND, date.getActualMaximum(Calendar.MILLISECOND));
            dateTo.setText(sdf.format(date.getTimeInMillis()));
            dateTo.setTag(date.getTimeInMillis());
        }
    }
    //endregion DataPicker

    private void clearListViewData() {
        // Removing the adapter empties the list at once. reload() binds a fresh adapter when data
        // arrives.
        lvTransactions.setAdapter(null);
    }

    //region UI
    private void showLoadingPanel() {
        loadingPanel.setVisibility(VISIBLE);
    }

    private void hideLoadingPanel() {
        loadingPanel.setVisibility(GONE);
    }

    /**
     * Display format for the filter fields: two-digit day, full localized month name and
     * four-digit year. It is static, so every instance of this view shares it.
     */
    private static final SimpleDateFormat sdf = Localizer.getDateFormat("dd MMMM yyyy");

    /**
     * Opens the picker on the date held in the focused field's tag. It is called only from the
     * focus listeners when a field gains focus, so one of the two branches applies; with neither,
     * millis would stay 0.
     */
    private void showDataPicker() {
        datePicker.setVisibility(VISIBLE);
        long millis = 0;
        if (dateFrom.hasFocus()) {
            millis = (long) dateFrom.getTag();
        } else if (dateTo.hasFocus()) {
            millis = (long) dateTo.getTag();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
    }

    private void hideDataPicker() {
        datePicker.setVisibility(GONE);
    }

    /**
     * Loads the current mode's window into both fields, as text and as tag, so Apply reads exact
     * milliseconds even when the user changes nothing. The picker stays hidden until a field gains
     * focus, and the header swaps the close button for the back button.
     */
    private void showFilterPanel() {
        tvTitle.setText(Localizer.getValue("HISTORY_FILTER_TITLE", "Filter by"));
        host.hideKeyboard();
        hideDataPicker();
        long millisFrom = 0;
        long millisTo = 0;
        switch (mode) {
            case TRANSACTIONS:
                millisFrom = transactionsFrom;
                millisTo = transactionsTo;
                break;
            case ORDER_BOOK:
                millisFrom = ordersFrom;
                millisTo = ordersTo;
                break;
            case OPERATIONS:
                millisFrom = operationsFrom;
                millisTo = operationsTo;
                break;
            case TRADES:
                millisFrom = tradesFrom;
                millisTo = tradessTo;
                break;
            default:
            case FUNDING:
                millisFrom = fundingFrom;
                millisTo = fundingTo;
                break;
        }

        this.dateFrom.setText(sdf.format(new Date(millisFrom)));
        this.dateFrom.setTag(millisFrom);
        this.dateTo.setText(sdf.format(new Date(millisTo)));
        this.dateTo.setTag(millisTo);
        this.filterPanel.setVisibility(VISIBLE);
        this.btnBack.setVisibility(VISIBLE);
        this.btnClose.setVisibility(GONE);
    }

    /**
     * Restores the normal header: History title, close button shown, back button hidden, and both
     * the panel and the picker hidden.
     */
    private void hideFilterPanel() {
        tvTitle.setText(Localizer.getValue("HISTORY", "History"));
        this.btnBack.setVisibility(GONE);
        this.filterPanel.setVisibility(GONE);
        this.btnClose.setVisibility(VISIBLE);
        this.datePicker.setVisibility(GONE);
    }

    private void showNoDataPanel() {
        messagePanel.setVisibility(VISIBLE);
    }

    private void hideNoDataPanel() {
        messagePanel.setVisibility(GONE);
    }

    /**
     * Central redraw, called by every data listener, sort change, funding reply and closed
     * position. It hides the spinner, refreshes the sort and filter labels, sorts the current
     * mode's list in place with the chosen comparator and binds a new adapter. Operations hide the
     * sort control and have no details view; every other mode opens a HistoryDetailsView when a
     * row is tapped.
     */
    private void reload() {
        hideLoadingPanel();
        updateSortAndFilterState();
        if(account == null){
            return;
        }
        int count = 0;
        switch (mode) {
            case TRANSACTIONS:
                sortWrap.setVisibility(VISIBLE);
                count = transactions.size();
                Collections.sort(transactions, getComparatorTransactions());
                TransactionsAdapterEQ taadapter = new TransactionsAdapterEQ(host, transactions, account);
                adapter = taadapter;
                taadapter.setDetailsClickedListener((LedgerTransactions.Info info) -> {
                    // Set before opening details so hide() leaves the view active. Back from
                    // details calls show() while the flag is still true, which re-places this view
                    // without a new request, and then clears it. Close clears the flag first, so
                    // backButtonAction can deactivate the view on tablets.
                    showDetails = true;
                    final HistoryDetailsView historyDetailsView = new HistoryDetailsView(host);
                    historyDetailsView.setBackButtonClickListener(() -> {
                        show();
                        showDetails = false;
                    });
                    historyDetailsView.setCloseButtonClickListener(() -> {
                        showDetails = false;
                        backButtonAction();
                    });
                    historyDetailsView.show(account, info);
                });
                lvTransactions.setAdapter(taadapter);
                break;
            case ORDER_BOOK:
                sortWrap.setVisibility(VISIBLE);
                count = orders.size();
                Collections.sort(orders, getComparatorOrders());
                OrderBookAdapterEQ obadapter = new OrderBookAdapterEQ(host, orders, account);
                adapter = obadapter;
                obadapter.setDetailsClickedListener((OrderBook.Info info) -> {
                    showDetails = true;
                    final HistoryDetailsView historyDetailsView = new HistoryDetailsView(host);
                    historyDetailsView.setBackButtonClickListener(() -> {
                        show();
                        showDetails = false;
                    });
                    historyDetailsView.setCloseButtonClickListener(() -> {
                        showDetails = false;
                        backButtonAction();
                    });
                    historyDetailsView.show(info);
                });
                lvTransactions.setAdapter(obadapter);
                break;
            case OPERATIONS:
                sortWrap.setVisibility(GONE);
                count = operations.size();
                Collections.sort(operations, getComparatorAccountOperations());
                AccountOperationsAdapterEQ aoadapter = new AccountOperationsAdapterEQ(host, operations, account);
                adapter = aoadapter;
                lvTransactions.setAdapter(aoadapter);
                break;
            case TRADES:
                sortWrap.setVisibility(VISIBLE);
                count = trades.size();
                Collections.sort(trades, getComparatorTradesReport());
                TradesReportAdapterEQ traadapter = new TradesReportAdapterEQ(host, trades, account);
                adapter = traadapter;
                traadapter.setDetailsClickedListener((TradesReport.Info info) -> {
                    showDetails = true;
                    final HistoryDetailsView historyDetailsView = new HistoryDetailsView(host);
                    historyDetailsView.setBackButtonClickListener(() -> {
                        show();
                        showDetails = false;
                    });
                    historyDetailsView.setCloseButtonClickListener(() -> {
                        showDetails = false;
                        backButtonAction();
                    });
                    historyDetailsView.show(info);
                });
                lvTransactions.setAdapter(traadapter);
                break;
            default:
            case FUNDING:
                sortWrap.setVisibility(VISIBLE);
                count = fundings.size();
                Collections.sort(fundings, getComparatorFundings());
                FundingAdapterEQ fadapter = new FundingAdapterEQ(host, fundings, account);
                adapter = fadapter;
                fadapter.setDetailsClickedListener((TransactionInfo info) -> {
                    showDetails = true;
                    final HistoryDetailsView historyDetailsView = new HistoryDetailsView(host);
                    historyDetailsView.setBackButtonClickListener(() -> {
                        show();
                        showDetails = false;
                    });
                    historyDetailsView.setCloseButtonClickListener(() -> {
                        showDetails = false;
                        backButtonAction();
                    });
                    historyDetailsView.show(account, info);
                });
                lvTransactions.setAdapter(fadapter);
                break;
        }
        // An empty list still gets a bound adapter; only the message panel changes.
        if (count == 0) {
            showNoDataPanel();
        } else {
            hideNoDataPanel();
        }
    }

    /**
     * Shows the current mode's sort label (the enum's localized toString), an ascending or
     * descending icon, and its window as two short dates joined by a dash. Both filter elements
     * are made visible on every call.
     */
    private void updateSortAndFilterState() {
        // Built on each call, giving the short month name, the day without padding and a two-digit
        // year.
        DateFormat df = Localizer.getDateFormat("MMM/d/yy");
        switch (mode) {
            case TRANSACTIONS:
                tvSort.setText(sortTypeTransactions.toString());
                ivSort.setImageResource(sortDirectionTransaction == SortDirection.ASC ? R.drawable.ic_asc : R.drawable.ic_desc);
                tvFilter.setText(Localizer.format("%s - %s", df.format(new Date(this.transactionsFrom)), df.format(new Date(this.transactionsTo))));
                break;
            case ORDER_BOOK:
                tvSort.setText(sortTypeOrders.toString());
                ivSort.setImageResource(sortDirectionOrders == SortDirection.ASC ? R.drawable.ic_asc : R.drawable.ic_desc);
                tvFilter.setText(Localizer.format("%s - %s", df.format(new Date(this.ordersFrom)), df.format(new Date(this.ordersTo))));
                break;
            case OPERATIONS:
                tvSort.setText(sortTypeOperations.toString());
                ivSort.setImageResource(sortDirectionOperations == SortDirection.ASC ? R.drawable.ic_asc : R.drawable.ic_desc);
                tvFilter.setText(Localizer.format("%s - %s", df.format(new Date(this.operationsFrom)), df.format(new Date(this.operationsTo))));
                break;
            case TRADES:
                tvSort.setText(sortTypeTrades.toString());
                ivSort.setImageResource(sortDirectionTrades == SortDirection.ASC ? R.drawable.ic_asc : R.drawable.ic_desc);
                tvFilter.setText(Localizer.format("%s - %s", df.format(new Date(this.tradesFrom)), df.format(new Date(this.tradessTo))));
                break;
            case FUNDING:
                tvSort.setText(sortTypeFundings.toString());
                ivSort.setImageResource(sortDirectionFundings == SortDirection.ASC ? R.drawable.ic_asc : R.drawable.ic_desc);
                tvFilter.setText(Localizer.format("%s - %s", df.format(new Date(this.fundingFrom)), df.format(new Date(this.fundingTo))));
                break;
        }
        tvFilter.setVisibility(VISIBLE);
        ivFilter.setVisibility(VISIBLE);
    }

    /**
     * Every comparator here computes the ascending result and multiplies it by 1 or -1. With Date
     * and DESC, comparing an earlier item to a later one gives Long.compare = -1, times -1 = 1, so
     * the later item sorts first. Status and type compare localized text, so their order follows
     * the current language. The direction is read while the comparator runs, during reload()'s
     * sort.
     */
    private Comparator<LedgerTransactions.Info> getComparatorTransactions() {
        switch (sortTypeTransactions) {
            case Date:
                return (LedgerTransactions.Info t1, LedgerTransactions.Info t2) -> {
                    int val = Long.compare(t1.getCreatedDate(), t2.getCreatedDate());
                    return val * (sortDirectionTransaction == SortDirection.ASC ? 1 : -1);
                };
            case Status:
                return (LedgerTransactions.Info t1, LedgerTransactions.Info t2) -> {
                    String val1 = Localizer.getValue(t1.getStatus(), t1.getStatus());
                    String val2 = Localizer.getValue(t2.getStatus(), t2.getStatus());
                    return val1.compareTo(val2) * (sortDirectionTransaction == SortDirection.ASC ? 1 : -1);
                };
            case Value:
                return (LedgerTransactions.Info t1, LedgerTransactions.Info t2) -> {
                    int val = Double.compare(t1.getNettValue(), t2.getNettValue());
                    return val * (sortDirectionTransaction == SortDirection.ASC ? 1 : -1);
                };
            // default shares this branch, so any other type sorts by the localized side text.
            default:
            case TypeOfTransaction:
                return (LedgerTransactions.Info t1, LedgerTransactions.Info t2) -> {
                    String val1 = Localizer.getValue(t1.getSide(), t1.getSide());
                    String val2 = Localizer.getValue(t2.getSide(), t2.getSide());
                    return val1.compareTo(val2) * (sortDirectionTransaction == SortDirection.ASC ? 1 : -1);
                };
        }
    }

    /**
     * Date is also the default branch. Order dates are compared with their own compareTo, not as
     * numbers.
     */
    private Comparator<OrderBook.Info> getComparatorOrders() {
        switch (sortTypeOrders) {
            case Date:
            default:
                return (OrderBook.Info o1, OrderBook.Info o2) -> {
                    int val = o1.getOrderDate().compareTo(o2.getOrderDate());
                    return val * (sortDirectionOrders == SortDirection.ASC ? 1 : -1);
                };
            case Status:
                return (OrderBook.Info o1, OrderBook.Info o2) -> {
                    String val1 = Localizer.getValue(o1.getStatus(), o1.getStatus());
                    String val2 = Localizer.getValue(o2.getStatus(), o2.getStatus());
                    return val1.compareTo(val2) * (sortDirectionOrders == SortDirection.ASC ? 1 : -1);
                };
            case TypeOfOrder:
                return (OrderBook.Info o1, OrderBook.Info o2) -> {
                    String val1 = Localizer.getValue(o1.getSide(), o1.getSide());
                    String val2 = Localizer.getValue(o2.getSide(), o2.getSide());
                    return val1.compareTo(val2) * (sortDirectionOrders == SortDirection.ASC ? 1 : -1);
                };
        }
    }

    /**
     * Unlike the other lists, status and type are compared as raw values, not localized text, so
     * their order does not change with the language.
     */
    private Comparator<TransactionInfo> getComparatorFundings() {
        switch (sortTypeFundings) {
            case Date:
                return (TransactionInfo t1, TransactionInfo t2) -> {
                    int val = t1.getCreatedDate().compareTo(t2.getCreatedDate());
                    return val * (sortDirectionFundings == SortDirection.ASC ? 1 : -1);
                };
            case Status:
                return (TransactionInfo t1, TransactionInfo t2) -> {
                    int val = t1.getStatus().compareTo(t2.getStatus());
                    return val * (sortDirectionFundings == SortDirection.ASC ? 1 : -1);
                };
            case Value:
                return (TransactionInfo t1, TransactionInfo t2) -> {
                    int val = Double.compare(t1.getAmount(), t2.getAmount());
                    return val * (sortDirectionFundings == SortDirection.ASC ? 1 : -1);
                };
            default:
            case TypeOfTransactions:
                return (TransactionInfo t1, TransactionInfo t2) -> {
                    int val = t1.getType().compareTo(t2.getType());
                    return val * (sortDirectionFundings == SortDirection.ASC ? 1 : -1);
                };
        }
    }

    /**
     * Sorts by creation time, amount or trade id; trade id is also the default branch.
     */
    private Comparator<AccountOperations.Info> getComparatorAccountOperations() {
        switch (sortTypeOperations) {
            case Date:
                return (AccountOperations.Info o1, AccountOperations.Info o2) -> {
                    int val = Long.compare(o1.getDateCreated(), o2.getDateCreated());
                    return val * (sortDirectionOperations == SortDirection.ASC ? 1 : -1);
                };
            case Value:
                return (AccountOperations.Info o1, AccountOperations.Info o2) -> {
                    int val = Double.compare(o1.getAmount(), o2.getAmount());
                    return val * (sortDirectionOperations == SortDirection.ASC ? 1 : -1);
                };
            default:
            case TradeId:
                return (AccountOperations.Info o1, AccountOperations.Info o2) -> {
                    int val = Integer.compare(o1.getTradeId(), o2.getTradeId());
                    return val * (sortDirectionOperations == SortDirection.ASC ? 1 : -1);
                };
        }
    }

    /**
     * Date uses getSide2_time() and is the default branch. Status and type compare the localized
     * text of the order status and the position side.
     */
    private Comparator<TradesReport.Info> getComparatorTradesReport() {
        switch (sortTypeTrades) {
            case Date:
            default:
                return (TradesReport.Info o1, TradesReport.Info o2) -> {
                    int val = o1.getSide2_time().compareTo(o2.getSide2_time());
                    return val * (sortDirectionTrades == SortDirection.ASC ? 1 : -1);
                };
            case Status:
                return (TradesReport.Info o1, TradesReport.Info o2) -> {
                    String val1 = Localizer.getValue(o1.getClOrdStatus(), o1.getClOrdStatus());
                    String val2 = Localizer.getValue(o2.getClOrdStatus(), o2.getClOrdStatus());
                    return val1.compareTo(val2) * (sortDirectionTrades == SortDirection.ASC ? 1 : -1);
                };
            case TypeOfOrder:
                return (TradesReport.Info o1, TradesReport.Info o2) -> {
                    String val1 = Localizer.getValue(o1.getPositionSide(), o1.getPositionSide());
                    String val2 = Localizer.getValue(o2.getPositionSide(), o2.getPositionSide());
                    return val1.compareTo(val2) * (sortDirectionTrades == SortDirection.ASC ? 1 : -1);
                };
        }
    }

    /**
     * Declaration order sets the order of values() handed to the sort selector. Each toString
     * returns a localized label, which updateSortAndFilterState shows as the current sort.
     */
    enum SortTypeTransaction {
        TypeOfTransaction {
            @Override
            public String toString() {
                return Localizer.getValue("Type of transaction", "Type of transaction");
            }
        },
        Date {
            @Override
            public String toString() {
                return Localizer.getValue("DATE", "Date");
            }
        },
        Status {
            @Override
            public String toString() {
                return Localizer.getValue("Status", "Status");
            }
        },
        Value {
            @Override
            public String toString() {
                return Localizer.getValue("VALUE", "Value");
            }
        }
    }

    /**
     * Sort choices for the order book; Date is the starting choice.
     */
    enum SortTypeOrder {
        TypeOfOrder {
            @Override
            public String toString() {
                return Localizer.getValue("Type of order", "Type of order");
            }
        },
        Date {
            @Override
            public String toString() {
                return Localizer.getValue("DATE", "Date");
            }
        },
        Status {
            @Override
            public String toString() {
                return Localizer.getValue("Status", "Status");
            }
        }
    }

    /**
     * Sort choices for account operations; TradeId is the starting choice.
     */
    enum SortTypeOperations {
        TradeId {
            @Override
            public String toString() {
                return Localizer.getValue("TRADE_ID", "Trade ID");
            }
        },
        Date {
            @Override
            public String toString() {
                return Localizer.getValue("DATE", "Date");
            }
        },
        Value {
            @Override
            public String toString() {
                return Localizer.getValue("VALUE", "Value");
            }
        }
    }

    /**
     * Sort choices for the trades report; Date is the starting choice.
     */
    enum SortTypeTrades {
        TypeOfOrder {
            @Override
            public String toString() {
                return Localizer.getValue("Type of order", "Type of order");
            }
        },
        Date {
            @Override
            public String toString() {
                return Localizer.getValue("DATE", "Date");
            }
        },
        Status {
            @Override
            public String toString() {
                return Localizer.getValue("Status", "Status");
            }
        }
    }

    /**
     * Sort choices for funding; Date is the starting choice.
     */
    enum SortTypeFunding {
        TypeOfTransactions {
            @Override
            public String toString() {
                return Localizer.getValue("Type of transactions", "Type of transactions");
            }
        },
        Date {
            @Override
            public String toString() {
                return Localizer.getValue("DATE", "Date");
            }
        },
        Status {
            @Override
            public String toString() {
                return Localizer.getValue("Status", "Status");
            }
        },
        Value {
            @Override
            public String toString() {
                return Localizer.getValue("VALUE", "Value");
            }
        }
    }

    /**
     * Five tabs. The tab strip offers three at a time: FUNDING plus either TRANSACTIONS and
     * ORDER_BOOK or OPERATIONS and TRADES, depending on the feed.
     */
    enum Mode {
        TRANSACTIONS, ORDER_BOOK, OPERATIONS, TRADES, FUNDING
    }
    //endregion UI

    @Override
    public LayoutAction getLayoutAction() {
        if(host.isTablet()){
            return LayoutAction.Right;
        }
        return super.getLayoutAction();
    }
}
