/*
 * Binds the trading text popup from R.layout.textpopup_trading and finds one required TextView;
 * the root LinearLayout is exposed a second time as linearLayout1. Unlike the bindings with
 * several views, it needs no labeled block, because its single lookup throws directly when the
 * view is absent.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class TextpopupTradingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind assigns both from the one root view.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView text;

  private TextpopupTradingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout1, @NonNull TextView text) {
    this.rootView = rootView;
    this.linearLayout1 = linearLayout1;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextpopupTradingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextpopupTradingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.textpopup_trading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextpopupTradingBinding bind(@NonNull View rootView) {
    // The root view itself serves as linearLayout1.
    LinearLayout linearLayout1 = (LinearLayout) rootView;

    // If text is missing, getResourceName supplies its qualified name for the exception message.
    int id = R.id.text;
    TextView text = ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast repeats the one above, so a root that is not a LinearLayout has already failed
    // there.
    return new TextpopupTradingBinding((LinearLayout) rootView, linearLayout1, text);
  }
}
