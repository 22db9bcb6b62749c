/*
 * Wraps the fragment_custom_web_view layout, a FrameLayout root with nine required children: a
 * header with a title and two buttons, a loading panel, a refresh button, a wait label and a
 * FrameLayout holder. inflate builds the tree and hands the root to bind. bind looks up each child
 * in order and either constructs the binding or throws, naming the first id it could not find.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class FragmentCustomWebViewBinding implements ViewBinding {
  /**
   * The root from bind, cast to FrameLayout there and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout frame;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  /**
   * The two header buttons have different types: the left one is an ImageButton and the right one
   * is a plain Button. bind enforces each type, so swapping a widget in the layout breaks the
   * assignment.
   */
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

  /**
   * A FrameLayout separate from the root, found by id among the root's children.
   */
  @NonNull
  public final FrameLayout webholder;

  /**
   * Only bind constructs this class, after checking every argument.
   */
  private FragmentCustomWebViewBinding(@NonNull FrameLayout rootView,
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
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that this call returns the new root while parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.fragment_custom_web_view, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomWebViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // The order of checks decides which id the error names. If both header and refresh were
    // absent, only R.id.header would be reported, because it is checked first.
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

      // From here the ids are snake_case while the fields are camelCase. For example,
      // R.id.header_button_left fills headerButtonLeft, so the layout must keep these exact
      // underscore names.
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

      id = R.id.webholder;
      FrameLayout webholder = ViewBindings.findChildViewById(rootView, id);
      if (webholder == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout, or this cast throws after all nine lookups have
      // succeeded.
      return new FragmentCustomWebViewBinding((FrameLayout) rootView, frame, header,
          headerButtonLeft, headerButtonRight, headerTitle, loading, refresh, waitlabel, webholder);
    }
    // id holds the id of the check that broke out, and getResourceName renders it as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
