/*
 * Stateless marker subtype of CharTypeValidation, reached through its shared INSTANCE.
 */
package io.nordario.app.verification.common;

public final class NumericCharTypeValidation extends CharTypeValidation {
   public static final NumericCharTypeValidation INSTANCE = new NumericCharTypeValidation();
}
