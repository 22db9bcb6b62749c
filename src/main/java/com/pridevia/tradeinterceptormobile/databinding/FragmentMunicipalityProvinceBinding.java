/*
 * Gives typed access to the eight child views of the fragment_municipality_province layout: a
 * button, a title, and matching card, TextInputLayout and TextInputEditText lookups for
 * municipality and for province. Both inflate overloads end in bind. bind finds each view by id in
 * a fixed order and throws NullPointerException naming the first id it cannot find. Otherwise it
 * builds the immutable binding around the root cast to FrameLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;

public final class FragmentMunicipalityProvinceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final LinearLayout municipalityCard;

  @NonNull
  public final TextInputLayout municipalityInput;

  /**
   * Each text field is bound alongside its TextInputLayout and its LinearLayout card; the three
   * references are looked up and null-checked independently, so any one missing fails the whole
   * bind.
   */
  @NonNull
  public final TextInputEditText municipalityTxt;

  @NonNull
  public final LinearLayout provinceCard;

  @NonNull
  public final TextInputLayout provinceInput;

  @NonNull
  public final TextInputEditText provinceTxt;

  @NonNull
  public final TextView title;

  /**
   * Reachable only from bind, which passes references it has already checked for null.
   */
  private FragmentMunicipalityProvinceBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull LinearLayout municipalityCard,
      @NonNull TextInputLayout municipalityInput, @NonNull TextInputEditText municipalityTxt,
      @NonNull LinearLayout provinceCard, @NonNull TextInputLayout provinceInput,
      @NonNull TextInputEditText provinceTxt, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.municipalityCard = municipalityCard;
    this.municipalityInput = municipalityInput;
    this.municipalityTxt = municipalityTxt;
    this.provinceCard = provinceCard;
    this.provinceInput = provinceInput;
    this.provinceTxt = provinceTxt;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMunicipalityProvinceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMunicipalityProvinceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than parent, which bind needs;
    // parent, if given, only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_municipality_province, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMunicipalityProvinceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // If btnContinue and municipalityCard exist but municipalityInput does not, the break leaves
    // id at R.id.municipalityInput, the exception names it, and the province lookups are never
    // tried.
    missingId: {
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.municipalityCard;
      LinearLayout municipalityCard = ViewBindings.findChildViewById(rootView, id);
      if (municipalityCard == null) {
        break missingId;
      }

      id = R.id.municipalityInput;
      TextInputLayout municipalityInput = ViewBindings.findChildViewById(rootView, id);
      if (municipalityInput == null) {
        break missingId;
      }

      id = R.id.municipalityTxt;
      // The lookup casts to TextInputEditText on assignment, so a plain EditText under this id
      // throws ClassCastException rather than reaching the null check.
      TextInputEditText municipalityTxt = ViewBindings.findChildViewById(rootView, id);
      if (municipalityTxt == null) {
        break missingId;
      }

      id = R.id.provinceCard;
      LinearLayout provinceCard = ViewBindings.findChildViewById(rootView, id);
      if (provinceCard == null) {
        break missingId;
      }

      id = R.id.provinceInput;
      TextInputLayout provinceInput = ViewBindings.findChildViewById(rootView, id);
      if (provinceInput == null) {
        break missingId;
      }

      id = R.id.provinceTxt;
      TextInputEditText provinceTxt = ViewBindings.findChildViewById(rootView, id);
      if (provinceTxt == null) {
        break missingId;
      }

      // title is the last check; passing it means all eight lookups succeeded.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a FrameLayout throws
      // ClassCastException here even when every child was found.
      return new FragmentMunicipalityProvinceBinding((FrameLayout) rootView, btnContinue,
          municipalityCard, municipalityInput, municipalityTxt, provinceCard, provinceInput,
          provinceTxt, title);
    }
    // getResourceName gives the full package:id/name string for the failed lookup, so the message
    // names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
