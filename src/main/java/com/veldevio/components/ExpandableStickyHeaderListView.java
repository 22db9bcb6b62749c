package com.veldevio.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose group header stays pinned at the top while the group's rows scroll
 * under it, pushed up by the next header, with a thin shadow below it.
 */
public class ExpandableStickyHeaderListView extends ExpandableListView {

    /** A group of the list, shown as its header. */
    public interface HeaderItem {
        String getGroupName();
    }

    private static final int SHADOW_DIP = 4;

    private View pinnedView;
    private int pinnedGroup = -1;
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0x40000000, 0x00000000});
    private int savedPosition;
    private int savedTop;

    public ExpandableStickyHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drops the pinned header, so that it is built again from the adapter (after a data change). */
    public void destroyPinnedShadow(int group) {
        pinnedView = null;
        pinnedGroup = -1;
        invalidate();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        savedPosition = getFirstVisiblePosition();
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        savedTop = first != null ? first.getTop() : 0;
        destroyPinnedShadow(0);
        super.setAdapter(adapter);
    }

    /** Back to where the list was before its adapter was last replaced. */
    public void restoreScrollPosition() {
        setSelectionFromTop(savedPosition, savedTop);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (adapter == null || getChildCount() == 0) {
            return;
        }
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(packed);
        if (group < 0 || getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL) {
            return;
        }
        // A header at the very top needs no pinned copy.
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_GROUP && getChildAt(0).getTop() >= 0) {
            return;
        }
        if (pinnedView == null || pinnedGroup != group) {
            pinnedView = adapter.getGroupView(group, isGroupExpanded(group), pinnedView, this);
            pinnedGroup = group;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedView.layout(0, 0, width, pinnedView.getMeasuredHeight());

        // The next group's header pushes the pinned one up as it arrives.
        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            long next = getExpandableListPosition(getFirstVisiblePosition() + i);
            if (getPackedPositionType(next) == PACKED_POSITION_TYPE_GROUP) {
                int top = getChildAt(i).getTop();
                if (top < pinnedView.getMeasuredHeight()) {
                    offset = top - pinnedView.getMeasuredHeight();
                }
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        pinnedView.draw(canvas);
        int shadowHeight = (int) (SHADOW_DIP * getResources().getDisplayMetrics().density);
        shadow.setBounds(0, pinnedView.getMeasuredHeight(), width, pinnedView.getMeasuredHeight() + shadowHeight);
        shadow.draw(canvas);
        canvas.restore();
    }
}
