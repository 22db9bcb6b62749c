/*
 * Supplies the fragment's host activity on each invoke; requireActivity throws
 * IllegalStateException when the fragment is not attached, so call it only while attached.
 */
package io.nordario.app.verification.nfc.icchipreading.driverslicense;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.functions.Function0;

public final class ActivityProvider implements Function0<FragmentActivity> {
  public final ReadingDriversLicenseInputPinFragment fragment;

  public ActivityProvider(ReadingDriversLicenseInputPinFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final FragmentActivity invoke() {
    return fragment.requireActivity();
  }
}
