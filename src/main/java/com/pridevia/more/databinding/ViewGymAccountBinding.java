/*
 * Binds the view_gym_account layout, a FrameLayout root with a RecyclerView, a reset Button and a
 * GymStatusGraphicView. inflate creates the tree and bind finds the three children by id, throwing
 * on the first one absent, before the private constructor stores them in final fields.
 */
package com.pridevia.more.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.core.ui.customViews.GymStatusGraphicView;
import com.pridevia.more.R;

public final class ViewGymAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button reset;

  @NonNull
  public final GymStatusGraphicView statusGraphic;

  private ViewGymAccountBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull Button reset,
      @NonNull GymStatusGraphicView statusGraphic) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.reset = reset;
    this.statusGraphic = statusGraphic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGymAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGymAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by hand below, so attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_gym_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGymAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Only rootView's descendants are searched; the order recycler_view, reset, status_graphic
      // decides which id is reported when several are absent.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reset;
      Button reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.status_graphic;
      GymStatusGraphicView statusGraphic = ViewBindings.findChildViewById(rootView, id);
      if (statusGraphic == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new ViewGymAccountBinding((FrameLayout) rootView, recyclerView, reset, statusGraphic);
    }
    // getResourceName turns the int id into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
