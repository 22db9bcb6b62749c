/*
 * Declares an empty interface, so implementers take on no methods.
 */
package io.nordario.app.verification;

public interface VerificationObserver {
}
