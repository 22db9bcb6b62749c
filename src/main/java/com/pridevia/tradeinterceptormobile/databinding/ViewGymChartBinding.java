/*
 * Binds a single inflated layout tree to a holder object that exposes each named view of a trading
 * chart screen as a typed, final field. Callers either inflate the layout resource through one of
 * the two inflate overloads or pass an already inflated root to bind, and both routes end in bind.
 * bind looks up every required view by resource id in a fixed order inside a labeled block, and
 * any lookup that returns null jumps to a single error path that throws with the name of the first
 * id it could not find. Only when every lookup succeeds does the private constructor run, so a
 * returned binding never holds a null field.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.pridevia.tradeinterceptormobile.chart.GymTradesOverlay;
import com.pridevia.tradeinterceptormobile.chart.Magnifier;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.veldevio.components.CircleLayout;
import com.veldevio.components.Drawer;
import com.veldevio.components.FloatingKeyboard;
import com.veldevio.components.PricePanelLine;
import com.veldevio.components.Wheel;

/**
 * Instances can only be made through bind, directly or via inflate, because the constructor is
 * private; the object keeps references to views and owns none of their state, so it stays valid
 * only as long as the caller keeps using the same inflated tree.
 */
public final class ViewGymChartBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value returned by getRoot; bind obtains it by casting the View
   * it was given, so the root must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below is final, is assigned exactly once in the constructor, and after a
   * successful bind refers to a view that exists inside the root's tree.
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
   * Holds the same object as rootView, because bind fills it by casting the root rather than by a
   * child lookup; changing one of the two references is not possible since both are final.
   */
  @NonNull
  public final FrameLayout bounds;

  /**
   * Held as an ImageView, so code using this field sees only ImageView methods even if the layout
   * declares a subclass.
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
   * Buy-side fields from here to buywrap and the matching sell-side fields further down are looked
   * up in the same relative order inside bind.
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

  /**
   * Declared with a class from an imported component package; bind accepts only a view of this
   * class or a subclass under this id, and any other class causes a ClassCastException rather than
   * the missing-view error.
   */
  @NonNull
  public final CircleLayout chartCircle;

  /**
   * Same class rule as chartCircle: a view under this id that is not a Wheel fails with a
   * ClassCastException during bind.
   */
  @NonNull
  public final Wheel chartWheel;

  @NonNull
  public final LinearLayout charthost;

  /**
   * Typed as plain View, so any kind of view under this id satisfies bind; callers needing a
   * specific subtype must cast it themselves.
   */
  @NonNull
  public final View chartmodepanel;

  @NonNull
  public final RelativeLayout chartwrap;

  /**
   * div2 and div3 share the imported Panel type and are looked up one after the other in bind.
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

  /**
   * Filled from the resource id header_title_alarm; the underscore-separated id maps to this
   * camel-case field name.
   */
  @NonNull
  public final TextView headerTitleAlarm;

  /**
   * Filled from the resource id header_title_alarm_indicator, following the same name mapping as
   * headerTitleAlarm.
   */
  @NonNull
  public final TextView headerTitleAlarmIndicator;

  @NonNull
  public final LinearLayout indicatoralarmphonetoolbar;

  @NonNull
  public final LinearLayout indicatoralarmspanel;

  @NonNull
  public final RelativeLayout indicatoralarmtermtypepanel;

  /**
   * Typed with the imported FloatingKeyboard class, so the layout entry under this id must be that
   * class or a subclass.
   */
  @NonNull
  public final FloatingKeyboard keyboard;

  /**
   * This Magnifier is the app's own chart class imported from the chart package, not the platform
   * widget of the same simple name.
   */
  @NonNull
  public final Magnifier magnifier;

  @NonNull
  public final ImageButton positionsAction;

  @NonNull
  public final TextView pricealarmpanelcaption;

  @NonNull
  public final LinearLayout pricealarmspanel;

  /**
   * The layout entry under this id must be a PricePanelLine or subclass, or bind fails with a
   * ClassCastException.
   */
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

  /**
   * Sell-side counterpart of buyPanel; the sell fields through sellwrap use the same view classes
   * as their buy fields.
   */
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

  @NonNull
  public final TextView spread;

  @NonNull
  public final TextView symbolname;

  @NonNull
  public final FrameLayout symbolnamewrap;

  @NonNull
  public final FrameLayout tablettoolbarcontainer;

  /**
   * Typed with the app's RadioPanel class; bind applies the same class rule as the other
   * custom-typed fields.
   */
  @NonNull
  public final RadioPanel termtypeswitch;

  @NonNull
  public final LinearLayout tooleditpanel;

  /**
   * Typed with the app's GymTradesOverlay class from the chart package.
   */
  @NonNull
  public final GymTradesOverlay tradesview;

  @NonNull
  public final TextView txtInterval;

  @NonNull
  public final Button wheelAction;

  @NonNull
  public final LinearLayout wheelActionWrap;

  @NonNull
  public final RelativeLayout wheelLayout;

  /**
   * Receives views that bind has already checked to be non-null, in bind's lookup order; rootView
   * and bounds arrive as the same object.
   */
  private ViewGymChartBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout actionscontainer, @NonNull RelativeLayout alarmphonetoolbar,
      @NonNull LinearLayout alarmschoosepanel, @NonNull LinearLayout alarmspanel,
      @NonNull FrameLayout bounds, @NonNull ImageView btnInterval,
      @NonNull Button btnaddindicatoralarm, @NonNull Button btnaddpricealarm,
      @NonNull Button btnalarmtoolbarclose, @NonNull ImageButton btnchartcopy,
      @NonNull ImageButton btnchartlock, @NonNull ImageButton btnchartremove,
      @NonNull ImageButton btnchartremoveall, @NonNull ImageButton btnchartsettings,
      @NonNull ImageButton btnchartvisible, @NonNull Button btnclosetermtypepanel,
      @NonNull Button btncondition, @NonNull Button btnindicatoralarmtoolbarcancel,
      @NonNull Button btnindicatoralarmtoolbarsave, @NonNull Button btnleftterm,
      @NonNull Button btnpricealarmdone, @NonNull Button btnrightterm,
      @NonNull LinearLayout buyPanel, @NonNull TextView buylabel, @NonNull TextView buypart1,
      @NonNull TextView buypart2, @NonNull TextView buypart3, @NonNull ImageView buystate,
      @NonNull LinearLayout buywrap, @NonNull CircleLayout chartCircle, @NonNull Wheel chartWheel,
      @NonNull LinearLayout charthost, @NonNull View chartmodepanel,
      @NonNull RelativeLayout chartwrap, @NonNull Panel div2, @NonNull Panel div3,
      @NonNull Drawer drawer, @NonNull ImageButton fullscreenAction, @NonNull LinearLayout header,
      @NonNull TextView headerTitleAlarm, @NonNull TextView headerTitleAlarmIndicator,
      @NonNull LinearLayout indicatoralarmphonetoolbar, @NonNull LinearLayout indicatoralarmspanel,
      @NonNull RelativeLayout indicatoralarmtermtypepanel, @NonNull FloatingKeyboard keyboard,
      @NonNull Magnifier magnifier, @NonNull ImageButton positionsAction,
      @NonNull TextView pricealarmpanelcaption, @NonNull LinearLayout pricealarmspanel,
      @NonNull PricePanelLine pricepanel, @NonNull FrameLayout realtimebuttons,
      @NonNull LinearLayout realtimecontent, @NonNull LinearLayout realtimepanel,
      @NonNull LinearLayout saTimeframe, @NonNull ImageButton saTimeframeIcon,
      @NonNull TextView saTimeframeLabel, @NonNull LinearLayout sellPanel,
      @NonNull TextView selllabel, @NonNull TextView sellpart1, @NonNull TextView sellpart2,
      @NonNull TextView sellpart3, @NonNull ImageView sellstate, @NonNull LinearLayout sellwrap,
      @NonNull TextView spread, @NonNull TextView symbolname, @NonNull FrameLayout symbolnamewrap,
      @NonNull FrameLayout tablettoolbarcontainer, @NonNull RadioPanel termtypeswitch,
      @NonNull LinearLayout tooleditpanel, @NonNull GymTradesOverlay tradesview,
      @NonNull TextView txtInterval, @NonNull Button wheelAction,
      @NonNull LinearLayout wheelActionWrap, @NonNull RelativeLayout wheelLayout) {
    // Assignments follow the parameter list one to one; adding a view means adding a field, a
    // parameter, an assignment and a lookup in bind, all kept in the same position.
    this.rootView = rootView;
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
    this.div2 = div2;
    this.div3 = div3;
    this.drawer = drawer;
    this.fullscreenAction = fullscreenAction;
    this.header = header;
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
    this.sellPanel = sellPanel;
    this.selllabel = selllabel;
    this.sellpart1 = sellpart1;
    this.sellpart2 = sellpart2;
    this.sellpart3 = sellpart3;
    this.sellstate = sellstate;
    this.sellwrap = sellwrap;
    this.spread = spread;
    this.symbolname = symbolname;
    this.symbolnamewrap = symbolnamewrap;
    this.tablettoolbarcontainer = tablettoolbarcontainer;
    this.termtypeswitch = termtypeswitch;
    this.tooleditpanel = tooleditpanel;
    this.tradesview = tradesview;
    this.txtInterval = txtInterval;
    this.wheelAction = wheelAction;
    this.wheelActionWrap = wheelActionWrap;
    // Last assignment; after it every final field is set, which the language requires before the
    // constructor can complete.
    this.wheelLayout = wheelLayout;
  }

  /**
   * Satisfies ViewBinding with a covariant return, so callers get the FrameLayout type without a
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root captured in the constructor, the same object as the bounds field.
    return rootView;
  }

  /**
   * Convenience overload for inflating without a parent, for example when the caller will add the
   * root to a container later or set it as a whole screen's content.
   */
  @NonNull
  public static ViewGymChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater has no parent to build layout params from, so
    // layout attributes on the layout's root element are not applied until the view is added to a
    // container that supplies them.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added to it before
   * bind runs; with false, parent only serves to build the root's layout params.
   */
  @NonNull
  public static ViewGymChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false even when attaching is requested, so the call
    // returns the layout's own root rather than the parent; inflating with true would return the
    // parent and bind would then see the wrong view.
    View root = inflater.inflate(R.layout.view_gym_chart, parent, false);
    if (attachToParent) {
      // Adds the inflated root as the last child of parent, using the layout params that the
      // inflater built from parent.
      parent.addView(root);
    }
    // Binding happens after any attachment, so a missing view still throws from bind even though
    // the root has already been added to parent.
    return bind(root);
  }

  /**
   * Resolves every required view under rootView and returns a fully populated binding, or throws
   * if any id is absent; a rootView that is not a FrameLayout fails with a ClassCastException once
   * the lookups reach the bounds cast.
   */
  @NonNull
  public static ViewGymChartBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break the error path can still read which
    // id was being looked up when the search failed.
    int id;
    // Every failed lookup breaks out of this block; the block ends with a return on success, so
    // code after it runs only on failure.
    missingId: {
      id = R.id.actionscontainer;
      // The library helper searches the children of rootView and their descendants for the id and
      // returns null when none matches; the declared type of the local variable decides the cast
      // applied to the found view.
      RelativeLayout actionscontainer = ViewBindings.findChildViewById(rootView, id);
      if (actionscontainer == null) {
        // Stopping at the first null keeps the error message about the earliest missing id; later
        // ids are not checked, so several missing views show up one at a time.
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

      // Not a lookup: the root itself is cast, because the child search does not match rootView,
      // and this cast is also where a non-FrameLayout root throws ClassCastException.
      FrameLayout bounds = (FrameLayout) rootView;

      // From here the lookups resume in field order; a view found under btnInterval that is not an
      // ImageView throws ClassCastException at this assignment rather than taking the null path.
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

      // Start of the buy-side group; if the layout lacked buylabel, the lookup two steps later
      // would return null, id would still hold R.id.buylabel, and the error path would report that
      // entry.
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

      // Custom-typed lookup; the generic return type is inferred as CircleLayout from this
      // declaration, so a view of another class under this id throws here.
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

      id = R.id.chartmodepanel;
      // Looked up as plain View, so only presence matters for this id and its class is never
      // checked.
      View chartmodepanel = ViewBindings.findChildViewById(rootView, id);
      if (chartmodepanel == null) {
        break missingId;
      }

      id = R.id.chartwrap;
      RelativeLayout chartwrap = ViewBindings.findChildViewById(rootView, id);
      if (chartwrap == null) {
        break missingId;
      }

      // div2 and div3 are looked up back to back; either one missing stops bind before any later
      // view is checked.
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

      // Resource id spelled with underscores; the local name follows the field name, while the
      // string used in any error message comes from the id itself.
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

      // Custom-typed lookups continue here; each needs the exact imported class or a subclass at
      // its id.
      id = R.id.keyboard;
      FloatingKeyboard keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      // Resolves the chart package's Magnifier class, matching the import rather than the platform
      // widget.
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

      // The three saTimeframe views are looked up in a row; an absence in any of them ends bind at
      // that point.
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

      id = R.id.spread;
      TextView spread = ViewBindings.findChildViewById(rootView, id);
      if (spread == null) {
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

      // RadioPanel lookup; the same class rule applies as for the other custom types.
      id = R.id.termtypeswitch;
      RadioPanel termtypeswitch = ViewBindings.findChildViewById(rootView, id);
      if (termtypeswitch == null) {
        break missingId;
      }

      id = R.id.tooleditpanel;
      LinearLayout tooleditpanel = ViewBindings.findChildViewById(rootView, id);
      if (tooleditpanel == null) {
        break missingId;
      }

      // GymTradesOverlay lookup; a view of a different class under this id fails with
      // ClassCastException, not the missing-id message.
      id = R.id.tradesview;
      GymTradesOverlay tradesview = ViewBindings.findChildViewById(rootView, id);
      if (tradesview == null) {
        break missingId;
      }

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

      // Last lookup; passing this check means every required id was found and the block can
      // return.
      id = R.id.wheelLayout;
      RelativeLayout wheelLayout = ViewBindings.findChildViewById(rootView, id);
      if (wheelLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout again for the rootView parameter, so the constructor
      // receives the same object twice, as rootView and as bounds.
      return new ViewGymChartBinding((FrameLayout) rootView, actionscontainer, alarmphonetoolbar,
          alarmschoosepanel, alarmspanel, bounds, btnInterval, btnaddindicatoralarm,
          btnaddpricealarm, btnalarmtoolbarclose, btnchartcopy, btnchartlock, btnchartremove,
          btnchartremoveall, btnchartsettings, btnchartvisible, btnclosetermtypepanel,
          btncondition, btnindicatoralarmtoolbarcancel, btnindicatoralarmtoolbarsave, btnleftterm,
          btnpricealarmdone, btnrightterm, buyPanel, buylabel, buypart1, buypart2, buypart3,
          buystate, buywrap, chartCircle, chartWheel, charthost, chartmodepanel, chartwrap, div2,
          div3, drawer, fullscreenAction, header, headerTitleAlarm, headerTitleAlarmIndicator,
          indicatoralarmphonetoolbar, indicatoralarmspanel, indicatoralarmtermtypepanel, keyboard,
          magnifier, positionsAction, pricealarmpanelcaption, pricealarmspanel, pricepanel,
          realtimebuttons, realtimecontent, realtimepanel, saTimeframe, saTimeframeIcon,
          saTimeframeLabel, sellPanel, selllabel, sellpart1, sellpart2, sellpart3, sellstate,
          sellwrap, spread, symbolname, symbolnamewrap, tablettoolbarcontainer, termtypeswitch,
          tooleditpanel, tradesview, txtInterval, wheelAction, wheelActionWrap, wheelLayout);
    }
    // Reached only after a break; getResourceName turns the numeric id into a name of the form
    // package:type/entry, and it throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resolved name, so a layout that drops any
    // required id fails on the first bind rather than later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
