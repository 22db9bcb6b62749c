/*
 * Gives typed access to the foreign_step_layout views: a title text and two radio buttons under a
 * LinearLayout root. inflate passes the new tree to bind. bind finds the title and both buttons by
 * id and throws a NullPointerException naming the first missing one. foreignExchangeStep is the
 * root itself, so it and getRoot return the same object.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class ForeignStepLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatRadioButton foreignExchangeNo;

  @NonNull
  public final LinearLayout foreignExchangeStep;

  @NonNull
  public final TextView foreignExchangeStepTitle;

  @NonNull
  public final AppCompatRadioButton foreignExchangeYes;

  /**
   * Private; bind supplies every argument after checking it.
   */
  private ForeignStepLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatRadioButton foreignExchangeNo,
      @NonNull LinearLayout foreignExchangeStep, @NonNull TextView foreignExchangeStepTitle,
      @NonNull AppCompatRadioButton foreignExchangeYes) {
    this.rootView = rootView;
    this.foreignExchangeNo = foreignExchangeNo;
    this.foreignExchangeStep = foreignExchangeStep;
    this.foreignExchangeStepTitle = foreignExchangeStepTitle;
    this.foreignExchangeYes = foreignExchangeYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForeignStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForeignStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attachment happens only through addView below. That
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.foreign_step_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForeignStepLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The search order is foreignExchangeNo, foreignExchangeStepTitle, foreignExchangeYes. If both
    // buttons are missing, the error names foreignExchangeNo, because the break happens at the
    // first miss and id was set just before it.
    missingId: {
      id = R.id.foreignExchangeNo;
      AppCompatRadioButton foreignExchangeNo = ViewBindings.findChildViewById(rootView, id);
      if (foreignExchangeNo == null) {
        break missingId;
      }

      // Cast from the root instead of found by a child search, which would never match the root. A
      // root that is not a LinearLayout throws ClassCastException here, after foreignExchangeNo
      // was found.
      LinearLayout foreignExchangeStep = (LinearLayout) rootView;

      id = R.id.foreignExchangeStepTitle;
      TextView foreignExchangeStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (foreignExchangeStepTitle == null) {
        break missingId;
      }

      id = R.id.foreignExchangeYes;
      AppCompatRadioButton foreignExchangeYes = ViewBindings.findChildViewById(rootView, id);
      if (foreignExchangeYes == null) {
        break missingId;
      }

      return new ForeignStepLayoutBinding((LinearLayout) rootView, foreignExchangeNo,
          foreignExchangeStep, foreignExchangeStepTitle, foreignExchangeYes);
    }
    // Reached only after a break, with id naming the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
