/*
 * Renders each position of an Integer list as a dash_row holding a DashView, drawn in the template
 * text color. The view's dash index is the row position, and the Integer values in the list are
 * never read. Only the list's size sets how many dash rows appear. Rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.pridevia.tradeinterceptormobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.DashView;

import java.util.List;

public class DashPropertySelectorAdapter extends ArrayAdapter<Integer>
{
    public DashPropertySelectorAdapter(Context context, List<Integer> positions) {
        // The resource id is 0 because getView always inflates dash_row itself.
        super(context, 0, positions);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;

        if (convertView == null)
        {
            LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
            convertView = inflater.inflate(R.layout.dash_row, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.dashView = (DashView)convertView.findViewById(R.id.dash);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Uses the position, not getItem(position), so the third row always shows dash index 2
        // whatever the list holds.
        viewHolder.dashView.setDashIndex(position);
        viewHolder.dashView.setColor(StyleRepository.AppTemplate.getTextColor());

        return convertView;
    }

    class ViewHolder
    {
        public DashView dashView = null;
    }
}
