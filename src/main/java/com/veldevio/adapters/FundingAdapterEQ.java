/*
 * Shows account funding transactions as rows with type, creation date, status and amount in the
 * account's base currency. An info icon on each row reports the tapped transaction to a
 * DetailsClickedListener. Each bound ViewHolder is also registered in a map keyed by list
 * position, so doViewHolderUpdate can redraw tracked rows in place. applyLocalization uses this
 * after rebuilding the date format. getView keeps the map consistent as rows are recycled, and
 * clearViewHolderData empties it.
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
import com.pridevia.veldevio.model.payments.TransactionInfo;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.LocalizedAdapter;

import java.text.DateFormat;
import java.util.List;

/**
 * Adapter for the funding items list using {@link TransactionInfo} model objects.
 */
public class FundingAdapterEQ extends ArrayAdapter<TransactionInfo>
        implements ViewHolderUpdater, LocalizedAdapter {

    private static class ViewHolder {
        /**
         * Stays -1 until the holder is first bound; afterwards it is the key under which the
         * holder sits in viewHolders.
         */
        int position = -1;
        View cell;
        TextView tvType;
        TextView tvDate;
        TextView tvStatus;
        TextView tvValue;
        ImageView imgInfo;

    }

    /**
     * Maps each bound position to its holder. Because getView removes a holder's old key before
     * adding the new one, a holder appears under at most one key.
     */
    private SparseArray<ViewHolder> viewHolders = new SparseArray<>();
    private DetailsClickedListener detailsClickedListener;
    /**
     * Rebuilt by initDateFormat so that dates follow the current localization.
     */
    protected DateFormat dateFormatter;
    private AccountImpl account;

    public FundingAdapterEQ(Context context, List<TransactionInfo> fundingItems, AccountImpl account) {
        super(context, 0, fundingItems);
        this.account = account;
        initDateFormat();
    }

    @Override
    public void applyLocalization() {
        initDateFormat();
        doViewHolderUpdate();
    }

    @Override
    public void doViewHolderUpdate() {
        for (int i = 0; i < viewHolders.size(); i++) {
            int key = viewHolders.keyAt(i);
            final ViewHolder viewHolder = viewHolders.get(key);
            updateViewHolderData(viewHolder);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
            convertView = inflater.inflate(R.layout.tm_eq_funding_row, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.cell = convertView.findViewById(R.id.cell);
            viewHolder.tvType = (TextView) convertView.findViewById(R.id.type);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.date);
            viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.status);
            viewHolder.tvValue = (TextView) convertView.findViewById(R.id.value);
            viewHolder.imgInfo = (ImageView) convertView.findViewById(com.appsflyer.R.id.info);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The holder is unregistered from its previous position only if it still owns that key. A
        // holder moving from 3 to 10 removes key 3, while a fresh holder at -1 removes nothing.
        if (viewHolders.get(viewHolder.position) == viewHolder)
            viewHolders.remove(viewHolder.position);
        viewHolder.position = position;
        viewHolders.put(position, viewHolder);

        updateViewHolderData(viewHolder);

        return convertView;
    }

    private void updateViewHolderData(ViewHolder viewHolder) {
        // Reads the item at the holder's recorded position, so this runs only after getView has
        // set that position.
        final TransactionInfo position = getItem(viewHolder.position);
        if (position != null) {
            int textColor = StyleRepository.AppTemplate.getTextColor();
            int subTextColor = StyleRepository.AppTemplate.getSubTextColor();
            viewHolder.tvType.setText(position.getType());
            viewHolder.tvType.setTextColor(textColor);
            viewHolder.tvDate.setText(dateFormatter.format(position.getCreatedDate()));
            viewHolder.tvDate.setTextColor(subTextColor);
            viewHolder.tvStatus.setText(position.getStatus());
            viewHolder.tvStatus.setTextColor(subTextColor);

            // A NaN amount is shown as N/A instead of being passed to the currency formatter.
            double doubleValue = position.getAmount();
            viewHolder.tvValue.setText(Double.isNaN(doubleValue)
                    ? "N/A"
                    : CurrencyFormatter.format(doubleValue, account.getBaseCurrencyCode()));
            viewHolder.tvValue.setTextColor(textColor);

            viewHolder.imgInfo.setColorFilter(StyleRepository.AppTemplate.getTintColor());
            // The lambda captures this item; rebinding the holder replaces the listener, so a tap
            // reports the row's current transaction.
            viewHolder.imgInfo.setOnClickListener(view -> FundingAdapterEQ.this.fireDetailsClicked(position));
            viewHolder.cell.setBackgroundResource(StyleRepository.AppTemplate.getContentBackground());
        }
    }

    @Override
    public void clearViewHolderData() {
        viewHolders.clear();
    }

    /**
     * Does nothing while no listener is set.
     */
    protected void fireDetailsClicked(TransactionInfo fundingInfo) {
        if (detailsClickedListener != null) {
            detailsClickedListener.onDetailsClicked(fundingInfo);
        }
    }

    public void setDetailsClickedListener(DetailsClickedListener detailsClickedListener) {
        this.detailsClickedListener = detailsClickedListener;
    }

    private void initDateFormat() {
        // Date-only pattern; the resulting format is used for each transaction's created date.
        dateFormatter = Localizer.getDateFormat("yyyy-MM-dd");
    }

    public interface DetailsClickedListener {
        void onDetailsClicked(TransactionInfo transactionInfo);
    }
}
