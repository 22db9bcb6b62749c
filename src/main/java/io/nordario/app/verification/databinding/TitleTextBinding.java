/*
 * View binding that pairs a ConstraintLayout root with a title TextView; getRoot returns the
 * layout.
 */
package io.nordario.app.verification.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TitleTextBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout root;
   @NonNull
   public final TextView titleText;

   public TitleTextBinding(ConstraintLayout root, TextView titleText) {
      this.root = root;
      this.titleText = titleText;
   }

   @NonNull
   @Override
   public final View getRoot() {
      return this.root;
   }
}
