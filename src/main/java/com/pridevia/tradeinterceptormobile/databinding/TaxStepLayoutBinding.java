/*
 * Binds the tax_step_layout tree, a LinearLayout root holding a checkbox, its FrameLayout wrapper,
 * a TextInputLayout with its TextInputEditText, and a title TextView. inflate builds the tree
 * without having the inflater attach it, then bind looks up each child by id and throws a
 * NullPointerException naming the first one absent. One field, taxResidenceStep, is not looked up
 * but taken from the root itself, so it holds the same object that getRoot returns.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;

public final class TaxStepLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox noSecondTaxResidence;

  @NonNull
  public final FrameLayout noSecondTaxResidenceWrap;

  @NonNull
  public final TextInputEditText taxNumber;

  /**
   * The same LinearLayout as rootView, assigned from the root instead of found by a lookup.
   */
  @NonNull
  public final LinearLayout taxResidenceStep;

  @NonNull
  public final TextView taxResidenceStepTitle;

  @NonNull
  public final TextInputLayout tilTaxNumber;

  /**
   * Private, so only bind creates instances; rootView and taxResidenceStep receive the same view.
   */
  private TaxStepLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox noSecondTaxResidence,
      @NonNull FrameLayout noSecondTaxResidenceWrap, @NonNull TextInputEditText taxNumber,
      @NonNull LinearLayout taxResidenceStep, @NonNull TextView taxResidenceStepTitle,
      @NonNull TextInputLayout tilTaxNumber) {
    this.rootView = rootView;
    this.noSecondTaxResidence = noSecondTaxResidence;
    this.noSecondTaxResidenceWrap = noSecondTaxResidenceWrap;
    this.taxNumber = taxNumber;
    this.taxResidenceStep = taxResidenceStep;
    this.taxResidenceStepTitle = taxResidenceStepTitle;
    this.tilTaxNumber = tilTaxNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's root. parent is still passed so
    // the root gets layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tax_step_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxStepLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Any null lookup breaks here with id set to that view. For example, if taxNumber is missing,
    // id is R.id.taxNumber, and taxResidenceStepTitle and tilTaxNumber are never looked up.
    missingId: {
      id = R.id.noSecondTaxResidence;
      AppCompatCheckBox noSecondTaxResidence = ViewBindings.findChildViewById(rootView, id);
      if (noSecondTaxResidence == null) {
        break missingId;
      }

      id = R.id.noSecondTaxResidenceWrap;
      FrameLayout noSecondTaxResidenceWrap = ViewBindings.findChildViewById(rootView, id);
      if (noSecondTaxResidenceWrap == null) {
        break missingId;
      }

      id = R.id.taxNumber;
      TextInputEditText taxNumber = ViewBindings.findChildViewById(rootView, id);
      if (taxNumber == null) {
        break missingId;
      }

      // The root is cast instead of searched because findChildViewById looks only among rootView's
      // descendants and would not match the root's own id. id is left unchanged here because this
      // step has no null check.
      LinearLayout taxResidenceStep = (LinearLayout) rootView;

      id = R.id.taxResidenceStepTitle;
      TextView taxResidenceStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (taxResidenceStepTitle == null) {
        break missingId;
      }

      id = R.id.tilTaxNumber;
      TextInputLayout tilTaxNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilTaxNumber == null) {
        break missingId;
      }

      return new TaxStepLayoutBinding((LinearLayout) rootView, noSecondTaxResidence,
          noSecondTaxResidenceWrap, taxNumber, taxResidenceStep, taxResidenceStepTitle,
          tilTaxNumber);
    }
    // getResourceName gives the full resource name of the failed id, so the message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
