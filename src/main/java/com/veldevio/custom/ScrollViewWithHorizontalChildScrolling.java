package com.veldevio.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * A vertical ScrollView that leaves sideways drags to its children (horizontal lists and
 * sliders): it takes a drag only once it moves more up or down than sideways.
 */
public class ScrollViewWithHorizontalChildScrolling extends ScrollView {
    private final int touchSlop;
    private float downX;
    private float downY;

    public ScrollViewWithHorizontalChildScrolling(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                super.onInterceptTouchEvent(event);
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(event.getY() - downY);
                if (dx > dy || dy < touchSlop) {
                    return false;
                }
                return super.onInterceptTouchEvent(event);
            }
            default:
                return super.onInterceptTouchEvent(event);
        }
    }
}
