/*
 * Wraps the root of the fragment_login_social layout, which exposes no child views, so binding
 * only checks the root for null and casts it to FrameLayout.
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

public final class FragmentLoginSocialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentLoginSocialBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginSocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than parent; the root is attached on
    // the next lines only when asked.
    View root = inflater.inflate(R.layout.fragment_login_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginSocialBinding bind(@NonNull View rootView) {
    // This null check is the only validation, since no child views are looked up; a root that is
    // not a FrameLayout fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentLoginSocialBinding((FrameLayout) rootView);
  }
}
