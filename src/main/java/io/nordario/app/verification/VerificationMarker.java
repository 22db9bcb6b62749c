/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package io.nordario.app.verification;

public interface VerificationMarker {
}
