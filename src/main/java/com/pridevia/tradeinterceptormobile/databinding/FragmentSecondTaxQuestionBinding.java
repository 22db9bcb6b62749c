/*
 * Binds the fragment_second_tax_question layout, whose eight child views form a title, a
 * mainLayout view and two matching groups, yes and no, each of a CardView, a chevron ImageView and
 * a TextView. Callers inflate the layout or bind an existing root; bind resolves every child by ID
 * in field order. It returns a binding whose fields are all non-null, or throws a
 * NullPointerException naming the first ID it could not find.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class FragmentSecondTaxQuestionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * mainLayout is found with the same child search as the others, which does not match rootView
   * itself, so this ID must sit on a descendant of the FrameLayout root.
   */
  @NonNull
  public final LinearLayout mainLayout;

  /**
   * noCard, noChevron and noTxt are checked one by one, so the layout must keep all three IDs for
   * bind to succeed, whichever of them callers use.
   */
  @NonNull
  public final CardView noCard;

  @NonNull
  public final ImageView noChevron;

  @NonNull
  public final TextView noTxt;

  @NonNull
  public final TextView title;

  @NonNull
  public final CardView yesCard;

  @NonNull
  public final ImageView yesChevron;

  @NonNull
  public final TextView yesTxt;

  private FragmentSecondTaxQuestionBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout mainLayout, @NonNull CardView noCard, @NonNull ImageView noChevron,
      @NonNull TextView noTxt, @NonNull TextView title, @NonNull CardView yesCard,
      @NonNull ImageView yesChevron, @NonNull TextView yesTxt) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.noCard = noCard;
    this.noChevron = noChevron;
    this.noTxt = noTxt;
    this.title = title;
    this.yesCard = yesCard;
    this.yesChevron = yesChevron;
    this.yesTxt = yesTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecondTaxQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout parameters are dropped; pass the container to the
    // longer overload to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecondTaxQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here so the returned view is the layout root that bind expects; attaching, when
    // requested, happens just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_second_tax_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecondTaxQuestionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go from mainLayout to yesTxt; if noTxt and yesTxt are both missing, the break at
    // noTxt leaves id set to R.id.noTxt and that name alone is reported.
    missingId: {
      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.noCard;
      CardView noCard = ViewBindings.findChildViewById(rootView, id);
      if (noCard == null) {
        break missingId;
      }

      id = R.id.noChevron;
      ImageView noChevron = ViewBindings.findChildViewById(rootView, id);
      if (noChevron == null) {
        break missingId;
      }

      id = R.id.noTxt;
      TextView noTxt = ViewBindings.findChildViewById(rootView, id);
      if (noTxt == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yesCard;
      CardView yesCard = ViewBindings.findChildViewById(rootView, id);
      if (yesCard == null) {
        break missingId;
      }

      id = R.id.yesChevron;
      ImageView yesChevron = ViewBindings.findChildViewById(rootView, id);
      if (yesChevron == null) {
        break missingId;
      }

      id = R.id.yesTxt;
      TextView yesTxt = ViewBindings.findChildViewById(rootView, id);
      if (yesTxt == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the FrameLayout cast throws
      // ClassCastException for any other root type.
      return new FragmentSecondTaxQuestionBinding((FrameLayout) rootView, mainLayout, noCard,
          noChevron, noTxt, title, yesCard, yesChevron, yesTxt);
    }
    // Converts the failing integer ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
