/*
 * Shows the trading message store as a list with one row per message, giving its type label,
 * timestamp and text. Error entries are labelled and colored as errors, and all other entries as
 * info. Timestamps use a locale-dependent formatter that is built at construction and rebuilt when
 * applyLocalization is called.
 */
package com.pridevia.tradeinterceptormobile.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.server.trading.MessageStore;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.LocalizedAdapter;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * The adapter of the messages store for trading.
 *
 */
public class TradingMessagesAdapter extends ArrayAdapter<MessageStore.MessageEntry> implements LocalizedAdapter {

    /**
     * Replaced, never mutated, by initDateFormat, so each localization pass gets a formatter for
     * the current language.
     */
    private DateFormat dateFormatter;

    private class ViewHolder {
        TextView tvType = null;

        TextView tvDate = null;

        TextView tvMessage = null;
    }

    /**
     * Creates a new instance of the {@code TradingMessagesAdapter} class.
     *
     * @param context The reference to the context.
     * @param messages The list of messages.
     */
    public TradingMessagesAdapter(Context context, List<MessageStore.MessageEntry> messages) {

        super(context, 0, messages);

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

        // The pattern gives an abbreviated month, two-digit day, four-digit year and 24-hour time
        // with seconds.
        dateFormatter = Localizer.getDateFormat("MMM dd, yyyy HH:mm:ss");
    }

    /**
     * @see ArrayAdapter#getView(int, View, ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            convertView = MainHost.getInstance().getLayoutInflater().inflate(R.layout.tradingmessage_row, parent, false);

            holder = new ViewHolder();
            holder.tvType = (TextView)convertView.findViewById(R.id.type);
            holder.tvDate = (TextView)convertView.findViewById(R.id.date);
            holder.tvMessage = (TextView)convertView.findViewById(R.id.message);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        MessageStore.MessageEntry message = getItem(position);

        // A null entry leaves the row's views as they were, which on a recycled row means the
        // earlier message's contents.
        if (message != null) {

            // The label key is ERROR or INFO, with the English word as fallback when no
            // translation exists.
            holder.tvType.setText(Localizer.getValue(message.isError() ? "ERROR" : "INFO", message.isError() ? "Error" : "Info"));

            long time = message.getTime();
            // A zero or negative time is treated as absent and shows an empty date instead of the
            // epoch.
            if (time <= 0) {
                holder.tvDate.setText("");
            } else {
                holder.tvDate.setText(dateFormatter.format(new Date(time)));
            }

            holder.tvMessage.setText(message.getMessage());

            // Only the type label is colored by outcome, with the error or success color; the date
            // and message use the normal text color.
            holder.tvType.setTextColor(message.isError() ? StyleRepository.AppTemplate.getErrorActionColor() : StyleRepository.AppTemplate.getSuccessActionColor());
            holder.tvDate.setTextColor(StyleRepository.AppTemplate.getTextColor());
            holder.tvMessage.setTextColor(StyleRepository.AppTemplate.getTextColor());
        }

        return convertView;
    }

}
