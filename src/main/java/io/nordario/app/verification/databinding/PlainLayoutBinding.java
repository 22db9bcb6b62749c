/*
 * ViewBinding with a single ConstraintLayout field that serves as its root and nothing else.
 */
package io.nordario.app.verification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PlainLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public PlainLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the constructor's layout; no child views are exposed through this binding.
    return rootView;
  }
}
