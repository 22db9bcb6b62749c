/*
 * Binds the views of the signal_filter layout to typed fields. inflate builds the layout,
 * optionally adds it to a parent and passes its root to bind, which looks up each required id in
 * turn. The root must be a ConstraintLayout and also serves as layoutBack, so getRoot() and
 * layoutBack return one object. An absent id ends the lookups with an exception, so no partly
 * filled binding is ever returned.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.RangeSlider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;

/**
 * The constructor is private, so bind is the only path that creates instances.
 */
public final class SignalFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText asset;

  @NonNull
  public final ImageView assetChev;

  @NonNull
  public final TextInputLayout assetHint;

  @NonNull
  public final TextView filterConfidence;

  /**
   * Not found by id: bind sets it to the root view, the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout layoutBack;

  @NonNull
  public final TextView maxLabel;

  @NonNull
  public final TextView maxVal;

  @NonNull
  public final TextView minLabel;

  @NonNull
  public final LinearLayout minLayout;

  @NonNull
  public final TextView minVal;

  /**
   * A Material RangeSlider, which holds a list of values rather than a single one; this class only
   * locates it and leaves its setup to the caller.
   */
  @NonNull
  public final RangeSlider rangeSlider;

  @NonNull
  public final TextInputEditText status;

  @NonNull
  public final ImageView statusChev;

  @NonNull
  public final TextInputLayout statusHint;

  private SignalFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText asset, @NonNull ImageView assetChev,
      @NonNull TextInputLayout assetHint, @NonNull TextView filterConfidence,
      @NonNull ConstraintLayout layoutBack, @NonNull TextView maxLabel, @NonNull TextView maxVal,
      @NonNull TextView minLabel, @NonNull LinearLayout minLayout, @NonNull TextView minVal,
      @NonNull RangeSlider rangeSlider, @NonNull TextInputEditText status,
      @NonNull ImageView statusChev, @NonNull TextInputLayout statusHint) {
    this.rootView = rootView;
    this.asset = asset;
    this.assetChev = assetChev;
    this.assetHint = assetHint;
    this.filterConfidence = filterConfidence;
    this.layoutBack = layoutBack;
    this.maxLabel = maxLabel;
    this.maxVal = maxVal;
    this.minLabel = minLabel;
    this.minLayout = minLayout;
    this.minVal = minVal;
    this.rangeSlider = rangeSlider;
    this.status = status;
    this.statusChev = statusChev;
    this.statusHint = statusHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignalFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignalFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build layout parameters here; whether the root joins
    // the parent is decided by the check below.
    View root = inflater.inflate(R.layout.signal_filter, parent, false);
    // parent must be non-null when attachToParent is true. The add happens before bind, so a
    // failed lookup leaves the root already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignalFilterBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.asset;
      // findChildViewById returns null when no view under rootView has the id, and that null
      // triggers the break to the error path.
      TextInputEditText asset = ViewBindings.findChildViewById(rootView, id);
      if (asset == null) {
        break missingId;
      }

      id = R.id.assetChev;
      ImageView assetChev = ViewBindings.findChildViewById(rootView, id);
      if (assetChev == null) {
        break missingId;
      }

      id = R.id.assetHint;
      TextInputLayout assetHint = ViewBindings.findChildViewById(rootView, id);
      if (assetHint == null) {
        break missingId;
      }

      id = R.id.filterConfidence;
      TextView filterConfidence = ViewBindings.findChildViewById(rootView, id);
      if (filterConfidence == null) {
        break missingId;
      }

      // This cast comes after four lookups, so a missing asset, assetChev, assetHint or
      // filterConfidence is reported before a root of the wrong class fails with
      // ClassCastException.
      ConstraintLayout layoutBack = (ConstraintLayout) rootView;

      id = R.id.maxLabel;
      TextView maxLabel = ViewBindings.findChildViewById(rootView, id);
      if (maxLabel == null) {
        break missingId;
      }

      id = R.id.maxVal;
      TextView maxVal = ViewBindings.findChildViewById(rootView, id);
      if (maxVal == null) {
        break missingId;
      }

      id = R.id.minLabel;
      TextView minLabel = ViewBindings.findChildViewById(rootView, id);
      if (minLabel == null) {
        break missingId;
      }

      id = R.id.minLayout;
      LinearLayout minLayout = ViewBindings.findChildViewById(rootView, id);
      if (minLayout == null) {
        break missingId;
      }

      id = R.id.minVal;
      TextView minVal = ViewBindings.findChildViewById(rootView, id);
      if (minVal == null) {
        break missingId;
      }

      id = R.id.rangeSlider;
      RangeSlider rangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (rangeSlider == null) {
        break missingId;
      }

      id = R.id.status;
      TextInputEditText status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusChev;
      ImageView statusChev = ViewBindings.findChildViewById(rootView, id);
      if (statusChev == null) {
        break missingId;
      }

      id = R.id.statusHint;
      TextInputLayout statusHint = ViewBindings.findChildViewById(rootView, id);
      if (statusHint == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The arguments must match the constructor's
      // parameter order, because several share a type, such as TextView or TextInputEditText, and
      // a swap would still compile.
      return new SignalFilterBinding((ConstraintLayout) rootView, asset, assetChev, assetHint,
          filterConfidence, layoutBack, maxLabel, maxVal, minLabel, minLayout, minVal, rangeSlider,
          status, statusChev, statusHint);
    }
    // Names the failed view, e.g. "Missing required view with ID:
    // com.pridevia.tradeinterceptormobile:id/rangeSlider".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
