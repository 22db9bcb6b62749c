/*
 * Wraps a PopupWindow that shows one replaceable content view, pinned near the top left or top
 * right of the screen at a fixed width. The constructor builds the window, with an outer frame
 * around the content holder. addView swaps in the single child, and show sizes and places the
 * window. On dismissal the current child is notified if it is a DismissiblePropertyView or
 * Hideable. Exceptions thrown while showing or dismissing are caught and ignored.
 */
package com.pridevia.tradeinterceptormobile.customviews;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.utils.DismissiblePropertyView;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.veldevio.utils.TrackedPopupWindow;

public class PopoverView {

    /**
     * Holds at most one child; the outer frame around it lets the margins set in show take effect.
     */
    FrameLayout content;
    private Context context;
    protected PopupWindow window;
    private View parent;
    /**
     * The offsets are used as raw pixels, while POPOVER_WIDTH is converted from dip in show.
     */
    private static final int X_OFFSET = 15;
    private static final int Y_OFFSET_TOP = 53;
    private static final int Y_OFFSET_BOTTOM = 65;
    private static final int POPOVER_WIDTH = 380;
    protected WindowManager windowManager;

    public enum Location {
        Left,
        Right
    }

    public PopoverView(View parent) {
        this.parent = parent;
        context = parent.getContext();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Pop up settings
        window = TrackedPopupWindow.createPopupView(context);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setTouchable(true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        FrameLayout frame = new FrameLayout(context, null);
        content = new FrameLayout(context, null);
        frame.addView(content);
        window.setContentView(frame);
        // Both checks run, so a view implementing both interfaces gets onDismiss first and then
        // hide.
        window.setOnDismissListener(() -> {
            View view = getCurrentView();
            if (view instanceof DismissiblePropertyView) {
                ((DismissiblePropertyView) view).onDismiss();
            }
            if (view instanceof Hideable) {
                ((Hideable) view).hide();
            }
        });
    }

    public void dismiss() {
        try {
            if (window != null) {
                window.dismiss();
            }
        } catch (Throwable e) {
        }
    }

    public void show(Location loc) {
        try {
            int offset = (int) MainHost.getDIPSize(2);
            // The height is the host's current height minus the reserved top and bottom bands; for
            // example 800 - (53 + 65) = 682 px.
            window.setHeight(MainHost.getInstance().getCurrentHeight() - (Y_OFFSET_TOP + Y_OFFSET_BOTTOM));
            window.setWidth((int) MainHost.getDIPSize(POPOVER_WIDTH));
            FrameLayout.LayoutParams popupAreaParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            content.setLayoutParams(popupAreaParams);
            // popupAreaParams is the object already set on content, so margins set after the
            // assignment still apply at the next layout.
            popupAreaParams.setMargins(offset, offset, offset, offset);
            // In right-to-left layouts the sides are mirrored, so Left opens at the right edge and
            // Right at the left edge.
            if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                if (loc == Location.Left) {
                    loc = Location.Right;
                } else {
                    loc = Location.Left;
                }
            }
            // A window that is already showing is not moved; only its size properties were updated
            // above.
            if (!window.isShowing()) {
                switch (loc) {
                    case Left:
                        // Gravity 0 means x and y are measured from the top left of the screen.
                        window.showAtLocation(parent, 0, X_OFFSET, Y_OFFSET_TOP);
                        break;
                    case Right:
                        Point p = new Point();
                        windowManager.getDefaultDisplay().getSize(p);
                        // Right-aligned: on a 1080 px wide display with a 760 px popup, x = 1080 -
                        // 15 - 760 = 305.
                        window.showAtLocation(parent, 0, p.x - X_OFFSET - window.getWidth(), Y_OFFSET_TOP);
                        break;
                }
            }
        } catch (Throwable t) {
        }
    }

    public void addView(View v) {
        // Clearing first keeps content at one child, which getCurrentView and the dismiss listener
        // rely on.
        content.removeAllViews();
        content.addView(v);
    }

    public View getCurrentView() {
        if (content.getChildCount() == 0) {
            return null;
        } else {
            return content.getChildAt(0);
        }
    }

    public void setBackground(Drawable color) {
        window.setBackgroundDrawable(color);
    }
}
