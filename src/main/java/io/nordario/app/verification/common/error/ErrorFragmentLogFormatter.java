/*
 * Appends the fragment's toString and then the text, and returns the builder's whole content,
 * including anything it already held.
 */
package io.nordario.app.verification.common.error;

import androidx.fragment.app.Fragment;

public abstract class ErrorFragmentLogFormatter {
   public static String appendFragment(StringBuilder builder, Fragment fragment, String text) {
      return builder.append(fragment).append(text).toString();
   }
}
