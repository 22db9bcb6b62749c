/*
 * Maps the tm_eq_operations_row layout onto five typed view fields. Instances are made only by
 * bind, called either directly or after one of the inflate overloads has created the tree. bind
 * resolves each child by id in turn and stops with an exception at the first that cannot be found.
 * The object stores nothing but the root and these references.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class TmEqOperationsRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout cell;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView opType;

  @NonNull
  public final TextView value;

  private TmEqOperationsRowBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout cell,
      @NonNull TextView date, @NonNull TextView name, @NonNull TextView opType,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.cell = cell;
    this.date = date;
    this.name = name;
    this.opType = opType;
    this.value = value;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmEqOperationsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is left
    // unattached; the caller adds it wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmEqOperationsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that bind runs on the inflated root itself, not on the
    // parent that inflate would otherwise return when attaching.
    View root = inflater.inflate(R.layout.tm_eq_operations_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmEqOperationsRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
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

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.opType;
      TextView opType = ViewBindings.findChildViewById(rootView, id);
      if (opType == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root must be a FrameLayout; a different root type throws ClassCastException here
      // rather than the missing-view error below.
      return new TmEqOperationsRowBinding((FrameLayout) rootView, cell, date, name, opType, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
