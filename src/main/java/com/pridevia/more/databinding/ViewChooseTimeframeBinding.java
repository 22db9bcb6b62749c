/*
 * Binds the view_choose_timeframe layout: a FrameLayout root holding a title, a description, four
 * other TextViews and ten FrameLayout options, each paired with its own TextView label, 26 child
 * views in all. inflate builds the tree and hands it to bind, which looks up each child by id in a
 * fixed order, throws on the first one not found, and otherwise passes every reference to the
 * private constructor. All fields are final and set once, so a binding only reflects the tree it
 * was built from and has to be recreated for a newly inflated tree.
 */
package com.pridevia.more.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.more.R;

public final class ViewChooseTimeframeBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value of getRoot; bind casts the given view to FrameLayout, so
   * a layout with another root type fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView constrainLabel;

  @NonNull
  public final TextView daysLabel;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView hoursLabel;

  @NonNull
  public final TextView minutesLabel;

  /**
   * Each optionN FrameLayout has a matching optionNLabel TextView; they are separate lookups, so a
   * layout that drops either one makes bind throw.
   */
  @NonNull
  public final FrameLayout option1;

  /**
   * Fields and lookups follow the text order of the ids, in which option10 sorts before option2,
   * so option10 and option10Label sit between option1 and option1Label.
   */
  @NonNull
  public final FrameLayout option10;

  @NonNull
  public final TextView option10Label;

  @NonNull
  public final TextView option1Label;

  @NonNull
  public final FrameLayout option2;

  @NonNull
  public final TextView option2Label;

  @NonNull
  public final FrameLayout option3;

  @NonNull
  public final TextView option3Label;

  @NonNull
  public final FrameLayout option4;

  @NonNull
  public final TextView option4Label;

  @NonNull
  public final FrameLayout option5;

  @NonNull
  public final TextView option5Label;

  @NonNull
  public final FrameLayout option6;

  @NonNull
  public final TextView option6Label;

  @NonNull
  public final FrameLayout option7;

  @NonNull
  public final TextView option7Label;

  @NonNull
  public final FrameLayout option8;

  @NonNull
  public final TextView option8Label;

  @NonNull
  public final FrameLayout option9;

  @NonNull
  public final TextView option9Label;

  @NonNull
  public final TextView title;

  /**
   * Parameters are positional and nearly all are TextView or FrameLayout, so arguments given out
   * of order would still compile yet bind views to the wrong fields; bind passes them in exactly
   * this order.
   */
  private ViewChooseTimeframeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView constrainLabel, @NonNull TextView daysLabel,
      @NonNull TextView description, @NonNull TextView hoursLabel,
      @NonNull TextView minutesLabel, @NonNull FrameLayout option1,
      @NonNull FrameLayout option10, @NonNull TextView option10Label,
      @NonNull TextView option1Label, @NonNull FrameLayout option2,
      @NonNull TextView option2Label, @NonNull FrameLayout option3,
      @NonNull TextView option3Label, @NonNull FrameLayout option4,
      @NonNull TextView option4Label, @NonNull FrameLayout option5,
      @NonNull TextView option5Label, @NonNull FrameLayout option6,
      @NonNull TextView option6Label, @NonNull FrameLayout option7,
      @NonNull TextView option7Label, @NonNull FrameLayout option8,
      @NonNull TextView option8Label, @NonNull FrameLayout option9,
      @NonNull TextView option9Label, @NonNull TextView title) {
    this.rootView = rootView;
    this.constrainLabel = constrainLabel;
    this.daysLabel = daysLabel;
    this.description = description;
    this.hoursLabel = hoursLabel;
    this.minutesLabel = minutesLabel;
    this.option1 = option1;
    this.option10 = option10;
    this.option10Label = option10Label;
    this.option1Label = option1Label;
    this.option2 = option2;
    this.option2Label = option2Label;
    this.option3 = option3;
    this.option3Label = option3Label;
    this.option4 = option4;
    this.option4Label = option4Label;
    this.option5 = option5;
    this.option5Label = option5Label;
    this.option6 = option6;
    this.option6Label = option6Label;
    this.option7 = option7;
    this.option7Label = option7Label;
    this.option8 = option8;
    this.option8Label = option8Label;
    this.option9 = option9;
    this.option9Label = option9Label;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChooseTimeframeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooseTimeframeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand below, so
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.view_choose_timeframe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChooseTimeframeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // findChildViewById searches rootView's descendants, not rootView itself. Checks stop at the
      // first miss, so the reported id is the earliest absent one in this order: with option2 and
      // option10 both absent, option10 is reported because it is checked right after option1.
      id = R.id.constrain_label;
      TextView constrainLabel = ViewBindings.findChildViewById(rootView, id);
      if (constrainLabel == null) {
        break missingId;
      }

      id = R.id.days_label;
      TextView daysLabel = ViewBindings.findChildViewById(rootView, id);
      if (daysLabel == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.hours_label;
      TextView hoursLabel = ViewBindings.findChildViewById(rootView, id);
      if (hoursLabel == null) {
        break missingId;
      }

      id = R.id.minutes_label;
      TextView minutesLabel = ViewBindings.findChildViewById(rootView, id);
      if (minutesLabel == null) {
        break missingId;
      }

      id = R.id.option1;
      FrameLayout option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option10;
      FrameLayout option10 = ViewBindings.findChildViewById(rootView, id);
      if (option10 == null) {
        break missingId;
      }

      id = R.id.option10_label;
      TextView option10Label = ViewBindings.findChildViewById(rootView, id);
      if (option10Label == null) {
        break missingId;
      }

      id = R.id.option1_label;
      TextView option1Label = ViewBindings.findChildViewById(rootView, id);
      if (option1Label == null) {
        break missingId;
      }

      id = R.id.option2;
      FrameLayout option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.option2_label;
      TextView option2Label = ViewBindings.findChildViewById(rootView, id);
      if (option2Label == null) {
        break missingId;
      }

      id = R.id.option3;
      FrameLayout option3 = ViewBindings.findChildViewById(rootView, id);
      if (option3 == null) {
        break missingId;
      }

      id = R.id.option3_label;
      TextView option3Label = ViewBindings.findChildViewById(rootView, id);
      if (option3Label == null) {
        break missingId;
      }

      id = R.id.option4;
      FrameLayout option4 = ViewBindings.findChildViewById(rootView, id);
      if (option4 == null) {
        break missingId;
      }

      id = R.id.option4_label;
      TextView option4Label = ViewBindings.findChildViewById(rootView, id);
      if (option4Label == null) {
        break missingId;
      }

      id = R.id.option5;
      FrameLayout option5 = ViewBindings.findChildViewById(rootView, id);
      if (option5 == null) {
        break missingId;
      }

      id = R.id.option5_label;
      TextView option5Label = ViewBindings.findChildViewById(rootView, id);
      if (option5Label == null) {
        break missingId;
      }

      id = R.id.option6;
      FrameLayout option6 = ViewBindings.findChildViewById(rootView, id);
      if (option6 == null) {
        break missingId;
      }

      id = R.id.option6_label;
      TextView option6Label = ViewBindings.findChildViewById(rootView, id);
      if (option6Label == null) {
        break missingId;
      }

      id = R.id.option7;
      FrameLayout option7 = ViewBindings.findChildViewById(rootView, id);
      if (option7 == null) {
        break missingId;
      }

      id = R.id.option7_label;
      TextView option7Label = ViewBindings.findChildViewById(rootView, id);
      if (option7Label == null) {
        break missingId;
      }

      id = R.id.option8;
      FrameLayout option8 = ViewBindings.findChildViewById(rootView, id);
      if (option8 == null) {
        break missingId;
      }

      id = R.id.option8_label;
      TextView option8Label = ViewBindings.findChildViewById(rootView, id);
      if (option8Label == null) {
        break missingId;
      }

      id = R.id.option9;
      FrameLayout option9 = ViewBindings.findChildViewById(rootView, id);
      if (option9 == null) {
        break missingId;
      }

      id = R.id.option9_label;
      TextView option9Label = ViewBindings.findChildViewById(rootView, id);
      if (option9Label == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded; the argument order must match the
      // constructor's parameter list one for one.
      return new ViewChooseTimeframeBinding((FrameLayout) rootView, constrainLabel, daysLabel,
          description, hoursLabel, minutesLabel, option1, option10, option10Label, option1Label,
          option2, option2Label, option3, option3Label, option4, option4Label, option5, option5Label,
          option6, option6Label, option7, option7Label, option8, option8Label, option9, option9Label,
          title);
    }
    // getResourceName turns the int id into its package:type/entry name so the message says which
    // view is absent; nothing partial is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
