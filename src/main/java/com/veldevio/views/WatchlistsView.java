/*
 * Builds a full-screen editor for the user's watchlists: a horizontal track of watchlist names, a
 * pager with one vertical list of quotes per watchlist below it, and a header with back and delete
 * buttons and a "move to" panel. loadWatchlistUI rebuilds the per-watchlist list views and
 * adapters into the lists and adapters maps, and the pager adapter and the styling methods read
 * from those maps. Tapping quote rows fills the shared selectedItems set, which the delete,
 * select-all and move-to actions use up; turning to another page clears it. Renames, deletions,
 * reorders, moves and new watchlists are pushed to the QuotesView instance from
 * ApplicationDataStorage, stored with storeWatchlists, and then redrawn here. Drag reordering in
 * the track and in the lists both goes through SimpleItemTouchHelperCallback and the
 * ItemTouchHelperAdapter methods.
 */
package com.veldevio.views;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.FeedInfo;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.NotificationCenter;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.TradeInterceptorMobileApplication;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.StateChangedListener;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.wrappers.RealtimeDataStore;
import com.veldevio.utils.SeparatorDecoration;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shown with show(), which hands it to host.setCurrentView. Back presses reach the caller only
 * through the listener set with setBackButtonClickListener.
 */
public class WatchlistsView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {

    private BackButtonClickedActionListener backButtonListener;
    private RelativeLayout header;
    private TextView tvTitle;
    private ImageButton btnBack;
    private ImageButton btnDelete;
    private ViewPager pager;
    private ImageView moveToState;
    private TextView tvMoveTo;
    private FrameLayout moveToPanel;
    /**
     * Quotes checked on the page now shown. The item adapters' state callback, the header buttons
     * and the move-to menu all share this set. It is cleared on every page change and after each
     * delete or move.
     */
    private Set<PriceQuote> selectedItems = new HashSet<>();
    /**
     * Watchlist whose page is shown. It stays null only when the constructor gets no initial
     * watchlist and an empty list.
     */
    private QuotesView.Watchlist selectedWatchlist;
    /**
     * Keyed by watchlist object and rebuilt from scratch by every loadWatchlistUI call, so a list
     * view taken from an earlier call is no longer the one shown.
     */
    private Map<QuotesView.Watchlist, RecyclerView> lists = new HashMap<>();
    /**
     * Rebuilt together with lists. Each adapter keeps its own checked set, which must be kept in
     * step with selectedItems.
     */
    private Map<QuotesView.Watchlist, WatchlistItemRecyclerAdapter> adapters = new HashMap<>();
    /**
     * The caller's list object itself. WatchlistRecyclerAdapter holds the same reference, so swaps
     * and removals made through the track change this list directly.
     */
    private List<QuotesView.Watchlist> watchlists;
    private FrameLayout bounds;
    /**
     * Horizontal strip of watchlist names that mirrors the pager and highlights the current page.
     */
    private RecyclerView track;
    /**
     * When false, the next onPageSelected skips the full refresh of the track adapter and then
     * sets this back to true. loadWatchlistUI and changePager set it from their reload argument.
     */
    private boolean updateTracker = true;

    public WatchlistsView(Context ctx, List<QuotesView.Watchlist> watchlists, QuotesView.Watchlist initial) {
        super(ctx, null);
        host.getLayoutInflater().inflate(R.layout.tm_watchlistslayout, this);
        bounds = (FrameLayout) findViewById(R.id.bounds);
        header = (RelativeLayout) findViewById(R.id.header);
        tvTitle = (TextView) findViewById(com.pridevia.core.R.id.header_title);
        btnBack = (ImageButton) findViewById(R.id.header_button_left);
        btnDelete = (ImageButton) findViewById(R.id.header_button_right);
        pager = (ViewPager) findViewById(R.id.pager);
        moveToPanel = (FrameLayout) findViewById(R.id.movetowrap);
        moveToState = (ImageView)findViewById(R.id.movetostate);
        tvMoveTo = (TextView) findViewById(R.id.movetolabel);
        track = (RecyclerView) findViewById(R.id.track);
        track.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false));

        // The views are looked up first because setSelectedWatchlist writes the title. A null
        // initial selects the first watchlist, which is the page the pager starts on.
        this.watchlists = watchlists;
        // With an empty list the null initial is passed through, and setSelectedWatchlist ignores
        // it, so the selection stays null.
        setSelectedWatchlist(initial != null || watchlists.isEmpty() ? initial : watchlists.get(0));
        // This first load builds the track adapter, the per-watchlist lists and the pager.
        // applyTemplate and applyLocalization depend on the lists map that it fills.
        loadWatchlistUI(true);
        applyTemplate();
        applyLocalization();
        // Header listeners are attached once, here. Later reloads replace only the adapters and
        // list views.
        addListeners();
    }

    @Override
    public void applyTemplate() {
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        moveToPanel.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        int textColor = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(textColor);
        tvMoveTo.setTextColor(textColor);
        // updateMoveToButtonState sets this label's alpha again from the selection, so this
        // dimming lasts only until that runs.
        if(selectedWatchlist != null && selectedWatchlist.isDynamic())
            tvMoveTo.setAlpha(0.25F);
        int tint = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(tint);
        moveToState.setColorFilter(tint);
        updateDeleteButtonState();
        for(RecyclerView list: lists.values()) {
            list.addItemDecoration(new SeparatorDecoration(host, StyleRepository.AppTemplate.getDividerColor(), 1.0F));
            // The empty-watchlist placeholder is kept as a tag on each list view under
            // R.id.header. initListView sets it.
            View headerView = (View) list.getTag(R.id.header);
            if (headerView != null) {
                ((ImageView) headerView.findViewById(R.id.msgIcon)).setColorFilter(textColor);
                TextView tvMsg = (TextView) headerView.findViewById(R.id.msg);
                tvMsg.setTextColor(textColor);
                tvMsg.setAlpha(0.5F);
                ((ImageView) headerView.findViewById(R.id.star)).setColorFilter(textColor);
                ((TextView) headerView.findViewById(R.id.addinstrument)).setTextColor(textColor);
            }
        }
        // A caller that needs the checks back has to call selectItems afterwards, as
        // loadWatchlistUI does.
        updateAdapters();
    }

    @Override
    public void applyLocalization() {
        tvMoveTo.setText(Localizer.getValue("Move to", "Move to"));
        for(RecyclerView list: lists.values()) {
            View headerView = (View)list.getTag(R.id.header);
            if(headerView != null) {
                ((TextView) headerView.findViewById(R.id.msg)).setText(Localizer.getValue("EMPTY_WATCHLIST", "This watchlist is currently empty"));
                ((TextView) headerView.findViewById(R.id.addinstrument)).setText(Localizer.getValue("ADD_INSTRUMENT", "Add instrument"));
            }
        }
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        this.backButtonListener = listener;
    }

    public void show() {
        host.setCurrentView(this);
    }

    /**
     * Rebuilds the UI from watchlists and selectedWatchlist. With reload true it also makes a new
     * track adapter with its own drag helper and edit handler. With false it keeps the current
     * track adapter, which is how a drag in the track calls it after the adapter has already
     * swapped the entries. In both cases every quote list, item adapter and the pager adapter are
     * made again, styling is reapplied, and the pager and track move to the selected watchlist.
     */
    public void loadWatchlistUI(boolean reload) {
        // This is -1 when selectedWatchlist is null or is no longer in watchlists.
        int selectedPosition = watchlists.indexOf(selectedWatchlist);
        if(reload) {
            // The adapter wraps the same watchlists list, so a drag in the track reorders that
            // list in place.
            WatchlistRecyclerAdapter adapter = new WatchlistRecyclerAdapter(watchlists, this);
            adapter.setSelectedIndex(selectedPosition);
            track.setAdapter(adapter);
            SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter,
                    SimpleItemTouchHelperCallback.Direction.HORIZONTAL);
            ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
            touchHelper.attachToRecyclerView(track);
            // Long-press drag is turned off in the callback, so a drag starts only when the
            // handle's touch listener calls this.
            adapter.setOnStartDragListener(viewHolder -> touchHelper.startDrag(viewHolder));
            adapter.setOnEditListener(watchlist -> {
                // The third argument tells the manager whether more than one watchlist exists.
                // With a single watchlist it is false.
                WatchlistManageView wlMgr = new WatchlistManageView(host, watchlist.getName(), watchlists.size() > 1);
                // On tablets the manager sits in the top panel and is dismissed. On phones it
                // replaced this view as the current one, so show() brings this view back.
                wlMgr.setBackButtonClickListener(() -> {
                    if(host.isTablet())
                        host.dismissTopPanel();
                    else
                        show();
                });
                wlMgr.addActionListener(new WatchlistManageView.ActionListener.ActionListenerAdapter() {
                    @Override
                    public void onModify(String name) {
                        // The name is compared case-sensitively against every watchlist, including
                        // the one being renamed. So renaming "Tech" to "Tech" shows the failure
                        // dialog, while renaming it to "tech" is allowed.
                        for(QuotesView.Watchlist current: watchlists) {
                            if(current.getName().equals(name)) {
                                String message = Localizer.format(Localizer.getValue("WATCHLIST_RENAMING_FAILED",
                                        "Renaming failed. Watchlist with name '%s' already exists."), name);
                                host.showInfoDialog(message, null);
                                return;
                            }
                        }
                        watchlist.setName(name);
                        // Reloading the track shows the new name. QuotesView is then redrawn and
                        // stored so its copy of the UI matches.
                        loadWatchlistUI(true);
                        QuotesView qv = ApplicationDataStorage.getQuotesViewInstance();
                        qv.loadWatchlistUI();
                        qv.storeWatchlists();
                        if(selectedWatchlist == watchlist)
                            tvTitle.setText(watchlist.getName());
                        if(host.isTablet())
                            host.dismissTopPanel();
                        else
                            show();
                    }

                    @Override
                    public void onDelete() {
                        // When the shown watchlist is deleted, the selection moves to a neighbour,
                        // chosen before the removal while the indices still match. For example,
                        // with [A, B, C], deleting C selects B and deleting A selects B.
                        if(selectedWatchlist == watchlist) {
                            int position = watchlists.indexOf(watchlist);
                            if(position == watchlists.size() - 1)
                                position -= 1;
                            else
                                position += 1;
                            selectedWatchlist = watchlists.get(position);
                        }
                        // This removes the watchlist from the shared list, so the track adapter
                        // and QuotesView see it gone as well.
                        watchlists.remove(watchlist);
                        loadWatchlistUI(true);
                        QuotesView qv = ApplicationDataStorage.getQuotesViewInstance();
                        // QuotesView is given the possibly changed selection before it reloads and
                        // stores.
                        qv.setSelectedWatchlist(selectedWatchlist);
                        qv.loadWatchlistUI();
                        qv.storeWatchlists();
                        if(host.isTablet())
                            host.dismissTopPanel();
                        else
                            show();
                    }
                });
                if(host.isTablet())
                    host.showViewInTopPanel(wlMgr);
                else
                    wlMgr.show();
            });
        }
        // Any check state held by the old adapters is dropped here. Only the selected watchlist
        // gets its checks back, from selectedItems, further down.
        lists.clear();
        adapters.clear();
        for(QuotesView.Watchlist watchlist: watchlists) {
            RecyclerView listView = (RecyclerView)inflate(host, R.layout.watchlist_recycler_ui, null);
            listView.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.VERTICAL, false));
            // The dynamic flag makes the adapter ignore row taps and handle drags, and hide the
            // check icons.
            WatchlistItemRecyclerAdapter adapter = new WatchlistItemRecyclerAdapter(watchlist.getRealtimeDataStore().getRealTimeArray(), watchlist.isDynamic());
            listView.setAdapter(adapter);
            SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter,
                    SimpleItemTouchHelperCallback.Direction.VERTICAL);
            ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
            touchHelper.attachToRecyclerView(listView);
            adapter.setOnStartDragListener(viewHolder -> touchHelper.startDrag(viewHolder));
            // Each row tap redraws the list, updates selectedItems to match the adapter's own
            // checked set, and refreshes both header controls.
            adapter.setStateChangedListener((priceQuote, state) -> {
                adapter.notifyDataSetChanged();
                if (state)
                    selectedItems.add(priceQuote);
                else
                    selectedItems.remove(priceQuote);
                updateDeleteButtonState();
                updateMoveToButtonState();
            });
            lists.put(watchlist, listView);
            adapters.put(watchlist, adapter);
            // This must come after both put calls, because initListView reads this watchlist's
            // entries from both maps.
            initListView(watchlist);
        }
        // Old page listeners are removed first. Otherwise each reload would add another copy of
        // pageChangedListener and one page change would fire it several times.
        pager.clearOnPageChangeListeners();
        pager.setAdapter(new CustomPagerAdapter());
        pager.addOnPageChangeListener(pageChangedListener);
        applyTemplate();
        applyLocalization();
        // applyTemplate above cleared every adapter's checks, so the shown watchlist gets its
        // checks back from selectedItems.
        WatchlistItemRecyclerAdapter selectedAdapter = adapters.get(selectedWatchlist);
        if(selectedAdapter != null)
            selectedAdapter.selectItems(selectedItems);
        updateMoveToButtonState();
        // With reload false, the page selection that setCurrentItem causes below skips the track's
        // full refresh and resets the flag.
        updateTracker = reload;
        // When the pager is already on the target page, setCurrentItem reports no page change, so
        // the title is written here instead.
        if(pager.getCurrentItem() == selectedPosition && selectedWatchlist != null)
            tvTitle.setText(selectedWatchlist.getName());
        pager.setCurrentItem(selectedPosition, true);
        // The bound check skips scrolling for the -1 "not found" index and for any index beyond
        // the track's items.
        if(selectedPosition >= 0 && selectedPosition < track.getAdapter().getItemCount()) {
            track.smoothScrollToPosition(selectedPosition);
        }
    }

    /**
     * Called when a name in the track is tapped. The reload flag decides whether onPageSelected
     * refreshes the whole track.
     */
    private void changePager(int position, boolean reload) {
        updateTracker = reload;
        pager.setCurrentItem(position, true);
    }

    /**
     * The tint is reapplied on every call. Delete is enabled at full opacity only while at least
     * one quote is checked, and otherwise disabled at 0.25 alpha.
     */
    private void updateDeleteButtonState() {
        int i = StyleRepository.AppTemplate.getTintColor();
        btnDelete.setColorFilter(i);
        if(selectedItems.size() > 0) {
            btnDelete.setEnabled(true);
            btnDelete.setAlpha(1);
        }else {
            btnDelete.setEnabled(false);
            btnDelete.setAlpha(0.25F);
        }
    }

    /**
     * The box shows filled only when the number of checked quotes equals the shown watchlist's
     * quote count. For example, 3 checked out of 3 is filled and 2 out of 3 is empty. The label is
     * dimmed while nothing is checked.
     */
    private void updateMoveToButtonState() {
        if(selectedItems.isEmpty() || selectedWatchlist == null || selectedItems.size() != selectedWatchlist.getRealtimeDataStore().getRealTimeArray().size())
            moveToState.setImageResource(R.drawable.check_empty);
        else
            moveToState.setImageResource(R.drawable.check_filled);
        if(selectedItems.isEmpty())
            tvMoveTo.setAlpha(0.25F);
        else
            tvMoveTo.setAlpha(1);
    }

    /**
     * A null argument is ignored, so the previous selection and title stay.
     */
    void setSelectedWatchlist(QuotesView.Watchlist watchlist) {
        if(watchlist != null) {
            selectedWatchlist = watchlist;
            tvTitle.setText(watchlist.getName());
        }
    }

    /**
     * Clears the checks in every item adapter and redraws them. selectedItems is not touched, so
     * callers clear it or apply it again themselves.
     */
    void updateAdapters() {
        for(WatchlistItemRecyclerAdapter adapter: adapters.values()) {
            adapter.clearState();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requires that loadWatchlistUI has already put this watchlist into both maps. It makes a new
     * empty-state placeholder, stores it as the list's R.id.header tag, makes its add area open
     * the search, and sets its visibility.
     */
    public void initListView(QuotesView.Watchlist watchlist) {
        WatchlistItemRecyclerAdapter adapter = adapters.get(watchlist);
        RecyclerView recyclerView = lists.get(watchlist);
        recyclerView.setAdapter(adapter);

        View headerEmptyView = inflate(host, R.layout.watchlist_empty, null);
        recyclerView.setTag(R.id.header, headerEmptyView);
        LinearLayout addWrap = (LinearLayout)headerEmptyView.findViewById(R.id.addwrap);
        // The search always targets selectedWatchlist, which is the watchlist whose page holds
        // this placeholder, since only the shown page can be tapped.
        addWrap.setOnClickListener(v -> showSearchView());
        updateListViewHeader(watchlist);
    }

    /**
     * Opens the search for the first feed from DataRepository.getFeeds. With a null or empty feed
     * list the tap does nothing. Leaving the search reloads this view so newly added quotes
     * appear.
     */
    private void showSearchView() {
        List<FeedInfo> feedInfos = DataRepository.getFeeds();
        if(feedInfos != null && feedInfos.size() > 0) {
            SearchView searchView = new SearchView(host, selectedWatchlist);
            searchView.setBackButtonClickListener(() -> {
                show();
                loadWatchlistUI(true);
            });
            searchView.show(feedInfos.get(0));
        }
    }

    /**
     * The placeholder and each of its parts are hidden when the adapter has quotes and shown when
     * it has none.
     */
    private void updateListViewHeader(QuotesView.Watchlist watchlist) {
        WatchlistItemRecyclerAdapter adapter = adapters.get(watchlist);
        RecyclerView recyclerView = lists.get(watchlist);
        View header = (View)recyclerView.getTag(R.id.header);
        ImageView imageView = (ImageView) header.findViewById(R.id.msgIcon);
        TextView textView = (TextView) header.findViewById(R.id.msg);
        LinearLayout addWrap = (LinearLayout)header.findViewById(R.id.addwrap);
        if(adapter.getItemCount() > 0) {
            header.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            addWrap.setVisibility(View.GONE);
        }else {
            header.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            addWrap.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean backButtonAction() {
        if(this.backButtonListener != null) {
            this.backButtonListener.onClick();
            return true;
        }else
            return false;
    }

    private void addListeners() {
        btnBack.setOnClickListener(v -> backButtonAction());
        // Deletes the checked quotes from the shown watchlist only. Then all checks are cleared,
        // the watchlists are stored, and a full reload brings back the placeholder if the list is
        // now empty.
        btnDelete.setOnClickListener(v -> {
            if(selectedItems.size() > 0 && selectedWatchlist != null) {
                for(PriceQuote pq: selectedItems) {
                    selectedWatchlist.getRealtimeDataStore().remove(pq);
                    boolean found = false;
                    for(QuotesView.Watchlist wl: watchlists) {
                        if(wl.getRealtimeDataStore().contains(pq)) {
                            found = true;
                            break;
                        }
                    }
                    // Only announce removal once the quote is in no watchlist at all.
                    if(!found)
                        NotificationCenter.getInstance().postNotification("WATCHLIST_ITEM_REMOVED", pq.getCode());
                }
            }
            selectedItems.clear();
            updateAdapters();
            ApplicationDataStorage.getQuotesViewInstance().storeWatchlists();
            updateDeleteButtonState();
            loadWatchlistUI(true);
        });
        // Acts as select-all for non-dynamic watchlists. If every quote is already checked, all
        // checks are cleared. Otherwise every quote is checked, so 2 checked out of 5 becomes 5
        // out of 5. Taps on dynamic watchlists are ignored.
        moveToState.setOnClickListener(v -> {
            if(selectedWatchlist != null && !selectedWatchlist.isDynamic()) {
                WatchlistItemRecyclerAdapter curAdapter = adapters.get(selectedWatchlist);
                if(selectedItems.size() == selectedWatchlist.getRealtimeDataStore().getRealTimeArray().size()) {
                    selectedItems.clear();
                    curAdapter.clearState();
                }else {
                    for(PriceQuote pq: selectedWatchlist.getRealtimeDataStore().getRealTimeArray()) {
                        selectedItems.add(pq);
                    }
                    curAdapter.selectItems(selectedItems);
                }
                curAdapter.notifyDataSetChanged();
                updateDeleteButtonState();
                updateMoveToButtonState();
            }
        });
        // Dynamic watchlists never get this far, because their rows cannot be checked and the
        // select-all ignores them, so selectedItems stays empty.
        tvMoveTo.setOnClickListener(v -> {
            if (selectedItems.size() != 0) {
                openNewContextMenu(selectedWatchlist);
            }
        });
    }

    /**
     * Shows a MOVE-mode menu listing the watchlists, with the given watchlist as the source. It
     * goes into the top panel on tablets and is laid over bounds on phones. Its listener handles
     * closing, moving the checked quotes, and creating a new watchlist as a destination.
     */
    private void openNewContextMenu(QuotesView.Watchlist watchlist) {
        QuotesView qv = ApplicationDataStorage.getQuotesViewInstance();
        WatchlistContextMenu menu = new WatchlistContextMenu(
                host,
                WatchlistContextMenu.Mode.MOVE,
                watchlists,
                watchlist);
        menu.setActionListener(new WatchlistContextMenu.WatchlistContextActionListener.WatchlistContextActionListenerAdapter() {

            @Override
            public void onHide() {
                if(host.isTablet())
                    host.dismissTopPanel();
                else
                    bounds.removeView(menu);
                menu.resetActionListener();
            }

            @Override
            public void onMoveTo() {
                RealtimeDataStore source = watchlist.getRealtimeDataStore();
                RealtimeDataStore destination = menu.getSelectedWatchlist().getRealtimeDataStore();
                int currentSize = destination.getRealTimeArray().size();
                int itemsToAdd = 0;
                for(PriceQuote pq: selectedItems) {
                    if(!destination.contains(pq))
                        itemsToAdd++;
                }
                if(currentSize + itemsToAdd > DataRepository.Instance.getMaxItemsPerWatchlist()) {
                    String message = Localizer.format(Localizer.getValue("MAXIMUM_INSTRUMENT_MSG",
                            "You are not allowed to add more than %d instruments to Watchlist '%s'"),
                            DataRepository.Instance.getMaxItemsPerWatchlist(),
                            menu.getSelectedWatchlist().getName());
                    host.showInfoDialog(message, null);
                    return;
                }
                // Each quote leaves the source, and it is added to the destination only if it is
                // not already there, so a move never creates a duplicate.
                for(PriceQuote pq: selectedItems) {
                    source.remove(pq);
                    if(!destination.contains(pq))
                        destination.add(pq);
                }
                // QuotesView is redrawn and stored before the menu closes, and this view reloads
                // afterwards.
                qv.updateAdapter(true);
                qv.storeWatchlists();
                if(host.isTablet())
                    host.dismissTopPanel();
                else
                    bounds.removeView(menu);
                menu.resetActionListener();
                updateAdapters();
                // The selection is cleared before the reload, so no checks are restored on the
                // rebuilt page.
                selectedItems.clear();
                loadWatchlistUI(true);
            }

            @Override
            public void onCreate() {
                // Watchlist creation stops at 20 watchlists, before the manager opens.
                if(watchlists.size() >= 20) {
                    host.showInfoDialog(Localizer.getValue("MAXIMUM_WATCHLIST_MSG", "Maximum Watchlists limit reached"), null);
                    return;
                }
                WatchlistManageView wlMgr = new WatchlistManageView(host);
                // Going back on a tablet reopens the move menu. On a phone this view returns, and
                // the menu is still laid over bounds.
                wlMgr.setBackButtonClickListener(() -> {
                    if(host.isTablet()) {
                        host.dismissTopPanel();
                        openNewContextMenu(watchlist);
                    }else
                        show();
                });
                wlMgr.addActionListener(new WatchlistManageView.ActionListener.ActionListenerAdapter() {
                    @Override
                    public void onCreate(String watchlistName) {
                        // The same case-sensitive duplicate check as renaming, against every
                        // existing watchlist.
                        for(QuotesView.Watchlist current: watchlists) {
                            if(current.getName().equals(watchlistName)) {
                                String message = Localizer.format(Localizer.getValue("WATCHLIST_CREATE_FAILED",
                                        "Creating failed. Watchlist with name '%s' already exists."), watchlistName);
                                host.showInfoDialog(message, null);
                                return;
                            }
                        }
                        if(host.isTablet())
                            host.dismissTopPanel();
                        else
                            bounds.removeView(menu);
                        // The new watchlist starts with an empty store and is added through
                        // QuotesView, then stored.
                        QuotesView.Watchlist wl = new QuotesView.Watchlist(watchlistName, new RealtimeDataStore(), false, false);
                        qv.addNewWatchlist(wl);
                        qv.storeWatchlists();
                        show();
                        loadWatchlistUI(true);

                        // loadWatchlistUI builds new item adapters, so the selection is applied
                        // again to the adapter of the watchlist being moved from.
                        WatchlistItemRecyclerAdapter adapter = adapters.get(watchlist);
                        adapter.selectItems(selectedItems);
                        adapter.notifyDataSetChanged();
                        updateDeleteButtonState();
                        updateMoveToButtonState();

                        // The menu opens again for the same source watchlist, keeping the checked
                        // quotes, so a destination can be picked.
                        openNewContextMenu(watchlist);
                    }
                });
                if(host.isTablet())
                    host.showViewInTopPanel(wlMgr);
                else
                    wlMgr.show();
            }
        });
        // Same placement rule as onHide uses to remove it: the top panel on tablets and the bounds
        // overlay on phones.
        if(host.isTablet())
            host.showViewInTopPanel(menu);
        else
            bounds.addView(menu);
    }

    /**
     * When a page is chosen, this makes its watchlist the selection, clears all checks and
     * selectedItems, refreshes the header controls, and moves the track highlight to the new
     * index.
     */
    ViewPager.OnPageChangeListener pageChangedListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            QuotesView.Watchlist current = watchlists.get(position);
            setSelectedWatchlist(current);
            updateAdapters();
            selectedItems.clear();
            updateDeleteButtonState();
            updateMoveToButtonState();
            // The cast holds because loadWatchlistUI always installs a WatchlistRecyclerAdapter on
            // the track before the pager gets this listener.
            WatchlistsView.WatchlistRecyclerAdapter adapter = (WatchlistsView.WatchlistRecyclerAdapter)track.getAdapter();
            adapter.setSelectedIndex(position);
            track.smoothScrollToPosition(position);
            // A false flag is used up by one page change, so only that one full track refresh is
            // skipped.
            if(updateTracker)
                adapter.notifyDataSetChanged();
            else
                updateTracker = true;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * One name chip in the track. It has a drag handle area, the name and an edit icon, and
     * applySelection styles it as highlighted or not.
     */
    public static class WatchlistViewHolder extends RecyclerView.ViewHolder implements WatchlistsView.ItemTouchHelperViewHolder {

        public final View view;
        public final LinearLayout item;
        public final FrameLayout dragWrap;
        public final ImageView drag;
        public final TextView name;
        public final ImageView edit;

        /**
         * Tints for the drag and edit icons. REGULAR is used for ordinary chips and SELECTED for
         * the highlighted one.
         */
        private int REGULAR = 0xff999ea1;
        private int SELECTED = 0xff000000;
        private int TEXT_REGULAR = 0xff999ea1;
        private int TEXT_SELECTED = 0xff1c282e;

        public WatchlistViewHolder(View view) {
            super(view);
            this.view = view;
            item = (LinearLayout)view.findViewById(R.id.item);
            dragWrap = (FrameLayout)view.findViewById(R.id.drag_wrap);
            drag = (ImageView) view.findViewById(com.pridevia.more.R.id.drag);
            name = (TextView) view.findViewById(R.id.name);
            edit = (ImageView)view.findViewById(R.id.edit);
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {
        }

        /**
         * Changes the backgrounds and icon tints only; the name colour is the template text colour
         * in both states. mutate() gives each chip its own drawable state, so changing one chip's
         * background does not change drawables shared with other chips.
         */
        private void applySelection(boolean selected) {
            TextView tvName = (TextView)view.findViewById(R.id.name);
            LinearLayout item = (LinearLayout)view.findViewById(R.id.item);
            FrameLayout wrap = (FrameLayout)view.findViewById(R.id.drag_wrap);
            ImageView ivDrag = (ImageView)view.findViewById(com.pridevia.more.R.id.drag);
            ImageView ivEdit = (ImageView)view.findViewById(R.id.edit);
            if(selected) {
                item.setBackground(StyleRepository.AppTemplate.getItemRoundBackgroundSelected().mutate());
                wrap.setBackground(ResourcesCompat.getDrawable(TradeInterceptorMobileApplication.getContext().getResources(), R.drawable.item_left_round_background_selected, null).mutate());
                ivDrag.setColorFilter(SELECTED);
                ivEdit.setColorFilter(SELECTED);
                tvName.setTextColor(StyleRepository.AppTemplate.getTextColor());
            }else {
                item.setBackground(StyleRepository.AppTemplate.getItemRoundBackground().mutate());
                wrap.setBackground(ResourcesCompat.getDrawable(TradeInterceptorMobileApplication.getContext().getResources(), R.drawable.item_left_round_background, null).mutate());
                ivDrag.setColorFilter(REGULAR);
                ivEdit.setColorFilter(REGULAR);
                tvName.setTextColor(StyleRepository.AppTemplate.getTextColor());
            }
        }
    }

    /**
     * Both view holders in this file implement these hooks with empty bodies.
     */
    public interface ItemTouchHelperViewHolder {

        /**
         * Called when the {@link ItemTouchHelper} first registers an item as being moved or swiped.
         * Implementations should update the item view to indicate it's active state.
         */
        void onItemSelected();


        /**
         * Called when the {@link ItemTouchHelper} has completed the move or swipe, and the active item
         * state should be cleared.
         */
        void onItemClear();
    }

    /**
     * The track adapter over the shared watchlists list. It highlights the chip at
     * selectedPosition, changes pages on taps, starts drags from the handle, and reorders
     * watchlists when a drag moves.
     */
    public static class WatchlistRecyclerAdapter extends RecyclerView.Adapter<WatchlistViewHolder>
        implements WatchlistsView.ItemTouchHelperAdapter {

        private final List<QuotesView.Watchlist> mItems;

        public interface EditWatchlistListener {
            void onEdit(QuotesView.Watchlist watchlist);
        }

        private EditWatchlistListener editClicked;
        /**
         * -1 means no chip is highlighted.
         */
        private int selectedPosition = -1;
        private OnStartDragListener mDragStartListener;
        /**
         * The owning view, used to change pages and rebuild after a reorder.
         */
        private WatchlistsView parent;

        public WatchlistRecyclerAdapter(List<QuotesView.Watchlist> items, WatchlistsView parent) {
            mItems = items;
            this.parent = parent;
        }

        public void setOnStartDragListener(OnStartDragListener listener) {
            this.mDragStartListener = listener;
        }

        public void setOnEditListener(EditWatchlistListener listener) {
            this.editClicked = listener;
        }

        @Override
        public WatchlistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.watchlist_track_item, parent, false);
            return new WatchlistViewHolder(view);
        }

        @Override
        public void onBindViewHolder(WatchlistViewHolder holder, int position) {
            QuotesView.Watchlist item = mItems.get(position);
            holder.name.setText(item.getName());
            // The index is looked up at tap time, not taken from position, so it is still right
            // after drags have moved the item without rebinding it.
            holder.name.setOnClickListener(view -> {
                this.selectedPosition = mItems.indexOf(item);
                parent.changePager(this.selectedPosition, true);
            });
            // Returns false so that the touch still reaches the view normally after the drag has
            // started.
            holder.dragWrap.setOnTouchListener((view, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
                    mDragStartListener.onStartDrag(holder);
                return false;
            });
            holder.edit.setOnClickListener(view -> {
                if(editClicked != null)
                    editClicked.onEdit(item);
            });
            // Dynamic watchlists cannot be renamed or deleted here, so their edit icon is hidden.
            if(item.isDynamic())
                holder.edit.setVisibility(View.GONE);
            else
                holder.edit.setVisibility(View.VISIBLE);
            holder.applySelection(this.selectedPosition == position);
        }

        @Override
        public void onItemDismiss(int position) {
            mItems.remove(position);
            notifyItemRemoved(position);
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            Collections.swap(mItems, fromPosition, toPosition);
            if(selectedPosition == fromPosition)
                selectedPosition = toPosition;
            else if(selectedPosition == toPosition)
                selectedPosition = fromPosition;
            notifyItemMoved(fromPosition, toPosition);
            parent.loadWatchlistUI(false);
            QuotesView qv = ApplicationDataStorage.getQuotesViewInstance();
            qv.loadWatchlistUI();
            qv.storeWatchlists();
            return true;
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        public void setSelectedIndex(int position) {
            this.selectedPosition = position;
        }

        public int getSelectedIndex() {
            return selectedPosition;
        }
    }

    /**
     * One quote row with a drag handle, a check icon and the short symbol.
     */
    public static class WatchlistItemViewHolder extends RecyclerView.ViewHolder implements WatchlistsView.ItemTouchHelperViewHolder {
        ImageView dragImage;
        ImageView btnState;
        TextView symbol;

        public WatchlistItemViewHolder(View itemView) {
            super(itemView);
            dragImage = (ImageView)itemView.findViewById(R.id.dragImage);
            btnState = (ImageView)itemView.findViewById(R.id.state);
            symbol = (TextView) itemView.findViewById(R.id.symbolShort);
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }

    /**
     * The list adapter for one watchlist's quotes. Its selected set holds the rows checked in this
     * list and is kept in step with the parent's selectedItems by the state callback and
     * selectItems.
     */
    public static class WatchlistItemRecyclerAdapter extends RecyclerView.Adapter<WatchlistItemViewHolder>
            implements WatchlistsView.ItemTouchHelperAdapter {

        private final List<PriceQuote> mItems;
        private OnStartDragListener mDragStartListener;
        private Boolean isDynamicWatchList = false;
        private Set<PriceQuote> selected = new HashSet<>();
        private StateChangedListener listener;

        public WatchlistItemRecyclerAdapter(List<PriceQuote> items, Boolean isDynamicWatchList) {
            mItems = items;
            this.isDynamicWatchList = isDynamicWatchList;
        }

        public void setOnStartDragListener(OnStartDragListener listener) {
            this.mDragStartListener = listener;
        }

        @Override
        public WatchlistItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tm_watchlist_row, parent, false);
            return new WatchlistItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(WatchlistItemViewHolder holder, int position) {
            // Shows the market item's display name when DataRepository knows it, and the raw code
            // otherwise.
            PriceQuote item = mItems.get(position);
            int color = StyleRepository.AppTemplate.getTextColor();
            holder.dragImage.setColorFilter(color);
            holder.btnState.setColorFilter(color);
            MarketItem marketItem = DataRepository.getMarketItem(item.getFeedID(), item.getCode());
            holder.symbol.setText(marketItem != null ? marketItem.getDisplayName() : item.getCode());
            holder.symbol.setTextColor(color);
            holder.symbol.setClickable(false);
            holder.symbol.setFocusable(false);
            // Dynamic rows hide the check icon and dim the handle. The tap and drag handlers below
            // also ignore them.
            if(this.isDynamicWatchList) {
                holder.btnState.setVisibility(View.GONE);
                holder.dragImage.setAlpha(0.25F);
            }
            else {
                if(selected.contains(item))
                    holder.btnState.setImageResource(R.drawable.check_filled);
                else
                    holder.btnState.setImageResource(R.drawable.check_empty);
            }
            // Toggles the quote in selected and reports the new state. The parent's listener then
            // redraws the list so the icon matches.
            holder.itemView.setOnClickListener(v -> {
                if(!this.isDynamicWatchList) {
                    if (selected.contains(item)) {
                        selected.remove(item);
                        fireStateChanged(item, false);
                    } else {
                        selected.add(item);
                        fireStateChanged(item, true);
                    }
                }
            });
            // The drag starts on the handle's touch-down only for non-dynamic lists, and false
            // lets the touch go on normally.
            holder.dragImage.setOnTouchListener((view, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !this.isDynamicWatchList)
                    mDragStartListener.onStartDrag(holder);
                return false;
            });
        }

        @Override
        public void onItemDismiss(int position) {
            mItems.remove(position);
            notifyItemRemoved(position);
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            Collections.swap(mItems, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            ApplicationDataStorage.getQuotesViewInstance().storeWatchlists();
            return true;
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        private void fireStateChanged(PriceQuote pq, boolean state) {
            if(this.listener != null)
                this.listener.onStateChanged(pq, state);
        }

        public void setStateChangedListener(StateChangedListener listener) {
            this.listener = listener;
        }

        public void clearState() {
            selected.clear();
        }

        /**
         * Adds to the existing checks without clearing them first, so callers that need an exact
         * set call clearState before it.
         */
        public void selectItems(Set<PriceQuote> items) {
            selected.addAll(items);
        }
    }

    public interface ItemTouchHelperAdapter {

        /**
         * Called when an item has been dragged far enough to trigger a move. This is called every time
         * an item is shifted, and <strong>not</strong> at the end of a "drop" event.<br/>
         * <br/>
         * Implementations should call {@link RecyclerView.Adapter#notifyItemMoved(int, int)} after
         * adjusting the underlying data to reflect this move.
         *
         * @param fromPosition The start position of the moved item.
         * @param toPosition   Then end position of the moved item.
         *
         * @return True if the item was moved to the new adapter position.
         *
         * @see RecyclerView.ViewHolder#getAdapterPosition()
         */
        boolean onItemMove(int fromPosition, int toPosition);

        /**
         * Called when an item has been dismissed by a swipe.<br/>
         * <br/>
         * Implementations should call {@link RecyclerView.Adapter#notifyItemRemoved(int)} after
         * adjusting the underlying data to reflect this removal.
         *
         * @param position The position of the item dismissed.
         *
         * @see RecyclerView.ViewHolder#getAdapterPosition()
         */
        void onItemDismiss(int position);

    }

    /**
     * Drag-only callback: long-press drag and swiping are both off, so moves start only from a
     * handle's onStartDrag. The Direction sets the drag axis.
     */
    public static class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

        enum Direction {
            HORIZONTAL,
            VERTICAL
        }

        public static final float ALPHA_FULL = 1.0f;

        private final ItemTouchHelperAdapter mAdapter;
        private Direction direction;

        public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter, Direction direction) {
            mAdapter = adapter;
            this.direction = direction;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // VERTICAL allows UP|DOWN for the quote lists, and HORIZONTAL allows LEFT|RIGHT for
            // the track.
            final int dragFlags = this.direction == Direction.VERTICAL ?
                    ItemTouchHelper.UP | ItemTouchHelper.DOWN :
                    ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // Neither adapter defines its own view types, so all rows share one type and every
            // move gets through this check.
            if (source.getItemViewType() != target.getItemViewType())
                return false;
            mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // While swiping, the row fades as it slides: alpha = 1 - |dX| / width. For example, dX
            // = -150 on a 600-pixel row gives 0.75.
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
                viewHolder.itemView.setAlpha(alpha);
                viewHolder.itemView.setTranslationX(dX);
            } else {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // The holder is told when a drag or swipe starts, before the base class updates its
            // own state.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE)
                if (viewHolder instanceof ItemTouchHelperViewHolder)
                    ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // The alpha is reset to full because the swipe drawing may have faded the row.
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setAlpha(ALPHA_FULL);
            if (viewHolder instanceof ItemTouchHelperViewHolder)
                ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }

    }

    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * An inner class, not static, because its pages come from the outer view's watchlists and
     * lists fields.
     */
    public class CustomPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return watchlists.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The empty check looks at the watchlist's store, not the adapter, and the page object
            // returned is the view added to the container.
            QuotesView.Watchlist watchlist = watchlists.get(position);
            RecyclerView listView = lists.get(watchlist);
            // Empty watchlists show their placeholder view instead of the list.
            if(watchlist.getRealtimeDataStore().getRealTimeArray().size() == 0) {
                View v = (View)listView.getTag(R.id.header);
                container.addView(v);
                return v;
            }else {
                container.addView(listView);
                return listView;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes whichever view instantiateItem added, whether it was the list or the
            // placeholder.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the view itself, so matching is by identity.
            return view == object;
        }
    }
}
