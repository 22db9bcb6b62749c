/*
 * Binds the fragment_legal_consent layout to nine typed child views under a FrameLayout root: a
 * main LinearLayout, two TextViews for title and subtitle, and two sets of CardView, ImageView and
 * TextView named yes and no. Each inflate overload ends in bind, which looks up every child by id
 * and throws on the first one it cannot find. A binding therefore always carries all nine non-null
 * references.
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

public final class FragmentLegalConsentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * The yes and no sets have the same three types. Code that wires one should be checked against
   * the other, since confusing them would still compile.
   */
  @NonNull
  public final CardView noCard;

  @NonNull
  public final ImageView noChevron;

  @NonNull
  public final TextView noTxt;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final CardView yesCard;

  @NonNull
  public final ImageView yesChevron;

  @NonNull
  public final TextView yesTxt;

  /**
   * Private, so bind's lookups are the only way to create an instance. Values are stored as given.
   */
  private FragmentLegalConsentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout mainLayout, @NonNull CardView noCard, @NonNull ImageView noChevron,
      @NonNull TextView noTxt, @NonNull TextView subTitle, @NonNull TextView title,
      @NonNull CardView yesCard, @NonNull ImageView yesChevron, @NonNull TextView yesTxt) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.noCard = noCard;
    this.noChevron = noChevron;
    this.noTxt = noTxt;
    this.subTitle = subTitle;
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
  public static FragmentLegalConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLegalConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below, not by the inflater. If attachToParent is true with
    // a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_legal_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLegalConsentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // A failed lookup breaks out with id set to that view. The code after the block runs only on
    // such a break.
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

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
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

      // The cast throws ClassCastException if the layout's root is not a FrameLayout. The argument
      // order matters because noCard and yesCard, and the other yes and no pairs, share types.
      return new FragmentLegalConsentBinding((FrameLayout) rootView, mainLayout, noCard, noChevron,
          noTxt, subTitle, title, yesCard, yesChevron, yesTxt);
    }
    // For example, if yesChevron were absent, the exception message would end with a name of the
    // form package:id/yesChevron, and yesTxt would not be checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
