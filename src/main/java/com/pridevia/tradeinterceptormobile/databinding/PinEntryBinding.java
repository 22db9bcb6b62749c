/*
 * Binds the PIN entry layout, whose LinearLayout root is the only view it exposes. No children are
 * looked up, so bind can fail only on a null root or one that is not a LinearLayout.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridevia.tradeinterceptormobile.R;

public final class PinEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PinEntryBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent contributes layout params only; attaching happens below and needs a non-null
    // parent when requested.
    View root = inflater.inflate(R.layout.pin_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinEntryBinding bind(@NonNull View rootView) {
    // Checked explicitly because the annotation does not enforce non-null at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PinEntryBinding((LinearLayout) rootView);
  }
}
