/*
 * Holds typed references to the views of the fragment_solicitation layout: a FrameLayout root, a
 * title TextView and ten rows, each made of a CardView, an ImageView chevron and a TextView.
 * Callers get an instance from either inflate overload, which inflates the layout and passes its
 * root to bind, or by calling bind on a view that is already inflated. bind looks up every child
 * by resource id and throws a NullPointerException naming the first id it cannot find, so a
 * constructed binding never holds a null view.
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
 * Instances are immutable: every field is final and is set once by the private constructor, which
 * only bind calls.
 */
public final class FragmentSolicitationBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot; it is private, so callers reach it only through
   * the ViewBinding interface.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Fields come in triples per row (Card, Chevron, Txt) and are declared in alphabetical order of
   * their names, not on-screen order, so eighth comes before first; the constructor parameters and
   * the lookups in bind follow the same order.
   */
  @NonNull
  public final CardView eighthCard;

  @NonNull
  public final ImageView eighthChevron;

  @NonNull
  public final TextView eighthTxt;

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
  public final CardView ninethCard;

  @NonNull
  public final ImageView ninethChevron;

  @NonNull
  public final TextView ninethTxt;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final ImageView secondChevron;

  @NonNull
  public final TextView secondTxt;

  @NonNull
  public final CardView seventhCard;

  @NonNull
  public final ImageView seventhChevron;

  @NonNull
  public final TextView seventhTxt;

  @NonNull
  public final CardView sixthCard;

  @NonNull
  public final ImageView sixthChevron;

  @NonNull
  public final TextView sixthTxt;

  @NonNull
  public final CardView tenthCard;

  @NonNull
  public final ImageView tenthChevron;

  @NonNull
  public final TextView tenthTxt;

  @NonNull
  public final CardView thirdCard;

  @NonNull
  public final ImageView thirdChevron;

  @NonNull
  public final TextView thirdTxt;

  /**
   * The only view outside the row triples; bind looks it up last, so a missing title is reported
   * only when every row view was found.
   */
  @NonNull
  public final TextView title;

  /**
   * Does no validation of its own and relies on bind having already checked that all 32 arguments
   * are non-null.
   */
  private FragmentSolicitationBinding(@NonNull FrameLayout rootView,
      @NonNull CardView eighthCard, @NonNull ImageView eighthChevron, @NonNull TextView eighthTxt,
      @NonNull CardView fifthCard, @NonNull ImageView fifthChevron, @NonNull TextView fifthTxt,
      @NonNull CardView firstCard, @NonNull ImageView firstChevron, @NonNull TextView firstTxt,
      @NonNull CardView fourthCard, @NonNull ImageView fourthChevron, @NonNull TextView fourthTxt,
      @NonNull CardView ninethCard, @NonNull ImageView ninethChevron, @NonNull TextView ninethTxt,
      @NonNull CardView secondCard, @NonNull ImageView secondChevron, @NonNull TextView secondTxt,
      @NonNull CardView seventhCard, @NonNull ImageView seventhChevron,
      @NonNull TextView seventhTxt, @NonNull CardView sixthCard, @NonNull ImageView sixthChevron,
      @NonNull TextView sixthTxt, @NonNull CardView tenthCard, @NonNull ImageView tenthChevron,
      @NonNull TextView tenthTxt, @NonNull CardView thirdCard, @NonNull ImageView thirdChevron,
      @NonNull TextView thirdTxt, @NonNull TextView title) {
    this.rootView = rootView;
    this.eighthCard = eighthCard;
    this.eighthChevron = eighthChevron;
    this.eighthTxt = eighthTxt;
    this.fifthCard = fifthCard;
    this.fifthChevron = fifthChevron;
    this.fifthTxt = fifthTxt;
    this.firstCard = firstCard;
    this.firstChevron = firstChevron;
    this.firstTxt = firstTxt;
    this.fourthCard = fourthCard;
    this.fourthChevron = fourthChevron;
    this.fourthTxt = fourthTxt;
    this.ninethCard = ninethCard;
    this.ninethChevron = ninethChevron;
    this.ninethTxt = ninethTxt;
    this.secondCard = secondCard;
    this.secondChevron = secondChevron;
    this.secondTxt = secondTxt;
    this.seventhCard = seventhCard;
    this.seventhChevron = seventhChevron;
    this.seventhTxt = seventhTxt;
    this.sixthCard = sixthCard;
    this.sixthChevron = sixthChevron;
    this.sixthTxt = sixthTxt;
    this.tenthCard = tenthCard;
    this.tenthChevron = tenthChevron;
    this.tenthTxt = tenthTxt;
    this.thirdCard = thirdCard;
    this.thirdChevron = thirdChevron;
    this.thirdTxt = thirdTxt;
    this.title = title;
  }

  /**
   * Returns the same root instance on every call, typed as FrameLayout rather than plain View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is not attached
   * to anything.
   */
  @NonNull
  public static FragmentSolicitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentSolicitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching makes inflate return the layout root itself rather than
    // the parent, while parent still supplies layout params; the root is then attached by hand, so
    // bind always receives the root.
    View root = inflater.inflate(R.layout.fragment_solicitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a FrameLayout that contains all 31 ids, such as the root of
   * fragment_solicitation; otherwise bind throws a NullPointerException for the first id it cannot
   * find, or a ClassCastException at the constructor call.
   */
  @NonNull
  public static FragmentSolicitationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so after a break it still holds the id that was not
    // found, and the labeled block sends every failure to the single error path below. Because
    // lookups run in field order, only the first missing view in alphabetical order is reported
    // when several are absent.
    missingId: {
      id = R.id.eighthCard;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id, which takes the break path; each later lookup has the same shape.
      CardView eighthCard = ViewBindings.findChildViewById(rootView, id);
      if (eighthCard == null) {
        break missingId;
      }

      id = R.id.eighthChevron;
      ImageView eighthChevron = ViewBindings.findChildViewById(rootView, id);
      if (eighthChevron == null) {
        break missingId;
      }

      id = R.id.eighthTxt;
      TextView eighthTxt = ViewBindings.findChildViewById(rootView, id);
      if (eighthTxt == null) {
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

      id = R.id.ninethCard;
      CardView ninethCard = ViewBindings.findChildViewById(rootView, id);
      if (ninethCard == null) {
        break missingId;
      }

      id = R.id.ninethChevron;
      ImageView ninethChevron = ViewBindings.findChildViewById(rootView, id);
      if (ninethChevron == null) {
        break missingId;
      }

      id = R.id.ninethTxt;
      TextView ninethTxt = ViewBindings.findChildViewById(rootView, id);
      if (ninethTxt == null) {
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

      id = R.id.seventhCard;
      CardView seventhCard = ViewBindings.findChildViewById(rootView, id);
      if (seventhCard == null) {
        break missingId;
      }

      id = R.id.seventhChevron;
      ImageView seventhChevron = ViewBindings.findChildViewById(rootView, id);
      if (seventhChevron == null) {
        break missingId;
      }

      id = R.id.seventhTxt;
      TextView seventhTxt = ViewBindings.findChildViewById(rootView, id);
      if (seventhTxt == null) {
        break missingId;
      }

      id = R.id.sixthCard;
      CardView sixthCard = ViewBindings.findChildViewById(rootView, id);
      if (sixthCard == null) {
        break missingId;
      }

      id = R.id.sixthChevron;
      ImageView sixthChevron = ViewBindings.findChildViewById(rootView, id);
      if (sixthChevron == null) {
        break missingId;
      }

      id = R.id.sixthTxt;
      TextView sixthTxt = ViewBindings.findChildViewById(rootView, id);
      if (sixthTxt == null) {
        break missingId;
      }

      id = R.id.tenthCard;
      CardView tenthCard = ViewBindings.findChildViewById(rootView, id);
      if (tenthCard == null) {
        break missingId;
      }

      id = R.id.tenthChevron;
      ImageView tenthChevron = ViewBindings.findChildViewById(rootView, id);
      if (tenthChevron == null) {
        break missingId;
      }

      id = R.id.tenthTxt;
      TextView tenthTxt = ViewBindings.findChildViewById(rootView, id);
      if (tenthTxt == null) {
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

      // Reached only when all 31 lookups succeed; the cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new FragmentSolicitationBinding((FrameLayout) rootView, eighthCard, eighthChevron,
          eighthTxt, fifthCard, fifthChevron, fifthTxt, firstCard, firstChevron, firstTxt,
          fourthCard, fourthChevron, fourthTxt, ninethCard, ninethChevron, ninethTxt, secondCard,
          secondChevron, secondTxt, seventhCard, seventhChevron, seventhTxt, sixthCard,
          sixthChevron, sixthTxt, tenthCard, tenthChevron, tenthTxt, thirdCard, thirdChevron,
          thirdTxt, title);
    }
    // Example: if sixthChevron is absent, the 22 lookups before it succeed, id equals
    // R.id.sixthChevron here, and getResourceName gives a name in the form
    // package:id/sixthChevron, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
