/*
 * A text view that carries the TemplateParameters used for app-wide styling, taking them from XML
 * attributes when it is inflated.
 */
package com.veldevio.views.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.veldevio.views.interfaces.TemplateView;

public class TMTextView extends AppCompatTextView implements TemplateView {
    private TemplateParameters templateParameters = new TemplateParameters();


    public TMTextView(Context context) {
        // Created from code, as the calendar cells are, it skips extractTemplateParameters, so
        // callers set the template through getTemplateParameters.
        super(context);
    }

    public TMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractTemplateParameters(context, attrs);
    }

    public TMTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractTemplateParameters(context, attrs);
    }

    @Override
    public TemplateParameters getTemplateParameters() {
        return this.templateParameters;
    }
}
