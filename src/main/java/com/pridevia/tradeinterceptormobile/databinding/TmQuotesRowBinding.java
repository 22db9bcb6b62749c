/*
 * Inflates the layout resource tm_quotes_row and binds 29 of its child views by id into final
 * fields, so each row's views are found once rather than on every update. Both inflate overloads
 * end in bind. Bind searches for the views one by one in a fixed order and either passes them all
 * to the private constructor or throws for the first id it cannot find. The root is cast to
 * LinearLayout, and the view bound as chart must be a TinyChart, so the layout and this class must
 * agree on ids and types.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.TinyChart;

public final class TmQuotesRowBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; its LinearLayout type comes from the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field refers to a view below the root found by bind. All are final and assigned
   * once in the constructor, so a binding keeps pointing at the same row hierarchy for its whole
   * life.
   */
  @NonNull
  public final LinearLayout buyPanel;

  @NonNull
  public final TextView buypart1;

  @NonNull
  public final TextView buypart2;

  @NonNull
  public final TextView buypart3;

  @NonNull
  public final LinearLayout buywrap;

  @NonNull
  public final LinearLayout cahngewrap;

  @NonNull
  public final FrameLayout cfdPanel;

  @NonNull
  public final TextView changepercent;

  @NonNull
  public final TextView changevalue;

  /**
   * The only field whose type comes from outside the Android widget set. The view with this id
   * must be a TinyChart or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final TinyChart chart;

  @NonNull
  public final FrameLayout chartWrap;

  @NonNull
  public final LinearLayout eqPanel;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final TextView high;

  @NonNull
  public final LinearLayout infowrap;

  @NonNull
  public final TextView low;

  @NonNull
  public final ImageView positions;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout pricePanel;

  @NonNull
  public final FrameLayout pricewrap;

  @NonNull
  public final LinearLayout sellPanel;

  @NonNull
  public final TextView sellpart1;

  @NonNull
  public final TextView sellpart2;

  @NonNull
  public final TextView sellpart3;

  @NonNull
  public final LinearLayout sellwrap;

  @NonNull
  public final TextView spread;

  @NonNull
  public final LinearLayout symbolSection;

  @NonNull
  public final TextView symbolShort;

  @NonNull
  public final TextView time;

  private TmQuotesRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buyPanel,
      @NonNull TextView buypart1, @NonNull TextView buypart2, @NonNull TextView buypart3,
      @NonNull LinearLayout buywrap, @NonNull LinearLayout cahngewrap,
      @NonNull FrameLayout cfdPanel, @NonNull TextView changepercent, @NonNull TextView changevalue,
      @NonNull TinyChart chart, @NonNull FrameLayout chartWrap, @NonNull LinearLayout eqPanel,
      @NonNull TextView fullname, @NonNull TextView high, @NonNull LinearLayout infowrap,
      @NonNull TextView low, @NonNull ImageView positions, @NonNull TextView price,
      @NonNull LinearLayout pricePanel, @NonNull FrameLayout pricewrap,
      @NonNull LinearLayout sellPanel, @NonNull TextView sellpart1, @NonNull TextView sellpart2,
      @NonNull TextView sellpart3, @NonNull LinearLayout sellwrap, @NonNull TextView spread,
      @NonNull LinearLayout symbolSection, @NonNull TextView symbolShort, @NonNull TextView time) {
    this.rootView = rootView;
    this.buyPanel = buyPanel;
    this.buypart1 = buypart1;
    this.buypart2 = buypart2;
    this.buypart3 = buypart3;
    this.buywrap = buywrap;
    this.cahngewrap = cahngewrap;
    this.cfdPanel = cfdPanel;
    this.changepercent = changepercent;
    this.changevalue = changevalue;
    this.chart = chart;
    this.chartWrap = chartWrap;
    this.eqPanel = eqPanel;
    this.fullname = fullname;
    this.high = high;
    this.infowrap = infowrap;
    this.low = low;
    this.positions = positions;
    this.price = price;
    this.pricePanel = pricePanel;
    this.pricewrap = pricewrap;
    this.sellPanel = sellPanel;
    this.sellpart1 = sellpart1;
    this.sellpart2 = sellpart2;
    this.sellpart3 = sellpart3;
    this.sellwrap = sellwrap;
    this.spread = spread;
    this.symbolSection = symbolSection;
    this.symbolShort = symbolShort;
    this.time = time;
  }

  /**
   * Hands back the root given to bind, typed as LinearLayout instead of ViewBinding's plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's own layout params are not resolved against any container and
   * the view is not attached.
   */
  @NonNull
  public static TmQuotesRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQuotesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it. Attaching is
    // left false here and done below, so the flag alone decides whether the row joins the parent.
    View root = inflater.inflate(R.layout.tm_quotes_row, parent, false);
    // A true flag with a null parent makes the next call throw a NullPointerException, so parent
    // is required whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind runs after any attach, so if a view is missing, the exception comes after the row is
    // already in the parent.
    return bind(root);
  }

  /**
   * Accepts a root that was inflated elsewhere, as long as it is a LinearLayout holding all 29 ids
   * with the matching view types. Otherwise it throws rather than returning a partly filled
   * binding.
   */
  @NonNull
  public static TmQuotesRowBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // The return at the end of this block is the only normal exit. Falling out of it happens only
    // through a break, which leaves id set to the view that was not found.
    missingId: {
      id = R.id.buyPanel;
      // The generic result is cast at this assignment, so a view of the wrong class under this id
      // throws ClassCastException before the null check is reached.
      LinearLayout buyPanel = ViewBindings.findChildViewById(rootView, id);
      if (buyPanel == null) {
        break missingId;
      }

      id = R.id.buypart1;
      TextView buypart1 = ViewBindings.findChildViewById(rootView, id);
      if (buypart1 == null) {
        break missingId;
      }

      id = R.id.buypart2;
      TextView buypart2 = ViewBindings.findChildViewById(rootView, id);
      if (buypart2 == null) {
        break missingId;
      }

      id = R.id.buypart3;
      TextView buypart3 = ViewBindings.findChildViewById(rootView, id);
      if (buypart3 == null) {
        break missingId;
      }

      id = R.id.buywrap;
      LinearLayout buywrap = ViewBindings.findChildViewById(rootView, id);
      if (buywrap == null) {
        break missingId;
      }

      id = R.id.cahngewrap;
      LinearLayout cahngewrap = ViewBindings.findChildViewById(rootView, id);
      if (cahngewrap == null) {
        break missingId;
      }

      id = R.id.cfdPanel;
      FrameLayout cfdPanel = ViewBindings.findChildViewById(rootView, id);
      if (cfdPanel == null) {
        break missingId;
      }

      id = R.id.changepercent;
      TextView changepercent = ViewBindings.findChildViewById(rootView, id);
      if (changepercent == null) {
        break missingId;
      }

      id = R.id.changevalue;
      TextView changevalue = ViewBindings.findChildViewById(rootView, id);
      if (changevalue == null) {
        break missingId;
      }

      id = R.id.chart;
      // Same pattern as the other lookups, but the cast here is to TinyChart. An ordinary
      // FrameLayout or View with this id throws ClassCastException rather than being treated as
      // missing.
      TinyChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chartWrap;
      FrameLayout chartWrap = ViewBindings.findChildViewById(rootView, id);
      if (chartWrap == null) {
        break missingId;
      }

      id = R.id.eqPanel;
      LinearLayout eqPanel = ViewBindings.findChildViewById(rootView, id);
      if (eqPanel == null) {
        break missingId;
      }

      id = R.id.fullname;
      TextView fullname = ViewBindings.findChildViewById(rootView, id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.high;
      TextView high = ViewBindings.findChildViewById(rootView, id);
      if (high == null) {
        break missingId;
      }

      id = R.id.infowrap;
      LinearLayout infowrap = ViewBindings.findChildViewById(rootView, id);
      if (infowrap == null) {
        break missingId;
      }

      id = R.id.low;
      TextView low = ViewBindings.findChildViewById(rootView, id);
      if (low == null) {
        break missingId;
      }

      id = R.id.positions;
      ImageView positions = ViewBindings.findChildViewById(rootView, id);
      if (positions == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.pricePanel;
      LinearLayout pricePanel = ViewBindings.findChildViewById(rootView, id);
      if (pricePanel == null) {
        break missingId;
      }

      id = R.id.pricewrap;
      FrameLayout pricewrap = ViewBindings.findChildViewById(rootView, id);
      if (pricewrap == null) {
        break missingId;
      }

      id = R.id.sellPanel;
      LinearLayout sellPanel = ViewBindings.findChildViewById(rootView, id);
      if (sellPanel == null) {
        break missingId;
      }

      id = R.id.sellpart1;
      TextView sellpart1 = ViewBindings.findChildViewById(rootView, id);
      if (sellpart1 == null) {
        break missingId;
      }

      id = R.id.sellpart2;
      TextView sellpart2 = ViewBindings.findChildViewById(rootView, id);
      if (sellpart2 == null) {
        break missingId;
      }

      id = R.id.sellpart3;
      TextView sellpart3 = ViewBindings.findChildViewById(rootView, id);
      if (sellpart3 == null) {
        break missingId;
      }

      id = R.id.sellwrap;
      LinearLayout sellwrap = ViewBindings.findChildViewById(rootView, id);
      if (sellwrap == null) {
        break missingId;
      }

      id = R.id.spread;
      TextView spread = ViewBindings.findChildViewById(rootView, id);
      if (spread == null) {
        break missingId;
      }

      id = R.id.symbolSection;
      LinearLayout symbolSection = ViewBindings.findChildViewById(rootView, id);
      if (symbolSection == null) {
        break missingId;
      }

      id = R.id.symbolShort;
      TextView symbolShort = ViewBindings.findChildViewById(rootView, id);
      if (symbolShort == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout runs only after all 29 lookups passed, so a wrongly
      // typed root fails here with ClassCastException, not with the missing-view message.
      return new TmQuotesRowBinding((LinearLayout) rootView, buyPanel, buypart1, buypart2, buypart3,
          buywrap, cahngewrap, cfdPanel, changepercent, changevalue, chart, chartWrap, eqPanel,
          fullname, high, infowrap, low, positions, price, pricePanel, pricewrap, sellPanel,
          sellpart1, sellpart2, sellpart3, sellwrap, spread, symbolSection, symbolShort, time);
    }
    // Only the first absent id in lookup order is reported. For example, if chart and time were
    // both missing, the block breaks at chart, tenth in order, and time is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception carries the full resource name, so a row whose layout lacks a view
    // fails as soon as it is bound, not later through a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
