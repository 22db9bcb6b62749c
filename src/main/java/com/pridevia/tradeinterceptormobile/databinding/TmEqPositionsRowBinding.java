/*
 * Wraps the tm_eq_positions_row layout, giving typed access to its twelve required child views:
 * eight TextViews, three LinearLayouts and one ImageView. Either inflate overload creates the tree
 * from the layout and passes its root to bind, and bind can also be given a root inflated
 * elsewhere. bind looks up every child by id in a fixed order. It returns a binding only when all
 * twelve are present and otherwise throws with the first missing id. The binding holds just these
 * final references and the root.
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

public final class TmEqPositionsRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout cell;

  @NonNull
  public final TextView change;

  @NonNull
  public final TextView current;

  @NonNull
  public final LinearLayout currentAndChangewrap;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView notch;

  @NonNull
  public final TextView openPrice;

  @NonNull
  public final TextView pchange;

  @NonNull
  public final TextView pl;

  @NonNull
  public final LinearLayout plandpchangewrap;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView value;

  /**
   * Private so that only bind, after twelve successful lookups, can create an instance; parameters
   * must stay in step with the field list and the call in bind.
   */
  private TmEqPositionsRowBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout cell,
      @NonNull TextView change, @NonNull TextView current, @NonNull LinearLayout currentAndChangewrap,
      @NonNull TextView name, @NonNull ImageView notch, @NonNull TextView openPrice,
      @NonNull TextView pchange, @NonNull TextView pl, @NonNull LinearLayout plandpchangewrap,
      @NonNull TextView quantity, @NonNull TextView value) {
    this.rootView = rootView;
    this.cell = cell;
    this.change = change;
    this.current = current;
    this.currentAndChangewrap = currentAndChangewrap;
    this.name = name;
    this.notch = notch;
    this.openPrice = openPrice;
    this.pchange = pchange;
    this.pl = pl;
    this.plandpchangewrap = plandpchangewrap;
    this.quantity = quantity;
    this.value = value;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmEqPositionsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the parent null and the row detached; the caller must add getRoot to a view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmEqPositionsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching so the inflater returns the row root rather than
    // the parent; addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.tm_eq_positions_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmEqPositionsRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups follow alphabetical id order; when quantity and value are both missing, the break
    // happens at quantity and that is the id reported.
    missingId: {
      id = R.id.cell;
      LinearLayout cell = ViewBindings.findChildViewById(rootView, id);
      if (cell == null) {
        break missingId;
      }

      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.currentAndChangewrap;
      LinearLayout currentAndChangewrap = ViewBindings.findChildViewById(rootView, id);
      if (currentAndChangewrap == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.notch;
      ImageView notch = ViewBindings.findChildViewById(rootView, id);
      if (notch == null) {
        break missingId;
      }

      id = R.id.openPrice;
      TextView openPrice = ViewBindings.findChildViewById(rootView, id);
      if (openPrice == null) {
        break missingId;
      }

      id = R.id.pchange;
      TextView pchange = ViewBindings.findChildViewById(rootView, id);
      if (pchange == null) {
        break missingId;
      }

      id = R.id.pl;
      TextView pl = ViewBindings.findChildViewById(rootView, id);
      if (pl == null) {
        break missingId;
      }

      id = R.id.plandpchangewrap;
      LinearLayout plandpchangewrap = ViewBindings.findChildViewById(rootView, id);
      if (plandpchangewrap == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // All twelve children were found; the FrameLayout cast is the only check on the root's own
      // type and throws ClassCastException for any other root.
      return new TmEqPositionsRowBinding((FrameLayout) rootView, cell, change, current,
          currentAndChangewrap, name, notch, openPrice, pchange, pl, plandpchangewrap, quantity,
          value);
    }
    // id still holds the id of the lookup that returned null, and its resource name makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
