/*
 * Lists GraphViewProperty items to pick from, each row an item_row showing the property's display
 * name in the template's text colour. The base ArrayAdapter keeps the list and answers count and
 * position lookups.
 */
package com.pridevia.tradeinterceptormobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.chart.themes.properties.GraphViewProperty;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;

import java.util.List;

/**
 * The properties of a theme to pick one from, each shown by its display name.
 */
public class ThemePropertySelectorAdapter extends ArrayAdapter<GraphViewProperty> {

    public ThemePropertySelectorAdapter(Context context, List<GraphViewProperty> properties) {
        super(context, 0, properties);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_row, parent, false);
        }
        TextView item = convertView.findViewById(R.id.item);
        item.setText(getItem(position).getDisplayName());
        // The colour is read from the template on each bind, so rebound rows follow a changed
        // template.
        item.setTextColor(StyleRepository.AppTemplate.getTextColor());
        return convertView;
    }
}
