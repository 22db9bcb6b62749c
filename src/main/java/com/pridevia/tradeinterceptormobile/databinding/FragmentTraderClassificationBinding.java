/*
 * Binds the fragment_trader_classification layout to a title and three selectable rows, each a
 * RelativeLayout card with a text view. Callers get an instance from either inflate overload,
 * which inflates the layout and then calls bind, or by calling bind on an existing root. bind
 * resolves all seven children in a fixed order and fails on the first one that is absent, so every
 * public field is non-null once construction succeeds.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class FragmentTraderClassificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is a RelativeLayout here, while the same id name is a CardView in the other card
   * bindings. Each lookup searches only inside this binding's own root, so the shared names do not
   * collide.
   */
  @NonNull
  public final RelativeLayout firstCard;

  @NonNull
  public final TextView firstTxt;

  @NonNull
  public final RelativeLayout secondCard;

  @NonNull
  public final TextView secondTxt;

  @NonNull
  public final RelativeLayout thirdCard;

  @NonNull
  public final TextView thirdTxt;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after all seven views have been found.
   */
  private FragmentTraderClassificationBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout firstCard, @NonNull TextView firstTxt,
      @NonNull RelativeLayout secondCard, @NonNull TextView secondTxt,
      @NonNull RelativeLayout thirdCard, @NonNull TextView thirdTxt, @NonNull TextView title) {
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.firstTxt = firstTxt;
    this.secondCard = secondCard;
    this.secondTxt = secondTxt;
    this.thirdCard = thirdCard;
    this.thirdTxt = thirdTxt;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTraderClassificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTraderClassificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the return value is the layout root. The parent, when given, only
    // supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.fragment_trader_classification, parent, false);
    if (attachToParent) {
      // This needs a non-null parent when attachToParent is true; the one-argument inflate always
      // passes false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTraderClassificationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Each id is recorded before its lookup, so a break leaves id naming the missing view.
      id = R.id.firstCard;
      RelativeLayout firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = R.id.firstTxt;
      TextView firstTxt = ViewBindings.findChildViewById(rootView, id);
      if (firstTxt == null) {
        break missingId;
      }

      id = R.id.secondCard;
      RelativeLayout secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = R.id.secondTxt;
      TextView secondTxt = ViewBindings.findChildViewById(rootView, id);
      if (secondTxt == null) {
        break missingId;
      }

      id = R.id.thirdCard;
      RelativeLayout thirdCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard == null) {
        break missingId;
      }

      id = R.id.thirdTxt;
      TextView thirdTxt = ViewBindings.findChildViewById(rootView, id);
      if (thirdTxt == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast fails with ClassCastException.
      return new FragmentTraderClassificationBinding((FrameLayout) rootView, firstCard, firstTxt,
          secondCard, secondTxt, thirdCard, thirdTxt, title);
    }
    // The message carries the full resource name, for example
    // com.pridevia.tradeinterceptormobile:id/thirdTxt when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
