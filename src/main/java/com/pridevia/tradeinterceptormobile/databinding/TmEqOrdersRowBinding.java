/*
 * Holds typed references to the thirteen required children of the tm_eq_orders_row layout: nine
 * TextViews, three LinearLayouts and one ImageView. Creation always runs through bind, whether a
 * caller passes in an existing root or uses an inflate overload that first builds the tree from
 * the layout. bind walks the ids one by one and either returns a fully populated binding or throws
 * for the first id it cannot find. Besides the views themselves the object keeps no state, so each
 * root needs its own instance.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class TmEqOrdersRowBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind, held as a FrameLayout after the cast
   * there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView at;

  @NonNull
  public final LinearLayout cell;

  @NonNull
  public final TextView filled;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout nameandprice;

  @NonNull
  public final ImageView notch;

  @NonNull
  public final TextView ordervalue;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView tif;

  @NonNull
  public final TextView type;

  @NonNull
  public final LinearLayout typequantitywrap;

  /**
   * Takes thirteen child references plus the root, and bind passes them in the same order as this
   * parameter list, so adding a view means changing the fields, this signature and the call in
   * bind together.
   */
  private TmEqOrdersRowBinding(@NonNull FrameLayout rootView, @NonNull TextView at,
      @NonNull LinearLayout cell, @NonNull TextView filled, @NonNull TextView name,
      @NonNull LinearLayout nameandprice, @NonNull ImageView notch, @NonNull TextView ordervalue,
      @NonNull TextView price, @NonNull TextView quantity, @NonNull TextView state,
      @NonNull TextView tif, @NonNull TextView type, @NonNull LinearLayout typequantitywrap) {
    this.rootView = rootView;
    this.at = at;
    this.cell = cell;
    this.filled = filled;
    this.name = name;
    this.nameandprice = nameandprice;
    this.notch = notch;
    this.ordervalue = ordervalue;
    this.price = price;
    this.quantity = quantity;
    this.state = state;
    this.tif = tif;
    this.type = type;
    this.typequantitywrap = typequantitywrap;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmEqOrdersRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmEqOrdersRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; attachToRoot stays false so that the
    // inflater returns the row root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.tm_eq_orders_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmEqOrdersRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Thirteen lookups run in a fixed order starting with at; any null leaves id on that view's id
    // and skips straight to the throw, so later views are not searched.
    missingId: {
      id = R.id.at;
      TextView at = ViewBindings.findChildViewById(rootView, id);
      if (at == null) {
        break missingId;
      }

      id = R.id.cell;
      LinearLayout cell = ViewBindings.findChildViewById(rootView, id);
      if (cell == null) {
        break missingId;
      }

      id = R.id.filled;
      TextView filled = ViewBindings.findChildViewById(rootView, id);
      if (filled == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameandprice;
      LinearLayout nameandprice = ViewBindings.findChildViewById(rootView, id);
      if (nameandprice == null) {
        break missingId;
      }

      id = R.id.notch;
      ImageView notch = ViewBindings.findChildViewById(rootView, id);
      if (notch == null) {
        break missingId;
      }

      id = R.id.ordervalue;
      TextView ordervalue = ViewBindings.findChildViewById(rootView, id);
      if (ordervalue == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.tif;
      TextView tif = ViewBindings.findChildViewById(rootView, id);
      if (tif == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.typequantitywrap;
      LinearLayout typequantitywrap = ViewBindings.findChildViewById(rootView, id);
      if (typequantitywrap == null) {
        break missingId;
      }

      // The cast ties this binding to a FrameLayout root; a root of another type raises
      // ClassCastException instead of the missing-view message.
      return new TmEqOrdersRowBinding((FrameLayout) rootView, at, cell, filled, name, nameandprice,
          notch, ordervalue, price, quantity, state, tif, type, typequantitywrap);
    }
    // For example, if tif is missing while all earlier lookups succeed, id is R.id.tif here and
    // the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
