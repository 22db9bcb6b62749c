/*
 * Holds the FrameLayout root of fragment_register_email and binds no child views. inflate adds the
 * root to parent itself when asked, which needs parent to be non-null.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridevia.tradeinterceptormobile.R;

public final class FragmentRegisterEmailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentRegisterEmailBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_register_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterEmailBinding bind(@NonNull View rootView) {
    // Checks for null explicitly because @NonNull is only an annotation. Without this check, a
    // null would pass the cast and give a holder whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root type other than FrameLayout fails here with ClassCastException.
    return new FragmentRegisterEmailBinding((FrameLayout) rootView);
  }
}
