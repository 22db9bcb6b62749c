/*
 * Binds a layout whose only view is its root. The root is exposed both through getRoot() and as
 * line. The inflate overloads create the view and call bind. bind does no child lookups, so a
 * missing id cannot make it fail; it throws only on a null root.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridevia.tradeinterceptormobile.R;

public final class TpslSimpleComponentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View line;

  private TpslSimpleComponentBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // line aliases the root because the layout has no child view to look up.
    this.line = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TpslSimpleComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpslSimpleComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tpsl_simple_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TpslSimpleComponentBinding bind(@NonNull View rootView) {
    // This is the only check bind makes. Any View type is accepted because no cast is applied.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TpslSimpleComponentBinding(rootView);
  }
}
