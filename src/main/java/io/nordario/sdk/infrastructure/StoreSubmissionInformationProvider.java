/*
 * Resolves StoreSubmissionInformationUseCase from Koin on each invoke, preferring the component's
 * own scope and otherwise falling back to the root scope of the shared Koin instance from
 * KoinHolder.
 */
package io.nordario.sdk.infrastructure;

import io.nordario.app.domain.usecase.StoreSubmissionInformationUseCase;
import io.nordario.app.verification.application.KoinHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.koin.core.component.KoinScopeComponent;

public final class StoreSubmissionInformationProvider implements Function0 {
    public final InfrastructureComponent component;

    public StoreSubmissionInformationProvider(InfrastructureComponent component) {
        this.component = component;
    }

    @Override
    public final Object invoke() {
        InfrastructureComponent component;
        KClass orCreateKotlinClass = Reflection.getOrCreateKotlinClass(StoreSubmissionInformationUseCase.class);
        // Only a component that exposes its own Koin scope gets scoped resolution; a null
        // component fails the instanceof and takes the root-scope path below.
        if ((Object) (component = this.component) instanceof KoinScopeComponent) {
            return ((KoinScopeComponent) (Object) component).getScope().get(orCreateKotlinClass, null, null);
        }

        return KoinHolder.getInstance().getScopeRegistry().getRootScope().get(orCreateKotlinClass, null, null);
    }
}
