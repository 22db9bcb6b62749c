/*
 * Gives typed access to the thirty-two child views of the signal_details layout, whose root is a
 * ConstraintLayout. They are title, description, key, published and expiry texts, a plain view
 * named red, and the resis1 to resis3 and sup1 to sup3 groups, each a Label plus Part1 to Part3.
 * The inflate overloads create the layout and hand its root to bind, which looks every child up by
 * id in a fixed order and builds an instance only when all are present; otherwise it throws,
 * naming the first id it could not find. The fields are final, so an instance keeps the same
 * views.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class SignalDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The detail, key, expire and published fields are bound as TextView, so the views with these
   * ids must be TextView or a subclass.
   */
  @NonNull
  public final TextView detailDescription;

  @NonNull
  public final TextView detailsTitle;

  /**
   * expireLabel and expireValue are separate views, like the published pair; nothing in the
   * binding ties a label to its value beyond the names.
   */
  @NonNull
  public final TextView expireLabel;

  @NonNull
  public final TextView expireValue;

  @NonNull
  public final TextView keyTitle;

  @NonNull
  public final TextView publishedLabel;

  @NonNull
  public final TextView publishedValue;

  /**
   * Declared as a plain View, so any view class with the red id satisfies bind; callers that need
   * a narrower type must cast it themselves.
   */
  @NonNull
  public final View red;

  /**
   * resis1Label starts the resis1 to resis3 groups, each a Label and three Part fields, twelve
   * TextViews in all. The numbering in the names is the only link between a label and its parts.
   */
  @NonNull
  public final TextView resis1Label;

  @NonNull
  public final TextView resis1Part1;

  @NonNull
  public final TextView resis1Part2;

  @NonNull
  public final TextView resis1Part3;

  @NonNull
  public final TextView resis2Label;

  @NonNull
  public final TextView resis2Part1;

  @NonNull
  public final TextView resis2Part2;

  @NonNull
  public final TextView resis2Part3;

  @NonNull
  public final TextView resis3Label;

  @NonNull
  public final TextView resis3Part1;

  @NonNull
  public final TextView resis3Part2;

  @NonNull
  public final TextView resis3Part3;

  /**
   * The sup1 to sup3 groups repeat the resis pattern: one Label and Part1 to Part3 per group,
   * twelve TextViews in all.
   */
  @NonNull
  public final TextView sup1Label;

  @NonNull
  public final TextView sup1Part1;

  @NonNull
  public final TextView sup1Part2;

  @NonNull
  public final TextView sup1Part3;

  @NonNull
  public final TextView sup2Label;

  @NonNull
  public final TextView sup2Part1;

  @NonNull
  public final TextView sup2Part2;

  @NonNull
  public final TextView sup2Part3;

  @NonNull
  public final TextView sup3Label;

  @NonNull
  public final TextView sup3Part1;

  @NonNull
  public final TextView sup3Part2;

  @NonNull
  public final TextView sup3Part3;

  /**
   * Private, so instances come only from bind. The thirty-three parameters are all views, mostly
   * TextView, so the compiler cannot catch two swapped arguments; their order must match the call
   * in bind exactly.
   */
  private SignalDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView detailDescription, @NonNull TextView detailsTitle,
      @NonNull TextView expireLabel, @NonNull TextView expireValue, @NonNull TextView keyTitle,
      @NonNull TextView publishedLabel, @NonNull TextView publishedValue, @NonNull View red,
      @NonNull TextView resis1Label, @NonNull TextView resis1Part1, @NonNull TextView resis1Part2,
      @NonNull TextView resis1Part3, @NonNull TextView resis2Label, @NonNull TextView resis2Part1,
      @NonNull TextView resis2Part2, @NonNull TextView resis2Part3, @NonNull TextView resis3Label,
      @NonNull TextView resis3Part1, @NonNull TextView resis3Part2, @NonNull TextView resis3Part3,
      @NonNull TextView sup1Label, @NonNull TextView sup1Part1, @NonNull TextView sup1Part2,
      @NonNull TextView sup1Part3, @NonNull TextView sup2Label, @NonNull TextView sup2Part1,
      @NonNull TextView sup2Part2, @NonNull TextView sup2Part3, @NonNull TextView sup3Label,
      @NonNull TextView sup3Part1, @NonNull TextView sup3Part2, @NonNull TextView sup3Part3) {
    // Only stores references; no view is checked or changed here, because bind has already found
    // each one.
    this.rootView = rootView;
    this.detailDescription = detailDescription;
    this.detailsTitle = detailsTitle;
    this.expireLabel = expireLabel;
    this.expireValue = expireValue;
    this.keyTitle = keyTitle;
    this.publishedLabel = publishedLabel;
    this.publishedValue = publishedValue;
    this.red = red;
    this.resis1Label = resis1Label;
    this.resis1Part1 = resis1Part1;
    this.resis1Part2 = resis1Part2;
    this.resis1Part3 = resis1Part3;
    this.resis2Label = resis2Label;
    this.resis2Part1 = resis2Part1;
    this.resis2Part2 = resis2Part2;
    this.resis2Part3 = resis2Part3;
    this.resis3Label = resis3Label;
    this.resis3Part1 = resis3Part1;
    this.resis3Part2 = resis3Part2;
    this.resis3Part3 = resis3Part3;
    this.sup1Label = sup1Label;
    this.sup1Part1 = sup1Part1;
    this.sup1Part2 = sup1Part2;
    this.sup1Part3 = sup1Part3;
    this.sup2Label = sup2Label;
    this.sup2Part1 = sup2Part1;
    this.sup2Part2 = sup2Part2;
    this.sup2Part3 = sup2Part3;
    this.sup3Label = sup3Label;
    this.sup3Part1 = sup3Part1;
    this.sup3Part2 = sup3Part2;
    this.sup3Part3 = sup3Part3;
  }

  /**
   * Returns the ConstraintLayout passed to bind, not any of the bound children.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignalDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from one and is left unattached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignalDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so the returned view is the layout's root, which
    // bind needs. If attachToParent is set, root is added to parent afterwards; otherwise parent
    // only shapes the root's layout params.
    View root = inflater.inflate(R.layout.signal_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignalDetailsBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id set to the view sought. Since the block ends in a
    // return, reaching the code after it means a view was missing.
    missingId: {
      // Lookups run in field order and stop at the first gap, so at most one missing id is
      // reported per call.
      id = R.id.detailDescription;
      TextView detailDescription = ViewBindings.findChildViewById(rootView, id);
      if (detailDescription == null) {
        break missingId;
      }

      id = R.id.detailsTitle;
      TextView detailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsTitle == null) {
        break missingId;
      }

      id = R.id.expireLabel;
      TextView expireLabel = ViewBindings.findChildViewById(rootView, id);
      if (expireLabel == null) {
        break missingId;
      }

      id = R.id.expireValue;
      TextView expireValue = ViewBindings.findChildViewById(rootView, id);
      if (expireValue == null) {
        break missingId;
      }

      id = R.id.keyTitle;
      TextView keyTitle = ViewBindings.findChildViewById(rootView, id);
      if (keyTitle == null) {
        break missingId;
      }

      id = R.id.publishedLabel;
      TextView publishedLabel = ViewBindings.findChildViewById(rootView, id);
      if (publishedLabel == null) {
        break missingId;
      }

      id = R.id.publishedValue;
      TextView publishedValue = ViewBindings.findChildViewById(rootView, id);
      if (publishedValue == null) {
        break missingId;
      }

      // This is the only lookup without a narrower type: any View with the red id passes, so it
      // can fail only by being absent.
      id = R.id.red;
      View red = ViewBindings.findChildViewById(rootView, id);
      if (red == null) {
        break missingId;
      }

      // The twelve resis lookups go group by group, Label then Part1 to Part3, so resis1Part3 is
      // sought before resis2Label.
      id = R.id.resis1Label;
      TextView resis1Label = ViewBindings.findChildViewById(rootView, id);
      if (resis1Label == null) {
        break missingId;
      }

      id = R.id.resis1Part1;
      TextView resis1Part1 = ViewBindings.findChildViewById(rootView, id);
      if (resis1Part1 == null) {
        break missingId;
      }

      id = R.id.resis1Part2;
      TextView resis1Part2 = ViewBindings.findChildViewById(rootView, id);
      if (resis1Part2 == null) {
        break missingId;
      }

      id = R.id.resis1Part3;
      TextView resis1Part3 = ViewBindings.findChildViewById(rootView, id);
      if (resis1Part3 == null) {
        break missingId;
      }

      id = R.id.resis2Label;
      TextView resis2Label = ViewBindings.findChildViewById(rootView, id);
      if (resis2Label == null) {
        break missingId;
      }

      id = R.id.resis2Part1;
      TextView resis2Part1 = ViewBindings.findChildViewById(rootView, id);
      if (resis2Part1 == null) {
        break missingId;
      }

      id = R.id.resis2Part2;
      TextView resis2Part2 = ViewBindings.findChildViewById(rootView, id);
      if (resis2Part2 == null) {
        break missingId;
      }

      id = R.id.resis2Part3;
      TextView resis2Part3 = ViewBindings.findChildViewById(rootView, id);
      if (resis2Part3 == null) {
        break missingId;
      }

      id = R.id.resis3Label;
      TextView resis3Label = ViewBindings.findChildViewById(rootView, id);
      if (resis3Label == null) {
        break missingId;
      }

      id = R.id.resis3Part1;
      TextView resis3Part1 = ViewBindings.findChildViewById(rootView, id);
      if (resis3Part1 == null) {
        break missingId;
      }

      id = R.id.resis3Part2;
      TextView resis3Part2 = ViewBindings.findChildViewById(rootView, id);
      if (resis3Part2 == null) {
        break missingId;
      }

      id = R.id.resis3Part3;
      TextView resis3Part3 = ViewBindings.findChildViewById(rootView, id);
      if (resis3Part3 == null) {
        break missingId;
      }

      // Reaching this lookup means the twenty before it all succeeded; the sup groups follow the
      // same Label-then-parts order.
      id = R.id.sup1Label;
      TextView sup1Label = ViewBindings.findChildViewById(rootView, id);
      if (sup1Label == null) {
        break missingId;
      }

      id = R.id.sup1Part1;
      TextView sup1Part1 = ViewBindings.findChildViewById(rootView, id);
      if (sup1Part1 == null) {
        break missingId;
      }

      id = R.id.sup1Part2;
      TextView sup1Part2 = ViewBindings.findChildViewById(rootView, id);
      if (sup1Part2 == null) {
        break missingId;
      }

      id = R.id.sup1Part3;
      TextView sup1Part3 = ViewBindings.findChildViewById(rootView, id);
      if (sup1Part3 == null) {
        break missingId;
      }

      id = R.id.sup2Label;
      TextView sup2Label = ViewBindings.findChildViewById(rootView, id);
      if (sup2Label == null) {
        break missingId;
      }

      id = R.id.sup2Part1;
      TextView sup2Part1 = ViewBindings.findChildViewById(rootView, id);
      if (sup2Part1 == null) {
        break missingId;
      }

      id = R.id.sup2Part2;
      TextView sup2Part2 = ViewBindings.findChildViewById(rootView, id);
      if (sup2Part2 == null) {
        break missingId;
      }

      id = R.id.sup2Part3;
      TextView sup2Part3 = ViewBindings.findChildViewById(rootView, id);
      if (sup2Part3 == null) {
        break missingId;
      }

      id = R.id.sup3Label;
      TextView sup3Label = ViewBindings.findChildViewById(rootView, id);
      if (sup3Label == null) {
        break missingId;
      }

      id = R.id.sup3Part1;
      TextView sup3Part1 = ViewBindings.findChildViewById(rootView, id);
      if (sup3Part1 == null) {
        break missingId;
      }

      id = R.id.sup3Part2;
      TextView sup3Part2 = ViewBindings.findChildViewById(rootView, id);
      if (sup3Part2 == null) {
        break missingId;
      }

      id = R.id.sup3Part3;
      TextView sup3Part3 = ViewBindings.findChildViewById(rootView, id);
      if (sup3Part3 == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's ConstraintLayout root, or it throws
      // ClassCastException. The arguments follow the constructor's parameter order, which matches
      // the lookup order.
      return new SignalDetailsBinding((ConstraintLayout) rootView, detailDescription, detailsTitle,
          expireLabel, expireValue, keyTitle, publishedLabel, publishedValue, red, resis1Label,
          resis1Part1, resis1Part2, resis1Part3, resis2Label, resis2Part1, resis2Part2, resis2Part3,
          resis3Label, resis3Part1, resis3Part2, resis3Part3, sup1Label, sup1Part1, sup1Part2,
          sup1Part3, sup2Label, sup2Part1, sup2Part2, sup2Part3, sup3Label, sup3Part1, sup3Part2,
          sup3Part3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if resis2Part2 is missing, fourteen lookups succeed and the fifteenth breaks out
    // with id holding R.id.resis2Part2. The remaining seventeen are skipped, and the message names
    // resis2Part2.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
