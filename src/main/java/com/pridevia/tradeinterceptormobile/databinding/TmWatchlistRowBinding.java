/*
 * Holds typed references for a watchlist row: a LinearLayout root with two image views and one
 * text view. Both inflate overloads end in bind, as do callers that wrap an existing row. Bind
 * resolves the three children by id, in a fixed order, and throws for the first one it cannot
 * find. Only after all three succeed is the root cast and the binding built.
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

@SuppressWarnings("all")
public final class TmWatchlistRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dragImage;

  @NonNull
  public final ImageView state;

  @NonNull
  public final TextView symbolShort;

  /**
   * Private, so bind is the only caller. dragImage and state are both ImageViews, so swapping them
   * would compile but bind the wrong views.
   */
  private TmWatchlistRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView dragImage,
      @NonNull ImageView state, @NonNull TextView symbolShort) {
    this.rootView = rootView;
    this.dragImage = dragImage;
    this.state = state;
    this.symbolShort = symbolShort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmWatchlistRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmWatchlistRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here and attaching is done through addView, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.tm_watchlist_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmWatchlistRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // For example, a row with dragImage but without state leaves id at the state id when the break
    // fires, so the message names state even if symbolShort is also missing.
    missingId: {
      id = R.id.dragImage;
      ImageView dragImage = ViewBindings.findChildViewById(rootView, id);
      if (dragImage == null) {
        break missingId;
      }

      id = R.id.state;
      ImageView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.symbolShort;
      TextView symbolShort = ViewBindings.findChildViewById(rootView, id);
      if (symbolShort == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new TmWatchlistRowBinding((LinearLayout) rootView, dragImage, state, symbolShort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
