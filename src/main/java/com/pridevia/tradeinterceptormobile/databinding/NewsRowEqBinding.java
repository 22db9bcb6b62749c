/*
 * Binds R.layout.news_row_eq: a FrameLayout root and twelve typed children, among them three
 * LinearLayouts, an ImageView, six TextViews and two views typed only as View. inflate creates the
 * tree and delegates to bind. bind looks up all twelve children by ID in a fixed order and throws,
 * naming the first one absent. No state is shared beyond the final view references.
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

public final class NewsRowEqBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout cell;

  @NonNull
  public final TextView change;

  @NonNull
  public final TextView date;

  /**
   * Typed as plain View, so any view class with this ID satisfies the lookup.
   */
  @NonNull
  public final View div1;

  @NonNull
  public final LinearLayout fullpanel;

  @NonNull
  public final LinearLayout middle;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView priority;

  /**
   * Typed as plain View, like div1, so the lookup places no class requirement on it.
   */
  @NonNull
  public final View prioritypanel;

  @NonNull
  public final TextView symbol;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  /**
   * Only bind calls this, once all twelve children are non-null. The fields never change
   * afterwards.
   */
  private NewsRowEqBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout cell,
      @NonNull TextView change, @NonNull TextView date, @NonNull View div1,
      @NonNull LinearLayout fullpanel, @NonNull LinearLayout middle, @NonNull ImageView more,
      @NonNull TextView priority, @NonNull View prioritypanel, @NonNull TextView symbol,
      @NonNull TextView title, @NonNull TextView type) {
    this.rootView = rootView;
    this.cell = cell;
    this.change = change;
    this.date = date;
    this.div1 = div1;
    this.fullpanel = fullpanel;
    this.middle = middle;
    this.more = more;
    this.priority = priority;
    this.prioritypanel = prioritypanel;
    this.symbol = symbol;
    this.title = title;
    this.type = type;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsRowEqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsRowEqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the row's own FrameLayout. Attaching is done
    // in the next step only when requested, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.news_row_eq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsRowEqBinding bind(@NonNull View rootView) {
    // Each view is looked up in order; the first missing one is reported by ID.
    int id;
    // Lookups follow the order cell, change, date, div1, fullpanel, middle, more, priority,
    // prioritypanel, symbol, title, type. For example, if more is missing, the first six succeed,
    // id holds R.id.more at the break, and the remaining five are not searched.
    missingId: {
      id = R.id.cell;
      LinearLayout cell = ViewBindings.findChildViewById(rootView, id);
      if (cell == null) {
        break missingId;
      }

      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.div1;
      // Because div1 is declared as View, the generic result needs no narrower cast and cannot
      // throw ClassCastException. Its only failure is being absent.
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.fullpanel;
      LinearLayout fullpanel = ViewBindings.findChildViewById(rootView, id);
      if (fullpanel == null) {
        break missingId;
      }

      id = R.id.middle;
      LinearLayout middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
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

      id = R.id.symbol;
      TextView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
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

      // The root cast requires a FrameLayout. A tree with another root type throws
      // ClassCastException here even when every child was found.
      return new NewsRowEqBinding((FrameLayout) rootView, cell, change, date, div1, fullpanel,
          middle, more, priority, prioritypanel, symbol, title, type);
    }
    // Converts the failing ID into its package:id/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
