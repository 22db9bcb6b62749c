/*
 * Binds income_step_layout to typed fields. A LinearLayout root holds a title TextView and four
 * groups, each made of a TextInputEditText (annualincome, purpose, savings, solisitation), an
 * ImageView (incomedowm, purposedowm, savingsdowm, solisitationdown) and a TextInputLayout
 * (tilannualincome, tilpurpose, tilsavings, tilsolisitation). Either inflate method hands the
 * result to bind, which resolves all thirteen children and throws naming the first one absent. The
 * root is also held as incomeAndSavingsStep.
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

public final class IncomeStepLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText annualincome;

  /**
   * The same LinearLayout object as the root view; bind fills it by cast, so it never takes part
   * in the missing-view check.
   */
  @NonNull
  public final LinearLayout incomeAndSavingsStep;

  @NonNull
  public final TextView incomeAndSavingsStepTitle;

  /**
   * The four ImageView fields are bound under the names the layout gives them, and callers must
   * use those names exactly as written.
   */
  @NonNull
  public final ImageView incomedowm;

  @NonNull
  public final TextInputEditText purpose;

  @NonNull
  public final ImageView purposedowm;

  @NonNull
  public final TextInputEditText savings;

  @NonNull
  public final ImageView savingsdowm;

  @NonNull
  public final TextInputEditText solisitation;

  @NonNull
  public final ImageView solisitationdown;

  @NonNull
  public final TextInputLayout tilannualincome;

  @NonNull
  public final TextInputLayout tilpurpose;

  @NonNull
  public final TextInputLayout tilsavings;

  @NonNull
  public final TextInputLayout tilsolisitation;

  private IncomeStepLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText annualincome, @NonNull LinearLayout incomeAndSavingsStep,
      @NonNull TextView incomeAndSavingsStepTitle, @NonNull ImageView incomedowm,
      @NonNull TextInputEditText purpose, @NonNull ImageView purposedowm,
      @NonNull TextInputEditText savings, @NonNull ImageView savingsdowm,
      @NonNull TextInputEditText solisitation, @NonNull ImageView solisitationdown,
      @NonNull TextInputLayout tilannualincome, @NonNull TextInputLayout tilpurpose,
      @NonNull TextInputLayout tilsavings, @NonNull TextInputLayout tilsolisitation) {
    this.rootView = rootView;
    this.annualincome = annualincome;
    this.incomeAndSavingsStep = incomeAndSavingsStep;
    this.incomeAndSavingsStepTitle = incomeAndSavingsStepTitle;
    this.incomedowm = incomedowm;
    this.purpose = purpose;
    this.purposedowm = purposedowm;
    this.savings = savings;
    this.savingsdowm = savingsdowm;
    this.solisitation = solisitation;
    this.solisitationdown = solisitationdown;
    this.tilannualincome = tilannualincome;
    this.tilpurpose = tilpurpose;
    this.tilsavings = tilsavings;
    this.tilsolisitation = tilsolisitation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncomeStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncomeStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but never attaches. If attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.income_step_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncomeStepLayoutBinding bind(@NonNull View rootView) {
    // Lookups run annualincome, incomeAndSavingsStepTitle, incomedowm, purpose, purposedowm,
    // savings, savingsdowm, solisitation, solisitationdown, tilannualincome, tilpurpose,
    // tilsavings, tilsolisitation. id always holds the one being tried.
    int id;
    missingId: {
      id = R.id.annualincome;
      TextInputEditText annualincome = ViewBindings.findChildViewById(rootView, id);
      if (annualincome == null) {
        break missingId;
      }

      // Cast right after the first lookup. A root that is not a LinearLayout throws
      // ClassCastException here, before the later children are checked.
      LinearLayout incomeAndSavingsStep = (LinearLayout) rootView;

      id = R.id.incomeAndSavingsStepTitle;
      TextView incomeAndSavingsStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (incomeAndSavingsStepTitle == null) {
        break missingId;
      }

      id = R.id.incomedowm;
      ImageView incomedowm = ViewBindings.findChildViewById(rootView, id);
      if (incomedowm == null) {
        break missingId;
      }

      id = R.id.purpose;
      TextInputEditText purpose = ViewBindings.findChildViewById(rootView, id);
      if (purpose == null) {
        break missingId;
      }

      id = R.id.purposedowm;
      ImageView purposedowm = ViewBindings.findChildViewById(rootView, id);
      if (purposedowm == null) {
        break missingId;
      }

      id = R.id.savings;
      TextInputEditText savings = ViewBindings.findChildViewById(rootView, id);
      if (savings == null) {
        break missingId;
      }

      id = R.id.savingsdowm;
      ImageView savingsdowm = ViewBindings.findChildViewById(rootView, id);
      if (savingsdowm == null) {
        break missingId;
      }

      id = R.id.solisitation;
      TextInputEditText solisitation = ViewBindings.findChildViewById(rootView, id);
      if (solisitation == null) {
        break missingId;
      }

      id = R.id.solisitationdown;
      ImageView solisitationdown = ViewBindings.findChildViewById(rootView, id);
      if (solisitationdown == null) {
        break missingId;
      }

      id = R.id.tilannualincome;
      TextInputLayout tilannualincome = ViewBindings.findChildViewById(rootView, id);
      if (tilannualincome == null) {
        break missingId;
      }

      id = R.id.tilpurpose;
      TextInputLayout tilpurpose = ViewBindings.findChildViewById(rootView, id);
      if (tilpurpose == null) {
        break missingId;
      }

      id = R.id.tilsavings;
      TextInputLayout tilsavings = ViewBindings.findChildViewById(rootView, id);
      if (tilsavings == null) {
        break missingId;
      }

      id = R.id.tilsolisitation;
      TextInputLayout tilsolisitation = ViewBindings.findChildViewById(rootView, id);
      if (tilsolisitation == null) {
        break missingId;
      }

      // Twelve of the fourteen view arguments come in groups of four sharing a type
      // (TextInputEditText, ImageView, TextInputLayout). A swap within a group compiles silently
      // and would bind the wrong view, so the order must track the constructor's parameters.
      return new IncomeStepLayoutBinding((LinearLayout) rootView, annualincome, incomeAndSavingsStep,
          incomeAndSavingsStepTitle, incomedowm, purpose, purposedowm, savings, savingsdowm,
          solisitation, solisitationdown, tilannualincome, tilpurpose, tilsavings, tilsolisitation);
    }
    // For example, with savingsdowm and tilsavings both absent, the search stops at savingsdowm,
    // and getResourceName turns its id into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
