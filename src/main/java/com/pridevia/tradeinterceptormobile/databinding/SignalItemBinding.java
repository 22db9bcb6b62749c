/*
 * Binds the views of the signal_item layout, whose root is a CardView, to typed fields. inflate
 * builds the layout, optionally adds it to a parent and then calls bind, which looks up eleven ids
 * in order and throws at the first one that is absent. Unlike the dialog and filter bindings, no
 * field here refers to the root, so the root can be reached only through getRoot().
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class SignalItemBinding implements ViewBinding {
  /**
   * Typed as CardView; bind casts the root to that class only at the constructor call, after all
   * lookups.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView market;

  @NonNull
  public final LinearLayout marketPanel;

  @NonNull
  public final TextView percentage;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView valuePart1;

  @NonNull
  public final TextView valuePart2;

  @NonNull
  public final TextView valuePart3;

  /**
   * Stores the views as given; any null check is done earlier, in bind.
   */
  private SignalItemBinding(@NonNull CardView rootView, @NonNull LinearLayout cardLayout,
      @NonNull TextView date, @NonNull TextView description, @NonNull ImageView icon,
      @NonNull TextView market, @NonNull LinearLayout marketPanel, @NonNull TextView percentage,
      @NonNull TextView position, @NonNull TextView valuePart1, @NonNull TextView valuePart2,
      @NonNull TextView valuePart3) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.date = date;
    this.description = description;
    this.icon = icon;
    this.market = market;
    this.marketPanel = marketPanel;
    this.percentage = percentage;
    this.position = position;
    this.valuePart1 = valuePart1;
    this.valuePart2 = valuePart2;
    this.valuePart3 = valuePart3;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout parameters only, and the add, when requested, happens
    // right after.
    View root = inflater.inflate(R.layout.signal_item, parent, false);
    // parent must be non-null when attachToParent is true, and it receives the root even if bind
    // then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignalItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.cardLayout;
      // Each lookup searches the views under rootView and yields null when the id is absent.
      LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.market;
      TextView market = ViewBindings.findChildViewById(rootView, id);
      if (market == null) {
        break missingId;
      }

      id = R.id.marketPanel;
      LinearLayout marketPanel = ViewBindings.findChildViewById(rootView, id);
      if (marketPanel == null) {
        break missingId;
      }

      id = R.id.percentage;
      TextView percentage = ViewBindings.findChildViewById(rootView, id);
      if (percentage == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.valuePart1;
      TextView valuePart1 = ViewBindings.findChildViewById(rootView, id);
      if (valuePart1 == null) {
        break missingId;
      }

      id = R.id.valuePart2;
      TextView valuePart2 = ViewBindings.findChildViewById(rootView, id);
      if (valuePart2 == null) {
        break missingId;
      }

      id = R.id.valuePart3;
      TextView valuePart3 = ViewBindings.findChildViewById(rootView, id);
      if (valuePart3 == null) {
        break missingId;
      }

      // The CardView cast happens here, after every lookup, so a missing id is reported before a
      // root of another class fails with ClassCastException.
      return new SignalItemBinding((CardView) rootView, cardLayout, date, description, icon, market,
          marketPanel, percentage, position, valuePart1, valuePart2, valuePart3);
    }
    // Reached only through a break. id holds the last value assigned, which is the id whose lookup
    // returned null; a missing marketPanel gives a message ending in id/marketPanel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
