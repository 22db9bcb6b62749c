/*
 * Holds typed references to the views of the fragment_source_funds layout: a FrameLayout root, a
 * title TextView and five rows named employment, inheritance, investment, other and savings, each
 * made of a CardView, an ImageView chevron and a TextView. Both inflate overloads inflate the
 * layout and pass its root to bind, and bind can also be called on an existing view. bind resolves
 * every child by resource id and throws a NullPointerException naming the first absent id, so an
 * instance never holds a null view.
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

/**
 * Immutable holder: all fields are final, and only the private constructor, reached through bind,
 * sets them.
 */
public final class FragmentSourceFundsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each row contributes a Card, Chevron and Txt field; the fields, constructor parameters and
   * lookups all follow alphabetical order of the row names, with title last.
   */
  @NonNull
  public final CardView employmentCard;

  @NonNull
  public final ImageView employmentChevron;

  @NonNull
  public final TextView employmentTxt;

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

  /**
   * Performs no checks, because bind guarantees that all 17 arguments are non-null before calling
   * it.
   */
  private FragmentSourceFundsBinding(@NonNull FrameLayout rootView,
      @NonNull CardView employmentCard, @NonNull ImageView employmentChevron,
      @NonNull TextView employmentTxt, @NonNull CardView inheritanceCard,
      @NonNull ImageView inheritanceChevron, @NonNull TextView inheritanceTxt,
      @NonNull CardView investmentCard, @NonNull ImageView investmentChevron,
      @NonNull TextView investmentTxt, @NonNull CardView otherCard, @NonNull ImageView otherChevron,
      @NonNull TextView otherTxt, @NonNull CardView savingsCard, @NonNull ImageView savingsChevron,
      @NonNull TextView savingsTxt, @NonNull TextView title) {
    this.rootView = rootView;
    this.employmentCard = employmentCard;
    this.employmentChevron = employmentChevron;
    this.employmentTxt = employmentTxt;
    this.inheritanceCard = inheritanceCard;
    this.inheritanceChevron = inheritanceChevron;
    this.inheritanceTxt = inheritanceTxt;
    this.investmentCard = investmentCard;
    this.investmentChevron = investmentChevron;
    this.investmentTxt = investmentTxt;
    this.otherCard = otherCard;
    this.otherChevron = otherChevron;
    this.otherTxt = otherTxt;
    this.savingsCard = savingsCard;
    this.savingsChevron = savingsChevron;
    this.savingsTxt = savingsTxt;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSourceFundsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSourceFundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the layout root rather than parent; when
    // attachToParent is true the root is added by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_source_funds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout that holds all 16 ids; otherwise bind throws ClassCastException
   * at the constructor call, or NullPointerException for the first missing id.
   */
  @NonNull
  public static FragmentSourceFundsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before the lookup, so breaking out of the block leaves id naming the
    // view that was not found; once an earlier lookup fails, the views later in the order are
    // never checked.
    missingId: {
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

      // Reached only after all 16 lookups return non-null views; the FrameLayout cast fails if the
      // root has another type.
      return new FragmentSourceFundsBinding((FrameLayout) rootView, employmentCard,
          employmentChevron, employmentTxt, inheritanceCard, inheritanceChevron, inheritanceTxt,
          investmentCard, investmentChevron, investmentTxt, otherCard, otherChevron, otherTxt,
          savingsCard, savingsChevron, savingsTxt, title);
    }
    // Example: with otherTxt absent, the eleven lookups before it succeed, id holds R.id.otherTxt,
    // and the message ends with a resource name in the form package:id/otherTxt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
