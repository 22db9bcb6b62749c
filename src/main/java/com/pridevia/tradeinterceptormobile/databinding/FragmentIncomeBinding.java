/*
 * Binds the views of R.layout.fragment_income to typed final fields. Both inflate overloads build
 * the tree and pass its root to bind, which looks up each required child by id and hands them all
 * to the private constructor. Code that already has a tree can call bind directly. On either path
 * a missing child makes bind throw before any instance exists, so every field of a returned
 * binding is non-null. The layout has eight card rows, each a CardView, an ImageView and a
 * TextView, plus one title TextView, all under a FrameLayout root.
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

public final class FragmentIncomeBinding implements ViewBinding {
  /**
   * Stays private and is reached only through getRoot; bind fills it by casting the view it was
   * given to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each row's fields come in threes (card, chevron, text). All are final and set once, from the
   * views that bind has already found.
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

  /**
   * The only view here that is not part of a row.
   */
  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. Arguments are
   * positional and many share a type, so swapping two same-typed arguments in bind's call would
   * still compile but bind the wrong views.
   */
  private FragmentIncomeBinding(@NonNull FrameLayout rootView, @NonNull CardView ext2Card,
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
    // Narrows ViewBinding's View return type to FrameLayout, the type bind cast the root to.
    return rootView;
  }

  @NonNull
  public static FragmentIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from the parent's type.
    // Passing false matters: with true, inflate would return the parent rather than the new root,
    // and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_income, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding's getRoot is the inflated root, whether or not it was added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentIncomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before it searches. When a view is missing and the break leaves the block,
    // id still names the view that failed. If several are missing, only the first in this order is
    // reported.
    missingId: {
      id = R.id.ext2Card;
      // findChildViewById returns null when rootView holds no view with this id. Its generic
      // result is cast to CardView, so a view of another type carrying this id throws
      // ClassCastException instead.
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

      // Reached only when all 25 lookups found a view. The cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new FragmentIncomeBinding((FrameLayout) rootView, ext2Card, ext2Chevron, ext2Txt,
          extCard, extChevron, extTxt, fifthCard, fifthChevron, fifthTxt, finalCard, finalChevron,
          finalTxt, fourthCard, fourthChevron, fourthTxt, moreCard, moreChevron, moreTxt,
          secondCard, secondChevron, secondTxt, thirdCard, thirdChevron, thirdTxt, title);
    }
    // Example: if ext2Card is found but ext2Chevron is not, id still equals R.id.ext2Chevron here,
    // and getResourceName returns a name ending in ":id/ext2Chevron". That name is appended to the
    // message below.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws rather than returning null, so no binding object ever exists with a view
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
