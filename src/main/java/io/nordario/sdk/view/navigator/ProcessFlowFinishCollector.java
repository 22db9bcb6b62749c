/*
 * Finishes the activity hosting the fragment for each value collected from a flow, then returns
 * Unit at once without suspending.
 */
package io.nordario.sdk.view.navigator;

import android.app.Activity;

import io.nordario.app.verification.VerificationBase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ProcessFlowFinishCollector implements FlowCollector {

    public final SDKProcessFlowFragment fragment;

    public ProcessFlowFinishCollector(SDKProcessFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Any emitted value that is not a VerificationBase throws ClassCastException here.
        VerificationBase verificationBase = (VerificationBase) value;
        Activity activity = fragment.getActivity();
        // getActivity returns null once the fragment is detached, so an emission then does
        // nothing.
        if (activity != null) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
