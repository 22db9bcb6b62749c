/*
 * Returns the same CountNumberOfShootingFragment it was built with on every invoke, so code
 * expecting a Function0 supplier can obtain that fragment.
 */
package io.nordario.app.verification.shooting.countnumberofshooting;

import kotlin.jvm.functions.Function0;

public final class CountNumberOfShootingFragmentProvider implements Function0<CountNumberOfShootingFragment> {
    public final CountNumberOfShootingFragment fragment;

    public CountNumberOfShootingFragmentProvider(CountNumberOfShootingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final CountNumberOfShootingFragment invoke() {
        return this.fragment;
    }
}
