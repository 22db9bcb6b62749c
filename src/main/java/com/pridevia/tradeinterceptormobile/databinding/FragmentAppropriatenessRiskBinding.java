/*
 * Binds the fragment_appropriateness_risk layout to typed view fields. Both inflate overloads
 * build the tree and pass its root to bind. bind finds nine required children by id and hands
 * them, with the root, to the private constructor. It throws at the first id it cannot find, so an
 * instance exists only when every child was found, and its final fields never change afterwards.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class FragmentAppropriatenessRiskBinding implements ViewBinding {
  /**
   * Private and read only through getRoot; it is the same view bind was given, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout appropriatenessRiskWarningNavWrap;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView costAndChangesText;

  @NonNull
  public final TextView fullRiskWarrantyText;

  @NonNull
  public final TextView keyInformationText;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout ukAppropriatenessRiskWarningStep;

  /**
   * Private so every instance comes from bind, which has already checked all nine children for
   * null.
   */
  private FragmentAppropriatenessRiskBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout appropriatenessRiskWarningNavWrap, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull TextView content, @NonNull TextView costAndChangesText,
      @NonNull TextView fullRiskWarrantyText, @NonNull TextView keyInformationText,
      @NonNull TextView title, @NonNull LinearLayout ukAppropriatenessRiskWarningStep) {
    this.rootView = rootView;
    this.appropriatenessRiskWarningNavWrap = appropriatenessRiskWarningNavWrap;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.content = content;
    this.costAndChangesText = costAndChangesText;
    this.fullRiskWarrantyText = fullRiskWarrantyText;
    this.keyInformationText = keyInformationText;
    this.title = title;
    this.ukAppropriatenessRiskWarningStep = ukAppropriatenessRiskWarningStep;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppropriatenessRiskBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppropriatenessRiskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, so root is the layout's own top view rather
    // than parent; parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_appropriateness_risk, parent, false);
    if (attachToParent) {
      // Adding by hand keeps root as the view bind receives; attachToParent true with a null
      // parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in a fixed order, nav wrap first and the step layout last; if both btnCancel and
   * title are missing, the error names btnCancel because it is checked first.
   */
  @NonNull
  public static FragmentAppropriatenessRiskBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.appropriatenessRiskWarningNavWrap;
      LinearLayout appropriatenessRiskWarningNavWrap = ViewBindings.findChildViewById(rootView, id);
      if (appropriatenessRiskWarningNavWrap == null) {
        // Leaving the labeled block skips the remaining lookups and the return, reaching the throw
        // with id still set to the failing lookup.
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cost_and_changes_text;
      TextView costAndChangesText = ViewBindings.findChildViewById(rootView, id);
      if (costAndChangesText == null) {
        break missingId;
      }

      id = R.id.full_risk_warranty_text;
      TextView fullRiskWarrantyText = ViewBindings.findChildViewById(rootView, id);
      if (fullRiskWarrantyText == null) {
        break missingId;
      }

      id = R.id.key_information_text;
      TextView keyInformationText = ViewBindings.findChildViewById(rootView, id);
      if (keyInformationText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.ukAppropriatenessRiskWarningStep;
      LinearLayout ukAppropriatenessRiskWarningStep = ViewBindings.findChildViewById(rootView, id);
      if (ukAppropriatenessRiskWarningStep == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException even when every
      // child was found.
      return new FragmentAppropriatenessRiskBinding((FrameLayout) rootView,
          appropriatenessRiskWarningNavWrap, btnCancel, btnConfirm, content, costAndChangesText,
          fullRiskWarrantyText, keyInformationText, title, ukAppropriatenessRiskWarningStep);
    }
    // getResourceName yields the full package:id/name form, so the message names the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
