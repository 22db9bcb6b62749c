/*
 * Flow collector for the residence-card ID-input screen that hides the progress indicator through
 * the fragment's navigator on every emission.
 */
package io.nordario.app.verification.nfc.icchipreading.residencecard;

import io.nordario.app.verification.Navigator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ReadingResidenceCardInputIdProgressCollector implements FlowCollector {
    public final ReadingResidenceCardInputIdFragment fragment;

    public ReadingResidenceCardInputIdProgressCollector(ReadingResidenceCardInputIdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object event, Continuation continuation) {
        ((Navigator) this.fragment.navigator.getValue()).hideProgress();
        // Returns Unit straight away without using the continuation, so collection never suspends
        // here.
        return Unit.INSTANCE;
    }
}
