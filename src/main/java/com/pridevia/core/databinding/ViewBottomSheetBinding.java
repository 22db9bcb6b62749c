/*
 * View binding for the view_bottom_sheet layout: a FrameLayout root containing bottom_sheet,
 * content, drag and notch views. Inflation goes through bind, which resolves each child in a fixed
 * order and throws on the first missing one, naming its resource. The root is exposed both through
 * getRoot() and as the container field.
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

public final class ViewBottomSheetBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LinearLayout bottomSheet;

  public final FrameLayout container;

  public final FrameLayout content;

  public final FrameLayout drag;

  public final View notch;

  private ViewBottomSheetBinding(FrameLayout rootView,
      LinearLayout bottomSheet, FrameLayout container,
      FrameLayout content, FrameLayout drag, View notch) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.container = container;
    this.content = content;
    this.drag = drag;
    this.notch = notch;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ViewBottomSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewBottomSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout's own root is returned and bound; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewBottomSheetBinding bind(View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup so that, after a break, it identifies the view that
      // was not found; bottom_sheet is checked first.
      id = R.id.bottom_sheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      // container is the root itself, so it needs no lookup and can never be the missing view.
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

      return new ViewBottomSheetBinding((FrameLayout) rootView, bottomSheet, container, content,
          drag, notch);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
