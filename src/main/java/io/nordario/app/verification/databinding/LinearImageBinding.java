/*
 * View binding that pairs a LinearLayout root with an ImageView; getRoot returns the LinearLayout.
 */
package io.nordario.app.verification.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearImageBinding implements ViewBinding {
   @NonNull
   public final LinearLayout root;
   @NonNull
   public final ImageView imageView;

   /**
    * Fields are assigned as given, with no null checks.
    */
   public LinearImageBinding(LinearLayout root, ImageView imageView) {
      this.root = root;
      this.imageView = imageView;
   }

   @NonNull
   @Override
   public final View getRoot() {
      return this.root;
   }
}
