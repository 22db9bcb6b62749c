/*
 * Binds a watchlist selector row whose LinearLayout root is also exposed as the wrap field,
 * alongside a name text view and a state image view. Bind looks up only the two children. wrap
 * needs no lookup, so it can never be the id reported missing. Because wrap and getRoot return the
 * same object, changes made through either one apply to a single view.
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
public final class TmWatchlistSelectorRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView state;

  /**
   * After bind this is the same object as rootView, never a separate child view.
   */
  @NonNull
  public final LinearLayout wrap;

  private TmWatchlistSelectorRowBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull ImageView state, @NonNull LinearLayout wrap) {
    this.rootView = rootView;
    this.name = name;
    this.state = state;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmWatchlistSelectorRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmWatchlistSelectorRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here and attaching is done through addView, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.tm_watchlist_selector_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmWatchlistSelectorRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The child search never matches the root itself, so only name and state are looked up here.
    // If name is missing, state is not checked, and the message names name.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Once state is found, the wrap cast below runs before the return, so a root that is not a
      // LinearLayout throws ClassCastException there rather than reporting a missing id.
      id = R.id.state;
      ImageView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      // The root layout itself serves as the "wrap" view.
      LinearLayout wrap = (LinearLayout) rootView;

      return new TmWatchlistSelectorRowBinding((LinearLayout) rootView, name, state, wrap);
    }
    // Reached only through a break, so id is either the name id or the state id, never one for
    // wrap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
