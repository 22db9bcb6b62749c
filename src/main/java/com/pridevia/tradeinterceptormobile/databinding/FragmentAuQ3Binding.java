/*
 * Inflates or wraps the fragment_au_q3 layout and keeps typed references to its title, two cards
 * with their texts, and two chevron images. Both inflate overloads hand the new root to bind. bind
 * looks up the seven required ids below that root in a fixed order and constructs the binding only
 * when all are present. Otherwise it throws a NullPointerException whose message names the first
 * id not found.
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

public final class FragmentAuQ3Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * These fields are final and non-null once built, because bind calls the constructor only after
   * all seven views were found.
   */
  @NonNull
  public final ImageView chevronImage;

  @NonNull
  public final ImageView chevronImage2;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final TextView firstTxt;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final TextView secondTxt;

  @NonNull
  public final TextView title;

  private FragmentAuQ3Binding(@NonNull FrameLayout rootView, @NonNull ImageView chevronImage,
      @NonNull ImageView chevronImage2, @NonNull CardView firstCard, @NonNull TextView firstTxt,
      @NonNull CardView secondCard, @NonNull TextView secondTxt, @NonNull TextView title) {
    this.rootView = rootView;
    this.chevronImage = chevronImage;
    this.chevronImage2 = chevronImage2;
    this.firstCard = firstCard;
    this.firstTxt = firstTxt;
    this.secondCard = secondCard;
    this.secondTxt = secondTxt;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuQ3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuQ3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_au_q3, parent, false);
    // With attachToParent true, parent must not be null or addView throws. The root is attached
    // before bind runs and remains attached if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuQ3Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which goes into the error message.
    int id;
    missingId: {
      // Storing each id before its lookup lets the break report the right view. For example, if
      // all views but title are present, the last step breaks with id equal to R.id.title.
      id = R.id.chevronImage;
      ImageView chevronImage = ViewBindings.findChildViewById(rootView, id);
      if (chevronImage == null) {
        break missingId;
      }

      id = R.id.chevronImage2;
      ImageView chevronImage2 = ViewBindings.findChildViewById(rootView, id);
      if (chevronImage2 == null) {
        break missingId;
      }

      id = R.id.firstCard;
      CardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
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

      id = R.id.secondTxt;
      TextView secondTxt = ViewBindings.findChildViewById(rootView, id);
      if (secondTxt == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentAuQ3Binding((FrameLayout) rootView, chevronImage, chevronImage2, firstCard,
          firstTxt, secondCard, secondTxt, title);
    }
    // getResourceName returns a package:type/entry string, so that example yields a message ending
    // in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
