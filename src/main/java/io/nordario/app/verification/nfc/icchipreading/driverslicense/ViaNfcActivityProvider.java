/*
 * Gives the host activity of ReadingDriversLicenseViaNfcFragment on each invoke; requireActivity
 * throws IllegalStateException if the fragment is not attached at that moment.
 */
package io.nordario.app.verification.nfc.icchipreading.driverslicense;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.functions.Function0;

public final class ViaNfcActivityProvider implements Function0<FragmentActivity> {
  public final ReadingDriversLicenseViaNfcFragment fragment;

  public ViaNfcActivityProvider(ReadingDriversLicenseViaNfcFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final FragmentActivity invoke() {
    return fragment.requireActivity();
  }
}
