/*
 * Resolves an ActivityColorChanger, the same type the activity observer lookup uses, for a
 * MenuIconColorObserver when invoked, with no qualifier or parameters.
 */
package io.nordario.core.sdk.view.uicolorchanger.observer;

import io.nordario.core.sdk.view.uicolorchanger.changer.ActivityColorChanger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class MenuIconColorObserverChangerLookup implements Function0 {
    public final MenuIconColorObserver component;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MenuIconColorObserver observer = this.component;
        // A scope-owning observer gets the changer from its own scope. Otherwise the root scope of
        // the global Koin context is used, which requires Koin to be started first.
        if ((Object) observer instanceof KoinScopeComponent) {
            return ((KoinScopeComponent) (Object) observer).getScope().get(Reflection.getOrCreateKotlinClass(ActivityColorChanger.class), null, null);
        }
        return KoinComponent.DefaultImpls.getKoin(observer).getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(ActivityColorChanger.class), null, null);
    }

    public MenuIconColorObserverChangerLookup(MenuIconColorObserver observer) {
        this.component = observer;
    }
}
