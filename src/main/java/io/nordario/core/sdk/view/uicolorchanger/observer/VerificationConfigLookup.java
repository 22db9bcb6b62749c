/*
 * Resolves a VerificationConfigurationUseCase for a UIColorObserver when invoked, by Kotlin class
 * with no qualifier or parameters.
 */
package io.nordario.core.sdk.view.uicolorchanger.observer;

import io.nordario.app.domain.usecase.VerificationConfigurationUseCase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class VerificationConfigLookup implements Function0 {
    public final UIColorObserver component;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        UIColorObserver observer = this.component;
        // If the observer owns a Koin scope, the use case comes from that scope, so a scoped
        // definition is reachable; otherwise it falls back to the global root scope.
        if (observer instanceof KoinScopeComponent) {
            return ((KoinScopeComponent) observer).getScope().get(Reflection.getOrCreateKotlinClass(VerificationConfigurationUseCase.class), null, null);
        }
        return KoinComponent.DefaultImpls.getKoin(observer).getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(VerificationConfigurationUseCase.class), null, null);
    }

    public VerificationConfigLookup(UIColorObserver observer) {
        this.component = observer;
    }
}
