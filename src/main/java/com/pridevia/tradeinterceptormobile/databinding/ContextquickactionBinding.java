/*
 * Binds the quick-action layout's two arrow images, its scroll view and its tracks layout to final
 * fields, and also exposes the root itself as a field. inflate builds R.layout.contextquickaction
 * and passes the root to bind. bind looks up each required id and either builds the binding or
 * throws naming the first absent one.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class ContextquickactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final ImageView arrowRight;

  /**
   * Same object as rootView, because bind takes it straight from the root instead of searching for
   * it; getRoot() and linearLayout1 can be used interchangeably.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final LinearLayout tracks;

  private ContextquickactionBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowLeft,
      @NonNull ImageView arrowRight, @NonNull LinearLayout linearLayout1,
      @NonNull ScrollView scroll, @NonNull LinearLayout tracks) {
    this.rootView = rootView;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.linearLayout1 = linearLayout1;
    this.scroll = scroll;
    this.tracks = tracks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextquickactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextquickactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach: parent only supplies layout parameters, and addView
    // below attaches, throwing NullPointerException if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(R.layout.contextquickaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextquickactionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.arrow_left;
      ImageView arrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      // Needs no lookup or null check because this view is the root itself. The cast throws
      // ClassCastException if the layout's top element is not a LinearLayout.
      LinearLayout linearLayout1 = (LinearLayout) rootView;

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tracks;
      LinearLayout tracks = ViewBindings.findChildViewById(rootView, id);
      if (tracks == null) {
        break missingId;
      }

      return new ContextquickactionBinding((LinearLayout) rootView, arrowLeft, arrowRight,
          linearLayout1, scroll, tracks);
    }
    // Reachable only through a break. For example, if both arrows are found but the scroll view is
    // not, id is R.id.scroll here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
