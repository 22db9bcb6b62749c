/*
 * Builds a vertical menu of action items in a popup and places it over an anchor view at a touch
 * point. Items are collected by addActionItem, and each show call rebuilds their row views,
 * measures the content at its natural size and places it beside the touch. The popup is clamped to
 * the anchor's top and bottom, and its entry animation depends on which edge pushed it. Styling
 * settings such as item backgrounds, the selected title and template colours are read while rows
 * are built, so they must be set before show. scrollToSelected only finds a row after a show has
 * built one.
 */
package com.veldevio.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * A context menu popup anchored to a view and shown at a touch position.
 */
public class ContextPopup extends CustomPopup {

    private List<ActionItem> actionList;
    private LayoutInflater inflater;
    private final Animation mTrackAnim;
    private ViewGroup mTrack;
    private ImageView mArrowLeft;
    private ImageView mArrowRight;
    private View root;
    private int customColor;

    private enum AnimationDirection {
        FROM_TOP, FROM_BOTTOM, CENTER
    }

    private enum Order {
        FIRST, MIDDLE, LAST, SINGLE
    }

    private Context context;
    private boolean animateTrack;

    private boolean drawItemBackground;
    /**
     * Set while rows are built and not cleared between builds.
     */
    private View selectedView;
    private String selectedText;
    private ScrollView scroller;

    /**
     * @param anchor The view on to which to anchor the popup
     */
    public ContextPopup(View anchor) {
        super(anchor);
        customColor = -1;
        actionList = new ArrayList<>();
        context = anchor.getContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        animateTrack = false;

        root = inflater.inflate(R.layout.contextquickaction, null);
        mArrowLeft = root.findViewById(R.id.arrow_left);
        mArrowLeft.setVisibility(View.INVISIBLE);

        mArrowRight = root.findViewById(R.id.arrow_right);
        mArrowRight.setVisibility(View.INVISIBLE);

        scroller = root.findViewById(R.id.scroll);
        setContentView(root);

        mTrackAnim = AnimationUtils.loadAnimation(anchor.getContext(), R.anim.rail);
        mTrackAnim.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                // Parabola 1.2 - (1.55t - 1.1)^2: about -0.01 at t = 0, a peak of 1.2 near t =
                // 0.71, and about 0.9975 at t = 1, so the track overshoots before settling.
                final float inner = (t * 1.55f) - 1.1f;

                return 1.2f - inner * inner;
            }
        });

        mTrack = root.findViewById(R.id.tracks);
    }

    /**
     * Set the scroll view's maximum height
     *
     * @param dp height
     */
    public void setMaxHeight(int dp){
        // Written straight into the layout params, which are in pixels, so the value is not
        // converted from dp.
        scroller.getLayoutParams().height = dp;
    }

    public void setDrawItemBackground(boolean value){
        this.drawItemBackground = value;
    }

    public void setSelectedText(String text){
       this.selectedText = text;
    }

    public void animateTrack(boolean animate) {
        animateTrack = animate;
    }

    @Override
    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }

    /**
     * Add action item
     *
     * @param action (ActionItem)
     */
    public void addActionItem(ActionItem action) {
        actionList.add(action);
        // The item receives the popup window held at this moment.
        action.setParent(window);
    }

    /**
     * Scroll menu to selected item
     */
    public void scrollToSelected() {
        if (selectedView != null) {
            // Posted so it runs after layout, when the scroller has a height. The target puts the
            // point three quarters down the row at the scroller's middle: a row with bottom 440
            // and height 40 in a 300-tall scroller scrolls to 440 - 10 - 150 = 280.
            scroller.post(() -> scroller.smoothScrollTo(0, selectedView.getBottom() - selectedView.getHeight() / 4 - scroller.getHeight() / 2));
        }
    }

    /**
     * Show menu popup
     *
     * @param x X position touch x
     * @param y Y position by touch y
     */
    public void show(float x, float y) {
        show(x, y, false);
    }

    /**
     * Show menu popup
     *
     * @param x           X position by touch x
     * @param y           Y position by touch y
     * @param forceOnLeft force popup on anchor left
     */
    public void show(float x, float y, boolean forceOnLeft) {
        preShow();
        // Rows are rebuilt on every show, so items and styling set since the last show take
        // effect.
        createActionList();

        final int rootWidth;
        final int rootHeight;
        boolean onLeft;

        int xPos;
        int yPos;

        int[] location = new int[2];

        anchor.getLocationOnScreen(location);

        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Both specs are UNSPECIFIED, so the result is the content's natural size, which the
        // placement below needs before the window is shown.
        root.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rootWidth = root.getMeasuredWidth();
        rootHeight = root.getMeasuredHeight();

        // x and y are relative to the anchor. The popup starts at the touch point horizontally and
        // is centred on it vertically.
        xPos = (int) (anchorRect.left + x);
        yPos = (int) (anchorRect.top + y - (rootHeight / 2.0));
        int arrowOffset = rootHeight / 2;

        AnimationDirection animDirection = AnimationDirection.CENTER;
        // A touch left of the anchor clamps to its left edge. A touch past the anchor's centre, or
        // any touch when forceOnLeft is set, shifts the popup so its right edge sits at the touch
        // point.
        if (xPos < anchorRect.left) {
            xPos = anchorRect.left;
            onLeft = true;
        } else {
            if (xPos > anchorRect.centerX() || forceOnLeft) {
                xPos = xPos - rootWidth;
                onLeft = false;
            } else {
                onLeft = true;
            }
        }

        // For an anchor from 100 to 900 and a 400-tall popup: y = 50 gives yPos -50, which snaps
        // to 100 with arrowOffset 200 - 150 = 50 and enters from the top. y = 750 gives a bottom
        // of 1050, so yPos becomes 500 with arrowOffset 350 and the popup enters from the bottom.
        if (yPos < anchorRect.top) {
            arrowOffset = arrowOffset - Math.abs(anchorRect.top - yPos);

            if (arrowOffset < 20) {
                arrowOffset = 20;
            }
            yPos = anchorRect.top;
            animDirection = AnimationDirection.FROM_TOP;
        } else {
            int descreaser = yPos + rootHeight;
            if (descreaser > anchorRect.bottom) {
                arrowOffset = arrowOffset + Math.abs(anchorRect.bottom - descreaser);
                yPos = anchorRect.bottom - rootHeight;
                animDirection = AnimationDirection.FROM_BOTTOM;
            }
        }

        showArrow(onLeft, arrowOffset);

        setAnimationStyle(animDirection);

        window.showAtLocation(this.anchor, Gravity.NO_GRAVITY, xPos, yPos);
        if (animateTrack) {
            mTrack.startAnimation(mTrackAnim);
        }
    }

    private void setAnimationStyle(AnimationDirection direction) {
        switch (direction) {
            case FROM_TOP:
                window.setAnimationStyle(R.style.Animations_PopDownMenu_Center);
                break;
            case FROM_BOTTOM:
                window.setAnimationStyle(R.style.Animations_PopUpMenu_Center);
                break;
            case CENTER:
                window.setAnimationStyle(R.style.Animations_PopCenterMenu);
                break;
        }
    }

    /**
     * Set popup talemplate
     *
     * @param customColor use custom color for popup
     */
    public void setPopupTemplate(boolean customColor) {

        // The template is read at call time, so a later theme switch needs another call.
        Drawable bg = StyleRepository.isLightTemplate() ? ResourcesCompat.getDrawable(context.getResources(), R.drawable.template_light_menu_background, null)
                : ResourcesCompat.getDrawable(context.getResources(), R.drawable.template_dark_menu_background, null);

        int color = StyleRepository.isLightTemplate() ? R.color.template_light_menu : R.color.template_dark_menu;
        root.findViewById(R.id.scroll).setBackground(bg);

        mArrowLeft.setColorFilter(context.getResources().getColor(color));
        mArrowRight.setColorFilter(context.getResources().getColor(color));

        // Passing false leaves any colour stored by an earlier call in place.
        if (customColor) {
            color = StyleRepository.isLightTemplate() ? R.color.template_light_sub_text : R.color.template_dark_text;
            this.customColor = context.getResources().getColor(color);
        }

    }

    /**
     * Picks FIRST, MIDDLE, LAST or SINGLE by ordinal, so the enum's declaration order must not
     * change. With three items, 0 gives FIRST, 1 MIDDLE and 2 LAST; a single item always gives
     * SINGLE.
     */
    private Order getOrderItem(int index, int size) {
        int position;
        if (size == 1) {
            position = 3;
        } else if (index == 0) {
            position = 0;
        } else if (index == size - 1) {
            position = 2;
        } else {
            position = 1;
        }

        return Order.values()[position];
    }

    private void createActionList() {
        View view;
        ActionItem action;

        int max = actionList.size();
        Order order;
        // Old rows are cleared first so repeated shows do not stack duplicates.
        mTrack.removeAllViews();
        for (int i = 0; i < max; i++) {
            action = actionList.get(i);
            order = getOrderItem(i, max);
            // The lambda calls getListener at click time, so the item's current listener is used.
            final ActionItem currentAction = action;
            view = getActionItemView(action.getTitle(), action.getIcon(),
                    v -> currentAction.getListener().onClick(v), order);

            action.setRelatedView(view);

            view.setFocusable(true);
            view.setClickable(true);
            // -1 is MATCH_PARENT for both sizes, and each row gets an equal weight of 1.
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1f));
            mTrack.addView(view);
        }
    }

    private View getActionItemView(String title, Drawable icon, View.OnClickListener listener, Order order) {
        LinearLayout container = (LinearLayout) inflater.inflate(R.layout.action_cmenu_item, null);

        if (drawItemBackground) {
            switch (order) {
                case FIRST:
                    container.setBackgroundResource(R.drawable.cmenu_button_first);
                    break;
                case MIDDLE:
                    container.setBackgroundResource(R.drawable.cmenu_button);
                    break;
                case LAST:
                    container.setBackgroundResource(R.drawable.cmenu_button_last);
                    break;
                case SINGLE:
                    container.setBackgroundResource(R.drawable.cmenu_button_single);
                    break;
            }
        }

        ImageView img = container.findViewById(R.id.icon);
        TextView text = container.findViewById(R.id.title);

        // Applied before the title branch, which sets its own text colour, so for titled rows the
        // custom colour stays on the icon only.
        if (customColor != -1) {
            img.setColorFilter(customColor);
            text.setTextColor(customColor);
        }

        if (icon != null) {
            img.setImageDrawable(icon);
        } else {
            img.setVisibility(View.GONE);
        }

        if (title != null) {
            text.setText(title);
            int color = StyleRepository.AppTemplate.getTextColor();
            // Case-insensitive match; a null selectedText matches nothing, and when several titles
            // match, the last one becomes selectedView.
            if (title.equalsIgnoreCase(selectedText)) {
                selectedView = container;
                text.setTextColor(color);
            } else {
                // Unselected titles use the template text colour at alpha 160 of 255, about 63
                // percent opacity.
                int defaultOpacityColor = Color.argb(160, Color.red(color), Color.green(color), Color.blue(color));
                text.setTextColor(defaultOpacityColor);
            }
        } else {
            text.setVisibility(View.GONE);
        }


        if (listener != null) {
            container.setOnClickListener(listener);
        }


        return container;
    }

    private void showArrow(boolean onLeft, int arrowPos) {
        mArrowLeft.setVisibility(View.INVISIBLE);
        mArrowRight.setVisibility(View.INVISIBLE);
    }

}
