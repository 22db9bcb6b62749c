/*
 * Binds the views of the chart screen layout to typed final fields so that callers can reach each
 * child without their own findViewById calls and casts. Both inflate methods inflate the layout
 * and pass its root to bind, and bind can also be called on its own for a view that is already
 * inflated. bind looks up every required child by id in a fixed order. It stops at the first one
 * it cannot find and throws a NullPointerException naming that id; otherwise it passes all results
 * to the private constructor. The root must be a FrameLayout, because bind casts it both for the
 * root field and for bounds, so those two refer to one object. An instance holds no other state,
 * and its fields never change after construction.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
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
import com.pridevia.tradeinterceptormobile.chart.Magnifier;
import com.pridevia.tradeinterceptormobile.chart.TradesOverlay;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.veldevio.components.CircleLayout;
import com.veldevio.components.Drawer;
import com.veldevio.components.FloatingKeyboard;
import com.veldevio.components.PricePanelLine;
import com.veldevio.components.ToolBar;
import com.veldevio.components.Wheel;

/**
 * A view binding class for the layout tm_chartlayout.
 */
public final class TmChartlayoutBinding implements ViewBinding {
  /**
   * Each public field below is final and is set only by the private constructor. bind calls that
   * constructor only after every lookup has returned a view, so the NonNull mark holds on every
   * instance that exists.
   */
  @NonNull
  public final RelativeLayout actionscontainer;

  @NonNull
  public final RelativeLayout alarmphonetoolbar;

  @NonNull
  public final LinearLayout alarmschoosepanel;

  @NonNull
  public final LinearLayout alarmspanel;

  /**
   * Refers to the same FrameLayout as rootView, because bind casts the root for this field instead
   * of searching for it. A change made through either reference is seen through the other.
   */
  @NonNull
  public final FrameLayout bounds;

  /**
   * Declared as ImageView although its id begins with btn. bind casts the found view to this type,
   * so the layout must keep an ImageView, or a subclass of it, under that id.
   */
  @NonNull
  public final ImageView btnInterval;

  @NonNull
  public final Button btnaddindicatoralarm;

  @NonNull
  public final Button btnaddpricealarm;

  @NonNull
  public final Button btnalarmtoolbarclose;

  @NonNull
  public final ImageButton btnchartcopy;

  @NonNull
  public final ImageButton btnchartlock;

  @NonNull
  public final ImageButton btnchartremove;

  @NonNull
  public final ImageButton btnchartremoveall;

  @NonNull
  public final ImageButton btnchartsettings;

  @NonNull
  public final ImageButton btnchartvisible;

  @NonNull
  public final Button btnclosetermtypepanel;

  @NonNull
  public final Button btncondition;

  @NonNull
  public final Button btnindicatoralarmtoolbarcancel;

  @NonNull
  public final Button btnindicatoralarmtoolbarsave;

  @NonNull
  public final Button btnleftterm;

  @NonNull
  public final Button btnpricealarmdone;

  @NonNull
  public final Button btnrightterm;

  /**
   * The buy and sell groups each have a panel, a label, three part text views, a state image and a
   * wrapper. bind finds each of these fourteen views separately, and all of them must exist for
   * binding to succeed.
   */
  @NonNull
  public final LinearLayout buyPanel;

  @NonNull
  public final TextView buylabel;

  @NonNull
  public final TextView buypart1;

  @NonNull
  public final TextView buypart2;

  @NonNull
  public final TextView buypart3;

  @NonNull
  public final ImageView buystate;

  @NonNull
  public final LinearLayout buywrap;

  @NonNull
  public final CircleLayout chartCircle;

  @NonNull
  public final Wheel chartWheel;

  @NonNull
  public final LinearLayout charthost;

  /**
   * Declared as the base View type, so bind accepts a view of any class under this id. Callers
   * must cast it before using any method beyond those of View.
   */
  @NonNull
  public final View chartmodepanel;

  @NonNull
  public final RelativeLayout chartwrap;

  @NonNull
  public final Button discard;

  /**
   * Typed with the Panel class from the core UI package. As with every other field, a view under
   * this id that is not a Panel makes bind fail with a ClassCastException, not with the
   * missing-view message.
   */
  @NonNull
  public final Panel div2;

  @NonNull
  public final Panel div3;

  @NonNull
  public final Drawer drawer;

  @NonNull
  public final ImageButton fullscreenAction;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final TextView headerTitleAlarm;

  @NonNull
  public final TextView headerTitleAlarmIndicator;

  @NonNull
  public final LinearLayout indicatoralarmphonetoolbar;

  @NonNull
  public final LinearLayout indicatoralarmspanel;

  @NonNull
  public final RelativeLayout indicatoralarmtermtypepanel;

  @NonNull
  public final FloatingKeyboard keyboard;

  @NonNull
  public final Magnifier magnifier;

  @NonNull
  public final ImageButton positionsAction;

  @NonNull
  public final TextView pricealarmpanelcaption;

  @NonNull
  public final LinearLayout pricealarmspanel;

  @NonNull
  public final PricePanelLine pricepanel;

  @NonNull
  public final FrameLayout realtimebuttons;

  @NonNull
  public final LinearLayout realtimecontent;

  @NonNull
  public final LinearLayout realtimepanel;

  @NonNull
  public final LinearLayout saTimeframe;

  @NonNull
  public final ImageButton saTimeframeIcon;

  @NonNull
  public final TextView saTimeframeLabel;

  @NonNull
  public final Button satrade;

  @NonNull
  public final LinearLayout sellPanel;

  @NonNull
  public final TextView selllabel;

  @NonNull
  public final TextView sellpart1;

  @NonNull
  public final TextView sellpart2;

  @NonNull
  public final TextView sellpart3;

  @NonNull
  public final ImageView sellstate;

  @NonNull
  public final LinearLayout sellwrap;

  /**
   * The sl, tl and tp groups each pair a label, a panel and a text view. bind requires all nine
   * views, and it searches for each one directly from the root.
   */
  @NonNull
  public final TextView sllabel;

  @NonNull
  public final LinearLayout slpanel;

  @NonNull
  public final TextView sltext;

  @NonNull
  public final TextView spread;

  @NonNull
  public final Button submit;

  @NonNull
  public final LinearLayout submitpanel;

  @NonNull
  public final TextView symbolname;

  @NonNull
  public final FrameLayout symbolnamewrap;

  @NonNull
  public final FrameLayout tablettoolbarcontainer;

  @NonNull
  public final RadioPanel termtypeswitch;

  @NonNull
  public final TextView tllabel;

  @NonNull
  public final LinearLayout tlpanel;

  @NonNull
  public final TextView tltext;

  /**
   * Typed with the components library's ToolBar class, which is a different class from the
   * platform Toolbar. A platform Toolbar left under this id would be found by the search and then
   * fail the cast in bind.
   */
  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final HorizontalScrollView toolbarcontainer;

  @NonNull
  public final LinearLayout tooleditpanel;

  @NonNull
  public final TextView tplabel;

  @NonNull
  public final LinearLayout tppanel;

  @NonNull
  public final TextView tptext;

  @NonNull
  public final LinearLayout trademanagepanel;

  /**
   * Declared with the chart package's TradesOverlay class, so the view under the tradesview id
   * must be that class or a subclass of it.
   */
  @NonNull
  public final TradesOverlay tradesview;

  @NonNull
  public final TextView txtInterval;

  @NonNull
  public final Button wheelAction;

  @NonNull
  public final LinearLayout wheelActionWrap;

  @NonNull
  public final RelativeLayout wheelLayout;

  /**
   * Kept private and exposed only through getRoot, which returns it already typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Private, so that bind is the only way to build an instance, which keeps every field non-null.
   * Many neighbouring parameters share a type, such as the runs of Button and TextView. Swapping
   * two of them in the call from bind still compiles but wires the wrong views, so any added view
   * needs a parameter, a field, an assignment and a lookup, all kept in the same order.
   */
  private TmChartlayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout actionscontainer, @NonNull RelativeLayout alarmphonetoolbar,
      @NonNull LinearLayout alarmschoosepanel, @NonNull LinearLayout alarmspanel,
      @NonNull FrameLayout bounds, @NonNull ImageView btnInterval,
      @NonNull Button btnaddindicatoralarm, @NonNull Button btnaddpricealarm, @NonNull Button btnalarmtoolbarclose,
      @NonNull ImageButton btnchartcopy, @NonNull ImageButton btnchartlock,
      @NonNull ImageButton btnchartremove, @NonNull ImageButton btnchartremoveall,
      @NonNull ImageButton btnchartsettings, @NonNull ImageButton btnchartvisible,
      @NonNull Button btnclosetermtypepanel, @NonNull Button btncondition,
      @NonNull Button btnindicatoralarmtoolbarcancel,
      @NonNull Button btnindicatoralarmtoolbarsave, @NonNull Button btnleftterm,
      @NonNull Button btnpricealarmdone, @NonNull Button btnrightterm, @NonNull LinearLayout buyPanel,
      @NonNull TextView buylabel, @NonNull TextView buypart1, @NonNull TextView buypart2,
      @NonNull TextView buypart3, @NonNull ImageView buystate, @NonNull LinearLayout buywrap,
      @NonNull CircleLayout chartCircle, @NonNull Wheel chartWheel,
      @NonNull LinearLayout charthost, @NonNull View chartmodepanel,
      @NonNull RelativeLayout chartwrap, @NonNull Button discard, @NonNull Panel div2,
      @NonNull Panel div3, @NonNull Drawer drawer, @NonNull ImageButton fullscreenAction,
      @NonNull LinearLayout header, @NonNull ImageButton headerButtonLeft,
      @NonNull ImageButton headerButtonRight, @NonNull TextView headerTitleAlarm,
      @NonNull TextView headerTitleAlarmIndicator,
      @NonNull LinearLayout indicatoralarmphonetoolbar,
      @NonNull LinearLayout indicatoralarmspanel,
      @NonNull RelativeLayout indicatoralarmtermtypepanel, @NonNull FloatingKeyboard keyboard,
      @NonNull Magnifier magnifier, @NonNull ImageButton positionsAction,
      @NonNull TextView pricealarmpanelcaption, @NonNull LinearLayout pricealarmspanel,
      @NonNull PricePanelLine pricepanel, @NonNull FrameLayout realtimebuttons,
      @NonNull LinearLayout realtimecontent, @NonNull LinearLayout realtimepanel,
      @NonNull LinearLayout saTimeframe, @NonNull ImageButton saTimeframeIcon,
      @NonNull TextView saTimeframeLabel, @NonNull Button satrade, @NonNull LinearLayout sellPanel,
      @NonNull TextView selllabel, @NonNull TextView sellpart1, @NonNull TextView sellpart2,
      @NonNull TextView sellpart3, @NonNull ImageView sellstate, @NonNull LinearLayout sellwrap,
      @NonNull TextView sllabel, @NonNull LinearLayout slpanel, @NonNull TextView sltext,
      @NonNull TextView spread, @NonNull Button submit, @NonNull LinearLayout submitpanel,
      @NonNull TextView symbolname, @NonNull FrameLayout symbolnamewrap,
      @NonNull FrameLayout tablettoolbarcontainer, @NonNull RadioPanel termtypeswitch,
      @NonNull TextView tllabel, @NonNull LinearLayout tlpanel, @NonNull TextView tltext,
      @NonNull ToolBar toolbar, @NonNull HorizontalScrollView toolbarcontainer,
      @NonNull LinearLayout tooleditpanel, @NonNull TextView tplabel,
      @NonNull LinearLayout tppanel, @NonNull TextView tptext,
      @NonNull LinearLayout trademanagepanel, @NonNull TradesOverlay tradesview,
      @NonNull TextView txtInterval, @NonNull Button wheelAction,
      @NonNull LinearLayout wheelActionWrap, @NonNull RelativeLayout wheelLayout) {
    this.rootView = rootView;
    // Plain one-to-one copies with no checks; all null checks happen in bind before this
    // constructor is reached.
    this.actionscontainer = actionscontainer;
    this.alarmphonetoolbar = alarmphonetoolbar;
    this.alarmschoosepanel = alarmschoosepanel;
    this.alarmspanel = alarmspanel;
    this.bounds = bounds;
    this.btnInterval = btnInterval;
    this.btnaddindicatoralarm = btnaddindicatoralarm;
    this.btnaddpricealarm = btnaddpricealarm;
    this.btnalarmtoolbarclose = btnalarmtoolbarclose;
    this.btnchartcopy = btnchartcopy;
    this.btnchartlock = btnchartlock;
    this.btnchartremove = btnchartremove;
    this.btnchartremoveall = btnchartremoveall;
    this.btnchartsettings = btnchartsettings;
    this.btnchartvisible = btnchartvisible;
    this.btnclosetermtypepanel = btnclosetermtypepanel;
    this.btncondition = btncondition;
    this.btnindicatoralarmtoolbarcancel = btnindicatoralarmtoolbarcancel;
    this.btnindicatoralarmtoolbarsave = btnindicatoralarmtoolbarsave;
    this.btnleftterm = btnleftterm;
    this.btnpricealarmdone = btnpricealarmdone;
    this.btnrightterm = btnrightterm;
    this.buyPanel = buyPanel;
    this.buylabel = buylabel;
    this.buypart1 = buypart1;
    this.buypart2 = buypart2;
    this.buypart3 = buypart3;
    this.buystate = buystate;
    this.buywrap = buywrap;
    this.chartCircle = chartCircle;
    this.chartWheel = chartWheel;
    this.charthost = charthost;
    this.chartmodepanel = chartmodepanel;
    this.chartwrap = chartwrap;
    this.discard = discard;
    this.div2 = div2;
    this.div3 = div3;
    this.drawer = drawer;
    this.fullscreenAction = fullscreenAction;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitleAlarm = headerTitleAlarm;
    this.headerTitleAlarmIndicator = headerTitleAlarmIndicator;
    this.indicatoralarmphonetoolbar = indicatoralarmphonetoolbar;
    this.indicatoralarmspanel = indicatoralarmspanel;
    this.indicatoralarmtermtypepanel = indicatoralarmtermtypepanel;
    this.keyboard = keyboard;
    this.magnifier = magnifier;
    this.positionsAction = positionsAction;
    this.pricealarmpanelcaption = pricealarmpanelcaption;
    this.pricealarmspanel = pricealarmspanel;
    this.pricepanel = pricepanel;
    this.realtimebuttons = realtimebuttons;
    this.realtimecontent = realtimecontent;
    this.realtimepanel = realtimepanel;
    this.saTimeframe = saTimeframe;
    this.saTimeframeIcon = saTimeframeIcon;
    this.saTimeframeLabel = saTimeframeLabel;
    this.satrade = satrade;
    this.sellPanel = sellPanel;
    this.selllabel = selllabel;
    this.sellpart1 = sellpart1;
    this.sellpart2 = sellpart2;
    this.sellpart3 = sellpart3;
    this.sellstate = sellstate;
    this.sellwrap = sellwrap;
    this.sllabel = sllabel;
    this.slpanel = slpanel;
    this.sltext = sltext;
    this.spread = spread;
    this.submit = submit;
    this.submitpanel = submitpanel;
    this.symbolname = symbolname;
    this.symbolnamewrap = symbolnamewrap;
    this.tablettoolbarcontainer = tablettoolbarcontainer;
    this.termtypeswitch = termtypeswitch;
    this.tllabel = tllabel;
    this.tlpanel = tlpanel;
    this.tltext = tltext;
    this.toolbar = toolbar;
    this.toolbarcontainer = toolbarcontainer;
    this.tooleditpanel = tooleditpanel;
    this.tplabel = tplabel;
    this.tppanel = tppanel;
    this.tptext = tptext;
    this.trademanagepanel = trademanagepanel;
    this.tradesview = tradesview;
    this.txtInterval = txtInterval;
    this.wheelAction = wheelAction;
    this.wheelActionWrap = wheelActionWrap;
    this.wheelLayout = wheelLayout;
  }

  /**
   * Returns the FrameLayout passed to the constructor, which is the topmost view of the layout.
   * The return type is narrower than ViewBinding's View, so callers can use FrameLayout methods
   * without a cast. This is the view to hand to setContentView or to return from onCreateView.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout attributes are not turned into LayoutParams
   * and the returned tree is not attached anywhere. The caller must add it, for example through
   * setContentView(binding.getRoot()).
   */
  @NonNull
  public static TmChartlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. When attachToParent is true, parent must be
   * non-null because it receives addView. When attachToParent is false, a parent may still be
   * given so that the root's layout attributes become LayoutParams of that parent's type without
   * the root being added to it.
   */
  @NonNull
  public static TmChartlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, because LayoutInflater.inflate returns the parent rather
    // than the new view when asked to attach. bind needs the inflated root itself, which it casts
    // to FrameLayout.
    View root = inflater.inflate(R.layout.tm_chartlayout, parent, false);
    if (attachToParent) {
      // Adds the root after the parent's existing children, using the LayoutParams the inflater
      // built from parent. The result is the same tree that inflating with attachment on would
      // give.
      parent.addView(root);
    }
    // Runs the same lookups as a direct call to bind. A layout that lacks any required id throws
    // here, after the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view, such as one a fragment has already inflated, but needs it to be the
   * FrameLayout root of this layout. The lookups run in the fixed order below, and the first null
   * ends the labeled block and becomes an exception. When several views are missing, only the
   * first one in this order is reported. For example, if btncondition and wheelLayout are both
   * absent, id still holds R.id.btncondition when the break happens, wheelLayout is never
   * searched, and the message names btncondition.
   */
  @NonNull
  public static TmChartlayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The labeled block has exactly one normal exit, which is the return of the new binding. Every
    // break skips that return and lands on the code after the block, so that code runs only when a
    // lookup has failed.
    missingId: {
      id = R.id.actionscontainer;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when no view has the id. It also returns null when rootView is
      // not a ViewGroup, so in that case this first lookup already fails and the exception names
      // actionscontainer.
      RelativeLayout actionscontainer = ViewBindings.findChildViewById(rootView, id);
      if (actionscontainer == null) {
        break missingId;
      }

      id = R.id.alarmphonetoolbar;
      RelativeLayout alarmphonetoolbar = ViewBindings.findChildViewById(rootView, id);
      if (alarmphonetoolbar == null) {
        break missingId;
      }

      id = R.id.alarmschoosepanel;
      LinearLayout alarmschoosepanel = ViewBindings.findChildViewById(rootView, id);
      if (alarmschoosepanel == null) {
        break missingId;
      }

      id = R.id.alarmspanel;
      LinearLayout alarmspanel = ViewBindings.findChildViewById(rootView, id);
      if (alarmspanel == null) {
        break missingId;
      }

      // The root view itself is the bounds container.
      FrameLayout bounds = (FrameLayout) rootView;

      // Reaching this lookup means the cast above succeeded. A root that is a ViewGroup of another
      // class passes the first four lookups and then fails on that cast with a ClassCastException
      // instead of the missing-view message.
      id = R.id.btnInterval;
      ImageView btnInterval = ViewBindings.findChildViewById(rootView, id);
      if (btnInterval == null) {
        break missingId;
      }

      id = R.id.btnaddindicatoralarm;
      Button btnaddindicatoralarm = ViewBindings.findChildViewById(rootView, id);
      if (btnaddindicatoralarm == null) {
        break missingId;
      }

      id = R.id.btnaddpricealarm;
      Button btnaddpricealarm = ViewBindings.findChildViewById(rootView, id);
      if (btnaddpricealarm == null) {
        break missingId;
      }

      id = R.id.btnalarmtoolbarclose;
      Button btnalarmtoolbarclose = ViewBindings.findChildViewById(rootView, id);
      if (btnalarmtoolbarclose == null) {
        break missingId;
      }

      id = R.id.btnchartcopy;
      ImageButton btnchartcopy = ViewBindings.findChildViewById(rootView, id);
      if (btnchartcopy == null) {
        break missingId;
      }

      id = R.id.btnchartlock;
      ImageButton btnchartlock = ViewBindings.findChildViewById(rootView, id);
      if (btnchartlock == null) {
        break missingId;
      }

      id = R.id.btnchartremove;
      ImageButton btnchartremove = ViewBindings.findChildViewById(rootView, id);
      if (btnchartremove == null) {
        break missingId;
      }

      id = R.id.btnchartremoveall;
      ImageButton btnchartremoveall = ViewBindings.findChildViewById(rootView, id);
      if (btnchartremoveall == null) {
        break missingId;
      }

      id = R.id.btnchartsettings;
      ImageButton btnchartsettings = ViewBindings.findChildViewById(rootView, id);
      if (btnchartsettings == null) {
        break missingId;
      }

      id = R.id.btnchartvisible;
      ImageButton btnchartvisible = ViewBindings.findChildViewById(rootView, id);
      if (btnchartvisible == null) {
        break missingId;
      }

      id = R.id.btnclosetermtypepanel;
      Button btnclosetermtypepanel = ViewBindings.findChildViewById(rootView, id);
      if (btnclosetermtypepanel == null) {
        break missingId;
      }

      id = R.id.btncondition;
      Button btncondition = ViewBindings.findChildViewById(rootView, id);
      if (btncondition == null) {
        break missingId;
      }

      id = R.id.btnindicatoralarmtoolbarcancel;
      Button btnindicatoralarmtoolbarcancel = ViewBindings.findChildViewById(rootView, id);
      if (btnindicatoralarmtoolbarcancel == null) {
        break missingId;
      }

      id = R.id.btnindicatoralarmtoolbarsave;
      Button btnindicatoralarmtoolbarsave = ViewBindings.findChildViewById(rootView, id);
      if (btnindicatoralarmtoolbarsave == null) {
        break missingId;
      }

      id = R.id.btnleftterm;
      Button btnleftterm = ViewBindings.findChildViewById(rootView, id);
      if (btnleftterm == null) {
        break missingId;
      }

      id = R.id.btnpricealarmdone;
      Button btnpricealarmdone = ViewBindings.findChildViewById(rootView, id);
      if (btnpricealarmdone == null) {
        break missingId;
      }

      id = R.id.btnrightterm;
      Button btnrightterm = ViewBindings.findChildViewById(rootView, id);
      if (btnrightterm == null) {
        break missingId;
      }

      // The generic result is cast to the declared local type when it is assigned. A view under
      // this id that is not a LinearLayout therefore throws a ClassCastException here instead of
      // being treated as missing.
      id = R.id.buyPanel;
      LinearLayout buyPanel = ViewBindings.findChildViewById(rootView, id);
      if (buyPanel == null) {
        break missingId;
      }

      id = R.id.buylabel;
      TextView buylabel = ViewBindings.findChildViewById(rootView, id);
      if (buylabel == null) {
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

      // CircleLayout and Wheel come from the components library. Only the id and class of each
      // view matter here, and bind does no setup on these views beyond finding and casting them.
      id = R.id.chartCircle;
      CircleLayout chartCircle = ViewBindings.findChildViewById(rootView, id);
      if (chartCircle == null) {
        break missingId;
      }

      id = R.id.chartWheel;
      Wheel chartWheel = ViewBindings.findChildViewById(rootView, id);
      if (chartWheel == null) {
        break missingId;
      }

      id = R.id.charthost;
      LinearLayout charthost = ViewBindings.findChildViewById(rootView, id);
      if (charthost == null) {
        break missingId;
      }

      // Because the local is declared as View, this lookup cannot fail on a cast; only an absent
      // id stops it.
      id = R.id.chartmodepanel;
      View chartmodepanel = ViewBindings.findChildViewById(rootView, id);
      if (chartmodepanel == null) {
        break missingId;
      }

      id = R.id.chartwrap;
      RelativeLayout chartwrap = ViewBindings.findChildViewById(rootView, id);
      if (chartwrap == null) {
        break missingId;
      }

      id = R.id.discard;
      Button discard = ViewBindings.findChildViewById(rootView, id);
      if (discard == null) {
        break missingId;
      }

      id = R.id.div2;
      Panel div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.div3;
      Panel div3 = ViewBindings.findChildViewById(rootView, id);
      if (div3 == null) {
        break missingId;
      }

      // When two views under the root share an id, the search returns the first one it meets in
      // child order, going through each child's subtree before the next child. Later duplicates
      // are not bound.
      id = R.id.drawer;
      Drawer drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.fullscreenAction;
      ImageButton fullscreenAction = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenAction == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The resource id keeps its underscores while the field and the local name use camelCase, so
      // header_button_left maps to headerButtonLeft. Renaming it means changing the layout id,
      // this lookup and the field together.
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

      id = R.id.header_title_alarm;
      TextView headerTitleAlarm = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleAlarm == null) {
        break missingId;
      }

      id = R.id.header_title_alarm_indicator;
      TextView headerTitleAlarmIndicator = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleAlarmIndicator == null) {
        break missingId;
      }

      id = R.id.indicatoralarmphonetoolbar;
      LinearLayout indicatoralarmphonetoolbar = ViewBindings.findChildViewById(rootView, id);
      if (indicatoralarmphonetoolbar == null) {
        break missingId;
      }

      id = R.id.indicatoralarmspanel;
      LinearLayout indicatoralarmspanel = ViewBindings.findChildViewById(rootView, id);
      if (indicatoralarmspanel == null) {
        break missingId;
      }

      id = R.id.indicatoralarmtermtypepanel;
      RelativeLayout indicatoralarmtermtypepanel = ViewBindings.findChildViewById(rootView, id);
      if (indicatoralarmtermtypepanel == null) {
        break missingId;
      }

      // FloatingKeyboard, Magnifier and TradesOverlay are custom view classes that binding only
      // finds and casts. Any setup they need happens outside bind.
      id = R.id.keyboard;
      FloatingKeyboard keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.magnifier;
      Magnifier magnifier = ViewBindings.findChildViewById(rootView, id);
      if (magnifier == null) {
        break missingId;
      }

      id = R.id.positionsAction;
      ImageButton positionsAction = ViewBindings.findChildViewById(rootView, id);
      if (positionsAction == null) {
        break missingId;
      }

      id = R.id.pricealarmpanelcaption;
      TextView pricealarmpanelcaption = ViewBindings.findChildViewById(rootView, id);
      if (pricealarmpanelcaption == null) {
        break missingId;
      }

      id = R.id.pricealarmspanel;
      LinearLayout pricealarmspanel = ViewBindings.findChildViewById(rootView, id);
      if (pricealarmspanel == null) {
        break missingId;
      }

      id = R.id.pricepanel;
      PricePanelLine pricepanel = ViewBindings.findChildViewById(rootView, id);
      if (pricepanel == null) {
        break missingId;
      }

      // Containers and their children are each searched for from the root, not through one
      // another. A view can therefore move to another parent in the layout with no change here, as
      // long as it stays somewhere under the root.
      id = R.id.realtimebuttons;
      FrameLayout realtimebuttons = ViewBindings.findChildViewById(rootView, id);
      if (realtimebuttons == null) {
        break missingId;
      }

      id = R.id.realtimecontent;
      LinearLayout realtimecontent = ViewBindings.findChildViewById(rootView, id);
      if (realtimecontent == null) {
        break missingId;
      }

      id = R.id.realtimepanel;
      LinearLayout realtimepanel = ViewBindings.findChildViewById(rootView, id);
      if (realtimepanel == null) {
        break missingId;
      }

      id = R.id.saTimeframe;
      LinearLayout saTimeframe = ViewBindings.findChildViewById(rootView, id);
      if (saTimeframe == null) {
        break missingId;
      }

      id = R.id.saTimeframeIcon;
      ImageButton saTimeframeIcon = ViewBindings.findChildViewById(rootView, id);
      if (saTimeframeIcon == null) {
        break missingId;
      }

      id = R.id.saTimeframeLabel;
      TextView saTimeframeLabel = ViewBindings.findChildViewById(rootView, id);
      if (saTimeframeLabel == null) {
        break missingId;
      }

      id = R.id.satrade;
      Button satrade = ViewBindings.findChildViewById(rootView, id);
      if (satrade == null) {
        break missingId;
      }

      id = R.id.sellPanel;
      LinearLayout sellPanel = ViewBindings.findChildViewById(rootView, id);
      if (sellPanel == null) {
        break missingId;
      }

      id = R.id.selllabel;
      TextView selllabel = ViewBindings.findChildViewById(rootView, id);
      if (selllabel == null) {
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

      id = R.id.sllabel;
      TextView sllabel = ViewBindings.findChildViewById(rootView, id);
      if (sllabel == null) {
        break missingId;
      }

      id = R.id.slpanel;
      LinearLayout slpanel = ViewBindings.findChildViewById(rootView, id);
      if (slpanel == null) {
        break missingId;
      }

      id = R.id.sltext;
      TextView sltext = ViewBindings.findChildViewById(rootView, id);
      if (sltext == null) {
        break missingId;
      }

      id = R.id.spread;
      TextView spread = ViewBindings.findChildViewById(rootView, id);
      if (spread == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.submitpanel;
      LinearLayout submitpanel = ViewBindings.findChildViewById(rootView, id);
      if (submitpanel == null) {
        break missingId;
      }

      id = R.id.symbolname;
      TextView symbolname = ViewBindings.findChildViewById(rootView, id);
      if (symbolname == null) {
        break missingId;
      }

      id = R.id.symbolnamewrap;
      FrameLayout symbolnamewrap = ViewBindings.findChildViewById(rootView, id);
      if (symbolnamewrap == null) {
        break missingId;
      }

      id = R.id.tablettoolbarcontainer;
      FrameLayout tablettoolbarcontainer = ViewBindings.findChildViewById(rootView, id);
      if (tablettoolbarcontainer == null) {
        break missingId;
      }

      // RadioPanel is looked up the same way as the platform widgets. A view under this id that is
      // missing, or that is of another class, stops the binding just as for any other field.
      id = R.id.termtypeswitch;
      RadioPanel termtypeswitch = ViewBindings.findChildViewById(rootView, id);
      if (termtypeswitch == null) {
        break missingId;
      }

      id = R.id.tllabel;
      TextView tllabel = ViewBindings.findChildViewById(rootView, id);
      if (tllabel == null) {
        break missingId;
      }

      id = R.id.tlpanel;
      LinearLayout tlpanel = ViewBindings.findChildViewById(rootView, id);
      if (tlpanel == null) {
        break missingId;
      }

      id = R.id.tltext;
      TextView tltext = ViewBindings.findChildViewById(rootView, id);
      if (tltext == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarcontainer;
      HorizontalScrollView toolbarcontainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarcontainer == null) {
        break missingId;
      }

      id = R.id.tooleditpanel;
      LinearLayout tooleditpanel = ViewBindings.findChildViewById(rootView, id);
      if (tooleditpanel == null) {
        break missingId;
      }

      id = R.id.tplabel;
      TextView tplabel = ViewBindings.findChildViewById(rootView, id);
      if (tplabel == null) {
        break missingId;
      }

      id = R.id.tppanel;
      LinearLayout tppanel = ViewBindings.findChildViewById(rootView, id);
      if (tppanel == null) {
        break missingId;
      }

      id = R.id.tptext;
      TextView tptext = ViewBindings.findChildViewById(rootView, id);
      if (tptext == null) {
        break missingId;
      }

      id = R.id.trademanagepanel;
      LinearLayout trademanagepanel = ViewBindings.findChildViewById(rootView, id);
      if (trademanagepanel == null) {
        break missingId;
      }

      id = R.id.tradesview;
      TradesOverlay tradesview = ViewBindings.findChildViewById(rootView, id);
      if (tradesview == null) {
        break missingId;
      }

      // txtInterval and btnInterval are found at different points in the chain, because the lookup
      // order follows the names and not where the views sit on screen.
      id = R.id.txtInterval;
      TextView txtInterval = ViewBindings.findChildViewById(rootView, id);
      if (txtInterval == null) {
        break missingId;
      }

      id = R.id.wheelAction;
      Button wheelAction = ViewBindings.findChildViewById(rootView, id);
      if (wheelAction == null) {
        break missingId;
      }

      id = R.id.wheelActionWrap;
      LinearLayout wheelActionWrap = ViewBindings.findChildViewById(rootView, id);
      if (wheelActionWrap == null) {
        break missingId;
      }

      // The last lookup in the chain. Once it succeeds, every local is non-null and the
      // constructor call below cannot receive a null.
      id = R.id.wheelLayout;
      RelativeLayout wheelLayout = ViewBindings.findChildViewById(rootView, id);
      if (wheelLayout == null) {
        break missingId;
      }

      // The root is cast again for the first argument, and bounds is the same object, so the
      // binding holds one view twice. The remaining arguments follow the constructor's parameter
      // order, which is case-sensitive character order of the field names (so btnInterval comes
      // before btnaddindicatoralarm, and buyPanel before buylabel). A new view has to be slotted
      // into that same place in the parameters, the fields and the lookups.
      return new TmChartlayoutBinding((FrameLayout) rootView, actionscontainer,
          alarmphonetoolbar, alarmschoosepanel, alarmspanel, bounds, btnInterval,
          btnaddindicatoralarm, btnaddpricealarm, btnalarmtoolbarclose, btnchartcopy, btnchartlock,
          btnchartremove, btnchartremoveall, btnchartsettings, btnchartvisible,
          btnclosetermtypepanel, btncondition, btnindicatoralarmtoolbarcancel,
          btnindicatoralarmtoolbarsave, btnleftterm, btnpricealarmdone, btnrightterm, buyPanel,
          buylabel, buypart1, buypart2, buypart3, buystate, buywrap, chartCircle, chartWheel,
          charthost, chartmodepanel, chartwrap, discard, div2, div3, drawer, fullscreenAction,
          header, headerButtonLeft, headerButtonRight, headerTitleAlarm, headerTitleAlarmIndicator,
          indicatoralarmphonetoolbar, indicatoralarmspanel, indicatoralarmtermtypepanel, keyboard,
          magnifier, positionsAction, pricealarmpanelcaption, pricealarmspanel, pricepanel,
          realtimebuttons, realtimecontent, realtimepanel, saTimeframe, saTimeframeIcon,
          saTimeframeLabel, satrade, sellPanel, selllabel, sellpart1, sellpart2, sellpart3,
          sellstate, sellwrap, sllabel, slpanel, sltext, spread, submit, submitpanel, symbolname,
          symbolnamewrap, tablettoolbarcontainer, termtypeswitch, tllabel, tlpanel, tltext, toolbar,
          toolbarcontainer, tooleditpanel, tplabel, tppanel, tptext, trademanagepanel, tradesview,
          txtInterval, wheelAction, wheelActionWrap, wheelLayout);
    }
    // The id still holds the value of the lookup that failed, so the message names that view. For
    // example, a missing wheel layout gives "Missing required view with ID:
    // com.pridevia.tradeinterceptormobile:id/wheelLayout", which is the package:type/entry form
    // returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from both inflate methods as well as from bind, because they route through this
    // method. Nothing here catches the exception or retries, so callers that inflate this layout
    // see this NullPointerException and its message when a required view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
