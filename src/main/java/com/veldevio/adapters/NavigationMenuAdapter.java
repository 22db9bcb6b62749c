/*
 * Shows navigation items as rows with an icon, a localized title and a chevron, and reuses row
 * views through a holder kept in each view's tag. Active items use the template tint and text
 * colours, and inactive ones use the inactive colour. On tablets, markLastSelectedPosition records
 * the chosen row and asks the list to redraw, so getView can highlight that row. The invert flag
 * then gives the other rows a deselected background instead of a transparent one. On phones the
 * position is never recorded and row backgrounds are never set.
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

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.veldevio.components.NavigationBar;

import java.util.List;

public class NavigationMenuAdapter extends ArrayAdapter<NavigationBar.NavigationItem> {

    /**
     * A value of -1 matches no row, so no row is highlighted until markLastSelectedPosition runs
     * on a tablet.
     */
    private int lastSelectedPosition = -1;
    /**
     * When true, tablet rows other than the selected one get the template's deselected colour
     * instead of a transparent background.
     */
    private boolean invert;

    public NavigationMenuAdapter(Context context, List<NavigationBar.NavigationItem> objects) {
        super(context, 0, objects);
    }

    public boolean isInvert() {
        return invert;
    }

    public void setInvert(boolean invert) {
        this.invert = invert;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Rows are inflated only when the list has no view to recycle. A recycled row is fully
        // rebound below because it may still show another item's colours and visibility.
        if (convertView == null) {
            LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
            convertView = inflater.inflate(R.layout.navigation_menu_row, null);

            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(com.appsflyer.R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.next = (ImageView) convertView.findViewById(R.id.next);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        NavigationBar.NavigationItem item = getItem(position);

        // The icon and the chevron share this tint, so both change together with the item's active
        // state.
        int tintColor = item.isActive()
                ? StyleRepository.AppTemplate.getTintColor()
                : StyleRepository.AppTemplate.getInactiveColour();

        holder.icon.setImageResource(item.getIconResource());
        holder.icon.setColorFilter(tintColor);

        int textColor;
        if (item.isActive()) {
            textColor = StyleRepository.AppTemplate.getTextColor();
        } else {
            textColor = StyleRepository.AppTemplate.getInactiveColour();
        }
        holder.name.setTextColor(textColor);
        holder.name.setText(Localizer.getValue(item.getKey(), item.getTitle()));

        if (item.hasNext()) {

            holder.next.setVisibility(View.VISIBLE);
        } else
            holder.next.setVisibility(View.INVISIBLE);

        // In a right-to-left layout the chevron points left, so it still points toward the end of
        // the reading direction.
        if (getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            holder.next.setImageResource(com.pridevia.core.R.drawable.chevron_left);
        } else {
            holder.next.setImageResource(com.pridevia.core.R.drawable.chevron_right);
        }
        holder.next.setColorFilter(tintColor);

        // The selected colour is checked before invert. For example, with position 2 selected and
        // invert on, row 2 gets the selected colour and every other row gets the deselected
        // colour.
        if (MainHost.getInstance().isTablet()) {
            if (position == lastSelectedPosition) {
                int color = StyleRepository.isLightTemplate() ? com.pridevia.core.R.color.template_light_item_selected : com.pridevia.core.R.color.template_dark_item_selected;
                convertView.setBackgroundResource(color);
            } else if (invert) {
                int color = StyleRepository.isLightTemplate() ? com.pridevia.core.R.color.template_light_item_deselected : com.pridevia.core.R.color.template_dark_item_deselected;
                convertView.setBackgroundResource(color);
            } else {
                convertView.setBackgroundColor(Color.TRANSPARENT);
            }
        }


        return convertView;
    }

    public int getLastSelectedPosition() {
        return lastSelectedPosition;
    }

    /**
     * Phones ignore this call. On a tablet, notifyDataSetChanged makes the list call getView
     * again, which moves the highlight.
     */
    public void markLastSelectedPosition(int lastSelectedPosition) {
        if (MainHost.getInstance().isTablet()) {
            this.lastSelectedPosition = lastSelectedPosition;
            notifyDataSetChanged();
        }
    }

    private class ViewHolder {
        ImageView icon;
        TextView name;
        ImageView next;
    }
}
