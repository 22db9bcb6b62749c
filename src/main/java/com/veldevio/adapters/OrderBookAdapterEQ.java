/*
 * Shows order-book entries as list rows and keeps every row that has been bound reachable by its
 * adapter position, so visible rows can be redrawn without rebuilding the list. getView inflates
 * or recycles a row, moves its holder to the new position in the viewHolders map and fills it
 * through updateViewHolderData. applyLocalization rebuilds the date format and then redraws each
 * stored holder. Each row's info icon passes its order to the single registered
 * DetailsClickedListener.
 */
package com.veldevio.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.msg.fc.OrderBook;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.LocalizedAdapter;

import java.text.DateFormat;
import java.util.List;

public class OrderBookAdapterEQ extends ArrayAdapter<OrderBook.Info> implements ViewHolderUpdater, LocalizedAdapter {

    public static interface DetailsClickedListener {

        void onDetailsClicked(OrderBook.Info order);
    }

    protected DateFormat dateFormatter;
    private AccountImpl account;
    /**
     * Maps adapter position to the holder last bound there; the bookkeeping in getView keeps each
     * holder under at most one key.
     */
    private SparseArray<ViewHolder> viewHolders = new SparseArray<ViewHolder>();
    private DetailsClickedListener detailsClickedListener;

    /**
     * The account's preferred feed is used to look up display names; the date formatter is built
     * here because updateViewHolderData needs it before the first row is bound.
     */
    public OrderBookAdapterEQ(Context context, List<OrderBook.Info> objects, AccountImpl account) {
        super(context, 0, objects);
        this.account = account;
        initDateFormat();
    }

    @Override
    public void applyLocalization() {
        // The formatter is rebuilt before the redraw so that redrawn rows use the new locale's
        // date format.
        initDateFormat();
        doViewHolderUpdate();
    }

    @Override
    public void doViewHolderUpdate() {
        // Keys are sparse positions, so the loop walks by index and reads each key with keyAt;
        // updating a holder does not change the map, so the indices stay valid during the loop.
        for (int h = 0; h < viewHolders.size(); h++) {
            int key = viewHolders.keyAt(h);
            ViewHolder holder = viewHolders.get(key);
            updateViewHolderData(holder);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when the list has no view to recycle; a recycled view already
        // carries the holder stored in its tag.
        if (convertView == null) {
            LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
            convertView = inflater.inflate(R.layout.tm_eq_orderbook_row, parent, false);

            holder = new ViewHolder();

            holder.cell = convertView.findViewById(R.id.cell);

            holder.tvCode = (TextView) convertView.findViewById(R.id.code);
            holder.tvSideAndShares = (TextView) convertView.findViewById(R.id.sideAndShares);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.status);
            holder.tvType = (TextView) convertView.findViewById(R.id.type);
            holder.tvDate = (TextView) convertView.findViewById(R.id.date);
            holder.imgInfo = (ImageView) convertView.findViewById(com.appsflyer.R.id.info);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled holder first gives up the key of its previous row, if no other holder has
        // taken that key since. This keeps each holder
        // under exactly one key. A new holder's -1 key is never stored, so removing it does
        // nothing.
        if (viewHolders.get(holder.position) == holder) {
            viewHolders.remove(holder.position);
        }
        holder.position = position;
        viewHolders.put(position, holder);

        updateViewHolderData(holder);

        return convertView;
    }

    private void updateViewHolderData(ViewHolder holder) {
        OrderBook.Info order = getItem(holder.position);
        // If getItem returns null, the row keeps whatever it showed before.
        if (order != null) {

            int textColor = StyleRepository.AppTemplate.getTextColor();
            int textAltColor = StyleRepository.AppTemplate.getSubTextColor();

            String code = order.getCode();
            MarketItem mi = DataRepository.getMarketItem(account.getPreferredFeed(), code);
            // With no market item for the code on the preferred feed, the raw order code is shown.
            if (mi != null) {
                holder.tvCode.setText(mi.getDisplayName());
            }
            else {
                holder.tvCode.setText(code);
            }
            holder.tvCode.setTextColor(textColor);

            final double quantity = order.getQuantity();
            // The "%.0f" pattern prints the quantity with no decimals, and the singular word is
            // chosen only for exactly 1: side "BUY" with quantity 1 gives "BUY 1 Share", with 250
            // gives "BUY 250 Shares".
            holder.tvSideAndShares.setText(Localizer.format("%s %.0f %s", order.getSide(), quantity, Localizer
                    .getValue(quantity == 1 ? "Share" : "Shares", quantity == 1 ? "Share" : "Shares")));
            holder.tvSideAndShares.setTextColor(textAltColor);

            // The status description is both the lookup key and the fallback text.
            holder.tvStatus.setText(Localizer.getValue(order.getStatusDescr(), order.getStatusDescr()));
            holder.tvStatus.setTextColor(textAltColor);

            holder.tvType.setText(order.getOrderType());
            holder.tvType.setTextColor(textAltColor);

            holder.tvDate.setText(dateFormatter.format(order.getOrderDateMillis()));
            holder.tvDate.setTextColor(textAltColor);

            holder.imgInfo.setColorFilter(StyleRepository.AppTemplate.getTintColor());

            // A new listener is set on every bind, replacing the old one, so a recycled row
            // reports the order it currently shows.
            holder.imgInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fireDetailsClicked(order);
                }
            });

            holder.cell.setBackgroundResource(StyleRepository.AppTemplate.getContentBackground());
        }
    }

    @Override
    public void clearViewHolderData() {
        // Views keep their holder's old position, but since the map no longer holds them, getView
        // skips the remove step and simply re-registers them.
        viewHolders.clear();
    }

    protected void fireDetailsClicked(OrderBook.Info order) {

        if (detailsClickedListener != null) {
            detailsClickedListener.onDetailsClicked(order);
        }
    }

    /**
     * Only one listener is kept; passing null stops click reports.
     */
    public void setDetailsClickedListener(DetailsClickedListener listener) {
        this.detailsClickedListener = listener;
    }

    private void initDateFormat() {
        dateFormatter = Localizer.getDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    private static class ViewHolder {

        /**
         * -1 marks a holder that has never been bound to a row.
         */
        int position = -1;

        View cell;
        TextView tvStatus;
        TextView tvCode;
        TextView tvSideAndShares;
        TextView tvType;
        TextView tvDate;
        ImageView imgInfo;
    }
}
