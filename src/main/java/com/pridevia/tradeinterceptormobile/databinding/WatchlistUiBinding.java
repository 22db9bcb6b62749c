/*
 * Wraps the watchlist_ui layout, whose root is a single ListView. bind has nothing to look up, so
 * it only checks for null and casts the root. It exposes the same view as both getRoot() and list.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridevia.tradeinterceptormobile.R;

public final class WatchlistUiBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  /**
   * Same ListView as rootView, since the root itself is the list.
   */
  @NonNull
  public final ListView list;

  private WatchlistUiBinding(@NonNull ListView rootView, @NonNull ListView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchlistUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchlistUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the root to parent by hand only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.watchlist_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchlistUiBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, because the cast alone would accept it and build a binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ListView throws ClassCastException.
    ListView list = (ListView) rootView;

    return new WatchlistUiBinding((ListView) rootView, list);
  }
}
