package io.nordario.app.verification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the ConstraintLayout root and its Toolbar; getRoot returns the layout, never the toolbar.
 */
public final class ToolbarFooterBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout root;
   @NonNull
   public final Toolbar toolbar;

   public ToolbarFooterBinding(ConstraintLayout root, Toolbar toolbar) {
      this.root = root;
      this.toolbar = toolbar;
   }

   @NonNull
   @Override
   public final View getRoot() {
      return this.root;
   }
}
