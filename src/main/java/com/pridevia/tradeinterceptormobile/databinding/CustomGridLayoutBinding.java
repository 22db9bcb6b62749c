/*
 * Wraps the root of the custom_grid_layout layout, a GridLayout with no child views bound by id.
 * bind only checks the view for null and casts it, so the binding is the root view and nothing
 * more.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridevia.tradeinterceptormobile.R;

public final class CustomGridLayoutBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  private CustomGridLayoutBinding(@NonNull GridLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_grid_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomGridLayoutBinding bind(@NonNull View rootView) {
    // There are no child lookups whose failure could report an id, so the only check is an
    // explicit null test on the argument itself.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a GridLayout throws ClassCastException here instead of a missing-view
    // error.
    return new CustomGridLayoutBinding((GridLayout) rootView);
  }
}
