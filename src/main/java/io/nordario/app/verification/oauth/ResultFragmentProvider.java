/*
 * A Kotlin no-argument function that returns the OAuth result fragment it captured.
 */
package io.nordario.app.verification.oauth;

import kotlin.jvm.functions.Function0;

public final class ResultFragmentProvider implements Function0 {
   public final OAuthResultFragment fragment;

   public ResultFragmentProvider(OAuthResultFragment fragment) {
      super();
      this.fragment = fragment;
   }

   /**
    * Each call hands back the same fragment, typed as Object.
    */
   @Override
   public final Object invoke() {
      return this.fragment;
   }
}
