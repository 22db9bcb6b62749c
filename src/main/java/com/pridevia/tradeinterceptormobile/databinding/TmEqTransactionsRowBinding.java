/*
 * Binds the views of one inflated tm_eq_transactions_row layout, a FrameLayout root holding a
 * RelativeLayout, an ImageView and four TextViews, to final fields. Callers obtain it from inflate
 * or bind; both paths end in bind, which looks up all six children before the private constructor
 * runs. getRoot returns the row root.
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

public final class TmEqTransactionsRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout cell;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView info;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView value;

  /**
   * Private; every instance comes from bind after all six lookups succeeded.
   */
  private TmEqTransactionsRowBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout cell,
      @NonNull TextView date, @NonNull ImageView info, @NonNull TextView name,
      @NonNull TextView status, @NonNull TextView value) {
    this.rootView = rootView;
    this.cell = cell;
    this.date = date;
    this.info = info;
    this.name = name;
    this.status = status;
    this.value = value;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmEqTransactionsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmEqTransactionsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only shapes layout params. The row is attached separately below, only
    // if attachToParent is true, and that case requires the parent to be non-null.
    View root = inflater.inflate(R.layout.tm_eq_transactions_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a FrameLayout, but only after every child was
   * found, since the cast happens at construction.
   */
  @NonNull
  public static TmEqTransactionsRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a missing child the block is left with id set to that child. For example, if info is
    // absent, cell and date were already found and the message names info.
    missingId: {
      id = R.id.cell;
      RelativeLayout cell = ViewBindings.findChildViewById(rootView, id);
      if (cell == null) {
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

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new TmEqTransactionsRowBinding((FrameLayout) rootView, cell, date, info, name, status,
          value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
