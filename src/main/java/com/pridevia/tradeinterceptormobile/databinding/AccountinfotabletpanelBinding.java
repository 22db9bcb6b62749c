/*
 * Holds typed references to the views of the accountinfotabletpanel layout, whose root is a
 * LinearLayout: an AccountBadge, an action Button, a spacer view and pairs of TextViews in which
 * each field X has a matching Xlabel. inflate builds the tree and hands it to bind, and bind can
 * also be called on a tree already built. bind checks the seventeen ids in field order and throws
 * a NullPointerException naming the first one absent. Since only bind calls the private
 * constructor, each field of a finished instance is set and never changes.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.AccountBadge;

public final class AccountinfotabletpanelBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind requires the view under this id to be an AccountBadge; a view of another class fails the
   * lookup's cast.
   */
  @NonNull
  public final AccountBadge accBadge;

  @NonNull
  public final Button accountAction;

  @NonNull
  public final TextView accvalue;

  @NonNull
  public final TextView accvaluelabel;

  /**
   * Typed as a plain View, so any view class with this id satisfies bind.
   */
  @NonNull
  public final View accvaluespace;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView balancelabel;

  @NonNull
  public final TextView equity;

  @NonNull
  public final TextView equitylabel;

  @NonNull
  public final TextView freemargin;

  @NonNull
  public final TextView freemarginlabel;

  @NonNull
  public final TextView margin;

  @NonNull
  public final TextView marginlabel;

  @NonNull
  public final TextView marginlevel;

  @NonNull
  public final TextView marginlevellabel;

  @NonNull
  public final TextView totalpl;

  @NonNull
  public final TextView totalpllabel;

  /**
   * Private, so instances exist only after bind has found all seventeen views.
   */
  private AccountinfotabletpanelBinding(@NonNull LinearLayout rootView,
      @NonNull AccountBadge accBadge, @NonNull Button accountAction, @NonNull TextView accvalue,
      @NonNull TextView accvaluelabel, @NonNull View accvaluespace, @NonNull TextView balance,
      @NonNull TextView balancelabel, @NonNull TextView equity, @NonNull TextView equitylabel,
      @NonNull TextView freemargin, @NonNull TextView freemarginlabel, @NonNull TextView margin,
      @NonNull TextView marginlabel, @NonNull TextView marginlevel,
      @NonNull TextView marginlevellabel, @NonNull TextView totalpl,
      @NonNull TextView totalpllabel) {
    this.rootView = rootView;
    this.accBadge = accBadge;
    this.accountAction = accountAction;
    this.accvalue = accvalue;
    this.accvaluelabel = accvaluelabel;
    this.accvaluespace = accvaluespace;
    this.balance = balance;
    this.balancelabel = balancelabel;
    this.equity = equity;
    this.equitylabel = equitylabel;
    this.freemargin = freemargin;
    this.freemarginlabel = freemarginlabel;
    this.margin = margin;
    this.marginlabel = marginlabel;
    this.marginlevel = marginlevel;
    this.marginlevellabel = marginlevellabel;
    this.totalpl = totalpl;
    this.totalpllabel = totalpllabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does not attach, so the caller must place getRoot in a tree.
   */
  @NonNull
  public static AccountinfotabletpanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountinfotabletpanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that a given parent only supplies layout parameters. The add
    // happens below, and only when asked for.
    View root = inflater.inflate(R.layout.accountinfotabletpanel, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a LinearLayout holding every required id. The final cast throws
   * ClassCastException otherwise, after all lookups.
   */
  @NonNull
  public static AccountinfotabletpanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so on exit it holds the first missing id. For example,
    // if accBadge and accountAction are found but accvalue is not, the block exits with
    // R.id.accvalue and the remaining fourteen ids are skipped.
    missingId: {
      id = R.id.accBadge;
      // The generic result is cast to AccountBadge on assignment, so a view of another class with
      // this id throws ClassCastException here instead of counting as missing.
      AccountBadge accBadge = ViewBindings.findChildViewById(rootView, id);
      if (accBadge == null) {
        break missingId;
      }

      id = R.id.accountAction;
      Button accountAction = ViewBindings.findChildViewById(rootView, id);
      if (accountAction == null) {
        break missingId;
      }

      id = R.id.accvalue;
      TextView accvalue = ViewBindings.findChildViewById(rootView, id);
      if (accvalue == null) {
        break missingId;
      }

      id = R.id.accvaluelabel;
      TextView accvaluelabel = ViewBindings.findChildViewById(rootView, id);
      if (accvaluelabel == null) {
        break missingId;
      }

      id = R.id.accvaluespace;
      View accvaluespace = ViewBindings.findChildViewById(rootView, id);
      if (accvaluespace == null) {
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

      id = R.id.totalpl;
      TextView totalpl = ViewBindings.findChildViewById(rootView, id);
      if (totalpl == null) {
        break missingId;
      }

      id = R.id.totalpllabel;
      TextView totalpllabel = ViewBindings.findChildViewById(rootView, id);
      if (totalpllabel == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups have succeeded.
      return new AccountinfotabletpanelBinding((LinearLayout) rootView, accBadge, accountAction,
          accvalue, accvaluelabel, accvaluespace, balance, balancelabel, equity, equitylabel,
          freemargin, freemarginlabel, margin, marginlabel, marginlevel, marginlevellabel, totalpl,
          totalpllabel);
    }
    // getResourceName turns the numeric id into package:type/name text, for example
    // com.pridevia.tradeinterceptormobile:id/accvalue. It throws Resources.NotFoundException if
    // the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
