/*
 * Binds the info_step_layout layout to typed fields. Its LinearLayout root is exposed twice, as
 * getRoot() and as infoStep, alongside one required infoText TextView found by id. bind throws an
 * exception naming infoText when that view is absent.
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

public final class InfoStepLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root: bind takes it by casting the root, not by searching.
   */
  @NonNull
  public final LinearLayout infoStep;

  @NonNull
  public final TextView infoText;

  private InfoStepLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout infoStep,
      @NonNull TextView infoText) {
    this.rootView = rootView;
    this.infoStep = infoStep;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_step_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoStepLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out of the block and report the id last looked up.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before infoText is searched. id is still unassigned here, but it is
      // read only after a break, and every break follows an assignment.
      LinearLayout infoStep = (LinearLayout) rootView;

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      return new InfoStepLayoutBinding((LinearLayout) rootView, infoStep, infoText);
    }
    // Only the infoText lookup can break out, so the message always names infoText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
