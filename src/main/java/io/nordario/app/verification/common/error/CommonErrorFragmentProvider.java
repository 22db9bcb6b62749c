/*
 * Supplier that returns the same captured fragment on every call, with no lookup or creation.
 */
package io.nordario.app.verification.common.error;

import kotlin.jvm.functions.Function0;

public final class CommonErrorFragmentProvider implements Function0<CommonErrorFragment> {
   public final CommonErrorFragment fragment;

   public CommonErrorFragmentProvider(CommonErrorFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final CommonErrorFragment invoke() {
      return this.fragment;
   }
}
