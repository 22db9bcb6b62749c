/*
 * Binds the item_instrument_selection layout: a LinearLayout container, two ImageViews and two
 * TextViews under a FrameLayout root. inflate creates the view tree, attaches it only when asked,
 * and calls bind. bind resolves the ids in declaration order and stops at the first absent one,
 * turning its numeric id into a resource name for the NullPointerException message. The holder
 * keeps only final references to views of one tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.more.R;

/**
 * Holds the views of item_instrument_selection. Each field refers to a view inside the root and is non-null once bind
 * returns.
 */
public final class ItemInstrumentSelectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The id name container also appears in other layouts. Lookups here are scoped to this root's
   * descendants, so views from other trees are not matched.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView instrumentImage;

  @NonNull
  public final TextView shortName;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView checkMark;

  private ItemInstrumentSelectionBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView instrumentImage,
      @NonNull TextView shortName, @NonNull TextView name, @NonNull ImageView checkMark) {
    this.rootView = rootView;
    this.container = container;
    this.instrumentImage = instrumentImage;
    this.shortName = shortName;
    this.name = name;
    this.checkMark = checkMark;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInstrumentSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInstrumentSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching happens solely through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_instrument_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInstrumentSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById skips the root itself. A root that is not a ViewGroup therefore fails
      // here, and the error names container.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.instrumentImage;
      ImageView instrumentImage = ViewBindings.findChildViewById(rootView, id);
      if (instrumentImage == null) {
        break missingId;
      }

      id = R.id.shortName;
      TextView shortName = ViewBindings.findChildViewById(rootView, id);
      if (shortName == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // checkMark is the last lookup. Worked case: if name is absent, id stops at R.id.name, so
      // checkMark is never searched and the message ends in package:id/name.
      id = R.id.checkMark;
      ImageView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a FrameLayout, even though every
      // child lookup succeeded.
      return new ItemInstrumentSelectionBinding((FrameLayout) rootView, container, instrumentImage,
          shortName, name, checkMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
