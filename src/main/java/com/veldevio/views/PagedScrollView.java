/*
 * Shows a horizontal row of pages, each as wide as this view, and on finger release snaps the
 * scroll position to a whole page and tells the paired PagedScrollStrip which page is current.
 * setScrollStrip must be called before addPage, because it creates the container the pages go into
 * and addPage also adds an indicator to the strip. Page widths set in addPage are corrected in
 * onMeasure. The width captured in onLayout is the page stride for both snapping and scrollToItem.
 */
package com.veldevio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class PagedScrollView extends HorizontalScrollView {

    private PagedScrollStrip scrollStrip;
    private LinearLayout pagedScrollContainer;

    private int itemWidth;
    private float x1 = 0.0f, x2 = 0.0f;
    private int swipeDir;

    public PagedScrollView(Context context) {
        super(context);
    }

    public PagedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setup() {
        pagedScrollContainer = new LinearLayout(getContext());
        pagedScrollContainer.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pagedScrollContainer.setOrientation(LinearLayout.HORIZONTAL);

        addView(pagedScrollContainer);

        overrideScrolling();
    }

    public void addPage(String title, String description) {
        Page page = new Page(getContext());
        page.setLayoutParams(new ViewGroup.LayoutParams(
                getMeasuredWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        page.setContent(title, description);

        pagedScrollContainer.addView(page);
        scrollStrip.addItemIndicator();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Pages added before this view was measured are resized to the measured width here.
        if (pagedScrollContainer != null && resizePages(getMeasuredWidth())) {
            // Measuring again makes the container pick up the new page widths; resizePages returns
            // false when nothing changed, so this second pass runs only after a change.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private boolean resizePages(int width) {
        boolean resized = false;
        for (int i = 0; i < pagedScrollContainer.getChildCount(); i++) {
            ViewGroup.LayoutParams lp = pagedScrollContainer.getChildAt(i).getLayoutParams();
            if (lp != null && lp.width != width) {
                lp.width = width;
                resized = true;
            }
        }
        return resized;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // itemWidth stays zero until the first layout, so any scroll requested before then targets
        // position 0.
        itemWidth = getMeasuredWidth();
    }

    private void overrideScrolling() {
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_ALWAYS);

        // Only down, up and cancel are consumed by returning true; move events fall through to the
        // HorizontalScrollView's own handling, which performs the drag.
        setOnTouchListener((v, event) -> {
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN: {

                    // capture first click
                    x1 = event.getX();
                    return true;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {

                    x2 = event.getX();
                    // A release with no movement, or under one pixel after the int cast, gives 0
                    // and is handled like a right swipe.
                    swipeDir = Integer.signum((int)(x2 - x1));

                    // a left swipe needs less distance to snap to the next page
                    float scrollAmount = swipeDir < 0 ? 1.5f : 3f;

                    // calculate next page for current scroll, capture the current item
                    int currentPosition = (int)((this.getScrollX() + itemWidth / scrollAmount) / itemWidth);

                    // scroll to the current position snapped to the page size
                    smoothScrollTo(currentPosition * itemWidth, 0);
                    scrollStrip.setCurrentItem(currentPosition);
                    return true;
                }
            }

            return false;
        });
    }

    public void scrollToItem(int position) {
        smoothScrollTo(position * itemWidth, 0);
    }

    public void setScrollStrip(PagedScrollStrip scrollStrip) {
        this.scrollStrip = scrollStrip;

        setup();
    }
}
