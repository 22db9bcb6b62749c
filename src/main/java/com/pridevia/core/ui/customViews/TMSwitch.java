/*
 * An Android Switch restyled with this module's track and thumb drawables in both constructors.
 */
package com.pridevia.core.ui.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import com.pridevia.core.R;

/**
 * Styled switch element based on Android Switch
 */
public class TMSwitch extends Switch {

    /**
     * This runs after super, so these drawables replace any track or thumb set by XML attributes
     * or styles.
     */
    private void setup() {
        setTrackResource(R.drawable.tm_switch_track);
        setThumbResource(R.drawable.tm_switch_thumb_on);
    }

    public TMSwitch(Context context) {
        super(context);
        setup();
    }

    public TMSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }
}
