/*
 * The ViewGroup counterpart of TMView. Both constructors that receive an AttributeSet fill its
 * TemplateParameters from XML through TemplateView, while the context-only constructor leaves
 * every template field null.
 */
package com.veldevio.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.veldevio.views.interfaces.TemplateView;

public class TMViewGroup extends ViewGroup implements TemplateView {

  private TemplateParameters templateParameters = new TemplateParameters();

  public TMViewGroup(Context context) {
    super(context);
  }

  public TMViewGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
    extractTemplateParameters(context, attrs);
  }

  /**
   * The style attribute goes only to the superclass, and template extraction reads only the
   * attribute set.
   */
  public TMViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    extractTemplateParameters(context, attrs);
  }

  @Override
  public TemplateParameters getTemplateParameters() {
    return this.templateParameters;
  }

  /**
   * Children are never positioned here, so added children get no layout unless a subclass
   * overrides this.
   */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // empty implementation
  }
}
