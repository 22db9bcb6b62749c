/*
 * Exposes a shared instance through INSTANCE, created at class initialisation, and holds no state.
 */
package io.nordario.app.verification;

public final class VerificationHolder {
    public static final VerificationHolder INSTANCE = new VerificationHolder();
}
