/*
 * Collects a flow of VerificationBase values for the smiling-selfie fragment and posts false to
 * the view model's loading LiveData on every emission.
 */
package io.nordario.app.verification.shooting.normal.selfie.smiling;

import io.nordario.app.verification.VerificationBase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SmilingFlagCollector implements FlowCollector {
    public final ShootingNormalCameraSelfieSmilingFragment fragment;

    public SmilingFlagCollector(final ShootingNormalCameraSelfieSmilingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(final Object value, final Continuation continuation) {
        // This cast throws ClassCastException for any other type. The postValue that follows works
        // from any thread, but observers see the value only after it reaches the main thread, and
        // quick repeats keep just the latest.
        final VerificationBase verificationBase = (VerificationBase) value;
        ((ShootingNormalSelfieSmilingViewModel) this.fragment.viewModel.getValue()).loadingLiveData.postValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
