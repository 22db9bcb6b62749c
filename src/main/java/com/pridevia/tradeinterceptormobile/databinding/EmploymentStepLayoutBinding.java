/*
 * Gives typed access to the employment-details form step: a LinearLayout root holding seven
 * TextInputEditTexts, seven TextInputLayouts, a title TextView and two ImageViews. inflate builds
 * the layout unattached, optionally adds it to a parent, then calls bind. bind resolves each
 * required child by id in a fixed order and aborts with a named exception at the first one
 * missing. The root is exposed twice, through getRoot and as employmentDetailsStep, since that
 * field is the root itself rather than a looked-up child.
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

public final class EmploymentStepLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText companyphone;

  @NonNull
  public final TextInputEditText empDetails;

  /**
   * Not looked up by id: bind assigns the root view here, so it always equals getRoot().
   */
  @NonNull
  public final LinearLayout employmentDetailsStep;

  @NonNull
  public final TextView employmentDetailsStepTitle;

  @NonNull
  public final TextInputEditText industry;

  @NonNull
  public final TextInputEditText industryselect;

  @NonNull
  public final ImageView industryselectdown;

  @NonNull
  public final TextInputEditText nameofemployer;

  @NonNull
  public final TextInputEditText occupation;

  @NonNull
  public final TextInputEditText occupationselect;

  @NonNull
  public final ImageView occupationselectdown;

  /**
   * The seven til-prefixed fields are TextInputLayouts looked up by their own ids, separate from
   * the edit texts with similar names. Both each edit text and each layout must be present for
   * bind to succeed.
   */
  @NonNull
  public final TextInputLayout tilEmpDetails;

  @NonNull
  public final TextInputLayout tilcompanyphone;

  @NonNull
  public final TextInputLayout tilindustry;

  @NonNull
  public final TextInputLayout tilindustryselect;

  @NonNull
  public final TextInputLayout tilnameofemployer;

  @NonNull
  public final TextInputLayout tiloccupation;

  @NonNull
  public final TextInputLayout tiloccupationselect;

  /**
   * Parameter order matches the argument list in bind; employmentDetailsStep and rootView receive
   * the same view.
   */
  private EmploymentStepLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText companyphone, @NonNull TextInputEditText empDetails,
      @NonNull LinearLayout employmentDetailsStep,
      @NonNull TextView employmentDetailsStepTitle, @NonNull TextInputEditText industry,
      @NonNull TextInputEditText industryselect, @NonNull ImageView industryselectdown,
      @NonNull TextInputEditText nameofemployer, @NonNull TextInputEditText occupation,
      @NonNull TextInputEditText occupationselect, @NonNull ImageView occupationselectdown,
      @NonNull TextInputLayout tilEmpDetails, @NonNull TextInputLayout tilcompanyphone,
      @NonNull TextInputLayout tilindustry, @NonNull TextInputLayout tilindustryselect,
      @NonNull TextInputLayout tilnameofemployer, @NonNull TextInputLayout tiloccupation,
      @NonNull TextInputLayout tiloccupationselect) {
    this.rootView = rootView;
    this.companyphone = companyphone;
    this.empDetails = empDetails;
    this.employmentDetailsStep = employmentDetailsStep;
    this.employmentDetailsStepTitle = employmentDetailsStepTitle;
    this.industry = industry;
    this.industryselect = industryselect;
    this.industryselectdown = industryselectdown;
    this.nameofemployer = nameofemployer;
    this.occupation = occupation;
    this.occupationselect = occupationselect;
    this.occupationselectdown = occupationselectdown;
    this.tilEmpDetails = tilEmpDetails;
    this.tilcompanyphone = tilcompanyphone;
    this.tilindustry = tilindustry;
    this.tilindustryselect = tilindustryselect;
    this.tilnameofemployer = tilnameofemployer;
    this.tiloccupation = tiloccupation;
    this.tiloccupationselect = tiloccupationselect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmploymentStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the step with no parent and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmploymentStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only lends layout params. When attachToParent is true,
    // addView runs on parent, which must then be non-null; bind runs on the new root either way.
    View root = inflater.inflate(R.layout.employment_step_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmploymentStepLayoutBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the code after the block can name whichever view was
    // missing first.
    int id;
    missingId: {
      id = R.id.companyphone;
      TextInputEditText companyphone = ViewBindings.findChildViewById(rootView, id);
      if (companyphone == null) {
        break missingId;
      }

      id = R.id.empDetails;
      TextInputEditText empDetails = ViewBindings.findChildViewById(rootView, id);
      if (empDetails == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById searches only the root's descendants
      // and so cannot return the root itself. The cast fails with a ClassCastException if the root
      // is not a LinearLayout.
      LinearLayout employmentDetailsStep = (LinearLayout) rootView;

      id = R.id.employmentDetailsStepTitle;
      TextView employmentDetailsStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (employmentDetailsStepTitle == null) {
        break missingId;
      }

      id = R.id.industry;
      TextInputEditText industry = ViewBindings.findChildViewById(rootView, id);
      if (industry == null) {
        break missingId;
      }

      id = R.id.industryselect;
      TextInputEditText industryselect = ViewBindings.findChildViewById(rootView, id);
      if (industryselect == null) {
        break missingId;
      }

      id = R.id.industryselectdown;
      ImageView industryselectdown = ViewBindings.findChildViewById(rootView, id);
      if (industryselectdown == null) {
        break missingId;
      }

      id = R.id.nameofemployer;
      TextInputEditText nameofemployer = ViewBindings.findChildViewById(rootView, id);
      if (nameofemployer == null) {
        break missingId;
      }

      id = R.id.occupation;
      TextInputEditText occupation = ViewBindings.findChildViewById(rootView, id);
      if (occupation == null) {
        break missingId;
      }

      id = R.id.occupationselect;
      TextInputEditText occupationselect = ViewBindings.findChildViewById(rootView, id);
      if (occupationselect == null) {
        break missingId;
      }

      id = R.id.occupationselectdown;
      ImageView occupationselectdown = ViewBindings.findChildViewById(rootView, id);
      if (occupationselectdown == null) {
        break missingId;
      }

      id = R.id.tilEmpDetails;
      TextInputLayout tilEmpDetails = ViewBindings.findChildViewById(rootView, id);
      if (tilEmpDetails == null) {
        break missingId;
      }

      id = R.id.tilcompanyphone;
      TextInputLayout tilcompanyphone = ViewBindings.findChildViewById(rootView, id);
      if (tilcompanyphone == null) {
        break missingId;
      }

      id = R.id.tilindustry;
      TextInputLayout tilindustry = ViewBindings.findChildViewById(rootView, id);
      if (tilindustry == null) {
        break missingId;
      }

      id = R.id.tilindustryselect;
      TextInputLayout tilindustryselect = ViewBindings.findChildViewById(rootView, id);
      if (tilindustryselect == null) {
        break missingId;
      }

      id = R.id.tilnameofemployer;
      TextInputLayout tilnameofemployer = ViewBindings.findChildViewById(rootView, id);
      if (tilnameofemployer == null) {
        break missingId;
      }

      id = R.id.tiloccupation;
      TextInputLayout tiloccupation = ViewBindings.findChildViewById(rootView, id);
      if (tiloccupation == null) {
        break missingId;
      }

      id = R.id.tiloccupationselect;
      TextInputLayout tiloccupationselect = ViewBindings.findChildViewById(rootView, id);
      if (tiloccupationselect == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; rootView is cast again here and passed
      // alongside employmentDetailsStep, so both fields reference one view.
      return new EmploymentStepLayoutBinding((LinearLayout) rootView, companyphone, empDetails,
          employmentDetailsStep, employmentDetailsStepTitle, industry, industryselect,
          industryselectdown, nameofemployer, occupation, occupationselect, occupationselectdown,
          tilEmpDetails, tilcompanyphone, tilindustry, tilindustryselect, tilnameofemployer,
          tiloccupation, tiloccupationselect);
    }
    // A failed lookup ends here: the stored id becomes a resource name for the message. For
    // example, breaking at tilindustry reports that view's name even if later views are missing
    // too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
