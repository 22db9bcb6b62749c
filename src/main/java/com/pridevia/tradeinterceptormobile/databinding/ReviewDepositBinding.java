/*
 * Keeps direct references to the views of the review_deposit layout, so callers can set texts and
 * images and handle the place-order button without repeated lookups. Both inflate overloads
 * inflate that layout and pass its root to bind. bind can also be called alone on a view already
 * inflated from it. bind looks up sixteen child views by ID and then builds the object through the
 * private constructor. If any child is absent, bind throws instead of returning a partly filled
 * binding, so every public field is non-null once an instance exists.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

/**
 * Instances do not change: every field is final and set once in the constructor, and only bind
 * calls that constructor.
 */
public final class ReviewDepositBinding implements ViewBinding {
  /**
   * The top view of the inflated layout; getRoot hands it back so the caller can place it in an
   * activity or container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountValue;

  @NonNull
  public final TextView cardDetailsValue;

  @NonNull
  public final ImageView cardTypeImage;

  @NonNull
  public final TextView conversionFeeLabel;

  @NonNull
  public final TextView conversionFeeValue;

  @NonNull
  public final TextView currencySymbolValue;

  @NonNull
  public final TextView currencyValue;

  @NonNull
  public final TextView depositLabel;

  @NonNull
  public final ImageView gPayImage;

  @NonNull
  public final Button placeOrderButton;

  @NonNull
  public final FrameLayout placeOrderWrap;

  @NonNull
  public final TextView processingTimeLabel;

  @NonNull
  public final TextView processingTimeValue;

  @NonNull
  public final TextView reviewDepositTitle;

  @NonNull
  public final TextView transactionFeeLabel;

  @NonNull
  public final TextView transactionFeeValue;

  /**
   * Private, so an instance can only come from bind after every view has been found; the arguments
   * are stored as given with no further checks.
   */
  private ReviewDepositBinding(@NonNull LinearLayout rootView, @NonNull TextView amountValue,
      @NonNull TextView cardDetailsValue, @NonNull ImageView cardTypeImage,
      @NonNull TextView conversionFeeLabel, @NonNull TextView conversionFeeValue,
      @NonNull TextView currencySymbolValue, @NonNull TextView currencyValue,
      @NonNull TextView depositLabel, @NonNull ImageView gPayImage,
      @NonNull Button placeOrderButton, @NonNull FrameLayout placeOrderWrap,
      @NonNull TextView processingTimeLabel, @NonNull TextView processingTimeValue,
      @NonNull TextView reviewDepositTitle, @NonNull TextView transactionFeeLabel,
      @NonNull TextView transactionFeeValue) {
    this.rootView = rootView;
    this.amountValue = amountValue;
    this.cardDetailsValue = cardDetailsValue;
    this.cardTypeImage = cardTypeImage;
    this.conversionFeeLabel = conversionFeeLabel;
    this.conversionFeeValue = conversionFeeValue;
    this.currencySymbolValue = currencySymbolValue;
    this.currencyValue = currencyValue;
    this.depositLabel = depositLabel;
    this.gPayImage = gPayImage;
    this.placeOrderButton = placeOrderButton;
    this.placeOrderWrap = placeOrderWrap;
    this.processingTimeLabel = processingTimeLabel;
    this.processingTimeValue = processingTimeValue;
    this.reviewDepositTitle = reviewDepositTitle;
    this.transactionFeeLabel = transactionFeeLabel;
    this.transactionFeeValue = transactionFeeValue;
  }

  /**
   * Returns the same object bind received, typed as LinearLayout because bind cast it to that
   * type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container until the
   * caller adds getRoot to a view hierarchy itself.
   */
  @NonNull
  public static ReviewDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets layout parameters that suit that
   * container, and attaching is always false there. When attachToParent is true, addView attaches
   * the root afterwards, which needs a non-null parent or it throws NullPointerException.
   */
  @NonNull
  public static ReviewDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.review_deposit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the sixteen IDs in a fixed order, and the first one not found decides the message. If
   * both amount_value and deposit_label are missing, only amount_value is reported.
   */
  @NonNull
  public static ReviewDepositBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return below and landing on
    // the throw while id still holds the ID that was not found.
    missingId: {
      id = R.id.amount_value;
      // Searches the views below rootView; if a view with this ID has another type, the assignment
      // throws ClassCastException instead of reaching the null check.
      TextView amountValue = ViewBindings.findChildViewById(rootView, id);
      if (amountValue == null) {
        break missingId;
      }

      id = R.id.card_details_value;
      TextView cardDetailsValue = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailsValue == null) {
        break missingId;
      }

      id = R.id.card_type_image;
      ImageView cardTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeImage == null) {
        break missingId;
      }

      id = R.id.conversion_fee_label;
      TextView conversionFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (conversionFeeLabel == null) {
        break missingId;
      }

      id = R.id.conversion_fee_value;
      TextView conversionFeeValue = ViewBindings.findChildViewById(rootView, id);
      if (conversionFeeValue == null) {
        break missingId;
      }

      id = R.id.currency_symbol_value;
      TextView currencySymbolValue = ViewBindings.findChildViewById(rootView, id);
      if (currencySymbolValue == null) {
        break missingId;
      }

      id = R.id.currency_value;
      TextView currencyValue = ViewBindings.findChildViewById(rootView, id);
      if (currencyValue == null) {
        break missingId;
      }

      id = R.id.deposit_label;
      TextView depositLabel = ViewBindings.findChildViewById(rootView, id);
      if (depositLabel == null) {
        break missingId;
      }

      id = R.id.g_pay_image;
      ImageView gPayImage = ViewBindings.findChildViewById(rootView, id);
      if (gPayImage == null) {
        break missingId;
      }

      id = R.id.place_order_button;
      Button placeOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (placeOrderButton == null) {
        break missingId;
      }

      id = R.id.place_order_wrap;
      FrameLayout placeOrderWrap = ViewBindings.findChildViewById(rootView, id);
      if (placeOrderWrap == null) {
        break missingId;
      }

      id = R.id.processing_time_label;
      TextView processingTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (processingTimeLabel == null) {
        break missingId;
      }

      id = R.id.processing_time_value;
      TextView processingTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (processingTimeValue == null) {
        break missingId;
      }

      id = R.id.review_deposit_title;
      TextView reviewDepositTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewDepositTitle == null) {
        break missingId;
      }

      id = R.id.transaction_fee_label;
      TextView transactionFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (transactionFeeLabel == null) {
        break missingId;
      }

      id = R.id.transaction_fee_value;
      TextView transactionFeeValue = ViewBindings.findChildViewById(rootView, id);
      if (transactionFeeValue == null) {
        break missingId;
      }

      // The cast assumes the top element of the layout is a LinearLayout; any other root type
      // throws ClassCastException here, after all lookups have succeeded.
      return new ReviewDepositBinding((LinearLayout) rootView, amountValue, cardDetailsValue,
          cardTypeImage, conversionFeeLabel, conversionFeeValue, currencySymbolValue, currencyValue,
          depositLabel, gPayImage, placeOrderButton, placeOrderWrap, processingTimeLabel,
          processingTimeValue, reviewDepositTitle, transactionFeeLabel, transactionFeeValue);
    }
    // Yields a name such as "com.pridevia.tradeinterceptormobile:id/amount_value" for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception carrying its resource name, never in a null return, so
    // callers never hold a binding with absent fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
