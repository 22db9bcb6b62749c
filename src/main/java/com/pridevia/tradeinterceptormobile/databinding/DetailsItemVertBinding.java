/*
 * Binds the details_item_vert layout to the same three ids as the details item binding: div, entry
 * and label, under a RelativeLayout root. inflate builds the tree from this layout and calls bind.
 * Because bind checks only those ids and the root's class, it would also accept a tree with the
 * same ids from another layout.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class DetailsItemVertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as View, so the lookup for div never fails on the child's class.
   */
  @NonNull
  public final View div;

  @NonNull
  public final TextView entry;

  @NonNull
  public final TextView label;

  private DetailsItemVertBinding(@NonNull RelativeLayout rootView, @NonNull View div,
      @NonNull TextView entry, @NonNull TextView label) {
    this.rootView = rootView;
    this.div = div;
    this.entry = entry;
    this.label = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsItemVertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsItemVertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This overload is the only place the layout resource is chosen; the one-argument version
    // forwards here with no parent.
    View root = inflater.inflate(R.layout.details_item_vert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsItemVertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order of lookups is div, entry, label. On failure, id keeps the value set just before the
      // null result.
      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.entry;
      TextView entry = ViewBindings.findChildViewById(rootView, id);
      if (entry == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Returns inside the block; code after the block runs only after a break.
      return new DetailsItemVertBinding((RelativeLayout) rootView, div, entry, label);
    }
    // The resource name, not the numeric id, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
