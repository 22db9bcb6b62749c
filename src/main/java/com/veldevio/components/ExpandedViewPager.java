package com.veldevio.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager as tall as its current page (setCurrentView), or as an override height when one
 * is set, so that it can sit in a scrolling screen.
 */
public class ExpandedViewPager extends ViewPager {
    private View currentView;
    private int overrideHeight = -1;

    public ExpandedViewPager(Context context) {
        super(context);
    }

    public ExpandedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentView(View view) {
        currentView = view;
        requestLayout();
    }

    public void setOverrideHeight(int height) {
        overrideHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = overrideHeight;
        if (height <= 0 && currentView != null) {
            currentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = currentView.getMeasuredHeight();
        }
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
