/*
 * Collects a flow of VerificationBase values for the selfie fragment and turns the view model's
 * loading flag off on each emission.
 */
package io.nordario.app.verification.shooting.normal.selfie;

import io.nordario.app.verification.VerificationBase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SelfieFlagCollector implements FlowCollector {
    public final ShootingNormalCameraSelfieFragment fragment;

    public SelfieFlagCollector(final ShootingNormalCameraSelfieFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(final Object value, final Continuation continuation) {
        // A value of any other type fails this cast with ClassCastException. The setValue that
        // follows must run on the main thread, because LiveData rejects it anywhere else.
        final VerificationBase verificationBase = (VerificationBase) value;
        ((ShootingNormalSelfieViewModel) this.fragment.viewModel.getValue()).loading.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
