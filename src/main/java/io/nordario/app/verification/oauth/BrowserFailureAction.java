/*
 * A Kotlin no-argument function used as the error follow-up action. It tells the navigator to show
 * the OAuth browser result as unsuccessful.
 */
package io.nordario.app.verification.oauth;

import io.nordario.app.verification.Navigator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BrowserFailureAction implements Function0 {
   public final OAuthBrowserMainFragment fragment;

   public BrowserFailureAction(OAuthBrowserMainFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      Navigator navigator = (Navigator) this.fragment.navigator.getValue();
      // The result is always reported as false here, whatever error led to this action.
      navigator.showOAuthBrowserResult(false);
      return Unit.INSTANCE;
   }
}
