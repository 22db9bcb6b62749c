/*
 * A button that carries the TemplateParameters used for app-wide styling, taking them from XML
 * attributes when it is inflated.
 */
package com.veldevio.views.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.veldevio.views.interfaces.TemplateView;

public class TMButton extends AppCompatButton implements TemplateView {
    private TemplateParameters templateParameters = new TemplateParameters();

    public TMButton(Context context) {
        // Created from code, it skips extractTemplateParameters, so its parameters stay at their
        // defaults.
        super(context);
    }

    public TMButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractTemplateParameters(context, attrs);
    }

    public TMButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractTemplateParameters(context, attrs);
    }

    @Override
    public TemplateParameters getTemplateParameters() {
        return this.templateParameters;
    }

}
