/*
 * Binds the symbols_row layout: a LinearLayout root with an ImageView add, TextViews desc and
 * name, and a Button trade. bind looks up those four children in that order and builds the binding
 * only when all are found. The first missing one ends the search, and its resource name goes into
 * a NullPointerException.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class SymbolsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView name;

  /**
   * Typed as Button, so a view carrying the trade ID that is not a Button causes a
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final Button trade;

  private SymbolsRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView add,
      @NonNull TextView desc, @NonNull TextView name, @NonNull Button trade) {
    this.rootView = rootView;
    this.add = add;
    this.desc = desc;
    this.name = name;
    this.trade = trade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SymbolsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SymbolsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false leaves the choice of attaching to the caller; when attachToParent is
    // true, addView attaches the root and parent must not be null.
    View root = inflater.inflate(R.layout.symbols_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SymbolsRowBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.trade;
      Button trade = ViewBindings.findChildViewById(rootView, id);
      if (trade == null) {
        break missingId;
      }

      return new SymbolsRowBinding((LinearLayout) rootView, add, desc, name, trade);
    }
    // For example, if add and desc are found but name is not, id equals R.id.name and trade is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
