/*
 * Renders each MarketItem as a list row that shows its display name and full name, with the first
 * case-insensitive match of the filter text highlighted in each by a background-colour span.
 * getView reuses a recycled row when one is passed in, and reads the row's child views from a
 * ViewHolder stored as the row's tag. It applies the current style template's colours to the texts
 * and the chart icon on every bind. The filter is fixed at construction, and a null or empty
 * filter shows both texts without any highlight.
 */
package com.veldevio.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridevia.util.StringUtils;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;

import java.util.List;

public class ChangeSymbolsAdapter extends ArrayAdapter<MarketItem> {

    /**
     * Text searched for in every row's name and description. Only the constructor sets it, so
     * showing a different filter means building a new adapter.
     */
    private String filter;

    /**
     * The layout resource id is 0 because getView inflates every row itself and never falls back
     * to ArrayAdapter's own view creation.
     */
    public ChangeSymbolsAdapter(final Context context, final List<MarketItem> instruments, String filter) {
        super(context, 0, instruments);
        this.filter = filter;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // Objects of this class are cached for each row
        ViewHolder holder;

        // Only a brand-new row pays for inflation and the findViewById lookups. A recycled view
        // already carries its ViewHolder as its tag.
        if (convertView == null) {
            convertView = MainHost.getInstance().getLayoutInflater().inflate(
                    R.layout.changesymbols_row, null);

            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.name);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.desc);
            holder.imgChart = (ImageView) convertView.findViewById(R.id.chart);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Colours are set on every bind, not only at inflation, so a recycled row always shows the
        // current template's colours.
        final MarketItem ins = getItem(position);
        if (ins != null) {

            holder.tvName.setTextColor(StyleRepository.AppTemplate.getTextColor());
            holder.tvDesc.setTextColor(StyleRepository.AppTemplate.getSubTextColor());

            String name = ins.getDisplayName();
            String desc = ins.getFullName();
            if (TextUtils.isEmpty(filter)) {
                holder.tvName.setText(name);
                holder.tvDesc.setText(desc);
            } else {
                // The index is found by comparing the original text char by char, ignoring case,
                // so it always lines up with the text the span is applied to.
                int nameColorRef = StringUtils.indexOfIgnoreCase(name, filter);
                if (nameColorRef == -1) {
                    holder.tvName.setText(name);
                } else {
                    // Highlight the matching substring
                    int matchLength = filter.length();
                    Spannable spannable = new SpannableString(name);
                    // The span covers the match start plus the filter length, and only the first
                    // match is marked. For example, name "EURUSD" with filter "usd" gives index 3,
                    // so the span runs from 3 to 6 over "USD".
                    spannable.setSpan(new BackgroundColorSpan(StyleRepository.AppTemplate.getHighLightColor()), nameColorRef, nameColorRef + matchLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvName.setText(spannable);
                }

                int descColorRef = StringUtils.indexOfIgnoreCase(desc, filter);
                if (descColorRef == -1) {
                    holder.tvDesc.setText(desc);
                } else {
                    // Highlight the matching substring
                    int matchLength = filter.length();
                    Spannable spannable = new SpannableString(desc);
                    // The description is matched separately from the name, so one row can
                    // highlight both, either or neither text.
                    spannable.setSpan(new BackgroundColorSpan(StyleRepository.AppTemplate.getHighLightColor()), descColorRef, descColorRef + matchLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvDesc.setText(spannable);
                }

            }

            holder.imgChart.setColorFilter(StyleRepository.AppTemplate.getTextColor());
        }

        return convertView;
    }

    /**
     * Holds the three child views of one row so that rebinding a recycled row needs no view
     * lookups.
     */
    class ViewHolder {
        public TextView tvName;
        public TextView tvDesc;
        public ImageView imgChart;
    }
}
