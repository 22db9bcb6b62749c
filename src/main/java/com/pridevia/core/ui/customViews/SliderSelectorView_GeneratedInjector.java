/*
 * Lets an injection component fill in the dependencies of a SliderSelectorView it is handed.
 */
package com.pridevia.core.ui.customViews;

public interface SliderSelectorView_GeneratedInjector {
  void injectSliderSelectorView(SliderSelectorView sliderSelectorView);
}
