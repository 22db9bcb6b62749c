/*
 * Exposes the journey_step_layout views: a LinearLayout root containing a step title text view and
 * five numbered pairs of label and value text views. The inflate overloads build the view tree and
 * pass it to bind. bind resolves the children in a fixed order and constructs the binding only
 * when each one is present; otherwise it throws with the missing id's name. The root is offered
 * twice, through getRoot and through the journeyStep field.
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

public final class JourneyStepLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView journeyLabel1;

  @NonNull
  public final TextView journeyLabel2;

  @NonNull
  public final TextView journeyLabel3;

  @NonNull
  public final TextView journeyLabel4;

  @NonNull
  public final TextView journeyLabel5;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout journeyStep;

  @NonNull
  public final TextView journeyStepTitle;

  @NonNull
  public final TextView journeyValue1;

  @NonNull
  public final TextView journeyValue2;

  @NonNull
  public final TextView journeyValue3;

  @NonNull
  public final TextView journeyValue4;

  @NonNull
  public final TextView journeyValue5;

  /**
   * journeyStep arrives as the same reference as rootView, so changes made through either act on
   * one view.
   */
  private JourneyStepLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView journeyLabel1, @NonNull TextView journeyLabel2,
      @NonNull TextView journeyLabel3, @NonNull TextView journeyLabel4,
      @NonNull TextView journeyLabel5, @NonNull LinearLayout journeyStep,
      @NonNull TextView journeyStepTitle, @NonNull TextView journeyValue1,
      @NonNull TextView journeyValue2, @NonNull TextView journeyValue3,
      @NonNull TextView journeyValue4, @NonNull TextView journeyValue5) {
    this.rootView = rootView;
    this.journeyLabel1 = journeyLabel1;
    this.journeyLabel2 = journeyLabel2;
    this.journeyLabel3 = journeyLabel3;
    this.journeyLabel4 = journeyLabel4;
    this.journeyLabel5 = journeyLabel5;
    this.journeyStep = journeyStep;
    this.journeyStepTitle = journeyStepTitle;
    this.journeyValue1 = journeyValue1;
    this.journeyValue2 = journeyValue2;
    this.journeyValue3 = journeyValue3;
    this.journeyValue4 = journeyValue4;
    this.journeyValue5 = journeyValue5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JourneyStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JourneyStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.journey_step_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout. The cast for journeyStep happens midway, so a root of another
   * type throws ClassCastException only after the five label lookups have succeeded.
   */
  @NonNull
  public static JourneyStepLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves the block with id set to the first missing view. For example, if
    // journeyValue3 is absent, journeyValue4 and journeyValue5 are never searched and the message
    // names journeyValue3.
    missingId: {
      id = R.id.journeyLabel1;
      TextView journeyLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (journeyLabel1 == null) {
        break missingId;
      }

      id = R.id.journeyLabel2;
      TextView journeyLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (journeyLabel2 == null) {
        break missingId;
      }

      id = R.id.journeyLabel3;
      TextView journeyLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (journeyLabel3 == null) {
        break missingId;
      }

      id = R.id.journeyLabel4;
      TextView journeyLabel4 = ViewBindings.findChildViewById(rootView, id);
      if (journeyLabel4 == null) {
        break missingId;
      }

      id = R.id.journeyLabel5;
      TextView journeyLabel5 = ViewBindings.findChildViewById(rootView, id);
      if (journeyLabel5 == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps R.id.journeyLabel5 from the previous step. This cannot
      // cause a wrong report, because this step never breaks and the next step overwrites id
      // before its check.
      LinearLayout journeyStep = (LinearLayout) rootView;

      id = R.id.journeyStepTitle;
      TextView journeyStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (journeyStepTitle == null) {
        break missingId;
      }

      id = R.id.journeyValue1;
      TextView journeyValue1 = ViewBindings.findChildViewById(rootView, id);
      if (journeyValue1 == null) {
        break missingId;
      }

      id = R.id.journeyValue2;
      TextView journeyValue2 = ViewBindings.findChildViewById(rootView, id);
      if (journeyValue2 == null) {
        break missingId;
      }

      id = R.id.journeyValue3;
      TextView journeyValue3 = ViewBindings.findChildViewById(rootView, id);
      if (journeyValue3 == null) {
        break missingId;
      }

      id = R.id.journeyValue4;
      TextView journeyValue4 = ViewBindings.findChildViewById(rootView, id);
      if (journeyValue4 == null) {
        break missingId;
      }

      id = R.id.journeyValue5;
      TextView journeyValue5 = ViewBindings.findChildViewById(rootView, id);
      if (journeyValue5 == null) {
        break missingId;
      }

      // The root is cast again here; it is the same object already held as journeyStep.
      return new JourneyStepLayoutBinding((LinearLayout) rootView, journeyLabel1, journeyLabel2,
          journeyLabel3, journeyLabel4, journeyLabel5, journeyStep, journeyStepTitle, journeyValue1,
          journeyValue2, journeyValue3, journeyValue4, journeyValue5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
