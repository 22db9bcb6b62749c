/*
 * Exposes the twenty-two views of the fragment_role_details layout: a title plus seven rows named
 * first to seventh, each made of a CardView, a chevron ImageView and a TextView. inflate builds
 * the tree and passes the root to bind, which resolves every view by id. A missing view aborts
 * with a NullPointerException naming its id, so a returned instance always has every field set.
 * Fields, constructor parameters and lookups all follow alphabetical name order (fifth, first,
 * fourth, second, seventh, sixth, third, then title), not row number.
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

public final class FragmentRoleDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each row is a triple of Card, Chevron and Txt sharing one ordinal. The three are found by
   * separate id lookups, so nothing verifies that a row's chevron and label sit inside its card.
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
  public final CardView thirdCard;

  @NonNull
  public final ImageView thirdChevron;

  @NonNull
  public final TextView thirdTxt;

  @NonNull
  public final TextView title;

  /**
   * The twenty-three parameters are positional and many share a type. Swapping two CardView or
   * TextView arguments in the call inside bind would still compile and would bind the wrong row.
   * The call must therefore keep exactly this order.
   */
  private FragmentRoleDetailsBinding(@NonNull FrameLayout rootView, @NonNull CardView fifthCard,
      @NonNull ImageView fifthChevron, @NonNull TextView fifthTxt, @NonNull CardView firstCard,
      @NonNull ImageView firstChevron, @NonNull TextView firstTxt, @NonNull CardView fourthCard,
      @NonNull ImageView fourthChevron, @NonNull TextView fourthTxt, @NonNull CardView secondCard,
      @NonNull ImageView secondChevron, @NonNull TextView secondTxt, @NonNull CardView seventhCard,
      @NonNull ImageView seventhChevron, @NonNull TextView seventhTxt, @NonNull CardView sixthCard,
      @NonNull ImageView sixthChevron, @NonNull TextView sixthTxt, @NonNull CardView thirdCard,
      @NonNull ImageView thirdChevron, @NonNull TextView thirdTxt, @NonNull TextView title) {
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
    this.seventhCard = seventhCard;
    this.seventhChevron = seventhChevron;
    this.seventhTxt = seventhTxt;
    this.sixthCard = sixthCard;
    this.sixthChevron = sixthChevron;
    this.sixthTxt = sixthTxt;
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
  public static FragmentRoleDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout parameters are not resolved against a container, and
    // false leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoleDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. attachToParent is handled by addView below, so it
    // needs a non-null parent or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_role_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoleDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search, id is set to the view being looked up. When a search returns null, the
    // break skips the return and id names that view. Checks run in alphabetical order. For
    // example, if thirdTxt and fifthCard were both absent, fifthCard is checked first and is the
    // one reported.
    missingId: {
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

      // The first row is checked only after all three fifth-row views, following the alphabetical
      // order rather than the row order.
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

      // seventh sorts before sixth and third, so the seventh row is checked ahead of them.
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

      // title comes last in both the fields and the lookups. It is checked only after all
      // twenty-one row views have been found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout, otherwise a ClassCastException is
      // thrown here. The arguments follow the constructor's alphabetical order, not row number.
      return new FragmentRoleDetailsBinding((FrameLayout) rootView, fifthCard, fifthChevron,
          fifthTxt, firstCard, firstChevron, firstTxt, fourthCard, fourthChevron, fourthTxt,
          secondCard, secondChevron, secondTxt, seventhCard, seventhChevron, seventhTxt, sixthCard,
          sixthChevron, sixthTxt, thirdCard, thirdChevron, thirdTxt, title);
    }
    // Only reached through a break from the block above. getResourceName turns the failing id into
    // its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
