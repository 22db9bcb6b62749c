/*
 * Shows AccountStatsResult entries as accounts_selector_row rows. Each row has a live badge, the
 * account number, the balance in brackets and a "currency • type" subtitle. The row whose item is
 * the selected field gets a tick and a highlight. Selection is kept by reference, because
 * setSelected stores the object and getView compares with ==, so the stored object must be one of
 * the list's own items. setSelected does not rebind any rows, so the caller must refresh the list
 * for the tick to move.
 */
package com.pridevia.tradeinterceptormobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pridevia.core.ui.style.ColorMapKt;
import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.veldevio.model.AccountStatsResult;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.veldevio.components.AccountBadge;

import java.util.List;

public class AccountsStatsAdapter extends ArrayAdapter<AccountStatsResult>
{
    public enum Mode {FROM, TO};
    int componentColor;
    /**
     * Starts as FROM and is replaced by the mode passed to the constructor.
     */
    private Mode mode = Mode.FROM;
    /**
     * Null means no row is ticked.
     */
    private AccountStatsResult selected;
    public AccountStatsResult getSelected() {
        return selected;
    }
    public void setSelected(AccountStatsResult selected) {
        this.selected = selected;
    }

    public AccountsStatsAdapter(Context context, List<AccountStatsResult> accounts, Mode mode) {
        super(context, 0, accounts);
        this.mode = mode;
        // Resolved once from the color resource that ColorMapKt.getComponent_color() returns.
        componentColor = ContextCompat.getColor(getContext(),(ColorMapKt.getComponent_color()));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        ViewHolder viewHolder = null;
        View row = convertView;

        if (row == null)
        {
            LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
            row = inflater.inflate(R.layout.accounts_selector_row, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.badge = (AccountBadge)row.findViewById(R.id.badge);
            viewHolder.name = (TextView)row.findViewById(R.id.name);
            viewHolder.desc = (TextView)row.findViewById(R.id.description);
            viewHolder.type = (TextView)row.findViewById(R.id.type);
            viewHolder.state = (ImageView)row.findViewById(R.id.state);
            viewHolder.verifyButton = (Button)row.findViewById(R.id.verify_button);
            // Hidden once when the row is inflated; nothing here shows it again, so recycled rows
            // keep it hidden.
            viewHolder.verifyButton.setVisibility(View.GONE);
            row.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)row.getTag();
        }
        // The adapter does not override the view type, and ArrayAdapter reports one type with code
        // 0 for every position, so this branch runs for every non-null item.
        int typeIndex = getItemViewType(position);
        if (typeIndex == 0) {
            AccountStatsResult item = getItem(position);
            if (item!= null){
                // Populate the data from the data object via the viewHolder object
                // into the template view.
                viewHolder.badge.setType(AccountBadge.Type.LIVE);
                viewHolder.badge.setText(item.getAccountTypeDisplay());
                viewHolder.badge.setFlag(item.getCurrency());
                // The account number is converted to text with String.valueOf.
                viewHolder.name.setText(String.valueOf(item.getAccountNumber()));
                viewHolder.name.setTextColor(StyleRepository.AppTemplate.getTextColor());
                // CurrencyFormatter formats the balance in the item's own currency, and the result
                // is wrapped in parentheses.
                viewHolder.desc.setText(String.format("(%s)", CurrencyFormatter.format(mode == Mode.FROM ? item.getBalance() : item.getBalance(), item.getCurrency())));
                viewHolder.desc.setTextColor(StyleRepository.AppTemplate.getTextColor());
                viewHolder.type.setVisibility(View.VISIBLE);
                viewHolder.type.setText(String.format("%s • %s", item.getCurrency(), item.getAccountTypeDisplay()));
                viewHolder.type.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
                viewHolder.state.clearColorFilter();
                // Reference comparison: an equal but separate AccountStatsResult instance does not
                // show as selected.
                if (item == selected) {
                    viewHolder.state.setImageResource(R.drawable.tick_selected);
                    row.setBackgroundColor(StyleRepository.AppTemplate.getSelectionColor());
                } else {
                    viewHolder.state.setImageResource(R.drawable.tick_unselected);
                    // 0 is a transparent color, which clears the highlight a recycled row may have
                    // kept from a selected item.
                    row.setBackgroundColor(0);
                }
            }
        }
        return row;
    }
    private static class ViewHolder
    {
        AccountBadge badge;
        TextView name;
        TextView desc;
        TextView type;
        ImageView state;
        Button verifyButton;
    }
}
