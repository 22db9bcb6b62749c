/*
 * Gives typed access to the label and value text views of layout marketinfopanel, plus its content
 * LinearLayout. inflate adds the layout's views straight into a parent the caller supplies and
 * then binds that parent, so the binding's root is the caller's container rather than a view from
 * the layout. bind looks up a fixed list of ids under whatever view it is given and throws at the
 * first one it cannot find. When every lookup succeeds, the private constructor stores the views
 * in final fields, so a binding never changes after it is built.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class MarketinfopanelBinding implements ViewBinding {
  /**
   * Typed as plain View, not a layout class, because inflate passes the caller's parent here and
   * bind stores whatever view it was given without a cast.
   */
  @NonNull
  private final View rootView;

  /**
   * The TextViews come in Label/Val pairs that share a prefix; content is the only field of
   * another type.
   */
  @NonNull
  public final TextView closeLabel;

  @NonNull
  public final TextView closeVal;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView dayhighLabel;

  @NonNull
  public final TextView dayhighVal;

  @NonNull
  public final TextView daylowLabel;

  @NonNull
  public final TextView daylowVal;

  @NonNull
  public final TextView dividendLabel;

  @NonNull
  public final TextView dividendVal;

  @NonNull
  public final TextView dividendexLabel;

  @NonNull
  public final TextView dividendexVal;

  @NonNull
  public final TextView dividendpLabel;

  @NonNull
  public final TextView dividendpVal;

  /**
   * Its id is matchPrice_label while its partner's is matchprice_val, and each lookup uses its id
   * exactly as written.
   */
  @NonNull
  public final TextView matchPriceLabel;

  @NonNull
  public final TextView matchpriceVal;

  @NonNull
  public final TextView openLabel;

  @NonNull
  public final TextView openVal;

  @NonNull
  public final TextView percentchangeLabel;

  @NonNull
  public final TextView percentchangeVal;

  @NonNull
  public final TextView pointschangeLabel;

  @NonNull
  public final TextView pointschangeVal;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextView statusVal;

  @NonNull
  public final TextView updatedLabel;

  @NonNull
  public final TextView updatedVal;

  @NonNull
  public final TextView valuetradedLabel;

  @NonNull
  public final TextView valuetradedVal;

  @NonNull
  public final TextView volumeLabel;

  @NonNull
  public final TextView volumeVal;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   * Most parameters are TextViews, so swapping two of them still compiles; the argument order must
   * mirror the field list.
   */
  private MarketinfopanelBinding(@NonNull View rootView, @NonNull TextView closeLabel,
      @NonNull TextView closeVal, @NonNull LinearLayout content, @NonNull TextView dayhighLabel,
      @NonNull TextView dayhighVal, @NonNull TextView daylowLabel, @NonNull TextView daylowVal,
      @NonNull TextView dividendLabel, @NonNull TextView dividendVal,
      @NonNull TextView dividendexLabel, @NonNull TextView dividendexVal,
      @NonNull TextView dividendpLabel, @NonNull TextView dividendpVal,
      @NonNull TextView matchPriceLabel, @NonNull TextView matchpriceVal,
      @NonNull TextView openLabel, @NonNull TextView openVal,
      @NonNull TextView percentchangeLabel, @NonNull TextView percentchangeVal,
      @NonNull TextView pointschangeLabel, @NonNull TextView pointschangeVal,
      @NonNull TextView statusLabel, @NonNull TextView statusVal, @NonNull TextView updatedLabel,
      @NonNull TextView updatedVal, @NonNull TextView valuetradedLabel,
      @NonNull TextView valuetradedVal, @NonNull TextView volumeLabel, @NonNull TextView volumeVal) {
    this.rootView = rootView;
    this.closeLabel = closeLabel;
    this.closeVal = closeVal;
    this.content = content;
    this.dayhighLabel = dayhighLabel;
    this.dayhighVal = dayhighVal;
    this.daylowLabel = daylowLabel;
    this.daylowVal = daylowVal;
    this.dividendLabel = dividendLabel;
    this.dividendVal = dividendVal;
    this.dividendexLabel = dividendexLabel;
    this.dividendexVal = dividendexVal;
    this.dividendpLabel = dividendpLabel;
    this.dividendpVal = dividendpVal;
    this.matchPriceLabel = matchPriceLabel;
    this.matchpriceVal = matchpriceVal;
    this.openLabel = openLabel;
    this.openVal = openVal;
    this.percentchangeLabel = percentchangeLabel;
    this.percentchangeVal = percentchangeVal;
    this.pointschangeLabel = pointschangeLabel;
    this.pointschangeVal = pointschangeVal;
    this.statusLabel = statusLabel;
    this.statusVal = statusVal;
    this.updatedLabel = updatedLabel;
    this.updatedVal = updatedVal;
    this.valuetradedLabel = valuetradedLabel;
    this.valuetradedVal = valuetradedVal;
    this.volumeLabel = volumeLabel;
    this.volumeVal = volumeVal;
  }

  /**
   * Through inflate this is the parent passed in, because that method binds the parent rather than
   * an inflated child.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent: the layout is always attached while it is inflated, so
   * a container is required.
   */
  @NonNull
  public static MarketinfopanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" before anything is inflated; the @NonNull annotation
    // alone does not stop a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument LayoutInflater.inflate attaches the new views to
    // parent. Its return value is not kept because bind finds the views through parent instead.
    inflater.inflate(R.layout.marketinfopanel, parent);
    // Lookups run across everything now in parent, so ids must be unique there. If the layout is
    // inflated twice into one parent, bind returns whichever copy it finds first.
    return bind(parent);
  }

  /**
   * Every one of the 29 views is required. The first id found absent, in the order below, aborts
   * with a NullPointerException naming it, for example "Missing required view with ID:
   * com.pridevia.tradeinterceptormobile:id/close_val".
   */
  @NonNull
  public static MarketinfopanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A break out of this labelled block skips the return and falls through to the throw, with id
    // still holding the view that was not found. Only a full set of lookups reaches the return
    // inside the block.
    missingId: {
      id = R.id.close_label;
      // findChildViewById is generic and its result is cast to this variable's type. A view with
      // the right id but the wrong class therefore fails with ClassCastException, not with the
      // missing-view message.
      TextView closeLabel = ViewBindings.findChildViewById(rootView, id);
      if (closeLabel == null) {
        break missingId;
      }

      id = R.id.close_val;
      TextView closeVal = ViewBindings.findChildViewById(rootView, id);
      if (closeVal == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dayhigh_label;
      TextView dayhighLabel = ViewBindings.findChildViewById(rootView, id);
      if (dayhighLabel == null) {
        break missingId;
      }

      id = R.id.dayhigh_val;
      TextView dayhighVal = ViewBindings.findChildViewById(rootView, id);
      if (dayhighVal == null) {
        break missingId;
      }

      id = R.id.daylow_label;
      TextView daylowLabel = ViewBindings.findChildViewById(rootView, id);
      if (daylowLabel == null) {
        break missingId;
      }

      id = R.id.daylow_val;
      TextView daylowVal = ViewBindings.findChildViewById(rootView, id);
      if (daylowVal == null) {
        break missingId;
      }

      id = R.id.dividend_label;
      TextView dividendLabel = ViewBindings.findChildViewById(rootView, id);
      if (dividendLabel == null) {
        break missingId;
      }

      id = R.id.dividend_val;
      TextView dividendVal = ViewBindings.findChildViewById(rootView, id);
      if (dividendVal == null) {
        break missingId;
      }

      id = R.id.dividendex_label;
      TextView dividendexLabel = ViewBindings.findChildViewById(rootView, id);
      if (dividendexLabel == null) {
        break missingId;
      }

      id = R.id.dividendex_val;
      TextView dividendexVal = ViewBindings.findChildViewById(rootView, id);
      if (dividendexVal == null) {
        break missingId;
      }

      id = R.id.dividendp_label;
      TextView dividendpLabel = ViewBindings.findChildViewById(rootView, id);
      if (dividendpLabel == null) {
        break missingId;
      }

      id = R.id.dividendp_val;
      TextView dividendpVal = ViewBindings.findChildViewById(rootView, id);
      if (dividendpVal == null) {
        break missingId;
      }

      id = R.id.matchPrice_label;
      TextView matchPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (matchPriceLabel == null) {
        break missingId;
      }

      id = R.id.matchprice_val;
      TextView matchpriceVal = ViewBindings.findChildViewById(rootView, id);
      if (matchpriceVal == null) {
        break missingId;
      }

      id = R.id.open_label;
      TextView openLabel = ViewBindings.findChildViewById(rootView, id);
      if (openLabel == null) {
        break missingId;
      }

      id = R.id.open_val;
      TextView openVal = ViewBindings.findChildViewById(rootView, id);
      if (openVal == null) {
        break missingId;
      }

      id = R.id.percentchange_label;
      TextView percentchangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (percentchangeLabel == null) {
        break missingId;
      }

      id = R.id.percentchange_val;
      TextView percentchangeVal = ViewBindings.findChildViewById(rootView, id);
      if (percentchangeVal == null) {
        break missingId;
      }

      id = R.id.pointschange_label;
      TextView pointschangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (pointschangeLabel == null) {
        break missingId;
      }

      id = R.id.pointschange_val;
      TextView pointschangeVal = ViewBindings.findChildViewById(rootView, id);
      if (pointschangeVal == null) {
        break missingId;
      }

      id = R.id.status_label;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.status_val;
      TextView statusVal = ViewBindings.findChildViewById(rootView, id);
      if (statusVal == null) {
        break missingId;
      }

      id = R.id.updated_label;
      TextView updatedLabel = ViewBindings.findChildViewById(rootView, id);
      if (updatedLabel == null) {
        break missingId;
      }

      id = R.id.updated_val;
      TextView updatedVal = ViewBindings.findChildViewById(rootView, id);
      if (updatedVal == null) {
        break missingId;
      }

      id = R.id.valuetraded_label;
      TextView valuetradedLabel = ViewBindings.findChildViewById(rootView, id);
      if (valuetradedLabel == null) {
        break missingId;
      }

      id = R.id.valuetraded_val;
      TextView valuetradedVal = ViewBindings.findChildViewById(rootView, id);
      if (valuetradedVal == null) {
        break missingId;
      }

      id = R.id.volume_label;
      TextView volumeLabel = ViewBindings.findChildViewById(rootView, id);
      if (volumeLabel == null) {
        break missingId;
      }

      id = R.id.volume_val;
      TextView volumeVal = ViewBindings.findChildViewById(rootView, id);
      if (volumeVal == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the arguments follow the
      // constructor's parameter order.
      return new MarketinfopanelBinding(rootView, closeLabel, closeVal, content, dayhighLabel,
          dayhighVal, daylowLabel, daylowVal, dividendLabel, dividendVal, dividendexLabel,
          dividendexVal, dividendpLabel, dividendpVal, matchPriceLabel, matchpriceVal, openLabel,
          openVal, percentchangeLabel, percentchangeVal, pointschangeLabel, pointschangeVal,
          statusLabel, statusVal, updatedLabel, updatedVal, valuetradedLabel, valuetradedVal,
          volumeLabel, volumeVal);
    }
    // getResourceName turns the failing id back into its package:type/name form for the message.
    // It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
