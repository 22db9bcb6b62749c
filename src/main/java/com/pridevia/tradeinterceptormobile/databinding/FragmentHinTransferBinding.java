/*
 * Binds the fragment_hin_transfer layout: a FrameLayout root, a title, a continue button and three
 * input groups, each made of a LinearLayout, a Material TextInputLayout and a TextInputEditText.
 * Callers inflate through either inflate overload or call bind on an inflated view. bind resolves
 * the eleven required ids before any object is built. A binding that exists therefore has every
 * field filled, and a layout missing any one of these views fails with a NullPointerException that
 * names it.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;

public final class FragmentHinTransferBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout brokerCard;

  /**
   * The TextInputLayout wrapper and its edit text are separate fields, so a caller can set hint or
   * error state on one and read the typed text from the other.
   */
  @NonNull
  public final TextInputLayout brokerInput;

  @NonNull
  public final TextInputEditText brokerTxt;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final LinearLayout holderCard;

  @NonNull
  public final TextInputLayout holderInput;

  @NonNull
  public final TextInputEditText holderTxt;

  @NonNull
  public final LinearLayout participantCard;

  @NonNull
  public final TextInputLayout participantInput;

  @NonNull
  public final TextInputEditText participantTxt;

  @NonNull
  public final TextView title;

  /**
   * Takes twelve arguments in field order; only bind calls it, after all the null checks.
   */
  private FragmentHinTransferBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout brokerCard,
      @NonNull TextInputLayout brokerInput, @NonNull TextInputEditText brokerTxt,
      @NonNull AppCompatButton btnContinue, @NonNull LinearLayout holderCard,
      @NonNull TextInputLayout holderInput, @NonNull TextInputEditText holderTxt,
      @NonNull LinearLayout participantCard, @NonNull TextInputLayout participantInput,
      @NonNull TextInputEditText participantTxt, @NonNull TextView title) {
    this.rootView = rootView;
    this.brokerCard = brokerCard;
    this.brokerInput = brokerInput;
    this.brokerTxt = brokerTxt;
    this.btnContinue = btnContinue;
    this.holderCard = holderCard;
    this.holderInput = holderInput;
    this.holderTxt = holderTxt;
    this.participantCard = participantCard;
    this.participantInput = participantInput;
    this.participantTxt = participantTxt;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHinTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHinTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself because attachToRoot is false; a given parent is used only
    // for layout params until the optional addView below.
    View root = inflater.inflate(R.layout.fragment_hin_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHinTransferBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is written to id before its lookup so that a break leaves the failing id behind;
      // brokerCard, checked first, is the one reported when several views are missing.
      id = R.id.brokerCard;
      LinearLayout brokerCard = ViewBindings.findChildViewById(rootView, id);
      if (brokerCard == null) {
        break missingId;
      }

      id = R.id.brokerInput;
      TextInputLayout brokerInput = ViewBindings.findChildViewById(rootView, id);
      if (brokerInput == null) {
        break missingId;
      }

      id = R.id.brokerTxt;
      // A view with this id whose class is not TextInputEditText makes the implicit generic cast
      // throw ClassCastException here, rather than producing a null result.
      TextInputEditText brokerTxt = ViewBindings.findChildViewById(rootView, id);
      if (brokerTxt == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.holderCard;
      LinearLayout holderCard = ViewBindings.findChildViewById(rootView, id);
      if (holderCard == null) {
        break missingId;
      }

      id = R.id.holderInput;
      TextInputLayout holderInput = ViewBindings.findChildViewById(rootView, id);
      if (holderInput == null) {
        break missingId;
      }

      id = R.id.holderTxt;
      TextInputEditText holderTxt = ViewBindings.findChildViewById(rootView, id);
      if (holderTxt == null) {
        break missingId;
      }

      id = R.id.participantCard;
      LinearLayout participantCard = ViewBindings.findChildViewById(rootView, id);
      if (participantCard == null) {
        break missingId;
      }

      id = R.id.participantInput;
      TextInputLayout participantInput = ViewBindings.findChildViewById(rootView, id);
      if (participantInput == null) {
        break missingId;
      }

      id = R.id.participantTxt;
      TextInputEditText participantTxt = ViewBindings.findChildViewById(rootView, id);
      if (participantTxt == null) {
        break missingId;
      }

      // This is the last check, so reaching the return below means all eleven lookups succeeded.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only here is the root cast to FrameLayout, so a root of another type fails after the
      // children have been found.
      return new FragmentHinTransferBinding((FrameLayout) rootView, brokerCard, brokerInput,
          brokerTxt, btnContinue, holderCard, holderInput, holderTxt, participantCard,
          participantInput, participantTxt, title);
    }
    // Converts the stored int id to its full resource name so the message names the view, for
    // example the btnContinue entry when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
