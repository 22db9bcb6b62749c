/*
 * Gives typed, final references to the views of the ptaccountinfolayout layout, so callers need no
 * findViewById calls or casts of their own. Either inflate overload builds the view tree and hands
 * its root to bind. bind looks up every required child by id and throws as soon as one is absent;
 * it can also be called directly on a view inflated elsewhere. Once an instance exists, every
 * public field is non-null and never reassigned, and getRoot returns the same RelativeLayout that
 * bind received.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

/**
 * Instances come only from bind, because the constructor is private. Each holds references to the
 * whole view tree, so keeping one alive also keeps those views alive.
 */
public final class PtaccountinfolayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout. It is the root of the tree, not one of the
   * looked-up children.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested RelativeLayout, separate from rootView. bind searches only below the root view, so
   * this can never be the root itself.
   */
  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final ScrollView ScrollView1;

  @NonNull
  public final TextView accname;

  @NonNull
  public final TextView accnamelabel;

  @NonNull
  public final TextView accno;

  @NonNull
  public final TextView accnolabel;

  @NonNull
  public final TextView acctype;

  @NonNull
  public final TextView acctypelabel;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView balancelabel;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView currencylabel;

  @NonNull
  public final TextView deposit;

  @NonNull
  public final TextView depositlabel;

  @NonNull
  public final TextView equity;

  @NonNull
  public final TextView equitylabel;

  @NonNull
  public final TextView freemargin;

  @NonNull
  public final TextView freemarginlabel;

  /**
   * Looked up in bind as R.id.header_button_left: the id in the layout is in snake case while the
   * field is in camel case, so search by the id form when editing the layout.
   */
  @NonNull
  public final Button headerButtonLeft;

  @NonNull
  public final Button headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView leverage;

  @NonNull
  public final TextView leveragelabel;

  /**
   * Typed as a LinearLayout. If the layout gives this id another widget class, the lookup in bind
   * fails with a ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final LinearLayout mainPanel;

  @NonNull
  public final TextView margin;

  @NonNull
  public final TextView marginlabel;

  @NonNull
  public final TextView marginlevel;

  @NonNull
  public final TextView marginlevellabel;

  @NonNull
  public final LinearLayout secondPanel;

  /**
   * A Button, unlike the TextView value and label fields listed before it.
   */
  @NonNull
  public final Button tradingreport;

  private PtaccountinfolayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayout1, @NonNull ScrollView ScrollView1,
      @NonNull TextView accname, @NonNull TextView accnamelabel, @NonNull TextView accno,
      @NonNull TextView accnolabel, @NonNull TextView acctype, @NonNull TextView acctypelabel,
      @NonNull TextView balance, @NonNull TextView balancelabel, @NonNull TextView currency,
      @NonNull TextView currencylabel, @NonNull TextView deposit, @NonNull TextView depositlabel,
      @NonNull TextView equity, @NonNull TextView equitylabel, @NonNull TextView freemargin,
      @NonNull TextView freemarginlabel, @NonNull Button headerButtonLeft,
      @NonNull Button headerButtonRight, @NonNull TextView headerTitle, @NonNull TextView leverage,
      @NonNull TextView leveragelabel, @NonNull LinearLayout mainPanel, @NonNull TextView margin,
      @NonNull TextView marginlabel, @NonNull TextView marginlevel,
      @NonNull TextView marginlevellabel, @NonNull LinearLayout secondPanel,
      @NonNull Button tradingreport) {
    // Only stores its arguments. All null checks have already happened in bind before this runs,
    // which is what makes the @NonNull marks on the fields hold.
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.ScrollView1 = ScrollView1;
    this.accname = accname;
    this.accnamelabel = accnamelabel;
    this.accno = accno;
    this.accnolabel = accnolabel;
    this.acctype = acctype;
    this.acctypelabel = acctypelabel;
    this.balance = balance;
    this.balancelabel = balancelabel;
    this.currency = currency;
    this.currencylabel = currencylabel;
    this.deposit = deposit;
    this.depositlabel = depositlabel;
    this.equity = equity;
    this.equitylabel = equitylabel;
    this.freemargin = freemargin;
    this.freemarginlabel = freemarginlabel;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.leverage = leverage;
    this.leveragelabel = leveragelabel;
    this.mainPanel = mainPanel;
    this.margin = margin;
    this.marginlabel = marginlabel;
    this.marginlevel = marginlevel;
    this.marginlevellabel = marginlevellabel;
    this.secondPanel = secondPanel;
    this.tradingreport = tradingreport;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root that bind received. Add this view, not one of the fields, to a window or
    // parent when showing the layout.
    return rootView;
  }

  @NonNull
  public static PtaccountinfolayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent-derived layout params are applied to the root, and false keeps
    // the root detached. The caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PtaccountinfolayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent still shapes
    // the root's layout params, and inflate returns the layout's own root rather than the parent,
    // which is the view bind expects. When attachToParent is true, parent must be non-null or the
    // addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.ptaccountinfolayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing, the exception comes only after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static PtaccountinfolayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the missing one.
    int id;
    // The checks run in field order, so only the first missing view is reported. For example, if
    // the layout lacked both accno and leverage, the message would name accno, because accno is
    // checked earlier.
    missingId: {
      id = R.id.RelativeLayout1;
      // findChildViewById searches the root's children and their descendants and returns null when
      // nothing matches. Its result is cast to the declared type at this assignment, so a match of
      // the wrong class throws ClassCastException here.
      RelativeLayout RelativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayout1 == null) {
        break missingId;
      }

      id = R.id.ScrollView1;
      ScrollView ScrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (ScrollView1 == null) {
        break missingId;
      }

      id = R.id.accname;
      TextView accname = ViewBindings.findChildViewById(rootView, id);
      if (accname == null) {
        break missingId;
      }

      id = R.id.accnamelabel;
      TextView accnamelabel = ViewBindings.findChildViewById(rootView, id);
      if (accnamelabel == null) {
        break missingId;
      }

      id = R.id.accno;
      TextView accno = ViewBindings.findChildViewById(rootView, id);
      if (accno == null) {
        break missingId;
      }

      id = R.id.accnolabel;
      TextView accnolabel = ViewBindings.findChildViewById(rootView, id);
      if (accnolabel == null) {
        break missingId;
      }

      id = R.id.acctype;
      TextView acctype = ViewBindings.findChildViewById(rootView, id);
      if (acctype == null) {
        break missingId;
      }

      id = R.id.acctypelabel;
      TextView acctypelabel = ViewBindings.findChildViewById(rootView, id);
      if (acctypelabel == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balancelabel;
      TextView balancelabel = ViewBindings.findChildViewById(rootView, id);
      if (balancelabel == null) {
        break missingId;
      }

      id = R.id.currency;
      TextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.currencylabel;
      TextView currencylabel = ViewBindings.findChildViewById(rootView, id);
      if (currencylabel == null) {
        break missingId;
      }

      id = R.id.deposit;
      TextView deposit = ViewBindings.findChildViewById(rootView, id);
      if (deposit == null) {
        break missingId;
      }

      id = R.id.depositlabel;
      TextView depositlabel = ViewBindings.findChildViewById(rootView, id);
      if (depositlabel == null) {
        break missingId;
      }

      id = R.id.equity;
      TextView equity = ViewBindings.findChildViewById(rootView, id);
      if (equity == null) {
        break missingId;
      }

      id = R.id.equitylabel;
      TextView equitylabel = ViewBindings.findChildViewById(rootView, id);
      if (equitylabel == null) {
        break missingId;
      }

      id = R.id.freemargin;
      TextView freemargin = ViewBindings.findChildViewById(rootView, id);
      if (freemargin == null) {
        break missingId;
      }

      id = R.id.freemarginlabel;
      TextView freemarginlabel = ViewBindings.findChildViewById(rootView, id);
      if (freemarginlabel == null) {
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

      id = R.id.leverage;
      TextView leverage = ViewBindings.findChildViewById(rootView, id);
      if (leverage == null) {
        break missingId;
      }

      id = R.id.leveragelabel;
      TextView leveragelabel = ViewBindings.findChildViewById(rootView, id);
      if (leveragelabel == null) {
        break missingId;
      }

      id = R.id.mainPanel;
      LinearLayout mainPanel = ViewBindings.findChildViewById(rootView, id);
      if (mainPanel == null) {
        break missingId;
      }

      id = R.id.margin;
      TextView margin = ViewBindings.findChildViewById(rootView, id);
      if (margin == null) {
        break missingId;
      }

      id = R.id.marginlabel;
      TextView marginlabel = ViewBindings.findChildViewById(rootView, id);
      if (marginlabel == null) {
        break missingId;
      }

      id = R.id.marginlevel;
      TextView marginlevel = ViewBindings.findChildViewById(rootView, id);
      if (marginlevel == null) {
        break missingId;
      }

      id = R.id.marginlevellabel;
      TextView marginlevellabel = ViewBindings.findChildViewById(rootView, id);
      if (marginlevellabel == null) {
        break missingId;
      }

      id = R.id.secondPanel;
      LinearLayout secondPanel = ViewBindings.findChildViewById(rootView, id);
      if (secondPanel == null) {
        break missingId;
      }

      id = R.id.tradingreport;
      Button tradingreport = ViewBindings.findChildViewById(rootView, id);
      if (tradingreport == null) {
        break missingId;
      }

      // Reached only after all thirty lookups succeeded. The cast of rootView itself throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new PtaccountinfolayoutBinding((RelativeLayout) rootView, RelativeLayout1, ScrollView1,
          accname, accnamelabel, accno, accnolabel, acctype, acctypelabel, balance, balancelabel,
          currency, currencylabel, deposit, depositlabel, equity, equitylabel, freemargin,
          freemarginlabel, headerButtonLeft, headerButtonRight, headerTitle, leverage,
          leveragelabel, mainPanel, margin, marginlabel, marginlevel, marginlevellabel, secondPanel,
          tradingreport);
    }
    // getResourceName gives the full name in package:type/entry form, so the message reads like
    // "Missing required view with ID: <package>:id/accno". It throws Resources.NotFoundException
    // instead if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces here, at inflate or bind time, instead of later when a field is first
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
