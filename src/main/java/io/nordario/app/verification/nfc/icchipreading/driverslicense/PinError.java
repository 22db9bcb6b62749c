/*
 * Base for PIN error states: it holds the header type, the remaining attempts, a shared subtitle,
 * and a plural subtitle chosen from the runtime subclass during construction.
 */
package io.nordario.app.verification.nfc.icchipreading.driverslicense;

import io.nordario.app.library.common.presentation.view.MessageHeaderView;
import io.nordario.app.verification.R;

import kotlin.NoWhenBranchMatchedException;

public abstract class PinError {
  public final MessageHeaderView.Type type;
  public final int availableCount;
  public final int subtitleRes;
  public final Integer pluralSubtitleRes;

  public PinError(MessageHeaderView.Type type, int availableCount) {
    this.type = type;
    this.availableCount = availableCount;
    this.subtitleRes = R.string.nordario__nfcDLPin_subTitle;

    Integer pluralRes;
    // instanceof works here even though subclass fields are not yet set, because it depends only
    // on the runtime class; DriversLicenseNfcState gets no plural subtitle.
    if (this instanceof DriversLicenseNfcState) {
      pluralRes = null;
    } else if (this instanceof FirstPinError) {
      pluralRes = R.plurals.nordario__nfcDLWrongPin1_subTitle;
    } else if (this instanceof SecondPinError) {
      pluralRes = R.plurals.nordario__nfcDLWrongPin2_subTitle;
    } else {
      // Any other subclass fails at construction, so a new subtype needs its own branch.
      throw new NoWhenBranchMatchedException();
    }

    this.pluralSubtitleRes = pluralRes;
  }

  public int getAvailableCount() {
    return availableCount;
  }
}
