/*
 * Binds the toolbarlayout layout, whose only named view is its LinearLayout root, exposed both
 * through getRoot and as tracks. inflate optionally attaches the root to a parent, and bind does
 * no child lookups.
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

public final class ToolbarlayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same instance as the root; bind fills it from rootView.
   */
  @NonNull
  public final LinearLayout tracks;

  private ToolbarlayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tracks) {
    this.rootView = rootView;
    this.tracks = tracks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbarlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarlayoutBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only check bind makes; the exception carries the
    // parameter name as its message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    LinearLayout tracks = (LinearLayout) rootView;

    return new ToolbarlayoutBinding((LinearLayout) rootView, tracks);
  }
}
