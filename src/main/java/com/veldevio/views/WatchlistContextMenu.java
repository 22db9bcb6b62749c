/*
 * A pop-up menu that lists watchlists for the user to pick one, either to add to or to move to,
 * and reports taps to one listener. The constructor stores the mode, the list and the current
 * selection, then inflates, styles, labels and wires the views and fills the list. Selection
 * changes made inside WatchlistSelectorAdapter are copied into selectedWatchlist, which callers
 * read through getSelectedWatchlist when a callback fires. A tap on the container calls onHide, a
 * tap on the create row calls onCreate, and a tap on the action row calls onAddTo or onMoveTo
 * depending on the mode.
 */
package com.veldevio.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.veldevio.retrofit.ExtensionsKt;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.adapters.WatchlistSelectorAdapter;

import java.util.List;

public class WatchlistContextMenu extends SingleItemView implements Template, LocalizedView {

    private FrameLayout contextMenuContainer;
    private LinearLayout llBounds;
    private TextView tvTitle;
    private ListView lvWatchlists;
    private LinearLayout llCreateWrap;
    private ImageView imgCreate;
    private TextView tvCreate;
    /**
     * Selects the title, the action label and the callback of the action row. CREATE matches
     * neither switch, so those labels stay unset and the action row does nothing.
     */
    private Mode mode;
    private LinearLayout llActionWrap;
    private TextView tvAction;
    /**
     * Starts as the constructor argument and is then updated from the adapter whenever its state
     * changes.
     */
    private QuotesView.Watchlist selectedWatchlist;
    private List<QuotesView.Watchlist> watchlists;
    /**
     * May be null. Every on* helper checks it before calling.
     */
    private WatchlistContextActionListener listener;

    /**
     * The fields are assigned before inflating, because applyLocalization reads mode and
     * prepareListView reads the list and selection.
     */
    public WatchlistContextMenu(Context context, Mode mode,
                                List<QuotesView.Watchlist> watchlists, QuotesView.Watchlist selectedWatchlist) {
        super(context, null);
        this.mode = mode;
        this.watchlists = watchlists;
        this.selectedWatchlist = selectedWatchlist;

        inflate(context, R.layout.watchlist_context_menu, this);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        contextMenuContainer = (FrameLayout) findViewById(R.id.contextMenuContainer);
        llBounds = (LinearLayout) findViewById(R.id.bounds);
        tvTitle = (TextView) findViewById(com.appsflyer.R.id.title);
        lvWatchlists = (ListView) findViewById(R.id.list);
        llCreateWrap = (LinearLayout) findViewById(R.id.createwrap);
        imgCreate = (ImageView) findViewById(R.id.createimage);
        tvCreate = (TextView) findViewById(R.id.createtext);
        llActionWrap = (LinearLayout) findViewById(R.id.actionwrap);
        tvAction = (TextView) findViewById(R.id.actiontext);

        applyTemplate();
        applyLocalization();
        addListeners();
        prepareListView();
    }

    private void prepareListView() {
        // The adapter shows the list after ExtensionsKt.removeDynamic, but the scroll index below
        // is taken from the full watchlists list.
        List<QuotesView.Watchlist> filteredWatchlist = ExtensionsKt.removeDynamic(watchlists);
        final WatchlistSelectorAdapter adapter = new WatchlistSelectorAdapter(host,
                filteredWatchlist, selectedWatchlist);
        // The callback ignores its argument, reads the selection back from the adapter and redraws
        // the rows.
        adapter.setStateChangedListener(watchlist -> {
            selectedWatchlist = adapter.getSelectedWatchlist();
            adapter.notifyDataSetChanged();
        });
        lvWatchlists.setAdapter(adapter);
        // Posted so the scroll runs after the list is attached and laid out.
        lvWatchlists.post(() -> lvWatchlists.smoothScrollToPosition(watchlists.indexOf(selectedWatchlist)));
    }

    @Override
    public void applyTemplate() {
        int textColor = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(textColor);
        tvCreate.setTextColor(textColor);
        llBounds.setBackgroundResource(StyleRepository.AppTemplate.getMenuBackground());
        tvTitle.setBackgroundResource(StyleRepository.AppTemplate.getTopMenuItemBackground());
        llCreateWrap.setBackgroundColor(StyleRepository.AppTemplate.getMenuItemBackgroundColor());

        int tintColor = StyleRepository.AppTemplate.getTintColor();
        imgCreate.setColorFilter(tintColor);
        lvWatchlists.setBackgroundColor(Color.TRANSPARENT);
        lvWatchlists.setCacheColorHint(Color.TRANSPARENT);
        lvWatchlists.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
        lvWatchlists.setDividerHeight(1);
    }

    @Override
    public void applyLocalization() {
        switch (mode) {
            case ADD:
                tvTitle.setText(Localizer.getValue("Add to", "Add to"));
                tvAction.setText(Localizer.getValue("OK", "OK"));
                break;
            case MOVE:
                tvTitle.setText(Localizer.getValue("Move to", "Move to"));
                tvAction.setText(Localizer.getValue("WATCHLIST_MOVE_BTN_TITLE", "Move"));
                break;
        }

        tvCreate.setText(Localizer.getValue("WATCHLIST_CREATE_NEW", "Create New Watchlist"));
    }

    public void setActionListener(WatchlistContextActionListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener, so later taps reach no one.
     */
    public void resetActionListener() {
        listener = null;
    }

    public QuotesView.Watchlist getSelectedWatchlist() {
        return selectedWatchlist;
    }

    /**
     * These four helpers only forward to the listener when one is set.
     */
    private void onAddTo() {
        if (listener != null) {
            listener.onAddTo();
        }
    }

    private void onMoveTo() {
        if (listener != null) {
            listener.onMoveTo();
        }
    }

    private void onHide() {
        if (listener != null) {
            listener.onHide();
        }
    }

    private void onCreate() {
        if (listener != null) {
            listener.onCreate();
        }
    }

    private void addListeners() {
        // A tap on the outer container reports onHide, while the create and action rows report
        // their own callbacks.
        contextMenuContainer.setOnClickListener(view -> onHide());
        llCreateWrap.setOnClickListener(view -> onCreate());
        llActionWrap.setOnClickListener(view -> {
            switch (mode) {
                case ADD:
                    onAddTo();
                    break;
                case MOVE:
                    onMoveTo();
                    break;
            }
        });
    }

    public enum Mode {ADD, MOVE, CREATE}

    public interface WatchlistContextActionListener {
        void onAddTo();

        void onMoveTo();

        void onHide();

        void onCreate();

        /**
         * Empty implementations of all four callbacks, so a subclass overrides only the ones it
         * needs. Being nested in an interface, the class is implicitly public and static.
         */
        abstract class WatchlistContextActionListenerAdapter implements WatchlistContextActionListener {
            @Override
            public void onAddTo() {
            }

            @Override
            public void onMoveTo() {
            }

            @Override
            public void onHide() {
            }

            @Override
            public void onCreate() {
            }
        }
    }
}
