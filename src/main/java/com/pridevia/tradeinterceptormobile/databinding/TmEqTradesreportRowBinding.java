/*
 * Binds the views of one inflated tm_eq_tradesreport_row layout, a FrameLayout root with a
 * RelativeLayout, an ImageView and five TextViews, into final fields. inflate creates the row view
 * and hands it to bind. bind resolves every child and only then calls the private constructor, so
 * a binding never holds a null child.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class TmEqTradesreportRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout cell;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView info;

  @NonNull
  public final TextView sideAndShares;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView type;

  private TmEqTradesreportRowBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout cell,
      @NonNull TextView code, @NonNull TextView date, @NonNull ImageView info,
      @NonNull TextView sideAndShares, @NonNull TextView status, @NonNull TextView type) {
    this.rootView = rootView;
    this.cell = cell;
    this.code = code;
    this.date = date;
    this.info = info;
    this.sideAndShares = sideAndShares;
    this.status = status;
    this.type = type;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmEqTradesreportRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form with no container, so the row comes back unattached and callers must
    // add getRoot themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmEqTradesreportRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tm_eq_tradesreport_row, parent, false);
    if (attachToParent) {
      // Only here is the row attached. The layout was inflated without attaching, so bind gets the
      // row root, not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout with all seven children. Finding a child with the right id but
   * a different view type fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static TmEqTradesreportRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first null. With cell and code present but no
    // date, id is R.id.date when the block is left.
    missingId: {
      id = R.id.cell;
      RelativeLayout cell = ViewBindings.findChildViewById(rootView, id);
      if (cell == null) {
        break missingId;
      }

      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.sideAndShares;
      TextView sideAndShares = ViewBindings.findChildViewById(rootView, id);
      if (sideAndShares == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new TmEqTradesreportRowBinding((FrameLayout) rootView, cell, code, date, info,
          sideAndShares, status, type);
    }
    // Reached only by a break; the resource name of the failing id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
