/*
 * Binds R.layout.news_row: a LinearLayout root holding five TextViews. The inflate overloads
 * inflate the layout and hand the root to bind. bind finds every TextView by ID and fails with the
 * resource name of the first one it cannot find. Nothing is held beyond the view references
 * themselves.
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

public final class NewsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changedlabel;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView newlabel;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView title;

  /**
   * Private, reached only from bind after all five TextViews were found. The fields are final and
   * set once.
   */
  private NewsRowBinding(@NonNull LinearLayout rootView, @NonNull TextView changedlabel,
      @NonNull TextView date, @NonNull TextView newlabel, @NonNull TextView source,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.changedlabel = changedlabel;
    this.date = date;
    this.newlabel = newlabel;
    this.source = source;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done separately, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.news_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsRowBinding bind(@NonNull View rootView) {
    // Each view is looked up in order; the first missing one is reported by ID.
    int id;
    // Lookup order is changedlabel, date, newlabel, source, title. If newlabel is absent, the
    // break leaves id equal to R.id.newlabel, and source and title are never searched.
    missingId: {
      id = R.id.changedlabel;
      // A view with this ID that is not a TextView throws ClassCastException here, because the
      // declared type sets the cast of the generic result.
      TextView changedlabel = ViewBindings.findChildViewById(rootView, id);
      if (changedlabel == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.newlabel;
      TextView newlabel = ViewBindings.findChildViewById(rootView, id);
      if (newlabel == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout. bind on another view type fails here with
      // ClassCastException.
      return new NewsRowBinding((LinearLayout) rootView, changedlabel, date, newlabel, source,
          title);
    }
    // Resolves the failing ID to its package:id/entry name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
