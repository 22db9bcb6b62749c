/*
 * Lazily supplies the fallback fragment's host activity; requireActivity() throws
 * IllegalStateException if invoked while the fragment is not attached.
 */
package io.nordario.app.verification.shooting.fallback;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.functions.Function0;

public final class FallbackActivityProvider implements Function0<FragmentActivity> {
    public final ShootingFallBackFragment fragment;

    public FallbackActivityProvider(ShootingFallBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final FragmentActivity invoke() {
        return this.fragment.requireActivity();
    }
}
