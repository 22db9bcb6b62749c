/*
 * Binds the liveapp_selector_input layout, whose FrameLayout root holds one image view that bind
 * must find by id. Construction goes from inflate to bind to the private constructor. bind throws
 * with the resource name if that child is absent.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class LiveappSelectorInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field name matches the XML id salutationdowm exactly; the view is required, so a layout
   * without it cannot be bound.
   */
  @NonNull
  public final ImageView salutationdowm;

  private LiveappSelectorInputBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView salutationdowm) {
    this.rootView = rootView;
    this.salutationdowm = salutationdowm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveappSelectorInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveappSelectorInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.liveapp_selector_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single lookup, the id reported on failure is always R.id.salutationdowm.
   */
  @NonNull
  public static LiveappSelectorInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.salutationdowm;
      ImageView salutationdowm = ViewBindings.findChildViewById(rootView, id);
      if (salutationdowm == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, even though the child was
      // found.
      return new LiveappSelectorInputBinding((FrameLayout) rootView, salutationdowm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
