/*
 * Gives typed access to every view of the tm_watchlistmanagelayout layout, whose root is a
 * FrameLayout. Both inflate overloads inflate the layout, optionally add its root to a parent, and
 * pass the root to bind. bind looks up each required child by id and builds a holder whose fields
 * never change afterwards. A caller therefore gets either a complete binding or a
 * NullPointerException naming the first id that was not found. The root is kept twice, as rootView
 * and as the public wrap field.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;

public final class TmWatchlistmanagelayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button action;

  @NonNull
  public final FrameLayout actionwrap;

  @NonNull
  public final RelativeLayout bounds;

  @NonNull
  public final View div1;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextInputLayout tilwatchlistTitle;

  @NonNull
  public final TextView tvUsed;

  @NonNull
  public final EditText watchlistTitle;

  /**
   * Not a looked-up child: bind fills this with the root view itself, so wrap == getRoot().
   */
  @NonNull
  public final FrameLayout wrap;

  private TmWatchlistmanagelayoutBinding(@NonNull FrameLayout rootView, @NonNull Button action,
      @NonNull FrameLayout actionwrap, @NonNull RelativeLayout bounds, @NonNull View div1,
      @NonNull RelativeLayout header, @NonNull ImageButton headerButtonLeft,
      @NonNull ImageButton headerButtonRight, @NonNull TextView headerTitle,
      @NonNull TextInputLayout tilwatchlistTitle, @NonNull TextView tvUsed,
      @NonNull EditText watchlistTitle, @NonNull FrameLayout wrap) {
    this.rootView = rootView;
    this.action = action;
    this.actionwrap = actionwrap;
    this.bounds = bounds;
    this.div1 = div1;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.tilwatchlistTitle = tilwatchlistTitle;
    this.tvUsed = tvUsed;
    this.watchlistTitle = watchlistTitle;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmWatchlistmanagelayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmWatchlistmanagelayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams. Attaching stays
    // false, so inflate returns the layout root rather than the parent, and the add happens
    // explicitly below.
    View root = inflater.inflate(R.layout.tm_watchlistmanagelayout, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups happen after the add, so when an id is missing the exception is thrown with the root
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static TmWatchlistmanagelayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookup order decides which id is reported. For example, if both action and tvUsed are
    // absent, the message names action, because that lookup comes first.
    missingId: {
      id = R.id.action;
      // findChildViewById searches the views beneath rootView, not rootView itself. The root
      // therefore cannot satisfy any of these ids.
      Button action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.actionwrap;
      FrameLayout actionwrap = ViewBindings.findChildViewById(rootView, id);
      if (actionwrap == null) {
        break missingId;
      }

      id = R.id.bounds;
      RelativeLayout bounds = ViewBindings.findChildViewById(rootView, id);
      if (bounds == null) {
        break missingId;
      }

      id = R.id.div1;
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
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

      id = R.id.tilwatchlistTitle;
      TextInputLayout tilwatchlistTitle = ViewBindings.findChildViewById(rootView, id);
      if (tilwatchlistTitle == null) {
        break missingId;
      }

      id = R.id.tvUsed;
      TextView tvUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvUsed == null) {
        break missingId;
      }

      id = R.id.watchlistTitle;
      EditText watchlistTitle = ViewBindings.findChildViewById(rootView, id);
      if (watchlistTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout. It runs only
      // after all eleven lookups succeed.
      FrameLayout wrap = (FrameLayout) rootView;

      return new TmWatchlistmanagelayoutBinding((FrameLayout) rootView, action, actionwrap, bounds,
          div1, header, headerButtonLeft, headerButtonRight, headerTitle, tilwatchlistTitle, tvUsed,
          watchlistTitle, wrap);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
