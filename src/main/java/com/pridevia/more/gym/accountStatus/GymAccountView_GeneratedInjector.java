/*
 * Declares the method Hilt calls to inject fields into a GymAccountView.
 */
package com.pridevia.more.gym.accountStatus;

public interface GymAccountView_GeneratedInjector {
  void injectGymAccountView(GymAccountView gymAccountView);
}
