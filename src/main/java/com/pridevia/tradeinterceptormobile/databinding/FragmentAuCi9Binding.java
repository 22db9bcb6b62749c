/*
 * Binds the fragment_au_ci9 layout and exposes three CardViews, each with a chevron ImageView and
 * a TextView, plus a title TextView. inflate creates the tree and calls bind. bind can also wrap
 * an existing tree, checking ten required ids in order and throwing on the first that is missing.
 * The private constructor runs only once all ten are found, so every public field refers to a
 * view. The layout's root must be a FrameLayout.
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

public final class FragmentAuCi9Binding implements ViewBinding {
  /**
   * Reachable only through getRoot, which returns the view given to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final ImageView firstChevron;

  @NonNull
  public final TextView firstTxt;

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
   * Private, so instances only come from bind with all views already found.
   */
  private FragmentAuCi9Binding(@NonNull FrameLayout rootView, @NonNull CardView firstCard,
      @NonNull ImageView firstChevron, @NonNull TextView firstTxt, @NonNull CardView secondCard,
      @NonNull ImageView secondChevron, @NonNull TextView secondTxt, @NonNull CardView thirdCard,
      @NonNull ImageView thirdChevron, @NonNull TextView thirdTxt, @NonNull TextView title) {
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.firstChevron = firstChevron;
    this.firstTxt = firstTxt;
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
  public static FragmentAuCi9Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root gets no container layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuCi9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only shapes the layout params. If attachToParent is
    // true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_au_ci9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after addView, so a missing view throws with the root already in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAuCi9Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The first missing id in this sequence is the one reported. For example, with thirdCard and
      // title both absent, the message names thirdCard.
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

      // All ten lookups succeeded to get here. The cast throws ClassCastException when the layout
      // root is not a FrameLayout.
      return new FragmentAuCi9Binding((FrameLayout) rootView, firstCard, firstChevron, firstTxt,
          secondCard, secondChevron, secondTxt, thirdCard, thirdChevron, thirdTxt, title);
    }
    // Java lets the String share the label's name because labels have their own namespace.
    // getResourceName gives a readable name for the id that broke the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
