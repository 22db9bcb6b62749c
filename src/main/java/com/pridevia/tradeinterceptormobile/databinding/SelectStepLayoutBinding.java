/*
 * Binds the select_step_layout layout, keeping references to two checkboxes, a ListView, a
 * TextInputEditText with its TextInputLayout, three TextViews, an ImageView and two nested
 * LinearLayouts. Its LinearLayout root is stored both as rootView and as addressSelectStep. The
 * inflate overloads inflate the layout and hand its root to bind, and bind can also wrap a root
 * inflated elsewhere. bind looks up eleven children by ID in field order and stops at the first
 * one absent, throwing with that ID's resource name, so any instance that exists has every field
 * set.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;

public final class SelectStepLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox addressNotChanged1;

  @NonNull
  public final LinearLayout addressNotChanged1Wrap;

  /**
   * Only the ListView reference is bound here; nothing in this class sets its adapter or rows.
   */
  @NonNull
  public final ListView addressSelectList;

  /**
   * Same object as rootView; bind fills both from the one root.
   */
  @NonNull
  public final LinearLayout addressSelectStep;

  @NonNull
  public final TextView addressSelectStepTitle;

  /**
   * The text entry view; tilExtAddressLookup2 is the TextInputLayout around it, held as a separate
   * field.
   */
  @NonNull
  public final TextInputEditText extAddressLookup2;

  @NonNull
  public final LinearLayout extAddressSelectPanel;

  @NonNull
  public final TextView extSelectedAddress;

  @NonNull
  public final ImageView extSelectedAddressEdit;

  @NonNull
  public final TextView extSelectedAddressLabel;

  @NonNull
  public final AppCompatCheckBox postalAddressState1;

  @NonNull
  public final TextInputLayout tilExtAddressLookup2;

  /**
   * Private, so only bind creates instances; the root arrives twice, as rootView and as
   * addressSelectStep.
   */
  private SelectStepLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox addressNotChanged1,
      @NonNull LinearLayout addressNotChanged1Wrap, @NonNull ListView addressSelectList,
      @NonNull LinearLayout addressSelectStep, @NonNull TextView addressSelectStepTitle,
      @NonNull TextInputEditText extAddressLookup2, @NonNull LinearLayout extAddressSelectPanel,
      @NonNull TextView extSelectedAddress, @NonNull ImageView extSelectedAddressEdit,
      @NonNull TextView extSelectedAddressLabel, @NonNull AppCompatCheckBox postalAddressState1,
      @NonNull TextInputLayout tilExtAddressLookup2) {
    this.rootView = rootView;
    this.addressNotChanged1 = addressNotChanged1;
    this.addressNotChanged1Wrap = addressNotChanged1Wrap;
    this.addressSelectList = addressSelectList;
    this.addressSelectStep = addressSelectStep;
    this.addressSelectStepTitle = addressSelectStepTitle;
    this.extAddressLookup2 = extAddressLookup2;
    this.extAddressSelectPanel = extAddressSelectPanel;
    this.extSelectedAddress = extSelectedAddress;
    this.extSelectedAddressEdit = extSelectedAddressEdit;
    this.extSelectedAddressLabel = extSelectedAddressLabel;
    this.postalAddressState1 = postalAddressState1;
    this.tilExtAddressLookup2 = tilExtAddressLookup2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets default layout parameters and is not attached anywhere.
   */
  @NonNull
  public static SelectStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the layout parameters of the root at inflation. Attaching happens
   * afterwards through addView when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static SelectStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_step_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Suppose the layout lacked extSelectedAddressEdit. The first seven lookups succeed, then id
   * takes that view's ID, the null check breaks out, and the message names extSelectedAddressEdit.
   * postalAddressState1 and tilExtAddressLookup2 are never searched.
   */
  @NonNull
  public static SelectStepLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addressNotChanged1;
      AppCompatCheckBox addressNotChanged1 = ViewBindings.findChildViewById(rootView, id);
      if (addressNotChanged1 == null) {
        break missingId;
      }

      id = R.id.addressNotChanged1Wrap;
      LinearLayout addressNotChanged1Wrap = ViewBindings.findChildViewById(rootView, id);
      if (addressNotChanged1Wrap == null) {
        break missingId;
      }

      id = R.id.addressSelectList;
      ListView addressSelectList = ViewBindings.findChildViewById(rootView, id);
      if (addressSelectList == null) {
        break missingId;
      }

      // The lookup searches only below the root, so the step view is the root itself, taken by
      // cast. A root that is not a LinearLayout throws ClassCastException here, after only three
      // lookups.
      LinearLayout addressSelectStep = (LinearLayout) rootView;

      id = R.id.addressSelectStepTitle;
      TextView addressSelectStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressSelectStepTitle == null) {
        break missingId;
      }

      id = R.id.extAddressLookup2;
      TextInputEditText extAddressLookup2 = ViewBindings.findChildViewById(rootView, id);
      if (extAddressLookup2 == null) {
        break missingId;
      }

      id = R.id.extAddressSelectPanel;
      LinearLayout extAddressSelectPanel = ViewBindings.findChildViewById(rootView, id);
      if (extAddressSelectPanel == null) {
        break missingId;
      }

      id = R.id.extSelectedAddress;
      TextView extSelectedAddress = ViewBindings.findChildViewById(rootView, id);
      if (extSelectedAddress == null) {
        break missingId;
      }

      id = R.id.extSelectedAddressEdit;
      ImageView extSelectedAddressEdit = ViewBindings.findChildViewById(rootView, id);
      if (extSelectedAddressEdit == null) {
        break missingId;
      }

      id = R.id.extSelectedAddressLabel;
      TextView extSelectedAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (extSelectedAddressLabel == null) {
        break missingId;
      }

      id = R.id.postalAddressState1;
      AppCompatCheckBox postalAddressState1 = ViewBindings.findChildViewById(rootView, id);
      if (postalAddressState1 == null) {
        break missingId;
      }

      id = R.id.tilExtAddressLookup2;
      TextInputLayout tilExtAddressLookup2 = ViewBindings.findChildViewById(rootView, id);
      if (tilExtAddressLookup2 == null) {
        break missingId;
      }

      // Casting the root again gives the same object already held in addressSelectStep.
      return new SelectStepLayoutBinding((LinearLayout) rootView, addressNotChanged1,
          addressNotChanged1Wrap, addressSelectList, addressSelectStep, addressSelectStepTitle,
          extAddressLookup2, extAddressSelectPanel, extSelectedAddress, extSelectedAddressEdit,
          extSelectedAddressLabel, postalAddressState1, tilExtAddressLookup2);
    }
    // Gives the full resource name, such as
    // "com.pridevia.tradeinterceptormobile:id/addressSelectList", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers of bind or inflate need no null
    // check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
