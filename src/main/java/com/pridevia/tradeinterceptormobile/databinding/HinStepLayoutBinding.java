/*
 * Binds hin_step_layout, a LinearLayout holding a title TextView and a ListView named hinList.
 * Both inflate methods delegate to bind, which finds the two children by id and throws naming the
 * first one absent. The root is exposed twice, as getRoot and as hinStep.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class HinStepLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView hinList;

  /**
   * Refers to the same LinearLayout object that getRoot returns; it is filled from the root, not
   * found by id.
   */
  @NonNull
  public final LinearLayout hinStep;

  @NonNull
  public final TextView hinStepTitle;

  private HinStepLayoutBinding(@NonNull LinearLayout rootView, @NonNull ListView hinList,
      @NonNull LinearLayout hinStep, @NonNull TextView hinStepTitle) {
    this.rootView = rootView;
    this.hinList = hinList;
    this.hinStep = hinStep;
    this.hinStepTitle = hinStepTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HinStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HinStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row root is returned. A true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.hin_step_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HinStepLayoutBinding bind(@NonNull View rootView) {
    // Lookups run hinList, then hinStepTitle. If both are absent, the error names hinList only.
    int id;
    missingId: {
      id = R.id.hinList;
      ListView hinList = ViewBindings.findChildViewById(rootView, id);
      if (hinList == null) {
        break missingId;
      }

      // The root itself fills hinStep, so it is taken by cast rather than by an id lookup and can
      // never trigger the missing-view error.
      LinearLayout hinStep = (LinearLayout) rootView;

      id = R.id.hinStepTitle;
      TextView hinStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (hinStepTitle == null) {
        break missingId;
      }

      return new HinStepLayoutBinding((LinearLayout) rootView, hinList, hinStep, hinStepTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
