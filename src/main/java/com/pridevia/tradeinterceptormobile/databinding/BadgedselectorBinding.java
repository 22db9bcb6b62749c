/*
 * Binds a selector row layout with a LinearLayout root holding an AccountBadge, three TextViews, a
 * down ImageView and a div1 view. inflate inflates the layout and delegates to bind. bind checks
 * six child IDs in a fixed order and returns a binding only when all are found, otherwise it
 * throws naming the first missing ID.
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
import com.veldevio.components.AccountBadge;

public final class BadgedselectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AccountBadge badge;

  @NonNull
  public final TextView description;

  /**
   * Typed as plain View, so any view carrying this ID in the layout satisfies the lookup.
   */
  @NonNull
  public final View div1;

  @NonNull
  public final ImageView down;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView text;

  /**
   * Reached only through bind, after every child lookup has returned non-null.
   */
  private BadgedselectorBinding(@NonNull LinearLayout rootView, @NonNull AccountBadge badge,
      @NonNull TextView description, @NonNull View div1, @NonNull ImageView down,
      @NonNull TextView label, @NonNull TextView text) {
    this.rootView = rootView;
    this.badge = badge;
    this.description = description;
    this.div1 = div1;
    this.down = down;
    this.label = label;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgedselectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgedselectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. attachToParent true then calls addView on it,
    // so a null parent is not allowed in that case.
    View root = inflater.inflate(R.layout.badgedselector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgedselectorBinding bind(@NonNull View rootView) {
    int id;
    // Order is badge, description, div1, down, label, text. The first null breaks out with id
    // still set to that view's ID, and later views go unchecked. For example, if div1 and text are
    // both absent, div1 is reported.
    missingId: {
      id = R.id.badge;
      AccountBadge badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.div1;
      // A View lookup cannot fail on type, so only a missing ID makes this null.
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.down;
      ImageView down = ViewBindings.findChildViewById(rootView, id);
      if (down == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all six lookups have succeeded.
      return new BadgedselectorBinding((LinearLayout) rootView, badge, description, div1, down,
          label, text);
    }
    // Resolves the failing ID to package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
