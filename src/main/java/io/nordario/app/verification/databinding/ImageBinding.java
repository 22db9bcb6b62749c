/*
 * View binding that pairs a ConstraintLayout root with an ImageView; getRoot returns the layout.
 */
package io.nordario.app.verification.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout root;
   @NonNull
   public final ImageView imageView;

   public ImageBinding(ConstraintLayout root, ImageView imageView) {
      this.root = root;
      this.imageView = imageView;
   }

   @NonNull
   @Override
   public final View getRoot() {
      return this.root;
   }
}
