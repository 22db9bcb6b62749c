/*
 * Binds the sourcefunds_step_layout views: a LinearLayout root that also serves as
 * sourceOfFundsExplanationStep, a TextView title, a TextInputEditText and a TextInputLayout. bind
 * casts the root first, then looks up the title, the edit text and the input layout in that order.
 * It throws with the resource name of the first one missing.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;

public final class SourcefundsStepLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigned the root view itself rather than a looked-up child, so it and getRoot() return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout sourceOfFundsExplanationStep;

  @NonNull
  public final TextView sourceOfFundsExplanationStepTitle;

  /**
   * Located independently of tilsourceoffundsexplanation; bind finds both from the root, and
   * nothing in this class checks that the edit text sits inside that TextInputLayout.
   */
  @NonNull
  public final TextInputEditText sourceoffundsexplanation;

  @NonNull
  public final TextInputLayout tilsourceoffundsexplanation;

  private SourcefundsStepLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout sourceOfFundsExplanationStep,
      @NonNull TextView sourceOfFundsExplanationStepTitle,
      @NonNull TextInputEditText sourceoffundsexplanation,
      @NonNull TextInputLayout tilsourceoffundsexplanation) {
    this.rootView = rootView;
    this.sourceOfFundsExplanationStep = sourceOfFundsExplanationStep;
    this.sourceOfFundsExplanationStepTitle = sourceOfFundsExplanationStepTitle;
    this.sourceoffundsexplanation = sourceoffundsexplanation;
    this.tilsourceoffundsexplanation = tilsourceoffundsexplanation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SourcefundsStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SourcefundsStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout parameters to the inflated root; attachment happens
    // only through addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sourcefunds_step_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SourcefundsStepLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    missingId: {
      // Runs before the lookups, so a root that is not a LinearLayout fails with
      // ClassCastException before any missing-ID check can report anything.
      LinearLayout sourceOfFundsExplanationStep = (LinearLayout) rootView;

      id = R.id.sourceOfFundsExplanationStepTitle;
      TextView sourceOfFundsExplanationStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (sourceOfFundsExplanationStepTitle == null) {
        break missingId;
      }

      id = R.id.sourceoffundsexplanation;
      TextInputEditText sourceoffundsexplanation = ViewBindings.findChildViewById(rootView, id);
      if (sourceoffundsexplanation == null) {
        break missingId;
      }

      id = R.id.tilsourceoffundsexplanation;
      TextInputLayout tilsourceoffundsexplanation = ViewBindings.findChildViewById(rootView, id);
      if (tilsourceoffundsexplanation == null) {
        break missingId;
      }

      return new SourcefundsStepLayoutBinding((LinearLayout) rootView, sourceOfFundsExplanationStep,
          sourceOfFundsExplanationStepTitle, sourceoffundsexplanation, tilsourceoffundsexplanation);
    }
    // For example, if the title and edit text are found but tilsourceoffundsexplanation is not, id
    // was last set to that ID and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
