/*
 * Gives typed access to the watchlist_footer views: a LinearLayout root with an addinstrument
 * TextView and a star ImageView. The inflate overloads create the tree and pass its root to bind.
 * bind finds the two children by id, or throws naming the one missing. Fields are final and set
 * once in the private constructor.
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

public final class WatchlistFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addinstrument;

  @NonNull
  public final ImageView star;

  private WatchlistFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView addinstrument,
      @NonNull ImageView star) {
    this.rootView = rootView;
    this.addinstrument = addinstrument;
    this.star = star;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the caller adds getRoot() wherever the footer should go.
   */
  @NonNull
  public static WatchlistFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root to parent only when attachToParent is true, which
   * then requires parent to be non-null.
   */
  @NonNull
  public static WatchlistFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.watchlist_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchlistFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // addinstrument is checked before star, and id is set before each lookup, so after a break it
    // names the first child not found.
    missingId: {
      id = R.id.addinstrument;
      TextView addinstrument = ViewBindings.findChildViewById(rootView, id);
      if (addinstrument == null) {
        break missingId;
      }

      id = R.id.star;
      ImageView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException once
      // both children are found.
      return new WatchlistFooterBinding((LinearLayout) rootView, addinstrument, star);
    }
    // Reports the missing child by its resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
