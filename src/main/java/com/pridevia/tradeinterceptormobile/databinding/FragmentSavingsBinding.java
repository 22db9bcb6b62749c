/*
 * Gives typed access to the views of the fragment_savings layout so screen code needs no lookups
 * of its own. Callers use an inflate overload, which inflates the layout and hands its root to
 * bind, or call bind on a root they already have. bind finds every required child by resource ID
 * and passes them to the private constructor, so each child field of a built binding is non-null.
 * The children form eight groups of a CardView, a chevron ImageView and a TextView sharing a
 * prefix, plus a title TextView, all beneath the FrameLayout that getRoot returns.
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
 * Implementing ViewBinding lets shared code take any screen's binding and reach its root through
 * getRoot; every reference is final, so an instance stays tied to the one view tree it was built
 * from.
 */
public final class FragmentSavingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows ViewBinding's View to
   * FrameLayout so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is set once, in the constructor, from bind's lookup of the resource ID with
   * the same name; its declared type must match the view class in the layout, because the lookup
   * result is assigned without a type check and a mismatch throws ClassCastException.
   */
  @NonNull
  public final CardView ext2Card;

  @NonNull
  public final ImageView ext2Chevron;

  @NonNull
  public final TextView ext2Txt;

  @NonNull
  public final CardView extCard;

  @NonNull
  public final ImageView extChevron;

  @NonNull
  public final TextView extTxt;

  @NonNull
  public final CardView fifthCard;

  @NonNull
  public final ImageView fifthChevron;

  @NonNull
  public final TextView fifthTxt;

  @NonNull
  public final CardView finalCard;

  @NonNull
  public final ImageView finalChevron;

  @NonNull
  public final TextView finalTxt;

  @NonNull
  public final CardView fourthCard;

  @NonNull
  public final ImageView fourthChevron;

  @NonNull
  public final TextView fourthTxt;

  @NonNull
  public final CardView moreCard;

  @NonNull
  public final ImageView moreChevron;

  @NonNull
  public final TextView moreTxt;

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
   * Private, so bind is the one path that builds an instance; it stores the references it receives
   * and does no lookups or checks of its own.
   */
  private FragmentSavingsBinding(@NonNull FrameLayout rootView, @NonNull CardView ext2Card,
      @NonNull ImageView ext2Chevron, @NonNull TextView ext2Txt, @NonNull CardView extCard,
      @NonNull ImageView extChevron, @NonNull TextView extTxt, @NonNull CardView fifthCard,
      @NonNull ImageView fifthChevron, @NonNull TextView fifthTxt, @NonNull CardView finalCard,
      @NonNull ImageView finalChevron, @NonNull TextView finalTxt, @NonNull CardView fourthCard,
      @NonNull ImageView fourthChevron, @NonNull TextView fourthTxt, @NonNull CardView moreCard,
      @NonNull ImageView moreChevron, @NonNull TextView moreTxt, @NonNull CardView secondCard,
      @NonNull ImageView secondChevron, @NonNull TextView secondTxt, @NonNull CardView thirdCard,
      @NonNull ImageView thirdChevron, @NonNull TextView thirdTxt, @NonNull TextView title) {
    this.rootView = rootView;
    this.ext2Card = ext2Card;
    this.ext2Chevron = ext2Chevron;
    this.ext2Txt = ext2Txt;
    this.extCard = extCard;
    this.extChevron = extChevron;
    this.extTxt = extTxt;
    this.fifthCard = fifthCard;
    this.fifthChevron = fifthChevron;
    this.fifthTxt = fifthTxt;
    this.finalCard = finalCard;
    this.finalChevron = finalChevron;
    this.finalTxt = finalTxt;
    this.fourthCard = fourthCard;
    this.fourthChevron = fourthChevron;
    this.fourthTxt = fourthTxt;
    this.moreCard = moreCard;
    this.moreChevron = moreChevron;
    this.moreTxt = moreTxt;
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

  /**
   * Delegates with a null parent and no attaching, so the layout root's XML layout parameters are
   * not resolved against any container; use the three-argument overload when the view is going
   * into a known parent.
   */
  @NonNull
  public static FragmentSavingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when the caller asks to attach: the parent still supplies
    // matching layout parameters, and the add happens below, because with attachToRoot true
    // LayoutInflater returns the parent instead of the inflated root that bind needs.
    View root = inflater.inflate(R.layout.fragment_savings, parent, false);
    // A true flag needs a non-null parent; with a null parent this call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavingsBinding bind(@NonNull View rootView) {
    // Set to each resource ID just before its lookup, so after a break out of the labelled block
    // it holds the ID of the view that was not found.
    int id;
    // Every failed lookup breaks out of this block to the throw below; passing every check reaches
    // the return inside it, so the code after the block runs only on failure.
    missingId: {
      // Lookups run in field order and stop at the first miss: if ext2Card is present but
      // ext2Chevron and title are both missing, the break at ext2Chevron leaves id as
      // R.id.ext2Chevron and only that name is reported. findChildViewById searches the children
      // of rootView, not rootView itself.
      id = R.id.ext2Card;
      CardView ext2Card = ViewBindings.findChildViewById(rootView, id);
      if (ext2Card == null) {
        break missingId;
      }

      id = R.id.ext2Chevron;
      ImageView ext2Chevron = ViewBindings.findChildViewById(rootView, id);
      if (ext2Chevron == null) {
        break missingId;
      }

      id = R.id.ext2Txt;
      TextView ext2Txt = ViewBindings.findChildViewById(rootView, id);
      if (ext2Txt == null) {
        break missingId;
      }

      id = R.id.extCard;
      CardView extCard = ViewBindings.findChildViewById(rootView, id);
      if (extCard == null) {
        break missingId;
      }

      id = R.id.extChevron;
      ImageView extChevron = ViewBindings.findChildViewById(rootView, id);
      if (extChevron == null) {
        break missingId;
      }

      id = R.id.extTxt;
      TextView extTxt = ViewBindings.findChildViewById(rootView, id);
      if (extTxt == null) {
        break missingId;
      }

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

      id = R.id.finalCard;
      CardView finalCard = ViewBindings.findChildViewById(rootView, id);
      if (finalCard == null) {
        break missingId;
      }

      id = R.id.finalChevron;
      ImageView finalChevron = ViewBindings.findChildViewById(rootView, id);
      if (finalChevron == null) {
        break missingId;
      }

      id = R.id.finalTxt;
      TextView finalTxt = ViewBindings.findChildViewById(rootView, id);
      if (finalTxt == null) {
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

      id = R.id.moreCard;
      CardView moreCard = ViewBindings.findChildViewById(rootView, id);
      if (moreCard == null) {
        break missingId;
      }

      id = R.id.moreChevron;
      ImageView moreChevron = ViewBindings.findChildViewById(rootView, id);
      if (moreChevron == null) {
        break missingId;
      }

      id = R.id.moreTxt;
      TextView moreTxt = ViewBindings.findChildViewById(rootView, id);
      if (moreTxt == null) {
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

      // The cast assumes the layout root is a FrameLayout; any other root type makes bind throw
      // ClassCastException instead of the missing-view error.
      return new FragmentSavingsBinding((FrameLayout) rootView, ext2Card, ext2Chevron, ext2Txt,
          extCard, extChevron, extTxt, fifthCard, fifthChevron, fifthTxt, finalCard, finalChevron,
          finalTxt, fourthCard, fourthChevron, fourthTxt, moreCard, moreChevron, moreTxt, secondCard,
          secondChevron, secondTxt, thirdCard, thirdChevron, thirdTxt, title);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the message names
    // the view as the layout does.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers need no throws clause, and a layout lacking a
    // required view fails at the first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
