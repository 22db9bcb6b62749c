/*
 * Binds the fragment_acc_type layout under a FrameLayout root. Its views are a title, two
 * CardViews, title and description texts for Cfd and Shares, two chevron images, and an inner
 * LinearLayout. inflate produces the tree and calls bind. bind locates ten children by id and
 * returns a binding only when all exist. Callers then read the public final fields and attach the
 * root obtained from getRoot.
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

public final class FragmentAccTypeBinding implements ViewBinding {
  /**
   * Unlike the child fields, kept private and exposed only through getRoot, whose return type is
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView descCfdTxt;

  @NonNull
  public final TextView descSharesTxt;

  @NonNull
  public final ImageView firstChevron;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final CardView noCard;

  @NonNull
  public final ImageView secondChevron;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleCfdTxt;

  @NonNull
  public final TextView titleSharesTxt;

  @NonNull
  public final CardView yesCard;

  /**
   * Private; bind is its only caller, passing the root plus ten checked children.
   */
  private FragmentAccTypeBinding(@NonNull FrameLayout rootView, @NonNull TextView descCfdTxt,
      @NonNull TextView descSharesTxt, @NonNull ImageView firstChevron,
      @NonNull LinearLayout mainLayout, @NonNull CardView noCard, @NonNull ImageView secondChevron,
      @NonNull TextView title, @NonNull TextView titleCfdTxt, @NonNull TextView titleSharesTxt,
      @NonNull CardView yesCard) {
    this.rootView = rootView;
    this.descCfdTxt = descCfdTxt;
    this.descSharesTxt = descSharesTxt;
    this.firstChevron = firstChevron;
    this.mainLayout = mainLayout;
    this.noCard = noCard;
    this.secondChevron = secondChevron;
    this.title = title;
    this.titleCfdTxt = titleCfdTxt;
    this.titleSharesTxt = titleSharesTxt;
    this.yesCard = yesCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag leaves attaching to addView below. attachToParent true needs a non-null
    // parent, otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_acc_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is rewritten before every search, so after a break it names the failed view. With noCard
    // missing, the first four lookups succeed, secondChevron onward are skipped, and the error
    // names noCard.
    missingId: {
      id = R.id.descCfdTxt;
      // findChildViewById looks among the root's descendants and yields null when nothing matches,
      // which triggers the break.
      TextView descCfdTxt = ViewBindings.findChildViewById(rootView, id);
      if (descCfdTxt == null) {
        break missingId;
      }

      id = R.id.descSharesTxt;
      TextView descSharesTxt = ViewBindings.findChildViewById(rootView, id);
      if (descSharesTxt == null) {
        break missingId;
      }

      id = R.id.firstChevron;
      ImageView firstChevron = ViewBindings.findChildViewById(rootView, id);
      if (firstChevron == null) {
        break missingId;
      }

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

      id = R.id.secondChevron;
      ImageView secondChevron = ViewBindings.findChildViewById(rootView, id);
      if (secondChevron == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleCfdTxt;
      TextView titleCfdTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleCfdTxt == null) {
        break missingId;
      }

      id = R.id.titleSharesTxt;
      TextView titleSharesTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleSharesTxt == null) {
        break missingId;
      }

      id = R.id.yesCard;
      CardView yesCard = ViewBindings.findChildViewById(rootView, id);
      if (yesCard == null) {
        break missingId;
      }

      // The FrameLayout cast is the only check on the root's class and comes after all lookups. A
      // root of the wrong class therefore surfaces as ClassCastException rather than as the
      // missing-view error.
      return new FragmentAccTypeBinding((FrameLayout) rootView, descCfdTxt, descSharesTxt,
          firstChevron, mainLayout, noCard, secondChevron, title, titleCfdTxt, titleSharesTxt,
          yesCard);
    }
    // Reached only through a break; resolves id into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
