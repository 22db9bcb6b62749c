/*
 * Holds typed references to the views of the employment details layout, so a screen can reach its
 * continue button, the employer, industry and ocupation text inputs, their cards and layouts, and
 * the title without its own ID lookups. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an already inflated view to bind directly. bind
 * resolves all fifteen IDs and throws a NullPointerException naming the first one it cannot find.
 * Only after every lookup succeeds does it call the private constructor, so a built instance never
 * has a null field.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the view tree
 * it was built from; a new tree needs a new inflate or bind call.
 */
public final class FragmentEmploymentDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final TextInputEditText employer;

  @NonNull
  public final LinearLayout employerCard;

  @NonNull
  public final TextInputLayout employerLayout;

  @NonNull
  public final CardView employerView;

  @NonNull
  public final TextInputEditText industry;

  @NonNull
  public final LinearLayout industryCard;

  @NonNull
  public final TextInputLayout industryLayout;

  @NonNull
  public final CardView industryView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextInputEditText ocupation;

  @NonNull
  public final LinearLayout ocupationCard;

  @NonNull
  public final TextInputLayout ocupationLayout;

  @NonNull
  public final CardView ocupationView;

  @NonNull
  public final TextView title;

  /**
   * Private so that only bind, after every lookup has returned non-null, can create an instance;
   * the parameters follow the same order as the checks in bind.
   */
  private FragmentEmploymentDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull TextInputEditText employer,
      @NonNull LinearLayout employerCard, @NonNull TextInputLayout employerLayout,
      @NonNull CardView employerView, @NonNull TextInputEditText industry,
      @NonNull LinearLayout industryCard, @NonNull TextInputLayout industryLayout,
      @NonNull CardView industryView, @NonNull LinearLayout mainLayout,
      @NonNull TextInputEditText ocupation, @NonNull LinearLayout ocupationCard,
      @NonNull TextInputLayout ocupationLayout, @NonNull CardView ocupationView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.employer = employer;
    this.employerCard = employerCard;
    this.employerLayout = employerLayout;
    this.employerView = employerView;
    this.industry = industry;
    this.industryCard = industryCard;
    this.industryLayout = industryLayout;
    this.industryView = industryView;
    this.mainLayout = mainLayout;
    this.ocupation = ocupation;
    this.ocupationCard = ocupationCard;
    this.ocupationLayout = ocupationLayout;
    this.ocupationView = ocupationView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmploymentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes are not resolved against any container,
    // and the view is attached nowhere until the caller adds getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmploymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the parent only supplies layout
    // params. Attaching here would make inflate return the parent instead of the layout root that
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_employment_details, parent, false);
    // addView is called on parent directly, so attachToParent set to true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the expected IDs, such as one inflated elsewhere. rootView
   * must itself be a FrameLayout, or the cast in the constructor call throws ClassCastException
   * after all lookups succeed.
   */
  @NonNull
  public static FragmentEmploymentDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported after the block.
    int id;
    missingId: {
      // id is reassigned before each lookup, so on a break it still holds the view that was not
      // found.
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.employer;
      TextInputEditText employer = ViewBindings.findChildViewById(rootView, id);
      if (employer == null) {
        break missingId;
      }

      id = R.id.employerCard;
      LinearLayout employerCard = ViewBindings.findChildViewById(rootView, id);
      if (employerCard == null) {
        break missingId;
      }

      id = R.id.employerLayout;
      TextInputLayout employerLayout = ViewBindings.findChildViewById(rootView, id);
      if (employerLayout == null) {
        break missingId;
      }

      id = R.id.employerView;
      CardView employerView = ViewBindings.findChildViewById(rootView, id);
      if (employerView == null) {
        break missingId;
      }

      id = R.id.industry;
      TextInputEditText industry = ViewBindings.findChildViewById(rootView, id);
      if (industry == null) {
        break missingId;
      }

      id = R.id.industryCard;
      LinearLayout industryCard = ViewBindings.findChildViewById(rootView, id);
      if (industryCard == null) {
        break missingId;
      }

      id = R.id.industryLayout;
      TextInputLayout industryLayout = ViewBindings.findChildViewById(rootView, id);
      if (industryLayout == null) {
        break missingId;
      }

      id = R.id.industryView;
      CardView industryView = ViewBindings.findChildViewById(rootView, id);
      if (industryView == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.ocupation;
      TextInputEditText ocupation = ViewBindings.findChildViewById(rootView, id);
      if (ocupation == null) {
        break missingId;
      }

      id = R.id.ocupationCard;
      LinearLayout ocupationCard = ViewBindings.findChildViewById(rootView, id);
      if (ocupationCard == null) {
        break missingId;
      }

      id = R.id.ocupationLayout;
      TextInputLayout ocupationLayout = ViewBindings.findChildViewById(rootView, id);
      if (ocupationLayout == null) {
        break missingId;
      }

      id = R.id.ocupationView;
      CardView ocupationView = ViewBindings.findChildViewById(rootView, id);
      if (ocupationView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null.
      return new FragmentEmploymentDetailsBinding((FrameLayout) rootView, btnContinue, employer,
          employerCard, employerLayout, employerView, industry, industryCard, industryLayout,
          industryView, mainLayout, ocupation, ocupationCard, ocupationLayout, ocupationView,
          title);
    }
    // getResourceName gives the package:type/entry form, so an absent title yields a message
    // ending in :id/title. If both employer and title are absent, only employer is reported,
    // because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
