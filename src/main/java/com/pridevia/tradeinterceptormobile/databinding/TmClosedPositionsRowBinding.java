/*
 * Binds the tm_closed_positions_row layout, a RelativeLayout root, to an object with typed
 * references to its 26 children: 25 TextViews and the info ImageView. Many children come in pairs
 * whose second name adds label, such as closePrice with closePriceLabel or sl with sllabel, and
 * each gets its own field. Either inflate method builds the tree and passes the root to bind,
 * which resolves all 26 ids in a fixed order. It constructs the binding only when every one is
 * found; the first missing id aborts with an exception. Fields are final and assigned once in the
 * private constructor.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

@SuppressWarnings("unchecked")
public final class TmClosedPositionsRowBinding implements ViewBinding {
  /**
   * Typed RelativeLayout to match the cast in bind; getRoot returns it, and a root of another
   * class makes bind throw ClassCastException after all lookups pass.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView atClose;

  @NonNull
  public final TextView atOpen;

  @NonNull
  public final TextView closePrice;

  @NonNull
  public final TextView closePriceLabel;

  @NonNull
  public final TextView commission;

  @NonNull
  public final TextView commissionlabel;

  @NonNull
  public final TextView dateClosed;

  @NonNull
  public final TextView dateClosedLabel;

  @NonNull
  public final TextView dateOpen;

  @NonNull
  public final TextView dateOpenLabel;

  /**
   * info is the only child not typed TextView, so bind fetches it as ImageView.
   */
  @NonNull
  public final ImageView info;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView openPrice;

  @NonNull
  public final TextView openPriceLabel;

  @NonNull
  public final TextView pl;

  @NonNull
  public final TextView positionId;

  @NonNull
  public final TextView positionIdLabel;

  @NonNull
  public final TextView prices;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView sl;

  @NonNull
  public final TextView sllabel;

  @NonNull
  public final TextView swap;

  @NonNull
  public final TextView swaplabel;

  @NonNull
  public final TextView tp;

  @NonNull
  public final TextView tplabel;

  @NonNull
  public final TextView type;

  /**
   * Takes 25 TextView arguments plus one ImageView, so the compiler cannot catch two TextViews
   * swapped in a call; bind passes them in this declared order, and any new child has to be added
   * in the same position in the fields, this list and that call.
   */
  private TmClosedPositionsRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView atClose,
      @NonNull TextView atOpen, @NonNull TextView closePrice, @NonNull TextView closePriceLabel,
      @NonNull TextView commission, @NonNull TextView commissionlabel, @NonNull TextView dateClosed,
      @NonNull TextView dateClosedLabel, @NonNull TextView dateOpen,
      @NonNull TextView dateOpenLabel, @NonNull ImageView info, @NonNull TextView name,
      @NonNull TextView openPrice, @NonNull TextView openPriceLabel, @NonNull TextView pl,
      @NonNull TextView positionId, @NonNull TextView positionIdLabel, @NonNull TextView prices,
      @NonNull TextView quantity, @NonNull TextView sl, @NonNull TextView sllabel,
      @NonNull TextView swap, @NonNull TextView swaplabel, @NonNull TextView tp,
      @NonNull TextView tplabel, @NonNull TextView type) {
    this.rootView = rootView;
    this.atClose = atClose;
    this.atOpen = atOpen;
    this.closePrice = closePrice;
    this.closePriceLabel = closePriceLabel;
    this.commission = commission;
    this.commissionlabel = commissionlabel;
    this.dateClosed = dateClosed;
    this.dateClosedLabel = dateClosedLabel;
    this.dateOpen = dateOpen;
    this.dateOpenLabel = dateOpenLabel;
    this.info = info;
    this.name = name;
    this.openPrice = openPrice;
    this.openPriceLabel = openPriceLabel;
    this.pl = pl;
    this.positionId = positionId;
    this.positionIdLabel = positionIdLabel;
    this.prices = prices;
    this.quantity = quantity;
    this.sl = sl;
    this.sllabel = sllabel;
    this.swap = swap;
    this.swaplabel = swaplabel;
    this.tp = tp;
    this.tplabel = tplabel;
    this.type = type;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmClosedPositionsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attach, so no parent-based layout params apply to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmClosedPositionsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attach set to false so the inflater can derive layout params from parent
    // without adding the row; addView below does the attach, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tm_closed_positions_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmClosedPositionsRowBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the exception below.
    int id;
    // The label jumps straight to the exception: each of the 26 steps assigns id, searches the
    // root's children and breaks on null, so a failed bind stops at the first gap and searches
    // nothing after it.
    missingId: {
      // Order matters for reporting: if at_close and commission are both absent, at_close is
      // searched first, id still holds R.id.at_close at the break, and only that name appears in
      // the message.
      id = R.id.at_close;
      TextView atClose = ViewBindings.findChildViewById(rootView, id);
      if (atClose == null) {
        break missingId;
      }

      // Most lookup ids match their field names, but at_close and at_open differ from the fields
      // atClose and atOpen, so renaming either id in the layout needs a matching change here.
      id = R.id.at_open;
      TextView atOpen = ViewBindings.findChildViewById(rootView, id);
      if (atOpen == null) {
        break missingId;
      }

      id = R.id.closePrice;
      TextView closePrice = ViewBindings.findChildViewById(rootView, id);
      if (closePrice == null) {
        break missingId;
      }

      id = R.id.closePriceLabel;
      TextView closePriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (closePriceLabel == null) {
        break missingId;
      }

      id = R.id.commission;
      TextView commission = ViewBindings.findChildViewById(rootView, id);
      if (commission == null) {
        break missingId;
      }

      id = R.id.commissionlabel;
      TextView commissionlabel = ViewBindings.findChildViewById(rootView, id);
      if (commissionlabel == null) {
        break missingId;
      }

      id = R.id.dateClosed;
      TextView dateClosed = ViewBindings.findChildViewById(rootView, id);
      if (dateClosed == null) {
        break missingId;
      }

      id = R.id.dateClosedLabel;
      TextView dateClosedLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateClosedLabel == null) {
        break missingId;
      }

      id = R.id.dateOpen;
      TextView dateOpen = ViewBindings.findChildViewById(rootView, id);
      if (dateOpen == null) {
        break missingId;
      }

      id = R.id.dateOpenLabel;
      TextView dateOpenLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateOpenLabel == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.openPrice;
      TextView openPrice = ViewBindings.findChildViewById(rootView, id);
      if (openPrice == null) {
        break missingId;
      }

      id = R.id.openPriceLabel;
      TextView openPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (openPriceLabel == null) {
        break missingId;
      }

      id = R.id.pl;
      TextView pl = ViewBindings.findChildViewById(rootView, id);
      if (pl == null) {
        break missingId;
      }

      id = R.id.positionId;
      TextView positionId = ViewBindings.findChildViewById(rootView, id);
      if (positionId == null) {
        break missingId;
      }

      id = R.id.positionIdLabel;
      TextView positionIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (positionIdLabel == null) {
        break missingId;
      }

      id = R.id.prices;
      TextView prices = ViewBindings.findChildViewById(rootView, id);
      if (prices == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.sl;
      TextView sl = ViewBindings.findChildViewById(rootView, id);
      if (sl == null) {
        break missingId;
      }

      id = R.id.sllabel;
      TextView sllabel = ViewBindings.findChildViewById(rootView, id);
      if (sllabel == null) {
        break missingId;
      }

      id = R.id.swap;
      TextView swap = ViewBindings.findChildViewById(rootView, id);
      if (swap == null) {
        break missingId;
      }

      id = R.id.swaplabel;
      TextView swaplabel = ViewBindings.findChildViewById(rootView, id);
      if (swaplabel == null) {
        break missingId;
      }

      id = R.id.tp;
      TextView tp = ViewBindings.findChildViewById(rootView, id);
      if (tp == null) {
        break missingId;
      }

      id = R.id.tplabel;
      TextView tplabel = ViewBindings.findChildViewById(rootView, id);
      if (tplabel == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned non-null; the cast uses the same root the
      // children were found under.
      return new TmClosedPositionsRowBinding((RelativeLayout) rootView, atClose, atOpen, closePrice,
          closePriceLabel, commission, commissionlabel, dateClosed, dateClosedLabel, dateOpen,
          dateOpenLabel, info, name, openPrice, openPriceLabel, pl, positionId, positionIdLabel,
          prices, quantity, sl, sllabel, swap, swaplabel, tp, tplabel, type);
    }
    // Turns the numeric id left by the break into its full resource name, so the message names the
    // view, for example ending in id/tplabel if that were the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
