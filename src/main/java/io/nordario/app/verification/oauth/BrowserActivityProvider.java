/*
 * A Kotlin no-argument function that returns the activity hosting the OAuth browser fragment.
 */
package io.nordario.app.verification.oauth;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;

public final class BrowserActivityProvider implements Function0<FragmentActivity> {
   public final OAuthBrowserMainFragment fragment;

   public BrowserActivityProvider(OAuthBrowserMainFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public final FragmentActivity invoke() {
      // requireActivity throws IllegalStateException if the fragment is not attached, so this may
      // only be invoked while it is.
      return this.fragment.requireActivity();
   }
}
