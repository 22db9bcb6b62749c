/*
 * Binds the tier_step_layout resource, a LinearLayout root with a title, three labels and three
 * values, all TextViews. inflate creates the tree and bind resolves each child ID in order,
 * stopping with a NullPointerException that names the first ID not found. The tierStep field is
 * not looked up: it is the root view itself, so tierStep and getRoot return the same object.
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

import com.pridevia.tradeinterceptormobile.R;

public final class TierStepLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tierLabel1;

  @NonNull
  public final TextView tierLabel2;

  @NonNull
  public final TextView tierLabel3;

  /**
   * Same object as rootView; set from a cast of the root in bind rather than found by ID.
   */
  @NonNull
  public final LinearLayout tierStep;

  @NonNull
  public final TextView tierStepTitle;

  @NonNull
  public final TextView tierValue1;

  @NonNull
  public final TextView tierValue2;

  @NonNull
  public final TextView tierValue3;

  /**
   * Receives the root twice, as rootView and as tierStep; only bind calls it.
   */
  private TierStepLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tierLabel1,
      @NonNull TextView tierLabel2, @NonNull TextView tierLabel3, @NonNull LinearLayout tierStep,
      @NonNull TextView tierStepTitle, @NonNull TextView tierValue1, @NonNull TextView tierValue2,
      @NonNull TextView tierValue3) {
    this.rootView = rootView;
    this.tierLabel1 = tierLabel1;
    this.tierLabel2 = tierLabel2;
    this.tierLabel3 = tierLabel3;
    this.tierStep = tierStep;
    this.tierStepTitle = tierStepTitle;
    this.tierValue1 = tierValue1;
    this.tierValue2 = tierValue2;
    this.tierValue3 = tierValue3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TierStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TierStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets this layout's root, which it needs as tierStep, rather
    // than the parent.
    View root = inflater.inflate(R.layout.tier_step_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TierStepLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches only below rootView, which is why tierStep, the root, is taken
      // by cast further down instead of by this lookup.
      id = R.id.tierLabel1;
      TextView tierLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tierLabel1 == null) {
        break missingId;
      }

      id = R.id.tierLabel2;
      TextView tierLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tierLabel2 == null) {
        break missingId;
      }

      id = R.id.tierLabel3;
      TextView tierLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (tierLabel3 == null) {
        break missingId;
      }

      // The root view itself is the tierStep layout.
      LinearLayout tierStep = (LinearLayout) rootView;

      // This cast runs mid-sequence, so a root that is not a LinearLayout throws
      // ClassCastException here, before tierStepTitle and the three values are checked.
      id = R.id.tierStepTitle;
      TextView tierStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tierStepTitle == null) {
        break missingId;
      }

      id = R.id.tierValue1;
      TextView tierValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tierValue1 == null) {
        break missingId;
      }

      id = R.id.tierValue2;
      TextView tierValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tierValue2 == null) {
        break missingId;
      }

      id = R.id.tierValue3;
      TextView tierValue3 = ViewBindings.findChildViewById(rootView, id);
      if (tierValue3 == null) {
        break missingId;
      }

      // The root cast repeats the one made for tierStep and yields the same object.
      return new TierStepLayoutBinding((LinearLayout) rootView, tierLabel1, tierLabel2, tierLabel3,
          tierStep, tierStepTitle, tierValue1, tierValue2, tierValue3);
    }
    // Example: if tierValue2 is absent, id holds R.id.tierValue2 and the message ends with a name
    // of the form package:id/tierValue2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
