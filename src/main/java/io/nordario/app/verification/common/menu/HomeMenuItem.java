/*
 * Stateless MenuItem2 subtype with a shared INSTANCE and no fields.
 */
package io.nordario.app.verification.common.menu;

public final class HomeMenuItem extends MenuItem2 {
   public static final HomeMenuItem INSTANCE = new HomeMenuItem();
}
