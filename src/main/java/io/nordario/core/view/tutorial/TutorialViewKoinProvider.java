/*
 * Resolves a TutorialFactory for a TutorialView when invoked, by Kotlin class with no qualifier or
 * parameters. It prefers the view's own Koin scope when the view owns one.
 */
package io.nordario.core.view.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class TutorialViewKoinProvider implements Function0 {
    public final TutorialView view;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        KoinComponent component = this.view;
        if (component instanceof KoinScopeComponent) {
            return ((KoinScopeComponent) component).getScope().get(Reflection.getOrCreateKotlinClass(TutorialFactory.class), null, null);
        }
        // Unlike the DefaultImpls calls in the observer lookups, this asks the view's own getKoin,
        // so the view's implementation decides which container supplies the root scope.
        return component.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(TutorialFactory.class), null, null);
    }

    public TutorialViewKoinProvider(TutorialView view) {
        this.view = view;
    }
}
