/*
 * Binds a list of currency code strings to single-selection rows. Each row shows a flag badge
 * built from the code, the code itself as its name, and a tick that shows whether the code equals
 * the stored selection. The selection is only a remembered string: setSelectedItem changes what
 * the next getView call draws, and containsItem lets callers check that a code is in the list.
 * Rows are recycled through a ViewHolder kept in each row's tag.
 */
package com.veldevio.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pridevia.core.ui.style.ColorMapKt;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.veldevio.components.AccountBadge;

import java.util.List;

public class CurrencySelectorAdapter extends ArrayAdapter<String> {
    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * constructor's context when this theme color is resolved.
     */
    int componentColor = ContextCompat.getColor(getContext(), ColorMapKt.getComponent_color());

    private class ViewHolder {
        AccountBadge badge;
        TextView name;
        TextView type;
        ImageView state;
    }

    /**
     * Compared with each row's code using equals; while it is null, every row shows the unselected
     * tick.
     */
    private String selectedItem;

    public CurrencySelectorAdapter(Context context, List<String> balances) {
        super(context, 0, balances);
    }

    public String getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(String selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * Linear scan over the adapter's current items. Null entries are skipped, and a null argument
     * yields false because equals on a non-null String with null is false.
     */
    public boolean containsItem(String item) {
        for (int i = 0; i < getCount(); i++) {
            Object obj = getItem(i);
            if (obj instanceof String) {
                if (((String) obj).equals(item))
                    return true;
            }
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = getItem(position);
        if (item != null) {
            ViewHolder viewHolder;
            // A null convertView means there is no recycled row, so one is inflated and its child
            // views are cached in the tag so later rebinds skip findViewById.
            if (convertView == null) {
                LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
                convertView = inflater.inflate(R.layout.currency_selector_row, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.badge = convertView.findViewById(R.id.badge);
                viewHolder.name = convertView.findViewById(R.id.name);
                viewHolder.type = convertView.findViewById(R.id.type);
                viewHolder.state = convertView.findViewById(R.id.state);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The badge is always the plain demo style with empty text; only the flag varies,
            // taken from the currency code.
            viewHolder.badge.setType(AccountBadge.Type.DEMO);
            viewHolder.badge.setText("");
            viewHolder.badge.setFlag(item);
            viewHolder.badge.setSimple();

            viewHolder.name.setText(item);
            viewHolder.name.setTextColor(StyleRepository.AppTemplate.getTextColor());

            // The secondary line is cleared and hidden, so rows show only the code.
            viewHolder.type.setText("");
            viewHolder.type.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
            viewHolder.type.setVisibility(View.GONE);

            // Both branches clear the row background and only the tick drawable differs; with
            // selectedItem "EUR", only the EUR row gets tick_selected.
            if (item.equals(selectedItem)) {
                viewHolder.state.setBackgroundResource(com.pridevia.core.R.drawable.tick_selected);
                convertView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                viewHolder.state.setBackgroundResource(com.pridevia.core.R.drawable.tick_unselected);
                convertView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        return convertView;
    }
}
