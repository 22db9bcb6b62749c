/*
 * Collects VerificationBase values from a flow for the photo confirm fragment. On each value it
 * hides the progress indicator through the fragment's lazily obtained Navigator.
 */
package io.nordario.app.verification.shooting.normal.frontback;

import io.nordario.app.verification.Navigator;
import io.nordario.app.verification.VerificationBase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PhotoConfirmFlowCollector implements FlowCollector {
    public final ShootingNormalCameraPhotoConfirmFragment fragment;

    public PhotoConfirmFlowCollector(ShootingNormalCameraPhotoConfirmFragment shootingNormalCameraPhotoConfirmFragment) {
        this.fragment = shootingNormalCameraPhotoConfirmFragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        VerificationBase originalService = (VerificationBase) value;
        ((Navigator) this.fragment.navigatorLazy.getValue()).hideProgress();
        return Unit.INSTANCE;
    }
}
