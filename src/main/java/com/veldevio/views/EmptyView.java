/*
 * A view with no content of its own: show makes it the host's current view, and it reports
 * LayoutAction.Right on tablets, otherwise the inherited layout action.
 */
package com.veldevio.views;

import android.content.Context;
import android.util.AttributeSet;

import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;

public class EmptyView extends SingleItemView {
    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        getHost().setCurrentView(this);
    }

    @Override
    public LayoutAction getLayoutAction() {
        return host.isTablet() ? LayoutAction.Right : super.getLayoutAction();
    }
}
