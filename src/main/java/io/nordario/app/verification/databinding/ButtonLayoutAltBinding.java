/*
 * Wraps a ConstraintLayout so it can be handed around as a ViewBinding whose root is that layout.
 */
package io.nordario.app.verification.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ButtonLayoutAltBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ButtonLayoutAltBinding(@NonNull ConstraintLayout rootView, @NonNull Button button) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same layout instance given to the constructor.
    return rootView;
  }
}
