/*
 * Collects typed references to the eighteen child views of a row layout whose root is a
 * RelativeLayout, including three LinearLayout groups (prices, tpslwrap, typenameamount) and the
 * ImageViews arrow and cancel. inflate turns the layout resource into a view tree and passes its
 * root to bind. bind resolves each id in a fixed order and either constructs the binding from the
 * full set or throws for the first gap. Once built, every field is final and non-null, so code
 * holding a binding can read any view without further checks.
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

import com.pridevia.tradeinterceptormobile.R;

public final class TmOpenPositionsRowBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which is declared to return RelativeLayout so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView at;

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
  public final LinearLayout prices;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView sl;

  @NonNull
  public final TextView sllabel;

  @NonNull
  public final TextView tp;

  @NonNull
  public final TextView tplabel;

  @NonNull
  public final LinearLayout tpslwrap;

  @NonNull
  public final TextView type;

  @NonNull
  public final LinearLayout typenameamount;

  /**
   * Private: only bind calls it, after confirming that none of the eighteen children is null.
   */
  private TmOpenPositionsRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView at, @NonNull ImageView cancel, @NonNull TextView currentPrice,
      @NonNull TextView date, @NonNull TextView name, @NonNull TextView openPrice,
      @NonNull TextView pips, @NonNull TextView pl, @NonNull LinearLayout prices,
      @NonNull TextView quantity, @NonNull TextView sl, @NonNull TextView sllabel,
      @NonNull TextView tp, @NonNull TextView tplabel, @NonNull LinearLayout tpslwrap,
      @NonNull TextView type, @NonNull LinearLayout typenameamount) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.at = at;
    this.cancel = cancel;
    this.currentPrice = currentPrice;
    this.date = date;
    this.name = name;
    this.openPrice = openPrice;
    this.pips = pips;
    this.pl = pl;
    this.prices = prices;
    this.quantity = quantity;
    this.sl = sl;
    this.sllabel = sllabel;
    this.tp = tp;
    this.tplabel = tplabel;
    this.tpslwrap = tpslwrap;
    this.type = type;
    this.typenameamount = typenameamount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmOpenPositionsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmOpenPositionsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false so the inflater returns the row's root rather than parent; a given
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.tm_open_positions_row, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmOpenPositionsRowBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    // A break jumps past the return to the error path with id left on the failed lookup, and no
    // further children are checked after the first miss. With arrow absent, for instance, the
    // exception names arrow and the other seventeen lookups never run.
    missingId: {
      id = R.id.arrow;
      // A child found under this id but of another view type throws ClassCastException at this
      // assignment, not the missing-view error.
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.at;
      TextView at = ViewBindings.findChildViewById(rootView, id);
      if (at == null) {
        break missingId;
      }

      id = R.id.cancel;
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

      id = R.id.prices;
      LinearLayout prices = ViewBindings.findChildViewById(rootView, id);
      if (prices == null) {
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

      id = R.id.sllabel;
      TextView sllabel = ViewBindings.findChildViewById(rootView, id);
      if (sllabel == null) {
        break missingId;
      }

      id = R.id.tp;
      TextView tp = ViewBindings.findChildViewById(rootView, id);
      if (tp == null) {
        break missingId;
      }

      id = R.id.tplabel;
      TextView tplabel = ViewBindings.findChildViewById(rootView, id);
      if (tplabel == null) {
        break missingId;
      }

      id = R.id.tpslwrap;
      LinearLayout tpslwrap = ViewBindings.findChildViewById(rootView, id);
      if (tpslwrap == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.typenameamount;
      LinearLayout typenameamount = ViewBindings.findChildViewById(rootView, id);
      if (typenameamount == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; any other root type throws ClassCastException here.
      return new TmOpenPositionsRowBinding((RelativeLayout) rootView, arrow, at, cancel,
          currentPrice, date, name, openPrice, pips, pl, prices, quantity, sl, sllabel, tp, tplabel,
          tpslwrap, type, typenameamount);
    }
    // Resolved only on failure: the full resource name, such as <package>:id/arrow, becomes the
    // message suffix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
