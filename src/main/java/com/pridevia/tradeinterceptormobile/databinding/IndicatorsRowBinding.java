/*
 * Binds the three views of the indicators_row layout to final fields: two ImageViews and a
 * TextView under a LinearLayout root. inflate builds the row and passes it to bind. bind looks up
 * each id in order and throws an exception naming the first one that is absent, so a returned
 * binding always has every field set.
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

public final class IndicatorsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnDeleteIndicators;

  @NonNull
  public final ImageView dragImage;

  @NonNull
  public final TextView indicatorname;

  /**
   * Private; only bind calls it, after all three lookups succeed.
   */
  private IndicatorsRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnDeleteIndicators, @NonNull ImageView dragImage,
      @NonNull TextView indicatorname) {
    this.rootView = rootView;
    this.btnDeleteIndicators = btnDeleteIndicators;
    this.dragImage = dragImage;
    this.indicatorname = indicatorname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicatorsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicatorsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is never attached during inflation; parent is passed only so the inflater can size
    // the root from it. When attachToParent is true the row is added afterwards, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.indicators_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicatorsRowBinding bind(@NonNull View rootView) {
    // On a missing view, break out of the block and report the id last looked up.
    int id;
    missingId: {
      // The order of the checks decides the error: a row lacking both images reports
      // btnDeleteIndicators, and dragImage is never searched.
      id = R.id.btnDeleteIndicators;
      ImageView btnDeleteIndicators = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteIndicators == null) {
        break missingId;
      }

      id = R.id.dragImage;
      ImageView dragImage = ViewBindings.findChildViewById(rootView, id);
      if (dragImage == null) {
        break missingId;
      }

      id = R.id.indicatorname;
      TextView indicatorname = ViewBindings.findChildViewById(rootView, id);
      if (indicatorname == null) {
        break missingId;
      }

      // The root cast runs only after all lookups have passed; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new IndicatorsRowBinding((LinearLayout) rootView, btnDeleteIndicators, dragImage,
          indicatorname);
    }
    // Resolves the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
