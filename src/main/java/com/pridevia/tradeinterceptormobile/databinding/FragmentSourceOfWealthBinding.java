/*
 * Holds direct references to the views of the fragment_source_of_wealth layout, so callers can
 * reach them without repeated lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind finds each required child by id in a fixed order. It either passes all of
 * them, with the root, to the private constructor or throws at the first one that is absent,
 * naming its id. Every view field is final and is non-null once an instance exists, so callers can
 * use the fields without null checks.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;

/**
 * Only bind can create an instance, because the constructor is private, so every instance has
 * passed the full set of 22 lookups.
 */
public final class FragmentSourceOfWealthBinding implements ViewBinding {
  /**
   * Typed FrameLayout because bind casts the root to that type; outside code reaches it only
   * through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  /**
   * The employment, inheritance, investment, other and savings entries each come as a CardView, a
   * chevron ImageView and a TextView, and each of these is looked up separately by its own id.
   */
  @NonNull
  public final CardView employmentCard;

  @NonNull
  public final ImageView employmentChevron;

  @NonNull
  public final TextView employmentTxt;

  @NonNull
  public final LinearLayout explanationCard;

  /**
   * Kept apart from explanationTxt below, which is the TextInputEditText that holds the editable
   * text; the binding itself does not link the two.
   */
  @NonNull
  public final TextInputLayout explanationInput;

  @NonNull
  public final TextInputEditText explanationTxt;

  @NonNull
  public final CardView inheritanceCard;

  @NonNull
  public final ImageView inheritanceChevron;

  @NonNull
  public final TextView inheritanceTxt;

  @NonNull
  public final CardView investmentCard;

  @NonNull
  public final ImageView investmentChevron;

  @NonNull
  public final TextView investmentTxt;

  @NonNull
  public final CardView otherCard;

  @NonNull
  public final ImageView otherChevron;

  /**
   * Bound as a CardView, the same type as otherCard, so the view with this id in the layout must
   * be a CardView or bind fails with a ClassCastException.
   */
  @NonNull
  public final CardView otherLayout;

  @NonNull
  public final TextView otherTxt;

  @NonNull
  public final CardView savingsCard;

  @NonNull
  public final ImageView savingsChevron;

  @NonNull
  public final TextView savingsTxt;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout wealthLayout;

  private FragmentSourceOfWealthBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull CardView employmentCard,
      @NonNull ImageView employmentChevron, @NonNull TextView employmentTxt,
      @NonNull LinearLayout explanationCard, @NonNull TextInputLayout explanationInput,
      @NonNull TextInputEditText explanationTxt, @NonNull CardView inheritanceCard,
      @NonNull ImageView inheritanceChevron, @NonNull TextView inheritanceTxt,
      @NonNull CardView investmentCard, @NonNull ImageView investmentChevron,
      @NonNull TextView investmentTxt, @NonNull CardView otherCard,
      @NonNull ImageView otherChevron, @NonNull CardView otherLayout,
      @NonNull TextView otherTxt, @NonNull CardView savingsCard,
      @NonNull ImageView savingsChevron, @NonNull TextView savingsTxt, @NonNull TextView title,
      @NonNull LinearLayout wealthLayout) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.employmentCard = employmentCard;
    this.employmentChevron = employmentChevron;
    this.employmentTxt = employmentTxt;
    this.explanationCard = explanationCard;
    this.explanationInput = explanationInput;
    this.explanationTxt = explanationTxt;
    this.inheritanceCard = inheritanceCard;
    this.inheritanceChevron = inheritanceChevron;
    this.inheritanceTxt = inheritanceTxt;
    this.investmentCard = investmentCard;
    this.investmentChevron = investmentChevron;
    this.investmentTxt = investmentTxt;
    this.otherCard = otherCard;
    this.otherChevron = otherChevron;
    this.otherLayout = otherLayout;
    this.otherTxt = otherTxt;
    this.savingsCard = savingsCard;
    this.savingsChevron = savingsChevron;
    this.savingsTxt = savingsTxt;
    this.title = title;
    this.wealthLayout = wealthLayout;
  }

  /**
   * Returns the root given to bind; every other field refers to a view somewhere beneath it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static FragmentSourceOfWealthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, otherwise addView throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentSourceOfWealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout root rather than the parent, and
    // bind needs that root; the parent, if given, still supplies layout params for it.
    View root = inflater.inflate(R.layout.fragment_source_of_wealth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing view is reported only after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Checks the ids in declaration order. For example, if both employmentTxt and title are absent,
   * the message names employmentTxt because it is checked first. A view found with the wrong class
   * throws ClassCastException at its assignment instead, and a root that is not a FrameLayout
   * fails at the constructor cast.
   */
  @NonNull
  public static FragmentSourceOfWealthBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // Breaking out of this block skips the return, so the code after the block runs only when a
    // lookup failed, and at that point id still holds the failed lookup's id.
    missingId: {
      id = R.id.btnContinue;
      // findChildViewById searches the views beneath rootView, so the root itself never satisfies
      // a lookup.
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.employmentCard;
      CardView employmentCard = ViewBindings.findChildViewById(rootView, id);
      if (employmentCard == null) {
        break missingId;
      }

      id = R.id.employmentChevron;
      ImageView employmentChevron = ViewBindings.findChildViewById(rootView, id);
      if (employmentChevron == null) {
        break missingId;
      }

      id = R.id.employmentTxt;
      TextView employmentTxt = ViewBindings.findChildViewById(rootView, id);
      if (employmentTxt == null) {
        break missingId;
      }

      id = R.id.explanationCard;
      LinearLayout explanationCard = ViewBindings.findChildViewById(rootView, id);
      if (explanationCard == null) {
        break missingId;
      }

      id = R.id.explanationInput;
      TextInputLayout explanationInput = ViewBindings.findChildViewById(rootView, id);
      if (explanationInput == null) {
        break missingId;
      }

      id = R.id.explanationTxt;
      TextInputEditText explanationTxt = ViewBindings.findChildViewById(rootView, id);
      if (explanationTxt == null) {
        break missingId;
      }

      id = R.id.inheritanceCard;
      CardView inheritanceCard = ViewBindings.findChildViewById(rootView, id);
      if (inheritanceCard == null) {
        break missingId;
      }

      id = R.id.inheritanceChevron;
      ImageView inheritanceChevron = ViewBindings.findChildViewById(rootView, id);
      if (inheritanceChevron == null) {
        break missingId;
      }

      id = R.id.inheritanceTxt;
      TextView inheritanceTxt = ViewBindings.findChildViewById(rootView, id);
      if (inheritanceTxt == null) {
        break missingId;
      }

      id = R.id.investmentCard;
      CardView investmentCard = ViewBindings.findChildViewById(rootView, id);
      if (investmentCard == null) {
        break missingId;
      }

      id = R.id.investmentChevron;
      ImageView investmentChevron = ViewBindings.findChildViewById(rootView, id);
      if (investmentChevron == null) {
        break missingId;
      }

      id = R.id.investmentTxt;
      TextView investmentTxt = ViewBindings.findChildViewById(rootView, id);
      if (investmentTxt == null) {
        break missingId;
      }

      id = R.id.otherCard;
      CardView otherCard = ViewBindings.findChildViewById(rootView, id);
      if (otherCard == null) {
        break missingId;
      }

      id = R.id.otherChevron;
      ImageView otherChevron = ViewBindings.findChildViewById(rootView, id);
      if (otherChevron == null) {
        break missingId;
      }

      id = R.id.otherLayout;
      CardView otherLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherLayout == null) {
        break missingId;
      }

      id = R.id.otherTxt;
      TextView otherTxt = ViewBindings.findChildViewById(rootView, id);
      if (otherTxt == null) {
        break missingId;
      }

      id = R.id.savingsCard;
      CardView savingsCard = ViewBindings.findChildViewById(rootView, id);
      if (savingsCard == null) {
        break missingId;
      }

      id = R.id.savingsChevron;
      ImageView savingsChevron = ViewBindings.findChildViewById(rootView, id);
      if (savingsChevron == null) {
        break missingId;
      }

      id = R.id.savingsTxt;
      TextView savingsTxt = ViewBindings.findChildViewById(rootView, id);
      if (savingsTxt == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wealthLayout;
      LinearLayout wealthLayout = ViewBindings.findChildViewById(rootView, id);
      if (wealthLayout == null) {
        break missingId;
      }

      // Reached only when all 22 lookups returned non-null.
      return new FragmentSourceOfWealthBinding((FrameLayout) rootView, btnContinue, employmentCard,
          employmentChevron, employmentTxt, explanationCard, explanationInput, explanationTxt,
          inheritanceCard, inheritanceChevron, inheritanceTxt, investmentCard, investmentChevron,
          investmentTxt, otherCard, otherChevron, otherLayout, otherTxt, savingsCard,
          savingsChevron, savingsTxt, title, wealthLayout);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message names the
    // view as it is declared in resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
