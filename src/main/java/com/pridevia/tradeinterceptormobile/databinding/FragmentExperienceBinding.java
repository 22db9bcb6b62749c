/*
 * Binds the experience layout, which has a title, a subtitle and four option rows, each a card, a
 * chevron image and a text label, named first through fourth. Callers reach it through inflate,
 * which creates the view tree and passes its root to bind, or call bind with a view already
 * inflated from the same layout. bind resolves all fourteen IDs one after another. The first
 * absent ID aborts with a NullPointerException carrying its resource name, so an instance exists
 * only when every field is non-null.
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
 * Stores nothing but the view references; it keeps neither the inflater nor the parent it was
 * created with.
 */
public final class FragmentExperienceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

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
  public final TextView subtitle;

  @NonNull
  public final CardView thirdCard;

  @NonNull
  public final ImageView thirdChevron;

  @NonNull
  public final TextView thirdTxt;

  @NonNull
  public final TextView title;

  /**
   * Private, so callers must go through bind, whose fourteen checks guarantee each argument is
   * non-null.
   */
  private FragmentExperienceBinding(@NonNull FrameLayout rootView, @NonNull CardView firstCard,
      @NonNull ImageView firstChevron, @NonNull TextView firstTxt, @NonNull CardView fourthCard,
      @NonNull ImageView fourthChevron, @NonNull TextView fourthTxt, @NonNull CardView secondCard,
      @NonNull ImageView secondChevron, @NonNull TextView secondTxt, @NonNull TextView subtitle,
      @NonNull CardView thirdCard, @NonNull ImageView thirdChevron, @NonNull TextView thirdTxt,
      @NonNull TextView title) {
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
    this.subtitle = subtitle;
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
  public static FragmentExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached, and its layout_* attributes unresolved, because no parent is
    // supplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root that bind expects
    // and not the parent.
    View root = inflater.inflate(R.layout.fragment_experience, parent, false);
    // A true attachToParent with a null parent fails at addView, so the two arguments must be
    // given together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is both where findChildViewById searches and what getRoot later returns, so it must
   * be the layout's outer FrameLayout.
   */
  @NonNull
  public static FragmentExperienceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported after the block.
    int id;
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

      // The fourth row is checked right after the first because the order is alphabetical by name,
      // not by row number; this only changes which ID a failure reports.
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

      // subtitle sits between the second and third rows in the check order, so if it and thirdTxt
      // are both absent, subtitle is the one named.
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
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

      // Reached only when all fourteen lookups succeeded; a rootView that is not a FrameLayout
      // fails here with ClassCastException.
      return new FragmentExperienceBinding((FrameLayout) rootView, firstCard, firstChevron,
          firstTxt, fourthCard, fourthChevron, fourthTxt, secondCard, secondChevron, secondTxt,
          subtitle, thirdCard, thirdChevron, thirdTxt, title);
    }
    // getResourceName turns the numeric id kept from the failed step into a readable
    // package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
