/*
 * A flow collector for the signer-PIN fragment that hides the progress indicator through the
 * fragment's navigator whenever the flow emits.
 */
package io.nordario.app.verification.nfc.jpki.tis;

import io.nordario.app.verification.Navigator;
import io.nordario.app.verification.VerificationBase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PinProgressCollector implements FlowCollector {
   public final TisJpkiReadingInputSignerPinFragment fragment;

   public PinProgressCollector(TisJpkiReadingInputSignerPinFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      VerificationBase verificationBase = (VerificationBase) value;
      // The navigator is taken from the fragment's navigator holder on every emission instead of
      // being cached in this collector.
      Navigator navigator = (Navigator) this.fragment.navigator.getValue();
      navigator.hideProgress();
      // Returning Unit directly means emit completes without suspending.
      return Unit.INSTANCE;
   }
}
