/*
 * Gives typed access to the views of the tm_watchlistslayout layout: a header, two Panel dividers,
 * a "moveto" group, a ViewPager and a RecyclerView. The inflate overloads inflate the layout,
 * optionally attach the root to a parent, and delegate to bind. bind requires every child to be
 * present and throws on the first one missing. The root FrameLayout is exposed both through
 * getRoot and as the bounds field.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pridevia.core.ui.Panel;
import com.pridevia.tradeinterceptormobile.R;

public final class TmWatchlistslayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root, not a child. bind assigns it from rootView before any lookup.
   */
  @NonNull
  public final FrameLayout bounds;

  @NonNull
  public final Panel div1;

  @NonNull
  public final Panel div2;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView movetolabel;

  @NonNull
  public final ImageView movetostate;

  @NonNull
  public final FrameLayout movetowrap;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final RecyclerView track;

  private TmWatchlistslayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bounds,
      @NonNull Panel div1, @NonNull Panel div2, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonLeft, @NonNull ImageButton headerButtonRight,
      @NonNull TextView headerTitle, @NonNull TextView movetolabel, @NonNull ImageView movetostate,
      @NonNull FrameLayout movetowrap, @NonNull ViewPager pager, @NonNull RecyclerView track) {
    this.rootView = rootView;
    this.bounds = bounds;
    this.div1 = div1;
    this.div2 = div2;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.movetolabel = movetolabel;
    this.movetostate = movetostate;
    this.movetowrap = movetowrap;
    this.pager = pager;
    this.track = track;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmWatchlistslayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmWatchlistslayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself. The parent still supplies
    // LayoutParams when it is not null.
    View root = inflater.inflate(R.layout.tm_watchlistslayout, parent, false);
    // Requires parent to be non-null when attaching; the root is added before bind checks for its
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmWatchlistslayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so after a break, id names the view that failed. The
    // checks run from div1 down to track, and only the earliest missing one is reported.
    missingId: {
      // Casting first means a root that is not a FrameLayout fails with ClassCastException before
      // any child is searched.
      FrameLayout bounds = (FrameLayout) rootView;

      id = R.id.div1;
      // The cast to Panel happens inside the generic findChildViewById. A view with this id of
      // another type fails with ClassCastException here, not with the missing-view exception.
      Panel div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div2;
      Panel div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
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
      ImageButton headerButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonRight == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.movetolabel;
      TextView movetolabel = ViewBindings.findChildViewById(rootView, id);
      if (movetolabel == null) {
        break missingId;
      }

      id = R.id.movetostate;
      ImageView movetostate = ViewBindings.findChildViewById(rootView, id);
      if (movetostate == null) {
        break missingId;
      }

      id = R.id.movetowrap;
      FrameLayout movetowrap = ViewBindings.findChildViewById(rootView, id);
      if (movetowrap == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.track;
      RecyclerView track = ViewBindings.findChildViewById(rootView, id);
      if (track == null) {
        break missingId;
      }

      // rootView is cast again here, so the root and bounds fields end up as the same instance.
      return new TmWatchlistslayoutBinding((FrameLayout) rootView, bounds, div1, div2, header,
          headerButtonLeft, headerButtonRight, headerTitle, movetolabel, movetostate, movetowrap,
          pager, track);
    }
    // Reached only by a break, with id holding the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
