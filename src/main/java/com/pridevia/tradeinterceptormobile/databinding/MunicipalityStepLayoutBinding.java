/*
 * Binds municipality_step_layout, which has two TextInputEditText fields, a TextInputLayout field
 * for each, and a title TextView, under a LinearLayout root. The inflate overloads create the tree
 * and pass its root to bind. bind looks up five children by id, throws naming the first one
 * missing, and also exposes the root under the name municipalityAndProvinceStep. Every layout
 * variant used with this class must contain all five ids, or bind fails.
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

public final class MunicipalityStepLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText municipality;

  /**
   * The same object getRoot returns, not a separate child; bind fills it by casting rootView.
   */
  @NonNull
  public final LinearLayout municipalityAndProvinceStep;

  @NonNull
  public final TextView municipalityAndProvinceStepTitle;

  @NonNull
  public final TextInputEditText province;

  @NonNull
  public final TextInputLayout tilmunicipality;

  @NonNull
  public final TextInputLayout tilprovince;

  private MunicipalityStepLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText municipality, @NonNull LinearLayout municipalityAndProvinceStep,
      @NonNull TextView municipalityAndProvinceStepTitle, @NonNull TextInputEditText province,
      @NonNull TextInputLayout tilmunicipality, @NonNull TextInputLayout tilprovince) {
    this.rootView = rootView;
    this.municipality = municipality;
    this.municipalityAndProvinceStep = municipalityAndProvinceStep;
    this.municipalityAndProvinceStepTitle = municipalityAndProvinceStepTitle;
    this.province = province;
    this.tilmunicipality = tilmunicipality;
    this.tilprovince = tilprovince;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MunicipalityStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false so the parent only supplies layout parameters, then calls addView
   * itself when attachToParent is true. That case needs a non-null parent.
   */
  @NonNull
  public static MunicipalityStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.municipality_step_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MunicipalityStepLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.municipality;
      TextInputEditText municipality = ViewBindings.findChildViewById(rootView, id);
      if (municipality == null) {
        break missingId;
      }

      // This cast sits between lookups. With a root that is not a LinearLayout, a missing
      // municipality is still reported, but a ClassCastException stops bind before the later ids
      // are checked.
      LinearLayout municipalityAndProvinceStep = (LinearLayout) rootView;

      id = R.id.municipalityAndProvinceStepTitle;
      TextView municipalityAndProvinceStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (municipalityAndProvinceStepTitle == null) {
        break missingId;
      }

      id = R.id.province;
      TextInputEditText province = ViewBindings.findChildViewById(rootView, id);
      if (province == null) {
        break missingId;
      }

      id = R.id.tilmunicipality;
      TextInputLayout tilmunicipality = ViewBindings.findChildViewById(rootView, id);
      if (tilmunicipality == null) {
        break missingId;
      }

      id = R.id.tilprovince;
      TextInputLayout tilprovince = ViewBindings.findChildViewById(rootView, id);
      if (tilprovince == null) {
        break missingId;
      }

      // rootView is cast again here for the root field, so rootView and
      // municipalityAndProvinceStep end up as the same object.
      return new MunicipalityStepLayoutBinding((LinearLayout) rootView, municipality,
          municipalityAndProvinceStep, municipalityAndProvinceStepTitle, province, tilmunicipality,
          tilprovince);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
