package io.nordario.app.verification.oauth;

/**
 * An immutable holder for one int activity-title value, with value-based equals, hashCode and
 * toString.
 */
public final class CommonTitleResource {
   public final int activityTitle;

   public CommonTitleResource(int activityTitle) {
      this.activityTitle = activityTitle;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof CommonTitleResource) {
            CommonTitleResource resource = (CommonTitleResource)other;
            // Equality depends only on the stored int, so two holders with the same value are
            // interchangeable as map keys.
            return this.activityTitle == resource.activityTitle;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Integer.hashCode returns the int itself, so the hash equals activityTitle.
      return Integer.hashCode(this.activityTitle);
   }

   @Override
   public final String toString() {
      return "CommonUIResource(activityTitle=" + this.activityTitle + ")";
   }
}
