/*
 * Binds the fragment_au_ci1 layout, a title and four numbered groups of card, chevron image and
 * text, to typed fields. inflate builds the tree and calls bind, which finds all thirteen children
 * by id and passes them with the root to the private constructor. Lookups run in alphabetical
 * field order, not on-screen order. The first missing id stops the search and is reported in a
 * NullPointerException.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class FragmentAuCi1Binding implements ViewBinding {
  /**
   * Private and exposed through getRoot; it is exactly the view passed to bind, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final ImageView firstChevron;

  @NonNull
  public final TextView firstTxt;

  /**
   * The fourth group's fields sit between first and second because members follow alphabetical
   * name order.
   */
  @NonNull
  public final CardView fourthCard;

  @NonNull
  public final ImageView fourthChevron;

  @NonNull
  public final TextView fourthTxt;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final ImageView secondChevron;

  @NonNull
  public final TextView secondTxt;

  @NonNull
  public final CardView thirdCard;

  @NonNull
  public final ImageView thirdChevron;

  @NonNull
  public final TextView thirdTxt;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow the same alphabetical order as bind's lookups; since several share a type,
   * swapping two TextView arguments would still compile but store the wrong view in a field.
   */
  private FragmentAuCi1Binding(@NonNull FrameLayout rootView, @NonNull CardView firstCard,
      @NonNull ImageView firstChevron, @NonNull TextView firstTxt, @NonNull CardView fourthCard,
      @NonNull ImageView fourthChevron, @NonNull TextView fourthTxt, @NonNull CardView secondCard,
      @NonNull ImageView secondChevron, @NonNull TextView secondTxt, @NonNull CardView thirdCard,
      @NonNull ImageView thirdChevron, @NonNull TextView thirdTxt, @NonNull TextView title) {
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.firstChevron = firstChevron;
    this.firstTxt = firstTxt;
    this.fourthCard = fourthCard;
    this.fourthChevron = fourthChevron;
    this.fourthTxt = fourthTxt;
    this.secondCard = secondCard;
    this.secondChevron = secondChevron;
    this.secondTxt = secondTxt;
    this.thirdCard = thirdCard;
    this.thirdChevron = thirdChevron;
    this.thirdTxt = thirdTxt;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuCi1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches getRoot() to a container afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuCi1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own top view; a non-null parent still shapes its
    // layout params.
    View root = inflater.inflate(R.layout.fragment_au_ci1, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; attachToParent true with parent null throws NullPointerException
      // on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuCi1Binding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor and falling through to
    // the error below.
    missingId: {
      id = R.id.firstCard;
      CardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = R.id.firstChevron;
      ImageView firstChevron = ViewBindings.findChildViewById(rootView, id);
      if (firstChevron == null) {
        break missingId;
      }

      id = R.id.firstTxt;
      TextView firstTxt = ViewBindings.findChildViewById(rootView, id);
      if (firstTxt == null) {
        break missingId;
      }

      // The fourth group is checked before the second; if secondChevron and fourthTxt are both
      // missing, the error names fourthTxt.
      id = R.id.fourthCard;
      CardView fourthCard = ViewBindings.findChildViewById(rootView, id);
      if (fourthCard == null) {
        break missingId;
      }

      id = R.id.fourthChevron;
      ImageView fourthChevron = ViewBindings.findChildViewById(rootView, id);
      if (fourthChevron == null) {
        break missingId;
      }

      id = R.id.fourthTxt;
      TextView fourthTxt = ViewBindings.findChildViewById(rootView, id);
      if (fourthTxt == null) {
        break missingId;
      }

      id = R.id.secondCard;
      CardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = R.id.secondChevron;
      ImageView secondChevron = ViewBindings.findChildViewById(rootView, id);
      if (secondChevron == null) {
        break missingId;
      }

      id = R.id.secondTxt;
      TextView secondTxt = ViewBindings.findChildViewById(rootView, id);
      if (secondTxt == null) {
        break missingId;
      }

      id = R.id.thirdCard;
      CardView thirdCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard == null) {
        break missingId;
      }

      id = R.id.thirdChevron;
      ImageView thirdChevron = ViewBindings.findChildViewById(rootView, id);
      if (thirdChevron == null) {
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

      // Throws ClassCastException here if the root is not a FrameLayout, even after every child
      // was found.
      return new FragmentAuCi1Binding((FrameLayout) rootView, firstCard, firstChevron, firstTxt,
          fourthCard, fourthChevron, fourthTxt, secondCard, secondChevron, secondTxt, thirdCard,
          thirdChevron, thirdTxt, title);
    }
    // id still holds the lookup that failed; getResourceName turns it into the full
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
