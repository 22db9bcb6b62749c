/*
 * Binds the secondtax_step_layout layout to a checkbox, its FrameLayout wrapper, two
 * TextInputEditText fields with their TextInputLayout containers, an ImageView and a title
 * TextView. Its LinearLayout root is stored both as rootView and as secondTaxResidenceStep, so
 * those two fields always refer to the same object. Callers either use an inflate overload or pass
 * an existing root to bind. Both paths end in bind, which looks up each child by ID and throws on
 * the first one that is absent.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public final class SecondtaxStepLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox anotherTaxResidence;

  @NonNull
  public final FrameLayout anotherTaxResidenceWrap;

  /**
   * The text entry view itself; tilSecondTaxNumber holds the TextInputLayout around it, a separate
   * reference.
   */
  @NonNull
  public final TextInputEditText secondTaxNumber;

  @NonNull
  public final TextInputEditText secondTaxResidence;

  @NonNull
  public final ImageView secondTaxResidenceDowm;

  /**
   * Same object as rootView, because bind assigns both from the one root view.
   */
  @NonNull
  public final LinearLayout secondTaxResidenceStep;

  @NonNull
  public final TextView secondTaxResidenceStepTitle;

  @NonNull
  public final TextInputLayout tilSecondTaxNumber;

  @NonNull
  public final TextInputLayout tilSecondTaxResidence;

  /**
   * Receives the root twice, once as rootView and once as secondTaxResidenceStep, and stores both
   * unchanged.
   */
  private SecondtaxStepLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox anotherTaxResidence,
      @NonNull FrameLayout anotherTaxResidenceWrap, @NonNull TextInputEditText secondTaxNumber,
      @NonNull TextInputEditText secondTaxResidence, @NonNull ImageView secondTaxResidenceDowm,
      @NonNull LinearLayout secondTaxResidenceStep,
      @NonNull TextView secondTaxResidenceStepTitle, @NonNull TextInputLayout tilSecondTaxNumber,
      @NonNull TextInputLayout tilSecondTaxResidence) {
    this.rootView = rootView;
    this.anotherTaxResidence = anotherTaxResidence;
    this.anotherTaxResidenceWrap = anotherTaxResidenceWrap;
    this.secondTaxNumber = secondTaxNumber;
    this.secondTaxResidence = secondTaxResidence;
    this.secondTaxResidenceDowm = secondTaxResidenceDowm;
    this.secondTaxResidenceStep = secondTaxResidenceStep;
    this.secondTaxResidenceStepTitle = secondTaxResidenceStepTitle;
    this.tilSecondTaxNumber = tilSecondTaxNumber;
    this.tilSecondTaxResidence = tilSecondTaxResidence;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondtaxStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters to the inflater. attachToParent set to true adds
   * the root through addView afterwards and then needs a non-null parent.
   */
  @NonNull
  public static SecondtaxStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.secondtax_step_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds eight children by ID in field order and takes the ninth view, secondTaxResidenceStep,
   * from the root itself.
   */
  @NonNull
  public static SecondtaxStepLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each null check breaks out of this block past the return, so control reaches the throw with
    // id still set to the view that was missing.
    missingId: {
      id = R.id.anotherTaxResidence;
      AppCompatCheckBox anotherTaxResidence = ViewBindings.findChildViewById(rootView, id);
      if (anotherTaxResidence == null) {
        break missingId;
      }

      id = R.id.anotherTaxResidenceWrap;
      FrameLayout anotherTaxResidenceWrap = ViewBindings.findChildViewById(rootView, id);
      if (anotherTaxResidenceWrap == null) {
        break missingId;
      }

      id = R.id.secondTaxNumber;
      TextInputEditText secondTaxNumber = ViewBindings.findChildViewById(rootView, id);
      if (secondTaxNumber == null) {
        break missingId;
      }

      id = R.id.secondTaxResidence;
      TextInputEditText secondTaxResidence = ViewBindings.findChildViewById(rootView, id);
      if (secondTaxResidence == null) {
        break missingId;
      }

      id = R.id.secondTaxResidenceDowm;
      ImageView secondTaxResidenceDowm = ViewBindings.findChildViewById(rootView, id);
      if (secondTaxResidenceDowm == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root's own view is taken by this
      // cast instead. The cast throws ClassCastException if the top element is not a LinearLayout,
      // before the later lookups run.
      LinearLayout secondTaxResidenceStep = (LinearLayout) rootView;

      id = R.id.secondTaxResidenceStepTitle;
      TextView secondTaxResidenceStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTaxResidenceStepTitle == null) {
        break missingId;
      }

      id = R.id.tilSecondTaxNumber;
      TextInputLayout tilSecondTaxNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilSecondTaxNumber == null) {
        break missingId;
      }

      id = R.id.tilSecondTaxResidence;
      TextInputLayout tilSecondTaxResidence = ViewBindings.findChildViewById(rootView, id);
      if (tilSecondTaxResidence == null) {
        break missingId;
      }

      // This second cast yields the same object already held in secondTaxResidenceStep.
      return new SecondtaxStepLayoutBinding((LinearLayout) rootView, anotherTaxResidence,
          anotherTaxResidenceWrap, secondTaxNumber, secondTaxResidence, secondTaxResidenceDowm,
          secondTaxResidenceStep, secondTaxResidenceStepTitle, tilSecondTaxNumber,
          tilSecondTaxResidence);
    }
    // Gives the full resource name, such as
    // "com.pridevia.tradeinterceptormobile:id/secondTaxNumber", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing one of these views fails here, when bind runs, and never later through a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
