/*
 * Holds direct, typed references to the views of the tm_quoteslayout layout so callers can reach
 * them without searching by id again. inflate builds the view tree from that layout and hands its
 * root to bind. bind looks up thirty-one child views by id in a fixed order, stops at the first
 * one not found and throws with that id's resource name. When every lookup succeeds, bind passes
 * the found views and the root to the private constructor. The result keeps the root FrameLayout
 * for getRoot and exposes each child as a final field that is never reassigned.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.AccountBadge;
import com.veldevio.components.AccountInfoPanel;
import com.veldevio.components.Drawer;
import com.veldevio.components.NavigationBar;
import com.veldevio.components.TradingInfoPanel;

/**
 * Instances come only from bind, because the constructor is private, so a caller holding a binding
 * knows every lookup succeeded.
 */
public final class TmQuoteslayoutBinding implements ViewBinding {
  /**
   * The top view of the bound tree, kept private and handed out through getRoot; it is typed
   * FrameLayout because bind casts the root to that class before constructing.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field and every public field below it are set once in the constructor from a lookup that
   * bind has already checked, so none is null on a constructed binding. The view under this id
   * must be an AccountBadge or a subclass, otherwise bind fails with ClassCastException.
   */
  @NonNull
  public final AccountBadge accBadge;

  @NonNull
  public final AccountInfoPanel accInfoPanel;

  @NonNull
  public final LinearLayout buyWrap;

  @NonNull
  public final TextView buylabel;

  @NonNull
  public final ImageView changedown;

  @NonNull
  public final ImageView changeup;

  @NonNull
  public final FrameLayout delayDataWrap;

  @NonNull
  public final TextView delaymessage;

  /**
   * Declared as plain View, so bind accepts any view class under the div2 id, while every other
   * field here demands a specific class.
   */
  @NonNull
  public final View div2;

  @NonNull
  public final Drawer drawer;

  @NonNull
  public final RelativeLayout header;

  /**
   * Filled from the id header_button_left. This field and the two after it are the only ones whose
   * id uses underscores and differs in spelling from the field name.
   */
  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView info;

  @NonNull
  public final LinearLayout instrumentWrap;

  @NonNull
  public final ImageView instrumentdown;

  @NonNull
  public final TextView instrumentlabel;

  @NonNull
  public final ImageView instrumentup;

  @NonNull
  public final FrameLayout liveDataWrap;

  @NonNull
  public final TextView livemessage;

  @NonNull
  public final NavigationBar navigation;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ImageView pricedown;

  @NonNull
  public final ImageView priceup;

  @NonNull
  public final LinearLayout sector;

  @NonNull
  public final LinearLayout sellWrap;

  @NonNull
  public final TextView selllabel;

  @NonNull
  public final LinearLayout titlepanel;

  @NonNull
  public final TradingInfoPanel tradingInfoPanel;

  /**
   * Last in the lookup order, so it is reported as missing only when every earlier id was found.
   */
  @NonNull
  public final TabLayout watchlistTabs;

  /**
   * Stores each argument unchanged and checks nothing itself, so the non-null guarantee rests
   * entirely on bind.
   */
  private TmQuoteslayoutBinding(@NonNull FrameLayout rootView, @NonNull AccountBadge accBadge,
      @NonNull AccountInfoPanel accInfoPanel, @NonNull LinearLayout buyWrap,
      @NonNull TextView buylabel, @NonNull ImageView changedown, @NonNull ImageView changeup,
      @NonNull FrameLayout delayDataWrap, @NonNull TextView delaymessage, @NonNull View div2,
      @NonNull Drawer drawer, @NonNull RelativeLayout header, @NonNull ImageButton headerButtonLeft,
      @NonNull ImageButton headerButtonRight, @NonNull TextView headerTitle,
      @NonNull ImageView info, @NonNull LinearLayout instrumentWrap,
      @NonNull ImageView instrumentdown, @NonNull TextView instrumentlabel,
      @NonNull ImageView instrumentup, @NonNull FrameLayout liveDataWrap,
      @NonNull TextView livemessage, @NonNull NavigationBar navigation, @NonNull ViewPager pager,
      @NonNull ImageView pricedown, @NonNull ImageView priceup, @NonNull LinearLayout sector,
      @NonNull LinearLayout sellWrap, @NonNull TextView selllabel, @NonNull LinearLayout titlepanel,
      @NonNull TradingInfoPanel tradingInfoPanel, @NonNull TabLayout watchlistTabs) {
    // The argument order in bind's return call must match this parameter list exactly. Swapping
    // two same-typed arguments, such as changedown and changeup, would still compile and silently
    // mix the views up.
    this.rootView = rootView;
    this.accBadge = accBadge;
    this.accInfoPanel = accInfoPanel;
    this.buyWrap = buyWrap;
    this.buylabel = buylabel;
    this.changedown = changedown;
    this.changeup = changeup;
    this.delayDataWrap = delayDataWrap;
    this.delaymessage = delaymessage;
    this.div2 = div2;
    this.drawer = drawer;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.info = info;
    this.instrumentWrap = instrumentWrap;
    this.instrumentdown = instrumentdown;
    this.instrumentlabel = instrumentlabel;
    this.instrumentup = instrumentup;
    this.liveDataWrap = liveDataWrap;
    this.livemessage = livemessage;
    this.navigation = navigation;
    this.pager = pager;
    this.pricedown = pricedown;
    this.priceup = priceup;
    this.sector = sector;
    this.sellWrap = sellWrap;
    this.selllabel = selllabel;
    this.titlepanel = titlepanel;
    this.tradingInfoPanel = tradingInfoPanel;
    this.watchlistTabs = watchlistTabs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQuoteslayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back unattached and the caller must add it
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQuoteslayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent still serves as context for the root's
    // layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.tm_quoteslayout, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this call throws NullPointerException, so a
      // parent is required whenever attaching.
      parent.addView(root);
    }
    // bind runs after addView, so if a lookup fails, the root has already been added to parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static TmQuoteslayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming exactly the failed
    // view. Checks run in field order and the first failure wins: with both accBadge and pager
    // absent, the error names accBadge.
    missingId: {
      id = R.id.accBadge;
      // The lookup's generic result is cast to AccountBadge at this assignment, so a view of
      // another class under this id throws ClassCastException instead of being reported as
      // missing.
      AccountBadge accBadge = ViewBindings.findChildViewById(rootView, id);
      if (accBadge == null) {
        break missingId;
      }

      id = R.id.accInfoPanel;
      AccountInfoPanel accInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (accInfoPanel == null) {
        break missingId;
      }

      id = R.id.buyWrap;
      LinearLayout buyWrap = ViewBindings.findChildViewById(rootView, id);
      if (buyWrap == null) {
        break missingId;
      }

      id = R.id.buylabel;
      TextView buylabel = ViewBindings.findChildViewById(rootView, id);
      if (buylabel == null) {
        break missingId;
      }

      id = R.id.changedown;
      ImageView changedown = ViewBindings.findChildViewById(rootView, id);
      if (changedown == null) {
        break missingId;
      }

      id = R.id.changeup;
      ImageView changeup = ViewBindings.findChildViewById(rootView, id);
      if (changeup == null) {
        break missingId;
      }

      id = R.id.delayDataWrap;
      FrameLayout delayDataWrap = ViewBindings.findChildViewById(rootView, id);
      if (delayDataWrap == null) {
        break missingId;
      }

      id = R.id.delaymessage;
      TextView delaymessage = ViewBindings.findChildViewById(rootView, id);
      if (delaymessage == null) {
        break missingId;
      }

      id = R.id.div2;
      View div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.drawer;
      Drawer drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_button_left;
      ImageButton headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonLeft == null) {
        break missingId;
      }

      id = R.id.header_button_right;
      ImageButton headerButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonRight == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.instrumentWrap;
      LinearLayout instrumentWrap = ViewBindings.findChildViewById(rootView, id);
      if (instrumentWrap == null) {
        break missingId;
      }

      id = R.id.instrumentdown;
      ImageView instrumentdown = ViewBindings.findChildViewById(rootView, id);
      if (instrumentdown == null) {
        break missingId;
      }

      id = R.id.instrumentlabel;
      TextView instrumentlabel = ViewBindings.findChildViewById(rootView, id);
      if (instrumentlabel == null) {
        break missingId;
      }

      id = R.id.instrumentup;
      ImageView instrumentup = ViewBindings.findChildViewById(rootView, id);
      if (instrumentup == null) {
        break missingId;
      }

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

      id = R.id.navigation;
      NavigationBar navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pricedown;
      ImageView pricedown = ViewBindings.findChildViewById(rootView, id);
      if (pricedown == null) {
        break missingId;
      }

      id = R.id.priceup;
      ImageView priceup = ViewBindings.findChildViewById(rootView, id);
      if (priceup == null) {
        break missingId;
      }

      id = R.id.sector;
      LinearLayout sector = ViewBindings.findChildViewById(rootView, id);
      if (sector == null) {
        break missingId;
      }

      id = R.id.sellWrap;
      LinearLayout sellWrap = ViewBindings.findChildViewById(rootView, id);
      if (sellWrap == null) {
        break missingId;
      }

      id = R.id.selllabel;
      TextView selllabel = ViewBindings.findChildViewById(rootView, id);
      if (selllabel == null) {
        break missingId;
      }

      id = R.id.titlepanel;
      LinearLayout titlepanel = ViewBindings.findChildViewById(rootView, id);
      if (titlepanel == null) {
        break missingId;
      }

      id = R.id.tradingInfoPanel;
      TradingInfoPanel tradingInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (tradingInfoPanel == null) {
        break missingId;
      }

      id = R.id.watchlistTabs;
      TabLayout watchlistTabs = ViewBindings.findChildViewById(rootView, id);
      if (watchlistTabs == null) {
        break missingId;
      }

      // The root cast happens only here, after every lookup. A root that is not a FrameLayout
      // therefore fails with ClassCastException when all ids are present, but with the missing-id
      // exception below when one is absent.
      return new TmQuoteslayoutBinding((FrameLayout) rootView, accBadge, accInfoPanel, buyWrap,
          buylabel, changedown, changeup, delayDataWrap, delaymessage, div2, drawer, header,
          headerButtonLeft, headerButtonRight, headerTitle, info, instrumentWrap, instrumentdown,
          instrumentlabel, instrumentup, liveDataWrap, livemessage, navigation, pager, pricedown,
          priceup, sector, sellWrap, selllabel, titlepanel, tradingInfoPanel, watchlistTabs);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name; for a missing pager, for example, the text ends in id/pager.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view surfaces as NullPointerException, and the message carries the
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
