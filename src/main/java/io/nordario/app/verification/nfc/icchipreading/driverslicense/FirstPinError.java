/*
 * PIN error state carrying the remaining attempt count, with value equality on that count alone.
 */
package io.nordario.app.verification.nfc.icchipreading.driverslicense;

import io.nordario.app.library.common.presentation.view.MessageHeaderView;

public final class FirstPinError extends PinError {
  /**
   * Shadows PinError.availableCount with the same value; getAvailableCount reads this copy.
   */
  public final int availableCount;

  public FirstPinError(int availableCount) {
    // The parent constructor sees this object as a FirstPinError and picks the
    // nordario__nfcDLWrongPin1_subTitle plural.
    super(MessageHeaderView.Type.Error, availableCount);
    this.availableCount = availableCount;
  }

  @Override
  public int getAvailableCount() {
    return availableCount;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FirstPinError)) return false;
    FirstPinError other = (FirstPinError) o;
    return availableCount == other.availableCount;
  }

  @Override
  public int hashCode() {
    return Integer.hashCode(availableCount);
  }

  @Override
  public String toString() {
    return "FirstPinError(availableCount=" + availableCount + ")";
  }
}
