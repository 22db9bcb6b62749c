/*
 * Single shared JpkiStep value, reached through INSTANCE, with no state of its own.
 */
package io.nordario.app.verification.tutorial.jpki.itrust;

public final class JpkiIdleStep extends JpkiStep {
   public static final JpkiIdleStep INSTANCE = new JpkiIdleStep();
}
