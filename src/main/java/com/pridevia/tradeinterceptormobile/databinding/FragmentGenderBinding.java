/*
 * Binds the views of the fragment_gender layout to typed fields. The inflate overloads inflate the
 * layout, attach it when asked, and pass its root to bind, which checks eight ids in alphabetical
 * order and throws on the first it cannot find. When all eight are present, the private
 * constructor stores final references to them.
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

/**
 * Instances come only from bind through the private constructor, so every field holds a found,
 * non-null view.
 */
public final class FragmentGenderBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout, so the layout's top element must be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound as a LinearLayout and checked first, because its id sorts before the others.
   */
  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Fields form card, chevron and text triples under the no and yes ids, alongside title and
   * mainLayout.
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

  /**
   * Only stores references; their presence was checked in bind.
   */
  private FragmentGenderBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout mainLayout,
      @NonNull CardView noCard, @NonNull ImageView noChevron, @NonNull TextView noTxt,
      @NonNull TextView title, @NonNull CardView yesCard, @NonNull ImageView yesChevron,
      @NonNull TextView yesTxt) {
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
  public static FragmentGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root, and a given parent still supplies its
    // layout params.
    View root = inflater.inflate(R.layout.fragment_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each lookup, so a break leaves it holding the failing id; with noTxt
      // and yesCard both absent, noTxt is reported.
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

      // Reached only after all eight lookups succeed; the cast throws ClassCastException for a
      // root that is not a FrameLayout.
      return new FragmentGenderBinding((FrameLayout) rootView, mainLayout, noCard, noChevron, noTxt,
          title, yesCard, yesChevron, yesTxt);
    }
    // getResourceName yields the package:type/entry name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
