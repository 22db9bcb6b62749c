/*
 * Holds direct references to the views of the fragment_au_m3 layout: a FrameLayout root, three
 * card groups each made of a CardView, an ImageView and a TextView, and a title TextView. Both
 * inflate overloads build the view tree and hand it to bind, and bind can also be called on a tree
 * inflated elsewhere. bind looks up every view by ID before the private constructor runs, so a
 * returned instance has no null field, and the first ID it cannot find ends the call with a
 * NullPointerException. All fields are final, so an instance never changes after bind returns.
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

public final class FragmentAuM3Binding implements ViewBinding {
  /**
   * Root of the bound tree; it is private, so callers get it only through getRoot, which returns
   * this same object.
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

  private FragmentAuM3Binding(@NonNull FrameLayout rootView, @NonNull CardView firstCard,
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

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching, so the root gets no
   * layout params from a container.
   */
  @NonNull
  public static FragmentAuM3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuM3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, because inflating with
    // true would return the parent instead of the layout root that bind needs; passing parent
    // still lets the inflater give the root matching layout params.
    View root = inflater.inflate(R.layout.fragment_au_m3, parent, false);
    // Attaching is done by hand after inflating, which needs a non-null parent; attachToParent
    // true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuM3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step stores the ID in id before searching, so a break leaves id naming the view just
    // missed and skips all later lookups.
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

      // Reached only when all ten lookups found a view; the cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new FragmentAuM3Binding((FrameLayout) rootView, firstCard, firstChevron, firstTxt,
          secondCard, secondChevron, secondTxt, thirdCard, thirdChevron, thirdTxt, title);
    }
    // getResourceName gives the full package:id/name form, so a layout lacking secondChevron
    // yields a message ending in id/secondChevron.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
