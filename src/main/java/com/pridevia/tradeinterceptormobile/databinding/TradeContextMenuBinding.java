/*
 * Holds typed references to the views of the trade_context_menu layout, so callers can reach them
 * without looking them up again. Instances come only from bind. bind searches the inflated root
 * for 41 child IDs in a fixed order and either builds the binding or throws, naming the first ID
 * it could not find. The two inflate overloads inflate the layout and then pass the new root to
 * bind. getRoot hands back the root FrameLayout so it can be attached to a window or a parent.
 * Every field is final and set once, so a binding stays tied to the single view tree it was built
 * from.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.views.base.TMImageView;
import com.veldevio.views.base.TMLinearLayout;
import com.veldevio.views.base.TMTextView;

/**
 * Implements ViewBinding, whose getRoot contract lets generic code that only knows the interface
 * reach the root view. The narrowed FrameLayout return type is still visible to callers that hold
 * this class directly.
 */
public final class TradeContextMenuBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot. It is the same object that was passed to bind,
   * cast to FrameLayout there.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is assigned exactly once in the constructor and is non-null, because
   * bind refuses to construct when any lookup returns null. Each declared type must match the type
   * bind assigns its lookup result to.
   */
  @NonNull
  public final ImageButton close;

  @NonNull
  public final ImageView contextMenuBackground;

  @NonNull
  public final LinearLayout contextMenuContainer;

  @NonNull
  public final TMImageView modifyIcon;

  @NonNull
  public final TMLinearLayout tradeClose;

  @NonNull
  public final ImageView tradeCloseImage;

  @NonNull
  public final TextView tradeCloseText;

  @NonNull
  public final TMTextView tradeCommission;

  @NonNull
  public final TMTextView tradeCommissionLabel;

  @NonNull
  public final TMTextView tradeDate;

  @NonNull
  public final LinearLayout tradeDateContainer;

  @NonNull
  public final TMLinearLayout tradeDetails;

  @NonNull
  public final TMTextView tradeDetailsText;

  @NonNull
  public final TMTextView tradeExpirationLabel;

  @NonNull
  public final RelativeLayout tradeGroup;

  @NonNull
  public final TMTextView tradeInstrument;

  @NonNull
  public final TMLinearLayout tradeModify;

  @NonNull
  public final TMTextView tradeModifyText;

  @NonNull
  public final TMLinearLayout tradePartialClose;

  @NonNull
  public final TMTextView tradePartialCloseText;

  @NonNull
  public final TMTextView tradePendingSL;

  @NonNull
  public final TMTextView tradePendingSLLabel;

  @NonNull
  public final TMTextView tradePendingTP;

  @NonNull
  public final TMTextView tradePendingTPLabel;

  /**
   * A LinearLayout, unlike the TMTextView value and label views declared around it.
   */
  @NonNull
  public final LinearLayout tradePendingTPSLContainer;

  @NonNull
  public final TMTextView tradePips;

  /**
   * tradePipsLeft, tradePipsLeftLabel and tradeProfit are plain TextView, while most text fields
   * here are TMTextView. Changing the layout's widget class for these IDs means changing both this
   * declaration and the matching local in bind.
   */
  @NonNull
  public final TextView tradePipsLeft;

  @NonNull
  public final TextView tradePipsLeftLabel;

  @NonNull
  public final ImageView tradePriceArrow;

  @NonNull
  public final TMTextView tradePriceCurrent;

  @NonNull
  public final TMTextView tradePriceOpen;

  @NonNull
  public final TMTextView tradePricePrefix;

  @NonNull
  public final TextView tradeProfit;

  @NonNull
  public final TMTextView tradeQuantity;

  @NonNull
  public final TMTextView tradeSL;

  @NonNull
  public final TMLinearLayout tradeShowChart;

  @NonNull
  public final TMTextView tradeShowChartText;

  @NonNull
  public final TMTextView tradeSide;

  @NonNull
  public final TMTextView tradeSwap;

  @NonNull
  public final TMTextView tradeSwapLabel;

  @NonNull
  public final TMTextView tradeTP;

  /**
   * The constructor is private so that the only way to obtain an instance is through bind, which
   * has already checked every view for null. The parameters are positional. Many share the type
   * TMTextView, so swapping two arguments would compile but silently wire fields to the wrong
   * views.
   */
  private TradeContextMenuBinding(@NonNull FrameLayout rootView, @NonNull ImageButton close,
      @NonNull ImageView contextMenuBackground, @NonNull LinearLayout contextMenuContainer,
      @NonNull TMImageView modifyIcon, @NonNull TMLinearLayout tradeClose,
      @NonNull ImageView tradeCloseImage, @NonNull TextView tradeCloseText,
      @NonNull TMTextView tradeCommission, @NonNull TMTextView tradeCommissionLabel,
      @NonNull TMTextView tradeDate, @NonNull LinearLayout tradeDateContainer,
      @NonNull TMLinearLayout tradeDetails, @NonNull TMTextView tradeDetailsText,
      @NonNull TMTextView tradeExpirationLabel, @NonNull RelativeLayout tradeGroup,
      @NonNull TMTextView tradeInstrument, @NonNull TMLinearLayout tradeModify,
      @NonNull TMTextView tradeModifyText, @NonNull TMLinearLayout tradePartialClose,
      @NonNull TMTextView tradePartialCloseText, @NonNull TMTextView tradePendingSL,
      @NonNull TMTextView tradePendingSLLabel, @NonNull TMTextView tradePendingTP,
      @NonNull TMTextView tradePendingTPLabel, @NonNull LinearLayout tradePendingTPSLContainer,
      @NonNull TMTextView tradePips, @NonNull TextView tradePipsLeft,
      @NonNull TextView tradePipsLeftLabel, @NonNull ImageView tradePriceArrow,
      @NonNull TMTextView tradePriceCurrent, @NonNull TMTextView tradePriceOpen,
      @NonNull TMTextView tradePricePrefix, @NonNull TextView tradeProfit,
      @NonNull TMTextView tradeQuantity, @NonNull TMTextView tradeSL,
      @NonNull TMLinearLayout tradeShowChart, @NonNull TMTextView tradeShowChartText,
      @NonNull TMTextView tradeSide, @NonNull TMTextView tradeSwap,
      @NonNull TMTextView tradeSwapLabel, @NonNull TMTextView tradeTP) {
    // Stores the references as given, without copying any views. The binding and the view
    // hierarchy refer to the same objects, so changes made through a field show on screen.
    this.rootView = rootView;
    this.close = close;
    this.contextMenuBackground = contextMenuBackground;
    this.contextMenuContainer = contextMenuContainer;
    this.modifyIcon = modifyIcon;
    this.tradeClose = tradeClose;
    this.tradeCloseImage = tradeCloseImage;
    this.tradeCloseText = tradeCloseText;
    this.tradeCommission = tradeCommission;
    this.tradeCommissionLabel = tradeCommissionLabel;
    this.tradeDate = tradeDate;
    this.tradeDateContainer = tradeDateContainer;
    this.tradeDetails = tradeDetails;
    this.tradeDetailsText = tradeDetailsText;
    this.tradeExpirationLabel = tradeExpirationLabel;
    this.tradeGroup = tradeGroup;
    this.tradeInstrument = tradeInstrument;
    this.tradeModify = tradeModify;
    this.tradeModifyText = tradeModifyText;
    this.tradePartialClose = tradePartialClose;
    this.tradePartialCloseText = tradePartialCloseText;
    this.tradePendingSL = tradePendingSL;
    this.tradePendingSLLabel = tradePendingSLLabel;
    this.tradePendingTP = tradePendingTP;
    this.tradePendingTPLabel = tradePendingTPLabel;
    this.tradePendingTPSLContainer = tradePendingTPSLContainer;
    this.tradePips = tradePips;
    this.tradePipsLeft = tradePipsLeft;
    this.tradePipsLeftLabel = tradePipsLeftLabel;
    this.tradePriceArrow = tradePriceArrow;
    this.tradePriceCurrent = tradePriceCurrent;
    this.tradePriceOpen = tradePriceOpen;
    this.tradePricePrefix = tradePricePrefix;
    this.tradeProfit = tradeProfit;
    this.tradeQuantity = tradeQuantity;
    this.tradeSL = tradeSL;
    this.tradeShowChart = tradeShowChart;
    this.tradeShowChartText = tradeShowChartText;
    this.tradeSide = tradeSide;
    this.tradeSwap = tradeSwap;
    this.tradeSwapLabel = tradeSwapLabel;
    this.tradeTP = tradeTP;
  }

  /**
   * Returns the FrameLayout the binding was built from, not a parent. With inflate(inflater,
   * parent, true), the root has already been added to parent by the time this is called.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeContextMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no parent supplies layout parameters during inflation and
    // nothing is attached. The caller must add getRoot() to a hierarchy itself, for example
    // through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeContextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. That way LayoutInflater returns the layout's own
    // root rather than the parent, which is what bind needs. The parent, when present, is still
    // used to create layout parameters for the root.
    View root = inflater.inflate(R.layout.trade_context_menu, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly. The view is added before bind runs, so the binding describes a tree that is
    // already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind either returns a complete binding or throws. If it throws after the addView above, the
    // inflated root remains attached to parent.
    return bind(root);
  }

  @NonNull
  public static TradeContextMenuBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // A labeled block stands in for a goto. Each lookup first stores its ID in id and breaks out
    // on null. The block ends in a return, so the code after it runs only through a break, and id
    // then holds the ID of the first missing view. For example, if every view up to tradeSwap is
    // found but tradeSwap is absent, id equals R.id.tradeSwap when control leaves the block.
    missingId: {
      id = R.id.close;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, so
      // a match on the root's own ID does not count. The result is assigned to the declared type
      // without a check. If the layout places a different widget class under this ID, a
      // ClassCastException is raised here instead of the missing-view error.
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The lookups run in this fixed order. When several views are missing, only the first in
      // this order is reported, so fixing one missing view can uncover the next on the following
      // run.
      id = R.id.contextMenuBackground;
      ImageView contextMenuBackground = ViewBindings.findChildViewById(rootView, id);
      if (contextMenuBackground == null) {
        break missingId;
      }

      id = R.id.contextMenuContainer;
      LinearLayout contextMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (contextMenuContainer == null) {
        break missingId;
      }

      id = R.id.modifyIcon;
      TMImageView modifyIcon = ViewBindings.findChildViewById(rootView, id);
      if (modifyIcon == null) {
        break missingId;
      }

      id = R.id.tradeClose;
      TMLinearLayout tradeClose = ViewBindings.findChildViewById(rootView, id);
      if (tradeClose == null) {
        break missingId;
      }

      id = R.id.tradeCloseImage;
      ImageView tradeCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (tradeCloseImage == null) {
        break missingId;
      }

      id = R.id.tradeCloseText;
      TextView tradeCloseText = ViewBindings.findChildViewById(rootView, id);
      if (tradeCloseText == null) {
        break missingId;
      }

      id = R.id.tradeCommission;
      TMTextView tradeCommission = ViewBindings.findChildViewById(rootView, id);
      if (tradeCommission == null) {
        break missingId;
      }

      id = R.id.tradeCommissionLabel;
      TMTextView tradeCommissionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tradeCommissionLabel == null) {
        break missingId;
      }

      id = R.id.tradeDate;
      TMTextView tradeDate = ViewBindings.findChildViewById(rootView, id);
      if (tradeDate == null) {
        break missingId;
      }

      id = R.id.tradeDateContainer;
      LinearLayout tradeDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (tradeDateContainer == null) {
        break missingId;
      }

      id = R.id.tradeDetails;
      TMLinearLayout tradeDetails = ViewBindings.findChildViewById(rootView, id);
      if (tradeDetails == null) {
        break missingId;
      }

      id = R.id.tradeDetailsText;
      TMTextView tradeDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (tradeDetailsText == null) {
        break missingId;
      }

      id = R.id.tradeExpirationLabel;
      TMTextView tradeExpirationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tradeExpirationLabel == null) {
        break missingId;
      }

      // tradeGroup is looked up as a RelativeLayout. Any ancestor-descendant relation among these
      // views is not checked; each ID is searched from rootView independently.
      id = R.id.tradeGroup;
      RelativeLayout tradeGroup = ViewBindings.findChildViewById(rootView, id);
      if (tradeGroup == null) {
        break missingId;
      }

      id = R.id.tradeInstrument;
      TMTextView tradeInstrument = ViewBindings.findChildViewById(rootView, id);
      if (tradeInstrument == null) {
        break missingId;
      }

      id = R.id.tradeModify;
      TMLinearLayout tradeModify = ViewBindings.findChildViewById(rootView, id);
      if (tradeModify == null) {
        break missingId;
      }

      id = R.id.tradeModifyText;
      TMTextView tradeModifyText = ViewBindings.findChildViewById(rootView, id);
      if (tradeModifyText == null) {
        break missingId;
      }

      id = R.id.tradePartialClose;
      TMLinearLayout tradePartialClose = ViewBindings.findChildViewById(rootView, id);
      if (tradePartialClose == null) {
        break missingId;
      }

      id = R.id.tradePartialCloseText;
      TMTextView tradePartialCloseText = ViewBindings.findChildViewById(rootView, id);
      if (tradePartialCloseText == null) {
        break missingId;
      }

      id = R.id.tradePendingSL;
      TMTextView tradePendingSL = ViewBindings.findChildViewById(rootView, id);
      if (tradePendingSL == null) {
        break missingId;
      }

      id = R.id.tradePendingSLLabel;
      TMTextView tradePendingSLLabel = ViewBindings.findChildViewById(rootView, id);
      if (tradePendingSLLabel == null) {
        break missingId;
      }

      id = R.id.tradePendingTP;
      TMTextView tradePendingTP = ViewBindings.findChildViewById(rootView, id);
      if (tradePendingTP == null) {
        break missingId;
      }

      id = R.id.tradePendingTPLabel;
      TMTextView tradePendingTPLabel = ViewBindings.findChildViewById(rootView, id);
      if (tradePendingTPLabel == null) {
        break missingId;
      }

      id = R.id.tradePendingTPSLContainer;
      LinearLayout tradePendingTPSLContainer = ViewBindings.findChildViewById(rootView, id);
      if (tradePendingTPSLContainer == null) {
        break missingId;
      }

      id = R.id.tradePips;
      TMTextView tradePips = ViewBindings.findChildViewById(rootView, id);
      if (tradePips == null) {
        break missingId;
      }

      id = R.id.tradePipsLeft;
      TextView tradePipsLeft = ViewBindings.findChildViewById(rootView, id);
      if (tradePipsLeft == null) {
        break missingId;
      }

      id = R.id.tradePipsLeftLabel;
      TextView tradePipsLeftLabel = ViewBindings.findChildViewById(rootView, id);
      if (tradePipsLeftLabel == null) {
        break missingId;
      }

      id = R.id.tradePriceArrow;
      ImageView tradePriceArrow = ViewBindings.findChildViewById(rootView, id);
      if (tradePriceArrow == null) {
        break missingId;
      }

      id = R.id.tradePriceCurrent;
      TMTextView tradePriceCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tradePriceCurrent == null) {
        break missingId;
      }

      id = R.id.tradePriceOpen;
      TMTextView tradePriceOpen = ViewBindings.findChildViewById(rootView, id);
      if (tradePriceOpen == null) {
        break missingId;
      }

      id = R.id.tradePricePrefix;
      TMTextView tradePricePrefix = ViewBindings.findChildViewById(rootView, id);
      if (tradePricePrefix == null) {
        break missingId;
      }

      id = R.id.tradeProfit;
      TextView tradeProfit = ViewBindings.findChildViewById(rootView, id);
      if (tradeProfit == null) {
        break missingId;
      }

      id = R.id.tradeQuantity;
      TMTextView tradeQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tradeQuantity == null) {
        break missingId;
      }

      id = R.id.tradeSL;
      TMTextView tradeSL = ViewBindings.findChildViewById(rootView, id);
      if (tradeSL == null) {
        break missingId;
      }

      id = R.id.tradeShowChart;
      TMLinearLayout tradeShowChart = ViewBindings.findChildViewById(rootView, id);
      if (tradeShowChart == null) {
        break missingId;
      }

      id = R.id.tradeShowChartText;
      TMTextView tradeShowChartText = ViewBindings.findChildViewById(rootView, id);
      if (tradeShowChartText == null) {
        break missingId;
      }

      id = R.id.tradeSide;
      TMTextView tradeSide = ViewBindings.findChildViewById(rootView, id);
      if (tradeSide == null) {
        break missingId;
      }

      id = R.id.tradeSwap;
      TMTextView tradeSwap = ViewBindings.findChildViewById(rootView, id);
      if (tradeSwap == null) {
        break missingId;
      }

      id = R.id.tradeSwapLabel;
      TMTextView tradeSwapLabel = ViewBindings.findChildViewById(rootView, id);
      if (tradeSwapLabel == null) {
        break missingId;
      }

      // This is the last of the 41 lookups. Reaching the return below means every field of the
      // binding has a non-null view.
      id = R.id.tradeTP;
      TMTextView tradeTP = ViewBindings.findChildViewById(rootView, id);
      if (tradeTP == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout; any other root class
      // fails here with a ClassCastException. The argument order mirrors the constructor's
      // parameter list exactly and must be kept in step with it.
      return new TradeContextMenuBinding((FrameLayout) rootView, close, contextMenuBackground,
          contextMenuContainer, modifyIcon, tradeClose, tradeCloseImage, tradeCloseText,
          tradeCommission, tradeCommissionLabel, tradeDate, tradeDateContainer, tradeDetails,
          tradeDetailsText, tradeExpirationLabel, tradeGroup, tradeInstrument, tradeModify,
          tradeModifyText, tradePartialClose, tradePartialCloseText, tradePendingSL,
          tradePendingSLLabel, tradePendingTP, tradePendingTPLabel, tradePendingTPSLContainer,
          tradePips, tradePipsLeft, tradePipsLeftLabel, tradePriceArrow, tradePriceCurrent,
          tradePriceOpen, tradePricePrefix, tradeProfit, tradeQuantity, tradeSL, tradeShowChart,
          tradeShowChartText, tradeSide, tradeSwap, tradeSwapLabel, tradeTP);
    }
    // Turns the numeric ID stored in id into its resource name so the error message is readable.
    // It relies on rootView's Resources knowing that ID, which holds for IDs taken from R.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException to match the non-null contract of the fields. The message
    // is the fixed prefix followed by the resource name of the view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
