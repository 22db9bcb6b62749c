/*
 * Follows the same steps as the black button binding but inflates the white button layout. The
 * result is a RelativeLayout root with no named children, reachable only through getRoot.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridevia.tradeinterceptormobile.R;

public final class PayWithGooglepayButtonWhiteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private PayWithGooglepayButtonWhiteBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayWithGooglepayButtonWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayWithGooglepayButtonWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate uses parent only for the root's layout params and leaves attaching to addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pay_with_googlepay_button_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayWithGooglepayButtonWhiteBinding bind(@NonNull View rootView) {
    // Explicit null guard whose message is "rootView"; after it, the cast below requires a
    // RelativeLayout root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PayWithGooglepayButtonWhiteBinding((RelativeLayout) rootView);
  }
}
