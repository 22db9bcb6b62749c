/*
 * Wraps the views of the exposed_step_layout resource in typed final fields, so callers can reach
 * them without repeated lookups. Either inflate overload creates the view tree and hands it to
 * bind. bind finds each required child by id and passes them to the private constructor. bind can
 * also be called directly on a tree inflated elsewhere. pExposedStep refers to the same root
 * object as getRoot, not to a child that was looked up.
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

public final class ExposedStepLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatRadioButton pExposedNo;

  @NonNull
  public final LinearLayout pExposedStep;

  @NonNull
  public final TextView pExposedStepTitle;

  @NonNull
  public final TextView pExposedText;

  @NonNull
  public final AppCompatRadioButton pExposedYes;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ExposedStepLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatRadioButton pExposedNo, @NonNull LinearLayout pExposedStep,
      @NonNull TextView pExposedStepTitle, @NonNull TextView pExposedText,
      @NonNull AppCompatRadioButton pExposedYes) {
    this.rootView = rootView;
    this.pExposedNo = pExposedNo;
    this.pExposedStep = pExposedStep;
    this.pExposedStepTitle = pExposedStepTitle;
    this.pExposedText = pExposedText;
    this.pExposedYes = pExposedYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExposedStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExposedStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching; parent only shapes the root's layout
    // params, and the explicit addView below does the attaching. With attachToParent true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.exposed_step_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExposedStepLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view. For example, if pExposedText is absent, pExposedNo and pExposedStepTitle are found,
    // the pExposedYes lookup never runs, and the message names pExposedText.
    missingId: {
      id = R.id.pExposedNo;
      AppCompatRadioButton pExposedNo = ViewBindings.findChildViewById(rootView, id);
      if (pExposedNo == null) {
        break missingId;
      }

      // The root itself is cast rather than searched for, since findChildViewById searches only
      // the root's descendants. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout pExposedStep = (LinearLayout) rootView;

      id = R.id.pExposedStepTitle;
      TextView pExposedStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (pExposedStepTitle == null) {
        break missingId;
      }

      id = R.id.pExposedText;
      TextView pExposedText = ViewBindings.findChildViewById(rootView, id);
      if (pExposedText == null) {
        break missingId;
      }

      id = R.id.pExposedYes;
      AppCompatRadioButton pExposedYes = ViewBindings.findChildViewById(rootView, id);
      if (pExposedYes == null) {
        break missingId;
      }

      return new ExposedStepLayoutBinding((LinearLayout) rootView, pExposedNo, pExposedStep,
          pExposedStepTitle, pExposedText, pExposedYes);
    }
    // Reached only through a break; it turns the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
