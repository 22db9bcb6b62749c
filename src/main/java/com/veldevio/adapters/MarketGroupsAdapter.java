/*
 * ArrayAdapter for the market groups of the search screen. Each row shows a group's name and its
 * item count, with the count in the template's sub-text color and the row's icon tinted with the
 * template's tint color. Rows are inflated once and reused as the list scrolls.
 */
package com.veldevio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.veldevio.views.SearchView;

import java.util.List;

/**
 * Market groups of the search screen: each row shows the group's name and how many instruments
 * it holds, with an arrow to open it.
 */
public class MarketGroupsAdapter extends ArrayAdapter<SearchView.MarketGroup> {

    public MarketGroupsAdapter(Context context, List<SearchView.MarketGroup> groups) {
        // The layout id 0 is never used, because getView inflates the row layout itself.
        super(context, 0, groups);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only a missing one is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.tm_marketgroups_row, parent, false);
        }
        // The group is looked up from the adapter's list by the row's position.
        SearchView.MarketGroup group = getItem(position);
        TextView name = convertView.findViewById(R.id.name);
        TextView itemsCount = convertView.findViewById(R.id.itemsCount);
        ImageView icon = convertView.findViewById(R.id.icon);
        name.setText(group.getName());
        // All three colors are applied on each bind, so a reused row never keeps styling from an
        // earlier state.
        name.setTextColor(StyleRepository.AppTemplate.getTextColor());
        itemsCount.setText(group.getItemCount());
        itemsCount.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
        icon.setColorFilter(StyleRepository.AppTemplate.getTintColor());
        return convertView;
    }
}
