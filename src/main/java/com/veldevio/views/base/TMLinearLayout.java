/*
 * A LinearLayout that carries the TemplateParameters used for app-wide styling, taking them from
 * XML attributes when it is inflated.
 */
package com.veldevio.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.veldevio.views.interfaces.TemplateView;

public class TMLinearLayout extends LinearLayout implements TemplateView {
    private TemplateParameters templateParameters = new TemplateParameters();


    public TMLinearLayout(Context context) {
        // Created from code, it skips extractTemplateParameters, so its parameters stay at their
        // defaults until set through getTemplateParameters.
        super(context);
    }

    public TMLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractTemplateParameters(context, attrs);
    }

    public TMLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractTemplateParameters(context, attrs);
    }

    @Override
    public TemplateParameters getTemplateParameters() {
        return this.templateParameters;
    }

}
