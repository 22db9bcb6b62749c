/*
 * A coroutine exception handler bound to the OAuth browser fragment. Any uncaught coroutine
 * failure it receives is shown as an error through the fragment's navigator, together with a
 * follow-up action that reports a failed browser result.
 */
package io.nordario.app.verification.oauth;

import io.nordario.app.verification.Navigator;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class BrowserExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
   public final OAuthBrowserMainFragment fragment;

   /**
    * The key given to the superclass is what lets a coroutine context find this element as its
    * exception handler.
    */
   public BrowserExceptionHandler(CoroutineExceptionHandler.Key key, OAuthBrowserMainFragment fragment) {
      super(key);
      this.fragment = fragment;
   }

   @Override
   public final void handleException(CoroutineContext context, Throwable exception) {
      Navigator navigator = (Navigator) this.fragment.navigator.getValue();
      // A new BrowserFailureAction is built for each exception, and it reads the navigator again
      // when it is invoked.
      navigator.showError(exception, new BrowserFailureAction(this.fragment));
   }
}
