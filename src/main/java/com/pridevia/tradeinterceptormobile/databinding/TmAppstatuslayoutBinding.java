/*
 * Binds the views of the tm_appstatuslayout layout into public final fields: a header with title
 * and two image buttons, two image views, two buttons, a wrapping LinearLayout and four text
 * views. inflate creates the tree and hands its root to bind. bind resolves all twelve ids in a
 * fixed order and builds the binding only when every one is found. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class TmAppstatuslayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView doneicon;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Button live;

  @NonNull
  public final Button ok;

  @NonNull
  public final LinearLayout okwrap;

  @NonNull
  public final TextView revTitle;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind after all twelve lookups succeed, so no field of a constructed binding
   * is ever null.
   */
  private TmAppstatuslayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView doneicon,
      @NonNull RelativeLayout header, @NonNull ImageButton headerButtonLeft,
      @NonNull ImageButton headerButtonRight, @NonNull TextView headerTitle,
      @NonNull ImageView icon, @NonNull Button live, @NonNull Button ok,
      @NonNull LinearLayout okwrap, @NonNull TextView revTitle, @NonNull TextView text,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.doneicon = doneicon;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.icon = icon;
    this.live = live;
    this.ok = ok;
    this.okwrap = okwrap;
    this.revTitle = revTitle;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmAppstatuslayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller gets a free-standing tree and is
    // responsible for adding getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmAppstatuslayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value as the inflated root even when a parent is given;
    // the parent only shapes the layout parameters. If attachToParent is true, parent must not be
    // null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.tm_appstatuslayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmAppstatuslayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Lookups run in the order the fields are declared, so when several views are missing, only
    // the earliest one in this sequence, starting with doneicon, is reported.
    missingId: {
      id = R.id.doneicon;
      // The generic lookup result is cast to the declared local type at this assignment. A view
      // that exists under this id but is not an ImageView throws ClassCastException instead of
      // breaking to the missing-view path, and the same holds for each lookup below.
      ImageView doneicon = ViewBindings.findChildViewById(rootView, id);
      if (doneicon == null) {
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

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.live;
      Button live = ViewBindings.findChildViewById(rootView, id);
      if (live == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.okwrap;
      LinearLayout okwrap = ViewBindings.findChildViewById(rootView, id);
      if (okwrap == null) {
        break missingId;
      }

      id = R.id.revTitle;
      TextView revTitle = ViewBindings.findChildViewById(rootView, id);
      if (revTitle == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a RelativeLayout, matching the type
      // getRoot declares.
      return new TmAppstatuslayoutBinding((RelativeLayout) rootView, doneicon, header,
          headerButtonLeft, headerButtonRight, headerTitle, icon, live, ok, okwrap, revTitle, text,
          title);
    }
    // id here is the last value assigned before the break, which is the id whose lookup returned
    // null; getResourceName turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
