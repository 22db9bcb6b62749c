package com.pridevia.tradeinterceptormobile.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that does not glow or stretch when scrolled past its ends.
 */
public class NoOverscrollListView extends ListView {

    public NoOverscrollListView(Context context) {
        super(context);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public NoOverscrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
