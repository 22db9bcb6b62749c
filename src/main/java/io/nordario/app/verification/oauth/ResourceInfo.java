/*
 * An immutable bundle of four int values for a screen: title, image source, description and button
 * text. equals, hashCode and toString all treat it as a plain value.
 */
package io.nordario.app.verification.oauth;

public final class ResourceInfo {
   public final int buttonText;
   public final int description;
   public final int imageSrc;
   public final int title;

   /**
    * The parameter order is title, imageSrc, description, buttonText, which differs from the field
    * declaration order, so positional callers must follow this signature.
    */
   public ResourceInfo(int title, int imageSrc, int description, int buttonText) {
      this.title = title;
      this.imageSrc = imageSrc;
      this.description = description;
      this.buttonText = buttonText;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ResourceInfo) {
            ResourceInfo info = (ResourceInfo)other;
            // Fields are compared one at a time in constructor order, and the first mismatch
            // returns false.
            if (this.title != info.title) {
               return false;
            } else if (this.imageSrc != info.imageSrc) {
               return false;
            } else if (this.description != info.description) {
               return false;
            } else if (this.buttonText != info.buttonText) {
               return false;
            } else {
               return true;
            }
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // This is a base-31 fold in constructor order; for example title=1, imageSrc=2,
      // description=3, buttonText=4 gives ((1*31+2)*31+3)*31+4 = 31810. Large values overflow int
      // and wrap silently, which is harmless for hashing.
      return ((Integer.hashCode(this.title) * 31 + Integer.hashCode(this.imageSrc)) * 31 + Integer.hashCode(this.description)) * 31
            + Integer.hashCode(this.buttonText);
   }

   @Override
   public final String toString() {
      return "Resource(title=" + this.title + ", imageSrc=" + this.imageSrc + ", description=" + this.description + ", buttonText=" + this.buttonText + ")";
   }
}
