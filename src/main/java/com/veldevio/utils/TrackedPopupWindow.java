/*
 * Keeps at most one popup tracked through a single static reference: creating a popup first
 * dismisses the previous one, and a touch outside dismisses the tracked popup.
 */
package com.veldevio.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.PopupWindow;

public class TrackedPopupWindow
{
    private static PopupWindow popup = null;

    public static PopupWindow createPopupView(Context context)
    {
        dismissLastUsedPopup();
        popup = new PopupWindow(context);
        // Returning true consumes the outside touch; every other touch returns false and reaches
        // the popup as usual.
        popup.setTouchInterceptor((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
            {
                if (popup != null)
                    popup.dismiss();

                return true;
            }
            return false;
        });

        return popup;
    }

    public static void dismissLastUsedPopup()
    {
        if (popup != null)
            popup.dismiss();

        popup = null;
    }
}
