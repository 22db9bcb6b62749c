/*
 * Gives typed access to the views of the data_subscription_view layout, whose root is a
 * RelativeLayout. The bound views are a background image, two content LinearLayouts, an image, a
 * loading area with its label, two TMButton instances and a title. inflate feeds bind, which looks
 * up all nine children in a fixed order. It throws a NullPointerException that names the first
 * missing id, and otherwise returns a binding whose fields are all non-null.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.views.base.TMButton;

public final class DataSubscriptionViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout datacontent;

  @NonNull
  public final ImageView img;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final TextView loadinglabel;

  /**
   * notNow and subscribe are typed as TMButton, so the layout must declare views of that class, or
   * of a subclass, under these ids.
   */
  @NonNull
  public final TMButton notNow;

  @NonNull
  public final TMButton subscribe;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so only bind can create a binding, and bind has confirmed that
   * every argument is non-null.
   */
  private DataSubscriptionViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView background, @NonNull LinearLayout content,
      @NonNull LinearLayout datacontent, @NonNull ImageView img, @NonNull RelativeLayout loading,
      @NonNull TextView loadinglabel, @NonNull TMButton notNow, @NonNull TMButton subscribe,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.content = content;
    this.datacontent = datacontent;
    this.img = img;
    this.loading = loading;
    this.loadinglabel = loadinglabel;
    this.notNow = notNow;
    this.subscribe = subscribe;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataSubscriptionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataSubscriptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the RelativeLayout root. The manual addView below
    // then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.data_subscription_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataSubscriptionViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each null result leaves this block with id set to the view that was not found, so only the
    // first missing view in lookup order is reported.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.datacontent;
      LinearLayout datacontent = ViewBindings.findChildViewById(rootView, id);
      if (datacontent == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // Other layouts also bind an id named loading as a RelativeLayout, but the lookup here
      // searches only under this rootView.
      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loadinglabel;
      TextView loadinglabel = ViewBindings.findChildViewById(rootView, id);
      if (loadinglabel == null) {
        break missingId;
      }

      id = R.id.notNow;
      // A view with id notNow that is not a TMButton fails here with ClassCastException instead of
      // being reported through the missing-id path.
      TMButton notNow = ViewBindings.findChildViewById(rootView, id);
      if (notNow == null) {
        break missingId;
      }

      id = R.id.subscribe;
      TMButton subscribe = ViewBindings.findChildViewById(rootView, id);
      if (subscribe == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, and any other root type throws
      // ClassCastException.
      return new DataSubscriptionViewBinding((RelativeLayout) rootView, background, content,
          datacontent, img, loading, loadinglabel, notNow, subscribe, title);
    }
    // The id is resolved to its full resource name, such as one ending in :id/subscribe, before it
    // is added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
