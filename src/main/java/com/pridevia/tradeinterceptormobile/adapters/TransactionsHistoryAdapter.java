/*
 * Lists payment transactions, one row per TransactionInfo, giving a deposit or withdrawal icon,
 * the localized type, the creation date, the formatted amount and the localized status. Row views
 * are cached in a ViewHolder kept in the row's tag. The date formatter is created at construction
 * and rebuilt when applyLocalization is called. How the amount is formatted depends on the
 * transaction's processor name.
 */
package com.pridevia.tradeinterceptormobile.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.Localizer;
import com.pridevia.veldevio.model.payments.TransactionInfo;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.LocalizedAdapter;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * The adapter of the transactions history store for trading.
 *
 */
public class TransactionsHistoryAdapter extends ArrayAdapter<TransactionInfo> implements LocalizedAdapter {

    /**
     * Replaced by initDateFormat on each localization pass so dates follow the current language.
     */
    private SimpleDateFormat sdf;

    private class ViewHolder {
        ImageView ivIcon;

        TextView tvType = null;

        TextView tvDate = null;

        TextView tvAmount = null;

        TextView tvStatus = null;
    }

    /**
     * Creates a new instance of the {@code TransactionsHistoryAdapter} class.
     *
     * @param context The reference to the context.
     * @param trxs The list of transactions.
     */
    public TransactionsHistoryAdapter(Context context, List<TransactionInfo> trxs) {

        super(context, 0, trxs);

        initDateFormat();
    }

    @Override
    public void applyLocalization() {

        initDateFormat();
    }

    /**
     * Init the date formatting.
     */
    private void initDateFormat() {

        // The pattern gives a four-digit year, month and day joined by hyphens, followed by
        // 24-hour time with seconds.
        sdf = Localizer.getDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * @see ArrayAdapter#getView(int, View, ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        TransactionInfo trx = getItem(position);

        // Views are inflated and bound only for a non-null entry; for a null entry the given
        // convertView is returned unchanged.
        if (trx != null) {
            if (convertView == null) {
                convertView = MainHost.getInstance().getLayoutInflater().inflate(R.layout.transactionshistory_row, parent, false);

                holder = new ViewHolder();
                holder.ivIcon = (ImageView)convertView.findViewById(R.id.icon);
                holder.tvType = (TextView)convertView.findViewById(R.id.type);
                holder.tvDate = (TextView)convertView.findViewById(R.id.date);
                holder.tvAmount = (TextView)convertView.findViewById(R.id.amount);
                holder.tvStatus = (TextView)convertView.findViewById(R.id.status);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            final String trxType = trx.getType();

            // The comparison is exact and case-sensitive: only the type DEPOSIT gets the deposit
            // icon, and every other type, whatever it is, gets the withdraw icon.
            if (trxType.equals("DEPOSIT")) {
                holder.ivIcon.setImageResource(R.drawable.deposit);
            } else {
                holder.ivIcon.setImageResource(R.drawable.withdraw);
            }
            holder.ivIcon.setColorFilter(StyleRepository.AppTemplate.getTintColor());

            // The translation key is built by Localizer.toKey from the prefix TR and the raw type,
            // and the raw type itself is the fallback text.
            holder.tvType.setText(Localizer.getValue(Localizer.toKey("TR", trxType), trxType));
            holder.tvType.setTextColor(StyleRepository.AppTemplate.getTextColor());

            holder.tvDate.setText(sdf.format(trx.getCreatedDate()));
            holder.tvDate.setTextColor(StyleRepository.AppTemplate.getSubTextColor());

            // Three processor names, matched without regard to case, get the amount with the
            // currency's display value and an eight-digit decimal format; all other processors are
            // formatted with the currency code by the default formatter.
            if (trx.getProcessor().getName().equalsIgnoreCase("BitGo")
                || trx.getProcessor().getName().equalsIgnoreCase("MCD")
                || trx.getProcessor().getName().equalsIgnoreCase("CryptoAPIs")) {
                holder.tvAmount.setText(CurrencyFormatter.format(trx.getAmount().doubleValue(), trx.getCurrency().getDisplayValue(), false, Localizer.getDecimalFormat(8)));
            } else {
                holder.tvAmount.setText(CurrencyFormatter.format(trx.getAmount().doubleValue(), trx.getCurrency().getCode()));
            }
            holder.tvAmount.setTextColor(StyleRepository.AppTemplate.getTextColor());

            final String trxStatus = trx.getStatus();
            // Status keys are built the same way as type keys, using the PAYMENT_STATUS prefix
            // with the raw status as fallback.
            holder.tvStatus.setText(Localizer.getValue(Localizer.toKey("PAYMENT_STATUS", trxStatus), trxStatus));
            holder.tvStatus.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
        }

        return convertView;
    }

}
