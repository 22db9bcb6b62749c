/*
 * Binds 62 required descendant views of the tm_tradingview_eq_tab layout to typed final fields, so
 * callers can reach them without their own findViewById calls. Control enters through either
 * inflate overload, which inflates the layout and passes the resulting view to bind, or directly
 * through bind for a view inflated elsewhere. bind looks up every required id under the root in a
 * fixed order and stops at the first one that is absent, throwing with that id's resource name.
 * Only when all ids resolve does it call the private constructor. An instance therefore holds no
 * nulls and shares no state beyond the views it references.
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
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.ExpandedTabLayout;
import com.veldevio.components.ExpandedViewPager;
import com.veldevio.components.FloatingKeyboard;
import com.veldevio.components.MarketDepthView;
import com.veldevio.components.PricePanel;

/**
 * Holds the root FrameLayout and one reference per required descendant view. Instances come only
 * from bind, so every field has passed a non-null lookup. The fields are public final, so callers
 * read them directly but cannot reassign them.
 */
public final class TmTradingviewEqTabBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot to meet the ViewBinding contract. It is the same
   * object passed to bind, cast to FrameLayout.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull public final TextView available;

  @NonNull public final TextView availableLabel;

  @NonNull public final TextView buylabel;

  @NonNull public final ImageView buystate;

  @NonNull public final LinearLayout buywrap;

  @NonNull public final Button cancel;

  @NonNull public final LinearLayout delayedPanel;

  @NonNull public final View div1;

  @NonNull public final View div2;

  @NonNull public final View div3;

  @NonNull public final View div4;

  @NonNull public final View div5;

  @NonNull public final ExpandedViewPager eqPager;

  @NonNull public final ExpandedTabLayout eqTabs;

  @NonNull public final EditText etsharesoramount;

  @NonNull public final EditText expirydate;

  @NonNull public final LinearLayout info;

  @NonNull public final View infodiv;

  @NonNull public final NumberPicker itempicker;

  @NonNull public final FloatingKeyboard keyboard;

  @NonNull public final TextView limitatLabel;

  @NonNull public final LinearLayout limitatpanel;

  @NonNull public final EditText limitatvalue;

  @NonNull public final LinearLayout limitatwrap;

  @NonNull public final FrameLayout liveDataWrap;

  @NonNull public final TextView livemessage;

  @NonNull public final ImageView mdExpand;

  @NonNull public final TextView mdShowAll;

  @NonNull public final TextView mdTitle;

  @NonNull public final MarketDepthView mdView;

  @NonNull public final LinearLayout mdWrap;

  @NonNull public final LinearLayout navigation;

  @NonNull public final RelativeLayout pickers;

  @NonNull public final Button preview;

  @NonNull public final TextView priceError;

  @NonNull public final PricePanel pricepanel;

  @NonNull public final TextView refresh;

  @NonNull public final ImageView refreshicon;

  @NonNull public final ScrollView scroller;

  @NonNull public final ImageButton selectlimitat;

  @NonNull public final TextView selllabel;

  @NonNull public final ImageView sellstate;

  @NonNull public final LinearLayout sellwrap;

  @NonNull public final TextView shares;

  @NonNull public final TextView sharesLabel;

  @NonNull public final TextView sharesoramount;

  @NonNull public final ImageView sharesoramountimage;

  @NonNull public final TextView sharesoramountswap;

  @NonNull public final LinearLayout sharesoramountwrap;

  @NonNull public final TextView snapshottime;

  @NonNull public final View tabseparator;

  @NonNull public final TextView tif;

  @NonNull public final TextView tifLabel;

  @NonNull public final ImageView tifimage;

  @NonNull public final LinearLayout tifwrap;

  @NonNull public final LinearLayout tradeactionpanel;

  @NonNull public final LinearLayout tradingLeft;

  @NonNull public final TextView type;

  @NonNull public final TextView typeLabel;

  @NonNull public final ImageView typeimage;

  @NonNull public final LinearLayout typepanel;

  @NonNull public final LinearLayout typewrap;

  /**
   * Private so that bind is the only way to create an instance. It stores each argument unchanged
   * and does no checks of its own, relying on bind to have rejected nulls.
   */
  private TmTradingviewEqTabBinding(@NonNull FrameLayout rootView, @NonNull TextView available,
      @NonNull TextView availableLabel, @NonNull TextView buylabel, @NonNull ImageView buystate,
      @NonNull LinearLayout buywrap, @NonNull Button cancel, @NonNull LinearLayout delayedPanel,
      @NonNull View div1, @NonNull View div2, @NonNull View div3, @NonNull View div4,
      @NonNull View div5, @NonNull ExpandedViewPager eqPager, @NonNull ExpandedTabLayout eqTabs,
      @NonNull EditText etsharesoramount, @NonNull EditText expirydate, @NonNull LinearLayout info,
      @NonNull View infodiv, @NonNull NumberPicker itempicker, @NonNull FloatingKeyboard keyboard,
      @NonNull TextView limitatLabel, @NonNull LinearLayout limitatpanel,
      @NonNull EditText limitatvalue, @NonNull LinearLayout limitatwrap,
      @NonNull FrameLayout liveDataWrap, @NonNull TextView livemessage, @NonNull ImageView mdExpand,
      @NonNull TextView mdShowAll, @NonNull TextView mdTitle, @NonNull MarketDepthView mdView,
      @NonNull LinearLayout mdWrap, @NonNull LinearLayout navigation,
      @NonNull RelativeLayout pickers, @NonNull Button preview, @NonNull TextView priceError,
      @NonNull PricePanel pricepanel, @NonNull TextView refresh, @NonNull ImageView refreshicon,
      @NonNull ScrollView scroller, @NonNull ImageButton selectlimitat, @NonNull TextView selllabel,
      @NonNull ImageView sellstate, @NonNull LinearLayout sellwrap, @NonNull TextView shares,
      @NonNull TextView sharesLabel, @NonNull TextView sharesoramount,
      @NonNull ImageView sharesoramountimage, @NonNull TextView sharesoramountswap,
      @NonNull LinearLayout sharesoramountwrap, @NonNull TextView snapshottime,
      @NonNull View tabseparator, @NonNull TextView tif, @NonNull TextView tifLabel,
      @NonNull ImageView tifimage, @NonNull LinearLayout tifwrap,
      @NonNull LinearLayout tradeactionpanel, @NonNull LinearLayout tradingLeft,
      @NonNull TextView type, @NonNull TextView typeLabel, @NonNull ImageView typeimage,
      @NonNull LinearLayout typepanel, @NonNull LinearLayout typewrap) {
    // Each parameter is assigned to the field of the same name. Many parameters share a type,
    // mostly TextView and LinearLayout, so swapping two such arguments in the call from bind would
    // still compile and would silently bind views to the wrong fields.
    this.rootView = rootView;
    this.available = available;
    this.availableLabel = availableLabel;
    this.buylabel = buylabel;
    this.buystate = buystate;
    this.buywrap = buywrap;
    this.cancel = cancel;
    this.delayedPanel = delayedPanel;
    this.div1 = div1;
    this.div2 = div2;
    this.div3 = div3;
    this.div4 = div4;
    this.div5 = div5;
    this.eqPager = eqPager;
    this.eqTabs = eqTabs;
    this.etsharesoramount = etsharesoramount;
    this.expirydate = expirydate;
    this.info = info;
    this.infodiv = infodiv;
    this.itempicker = itempicker;
    this.keyboard = keyboard;
    this.limitatLabel = limitatLabel;
    this.limitatpanel = limitatpanel;
    this.limitatvalue = limitatvalue;
    this.limitatwrap = limitatwrap;
    this.liveDataWrap = liveDataWrap;
    this.livemessage = livemessage;
    this.mdExpand = mdExpand;
    this.mdShowAll = mdShowAll;
    this.mdTitle = mdTitle;
    this.mdView = mdView;
    this.mdWrap = mdWrap;
    this.navigation = navigation;
    this.pickers = pickers;
    this.preview = preview;
    this.priceError = priceError;
    this.pricepanel = pricepanel;
    this.refresh = refresh;
    this.refreshicon = refreshicon;
    this.scroller = scroller;
    this.selectlimitat = selectlimitat;
    this.selllabel = selllabel;
    this.sellstate = sellstate;
    this.sellwrap = sellwrap;
    this.shares = shares;
    this.sharesLabel = sharesLabel;
    this.sharesoramount = sharesoramount;
    this.sharesoramountimage = sharesoramountimage;
    this.sharesoramountswap = sharesoramountswap;
    this.sharesoramountwrap = sharesoramountwrap;
    this.snapshottime = snapshottime;
    this.tabseparator = tabseparator;
    this.tif = tif;
    this.tifLabel = tifLabel;
    this.tifimage = tifimage;
    this.tifwrap = tifwrap;
    this.tradeactionpanel = tradeactionpanel;
    this.tradingLeft = tradingLeft;
    this.type = type;
    this.typeLabel = typeLabel;
    this.typeimage = typeimage;
    this.typepanel = typepanel;
    this.typewrap = typewrap;
  }

  /**
   * Returns the FrameLayout stored at construction, narrowing ViewBinding's View return type so
   * callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root gets no layout params derived from a parent and
   * is not attached anywhere. The caller must add it to a hierarchy itself.
   */
  @NonNull
  public static TmTradingviewEqTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls addView on
   * parent directly.
   */
  @NonNull
  public static TmTradingviewEqTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so LayoutInflater returns the layout's own root
    // rather than parent, while a non-null parent still supplies layout params for that root.
    // Attaching is done separately below so that view always refers to the inflated root that bind
    // expects.
    View view = inflater.inflate(R.layout.tm_tradingview_eq_tab, parent, false);
    if (attachToParent) {
      // Adds the view after parent's existing children. This runs before bind, so if bind then
      // throws, the view remains attached to parent.
      parent.addView(view);
    }
    // The lookups run on the inflated view, not on parent, so other children of parent can never
    // satisfy them.
    return TmTradingviewEqTabBinding.bind(view);
  }

  @NonNull
  public static TmTradingviewEqTabBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup just failed, which the error message reports.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and falling through to the
    // throw, so there is no partial result. For example, if the first five ids resolve but
    // R.id.cancel does not, id equals R.id.cancel at the break and the message names that
    // resource.
    missingId: {
      // bind only locates views. It sets no text, listeners or values on any of them, so every
      // widget keeps the state the layout inflated it with.
      id = R.id.available;
      // findChildViewById is generic, so this assignment casts the found view to TextView. A view
      // of another class under this id throws ClassCastException here instead of reaching the
      // missing-id message, and the same holds for every typed lookup below.
      TextView available = ViewBindings.findChildViewById(rootView, id);
      if (available == null) {
        break missingId;
      }

      id = R.id.availableLabel;
      TextView availableLabel = ViewBindings.findChildViewById(rootView, id);
      if (availableLabel == null) {
        break missingId;
      }

      id = R.id.buylabel;
      TextView buylabel = ViewBindings.findChildViewById(rootView, id);
      if (buylabel == null) {
        break missingId;
      }

      id = R.id.buystate;
      ImageView buystate = ViewBindings.findChildViewById(rootView, id);
      if (buystate == null) {
        break missingId;
      }

      id = R.id.buywrap;
      LinearLayout buywrap = ViewBindings.findChildViewById(rootView, id);
      if (buywrap == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.delayedPanel;
      LinearLayout delayedPanel = ViewBindings.findChildViewById(rootView, id);
      if (delayedPanel == null) {
        break missingId;
      }

      // Typed as plain View, so a view of any class under div1 is accepted. The same applies to
      // div2 through div5, infodiv and tabseparator, and callers get only View methods on these
      // fields without a cast.
      id = R.id.div1;
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div2;
      View div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.div3;
      View div3 = ViewBindings.findChildViewById(rootView, id);
      if (div3 == null) {
        break missingId;
      }

      id = R.id.div4;
      View div4 = ViewBindings.findChildViewById(rootView, id);
      if (div4 == null) {
        break missingId;
      }

      id = R.id.div5;
      View div5 = ViewBindings.findChildViewById(rootView, id);
      if (div5 == null) {
        break missingId;
      }

      // The pager and tab layout types come from an external components library. Their lookups
      // succeed only if the layout inflates views of these classes or their subclasses under these
      // ids.
      id = R.id.eqPager;
      ExpandedViewPager eqPager = ViewBindings.findChildViewById(rootView, id);
      if (eqPager == null) {
        break missingId;
      }

      id = R.id.eqTabs;
      ExpandedTabLayout eqTabs = ViewBindings.findChildViewById(rootView, id);
      if (eqTabs == null) {
        break missingId;
      }

      id = R.id.etsharesoramount;
      EditText etsharesoramount = ViewBindings.findChildViewById(rootView, id);
      if (etsharesoramount == null) {
        break missingId;
      }

      id = R.id.expirydate;
      EditText expirydate = ViewBindings.findChildViewById(rootView, id);
      if (expirydate == null) {
        break missingId;
      }

      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.infodiv;
      View infodiv = ViewBindings.findChildViewById(rootView, id);
      if (infodiv == null) {
        break missingId;
      }

      // NumberPicker is a framework widget. bind sets no range or displayed values on it, so it
      // keeps whatever the layout declares.
      id = R.id.itempicker;
      NumberPicker itempicker = ViewBindings.findChildViewById(rootView, id);
      if (itempicker == null) {
        break missingId;
      }

      id = R.id.keyboard;
      FloatingKeyboard keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.limitatLabel;
      TextView limitatLabel = ViewBindings.findChildViewById(rootView, id);
      if (limitatLabel == null) {
        break missingId;
      }

      id = R.id.limitatpanel;
      LinearLayout limitatpanel = ViewBindings.findChildViewById(rootView, id);
      if (limitatpanel == null) {
        break missingId;
      }

      id = R.id.limitatvalue;
      EditText limitatvalue = ViewBindings.findChildViewById(rootView, id);
      if (limitatvalue == null) {
        break missingId;
      }

      id = R.id.limitatwrap;
      LinearLayout limitatwrap = ViewBindings.findChildViewById(rootView, id);
      if (limitatwrap == null) {
        break missingId;
      }

      // If two descendants share an id, the first match in traversal order wins, because the
      // search tries the root's direct children in order and each child searches its own subtree.
      // Any later view with the same id is never bound.
      id = R.id.liveDataWrap;
      FrameLayout liveDataWrap = ViewBindings.findChildViewById(rootView, id);
      if (liveDataWrap == null) {
        break missingId;
      }

      id = R.id.livemessage;
      TextView livemessage = ViewBindings.findChildViewById(rootView, id);
      if (livemessage == null) {
        break missingId;
      }

      id = R.id.mdExpand;
      ImageView mdExpand = ViewBindings.findChildViewById(rootView, id);
      if (mdExpand == null) {
        break missingId;
      }

      id = R.id.mdShowAll;
      TextView mdShowAll = ViewBindings.findChildViewById(rootView, id);
      if (mdShowAll == null) {
        break missingId;
      }

      id = R.id.mdTitle;
      TextView mdTitle = ViewBindings.findChildViewById(rootView, id);
      if (mdTitle == null) {
        break missingId;
      }

      id = R.id.mdView;
      MarketDepthView mdView = ViewBindings.findChildViewById(rootView, id);
      if (mdView == null) {
        break missingId;
      }

      id = R.id.mdWrap;
      LinearLayout mdWrap = ViewBindings.findChildViewById(rootView, id);
      if (mdWrap == null) {
        break missingId;
      }

      id = R.id.navigation;
      LinearLayout navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.pickers;
      RelativeLayout pickers = ViewBindings.findChildViewById(rootView, id);
      if (pickers == null) {
        break missingId;
      }

      id = R.id.preview;
      Button preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.priceError;
      TextView priceError = ViewBindings.findChildViewById(rootView, id);
      if (priceError == null) {
        break missingId;
      }

      id = R.id.pricepanel;
      PricePanel pricepanel = ViewBindings.findChildViewById(rootView, id);
      if (pricepanel == null) {
        break missingId;
      }

      id = R.id.refresh;
      TextView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.refreshicon;
      ImageView refreshicon = ViewBindings.findChildViewById(rootView, id);
      if (refreshicon == null) {
        break missingId;
      }

      // Views nested inside this ScrollView, or in any deeper container, are still found, because
      // each direct child's findViewById descends through every level beneath it.
      id = R.id.scroller;
      ScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.selectlimitat;
      ImageButton selectlimitat = ViewBindings.findChildViewById(rootView, id);
      if (selectlimitat == null) {
        break missingId;
      }

      id = R.id.selllabel;
      TextView selllabel = ViewBindings.findChildViewById(rootView, id);
      if (selllabel == null) {
        break missingId;
      }

      id = R.id.sellstate;
      ImageView sellstate = ViewBindings.findChildViewById(rootView, id);
      if (sellstate == null) {
        break missingId;
      }

      id = R.id.sellwrap;
      LinearLayout sellwrap = ViewBindings.findChildViewById(rootView, id);
      if (sellwrap == null) {
        break missingId;
      }

      id = R.id.shares;
      TextView shares = ViewBindings.findChildViewById(rootView, id);
      if (shares == null) {
        break missingId;
      }

      id = R.id.sharesLabel;
      TextView sharesLabel = ViewBindings.findChildViewById(rootView, id);
      if (sharesLabel == null) {
        break missingId;
      }

      id = R.id.sharesoramount;
      TextView sharesoramount = ViewBindings.findChildViewById(rootView, id);
      if (sharesoramount == null) {
        break missingId;
      }

      id = R.id.sharesoramountimage;
      ImageView sharesoramountimage = ViewBindings.findChildViewById(rootView, id);
      if (sharesoramountimage == null) {
        break missingId;
      }

      id = R.id.sharesoramountswap;
      TextView sharesoramountswap = ViewBindings.findChildViewById(rootView, id);
      if (sharesoramountswap == null) {
        break missingId;
      }

      id = R.id.sharesoramountwrap;
      LinearLayout sharesoramountwrap = ViewBindings.findChildViewById(rootView, id);
      if (sharesoramountwrap == null) {
        break missingId;
      }

      id = R.id.snapshottime;
      TextView snapshottime = ViewBindings.findChildViewById(rootView, id);
      if (snapshottime == null) {
        break missingId;
      }

      id = R.id.tabseparator;
      View tabseparator = ViewBindings.findChildViewById(rootView, id);
      if (tabseparator == null) {
        break missingId;
      }

      id = R.id.tif;
      TextView tif = ViewBindings.findChildViewById(rootView, id);
      if (tif == null) {
        break missingId;
      }

      id = R.id.tifLabel;
      TextView tifLabel = ViewBindings.findChildViewById(rootView, id);
      if (tifLabel == null) {
        break missingId;
      }

      id = R.id.tifimage;
      ImageView tifimage = ViewBindings.findChildViewById(rootView, id);
      if (tifimage == null) {
        break missingId;
      }

      id = R.id.tifwrap;
      LinearLayout tifwrap = ViewBindings.findChildViewById(rootView, id);
      if (tifwrap == null) {
        break missingId;
      }

      id = R.id.tradeactionpanel;
      LinearLayout tradeactionpanel = ViewBindings.findChildViewById(rootView, id);
      if (tradeactionpanel == null) {
        break missingId;
      }

      id = R.id.tradingLeft;
      LinearLayout tradingLeft = ViewBindings.findChildViewById(rootView, id);
      if (tradingLeft == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.typeLabel;
      TextView typeLabel = ViewBindings.findChildViewById(rootView, id);
      if (typeLabel == null) {
        break missingId;
      }

      id = R.id.typeimage;
      ImageView typeimage = ViewBindings.findChildViewById(rootView, id);
      if (typeimage == null) {
        break missingId;
      }

      id = R.id.typepanel;
      LinearLayout typepanel = ViewBindings.findChildViewById(rootView, id);
      if (typepanel == null) {
        break missingId;
      }

      // This is the last required lookup. Reaching the return below means all 62 ids resolved to
      // non-null views.
      id = R.id.typewrap;
      LinearLayout typewrap = ViewBindings.findChildViewById(rootView, id);
      if (typewrap == null) {
        break missingId;
      }

      // The cast to FrameLayout is checked only here, after every lookup has succeeded, so a root
      // of another ViewGroup class with all ids present throws ClassCastException rather than the
      // missing-view exception. The arguments must follow the constructor's parameter order
      // exactly.
      return new TmTradingviewEqTabBinding((FrameLayout) rootView, available, availableLabel,
          buylabel, buystate, buywrap, cancel, delayedPanel, div1, div2, div3, div4, div5, eqPager,
          eqTabs, etsharesoramount, expirydate, info, infodiv, itempicker, keyboard, limitatLabel,
          limitatpanel, limitatvalue, limitatwrap, liveDataWrap, livemessage, mdExpand, mdShowAll,
          mdTitle, mdView, mdWrap, navigation, pickers, preview, priceError, pricepanel, refresh,
          refreshicon, scroller, selectlimitat, selllabel, sellstate, sellwrap, shares,
          sharesLabel, sharesoramount, sharesoramountimage, sharesoramountswap,
          sharesoramountwrap, snapshottime, tabseparator, tif, tifLabel, tifimage, tifwrap,
          tradeactionpanel, tradingLeft, type, typeLabel, typeimage, typepanel, typewrap);
    }
    // Reached only through a break, and every break follows an assignment to id, so id here is
    // always the failed lookup's id. getResourceName turns that integer into its full resource
    // name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a layout missing any required view fails at bind time
    // instead of later, when a field would first be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
