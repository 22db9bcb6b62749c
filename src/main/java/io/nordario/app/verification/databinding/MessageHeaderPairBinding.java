/*
 * View binding holding two MessageHeaderView references, the first of which serves as root.
 */
package io.nordario.app.verification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.nordario.app.library.common.presentation.view.MessageHeaderView;

public final class MessageHeaderPairBinding implements ViewBinding {
   @NonNull
   public final MessageHeaderView firstHeader;
   @NonNull
   public final MessageHeaderView secondHeader;

   public MessageHeaderPairBinding(MessageHeaderView firstHeader, MessageHeaderView secondHeader) {
      this.firstHeader = firstHeader;
      this.secondHeader = secondHeader;
   }

   @NonNull
   @Override
   public final View getRoot() {
      // The second header is reachable only through its field, never through getRoot.
      return this.firstHeader;
   }
}
