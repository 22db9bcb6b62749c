/*
 * A TabLayout whose tabs, when it is inflated with attributes, use fixed mode and fill gravity, so
 * they split the full width evenly. The context-only constructor keeps TabLayout's defaults.
 */
package com.veldevio.components;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * Tabs that share the whole width between them.
 */
public class ExpandedTabLayout extends TabLayout {

    public ExpandedTabLayout(Context context) {
        super(context);
    }

    public ExpandedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTabMode(MODE_FIXED);
        setTabGravity(GRAVITY_FILL);
    }
}
