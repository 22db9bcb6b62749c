/*
 * Gives typed, final references to the views of the ptaccounts_row layout, whose root is a
 * LinearLayout. inflate builds the tree and passes its root to bind. bind resolves each of the
 * twenty-six required children by id and throws if any is absent. Most fields are TextView,
 * ImageView or LinearLayout; marginlevel is a ProgressPanel and the two separators are Panel
 * views, so the layout must use those classes under those ids. Once built, the binding's fields
 * never change and none is null.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.core.ui.Panel;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.ProgressPanel;

/**
 * The constructor is private, so bind is the only way to get an instance. Everything it exposes is
 * fixed at that moment.
 */
public final class PtaccountsRowBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to LinearLayout. getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView accInfo;

  @NonNull
  public final ImageView acclogonstate;

  @NonNull
  public final LinearLayout actionPanel;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView balancelabel;

  @NonNull
  public final TextView deleteaccountlabel;

  @NonNull
  public final LinearLayout deleteaccountpanel;

  @NonNull
  public final TextView equity;

  @NonNull
  public final TextView equitylabel;

  @NonNull
  public final TextView historylabel;

  @NonNull
  public final LinearLayout historypanel;

  @NonNull
  public final TextView logonofflabel;

  @NonNull
  public final LinearLayout logonoffpanel;

  /**
   * A ProgressPanel, not a TextView, even though the matching label field beside it is a TextView.
   * The layout's marginlevel view must be of that class, or bind fails with ClassCastException.
   */
  @NonNull
  public final ProgressPanel marginlevel;

  @NonNull
  public final TextView marginlevellabel;

  @NonNull
  public final LinearLayout modifyPanel;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView optionslabel;

  @NonNull
  public final LinearLayout optionspanel;

  @NonNull
  public final TextView pl;

  @NonNull
  public final TextView pllabel;

  /**
   * Both separators are Panel views. They are looked up and checked like every other field, so
   * removing either from the layout makes bind throw.
   */
  @NonNull
  public final Panel separator1;

  @NonNull
  public final Panel separator2;

  @NonNull
  public final TextView tradescount;

  @NonNull
  public final TextView tradeslabel;

  @NonNull
  public final LinearLayout tradespanel;

  private PtaccountsRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView accInfo,
      @NonNull ImageView acclogonstate, @NonNull LinearLayout actionPanel,
      @NonNull TextView balance, @NonNull TextView balancelabel,
      @NonNull TextView deleteaccountlabel, @NonNull LinearLayout deleteaccountpanel,
      @NonNull TextView equity, @NonNull TextView equitylabel, @NonNull TextView historylabel,
      @NonNull LinearLayout historypanel, @NonNull TextView logonofflabel,
      @NonNull LinearLayout logonoffpanel, @NonNull ProgressPanel marginlevel,
      @NonNull TextView marginlevellabel, @NonNull LinearLayout modifyPanel, @NonNull TextView name,
      @NonNull TextView optionslabel, @NonNull LinearLayout optionspanel, @NonNull TextView pl,
      @NonNull TextView pllabel, @NonNull Panel separator1, @NonNull Panel separator2,
      @NonNull TextView tradescount, @NonNull TextView tradeslabel,
      @NonNull LinearLayout tradespanel) {
    // Plain assignment; bind has already confirmed that each argument is non-null.
    this.rootView = rootView;
    this.accInfo = accInfo;
    this.acclogonstate = acclogonstate;
    this.actionPanel = actionPanel;
    this.balance = balance;
    this.balancelabel = balancelabel;
    this.deleteaccountlabel = deleteaccountlabel;
    this.deleteaccountpanel = deleteaccountpanel;
    this.equity = equity;
    this.equitylabel = equitylabel;
    this.historylabel = historylabel;
    this.historypanel = historypanel;
    this.logonofflabel = logonofflabel;
    this.logonoffpanel = logonoffpanel;
    this.marginlevel = marginlevel;
    this.marginlevellabel = marginlevellabel;
    this.modifyPanel = modifyPanel;
    this.name = name;
    this.optionslabel = optionslabel;
    this.optionspanel = optionspanel;
    this.pl = pl;
    this.pllabel = pllabel;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.tradescount = tradescount;
    this.tradeslabel = tradeslabel;
    this.tradespanel = tradespanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root passed to bind. When this binding represents one row, this is the view to return or
    // attach.
    return rootView;
  }

  @NonNull
  public static PtaccountsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params. Prefer the
    // three-argument overload when a parent container is at hand.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PtaccountsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent shape the root's layout params, while
    // inflate still returns the row's own root for bind. A true attachToParent requires a non-null
    // parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.ptaccounts_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing child throws only after the root has been
    // attached.
    return bind(root);
  }

  @NonNull
  public static PtaccountsRowBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the missing one.
    int id;
    // Lookups follow the fixed order below, and the first null stops the search. If both name and
    // pl were missing, only name would be reported, because it is checked first.
    missingId: {
      id = R.id.accInfo;
      // findChildViewById looks only below rootView and returns null on no match. The assignment
      // casts the result to ImageView, so a match of another class throws ClassCastException here.
      ImageView accInfo = ViewBindings.findChildViewById(rootView, id);
      if (accInfo == null) {
        break missingId;
      }

      id = R.id.acclogonstate;
      ImageView acclogonstate = ViewBindings.findChildViewById(rootView, id);
      if (acclogonstate == null) {
        break missingId;
      }

      id = R.id.actionPanel;
      LinearLayout actionPanel = ViewBindings.findChildViewById(rootView, id);
      if (actionPanel == null) {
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

      id = R.id.deleteaccountlabel;
      TextView deleteaccountlabel = ViewBindings.findChildViewById(rootView, id);
      if (deleteaccountlabel == null) {
        break missingId;
      }

      id = R.id.deleteaccountpanel;
      LinearLayout deleteaccountpanel = ViewBindings.findChildViewById(rootView, id);
      if (deleteaccountpanel == null) {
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

      id = R.id.historylabel;
      TextView historylabel = ViewBindings.findChildViewById(rootView, id);
      if (historylabel == null) {
        break missingId;
      }

      id = R.id.historypanel;
      LinearLayout historypanel = ViewBindings.findChildViewById(rootView, id);
      if (historypanel == null) {
        break missingId;
      }

      id = R.id.logonofflabel;
      TextView logonofflabel = ViewBindings.findChildViewById(rootView, id);
      if (logonofflabel == null) {
        break missingId;
      }

      id = R.id.logonoffpanel;
      LinearLayout logonoffpanel = ViewBindings.findChildViewById(rootView, id);
      if (logonoffpanel == null) {
        break missingId;
      }

      id = R.id.marginlevel;
      ProgressPanel marginlevel = ViewBindings.findChildViewById(rootView, id);
      if (marginlevel == null) {
        break missingId;
      }

      id = R.id.marginlevellabel;
      TextView marginlevellabel = ViewBindings.findChildViewById(rootView, id);
      if (marginlevellabel == null) {
        break missingId;
      }

      id = R.id.modifyPanel;
      LinearLayout modifyPanel = ViewBindings.findChildViewById(rootView, id);
      if (modifyPanel == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.optionslabel;
      TextView optionslabel = ViewBindings.findChildViewById(rootView, id);
      if (optionslabel == null) {
        break missingId;
      }

      id = R.id.optionspanel;
      LinearLayout optionspanel = ViewBindings.findChildViewById(rootView, id);
      if (optionspanel == null) {
        break missingId;
      }

      id = R.id.pl;
      TextView pl = ViewBindings.findChildViewById(rootView, id);
      if (pl == null) {
        break missingId;
      }

      id = R.id.pllabel;
      TextView pllabel = ViewBindings.findChildViewById(rootView, id);
      if (pllabel == null) {
        break missingId;
      }

      id = R.id.separator1;
      Panel separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      Panel separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.tradescount;
      TextView tradescount = ViewBindings.findChildViewById(rootView, id);
      if (tradescount == null) {
        break missingId;
      }

      id = R.id.tradeslabel;
      TextView tradeslabel = ViewBindings.findChildViewById(rootView, id);
      if (tradeslabel == null) {
        break missingId;
      }

      id = R.id.tradespanel;
      LinearLayout tradespanel = ViewBindings.findChildViewById(rootView, id);
      if (tradespanel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Casting rootView throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new PtaccountsRowBinding((LinearLayout) rootView, accInfo, acclogonstate, actionPanel,
          balance, balancelabel, deleteaccountlabel, deleteaccountpanel, equity, equitylabel,
          historylabel, historypanel, logonofflabel, logonoffpanel, marginlevel, marginlevellabel,
          modifyPanel, name, optionslabel, optionspanel, pl, pllabel, separator1, separator2,
          tradescount, tradeslabel, tradespanel);
    }
    // Turns the failed id into its full resource name, in package:type/entry form. An id unknown
    // to these resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose message carries the missing view's resource name, so
    // the failure names the absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
