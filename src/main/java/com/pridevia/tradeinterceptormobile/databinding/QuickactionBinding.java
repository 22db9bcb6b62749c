/*
 * Wraps the quickaction resource and exposes a ScrollView, a title and a tracks container found by
 * id, plus the LinearLayout root itself as linearLayout1. bind resolves the three children in
 * order and returns a full instance or throws with the name of the first missing one. The inflate
 * overloads inflate the resource and then call bind.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class QuickactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the private root and the value that getRoot returns.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout tracks;

  private QuickactionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayout1,
      @NonNull ScrollView scroll, @NonNull TextView title, @NonNull LinearLayout tracks) {
    this.rootView = rootView;
    this.linearLayout1 = linearLayout1;
    this.scroll = scroll;
    this.title = title;
    this.tracks = tracks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quickaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickactionBinding bind(@NonNull View rootView) {
    // Cast before the labelled block because it needs no lookup. A root that is not a LinearLayout
    // throws ClassCastException here, before any child is checked.
    LinearLayout linearLayout1 = (LinearLayout) rootView;

    // Leaves the block with the id of the first missing view.
    int id;
    // Checked in the order scroll, title, tracks; a break keeps the id of the first one that was
    // not found.
    missingId: {
      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tracks;
      LinearLayout tracks = ViewBindings.findChildViewById(rootView, id);
      if (tracks == null) {
        break missingId;
      }

      return new QuickactionBinding((LinearLayout) rootView, linearLayout1, scroll, title, tracks);
    }
    // Converts the kept id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
