/*
 * View binding that pairs a ConstraintLayout root with an AnimationView; getRoot returns the
 * layout.
 */
package io.nordario.app.verification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.nordario.app.library.common.presentation.view.AnimationView;

public final class AnimationBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout root;
   @NonNull
   public final AnimationView animationView;

   public AnimationBinding(ConstraintLayout root, AnimationView animationView) {
      this.root = root;
      this.animationView = animationView;
   }

   @NonNull
   @Override
   public final View getRoot() {
      return this.root;
   }
}
