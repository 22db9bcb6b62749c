/*
 * View binding for the view_permanent_bottom_sheet layout, a FrameLayout root holding
 * bottom_sheet, bottom_sheet_wrapper, content, drag and notch. Inflation always ends in bind,
 * which resolves the children in that order and stops at the first missing one. The root doubles
 * as the container field.
 */
package com.pridevia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.core.R;

public final class ViewPermanentBottomSheetBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LinearLayout bottomSheet;

  public final FrameLayout bottomSheetWrapper;

  public final FrameLayout container;

  public final FrameLayout content;

  public final FrameLayout drag;

  public final View notch;

  private ViewPermanentBottomSheetBinding(FrameLayout rootView,
      LinearLayout bottomSheet, FrameLayout bottomSheetWrapper,
      FrameLayout container, FrameLayout content, FrameLayout drag,
      View notch) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.bottomSheetWrapper = bottomSheetWrapper;
    this.container = container;
    this.content = content;
    this.drag = drag;
    this.notch = notch;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ViewPermanentBottomSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewPermanentBottomSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; if attachToParent is
    // true the parent must be non-null.
    View root = inflater.inflate(R.layout.view_permanent_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewPermanentBottomSheetBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the error reports the
      // earliest one here.
      id = R.id.bottom_sheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_wrapper;
      FrameLayout bottomSheetWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetWrapper == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so container is never reported missing; the
      // cast fails if the root is not a FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.drag;
      FrameLayout drag = ViewBindings.findChildViewById(rootView, id);
      if (drag == null) {
        break missingId;
      }

      id = R.id.notch;
      View notch = ViewBindings.findChildViewById(rootView, id);
      if (notch == null) {
        break missingId;
      }

      return new ViewPermanentBottomSheetBinding((FrameLayout) rootView, bottomSheet,
          bottomSheetWrapper, container, content, drag, notch);
    }
    // Reached only through a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
