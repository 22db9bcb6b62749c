/*
 * Holds typed, final references to the views of R.layout.tm_alarms_row: a LinearLayout root with
 * four TextViews and two ImageViews. The layout is either inflated through inflate, which passes
 * the new root to bind, or an already inflated view is given to bind directly. bind looks up every
 * view by id once and throws as soon as one is absent, so a built binding never holds a null view.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class TmAlarmsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView combined;

  @NonNull
  public final TextView condition;

  @NonNull
  public final ImageView dragImage;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView lastfire;

  @NonNull
  public final TextView quote;

  /**
   * Private, so instances come only from bind, after every argument has been checked against null.
   */
  private TmAlarmsRowBinding(@NonNull LinearLayout rootView, @NonNull TextView combined,
      @NonNull TextView condition, @NonNull ImageView dragImage, @NonNull ImageView img,
      @NonNull TextView lastfire, @NonNull TextView quote) {
    this.rootView = rootView;
    this.combined = combined;
    this.condition = condition;
    this.dragImage = dragImage;
    this.img = img;
    this.lastfire = lastfire;
    this.quote = quote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static TmAlarmsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmAlarmsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here and attaching is done by hand below, because inflate with attach set
    // returns the parent rather than the layout root that bind needs.
    View root = inflater.inflate(R.layout.tm_alarms_row, parent, false);
    // attachToParent may only be true with a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmAlarmsRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, so if several views are absent, the first one in this sequence
    // is the one reported, e.g. combined before quote.
    missingId: {
      id = R.id.combined;
      TextView combined = ViewBindings.findChildViewById(rootView, id);
      if (combined == null) {
        break missingId;
      }

      id = R.id.condition;
      TextView condition = ViewBindings.findChildViewById(rootView, id);
      if (condition == null) {
        break missingId;
      }

      id = R.id.dragImage;
      ImageView dragImage = ViewBindings.findChildViewById(rootView, id);
      if (dragImage == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.lastfire;
      TextView lastfire = ViewBindings.findChildViewById(rootView, id);
      if (lastfire == null) {
        break missingId;
      }

      id = R.id.quote;
      TextView quote = ViewBindings.findChildViewById(rootView, id);
      if (quote == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new TmAlarmsRowBinding((LinearLayout) rootView, combined, condition, dragImage, img,
          lastfire, quote);
    }
    // getResourceName yields a name of the form package:id/entry, e.g.
    // com.pridevia.tradeinterceptormobile:id/quote when quote is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
