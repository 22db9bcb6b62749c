/*
 * Binds the full-screen variant of the pending-positions row, a LinearLayout root with eleven
 * child views, to typed final fields. inflate creates the layout and passes its root to bind, and
 * bind resolves every child by id before calling the private constructor, so an instance exists
 * only when all eleven were found. Unlike the regular row it binds an empty text view and none of
 * the wrapper layouts or label views.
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

public final class TmPendingPositionsRowFullscreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final TextView currentPrice;

  @NonNull
  public final TextView dateexp;

  @NonNull
  public final TextView empty;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView pendingPrice;

  @NonNull
  public final TextView pips;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView sl;

  @NonNull
  public final TextView tp;

  @NonNull
  public final TextView type;

  /**
   * Private so that bind, after its null checks, is the only caller; the arguments are stored
   * unchanged.
   */
  private TmPendingPositionsRowFullscreenBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancel, @NonNull TextView currentPrice, @NonNull TextView dateexp,
      @NonNull TextView empty, @NonNull TextView name, @NonNull TextView pendingPrice,
      @NonNull TextView pips, @NonNull TextView quantity, @NonNull TextView sl, @NonNull TextView tp,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.currentPrice = currentPrice;
    this.dateexp = dateexp;
    this.empty = empty;
    this.name = name;
    this.pendingPrice = pendingPrice;
    this.pips = pips;
    this.quantity = quantity;
    this.sl = sl;
    this.tp = tp;
    this.type = type;
  }

  /**
   * Returns the root typed as LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the root unattached and without layout params from a
   * container.
   */
  @NonNull
  public static TmPendingPositionsRowFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that the root view itself is returned, then adds it to
   * parent only when asked; attachToParent true with a null parent throws NullPointerException at
   * addView.
   */
  @NonNull
  public static TmPendingPositionsRowFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tm_pending_positions_row_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in the order cancel, currentPrice, dateexp, empty and on through type; the first
   * one not found stops the search and is the one named in the error, so a later missing view is
   * reported only after the earlier ones are fixed.
   */
  @NonNull
  public static TmPendingPositionsRowFullscreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    missingId: {
      id = R.id.cancel;
      // The lookup covers views below rootView, and a view found under this id but of another
      // class fails the cast with ClassCastException rather than breaking out.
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

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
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

      // Only reached after all eleven lookups returned a view.
      return new TmPendingPositionsRowFullscreenBinding((LinearLayout) rootView, cancel,
          currentPrice, dateexp, empty, name, pendingPrice, pips, quantity, sl, tp, type);
    }
    // The id left in the variable by the failed lookup is resolved here, so the message names that
    // exact view; for example, a missing sl after cancel through quantity were found reports sl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
