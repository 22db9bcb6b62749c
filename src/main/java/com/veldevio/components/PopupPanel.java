/*
 * Shows caller-supplied content in a fixed-width popup placed right of an anchor view and
 * vertically centred on it. The constructor wraps the content in an inflated panel and configures
 * the window once. Each show re-applies the template background, measures the panel and positions
 * it.
 */
package com.veldevio.components;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.veldevio.utils.TrackedPopupWindow;
import com.veldevio.utils.UIHelper;

public class PopupPanel {
    private final Context context;
    private final View root;
    private final View anchor;
    private final PopupWindow window;
    private final LayoutInflater inflater;

    public PopupPanel(View anchor, View content, int width) {
        window = TrackedPopupWindow.createPopupView(anchor.getContext());
        context = anchor.getContext();
        this.anchor = anchor;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        root = inflater.inflate(R.layout.popuppanel, null);
        ((LinearLayout)root.findViewById(R.id.track)).addView(content);
        window.setWidth(width);
        // Height follows the content, while width is the caller's fixed pixel value.
        window.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setTouchable(true);
        window.setFocusable(true);
        // Together with focusable, this lets the window receive touches that land outside the
        // panel.
        window.setOutsideTouchable(true);
        window.setContentView(root);
    }

    public void dismiss() {
        try {
            if (window != null)
                window.dismiss();
        } catch (Throwable ignore) {

        }
    }

    public void show() {
        // The background is chosen at every show, so a template change between shows is picked up.
        setPopupTemplate();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0]
                + anchor.getWidth(), location[1] + anchor.getHeight());
        // Pre Show My Popup
        root.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int rootWidth = root.getMeasuredWidth();
        int rootHeight = root.getMeasuredHeight();
        // The panel starts 8dp right of the anchor's right edge.
        int xPos = anchorRect.right + (UIHelper.getPXFromDP(context, 8));
        // window.getHeight() is WRAP_CONTENT (-2) here, so the max picks half the measured height.
        // With anchor top 300, height 40 and panel height 200, the top is 300 + 20 - 100 = 220.
        int yPos = location[1] + anchor.getMeasuredHeight() / 2 - Math.max(rootHeight / 2, window.getHeight() /2 );
        window.setAnimationStyle(R.style.Animations_PopUpMenu_Center);
        window.showAtLocation(this.anchor, Gravity.NO_GRAVITY, xPos, yPos);
    }

    private void setPopupTemplate(){
        Drawable backgroundResGrowFromLeft;
        if (StyleRepository.isLightTemplate()){
            backgroundResGrowFromLeft = context.getResources().getDrawable(R.drawable.template_light_menu_background);
        }else {
            backgroundResGrowFromLeft = context.getResources().getDrawable(R.drawable.template_dark_menu_background);
        }
        window.setBackgroundDrawable(backgroundResGrowFromLeft);
    }
}
