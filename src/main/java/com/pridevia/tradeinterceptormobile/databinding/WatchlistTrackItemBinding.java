/*
 * Gives typed access to the watchlist_track_item views: a LinearLayout root named item holding a
 * name TextView, an edit ImageView, and a drag ImageView inside a drag_wrap FrameLayout. The
 * inflate overloads build the tree and hand it to bind. bind looks up the four children by id and
 * takes item from the root itself. It throws if a child is absent, so every field of a returned
 * binding is set.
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

public final class WatchlistTrackItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView drag;

  @NonNull
  public final FrameLayout dragWrap;

  @NonNull
  public final ImageView edit;

  /**
   * Same LinearLayout as rootView; bind takes it from the root instead of searching.
   */
  @NonNull
  public final LinearLayout item;

  @NonNull
  public final TextView name;

  private WatchlistTrackItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView drag,
      @NonNull FrameLayout dragWrap, @NonNull ImageView edit, @NonNull LinearLayout item,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.drag = drag;
    this.dragWrap = dragWrap;
    this.edit = edit;
    this.item = item;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchlistTrackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for layout params only and adds the root afterwards when
   * attachToParent is true; a null parent then fails at addView.
   */
  @NonNull
  public static WatchlistTrackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.watchlist_track_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchlistTrackItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order drag, drag_wrap, edit, name; id is set before each, so a break
    // leaves it at the first missing one.
    missingId: {
      id = R.id.drag;
      ImageView drag = ViewBindings.findChildViewById(rootView, id);
      if (drag == null) {
        break missingId;
      }

      // The field is dragWrap but the resource id is drag_wrap, so a rename must change this id,
      // not the field name.
      id = R.id.drag_wrap;
      FrameLayout dragWrap = ViewBindings.findChildViewById(rootView, id);
      if (dragWrap == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      // The root is the item view, so it is cast rather than looked up; a non-LinearLayout root
      // throws ClassCastException after the first three lookups.
      LinearLayout item = (LinearLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new WatchlistTrackItemBinding((LinearLayout) rootView, drag, dragWrap, edit, item,
          name);
    }
    // Turns the id into its resource name, so a missing edit icon yields a message naming
    // R.id.edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
