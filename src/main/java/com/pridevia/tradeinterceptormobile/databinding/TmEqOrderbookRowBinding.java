/*
 * Binds the tm_eq_orderbook_row layout to seven typed fields for its children: one RelativeLayout,
 * five TextViews and one ImageView. inflate creates the tree and passes its root to bind. bind
 * finds each child by id and either builds the binding or throws, naming the first absent id.
 * Callers then read and write the public view fields, and getRoot returns the FrameLayout root.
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

public final class TmEqOrderbookRowBinding implements ViewBinding {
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

  /**
   * Only bind calls this, after every lookup has returned non-null, so all eight references are
   * set once and never change.
   */
  private TmEqOrderbookRowBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout cell,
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
  public static TmEqOrderbookRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmEqOrderbookRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tm_eq_orderbook_row, parent, false);
    // Adding the root by hand after a detached inflate keeps the returned binding pointing at the
    // row root; a null parent with attachToParent true throws at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmEqOrderbookRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Seven lookups run in alphabetical id order; if info and type are both missing, id equals
    // R.id.info when the break happens, so info is the one reported.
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

      return new TmEqOrderbookRowBinding((FrameLayout) rootView, cell, code, date, info,
          sideAndShares, status, type);
    }
    // getResourceName turns the numeric id into a package:type/name string, so the message shows a
    // readable id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
