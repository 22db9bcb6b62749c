/*
 * Binds the pending-positions row layout to typed, final references for its twenty child views,
 * all held under a RelativeLayout root. Callers either inflate the layout, which hands the new
 * root on to bind, or pass an existing root straight to bind. bind resolves each child by id in a
 * fixed order and calls the private constructor only when every lookup succeeded, so no instance
 * ever holds a null view.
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

public final class TmPendingPositionsRowBinding implements ViewBinding {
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
  public final TextView dateexp;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView pendingPrice;

  @NonNull
  public final TextView pips;

  @NonNull
  public final TextView pipslabel;

  @NonNull
  public final LinearLayout pipswrap;

  @NonNull
  public final LinearLayout prices;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView sl;

  @NonNull
  public final TextView sllabel;

  @NonNull
  public final TextView spacer;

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
   * Private, so bind is the only way to get an instance; it only stores the references it
   * receives, in the same order bind looks them up, and does no checking of its own.
   */
  private TmPendingPositionsRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView at, @NonNull ImageView cancel, @NonNull TextView currentPrice,
      @NonNull TextView dateexp, @NonNull TextView name, @NonNull TextView pendingPrice,
      @NonNull TextView pips, @NonNull TextView pipslabel, @NonNull LinearLayout pipswrap,
      @NonNull LinearLayout prices, @NonNull TextView quantity, @NonNull TextView sl,
      @NonNull TextView sllabel, @NonNull TextView spacer, @NonNull TextView tp,
      @NonNull TextView tplabel, @NonNull LinearLayout tpslwrap, @NonNull TextView type,
      @NonNull LinearLayout typenameamount) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.at = at;
    this.cancel = cancel;
    this.currentPrice = currentPrice;
    this.dateexp = dateexp;
    this.name = name;
    this.pendingPrice = pendingPrice;
    this.pips = pips;
    this.pipslabel = pipslabel;
    this.pipswrap = pipswrap;
    this.prices = prices;
    this.quantity = quantity;
    this.sl = sl;
    this.sllabel = sllabel;
    this.spacer = spacer;
    this.tp = tp;
    this.tplabel = tplabel;
    this.tpslwrap = tpslwrap;
    this.type = type;
    this.typenameamount = typenameamount;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * unattached until the caller adds it somewhere.
   */
  @NonNull
  public static TmPendingPositionsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * and a null parent throws NullPointerException there.
   */
  @NonNull
  public static TmPendingPositionsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater.inflate return the new root rather than the parent, while
    // a non-null parent still supplies layout params; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.tm_pending_positions_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in field order, and the id variable keeps the last id tried, so when
   * several views are missing the error names the first one reached, for example sl rather than tp
   * when both are absent.
   */
  @NonNull
  public static TmPendingPositionsRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    missingId: {
      id = R.id.arrow;
      // findChildViewById searches the views below rootView, and the assignment casts the result
      // to the declared type, so a view with this id but of another class throws
      // ClassCastException instead of reaching the missing-view error.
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

      id = R.id.dateexp;
      TextView dateexp = ViewBindings.findChildViewById(rootView, id);
      if (dateexp == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pendingPrice;
      TextView pendingPrice = ViewBindings.findChildViewById(rootView, id);
      if (pendingPrice == null) {
        break missingId;
      }

      id = R.id.pips;
      TextView pips = ViewBindings.findChildViewById(rootView, id);
      if (pips == null) {
        break missingId;
      }

      id = R.id.pipslabel;
      TextView pipslabel = ViewBindings.findChildViewById(rootView, id);
      if (pipslabel == null) {
        break missingId;
      }

      id = R.id.pipswrap;
      LinearLayout pipswrap = ViewBindings.findChildViewById(rootView, id);
      if (pipswrap == null) {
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

      id = R.id.spacer;
      TextView spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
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

      // Reached only when all twenty lookups returned a view, so every field of the new binding is
      // non-null.
      return new TmPendingPositionsRowBinding((RelativeLayout) rootView, arrow, at, cancel,
          currentPrice, dateexp, name, pendingPrice, pips, pipslabel, pipswrap, prices, quantity,
          sl, sllabel, spacer, tp, tplabel, tpslwrap, type, typenameamount);
    }
    // getResourceName turns the id of the failed lookup into its full resource name, ending in its
    // entry name such as arrow, so the message points at the exact entry in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
