/*
 * Wraps the fragment_security_and_bonds layout in an object whose fields give typed access to its
 * views: one text view plus four groups of card, chevron image and text under a FrameLayout root.
 * Both inflate overloads end in bind, which finds every child by resource id and only then calls
 * the private constructor. Any instance it returns therefore holds all thirteen children.
 * Instances share no state, and each wraps exactly the root it was built from.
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

public final class FragmentSecurityAndBondsBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and reached only through getRoot, which narrows the
   * ViewBinding return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is assigned once by the constructor and, because bind checks every lookup
   * before constructing, never holds null.
   */
  @NonNull
  public final TextView expectedTxt;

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

  /**
   * Private, so bind is the only path to an instance; arguments are stored without checks, relying
   * on bind having verified each one.
   */
  private FragmentSecurityAndBondsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView expectedTxt, @NonNull CardView firstCard, @NonNull ImageView firstChevron,
      @NonNull TextView firstTxt, @NonNull CardView fourthCard, @NonNull ImageView fourthChevron,
      @NonNull TextView fourthTxt, @NonNull CardView secondCard, @NonNull ImageView secondChevron,
      @NonNull TextView secondTxt, @NonNull CardView thirdCard, @NonNull ImageView thirdChevron,
      @NonNull TextView thirdTxt) {
    this.rootView = rootView;
    this.expectedTxt = expectedTxt;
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
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static FragmentSecurityAndBondsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * False is always passed to the inflater, so the parent, when given, only supplies layout
   * params; attaching happens afterwards through addView, which means attachToParent true with a
   * null parent throws NullPointerException.
   */
  @NonNull
  public static FragmentSecurityAndBondsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_security_and_bonds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's root FrameLayout; ids are searched among its descendants, and a
   * wrong root type fails at the final cast with ClassCastException, only after every lookup
   * succeeded.
   */
  @NonNull
  public static FragmentSecurityAndBondsBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first one missing, report its resource name.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still
    // holding the id that failed; reaching the return means all thirteen were found.
    missingId: {
      // Checks run in name order, with fourth before second and third, so if fourthTxt and
      // secondCard are both missing, fourthTxt is the one reported.
      id = R.id.expectedTxt;
      TextView expectedTxt = ViewBindings.findChildViewById(rootView, id);
      if (expectedTxt == null) {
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

      return new FragmentSecurityAndBondsBinding((FrameLayout) rootView, expectedTxt, firstCard,
          firstChevron, firstTxt, fourthCard, fourthChevron, fourthTxt, secondCard, secondChevron,
          secondTxt, thirdCard, thirdChevron, thirdTxt);
    }
    // Turns the numeric id into its full name, in the form package:id/name, so the exception
    // points at the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
