/*
 * A plain View subclass with only the constructor that layout XML inflation uses.
 */
package com.pridevia.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Panel extends View {

    public Panel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
