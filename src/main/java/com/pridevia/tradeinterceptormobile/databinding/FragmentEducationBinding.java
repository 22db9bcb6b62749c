/*
 * Binds the fragment_education layout: a title plus five option rows, each made of a card, a
 * chevron image and a text view, all exposed as non-null public fields. Either inflate overload
 * inflates the layout detached and passes the result to bind, which looks up all sixteen ids in
 * order and builds the object only if none is missing. The first missing id aborts the search with
 * an exception, and the root must be a FrameLayout because bind casts it.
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

public final class FragmentEducationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each option row is three separate lookups, so dropping or renaming any one of card, chevron or
   * text in the layout makes bind throw even if the other two are still there.
   */
  @NonNull
  public final CardView bachelorCard;

  @NonNull
  public final ImageView bachelorChevron;

  @NonNull
  public final TextView bachelorTxt;

  @NonNull
  public final CardView doctoralCard;

  @NonNull
  public final ImageView doctoralChevron;

  @NonNull
  public final TextView doctoralTxt;

  @NonNull
  public final CardView masterCard;

  @NonNull
  public final ImageView masterChevron;

  @NonNull
  public final TextView masterTxt;

  @NonNull
  public final CardView noneCard;

  @NonNull
  public final ImageView noneChevron;

  @NonNull
  public final TextView noneTxt;

  @NonNull
  public final CardView secondaryCard;

  @NonNull
  public final ImageView secondaryChevron;

  @NonNull
  public final TextView secondaryTxt;

  @NonNull
  public final TextView title;

  /**
   * Takes its arguments in the same alphabetical order as bind's lookups; only bind calls it, and
   * only after all sixteen views were found.
   */
  private FragmentEducationBinding(@NonNull FrameLayout rootView, @NonNull CardView bachelorCard,
      @NonNull ImageView bachelorChevron, @NonNull TextView bachelorTxt,
      @NonNull CardView doctoralCard, @NonNull ImageView doctoralChevron,
      @NonNull TextView doctoralTxt, @NonNull CardView masterCard,
      @NonNull ImageView masterChevron, @NonNull TextView masterTxt, @NonNull CardView noneCard,
      @NonNull ImageView noneChevron, @NonNull TextView noneTxt, @NonNull CardView secondaryCard,
      @NonNull ImageView secondaryChevron, @NonNull TextView secondaryTxt,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bachelorCard = bachelorCard;
    this.bachelorChevron = bachelorChevron;
    this.bachelorTxt = bachelorTxt;
    this.doctoralCard = doctoralCard;
    this.doctoralChevron = doctoralChevron;
    this.doctoralTxt = doctoralTxt;
    this.masterCard = masterCard;
    this.masterChevron = masterChevron;
    this.masterTxt = masterTxt;
    this.noneCard = noneCard;
    this.noneChevron = noneChevron;
    this.noneTxt = noneTxt;
    this.secondaryCard = secondaryCard;
    this.secondaryChevron = secondaryChevron;
    this.secondaryTxt = secondaryTxt;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEducationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent with no attachment, so the returned root is detached and the caller
    // must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEducationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the inflated root instead of parent, and parent only
    // supplies layout params. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_education, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEducationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run alphabetically by id name, not by position on screen: if both masterTxt and
    // bachelorChevron are missing, the block is left at bachelorChevron and that is the name
    // reported.
    missingId: {
      id = R.id.bachelorCard;
      // The lookup's result is cast to CardView at this assignment, so a layout that gives
      // bachelorCard another view type throws ClassCastException here instead of breaking out of
      // the block.
      CardView bachelorCard = ViewBindings.findChildViewById(rootView, id);
      if (bachelorCard == null) {
        break missingId;
      }

      id = R.id.bachelorChevron;
      ImageView bachelorChevron = ViewBindings.findChildViewById(rootView, id);
      if (bachelorChevron == null) {
        break missingId;
      }

      id = R.id.bachelorTxt;
      TextView bachelorTxt = ViewBindings.findChildViewById(rootView, id);
      if (bachelorTxt == null) {
        break missingId;
      }

      id = R.id.doctoralCard;
      CardView doctoralCard = ViewBindings.findChildViewById(rootView, id);
      if (doctoralCard == null) {
        break missingId;
      }

      id = R.id.doctoralChevron;
      ImageView doctoralChevron = ViewBindings.findChildViewById(rootView, id);
      if (doctoralChevron == null) {
        break missingId;
      }

      id = R.id.doctoralTxt;
      TextView doctoralTxt = ViewBindings.findChildViewById(rootView, id);
      if (doctoralTxt == null) {
        break missingId;
      }

      id = R.id.masterCard;
      CardView masterCard = ViewBindings.findChildViewById(rootView, id);
      if (masterCard == null) {
        break missingId;
      }

      id = R.id.masterChevron;
      ImageView masterChevron = ViewBindings.findChildViewById(rootView, id);
      if (masterChevron == null) {
        break missingId;
      }

      id = R.id.masterTxt;
      TextView masterTxt = ViewBindings.findChildViewById(rootView, id);
      if (masterTxt == null) {
        break missingId;
      }

      id = R.id.noneCard;
      CardView noneCard = ViewBindings.findChildViewById(rootView, id);
      if (noneCard == null) {
        break missingId;
      }

      id = R.id.noneChevron;
      ImageView noneChevron = ViewBindings.findChildViewById(rootView, id);
      if (noneChevron == null) {
        break missingId;
      }

      id = R.id.noneTxt;
      TextView noneTxt = ViewBindings.findChildViewById(rootView, id);
      if (noneTxt == null) {
        break missingId;
      }

      id = R.id.secondaryCard;
      CardView secondaryCard = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCard == null) {
        break missingId;
      }

      id = R.id.secondaryChevron;
      ImageView secondaryChevron = ViewBindings.findChildViewById(rootView, id);
      if (secondaryChevron == null) {
        break missingId;
      }

      id = R.id.secondaryTxt;
      TextView secondaryTxt = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTxt == null) {
        break missingId;
      }

      // title is checked last, so an exception naming title means every option view before it was
      // present.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast, not looked up; ClassCastException follows if the layout's root element
      // is not a FrameLayout.
      return new FragmentEducationBinding((FrameLayout) rootView, bachelorCard, bachelorChevron,
          bachelorTxt, doctoralCard, doctoralChevron, doctoralTxt, masterCard, masterChevron,
          masterTxt, noneCard, noneChevron, noneTxt, secondaryCard, secondaryChevron, secondaryTxt,
          title);
    }
    // id is left at the failed lookup, so the exception names that view, e.g. "Missing required
    // view with ID: com.pridevia.tradeinterceptormobile:id/noneChevron".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
