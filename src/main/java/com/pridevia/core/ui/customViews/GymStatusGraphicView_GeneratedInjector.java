/*
 * Lets an injection component fill in the dependencies of a GymStatusGraphicView it is handed.
 */
package com.pridevia.core.ui.customViews;

public interface GymStatusGraphicView_GeneratedInjector {
  void injectGymStatusGraphicView(GymStatusGraphicView gymStatusGraphicView);
}
