/*
 * Resolves an SDKEventManager from Koin on each invocation. It uses the fragment's own scope when
 * the fragment is a KoinScopeComponent, and the root scope of KoinHolder's Koin otherwise.
 */
package io.nordario.app.verification.stop;

import androidx.annotation.Nullable;

import io.nordario.app.verification.application.KoinHolder;
import io.nordario.sdk.SDKEventManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinScopeComponent;

public final class SdkProvider implements Function0<SDKEventManager> {
    public final StopVerificationFragment fragment;

    public SdkProvider(
            @Nullable StopVerificationFragment fragment
    ) {
        this.fragment = fragment;
    }

    @Override
    public final SDKEventManager invoke() {
        if ((Object) fragment instanceof KoinScopeComponent) {
            // A null qualifier and null parameters request the unqualified definition for the
            // type. A null fragment skips this branch.
            return (SDKEventManager) (((KoinScopeComponent) (Object) fragment).getScope()).get(Reflection.getOrCreateKotlinClass(SDKEventManager.class), null, null);
        }
        return (SDKEventManager) KoinHolder.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(SDKEventManager.class), null, null);
    }
}
