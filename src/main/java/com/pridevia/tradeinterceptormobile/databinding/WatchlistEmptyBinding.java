/*
 * Gives typed access to the watchlist_empty views: a LinearLayout root named messagePanel holding
 * a msg TextView, a msgIcon ImageView, and an addwrap LinearLayout with an addinstrument TextView
 * and a star ImageView. Both inflate overloads end in bind, which finds each child by id. bind
 * throws if any child is absent, so a returned binding has every field set. messagePanel is the
 * root itself rather than a child.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class WatchlistEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addinstrument;

  @NonNull
  public final LinearLayout addwrap;

  /**
   * Same LinearLayout as rootView; bind takes it from the root without a lookup.
   */
  @NonNull
  public final LinearLayout messagePanel;

  @NonNull
  public final TextView msg;

  @NonNull
  public final ImageView msgIcon;

  @NonNull
  public final ImageView star;

  private WatchlistEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView addinstrument,
      @NonNull LinearLayout addwrap, @NonNull LinearLayout messagePanel, @NonNull TextView msg,
      @NonNull ImageView msgIcon, @NonNull ImageView star) {
    this.rootView = rootView;
    this.addinstrument = addinstrument;
    this.addwrap = addwrap;
    this.messagePanel = messagePanel;
    this.msg = msg;
    this.msgIcon = msgIcon;
    this.star = star;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchlistEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Never lets the inflater attach; when attachToParent is true, the root is added to parent
   * afterwards, so parent must be non-null then.
   */
  @NonNull
  public static WatchlistEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.watchlist_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchlistEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order addinstrument, addwrap, msg, msgIcon, star; id is assigned before
    // each, so a break leaves it naming the first missing child.
    missingId: {
      id = R.id.addinstrument;
      TextView addinstrument = ViewBindings.findChildViewById(rootView, id);
      if (addinstrument == null) {
        break missingId;
      }

      id = R.id.addwrap;
      LinearLayout addwrap = ViewBindings.findChildViewById(rootView, id);
      if (addwrap == null) {
        break missingId;
      }

      // The root carries the messagePanel role, so it is cast rather than searched for; a root of
      // another type throws ClassCastException after the first two lookups.
      LinearLayout messagePanel = (LinearLayout) rootView;

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.msgIcon;
      ImageView msgIcon = ViewBindings.findChildViewById(rootView, id);
      if (msgIcon == null) {
        break missingId;
      }

      id = R.id.star;
      ImageView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      // rootView and messagePanel are the same view, so getRoot() and messagePanel can be used
      // interchangeably.
      return new WatchlistEmptyBinding((LinearLayout) rootView, addinstrument, addwrap,
          messagePanel, msg, msgIcon, star);
    }
    // Names the missing id in the message, for example R.id.msgIcon when the icon is absent, as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
