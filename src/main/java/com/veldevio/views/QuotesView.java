package com.veldevio.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pridevia.androidlog.Logger;
import com.pridevia.core.ui.style.ColorMapKt;
import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.data.domain.model.Instrument;
import com.pridevia.data.domain.model.Watchlists;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.DefaultWatchlists;
import com.pridevia.rfp.connection.clientsdk.DinamicWatchlist;
import com.pridevia.rfp.connection.clientsdk.FeedInfo;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.rfp.connection.clientsdk.TierInfo;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.server.trading.TradingAccount;
import com.pridevia.server.trading.listeners.PositionChangedListener;
import com.pridevia.server.trading.model.ExpirationTermsEntity;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.veldevio.EndPoint;
import com.pridevia.veldevio.ExtensionsKt;
import com.pridevia.veldevio.TMManager;
import com.pridevia.veldevio.model.ApplicationInfoResult;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.TradeInterceptorMobileApplication;
import com.pridevia.tradeinterceptormobile.adapters.AccountsSelectorAdapter;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.appstorage.RealtimeStore;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener;
import com.pridevia.tradeinterceptormobile.utils.AnswersHelper;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.wrappers.RealtimeDataStore;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.accounts.AccountType;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.TradingMode;
import com.veldevio.adapters.QuotesAdapter;
import com.veldevio.components.AccountBadge;
import com.veldevio.components.AccountInfoPanel;
import com.veldevio.components.Drawer;
import com.veldevio.components.NavigationBar;
import com.veldevio.components.TradingInfoPanel;
import com.veldevio.utils.SortDirection;
import com.veldevio.utils.UIHelper;
import com.veldevio.utils.WatchlistHistoryManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

/**
 * The three interfaces supply the hide, template and localization hooks: hide drops the selected
 * watchlist's realtime subscription, while applyTemplate and applyLocalization can run again at
 * any time and restyle or retext whatever tabs and lists currently exist.
 */
public class QuotesView extends SingleItemView implements Hideable, Template, LocalizedView {

    /**
     * Serves both as the localization key and as its fallback text for the watchlist created when
     * nothing else could be restored; restoreWatchlists also compares stored names against the
     * same literal text to drop an empty watchlist of this name.
     */
    public static final String DEFAULT_WATCHLIST_NAME = "My Watchlist";
    private InvestViewEQ investViewTablet;

    private boolean isTabletChartShown;
    /**
     * Base names of the serialized watchlist stores, one per account type and, for EQ, per feed
     * family and trading mode; storeWatchlists and restoreWatchlists pick the same base name,
     * switch to the FX one whenever isSpread is set, and pass it through ExtensionsKt.getFinalName
     * to get the real file name.
     */
    private final String WATCHLIST_STORE_CFD = "WatchlistStore_v1";
    private final String WATCHLIST_STORE_SB = "WatchlistStore_sb_v1";
    private final String WATCHLIST_STORE_FX = "WatchlistStore_fx_v1";
    private final String WATCHLIST_STORE_SA_EQ_DEMO = "WatchlistStore_sa_eq_demo_v1";
    private final String WATCHLIST_STORE_SA_EQ_LIVE = "WatchlistStore_sa_eq_v1";
    private final String WATCHLIST_STORE_AU_EQ_DEMO = "WatchlistStore_eq_demo_v1";
    private final String WATCHLIST_STORE_AU_EQ_LIVE = "WatchlistStore_eq_v1";

    /**
     * Files holding the serialized TradingAccountType last used, one per trading mode, written by
     * storeLastUsedAccountType and read by restoreLastUsedAccountType.
     */
    private final String WATCHLIST_LAST_ACC_TYPE_DEMO = "WatchlistLastAccTypeDemo_v1";
    private final String WATCHLIST_LAST_ACC_TYPE_LIVE = "WatchlistLastAccTypeLive_v1";
    private AccountsSelectorAdapter accSelectorAdapter;
    private final String SORT_DATA = "SortData.dat";
    /**
     * Holds the per-watchlist sort state keyed by watchlist name, the preference source with the
     * last used watchlist id and the pending-preferences flag, and the user preferences service;
     * it is obtained from the hosting context's ViewModelStore.
     */
    private QuotesViewModel viewModel;

    /**
     * Serialized form of one watchlist: its name, the code and feed id of each instrument as
     * RealtimeStore entries, and the selected and dynamic flags; prices are not kept. Each store
     * file holds a list of these.
     */
    public static class WatchlistMetadata implements Serializable {
        /**
         * Must stay fixed: a stream written with a different value fails to deserialize, and
         * restoreWatchlistMetadata then logs the error and returns an empty list, so the saved
         * watchlists would not load.
         */
        private static final long serialVersionUID = -8067919722721239016L;
        /**
         * Fixes the serialized fields to exactly these four names and types, independent of the
         * declared fields; writeObject and readObject both work through this set.
         */
        private static final ObjectStreamField[] serialPersistentFields = {
                new ObjectStreamField("name", String.class),
                new ObjectStreamField("realtime", List.class),
                new ObjectStreamField("isSelected", Boolean.TYPE),
                new ObjectStreamField("isDynamic", Boolean.TYPE)
        };

        private boolean isSelected;
        private String name;
        private List<RealtimeStore> realtime;
        private boolean isDynamic;

        public WatchlistMetadata(String name, List<RealtimeStore> realTimeStores, boolean isSelected, boolean isDynamic) {
            this.name = name;
            this.isSelected = isSelected;
            this.realtime = realTimeStores;
            this.isDynamic = isDynamic;
        }

        public String getName() {
            return name;
        }

        public List<RealtimeStore> getRealtime() {
            return realtime;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public boolean isDynamic() {
            return isDynamic;
        }

        private void writeObject(ObjectOutputStream out) throws IOException {
            // Writes the four fields named in serialPersistentFields.
            out.defaultWriteObject();
        }

        /**
         * Restore the object state from the stream
         */
        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {

            // Reads the fields by name through GetField, so a field missing from the stream falls
            // back to the given default instead of failing; for example, a stream without
            // isDynamic restores it as false.
            ObjectInputStream.GetField fields = in.readFields();
            this.name = (String) fields.get("name", null);
            this.realtime = (List<RealtimeStore>) fields.get("realtime", null);
            this.isSelected = fields.get("isSelected", false);
            try {
                // An IllegalArgumentException from this lookup is also mapped to false, so this
                // flag alone cannot make a stored watchlist fail to load.
                this.isDynamic = fields.get("isDynamic", false);
            } catch (IllegalArgumentException ex) {
                this.isDynamic = false;
            }
        }
    }

    /**
     * In-memory watchlist backed by a RealtimeDataStore of price quotes. It does not override
     * equals or hashCode, so the lists and adapters maps and the tab tags match a watchlist by
     * identity, while sort state and the last used watchlist id match it by name.
     */
    public static class Watchlist {
        private String name;
        private RealtimeDataStore realtimeDataStore;
        private boolean isSelected;
        private boolean isDynamic;

        public Watchlist(String name, RealtimeDataStore realTimeDataStore, boolean isSelected, boolean isDynamic) {
            this.name = name;
            this.realtimeDataStore = realTimeDataStore;
            this.isSelected = isSelected;
            this.isDynamic = isDynamic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public RealtimeDataStore getRealtimeDataStore() {
            return realtimeDataStore;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public boolean isDynamic() {
            return isDynamic;
        }

        public void setDynamic(boolean dynamic) {
            isDynamic = dynamic;
        }
    }

    /**
     * Ordered watchlists shown by the UI; an index here is also the tab index and the ViewPager
     * page. Changes to this list show up only after loadWatchlistUI rebuilds the tabs and pages.
     */
    private List<Watchlist> watchlists = new ArrayList<>();
    /**
     * Dynamic watchlists built from DataRepository's dynamic watchlist, only for CFD accounts, and
     * merged with restoreWatchLists by ExtensionsKt.updateList.
     */
    private List<Watchlist> dynamicLists = new ArrayList<>();

    /**
     * Scratch list that restoreWatchlists fills from preferences, the store file or the defaults
     * before merging it into watchlists.
     */
    private List<Watchlist> restoreWatchLists = new ArrayList<>();
    /**
     * loadWatchlistUI clears and refills both maps with one ListView and one adapter per
     * watchlist; before its first call they are empty and loops over them do nothing.
     */
    private Map<Watchlist, ListView> lists = new HashMap<>();
    private Map<Watchlist, QuotesAdapter> adapters = new HashMap<>();
    /**
     * Stays CFD until restoreLastUsedAccountType or restoreWatchlists sets it; it chooses the
     * store file, the adapter type, the column labels and which sort columns respond.
     */
    private AccountImpl.TradingAccountType accountType = AccountImpl.TradingAccountType.CFD;
    /**
     * When true, the FX store file replaces the account-type file for both storing and restoring;
     * restoreWatchlists recomputes it on each run.
     */
    private boolean isSpread = false;
    /**
     * Market type of the last account seen at logon for Japan users; the logon listener reloads
     * everything when an account arrives with a different value, and restoreWatchlists treats 5
     * like the spread flag.
     */
    private int marketType = 0;

    private AccountBadge accBadge;
    private TradingInfoPanel tradingInfoPanel;
    private LinearLayout sectorPanel;
    private ImageView imgShowInfo;
    private AccountInfoPanel accountInfoPanel;
    private LinearLayout titlePanel;
    private TextView tvTitle;

    private RelativeLayout header;

    private ImageButton btnEdit;
    private ImageButton btnSearch;

    private ViewPager pager;

    private ImageView imgInstrumentUp;
    private ImageView imgInstrumentDown;
    private ImageView imgChangeUp;
    private ImageView imgChangeDown;
    private ImageView imgPriceUp;
    private ImageView imgPriceDown;

    private TextView tvInstrumentsLabel;
    private TextView tvSellLabel;
    private TextView tvBuyLabel;
    private NavigationBar navigation;
    private TabLayout watchlistTabs;
    private TabLayout.Tab addTab;
    private FrameLayout delayDataWrap;
    private TextView tvDelayed;
    private FrameLayout liveDataWrap;
    private TextView tvLiveData;
    private LinearLayout sellSectorPanel;
    /**
     * Receives every incoming quote, is cleared on each full refresh, and runs a forced
     * updateAdapter through the action added in addListeners.
     */
    private WatchlistHistoryManager watchlistHistoryManager;
    /**
     * Applications last returned after the account badge was tapped; when the account type
     * changes, the logon listener uses the first one for user property tracking.
     */
    List<ApplicationInfoResult.ApplicationInfo> applications;
    private Drawer drawer;
    /**
     * Holds at most one pending listener for the auth callback; a new badge tap removes the
     * previous one before registering its own.
     */
    private TfboAuthListener tfboAuthListener;

    /**
     * Returning marketType to 0 makes the next logon of a Japan user with a non-zero market type
     * count as a change, which triggers a reload.
     */
    public void resetMarketTpe() {
        marketType = 0;
    }

    /**
     * Every page change selects the matching watchlist, which moves the realtime subscription,
     * selects the tab and saves the store.
     */
    ViewPager.OnPageChangeListener pageChangedListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The page position indexes watchlists directly because CustomPagerAdapter reports
            // watchlists.size() pages in the same order.
            QuotesView.Watchlist watchlist = watchlists.get(position);
            selectWatchlist(watchlist);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Filled from whichever thread delivers quotes and drained on the UI thread, which is why it
     * is a concurrent queue.
     */
    private final ConcurrentLinkedQueue<PriceQuote> pendingQuotes = new ConcurrentLinkedQueue<>();

    // Incoming quotes are queued and applied to all watchlists on the UI thread
    SubscriptionManager.PriceQuoteListener priceQuoteListener = quote -> {
        // Each callback queues its quote and posts a drain, and a drain empties everything queued
        // so far. For example, if three quotes arrive before the UI thread runs, the first drain
        // applies all three; the next two find the queue empty, leave changed false and skip the
        // adapter refresh.
        pendingQuotes.add(quote);
        host.runOnUiThread(() -> {
            boolean changed = false;
            while (true) {
                PriceQuote pending = pendingQuotes.poll();
                if (pending == null) {
                    break;
                }
                for (Watchlist watchlist : watchlists) {
                    // The |= runs replace on every watchlist without short-circuiting and records
                    // whether any store reported a change.
                    changed |= watchlist.getRealtimeDataStore().replace(pending);
                }
            }
            // The history manager gets this callback's own quote, even when an earlier drain
            // already applied it.
            watchlistHistoryManager.update(quote);
            if (changed) {
                // Not forced, so updateAdapter can refresh rows in place instead of rebuilding
                // them.
                updateAdapter(false);
            }
        });
    };

    private Watchlist selectedWatchlist;

    /**
     * The context must implement ViewModelStoreOwner, or the cast below throws ClassCastException.
     * Views are looked up first because resetAccountInfo, applyTemplate, applyLocalization and
     * addListeners all touch them; no watchlists exist yet, so the list and tab loops in those
     * methods do nothing here.
     */
    public QuotesView(Context context, AttributeSet attr) {
        super(context, attr);
        viewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(QuotesViewModel.class);
        host.getLayoutInflater().inflate(R.layout.tm_quoteslayout, this);

        header = findViewById(R.id.header);
        titlePanel = findViewById(R.id.titlepanel);

        tvTitle = findViewById(com.pridevia.core.R.id.header_title);
        btnEdit = findViewById(R.id.header_button_left);
        btnSearch = findViewById(R.id.header_button_right);
        accBadge = findViewById(R.id.accBadge);

        imgShowInfo = findViewById(com.appsflyer.R.id.info);
        imgShowInfo.setImageResource(com.pridevia.core.R.drawable.chevron_down);
        accountInfoPanel = findViewById(R.id.accInfoPanel);
        accountInfoPanel.setVisibility(View.GONE);

        sectorPanel = findViewById(R.id.sector);

        tvInstrumentsLabel = findViewById(R.id.instrumentlabel);
        imgInstrumentUp = findViewById(R.id.instrumentup);
        imgInstrumentDown = findViewById(R.id.instrumentdown);

        sellSectorPanel = findViewById(R.id.sellWrap);

        tvSellLabel = findViewById(R.id.selllabel);
        imgChangeUp = findViewById(R.id.changeup);
        imgChangeDown = findViewById(R.id.changedown);

        tvBuyLabel = findViewById(R.id.buylabel);
        imgPriceUp = findViewById(R.id.priceup);
        imgPriceDown = findViewById(R.id.pricedown);

        pager = findViewById(R.id.pager);

        delayDataWrap = findViewById(R.id.delayDataWrap);
        delayDataWrap.setVisibility(View.GONE);
        tvDelayed = findViewById(R.id.delaymessage);

        liveDataWrap = findViewById(R.id.liveDataWrap);
        liveDataWrap.setVisibility(View.GONE);
        tvLiveData = findViewById(R.id.livemessage);
        navigation = findViewById(R.id.navigation);

        tradingInfoPanel = findViewById(R.id.tradingInfoPanel);
        tradingInfoPanel.setVisibility(View.GONE);

        this.resetAccountInfo();
        watchlistTabs = findViewById(R.id.watchlistTabs);

        drawer = findViewById(R.id.drawer);

        // Created before addListeners, which registers it with the host and attaches the forced
        // update action.
        watchlistHistoryManager = new WatchlistHistoryManager();

        applyTemplate();
        applyLocalization();
        addListeners();
    }

    /**
     * Restyles the header, every ListView with its header and footer rows, the sort column labels,
     * the data banners and the tabs from the current template colors. Header and footer views are
     * found through the view tags set by initListView, and the null checks guard a list that lacks
     * those tags.
     */
    @Override
    public void applyTemplate() {
        int headerColor = StyleRepository.AppTemplate.getHeaderColor();
        int textColor = StyleRepository.AppTemplate.getTextColor();

        accountInfoPanel.setBackgroundColor(headerColor);
        header.setBackgroundColor(headerColor);
        tvTitle.setTextColor(textColor);
        accountInfoPanel.applyTemplate();

        for (ListView lv : lists.values()) {
            lv.setBackgroundColor(Color.TRANSPARENT);
            lv.setCacheColorHint(Color.TRANSPARENT);
            lv.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
            lv.setDividerHeight(1);

            View header = (View) lv.getTag(R.id.header);
            if (header != null) {
                ImageView imgMsg = header.findViewById(R.id.msgIcon);
                imgMsg.setColorFilter(textColor);

                TextView tvMsg = header.findViewById(R.id.msg);
                tvMsg.setTextColor(textColor);
                tvMsg.setAlpha(0.5f);

                ImageView imgStar = header.findViewById(R.id.star);
                imgStar.setColorFilter(textColor);

                TextView tvAdd = header.findViewById(R.id.addinstrument);
                tvAdd.setTextColor(textColor);
            }

            View footer = (View) lv.getTag(R.id.footer);
            if (footer != null) {
                ImageView imgStar = footer.findViewById(R.id.star);
                imgStar.setColorFilter(textColor);

                TextView tvAdd = footer.findViewById(R.id.addinstrument);
                tvAdd.setTextColor(textColor);
            }
        }

        sectorPanel.setBackgroundColor(StyleRepository.AppTemplate.getSectorBackgroundColor());

        int templateSubTextColor = StyleRepository.AppTemplate.getSubTextColor();
        int templateTintColor = StyleRepository.AppTemplate.getTintColor();

        tvInstrumentsLabel.setTextColor(templateSubTextColor);

        tvSellLabel.setTextColor(templateSubTextColor);

        tvBuyLabel.setTextColor(templateSubTextColor);
        btnEdit.setColorFilter(templateTintColor);
        btnSearch.setColorFilter(templateTintColor);
        imgShowInfo.setColorFilter(templateTintColor);

        navigation.refresh();
        drawer.applyTemplate();
        // Sort arrows take their colors from the template, so they are recolored here too.
        updateSortState();

        delayDataWrap.setBackgroundColor(StyleRepository.AppTemplate.getSectorBackgroundColor());
        liveDataWrap.setBackgroundColor(StyleRepository.AppTemplate.getSectorBackgroundColor());

        int sectorTextColor = StyleRepository.AppTemplate.getSectorTextColor();
        tvDelayed.setTextColor(sectorTextColor);
        for (Drawable icon : tvDelayed.getCompoundDrawablesRelative()) {
            if (icon == null)
                continue;
            icon.setColorFilter(sectorTextColor, PorterDuff.Mode.SRC_IN);
        }

        tvLiveData.setTextColor(sectorTextColor);
        for (Drawable icon : tvLiveData.getCompoundDrawablesRelative()) {
            if (icon == null)
                continue;
            icon.setColorFilter(sectorTextColor, PorterDuff.Mode.SRC_IN);
        }

        watchlistTabs.setTabTextColors(StyleRepository.AppTemplate.getSubTextColor(), StyleRepository.AppTemplate.getTextColor());
        watchlistTabs.setSelectedTabIndicatorColor(ContextCompat.getColor(TradeInterceptorMobileApplication.getContext(), ColorMapKt.getComponent_color()));

        // Cached row holders are dropped when their number differs from the adapter's item count.
        for (QuotesView.Watchlist watchlist : watchlists) {
            QuotesAdapter adapter = adapters.get(watchlist);
            if (adapter != null) {
                if (adapter.getCount() != adapter.getCachedViewHoldersCount()) {
                    adapter.clearViewHolderData();
                }
            }
        }

        if (tradingInfoPanel != null) {
            tradingInfoPanel.applyTemplate();
        }
    }

    /**
     * On tablets the title shows a fixed label; on phones updateAccountInfo writes the balance
     * there, so only the info panel is localized.
     */
    @Override
    public void applyLocalization() {
        if (host.isTablet()) {
            tvTitle.setText(Localizer.getValue("WATCHLIST", "Watchlist"));
        } else {
            accountInfoPanel.applyLocalization();
        }

        // Stops one short of the tab count because the last tab is the add tab, whose null tag
        // would throw here; with no tabs yet the loop does not run.
        for (int i = 0; i < watchlistTabs.getTabCount() - 1; i++) {
            TabLayout.Tab tab = watchlistTabs.getTabAt(i);
            Watchlist watchlist = (Watchlist) tab.getTag();
            tab.setText(watchlist.getName().toUpperCase());
        }

        // Null until loadWatchlistUI creates the add tab.
        if (addTab != null) {
            addTab.setText(Localizer.format("%s %s", "+", Localizer.getValue("ADD_WATCHLIST", "Add Watchlist").toUpperCase()));
        }

        updateHeaderState();
        if (tradingInfoPanel != null) {
            tradingInfoPanel.applyLocalization();
        }

        for (ListView lv : lists.values()) {
            lv.setBackgroundColor(Color.TRANSPARENT);
            lv.setCacheColorHint(Color.TRANSPARENT);
            lv.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
            lv.setDividerHeight(1);

            View header = (View) lv.getTag(R.id.header);
            if (header != null) {
                TextView tvMsg = header.findViewById(R.id.msg);
                tvMsg.setText(Localizer.getValue("EMPTY_WATCHLIST", "This watchlist is currently empty"));
                TextView tvAdd = header.findViewById(R.id.addinstrument);
                tvAdd.setText(Localizer.getValue("ADD_INSTRUMENT", "Add instrument"));
            }

            View footer = (View) lv.getTag(R.id.footer);
            if (footer != null) {
                TextView tvAdd = footer.findViewById(R.id.addinstrument);
                tvAdd.setText(Localizer.getValue("ADD_INSTRUMENT", "Add instrument"));
            }
        }

        for (QuotesAdapter adapter : adapters.values()) {
            adapter.applyLocalization();
        }

        // Only the two EQ feeds have a delay message; on any other feed the text is left as it
        // was.
        if (ApplicationHost.isFCFeed()) {
            tvDelayed.setText(Localizer.getValue("AU_FEED_DELAYED", "All market data delayed by 20 minutes"));
        } else if (ApplicationHost.isSAFeed()) {
            tvDelayed.setText(Localizer.getValue("SA_FEED_DELAYED", "All market data delayed by 15 minutes"));
        }
        tvLiveData.setText(Localizer.getValue("LIVE_DATA", "Live data"));

        drawer.applyLocalization();
    }

    /**
     * Relabels the three columns for the account type: CFD shows instrument, buy and sell, and EQ
     * shows code, change and last price, with a different gravity on the sell column panel. Any
     * other type, such as SB, keeps the labels already set.
     */
    public void updateHeaderState() {
        if (accountType == AccountImpl.TradingAccountType.CFD
        ) {
            tvInstrumentsLabel.setText(Localizer.getValue("INSTRUMENT", "Instrument"));
            tvBuyLabel.setText(Localizer.getValue("BUY_ACTION", "Buy"));
            tvSellLabel.setText(Localizer.getValue("SELL_ACTION", "Sell"));
            sellSectorPanel.setGravity(8388611);

        } else if (accountType == AccountImpl.TradingAccountType.EQ) {
            tvInstrumentsLabel.setText(Localizer.getValue("EQ_INSTRUMENT_CODE", "Code"));
            tvSellLabel.setText(Localizer.getValue("CHANGE", "Change"));
            tvBuyLabel.setText(Localizer.getValue("LAST_PRICE", "Last Price"));
            sellSectorPanel.setGravity(8388613);
        }

        updateSortState();
    }

    /**
     * Colors the sort arrows of the selected watchlist: an arrow gets the tint color only when its
     * column and direction are the active sort, and the arrow color otherwise. For example, an EQ
     * list sorted by PRICE DESC tints only the price-down arrow. Nothing changes when no watchlist
     * is selected or it has no sort data.
     */
    public void updateSortState() {
        int arrowColor = StyleRepository.AppTemplate.getArrowColor();
        int tintColor = StyleRepository.AppTemplate.getTintColor();

        if (selectedWatchlist == null) return;

        SortData data = viewModel.getSortState().get(selectedWatchlist.getName());
        if (data == null) return;

        // CFD and SB sort only by instrument, so the change and price arrows are hidden.
        if (accountType == AccountImpl.TradingAccountType.CFD
                || accountType == AccountImpl.TradingAccountType.SB
        ) {
            imgInstrumentUp.setColorFilter(data.getSortType(accountType) == SortType.INSTRUMENT && data.getSortDirection(accountType) == SortDirection.ASC ? tintColor : arrowColor);
            imgInstrumentDown.setColorFilter(data.getSortType(accountType) == SortType.INSTRUMENT && data.getSortDirection(accountType) == SortDirection.DESC ? tintColor : arrowColor);

            imgChangeUp.setVisibility(GONE);
            imgChangeDown.setVisibility(GONE);
            imgPriceUp.setVisibility(GONE);
            imgPriceDown.setVisibility(GONE);

        } else if (accountType == AccountImpl.TradingAccountType.EQ) {

            imgInstrumentUp.setColorFilter(data.getSortType(accountType) == SortType.INSTRUMENT && data.getSortDirection(accountType) == SortDirection.ASC ? tintColor : arrowColor);
            imgInstrumentDown.setColorFilter(data.getSortType(accountType) == SortType.INSTRUMENT && data.getSortDirection(accountType) == SortDirection.DESC ? tintColor : arrowColor);

            imgChangeUp.setVisibility(VISIBLE);
            imgChangeDown.setVisibility(VISIBLE);
            imgPriceUp.setVisibility(VISIBLE);
            imgPriceDown.setVisibility(VISIBLE);

            imgChangeUp.setColorFilter(data.getSortType(accountType) == SortType.CHANGE && data.getSortDirection(accountType) == SortDirection.ASC ? tintColor : arrowColor);
            imgChangeDown.setColorFilter(data.getSortType(accountType) == SortType.CHANGE && data.getSortDirection(accountType) == SortDirection.DESC ? tintColor : arrowColor);

            imgPriceUp.setColorFilter(data.getSortType(accountType) == SortType.PRICE && data.getSortDirection(accountType) == SortDirection.ASC ? tintColor : arrowColor);
            imgPriceDown.setColorFilter(data.getSortType(accountType) == SortType.PRICE && data.getSortDirection(accountType) == SortDirection.DESC ? tintColor : arrowColor);
        }
    }

    private void updateAccountActionButton() {
        accountInfoPanel.updateAccountActionButton();
    }

    /**
     * Checks the app's private files directory, where openFileOutput writes the stores.
     */
    private boolean fileExists(Context context, String filename) {
        File file = context.getFileStreamPath(filename);
        return file != null && file.exists();
    }

    /**
     * Rebuilds every tab, ListView and adapter from the watchlists list and then wires the tab and
     * page listeners; call it after restoreWatchlists or after any change to that list. Each
     * adapter receives a copy of its store's quotes, and later prices reach it through
     * updateAdapter.
     */
    public void loadWatchlistUI() {
        updateHeaderState();
        lists.clear();
        adapters.clear();

        MainHost.getDIPSize(2);
        MainHost.getDIPSize(5);
        // Tabs are removed and listeners cleared before new tabs are added, so a rebuild does not
        // fire the old selection handler.
        watchlistTabs.removeAllTabs();
        watchlistTabs.clearOnTabSelectedListeners();

        for (Watchlist watchlist : watchlists) {
            watchlistTabs.addTab(watchlistTabs.newTab().setText(watchlist.getName().toUpperCase()).setTag(watchlist));

            ListView lv = (ListView) inflate(host, R.layout.watchlist_ui, null);

            QuotesAdapter.Type type;
            // Any account type other than CFD and EQ uses the SB adapter type.
            if (accountType == AccountImpl.TradingAccountType.CFD
            ) {
                type = QuotesAdapter.Type.CFD;
            } else if (accountType == AccountImpl.TradingAccountType.EQ) {
                type = QuotesAdapter.Type.EQ;
            } else {
                type = QuotesAdapter.Type.SB;
            }

            // Every watchlist gets the same type, so the history manager ends up with the type for
            // the current account.
            watchlistHistoryManager.setAdapterType(type);
            QuotesAdapter adapter = new QuotesAdapter(host, new ArrayList<>(watchlist.getRealtimeDataStore().getRealTimeArray()), type, watchlistHistoryManager);

            lists.put(watchlist, lv);
            adapters.put(watchlist, adapter);
            initListView(watchlist);
        }

        watchlistTabs.clearOnTabSelectedListeners();
        // The add tab comes last and carries no Watchlist tag; the selection handler and
        // applyLocalization recognize it by that.
        addTab = watchlistTabs.newTab().setText(Localizer.format("%s %s", "+", Localizer.getValue("ADD_WATCHLIST", "Add Watchlist").toUpperCase()));
        watchlistTabs.addTab(addTab);

        watchlistTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Remembers the tab selected when the listener is created, so picking the add tab can
            // jump back to it.
            private TabLayout.Tab lastSelectedTab = watchlistTabs.getTabAt(watchlistTabs.getSelectedTabPosition());
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Watchlist tag = (Watchlist) tab.getTag();
                // A null tag means the add tab was picked.
                if (tag == null) {

                    if (lastSelectedTab != null) {
                        // Posted so the reselection runs after this selection callback finishes,
                        // leaving the previous watchlist tab selected while the create screen is
                        // open.
                        post(() -> lastSelectedTab.select());
                    }

                    // At most 20 watchlists; at 20, the user only gets the limit message.
                    if (watchlists.size() < 20) {
                        WatchlistManageView v = new WatchlistManageView(host);
                        v.setBackButtonClickListener(() -> {
                            if (host.isTablet()) {
                                host.dismissTopPanel();
                            } else {
                                QuotesView.this.show(false);
                            }
                        });
                        v.addActionListener(new WatchlistManageView.ActionListener.ActionListenerAdapter() {
                            @Override
                            public void onCreate(String watchlistName) {
                                // Names are compared exactly, so 'Tech' and 'tech' count as
                                // different watchlists.
                                for (Watchlist w : watchlists) {
                                    if (w.getName().equals(watchlistName)) {
                                        host.showInfoDialog(Localizer.format(Localizer.getValue("WATCHLIST_CREATE_FAILED", "Creating failed. Watchlist with name '%s' already exists."), watchlistName), null);
                                        return;
                                    }
                                }
                                // A new watchlist starts empty and not dynamic; addNewWatchlist
                                // rebuilds the whole UI, and the pager then moves to the new page.
                                Watchlist w = new Watchlist(watchlistName, new RealtimeDataStore(), true, false);
                                addNewWatchlist(w);
                                pager.setCurrentItem(watchlists.indexOf(w), true);
                                if (host.isTablet()) {
                                    host.dismissTopPanel();
                                } else {
                                    show(false);
                                }
                            }
                        });
                        if (host.isTablet()) {
                            host.showViewInTopPanel(v);
                        } else {
                            v.show();
                        }

                    } else {
                        host.showInfoDialog(Localizer.getValue("MAXIMUM_WATCHLIST_MSG", "Maximum Watchlists limit reached"), null);
                    }
                } else {
                    // Only real watchlist tabs update lastSelectedTab, and the pager follows the
                    // tab.
                    lastSelectedTab = tab;
                    pager.setCurrentItem(watchlists.indexOf(tag), true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // A new adapter is set because the page count may have changed; the page listener is
        // cleared first so rebuilds do not stack duplicate listeners.
        pager.setAdapter(new CustomPagerAdapter());
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(pageChangedListener);

        // The new ListViews, headers, footers and tabs need colors and texts, so the template and
        // localization run again.
        applyTemplate();
        applyLocalization();

        pager.setCurrentItem(watchlists.indexOf(selectedWatchlist), true);
        // Posted so the tab strip has been laid out before it scrolls to the selected tab.
        pager.post(() -> scrollToSelectedTab(watchlistTabs, pager));
    }

    /**
     * Uses the pager's current page when a pager is given, otherwise the tab layout's own
     * selection, and scrolls the tab strip to that index with zero offset.
     */
    private void scrollToSelectedTab(final TabLayout tabLayout, final ViewPager viewPager) {
        int tabIndex = viewPager != null ? viewPager.getCurrentItem() : tabLayout.getSelectedTabPosition();
        tabLayout.post(() -> tabLayout.setScrollPosition(tabIndex,0f,true));
    }

    /**
     * Appends the watchlist and rebuilds all tabs and pages; it does not write the store itself.
     */
    public void addNewWatchlist(Watchlist w) {
        watchlists.add(w);
        this.loadWatchlistUI();
    }

    private void clearButtonState() {
    }

    /**
     * Switches the current watchlist. subscribeRealtime runs before setSelectedWatchlist because,
     * with unsubscribe set, it drops the subscriptions of the watchlist still held in
     * selectedWatchlist.
     */
    public void selectWatchlist(Watchlist w) {
        clearButtonState();

        if (this.selectedWatchlist != null) {
            this.selectedWatchlist.setSelected(false);
        }

        subscribeRealtime(w, true);
        setSelectedWatchlist(w);

        int num = watchlists.indexOf(w);
        // Keeps the tab strip in step when the selection came from a page swipe; the tab listener
        // then asks the pager for the page it already shows.
        watchlistTabs.getTabAt(num).select();
        // A watchlist seen for the first time gets default sort data under its name.
        viewModel.getSortState().putIfAbsent(w.name,new SortData());

        // Persists the changed selected flags, then records the name as the last used watchlist.
        storeWatchlists();
        viewModel.getPreferenceDataSource().setLastUsedWatchListId(w.name);
        updateSortState();
    }

    /**
     * Only sets the flag on the new watchlist; the previous one keeps its flag unless the caller
     * clears it, as selectWatchlist does.
     */
    public void setSelectedWatchlist(Watchlist watchlist) {
        this.selectedWatchlist = watchlist;
        watchlist.setSelected(true);
    }

    public Watchlist getSelectedWatchlist() {
        return selectedWatchlist;
    }

    private void updateTrackItemSelectionState(Watchlist trackGroup, TextView tvGroup) {
        int textColor = StyleRepository.AppTemplate.getTextColor();
        int subTextColor = StyleRepository.AppTemplate.getSubTextColor();

        if (trackGroup.isSelected()) {
            tvGroup.setTextColor(textColor);
        } else {
            tvGroup.setTextColor(subTextColor);
        }
    }

    public AccountImpl.TradingAccountType getAccountType() {
        return accountType;
    }

    private void focusOnView(final HorizontalScrollView scroll, final View view) {
        DataRepository.getHandler().post(() -> {
            int vLeft = view.getLeft();
            int vRight = view.getRight();
            int w = scroll.getWidth();
            scroll.smoothScrollTo((vLeft + vRight - w) / 2, 0);
        });
    }

    /**
     * Serializes the current account type into the live or demo file; write errors are logged and
     * otherwise ignored.
     */
    public void storeLastUsedAccountType() {
        ObjectOutputStream oos = null;
        String fileName;

        if (ApplicationHost.getTradingMode() == TradingMode.LIVE) {
            fileName = this.WATCHLIST_LAST_ACC_TYPE_LIVE;
        } else {
            fileName = this.WATCHLIST_LAST_ACC_TYPE_DEMO;
        }

        try {
            FileOutputStream fos = host.openFileOutput(fileName, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(accountType);

        } catch (IOException e) {
            Logger.write(Logger.Condition.ERROR, "Unable to open", fileName);
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }
        }
    }

    public AccountImpl.TradingAccountType getLatLoggedAccountType() {
        return accountType;
    }

    /**
     * Reads the account type saved for the current trading mode, then adjusts it to the feed. On a
     * read failure, accountType keeps its current value.
     */
    public void restoreLastUsedAccountType() {
        ObjectInputStream ois = null;
        boolean readFailed = false;

        String fileName;

        if (ApplicationHost.getTradingMode() == TradingMode.LIVE) {
            fileName = this.WATCHLIST_LAST_ACC_TYPE_LIVE;
        } else {
            fileName = this.WATCHLIST_LAST_ACC_TYPE_DEMO;
        }

        try {
            FileInputStream fis = host.openFileInput(fileName);
            ois = new ObjectInputStream(fis);
            accountType = (AccountImpl.TradingAccountType) ois.readObject();

        } catch (Exception e) {
            // readFailed feeds the check below, where && binds tighter than ||, so it reads as
            // (readFailed or (CFD and EQ feed)) and EQ asset. For example, a stored CFD on an EQ
            // feed with an EQ asset switches the UI to EQ, while the same stored CFD on a non-EQ
            // feed leaves it alone.
            readFailed = true;
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }
        }
        // When nothing could be read, only the EQ asset check decides
        if ((readFailed || accountType == AccountImpl.TradingAccountType.CFD && ApplicationHost.isEqFeed()
        )
                && ApplicationHost.isEQAsset())
            reloadUIbyAccountType(AccountImpl.TradingAccountType.EQ);
        // After these two steps, accountType is EQ exactly when the feed is an EQ feed, and CFD or
        // SB stay as read on other feeds. For example, a stored EQ on a non-EQ feed becomes CFD.
        if (ApplicationHost.isEqFeed() && accountType != AccountImpl.TradingAccountType.EQ) {
            accountType = AccountImpl.TradingAccountType.EQ;
        }
        if (!ApplicationHost.isEqFeed() && accountType == AccountImpl.TradingAccountType.EQ) {
            accountType = AccountImpl.TradingAccountType.CFD;
        }
        Log.d("qzxasa", "ACC TYPE " + accountType);
    }

    /**
     * EQ stores are split by feed: the SA feed gets its own pair of files and every other feed
     * uses the second pair, each pair with a demo and a live file.
     */
    private String getEQStorageFile(TradingMode mode) {
        if (ApplicationHost.isSAFeed()) {
            if (mode == TradingMode.DEMO) {
                return WATCHLIST_STORE_SA_EQ_DEMO;
            } else {
                return WATCHLIST_STORE_SA_EQ_LIVE;
            }
        } else {
            if (mode == TradingMode.DEMO) {
                return WATCHLIST_STORE_AU_EQ_DEMO;
            } else {
                return WATCHLIST_STORE_AU_EQ_LIVE;
            }
        }
    }

    /**
     * Saves the watchlists twice: through the view model into user preferences, then as a
     * serialized list of WatchlistMetadata in the store file for the current account type, or in
     * the FX file when isSpread is set. Only names, flags and each instrument's code and feed id
     * are written, so prices are fetched again after a restore.
     */
    public void storeWatchlists() {

        viewModel.updateUserPreferencesWatchLists(watchlists, accountType, selectedWatchlist);
        List<WatchlistMetadata> metadata = new ArrayList<WatchlistMetadata>();
        for (Watchlist w : watchlists) {

            List<RealtimeStore> realtime = new ArrayList<RealtimeStore>();
            for (PriceQuote priceQuote : w.getRealtimeDataStore().getRealTimeArray()) {
                realtime.add(new RealtimeStore(priceQuote.getCode(), priceQuote.getFeedID()));
            }
            metadata.add(new WatchlistMetadata(w.getName(), realtime, w.isSelected(), w.isDynamic()));
        }

        String wName;
        if (accountType == AccountImpl.TradingAccountType.CFD
        ) {
            wName = WATCHLIST_STORE_CFD;
        } else if (accountType == AccountImpl.TradingAccountType.SB) {
            wName = WATCHLIST_STORE_SB;
        } else {
            wName = getEQStorageFile(ApplicationHost.getTradingMode());
        }

        // Passes the current watchlists to the view model's sort state cleanup before the file is
        // written.
        viewModel.cleanSortState(watchlists);
        if (isSpread) {
            wName = WATCHLIST_STORE_FX;
        }

        // Must match the name restoreWatchlists reads, which applies the same getFinalName call to
        // the same base name.
        String finalName = ExtensionsKt.getFinalName(wName);
        Log.d("bvxzasas", "Store  " + wName + " // " + finalName);
        ObjectOutputStream oos = null;
        try {
            FileOutputStream fos = host.openFileOutput(finalName, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);

            oos.writeObject(metadata);
        } catch (IOException e) {
            Log.d("bvxzasas", "Unable to open " + finalName);
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }
        }
    }
    /**
     * Returns the defaults at once if loaded, or null at once on the UI thread, which must not
     * block. Otherwise it blocks the calling thread up to 15 seconds on the load latch and returns
     * null on timeout or interrupt.
     */
    public DefaultWatchlists getValueWithTimeout() {
        DefaultWatchlists value = DataRepository.getDefaultWatchlists();
        if (value != null || Looper.myLooper() == Looper.getMainLooper()) return value;

        boolean await;
        try {
            await = DataRepository.defaultWatchlistsLoaded.await(15, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt(); // restore interrupt flag
            return null;
        }

        if (!await) return null;
        return DataRepository.getDefaultWatchlists();
    }

    public void restoreWatchlists() {
        // Rebuilds the watchlists from the first source that yields something. Before that, it
        // settles accountType for accounts not yet approved and decides isSpread, since both
        // choose the store file. Afterwards it picks the selected watchlist, seeds sort data,
        // saves the first instrument code and requests news for all codes.
        DinamicWatchlist dinamicWatchlist;
        Log.d("qzxasa", " RESTORE ");
        // All three lists are cleared, so entries from a previous run or account type never mix
        // with the new ones.
        watchlists.clear();
        dynamicLists.clear();
        restoreWatchLists.clear();

        boolean assigned = false;
        Watchlist w;
        // May be null here. Later paths either read it again through getValueWithTimeout or check
        // for null, except the isJapanUser branch.
        DefaultWatchlists value = DataRepository.getDefaultWatchlists();

        // For accounts not yet approved, the account type comes from the platform account type if
        // one is set, else from the registration data's interest, else from the one-time submit
        // flag in shared preferences. For example, interest 'sb' gives SB, 'fx' or 'cfd' gives
        // CFD, and any other value gives EQ.
        if (!host.accountStatus.equals("approved")) {
            if (host.platformAccountType != null && !host.platformAccountType.isEmpty()) {
                if (host.platformAccountType.equals("spreadBetting")) {
                    accountType = AccountImpl.TradingAccountType.SB;
                }
            } else {
                if (LiveAccountApplicationView.hasRegistrationData()) {

                    Map<String, Object> registrationData = LiveAccountApplicationView.registrationData;
                    if (registrationData != null && registrationData.get("interestedin") != null) {
                        if (registrationData.get("interestedin").toString().equals("fx") || registrationData.get("interestedin").toString().equals("cfd")) {
                            accountType = AccountImpl.TradingAccountType.CFD;
                        } else if (registrationData.get("interestedin").toString().equals("sb")) {
                            accountType = AccountImpl.TradingAccountType.SB;
                        } else {
                            accountType = AccountImpl.TradingAccountType.EQ;
                        }
                    }
                } else if (getContext().getSharedPreferences("LA_REGISTER_SUBMIT", Context.MODE_PRIVATE).getBoolean("FROM_LIVE", false)) {
                    // The flag is cleared before use, so this branch applies once per submission;
                    // an empty submit type leaves accountType unchanged.
                    getContext().getSharedPreferences("LA_REGISTER_SUBMIT", Context.MODE_PRIVATE).edit().putBoolean("FROM_LIVE", false).apply();
                    String stringExtra = getContext().getSharedPreferences("LA_REGISTER_SUBMIT", Context.MODE_PRIVATE).getString("SUBT_TYPE", "");

                    if (!stringExtra.isEmpty()) {
                        if (stringExtra.equals("fx") || stringExtra.equals("cfd")) {
                            accountType = AccountImpl.TradingAccountType.CFD;
                        } else if (stringExtra.equals("sb")) {
                            accountType = AccountImpl.TradingAccountType.SB;
                        } else {
                            accountType = AccountImpl.TradingAccountType.EQ;
                        }
                    }
                }
            }
        }
        Log.d("bcvcvvc", "ACCount Type " + accountType + " " + host.platformAccountType.isEmpty());

        // isSpread depends on the platform account type. With none set, it follows the
        // registration data's FX choice; for JapanSpread it is true only when the default
        // account's market type is 5; otherwise it is false. Japan users in demo mode always get
        // true.
        if (host.platformAccountType.isEmpty()) {
            Log.d("mghfg", "EMpty  " + host.hasRegistrationData());
            if (host.hasRegistrationData() && host.registrationData != null) {
                isSpread = host.registrationData.isFx();
            }
        } else if (host.platformAccountType.equals("JapanSpread")) {
            Log.d("nhdjsj", "JAPAN " + accountType + " " + host.accountStatus);
            isSpread = ServerTradingPlugin.Instance.getDefaultAccount() != null && ServerTradingPlugin.Instance.getDefaultAccount().getAccountMarketType() == 5;
        } else {
            isSpread = false;
        }

        if (ApplicationHost.isJapanUser() && ApplicationHost.getTradingMode() == TradingMode.DEMO) {
            isSpread = true;
        }

        Log.d("bcvcvvc", "Set spread " + isSpread + " " + this.marketType + " " + host.accountStatus);
        Log.d("bcvcvvc", "Platform  " + host.platformAccountType + " " + accountType);
        String wName;
        if (accountType == AccountImpl.TradingAccountType.CFD
        ) {
            wName = this.WATCHLIST_STORE_CFD;
        } else if (accountType == AccountImpl.TradingAccountType.SB) {
            wName = this.WATCHLIST_STORE_SB;
        } else {
            wName = getEQStorageFile(ApplicationHost.getTradingMode());
        }

        // The FX store is also used when the last market type is 5 or a JapanSpread account is not
        // yet approved, and isSpread is set so that storeWatchlists writes to the same file.
        if (isSpread || this.marketType == 5 ||
                (host.platformAccountType.equals("JapanSpread") && !host.accountStatus.equals("approved"))
        ) {
            isSpread = true;
            wName = WATCHLIST_STORE_FX;
        }

        Log.d("bcvcvvc", "Restore  " + wName + " " + isSpread + " " + this.marketType);
        // A store kept under the older '<base>.dat' name is renamed to the current final name
        // before reading; for example, 'WatchlistStore_v1.dat' is moved to
        // getFinalName('WatchlistStore_v1') in the files directory.
        String legacyName = Localizer.format("%s.dat", wName);
        Log.d("bvxzasas", "Legacy " + legacyName);
        File legacyFile = host.getFileStreamPath(legacyName);

        if (legacyFile.exists()) {

            Log.d("bvxzasas", "Legacy name in");
            String newName = ExtensionsKt.getFinalName(wName);
            Log.d("bvxzasas", "New name " + newName);
            legacyFile.renameTo(new File(getContext().getFilesDir(), newName));

        }
        String finalName = ExtensionsKt.getFinalName(wName);
        Log.d("bvxzasas", "New STORE " + finalName);
        // Watchlists from user preferences are applied only when the preference source flags them
        // and a default account exists; the flag is cleared first, so they are applied at most
        // once even if they yield nothing.
        Boolean needToApplyWatchlists = viewModel.getPreferenceDataSource().needToApplyUserPreferencesWatchLists();

        Watchlists watchlists = viewModel.getUserPreferencesService().getWatchlists();

        if (needToApplyWatchlists && ServerTradingPlugin.Instance.getDefaultAccount() != null) {
            viewModel.getPreferenceDataSource().setNeedToApplyUserPreferencesWatchLists(false);

            if (watchlists != null) {
                // The pair holds the name of the watchlist to select and the watchlists to restore
                // for the default account's market type.
                Pair<String, List<com.pridevia.data.domain.model.Watchlist>> first = viewModel.getUserPreferencesService().getUserPreferencesWatchListToRestore(ServerTradingPlugin.Instance.getDefaultAccount().getAccountMarketType());
                if (first != null) {
                    // Sort state from the same preferences replaces the local one and is saved
                    // before the watchlists are built.
                    viewModel.restoreSortStateFromUserPreferences(first.getSecond(), accountType);
                    viewModel.storeSortData();

                    // Dynamic lists exist only for CFD. Each item's comma-separated codes are
                    // looked up by code alone; found instruments are added once each under the
                    // preferred feed, and items left with no instruments are dropped.
                    if (accountType == AccountImpl.TradingAccountType.CFD) {

                        dinamicWatchlist = DataRepository.getDinamicWatchlist();
                        if (dinamicWatchlist != null) {
                            for (DinamicWatchlist.Item item : dinamicWatchlist.getItems()) {
                                RealtimeDataStore dataStore = new RealtimeDataStore();
                                String codesCsv;
                                codesCsv = item.getCodesCsv();
                                for (String instrCode : codesCsv.split(",")) {
                                    MarketItem marketItem = DataRepository.findMarketItem(instrCode);
                                    if (marketItem != null) {
                                        PriceQuote qt = new PriceQuote(ApplicationHost.getPreferredFeed(), marketItem.getName());
                                        if (!dataStore.contains(qt)) {
                                            dataStore.add(qt);
                                        }
                                    }
                                }
                                if (!dataStore.getRealTimeArray().isEmpty()) {
                                    w = new Watchlist(Localizer.getValue(item.getTitle(), item.getTitle()), dataStore, false, true);
                                    dynamicLists.add(w);
                                }
                            }
                        }
                    }

                    // Each instrument is looked up in its watchlist's feed, then in the preferred
                    // feed if that differs; the quote always uses the preferred feed. For example,
                    // a code missing from feed A but present in the preferred feed is still
                    // restored, while a code found in neither is skipped.
                    for (com.pridevia.data.domain.model.Watchlist m : first.getSecond()) {
                        RealtimeDataStore priceQuotes = new RealtimeDataStore();
                        for (Instrument instrument : m.getInstrument()) {
                            String code = instrument.get_code();
                            String feedId = m.get_feedId();
                            MarketItem marketItem = DataRepository.findMarketItem(feedId, code);
                            if (marketItem == null && !feedId.equals(ApplicationHost.getPreferredFeed())) {
                                marketItem = DataRepository.findMarketItem(ApplicationHost.getPreferredFeed(), code);
                            }
                            if (marketItem != null) {
                                PriceQuote qt = new PriceQuote(ApplicationHost.getPreferredFeed(), marketItem.getName());
                                if (!priceQuotes.contains(qt)) {
                                    priceQuotes.add(qt);
                                }
                            }
                        }

                        // A watchlist named 'My Watchlist' is kept only if it has instruments,
                        // while any other name is kept even when empty. A restored list is marked
                        // dynamic when a dynamic list of the same name exists.
                        if (m.get_name().equals("My Watchlist")) {
                            if (!priceQuotes.getRealTimeArray().isEmpty()) {
                                w = new Watchlist(m.get_name(), priceQuotes, false, dynamicLists.stream().anyMatch(w2 -> w2.getName().equals(m.get_name())));
                                restoreWatchLists.add(w);
                            }
                        } else {
                            w = new Watchlist(m.get_name(), priceQuotes, false, dynamicLists.stream().anyMatch(w2 -> w2.getName().equals(m.get_name())));
                            restoreWatchLists.add(w);
                        }
                    }

                    Log.d("qzxasa", "REstore " + restoreWatchLists.isEmpty() + " " + dynamicLists.isEmpty());

                    // Off the UI thread this can block up to 15 seconds waiting for the defaults.
                    value = getValueWithTimeout();
                    Log.d("qzxasa", "VAL Response " + value);

                    // Default watchlists are used only when nothing was restored. Outside EQ, CFD
                    // drops entries of account type 4 and other types drop those of type 0. Only
                    // entries for the preferred feed then become watchlists, each with its
                    // instruments deduplicated and only if non-empty.
                    if (restoreWatchLists.isEmpty() && value != null) {
                        if (accountType != AccountImpl.TradingAccountType.EQ) {
                            Iterator<DefaultWatchlists.Entry> iterator = value.getEntries().iterator();
                            while (iterator.hasNext()) {
                                DefaultWatchlists.Entry entry = iterator.next();
                                if (accountType == AccountImpl.TradingAccountType.CFD) {
                                    if (entry.getAccountType() == 4) {
                                        iterator.remove();
                                    }
                                } else {
                                    if (entry.getAccountType() == 0) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }

                        for (DefaultWatchlists.Entry entry : value.getEntries()) {
                            if (entry.getFeedId().equals(ApplicationHost.getPreferredFeed())) {
                                RealtimeDataStore dataStore = new RealtimeDataStore();
                                String codesCsv = entry.getCodesCSV();
                                for (String instrCode : codesCsv.split(",")) {
                                    MarketItem marketItem = DataRepository.findMarketItem(entry.getFeedId(), instrCode);
                                    if (marketItem != null) {
                                        PriceQuote qt = new PriceQuote(ApplicationHost.getPreferredFeed(), marketItem.getName());
                                        if (!dataStore.contains(qt)) {
                                            dataStore.add(qt);
                                        }
                                    }
                                }
                                if (!dataStore.getRealTimeArray().isEmpty()) {
                                    w = new Watchlist(Localizer.getValue(entry.getWlName(), entry.getWlName()), dataStore, false, false);
                                    restoreWatchLists.add(w);
                                }
                            }
                        }
                    }

                    // Setting  the watchlists
                    this.watchlists.clear();
                    this.watchlists.addAll(ExtensionsKt.updateList(restoreWatchLists, dynamicLists));
                    Log.d("qzxasa", "Watch " + this.watchlists.size() + " " + dynamicLists.size() + " " + restoreWatchLists.size());
                    // When this path produced any list, assigned keeps the store file path below
                    // from running.
                    if (!this.watchlists.isEmpty() || !dynamicLists.isEmpty() || !restoreWatchLists.isEmpty()) {
                        assigned = true;
                        // Store and set selected
                        storeWatchlists();

                        // The watchlist named in the preferences becomes both the selected and the
                        // last used watchlist.
                        if (!this.watchlists.isEmpty() && !first.getFirst().isEmpty()) {
                            viewModel.getPreferenceDataSource().setLastUsedWatchListId(first.getFirst());
                            this.watchlists.forEach(watchlist -> {
                                if (watchlist.getName().equals(first.getFirst()))
                                    setSelectedWatchlist(watchlist);
                            });
                        }

                    }
                }
            }
        }


        // The store file path runs when preferences were not applied and the file exists. It
        // mirrors the preferences path but reads WatchlistMetadata and keeps each list's stored
        // dynamic flag.
        if (!assigned && fileExists(host, finalName)) {
            Log.d("bvxzasas", "Exist " + finalName);

            if (accountType == AccountImpl.TradingAccountType.CFD) {

                dinamicWatchlist = DataRepository.getDinamicWatchlist();
                if (dinamicWatchlist != null) {
                    for (DinamicWatchlist.Item item : dinamicWatchlist.getItems()) {
                        RealtimeDataStore dataStore = new RealtimeDataStore();
                        String codesCsv;
                        codesCsv = item.getCodesCsv();
                        for (String instrCode : codesCsv.split(",")) {
                            MarketItem marketItem = DataRepository.findMarketItem(instrCode);
                            if (marketItem != null) {
                                PriceQuote qt = new PriceQuote(ApplicationHost.getPreferredFeed(), marketItem.getName());
                                if (!dataStore.contains(qt)) {
                                    dataStore.add(qt);
                                }
                            }
                        }
                        if (dataStore.getRealTimeArray().size() > 0) {
                            w = new Watchlist(Localizer.getValue(item.getTitle(), item.getTitle()), dataStore, false, true);

                            dynamicLists.add(w);
                        }
                    }
                }
            }

            // An unreadable file gives an empty list here, which lets the default lists below take
            // over.
            List<WatchlistMetadata> metadata = restoreWatchlistMetadata(finalName);
            for (WatchlistMetadata m : metadata) {
                RealtimeDataStore priceQuotes = new RealtimeDataStore();

                // getCcy holds the instrument code that storeWatchlists saved.
                for (RealtimeStore instr : m.getRealtime()) {
                    String instrCode = instr.getCcy();
                    String feedId = instr.getFeedId();

                    MarketItem marketItem = DataRepository.findMarketItem(feedId, instrCode);
                    if (marketItem == null && !feedId.equals(ApplicationHost.getPreferredFeed())) {
                        marketItem = DataRepository.findMarketItem(ApplicationHost.getPreferredFeed(), instrCode);
                    }

                    if (marketItem != null) {
                        PriceQuote qt = new PriceQuote(ApplicationHost.getPreferredFeed(), marketItem.getName());
                        if (!priceQuotes.contains(qt)) {
                            priceQuotes.add(qt);
                        }
                    }
                }

                if (m.getName().equals("My Watchlist")) {

                    if (!priceQuotes.getRealTimeArray().isEmpty()) {
                        w = new Watchlist(m.getName(), priceQuotes, false, m.isDynamic());
                        restoreWatchLists.add(w);
                    }
                } else {
                    w = new Watchlist(m.getName(), priceQuotes, false, m.isDynamic());
                    restoreWatchLists.add(w);
                }
            }

            Log.d("qzxasa", "REstore " + restoreWatchLists.isEmpty() + " " + dynamicLists.isEmpty());
            value = getValueWithTimeout();
            Log.d("qzxasa", "VAL Response " + value);

            if (restoreWatchLists.isEmpty() && value != null) {

                if (accountType != AccountImpl.TradingAccountType.EQ) {
                    Iterator<DefaultWatchlists.Entry> iterator = value.getEntries().iterator();
                    while (iterator.hasNext()) {
                        DefaultWatchlists.Entry entry = iterator.next();
                        if (accountType == AccountImpl.TradingAccountType.CFD) {
                            if (entry.getAccountType() == 4) {
                                iterator.remove();
                            }
                        } else {
                            if (entry.getAccountType() == 0) {
                                iterator.remove();
                            }
                        }
                    }
                }

                for (DefaultWatchlists.Entry entry : value.getEntries()) {
                    if (entry.getFeedId().equals(ApplicationHost.getPreferredFeed())) {
                        RealtimeDataStore dataStore = new RealtimeDataStore();
                        String codesCsv;
                        codesCsv = entry.getCodesCSV();
                        for (String instrCode : codesCsv.split(",")) {
                            MarketItem marketItem = DataRepository.findMarketItem(entry.getFeedId(), instrCode);
                            if (marketItem != null) {
                                PriceQuote qt = new PriceQuote(ApplicationHost.getPreferredFeed(), marketItem.getName());
                                if (!dataStore.contains(qt)) {
                                    dataStore.add(qt);
                                }
                            }
                        }
                        if (dataStore.getRealTimeArray().size() > 0) {
                            w = new Watchlist(Localizer.getValue(entry.getWlName(), entry.getWlName()), dataStore, false, false);
                            restoreWatchLists.add(w);
                        }
                    }
                }
            }

            // Setting  the watchlists
            this.watchlists.clear();
            this.watchlists.addAll(ExtensionsKt.updateList(restoreWatchLists,dynamicLists));
            Log.d("qzxasa", "Watch " + this.watchlists.size() + " " + dynamicLists.size() + " " + restoreWatchLists.size());
            // If even the defaults gave nothing, the account type is applied again through
            // reloadUIbyAccountType and the method returns early, skipping the selection and news
            // steps below.
            if (this.watchlists.isEmpty() && dynamicLists.isEmpty() && restoreWatchLists.isEmpty()) {
                this.reloadUIbyAccountType(accountType);
                return;
            } else {
                // Store and set selected
                storeWatchlists();
                // Selects the first watchlist; the last used name can still override this further
                // down.
                if (this.watchlists.size() > 0) {
                    setSelectedWatchlist(this.watchlists.get(0));
                }
            }
        } else {
            // This branch runs whenever the store file path did not, including after preferences
            // were applied. The Japan steps add lists in either case, while the steps after them
            // add only when watchlists is still empty. firstCreated marks the first non-empty list
            // built here as the selected one.
            boolean firstCreated = true;
            Log.d("bvxzasas", "NEWWW " + accountType + " " + this.watchlists.isEmpty() + " " + finalName + " " + marketType);
            if (ApplicationHost.isJapanUser()) {
                Log.d("nmsjsjs", "JP " + isSpread + " " + marketType + " " + ApplicationHost.getTradingMode());
                // Japan spread accounts with market type 5 or 0 use only default entries of
                // account type 5 for the preferred feed.
                if (isSpread && (marketType == 5 || marketType == 0)) {

                    for (DefaultWatchlists.Entry entry : value.getEntries()) {
                        if (entry.getFeedId().equals(ApplicationHost.getPreferredFeed()) && entry.getAccountType() == 5) {
                            RealtimeDataStore dataStore = new RealtimeDataStore();
                            String codesCsv = entry.getCodesCSV();
                            for (String instrCode : codesCsv.split(",")) {
                                MarketItem marketItem = DataRepository.findMarketItem(entry.getFeedId(), instrCode);
                                if (marketItem != null) {
                                    PriceQuote qt = new PriceQuote(ApplicationHost.getPreferredFeed(), marketItem.getName());
                                    if (!dataStore.contains(qt)) {
                                        dataStore.add(qt);
                                    }
                                }
                            }
                            if (dataStore.getRealTimeArray().size() > 0) {
                                Log.d("sdfsdf", "NAme " + entry.getWlName());
                                w = new Watchlist(Localizer.getValue(entry.getWlName(), entry.getWlName()), dataStore, firstCreated, false);
                                this.watchlists.add(w);
                                if (firstCreated) {
                                    setSelectedWatchlist(w);
                                }
                                firstCreated = false;
                            }
                        }
                    }

                    storeWatchlists();
                } else {
                    Log.d("nmsjsjs", "Subscription ");
                    // Other Japan accounts get one watchlist per instrument tier of the preferred
                    // feed; items with tier 0 are left out, and the TreeMap keeps the tiers in
                    // ascending order.
                    FeedInfo feed = DataRepository.getFeedInfo(ApplicationHost.getPreferredFeed());
                    if (feed != null) {

                        List<MarketItem> marketItemsList = DataRepository.getMarketItemsList(feed);
                        Map<Integer, List<MarketItem>> tierMap = new TreeMap<>();

                        for (MarketItem marketItem : marketItemsList) {
                            int minTier = marketItem.getMinTier();
                            if (minTier == 0) continue;
                            List<MarketItem> list = tierMap.get(minTier);
                            if (list == null) {
                                list = new ArrayList<>();
                                tierMap.put(minTier, list);
                            }
                            list.add(marketItem);
                        }

                        // Makes the tier lists cumulative by prepending tier k to tier k+1 in
                        // ascending order. For example, tiers 1, 2 and 3 holding {a}, {b} and {c}
                        // become {a}, {a,b} and {a,b,c}. The lookups use consecutive keys starting
                        // at 1, so with only tiers 1 and 3 nothing is merged.
                        for (int i = 0; i < tierMap.size(); i = i + 1) {
                            List<MarketItem> before = tierMap.get(i + 1);
                            List<MarketItem> after = tierMap.get(i + 2);
                            if (before != null && after != null) {
                                after.addAll(0, before);
                            }
                        }

                        for (Map.Entry<Integer, List<MarketItem>> entry : tierMap.entrySet()) {
                            // Each tier is ordered by watchlist rank before its watchlist is
                            // created under the localized tier name; the selection itself is
                            // settled further down.
                            Collections.sort(entry.getValue(), (o1, o2) -> Integer.compare(o1.getWlRank(), o2.getWlRank()));

                            TierInfo.Tier tierValue = TierInfo.Tier.fromValue(entry.getKey());

                            RealtimeDataStore dataStore = new RealtimeDataStore();
                            this.watchlists.add(new Watchlist(tierValue.toStringLocalized(), dataStore, true, false));

                            for (MarketItem marketItem : entry.getValue()) {
                                PriceQuote qt = new PriceQuote(ApplicationHost.getPreferredFeed(), marketItem.getName());
                                dataStore.add(qt);
                            }
                        }
                    }
                }
            }
            // When nothing is in the list yet, CFD accounts get dynamic lists first, then filtered
            // default lists.
            if (this.watchlists.isEmpty()) {

                if (accountType == AccountImpl.TradingAccountType.CFD) {
                    dinamicWatchlist = DataRepository.getDinamicWatchlist();
                    if (dinamicWatchlist != null) {
                        for (DinamicWatchlist.Item item : dinamicWatchlist.getItems()) {
                            RealtimeDataStore dataStore = new RealtimeDataStore();
                            String codesCsv;
                            codesCsv = item.getCodesCsv();
                            for (String instrCode : codesCsv.split(",")) {
                                MarketItem marketItem = DataRepository.findMarketItem(instrCode);
                                if (marketItem != null) {
                                    PriceQuote qt = new PriceQuote(ApplicationHost.getPreferredFeed(), marketItem.getName());
                                    if (!dataStore.contains(qt)) {
                                        dataStore.add(qt);
                                    }
                                }
                            }
                            if (dataStore.getRealTimeArray().size() > 0) {
                                w = new Watchlist(Localizer.getValue(item.getTitle(), item.getTitle()), dataStore, firstCreated, true);
                                this.watchlists.add(w);
                                if (firstCreated) {
                                    setSelectedWatchlist(w);
                                }
                                firstCreated = false;
                            }
                        }
                    }
                }

                // default
                DefaultWatchlists defaultNew = DataRepository.getDefaultWatchlists();
                Log.d("qzxasa", "Default new " + defaultNew);
                // The defaults are read directly rather than through getValueWithTimeout, so
                // defaults still loading are skipped here; storeWatchlists runs only when defaults
                // were present.
                if (defaultNew != null) {

                    if (accountType != AccountImpl.TradingAccountType.EQ) {
                        Iterator<DefaultWatchlists.Entry> iterator = defaultNew.getEntries().iterator();
                        while (iterator.hasNext()) {
                            DefaultWatchlists.Entry entry = iterator.next();
                            if (accountType == AccountImpl.TradingAccountType.CFD) {
                                if (entry.getAccountType() == 4) {
                                    iterator.remove();
                                }
                            } else {
                                if (entry.getAccountType() == 0) {
                                    iterator.remove();
                                }
                            }
                        }
                    }

                    for (DefaultWatchlists.Entry entry : defaultNew.getEntries()) {
                        if (entry.getFeedId().equals(ApplicationHost.getPreferredFeed())) {
                            RealtimeDataStore dataStore = new RealtimeDataStore();
                            String codesCsv;
                            codesCsv = entry.getCodesCSV();
                            for (String instrCode : codesCsv.split(",")) {
                                MarketItem marketItem = DataRepository.findMarketItem(entry.getFeedId(), instrCode);
                                if (marketItem != null) {
                                    PriceQuote qt = new PriceQuote(ApplicationHost.getPreferredFeed(), marketItem.getName());
                                    if (!dataStore.contains(qt)) {
                                        dataStore.add(qt);
                                    }
                                }
                            }
                            if (dataStore.getRealTimeArray().size() > 0) {
                                w = new Watchlist(Localizer.getValue(entry.getWlName(), entry.getWlName()), dataStore, firstCreated, false);
                                this.watchlists.add(w);
                                if (firstCreated) {
                                    setSelectedWatchlist(w);
                                }
                                firstCreated = false;
                            }
                        }
                    }
                    storeWatchlists();
                }
            }
            // Empty store
            if (this.watchlists.isEmpty()) {
                // The last source is the initial instrument list from DataRepository, resolved
                // like stored instruments; the default-named watchlist is created even if none of
                // them resolve.
                List<RealtimeStore> metadata = DataRepository.getInitialRealtime();
                RealtimeDataStore priceQuotes = new RealtimeDataStore();

                for (RealtimeStore instr : metadata) {
                    String instrCode = instr.getCcy();
                    String feedId = instr.getFeedId();

                    MarketItem marketItem = DataRepository.findMarketItem(feedId, instrCode);
                    if (marketItem == null && !feedId.equals(ApplicationHost.getPreferredFeed())) {
                        marketItem = DataRepository.findMarketItem(ApplicationHost.getPreferredFeed(), instrCode);
                    }

                    if (marketItem != null) {
                        PriceQuote qt = new PriceQuote(ApplicationHost.getPreferredFeed(), marketItem.getName());
                        if (!priceQuotes.contains(qt)) {
                            priceQuotes.add(qt);
                        }
                    }
                }
                w = new Watchlist(Localizer.getValue(this.DEFAULT_WATCHLIST_NAME, this.DEFAULT_WATCHLIST_NAME), priceQuotes, true, false);
                this.watchlists.add(w);
                setSelectedWatchlist(w);
                storeWatchlists();
            }
        }

        // Guard for any path above that left the list empty, so the selection step below has an
        // element.
        if (this.watchlists.isEmpty()) {
            RealtimeDataStore priceQuotes = new RealtimeDataStore();
            w = new Watchlist(Localizer.getValue(this.DEFAULT_WATCHLIST_NAME, this.DEFAULT_WATCHLIST_NAME), priceQuotes, true, false);
            this.watchlists.add(w);
            setSelectedWatchlist(w);
            storeWatchlists();
        }

        // A selection left over from an earlier run, or no selection at all, is replaced by the
        // first watchlist.
        if (selectedWatchlist == null || !this.watchlists.contains(selectedWatchlist)) {
            setSelectedWatchlist(this.watchlists.get(0));
        }

        if (!this.watchlists.isEmpty()) {
            // The last used name wins over the earlier choice; names are compared exactly, and if
            // several watchlists share the name, the last one is selected.
            String lastUsedWatchListId = viewModel.getPreferenceDataSource().getLastUsedWatchListId();
            this.watchlists.forEach(watchlist -> {
                if (lastUsedWatchListId.equals(watchlist.name)) {
                    setSelectedWatchlist(watchlist);
                }
            });
        }

        // Collects each instrument code once, in first-seen order, for the news request, and
        // remembers the first code of the first non-empty watchlist.
        Set<String> set = new LinkedHashSet<>();
        String firstInstrument = "";
        for (Watchlist w2 : this.watchlists) {
            viewModel.getSortState().putIfAbsent(w2.name,new SortData());
            for (PriceQuote qt : w2.getRealtimeDataStore().getRealTimeArray()) {
                if (firstInstrument.isEmpty()) {
                    firstInstrument = qt.getCode();
                }
                set.add(qt.getCode());
            }
        }

        if (!firstInstrument.isEmpty()) {
            // Stored in the default shared preferences under instrumentNameKey.
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString("instrumentNameKey", firstInstrument).apply();
        }

        MainHost.getInstance().requestEQNewsForMktItems(new ArrayList<>(set), "watchlistNewsRequest");

        // A last used name is written only when none is stored yet.
        if (selectedWatchlist != null && viewModel.getPreferenceDataSource().getLastUsedWatchListId().isEmpty()) {
            viewModel.getPreferenceDataSource().setLastUsedWatchListId(selectedWatchlist.name);
        }
    }

    /**
     * Deserializes the list written by storeWatchlists. Any failure, including a missing file or a
     * serialVersionUID mismatch, is logged and yields an empty list, never null.
     */
    public List<WatchlistMetadata> restoreWatchlistMetadata(String wName) {
        ObjectInputStream ois = null;
        List<WatchlistMetadata> metadata = null;
        try {
            FileInputStream fis = host.openFileInput(wName);
            ois = new ObjectInputStream(fis);
            metadata = (List<WatchlistMetadata>) ois.readObject();

        } catch (Exception e) {
            Logger.write(e);
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }
        }
        return metadata == null ? Collections.<WatchlistMetadata>emptyList() : metadata;
    }

    /**
     * Returns the live list, not a copy; the edit button passes this same object to
     * WatchlistsView.
     */
    public List<Watchlist> getWatchlists() {
        return watchlists;
    }


    @Override
    public void hide() {
        // Drops the realtime subscription of the selected watchlist only.
        unsubscribeRealtime(selectedWatchlist);
        accBadge.clearLoaderState();
    }

    /**
     * Makes this the current view and registers the quote listener. When restore is set, or
     * registration data or the live-submit flag is present, it reloads the account type, sort data
     * and watchlists and rebuilds the UI before subscribing the selected watchlist. The account
     * type is restored first because it chooses the store file, and sort data comes before the
     * watchlists, which fill in defaults for names without sort data.
     */
    public void show(boolean restore) {
        host.setCurrentView(this);
        SubscriptionManager.Instance.addRealtimeListener(priceQuoteListener);

        if (host.isTablet()) {
            navigation.setVisibility(GONE);
            if (NavigationBar.getCurrentBar() != null)
                NavigationBar.getCurrentBar().updateSelection(NavigationBar.Action.WATCHLIST);
        } else {
            navigation.setVisibility(VISIBLE);
            navigation.updateSelection(NavigationBar.Action.WATCHLIST);
        }

        if (restore || LiveAccountApplicationView.hasRegistrationData()) {
            watchlistHistoryManager.clear();
            this.restoreLastUsedAccountType();
            viewModel.restoreSortData();
            this.restoreWatchlists();
            this.loadWatchlistUI();
        } else if (getContext().getSharedPreferences("LA_REGISTER_SUBMIT", Context.MODE_PRIVATE).getBoolean("FROM_LIVE", false)) {
            watchlistHistoryManager.clear();
            this.restoreLastUsedAccountType();
            viewModel.restoreSortData();
            this.restoreWatchlists();
            this.loadWatchlistUI();
        }

        // Called without unsubscribe because the selected watchlist is the one to keep; this also
        // pushes any cached quotes into its store and forces an adapter refresh.
        subscribeRealtime(selectedWatchlist, false);
        // The title panel toggle keeps the info panel's open state in DataRepository, so it
        // survives leaving and returning.
        if (DataRepository.isAccountInfoVisible()) {
            accountInfoPanel.setVisibility(View.VISIBLE);
            imgShowInfo.setImageResource(R.drawable.ic_chevron_up);
        } else {
            accountInfoPanel.setVisibility(View.GONE);
            imgShowInfo.setImageResource(com.pridevia.core.R.drawable.chevron_down);
        }

        updateAccountInfo();
        if (!host.isTablet()) {
            updateAccountActionButton();
        } else {
            accountInfoPanel.setVisibility(View.GONE);
            accBadge.setVisibility(View.GONE);
            imgShowInfo.setVisibility(View.GONE);
        }
        accountInfoPanel.updateSharedPosition();

        // On SA tablets the side panel shows either the expanded chart, when it was expanded last,
        // or the invest view.
        if (host.isTablet() && ApplicationHost.isSAFeed()) {
            if (isTabletChartShown) {
                ApplicationDataStorage.getChartView().show();
                ApplicationDataStorage.getChartView().invokeFullscreen();
            } else {
                showInvestView(null, () -> show(false), false);
            }
        }
        invalidateAdapter();
    }

    /**
     * Tablets reuse one InvestViewEQ, deactivated before each reuse, while phones get a new one
     * each time. The expand and dismiss callbacks track isTabletChartShown, which show uses on SA
     * tablets to reopen the chart fullscreen.
     */
    public void showInvestView(final MarketItem item, final BackButtonClickedActionListener backButtonClickedActionListener, boolean forceExpandChart) {
        isTabletChartShown = false;
        Runnable expandActionListener = () -> isTabletChartShown = true;

        Runnable dismissActionListener = () -> isTabletChartShown = false;

        InvestViewEQ investView;
        if (host.isTablet()) {
            if (investViewTablet == null) {
                investViewTablet = new InvestViewEQ(host, null);
            } else {
                investViewTablet.deactivate();
            }
            investView = investViewTablet;
        } else {
            investView = new InvestViewEQ(host, null);
        }

        investView.setBackButtonClickListener(backButtonClickedActionListener);
        investView.setExpandActionListener(expandActionListener);
        investView.setDismissActionListener(dismissActionListener);

        if (item != null) {
            investView.show(item);
        } else {
            investView.show();
        }

        if (forceExpandChart) {
            investView.forceExpandChart();
        }
    }

    /**
     * Subscribes the given watchlist's instruments and copies any quotes SubscriptionManager
     * already holds into its store, so prices appear before the next update. With unsubscribe set,
     * it first drops the subscriptions of selectedWatchlist, so callers change the selection
     * afterwards. A null watchlist only runs the history cleanup.
     */
    void subscribeRealtime(Watchlist w, boolean unsubscribe) {

        watchlistHistoryManager.unsubscribeUnnecessary(watchlists);

        if (unsubscribe) {
            unsubscribeRealtime(selectedWatchlist);
        }
        if (w != null) {
            List<MarketItem> items = new ArrayList<MarketItem>();
            Set<PriceQuote> priceQuotes = new HashSet<PriceQuote>();
            for (PriceQuote quote : w.getRealtimeDataStore().getRealTimeArray()) {
                MarketItem item = DataRepository.getMarketItem(quote.getFeedID(), quote.getCode());
                if (item != null)
                    items.add(item);
                PriceQuote qt = SubscriptionManager.Instance.getPriceQuote(quote.getCode(), quote.getFeedID());
                if (qt != null)
                    priceQuotes.add(qt);
            }
            SubscriptionManager.Instance.subscribeRealTime(items);
            for (PriceQuote qt : priceQuotes)
                w.getRealtimeDataStore().replace(qt);
            // Forced, because the store contents changed outside the quote listener.
            updateAdapter(true);
        }
    }

    /**
     * Only instruments that still resolve to a market item are passed to unsubscribeRealTime.
     */
    void unsubscribeRealtime(Watchlist w) {
        if (w != null) {
            List<MarketItem> items = new ArrayList<MarketItem>();
            for (PriceQuote quote : w.getRealtimeDataStore().getRealTimeArray()) {
                MarketItem item = DataRepository.getMarketItem(quote.getFeedID(), quote.getCode());
                if (item != null)
                    items.add(item);
            }
            SubscriptionManager.Instance.unsubscribeRealTime(items);
        }
    }

    /**
     * Wires one watchlist's adapter actions and list rows. Its ListView and adapter must already
     * be in the maps, as loadWatchlistUI ensures, or the lookups below return null and the calls
     * on them throw.
     */
    public void initListView(Watchlist w) {
        com.veldevio.adapters.QuotesAdapter adapter = adapters.get(w);

        ListView list = lists.get(w);
        // Chart action: SA tablets open the invest view with the chart expanded; otherwise the
        // shared chart view opens, fullscreen on the SA feed.
        adapter.addChartActionListener(priceQuote -> {
            MarketItem item = DataRepository.getMarketItem(priceQuote.getFeedID(), priceQuote.getCode());
            if (item != null) {
                if (ApplicationHost.isSAFeed() && host.isTablet()) {
                    showInvestView(item, () -> show(false), true);
                } else {
                    ApplicationDataStorage.getChartView().setBackButtonClickListener(() -> show(false));
                    ApplicationDataStorage.getChartView().show(item.getFeedID(), item.getName());
                    if (ApplicationHost.isSAFeed()) {
                        ApplicationDataStorage.getChartView().invokeFullscreen();
                    }
                }
            }
        });

        // The info action needs a trading account for the quote's feed. With one, SA opens the
        // invest view, FC checks tradability and a possible deposit before the EQ trading view,
        // and other feeds open the chart. With no such account and no default account at all, the
        // host's trading action handler runs.
        adapter.addInfoActionListener(priceQuote -> {
            final MarketItem item = DataRepository.getMarketItem(priceQuote.getFeedID(), priceQuote.getCode());
            if (item != null) {
                if (ServerTradingPlugin.Instance.checkIfTradingAccountIsAvailable(priceQuote.getFeedID())) {
                    if (ApplicationHost.isSAFeed()) {
                        showInvestView(item, () -> show(false), false);
                    } else if (ApplicationHost.isFCFeed()) {
                        if (!item.isTradable()) {
                            String msg = Localizer.format(Localizer.getValue("INSTRUMENT_NOT_TRADABLE", "This instrument [%s] is not tradable"), item.getDisplayName());
                            host.showInfoDialog(msg, Localizer.getValue("WARNING", "Warning"), null);
                            return;
                        }
                        UIHelper.checkForPotentialDeposit(() -> show(false), () -> TradingViewEQ.show(item, true, () -> show(false)));

                    } else {
                        ApplicationDataStorage.getChartView().setBackButtonClickListener(() -> show(false));
                        ApplicationDataStorage.getChartView().show(item.getFeedID(), item.getName());
                    }
                } else {
                    if (ServerTradingPlugin.Instance.getDefaultAccount() == null) {
                        host.onTradingAction(() -> {
                            if (MainHost.getInstance().isTablet()) {
                                MainHost.getInstance().dismissOverlayPanel();
                            } else {
                                show(false);
                            }
                        });
                    }
                }
            }
        });

        // Long press shows symbol info for every account type except EQ.
        adapter.addLongPressActionListener(priceQuote -> {
            final MarketItem item = DataRepository.getMarketItem(priceQuote.getFeedID(), priceQuote.getCode());
            if (item != null && accountType != AccountImpl.TradingAccountType.EQ) {
                SymbolInfoView info = new SymbolInfoView(host);
                info.setBackButtonClickListener(() -> {
                    info.hide();
                    QuotesView.this.show(false);
                });
                info.show(item);
            }
        });

        // EQ trades check tradability and a possible deposit, then open the EQ trading view with
        // the market order flag. Other actions go through the same deposit check, then either
        // create a position draft at once when single-tap trading is on or open the trading screen
        // in buy or sell mode.
        adapter.addTradeActionListener((priceQuote, action, marketOrder) -> {
            if (ServerTradingPlugin.Instance.checkIfTradingAccountIsAvailable(priceQuote.getFeedID())) {
                if (action == QuotesAdapter.Action.EQ_TRADE) {
                    MarketItem item = DataRepository.getMarketItem(priceQuote.getFeedID(), priceQuote.getCode());

                    if (item != null && !item.isTradable()) {
                        String msg = Localizer.format(Localizer.getValue("INSTRUMENT_NOT_TRADABLE", "This instrument [%s] is not tradable"), item.getDisplayName());
                        host.showInfoDialog(msg, Localizer.getValue("WARNING", "Warning"), null);
                        return;
                    }

                    UIHelper.checkForPotentialDeposit(() -> show(false), () -> TradingViewEQ.show(item, marketOrder, () -> show(false)));

                } else {
                    UIHelper.checkForPotentialDeposit(() -> show(false), () -> {
                        if (DataRepository.isSingleTapTrading) {
                            newPosition(priceQuote.getFeedID(), priceQuote.getCode(), action == QuotesAdapter.Action.BUY);
                        } else {
                            openTrading(priceQuote.getFeedID(), priceQuote.getCode(), action == QuotesAdapter.Action.BUY ? TradingView.Mode.BUY : TradingView.Mode.SELL);
                        }
                    });
                }
            } else {
                if (ServerTradingPlugin.Instance.getDefaultAccount() == null) {
                    host.onTradingAction(() -> {
                        if (MainHost.getInstance().isTablet()) {
                            MainHost.getInstance().dismissOverlayPanel();
                        } else {
                            show(false);
                        }
                    });
                }
            }
        });
        // The header and footer are added as non-selectable rows before setAdapter, which older
        // ListView versions require. They are kept as view tags so applyTemplate,
        // applyLocalization and updateListViewHeaderAndFooter can find them.
        View footer = inflate(host, R.layout.watchlist_footer, null);
        View header = inflate(host, R.layout.watchlist_empty, null);

        list.addFooterView(footer, null, false);
        list.addHeaderView(header, null, false);

        list.setTag(R.id.header, header);
        list.setTag(R.id.footer, footer);

        list.setAdapter(adapter);

        LinearLayout addwrap = header.findViewById(R.id.addwrap);
        // Both the footer and the empty-state link open instrument search for the selected
        // watchlist.
        footer.setOnClickListener(v -> showSearchView());
        addwrap.setOnClickListener(v -> showSearchView());

        updateListViewHeaderAndFooter(w);
    }

    /**
     * A non-empty list shows only the footer link; an empty one hides the footer and shows the
     * header with its empty message and add link.
     */
    private void updateListViewHeaderAndFooter(Watchlist w) {
        QuotesAdapter adapter = adapters.get(w);
        ListView list = lists.get(w);
        View header = (View) list.getTag(R.id.header);
        View footer = (View) list.getTag(R.id.footer);

        ImageView msgIcon = header.findViewById(R.id.msgIcon);
        TextView msg = header.findViewById(R.id.msg);
        LinearLayout addwrap = header.findViewById(R.id.addwrap);

        if (adapter.getCount() > 0) {
            footer.setVisibility(VISIBLE);
            header.setVisibility(GONE);

            msgIcon.setVisibility(GONE);
            msg.setVisibility(GONE);
            addwrap.setVisibility(GONE);

        } else {
            footer.setVisibility(GONE);
            header.setVisibility(VISIBLE);

            msgIcon.setVisibility(VISIBLE);
            msg.setVisibility(VISIBLE);
            addwrap.setVisibility(VISIBLE);
        }
    }

    /**
     * Opens the trading screen only for tradable items. Tablets open a trading window directly.
     * Phones also need a default account, and when that account is a TradingAccount it must know
     * the instrument; otherwise the not-tradable message is shown.
     */
    public void openTrading(String feed, String code, TradingView.Mode tradingMode) {
        MarketItem item = DataRepository.getMarketItem(feed, code);
        if (item != null) {
            if (!item.isTradable()) {
                String msg = Localizer.format(Localizer.getValue("INSTRUMENT_NOT_TRADABLE", "This instrument [%s] is not tradable"), item.getDisplayName());
                host.showInfoDialog(msg, Localizer.getValue("WARNING", "Warning"), null);
                return;
            }

            if (host.isTablet()) {
                TradingWrapView.showNewTradingWindow(host, item, tradingMode);
            } else {
                AccountImpl accountImpl = ServerTradingPlugin.Instance.getDefaultAccount();
                if (accountImpl == null || (accountImpl instanceof TradingAccount && ((TradingAccount) accountImpl).getInstrumentInfo(item.getName()) == null)) {
                    String msg = Localizer.format(Localizer.getValue("INSTRUMENT_NOT_TRADABLE", "This instrument [%s] is not tradable"), item.getDisplayName());
                    host.showInfoDialog(msg, Localizer.getValue("WARNING", "Warning"), null);
                    return;
                }

                TradingView tradingView = new TradingView(host, null);
                tradingView.setBackButtonClickListener(() -> show(false));
                tradingView.show(item, tradingMode);
            }
        }
    }

    /**
     * Refreshes the info panel, the phone title with the balance, the account badge, the data
     * delay banners and the account selector. A NaN balance shows 'N/A'. An offline or missing
     * account shows the badge wait animation, and a missing one also resets the account info.
     */
    public void updateAccountInfo() {
        AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();

        accountInfoPanel.updateAccountInfo(acc);

        if (acc != null) {
            if (!host.isTablet()) {
                double val = acc.getACBalance();
                tvTitle.setText(Double.isNaN(val) ? "N/A" : CurrencyFormatter.format(val, acc.getBaseCurrencyCode()));
            }

            if (acc.isOnline()) {
                accBadge.setToDefault();
                accBadge.setType(acc.getAccountType() == AccountType.DEMO ? AccountBadge.Type.DEMO : AccountBadge.Type.LIVE);

                if (ApplicationHost.isJapanUser()) {
                    Log.d("kdjdiwuw", "YES FX " + isSpread + " " + marketType);
                    // Japan users always see the FX label on the badge, whatever the account's own
                    // trading type.
                    accBadge.setText(AccountImpl.TradingAccountType.FX.getDisplayText());

                } else {
                    Log.d("kdjdiwuw", "NOT FX " + isSpread + " " + marketType);
                    accBadge.setText(acc.getTradingAccountType().getDisplayText());

                }

                accBadge.setFlag(acc.getBaseCurrencyCode());

            } else {
                accBadge.startWaitAnimation(true);
            }
        } else {
            accBadge.startWaitAnimation(true);
            resetAccountInfo();
        }

        // The delay banners apply only to EQ feeds and are hidden on SA tablets; premium users see
        // the live data note and others the delayed note.
        if (ApplicationHost.isEqFeed()) {
            if (ApplicationHost.isSAFeed() && host.isTablet()) {
                delayDataWrap.setVisibility(GONE);
                liveDataWrap.setVisibility(GONE);
            } else {
                boolean eqPremium = ApplicationHost.isEqPremium();
                delayDataWrap.setVisibility(eqPremium ? GONE : VISIBLE);
                liveDataWrap.setVisibility(eqPremium ? VISIBLE : GONE);
            }
        } else {
            delayDataWrap.setVisibility(GONE);
            liveDataWrap.setVisibility(GONE);
        }

        if (accSelectorAdapter != null) {
            accSelectorAdapter.notifyDataSetChanged();
        }

        // demoSignal is one-shot: the first update with an account in live mode clears it and
        // opens the deposit view.
        if (ApplicationHost.demoSignal && acc != null && ApplicationHost.getTradingMode() == TradingMode.LIVE) {
            ApplicationHost.demoSignal = false;
            DepositView.AccountInfo accInfo = new DepositView.AccountInfo(acc.getBaseCurrencyCode(), acc.getAccountType(), acc.getTradingAccountType(), acc.getProviderAccountId());
            DepositView dw = new DepositView(host, null);
            dw.setAccountInfo(accInfo);
            dw.setBackButtonClickListener(() -> show(false));
            dw.show();
        }
    }

    /**
     * On phones the title shows N/A with the trading mode name, for example 'N/A - DEMO'.
     */
    public void resetAccountInfo() {
        if (!host.isTablet()) {
            tvTitle.setText(Localizer.format("%s - %s", Localizer.getValue("N/A", "N/A"), ApplicationHost.getTradingMode().name()));
        }

        accountInfoPanel.resetAccountInfo();
        if (accSelectorAdapter != null) {
            accSelectorAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Pushes each watchlist's sorted quotes into its adapter. A forced call, or one where the
     * adapter holds fewer items than cached row holders, drops the holders and refills with a
     * single change notification. Otherwise the data is swapped with notifications off and the
     * rows are refreshed in place. For example, 5 items with 6 holders takes the full path, while
     * 6 with 6 takes the in-place one.
     */
    public void updateAdapter(boolean forced) {
        for (Watchlist watchlist : watchlists) {
            List<PriceQuote> list = sortData(watchlist);

            QuotesAdapter adapter = adapters.get(watchlist);

            // Watchlists without an adapter, such as before loadWatchlistUI, are skipped.
            if (adapter == null) continue;

            if (forced || adapter.getCount() < adapter.getCachedViewHoldersCount()) {
                adapter.clearViewHolderData();

                adapter.setNotifyOnChange(false);
                adapter.clear();
                adapter.setNotifyOnChange(true);

                adapter.addAll(list);
                updateListViewHeaderAndFooter(watchlist);
            } else {
                adapter.setNotifyOnChange(false);
                adapter.clear();
                adapter.addAll(list);
                adapter.setNotifyOnChange(true);
                try {
                    // If updating rows in place fails, the holders are dropped and the list is
                    // redrawn in full.
                    adapter.doViewHolderUpdate();
                } catch (Exception e) {
                    adapter.clearViewHolderData();
                    adapter.notifyDataSetChanged();
                }
                updateListViewHeaderAndFooter(watchlist);
            }
        }
    }


    /**
     * Drops the cached row holders and redraws every list; show calls it at its end.
     */
    public void invalidateAdapter() {
        for (Watchlist watchlist : watchlists) {
            QuotesAdapter adapter = adapters.get(watchlist);
            if (adapter == null) continue;
            adapter.clearViewHolderData();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns a sorted copy of the store's quotes, using the sort type and direction stored for
     * this watchlist name and the current account type. With no sort data, no direction, or a type
     * other than the three columns, store order is kept; Collections.sort is stable, so equal
     * items also keep their store order.
     */
    private List<PriceQuote> sortData(Watchlist w) {
        ArrayList<PriceQuote> newList = new ArrayList<>(w.getRealtimeDataStore().getRealTimeArray());

        SortData sortData = viewModel.getSortState().get(w.getName());

        if (sortData != null) {
            SortDirection sortDirection = sortData.getSortDirection(accountType);
            if (sortDirection != null) {
                Comparator comp;
                switch (sortData.getSortType(accountType)) {
                    case INSTRUMENT:
                        comp = new NameComparator(sortDirection);
                        break;
                    case CHANGE:
                        comp = new ChangeComparator(sortDirection);
                        break;
                    case PRICE:
                        comp = new PriceComparator(sortDirection);
                        break;
                    default:
                        return newList;
                }

                Collections.sort(newList, comp);
            }
        }
        return newList;
    }

    /**
     * Compares display names when both quotes resolve to market items and falls back to the raw
     * codes otherwise; DESC negates the result.
     */
    private static class NameComparator implements Comparator<PriceQuote> {

        private SortDirection direction;

        public NameComparator(SortDirection direction) {
            this.direction = direction;
        }

        @Override
        public int compare(PriceQuote o1, PriceQuote o2) {
            int difference;
            MarketItem m1 = DataRepository.getMarketItem(o1.getFeedID(), o1.getCode());
            MarketItem m2 = DataRepository.getMarketItem(o2.getFeedID(), o2.getCode());

            if (m1 != null && m2 != null)
                difference = m1.getDisplayName().compareTo(m2.getDisplayName());
            else
                difference = o1.getCode().compareTo(o2.getCode());

            return direction == SortDirection.ASC ? difference : difference * -1;
        }
    }

    private static class PriceComparator implements Comparator<PriceQuote> {

        private SortDirection direction;

        public PriceComparator(SortDirection direction) {
            this.direction = direction;
        }

        @Override
        public int compare(PriceQuote o1, PriceQuote o2) {
            // Double.compare orders a NaN price above every number, so such quotes sort last when
            // ascending and first when descending.
            int difference = Double.compare(o1.getPrice(), o2.getPrice());

            return direction == SortDirection.ASC ? difference : difference * -1;
        }
    }

    private static class ChangeComparator implements Comparator<PriceQuote> {

        private SortDirection direction;

        public ChangeComparator(SortDirection direction) {
            this.direction = direction;
        }

        @Override
        public int compare(PriceQuote o1, PriceQuote o2) {
            // The same rule applies to points change: NaN sorts last ascending and first
            // descending.
            int difference = Double.compare(o1.getPointsChange(), o2.getPointsChange());

            return direction == SortDirection.ASC ? difference : difference * -1;
        }
    }

    /**
     * Page i is the ListView built for watchlists[i]. Pages are the views already kept in the
     * lists map, added on instantiate and removed on destroy rather than newly inflated;
     * loadWatchlistUI installs a new instance on each rebuild.
     */
    public class CustomPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return watchlists.size();
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {

            ListView lv = lists.get(watchlists.get(position));
            collection.addView(lv);

            return lv;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // This works because instantiateItem returns the page view itself as its key.
            return view == object;
        }
    }

    /**
     * Tracks the first application's status, then builds the account selector in the drawer. Its
     * adapter is kept from the list's tag so updateAccountInfo and resetAccountInfo can refresh
     * it.
     */
    private void showAccountsDrawer(List<ApplicationInfoResult.ApplicationInfo> applications) {
        if (applications.size() > 0) {
            AnswersHelper.trackStep("ttmobile_view_account_information",
                    "ttmobile_account_status_info",
                    applications.get(0).getApplicationStatus());
        }

        ListView listView = UIHelper.createAccountsSelector(
                host,
                drawer, applications, impl -> {},
                this::updateAccountInfo, () -> this.show(false));

        accSelectorAdapter = (AccountsSelectorAdapter) listView.getTag();
        drawer.show(listView);
    }


    /**
     * Called once from the constructor. The account, position, logoff and login-failure listeners
     * are phone-only; the logon listener, the buttons, the sort column labels and the trading info
     * panel are wired on every device.
     */
    private void addListeners() {
        watchlistHistoryManager.addUpdateAction(() -> updateAdapter(true));
        host.addOnDataObjectListener(watchlistHistoryManager);
        if (!host.isTablet()) {
            ServerTradingPlugin.Instance.addAccountReceivedListener(account ->
            {
                Log.d("bjsjsj", " Account Received " + account.getTradingAccountType() + " " + account.getName() + " " + ServerTradingPlugin.Instance.getDefaultAccount());
                updateAccountInfo();
            });

            // Position events refresh the view only while it is current.
            ServerTradingPlugin.Instance.addPositionsListener(() -> {
                if (host.getCurrentView() == QuotesView.this) {
                    updateAccountInfo();
                    updateAdapter(false);
                }
            });

            ServerTradingPlugin.Instance.addPositionChangedListener(new PositionChangedListener() {
                @Override
                public void Action(PositionEntity position) {
                    if (host.getCurrentView() == QuotesView.this) {
                        updateAccountInfo();
                    }
                }
            });


            // The reset is posted to the UI thread because it touches views.
            ServerTradingPlugin.Instance.addAccountLoggedOffListener(account -> {
                host.runOnUiThread(QuotesView.this::resetAccountInfo);
            });

            ServerTradingPlugin.Instance.addAccountLoggingFailListener(reason -> {
                host.runOnUiThread(QuotesView.this::resetAccountInfo);
            });
        }
        // On logon, requests margin rules except for Japan users and EQ feeds and records the base
        // currency. It then decides whether the watchlists must be reloaded before refreshing the
        // account info and adapters.
        ServerTradingPlugin.Instance.addAccountLoggedOnListener(account -> {
            if (account == null) return;

            if (!ApplicationHost.isJapanUser() && !ApplicationHost.isEqFeed()) {
                host.requestMarginRules(account.getTradingAccountObj().getProviderAccountId());
            }
            ApplicationHost.setBaseCcy(account.getBaseCurrencyCode());
            Log.d("zcccss", "Logged " + accountType + " " + account.getTradingAccountType() + " " + account.getAccountMarketType() + " " + marketType);
            Log.d("ksodsod", "Acc " + account.getAccountMarketType() + " " + isSpread + " " + marketType);

            if (ApplicationHost.isJapanUser()) {
                // Japan users reload whenever the market type changes. In live mode with a market
                // type other than 5, when a subscription is needed, the interceptor screen
                // follows: with exactly two accounts it offers logging out to the spread account,
                // otherwise creating one.
                if (marketType != account.getAccountMarketType()) {

                    marketType = account.getAccountMarketType();
                    this.reload();
                    if (ApplicationHost.getTradingMode() == TradingMode.LIVE && marketType != 5 && ApplicationHost.needsSubscription()) {
                        Log.d("bdfdfd", "QUotes Interceptor " + marketType);
                        Collection<AccountImpl> accounts = ServerTradingPlugin.Instance.getAccounts();
                        Log.d("bdfdfd", "Accounts " + accounts);
                        InterceptorView interceptorView = new InterceptorView(MainHost.getInstance());
                        interceptorView.setBackButtonClickListener(() -> {
                            ApplicationDataStorage.getQuotesViewInstance().show(false);
                        });
                        if (accounts != null && accounts.size() == 2) {
                            interceptorView.setFallBackAccount(com.pridevia.veldevio.retrofit.ExtensionsKt.getSpreadAccount(accounts));
                            Log.d("ksodsod", "LOG FROM quOTES " + account.getName());
                            interceptorView.showSpread(InterceptorView.Mode.LOGOUT_SPREAD);
                        } else {
                            interceptorView.showSpread(InterceptorView.Mode.CREATE_SPREAD);
                        }
                    }
                }
            } else {
                // Other users keep the current lists when the account type and preferred feed
                // match, reloading only if user preferences are pending; any mismatch switches
                // through reloadUIbyAccountType. For example, an SB account logging on while CFD
                // lists are shown switches the view to SB.
                if (accountType == account.getTradingAccountType() && account.getPreferredFeed().equals(ApplicationHost.getPreferredFeed())) {
                    if (viewModel.getPreferenceDataSource().needToApplyUserPreferencesWatchLists()) {
                        this.reload();
                    }


                } else {
                    reloadUIbyAccountType(account.getTradingAccountType());
                    if (this.applications != null && !this.applications.isEmpty()) {
                        AnswersHelper.trackUserProperties(account, this.applications.get(0));
                    }
                }
            }

            updateAccountInfo();
            updateAdapter(false);
        });

        // The edit screen receives the live watchlists list and the current selection.
        btnEdit.setOnClickListener(view -> {
            WatchlistsView wv = new WatchlistsView(host, watchlists, selectedWatchlist);
            wv.setBackButtonClickListener(() -> {
                show(false);
            });
            wv.show();
        });

        btnSearch.setOnClickListener(view -> {
            showSearchView();
        });

        // Phone only: toggles the info panel and stores the choice in DataRepository, which show
        // reads back.
        titlePanel.setOnClickListener(view -> {
            if (host.isTablet()) return;

            if (accountInfoPanel.getVisibility() == View.VISIBLE) {
                accountInfoPanel.setVisibility(View.GONE);
                imgShowInfo.setImageResource(com.pridevia.core.R.drawable.chevron_down);
                DataRepository.setAccountInfoVisible(false);
            } else {
                accountInfoPanel.setVisibility(View.VISIBLE);
                imgShowInfo.setImageResource(R.drawable.ic_chevron_up);
                DataRepository.setAccountInfoVisible(true);
            }

            imgShowInfo.setColorFilter(StyleRepository.AppTemplate.getTintColor());
        });

        accountInfoPanel.setAccountActionListener(view -> MainHost.getInstance().onAccountAction(() -> show(false)));

        // The trading info panel confirms the draft made by newPosition: cancel hides it, edit
        // opens the full trading screen for the same side, and OK hides it and commits the
        // position.
        tradingInfoPanel.setCancelListener(view -> tradingInfoPanel.hide());

        tradingInfoPanel.setEditListener(view -> {
            openTrading(tradingInfoPanel.getPosition().getFeed(), tradingInfoPanel.getPosition().getCode(), tradingInfoPanel.getPosition().getSide() == PositionSide.BUY ? TradingView.Mode.BUY : TradingView.Mode.SELL);
            tradingInfoPanel.hide();
        });

        tradingInfoPanel.setOKListener(view -> {
            tradingInfoPanel.hide();
            PositionEntity position = tradingInfoPanel.getPosition();
            ServerTradingPlugin.Instance.commit(position);
        });

        // Replaces any pending auth listener and registers the new one before the request, so a
        // callback from that request reaches it. When the applications arrive, it shows the
        // account drawer on the UI thread, or an error dialog and an empty drawer, and then
        // unregisters itself.
        accBadge.setOnClickListener(view -> {
            TMManager tmManager = new TMManager(EndPoint.getEndPoint());
            if (tfboAuthListener != null) {
                DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
            }
            tfboAuthListener = tfboAuth ->
                    tmManager.getAppsAsync(tfboAuth.getSessionId(), tfboAuth.getToken(), result -> MainHost.getInstance().runOnUiThread(() -> {
                        if (result.isOk()) {
                            applications = result.getResult().getApplications();
                            Log.d("zxcxczxc", "Apps " + applications);
                            showAccountsDrawer(applications);
                        } else {
                            host.showInfoDialog(result.getException().getMessage(), null);
                            showAccountsDrawer(Collections.emptyList());
                        }

                        DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
                        tfboAuthListener = null;
                    }));
            DataRepository.Instance.addTfboAuthListener(tfboAuthListener);

            host.requestTfboAuth();
        });

        // The instrument column cycles the sort for the selected watchlist and relies on the sort
        // entry seeded for that name. Another column becomes instrument with the stored direction,
        // ASC flips to DESC, and DESC turns sorting off and resets to ASC. For example, starting
        // from NONE/ASC, three taps give INSTRUMENT ASC, INSTRUMENT DESC, then NONE ASC.
        tvInstrumentsLabel.setOnClickListener(v -> {
            SortData sortData;
            if (selectedWatchlist != null) {
                sortData = this.viewModel.getSortState().get(selectedWatchlist.getName());
            } else {
                return;
            }

            if (sortData.getSortType(accountType) == SortType.INSTRUMENT) {
                if (sortData.getSortDirection(accountType) == SortDirection.DESC) {
                    sortData.setSortType(SortType.NONE, accountType);
                    sortData.setSortDirection(SortDirection.ASC, accountType);
                } else {
                    sortData.flipSortDirection(accountType);
                }
            } else
                {
                sortData.setSortType(SortType.INSTRUMENT, accountType);
            }
            viewModel.storeSortData();
            updateAdapter(true);
            updateSortState();
        });

        // The sell column sorts by change only for EQ accounts, with the same three-step cycle; on
        // other account types the tap does nothing.
        tvSellLabel.setOnClickListener(v -> {
            SortData sortData;
            if (selectedWatchlist != null) {
                sortData = this.viewModel.getSortState().get(selectedWatchlist.getName());
            } else {
                return;
            }
            if (accountType == AccountImpl.TradingAccountType.EQ) {
                if (sortData.getSortType(accountType) == SortType.CHANGE)
                    if (sortData.getSortDirection(accountType) == SortDirection.DESC) {
                        sortData.setSortType(SortType.NONE, accountType);
                        sortData.setSortDirection(SortDirection.ASC, accountType);
                    } else {
                        sortData.flipSortDirection(accountType);
                    }
                else {
                    sortData.setSortType(SortType.CHANGE, accountType);
                }
                viewModel.storeSortData();
                updateAdapter(true);
                updateSortState();

            }
        });

        // The buy column sorts by price only for EQ accounts, with the same cycle.
        tvBuyLabel.setOnClickListener(v -> {
            SortData sortData;
            if (selectedWatchlist != null) {
                sortData = this.viewModel.getSortState().get(selectedWatchlist.getName());
            } else {
                return;
            }
            if (accountType == AccountImpl.TradingAccountType.EQ) {
                if (sortData.getSortType(accountType) == SortType.PRICE)
                    if (sortData.getSortDirection(accountType) == SortDirection.DESC) {
                        sortData.setSortType(SortType.NONE, accountType);
                        sortData.setSortDirection(SortDirection.ASC, accountType);
                    } else {
                        sortData.flipSortDirection(accountType);
                    }
                else {
                    sortData.setSortType(SortType.PRICE, accountType);
                }
                viewModel.storeSortData();
                updateAdapter(true);
                updateSortState();
            }
        });
    }


    /**
     * Switches to account type ACC2, keeping the previous one in ACC1, then saves it, relabels the
     * headers, refreshes the account info and retypes every adapter. An EQ type on a non-EQ feed
     * moves the preferred feed to an EQ feed and reconnects.
     */
    private void reloadUIbyAccountType(AccountImpl.TradingAccountType ACC2) {
        AccountImpl.TradingAccountType ACC1 = accountType;
        accountType = ACC2;
        storeLastUsedAccountType();
        updateHeaderState();
        updateAccountInfo();

        for (Map.Entry<QuotesView.Watchlist, com.veldevio.adapters.QuotesAdapter> entry : adapters.entrySet()) {
            QuotesAdapter adapter = entry.getValue();
            adapter.changeType(accountType == AccountImpl.TradingAccountType.CFD ? QuotesAdapter.Type.CFD : (accountType == AccountImpl.TradingAccountType.EQ ? QuotesAdapter.Type.EQ : QuotesAdapter.Type.SB));
            adapter.notifyDataSetChanged();
        }

        Log.d("asasd", "OUT " + " " + ApplicationHost.isEqFeed() + " " + accountType);
        if (accountType == AccountImpl.TradingAccountType.EQ && ApplicationHost.isEqFeed() == false) {
            // isAuUser picks FCFeed, otherwise SAFeed; the choice is stored before reconnecting.
            ApplicationHost.setPreferredFeed(ApplicationHost.isAuUser() ? "FCFeed" : "SAFeed");
            ApplicationHost.storeAppData();
            host.reconnect();
        }

        // The SB_INSTALL entry remembers the login email of the last user seen here. A new or
        // different user is only recorded; for the same user, a switch between CFD and SB reloads
        // the local watchlists at once and returns.
        String SB_INSTALL = getContext().getSharedPreferences("SB_INSTALL", Context.MODE_PRIVATE).getString("FROM_USER", "");
        Log.d("ewqwr", "OUT " + ACC1 + " " + accountType + " " + SB_INSTALL);

        if (SB_INSTALL.isEmpty() || !SB_INSTALL.equals(ApplicationHost.LoginInfo.getEmail())) {
            getContext().getSharedPreferences("SB_INSTALL", Context.MODE_PRIVATE).edit().putString("FROM_USER", ApplicationHost.LoginInfo.getEmail()).apply();
        } else if ((accountType == AccountImpl.TradingAccountType.SB && ACC1 == AccountImpl.TradingAccountType.CFD) || (accountType == AccountImpl.TradingAccountType.CFD && ACC1 == AccountImpl.TradingAccountType.SB)) {
            Log.d("ewqwr", "INN ");
            watchlistHistoryManager.clear();
            this.restoreLastUsedAccountType();
            this.restoreWatchlists();
            this.loadWatchlistUI();
            subscribeRealtime(selectedWatchlist, false);
            return;
        }

        // Only SB, or CFD on a non-EQ feed, continues on to fetch default watchlists, so EQ, for
        // example, returns here. The platform type check runs, and reload follows when the
        // defaults arrive.
        if ((accountType != AccountImpl.TradingAccountType.SB && (accountType != AccountImpl.TradingAccountType.CFD || ApplicationHost.isEqFeed()))) {
            return;
        }

        Log.d("ewqwr", "INN CHANGE");
        host.checkPlatformType();
        host.requestDefaultWatchlistsWithCallback(this::reload);
    }


    /**
     * Runs the same full refresh sequence as show with restore, then subscribes the newly selected
     * watchlist.
     */
    private void reload() {
        Log.d("ewqwr", "reload");
        watchlistHistoryManager.clear();
        this.restoreLastUsedAccountType();
        viewModel.restoreSortData();
        this.restoreWatchlists();
        this.loadWatchlistUI();
        subscribeRealtime(selectedWatchlist, false);
    }

    /**
     * Search opens only once feeds are known; it starts on the first feed and is told whether the
     * account is SB.
     */
    private void showSearchView() {
        List<FeedInfo> feeds = DataRepository.getFeeds();
        if (feeds != null && feeds.size() > 0) {
            SearchView sv = new SearchView(host, selectedWatchlist);
            sv.setSbAccount(accountType == AccountImpl.TradingAccountType.SB);
            sv.setBackButtonClickListener(() -> {
                show(false);
            });
            sv.show(feeds.get(0));
        }
    }

    /**
     * Builds a position draft for the confirmation panel: price NaN, state SENT, version 0, a zero
     * time to live, and the default trading amount for the code. It needs a default account for
     * the account id, and the display name falls back to the code when the item is unknown. The
     * panel's OK listener commits it.
     */
    public void newPosition(String feed, String code, boolean isBuy) {
        PositionEntity position = new PositionEntity();
        position.setPrice(Double.NaN);
        position.setState(PositionState.SENT);
        position.setCode(code);
        MarketItem marketItem = DataRepository.getMarketItem(feed, code);
        if (marketItem != null)
            position.setDisplayName(marketItem.getDisplayName());
        else
            position.setDisplayName(code);
        position.setFeed(feed);
        position.setPositionId(ServerTradingPlugin.Instance.generateId());
        position.setSide(isBuy ? PositionSide.BUY : PositionSide.SELL);
        position.setVersion(0);
        position.setAccount(ServerTradingPlugin.Instance.getDefaultAccount().getId());
        ExpirationTermsEntity terms = new ExpirationTermsEntity();
        terms.setTimeToLive(0L);
        position.setExpirationTerms(terms);
        position.setQuantity(DataRepository.getTradingAmount(code));
        tradingInfoPanel.show(position);
    }
}
