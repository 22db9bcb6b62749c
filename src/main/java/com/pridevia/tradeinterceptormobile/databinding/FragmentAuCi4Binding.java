/*
 * Wraps the inflated fragment_au_ci4 layout in an object holding typed references to its root
 * FrameLayout, a title TextView and five sets of CardView, ImageView and TextView named first
 * through fifth. Both inflate methods build the view tree and pass it to bind. bind looks up every
 * required child by ID and calls the private constructor only once all of them are found, so
 * callers get either a fully populated binding or an exception.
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

public final class FragmentAuCi4Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the view it receives to FrameLayout, so
   * the layout's root must be one.
   */
  @NonNull
  private final FrameLayout rootView;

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
   * Called only from bind, after each argument has been checked for null. Parameters follow the
   * alphabetical order of the fields, so a new view must be added at the same position here and in
   * bind's constructor call.
   */
  private FragmentAuCi4Binding(@NonNull FrameLayout rootView, @NonNull CardView fifthCard,
      @NonNull ImageView fifthChevron, @NonNull TextView fifthTxt, @NonNull CardView firstCard,
      @NonNull ImageView firstChevron, @NonNull TextView firstTxt, @NonNull CardView fourthCard,
      @NonNull ImageView fourthChevron, @NonNull TextView fourthTxt, @NonNull CardView secondCard,
      @NonNull ImageView secondChevron, @NonNull TextView secondTxt, @NonNull CardView thirdCard,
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
   * Inflates with no parent container, so the root gets no layout parameters from a container and
   * is not attached anywhere.
   */
  @NonNull
  public static FragmentAuCi4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static FragmentAuCi4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater create layout parameters for that
    // container without adding the view. Attaching is done separately below, so bind receives the
    // layout's own root rather than the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.fragment_au_ci4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required ID that cannot be found under rootView.
   * It throws ClassCastException if rootView is not a FrameLayout.
   */
  @NonNull
  public static FragmentAuCi4Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block serves as an early exit: a failed lookup breaks to the throw below and
    // skips the constructor. id is assigned before each lookup, so after a break it holds the
    // failing ID. If fourthTxt and title are both absent, the search stops at fourthTxt and only
    // that name is reported.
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
      // Reached only after all sixteen lookups returned views.
      return new FragmentAuCi4Binding((FrameLayout) rootView, fifthCard, fifthChevron, fifthTxt,
          firstCard, firstChevron, firstTxt, fourthCard, fourthChevron, fourthTxt, secondCard,
          secondChevron, secondTxt, thirdCard, thirdChevron, thirdTxt, title);
    }
    // Turns the numeric ID into its full resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
