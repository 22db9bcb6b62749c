/*
 * Stateless marker subtype of CharTypeValidation, reached through its shared INSTANCE.
 */
package io.nordario.app.verification.common;

public final class AlphaCharTypeValidation extends CharTypeValidation {
   public static final AlphaCharTypeValidation INSTANCE = new AlphaCharTypeValidation();
}
