/*
 * Exposes the ten required children of the tm_eq_orders_row_full layout as typed fields: eight
 * TextViews whose names all start with pending, one LinearLayout and one ImageView. The inflate
 * overloads build the tree and delegate to bind, which resolves each child by id in turn and
 * throws on the first one that is absent. A returned binding therefore always has every field set,
 * and it stores nothing except those views and the root.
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

public final class TmEqOrdersRowFullBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout cell;

  @NonNull
  public final ImageView notch;

  @NonNull
  public final TextView pendingcode;

  @NonNull
  public final TextView pendingexecuted;

  @NonNull
  public final TextView pendingprice;

  @NonNull
  public final TextView pendingshares;

  @NonNull
  public final TextView pendingside;

  @NonNull
  public final TextView pendingstatus;

  @NonNull
  public final TextView pendingtif;

  @NonNull
  public final TextView pendingvalue;

  /**
   * Kept private so instances come only from bind; the argument order here must match the call at
   * the end of bind, and all ten references are non-null by then.
   */
  private TmEqOrdersRowFullBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout cell,
      @NonNull ImageView notch, @NonNull TextView pendingcode, @NonNull TextView pendingexecuted,
      @NonNull TextView pendingprice, @NonNull TextView pendingshares,
      @NonNull TextView pendingside, @NonNull TextView pendingstatus, @NonNull TextView pendingtif,
      @NonNull TextView pendingvalue) {
    this.rootView = rootView;
    this.cell = cell;
    this.notch = notch;
    this.pendingcode = pendingcode;
    this.pendingexecuted = pendingexecuted;
    this.pendingprice = pendingprice;
    this.pendingshares = pendingshares;
    this.pendingside = pendingside;
    this.pendingstatus = pendingstatus;
    this.pendingtif = pendingtif;
    this.pendingvalue = pendingvalue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmEqOrdersRowFullBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the row unattached; the caller is responsible for adding
    // getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmEqOrdersRowFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tm_eq_orders_row_full, parent, false);
    // Attaching is done here rather than by the inflater so that the returned root is always the
    // row; with attachToParent true the parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmEqOrdersRowFullBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The checks stop at the first null; with pendingprice absent, id is left at R.id.pendingprice
    // and none of the five later ids are searched.
    missingId: {
      id = R.id.cell;
      LinearLayout cell = ViewBindings.findChildViewById(rootView, id);
      if (cell == null) {
        break missingId;
      }

      id = R.id.notch;
      ImageView notch = ViewBindings.findChildViewById(rootView, id);
      if (notch == null) {
        break missingId;
      }

      id = R.id.pendingcode;
      TextView pendingcode = ViewBindings.findChildViewById(rootView, id);
      if (pendingcode == null) {
        break missingId;
      }

      id = R.id.pendingexecuted;
      TextView pendingexecuted = ViewBindings.findChildViewById(rootView, id);
      if (pendingexecuted == null) {
        break missingId;
      }

      id = R.id.pendingprice;
      TextView pendingprice = ViewBindings.findChildViewById(rootView, id);
      if (pendingprice == null) {
        break missingId;
      }

      id = R.id.pendingshares;
      TextView pendingshares = ViewBindings.findChildViewById(rootView, id);
      if (pendingshares == null) {
        break missingId;
      }

      id = R.id.pendingside;
      TextView pendingside = ViewBindings.findChildViewById(rootView, id);
      if (pendingside == null) {
        break missingId;
      }

      id = R.id.pendingstatus;
      TextView pendingstatus = ViewBindings.findChildViewById(rootView, id);
      if (pendingstatus == null) {
        break missingId;
      }

      id = R.id.pendingtif;
      TextView pendingtif = ViewBindings.findChildViewById(rootView, id);
      if (pendingtif == null) {
        break missingId;
      }

      id = R.id.pendingvalue;
      TextView pendingvalue = ViewBindings.findChildViewById(rootView, id);
      if (pendingvalue == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the FrameLayout cast assumes the root type of
      // this layout and fails with ClassCastException otherwise.
      return new TmEqOrdersRowFullBinding((FrameLayout) rootView, cell, notch, pendingcode,
          pendingexecuted, pendingprice, pendingshares, pendingside, pendingstatus, pendingtif,
          pendingvalue);
    }
    // Converts the numeric id into its full resource name so the exception identifies the missing
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
