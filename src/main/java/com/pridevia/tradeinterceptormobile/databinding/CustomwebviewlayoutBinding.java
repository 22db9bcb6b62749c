/*
 * Gives typed access to the views of the customwebviewlayout layout, whose root is a LinearLayout.
 * The bound views are a frame, a header with a left image button, a right button and a title, a
 * loading area with a wait label, a refresh image button, and a FrameLayout holder. inflate and
 * bind work as in the other bindings: bind looks up all nine children in order and builds the
 * object only when every one is present.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

/**
 * Here header_button_left is an ImageButton, while other layouts bind the same id as a Button, so
 * each binding's field types belong to its own layout.
 */
public final class CustomwebviewlayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout frame;

  @NonNull
  public final RelativeLayout header;

  /**
   * An id shared with other layouts gives no type guarantee. If this layout held a plain Button
   * under this id, bind would throw ClassCastException rather than report a missing view.
   */
  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final Button headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final ImageButton refresh;

  @NonNull
  public final TextView waitlabel;

  @NonNull
  public final FrameLayout webholder;

  /**
   * The constructor is private, so instances exist only through bind, and bind never passes a null
   * view to it.
   */
  private CustomwebviewlayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout frame, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonLeft, @NonNull Button headerButtonRight,
      @NonNull TextView headerTitle, @NonNull RelativeLayout loading, @NonNull ImageButton refresh,
      @NonNull TextView waitlabel, @NonNull FrameLayout webholder) {
    this.rootView = rootView;
    this.frame = frame;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.loading = loading;
    this.refresh = refresh;
    this.waitlabel = waitlabel;
    this.webholder = webholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomwebviewlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomwebviewlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the LinearLayout root and not the parent. The
    // later addView must then be given a non-null parent.
    View root = inflater.inflate(R.layout.customwebviewlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomwebviewlayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The first lookup that returns null breaks out of the block with id pointing at that view,
    // and the code after the block turns that id into an exception.
    missingId: {
      id = R.id.frame;
      RelativeLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_button_left;
      ImageButton headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonLeft == null) {
        break missingId;
      }

      id = R.id.header_button_right;
      Button headerButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonRight == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // loading is bound as a RelativeLayout, so a view with that id but a different class fails
      // at this assignment instead of being reported as missing.
      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.refresh;
      ImageButton refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.waitlabel;
      TextView waitlabel = ViewBindings.findChildViewById(rootView, id);
      if (waitlabel == null) {
        break missingId;
      }

      // webholder is the last lookup, so it is reported only when all eight views before it were
      // found.
      id = R.id.webholder;
      FrameLayout webholder = ViewBindings.findChildViewById(rootView, id);
      if (webholder == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, and a different root type throws
      // ClassCastException here.
      return new CustomwebviewlayoutBinding((LinearLayout) rootView, frame, header, headerButtonLeft,
          headerButtonRight, headerTitle, loading, refresh, waitlabel, webholder);
    }
    // For a missing webholder, the message ends with the id's full resource name in
    // package:id/webholder form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
