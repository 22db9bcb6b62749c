/*
 * Deferred lookup of Navigator for the tutorial fragment; each invoke picks a Koin scope, then
 * resolves Navigator there with no qualifier and the stored parameters supplier.
 */
package io.nordario.app.verification.tutorial;

import io.nordario.app.verification.Navigator;
import io.nordario.app.verification.application.KoinHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinScopeComponent;
import org.koin.core.scope.Scope;

public final class TutorialFragmentNavigatorProvider implements Function0<Navigator> {
    public final TutorialFragment fragment;
    public final Function0 parameters;

    public TutorialFragmentNavigatorProvider(TutorialFragment fragment, Function0 parameters) {
        this.fragment = fragment;
        this.parameters = parameters;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Navigator invoke() {
        Scope koinScope;
        // Use the fragment's own scope when it has one, otherwise the global root scope
        if (((Object) fragment) instanceof KoinScopeComponent) {
            koinScope = ((KoinScopeComponent) (Object) fragment).getScope();
        } else {
            // Without a scope of its own, the fragment resolves from the root scope of the Koin
            // instance that KoinHolder returns.
            koinScope = KoinHolder.getKoin().getScopeRegistry().getRootScope();
        }
        // Koin keys definitions by KClass, hence the Reflection conversion of the Java class.
        return (Navigator) koinScope.get(Reflection.getOrCreateKotlinClass(Navigator.class), null, parameters);
    }
}
