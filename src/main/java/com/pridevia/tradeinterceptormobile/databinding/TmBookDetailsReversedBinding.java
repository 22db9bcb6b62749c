/*
 * Binds the tm_book_details_reversed layout, which is looked up with the same ids and field types
 * as TmBookDetailsBinding: div1 to div3, number, price and volume under a LinearLayout root. Only
 * the layout resource that inflate reads differs. bind fails fast with the first id it cannot
 * resolve, so a caller never receives a partly filled binding.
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

/**
 * Although its fields match TmBookDetailsBinding one for one, this is a separate type, so code
 * written against one binding cannot take the other.
 */
public final class TmBookDetailsReversedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  @NonNull
  public final View div3;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView volume;

  /**
   * Private, so a binding exists only once bind has found all six views.
   */
  private TmBookDetailsReversedBinding(@NonNull LinearLayout rootView, @NonNull View div1,
      @NonNull View div2, @NonNull View div3, @NonNull TextView number, @NonNull TextView price,
      @NonNull TextView volume) {
    this.rootView = rootView;
    this.div1 = div1;
    this.div2 = div2;
    this.div3 = div3;
    this.number = number;
    this.price = price;
    this.volume = volume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmBookDetailsReversedBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent, leaving the caller to add getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmBookDetailsReversedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so root is the layout's top view and not the parent. A
    // non-null parent is required whenever attachToParent is true.
    View root = inflater.inflate(R.layout.tm_book_details_reversed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmBookDetailsReversedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Lookups follow field order, and a null result breaks here with id left pointing at that
    // view. For example, if only price is missing, the message names R.id.price.
    missingId: {
      id = R.id.div1;
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div2;
      View div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.div3;
      View div3 = ViewBindings.findChildViewById(rootView, id);
      if (div3 == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.volume;
      TextView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      // The cast to LinearLayout holds only while the layout's root element is of that type.
      return new TmBookDetailsReversedBinding((LinearLayout) rootView, div1, div2, div3, number,
          price, volume);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
