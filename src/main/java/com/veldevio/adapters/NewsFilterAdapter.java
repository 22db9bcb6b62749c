/*
 * Shows news filter entries as rows with a description and an on/off switch. One shared
 * checked-change listener reads the entry from the switch's tag and writes the new state into the
 * entry. It then calls every listener registered through addClickListener, in the order they were
 * added. getView must detach that listener before setting the switch state, or rebinding a
 * recycled row would change an entry.
 */
package com.veldevio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.pridevia.rfp.connection.clientsdk.NewsFilterEntry;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.listeners.NewsFilterEntryAddOrRemoveActionListener;

import java.util.ArrayList;
import java.util.List;

public class NewsFilterAdapter extends ArrayAdapter<NewsFilterEntry> {

    /**
     * One instance serves every row. It finds its entry through the switch tag, so it keeps no
     * per-row state.
     */
    private OnFilterCheckedChangeListener changeListener;

    /**
     * A list, so a listener added twice is called twice, and one removeClickListener call removes
     * only one of those copies.
     */
    private List<NewsFilterEntryAddOrRemoveActionListener> listeners;

    public NewsFilterAdapter(Context context,
                             List<NewsFilterEntry> objects) {
        super(context, 0, objects);
        listeners = new ArrayList<>();
        changeListener = new OnFilterCheckedChangeListener();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
            convertView = inflater.inflate(R.layout.tm_newsfilter_row, null);

            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.name);
            holder.btnOnOff = (Switch) convertView.findViewById(R.id.onnoff);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        NewsFilterEntry filterEntry = getItem(position);

        // When getItem returns null, the recycled row keeps its old text, switch state and tag.
        if (filterEntry != null) {
            holder.tvName.setTextColor(StyleRepository.AppTemplate.getTextColor());
            holder.tvName.setText(filterEntry.getDescription());

            // Without detaching first, setChecked on a recycled row would fire the listener for
            // the entry the row showed before, and would change that entry and notify listeners.
            // The tag is set before the listener is attached again.
            holder.btnOnOff.setOnCheckedChangeListener(null);
            holder.btnOnOff.setChecked(filterEntry.isEnabled());
            holder.btnOnOff.setTag(filterEntry);
            holder.btnOnOff.setOnCheckedChangeListener(changeListener);
        }

        return convertView;
    }

    public void addClickListener(NewsFilterEntryAddOrRemoveActionListener l) {
        listeners.add(l);
    }

    public void removeClickListener(NewsFilterEntryAddOrRemoveActionListener l) {
        listeners.remove(l);
    }

    private void fireAddRemoveBtnClicked(View view, NewsFilterEntry entry) {
        for (NewsFilterEntryAddOrRemoveActionListener l : listeners) {
            l.buttonClicked(view, entry);
        }
    }

    private class OnFilterCheckedChangeListener implements Switch.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The entry is updated before the listeners run, so they see the new enabled state.
            NewsFilterEntry entry = (NewsFilterEntry) buttonView.getTag();
            entry.setEnabled(isChecked);
            fireAddRemoveBtnClicked(buttonView, entry);
        }
    }

    private class ViewHolder {
        TextView tvName;
        Switch btnOnOff;
    }

}
