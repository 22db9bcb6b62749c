/*
 * Binds the item_gym_status_row layout: two TextViews and a separator View under a LinearLayout
 * root. inflate creates the tree and passes it to bind. bind resolves the three ids in order, so
 * the first absent one is the one named in the thrown NullPointerException.
 */
package com.pridevia.more.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.more.R;

/**
 * Holds the views of item_gym_status_row. Each field refers to a view inside the root and is non-null once bind
 * returns.
 */
public final class ItemGymStatusRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView amount;

  /**
   * separator is typed only as View, so any view type with this id is accepted without a
   * ClassCastException.
   */
  @NonNull
  public final View separator;

  private ItemGymStatusRowBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull TextView amount, @NonNull View separator) {
    this.rootView = rootView;
    this.label = label;
    this.amount = amount;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGymStatusRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGymStatusRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the tree, and parent only shapes the layout params.
    // A true attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_gym_status_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGymStatusRowBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the failed view. For example, a
    // row missing amount reports R.id.amount, and separator is never looked up.
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs only after all three lookups have succeeded.
      return new ItemGymStatusRowBinding((LinearLayout) rootView, label, amount, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
