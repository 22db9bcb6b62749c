/*
 * Holds typed references to the views of R.layout.nationality_step_layout, with a LinearLayout as
 * its root. The inflate overloads build the tree and pass its root to bind, or a caller can hand
 * bind an existing tree. bind looks up each required child by ID and is the only path to the
 * private constructor. The instance only keeps references, so the views live as long as the caller
 * keeps the tree.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;

public final class NationalityStepLayoutBinding implements ViewBinding {
  /**
   * Kept private behind getRoot. It is the same object as nationalityStep, because bind passes the
   * cast root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText nationality;

  @NonNull
  public final LinearLayout nationalityStep;

  @NonNull
  public final TextView nationalityStepTitle;

  @NonNull
  public final ImageView nationalitydowm;

  @NonNull
  public final TextInputEditText passport;

  @NonNull
  public final TextInputLayout tilnationality;

  @NonNull
  public final TextInputLayout tilpassport;

  /**
   * Only bind calls this, after all six child lookups have returned non-null. Every field is final
   * and is assigned once here.
   */
  private NationalityStepLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText nationality, @NonNull LinearLayout nationalityStep,
      @NonNull TextView nationalityStepTitle, @NonNull ImageView nationalitydowm,
      @NonNull TextInputEditText passport, @NonNull TextInputLayout tilnationality,
      @NonNull TextInputLayout tilpassport) {
    this.rootView = rootView;
    this.nationality = nationality;
    this.nationalityStep = nationalityStep;
    this.nationalityStepTitle = nationalityStepTitle;
    this.nationalitydowm = nationalitydowm;
    this.passport = passport;
    this.tilnationality = tilnationality;
    this.tilpassport = tilpassport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NationalityStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NationalityStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left false so that inflate returns the inflated view rather than the parent. Passing
    // attachToParent true therefore needs a non-null parent for the addView step below.
    View root = inflater.inflate(R.layout.nationality_step_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NationalityStepLayoutBinding bind(@NonNull View rootView) {
    // Each view is looked up in order; the first missing one is reported by ID.
    int id;
    // A failed lookup breaks out of this labeled block past the return, straight to the throw. At
    // that point id still holds the ID that was being searched for.
    missingId: {
      id = R.id.nationality;
      TextInputEditText nationality = ViewBindings.findChildViewById(rootView, id);
      if (nationality == null) {
        break missingId;
      }

      // findChildViewById searches only the root's children, not the root itself, so the step
      // container is the root cast to LinearLayout. A root of another type throws
      // ClassCastException here instead of the missing-view error.
      LinearLayout nationalityStep = (LinearLayout) rootView;

      id = R.id.nationalityStepTitle;
      TextView nationalityStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (nationalityStepTitle == null) {
        break missingId;
      }

      id = R.id.nationalitydowm;
      ImageView nationalitydowm = ViewBindings.findChildViewById(rootView, id);
      if (nationalitydowm == null) {
        break missingId;
      }

      id = R.id.passport;
      TextInputEditText passport = ViewBindings.findChildViewById(rootView, id);
      if (passport == null) {
        break missingId;
      }

      id = R.id.tilnationality;
      TextInputLayout tilnationality = ViewBindings.findChildViewById(rootView, id);
      if (tilnationality == null) {
        break missingId;
      }

      id = R.id.tilpassport;
      TextInputLayout tilpassport = ViewBindings.findChildViewById(rootView, id);
      if (tilpassport == null) {
        break missingId;
      }

      return new NationalityStepLayoutBinding((LinearLayout) rootView, nationality, nationalityStep,
          nationalityStepTitle, nationalitydowm, passport, tilnationality, tilpassport);
    }
    // Converts the numeric ID into its full resource name in package:id/entry form, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view is reported. Any later views were never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
