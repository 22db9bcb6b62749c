/*
 * Holds direct references to the views of one inflated tm_eq_positions_row_full layout: a
 * FrameLayout root, a LinearLayout, an ImageView and eight TextViews. Instances come only from
 * bind, which callers reach either directly with an already inflated view or through inflate,
 * which inflates the layout first. bind looks up each child once before the constructor stores
 * them in final fields, so callers read children without further lookups.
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

public final class TmEqPositionsRowFullBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout cell;

  @NonNull
  public final ImageView notch;

  @NonNull
  public final TextView openchange;

  @NonNull
  public final TextView opencode;

  @NonNull
  public final TextView opencurrent;

  @NonNull
  public final TextView openpreturn;

  @NonNull
  public final TextView openprice;

  @NonNull
  public final TextView openreturn;

  @NonNull
  public final TextView openshares;

  @NonNull
  public final TextView openvalue;

  /**
   * Private so that bind is the only way to get an instance, which guarantees no instance exists
   * with a missing child.
   */
  private TmEqPositionsRowFullBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout cell,
      @NonNull ImageView notch, @NonNull TextView openchange, @NonNull TextView opencode,
      @NonNull TextView opencurrent, @NonNull TextView openpreturn, @NonNull TextView openprice,
      @NonNull TextView openreturn, @NonNull TextView openshares, @NonNull TextView openvalue) {
    this.rootView = rootView;
    this.cell = cell;
    this.notch = notch;
    this.openchange = openchange;
    this.opencode = opencode;
    this.opencurrent = opencurrent;
    this.openpreturn = openpreturn;
    this.openprice = openprice;
    this.openreturn = openreturn;
    this.openshares = openshares;
    this.openvalue = openvalue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned row is detached and its root layout attributes are
   * not resolved against any container.
   */
  @NonNull
  public static TmEqPositionsRowFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmEqPositionsRowFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout params. Attaching here would make inflate return
    // the parent instead of the row, so attaching is done by hand below and bind still receives
    // the row root.
    View root = inflater.inflate(R.layout.tm_eq_positions_row_full, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmEqPositionsRowFullBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the lookup in progress, so the first null breaks out with id naming that
    // view. For example, if cell and notch are found but openchange is not, the exception names
    // openchange.
    missingId: {
      id = R.id.cell;
      LinearLayout cell = ViewBindings.findChildViewById(rootView, id);
      if (cell == null) {
        break missingId;
      }

      id = R.id.notch;
      ImageView notch = ViewBindings.findChildViewById(rootView, id);
      if (notch == null) {
        break missingId;
      }

      id = R.id.openchange;
      TextView openchange = ViewBindings.findChildViewById(rootView, id);
      if (openchange == null) {
        break missingId;
      }

      id = R.id.opencode;
      TextView opencode = ViewBindings.findChildViewById(rootView, id);
      if (opencode == null) {
        break missingId;
      }

      id = R.id.opencurrent;
      TextView opencurrent = ViewBindings.findChildViewById(rootView, id);
      if (opencurrent == null) {
        break missingId;
      }

      id = R.id.openpreturn;
      TextView openpreturn = ViewBindings.findChildViewById(rootView, id);
      if (openpreturn == null) {
        break missingId;
      }

      id = R.id.openprice;
      TextView openprice = ViewBindings.findChildViewById(rootView, id);
      if (openprice == null) {
        break missingId;
      }

      id = R.id.openreturn;
      TextView openreturn = ViewBindings.findChildViewById(rootView, id);
      if (openreturn == null) {
        break missingId;
      }

      id = R.id.openshares;
      TextView openshares = ViewBindings.findChildViewById(rootView, id);
      if (openshares == null) {
        break missingId;
      }

      id = R.id.openvalue;
      TextView openvalue = ViewBindings.findChildViewById(rootView, id);
      if (openvalue == null) {
        break missingId;
      }

      return new TmEqPositionsRowFullBinding((FrameLayout) rootView, cell, notch, openchange,
          opencode, opencurrent, openpreturn, openprice, openreturn, openshares, openvalue);
    }
    // Turns the int id into its full resource name for the message. Only the first missing view is
    // reported, even if later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
