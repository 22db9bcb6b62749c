/*
 * Builds the rows of a drawer list: each shows its item's text and a tick that is filled when the
 * item equals the selected one. Only the selected row can show a sort-direction arrow. Rows are
 * inflated once and reused through a holder kept in the view tag. Tapping the selected row's image
 * area flips the direction held by the adapter, swaps the arrow and tells the optional listener.
 */
package com.pridevia.tradeinterceptormobile.adapters;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static com.veldevio.utils.SortDirection.ASC;
import static com.veldevio.utils.SortDirection.DESC;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.veldevio.utils.SortDirection;

import java.util.List;

public class DrawerItemAdapter<T> extends ArrayAdapter<T> {

    /**
     * getView calls equals on this, so it must not be null.
     */
    private T currentItem;
    /**
     * One value shared by every row and changed by the click handler, so it survives rebinding.
     */
    private SortDirection sortDirection;
    private boolean showDirection;
    private SortDirectionListener sortDirectionListener;

    public DrawerItemAdapter(Context context, List<T> items, T currentItem,
                             SortDirection sortDirection, boolean showDirection) {
        // Resource id 0 because getView inflates its own row layout instead of using the base
        // class's.
        super(context, 0, items);
        this.currentItem = currentItem;
        this.sortDirection = sortDirection;
        this.showDirection = showDirection;
    }

    /**
     * Optional; while null, a tap only swaps the arrow.
     */
    public void setSortDirectionListener(SortDirectionListener sdl) {
        this.sortDirectionListener = sdl;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final T item = getItem(position);
        // For a null item nothing is bound and convertView is returned as given.
        if (item != null) {
            ViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
                convertView = inflater.inflate(R.layout.drawer_item_row, parent, false);
                holder = new ViewHolder();
                holder.imageWrap = (FrameLayout) convertView.findViewById(R.id.imageWrap);
                holder.direction = (ImageView) convertView.findViewById(R.id.direction);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.state = (ImageView) convertView.findViewById(R.id.state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final int textColor = StyleRepository.AppTemplate.getTextColor();
            // Set on every bind because a reused view still shows the previous row's arrow.
            holder.direction.setImageResource(sortDirection == ASC ? R.drawable.ic_asc : R.drawable.ic_desc);
            holder.direction.setColorFilter(textColor);
            holder.name.setText(item.toString());
            holder.name.setTextColor(textColor);
            if (currentItem.equals(item)) {
                holder.state.setBackgroundResource(R.drawable.tick_selected);
                holder.direction.setVisibility(showDirection ? VISIBLE : INVISIBLE);
                if (showDirection) {
                    // Example: while ASC, a tap sets DESC, shows ic_desc and passes DESC to the
                    // listener.
                    holder.imageWrap.setOnClickListener(v -> {
                        if (sortDirection == ASC) {
                            sortDirection = DESC;
                            holder.direction.setImageResource(R.drawable.ic_desc);
                        } else if (sortDirection == DESC){
                            sortDirection = ASC;
                            holder.direction.setImageResource(R.drawable.ic_asc);
                        }
                        if (sortDirectionListener != null) {
                            sortDirectionListener.onSortDirectionChanged(sortDirection);
                        }
                    });
                }
            } else {
                holder.state.setBackgroundResource(R.drawable.tick_unselected);
                holder.direction.setVisibility(INVISIBLE);
                // Replaces any toggle handler left from this view's earlier use as the selected
                // row, so tapping an unselected row never flips the direction.
                holder.imageWrap.setOnClickListener(v -> {});
            }
        }

        return convertView;
    }

    /**
     * Called after each tap with the direction now in effect.
     */
    public interface SortDirectionListener {
        void onSortDirectionChanged(SortDirection sortDirection);
    }

    // View lookup cache
    private static class ViewHolder {
        FrameLayout imageWrap;
        ImageView direction;
        TextView name;
        ImageView state;
    }
}
