/*
 * Base class for popups anchored to a view. It wraps a PopupWindow with the content view set by
 * setContentView. preShow checks that content exists, runs the onShow hook and sets the window to
 * wrap its content, take focus and receive outside touches. The touch interceptor dismisses the
 * window on any outside touch. The WindowManager is kept for subclasses.
 */
package com.veldevio.components;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base of the popups shown next to a view (the anchor): a PopupWindow holding the content view,
 * closed by a touch outside it.
 */
public class CustomPopup {
    protected final View anchor;
    protected final PopupWindow window;
    protected final WindowManager windowManager;
    private View root;
    private Drawable background;

    public CustomPopup(View anchor) {
        this.anchor = anchor;
        Context context = anchor.getContext();
        window = new PopupWindow(context);
        window.setTouchInterceptor((v, event) -> {
            // ACTION_OUTSIDE arrives only because preShow makes the window outside-touchable. The
            // touch is consumed once the window is dismissed.
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                window.dismiss();
                return true;
            }
            return false;
        });
        // The service is kept for subclasses, for example to read the screen size when placing the
        // popup.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** Called just before the popup is shown. */
    protected void onShow() {
    }

    /** Readies the window; subclasses call it first in their show(). */
    protected void preShow() {
        // Showing without content is refused with an IllegalStateException.
        if (root == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        // onShow runs before the window settings, so settings a subclass makes there to width,
        // height or touch are overwritten by the lines below.
        onShow();
        // With no background set, a fully transparent ColorDrawable is used.
        window.setBackgroundDrawable(background != null ? background : new ColorDrawable(0));
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setTouchable(true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setContentView(root);
    }

    public void setBackgroundDrawable(Drawable background) {
        this.background = background;
    }

    public void setContentView(View root) {
        this.root = root;
        // The view is also put into the window now, and preShow puts it in again before each show.
        window.setContentView(root);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }

    public void dismiss() {
        window.dismiss();
    }
}
