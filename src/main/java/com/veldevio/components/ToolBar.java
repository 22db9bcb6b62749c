/*
 * Horizontal or vertical strip of tappable action items, each inflated from an item layout with an
 * optional icon and title. addActionItem records the item, builds its view, sizes it by the
 * current tablet mode, links the item to that view and to this toolbar, and appends the view to
 * the inner track container. reset empties both the list and the track.
 */
package com.veldevio.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.listeners.ActionItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ToolBar extends LinearLayout {

    private LinearLayout mTrack;

    private boolean tabletMode;
    private List<ActionItem> actionList;

    public ToolBar(Context context,AttributeSet attrs) {
        super(context, attrs);
        actionList = new ArrayList<ActionItem>();

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.toolbarlayout, this);

        mTrack = (LinearLayout) findViewById(R.id.tracks);
    }

    public boolean isTabletMode() {
        return tabletMode;
    }

    /**
     * Only the track's orientation changes here. Each item's layout params are fixed when it is
     * added, so tablet mode should be set before items are added.
     */
    public void setTabletMode(boolean tabletMode) {
        this.tabletMode = tabletMode;
        mTrack.setOrientation(tabletMode ? LinearLayout.VERTICAL: LinearLayout.HORIZONTAL);
    }

    /**
     * Converts dp to pixels with the display density. For example, 50 dp at density 2.0 gives 100
     * px.
     */
    public float getDIPSize(float originalValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, originalValue, getContext().getResources().getDisplayMetrics());
    }

    public void addActionItem(ActionItem action) {
        actionList.add(action);
        View view = getActionItemView(action.getTitle(), action.getIcon(),action.getListener());
        view.setFocusable(true);
        view.setClickable(true);
        // In tablet mode items fill the track and share the vertical space equally through weight
        // 1. Otherwise each item is a fixed 50 dp wide and fills the height.
        if (tabletMode) {
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT,
                    1.0f
            ));
        } else {
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    (int) getDIPSize(50),
                    LayoutParams.FILL_PARENT
            ));
        }
        // The item gets its view and parent before updateState, so updateState can act on the view
        // it now owns.
        action.setRelatedView(view);
        action.setParent(this);
        action.updateState();

        mTrack.addView(view);
    }

    private View getActionItemView(String title, Drawable icon,final ActionItemClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating against mTrack without attaching gives layout params of the right type.
        // addActionItem then adds the view itself.
        LinearLayout container = (LinearLayout) inflater.inflate(R.layout.tm_toolbar_item, mTrack, false);
        ImageView img = container.findViewById(R.id.icon);
        TextView text = container.findViewById(R.id.title);

        // A missing icon or title is hidden with GONE so it takes no space.
        if (icon != null) {
            img.setImageDrawable(icon);
        } else {
            img.setVisibility(View.GONE);
        }
        if (title != null) text.setText(title);
        else text.setVisibility(View.GONE);

        // Without a listener, the click does nothing beyond the default handling.
        if (listener != null) {
            container.setOnClickListener((View v)->{listener.onClick(v);});
        }

        return container;
    }

    public void reset() {
        actionList.clear();
        mTrack.removeAllViews();
    }
}
