/*
 * Typed navigation arguments for the OAuth result screen, holding the single "success" flag that
 * BrowserToResultDirections puts in its Bundle. The class also gives value-based equals, hashCode
 * and toString.
 */
package io.nordario.app.verification.oauth;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import io.nordario.app.verification.common.error.BundleArgumentChecker;

import kotlin.jvm.JvmStatic;

public final class ResultFragmentArgs implements NavArgs {
   public final boolean success;

   public ResultFragmentArgs(boolean success) {
      this.success = success;
   }

   @JvmStatic
   public static final ResultFragmentArgs fromBundle(Bundle bundle) {
      // The presence check must pass first, so a Bundle without "success" fails with an error.
      if (!BundleArgumentChecker.hasArgument(bundle, "bundle", ResultFragmentArgs.class, "success")) {
         throw new IllegalArgumentException("Required argument \"success\" is missing and does not have an android:defaultValue");
      }
      // Once the key is present, getBoolean returns the stored flag.
      return new ResultFragmentArgs(bundle.getBoolean("success"));
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ResultFragmentArgs) {
            ResultFragmentArgs args = (ResultFragmentArgs)other;
            // Only the success flag decides equality, consistent with the Boolean-based hashCode
            // below.
            return this.success == args.success;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      return Boolean.hashCode(this.success);
   }

   @Override
   public final String toString() {
      return "OAuthResultFragmentArgs(success=" + this.success + ")";
   }
}
