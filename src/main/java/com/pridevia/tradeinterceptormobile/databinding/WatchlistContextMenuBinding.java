/*
 * Gives typed access to the watchlist_context_menu views: a FrameLayout root containing title and
 * action texts, a create image and text, their LinearLayout wrappers, a bounds LinearLayout and a
 * NoOverscrollListView. The inflate overloads create the tree and pass it to bind, which finds
 * each child by id in a fixed order. The first child missing aborts the binding with a
 * NullPointerException naming it. contextMenuContainer is not looked up; it is the root view under
 * a second name. All fields are final and set once, so the holder stays tied to the view tree it
 * was built from.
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
import com.pridevia.tradeinterceptormobile.customviews.NoOverscrollListView;

public final class WatchlistContextMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView actiontext;

  @NonNull
  public final LinearLayout actionwrap;

  @NonNull
  public final LinearLayout bounds;

  /**
   * Same FrameLayout as rootView, taken from the root itself in bind rather than searched for.
   */
  @NonNull
  public final FrameLayout contextMenuContainer;

  @NonNull
  public final ImageView createimage;

  @NonNull
  public final TextView createtext;

  @NonNull
  public final LinearLayout createwrap;

  /**
   * Typed as the project's NoOverscrollListView, so the view with id list must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NoOverscrollListView list;

  @NonNull
  public final TextView title;

  private WatchlistContextMenuBinding(@NonNull FrameLayout rootView, @NonNull TextView actiontext,
      @NonNull LinearLayout actionwrap, @NonNull LinearLayout bounds,
      @NonNull FrameLayout contextMenuContainer, @NonNull ImageView createimage,
      @NonNull TextView createtext, @NonNull LinearLayout createwrap,
      @NonNull NoOverscrollListView list, @NonNull TextView title) {
    this.rootView = rootView;
    this.actiontext = actiontext;
    this.actionwrap = actionwrap;
    this.bounds = bounds;
    this.contextMenuContainer = contextMenuContainer;
    this.createimage = createimage;
    this.createtext = createtext;
    this.createwrap = createwrap;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchlistContextMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for layout params only; when attachToParent is true, the root is added
   * afterwards, and parent must not be null.
   */
  @NonNull
  public static WatchlistContextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.watchlist_context_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchlistContextMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Eight children are looked up in the order actiontext, actionwrap, bounds, createimage,
    // createtext, createwrap, list, title; id is updated first each time, so a break leaves it at
    // the first one missing.
    missingId: {
      id = R.id.actiontext;
      TextView actiontext = ViewBindings.findChildViewById(rootView, id);
      if (actiontext == null) {
        break missingId;
      }

      id = R.id.actionwrap;
      LinearLayout actionwrap = ViewBindings.findChildViewById(rootView, id);
      if (actionwrap == null) {
        break missingId;
      }

      id = R.id.bounds;
      LinearLayout bounds = ViewBindings.findChildViewById(rootView, id);
      if (bounds == null) {
        break missingId;
      }

      // The root is the container itself and carries no separate lookup; binding a root that is
      // not a FrameLayout throws ClassCastException here, partway through the lookups.
      FrameLayout contextMenuContainer = (FrameLayout) rootView;

      id = R.id.createimage;
      ImageView createimage = ViewBindings.findChildViewById(rootView, id);
      if (createimage == null) {
        break missingId;
      }

      id = R.id.createtext;
      TextView createtext = ViewBindings.findChildViewById(rootView, id);
      if (createtext == null) {
        break missingId;
      }

      id = R.id.createwrap;
      LinearLayout createwrap = ViewBindings.findChildViewById(rootView, id);
      if (createwrap == null) {
        break missingId;
      }

      id = R.id.list;
      NoOverscrollListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Passes the root twice, as rootView and as contextMenuContainer, so getRoot() and
      // contextMenuContainer return the same object.
      return new WatchlistContextMenuBinding((FrameLayout) rootView, actiontext, actionwrap, bounds,
          contextMenuContainer, createimage, createtext, createwrap, list, title);
    }
    // Reports the missing child by resource name, for example the name of R.id.createwrap when
    // that wrapper is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
