/*
 * Holds typed references to a fixed set of views from the tm_tradingview_close layout, so code
 * that shows this screen reads them as fields instead of searching the view tree itself. A caller
 * either inflates the layout through one of the two inflate overloads, which hand the new root to
 * bind, or passes an already inflated root straight to bind. bind looks up each id in one fixed
 * order. It then either builds the object through the private constructor with every view found,
 * or throws naming the first id it could not find. Once built, the object holds only final
 * references and adds no behaviour of its own beyond returning the root.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.FloatingKeyboard;
import com.veldevio.components.PricePanel;
import com.veldevio.views.base.TMTextView;

/**
 * Meets the ViewBinding contract by returning the stored FrameLayout from getRoot. Every other
 * field is public and final, so code holding the binding reads views directly but cannot replace
 * them after bind has resolved them.
 */
public final class TmTradingviewCloseBinding implements ViewBinding {
  /**
   * Kept private because callers reach it through getRoot, which returns it already typed as
   * FrameLayout. It is the same object that was passed to bind, cast there, so getRoot never hands
   * back a different view than the one bound.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * available and availableLabel, like the other pairs below whose names end in Label, are
   * separate views under separate ids. This class only exposes them and never sets their text, so
   * filling them in is left to the code that owns the binding.
   */
  @NonNull
  public final TextView available;

  @NonNull
  public final TextView availableLabel;

  /**
   * cancel and confirm are the only Button fields. No click listener is attached here, so whatever
   * the buttons do is wired up by the holder of the binding after bind returns.
   */
  @NonNull
  public final Button cancel;

  /**
   * TMTextView must be a View subclass, as the type bound on ViewBindings.findChildViewById
   * requires. If the layout puts a view of another class under this id, the assignment in bind
   * throws ClassCastException rather than returning null.
   */
  @NonNull
  public final TMTextView commission;

  @NonNull
  public final TMTextView commissionLabel;

  @NonNull
  public final Button confirm;

  @NonNull
  public final LinearLayout contentWrap;

  @NonNull
  public final TMTextView currentLabel;

  @NonNull
  public final TMTextView currentvalue;

  @NonNull
  public final RelativeLayout datacontent;

  @NonNull
  public final LinearLayout delayedPanel;

  /**
   * The div fields are declared as plain View, so bind accepts a view of any class under those ids
   * and cannot fail on their type. Each one is found by its own id, so the numbers in the names
   * imply no order or count.
   */
  @NonNull
  public final View div1;

  @NonNull
  public final View div10;

  @NonNull
  public final View div11;

  @NonNull
  public final View div12;

  @NonNull
  public final View div13;

  @NonNull
  public final View div14;

  @NonNull
  public final View div15;

  @NonNull
  public final View div16;

  @NonNull
  public final View div2;

  @NonNull
  public final View div3;

  @NonNull
  public final View div4;

  @NonNull
  public final View div5;

  @NonNull
  public final View div9;

  /**
   * The only EditText field, and so the one view here typed for text entry. Reading, parsing or
   * checking what the user typed is up to the code that holds the binding.
   */
  @NonNull
  public final EditText etsharesoramount;

  @NonNull
  public final RelativeLayout fcEqPanel;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final ImageView infocost;

  /**
   * Like the div fields, typed as plain View, so any view class under R.id.infodiv satisfies bind.
   */
  @NonNull
  public final View infodiv;

  /**
   * bind only requires the view under R.id.keyboard to be a FloatingKeyboard or a subclass of it.
   * How it behaves is defined in that class, not here.
   */
  @NonNull
  public final FloatingKeyboard keyboard;

  @NonNull
  public final FrameLayout liveDataWrap;

  @NonNull
  public final TextView livemessage;

  @NonNull
  public final TextView msg;

  @NonNull
  public final LinearLayout navigation;

  @NonNull
  public final TMTextView openLabel;

  @NonNull
  public final TMTextView openvalue;

  @NonNull
  public final TMTextView plLabel;

  @NonNull
  public final TMTextView plvalue;

  /**
   * As with keyboard, the only check made on this view is that the one under R.id.pricepanel is an
   * instance of PricePanel.
   */
  @NonNull
  public final PricePanel pricepanel;

  @NonNull
  public final TextView refresh;

  @NonNull
  public final ImageView refreshicon;

  @NonNull
  public final TMTextView saBrokerage;

  @NonNull
  public final TMTextView saBrokerageLabel;

  @NonNull
  public final RelativeLayout saEqPanel;

  @NonNull
  public final RelativeLayout saEqSubPanel;

  @NonNull
  public final TMTextView saIPL;

  @NonNull
  public final TMTextView saIPLLabel;

  @NonNull
  public final TMTextView saSSC;

  @NonNull
  public final TMTextView saSSCLabel;

  @NonNull
  public final TMTextView saSTT;

  @NonNull
  public final TMTextView saSTTLabel;

  @NonNull
  public final TMTextView saTotal;

  @NonNull
  public final TMTextView saTotalLabel;

  @NonNull
  public final RelativeLayout saTotalPanel;

  @NonNull
  public final TMTextView saVAT;

  @NonNull
  public final TMTextView saVATLabel;

  /**
   * A ScrollView under R.id.scroller. Its children are reached through their own fields, not
   * through this reference.
   */
  @NonNull
  public final ScrollView scroller;

  @NonNull
  public final TextView shares;

  @NonNull
  public final TextView sharesLabel;

  @NonNull
  public final TextView sharesoramount;

  @NonNull
  public final ImageView sharesoramountimage;

  @NonNull
  public final TextView sharesoramountswap;

  @NonNull
  public final LinearLayout sharesoramountwrap;

  @NonNull
  public final TextView snapshottime;

  @NonNull
  public final TMTextView total;

  @NonNull
  public final TMTextView totalLabel;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView typeLabel;

  @NonNull
  public final ImageView typeimage;

  @NonNull
  public final LinearLayout typepanel;

  @NonNull
  public final LinearLayout typewrap;

  /**
   * Private, so the only way to get an instance is through bind, which calls this constructor only
   * after every lookup has returned non-null. Parameters are positional and many share a type
   * (View for the div fields, TMTextView for most labels). Two swapped arguments in the call in
   * bind would still compile and would quietly bind the wrong views.
   */
  private TmTradingviewCloseBinding(@NonNull FrameLayout rootView, @NonNull TextView available,
      @NonNull TextView availableLabel, @NonNull Button cancel, @NonNull TMTextView commission,
      @NonNull TMTextView commissionLabel, @NonNull Button confirm,
      @NonNull LinearLayout contentWrap, @NonNull TMTextView currentLabel,
      @NonNull TMTextView currentvalue, @NonNull RelativeLayout datacontent,
      @NonNull LinearLayout delayedPanel, @NonNull View div1, @NonNull View div10,
      @NonNull View div11, @NonNull View div12, @NonNull View div13, @NonNull View div14,
      @NonNull View div15, @NonNull View div16, @NonNull View div2, @NonNull View div3,
      @NonNull View div4, @NonNull View div5, @NonNull View div9,
      @NonNull EditText etsharesoramount, @NonNull RelativeLayout fcEqPanel,
      @NonNull LinearLayout info, @NonNull ImageView infocost, @NonNull View infodiv,
      @NonNull FloatingKeyboard keyboard, @NonNull FrameLayout liveDataWrap,
      @NonNull TextView livemessage, @NonNull TextView msg, @NonNull LinearLayout navigation,
      @NonNull TMTextView openLabel, @NonNull TMTextView openvalue, @NonNull TMTextView plLabel,
      @NonNull TMTextView plvalue, @NonNull PricePanel pricepanel, @NonNull TextView refresh,
      @NonNull ImageView refreshicon, @NonNull TMTextView saBrokerage,
      @NonNull TMTextView saBrokerageLabel, @NonNull RelativeLayout saEqPanel,
      @NonNull RelativeLayout saEqSubPanel, @NonNull TMTextView saIPL,
      @NonNull TMTextView saIPLLabel, @NonNull TMTextView saSSC, @NonNull TMTextView saSSCLabel,
      @NonNull TMTextView saSTT, @NonNull TMTextView saSTTLabel, @NonNull TMTextView saTotal,
      @NonNull TMTextView saTotalLabel, @NonNull RelativeLayout saTotalPanel,
      @NonNull TMTextView saVAT, @NonNull TMTextView saVATLabel, @NonNull ScrollView scroller,
      @NonNull TextView shares, @NonNull TextView sharesLabel, @NonNull TextView sharesoramount,
      @NonNull ImageView sharesoramountimage, @NonNull TextView sharesoramountswap,
      @NonNull LinearLayout sharesoramountwrap, @NonNull TextView snapshottime,
      @NonNull TMTextView total, @NonNull TMTextView totalLabel, @NonNull TextView type,
      @NonNull TextView typeLabel, @NonNull ImageView typeimage, @NonNull LinearLayout typepanel,
      @NonNull LinearLayout typewrap) {
    // Plain stores with no checks of their own. The NonNull promise on each field rests entirely
    // on bind having found every view before it gets here.
    this.rootView = rootView;
    this.available = available;
    this.availableLabel = availableLabel;
    this.cancel = cancel;
    this.commission = commission;
    this.commissionLabel = commissionLabel;
    this.confirm = confirm;
    this.contentWrap = contentWrap;
    this.currentLabel = currentLabel;
    this.currentvalue = currentvalue;
    this.datacontent = datacontent;
    this.delayedPanel = delayedPanel;
    this.div1 = div1;
    this.div10 = div10;
    this.div11 = div11;
    this.div12 = div12;
    this.div13 = div13;
    this.div14 = div14;
    this.div15 = div15;
    this.div16 = div16;
    this.div2 = div2;
    this.div3 = div3;
    this.div4 = div4;
    this.div5 = div5;
    this.div9 = div9;
    this.etsharesoramount = etsharesoramount;
    this.fcEqPanel = fcEqPanel;
    this.info = info;
    this.infocost = infocost;
    this.infodiv = infodiv;
    this.keyboard = keyboard;
    this.liveDataWrap = liveDataWrap;
    this.livemessage = livemessage;
    this.msg = msg;
    this.navigation = navigation;
    this.openLabel = openLabel;
    this.openvalue = openvalue;
    this.plLabel = plLabel;
    this.plvalue = plvalue;
    this.pricepanel = pricepanel;
    this.refresh = refresh;
    this.refreshicon = refreshicon;
    this.saBrokerage = saBrokerage;
    this.saBrokerageLabel = saBrokerageLabel;
    this.saEqPanel = saEqPanel;
    this.saEqSubPanel = saEqSubPanel;
    this.saIPL = saIPL;
    this.saIPLLabel = saIPLLabel;
    this.saSSC = saSSC;
    this.saSSCLabel = saSSCLabel;
    this.saSTT = saSTT;
    this.saSTTLabel = saSTTLabel;
    this.saTotal = saTotal;
    this.saTotalLabel = saTotalLabel;
    this.saTotalPanel = saTotalPanel;
    this.saVAT = saVAT;
    this.saVATLabel = saVATLabel;
    this.scroller = scroller;
    this.shares = shares;
    this.sharesLabel = sharesLabel;
    this.sharesoramount = sharesoramount;
    this.sharesoramountimage = sharesoramountimage;
    this.sharesoramountswap = sharesoramountswap;
    this.sharesoramountwrap = sharesoramountwrap;
    this.snapshottime = snapshottime;
    this.total = total;
    this.totalLabel = totalLabel;
    this.type = type;
    this.typeLabel = typeLabel;
    this.typeimage = typeimage;
    this.typepanel = typepanel;
    this.typewrap = typewrap;
  }

  /**
   * Covariant override of ViewBinding.getRoot. Callers using this class directly get a FrameLayout
   * with no cast, while code typed against ViewBinding still sees a View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for when no parent is known yet. It inflates without a parent and never
   * attaches.
   */
  @NonNull
  public static TmTradingviewCloseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the root element's layout_ attributes, because
    // there is no parent to build LayoutParams from. The caller must set params itself when it
    // later adds the root somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally adds it to parent, then binds it. When attachToParent is
   * true, parent must be non-null, because parent.addView is then called on it directly.
   */
  @NonNull
  public static TmTradingviewCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so LayoutInflater builds LayoutParams that fit it, but attachToRoot stays
    // false. With true, inflate returns parent instead of the new layout root, and bind would then
    // search the wrong view.
    View root = inflater.inflate(R.layout.tm_tradingview_close, parent, false);
    // Attaching is done by hand after inflating, which gives the same result as attaching during
    // inflation while keeping root as the inflated view.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing the exception is thrown with root
    // already added to parent, and it remains there.
    return bind(root);
  }

  /**
   * Resolves every required view under rootView and returns a fully populated binding, or throws.
   * The root itself is cast to FrameLayout at the end. A root of another class that still contains
   * every id fails with ClassCastException, not with the missing-view message.
   */
  @NonNull
  public static TmTradingviewCloseBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its value is still readable after a break. It always
    // holds the id of the lookup that failed.
    int id;
    // The labeled block gives one exit point for every failed lookup. This lets all of them share
    // the single throw at the end instead of repeating it after each search.
    missingId: {
      // Lookups run in this fixed order, and the first one that fails decides the error. For
      // example, if both div12 and scroller are absent, the message names div12, since it is
      // searched earlier. A view from some other layout usually fails here on available.
      id = R.id.available;
      TextView available = ViewBindings.findChildViewById(rootView, id);
      // Each null check leaves the block at once. Later ids are never searched after one is
      // missing, and id keeps the failing value for the message.
      if (available == null) {
        break missingId;
      }

      id = R.id.availableLabel;
      TextView availableLabel = ViewBindings.findChildViewById(rootView, id);
      if (availableLabel == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.commission;
      TMTextView commission = ViewBindings.findChildViewById(rootView, id);
      if (commission == null) {
        break missingId;
      }

      id = R.id.commissionLabel;
      TMTextView commissionLabel = ViewBindings.findChildViewById(rootView, id);
      if (commissionLabel == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.contentWrap;
      LinearLayout contentWrap = ViewBindings.findChildViewById(rootView, id);
      if (contentWrap == null) {
        break missingId;
      }

      id = R.id.currentLabel;
      TMTextView currentLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentLabel == null) {
        break missingId;
      }

      id = R.id.currentvalue;
      TMTextView currentvalue = ViewBindings.findChildViewById(rootView, id);
      if (currentvalue == null) {
        break missingId;
      }

      id = R.id.datacontent;
      RelativeLayout datacontent = ViewBindings.findChildViewById(rootView, id);
      if (datacontent == null) {
        break missingId;
      }

      id = R.id.delayedPanel;
      LinearLayout delayedPanel = ViewBindings.findChildViewById(rootView, id);
      if (delayedPanel == null) {
        break missingId;
      }

      id = R.id.div1;
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div10;
      View div10 = ViewBindings.findChildViewById(rootView, id);
      if (div10 == null) {
        break missingId;
      }

      id = R.id.div11;
      View div11 = ViewBindings.findChildViewById(rootView, id);
      if (div11 == null) {
        break missingId;
      }

      id = R.id.div12;
      View div12 = ViewBindings.findChildViewById(rootView, id);
      if (div12 == null) {
        break missingId;
      }

      id = R.id.div13;
      View div13 = ViewBindings.findChildViewById(rootView, id);
      if (div13 == null) {
        break missingId;
      }

      id = R.id.div14;
      View div14 = ViewBindings.findChildViewById(rootView, id);
      if (div14 == null) {
        break missingId;
      }

      id = R.id.div15;
      View div15 = ViewBindings.findChildViewById(rootView, id);
      if (div15 == null) {
        break missingId;
      }

      id = R.id.div16;
      View div16 = ViewBindings.findChildViewById(rootView, id);
      if (div16 == null) {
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

      id = R.id.div9;
      View div9 = ViewBindings.findChildViewById(rootView, id);
      if (div9 == null) {
        break missingId;
      }

      id = R.id.etsharesoramount;
      EditText etsharesoramount = ViewBindings.findChildViewById(rootView, id);
      if (etsharesoramount == null) {
        break missingId;
      }

      id = R.id.fcEqPanel;
      RelativeLayout fcEqPanel = ViewBindings.findChildViewById(rootView, id);
      if (fcEqPanel == null) {
        break missingId;
      }

      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.infocost;
      ImageView infocost = ViewBindings.findChildViewById(rootView, id);
      if (infocost == null) {
        break missingId;
      }

      id = R.id.infodiv;
      View infodiv = ViewBindings.findChildViewById(rootView, id);
      if (infodiv == null) {
        break missingId;
      }

      id = R.id.keyboard;
      // The type to find comes from the declared local through generic inference. Changing a
      // field's type means changing it here and in the constructor, and that changes which class
      // bind demands for that id.
      FloatingKeyboard keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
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

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.navigation;
      LinearLayout navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.openLabel;
      TMTextView openLabel = ViewBindings.findChildViewById(rootView, id);
      if (openLabel == null) {
        break missingId;
      }

      id = R.id.openvalue;
      TMTextView openvalue = ViewBindings.findChildViewById(rootView, id);
      if (openvalue == null) {
        break missingId;
      }

      id = R.id.plLabel;
      TMTextView plLabel = ViewBindings.findChildViewById(rootView, id);
      if (plLabel == null) {
        break missingId;
      }

      id = R.id.plvalue;
      TMTextView plvalue = ViewBindings.findChildViewById(rootView, id);
      if (plvalue == null) {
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

      id = R.id.saBrokerage;
      TMTextView saBrokerage = ViewBindings.findChildViewById(rootView, id);
      if (saBrokerage == null) {
        break missingId;
      }

      id = R.id.saBrokerageLabel;
      TMTextView saBrokerageLabel = ViewBindings.findChildViewById(rootView, id);
      if (saBrokerageLabel == null) {
        break missingId;
      }

      id = R.id.saEqPanel;
      RelativeLayout saEqPanel = ViewBindings.findChildViewById(rootView, id);
      if (saEqPanel == null) {
        break missingId;
      }

      id = R.id.saEqSubPanel;
      RelativeLayout saEqSubPanel = ViewBindings.findChildViewById(rootView, id);
      if (saEqSubPanel == null) {
        break missingId;
      }

      id = R.id.saIPL;
      TMTextView saIPL = ViewBindings.findChildViewById(rootView, id);
      if (saIPL == null) {
        break missingId;
      }

      id = R.id.saIPLLabel;
      TMTextView saIPLLabel = ViewBindings.findChildViewById(rootView, id);
      if (saIPLLabel == null) {
        break missingId;
      }

      id = R.id.saSSC;
      TMTextView saSSC = ViewBindings.findChildViewById(rootView, id);
      if (saSSC == null) {
        break missingId;
      }

      id = R.id.saSSCLabel;
      TMTextView saSSCLabel = ViewBindings.findChildViewById(rootView, id);
      if (saSSCLabel == null) {
        break missingId;
      }

      id = R.id.saSTT;
      TMTextView saSTT = ViewBindings.findChildViewById(rootView, id);
      if (saSTT == null) {
        break missingId;
      }

      id = R.id.saSTTLabel;
      TMTextView saSTTLabel = ViewBindings.findChildViewById(rootView, id);
      if (saSTTLabel == null) {
        break missingId;
      }

      id = R.id.saTotal;
      TMTextView saTotal = ViewBindings.findChildViewById(rootView, id);
      if (saTotal == null) {
        break missingId;
      }

      id = R.id.saTotalLabel;
      TMTextView saTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (saTotalLabel == null) {
        break missingId;
      }

      id = R.id.saTotalPanel;
      RelativeLayout saTotalPanel = ViewBindings.findChildViewById(rootView, id);
      if (saTotalPanel == null) {
        break missingId;
      }

      id = R.id.saVAT;
      TMTextView saVAT = ViewBindings.findChildViewById(rootView, id);
      if (saVAT == null) {
        break missingId;
      }

      id = R.id.saVATLabel;
      TMTextView saVATLabel = ViewBindings.findChildViewById(rootView, id);
      if (saVATLabel == null) {
        break missingId;
      }

      id = R.id.scroller;
      ScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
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

      id = R.id.total;
      TMTextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.totalLabel;
      TMTextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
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

      id = R.id.typewrap;
      LinearLayout typewrap = ViewBindings.findChildViewById(rootView, id);
      if (typewrap == null) {
        break missingId;
      }

      // Argument order must match the constructor parameters one for one; see the note on the
      // constructor. Every local here is non-null, because any null would have broken out of the
      // block before this point.
      return new TmTradingviewCloseBinding((FrameLayout) rootView, available, availableLabel,
          cancel, commission, commissionLabel, confirm, contentWrap, currentLabel, currentvalue,
          datacontent, delayedPanel, div1, div10, div11, div12, div13, div14, div15, div16, div2,
          div3, div4, div5, div9, etsharesoramount, fcEqPanel, info, infocost, infodiv, keyboard,
          liveDataWrap, livemessage, msg, navigation, openLabel, openvalue, plLabel, plvalue,
          pricepanel, refresh, refreshicon, saBrokerage, saBrokerageLabel, saEqPanel, saEqSubPanel,
          saIPL, saIPLLabel, saSSC, saSSCLabel, saSTT, saSTTLabel, saTotal, saTotalLabel,
          saTotalPanel, saVAT, saVATLabel, scroller, shares, sharesLabel, sharesoramount,
          sharesoramountimage, sharesoramountswap, sharesoramountwrap, snapshottime, total,
          totalLabel, type, typeLabel, typeimage, typepanel, typewrap);
    }
    // Reached only through a break from the block above. getResourceName returns the full
    // package:type/entry form, so a missing div12 gives "Missing required view with ID:
    // com.pridevia.tradeinterceptormobile:id/div12".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's NonNull contract, so callers never receive a
    // partly bound object. Code that wants to try binding an unknown view has to catch this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
