/*
 * Wraps the fragment_register_phone layout and exposes only its FrameLayout root, with no child
 * views. inflate builds the tree and passes the root to bind, which checks it and casts it.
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

public final class FragmentRegisterPhoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentRegisterPhoneBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView below, so passing true for attachToParent with a null parent
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_register_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterPhoneBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, and no child lookup runs here, so this check is
    // what rejects a null root. After the check, the cast still requires a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentRegisterPhoneBinding((FrameLayout) rootView);
  }
}
