/*
 * Lets the user pick one MarketItem from a list supplied to show(List). show builds a map of named
 * groups: the whole list as "All", one group per ISIN, and, when enabled, a "Favorites" group
 * built from the selected watchlist. It then lists the initial group in first-letter sections and
 * builds a row of tabs. Tapping a tab makes its list the group that search and cancel act on, and
 * typed text filters that group. Choosing a row notifies the SelectionListener and closes the view
 * through backButtonAction. The triggerWatcher flag lets code clear the search field without
 * starting a reload or filter.
 */
package com.veldevio.views;

import static com.pridevia.tradeinterceptormobile.StyleRepository.AppTemplate;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.FilterHelper;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.SectionedAdapter;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.adapters.ChangeSymbolsAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The constructor styles and localizes the view as soon as its child views are looked up, and
 * applyTemplate can be called again later to restyle the same widgets.
 */
public class ChangeSymbolView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {


    /**
     * Receives the chosen item; it is called before the view resets its search state and closes
     * itself.
     */
    public interface SelectionListener
    {
        void onItemSelected(MarketItem item);

    }

    private ListView lvItems;
    private EditText etSearch;
    private LinearLayout messagePanel;
    private TextView tvMessage;
    private ImageView imgSearchIcon;
    private LinearLayout header;
    private ImageButton btnBack;
    private ImageButton btnCancel;

    private BackButtonClickedActionListener backButtonListener;

    /**
     * False only while resetSearchFieldText empties the field, so the watcher still updates the
     * cancel button but skips reloading or filtering.
     */
    private boolean triggerWatcher = true;

    /**
     * Keys are GROUP_ALL, every ISIN seen, and GROUP_FAVORITES when favorites are shown; the "All"
     * entry holds the caller's list reference itself.
     */
    private Map<String, List<MarketItem>> markets;
    /**
     * The list behind the highlighted tab, which filtering, cancel and tab clicks read; it stays
     * null until a group has been loaded.
     */
    private List<MarketItem> lastUsedGroup;
    private String lastUsedGroupName = "";

    private SelectionListener selectionListener;

    private HorizontalScrollView scroller;
    private LinearLayout track;

    public static final String GROUP_FAVORITES = "Favorites";
    public static final String GROUP_ALL = "All";
    /**
     * Read only by show(List) and the tab builder, so it must be set before show(List) to change
     * which groups exist and which one opens first.
     */
    private boolean showFavorites = true;
    public void setShowFavorites(boolean value)
    {
        showFavorites = value;
    }

    private boolean isFilterActive;


    /**
     * The child views must be looked up before applyTemplate and applyLocalization run, because
     * both dereference those fields.
     */
    public ChangeSymbolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        host.getLayoutInflater().inflate(R.layout.tm_changesymbollayout, this);
        header = (LinearLayout)findViewById(R.id.header);
        scroller = (HorizontalScrollView)findViewById(R.id.scroller);
        lvItems = (ListView) findViewById(R.id.list);
        btnBack = (ImageButton)findViewById(R.id.header_button_left);

        etSearch = (EditText) findViewById(R.id.searchvalue);
        btnCancel = (ImageButton) findViewById(R.id.searchCancel);
        messagePanel = (LinearLayout) findViewById(R.id.messagePanel);
        imgSearchIcon = (ImageView) findViewById(R.id.searchIcon);
        tvMessage = (TextView) findViewById(R.id.msg);
        track = (LinearLayout) findViewById(R.id.track);
        markets = new HashMap<String, List<MarketItem>>();

        applyTemplate();
        applyLocalization();

        addListeners();
    }


    /**
     * One adapter instance is reused for every fill; fillData empties its sections and adds new
     * ones.
     */
    SectionedAdapter items_adapter = new SectionedAdapter(){
        @Override
        protected View getHeaderView(String caption, int index, View convertView, ViewGroup parent, int totalSectionCount) {

            return createSimpleHeaderView(caption, convertView, parent);
        }
    };

    /**
     * Reuses a recycled header view when the list supplies one, which assumes the simpleheader
     * layout's root is a TextView; the color is reapplied so reused headers stay consistent.
     */
    private View createSimpleHeaderView(String caption, View convertView, ViewGroup parent) {
        TextView result = (TextView) convertView;

        if (convertView == null) {
            result = (TextView)MainHost.getInstance().getLayoutInflater().inflate(R.layout.simpleheader, parent, false);
        }

        result.setTextColor(AppTemplate.getSectorTextColor());
        result.setText(caption);

        return result;
    }


    @Override
    public void applyTemplate()
    {
        header.setBackgroundColor(AppTemplate.getHeaderColor());
        scroller.setBackgroundColor(AppTemplate.getHeaderColor());
        int color = AppTemplate.getTextColor();
        etSearch.setTextColor(color);
        imgSearchIcon.setColorFilter(color);
        tvMessage.setTextColor(color);
        tvMessage.setAlpha(0.5f);

        // A transparent background and cache hint let the parent's background show through the
        // list, including while it scrolls.
        lvItems.setBackgroundColor(0x0);
        lvItems.setCacheColorHint(0x0);
        lvItems.setDivider(new ColorDrawable(AppTemplate.getDividerColor()));
        lvItems.setDividerHeight(1);

        color = AppTemplate.getTintColor();
        btnBack.setColorFilter(color);
        btnCancel.setColorFilter(color);

    }

    @Override
    public void applyLocalization(){
        etSearch.setHint(Localizer.getValue("SEARCH", "Search"));
    }


    /**
     * Shows this view as the host's current view.
     */
    private void show()
    {
        // Unlike show(List), this neither resets the search nor rebuilds the groups; it only
        // redisplays and refreshes the current data.
        this.host.setCurrentView(this);
        items_adapter.notifyDataSetChanged();

    }

    /**
     * Shows this view (in the overlay panel on tablets) with the given items grouped by ISIN.
     */
    public void show(List<MarketItem> items )
    {
        etSearch.requestFocus();
        this.btnCancel.setVisibility(View.INVISIBLE);
        // Clears the text with the watcher suppressed, so no reload runs before the groups below
        // are rebuilt.
        resetSearchFieldText();
        isFilterActive = false;

        if (this.host.isTablet())
            this.host.showViewInOverlayPanel(this);
        else
            this.host.setCurrentView(this);

        // Groups from a previous call are dropped; when items is null the map stays empty and
        // nothing is loaded.
        markets.clear();
        if (items != null) {
            markets.put(GROUP_ALL, items);

            // Adjacent items with the same ISIN, compared ignoring case, reuse the current list
            // without a map lookup. A change of ISIN looks up an existing list first. For ISINs A,
            // A, B, A the A group ends up holding three items.
            List<MarketItem>  list = null;
            String prevName = "";
            for (MarketItem mi : items)
            {
                String isin = mi.getIsin();
                if (list == null || !isin.equalsIgnoreCase(prevName))
                {
                    list = markets.get(isin);
                    if (list == null)
                    {
                        list = new ArrayList<MarketItem>();
                        markets.put(isin, list);
                    }
                }
                list.add(mi);
                prevName = isin;
            }

            // Each quote in the selected watchlist is resolved to a MarketItem by feed ID and
            // code, and quotes with no match are skipped. Without a selected watchlist the group
            // is still added, but it is empty.
            if (showFavorites) {
                List<MarketItem> favs = new ArrayList<MarketItem>();
                if (ApplicationDataStorage.getQuotesViewInstance().getSelectedWatchlist() != null) {

                    for (PriceQuote quote : ApplicationDataStorage.getQuotesViewInstance().getSelectedWatchlist().getRealtimeDataStore().getRealTimeArray()) {
                        MarketItem mi = DataRepository.getMarketItem(quote.getFeedID(), quote.getCode());
                        if (mi != null)
                            favs.add(mi);
                    }
                }

                markets.put(GROUP_FAVORITES, favs);
            }

            loadInitialGroup();
        }
    }

    /**
     * Opens Favorites when enabled, otherwise All. If that key is absent, for example after
     * show(null), it returns without filling the list or building tabs.
     */
    private void loadInitialGroup()
    {
        lastUsedGroupName = showFavorites ? GROUP_FAVORITES : GROUP_ALL;

        lastUsedGroup = markets.get(lastUsedGroupName);
        if (lastUsedGroup == null)
            return;
        fillData("", lastUsedGroup);
        loadScrollableGroups(lastUsedGroupName);
    }


    private void resetSearchFieldText()
    {
        triggerWatcher = false;
        etSearch.setText("");
        messagePanel.setVisibility(View.GONE);
        triggerWatcher = true;
    }
    /**
     * Used by the cancel button and whenever the text becomes empty. It keeps the current tab and
     * shows its whole list, falling back to resetState only if no group was ever loaded.
     */
    private void reloadMarketsData() {

        if (lastUsedGroup != null)
        {
            resetSearchFieldText();
            fillData("",lastUsedGroup);
        } else {
            resetState();
        }
    }

    /**
     * Unlike reloadMarketsData, this always returns to the initial group and rebuilds the tab row.
     */
    private void resetState()
    {
        isFilterActive = false;
        resetSearchFieldText();
        loadInitialGroup();
    }


    public void setBackButtonClickListener(BackButtonClickedActionListener listener)
    {
        this.backButtonListener = listener;
    }

    /**
     * The search and group state is reset on every call. The method returns true only when a back
     * listener is set and has been invoked.
     */
    @Override
    public boolean backButtonAction() {

        if (this.host.isTablet())
            this.host.dismissOverlayPanel();

        resetState();
        etSearch.clearFocus();
        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }

        return false;
    }

    public void setSelectionListener(SelectionListener listener)
    {
        this.selectionListener = listener;
    }
    public void clearSelectionListener()
    {
        this.selectionListener = null;
    }

    private void addListeners() {

        btnBack.setOnClickListener((View view) -> {

            backButtonAction();
        });

        btnCancel.setOnClickListener((View view)-> {
                reloadMarketsData();
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                String sx = s.toString();
                // Cancel-button visibility follows the text even while triggerWatcher is false.
                if (TextUtils.isEmpty(sx))
                    btnCancel.setVisibility(View.INVISIBLE);
                else
                    btnCancel.setVisibility(View.VISIBLE);

                if (triggerWatcher) {
                    if (TextUtils.isEmpty(sx))
                        reloadMarketsData();
                    else {
                        doFilter(sx);
                        // The tabs are rebuilt after filtering; the highlight is derived from
                        // lastUsedGroupName, so the selected tab is kept.
                        loadScrollableGroups(lastUsedGroupName);
                    }
                }
            }


        });

        lvItems.setOnItemClickListener((final AdapterView<?> parent, final View view, final int position, final long id) -> {

                etSearch.clearFocus();
                host.hideKeyboard();
                Object selectedItem = lvItems.getItemAtPosition(position);
                // Only rows whose item is a MarketItem react; any other row leaves the view open.
                if (selectedItem instanceof MarketItem) {
                    MarketItem item = (MarketItem) selectedItem;
                    if (selectionListener != null)
                        selectionListener.onItemSelected(item);

                    backButtonAction();
                }

        });

    }

    /**
     * Posted to the handler so the positions are read on a later pass of the message loop rather
     * than inside the current call. left + right is twice the child's midpoint, so with left 100,
     * right 160 and width 200 it scrolls to (260 - 200) / 2 = 30, which puts the midpoint 130 at
     * the viewport's centre.
     */
    private final void focusOnView(HorizontalScrollView itemHorizontalScrollView, View itemView){
        final HorizontalScrollView scrollView = itemHorizontalScrollView;
        final View child = itemView;
        DataRepository.getHandler().post(() -> {
            int center = child.getLeft() + child.getRight();
            scrollView.smoothScrollTo((center - scrollView.getWidth()) / 2, 0);
        });
    }

    /**
     * Every tab is recreated on each call. The order is All first, then Favorites second when
     * shown, then the ISIN keys in natural, case-sensitive string order.
     */
    private void loadScrollableGroups(String preSelectName){
        track.removeAllViews();

        List<String> labels = new ArrayList<>();
        for (Map.Entry<String, List<MarketItem>> sdv : markets.entrySet()) {
            labels.add(sdv.getKey());
        }


        Collections.sort(labels);

        labels.remove(GROUP_ALL);
        labels.add(0, GROUP_ALL);

        if (showFavorites) {
            labels.remove(GROUP_FAVORITES);
            labels.add(1, GROUP_FAVORITES);
        }

        for (String label : labels) {

            TextView tab = new TextView(this.host);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);


            int margin = (int)MainHost.getDIPSize(2);
            params.setMargins(margin, 0, margin, 0);
            params.setMarginStart(margin);
            params.setMarginEnd(margin);



            tab.setLayoutParams(params);
            tab.setBackgroundResource(R.drawable.simple_button);

            int vPadding = (int) MainHost.getDIPSize(5);
            int hPadding = vPadding * 2;
            tab.setPaddingRelative(hPadding, vPadding, hPadding, vPadding);
            tab.setText(Localizer.getValue(label, label));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // Each tab's click handler captures the list and name as they are at build time.
            final List<MarketItem> items = markets.get(label);
            final String name = label;
            final TextView finalTab = tab;

            track.addView(tab);

            // Compares by reference. This matches because lastUsedGroupName is only ever assigned
            // a constant or a key taken from markets, and markets keeps its keys until show(List)
            // rebuilds it and loadInitialGroup resets the name.
            if (preSelectName == name) {

                finalTab.setBackground(AppTemplate.getToggleActiveBackground());
                finalTab.setTextColor(AppTemplate.getReversedTextColor());
                focusOnView(scroller, tab);
            } else {
                finalTab.setBackground(AppTemplate.getToggleInactiveBackground());
                finalTab.setTextColor(AppTemplate.getTextColor());
            }

            // Clears all highlights before highlighting this tab. Any text already in the search
            // field is re-applied to the new group instead of showing the group unfiltered.
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    clearButtonState();
                    lastUsedGroup = items;
                    lastUsedGroupName = name;

                    finalTab.setBackground(AppTemplate.getToggleActiveBackground());
                    finalTab.setTextColor(AppTemplate.getReversedTextColor());

                    String currentFilter = etSearch.getText().toString();
                    if (TextUtils.isEmpty(currentFilter))
                        fillData("", lastUsedGroup);
                    else
                        doFilter(currentFilter);
                }
            });
        }
    }

    /**
     * Only TextView children are restyled, and those are the only children the tab builder adds.
     */
    private void clearButtonState()
    {
        int color = AppTemplate.getTextColor();

        for (int i = 0; i < track.getChildCount(); ++i) {
            View v = track.getChildAt(i);
            if (v instanceof TextView) {
                v.setBackground(AppTemplate.getToggleInactiveBackground());
                ((TextView) v).setTextColor(color);
            }
        }

    }


    private void doFilter(String filterValue) {

        // Before any tab has been chosen, the filter runs on the initial group (Favorites or All).
        if (lastUsedGroup == null)
        {
            lastUsedGroupName = showFavorites ? GROUP_FAVORITES : GROUP_ALL;
            lastUsedGroup = markets.get(lastUsedGroupName);
        }

        List<MarketItem> items = FilterHelper.filterByMarketItems(filterValue, lastUsedGroup);
        fillData(filterValue, items);

    }


    /**
     * Builds one section per run of items sharing the first character of their name, compared
     * case-sensitively. A new section starts whenever that character differs from the previous
     * item's. So names Apple, Amazon, Bank, Acme give sections A(2), B(1), A(1).
     */
    private void fillData(String filter, List<MarketItem> marketItems) {

        items_adapter.removeAllSections();

        isFilterActive = true;

        int count = marketItems.size();
        if (count == 0) {
            messagePanel.setVisibility(View.VISIBLE);
            // Reached only when the list is empty, so the count passed to the format is always
            // zero.
            tvMessage.setText(Localizer.format(Localizer.getValue("NO_RESULT", "No items found."), Integer.valueOf(marketItems.size())));
        } else
            messagePanel.setVisibility(View.GONE);


        String prev = "";
        List<MarketItem> currentItemsList = null;
        for (MarketItem mi : marketItems) {


            String s = mi.getName().substring(0, 1);
            if (!prev.equals(s)) {
                // Create new section
                currentItemsList = new ArrayList<>();
                // The section adapter is built around the list before it is filled; items added
                // afterwards still appear because the adapter holds that same list.
                ChangeSymbolsAdapter fIAdapter = new ChangeSymbolsAdapter(host, currentItemsList, filter);
                items_adapter.addSection(s, fIAdapter);
                currentItemsList.add(mi);

                prev = s;
            } else {
                currentItemsList.add(mi);
            }
        }


        // Setting the adapter again, even when it is the same instance, makes the ListView re-read
        // all sections after they were rebuilt.
        lvItems.setAdapter(items_adapter);
    }


}
