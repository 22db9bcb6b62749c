/*
 * Wraps an inflated dialog_unlock_gym layout so callers reach its views through typed fields
 * instead of repeated lookups. Both inflate overloads build the view tree and pass it to bind.
 * bind looks up each child id in a fixed order, casts the root, and then either builds the holder
 * or throws with the first id it could not find. The instance holds only final references, so one
 * binding belongs to one inflated tree.
 */
package com.pridevia.more.databinding;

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

import com.pridevia.more.R;

/**
 * Holds the views of dialog_unlock_gym. Each field refers to a view inside the root and is non-null once bind
 * returns.
 */
public final class DialogUnlockGymBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView. bind casts the root into it rather than finding it by id,
   * because the child lookup never returns the root itself.
   */
  @NonNull
  public final FrameLayout dialogRoot;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View notch;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button open;

  @NonNull
  public final Button notNow;

  private DialogUnlockGymBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout dialogRoot,
      @NonNull LinearLayout container, @NonNull View notch, @NonNull TextView label,
      @NonNull TextView description, @NonNull Button open, @NonNull Button notNow) {
    this.rootView = rootView;
    this.dialogRoot = dialogRoot;
    this.container = container;
    this.notch = notch;
    this.label = label;
    this.description = description;
    this.open = open;
    this.notNow = notNow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlockGymBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlockGymBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params for that parent type, while
    // false leaves attaching to this method. A true attachToParent with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_unlock_gym, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockGymBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so after a break, id names the absent view. For
    // example, if container and notch are found but label is not, id holds R.id.label when the
    // block is left.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.notch;
      View notch = ViewBindings.findChildViewById(rootView, id);
      if (notch == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.open;
      Button open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      id = R.id.notNow;
      Button notNow = ViewBindings.findChildViewById(rootView, id);
      if (notNow == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a FrameLayout. That check
      // comes only after every child lookup has succeeded.
      FrameLayout dialogRoot = (FrameLayout) rootView;

      return new DialogUnlockGymBinding((FrameLayout) rootView, dialogRoot, container, notch, label,
          description, open, notNow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
