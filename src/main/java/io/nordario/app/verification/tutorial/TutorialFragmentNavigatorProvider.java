package io.nordario.app.verification.tutorial;

import io.nordario.app.verification.Navigator;
import io.nordario.app.verification.application.KoinHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinScopeComponent;
import org.koin.core.scope.Scope;

/**
 * Looks up Navigator for TutorialFragment by picking the scope by hand, so which definitions are
 * visible depends on the fragment type.
 */
public final class TutorialFragmentNavigatorProvider implements Function0<Navigator> {
    public final TutorialFragment fragment;
    public final Function0 function;

    public TutorialFragmentNavigatorProvider(TutorialFragment tutorialFragment, Function0 function0) {
        this.fragment = tutorialFragment;
        this.function = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Navigator invoke() {
        Scope koinScope;
        TutorialFragment tutorialFragment = this.fragment;
        Function0 function0 = this.function;
        // Use the fragment's own scope when it has one, otherwise the global root scope
        if (((Object) tutorialFragment) instanceof KoinScopeComponent) {
            koinScope = ((KoinScopeComponent) (Object) tutorialFragment).getScope();
        } else {
            koinScope = KoinHolder.getKoin().getScopeRegistry().getRootScope();
        }
        // No qualifier is used. The stored function only supplies injection parameters.
        return (Navigator) koinScope.get(Reflection.getOrCreateKotlinClass(Navigator.class), null, function0);
    }
}
