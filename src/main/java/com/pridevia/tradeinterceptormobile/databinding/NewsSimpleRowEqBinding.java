/*
 * Binds R.layout.news_simple_row_eq: a LinearLayout root with four TextViews and one view typed
 * only as View. inflate builds the tree and passes it to bind. bind resolves each child by ID in a
 * fixed order and throws with the resource name of the first one missing.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class NewsSimpleRowEqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView priority;

  /**
   * Typed as plain View, so only the ID has to match and no particular class is required.
   */
  @NonNull
  public final View prioritypanel;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  /**
   * Private and called only from bind, after date, priority, prioritypanel, title and type have
   * all been found.
   */
  private NewsSimpleRowEqBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView priority, @NonNull View prioritypanel, @NonNull TextView title,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.date = date;
    this.priority = priority;
    this.prioritypanel = prioritypanel;
    this.title = title;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsSimpleRowEqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsSimpleRowEqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params. The inflater does not attach, so bind receives the
    // row's own root.
    View root = inflater.inflate(R.layout.news_simple_row_eq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsSimpleRowEqBinding bind(@NonNull View rootView) {
    // Each view is looked up in order; the first missing one is reported by ID.
    int id;
    // Lookup order is date, priority, prioritypanel, title, type. If title is absent, id holds
    // R.id.title at the break and type is never searched.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.priority;
      TextView priority = ViewBindings.findChildViewById(rootView, id);
      if (priority == null) {
        break missingId;
      }

      id = R.id.prioritypanel;
      View prioritypanel = ViewBindings.findChildViewById(rootView, id);
      if (prioritypanel == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout. bind on another view type throws ClassCastException
      // here.
      return new NewsSimpleRowEqBinding((LinearLayout) rootView, date, priority, prioritypanel,
          title, type);
    }
    // The numeric ID becomes its package:id/entry name, so the message names the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
