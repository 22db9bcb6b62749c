/*
 * Flow collector for the signer-PIN screen that hides the progress indicator through the
 * fragment's navigator on each emission.
 */
package io.nordario.app.verification.nfc.jpki.itrust;

import io.nordario.app.verification.Navigator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ItrustJpkiSignerPinProgressCollector implements FlowCollector {
    public final ItrustJpkiReadingInputSignerPinFragment fragment;

    public ItrustJpkiSignerPinProgressCollector(ItrustJpkiReadingInputSignerPinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object event, Continuation continuation) {
        ((Navigator) this.fragment.navigator.getValue()).hideProgress();
        // Returns Unit without using the continuation, so this collector never suspends.
        return Unit.INSTANCE;
    }
}
