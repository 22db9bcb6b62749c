/*
 * Shows timeframe names, already localized by the caller, as item_row rows coloured by the app
 * template; the base ArrayAdapter holds the list.
 */
package com.pridevia.tradeinterceptormobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;

import java.util.List;

/**
 * The timeframes to pick one from, by their (localized) names.
 */
public class TimeframeAdapter extends ArrayAdapter<String> {

    public TimeframeAdapter(Context context, List<String> timeframes) {
        // getView inflates its own item_row, so no layout resource is given here.
        super(context, 0, timeframes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_row, parent, false);
        }
        TextView item = convertView.findViewById(R.id.item);
        // The string itself is the shown text.
        item.setText(getItem(position));
        // Set on every bind so a recycled row always gets the current template colour.
        item.setTextColor(StyleRepository.AppTemplate.getTextColor());
        return convertView;
    }
}
