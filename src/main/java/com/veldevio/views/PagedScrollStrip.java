/*
 * Draws a row of tappable indicators, one per page of a PagedScrollView, and marks the current one
 * with the selected drawable. The scroll view adds an indicator for each page and reports swipes
 * through setCurrentItem. A tap on an indicator updates the selection here and asks the scroll
 * view given to setScrollView to scroll to that page. currentItem records which indicator is drawn
 * as selected.
 */
package com.veldevio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class PagedScrollStrip extends LinearLayout implements View.OnClickListener {

    private List<View> itemIndicators = new ArrayList<>();
    private PagedScrollView scrollView;
    private int currentItem = 0;

    public PagedScrollStrip(Context context) {
        super(context);
        setup();
    }

    public PagedScrollStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void addItemIndicator() {
        View v = new View(getContext());
        View view = v;

        float density = getResources().getDisplayMetrics().density;
        int sizeInPx = UIHelper.getPXFromDP(getContext(), 16);
        int marginInPx = UIHelper.getPXFromDP(getContext(), 8);

        // Compound assignment truncates back to int, so a 21 px size at density 1.5 becomes 15 px,
        // not 15.75.
        if (density >= 3.0) {
            sizeInPx *= 0.5f;
        } else if (density <= 1.5) {
            sizeInPx *= 0.75f;
        }

        LinearLayout.LayoutParams lparams = new LayoutParams(sizeInPx, sizeInPx);
        lparams.setMargins(marginInPx,marginInPx,marginInPx,marginInPx);
        // Start and end margins are set as well so the spacing holds under right-to-left layout
        // direction.
        lparams.setMarginStart(marginInPx);
        lparams.setMarginEnd(marginInPx);

        view.setLayoutParams(lparams);
        view.setOnClickListener(this);
        itemIndicators.add(view);

        addView(view);

        // The new indicator's index is its position in the list; only index 0 starts selected,
        // matching the initial currentItem of 0.
        int index = itemIndicators.size() - 1;
        boolean isSelected = index == 0;
        // onClick reads this tag back to learn which page to scroll to.
        view.setTag(index);
        setItemIndicatorState(index, isSelected);
    }

    public void setCurrentItem(int index) {
        // Deselecting before selecting keeps the indicator selected when index equals currentItem;
        // the reverse order would leave it drawn as deselected.
        setItemIndicatorState(currentItem, false);
        setItemIndicatorState(index, true);

        currentItem = index;
    }

    private void setItemIndicatorState(int index, boolean isSelected) {
        itemIndicators.get(index).setBackgroundResource(isSelected
                ? R.drawable.ic_item_indicator_selected
                : R.drawable.ic_item_indicator_deselected);
    }

    public void setScrollView(PagedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View view) {
        int index = (int)view.getTag();
        setItemIndicatorState(currentItem, false);
        setItemIndicatorState(index, true);

        scrollView.scrollToItem(index);
        currentItem = index;
    }
}
