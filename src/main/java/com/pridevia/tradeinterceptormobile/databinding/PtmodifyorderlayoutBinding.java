/*
 * Binds the views of the ptmodifyorderlayout resource into one object whose final fields give
 * typed access to each named child. Callers usually go through inflate, which builds the view tree
 * and hands its root to bind. They can also call bind directly on a tree they already hold. bind
 * looks up every required child by id under the root in a fixed order and passes them to the
 * private constructor only when all are present, so no instance exists with a missing view. The
 * first absent child stops the search and raises a NullPointerException naming that id.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

/**
 * Holds only references into one view tree; two bind calls on the same root give two bindings
 * whose fields point at the same view objects.
 */
public final class PtmodifyorderlayoutBinding implements ViewBinding {
  /**
   * Unlike the children, which are only looked up, the root is cast to RelativeLayout in bind; it
   * stays private and is reached through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is non-null once the constructor returns, because bind breaks out before
   * construction if any lookup yields null.
   */
  @NonNull
  public final TextView buysell;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView feed;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final Button headerButtonLeft;

  @NonNull
  public final Button headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final LinearLayout infoPanel;

  @NonNull
  public final Button modify;

  @NonNull
  public final TextView open;

  @NonNull
  public final TextView opendate;

  @NonNull
  public final TextView pips;

  @NonNull
  public final TextView pl;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView quantity;

  /**
   * The sl-prefixed and tp-prefixed fields form two matching groups: caption, PL text, panel,
   * clear, down and up image buttons, pips label, pips value and an EditText value field.
   */
  @NonNull
  public final TextView sl;

  @NonNull
  public final TextView slCaption;

  @NonNull
  public final TextView slPL;

  @NonNull
  public final LinearLayout slPanel;

  @NonNull
  public final ImageButton slclear;

  @NonNull
  public final ImageButton sldown;

  @NonNull
  public final TextView slpips;

  @NonNull
  public final TextView slpipsval;

  @NonNull
  public final ImageButton slup;

  /**
   * slval and tpval are the only EditText fields in this binding; the other text-bearing fields
   * are TextViews or Buttons.
   */
  @NonNull
  public final EditText slval;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView tp;

  @NonNull
  public final TextView tpCaption;

  @NonNull
  public final TextView tpPL;

  @NonNull
  public final LinearLayout tpPanel;

  @NonNull
  public final ImageButton tpclear;

  @NonNull
  public final ImageButton tpdown;

  @NonNull
  public final TextView tppips;

  @NonNull
  public final TextView tppipsval;

  @NonNull
  public final ImageButton tpup;

  @NonNull
  public final EditText tpval;

  /**
   * Private so that bind is the one path to an instance. The argument order must match the call in
   * bind exactly: 21 parameters share the TextView type, so a swapped pair still compiles but
   * wires the wrong views to the fields.
   */
  private PtmodifyorderlayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView buysell,
      @NonNull TextView currency, @NonNull TextView feed, @NonNull RelativeLayout header,
      @NonNull Button headerButtonLeft, @NonNull Button headerButtonRight,
      @NonNull TextView headerTitle, @NonNull LinearLayout infoPanel, @NonNull Button modify,
      @NonNull TextView open, @NonNull TextView opendate, @NonNull TextView pips,
      @NonNull TextView pl, @NonNull TextView price, @NonNull TextView quantity,
      @NonNull TextView sl, @NonNull TextView slCaption, @NonNull TextView slPL,
      @NonNull LinearLayout slPanel, @NonNull ImageButton slclear, @NonNull ImageButton sldown,
      @NonNull TextView slpips, @NonNull TextView slpipsval, @NonNull ImageButton slup,
      @NonNull EditText slval, @NonNull TextView state, @NonNull TextView tp,
      @NonNull TextView tpCaption, @NonNull TextView tpPL, @NonNull LinearLayout tpPanel,
      @NonNull ImageButton tpclear, @NonNull ImageButton tpdown, @NonNull TextView tppips,
      @NonNull TextView tppipsval, @NonNull ImageButton tpup, @NonNull EditText tpval) {
    // Plain field stores; no view is checked here, since bind has already rejected every null.
    this.rootView = rootView;
    this.buysell = buysell;
    this.currency = currency;
    this.feed = feed;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.infoPanel = infoPanel;
    this.modify = modify;
    this.open = open;
    this.opendate = opendate;
    this.pips = pips;
    this.pl = pl;
    this.price = price;
    this.quantity = quantity;
    this.sl = sl;
    this.slCaption = slCaption;
    this.slPL = slPL;
    this.slPanel = slPanel;
    this.slclear = slclear;
    this.sldown = sldown;
    this.slpips = slpips;
    this.slpipsval = slpipsval;
    this.slup = slup;
    this.slval = slval;
    this.state = state;
    this.tp = tp;
    this.tpCaption = tpCaption;
    this.tpPL = tpPL;
    this.tpPanel = tpPanel;
    this.tpclear = tpclear;
    this.tpdown = tpdown;
    this.tppips = tppips;
    this.tppipsval = tppipsval;
    this.tpup = tpup;
    this.tpval = tpval;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind, attached to a parent only if inflate was
    // asked to attach it or the caller did so.
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false). With no parent, the layout root's own layout
   * params are not applied, and the view stays detached until the caller adds it.
   */
  @NonNull
  public static PtmodifyorderlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PtmodifyorderlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params suited to
    // parent from the layout root's attributes. It also returns the layout root itself rather than
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.ptmodifyorderlayout, parent, false);
    // If attachToParent is true, parent must be non-null, otherwise addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child throws even though the root may already sit
    // inside parent.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout: children are searched beneath it, and the cast to
   * RelativeLayout at construction throws ClassCastException for any other root type after all
   * lookups have passed.
   */
  @NonNull
  public static PtmodifyorderlayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below. id is
    // assigned before each lookup so that, after a break, it still holds the id that failed. For
    // example, if feed is absent, id keeps R.id.feed and the lookups from header onward never run.
    missingId: {
      // Lookups run in field order, so when several views are missing the error names only the
      // first one in this sequence.
      id = R.id.buysell;
      TextView buysell = ViewBindings.findChildViewById(rootView, id);
      if (buysell == null) {
        break missingId;
      }

      id = R.id.currency;
      TextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.feed;
      TextView feed = ViewBindings.findChildViewById(rootView, id);
      if (feed == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_button_left;
      Button headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonLeft == null) {
        break missingId;
      }

      id = R.id.header_button_right;
      Button headerButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonRight == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.infoPanel;
      LinearLayout infoPanel = ViewBindings.findChildViewById(rootView, id);
      if (infoPanel == null) {
        break missingId;
      }

      id = R.id.modify;
      Button modify = ViewBindings.findChildViewById(rootView, id);
      if (modify == null) {
        break missingId;
      }

      id = R.id.open;
      TextView open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      id = R.id.opendate;
      TextView opendate = ViewBindings.findChildViewById(rootView, id);
      if (opendate == null) {
        break missingId;
      }

      id = R.id.pips;
      TextView pips = ViewBindings.findChildViewById(rootView, id);
      if (pips == null) {
        break missingId;
      }

      id = R.id.pl;
      TextView pl = ViewBindings.findChildViewById(rootView, id);
      if (pl == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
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

      id = R.id.slCaption;
      TextView slCaption = ViewBindings.findChildViewById(rootView, id);
      if (slCaption == null) {
        break missingId;
      }

      id = R.id.slPL;
      TextView slPL = ViewBindings.findChildViewById(rootView, id);
      if (slPL == null) {
        break missingId;
      }

      id = R.id.slPanel;
      LinearLayout slPanel = ViewBindings.findChildViewById(rootView, id);
      if (slPanel == null) {
        break missingId;
      }

      id = R.id.slclear;
      ImageButton slclear = ViewBindings.findChildViewById(rootView, id);
      if (slclear == null) {
        break missingId;
      }

      id = R.id.sldown;
      ImageButton sldown = ViewBindings.findChildViewById(rootView, id);
      if (sldown == null) {
        break missingId;
      }

      id = R.id.slpips;
      TextView slpips = ViewBindings.findChildViewById(rootView, id);
      if (slpips == null) {
        break missingId;
      }

      id = R.id.slpipsval;
      TextView slpipsval = ViewBindings.findChildViewById(rootView, id);
      if (slpipsval == null) {
        break missingId;
      }

      id = R.id.slup;
      ImageButton slup = ViewBindings.findChildViewById(rootView, id);
      if (slup == null) {
        break missingId;
      }

      // slval is assigned as an EditText; if the layout gives this id to a view of another type,
      // the assignment throws ClassCastException here rather than reporting a missing id.
      id = R.id.slval;
      EditText slval = ViewBindings.findChildViewById(rootView, id);
      if (slval == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.tp;
      TextView tp = ViewBindings.findChildViewById(rootView, id);
      if (tp == null) {
        break missingId;
      }

      id = R.id.tpCaption;
      TextView tpCaption = ViewBindings.findChildViewById(rootView, id);
      if (tpCaption == null) {
        break missingId;
      }

      id = R.id.tpPL;
      TextView tpPL = ViewBindings.findChildViewById(rootView, id);
      if (tpPL == null) {
        break missingId;
      }

      id = R.id.tpPanel;
      LinearLayout tpPanel = ViewBindings.findChildViewById(rootView, id);
      if (tpPanel == null) {
        break missingId;
      }

      id = R.id.tpclear;
      ImageButton tpclear = ViewBindings.findChildViewById(rootView, id);
      if (tpclear == null) {
        break missingId;
      }

      id = R.id.tpdown;
      ImageButton tpdown = ViewBindings.findChildViewById(rootView, id);
      if (tpdown == null) {
        break missingId;
      }

      id = R.id.tppips;
      TextView tppips = ViewBindings.findChildViewById(rootView, id);
      if (tppips == null) {
        break missingId;
      }

      id = R.id.tppipsval;
      TextView tppipsval = ViewBindings.findChildViewById(rootView, id);
      if (tppipsval == null) {
        break missingId;
      }

      id = R.id.tpup;
      ImageButton tpup = ViewBindings.findChildViewById(rootView, id);
      if (tpup == null) {
        break missingId;
      }

      id = R.id.tpval;
      EditText tpval = ViewBindings.findChildViewById(rootView, id);
      if (tpval == null) {
        break missingId;
      }

      // Reached only when all 36 child lookups succeeded; the cast of the root happens here, after
      // them.
      return new PtmodifyorderlayoutBinding((RelativeLayout) rootView, buysell, currency, feed,
          header, headerButtonLeft, headerButtonRight, headerTitle, infoPanel, modify, open,
          opendate, pips, pl, price, quantity, sl, slCaption, slPL, slPanel, slclear, sldown,
          slpips, slpipsval, slup, slval, state, tp, tpCaption, tpPL, tpPanel, tpclear, tpdown,
          tppips, tppipsval, tpup, tpval);
    }
    // getResourceName gives the package:type/entry form, for example
    // "com.pridevia.tradeinterceptormobile:id/slval" when slval is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A lookup failure surfaces as a NullPointerException carrying the resource name, so callers
    // that want to handle it must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
