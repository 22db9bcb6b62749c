/*
 * Binds the fragment_au_ci5 layout: it holds typed references to a root FrameLayout, a title
 * TextView and four sets of CardView, ImageView and TextView named first through fourth. Inflation
 * goes through the inflate methods to bind, which finds every required child by ID before
 * constructing the object. A missing view stops construction with an exception, so the public
 * fields are never left unset.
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

public final class FragmentAuCi5Binding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is typed FrameLayout because bind casts its argument to
   * that class.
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
   * Private so that bind's null checks cannot be bypassed. The argument order matches the
   * alphabetical field order used in bind's call, and both must change together.
   */
  private FragmentAuCi5Binding(@NonNull FrameLayout rootView, @NonNull CardView firstCard,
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

  /**
   * Same as the three-argument form with no parent and no attachment.
   */
  @NonNull
  public static FragmentAuCi5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, a null parent fails at addView, so a container is required in that
   * case.
   */
  @NonNull
  public static FragmentAuCi5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root, not parent. The parent
    // still supplies layout parameters, and the explicit addView below does the attaching when
    // requested.
    View root = inflater.inflate(R.layout.fragment_au_ci5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up thirteen children under rootView in alphabetical field order and either returns the
   * binding or throws NullPointerException for the first ID not found.
   */
  @NonNull
  public static FragmentAuCi5Binding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id pointing at the missing view. If secondCard
    // and thirdTxt are both absent, secondCard is checked earlier and is the one named.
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
      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new FragmentAuCi5Binding((FrameLayout) rootView, firstCard, firstChevron, firstTxt,
          fourthCard, fourthChevron, fourthTxt, secondCard, secondChevron, secondTxt, thirdCard,
          thirdChevron, thirdTxt, title);
    }
    // getResourceName gives the ID's full resource name, which the exception message then
    // includes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
