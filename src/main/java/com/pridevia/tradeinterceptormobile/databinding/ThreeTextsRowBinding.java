/*
 * Binds the three_texts_row resource: a LinearLayout root holding three required TextViews.
 * inflate creates the view tree and bind resolves title, value1 and value2 in that order, throwing
 * a NullPointerException that names the first missing ID.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class ThreeTextsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value1;

  @NonNull
  public final TextView value2;

  private ThreeTextsRowBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView value1, @NonNull TextView value2) {
    this.rootView = rootView;
    this.title = title;
    this.value1 = value1;
    this.value2 = value2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeTextsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreeTextsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so bind receives the row's own root; attaching, if requested,
    // happens on the next lines.
    View root = inflater.inflate(R.layout.three_texts_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeTextsRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Searches only the descendants of rootView, so an ID placed on the root itself would not be
      // found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value1;
      TextView value1 = ViewBindings.findChildViewById(rootView, id);
      if (value1 == null) {
        break missingId;
      }

      id = R.id.value2;
      TextView value2 = ViewBindings.findChildViewById(rootView, id);
      if (value2 == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a LinearLayout throws ClassCastException
      // after all three children are found.
      return new ThreeTextsRowBinding((LinearLayout) rootView, title, value1, value2);
    }
    // id still holds the ID of the failed lookup; for example a missing value2 yields a message
    // ending in a name of the form package:id/value2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
