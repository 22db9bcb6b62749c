/*
 * Holds typed references to the views of the tm_searchlayout layout. inflate builds the tree and
 * passes its root to bind. bind first casts the root to FrameLayout, then looks up eleven child
 * views by id in a fixed order. It throws with the resource name of the first missing view, or
 * constructs the binding when all are found. The root is stored twice, as the private rootView
 * returned by getRoot and as the public bounds field.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.core.ui.Panel;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.NoOverscrollListView;

public final class TmSearchlayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root by a cast rather than a child lookup, so
   * it never goes through a missing-id check.
   */
  @NonNull
  public final FrameLayout bounds;

  /**
   * Must be a Panel in the layout; any other view class under this id makes the assignment in bind
   * throw ClassCastException rather than report the view as missing.
   */
  @NonNull
  public final Panel div1;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final NoOverscrollListView list;

  @NonNull
  public final LinearLayout messagePanel;

  @NonNull
  public final TextView msg;

  @NonNull
  public final HorizontalScrollView scroller;

  @NonNull
  public final ImageButton searchCancel;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final EditText searchvalue;

  @NonNull
  public final LinearLayout track;

  /**
   * Called only by bind, which passes the root for both rootView and bounds.
   */
  private TmSearchlayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bounds,
      @NonNull Panel div1, @NonNull LinearLayout header, @NonNull ImageButton headerButtonLeft,
      @NonNull NoOverscrollListView list, @NonNull LinearLayout messagePanel, @NonNull TextView msg,
      @NonNull HorizontalScrollView scroller, @NonNull ImageButton searchCancel,
      @NonNull ImageView searchIcon, @NonNull EditText searchvalue, @NonNull LinearLayout track) {
    this.rootView = rootView;
    this.bounds = bounds;
    this.div1 = div1;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.list = list;
    this.messagePanel = messagePanel;
    this.msg = msg;
    this.scroller = scroller;
    this.searchCancel = searchCancel;
    this.searchIcon = searchIcon;
    this.searchvalue = searchvalue;
    this.track = track;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmSearchlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the caller must place the returned root in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmSearchlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tm_searchlayout, parent, false);
    // A null parent with attachToParent true throws NullPointerException here, after inflation has
    // already run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmSearchlayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException even when ids are missing. The quotes binding above casts only at the
      // end.
      FrameLayout bounds = (FrameLayout) rootView;

      id = R.id.div1;
      Panel div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_button_left;
      ImageButton headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonLeft == null) {
        break missingId;
      }

      id = R.id.list;
      NoOverscrollListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.messagePanel;
      LinearLayout messagePanel = ViewBindings.findChildViewById(rootView, id);
      if (messagePanel == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.scroller;
      HorizontalScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.searchCancel;
      ImageButton searchCancel = ViewBindings.findChildViewById(rootView, id);
      if (searchCancel == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchvalue;
      EditText searchvalue = ViewBindings.findChildViewById(rootView, id);
      if (searchvalue == null) {
        break missingId;
      }

      id = R.id.track;
      LinearLayout track = ViewBindings.findChildViewById(rootView, id);
      if (track == null) {
        break missingId;
      }

      // rootView is cast again here, and this cast cannot fail because the first one at the top of
      // the block already succeeded.
      return new TmSearchlayoutBinding((FrameLayout) rootView, bounds, div1, header,
          headerButtonLeft, list, messagePanel, msg, scroller, searchCancel, searchIcon,
          searchvalue, track);
    }
    // Reached only through a break, with id still holding the failed lookup. For example, if
    // searchvalue is absent, the message ends in id/searchvalue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
