/*
 * Binds the passport-expiration step layout. Its children are an image, a checkbox, a FrameLayout
 * and two text views, all found beneath a LinearLayout root that also serves as the
 * passportExpirationStep field. inflate builds the tree from its layout, optionally adds it to a
 * parent, then runs bind. bind looks the children up in field order and stops at the first missing
 * one, throwing with its resource name.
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

import com.pridevia.tradeinterceptormobile.R;

public final class PassportExpirationStepLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgpassportexp;

  @NonNull
  public final AppCompatCheckBox neverexpire;

  @NonNull
  public final FrameLayout neverexpireWrap;

  /**
   * The root itself, cast rather than searched for, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout passportExpirationStep;

  @NonNull
  public final TextView passportExpirationStepTitle;

  @NonNull
  public final TextView passportexp;

  private PassportExpirationStepLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgpassportexp, @NonNull AppCompatCheckBox neverexpire,
      @NonNull FrameLayout neverexpireWrap, @NonNull LinearLayout passportExpirationStep,
      @NonNull TextView passportExpirationStepTitle, @NonNull TextView passportexp) {
    this.rootView = rootView;
    this.imgpassportexp = imgpassportexp;
    this.neverexpire = neverexpire;
    this.neverexpireWrap = neverexpireWrap;
    this.passportExpirationStep = passportExpirationStep;
    this.passportExpirationStepTitle = passportExpirationStepTitle;
    this.passportexp = passportexp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassportExpirationStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form builds a detached tree with no parent, so no parent is used to create
    // the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassportExpirationStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it. addView then attaches it only when asked, and needs a non-null
    // parent in that case.
    View root = inflater.inflate(R.layout.passport_expiration_step_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassportExpirationStepLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imgpassportexp;
      ImageView imgpassportexp = ViewBindings.findChildViewById(rootView, id);
      if (imgpassportexp == null) {
        break missingId;
      }

      id = R.id.neverexpire;
      AppCompatCheckBox neverexpire = ViewBindings.findChildViewById(rootView, id);
      if (neverexpire == null) {
        break missingId;
      }

      id = R.id.neverexpireWrap;
      FrameLayout neverexpireWrap = ViewBindings.findChildViewById(rootView, id);
      if (neverexpireWrap == null) {
        break missingId;
      }

      // This cast sits between the lookups, in field order. It throws ClassCastException if the
      // root is not a LinearLayout, even after the first three children were found.
      LinearLayout passportExpirationStep = (LinearLayout) rootView;

      id = R.id.passportExpirationStepTitle;
      TextView passportExpirationStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (passportExpirationStepTitle == null) {
        break missingId;
      }

      id = R.id.passportexp;
      TextView passportexp = ViewBindings.findChildViewById(rootView, id);
      if (passportexp == null) {
        break missingId;
      }

      return new PassportExpirationStepLayoutBinding((LinearLayout) rootView, imgpassportexp,
          neverexpire, neverexpireWrap, passportExpirationStep, passportExpirationStepTitle,
          passportexp);
    }
    // Reached only through a break, with id still holding the last id tried. For example,
    // R.id.neverexpire when the checkbox is absent, which getResourceName renders as
    // package:id/neverexpire.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
