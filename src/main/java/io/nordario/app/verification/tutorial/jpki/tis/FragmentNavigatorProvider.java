/*
 * Resolves a Navigator from a TutorialTisJpkiReadingFragment's Koin scope each time invoke runs.
 * It looks it up by Kotlin class with no qualifier and passes the stored parameters supplier
 * through to the definition.
 */
package io.nordario.app.verification.tutorial.jpki.tis;

import io.nordario.app.verification.Navigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class FragmentNavigatorProvider implements Function0<Navigator> {
    public final TutorialTisJpkiReadingFragment fragment;
    public final Function0 parameters;

    @Override // kotlin.jvm.functions.Function0
    public final Navigator invoke() {
        // The scope is fetched at call time, so the fragment's scope must already be available
        // when this runs.
        return (Navigator) AndroidKoinScopeExtKt.getKoinScope(this.fragment).get(Reflection.getOrCreateKotlinClass(Navigator.class), null, this.parameters);
    }

    public FragmentNavigatorProvider(TutorialTisJpkiReadingFragment fragment, Function0 parameters) {
        this.fragment = fragment;
        this.parameters = parameters;
    }
}
