/*
 * Wraps the trade_start_component layout, whose root is a single ImageView with no named children,
 * so the binding holds only that root; inflate creates the view and bind casts it.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridevia.tradeinterceptormobile.R;

public final class TradeStartComponentBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private TradeStartComponentBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeStartComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeStartComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the ImageView layout params from parent, and
    // attaching is left to the check below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.trade_start_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeStartComponentBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only null guard; the cast below
    // throws ClassCastException for a root that is not an ImageView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TradeStartComponentBinding((ImageView) rootView);
  }
}
