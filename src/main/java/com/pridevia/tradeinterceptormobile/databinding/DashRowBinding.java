/*
 * Gives typed access to the single DashView with id dash inside the dash_row layout, whose root is
 * a LinearLayout. inflate creates the row and passes it to bind, which returns a binding only when
 * the DashView is found under the root.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.DashView;

public final class DashRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is non-null in every instance, because bind builds the binding only after the
   * lookup has succeeded.
   */
  @NonNull
  public final DashView dash;

  private DashRowBinding(@NonNull LinearLayout rootView, @NonNull DashView dash) {
    this.rootView = rootView;
    this.dash = dash;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout parameters here, and the row is attached by hand below
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.dash_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With one lookup, any break means id is R.id.dash, and the error message always names that
    // id.
    missingId: {
      id = R.id.dash;
      // A child with id dash that is not a DashView fails here with ClassCastException instead of
      // being reported as missing.
      DashView dash = ViewBindings.findChildViewById(rootView, id);
      if (dash == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DashRowBinding((LinearLayout) rootView, dash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
