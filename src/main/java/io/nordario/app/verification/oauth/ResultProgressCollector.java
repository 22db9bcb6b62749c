/*
 * A flow collector for the OAuth result fragment that hides the progress indicator through the
 * fragment's navigator on every emission.
 */
package io.nordario.app.verification.oauth;

import io.nordario.app.verification.Navigator;
import io.nordario.app.verification.VerificationBase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ResultProgressCollector implements FlowCollector {
   public final OAuthResultFragment fragment;

   public ResultProgressCollector(OAuthResultFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      // The cast is the only use of the value, so a wrong element type fails here before
      // hideProgress runs.
      VerificationBase verificationBase = (VerificationBase) value;
      Navigator navigator = (Navigator) this.fragment.navigator.getValue();
      navigator.hideProgress();
      // Emission completes immediately, because Unit is returned without any suspension.
      return Unit.INSTANCE;
   }
}
