/*
 * Resolves the SDKEventManager from the SelectIdentityFragment's Koin scope on each invoke, with
 * no qualifier.
 */
package io.nordario.app.verification.selectidentity;

import io.nordario.sdk.SDKEventManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class SelectIdentitySdkProvider implements Function0<SDKEventManager> {
    public final SelectIdentityFragment fragment;

    public SelectIdentitySdkProvider(SelectIdentityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final SDKEventManager invoke() {
        // Both qualifier and parameters are null, so the definition gets no injected parameters,
        // unlike the Navigator and VerificationObserver providers.
        return (SDKEventManager) AndroidKoinScopeExtKt.getKoinScope(this.fragment).get(
                Reflection.getOrCreateKotlinClass(SDKEventManager.class), null, null);
    }
}
