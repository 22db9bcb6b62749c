/*
 * View binding that wraps a single ConstraintLayout, returns it from getRoot, and holds no other
 * views.
 */
package io.nordario.app.verification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintRootBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout root;

   public ConstraintRootBinding(ConstraintLayout root) {
      this.root = root;
   }

   @NonNull
   @Override
   public final View getRoot() {
      return this.root;
   }
}
