/*
 * Gives typed access to the four required child views of a drawer item row whose root is a
 * LinearLayout. Both inflate overloads create the row unattached and pass it to bind. bind finds
 * each child by id, casts the root and wraps everything in a holder that never changes; getRoot
 * returns that same row.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class DrawerItemRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView direction;

  @NonNull
  public final FrameLayout imageWrap;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView state;

  private DrawerItemRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView direction,
      @NonNull FrameLayout imageWrap, @NonNull TextView name, @NonNull ImageView state) {
    this.rootView = rootView;
    this.direction = direction;
    this.imageWrap = imageWrap;
    this.name = name;
    this.state = state;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment, so no parent is used to build the row's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachment happens separately below, so the row is
    // built the same way either way. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.drawer_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerItemRowBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing id, which is then turned into its resource name for the
    // exception message.
    int id;
    missingId: {
      id = R.id.direction;
      ImageView direction = ViewBindings.findChildViewById(rootView, id);
      if (direction == null) {
        break missingId;
      }

      id = R.id.imageWrap;
      FrameLayout imageWrap = ViewBindings.findChildViewById(rootView, id);
      if (imageWrap == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.state;
      ImageView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new DrawerItemRowBinding((LinearLayout) rootView, direction, imageWrap, name, state);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
