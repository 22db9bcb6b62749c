/*
 * Abstract base with no members; JpkiIdleStep extends it.
 */
package io.nordario.app.verification.tutorial.jpki.itrust;

public abstract class JpkiStep {
}
