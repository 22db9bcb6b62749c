/*
 * A mutable holder for three template strings: text, background and overlay colour. Each one is
 * null until its setter runs. TemplateView.extractTemplateParameters calls a setter only for an
 * attribute that is present in the layout, so absent attributes leave their field unchanged.
 */
package com.veldevio.views.base;

public class TemplateParameters {

  private String textTemplate;
  private String backgroundTemplate;
  private String overlayColorTemplate;

  public String getTextTemplate() {
    return textTemplate;
  }

  public void setTextTemplate(String textTemplate) {
    this.textTemplate = textTemplate;
  }
  public String getBackgroundTemplate() {
    return backgroundTemplate;
  }

  public void setBackgroundTemplate(String backgroundTemplate) {
    this.backgroundTemplate = backgroundTemplate;
  }

  public String getOverlayColorTemplate() {
    return overlayColorTemplate;
  }

  public void setOverlayColorTemplate(String overlayColorTemplate) {
    this.overlayColorTemplate = overlayColorTemplate;
  }
}
