/*
 * For each value a flow emits, switches to the main dispatcher and hides the progress indicator of
 * the confirm fragment's view model. The collector holds only the fragment, so it reads the view
 * model anew on every emission.
 */
package io.nordario.app.verification.shooting.fallback;

import io.nordario.app.verification.VerificationBase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowCollector;

public final class HideProgressCollector implements FlowCollector {
    public final ShootingFallBackCameraConfirmFragment confirmFragment;

    public HideProgressCollector(final ShootingFallBackCameraConfirmFragment confirmFragment) {
        this.confirmFragment = confirmFragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Throws ClassCastException if the flow emits anything that is not a VerificationBase.
        VerificationBase result = (VerificationBase) value;
        // Reading viewModelLazy creates the view model on first access if it does not exist yet.
        ShootingFallbackViewModel viewModel = (ShootingFallbackViewModel) confirmFragment
                .viewModelLazy
                .getValue();
        // Hides the progress indicator on the main thread
        Object hideResult = BuildersKt.withContext(Dispatchers.getMain(),
                new ShootingFallbackViewModel$hideProgress$2(viewModel, null), continuation);
        // If withContext suspends, the COROUTINE_SUSPENDED marker must be returned unchanged so
        // the coroutine resumes later; otherwise emit completes with Unit.
        return hideResult == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? hideResult : Unit.INSTANCE;
    }
}
