/*
 * Binds the fragment_legal layout to seventeen typed child views under a FrameLayout root: one
 * AppCompatButton, six RelativeLayouts and ten TextViews. Both inflate overloads end in bind,
 * which resolves every child by id in a fixed order and throws on the first one it cannot find. A
 * binding therefore exists only when all seventeen views are present, and its references stay
 * fixed afterwards.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class FragmentLegalBinding implements ViewBinding {
  /**
   * Only getRoot exposes this field. It is the very view bind received, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * All public fields are final and guaranteed non-null, because the constructor is reached only
   * after every lookup succeeded.
   */
  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final RelativeLayout complaintsCard;

  @NonNull
  public final TextView complaintsTxt;

  @NonNull
  public final TextView consentTxt;

  @NonNull
  public final RelativeLayout contractCard;

  @NonNull
  public final TextView contractText;

  @NonNull
  public final RelativeLayout fullCard;

  @NonNull
  public final TextView fullTxt;

  @NonNull
  public final RelativeLayout keyCard;

  @NonNull
  public final TextView keyTxt;

  @NonNull
  public final TextView legalTxt;

  @NonNull
  public final RelativeLayout orderCard;

  @NonNull
  public final TextView orderTxt;

  @NonNull
  public final RelativeLayout privacyCard;

  @NonNull
  public final TextView privacyTxt;

  @NonNull
  public final RelativeLayout termsCard;

  @NonNull
  public final TextView termsTxt;

  /**
   * Private, so every instance goes through bind's checks. The constructor itself stores
   * references without validating them.
   */
  private FragmentLegalBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnContinue,
      @NonNull RelativeLayout complaintsCard, @NonNull TextView complaintsTxt,
      @NonNull TextView consentTxt, @NonNull RelativeLayout contractCard,
      @NonNull TextView contractText, @NonNull RelativeLayout fullCard, @NonNull TextView fullTxt,
      @NonNull RelativeLayout keyCard, @NonNull TextView keyTxt, @NonNull TextView legalTxt,
      @NonNull RelativeLayout orderCard, @NonNull TextView orderTxt,
      @NonNull RelativeLayout privacyCard, @NonNull TextView privacyTxt,
      @NonNull RelativeLayout termsCard, @NonNull TextView termsTxt) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.complaintsCard = complaintsCard;
    this.complaintsTxt = complaintsTxt;
    this.consentTxt = consentTxt;
    this.contractCard = contractCard;
    this.contractText = contractText;
    this.fullCard = fullCard;
    this.fullTxt = fullTxt;
    this.keyCard = keyCard;
    this.keyTxt = keyTxt;
    this.legalTxt = legalTxt;
    this.orderCard = orderCard;
    this.orderTxt = orderTxt;
    this.privacyCard = privacyCard;
    this.privacyTxt = privacyTxt;
    this.termsCard = termsCard;
    this.termsTxt = termsTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLegalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without parent-derived layout parameters, and the
    // result is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the manual addView below does the attaching. Passing
    // parent still gives the root layout parameters that fit it. If attachToParent is true, parent
    // must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_legal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLegalBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // Each failed lookup breaks out of this block with id still naming the view it wanted. Success
    // returns from inside the block, so the lines after it handle only the missing-view case.
    missingId: {
      id = R.id.btnContinue;
      // The lookup covers descendants of rootView only. A view whose class does not match the
      // declared type throws ClassCastException on assignment instead of being treated as missing.
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.complaintsCard;
      RelativeLayout complaintsCard = ViewBindings.findChildViewById(rootView, id);
      if (complaintsCard == null) {
        break missingId;
      }

      id = R.id.complaintsTxt;
      TextView complaintsTxt = ViewBindings.findChildViewById(rootView, id);
      if (complaintsTxt == null) {
        break missingId;
      }

      id = R.id.consentTxt;
      TextView consentTxt = ViewBindings.findChildViewById(rootView, id);
      if (consentTxt == null) {
        break missingId;
      }

      id = R.id.contractCard;
      RelativeLayout contractCard = ViewBindings.findChildViewById(rootView, id);
      if (contractCard == null) {
        break missingId;
      }

      id = R.id.contractText;
      TextView contractText = ViewBindings.findChildViewById(rootView, id);
      if (contractText == null) {
        break missingId;
      }

      id = R.id.fullCard;
      RelativeLayout fullCard = ViewBindings.findChildViewById(rootView, id);
      if (fullCard == null) {
        break missingId;
      }

      id = R.id.fullTxt;
      TextView fullTxt = ViewBindings.findChildViewById(rootView, id);
      if (fullTxt == null) {
        break missingId;
      }

      id = R.id.keyCard;
      RelativeLayout keyCard = ViewBindings.findChildViewById(rootView, id);
      if (keyCard == null) {
        break missingId;
      }

      id = R.id.keyTxt;
      TextView keyTxt = ViewBindings.findChildViewById(rootView, id);
      if (keyTxt == null) {
        break missingId;
      }

      id = R.id.legalTxt;
      TextView legalTxt = ViewBindings.findChildViewById(rootView, id);
      if (legalTxt == null) {
        break missingId;
      }

      id = R.id.orderCard;
      RelativeLayout orderCard = ViewBindings.findChildViewById(rootView, id);
      if (orderCard == null) {
        break missingId;
      }

      id = R.id.orderTxt;
      TextView orderTxt = ViewBindings.findChildViewById(rootView, id);
      if (orderTxt == null) {
        break missingId;
      }

      id = R.id.privacyCard;
      RelativeLayout privacyCard = ViewBindings.findChildViewById(rootView, id);
      if (privacyCard == null) {
        break missingId;
      }

      id = R.id.privacyTxt;
      TextView privacyTxt = ViewBindings.findChildViewById(rootView, id);
      if (privacyTxt == null) {
        break missingId;
      }

      id = R.id.termsCard;
      RelativeLayout termsCard = ViewBindings.findChildViewById(rootView, id);
      if (termsCard == null) {
        break missingId;
      }

      id = R.id.termsTxt;
      TextView termsTxt = ViewBindings.findChildViewById(rootView, id);
      if (termsTxt == null) {
        break missingId;
      }

      // The argument order must match the constructor exactly. Many neighbouring parameters are
      // TextViews or RelativeLayouts, so swapping two of them, such as fullTxt and keyTxt, would
      // compile and silently bind the wrong view.
      return new FragmentLegalBinding((FrameLayout) rootView, btnContinue, complaintsCard,
          complaintsTxt, consentTxt, contractCard, contractText, fullCard, fullTxt, keyCard,
          keyTxt, legalTxt, orderCard, orderTxt, privacyCard, privacyTxt, termsCard, termsTxt);
    }
    // id holds only the first absent view. If both keyCard and termsTxt were missing, only keyCard
    // would be reported, because the lookups stop at the first break.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a missing view with NullPointerException, whose message includes the full resource
    // name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
