/*
 * Binds the address fill step layout, a LinearLayout root with a title, two AppCompatCheckBox
 * views and two LinearLayout containers. inflate inflates the layout and delegates to bind. bind
 * looks up five child IDs in a fixed order and either constructs the binding or throws with the
 * first missing ID.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class AddressfillStepLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView: bind casts the root once and uses it for both fields.
   */
  @NonNull
  public final LinearLayout addressFillStep;

  @NonNull
  public final TextView addressFillStepTitle;

  @NonNull
  public final AppCompatCheckBox addressNotChanged2;

  /**
   * A separate container from addressNotChanged2. Both are looked up by their own IDs, so each
   * needs one in the layout.
   */
  @NonNull
  public final LinearLayout addressNotChanged2Wrap;

  @NonNull
  public final LinearLayout addressPanel;

  @NonNull
  public final AppCompatCheckBox postalAddressState2;

  private AddressfillStepLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addressFillStep, @NonNull TextView addressFillStepTitle,
      @NonNull AppCompatCheckBox addressNotChanged2,
      @NonNull LinearLayout addressNotChanged2Wrap, @NonNull LinearLayout addressPanel,
      @NonNull AppCompatCheckBox postalAddressState2) {
    this.rootView = rootView;
    this.addressFillStep = addressFillStep;
    this.addressFillStepTitle = addressFillStepTitle;
    this.addressNotChanged2 = addressNotChanged2;
    this.addressNotChanged2Wrap = addressNotChanged2Wrap;
    this.addressPanel = addressPanel;
    this.postalAddressState2 = postalAddressState2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressfillStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressfillStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the parent only supplies layout params. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.addressfill_step_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressfillStepLayoutBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout fails here with ClassCastException, before any child is
    // searched.
    LinearLayout addressFillStep = (LinearLayout) rootView;

    int id;
    // Order is addressFillStepTitle, addressNotChanged2, addressNotChanged2Wrap, addressPanel,
    // postalAddressState2. id is set before each lookup, so a break leaves it naming the first one
    // found missing. For example, if addressPanel alone is absent, the first three succeed and
    // addressPanel is reported.
    missingId: {
      id = R.id.addressFillStepTitle;
      TextView addressFillStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressFillStepTitle == null) {
        break missingId;
      }

      id = R.id.addressNotChanged2;
      AppCompatCheckBox addressNotChanged2 = ViewBindings.findChildViewById(rootView, id);
      if (addressNotChanged2 == null) {
        break missingId;
      }

      id = R.id.addressNotChanged2Wrap;
      LinearLayout addressNotChanged2Wrap = ViewBindings.findChildViewById(rootView, id);
      if (addressNotChanged2Wrap == null) {
        break missingId;
      }

      id = R.id.addressPanel;
      LinearLayout addressPanel = ViewBindings.findChildViewById(rootView, id);
      if (addressPanel == null) {
        break missingId;
      }

      id = R.id.postalAddressState2;
      AppCompatCheckBox postalAddressState2 = ViewBindings.findChildViewById(rootView, id);
      if (postalAddressState2 == null) {
        break missingId;
      }

      // Only reached once all five lookups are non-null, which keeps every @NonNull field valid.
      return new AddressfillStepLayoutBinding((LinearLayout) rootView, addressFillStep,
          addressFillStepTitle, addressNotChanged2, addressNotChanged2Wrap, addressPanel,
          postalAddressState2);
    }
    // Resolves the ID to package:type/name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
