/*
 * Shows ledger transactions as rows with the side and security code, creation time, status, net
 * value in the account's base currency, and an info icon that passes the entry to a details
 * listener. getView records which holder is bound to which position. With that record,
 * doViewHolderUpdate can rebind those rows in place, and applyLocalization can refresh the dates
 * and localized text without new getView calls.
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

import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.Localizer;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.msg.fc.LedgerTransactions;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.LocalizedAdapter;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class TransactionsAdapterEQ extends ArrayAdapter<LedgerTransactions.Info> implements ViewHolderUpdater, LocalizedAdapter {

    public interface DetailsClickedListener {
        void onDetailsClicked(LedgerTransactions.Info ei);
    }

    private static class ViewHolder {
        int position = -1;
        View cell;
        TextView tvName;
        TextView tvDate;
        TextView tvStatus;
        TextView tvValue;
        ImageView imgInfo;
    }

    /**
     * Position-to-holder map kept by getView, with at most one holder per position; after
     * clearViewHolderData empties it, updates touch nothing until rows are bound again.
     */
    private SparseArray<ViewHolder> viewHolders = new SparseArray<>();

    protected DateFormat dateFormatter;

    private DetailsClickedListener detailsClickedListener;
    private AccountImpl account;

    public TransactionsAdapterEQ(Context context, List<LedgerTransactions.Info> ordersOpenList, AccountImpl account) {
        super(context, 0, ordersOpenList);
        this.account = account;
        initDateFormat();
    }

    @Override
    public void applyLocalization() {

        initDateFormat();

        // Rebinding also re-reads the localized side and status strings, not only the dates.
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
            convertView = inflater.inflate(R.layout.tm_eq_transactions_row, parent, false);

            holder = new ViewHolder();

            holder.cell = convertView.findViewById(R.id.cell);
            holder.tvName = (TextView) convertView.findViewById(R.id.name);
            holder.tvDate = (TextView) convertView.findViewById(R.id.date);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.status);
            holder.tvValue = (TextView) convertView.findViewById(R.id.value);
            holder.imgInfo = (ImageView) convertView.findViewById(R.id.info);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Removes the holder's previous position entry only when that entry is still this holder,
        // so a different holder bound to that position in the meantime keeps its entry.
        if (viewHolders.get(holder.position) == holder)
            viewHolders.remove(holder.position);

        holder.position = position;
        viewHolders.put(position, holder);

        updateViewHolderData(holder);

        return convertView;
    }

    private void updateViewHolderData(ViewHolder holder) {
        // Get the data item for this position
        final LedgerTransactions.Info item = getItem(holder.position);
        if (item != null) {

            int textColor = StyleRepository.AppTemplate.getTextColor();
            int smallerTextColor = StyleRepository.AppTemplate.getSubTextColor();

            // The side is passed to getValue as both arguments, and the result reads as the side
            // followed by the security code.
            holder.tvName.setText(Localizer.format("%s %s",
                    Localizer.getValue(item.getSide(), item.getSide()),
                    item.getSecurityCode()));
            holder.tvName.setTextColor(textColor);

            // The created value is passed to Date as milliseconds since the epoch.
            Date date = new Date(item.getCreatedDate());
            holder.tvDate.setText(dateFormatter.format(date));
            holder.tvDate.setTextColor(smallerTextColor);

            holder.tvStatus.setText(Localizer.getValue(item.getStatus(), item.getStatus()));
            holder.tvStatus.setTextColor(smallerTextColor);

            double nettValue = item.getNettValue();

            // A NaN net value shows N/A instead of a formatted amount; any other value is
            // formatted with the account's base currency code.
            holder.tvValue.setText(Double.isNaN(nettValue) ?
                    "N/A"
                    : CurrencyFormatter.format(nettValue, account.getBaseCurrencyCode()));
            holder.tvValue.setTextColor(textColor);

            holder.imgInfo.setColorFilter(StyleRepository.AppTemplate.getTintColor());
            // Rebound each time so that a reused row reports its current entry.
            holder.imgInfo.setOnClickListener(v -> fireDetailsClicked(item));

            holder.cell.setBackgroundResource(StyleRepository.AppTemplate.getContentBackground());
        }
    }

    @Override
    public void clearViewHolderData() {

        viewHolders.clear();
    }

    protected void fireDetailsClicked(LedgerTransactions.Info li) {

        // Clicks are dropped while no details listener is set.
        if (detailsClickedListener != null)
            detailsClickedListener.onDetailsClicked(li);
    }

    public void setDetailsClickedListener(DetailsClickedListener detailsClickedListener) {
        this.detailsClickedListener = detailsClickedListener;
    }

    /**
     * Called from the constructor and from applyLocalization, so the pattern is defined in one
     * place.
     */
    private void initDateFormat() {
        dateFormatter = Localizer.getDateFormat("yyyy-MM-dd HH:mm:ss");
    }
}
