/*
 * Declares an empty abstract class that carries no fields or methods.
 */
package io.nordario.app.verification;

public abstract class VerificationBase {
}
