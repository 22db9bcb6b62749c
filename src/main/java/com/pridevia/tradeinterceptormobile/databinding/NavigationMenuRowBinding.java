/*
 * Binds the four views of R.layout.navigation_menu_row under a LinearLayout root: two ImageViews
 * and two TextViews. inflate creates the tree and delegates to bind. bind finds each view by ID
 * and throws with the resource name of the first one that is absent.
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

public final class NavigationMenuRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView next;

  @NonNull
  public final TextView value;

  /**
   * Reached only from bind, once icon, name, next and value have all been found.
   */
  private NavigationMenuRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull ImageView next, @NonNull TextView value) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.next = next;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationMenuRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationMenuRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding happens in the next step, so the
    // returned view is the row itself and not the parent.
    View root = inflater.inflate(R.layout.navigation_menu_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationMenuRowBinding bind(@NonNull View rootView) {
    // Each view is looked up in order; the first missing one is reported by ID.
    int id;
    // id is set before each lookup so that a break leaves it naming the failing view. For example,
    // if next is absent, icon and name succeed, id equals R.id.next, and value is never searched.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root cast succeeds for trees from inflate only while the layout's root is a
      // LinearLayout. Calling bind on any other view type throws ClassCastException here.
      return new NavigationMenuRowBinding((LinearLayout) rootView, icon, name, next, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
