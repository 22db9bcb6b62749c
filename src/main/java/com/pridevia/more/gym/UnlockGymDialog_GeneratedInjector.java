/*
 * Declares the method Hilt calls to inject fields into an UnlockGymDialog.
 */
package com.pridevia.more.gym;

public interface UnlockGymDialog_GeneratedInjector {
  void injectUnlockGymDialog(UnlockGymDialog unlockGymDialog);
}
