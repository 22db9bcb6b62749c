/*
 * Holds typed references to the views of the advanced trading layout, so callers reach them as
 * fields instead of searching the view tree themselves. Control enters through one of the two
 * inflate methods, which inflate R.layout.advancedtradinglayout and pass its root to bind, or
 * through bind directly when a matching view tree already exists. bind resolves one id after
 * another below the root, stops at the first id it cannot find and throws a NullPointerException
 * naming that id. Only when every lookup succeeds does it call the private constructor, which just
 * stores the references. A binding keeps no other state, and its root is a FrameLayout that is
 * exposed both through getRoot and as charttrading.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

import com.pridevia.core.ui.Panel;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.OnOffButton;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;

/**
 * Instances can only be created through bind, because the constructor is private and bind is its
 * only caller in this class. Every public field is final and was checked for null in bind before
 * construction, so callers can use any field without their own null checks. Each instance refers
 * to exactly the view tree that was passed to bind; binding the same tree twice yields two
 * separate objects that point at the same views.
 */
public final class AdvancedtradinglayoutBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to FrameLayout. getRoot returns it, and charttrading
   * holds the very same object, so changing one's properties changes what the other shows.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final TextView accountlabel;

  /**
   * The declared type decides the cast in bind. The layout element with this id must be a Button
   * or a subclass of it. An ImageButton would not qualify, because ImageButton does not extend
   * Button, and bind would then fail with a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageButton btnhand;

  @NonNull
  public final ImageButton btnlistQuantity;

  @NonNull
  public final ImageButton btnlistequity;

  @NonNull
  public final ImageButton btnlistpips;

  @NonNull
  public final ImageButton btnselectfixedtrailing;

  @NonNull
  public final ImageButton btnshowtrailingstops;

  /**
   * This field is typed with the app's Panel class. The layout must declare that class, or a
   * subclass, for this id, otherwise the assignment in bind throws ClassCastException. The same
   * holds for the fields typed OnOffButton and RadioPanel.
   */
  @NonNull
  public final Panel buy;

  @NonNull
  public final RelativeLayout buyPanel;

  @NonNull
  public final ImageView buyimg;

  @NonNull
  public final TextView buylbl;

  @NonNull
  public final TextView buypart1;

  @NonNull
  public final TextView buypart2;

  @NonNull
  public final TextView buypart3;

  /**
   * This field is not looked up by id. bind sets it to the root view itself, so it is always the
   * same object as rootView and as the result of getRoot().
   */
  @NonNull
  public final FrameLayout charttrading;

  @NonNull
  public final LinearLayout deviationsector;

  @NonNull
  public final TextView equitypanellabel;

  @NonNull
  public final EditText etEquity;

  @NonNull
  public final EditText etPips;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final EditText etQuantity;

  @NonNull
  public final EditText etfixedtrailingvalue;

  @NonNull
  public final Button expiry;

  @NonNull
  public final TextView feedquote;

  @NonNull
  public final LinearLayout fixedtrailingpanel;

  @NonNull
  public final TextView fixedtrailingpanellabel;

  @NonNull
  public final LinearLayout instantexecutionpanel;

  @NonNull
  public final TextView maxquantity;

  @NonNull
  public final TextView maxquantitylabel;

  @NonNull
  public final TextView minquantity;

  @NonNull
  public final TextView minquantitylabel;

  @NonNull
  public final EditText orderprice;

  @NonNull
  public final LinearLayout pendingorderpanel;

  @NonNull
  public final TextView pipcost;

  @NonNull
  public final TextView pipspanellabel;

  @NonNull
  public final Button placeOrder;

  @NonNull
  public final LinearLayout popup;

  @NonNull
  public final TextView pricepanellabel;

  @NonNull
  public final LinearLayout quantityPanel;

  @NonNull
  public final TextView quantitylabel;

  @NonNull
  public final LinearLayout quantityselectpanel;

  @NonNull
  public final TextView quantityval;

  @NonNull
  public final LinearLayout selector;

  @NonNull
  public final TextView selectorlabel;

  @NonNull
  public final LinearLayout selectorselectpanel;

  @NonNull
  public final Panel sell;

  @NonNull
  public final RelativeLayout sellPanel;

  @NonNull
  public final ImageView sellimg;

  @NonNull
  public final TextView selllbl;

  @NonNull
  public final TextView sellpart1;

  @NonNull
  public final TextView sellpart2;

  @NonNull
  public final TextView sellpart3;

  @NonNull
  public final ImageButton setPrice;

  @NonNull
  public final TextView setquantitycaption;

  @NonNull
  public final TextView setquantitylabel;

  @NonNull
  public final LinearLayout slPanel;

  @NonNull
  public final LinearLayout slippagePanel;

  @NonNull
  public final OnOffButton slippageavailable;

  @NonNull
  public final ImageButton slippagedown;

  @NonNull
  public final TextView slippagelabel;

  @NonNull
  public final LinearLayout slippagesector;

  @NonNull
  public final TextView slippageselectorcaption;

  @NonNull
  public final TextView slippageselectorlabel;

  @NonNull
  public final LinearLayout slippageselectpanel;

  @NonNull
  public final ImageButton slippageup;

  @NonNull
  public final TextView slippageval;

  @NonNull
  public final TextView sllabel;

  /**
   * This is one of five fields typed RadioPanel: slsettype, switchstatepanel, switchtypepanel,
   * tiswitchstatepanel and tpsettype. Because they share a type, swapping two of them in the
   * constructor call would still compile.
   */
  @NonNull
  public final RadioPanel slsettype;

  @NonNull
  public final TextView slval;

  @NonNull
  public final RadioPanel switchstatepanel;

  @NonNull
  public final RadioPanel switchtypepanel;

  /**
   * The field keeps the spelling of the id R.id.tipendingpannel that bind reads it from. A layout
   * that declares the id under any other spelling makes that lookup return null, and bind then
   * throws.
   */
  @NonNull
  public final LinearLayout tipendingpannel;

  @NonNull
  public final RadioPanel tiswitchstatepanel;

  @NonNull
  public final LinearLayout tpPanel;

  @NonNull
  public final TextView tplabel;

  @NonNull
  public final RadioPanel tpsettype;

  @NonNull
  public final TextView tpval;

  @NonNull
  public final LinearLayout trailingselectpanel;

  @NonNull
  public final TextView trailingselectpanellabel;

  @NonNull
  public final LinearLayout trailingstoppanel;

  @NonNull
  public final TextView trailingstoppanellabel;

  @NonNull
  public final TextView trailingstoppanelvalue;

  @NonNull
  public final TextView trailingtypelabel;

  @NonNull
  public final LinearLayout trailingtypepanel;

  @NonNull
  public final TextView trailingtypevalue;

  @NonNull
  public final ImageView trailingtypevaluenext;

  @NonNull
  public final LinearLayout trailingtypevalueselection;

  @NonNull
  public final TextView trailingtypewarning;

  @NonNull
  public final LinearLayout tsPanel;

  @NonNull
  public final ImageView tsinfo;

  @NonNull
  public final TextView tslabel;

  @NonNull
  public final TextView tsval;

  @NonNull
  public final TextView tvsluppageval;

  @NonNull
  public final LinearLayout valueequity;

  @NonNull
  public final LinearLayout valuepips;

  /**
   * This is the last field, and bind checks it last. Its id can only appear in the missing-view
   * message when every earlier lookup has already succeeded.
   */
  @NonNull
  public final LinearLayout valueprice;

  /**
   * The constructor takes the root followed by one argument per public field, in field declaration
   * order, and only stores them. It performs no checks, so the non-null guarantee comes entirely
   * from bind. Adding a view means adding a field, a parameter in the matching position, a lookup,
   * and an argument in the same position in bind's return statement. The list is long and
   * positional, so a misplaced argument of the same type compiles without warning.
   */
  private AdvancedtradinglayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView account,
      @NonNull TextView accountlabel, @NonNull Button btnCancel, @NonNull Button btnOk,
      @NonNull ImageButton btnhand, @NonNull ImageButton btnlistQuantity,
      @NonNull ImageButton btnlistequity, @NonNull ImageButton btnlistpips,
      @NonNull ImageButton btnselectfixedtrailing, @NonNull ImageButton btnshowtrailingstops,
      @NonNull Panel buy, @NonNull RelativeLayout buyPanel, @NonNull ImageView buyimg,
      @NonNull TextView buylbl, @NonNull TextView buypart1, @NonNull TextView buypart2,
      @NonNull TextView buypart3, @NonNull FrameLayout charttrading,
      @NonNull LinearLayout deviationsector, @NonNull TextView equitypanellabel,
      @NonNull EditText etEquity, @NonNull EditText etPips, @NonNull EditText etPrice,
      @NonNull EditText etQuantity, @NonNull EditText etfixedtrailingvalue, @NonNull Button expiry,
      @NonNull TextView feedquote, @NonNull LinearLayout fixedtrailingpanel,
      @NonNull TextView fixedtrailingpanellabel, @NonNull LinearLayout instantexecutionpanel,
      @NonNull TextView maxquantity, @NonNull TextView maxquantitylabel,
      @NonNull TextView minquantity, @NonNull TextView minquantitylabel,
      @NonNull EditText orderprice, @NonNull LinearLayout pendingorderpanel,
      @NonNull TextView pipcost, @NonNull TextView pipspanellabel, @NonNull Button placeOrder,
      @NonNull LinearLayout popup, @NonNull TextView pricepanellabel,
      @NonNull LinearLayout quantityPanel, @NonNull TextView quantitylabel,
      @NonNull LinearLayout quantityselectpanel, @NonNull TextView quantityval,
      @NonNull LinearLayout selector, @NonNull TextView selectorlabel,
      @NonNull LinearLayout selectorselectpanel, @NonNull Panel sell,
      @NonNull RelativeLayout sellPanel, @NonNull ImageView sellimg, @NonNull TextView selllbl,
      @NonNull TextView sellpart1, @NonNull TextView sellpart2, @NonNull TextView sellpart3,
      @NonNull ImageButton setPrice, @NonNull TextView setquantitycaption,
      @NonNull TextView setquantitylabel, @NonNull LinearLayout slPanel,
      @NonNull LinearLayout slippagePanel, @NonNull OnOffButton slippageavailable,
      @NonNull ImageButton slippagedown, @NonNull TextView slippagelabel,
      @NonNull LinearLayout slippagesector, @NonNull TextView slippageselectorcaption,
      @NonNull TextView slippageselectorlabel, @NonNull LinearLayout slippageselectpanel,
      @NonNull ImageButton slippageup, @NonNull TextView slippageval, @NonNull TextView sllabel,
      @NonNull RadioPanel slsettype, @NonNull TextView slval, @NonNull RadioPanel switchstatepanel,
      @NonNull RadioPanel switchtypepanel, @NonNull LinearLayout tipendingpannel,
      @NonNull RadioPanel tiswitchstatepanel, @NonNull LinearLayout tpPanel,
      @NonNull TextView tplabel, @NonNull RadioPanel tpsettype, @NonNull TextView tpval,
      @NonNull LinearLayout trailingselectpanel, @NonNull TextView trailingselectpanellabel,
      @NonNull LinearLayout trailingstoppanel, @NonNull TextView trailingstoppanellabel,
      @NonNull TextView trailingstoppanelvalue, @NonNull TextView trailingtypelabel,
      @NonNull LinearLayout trailingtypepanel, @NonNull TextView trailingtypevalue,
      @NonNull ImageView trailingtypevaluenext,
      @NonNull LinearLayout trailingtypevalueselection, @NonNull TextView trailingtypewarning,
      @NonNull LinearLayout tsPanel, @NonNull ImageView tsinfo, @NonNull TextView tslabel,
      @NonNull TextView tsval, @NonNull TextView tvsluppageval, @NonNull LinearLayout valueequity,
      @NonNull LinearLayout valuepips, @NonNull LinearLayout valueprice) {
    this.rootView = rootView;
    this.account = account;
    this.accountlabel = accountlabel;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.btnhand = btnhand;
    this.btnlistQuantity = btnlistQuantity;
    this.btnlistequity = btnlistequity;
    this.btnlistpips = btnlistpips;
    this.btnselectfixedtrailing = btnselectfixedtrailing;
    this.btnshowtrailingstops = btnshowtrailingstops;
    this.buy = buy;
    this.buyPanel = buyPanel;
    this.buyimg = buyimg;
    this.buylbl = buylbl;
    this.buypart1 = buypart1;
    this.buypart2 = buypart2;
    this.buypart3 = buypart3;
    // Here charttrading receives the same object that was stored in rootView, because bind passes
    // the root both as the first argument and in this position.
    this.charttrading = charttrading;
    this.deviationsector = deviationsector;
    this.equitypanellabel = equitypanellabel;
    this.etEquity = etEquity;
    this.etPips = etPips;
    this.etPrice = etPrice;
    this.etQuantity = etQuantity;
    this.etfixedtrailingvalue = etfixedtrailingvalue;
    this.expiry = expiry;
    this.feedquote = feedquote;
    this.fixedtrailingpanel = fixedtrailingpanel;
    this.fixedtrailingpanellabel = fixedtrailingpanellabel;
    this.instantexecutionpanel = instantexecutionpanel;
    this.maxquantity = maxquantity;
    this.maxquantitylabel = maxquantitylabel;
    this.minquantity = minquantity;
    this.minquantitylabel = minquantitylabel;
    this.orderprice = orderprice;
    this.pendingorderpanel = pendingorderpanel;
    this.pipcost = pipcost;
    this.pipspanellabel = pipspanellabel;
    this.placeOrder = placeOrder;
    this.popup = popup;
    this.pricepanellabel = pricepanellabel;
    this.quantityPanel = quantityPanel;
    this.quantitylabel = quantitylabel;
    this.quantityselectpanel = quantityselectpanel;
    this.quantityval = quantityval;
    this.selector = selector;
    this.selectorlabel = selectorlabel;
    this.selectorselectpanel = selectorselectpanel;
    this.sell = sell;
    this.sellPanel = sellPanel;
    this.sellimg = sellimg;
    this.selllbl = selllbl;
    this.sellpart1 = sellpart1;
    this.sellpart2 = sellpart2;
    this.sellpart3 = sellpart3;
    this.setPrice = setPrice;
    this.setquantitycaption = setquantitycaption;
    this.setquantitylabel = setquantitylabel;
    this.slPanel = slPanel;
    this.slippagePanel = slippagePanel;
    this.slippageavailable = slippageavailable;
    this.slippagedown = slippagedown;
    this.slippagelabel = slippagelabel;
    this.slippagesector = slippagesector;
    this.slippageselectorcaption = slippageselectorcaption;
    this.slippageselectorlabel = slippageselectorlabel;
    this.slippageselectpanel = slippageselectpanel;
    this.slippageup = slippageup;
    this.slippageval = slippageval;
    this.sllabel = sllabel;
    this.slsettype = slsettype;
    this.slval = slval;
    this.switchstatepanel = switchstatepanel;
    this.switchtypepanel = switchtypepanel;
    this.tipendingpannel = tipendingpannel;
    this.tiswitchstatepanel = tiswitchstatepanel;
    this.tpPanel = tpPanel;
    this.tplabel = tplabel;
    this.tpsettype = tpsettype;
    this.tpval = tpval;
    this.trailingselectpanel = trailingselectpanel;
    this.trailingselectpanellabel = trailingselectpanellabel;
    this.trailingstoppanel = trailingstoppanel;
    this.trailingstoppanellabel = trailingstoppanellabel;
    this.trailingstoppanelvalue = trailingstoppanelvalue;
    this.trailingtypelabel = trailingtypelabel;
    this.trailingtypepanel = trailingtypepanel;
    this.trailingtypevalue = trailingtypevalue;
    this.trailingtypevaluenext = trailingtypevaluenext;
    this.trailingtypevalueselection = trailingtypevalueselection;
    this.trailingtypewarning = trailingtypewarning;
    this.tsPanel = tsPanel;
    this.tsinfo = tsinfo;
    this.tslabel = tslabel;
    this.tsval = tsval;
    this.tvsluppageval = tvsluppageval;
    this.valueequity = valueequity;
    this.valuepips = valuepips;
    this.valueprice = valueprice;
  }

  /**
   * This method satisfies ViewBinding. It returns the FrameLayout that was handed to bind, which
   * is the same object as charttrading. For bindings made by inflate, this is the layout's own
   * root element, never the parent passed in.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * This overload inflates with no parent and without attaching. With a null parent,
   * LayoutInflater has no container type from which to build layout parameters, so the layout_
   * attributes on the root element are not turned into layout parameters. Whatever container later
   * receives getRoot() supplies or generates its own.
   */
  @NonNull
  public static AdvancedtradinglayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. If attachToParent is true and parent is
   * null, parent.addView throws a NullPointerException after the layout has already been inflated.
   */
  @NonNull
  public static AdvancedtradinglayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This call always inflates with attachToRoot false, even when the caller asked to attach, so
    // that inflate returns the layout's own root rather than parent. Passing parent still lets
    // LayoutInflater build layout parameters of parent's type from the root element's attributes.
    View root = inflater.inflate(R.layout.advancedtradinglayout, parent, false);
    // Attaching is done here, after inflation, with a plain addView. The root keeps the layout
    // parameters it got during inflation, and it is added as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs only after any attaching. If a required id is absent, the NullPointerException is
    // thrown while the root may already be a child of parent, and the caller is left to remove it.
    return bind(root);
  }

  /**
   * bind accepts any view whose subtree holds the required ids, not only trees produced by
   * inflate. rootView must be a FrameLayout because it is cast twice below. Lookups run in field
   * order and end at the first missing id, so one call reports a single missing view even when
   * several are absent.
   */
  @NonNull
  public static AdvancedtradinglayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block works as a forward jump. Any failed lookup breaks out of it and skips the
    // return. Control then reaches the error code after the block, with id still holding the id of
    // the lookup that failed. The only way out on success is the return statement.
    missingId: {
      // ViewBindings.findChildViewById is generic in its return type, so each assignment casts to
      // the declared local type. A view that has the right id but an incompatible class throws
      // ClassCastException at that point and never reaches the null check.
      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.accountlabel;
      TextView accountlabel = ViewBindings.findChildViewById(rootView, id);
      if (accountlabel == null) {
        break missingId;
      }

      // Both buttons checked here are typed Button, so an element with this id must extend Button;
      // one that only extends ImageView, such as an ImageButton, fails the cast.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnhand;
      ImageButton btnhand = ViewBindings.findChildViewById(rootView, id);
      if (btnhand == null) {
        break missingId;
      }

      id = R.id.btnlistQuantity;
      ImageButton btnlistQuantity = ViewBindings.findChildViewById(rootView, id);
      if (btnlistQuantity == null) {
        break missingId;
      }

      id = R.id.btnlistequity;
      ImageButton btnlistequity = ViewBindings.findChildViewById(rootView, id);
      if (btnlistequity == null) {
        break missingId;
      }

      id = R.id.btnlistpips;
      ImageButton btnlistpips = ViewBindings.findChildViewById(rootView, id);
      if (btnlistpips == null) {
        break missingId;
      }

      id = R.id.btnselectfixedtrailing;
      ImageButton btnselectfixedtrailing = ViewBindings.findChildViewById(rootView, id);
      if (btnselectfixedtrailing == null) {
        break missingId;
      }

      id = R.id.btnshowtrailingstops;
      ImageButton btnshowtrailingstops = ViewBindings.findChildViewById(rootView, id);
      if (btnshowtrailingstops == null) {
        break missingId;
      }

      // If the tree contains more than one view with this id, the lookup returns whichever is
      // found first in traversal order. The binding keeps only that one, and the others stay
      // reachable only by walking the tree.
      id = R.id.buy;
      Panel buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.buyPanel;
      RelativeLayout buyPanel = ViewBindings.findChildViewById(rootView, id);
      if (buyPanel == null) {
        break missingId;
      }

      id = R.id.buyimg;
      ImageView buyimg = ViewBindings.findChildViewById(rootView, id);
      if (buyimg == null) {
        break missingId;
      }

      id = R.id.buylbl;
      TextView buylbl = ViewBindings.findChildViewById(rootView, id);
      if (buylbl == null) {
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

      // There is no id lookup and no null check here, because the root itself becomes
      // charttrading. If rootView is not a FrameLayout, this cast throws ClassCastException before
      // the later lookups run.
      FrameLayout charttrading = (FrameLayout) rootView;

      id = R.id.deviationsector;
      LinearLayout deviationsector = ViewBindings.findChildViewById(rootView, id);
      if (deviationsector == null) {
        break missingId;
      }

      id = R.id.equitypanellabel;
      TextView equitypanellabel = ViewBindings.findChildViewById(rootView, id);
      if (equitypanellabel == null) {
        break missingId;
      }

      id = R.id.etEquity;
      EditText etEquity = ViewBindings.findChildViewById(rootView, id);
      if (etEquity == null) {
        break missingId;
      }

      id = R.id.etPips;
      EditText etPips = ViewBindings.findChildViewById(rootView, id);
      if (etPips == null) {
        break missingId;
      }

      id = R.id.etPrice;
      EditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.etQuantity;
      EditText etQuantity = ViewBindings.findChildViewById(rootView, id);
      if (etQuantity == null) {
        break missingId;
      }

      id = R.id.etfixedtrailingvalue;
      EditText etfixedtrailingvalue = ViewBindings.findChildViewById(rootView, id);
      if (etfixedtrailingvalue == null) {
        break missingId;
      }

      id = R.id.expiry;
      Button expiry = ViewBindings.findChildViewById(rootView, id);
      if (expiry == null) {
        break missingId;
      }

      id = R.id.feedquote;
      TextView feedquote = ViewBindings.findChildViewById(rootView, id);
      if (feedquote == null) {
        break missingId;
      }

      id = R.id.fixedtrailingpanel;
      LinearLayout fixedtrailingpanel = ViewBindings.findChildViewById(rootView, id);
      if (fixedtrailingpanel == null) {
        break missingId;
      }

      id = R.id.fixedtrailingpanellabel;
      TextView fixedtrailingpanellabel = ViewBindings.findChildViewById(rootView, id);
      if (fixedtrailingpanellabel == null) {
        break missingId;
      }

      id = R.id.instantexecutionpanel;
      LinearLayout instantexecutionpanel = ViewBindings.findChildViewById(rootView, id);
      if (instantexecutionpanel == null) {
        break missingId;
      }

      id = R.id.maxquantity;
      TextView maxquantity = ViewBindings.findChildViewById(rootView, id);
      if (maxquantity == null) {
        break missingId;
      }

      id = R.id.maxquantitylabel;
      TextView maxquantitylabel = ViewBindings.findChildViewById(rootView, id);
      if (maxquantitylabel == null) {
        break missingId;
      }

      id = R.id.minquantity;
      TextView minquantity = ViewBindings.findChildViewById(rootView, id);
      if (minquantity == null) {
        break missingId;
      }

      id = R.id.minquantitylabel;
      TextView minquantitylabel = ViewBindings.findChildViewById(rootView, id);
      if (minquantitylabel == null) {
        break missingId;
      }

      id = R.id.orderprice;
      EditText orderprice = ViewBindings.findChildViewById(rootView, id);
      if (orderprice == null) {
        break missingId;
      }

      id = R.id.pendingorderpanel;
      LinearLayout pendingorderpanel = ViewBindings.findChildViewById(rootView, id);
      if (pendingorderpanel == null) {
        break missingId;
      }

      id = R.id.pipcost;
      TextView pipcost = ViewBindings.findChildViewById(rootView, id);
      if (pipcost == null) {
        break missingId;
      }

      id = R.id.pipspanellabel;
      TextView pipspanellabel = ViewBindings.findChildViewById(rootView, id);
      if (pipspanellabel == null) {
        break missingId;
      }

      // A failure at this point reports placeOrder only if every lookup above succeeded.
      // Reordering the checks changes which id is named when several are missing, but not whether
      // bind succeeds.
      id = R.id.placeOrder;
      Button placeOrder = ViewBindings.findChildViewById(rootView, id);
      if (placeOrder == null) {
        break missingId;
      }

      id = R.id.popup;
      LinearLayout popup = ViewBindings.findChildViewById(rootView, id);
      if (popup == null) {
        break missingId;
      }

      id = R.id.pricepanellabel;
      TextView pricepanellabel = ViewBindings.findChildViewById(rootView, id);
      if (pricepanellabel == null) {
        break missingId;
      }

      id = R.id.quantityPanel;
      LinearLayout quantityPanel = ViewBindings.findChildViewById(rootView, id);
      if (quantityPanel == null) {
        break missingId;
      }

      id = R.id.quantitylabel;
      TextView quantitylabel = ViewBindings.findChildViewById(rootView, id);
      if (quantitylabel == null) {
        break missingId;
      }

      id = R.id.quantityselectpanel;
      LinearLayout quantityselectpanel = ViewBindings.findChildViewById(rootView, id);
      if (quantityselectpanel == null) {
        break missingId;
      }

      id = R.id.quantityval;
      TextView quantityval = ViewBindings.findChildViewById(rootView, id);
      if (quantityval == null) {
        break missingId;
      }

      id = R.id.selector;
      LinearLayout selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      id = R.id.selectorlabel;
      TextView selectorlabel = ViewBindings.findChildViewById(rootView, id);
      if (selectorlabel == null) {
        break missingId;
      }

      id = R.id.selectorselectpanel;
      LinearLayout selectorselectpanel = ViewBindings.findChildViewById(rootView, id);
      if (selectorselectpanel == null) {
        break missingId;
      }

      id = R.id.sell;
      Panel sell = ViewBindings.findChildViewById(rootView, id);
      if (sell == null) {
        break missingId;
      }

      id = R.id.sellPanel;
      RelativeLayout sellPanel = ViewBindings.findChildViewById(rootView, id);
      if (sellPanel == null) {
        break missingId;
      }

      id = R.id.sellimg;
      ImageView sellimg = ViewBindings.findChildViewById(rootView, id);
      if (sellimg == null) {
        break missingId;
      }

      id = R.id.selllbl;
      TextView selllbl = ViewBindings.findChildViewById(rootView, id);
      if (selllbl == null) {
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

      id = R.id.setPrice;
      ImageButton setPrice = ViewBindings.findChildViewById(rootView, id);
      if (setPrice == null) {
        break missingId;
      }

      id = R.id.setquantitycaption;
      TextView setquantitycaption = ViewBindings.findChildViewById(rootView, id);
      if (setquantitycaption == null) {
        break missingId;
      }

      id = R.id.setquantitylabel;
      TextView setquantitylabel = ViewBindings.findChildViewById(rootView, id);
      if (setquantitylabel == null) {
        break missingId;
      }

      id = R.id.slPanel;
      LinearLayout slPanel = ViewBindings.findChildViewById(rootView, id);
      if (slPanel == null) {
        break missingId;
      }

      id = R.id.slippagePanel;
      LinearLayout slippagePanel = ViewBindings.findChildViewById(rootView, id);
      if (slippagePanel == null) {
        break missingId;
      }

      // The OnOffButton type check applies here. The element with this id must be that class or a
      // subclass of it.
      id = R.id.slippageavailable;
      OnOffButton slippageavailable = ViewBindings.findChildViewById(rootView, id);
      if (slippageavailable == null) {
        break missingId;
      }

      id = R.id.slippagedown;
      ImageButton slippagedown = ViewBindings.findChildViewById(rootView, id);
      if (slippagedown == null) {
        break missingId;
      }

      id = R.id.slippagelabel;
      TextView slippagelabel = ViewBindings.findChildViewById(rootView, id);
      if (slippagelabel == null) {
        break missingId;
      }

      id = R.id.slippagesector;
      LinearLayout slippagesector = ViewBindings.findChildViewById(rootView, id);
      if (slippagesector == null) {
        break missingId;
      }

      id = R.id.slippageselectorcaption;
      TextView slippageselectorcaption = ViewBindings.findChildViewById(rootView, id);
      if (slippageselectorcaption == null) {
        break missingId;
      }

      id = R.id.slippageselectorlabel;
      TextView slippageselectorlabel = ViewBindings.findChildViewById(rootView, id);
      if (slippageselectorlabel == null) {
        break missingId;
      }

      id = R.id.slippageselectpanel;
      LinearLayout slippageselectpanel = ViewBindings.findChildViewById(rootView, id);
      if (slippageselectpanel == null) {
        break missingId;
      }

      id = R.id.slippageup;
      ImageButton slippageup = ViewBindings.findChildViewById(rootView, id);
      if (slippageup == null) {
        break missingId;
      }

      id = R.id.slippageval;
      TextView slippageval = ViewBindings.findChildViewById(rootView, id);
      if (slippageval == null) {
        break missingId;
      }

      id = R.id.sllabel;
      TextView sllabel = ViewBindings.findChildViewById(rootView, id);
      if (sllabel == null) {
        break missingId;
      }

      id = R.id.slsettype;
      RadioPanel slsettype = ViewBindings.findChildViewById(rootView, id);
      if (slsettype == null) {
        break missingId;
      }

      id = R.id.slval;
      TextView slval = ViewBindings.findChildViewById(rootView, id);
      if (slval == null) {
        break missingId;
      }

      id = R.id.switchstatepanel;
      RadioPanel switchstatepanel = ViewBindings.findChildViewById(rootView, id);
      if (switchstatepanel == null) {
        break missingId;
      }

      id = R.id.switchtypepanel;
      RadioPanel switchtypepanel = ViewBindings.findChildViewById(rootView, id);
      if (switchtypepanel == null) {
        break missingId;
      }

      // The id is read exactly as R.id.tipendingpannel. Any other spelling in the layout means
      // this check fails and bind throws with this name.
      id = R.id.tipendingpannel;
      LinearLayout tipendingpannel = ViewBindings.findChildViewById(rootView, id);
      if (tipendingpannel == null) {
        break missingId;
      }

      id = R.id.tiswitchstatepanel;
      RadioPanel tiswitchstatepanel = ViewBindings.findChildViewById(rootView, id);
      if (tiswitchstatepanel == null) {
        break missingId;
      }

      id = R.id.tpPanel;
      LinearLayout tpPanel = ViewBindings.findChildViewById(rootView, id);
      if (tpPanel == null) {
        break missingId;
      }

      id = R.id.tplabel;
      TextView tplabel = ViewBindings.findChildViewById(rootView, id);
      if (tplabel == null) {
        break missingId;
      }

      id = R.id.tpsettype;
      RadioPanel tpsettype = ViewBindings.findChildViewById(rootView, id);
      if (tpsettype == null) {
        break missingId;
      }

      id = R.id.tpval;
      TextView tpval = ViewBindings.findChildViewById(rootView, id);
      if (tpval == null) {
        break missingId;
      }

      id = R.id.trailingselectpanel;
      LinearLayout trailingselectpanel = ViewBindings.findChildViewById(rootView, id);
      if (trailingselectpanel == null) {
        break missingId;
      }

      id = R.id.trailingselectpanellabel;
      TextView trailingselectpanellabel = ViewBindings.findChildViewById(rootView, id);
      if (trailingselectpanellabel == null) {
        break missingId;
      }

      id = R.id.trailingstoppanel;
      LinearLayout trailingstoppanel = ViewBindings.findChildViewById(rootView, id);
      if (trailingstoppanel == null) {
        break missingId;
      }

      id = R.id.trailingstoppanellabel;
      TextView trailingstoppanellabel = ViewBindings.findChildViewById(rootView, id);
      if (trailingstoppanellabel == null) {
        break missingId;
      }

      id = R.id.trailingstoppanelvalue;
      TextView trailingstoppanelvalue = ViewBindings.findChildViewById(rootView, id);
      if (trailingstoppanelvalue == null) {
        break missingId;
      }

      id = R.id.trailingtypelabel;
      TextView trailingtypelabel = ViewBindings.findChildViewById(rootView, id);
      if (trailingtypelabel == null) {
        break missingId;
      }

      id = R.id.trailingtypepanel;
      LinearLayout trailingtypepanel = ViewBindings.findChildViewById(rootView, id);
      if (trailingtypepanel == null) {
        break missingId;
      }

      id = R.id.trailingtypevalue;
      TextView trailingtypevalue = ViewBindings.findChildViewById(rootView, id);
      if (trailingtypevalue == null) {
        break missingId;
      }

      id = R.id.trailingtypevaluenext;
      ImageView trailingtypevaluenext = ViewBindings.findChildViewById(rootView, id);
      if (trailingtypevaluenext == null) {
        break missingId;
      }

      id = R.id.trailingtypevalueselection;
      LinearLayout trailingtypevalueselection = ViewBindings.findChildViewById(rootView, id);
      if (trailingtypevalueselection == null) {
        break missingId;
      }

      id = R.id.trailingtypewarning;
      TextView trailingtypewarning = ViewBindings.findChildViewById(rootView, id);
      if (trailingtypewarning == null) {
        break missingId;
      }

      id = R.id.tsPanel;
      LinearLayout tsPanel = ViewBindings.findChildViewById(rootView, id);
      if (tsPanel == null) {
        break missingId;
      }

      id = R.id.tsinfo;
      ImageView tsinfo = ViewBindings.findChildViewById(rootView, id);
      if (tsinfo == null) {
        break missingId;
      }

      id = R.id.tslabel;
      TextView tslabel = ViewBindings.findChildViewById(rootView, id);
      if (tslabel == null) {
        break missingId;
      }

      id = R.id.tsval;
      TextView tsval = ViewBindings.findChildViewById(rootView, id);
      if (tsval == null) {
        break missingId;
      }

      // R.id holds the ids of every layout in the app, not only this one. An id that compiles here
      // can still be absent from this particular layout, and then the failure appears at run time
      // at this check.
      id = R.id.tvsluppageval;
      TextView tvsluppageval = ViewBindings.findChildViewById(rootView, id);
      if (tvsluppageval == null) {
        break missingId;
      }

      id = R.id.valueequity;
      LinearLayout valueequity = ViewBindings.findChildViewById(rootView, id);
      if (valueequity == null) {
        break missingId;
      }

      id = R.id.valuepips;
      LinearLayout valuepips = ViewBindings.findChildViewById(rootView, id);
      if (valuepips == null) {
        break missingId;
      }

      // This is the final check. Passing it means all lookups succeeded, and control continues to
      // the return instead of falling out of the block.
      id = R.id.valueprice;
      LinearLayout valueprice = ViewBindings.findChildViewById(rootView, id);
      if (valueprice == null) {
        break missingId;
      }

      // This point is reached only after all lookups have succeeded. The root is cast to
      // FrameLayout again for the first parameter, and the same object goes in again as
      // charttrading. The arguments must follow the constructor's parameter order exactly, because
      // many neighbours share a type. A swap between two TextViews, say buylbl and buypart1, would
      // compile and leave each field pointing at the other's view.
      return new AdvancedtradinglayoutBinding((FrameLayout) rootView, account, accountlabel,
          btnCancel, btnOk, btnhand, btnlistQuantity, btnlistequity, btnlistpips,
          btnselectfixedtrailing, btnshowtrailingstops, buy, buyPanel, buyimg, buylbl, buypart1,
          buypart2, buypart3, charttrading, deviationsector, equitypanellabel, etEquity, etPips,
          etPrice, etQuantity, etfixedtrailingvalue, expiry, feedquote, fixedtrailingpanel,
          fixedtrailingpanellabel, instantexecutionpanel, maxquantity, maxquantitylabel,
          minquantity, minquantitylabel, orderprice, pendingorderpanel, pipcost, pipspanellabel,
          placeOrder, popup, pricepanellabel, quantityPanel, quantitylabel, quantityselectpanel,
          quantityval, selector, selectorlabel, selectorselectpanel, sell, sellPanel, sellimg,
          selllbl, sellpart1, sellpart2, sellpart3, setPrice, setquantitycaption, setquantitylabel,
          slPanel, slippagePanel, slippageavailable, slippagedown, slippagelabel, slippagesector,
          slippageselectorcaption, slippageselectorlabel, slippageselectpanel, slippageup,
          slippageval, sllabel, slsettype, slval, switchstatepanel, switchtypepanel,
          tipendingpannel, tiswitchstatepanel, tpPanel, tplabel, tpsettype, tpval,
          trailingselectpanel, trailingselectpanellabel, trailingstoppanel, trailingstoppanellabel,
          trailingstoppanelvalue, trailingtypelabel, trailingtypepanel, trailingtypevalue,
          trailingtypevaluenext, trailingtypevalueselection, trailingtypewarning, tsPanel, tsinfo,
          tslabel, tsval, tvsluppageval, valueequity, valuepips, valueprice);
    }
    // Worked example: if every lookup up to btnOk succeeds but btnOk is absent, the break at that
    // check leaves id equal to R.id.btnOk. getResourceName turns it into the full name in
    // package:type/entry form, ending in id/btnOk. That name becomes the tail of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with a missing field. A layout that lacks a
    // required id therefore fails when it is bound, not later when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
