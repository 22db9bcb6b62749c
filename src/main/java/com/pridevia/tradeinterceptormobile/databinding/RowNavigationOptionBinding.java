/*
 * Binds the row_navigation_option layout: its LinearLayout root plus five children, found by ID,
 * which are a plain view, two images and two text views. Both inflate overloads end in bind, which
 * throws when any child is missing, so each instance that exists has all its fields set.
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

public final class RowNavigationOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind accepts a view of any class under this ID.
   */
  @NonNull
  public final View div;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView next;

  @NonNull
  public final TextView value;

  private RowNavigationOptionBinding(@NonNull LinearLayout rootView, @NonNull View div,
      @NonNull ImageView icon, @NonNull TextView name, @NonNull ImageView next,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.div = div;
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
  public static RowNavigationOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only gives the inflater layout parameters. Adding to it happens through addView
   * when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static RowNavigationOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_navigation_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up div, icon, name, next and value in that order. The break at the first null leaves id
   * on that view's ID, which the throw below turns into its resource name.
   */
  @NonNull
  public static RowNavigationOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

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

      // The root is cast, not searched, and must be a LinearLayout or this line throws
      // ClassCastException.
      return new RowNavigationOptionBinding((LinearLayout) rootView, div, icon, name, next, value);
    }
    // Turns the numeric ID that failed into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
