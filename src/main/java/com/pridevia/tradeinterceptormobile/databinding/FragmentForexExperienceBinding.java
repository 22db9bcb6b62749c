/*
 * Binds the views of the fragment_forex_experience layout to typed fields, so code using that
 * layout reaches each required child directly. The two inflate overloads inflate the layout,
 * optionally attach it to a parent, and then pass the root to bind; callers holding a root already
 * can call bind themselves. bind checks sixteen ids in a fixed order, stops at the first one it
 * cannot find and throws with that id's resource name, or else builds the object through the
 * private constructor. Once built, the object keeps final references to the views it found.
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

/**
 * Only bind can call the private constructor, so any instance has every field set to a found,
 * non-null view.
 */
public final class FragmentForexExperienceBinding implements ViewBinding {
  /**
   * Is the view handed to bind, cast to FrameLayout; a layout whose top element is another type
   * cannot be bound.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Fields form card, chevron and text triples for five ordinals plus a lone title, and are
   * declared in alphabetical order of their ids, the same order bind looks them up.
   */
  @NonNull
  public final CardView fifthCard;

  @NonNull
  public final ImageView fifthChevron;

  @NonNull
  public final TextView fifthTxt;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final ImageView firstChevron;

  @NonNull
  public final TextView firstTxt;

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
   * Stores the references as given; the checks that they exist were all made in bind.
   */
  private FragmentForexExperienceBinding(@NonNull FrameLayout rootView,
      @NonNull CardView fifthCard, @NonNull ImageView fifthChevron, @NonNull TextView fifthTxt,
      @NonNull CardView firstCard, @NonNull ImageView firstChevron, @NonNull TextView firstTxt,
      @NonNull CardView fourthCard, @NonNull ImageView fourthChevron, @NonNull TextView fourthTxt,
      @NonNull CardView secondCard, @NonNull ImageView secondChevron, @NonNull TextView secondTxt,
      @NonNull CardView thirdCard, @NonNull ImageView thirdChevron, @NonNull TextView thirdTxt,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.fifthCard = fifthCard;
    this.fifthChevron = fifthChevron;
    this.fifthTxt = fifthTxt;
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
  public static FragmentForexExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForexExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than parent, and a given parent still
    // decides the root's layout params.
    View root = inflater.inflate(R.layout.fragment_forex_experience, parent, false);
    if (attachToParent) {
      // addView without an index appends the root after parent's existing children.
      parent.addView(root);
    }
    // The attach happens before bind, so a missing view is reported only after the root has joined
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentForexExperienceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step assigns id before searching, so on a break id names the view that failed; with
      // fourthTxt and thirdCard both absent, fourthTxt is reported because it comes first.
      id = R.id.fifthCard;
      CardView fifthCard = ViewBindings.findChildViewById(rootView, id);
      if (fifthCard == null) {
        break missingId;
      }

      id = R.id.fifthChevron;
      ImageView fifthChevron = ViewBindings.findChildViewById(rootView, id);
      if (fifthChevron == null) {
        break missingId;
      }

      id = R.id.fifthTxt;
      TextView fifthTxt = ViewBindings.findChildViewById(rootView, id);
      if (fifthTxt == null) {
        break missingId;
      }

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

      // Runs only when every lookup found a view; if rootView is not a FrameLayout the cast throws
      // ClassCastException.
      return new FragmentForexExperienceBinding((FrameLayout) rootView, fifthCard, fifthChevron,
          fifthTxt, firstCard, firstChevron, firstTxt, fourthCard, fourthChevron, fourthTxt,
          secondCard, secondChevron, secondTxt, thirdCard, thirdChevron, thirdTxt, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing at bind time points to the layout mismatch immediately instead of at a later field
    // access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
