/*
 * Wraps the watchlist_recycler_ui layout, whose root is itself a RecyclerView. There are no
 * children to look up, so bind only checks for null and casts. The same view is exposed both as
 * the root and as list.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pridevia.tradeinterceptormobile.R;

public final class WatchlistRecyclerUiBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same RecyclerView as rootView, since the layout's root carries the list id.
   */
  @NonNull
  public final RecyclerView list;

  private WatchlistRecyclerUiBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchlistRecyclerUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchlistRecyclerUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root to parent only when asked, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.watchlist_recycler_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchlistRecyclerUiBinding bind(@NonNull View rootView) {
    // With no child lookup to dereference rootView, a null would otherwise pass the cast and
    // produce a binding with null fields, so it is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView throws ClassCastException.
    RecyclerView list = (RecyclerView) rootView;

    return new WatchlistRecyclerUiBinding((RecyclerView) rootView, list);
  }
}
