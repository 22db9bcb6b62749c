/*
 * Wraps a layout whose root is itself an EditText; there are no child views to look up, so bind
 * only checks for null and casts the root, and getRoot returns that EditText.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridevia.tradeinterceptormobile.R;

public final class EdittextResBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  private EdittextResBinding(@NonNull EditText rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static EdittextResBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdittextResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edittext_res, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdittextResBinding bind(@NonNull View rootView) {
    // Explicit check because casting null would succeed and produce a binding with no view; a root
    // that is not an EditText fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EdittextResBinding((EditText) rootView);
  }
}
