/*
 * Binds the row_phone layout so code can reach its five child views by field: a plain view, an
 * inner LinearLayout, two text views and an image. Either inflate overload inflates the layout and
 * calls bind. bind finds each child by ID, casts the root to LinearLayout and returns the binding.
 * A missing child makes bind throw instead of returning.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class RowPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View div;

  /**
   * A LinearLayout nested below the root; it is a separate object from rootView, which is what
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout phone;

  @NonNull
  public final TextView phonedesc;

  @NonNull
  public final ImageView phoneimage;

  @NonNull
  public final TextView phonelabel;

  private RowPhoneBinding(@NonNull LinearLayout rootView, @NonNull View div,
      @NonNull LinearLayout phone, @NonNull TextView phonedesc, @NonNull ImageView phoneimage,
      @NonNull TextView phonelabel) {
    this.rootView = rootView;
    this.div = div;
    this.phone = phone;
    this.phonedesc = phonedesc;
    this.phoneimage = phoneimage;
    this.phonelabel = phonelabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root keeps default layout parameters until the caller adds it somewhere.
   */
  @NonNull
  public static RowPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works both on the result of inflate and on any view already inflated from row_phone. Lookups
   * run in field order, so the first missing ID is the one named in the exception.
   */
  @NonNull
  public static RowPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.phone;
      LinearLayout phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phonedesc;
      TextView phonedesc = ViewBindings.findChildViewById(rootView, id);
      if (phonedesc == null) {
        break missingId;
      }

      id = R.id.phoneimage;
      ImageView phoneimage = ViewBindings.findChildViewById(rootView, id);
      if (phoneimage == null) {
        break missingId;
      }

      id = R.id.phonelabel;
      TextView phonelabel = ViewBindings.findChildViewById(rootView, id);
      if (phonelabel == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the top element of the layout is not a
      // LinearLayout.
      return new RowPhoneBinding((LinearLayout) rootView, div, phone, phonedesc, phoneimage,
          phonelabel);
    }
    // id still holds the ID of the failed lookup, because each break happens right after that ID
    // is assigned and checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
