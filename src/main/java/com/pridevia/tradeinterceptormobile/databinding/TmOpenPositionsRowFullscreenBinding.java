/*
 * Gives typed access to the eleven child views of a full-screen row layout whose root is a
 * LinearLayout; all are TextViews except cancel, an ImageView. inflate builds the tree from the
 * layout resource and passes its root to bind. bind looks each id up in order and either builds
 * the binding or throws for the first child it cannot find.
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

public final class TmOpenPositionsRowFullscreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final TextView currentPrice;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView openPrice;

  @NonNull
  public final TextView pips;

  @NonNull
  public final TextView pl;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView sl;

  @NonNull
  public final TextView tp;

  @NonNull
  public final TextView type;

  /**
   * Reached only from bind, so every child argument has already passed a null check.
   */
  private TmOpenPositionsRowFullscreenBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancel, @NonNull TextView currentPrice, @NonNull TextView date,
      @NonNull TextView name, @NonNull TextView openPrice, @NonNull TextView pips,
      @NonNull TextView pl, @NonNull TextView quantity, @NonNull TextView sl, @NonNull TextView tp,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.currentPrice = currentPrice;
    this.date = date;
    this.name = name;
    this.openPrice = openPrice;
    this.pips = pips;
    this.pl = pl;
    this.quantity = quantity;
    this.sl = sl;
    this.tp = tp;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmOpenPositionsRowFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps no layout params from a container until something adds
    // it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmOpenPositionsRowFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the returned view is this row's root even when a parent is
    // supplied; attaching, if requested, happens on the next line.
    View root = inflater.inflate(R.layout.tm_open_positions_row_fullscreen, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmOpenPositionsRowFullscreenBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    // Each break exits with id naming the failed lookup. Because cancel is checked first, a tree
    // lacking both cancel and type reports cancel.
    missingId: {
      id = R.id.cancel;
      // The result is cast to the declared type, so a view of the wrong class under this id throws
      // ClassCastException here.
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.currentPrice;
      TextView currentPrice = ViewBindings.findChildViewById(rootView, id);
      if (currentPrice == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.openPrice;
      TextView openPrice = ViewBindings.findChildViewById(rootView, id);
      if (openPrice == null) {
        break missingId;
      }

      id = R.id.pips;
      TextView pips = ViewBindings.findChildViewById(rootView, id);
      if (pips == null) {
        break missingId;
      }

      id = R.id.pl;
      TextView pl = ViewBindings.findChildViewById(rootView, id);
      if (pl == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.sl;
      TextView sl = ViewBindings.findChildViewById(rootView, id);
      if (sl == null) {
        break missingId;
      }

      id = R.id.tp;
      TextView tp = ViewBindings.findChildViewById(rootView, id);
      if (tp == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, otherwise ClassCastException.
      return new TmOpenPositionsRowFullscreenBinding((LinearLayout) rootView, cancel, currentPrice,
          date, name, openPrice, pips, pl, quantity, sl, tp, type);
    }
    // Only reached after a break; getResourceName turns the int id into its full name, e.g.
    // <package>:id/type, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
