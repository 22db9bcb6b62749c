/*
 * Binds market items to rows that show a display name and a full name, highlighting the first
 * case-insensitive match of a fixed filter string in each, plus a trade button for items whose
 * feed passes isEqFeed. Each row comes from a recycled or freshly inflated layout, with a
 * ViewHolder cached in the view tag. Clicks are forwarded outward: the trade button goes to at
 * most one TradeClickedListener, and the add image goes to every registered
 * SymbolAddedActionListener. Listeners can be registered before or after rows are drawn, because
 * each click reads the listener state at the moment it happens.
 */
package com.veldevio.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridevia.util.StringUtils;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.listeners.SymbolAddedActionListener;
import com.pridevia.util.ApplicationHost;
import com.veldevio.utils.TemplateResources;

import java.util.ArrayList;
import java.util.List;

public class SymbolsAdapter extends ArrayAdapter<MarketItem> {


    public interface TradeClickedListener {
        void onTradeClicked(MarketItem mi);
    }

    /**
     * Single optional receiver for trade clicks; setting a new one replaces the previous one, and
     * null means trade clicks are ignored.
     */
    private TradeClickedListener tradeListener;

    /**
     * Every registered add listener is called in registration order; the list allows duplicates,
     * so a listener added twice is called twice, and removeClickListener drops only one copy.
     */
    private List<SymbolAddedActionListener> listeners;
    /**
     * Set only in the constructor here, so every row is highlighted against the same text; a null
     * or empty value turns highlighting off.
     */
    private String filter;

    public SymbolsAdapter(Context context, List<MarketItem> marketitems, String filter) {
        super(context, 0, marketitems);
        this.filter = filter;
        listeners = new ArrayList<SymbolAddedActionListener>();
    }

    public void setTradeListener(TradeClickedListener listener) {
        tradeListener = listener;
    }

    public void clearTradeListener() {
        tradeListener = null;
    }

    /**
     * Does nothing when no trade listener is set, so a click before setTradeListener or after
     * clearTradeListener is dropped.
     */
    public void fireTradeClicked(MarketItem mkItem) {
        if (tradeListener != null) {
            tradeListener.onTradeClicked(mkItem);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
            convertView = inflater.inflate(R.layout.symbols_row, parent, false);

            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.name);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.desc);
            holder.btnTrade = (Button) convertView.findViewById(R.id.trade);
            holder.imgAdd = (ImageView) convertView.findViewById(R.id.add);

            convertView.setTag(holder);

        } else {
            // A recycled row already carries the holder created when it was inflated, so the
            // findViewById lookups are skipped.
            holder = (ViewHolder) convertView.getTag();
        }

        // Get the data item for this position
        final MarketItem item = getItem(position);
        if (item != null) {

            holder.tvName.setTextColor(StyleRepository.AppTemplate.getTextColor());
            holder.tvDesc.setTextColor(StyleRepository.AppTemplate.getSubTextColor());

            String name = item.getDisplayName();
            String desc = item.getFullName();

            if (TextUtils.isEmpty(filter)) {

                //show text without markings
                holder.tvName.setText(name);
                holder.tvDesc.setText(desc);

            } else {
                // Only the first occurrence is highlighted. The index is found in the original text,
                // ignoring case, so it lines up with the text the span is applied to.
                // For example, name "EURUSD" with filter "usd" gives start 3 and a span of 3 to 6.
                int start = StringUtils.indexOfIgnoreCase(name, filter);
                if (start == -1) {
                    holder.tvName.setText(name);
                } else {
                    // Holds the filter length, which is added to start to get the exclusive end of
                    // the span.
                    int end = filter.length();
                    Spannable wordToSpan = new SpannableString(name);
                    wordToSpan.setSpan(new BackgroundColorSpan(StyleRepository.AppTemplate.getHighLightColor()), start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvName.setText(wordToSpan);
                }

                // The description is searched on its own, so a filter can highlight text in the
                // name, the description, both or neither.
                start = StringUtils.indexOfIgnoreCase(desc, filter);
                if (start == -1) {
                    holder.tvDesc.setText(desc);
                } else {
                    int end = filter.length();
                    Spannable wordToSpan = new SpannableString(desc);
                    wordToSpan.setSpan(new BackgroundColorSpan(StyleRepository.AppTemplate.getHighLightColor()), start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvDesc.setText(wordToSpan);
                }
            }
            //if feed is an EQ show the trade button
            if (ApplicationHost.isEqFeed(item.getFeedID())) {
                holder.btnTrade.setVisibility(View.VISIBLE);
                holder.btnTrade.setText(Localizer.getValue("Trade", "Trade"));
                holder.btnTrade.setBackgroundResource(TemplateResources.getOverrideButtonBackground());
            } else {
                // GONE rather than INVISIBLE, so rows that fail the EQ check give the button's
                // space back to the text.
                holder.btnTrade.setVisibility(View.GONE);
            }

            // Click handlers are reassigned on every bind so that a recycled row fires for its
            // current item, not the one it showed before.
            holder.btnTrade.setOnClickListener(view -> {
                fireTradeClicked(item);
            });

            holder.imgAdd.setColorFilter(StyleRepository.AppTemplate.getTextColor());
            holder.imgAdd.setOnClickListener(view -> {
                fireAddRemoveBtnClicked(item);
            });

        }

        // Return the completed view to render on screen
        return convertView;
    }

    public void addClickListener(SymbolAddedActionListener addBtnClickListener) {
        listeners.add(addBtnClickListener);
    }

    public void removeClickListener(SymbolAddedActionListener addBtnClickListener) {
        listeners.remove(addBtnClickListener);
    }

    /**
     * Each listener gets onAdd with the row's item; with an empty list the click has no effect.
     */
    private void fireAddRemoveBtnClicked(MarketItem marketItem) {

        for (SymbolAddedActionListener listener : listeners)
            listener.onAdd(marketItem);
    }

    // View lookup cache
    class ViewHolder {
        public TextView tvName;
        public TextView tvDesc;
        public Button btnTrade;
        public ImageView imgAdd;
    }
}
