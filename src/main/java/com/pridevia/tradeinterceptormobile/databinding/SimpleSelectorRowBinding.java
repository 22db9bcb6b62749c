/*
 * Holds typed references to the views of the simple_selector_row layout: a RelativeLayout root
 * with a TextView itemName and an ImageView state. Both inflate overloads end in bind, which finds
 * each child by ID and either builds the binding or throws with the resource name of the first ID
 * it could not find.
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

public final class SimpleSelectorRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final ImageView state;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private SimpleSelectorRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemName,
      @NonNull ImageView state) {
    this.rootView = rootView;
    this.itemName = itemName;
    this.state = state;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleSelectorRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false, so it can supply layout parameters
   * without attaching anything; attaching happens only through addView, which needs a non-null
   * parent when attachToParent is true.
   */
  @NonNull
  public static SimpleSelectorRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_selector_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleSelectorRowBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.state;
      ImageView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      // This cast runs only after both lookups succeed, so a root that is not a RelativeLayout
      // throws ClassCastException instead of the missing-ID exception.
      return new SimpleSelectorRowBinding((RelativeLayout) rootView, itemName, state);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
