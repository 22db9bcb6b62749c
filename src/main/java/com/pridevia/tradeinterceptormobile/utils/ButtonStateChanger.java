/*
 * Tints or untints a view's background drawable to show a pressed or highlighted state. The public
 * Button and ImageButton overloads funnel into private helpers that either apply a
 * PorterDuffColorFilter, using MULTIPLY unless a mode is given, or clear the filter. The boolean
 * overloads use orange rgb(255,128,0) when pressed, while the int-color overloads always apply the
 * given color.
 */
package com.pridevia.tradeinterceptormobile.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

public class ButtonStateChanger {

    private static void changeButtonState(View btn, boolean pressed, int selectedColor) {
        changeButtonState(btn, pressed, selectedColor, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * The view must have a non-null background in both branches.
     */
    private static void changeButtonState(View btn, boolean pressed, int selectedColor, PorterDuff.Mode mode) {
        if (pressed) {
            // setColorFilter replaces any earlier filter, so repeated presses do not stack tints.
            btn.getBackground().setColorFilter(new PorterDuffColorFilter(selectedColor, mode));
        } else {
            Drawable d = btn.getBackground();
            btn.invalidateDrawable(d);
            d.clearColorFilter();
        }
    }

    public static void changeButtonState(Button btn, boolean pressed) {
        changeButtonState(btn, pressed, Color.rgb(255, 128, 0));
    }

    public static void changeButtonState(Button btn, int color) {
        changeButtonState(btn, true, color);
    }

    public static void changeButtonState(ImageButton btn, boolean pressed) {
        changeButtonState(btn, pressed, Color.rgb(255, 128, 0));
    }

    public static void changeButtonState(ImageButton btn, int color) {
        changeButtonState(btn, true, color);
    }

    public static void changeButtonState(ImageButton btn, int color, PorterDuff.Mode mode) {
        changeButtonState(btn, true, color,mode);

    }
}
