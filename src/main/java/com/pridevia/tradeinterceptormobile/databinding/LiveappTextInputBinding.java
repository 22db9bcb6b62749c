/*
 * Binds the liveapp_text_input layout, whose root is a Material TextInputLayout and which exposes
 * no child views, so the binding holds only the root. inflate builds the view and bind wraps it.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;

public final class LiveappTextInputBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  private LiveappTextInputBinding(@NonNull TextInputLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveappTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveappTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.liveapp_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveappTextInputBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else in bind would reject a null root, because casting null
    // succeeds. This check makes a null root fail with the message rootView instead of producing a
    // binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextInputLayout; no other check applies.
    return new LiveappTextInputBinding((TextInputLayout) rootView);
  }
}
