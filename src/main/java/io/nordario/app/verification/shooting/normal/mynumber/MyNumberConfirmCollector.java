/*
 * Flow collector for the My Number confirm fragment. For each emitted VerificationBase, it hides
 * the progress indicator through the Navigator held in the fragment's navigator holder. It then
 * returns Unit at once without suspending.
 */
package io.nordario.app.verification.shooting.normal.mynumber;

import io.nordario.app.verification.Navigator;
import io.nordario.app.verification.VerificationBase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class MyNumberConfirmCollector implements FlowCollector {
    public final ShootingNormalCameraMyNumberConfirmFragment fragment;

    public MyNumberConfirmCollector(ShootingNormalCameraMyNumberConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object o, Continuation continuation) {
        // Each item must be a VerificationBase; any other type fails here with ClassCastException.
        VerificationBase verificationBase = (VerificationBase) o;
        ((Navigator) this.fragment.navigator.getValue()).hideProgress();
        return Unit.INSTANCE;
    }
}
