/*
 * Shows settings entries as rows built from the same layout as the navigation menu, with an added
 * value label. Every row uses the active template colours. The icon is hidden when the entry has
 * none, the value is shown only when it is not empty, and the chevron is shown only for entries
 * that have a next step.
 */
package com.veldevio.adapters;

import android.content.Context;
import android.text.TextUtils;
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
import com.veldevio.utils.SettingsNavigationItem;

import java.util.List;

public class NavigationSettingsMenuAdapter extends ArrayAdapter<SettingsNavigationItem> {

    public NavigationSettingsMenuAdapter(Context context, List<SettingsNavigationItem> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Child views are looked up once per inflated row and kept in the tag. Every visibility is
        // set in both branches below because a recycled row keeps the state of the entry it showed
        // before.
        if (convertView == null) {
            LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
            convertView = inflater.inflate(R.layout.navigation_menu_row, null);

            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(com.appsflyer.R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.value = (TextView) convertView.findViewById(R.id.value);
            holder.next = (ImageView) convertView.findViewById(R.id.next);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        SettingsNavigationItem item = getItem(position);

        int tintColor = StyleRepository.AppTemplate.getTintColor();

        // GONE, unlike INVISIBLE, frees the icon's space, so the title moves into it when the
        // entry has no icon.
        if (item.getIcon() == null) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
        }

        holder.icon.setImageDrawable(item.getIcon());
        holder.icon.setColorFilter(tintColor);

        int textColor = StyleRepository.AppTemplate.getTextColor();
        holder.name.setTextColor(textColor);
        holder.name.setText(Localizer.getValue(item.getKey(), item.getTitle()));

        // TextUtils.isEmpty treats null and an empty string alike, and both hide the value.
        // Clearing the text also drops whatever value the recycled row showed before.
        if (TextUtils.isEmpty(item.getValue())) {
            holder.value.setText("");
            holder.value.setVisibility(View.GONE);
        } else {
            holder.value.setText(item.getValue());
            holder.value.setVisibility(View.VISIBLE);
        }

        // The value label always gets the sub-text colour, whether it is shown or hidden.
        textColor = StyleRepository.AppTemplate.getSubTextColor();
        holder.value.setTextColor(textColor);
        holder.next.setColorFilter(tintColor);
        // INVISIBLE keeps the chevron's space reserved, so the row layout does not shift between
        // entries with and without a next step.
        if (item.hasNext()) {
            holder.next.setVisibility(View.VISIBLE);
        } else
            holder.next.setVisibility(View.INVISIBLE);

        return convertView;
    }

    private class ViewHolder {
        ImageView icon;
        TextView name;
        TextView value;
        ImageView next;
    }
}
