/*
 * Binds the address lookup step layout: a LinearLayout root holding a title TextView and four
 * TextInputEditText fields, each paired with a TextInputLayout carrying a label suffix. The
 * inflate overloads inflate the layout and pass the result to bind. bind checks nine child IDs in
 * a fixed order and returns a binding only if every one is present. Otherwise it throws a
 * NullPointerException that names the first absent ID.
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

public final class AddressStepLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView, because bind casts the root once and passes it
   * for both.
   */
  @NonNull
  public final LinearLayout addressLookupStep;

  @NonNull
  public final TextView addressLookupStepTitle;

  /**
   * Each edit field and its wrapper are found by separate IDs, so the layout must give both their
   * own IDs or bind fails.
   */
  @NonNull
  public final TextInputEditText lookupbuildingn;

  @NonNull
  public final TextInputLayout lookupbuildingnlabel;

  @NonNull
  public final TextInputEditText lookupcity;

  @NonNull
  public final TextInputLayout lookupcitylabel;

  @NonNull
  public final TextInputEditText lookuppostcode;

  @NonNull
  public final TextInputLayout lookuppostcodelabel;

  @NonNull
  public final TextInputEditText lookupstreet;

  @NonNull
  public final TextInputLayout lookupstreetlabel;

  private AddressStepLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addressLookupStep, @NonNull TextView addressLookupStepTitle,
      @NonNull TextInputEditText lookupbuildingn,
      @NonNull TextInputLayout lookupbuildingnlabel, @NonNull TextInputEditText lookupcity,
      @NonNull TextInputLayout lookupcitylabel, @NonNull TextInputEditText lookuppostcode,
      @NonNull TextInputLayout lookuppostcodelabel, @NonNull TextInputEditText lookupstreet,
      @NonNull TextInputLayout lookupstreetlabel) {
    this.rootView = rootView;
    this.addressLookupStep = addressLookupStep;
    this.addressLookupStepTitle = addressLookupStepTitle;
    this.lookupbuildingn = lookupbuildingn;
    this.lookupbuildingnlabel = lookupbuildingnlabel;
    this.lookupcity = lookupcity;
    this.lookupcitylabel = lookupcitylabel;
    this.lookuppostcode = lookuppostcode;
    this.lookuppostcodelabel = lookuppostcodelabel;
    this.lookupstreet = lookupstreet;
    this.lookupstreetlabel = lookupstreetlabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, and attaching happens below. attachToParent
    // true therefore requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.address_step_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressStepLayoutBinding bind(@NonNull View rootView) {
    // Unchecked cast: a root that is not a LinearLayout throws ClassCastException before any child
    // lookup runs.
    LinearLayout addressLookupStep = (LinearLayout) rootView;

    int id;
    // Lookups run as title, then lookupbuildingn, lookupcity, lookuppostcode and lookupstreet,
    // each followed by its label. The first null breaks out with id still holding that view's ID,
    // and later views are never checked. For example, if lookupcity and lookupstreet are both
    // absent, only lookupcity is reported.
    missingId: {
      id = R.id.addressLookupStepTitle;
      TextView addressLookupStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressLookupStepTitle == null) {
        break missingId;
      }

      id = R.id.lookupbuildingn;
      TextInputEditText lookupbuildingn = ViewBindings.findChildViewById(rootView, id);
      if (lookupbuildingn == null) {
        break missingId;
      }

      id = R.id.lookupbuildingnlabel;
      TextInputLayout lookupbuildingnlabel = ViewBindings.findChildViewById(rootView, id);
      if (lookupbuildingnlabel == null) {
        break missingId;
      }

      id = R.id.lookupcity;
      TextInputEditText lookupcity = ViewBindings.findChildViewById(rootView, id);
      if (lookupcity == null) {
        break missingId;
      }

      id = R.id.lookupcitylabel;
      TextInputLayout lookupcitylabel = ViewBindings.findChildViewById(rootView, id);
      if (lookupcitylabel == null) {
        break missingId;
      }

      id = R.id.lookuppostcode;
      TextInputEditText lookuppostcode = ViewBindings.findChildViewById(rootView, id);
      if (lookuppostcode == null) {
        break missingId;
      }

      id = R.id.lookuppostcodelabel;
      TextInputLayout lookuppostcodelabel = ViewBindings.findChildViewById(rootView, id);
      if (lookuppostcodelabel == null) {
        break missingId;
      }

      id = R.id.lookupstreet;
      TextInputEditText lookupstreet = ViewBindings.findChildViewById(rootView, id);
      if (lookupstreet == null) {
        break missingId;
      }

      id = R.id.lookupstreetlabel;
      TextInputLayout lookupstreetlabel = ViewBindings.findChildViewById(rootView, id);
      if (lookupstreetlabel == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null, so every @NonNull field is filled.
      return new AddressStepLayoutBinding((LinearLayout) rootView, addressLookupStep,
          addressLookupStepTitle, lookupbuildingn, lookupbuildingnlabel, lookupcity,
          lookupcitylabel, lookuppostcode, lookuppostcodelabel, lookupstreet,
          lookupstreetlabel);
    }
    // Converts the failing numeric ID to its package:type/name form so the exception says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
