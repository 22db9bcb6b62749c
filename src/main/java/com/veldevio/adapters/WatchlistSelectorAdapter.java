/*
 * Shows a list of watchlists as rows, each with a check icon that is filled only for the currently
 * selected watchlist. Tapping a row's wrapper makes that row's watchlist the selection, which
 * getSelectedWatchlist then returns. The tap is also forwarded to the listener set through
 * setStateChangedListener, if one is set.
 */
package com.veldevio.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.veldevio.views.QuotesView;

import java.util.List;

public class WatchlistSelectorAdapter extends ArrayAdapter<QuotesView.Watchlist> {

    private SelectionChangedListener listener;

    public interface SelectionChangedListener {
        void onSelectionShanged(QuotesView.Watchlist watchlist);
    }

    private QuotesView.Watchlist selectedWatchlist;

    /**
     * The layout resource id 0 is unused because getView inflates its own row layout;
     * selectedWatchlist may be null, in which case every row shows the empty check.
     */
    public WatchlistSelectorAdapter(Context context, List<QuotesView.Watchlist> watchlists, QuotesView.Watchlist selectedWatchlist) {
        super(context, 0, watchlists);
        this.selectedWatchlist = selectedWatchlist;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int color = StyleRepository.AppTemplate.getTextColor();
        ViewHolder holder;
        // Rows are recycled. Tinting, text color and non-clickable name are applied only when a
        // row is first inflated, and a recycled row keeps them through the ViewHolder stored as
        // its tag.
        if (convertView == null) {
            convertView = MainHost.getInstance().getLayoutInflater().inflate(R.layout.tm_watchlist_selector_row, parent, false);
            holder = new ViewHolder();
            holder.wrap = convertView.findViewById(com.pridevia.core.R.id.wrap);
            holder.btnState = convertView.findViewById(R.id.state);
            holder.btnState.setColorFilter(color);
            holder.name = convertView.findViewById(R.id.name);
            holder.name.setTextColor(color);
            holder.name.setClickable(false);
            holder.name.setFocusable(false);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final QuotesView.Watchlist watchlist = getItem(position);
        holder.btnState.setTag(watchlist);
        // The click listener is rebound on every call, since a recycled row would otherwise still
        // select the watchlist of the position it showed before.
        holder.wrap.setOnClickListener(v -> {
            selectedWatchlist = watchlist;
            fireSelectionChanged(watchlist);
        });

        // Both branches set an image because a recycled row may still carry the other icon;
        // matching relies on Watchlist.equals, so a null selection matches nothing.
        if (selectedWatchlist != null && selectedWatchlist.equals(watchlist)) {
            holder.btnState.setImageResource(R.drawable.check_filled);
        } else {
            holder.btnState.setImageResource(R.drawable.check_empty);
        }
        holder.name.setText(watchlist.getName());


        return convertView;
    }

    private class ViewHolder {
        LinearLayout wrap;
        ImageView btnState;
        TextView name;
    }

    /**
     * Does nothing when no listener has been set, so selection is still recorded locally.
     */
    private void fireSelectionChanged(QuotesView.Watchlist watchlist) {
        if (listener != null) {
            listener.onSelectionShanged(watchlist);
        }
    }

    public void setStateChangedListener(SelectionChangedListener listener) {
        this.listener = listener;
    }

    public QuotesView.Watchlist getSelectedWatchlist() {
        return selectedWatchlist;
    }
}
