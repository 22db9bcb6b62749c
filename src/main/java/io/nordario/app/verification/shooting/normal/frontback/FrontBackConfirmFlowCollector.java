/*
 * Collects VerificationBase values from a flow for the front/back confirm fragment. For each value
 * it marks the confirm view model as no longer submitting.
 */
package io.nordario.app.verification.shooting.normal.frontback;

import io.nordario.app.verification.VerificationBase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class FrontBackConfirmFlowCollector implements FlowCollector {
    public final ShootingNormalCameraFrontBackConfirmFragment fragment;

    public FrontBackConfirmFlowCollector(ShootingNormalCameraFrontBackConfirmFragment shootingNormalCameraFrontBackConfirmFragment) {
        this.fragment = shootingNormalCameraFrontBackConfirmFragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        VerificationBase onElement = (VerificationBase) value;
        ((ShootingNormalFrontBackConfirmViewModel) this.fragment.viewModelLazy.getValue()).mutableSubmitting.postValue(Boolean.valueOf(false));
        return Unit.INSTANCE;
    }
}
