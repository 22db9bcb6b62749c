/*
 * Navigation directions from the OAuth browser screen to the result screen, carrying one boolean
 * "success" argument. The key "success" written here is the same key ResultFragmentArgs.fromBundle
 * reads.
 */
package io.nordario.app.verification.oauth;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import io.nordario.app.verification.R;

public final class BrowserToResultDirections implements NavDirections {
   public final boolean success;
   public final int actionId;

   public BrowserToResultDirections(boolean success) {
      this.success = success;
      // The action id is the same for every instance, which is why equals and hashCode consider
      // only success.
      this.actionId = R.id.oauthBrowserMainFragment_to_oauthBrowserResultFragment;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof BrowserToResultDirections) {
            BrowserToResultDirections directions = (BrowserToResultDirections)other;
            // Two directions are equal exactly when their success flags match.
            return this.success == directions.success;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   @Override
   public final int getActionId() {
      return this.actionId;
   }

   @Override
   public final Bundle getArguments() {
      // A new Bundle is built on each call, so changing the returned Bundle does not affect this
      // object.
      Bundle result = new Bundle();
      result.putBoolean("success", this.success);
      return result;
   }

   @Override
   public final int hashCode() {
      return Boolean.hashCode(this.success);
   }

   @Override
   public final String toString() {
      return "OauthBrowserMainFragmentToOauthBrowserResultFragment(success=" + this.success + ")";
   }
}
