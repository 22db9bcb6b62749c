/*
 * Provides one shared FallbackState instance, created when the class initialises and exposed as
 * INSTANCE.
 */
package io.nordario.app.verification.shooting.fallback;

public final class DefaultFallbackState extends FallbackState {
    public static final DefaultFallbackState INSTANCE;

    static {
        INSTANCE = new DefaultFallbackState();
    }
}
