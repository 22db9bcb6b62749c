/*
 * Binds the view_operation_details layout, a FrameLayout root with a fragment_container
 * FrameLayout and an instrument TextView, to typed final fields. The inflate overloads build the
 * view tree and pass it to bind. bind looks up both children in order and constructs the object,
 * or throws a NullPointerException naming the first id it cannot find.
 */
package com.pridevia.more.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.more.R;

public final class ViewOperationDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView instrument;

  private ViewOperationDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull TextView instrument) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.instrument = instrument;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOperationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOperationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off here so that the returned view is the layout root. The parent is added to
    // by hand afterwards, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_operation_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOperationDetailsBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id kept for the error message.
    int id;
    // fragment_container is checked before instrument, so if both are absent the error names
    // fragment_container.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.instrument;
      TextView instrument = ViewBindings.findChildViewById(rootView, id);
      if (instrument == null) {
        break missingId;
      }

      // rootView is cast only now, so a non-FrameLayout root fails with a ClassCastException after
      // both children have been found.
      return new ViewOperationDetailsBinding((FrameLayout) rootView, fragmentContainer,
          instrument);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
