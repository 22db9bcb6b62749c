package io.nordario.app.verification.nfc.icchipreading.driverslicense;

import kotlin.jvm.functions.Function0;

public final class ActivityProvider implements Function0 {
  public final ReadingDriversLicenseInputPinFragment fragment;

  public ActivityProvider(ReadingDriversLicenseInputPinFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * requireActivity throws if the fragment is not attached when this is invoked.
   */
  @Override
  public final Object invoke() {
    return fragment.requireActivity();
  }
}
