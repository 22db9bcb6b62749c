/*
 * Stateless MenuItem2 subtype with a shared INSTANCE and no fields.
 */
package io.nordario.app.verification.common.menu;

public final class CloseMenuItem extends MenuItem2 {
   public static final CloseMenuItem INSTANCE = new CloseMenuItem();
}
