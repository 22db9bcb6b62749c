/*
 * Resolves a VerificationObserver from the SelectIdentityFragment's Koin scope on each invoke,
 * with no qualifier.
 */
package io.nordario.app.verification.selectidentity;

import io.nordario.app.verification.VerificationObserver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class SelectIdentityVerificationHostProvider implements Function0<VerificationObserver> {
    public final SelectIdentityFragment fragment;
    public final Function0 initializer;

    public SelectIdentityVerificationHostProvider(SelectIdentityFragment fragment, Function0 initializer) {
        this.fragment = fragment;
        this.initializer = initializer;
    }

    @Override
    public final VerificationObserver invoke() {
        // The initializer is handed to Koin as the parameters supplier; the lookup uses the
        // fragment's scope rather than the activity scope that the menu provider queries.
        return (VerificationObserver) AndroidKoinScopeExtKt.getKoinScope(this.fragment).get(
                Reflection.getOrCreateKotlinClass(VerificationObserver.class), null, this.initializer);
    }
}
