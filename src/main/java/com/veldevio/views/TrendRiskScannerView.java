/*
 * Shows a list of trend/risk scanner results that the user can sort, filter, search and act on,
 * for example by opening a trade or a chart for the chosen row. Data arrives through a repository
 * listener that is registered in activate() and removed in deactivate(). Each delivery merges the
 * new feeds and timescales into the saved filter state, and applyFilter() then picks the raw rows
 * that pass every active filter. sortData() orders those rows, and a fresh adapter is bound to the
 * list view. Filter state is written to a private file when the filter panel closes and read back
 * before each data request.
 */
package com.veldevio.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.pridevia.androidlog.Logger;
import com.pridevia.core.ui.style.ApplicationTemplateType;
import com.pridevia.core.ui.style.ColorMapKt;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.TradingAccount;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.TradeInterceptorMobileApplication;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.chart.TimeframeData;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.svg.PathHelper;
import com.pridevia.tradeinterceptormobile.utils.AnswersHelper;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo;
import com.pridevia.tradeinterceptormobile.utils.TrendRiskScannerItem;
import com.veldevio.adapters.TrendRiskScannerAdapter;
import com.veldevio.components.NavigationBar;
import com.veldevio.utils.TemplateResources;
import com.veldevio.utils.UIHelper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class TrendRiskScannerView extends SingleItemView implements BackButtonHandler, Template, LocalizedView, Hideable {

    /**
     * Name of the file in the app's private storage that holds the serialized feed and timescale
     * filters between sessions.
     */
    private static final String FILTER_CACHE = "TrendRiskFilterCache.dat";

    /**
     * The sort order chosen on the radio panel; each value selects one of the three comparators
     * defined near the end of the class.
     */
    private enum SortMode {
        TIME,
        SECURITY,
        RISK_REWARD
    }

    /**
     * A named on/off switch for one feed or timescale. Equality, hashing and ordering all use the
     * name alone and ignore the active flag, so a TreeSet of filters keeps one entry per name. It
     * is Serializable so that the filter collections can be written to FILTER_CACHE.
     */
    private static class Filter implements Comparable<Filter>, Serializable {

        private String name;
        private boolean active;

        private Filter(String name, boolean active) {
            this.name = name;
            this.active = active;
        }

        public String getName() {
            return name;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Filter filter = (Filter) o;

            return name.equals(filter.name);

        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }

        /**
         * Compares names alphabetically, which is the order a TreeSet of filters iterates in and
         * so the order its rows would be drawn.
         */
        @Override
        public int compareTo(Filter filter) {
            return this.name.compareTo(filter.name);
        }
    }

    /**
     * Set only on phones, because the setter returns early on tablets. When it is null, activate()
     * hides the back button and backButtonAction() reports the press as not handled.
     */
    private BackButtonClickedActionListener backButtonListener;

    private RelativeLayout header;
    private ImageButton btnBack;
    private TextView tvTitle;
    private ImageButton btnRefresh;
    private ImageButton btnSearch;
    private ImageButton btnFilter;

    private RadioPanel switchPanel;
    private RadioPanel.RadioMember rmTime;
    private RadioPanel.RadioMember rmSecurity;
    private RadioPanel.RadioMember rmRiskReward;

    private RelativeLayout filterPanel;
    private LinearLayout filterDialog;
    private TextView tvFilterTitle;
    private Button btnCloseFilterPanel;
    private LinearLayout lllCustomFilter;

    private RelativeLayout contextMenu;
    private LinearLayout contextPanel;
    private Button btnOpenPosition;
    private Button btnShowChart;
    private Button btnCloseContextMenu;
    /**
     * The row the user last tapped. Both context-menu actions read it, and the open-position
     * callbacks read it again later, when they actually run.
     */
    private TrendRiskScannerItem selectedItem = null;

    private RelativeLayout mainPanel;
    private LinearLayout searchPanel;
    private EditText etSearch;
    private ImageButton btnCloseSearch;
    private ListView lvItems;

    private NavigationBar navigation;

    /**
     * The adapter currently bound to lvItems. Search and applyFilter() replace it with a new
     * instance instead of changing it in place.
     */
    private TrendRiskScannerAdapter m_adapter;
    /**
     * The last unfiltered list received from the repository. It stays null until the first
     * delivery, and applyFilter() does nothing while it is null.
     */
    private List<TrendRiskScannerItem> m_RawItems;
    /**
     * The rows of m_RawItems that pass both filters, in the current sort order. Search narrows
     * this list further, not the raw one.
     */
    private List<TrendRiskScannerItem> m_items;
    /**
     * Starts as TIME to match the radio panel's initial active index 0.
     */
    private SortMode sortMode = SortMode.TIME;
    /**
     * Feed filters kept in a TreeSet, so they stay unique by name and iterate alphabetically. The
     * field is null until the first delivery or until a stored copy is restored.
     */
    private Set<Filter> feedFilter;
    /**
     * Timescale filters kept in a list, so they keep their arrival order. The listener keeps names
     * unique by checking for them by hand.
     */
    private List<Filter> timescaleFilter;

    /**
     * Inflates the layout, looks up every child view, and sets up the sort panel. The filter
     * panel, context menu and search panel all start hidden. Styling, text and listeners are
     * applied last because each of them needs the view fields assigned above.
     */
    public TrendRiskScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The inflated layout is attached to this view itself, so the findViewById calls below
        // search the new children.
        host.getLayoutInflater().inflate(R.layout.tm_trendriskscannerlayout, this);

        // 24 dip converted to pixels; the search icon is rendered as a square of this size.
        final int iconSize = (int) MainHost.getDIPSize(24);

        header = findViewById(R.id.header);
        btnBack = findViewById(R.id.header_button_left);
        tvTitle = findViewById(com.pridevia.core.R.id.header_title);
        btnRefresh = findViewById(R.id.header_button_right);
        btnRefresh.setImageResource(R.drawable.ic_refresh);
        btnSearch = findViewById(R.id.search);
        btnFilter = findViewById(R.id.filter);
        btnFilter.setImageResource(R.drawable.ic_filter);

        // Builds the search icon as a bitmap from vector path data, drawn in white at iconSize by
        // iconSize pixels.
        btnSearch.setImageBitmap(
                PathHelper.createBitmap("M5.5714288,1.7142859 C3.4285715,1.7142857 1.7142857,3.4285715 1.7142859,5.5714288 1.7142857,7.7142859 3.4285715,9.4285717 5.5714288,9.4285717 7.7142859,9.4285717 9.4285717,7.7142859 9.4285717,5.5714288 9.4285717,3.4285715 7.7142859,1.7142857 5.5714288,1.7142859 z M5.5714288,0 C8.6571436,0 11.142858,2.4857144 11.142858,5.5714288 11.142858,6.9428577 10.628572,8.2285719 9.7714281,9.1714287 L10.028571,9.4285717 10.714286,9.4285717 15,13.714286 13.714286,15 9.4285717,10.714286 9.4285717,10.028571 9.1714287,9.7714281 C8.2285719,10.628572 6.9428577,11.142858 5.5714288,11.142858 2.4857144,11.142858 0,8.6571436 0,5.5714288 0,2.4857144 2.4857144,0 5.5714288,0 z", iconSize, iconSize, getResources(), 3, Color.WHITE)
        );

        switchPanel = findViewById(R.id.sortswitch);
        switchPanel.setTextSize(10);

        // The member indexes 0, 1 and 2 must match the cases in the sort panel's click listener,
        // which map them to TIME, SECURITY and RISK_REWARD.
        rmTime = new RadioPanel.RadioMember(0, "Time");
        switchPanel.addMember(rmTime);
        rmSecurity = new RadioPanel.RadioMember(1, "Security");
        switchPanel.addMember(rmSecurity);
        rmRiskReward = new RadioPanel.RadioMember(2, "RiskReward");
        switchPanel.addMember(rmRiskReward);

        // Index 0 is Time, which agrees with the field default sortMode = TIME, so the highlighted
        // choice and the real sort order match from the start.
        switchPanel.setActiveIndex(0);

        filterPanel = findViewById(R.id.filterpanel);
        filterDialog = findViewById(R.id.filterDialog);
        filterPanel.setVisibility(View.GONE);
        tvFilterTitle = findViewById(R.id.filterlabel);
        btnCloseFilterPanel = findViewById(R.id.closefilterpanel);
        lllCustomFilter = findViewById(R.id.filtercontainer);

        contextMenu = findViewById(R.id.contextmenu);
        contextPanel = findViewById(R.id.contextPanel);
        contextMenu.setVisibility(View.GONE);
        btnOpenPosition = findViewById(com.pridevia.core.R.id.position);
        btnShowChart = findViewById(R.id.chart);
        btnCloseContextMenu = findViewById(R.id.closecontext);

        mainPanel = findViewById(R.id.mainpanel);
        searchPanel = findViewById(R.id.searchpanel);
        searchPanel.setVisibility(View.GONE);
        etSearch = findViewById(R.id.searchvalue);
        btnCloseSearch = findViewById(R.id.closesearch);
        lvItems = findViewById(R.id.listItems);

        navigation = findViewById(R.id.navigation);

        // Order matters here: template colors and localized text are set before the listeners are
        // attached, and all three steps need the view fields assigned above.
        applyTemplate();
        applyLocalization();
        addListeners();

        // Tablets never show the back button. setBackButtonClickListener also ignores listeners on
        // tablets.
        if (host.isTablet()) {
            btnBack.setVisibility(View.GONE);
        }
    }

    /**
     * Colors the header, panels, text and icon tints from the current application template. Dark
     * or light backgrounds are chosen for the dialogs and buttons according to the template type.
     */
    @Override
    public void applyTemplate() {
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        mainPanel.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        searchPanel.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        int textColor = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(textColor);
        etSearch.setTextColor(textColor);
        tvFilterTitle.setTextColor(textColor);
        btnOpenPosition.setTextColor(textColor);
        btnShowChart.setTextColor(textColor);

        lvItems.setBackgroundColor(Color.TRANSPARENT);
        lvItems.setCacheColorHint(Color.TRANSPARENT);
        lvItems.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
        lvItems.setDividerHeight(1);

        int templateTintColor = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(templateTintColor);
        btnFilter.setColorFilter(templateTintColor);
        btnSearch.setColorFilter(templateTintColor);
        btnRefresh.setColorFilter(templateTintColor);
        btnCloseSearch.setColorFilter(templateTintColor);

        // With the BLACK template, the radio panel, the filter and context dialogs, and both
        // action buttons get their dark drawables. Every other template type gets the light ones.
        if (StyleRepository.getApplicationTemplateType() == ApplicationTemplateType.BLACK) {
            Log.d("ksdjfs", "Set Dark");
            switchPanel.setTheme(RadioPanel.Theme.DARK);
            filterDialog.setBackground(ResourcesCompat.getDrawable(TradeInterceptorMobileApplication.getContext().getResources(), R.drawable.backgroundpanel_dark, null));
            contextPanel.setBackground(ResourcesCompat.getDrawable(TradeInterceptorMobileApplication.getContext().getResources(), R.drawable.backgroundpanel_dark, null));
            btnOpenPosition.setBackground(ResourcesCompat.getDrawable(TradeInterceptorMobileApplication.getContext().getResources(), com.pridevia.core.R.drawable.template_dark_button_empty, null));
            btnShowChart.setBackground(ResourcesCompat.getDrawable(TradeInterceptorMobileApplication.getContext().getResources(), com.pridevia.core.R.drawable.template_dark_button_empty, null));
        } else {
            switchPanel.setTheme(RadioPanel.Theme.WHITE);
            filterDialog.setBackground(ResourcesCompat.getDrawable(TradeInterceptorMobileApplication.getContext().getResources(), R.drawable.backgroundpanel, null));
            contextPanel.setBackground(ResourcesCompat.getDrawable(TradeInterceptorMobileApplication.getContext().getResources(), R.drawable.backgroundpanel, null));
            btnOpenPosition.setBackground(ResourcesCompat.getDrawable(TradeInterceptorMobileApplication.getContext().getResources(), R.drawable.template_light_button_empty, null));
            btnShowChart.setBackground(ResourcesCompat.getDrawable(TradeInterceptorMobileApplication.getContext().getResources(), R.drawable.template_light_button_empty, null));
        }

        btnCloseFilterPanel.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        btnCloseContextMenu.setBackgroundResource(TemplateResources.getComponentButtonBackground());

        // Lets the navigation bar restyle itself to the template that was just applied.
        navigation.refresh();
    }

    /**
     * Each Localizer.getValue call pairs a lookup key with the English text to use when the key
     * has no translation.
     */
    @Override
    public void applyLocalization() {
        tvTitle.setText(Localizer.getValue("NAVIGATION_TRENDRISK_SCANNER", "TrendRisk Scanner"));
        rmTime.setText(Localizer.getValue("TREND_RISK_TIME", "Time"));
        rmSecurity.setText(Localizer.getValue("TREND_RISK_SECURITY", "Security"));
        rmRiskReward.setText(Localizer.getValue("TREND_RISK_RISKREWARD", "RiskReward"));
        etSearch.setHint(Localizer.getValue("SEARCH", "Search"));
        tvFilterTitle.setText(Localizer.getValue("FILTER", "Filter"));
        btnCloseFilterPanel.setText(Localizer.getValue("CLOSE", "Close"));
        btnOpenPosition.setText(Localizer.getValue("TREND_RISK_OPEN_POSITION", "Open Position"));
        btnShowChart.setText(Localizer.getValue("SHOW_CHART", "Show Chart"));
        btnCloseContextMenu.setText(Localizer.getValue("CLOSE", "Close"));
    }

    /**
     * Full entry point. It resets to the main panel with search closed, then calls show(false),
     * which starts a new data request.
     */
    public void show() {
        mainPanel.setVisibility(View.VISIBLE);
        searchPanel.setVisibility(View.GONE);
        show(false);
    }

    /**
     * Makes this the host's current view and shows the navigation bar only on phones. When
     * backMenu is true, meaning the user is returning from a trading or chart screen opened here,
     * no new request or analytics event is sent, so the list already shown is kept.
     */
    public void show(boolean backMenu) {
        host.setCurrentView(this);
        if (host.isTablet()) {
            navigation.setVisibility(View.GONE);
        } else {
            navigation.setVisibility(View.VISIBLE);
            navigation.updateSelection(NavigationBar.Action.TRENDRISK_SCANNER);
        }
        // Only a fresh entry refreshes the data; coming back from a child screen reuses what is
        // already loaded.
        if (!backMenu) {
            doRequest();
            AnswersHelper.trackCustomEvent("trs_enter");
        }
        activate();
    }

    /**
     * Hiding just unregisters the data listener, so deliveries that arrive while hidden are not
     * applied to this view.
     */
    @Override
    public void hide() {
        deactivate();
    }

    /**
     * Subscribes trListener to scanner deliveries. Each call to show() ends here.
     */
    @Override
    public void activate() {
        DataRepository.Instance.addTrendRiskScannerListener(trListener);
        // On phones without a back listener there is nowhere to go back to, so the button is
        // hidden.
        if (backButtonListener == null) {
            btnBack.setVisibility(View.GONE);
        }
    }

    /**
     * Counterpart of activate(), which the hide() path uses.
     */
    @Override
    public void deactivate() {
        DataRepository.Instance.removeTrendRiskScannerListener(trListener);
    }

    /**
     * Ignored on tablets, where the back button is never shown.
     */
    public void setBackButtonClickListener(BackButtonClickedActionListener backButtonListener) {
        if (host.isTablet()) {
            return;
        }
        this.backButtonListener = backButtonListener;
    }

    /**
     * Returns true only when a listener exists and has been invoked. Otherwise it returns false,
     * so the host can handle the back press itself.
     */
    @Override
    public boolean backButtonAction() {
        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reloads the saved filters, empties the current list, and asks the host for new risk/reward
     * data. The results come back through trListener.
     */
    private void doRequest() {
        // Runs before the request, so the listener merges the new feeds and timescales into the
        // restored filters. Any unsaved in-memory toggles are replaced if a stored copy can be
        // read.
        restoreFilter();
        // Clears the visible rows at once, so stale results do not stay on screen while the
        // request is pending.
        if (m_adapter != null) {
            m_adapter.clear();
            m_adapter.notifyDataSetChanged();
        }
        // The reply is handled asynchronously by trendRiskItemsReceived, and only while the
        // listener is registered.
        MainHost.getInstance().requestRiskReward();
    }

    /**
     * Receives the raw rows together with the sets of feeds and timescales present in them.
     * Existing filters are kept with their on/off state for names still present and dropped for
     * names now absent. New names are added switched on, and then the rows are filtered and shown.
     */
    private DataRepository.TrendRiskScannerListener trListener = new DataRepository.TrendRiskScannerListener() {
        @Override
        public void trendRiskItemsReceived(List<TrendRiskScannerItem> TrendRiskScannerItems, Set<String> feedSet, Set<DataRepository.TimescaleWrapper> timescaleSet) {
            // Stored before the filters are rebuilt. applyFilter() at the end reads it.
            m_RawItems = TrendRiskScannerItems;
            Set<Filter> oldFilter;
            // First delivery with no restored state: every feed starts active.
            if (feedFilter == null) {
                feedFilter = new TreeSet<>();
                for (String feed : feedSet) {
                    feedFilter.add(new Filter(feed, true));
                }
            } else {
                // Rebuilds the set, keeping only old filters whose feed still appears. For
                // example, old {A off, B on} with feedSet {A, C} keeps A off and drops B.
                oldFilter = feedFilter;
                feedFilter = new TreeSet<>();
                for (Filter f : oldFilter) {
                    if (feedSet.contains(f.getName())) {
                        feedFilter.add(f);
                    }
                }
                // Adds every delivered feed as active. TreeSet.add ignores names already present,
                // so A keeps its off state and only C is added, giving {A off, C on}.
                for (String s : feedSet) {
                    feedFilter.add(new Filter(s, true));
                }
            }
            // First delivery with no restored state: every timescale starts active, in the set's
            // iteration order.
            if (timescaleFilter == null) {
                timescaleFilter = new ArrayList<>();
                for (DataRepository.TimescaleWrapper t : timescaleSet) {
                    timescaleFilter.add(new Filter(t.getName(), true));
                }
            } else {
                // Keeps the old timescale filters whose name is still delivered, in their old list
                // order and with their on/off state.
                List<Filter> oldList = timescaleFilter;
                timescaleFilter = new ArrayList<>();
                for (Filter f : oldList) {
                    for (DataRepository.TimescaleWrapper t : timescaleSet) {
                        if (t.getName().equals(f.getName())) {
                            timescaleFilter.add(f);
                            break;
                        }
                    }
                }
                // Appends each delivered timescale that is not yet in the list, switched on. A
                // list has no built-in duplicate check, so the inner loop stands in for the set
                // behavior used for feeds.
                for (DataRepository.TimescaleWrapper t : timescaleSet) {
                    boolean add = true;
                    for (Filter f : timescaleFilter) {
                        if (f.getName().equals(t.getName())) {
                            add = false;
                            break;
                        }
                    }
                    if (add) {
                        timescaleFilter.add(new Filter(t.getName(), true));
                    }
                }
            }

            // Applies the merged filters to the new rows and binds a fresh adapter.
            applyFilter();
        }
    };

    /**
     * Wires every button, the search box, the sort panel and the list. The constructor calls this
     * once, after all view fields are set.
     */
    private void addListeners() {

        btnBack.setOnClickListener(v -> backButtonAction());
        btnRefresh.setOnClickListener(v -> {
            doRequest();
            AnswersHelper.trackCustomEvent("trs_refresh");
        });

        // Opening search shows an empty list until something is typed. The search adapter replaces
        // the filtered one.
        btnSearch.setOnClickListener(v -> {
            etSearch.setText("");
            m_adapter = new TrendRiskScannerAdapter(host, new ArrayList<TrendRiskScannerItem>());
            lvItems.setAdapter(m_adapter);
            searchPanel.setVisibility(View.VISIBLE);
            mainPanel.setVisibility(View.GONE);
            AnswersHelper.trackCustomEvent("trs_search");
        });

        // Closing search runs applyFilter() again, which puts back an adapter over the full
        // filtered and sorted list.
        btnCloseSearch.setOnClickListener(v -> {
            searchPanel.setVisibility(View.GONE);
            mainPanel.setVisibility(View.VISIBLE);
            applyFilter();
        });

        // Every edit rebuilds the search results from m_items, so matches respect the current feed
        // and timescale filters and the current sort order.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Matching is a case-insensitive substring test on the feed name or the display
                // name. For example, typing "usd" keeps rows where either name contains "USD",
                // "Usd" and so on. Empty text, or no data yet, gives an empty list.
                if (s.toString().length() != 0 && m_items != null) {
                    List<TrendRiskScannerItem> filteredItems = new ArrayList<>();
                    for (TrendRiskScannerItem item : m_items) {
                        if (item.getFeedName().toLowerCase().contains(s.toString().toLowerCase()) || item.getDisplayName().toLowerCase().contains(s.toString().toLowerCase())) {
                            filteredItems.add(item);
                        }
                    }
                    m_adapter = new TrendRiskScannerAdapter(host, filteredItems);
                    lvItems.setAdapter(m_adapter);
                } else {
                    m_adapter = new TrendRiskScannerAdapter(host, new ArrayList<TrendRiskScannerItem>());
                    lvItems.setAdapter(m_adapter);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Maps the panel index to a sort mode and records an analytics event for it. Any other
        // index leaves the mode unchanged.
        switchPanel.setOnItemClickListener(index -> {
            switch (index) {
                case 0:
                    sortMode = SortMode.TIME;
                    AnswersHelper.trackCustomEvent("trs_time");
                    break;
                case 1:
                    sortMode = SortMode.SECURITY;
                    AnswersHelper.trackCustomEvent("trs_security");
                    break;
                case 2:
                    sortMode = SortMode.RISK_REWARD;
                    AnswersHelper.trackCustomEvent("trs_riskreward");
                    break;
            }
            // Sorts m_items in place and tells the bound adapter to redraw.
            sortData(true);
        });

        // Stores the tapped row, then shows the context menu whose buttons act on it.
        lvItems.setOnItemClickListener((parent, view, position, id) -> {
            selectedItem = (TrendRiskScannerItem) parent.getItemAtPosition((int) id);
            contextMenu.setVisibility(View.VISIBLE);
        });

        // Rebuilds the filter panel from scratch on each opening. Only the timescale filters are
        // listed here, with their names looked up for translation.
        btnFilter.setOnClickListener(v -> {
            lllCustomFilter.removeAllViews();
            generateFilterUI(Localizer.getValue("TIMESCALES", "Timescales"), timescaleFilter, true);
            filterPanel.setVisibility(View.VISIBLE);
        });

        // Toggles made in the panel take effect only here: the list is refiltered and the filters
        // are saved to FILTER_CACHE.
        btnCloseFilterPanel.setOnClickListener(v -> {
            filterPanel.setVisibility(View.GONE);
            applyFilter();
            storeFilter();
        });

        // Opens a trade for the selected row. It looks up the market item, then branches on
        // whether a trading account exists for the item's feed and on the default account's type.
        // When no account is available and there is no default account, the host's trading action
        // is started instead.
        btnOpenPosition.setOnClickListener(v -> {
            if (selectedItem != null) {
                Log.d("ksdjfs", "Open click");

                // If no market item matches the feed and symbol, nothing is opened and only the
                // context menu is closed.
                MarketItem item = DataRepository.getMarketItem(selectedItem.getFeedId(), selectedItem.getSymbol());
                if (item != null) {
                    // The EQ account type goes to TradingViewEQ. Other account types go to the
                    // trading window on tablets or TradingView on phones.
                    if (ServerTradingPlugin.Instance.checkIfTradingAccountIsAvailable(item.getFeedID())) {
                        // Non-tradable instruments are rejected with a warning dialog before the
                        // deposit check, returning straight from the click handler.
                        if (ServerTradingPlugin.Instance.getDefaultAccount().getTradingAccountType() == AccountImpl.TradingAccountType.EQ) {
                            if (!item.isTradable()) {
                                String errorMessage = Localizer.format(Localizer.getValue("INSTRUMENT_NOT_TRADABLE", "This instrument [%s] is not tradable"), item.getDisplayName());
                                host.showInfoDialog(errorMessage, Localizer.getValue("WARNING", "Warning"), null);
                                return;
                            }

                            UIHelper.checkForPotentialDeposit(
                                    () -> show(true),
                                    () -> TradingViewEQ.show(item, () -> show(true))
                            );

                            AnswersHelper.trackCustomEvent("trs_trade");

                        } else {
                            // The row's direction picks the order side: UP becomes BUY, and
                            // anything else becomes SELL.
                            final TradingView.Mode mode = selectedItem.getDirection() == TrendRiskScannerItem.Direction.UP ? TradingView.Mode.BUY : TradingView.Mode.SELL;

                            UIHelper.checkForPotentialDeposit(
                                    () -> show(true),
                                    () -> {
                                        // On tablets the trading window opens with a timeframe
                                        // built from the row's timescale name, plus the row's
                                        // target and tip. None of the tradability or account
                                        // checks below are made on this path.
                                        if (host.isTablet()) {
                                            TimeframeInfo timeframe = TimeframeInfo.getTimeframeByName(selectedItem.getTimescale());
                                            TimeframeData timeframeData = new TimeframeData();
                                            timeframeData.setTimeframeInfo(timeframe);
                                            TradingWrapView.showNewTradingWindow(
                                                    host,
                                                    item,
                                                    mode,
                                                    timeframeData,
                                                    selectedItem.getTarget(),
                                                    selectedItem.getTip()
                                            );
                                            AnswersHelper.trackCustomEvent("trs_trade");
                                            return;
                                        }

                                        // On phones, three checks each end with the same warning
                                        // dialog: the instrument must be tradable, a default
                                        // account must exist, and a TradingAccount must have
                                        // instrument info for the item's name. Other account
                                        // classes skip the instrument-info check.
                                        if (!item.isTradable()) {
                                            String errorMessage = Localizer.format(Localizer.getValue("INSTRUMENT_NOT_TRADABLE", "This instrument [%s] is not tradable"), item.getDisplayName());
                                            host.showInfoDialog(errorMessage, Localizer.getValue("WARNING", "Warning"), null);
                                            return;
                                        }
                                        AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
                                        if (account != null) {
                                            if (account instanceof TradingAccount) {
                                                if (((TradingAccount) account).getInstrumentInfo(item.getName()) == null) {
                                                    String errorMessage = Localizer.format(Localizer.getValue("INSTRUMENT_NOT_TRADABLE", "This instrument [%s] is not tradable"), item.getDisplayName());
                                                    host.showInfoDialog(errorMessage, Localizer.getValue("WARNING", "Warning"), null);
                                                    return;
                                                }
                                            }
                                        } else {
                                            String errorMessage = Localizer.format(Localizer.getValue("INSTRUMENT_NOT_TRADABLE", "This instrument [%s] is not tradable"), item.getDisplayName());
                                            host.showInfoDialog(errorMessage, Localizer.getValue("WARNING", "Warning"), null);
                                            return;
                                        }

                                        // Pressing back in the trading view calls show(true),
                                        // which returns here without requesting new data.
                                        TradingView view = new TradingView(host, null);
                                        view.setBackButtonClickListener(() -> show(true));
                                        view.showFromTrend(
                                                item,
                                                mode,
                                                selectedItem.getTarget(),
                                                selectedItem.getTip()
                                        );

                                        AnswersHelper.trackCustomEvent("trs_trade");

                                    }
                            );
                        }

                    } else if (ServerTradingPlugin.Instance.getDefaultAccount() == null) {
                        // Starts the host's trading action. Its callback closes the overlay on
                        // tablets or shows this view again on phones.
                        host.onTradingAction(() -> {
                            if (MainHost.getInstance().isTablet()) {
                                MainHost.getInstance().dismissOverlayPanel();
                            } else {
                                show(true);
                            }
                        });

                    }

                }

            }
            // Reached after every path except the early return for a non-tradable EQ instrument.
            contextMenu.setVisibility(View.GONE);
        });

        // Opens the chart for the selected row's feed and symbol. Back from the chart returns here
        // through show(true). On tablets the quotes view is shown as well.
        btnShowChart.setOnClickListener(v -> {
            String feed = selectedItem.getFeedId();
            String symbol = selectedItem.getSymbol();
            ApplicationDataStorage.getChartView().setBackButtonClickListener(() -> show(true));
            ApplicationDataStorage.getChartView().show(feed, symbol);
            if (m_adapter != null) {
                m_adapter.notifyDataSetChanged();
            }
            contextMenu.setVisibility(View.GONE);

            if (host.isTablet()) {
                ApplicationDataStorage.getQuotesViewInstance().show(false);
            }

            AnswersHelper.trackCustomEvent("trs_chart");
        });

        // Closes the menu only; selectedItem keeps the last tapped row.
        btnCloseContextMenu.setOnClickListener(v -> contextMenu.setVisibility(View.GONE));

    }

    /**
     * Adds a section title and one label-and-switch row per filter to the filter container. Each
     * switch carries its Filter as a tag, so toggling it changes that same object inside the
     * filter collection. With translate set, each name is looked up as a localization key. A null
     * collection adds nothing.
     */
    private void generateFilterUI(String title, Collection<Filter> list, boolean translate) {
        if (list != null) {
            // The section title uses the component color, while row labels use the template text
            // color.
            int color = ContextCompat.getColor(getContext(), ColorMapKt.getComponent_color());

            int switchRightMargin = (int) MainHost.getDIPSize(15);
            int filterTitleMargin = (int) MainHost.getDIPSize(10);
            int filterMargin = (int) MainHost.getDIPSize(5);

            TextView tv_title = new TextView(host);
            tv_title.setTextColor(color);
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            tv_title.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams llp_title = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llp_title.setMargins(filterTitleMargin, filterMargin, filterMargin, filterTitleMargin);
            llp_title.setMarginStart(filterTitleMargin);
            llp_title.setMarginEnd(filterMargin);

            tv_title.setLayoutParams(llp_title);
            tv_title.setText(title);
            lllCustomFilter.addView(tv_title);

            for (Filter f : list) {

                LinearLayout itemContainer = new LinearLayout(host);
                itemContainer.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                llp.setMargins(0, filterMargin, 0, filterMargin);
                llp.setMarginStart(0);
                llp.setMarginEnd(0);
                itemContainer.setLayoutParams(llp);
                lllCustomFilter.addView(itemContainer);

                TextView tv = new TextView(host);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                tv.setTextColor(StyleRepository.AppTemplate.getTextColor());
                tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

                LinearLayout.LayoutParams llp_name = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.3F);
                llp_name.setMargins(filterMargin, filterMargin, filterMargin, filterMargin);
                llp_name.setMarginStart(filterMargin);
                llp_name.setMarginEnd(filterMargin);

                tv.setLayoutParams(llp_name);

                String name = f.getName();
                // The key is the upper-cased name and the fallback is the raw name, so a filter
                // named "abc" looks up "ABC" and shows "abc" when no translation exists.
                if (translate) {
                    name = Localizer.getValue(name.toUpperCase(), name);
                }
                tv.setText(name);
                itemContainer.addView(tv);

                Switch sw = new Switch(host);
                sw.setBackground(null);
                LinearLayout.LayoutParams llp_switch = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llp_switch.setMargins(0, 0, switchRightMargin, 0);
                llp_switch.setMarginStart(0);
                llp_switch.setMarginEnd(switchRightMargin);
                sw.setLayoutParams(llp_switch);
                sw.setChecked(f.isActive());
                // The tag gives the listener the Filter for this row without capturing the loop
                // variable.
                sw.setTag(f);
                // Each change flips the stored flag instead of copying isChecked, so the flag
                // follows the switch as long as the two start equal, which setChecked above
                // ensures. Nothing is refiltered until the panel is closed.
                sw.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                    Filter filter = (Filter) compoundButton.getTag();
                    filter.setActive(!filter.isActive());
                    AnswersHelper.trackCustomEvent("trs_filter");
                });
                itemContainer.addView(sw);

            }
        }
    }

    /**
     * Writes feedFilter and then timescaleFilter as two objects to the private cache file.
     * restoreFilter must read them back in the same order. Failures are logged and never thrown.
     */
    private void storeFilter() {
        ObjectOutputStream outputStream = null;
        try {

            FileOutputStream fileOutputStream = host.openFileOutput(FILTER_CACHE, Context.MODE_PRIVATE);
            outputStream = new ObjectOutputStream(fileOutputStream);

            // A null collection is written as null and read back as null. The listener then treats
            // it as a first delivery and turns every name on.
            outputStream.writeObject(feedFilter);
            outputStream.writeObject(timescaleFilter);

        } catch (FileNotFoundException e) {
            // Reached when the file cannot be created. The close in finally is skipped because no
            // stream exists yet.
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", FILTER_CACHE);
        } catch (IOException e) {
            Logger.write(e);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                Logger.write(e);
            }
        }

    }

    /**
     * Replaces both in-memory filters with the stored copies, reading them in the order
     * storeFilter wrote them. When no file exists yet, the error is logged and the current filters
     * stay as they are. If the second read fails, feedFilter has already been replaced while
     * timescaleFilter has not.
     */
    @SuppressWarnings("unchecked")
    private void restoreFilter() {
        ObjectInputStream inputStream = null;
        try {

            FileInputStream fileInputStream = host.openFileInput(FILTER_CACHE);
            inputStream = new ObjectInputStream(fileInputStream);

            // The unchecked casts rely on storeFilter having written a Set<Filter> first and a
            // List<Filter> second.
            feedFilter = (Set<Filter>) inputStream.readObject();
            timescaleFilter = (List<Filter>) inputStream.readObject();

        } catch (FileNotFoundException e) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", FILTER_CACHE);
        } catch (IOException e) {
            Logger.write(e);
        } catch (ClassNotFoundException e) {
            Logger.write(e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                Logger.write(e);
            }
        }

    }

    /**
     * Returns true only when a filter with exactly this name exists and is active. A name missing
     * from the collection counts as filtered out, not as allowed.
     */
    private <T extends Collection<Filter>> boolean checkFilter(T set, String name) {
        for (Filter f : set) {
            if (f.getName().equals(name) && f.isActive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds m_items from the raw rows, keeping a row only when both its feed and its timescale
     * have active filters. It then sorts without notifying and binds a new adapter. Before the
     * first delivery it does nothing.
     */
    private void applyFilter() {
        // m_RawItems is set only by the listener, and the listener sets both filter collections
        // before calling here, so the checkFilter calls below always get a collection.
        if (m_RawItems == null) {
            return;
        }
        m_items = new ArrayList<>();
        for (TrendRiskScannerItem item : m_RawItems) {
            if (!checkFilter(feedFilter, item.getFeedName())) {
                continue;
            }
            if (!checkFilter(timescaleFilter, item.getTimescale())) {
                continue;
            }
            m_items.add(item);
        }

        // No notification is needed here, since a new adapter is created from the sorted list
        // right after.
        sortData(false);

        m_adapter = new TrendRiskScannerAdapter(host, m_items);
        lvItems.setAdapter(m_adapter);

    }


    /**
     * Newest date first (rhs is compared to lhs). Equal dates are ordered by higher risk/reward
     * first.
     */
    private Comparator<TrendRiskScannerItem> dateComparator = (lhs, rhs) -> {
        int answer = rhs.getDate().compareTo(lhs.getDate());
        if (answer == 0) {
            answer = Double.compare(rhs.getRiskReward(), lhs.getRiskReward());
        }
        return answer;
    };


    /**
     * Display name in ascending order. Equal names are ordered by higher risk/reward first.
     */
    private Comparator<TrendRiskScannerItem> securityComparator = (lhs, rhs) -> {
        int answer = lhs.getDisplayName().compareTo(rhs.getDisplayName());
        if (answer == 0) {
            answer = Double.compare(rhs.getRiskReward(), lhs.getRiskReward());
        }
        return answer;
    };


    /**
     * Higher risk/reward first. For example, rows with 2.5, 1.0 and 3.0 sort as 3.0, 2.5, 1.0.
     */
    private Comparator<TrendRiskScannerItem> riskRewardComparator = (lhs, rhs) -> Double.compare(rhs.getRiskReward(), lhs.getRiskReward());


    /**
     * Sorts m_items in place with the comparator for sortMode. When notify is true, the currently
     * bound adapter is told to redraw. Before any data has arrived, m_items is null and nothing
     * happens.
     */
    private void sortData(boolean notify) {
        if (m_items != null) {
            Comparator<TrendRiskScannerItem> comparator = null;
            switch (sortMode) {
                case TIME:
                    comparator = dateComparator;
                    break;
                case SECURITY:
                    comparator = securityComparator;
                    break;
                case RISK_REWARD:
                    comparator = riskRewardComparator;
                    break;
            }
            // Collections.sort is stable, so rows that compare equal keep the order they had after
            // filtering.
            Collections.sort(m_items, comparator);
            // The sort panel passes true to refresh the list already shown. applyFilter passes
            // false because it binds a new adapter itself.
            if (notify) {
                if (m_adapter != null) {
                    m_adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * On tablets this view is placed on the right. On phones the placement is left to
     * SingleItemView.
     */
    @Override
    public LayoutAction getLayoutAction() {
        if (host.isTablet()) {
            return LayoutAction.Right;
        }
        return super.getLayoutAction();
    }

}
