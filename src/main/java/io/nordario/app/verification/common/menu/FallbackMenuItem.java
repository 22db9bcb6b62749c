/*
 * Menu item that carries a view id. Its equality, hash code and text form all depend only on that
 * id.
 */
package io.nordario.app.verification.common.menu;

public final class FallbackMenuItem extends ViewMenuItem {
   public final int viewId;

   public FallbackMenuItem(int viewId) {
      this.viewId = viewId;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      // The instanceof check also rejects null, so equals(null) returns false.
      if (!(other instanceof FallbackMenuItem)) {
         return false;
      }
      FallbackMenuItem item = (FallbackMenuItem) other;
      return this.viewId == item.viewId;
   }

   @Override
   public final int hashCode() {
      // Integer.hashCode returns the int itself; for example, viewId 7 hashes to 7.
      return Integer.hashCode(this.viewId);
   }

   @Override
   public final String toString() {
      return "Fallback(viewId=" + this.viewId + ")";
   }
}
