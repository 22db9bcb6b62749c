/*
 * Binds the views of the signal_dialog layout to typed fields so callers can reach each one
 * without their own lookups. A caller gets an instance in one of two ways: inflate builds the
 * layout and hands its root to bind, or bind is called on a view that already holds that layout.
 * bind checks the ids in a fixed order, stops at the first absent one and throws, so any returned
 * instance has all of its fields set. The root must be a ConstraintLayout, and it is also stored
 * as dialogLayout, so getRoot() and dialogLayout are the same object.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

/**
 * Only bind creates instances, since the constructor is private, and every field is final, so the
 * views a binding points at never change once it is built.
 */
public final class SignalDialogBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot(); typed as ConstraintLayout because bind casts
   * the root to that class before passing it in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonOpen;

  @NonNull
  public final TextView chartLabel;

  @NonNull
  public final LinearLayout chartLayout;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView dialogDescription;

  /**
   * Holds the same object as rootView, because bind fills it from the root itself and not from an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout dialogLayout;

  @NonNull
  public final TextView dialogMarket;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView expiresLabel;

  @NonNull
  public final TextView expiresValue;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout itemCard;

  @NonNull
  public final TextView publishedLabel;

  @NonNull
  public final TextView publishedValue;

  @NonNull
  public final TextView showDetailsLabel;

  @NonNull
  public final TextView stopLabel;

  /**
   * stopPart1 to stopPart3, like the other three-part groups below, are separate TextViews, each
   * found by its own id, so each one must exist in the layout.
   */
  @NonNull
  public final TextView stopPart1;

  @NonNull
  public final TextView stopPart2;

  @NonNull
  public final TextView stopPart3;

  @NonNull
  public final TextView target1Label;

  @NonNull
  public final TextView target1Part1;

  @NonNull
  public final TextView target1Part2;

  @NonNull
  public final TextView target1Part3;

  @NonNull
  public final TextView target2Label;

  @NonNull
  public final TextView target2Part1;

  @NonNull
  public final TextView target2Part2;

  @NonNull
  public final TextView target2Part3;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView valuePart1;

  @NonNull
  public final TextView valuePart2;

  @NonNull
  public final TextView valuePart3;

  /**
   * Only stores references and does no lookups or checks of its own; bind has already checked
   * every view before calling it.
   */
  private SignalDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonOpen,
      @NonNull TextView chartLabel, @NonNull LinearLayout chartLayout,
      @NonNull LinearLayout detailsLayout, @NonNull TextView dialogDescription,
      @NonNull ConstraintLayout dialogLayout, @NonNull TextView dialogMarket,
      @NonNull TextView dialogTitle, @NonNull TextView expiresLabel, @NonNull TextView expiresValue,
      @NonNull ImageView icon, @NonNull LinearLayout itemCard, @NonNull TextView publishedLabel,
      @NonNull TextView publishedValue, @NonNull TextView showDetailsLabel,
      @NonNull TextView stopLabel, @NonNull TextView stopPart1, @NonNull TextView stopPart2,
      @NonNull TextView stopPart3, @NonNull TextView target1Label, @NonNull TextView target1Part1,
      @NonNull TextView target1Part2, @NonNull TextView target1Part3,
      @NonNull TextView target2Label, @NonNull TextView target2Part1, @NonNull TextView target2Part2,
      @NonNull TextView target2Part3, @NonNull LinearLayout titleLayout,
      @NonNull TextView valuePart1, @NonNull TextView valuePart2, @NonNull TextView valuePart3) {
    this.rootView = rootView;
    this.buttonOpen = buttonOpen;
    this.chartLabel = chartLabel;
    this.chartLayout = chartLayout;
    this.detailsLayout = detailsLayout;
    this.dialogDescription = dialogDescription;
    this.dialogLayout = dialogLayout;
    this.dialogMarket = dialogMarket;
    this.dialogTitle = dialogTitle;
    this.expiresLabel = expiresLabel;
    this.expiresValue = expiresValue;
    this.icon = icon;
    this.itemCard = itemCard;
    this.publishedLabel = publishedLabel;
    this.publishedValue = publishedValue;
    this.showDetailsLabel = showDetailsLabel;
    this.stopLabel = stopLabel;
    this.stopPart1 = stopPart1;
    this.stopPart2 = stopPart2;
    this.stopPart3 = stopPart3;
    this.target1Label = target1Label;
    this.target1Part1 = target1Part1;
    this.target1Part2 = target1Part2;
    this.target1Part3 = target1Part3;
    this.target2Label = target2Label;
    this.target2Part1 = target2Part1;
    this.target2Part2 = target2Part2;
    this.target2Part3 = target2Part3;
    this.titleLayout = titleLayout;
    this.valuePart1 = valuePart1;
    this.valuePart2 = valuePart2;
    this.valuePart3 = valuePart3;
  }

  /**
   * Returns the top-level view: the object passed to bind, or the one made by inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no parent to build layout parameters from, and the root is
   * not attached anywhere.
   */
  @NonNull
  public static SignalDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignalDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent to build layout parameters for the
    // root, while the actual add is left to the next step; parent may be null only when
    // attachToParent is false, since addView is then called on it.
    View root = inflater.inflate(R.layout.signal_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so if a lookup fails, the exception is thrown with root already
    // inside parent.
    return bind(root);
  }

  /**
   * Reads each required view under rootView by id and builds a binding from them; the first absent
   * id ends the search.
   */
  @NonNull
  public static SignalDialogBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.buttonOpen;
      // ViewBindings.findChildViewById searches the views under rootView and returns null when
      // none has the id; that null is the case each check below handles.
      Button buttonOpen = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpen == null) {
        break missingId;
      }

      id = R.id.chartLabel;
      TextView chartLabel = ViewBindings.findChildViewById(rootView, id);
      if (chartLabel == null) {
        break missingId;
      }

      id = R.id.chartLayout;
      LinearLayout chartLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLayout == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.dialogDescription;
      TextView dialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogDescription == null) {
        break missingId;
      }

      // The root itself fills dialogLayout. This cast, like the one at the constructor call,
      // throws ClassCastException if rootView is not a ConstraintLayout. It runs after five
      // lookups, so a missing buttonOpen is reported before a root of the wrong class is noticed.
      ConstraintLayout dialogLayout = (ConstraintLayout) rootView;

      id = R.id.dialogMarket;
      TextView dialogMarket = ViewBindings.findChildViewById(rootView, id);
      if (dialogMarket == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.expiresLabel;
      TextView expiresLabel = ViewBindings.findChildViewById(rootView, id);
      if (expiresLabel == null) {
        break missingId;
      }

      id = R.id.expiresValue;
      TextView expiresValue = ViewBindings.findChildViewById(rootView, id);
      if (expiresValue == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.itemCard;
      LinearLayout itemCard = ViewBindings.findChildViewById(rootView, id);
      if (itemCard == null) {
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

      id = R.id.showDetailsLabel;
      TextView showDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (showDetailsLabel == null) {
        break missingId;
      }

      id = R.id.stopLabel;
      TextView stopLabel = ViewBindings.findChildViewById(rootView, id);
      if (stopLabel == null) {
        break missingId;
      }

      id = R.id.stopPart1;
      TextView stopPart1 = ViewBindings.findChildViewById(rootView, id);
      if (stopPart1 == null) {
        break missingId;
      }

      id = R.id.stopPart2;
      TextView stopPart2 = ViewBindings.findChildViewById(rootView, id);
      if (stopPart2 == null) {
        break missingId;
      }

      id = R.id.stopPart3;
      TextView stopPart3 = ViewBindings.findChildViewById(rootView, id);
      if (stopPart3 == null) {
        break missingId;
      }

      id = R.id.target1Label;
      TextView target1Label = ViewBindings.findChildViewById(rootView, id);
      if (target1Label == null) {
        break missingId;
      }

      id = R.id.target1Part1;
      TextView target1Part1 = ViewBindings.findChildViewById(rootView, id);
      if (target1Part1 == null) {
        break missingId;
      }

      id = R.id.target1Part2;
      TextView target1Part2 = ViewBindings.findChildViewById(rootView, id);
      if (target1Part2 == null) {
        break missingId;
      }

      id = R.id.target1Part3;
      TextView target1Part3 = ViewBindings.findChildViewById(rootView, id);
      if (target1Part3 == null) {
        break missingId;
      }

      id = R.id.target2Label;
      TextView target2Label = ViewBindings.findChildViewById(rootView, id);
      if (target2Label == null) {
        break missingId;
      }

      id = R.id.target2Part1;
      TextView target2Part1 = ViewBindings.findChildViewById(rootView, id);
      if (target2Part1 == null) {
        break missingId;
      }

      id = R.id.target2Part2;
      TextView target2Part2 = ViewBindings.findChildViewById(rootView, id);
      if (target2Part2 == null) {
        break missingId;
      }

      id = R.id.target2Part3;
      TextView target2Part3 = ViewBindings.findChildViewById(rootView, id);
      if (target2Part3 == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.valuePart1;
      TextView valuePart1 = ViewBindings.findChildViewById(rootView, id);
      if (valuePart1 == null) {
        break missingId;
      }

      id = R.id.valuePart2;
      TextView valuePart2 = ViewBindings.findChildViewById(rootView, id);
      if (valuePart2 == null) {
        break missingId;
      }

      id = R.id.valuePart3;
      TextView valuePart3 = ViewBindings.findChildViewById(rootView, id);
      if (valuePart3 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The arguments must follow the constructor's
      // parameter order exactly, because most of them share the type TextView and a swapped pair
      // would still compile.
      return new SignalDialogBinding((ConstraintLayout) rootView, buttonOpen, chartLabel,
          chartLayout, detailsLayout, dialogDescription, dialogLayout, dialogMarket, dialogTitle,
          expiresLabel, expiresValue, icon, itemCard, publishedLabel, publishedValue,
          showDetailsLabel, stopLabel, stopPart1, stopPart2, stopPart3, target1Label, target1Part1,
          target1Part2, target1Part3, target2Label, target2Part1, target2Part2, target2Part3,
          titleLayout, valuePart1, valuePart2, valuePart3);
    }
    // id still holds the id whose lookup just failed, so the message names that view, e.g.
    // "Missing required view with ID: com.pridevia.tradeinterceptormobile:id/stopPart2".
    String missingId = rootView.getResources().getResourceName(id);
    // Lookup order decides which id is named: if both stopPart2 and valuePart1 are absent, the
    // stopPart2 check runs first and only its id is reported. Throwing here means callers never
    // receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
