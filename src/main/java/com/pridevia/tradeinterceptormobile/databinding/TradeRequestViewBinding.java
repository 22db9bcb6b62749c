/*
 * Holds typed references to the trade_request_view layout: a RelativeLayout root and twenty named
 * children, so callers reach them without repeated id lookups. Both inflate overloads build the
 * layout and pass its root to bind. bind resolves each child id in a fixed order and either builds
 * the binding or throws naming the first id it could not find. All references are set once in the
 * private constructor and never change, so a binding stays tied to the one view tree it was built
 * from.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.views.base.TMAnimationView;
import com.veldevio.views.base.TMButton;
import com.veldevio.views.base.TMTextView;

public final class TradeRequestViewBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is final and comes from a lookup in bind that was already checked, so
   * none is null once a binding exists.
   */
  @NonNull
  public final TMTextView tradeRequestAmountLabel;

  @NonNull
  public final TMTextView tradeRequestAmountText;

  @NonNull
  public final ImageView tradeRequestBackground;

  @NonNull
  public final TMButton tradeRequestCloseButton;

  @NonNull
  public final LinearLayout tradeRequestContent;

  @NonNull
  public final TMTextView tradeRequestDetails;

  @NonNull
  public final TMButton tradeRequestHideButton;

  @NonNull
  public final ImageView tradeRequestIndicator;

  @NonNull
  public final LinearLayout tradeRequestInfo;

  @NonNull
  public final TMAnimationView tradeRequestLoader;

  @NonNull
  public final TMTextView tradeRequestMarketLabel;

  @NonNull
  public final TMTextView tradeRequestMarketText;

  @NonNull
  public final TMTextView tradeRequestMessage;

  @NonNull
  public final TMButton tradeRequestOKButton;

  @NonNull
  public final RelativeLayout tradeRequestPositionInfo;

  @NonNull
  public final TMTextView tradeRequestPriceLabel;

  @NonNull
  public final TMTextView tradeRequestPriceText;

  @NonNull
  public final TMTextView tradeRequestStatusLabel;

  @NonNull
  public final TMTextView tradeRequestStatusText;

  @NonNull
  public final TMTextView tradeRequestSubMessage;

  /**
   * Private so a binding can only come from bind, which has checked every argument for null first;
   * the parameters follow the same order as the lookups there.
   */
  private TradeRequestViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TMTextView tradeRequestAmountLabel, @NonNull TMTextView tradeRequestAmountText,
      @NonNull ImageView tradeRequestBackground, @NonNull TMButton tradeRequestCloseButton,
      @NonNull LinearLayout tradeRequestContent, @NonNull TMTextView tradeRequestDetails,
      @NonNull TMButton tradeRequestHideButton, @NonNull ImageView tradeRequestIndicator,
      @NonNull LinearLayout tradeRequestInfo, @NonNull TMAnimationView tradeRequestLoader,
      @NonNull TMTextView tradeRequestMarketLabel, @NonNull TMTextView tradeRequestMarketText,
      @NonNull TMTextView tradeRequestMessage, @NonNull TMButton tradeRequestOKButton,
      @NonNull RelativeLayout tradeRequestPositionInfo, @NonNull TMTextView tradeRequestPriceLabel,
      @NonNull TMTextView tradeRequestPriceText, @NonNull TMTextView tradeRequestStatusLabel,
      @NonNull TMTextView tradeRequestStatusText, @NonNull TMTextView tradeRequestSubMessage) {
    this.rootView = rootView;
    this.tradeRequestAmountLabel = tradeRequestAmountLabel;
    this.tradeRequestAmountText = tradeRequestAmountText;
    this.tradeRequestBackground = tradeRequestBackground;
    this.tradeRequestCloseButton = tradeRequestCloseButton;
    this.tradeRequestContent = tradeRequestContent;
    this.tradeRequestDetails = tradeRequestDetails;
    this.tradeRequestHideButton = tradeRequestHideButton;
    this.tradeRequestIndicator = tradeRequestIndicator;
    this.tradeRequestInfo = tradeRequestInfo;
    this.tradeRequestLoader = tradeRequestLoader;
    this.tradeRequestMarketLabel = tradeRequestMarketLabel;
    this.tradeRequestMarketText = tradeRequestMarketText;
    this.tradeRequestMessage = tradeRequestMessage;
    this.tradeRequestOKButton = tradeRequestOKButton;
    this.tradeRequestPositionInfo = tradeRequestPositionInfo;
    this.tradeRequestPriceLabel = tradeRequestPriceLabel;
    this.tradeRequestPriceText = tradeRequestPriceText;
    this.tradeRequestStatusLabel = tradeRequestStatusLabel;
    this.tradeRequestStatusText = tradeRequestStatusText;
    this.tradeRequestSubMessage = tradeRequestSubMessage;
  }

  /**
   * Narrows the interface's View return type to RelativeLayout, which matches the cast made in
   * bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no container to derive layout params from, so the root's own
   * layout attributes may be ignored and the caller must attach the view itself.
   */
  @NonNull
  public static TradeRequestViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeRequestViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the inflater use parent to build the root's
    // layout params, while attaching happens below so the value bound is always the new root and
    // not parent.
    View root = inflater.inflate(R.layout.trade_request_view, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated, whose root is a RelativeLayout holding all twenty
   * ids; it inflates nothing itself.
   */
  @NonNull
  public static TradeRequestViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block with the id of the first one missing.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call with id still
    // holding the failing resource id, so one throw site serves all twenty checks. Example: if
    // tradeRequestBackground is absent, the two lookups before it succeed, id ends as
    // R.id.tradeRequestBackground, and the later ids are never searched.
    missingId: {
      id = R.id.tradeRequestAmountLabel;
      // findChildViewById searches rootView's descendants and returns null when no view has the
      // id; the result is assigned to the declared type, so a view of another class under this id
      // fails with ClassCastException instead of null.
      TMTextView tradeRequestAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tradeRequestAmountLabel == null) {
        break missingId;
      }

      id = R.id.tradeRequestAmountText;
      TMTextView tradeRequestAmountText = ViewBindings.findChildViewById(rootView, id);
      if (tradeRequestAmountText == null) {
        break missingId;
      }

      id = R.id.tradeRequestBackground;
      ImageView tradeRequestBackground = ViewBindings.findChildViewById(rootView, id);
      if (tradeRequestBackground == null) {
        break missingId;
      }

      id = R.id.tradeRequestCloseButton;
      TMButton tradeRequestCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (tradeRequestCloseButton == null) {
        break missingId;
      }

      id = R.id.tradeRequestContent;
      LinearLayout tradeRequestContent = ViewBindings.findChildViewById(rootView, id);
      if (tradeRequestContent == null) {
        break missingId;
      }

      id = R.id.tradeRequestDetails;
      TMTextView tradeRequestDetails = ViewBindings.findChildViewById(rootView, id);
      if (tradeRequestDetails == null) {
        break missingId;
      }

      id = R.id.tradeRequestHideButton;
      TMButton tradeRequestHideButton = ViewBindings.findChildViewById(rootView, id);
      if (tradeRequestHideButton == null) {
        break missingId;
      }

      id = R.id.tradeRequestIndicator;
      ImageView tradeRequestIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tradeRequestIndicator == null) {
        break missingId;
      }

      id = R.id.tradeRequestInfo;
      LinearLayout tradeRequestInfo = ViewBindings.findChildViewById(rootView, id);
      if (tradeRequestInfo == null) {
        break missingId;
      }

      id = R.id.tradeRequestLoader;
      TMAnimationView tradeRequestLoader = ViewBindings.findChildViewById(rootView, id);
      if (tradeRequestLoader == null) {
        break missingId;
      }

      id = R.id.tradeRequestMarketLabel;
      TMTextView tradeRequestMarketLabel = ViewBindings.findChildViewById(rootView, id);
      if (tradeRequestMarketLabel == null) {
        break missingId;
      }

      id = R.id.tradeRequestMarketText;
      TMTextView tradeRequestMarketText = ViewBindings.findChildViewById(rootView, id);
      if (tradeRequestMarketText == null) {
        break missingId;
      }

      id = R.id.tradeRequestMessage;
      TMTextView tradeRequestMessage = ViewBindings.findChildViewById(rootView, id);
      if (tradeRequestMessage == null) {
        break missingId;
      }

      id = R.id.tradeRequestOKButton;
      TMButton tradeRequestOKButton = ViewBindings.findChildViewById(rootView, id);
      if (tradeRequestOKButton == null) {
        break missingId;
      }

      id = R.id.tradeRequestPositionInfo;
      RelativeLayout tradeRequestPositionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tradeRequestPositionInfo == null) {
        break missingId;
      }

      id = R.id.tradeRequestPriceLabel;
      TMTextView tradeRequestPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tradeRequestPriceLabel == null) {
        break missingId;
      }

      id = R.id.tradeRequestPriceText;
      TMTextView tradeRequestPriceText = ViewBindings.findChildViewById(rootView, id);
      if (tradeRequestPriceText == null) {
        break missingId;
      }

      id = R.id.tradeRequestStatusLabel;
      TMTextView tradeRequestStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (tradeRequestStatusLabel == null) {
        break missingId;
      }

      id = R.id.tradeRequestStatusText;
      TMTextView tradeRequestStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tradeRequestStatusText == null) {
        break missingId;
      }

      id = R.id.tradeRequestSubMessage;
      TMTextView tradeRequestSubMessage = ViewBindings.findChildViewById(rootView, id);
      if (tradeRequestSubMessage == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast still throws ClassCastException
      // if the root is not a RelativeLayout, even with every child present.
      return new TradeRequestViewBinding((RelativeLayout) rootView, tradeRequestAmountLabel,
          tradeRequestAmountText, tradeRequestBackground, tradeRequestCloseButton,
          tradeRequestContent, tradeRequestDetails, tradeRequestHideButton, tradeRequestIndicator,
          tradeRequestInfo, tradeRequestLoader, tradeRequestMarketLabel, tradeRequestMarketText,
          tradeRequestMessage, tradeRequestOKButton, tradeRequestPositionInfo,
          tradeRequestPriceLabel, tradeRequestPriceText, tradeRequestStatusLabel,
          tradeRequestStatusText, tradeRequestSubMessage);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message says
    // which view is missing in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers of bind or inflate never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
