/*
 * Binds the status_selector_row layout: a RelativeLayout root with an ImageView state and a
 * TextView status. inflate creates the tree and passes its root to bind, which checks state and
 * then status. It returns the binding, or throws with the resource name of the first missing ID.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class StatusSelectorRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView state;

  @NonNull
  public final TextView status;

  private StatusSelectorRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView state,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.state = state;
    this.status = status;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusSelectorRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusSelectorRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters at inflation; the root is attached to it only
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.status_selector_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusSelectorRowBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.state;
      ImageView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      // Reached only when state was found; if status is then missing, id holds R.id.status and the
      // message names it.
      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Casts after both lookups, so a root that is not a RelativeLayout throws ClassCastException
      // rather than the missing-ID exception.
      return new StatusSelectorRowBinding((RelativeLayout) rootView, state, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
