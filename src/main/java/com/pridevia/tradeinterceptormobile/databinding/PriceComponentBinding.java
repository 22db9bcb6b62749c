/*
 * Binds the price_component layout, a RelativeLayout root holding two TextViews, price and
 * priceSelected, and exposes both as final fields. The inflate overloads inflate the layout and
 * defer to bind. bind needs both views present, or it throws a NullPointerException naming the
 * first one missing.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class PriceComponentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceSelected;

  /**
   * Private; its only caller is bind, after both lookups returned non-null views.
   */
  private PriceComponentBinding(@NonNull RelativeLayout rootView, @NonNull TextView price,
      @NonNull TextView priceSelected) {
    this.rootView = rootView;
    this.price = price;
    this.priceSelected = priceSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent only supplies layout params; the view is attached by addView, which needs a
   * non-null parent when attachToParent is true.
   */
  @NonNull
  public static PriceComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.price_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * price is checked before priceSelected, so if both are missing the message names price.
   */
  @NonNull
  public static PriceComponentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceSelected;
      TextView priceSelected = ViewBindings.findChildViewById(rootView, id);
      if (priceSelected == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs last and throws ClassCastException for any other root
      // class.
      return new PriceComponentBinding((RelativeLayout) rootView, price, priceSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
