/*
 * Holds the six required child views of one inflated position_overlay layout, rooted in a
 * RelativeLayout, as final public fields. The inflate overloads inflate that layout and pass its
 * root to bind. bind checks each child in constructor order and throws a NullPointerException
 * naming the first absent id; only when all six are found does it construct the binding.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.core.ui.Panel;
import com.pridevia.tradeinterceptormobile.R;

public final class PositionOverlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Non-null like every public field here, because the constructor is reached only from bind after
   * all six lookups succeed.
   */
  @NonNull
  public final LinearLayout data;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Panel line;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView value;

  private PositionOverlayBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout data,
      @NonNull ImageView icon, @NonNull Panel line, @NonNull TextView price, @NonNull TextView type,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.data = data;
    this.icon = icon;
    this.line = line;
    this.price = price;
    this.type = type;
    this.value = value;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached and gets no layout params from one.
   */
  @NonNull
  public static PositionOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent. Attaching through addView rather than through
   * LayoutInflater keeps the view passed to bind equal to the inflated layout root, which bind
   * casts to RelativeLayout.
   */
  @NonNull
  public static PositionOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.position_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With data and icon present but line missing, the break leaves id at R.id.line and the message
   * names line, whatever follows it. A view found under an id but of another class fails with
   * ClassCastException at its assignment.
   */
  @NonNull
  public static PositionOverlayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.data;
      LinearLayout data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line;
      Panel line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new PositionOverlayBinding((RelativeLayout) rootView, data, icon, line, price, type,
          value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
