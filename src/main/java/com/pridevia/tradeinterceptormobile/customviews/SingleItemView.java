package com.pridevia.tradeinterceptormobile.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.InteractiveView;

/**
 * Base of the screens the host shows one at a time. The host given to a screen is the running
 * MainHost; getLayoutAction and getPopOverLocation tell the host where a screen goes on a tablet.
 */
public class SingleItemView extends LinearLayout implements Hostable, InteractiveView {
    protected MainHost host;

    public SingleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        host = MainHost.getInstance();
    }

    @Override
    public void setHost(MainHost mh) {
        host = mh;
    }

    @Override
    public MainHost getHost() {
        return host;
    }

    /**
     * On a tablet a screen goes to the left panel unless it says otherwise; a phone shows one
     * screen at a time.
     */
    public LayoutAction getLayoutAction() {
        return host.isTablet() ? LayoutAction.Left : LayoutAction.None;
    }

    public PopoverView.Location getPopOverLocation() {
        return PopoverView.Location.Left;
    }

    @Override
    public void activate() {
    }

    @Override
    public void deactivate() {
    }
}
