/*
 * Binds a row layout with a LinearLayout root holding an AccountBadge, an info ImageView and two
 * TextViews. The inflate overloads inflate the row and hand it to bind. bind looks up the four
 * children by ID, returning the binding only if all exist and otherwise throwing with the first
 * missing ID.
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

public final class AppinfoRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AccountBadge badge;

  @NonNull
  public final ImageView info;

  @NonNull
  public final TextView subtext;

  @NonNull
  public final TextView text;

  /**
   * Private, so instances come only from bind after every child has been found.
   */
  private AppinfoRowBinding(@NonNull LinearLayout rootView, @NonNull AccountBadge badge,
      @NonNull ImageView info, @NonNull TextView subtext, @NonNull TextView text) {
    this.rootView = rootView;
    this.badge = badge;
    this.info = info;
    this.subtext = subtext;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppinfoRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the row unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppinfoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only contributes layout params. The explicit addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.appinfo_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppinfoRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is badge, info, subtext, text, and id is set before each lookup. For example,
    // if info is absent, badge passes, the block breaks at info, and info is reported.
    missingId: {
      id = R.id.badge;
      AccountBadge badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.subtext;
      TextView subtext = ViewBindings.findChildViewById(rootView, id);
      if (subtext == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all four lookups succeed, so a wrongly typed root
      // fails here.
      return new AppinfoRowBinding((LinearLayout) rootView, badge, info, subtext, text);
    }
    // Gives the exception a package:type/name string instead of the raw numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
