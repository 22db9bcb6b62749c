/*
 * Binds the tm_closed_positions_row_fullscreen layout, a LinearLayout root, to an object with
 * typed references to 14 children: 13 TextViews, including one with the id empty, and the info
 * ImageView. It keeps the same flow as the row bindings above. inflate builds the tree, and bind
 * resolves each id in a fixed order, then either constructs the binding or throws for the first
 * child it cannot find. Unlike the tm_closed_positions_row binding, it has no label views and no
 * at_open, at_close, positionId or prices children.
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

@SuppressWarnings("unchecked")
public final class TmClosedPositionsRowFullscreenBinding implements ViewBinding {
  /**
   * Exposed by getRoot; the cast in bind means the layout root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closePrice;

  @NonNull
  public final TextView commission;

  @NonNull
  public final TextView dateClosed;

  @NonNull
  public final TextView dateOpen;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ImageView info;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView openPrice;

  @NonNull
  public final TextView pl;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView sl;

  @NonNull
  public final TextView swap;

  @NonNull
  public final TextView tp;

  @NonNull
  public final TextView type;

  /**
   * Thirteen TextView parameters sit next to one another, so argument order in bind is not checked
   * by type; the call there follows this order exactly.
   */
  private TmClosedPositionsRowFullscreenBinding(@NonNull LinearLayout rootView,
      @NonNull TextView closePrice, @NonNull TextView commission, @NonNull TextView dateClosed,
      @NonNull TextView dateOpen, @NonNull TextView empty, @NonNull ImageView info,
      @NonNull TextView name, @NonNull TextView openPrice, @NonNull TextView pl,
      @NonNull TextView quantity, @NonNull TextView sl, @NonNull TextView swap,
      @NonNull TextView tp, @NonNull TextView type) {
    this.rootView = rootView;
    this.closePrice = closePrice;
    this.commission = commission;
    this.dateClosed = dateClosed;
    this.dateOpen = dateOpen;
    this.empty = empty;
    this.info = info;
    this.name = name;
    this.openPrice = openPrice;
    this.pl = pl;
    this.quantity = quantity;
    this.sl = sl;
    this.swap = swap;
    this.tp = tp;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmClosedPositionsRowFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate with no attach; the caller places getRoot where it wants.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmClosedPositionsRowFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false here and done by addView instead, so parent only feeds layout params;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.tm_closed_positions_row_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmClosedPositionsRowFullscreenBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the exception below.
    int id;
    // Searches start at closePrice and end at type; a break leaves id on the first view that was
    // not found, and nothing after it is searched.
    missingId: {
      id = R.id.closePrice;
      TextView closePrice = ViewBindings.findChildViewById(rootView, id);
      if (closePrice == null) {
        break missingId;
      }

      id = R.id.commission;
      TextView commission = ViewBindings.findChildViewById(rootView, id);
      if (commission == null) {
        break missingId;
      }

      id = R.id.dateClosed;
      TextView dateClosed = ViewBindings.findChildViewById(rootView, id);
      if (dateClosed == null) {
        break missingId;
      }

      id = R.id.dateOpen;
      TextView dateOpen = ViewBindings.findChildViewById(rootView, id);
      if (dateOpen == null) {
        break missingId;
      }

      // empty is looked up like any other required child, so the layout must contain a view with
      // that id or bind throws.
      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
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

      id = R.id.swap;
      TextView swap = ViewBindings.findChildViewById(rootView, id);
      if (swap == null) {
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

      // All 14 lookups have succeeded at this point; the root cast comes last, so a wrong root
      // type surfaces only after the children check passes.
      return new TmClosedPositionsRowFullscreenBinding((LinearLayout) rootView, closePrice,
          commission, dateClosed, dateOpen, empty, info, name, openPrice, pl, quantity, sl, swap, tp,
          type);
    }
    // Example: with dateOpen missing, id was set to R.id.dateOpen just before the break, so the
    // message is the fixed prefix followed by that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
