/*
 * Holds the name label and the TMSwitch onnoff of one tm_newsfilter_row tree; inflate builds the
 * row and bind resolves both children, throwing if either is absent.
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

import com.pridevia.core.ui.customViews.TMSwitch;
import com.pridevia.tradeinterceptormobile.R;

public final class TmNewsfilterRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  /**
   * Typed TMSwitch, so the view under R.id.onnoff must be that class or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final TMSwitch onnoff;

  private TmNewsfilterRowBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull TMSwitch onnoff) {
    this.rootView = rootView;
    this.name = name;
    this.onnoff = onnoff;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmNewsfilterRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmNewsfilterRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; addView attaches it and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.tm_newsfilter_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmNewsfilterRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // name is checked before onnoff, so if both are absent the exception reports R.id.name.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.onnoff;
      TMSwitch onnoff = ViewBindings.findChildViewById(rootView, id);
      if (onnoff == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException after both lookups pass.
      return new TmNewsfilterRowBinding((LinearLayout) rootView, name, onnoff);
    }
    // Reached only through break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
