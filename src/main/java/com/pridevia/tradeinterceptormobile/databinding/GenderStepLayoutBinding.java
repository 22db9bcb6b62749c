/*
 * Binds the gender_step_layout, whose LinearLayout root holds a ListView and a title TextView. The
 * root itself is also exposed as genderStep. bind looks up the two child ids, reuses the root for
 * genderStep, and throws a NullPointerException naming the first id it cannot find.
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

public final class GenderStepLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView genderList;

  /**
   * This is the same object as the private root field, so getRoot and genderStep return one view,
   * and changes made through either are visible through both.
   */
  @NonNull
  public final LinearLayout genderStep;

  @NonNull
  public final TextView genderStepTitle;

  private GenderStepLayoutBinding(@NonNull LinearLayout rootView, @NonNull ListView genderList,
      @NonNull LinearLayout genderStep, @NonNull TextView genderStepTitle) {
    this.rootView = rootView;
    this.genderList = genderList;
    this.genderStep = genderStep;
    this.genderStepTitle = genderStepTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenderStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenderStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gender_step_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenderStepLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.genderList;
      ListView genderList = ViewBindings.findChildViewById(rootView, id);
      if (genderList == null) {
        break missingId;
      }

      // No lookup happens here, because the child search covers only views below rootView and
      // would never find the root itself. id is not updated on this step, so a failure cannot be
      // attributed to it. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout genderStep = (LinearLayout) rootView;

      id = R.id.genderStepTitle;
      TextView genderStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (genderStepTitle == null) {
        break missingId;
      }

      // The root is cast a second time for the private field, so both references point to the same
      // LinearLayout.
      return new GenderStepLayoutBinding((LinearLayout) rootView, genderList, genderStep,
          genderStepTitle);
    }
    // At this point id holds either genderList's or genderStepTitle's id, whichever lookup failed
    // first, and its full resource name goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
