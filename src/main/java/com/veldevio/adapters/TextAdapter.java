/*
 * Generic ArrayAdapter that shows any items as text rows, using each item's toString in the
 * template's text color. A divider separates the rows, and the first row has none. Rows are
 * inflated once and reused.
 */
package com.veldevio.adapters;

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
 * List of items shown by their text (toString), one row each, with a divider above every row
 * but the first.
 */
public class TextAdapter<T> extends ArrayAdapter<T> {

    public TextAdapter(Context context, List<T> objects) {
        // The layout id 0 is never used, because getView inflates text_row itself.
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.text_row, parent, false);
        }
        TextView item = convertView.findViewById(R.id.item);
        View divider = convertView.findViewById(R.id.divider);
        T value = getItem(position);
        // A null item is shown as an empty row.
        item.setText(value == null ? "" : value.toString());
        item.setTextColor(StyleRepository.AppTemplate.getTextColor());
        divider.setBackgroundColor(StyleRepository.AppTemplate.getDividerColor());
        // Visibility is set on both paths, because a row reused at position 0 may come from a
        // lower position where its divider was shown.
        divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
