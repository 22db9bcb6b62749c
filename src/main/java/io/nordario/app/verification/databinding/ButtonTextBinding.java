/*
 * View binding that exposes a ConstraintLayout root and one Button as final fields; getRoot
 * returns the layout.
 */
package io.nordario.app.verification.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ButtonTextBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout root;
   @NonNull
   public final Button button;

   /**
    * Only root and button are stored as fields.
    */
   public ButtonTextBinding(ConstraintLayout root, Button button, ImageView icon, TextView title) {
      this.root = root;
      this.button = button;
   }

   @NonNull
   @Override
   public final View getRoot() {
      return this.root;
   }
}
