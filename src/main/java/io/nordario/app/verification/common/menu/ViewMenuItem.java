/*
 * Abstract MenuItem2 subtype; FallbackMenuItem, which carries a view id, extends it.
 */
package io.nordario.app.verification.common.menu;

public abstract class ViewMenuItem extends MenuItem2 {
}
