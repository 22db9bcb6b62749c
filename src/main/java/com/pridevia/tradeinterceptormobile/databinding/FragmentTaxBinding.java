/*
 * Binds the fragment_tax layout: a main container, a title and two choice entries, yes and no.
 * Each choice is made of a CardView, a chevron ImageView and a TextView. There is no button among
 * the bound views. Both inflate overloads end in bind, which looks up the eight ids in order and
 * either builds the instance or throws, naming the first id it could not find.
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

public final class FragmentTaxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The first id checked, so a layout missing it fails before any of the choice views are
   * searched.
   */
  @NonNull
  public final LinearLayout mainLayout;

  /**
   * The no entry's card, chevron and text are separate lookups; the binding does not group them,
   * so each one must exist under its own id.
   */
  @NonNull
  public final CardView noCard;

  @NonNull
  public final ImageView noChevron;

  @NonNull
  public final TextView noTxt;

  @NonNull
  public final TextView title;

  /**
   * Mirrors the no entry, but its three views are checked last, after title.
   */
  @NonNull
  public final CardView yesCard;

  @NonNull
  public final ImageView yesChevron;

  @NonNull
  public final TextView yesTxt;

  private FragmentTaxBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout mainLayout,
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
  public static FragmentTaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the result is the layout root that bind casts; when attachToParent
    // is true the root is added afterward and parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_tax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order is mainLayout, noCard, noChevron, noTxt, title, yesCard, yesChevron, yesTxt. If noTxt
   * and yesTxt are both absent, the message names noTxt.
   */
  @NonNull
  public static FragmentTaxBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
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

      // Reached only when all eight lookups succeeded; the root must also be a FrameLayout for the
      // cast.
      return new FragmentTaxBinding((FrameLayout) rootView, mainLayout, noCard, noChevron, noTxt,
          title, yesCard, yesChevron, yesTxt);
    }
    // Turns the numeric id into its package:type/entry name, so the exception shows which view is
    // missing rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
