/*
 * Gives typed access to the four child views of the currency_selector_row layout, whose root is a
 * LinearLayout: an AccountBadge, a name text, a state image and a type text. inflate creates the
 * row and passes it to bind. bind looks up the four children in a fixed order and builds the
 * binding only if every one is found.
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

/**
 * Each public field is non-null, because the constructor can only be called from bind after every
 * lookup has succeeded.
 */
public final class CurrencySelectorRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AccountBadge badge;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView state;

  @NonNull
  public final TextView type;

  private CurrencySelectorRowBinding(@NonNull LinearLayout rootView, @NonNull AccountBadge badge,
      @NonNull TextView name, @NonNull ImageView state, @NonNull TextView type) {
    this.rootView = rootView;
    this.badge = badge;
    this.name = name;
    this.state = state;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrencySelectorRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrencySelectorRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the row root rather than the parent. The
    // row is added by hand only when attachToParent is true, and in that case parent must be
    // non-null.
    View root = inflater.inflate(R.layout.currency_selector_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrencySelectorRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If badge is missing, the block exits with id still set to R.id.badge. A later missing view
    // is reported only when every view before it was found.
    missingId: {
      id = R.id.badge;
      AccountBadge badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.state;
      ImageView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The cast requires the root of the bound view to be a LinearLayout, and any other root type
      // throws ClassCastException.
      return new CurrencySelectorRowBinding((LinearLayout) rootView, badge, name, state, type);
    }
    // The id's full resource name is turned into the text of a NullPointerException, which the
    // caller sees as an unchecked failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
