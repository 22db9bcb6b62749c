/*
 * Flow collector for the PIN-input screen that hides the progress indicator through the fragment's
 * navigator each time the flow emits.
 */
package io.nordario.app.verification.nfc.icchipreading.individualcard;

import io.nordario.app.verification.Navigator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ReadingIndividualCardInputPinProgressCollector implements FlowCollector {
    public final ReadingIndividualCardInputPinFragment fragment;

    public ReadingIndividualCardInputPinProgressCollector(ReadingIndividualCardInputPinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object event, Continuation continuation) {
        ((Navigator) this.fragment.navigator.getValue()).hideProgress();
        // Returns Unit directly without using the continuation, so this collector never suspends.
        return Unit.INSTANCE;
    }
}
