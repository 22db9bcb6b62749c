/*
 * Wraps the FrameLayout root of fragment_register_name. No child views are looked up, so bind
 * succeeds for any non-null FrameLayout root.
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

public final class FragmentRegisterNameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentRegisterNameBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the inflated root, not parent, is handed to bind.
    View root = inflater.inflate(R.layout.fragment_register_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterNameBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView, since the @NonNull
    // annotation alone would let null through the cast unchanged.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentRegisterNameBinding((FrameLayout) rootView);
  }
}
