/*
 * Shows a searchable list of market items in two modes: a category list grouped by ISIN, and a
 * letter-sectioned symbol list for one group, optionally filtered by typed text. show(FeedInfo)
 * loads and account-filters the items, builds the ISIN map and the categories adapter; choosing a
 * group or typing then runs through fillData, which swaps the list to the symbols adapter. The
 * fields lastUsedGroup and lastUsedGroupName hold the selected group and tell the two modes apart:
 * null means the category list is showing. Taps on symbols lead to trading, invest or context-menu
 * screens, each given a callback that re-shows this view.
 */
package com.veldevio.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.FeedInfo;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.TradingAccount;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.SymbolAddedActionListener;
import com.pridevia.tradeinterceptormobile.utils.FilterHelper;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.SectionedAdapter;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.veldevio.adapters.MarketGroupsAdapter;
import com.veldevio.adapters.SymbolsAdapter;
import com.veldevio.utils.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SearchView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {

    /**
     * Key of the synthetic group holding every item; it is also passed to Localizer with itself as
     * the fallback, and the localized result is what is stored in markets.
     */
    public static final String GROUP_ALL = "All";
    private LinearLayout header;
    private HorizontalScrollView scroller;
    private ListView lvItems;
    private ImageButton btnBack;
    private EditText etSearch;
    private ImageButton btnCancel;
    private LinearLayout messagePanel;
    private ImageView imgSearchIcon;
    private TextView tvMessage;
    private LinearLayout track;

    private BackButtonClickedActionListener backButtonListener;
    /**
     * Passed to the context menu so a symbol can be added to this watchlist.
     */
    private QuotesView.Watchlist selectedWatchlist;
    private MarketGroupsAdapter groups_adapter;
    private boolean isFilterActive;
    /**
     * Static, so the value written through setSbAccount is shared by every instance and can be
     * read by the static getAccountMarketItems; it only matters when there is no default account.
     */
    private static boolean sbAccount;
    /**
     * Maps ISIN to its items plus the localized "All" key to the full list; as a TreeMap its keys
     * iterate in natural String order.
     */
    private Map<String, List<MarketItem>> markets;
    /**
     * The list behind the selected group, or null while the category list is shown;
     * backButtonAction and reloadMarketsData branch on this.
     */
    private List<MarketItem> lastUsedGroup;
    /**
     * Cleared while the text is set from code so afterTextChanged skips reloading or filtering.
     */
    private boolean triggerWatcher = true;

    private String lastUsedGroupName = "";
    private FrameLayout bounds;

    /**
     * Adapter for the symbol list, one section per first letter, rebuilt by fillData.
     */
    SectionedAdapter items_adapter = new SectionedAdapter() {
        protected View getHeaderView(String caption, int index, View convertView, ViewGroup parent, int size) {
            return createSimpleHeaderView(caption, convertView, parent);
        }
    };

    /**
     * Adapter for the category list; show(FeedInfo) gives it a single "Categories" section.
     */
    SectionedAdapter main_adapter = new SectionedAdapter() {
        protected View getHeaderView(String caption, int index, View convertView, ViewGroup parent, int size) {
            return createSimpleHeaderView(caption, convertView, parent);
        }
    };

    /**
     * Reuses convertView when the list hands one back and only inflates a new header otherwise;
     * the colours and caption are set on every call because a recycled view may still show another
     * section's caption.
     */
    private View createSimpleHeaderView(String caption, View convertView, ViewGroup parent) {
        TextView header = (TextView) convertView;
        if (header == null) {
            header = (TextView) MainHost.getInstance().getLayoutInflater().inflate(
                    R.layout.simpleheader, parent, false);
        }

        header.setBackgroundColor(StyleRepository.AppTemplate.getLiveAppSectorBackgroundColor());
        header.setTextColor(StyleRepository.AppTemplate.getSectorTextColor());
        header.setText(caption);

        return header;
    }

    /**
     * Binding the views must come before applyTemplate, applyLocalization and addListeners, since
     * all three dereference those fields.
     */
    public SearchView(Context context, QuotesView.Watchlist selectedWatchlist) {
        super(context, null);
        this.selectedWatchlist = selectedWatchlist;

        host.getLayoutInflater().inflate(R.layout.tm_searchlayout, this);
        bounds = (FrameLayout) findViewById(R.id.bounds);
        header = (LinearLayout) findViewById(R.id.header);
        scroller = (HorizontalScrollView) findViewById(R.id.scroller);
        lvItems = (ListView) findViewById(R.id.list);
        btnBack = (ImageButton) findViewById(R.id.header_button_left);
        etSearch = (EditText) findViewById(R.id.searchvalue);
        btnCancel = (ImageButton) findViewById(R.id.searchCancel);
        messagePanel = (LinearLayout) findViewById(R.id.messagePanel);
        imgSearchIcon = (ImageView) findViewById(R.id.searchIcon);
        tvMessage = (TextView) findViewById(R.id.msg);
        track = (LinearLayout) findViewById(R.id.track);

        markets = new TreeMap<>();

        applyTemplate();
        applyLocalization();
        addListeners();
    }


    /**
     * Hides the keyboard before opening the menu; the first callback refreshes both adapters in
     * place, the second re-shows this view via the private show().
     */
    private SymbolAddedActionListener symbolAddListener = item -> {
        host.hideKeyboard();
        UIHelper.openNewContextMenu(item, selectedWatchlist, host, bounds, () ->
        {
            main_adapter.notifyDataSetChanged();
            items_adapter.notifyDataSetChanged();
        }, this::show);
    };

    /**
     * Applies the template styles defined in {@link StyleRepository#AppTemplate}
     */
    @Override
    public void applyTemplate() {
        // The header and the chip scroller share the header colour so they read as one bar.
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        scroller.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        int textColor = StyleRepository.AppTemplate.getTextColor();
        etSearch.setTextColor(textColor);
        imgSearchIcon.setColorFilter(textColor);
        tvMessage.setTextColor(textColor);
        // Half alpha makes the "no results" text look muted next to the search text.
        tvMessage.setAlpha(0.5f);

        lvItems.setBackgroundColor(Color.TRANSPARENT);
        lvItems.setCacheColorHint(Color.TRANSPARENT);
        lvItems.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
        lvItems.setDividerHeight(1);

        int tintColor = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(tintColor);
        btnCancel.setColorFilter(tintColor);
    }

    @Override
    public void applyLocalization() {
        etSearch.setHint(Localizer.getValue("SEARCH", "Search"));
    }

    /**
     * Return point used as a callback by the trading, deposit, invest and menu screens: it makes
     * this the current view again and refreshes both adapters, leaving the list mode and search
     * text as they were.
     */
    private void show() {
        host.setCurrentView(this);
        main_adapter.notifyDataSetChanged();
        items_adapter.notifyDataSetChanged();
    }

    /**
     * Resets the search state and chip row first, so a reopened view always starts on the category
     * list with empty text.
     */
    public void show(FeedInfo fi) {
        etSearch.requestFocus();
        btnCancel.setVisibility(INVISIBLE);
        resetSearchFieldText();
        isFilterActive = false;
        lastUsedGroup = null;
        lastUsedGroupName = "";
        track.removeAllViews();

        List<MarketItem> tmp = new ArrayList<>();
        // Items are copied into a new list, so the removals done by getAccountMarketItems act on
        // the copy only.
        tmp.addAll(DataRepository.getMarketItemsList(fi));

        // check if we have an active account
        AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
        host.setCurrentView(this);
        markets.clear();

        // Match the market type of the active account with the account type of the
        // symbols, so only symbols of the matching type are shown
        getAccountMarketItems(tmp, account);

        String isin = "";
        String currentIsin;
        List<MarketItem> group = null;
        // Consecutive items with the same ISIN (compared ignoring case) reuse the current group
        // without a map lookup; otherwise the group is fetched or created by exact key. Example:
        // ISINs DE1, DE1, US2 give DE1 with two items and US2 with one.
        for (MarketItem mi : tmp) {
            currentIsin = mi.getIsin();
            // Put the market items into different groups based on the Isin value
            if (group == null || !currentIsin.equalsIgnoreCase(isin)) {
                group = markets.get(currentIsin);
                if (group == null) {
                    group = new ArrayList<>();
                    markets.put(currentIsin, group);
                }
            }

            group.add(mi);
            isin = currentIsin;
        }
        main_adapter.removeAllSections();
        final List<MarketGroup> marketGroups = new ArrayList<>();
        // Counts are taken before the "All" entry is put into markets, so only ISIN groups are
        // listed here.
        for (Map.Entry<String, List<MarketItem>> marketList : markets.entrySet()) {
            marketGroups.add(new MarketGroup(marketList.getKey(), String.valueOf(marketList.getValue().size())));
        }

        // Add a group which includes all Market Items
        markets.put(Localizer.getValue(GROUP_ALL, GROUP_ALL), tmp);
        // The "All" group is inserted at index 0 so it heads the category list, with the size of
        // the whole filtered list as its count.
        marketGroups.add(0, new MarketGroup(Localizer.getValue(GROUP_ALL, GROUP_ALL), String.valueOf(tmp.size())));
        groups_adapter = new MarketGroupsAdapter(host, marketGroups);
        main_adapter.addSection(Localizer.getValue("CATEGORIES", "Categories"), groups_adapter);
        lvItems.setAdapter(main_adapter);
    }

    /**
     * Writes the static flag, so it affects every SearchView and only the next show(FeedInfo)
     * call.
     */
    public void setSbAccount(boolean sbAccount) {
        this.sbAccount = sbAccount;
    }

    /**
     * Ensures that items from the "right" account will be displayed.
     *
     * @param tmp  List of {@link MarketItem}-s
     * @param account  is the current account
     */
    private static void getAccountMarketItems(List<MarketItem> tmp, AccountImpl account) {
        // Removes items in place through the iterator, keeping only items on the same side of
        // account type 4 as the reference. With no account the static flag decides: true keeps
        // only type 4 items, false keeps all others. With an account its market type decides the
        // same way, e.g. market type 4 drops an item of type 2.
        Iterator<MarketItem> iter = tmp.iterator();
        while (iter.hasNext()) {
            MarketItem item = iter.next();
            if (account == null) {
                if ((sbAccount && item.getAccountType() != 4)
                        || (!sbAccount && item.getAccountType() == 4)) {
                    iter.remove();
                }
            } else {
                if ((account.getAccountMarketType() == 4 && item.getAccountType() != 4)
                        || (account.getAccountMarketType() != 4 && item.getAccountType() == 4)) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Sets the text with the watcher muted so clearing it does not trigger reloadMarketsData;
     * afterTextChanged still runs and hides the cancel button.
     */
    private void resetSearchFieldText() {
        triggerWatcher = false;
        etSearch.setText("");
        messagePanel.setVisibility(GONE);
        triggerWatcher = true;
    }

    /**
     * Run by the cancel button and by emptying the text: with a group selected it shows that whole
     * group unfiltered, otherwise it returns to the category list.
     */
    private void reloadMarketsData() {
        if (lastUsedGroup != null) {
            resetSearchFieldText();
            fillData("", lastUsedGroup);
        } else {
            resetState();
        }
    }

    /**
     * Returns to the category list by clearing the group fields and the text, reattaching
     * main_adapter and removing the chip row.
     */
    private void resetState() {
        isFilterActive = false;
        lastUsedGroup = null;
        lastUsedGroupName = "";
        resetSearchFieldText();
        lvItems.setAdapter(main_adapter);
        main_adapter.notifyDataSetChanged();
        track.removeAllViews();
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        backButtonListener = listener;
    }

    @Override
    public boolean backButtonAction() {
        if (lastUsedGroup != null) {
            resetState();
            etSearch.clearFocus();
            return true;
        }

        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }

        return false;
    }

    private void addListeners() {
        btnBack.setOnClickListener(v -> backButtonAction());

        btnCancel.setOnClickListener(v -> reloadMarketsData());

        // The soft keyboard request is posted so it runs after the focus change has been
        // processed.
        etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                etSearch.post(() -> {
                    InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etSearch, 1);
                });
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The cancel button follows the text on every change, but reloading and filtering only
            // happen when triggerWatcher is set.
            @Override
            public void afterTextChanged(Editable s) {
                String sequence = s.toString();
                if (TextUtils.isEmpty(sequence)) {
                    btnCancel.setVisibility(INVISIBLE);
                } else {
                    btnCancel.setVisibility(VISIBLE);
                }

                if (triggerWatcher) {
                    if (TextUtils.isEmpty(sequence)) {
                        reloadMarketsData();
                    } else {
                        doFilter(sequence);
                        // doFilter sets lastUsedGroupName to the "All" key when no group was
                        // chosen, so the chip row then highlights that group.
                        loadScrollableGroups(lastUsedGroupName);
                    }
                }
            }
        });

        // The list holds MarketGroup rows in category mode and MarketItem rows in symbol mode, so
        // the row type decides the action.
        lvItems.setOnItemClickListener((parent, view, position, id) -> {
            etSearch.clearFocus();
            host.hideKeyboard();
            Object sourceObj = lvItems.getItemAtPosition(position);

            if (sourceObj instanceof MarketGroup) {
                MarketGroup currentGroup = (MarketGroup) sourceObj;
                lastUsedGroupName = currentGroup.getName();
                // The group name is the map key, so the lookup finds that group's list, or the
                // full list for "All".
                lastUsedGroup = markets.get(lastUsedGroupName);
                fillData("", lastUsedGroup);
                loadScrollableGroups(lastUsedGroupName);
            }
            if (sourceObj instanceof MarketItem) {
                MarketItem mkItem = (MarketItem) sourceObj;
                // When isEqFeed is false, nothing happens unless a trading account is available
                // for the item's feed; then the deposit check runs before a BUY trading screen
                // opens.
                if (!ApplicationHost.isEqFeed(mkItem.getFeedID())) {
                    if (ServerTradingPlugin.Instance.checkIfTradingAccountIsAvailable(mkItem.getFeedID())) {
                        UIHelper.checkForPotentialDeposit(
                            () -> show(), () ->
                            openTrading(mkItem.getFeedID(), mkItem.getName(), TradingView.Mode.BUY));
                    }
                } else {
                    // For isEqFeed items, isSAFeed picks the invest view over the trade path.
                    if (ApplicationHost.isSAFeed()) {
                        ApplicationDataStorage.getQuotesViewInstance().showInvestView(
                                mkItem, () -> show(), false);
                    } else {
                        handleTradeClicked(mkItem);
                    }
                }
            }
        });

        lvItems.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change hides the keyboard, so it does not stay over the list
                // while browsing.
                host.hideKeyboard();
            }

            @Override public void onScroll(AbsListView view, int firstVisibleItem,
                                           int visibleItemCount, int totalItemCount) {}
        });
    }

    /**
     * Rejects in order: unknown item (silently), non-tradable item (warning), then on phones no
     * default account or a TradingAccount with no instrument info for the item (same warning).
     * Tablets open a trading window before the account check; other account types pass the check.
     */
    public void openTrading(String feedID, String quote, final TradingView.Mode mode) {
        final MarketItem mi = DataRepository.getMarketItem(feedID, quote);
        if (mi != null) {
            if (!mi.isTradable()) {
                String fmt = Localizer.getValue("INSTRUMENT_NOT_TRADABLE", "This instrument [%s] is not tradable");
                String warning = Localizer.format(fmt, mi.getDisplayName());
                String label = Localizer.getValue("WARNING", "Warning");
                host.showInfoDialog(warning, label, null);
                return;
            }

            if (host.isTablet()) {
                TradingWrapView.showNewTradingWindow(host, mi, mode);
                return;
            }

            AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();
            // && binds tighter than ||, so this reads acc == null || (acc instanceof
            // TradingAccount && info == null).
            if (acc == null || acc instanceof TradingAccount
                    && (((TradingAccount) acc).getInstrumentInfo(mi.getName()) == null)) {
                String fmt = Localizer.getValue("INSTRUMENT_NOT_TRADABLE", "This instrument [%s] is not tradable");
                String warning = Localizer.format(fmt, mi.getDisplayName());
                String label = Localizer.getValue("WARNING", "Warning");
                host.showInfoDialog(warning, label, null);
                return;
            }

            TradingView tv = new TradingView(host, null);
            tv.setBackButtonClickListener(() -> show());
            tv.show(mi, mode);
        }
    }

    /**
     * Posted to the handler so left and right are read after layout has placed the new chip.
     */
    private final void focusOnView(final HorizontalScrollView scroll, final View item) {
        DataRepository.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // left + right is twice the chip's centre, so x puts that centre mid-scroller.
                // Example: left 300, right 400, width 200 gives (700 - 200) / 2 = 250, and the
                // chip's centre at 350 sits at 250 + 100.
                int coords = item.getLeft() + item.getRight();
                int x = (coords - scroll.getWidth()) / 2;
                scroll.smoothScrollTo(x, 0);
            }
        });
    }

    /**
     * Rebuilds the chip row from every key in markets, including "All", sorted alphabetically. The
     * chip is highlighted and scrolled into view when currentGroup is the same String instance as
     * its key, since == is used.
     */
    private void loadScrollableGroups(String currentGroup) {
        track.removeAllViews();
        List<String> groups = new ArrayList<>();
        for (Map.Entry<String, List<MarketItem>> group : markets.entrySet()) {
            groups.add(group.getKey());
        }
        Collections.sort(groups);

        for (final String group : groups) {
            final TextView tv = new TextView(host);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Chips get a 2dp margin on each side and padding of 10dp horizontally and 5dp
            // vertically.
            int de = (int) MainHost.getDIPSize(2);
            lp.setMargins(de, 0, de, 0);
            lp.setMarginStart(de);
            lp.setMarginEnd(de);
            tv.setLayoutParams(lp);
            tv.setBackgroundResource(R.drawable.simple_button);
            int t = (int) MainHost.getDIPSize(5);
            int h = 2 * t;
            tv.setPaddingRelative(h, t, h, t);
            tv.setText(Localizer.getValue(group, group));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

            // Captured per chip so its click can select this group's list without another lookup.
            final List<MarketItem> itemSource = markets.get(group);

            track.addView(tv);

            if (currentGroup == group) {
                tv.setBackground(StyleRepository.AppTemplate.getToggleActiveBackground());
                tv.setTextColor(StyleRepository.AppTemplate.getReversedTextColor());
                focusOnView(scroller, tv);
            } else {
                tv.setBackground(StyleRepository.AppTemplate.getToggleInactiveBackground());
                tv.setTextColor(StyleRepository.AppTemplate.getTextColor());
            }

            // A chip tap restyles every chip as inactive, marks this one, selects its group and
            // reapplies the current search text to it, or shows the whole group if the text is
            // empty.
            tv.setOnClickListener(v -> {
                clearButtonState();
                lastUsedGroupName = group;
                lastUsedGroup = itemSource;
                tv.setBackground(StyleRepository.AppTemplate.getToggleActiveBackground());
                tv.setTextColor(StyleRepository.AppTemplate.getReversedTextColor());
                String sequence = etSearch.getText().toString();

                if (TextUtils.isEmpty(sequence)) {
                    fillData("", lastUsedGroup);
                } else {
                    doFilter(sequence);
                }
            });
        }
    }

    /**
     * Only TextView children are restyled; the row holds only chips built by loadScrollableGroups.
     */
    private void clearButtonState() {
        int textColor = StyleRepository.AppTemplate.getTextColor();
        for (int i = 0; i < track.getChildCount(); i++) {
            final View target = track.getChildAt(i);
            if (target instanceof TextView) {
                target.setBackground(StyleRepository.AppTemplate.getToggleInactiveBackground());
                ((TextView) target).setTextColor(textColor);
            }
        }
    }

    /**
     * Filtering with no group selected falls back to "All", so typing on the category list
     * searches every item.
     */
    private void doFilter(String sequence) {
        if (lastUsedGroup == null) {
            lastUsedGroup = markets.get(Localizer.getValue(GROUP_ALL, GROUP_ALL));
            lastUsedGroupName = Localizer.getValue(GROUP_ALL, GROUP_ALL);
        }

        fillData(sequence, FilterHelper.filterByMarketItems(sequence, lastUsedGroup));
    }

    /**
     * Sorts the given list in place by display name, so a group list passed from markets stays
     * reordered. The sort keeps items with the same first letter together, which the single pass
     * below needs to build one section per letter.
     */
    private void fillData(String trigger, final List<MarketItem> tmp) {

        Collections.sort(tmp, (o1, o2) -> o1.getDisplayName().compareTo(o2.getDisplayName()));

        items_adapter.removeAllSections();
        isFilterActive = true;

        if (tmp.size() == 0) {
            messagePanel.setVisibility(VISIBLE);
            // Only reached when the list is empty, so the count passed to the format is 0.
            String noMatchFound = Localizer.format(Localizer.getValue("NO_RESULT", "No items found."), tmp.size());
            tvMessage.setText(noMatchFound);
        } else {
            messagePanel.setVisibility(GONE);
        }

        String isin = "";
        String currentIsin;
        List<MarketItem> group = null;
        // A new section starts whenever the first character changes. Example: Apple, Amazon, BMW
        // sort to Amazon, Apple, BMW and give section A with two items and section B with one.
        // Each display name needs at least one character, and letters are compared
        // case-sensitively.
        for (MarketItem mi : tmp) {
            // Put the symbols into different groups based on the first letter
            // the List values are sorted and we are assuming we can rely on that cause
            // we will go linear over it
            currentIsin = mi.getDisplayName().substring(0, 1);

            if (!isin.equals(currentIsin)) {
                group = new ArrayList<>();

                // trigger is the search text, or empty when a group is simply browsed.
                SymbolsAdapter sa = new SymbolsAdapter(host, group, trigger);

                sa.setTradeListener(item -> handleTradeClicked(item));
                sa.addClickListener(symbolAddListener);
                items_adapter.addSection(currentIsin, sa);

                group.add(mi);
                isin = currentIsin;
            } else {
                group.add(mi);
            }
        }
        // Attaching items_adapter switches the list from the category view to the symbol view.
        lvItems.setAdapter(items_adapter);
    }

    /**
     * Non-tradable items get a warning. With a trading account available for the feed, the deposit
     * check runs, then the trading screen opens with show() as its return callback. Without one,
     * the host trading action runs only when there is no default account, and afterwards dismisses
     * the overlay on tablets or re-shows this view on phones.
     */
    private void handleTradeClicked(final MarketItem mkItem) {
        if (!mkItem.isTradable()) {
            String fmt = Localizer.getValue("INSTRUMENT_NOT_TRADABLE", "This instrument [%s] is not tradable");
            String warning = Localizer.format(fmt, mkItem.getDisplayName());
            String label = Localizer.getValue("WARNING", "Warning");
            host.showInfoDialog(warning, label, null);
            return;
        }

        if (ServerTradingPlugin.Instance.checkIfTradingAccountIsAvailable(mkItem.getFeedID())) {
            UIHelper.checkForPotentialDeposit(
                () -> show(), () -> TradingViewEQ.show(mkItem, () -> show()));
        } else {
            if (ServerTradingPlugin.Instance.getDefaultAccount() == null) {
            host.onTradingAction(() -> {
                if (MainHost.getInstance().isTablet()) {
                    MainHost.getInstance().dismissOverlayPanel();
                } else {
                    show();
                }
            });
            }
        }
    }

    /**
     * Row model of the category list; the count is kept as preformatted text. The private
     * constructor limits creation to SearchView.
     */
    public class MarketGroup {
        private String name;
        private String itemCount;

        private MarketGroup(String name, String itemCount){
            this.name = name;
            this.itemCount = itemCount;
        }

        public String getName(){
            return name;
        }

        public String getItemCount(){
            return itemCount;
        }
    }
}
