/*
 * Gives typed access to the eight views of the fragment_role layout: a title, a main container,
 * and two matching choice cards, each with a chevron image and a text label. inflate builds the
 * view tree and passes its root to bind. bind looks up every view by id and returns an instance
 * only when all are found; otherwise it throws with the first missing id.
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

public final class FragmentRoleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * noCard, noChevron and noTxt mirror yesCard, yesChevron and yesTxt below. Each card, chevron
   * and label is a separate lookup, so nothing here ties a label to the card that holds it.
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

  private FragmentRoleBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout mainLayout,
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
  public static FragmentRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout parameters unresolved, and false keeps the root
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and addView below does the attaching instead.
    // That path throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id records the view being looked up before each search, so a break out of this block carries
    // the id of the first view that was not found. Lookups run in the order written, from
    // mainLayout to yesTxt.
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

      // The root must be a FrameLayout for this cast to succeed. The arguments must match the
      // constructor's positional order, because several share the CardView, ImageView or TextView
      // types.
      return new FragmentRoleBinding((FrameLayout) rootView, mainLayout, noCard, noChevron, noTxt,
          title, yesCard, yesChevron, yesTxt);
    }
    // Only reached by a break. The id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
