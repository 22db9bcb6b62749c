/*
 * Binds the fragment_au_ci3 layout, a title and two numbered groups of card, chevron image and
 * text, to typed fields. inflate builds the tree and calls bind, which finds the seven children by
 * id. bind constructs the object only when all are present, otherwise throwing a
 * NullPointerException that names the first missing id.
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

public final class FragmentAuCi3Binding implements ViewBinding {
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
  public final TextView title;

  /**
   * Private so bind, having null-checked all seven views, is the only caller.
   */
  private FragmentAuCi3Binding(@NonNull FrameLayout rootView, @NonNull CardView firstCard,
      @NonNull ImageView firstChevron, @NonNull TextView firstTxt, @NonNull CardView secondCard,
      @NonNull ImageView secondChevron, @NonNull TextView secondTxt, @NonNull TextView title) {
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.firstChevron = firstChevron;
    this.firstTxt = firstTxt;
    this.secondCard = secondCard;
    this.secondChevron = secondChevron;
    this.secondTxt = secondTxt;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuCi3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuCi3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so root is the layout's top view; parent, when given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_au_ci3, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuCi3Binding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Views are checked first group, second group, then title; if secondChevron and title are both
    // missing, the error names secondChevron because the search stops at the first null.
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new FragmentAuCi3Binding((FrameLayout) rootView, firstCard, firstChevron, firstTxt,
          secondCard, secondChevron, secondTxt, title);
    }
    // Reached only by a break, with id naming the view that was absent; getResourceName gives its
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
