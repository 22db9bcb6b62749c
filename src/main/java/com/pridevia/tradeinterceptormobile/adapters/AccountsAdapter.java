/*
 * Binds a list of AccountImpl items to rows of the accounts_row layout. Online accounts get a
 * check image and the component color. Each row has a delete panel that is shown only while edit
 * mode is on. Toggling edit mode calls notifyDataSetChanged, so every visible row is rebound with
 * the new panel visibility. A tap on a delete panel goes to every registered DeleteActionListener
 * with the tapped view and the row position, and the panel's tag also carries the row's
 * AccountImpl.
 */
package com.pridevia.tradeinterceptormobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pridevia.localization.Localizer;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.listeners.DeleteActionListener;

import java.util.ArrayList;
import java.util.List;

public class AccountsAdapter extends ArrayAdapter<AccountImpl>
{
    /**
     * Starts false, so the delete panels stay hidden until setEditMode(true) is called.
     */
    private boolean editmode = false;

    /**
     * Listeners are kept in the order they were added; adding the same listener twice means it is
     * called twice per tap.
     */
    private List<DeleteActionListener> deleteListeners;
    /**
     * Resolved once from R.color.component when the adapter is built, then reused as the name
     * color of every online account.
     */
    int componentColor;

    public boolean isEditMode() { return editmode; }
    /**
     * getView reads editmode each time it binds a row, so notifyDataSetChanged is needed to rebind
     * the rows already on screen; without it they keep their old panel visibility.
     */
    public void setEditMode(boolean val)
    {
        editmode = val;
        notifyDataSetChanged();
    }

    public AccountsAdapter(Context context, List<AccountImpl> positions)
    {
        // The resource id is 0 because getView always inflates its own layout instead of the
        // ArrayAdapter default text view.
        super(context, 0, positions);
        deleteListeners = new ArrayList<>();
        componentColor = ContextCompat.getColor(getContext(),(R.color.component));

    }

    /**
     * When getItem returns null, nothing is bound and the incoming convertView is returned
     * unchanged.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Get the data item for this position
        AccountImpl item = getItem(position);
        if (item!=null)
        {
            // "Selected" here means the account reports itself online, not a user pick in the
            // list.
            boolean selected = item.isOnline();
            // Check if an existing view is being reused, otherwise inflate the view
            final ViewHolder viewHolder; // view lookup cache stored in tag

            if (convertView == null)
            {

                viewHolder = new ViewHolder();

                // Inflates through the MainHost singleton's inflater rather than the adapter's
                // context, with attachToRoot false so the parent list view can attach the row
                // itself.
                LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
                convertView = inflater.inflate(R.layout.accounts_row, parent, false);

                viewHolder.ivCheck = (ImageView) convertView.findViewById(R.id.check);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.name);

                viewHolder.llDelete= (LinearLayout) convertView.findViewById(R.id.deleteaccountpanel);
                viewHolder.tvDelete = (TextView) convertView.findViewById(R.id.deleteaccountlabel);

                // cache the viewHolder object inside the fresh view
                convertView.setTag(viewHolder);
            }
            else
            {
                // view already defined, retrieve view holder
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Populate the data from the data object via the viewHolder object
            // into the template view.
            viewHolder.tvName.setText(Localizer.format("%s %s", item.getAccountType().name(), item.getName()));
            viewHolder.tvName.setTextColor(StyleRepository.AppTemplate.getTextColor());



            viewHolder.llDelete.setTag(item);
            // A new listener is set on every bind, replacing the one from the row's last use, so a
            // recycled row reports its current position and not the old one.
            viewHolder. llDelete.setOnClickListener(e-> fireDeleteBtnClicked(e,position));

            // Both branches set the check visibility and the name color, because a recycled row
            // still holds the values from the account it showed before.
            if (selected)
            {
                viewHolder.ivCheck.setVisibility(View.VISIBLE);
                viewHolder.tvName.setTextColor(componentColor);
            }
            else
            {
                viewHolder.ivCheck.setVisibility(View.INVISIBLE);
                viewHolder.tvName.setTextColor(StyleRepository.AppTemplate.getTextColor());
            }

            // GONE rather than INVISIBLE, so outside edit mode the panel takes no space in the
            // row.
            if (editmode==true)
                viewHolder.llDelete.setVisibility(View.VISIBLE);
            else viewHolder.llDelete.setVisibility(View.GONE);

            // Localized label, with "Delete" as the fallback when the DELETE key has no value.
            viewHolder.tvDelete.setText(Localizer.getValue("DELETE","Delete"));

        }
        return convertView;
    }

    /**
     * Calls each listener in the order it was added, passing the delete panel view (whose tag is
     * the AccountImpl) and the row position.
     */
    private void fireDeleteBtnClicked(View v,int i)
    {
        for (DeleteActionListener l : deleteListeners)
        {
            l.buttonClicked(v,i);
        }
    }

    public void addDeleteListener(DeleteActionListener l)
    {
        deleteListeners.add(l);
    }

    // View lookup cache
    private class ViewHolder
    {
        ImageView ivCheck;
        TextView tvName;
        LinearLayout llDelete;
        TextView tvDelete;
    }
}
