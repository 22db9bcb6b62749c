/*
 * Wraps the view_simulation_actions layout in a binding whose final fields give typed access to
 * each required child view. inflate builds the tree and hands it to bind, which looks up every
 * child by id in a fixed order and only then calls the private constructor. The first lookup that
 * returns null ends bind with a NullPointerException naming that id. getRoot returns the top
 * FrameLayout for the caller to attach or display.
 */
package com.pridevia.more.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.more.R;

public final class ViewSimulationActionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final LinearLayout card;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout info;

  @NonNull
  public final TextView instrument;

  @NonNull
  public final TextView interval;

  @NonNull
  public final ImageView left;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView remove;

  @NonNull
  public final LinearLayout removeContainer;

  @NonNull
  public final TextView rename;

  @NonNull
  public final LinearLayout renameContainer;

  @NonNull
  public final TextView reset;

  @NonNull
  public final LinearLayout resetContainer;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  /**
   * Only bind calls this, and only once all lookups found their views, so none of the NonNull
   * fields can end up null.
   */
  private ViewSimulationActionsBinding(@NonNull FrameLayout rootView, @NonNull TextView amount,
      @NonNull LinearLayout card, @NonNull ImageView icon1, @NonNull ImageView icon2,
      @NonNull ImageView icon3, @NonNull ImageView image, @NonNull ConstraintLayout info,
      @NonNull TextView instrument, @NonNull TextView interval, @NonNull ImageView left,
      @NonNull TextView name, @NonNull TextView remove, @NonNull LinearLayout removeContainer,
      @NonNull TextView rename, @NonNull LinearLayout renameContainer, @NonNull TextView reset,
      @NonNull LinearLayout resetContainer, @NonNull View separator1, @NonNull View separator2) {
    this.rootView = rootView;
    this.amount = amount;
    this.card = card;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.image = image;
    this.info = info;
    this.instrument = instrument;
    this.interval = interval;
    this.left = left;
    this.name = name;
    this.remove = remove;
    this.removeContainer = removeContainer;
    this.rename = rename;
    this.renameContainer = renameContainer;
    this.reset = reset;
    this.resetContainer = resetContainer;
    this.separator1 = separator1;
    this.separator2 = separator2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSimulationActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment means the root gets no layout params from a parent until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSimulationActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here because inflating with attachment would return the parent, while bind
    // needs the layout root itself; attachment is done manually next.
    View root = inflater.inflate(R.layout.view_simulation_actions, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSimulationActionsBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it holds the id that was not found and
    // the error can report it.
    int id;
    // A break jumps past the constructor call straight to the throw after the block.
    missingId: {
      id = R.id.amount;
      // Lookups run in this order, and only the first missing id is reported, e.g. if card and
      // icon1 are both absent the message names card.
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.card;
      LinearLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.info;
      ConstraintLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.instrument;
      TextView instrument = ViewBindings.findChildViewById(rootView, id);
      if (instrument == null) {
        break missingId;
      }

      id = R.id.interval;
      TextView interval = ViewBindings.findChildViewById(rootView, id);
      if (interval == null) {
        break missingId;
      }

      id = R.id.left;
      ImageView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.remove;
      TextView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.remove_container;
      // The layout id is remove_container while the field is removeContainer; the rename and reset
      // containers follow the same pattern, so a renamed id must be changed here, not the field
      // name.
      LinearLayout removeContainer = ViewBindings.findChildViewById(rootView, id);
      if (removeContainer == null) {
        break missingId;
      }

      id = R.id.rename;
      TextView rename = ViewBindings.findChildViewById(rootView, id);
      if (rename == null) {
        break missingId;
      }

      id = R.id.rename_container;
      LinearLayout renameContainer = ViewBindings.findChildViewById(rootView, id);
      if (renameContainer == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.reset_container;
      LinearLayout resetContainer = ViewBindings.findChildViewById(rootView, id);
      if (resetContainer == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so each argument is non-null.
      return new ViewSimulationActionsBinding((FrameLayout) rootView, amount, card, icon1, icon2,
          icon3, image, info, instrument, interval, left, name, remove, removeContainer, rename,
          renameContainer, reset, resetContainer, separator1, separator2);
    }
    // getResourceName returns the package:type/entry form of the id, for example
    // com.pridevia.more:id/reset_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
