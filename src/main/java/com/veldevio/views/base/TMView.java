/*
 * A plain View that holds a TemplateParameters object, which the attribute-set constructor fills
 * from layout XML through the TemplateView default method.
 */
package com.veldevio.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.veldevio.views.interfaces.TemplateView;

public class TMView extends View implements TemplateView {

  private TemplateParameters templateParameters = new TemplateParameters();

  /**
   * Views created in code skip extraction, so all three template fields stay null.
   */
  public TMView(Context context) {
    super(context);
  }

  public TMView(Context context, AttributeSet attrs) {
    super(context, attrs);
    extractTemplateParameters(context, attrs);
  }

  @Override
  public TemplateParameters getTemplateParameters() {
    return this.templateParameters;
  }
}
