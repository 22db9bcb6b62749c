/*
 * Shows trade report entries as rows with a symbol, side and share count, status, trade type and
 * time, plus an info icon that passes the entry to a details listener. Besides normal recycling,
 * it keeps a position-to-holder map of bound rows, so doViewHolderUpdate can re-run the binding
 * for those rows in place, for example after applyLocalization swaps the date formatter. getView
 * keeps this map in step by moving a holder's entry when its view is reused for another position,
 * and clearViewHolderData empties it.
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
import com.pridevia.server.trading.msg.sa.TradesReport;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.LocalizedAdapter;

import java.text.DateFormat;
import java.util.List;

public class TradesReportAdapterEQ extends ArrayAdapter<TradesReport.Info> implements ViewHolderUpdater, LocalizedAdapter {

    public interface DetailsClickedListener {
        void onDetailsClicked(TradesReport.Info ei);
    }

    private static class ViewHolder {
        /**
         * -1 marks a holder that has never been bound; getView replaces it with the row position,
         * and updateViewHolderData reads the item from that position.
         */
        int position = -1;
        View cell;
        TextView tvCode;
        TextView tvSideAndShares;
        TextView tvStatus;
        TextView tvType;
        TextView tvDate;
        ImageView imgInfo;
    }

    /**
     * Keyed by list position, with at most one holder per position: the one most recently bound
     * there.
     */
    private SparseArray<ViewHolder> viewHolders = new SparseArray<>();

    protected DateFormat dateFormatter;

    private DetailsClickedListener detailsClickedListener;
    private AccountImpl account;

    public TradesReportAdapterEQ(Context context, List<TradesReport.Info> trades, AccountImpl account) {
        super(context, 0, trades);
        this.account = account;
        initDateFormat();
    }

    @Override
    public void applyLocalization() {

        // The formatter is rebuilt before rebinding so that the refreshed rows already use the new
        // date format.
        initDateFormat();

        doViewHolderUpdate();
    }

    @Override
    public void doViewHolderUpdate() {

        for (int i = 0; i < viewHolders.size(); i++) {

            int position = viewHolders.keyAt(i);
            ViewHolder holder = viewHolders.get(position);

            updateViewHolderData(holder);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
            convertView = inflater.inflate(R.layout.tm_eq_tradesreport_row, parent, false);

            holder = new ViewHolder();
            holder.cell = convertView.findViewById(R.id.cell);
            holder.tvCode = (TextView) convertView.findViewById(R.id.code);
            holder.tvSideAndShares = (TextView) convertView.findViewById(R.id.sideAndShares);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.status);
            holder.tvType = (TextView) convertView.findViewById(R.id.type);
            holder.tvDate = (TextView) convertView.findViewById(R.id.date);
            holder.imgInfo = (ImageView) convertView.findViewById(R.id.info);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Drops the entry for the holder's old position only if that entry still points to this
        // holder. For example, if holder A was bound at 3 and is reused for 10, get(3) is A, so 3
        // is removed and 10 is added; if holder B had been bound at 3 in the meantime, B's entry
        // is kept. A new holder has position -1, which getView never stores.
        if (viewHolders.get(holder.position) == holder)
            viewHolders.remove(holder.position);

        holder.position = position;
        viewHolders.put(position, holder);

        updateViewHolderData(holder);

        return convertView;
    }

    private void updateViewHolderData(ViewHolder holder) {
        // Get the data item for this position
        final TradesReport.Info item = getItem(holder.position);
        if (item != null) {

            int textColor = StyleRepository.AppTemplate.getTextColor();
            int smallerTextColor = StyleRepository.AppTemplate.getSubTextColor();

            String code = item.getCode();
            // The display name comes from the market item for this code on the account's preferred
            // feed; when none is found, the raw code is shown.
            MarketItem marketItem = DataRepository.getMarketItem(account.getPreferredFeed(), code);
            if (marketItem != null)
                holder.tvCode.setText(marketItem.getDisplayName());
            else
                holder.tvCode.setText(code);
            holder.tvCode.setTextColor(textColor);

            double shares = item.getSide1_units();
            String side = item.getPositionSide();
            // Only exactly 1 picks the singular key; for example, side BUY with 250 units gives
            // BUY 250 Shares, since %.0f prints the count with no decimals.
            String sharesUnits = shares == 1 ? "Share" : "Shares";
            holder.tvSideAndShares.setText(Localizer.format("%s %.0f %s",
                    side,
                    shares,
                    Localizer.getValue(sharesUnits, sharesUnits)));
            holder.tvSideAndShares.setTextColor(smallerTextColor);

            holder.tvStatus.setText(item.getClOrdStatus());
            holder.tvStatus.setTextColor(smallerTextColor);

            holder.tvType.setText(item.getTradeType());
            holder.tvType.setTextColor(smallerTextColor);

            holder.tvDate.setText(dateFormatter.format(item.getSide2_time()));
            holder.tvDate.setTextColor(smallerTextColor);

            holder.imgInfo.setColorFilter(StyleRepository.AppTemplate.getTintColor());
            // Set on each bind so that the icon of a reused row reports its current entry.
            holder.imgInfo.setOnClickListener(v -> fireDetailsClicked(item));

            holder.cell.setBackgroundResource(StyleRepository.AppTemplate.getContentBackground());
        }
    }

    @Override
    public void clearViewHolderData() {

        viewHolders.clear();
    }

    protected void fireDetailsClicked(TradesReport.Info tr) {

        if (detailsClickedListener != null)
            detailsClickedListener.onDetailsClicked(tr);
    }

    public void setDetailsClickedListener(DetailsClickedListener detailsClickedListener) {
        this.detailsClickedListener = detailsClickedListener;
    }

    private void initDateFormat() {
        dateFormatter = Localizer.getDateFormat("yyyy-MM-dd HH:mm:ss");
    }
}
