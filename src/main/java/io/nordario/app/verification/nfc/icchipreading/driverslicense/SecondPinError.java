/*
 * PIN error state like FirstPinError, but mapped to the nordario__nfcDLWrongPin2_subTitle plural;
 * equality and hash depend on the count only.
 */
package io.nordario.app.verification.nfc.icchipreading.driverslicense;

import io.nordario.app.library.common.presentation.view.MessageHeaderView;

public final class SecondPinError extends PinError {
  /**
   * Holds the same value as PinError.availableCount, which it shadows; getAvailableCount returns
   * this one.
   */
  public final int availableCount;

  public SecondPinError(int availableCount) {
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
    // Never equal to a FirstPinError, even with the same count.
    if (!(o instanceof SecondPinError)) return false;
    SecondPinError other = (SecondPinError) o;
    return availableCount == other.availableCount;
  }

  @Override
  public int hashCode() {
    return Integer.hashCode(availableCount);
  }

  @Override
  public String toString() {
    return "SecondPinError(availableCount=" + availableCount + ")";
  }
}
