/*
 * Binds the views of the ptordershistory_row resource, whose root is a LinearLayout, into one
 * object of final typed fields. inflate builds the row tree and passes it to bind, and bind can
 * also be called on a row view that already exists. bind finds each required child by id under the
 * root in a fixed order and builds the binding only when none is missing. The first absent id ends
 * the search and is reported in a NullPointerException.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

/**
 * Each bind call on the same row view returns a new binding whose fields point at the same view
 * objects.
 */
public final class PtordershistoryRowBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it; getRoot exposes it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buysell;

  /**
   * Several values come with a matching Label field (close, commission, open, pl, quantity, sl,
   * swap, tp), each pair held as two separate TextViews that can be set independently.
   */
  @NonNull
  public final TextView close;

  @NonNull
  public final TextView closeLabel;

  @NonNull
  public final TextView commission;

  @NonNull
  public final TextView commissionLabel;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView dateclose;

  @NonNull
  public final TextView dateopen;

  @NonNull
  public final TextView feed;

  /**
   * mainPanel, natural and special are the three LinearLayout children; every other child field is
   * a TextView.
   */
  @NonNull
  public final LinearLayout mainPanel;

  @NonNull
  public final LinearLayout natural;

  @NonNull
  public final TextView open;

  @NonNull
  public final TextView openLabel;

  @NonNull
  public final TextView oppenclose;

  @NonNull
  public final TextView pl;

  @NonNull
  public final TextView plLabel;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView quantityLabel;

  @NonNull
  public final TextView sl;

  @NonNull
  public final TextView slLabel;

  @NonNull
  public final LinearLayout special;

  @NonNull
  public final TextView swap;

  @NonNull
  public final TextView swapLabel;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView tp;

  @NonNull
  public final TextView tpLabel;

  @NonNull
  public final TextView value;

  /**
   * Only bind calls this. Because 24 of the parameters are TextViews, reordering them here without
   * the same change in bind still compiles but puts views in the wrong fields.
   */
  private PtordershistoryRowBinding(@NonNull LinearLayout rootView, @NonNull TextView buysell,
      @NonNull TextView close, @NonNull TextView closeLabel, @NonNull TextView commission,
      @NonNull TextView commissionLabel, @NonNull TextView currency, @NonNull TextView dateclose,
      @NonNull TextView dateopen, @NonNull TextView feed, @NonNull LinearLayout mainPanel,
      @NonNull LinearLayout natural, @NonNull TextView open, @NonNull TextView openLabel,
      @NonNull TextView oppenclose, @NonNull TextView pl, @NonNull TextView plLabel,
      @NonNull TextView quantity, @NonNull TextView quantityLabel, @NonNull TextView sl,
      @NonNull TextView slLabel, @NonNull LinearLayout special, @NonNull TextView swap,
      @NonNull TextView swapLabel, @NonNull TextView text, @NonNull TextView tp,
      @NonNull TextView tpLabel, @NonNull TextView value) {
    // Stores the arguments as given; non-null is guaranteed by bind, not checked here.
    this.rootView = rootView;
    this.buysell = buysell;
    this.close = close;
    this.closeLabel = closeLabel;
    this.commission = commission;
    this.commissionLabel = commissionLabel;
    this.currency = currency;
    this.dateclose = dateclose;
    this.dateopen = dateopen;
    this.feed = feed;
    this.mainPanel = mainPanel;
    this.natural = natural;
    this.open = open;
    this.openLabel = openLabel;
    this.oppenclose = oppenclose;
    this.pl = pl;
    this.plLabel = plLabel;
    this.quantity = quantity;
    this.quantityLabel = quantityLabel;
    this.sl = sl;
    this.slLabel = slLabel;
    this.special = special;
    this.swap = swap;
    this.swapLabel = swapLabel;
    this.text = text;
    this.tp = tp;
    this.tpLabel = tpLabel;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same view object that was passed to bind.
    return rootView;
  }

  @NonNull
  public static PtordershistoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the row is created detached, and its root
    // layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PtordershistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so the row root's layout attributes become params
    // fitting parent, while the returned view stays the row root that bind expects.
    View root = inflater.inflate(R.layout.ptordershistory_row, parent, false);
    // A true attachToParent with a null parent fails at addView with NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a row root of this layout: children are looked up beneath it, and the cast to
   * LinearLayout at construction throws ClassCastException for another view type.
   */
  @NonNull
  public static PtordershistoryRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup so that a break leaves it naming the failed child. For
    // instance, if only swapLabel is absent, the 22 lookups before it succeed, the break fires,
    // and text, tp, tpLabel and value are never searched.
    missingId: {
      id = R.id.buysell;
      TextView buysell = ViewBindings.findChildViewById(rootView, id);
      if (buysell == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.closeLabel;
      TextView closeLabel = ViewBindings.findChildViewById(rootView, id);
      if (closeLabel == null) {
        break missingId;
      }

      id = R.id.commission;
      TextView commission = ViewBindings.findChildViewById(rootView, id);
      if (commission == null) {
        break missingId;
      }

      id = R.id.commissionLabel;
      TextView commissionLabel = ViewBindings.findChildViewById(rootView, id);
      if (commissionLabel == null) {
        break missingId;
      }

      id = R.id.currency;
      TextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.dateclose;
      TextView dateclose = ViewBindings.findChildViewById(rootView, id);
      if (dateclose == null) {
        break missingId;
      }

      id = R.id.dateopen;
      TextView dateopen = ViewBindings.findChildViewById(rootView, id);
      if (dateopen == null) {
        break missingId;
      }

      id = R.id.feed;
      TextView feed = ViewBindings.findChildViewById(rootView, id);
      if (feed == null) {
        break missingId;
      }

      id = R.id.mainPanel;
      // A view of another type under this id throws ClassCastException at the assignment instead
      // of taking the missing-id path.
      LinearLayout mainPanel = ViewBindings.findChildViewById(rootView, id);
      if (mainPanel == null) {
        break missingId;
      }

      id = R.id.natural;
      LinearLayout natural = ViewBindings.findChildViewById(rootView, id);
      if (natural == null) {
        break missingId;
      }

      id = R.id.open;
      TextView open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      id = R.id.openLabel;
      TextView openLabel = ViewBindings.findChildViewById(rootView, id);
      if (openLabel == null) {
        break missingId;
      }

      id = R.id.oppenclose;
      TextView oppenclose = ViewBindings.findChildViewById(rootView, id);
      if (oppenclose == null) {
        break missingId;
      }

      id = R.id.pl;
      TextView pl = ViewBindings.findChildViewById(rootView, id);
      if (pl == null) {
        break missingId;
      }

      id = R.id.plLabel;
      TextView plLabel = ViewBindings.findChildViewById(rootView, id);
      if (plLabel == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.quantityLabel;
      TextView quantityLabel = ViewBindings.findChildViewById(rootView, id);
      if (quantityLabel == null) {
        break missingId;
      }

      id = R.id.sl;
      TextView sl = ViewBindings.findChildViewById(rootView, id);
      if (sl == null) {
        break missingId;
      }

      id = R.id.slLabel;
      TextView slLabel = ViewBindings.findChildViewById(rootView, id);
      if (slLabel == null) {
        break missingId;
      }

      id = R.id.special;
      LinearLayout special = ViewBindings.findChildViewById(rootView, id);
      if (special == null) {
        break missingId;
      }

      id = R.id.swap;
      TextView swap = ViewBindings.findChildViewById(rootView, id);
      if (swap == null) {
        break missingId;
      }

      id = R.id.swapLabel;
      TextView swapLabel = ViewBindings.findChildViewById(rootView, id);
      if (swapLabel == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tp;
      TextView tp = ViewBindings.findChildViewById(rootView, id);
      if (tp == null) {
        break missingId;
      }

      id = R.id.tpLabel;
      TextView tpLabel = ViewBindings.findChildViewById(rootView, id);
      if (tpLabel == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Reached only when all 27 child lookups returned views.
      return new PtordershistoryRowBinding((LinearLayout) rootView, buysell, close, closeLabel,
          commission, commissionLabel, currency, dateclose, dateopen, feed, mainPanel, natural,
          open, openLabel, oppenclose, pl, plLabel, quantity, quantityLabel, sl, slLabel, special,
          swap, swapLabel, text, tp, tpLabel, value);
    }
    // For a missing oppenclose view this yields
    // "com.pridevia.tradeinterceptormobile:id/oppenclose".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces here with the resource name appended, rather than as a null field met
    // later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
