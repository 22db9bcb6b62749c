/*
 * ArrayAdapter that shows each client statement as one row holding its title in the app template's
 * text color, above a divider in the template's divider color.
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
import com.veldevio.views.ClientStatementsView;

import java.util.List;

/**
 * The client's statements, one row each, shown by their title.
 */
public class ClientStatementsAdapter extends ArrayAdapter<ClientStatementsView.ClientStatementData> {

    public ClientStatementsAdapter(Context context, List<ClientStatementsView.ClientStatementData> statements) {
        // The layout id 0 is never used, because getView inflates the row layout itself.
        super(context, 0, statements);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only a missing one is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.clientstatements_row, parent, false);
        }
        TextView item = convertView.findViewById(R.id.item);
        View divider = convertView.findViewById(R.id.divider);
        item.setText(getItem(position).getTitle());
        // The colors are set on every bind as well as the text, so a reused row always takes the
        // template's current colors.
        item.setTextColor(StyleRepository.AppTemplate.getTextColor());
        divider.setBackgroundColor(StyleRepository.AppTemplate.getDividerColor());
        return convertView;
    }
}
