/*
 * Binds the views of the ptchartlayout layout resource to typed final fields, so callers reach
 * each child view without their own findViewById calls. A caller either inflates the layout
 * through one of the two inflate methods, which both end in bind, or hands bind a view tree it
 * already has. bind looks up every required child by its resource id in a fixed order. Only when
 * all of them are found does it pass them positionally to the private constructor, which stores
 * them together with the root FrameLayout. If any lookup returns null, no binding is made and a
 * NullPointerException naming the first missing id is thrown instead.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.chart.Magnifier;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.pt.PTAdvancedTradingView;
import com.pridevia.tradeinterceptormobile.pt.PlayerView;
import com.veldevio.components.ToolBar;

/**
 * Immutable holder of view references: every field is final and set once in the constructor, and
 * the only ways to obtain an instance are bind and the inflate methods that call it. An instance
 * keeps the whole inflated tree reachable for as long as the binding itself is referenced.
 */
public final class PtchartlayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its FrameLayout type means bind can succeed
   * only for a view tree whose top view is a FrameLayout, because bind casts to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field below is non-null once a binding exists, because bind refuses to build one
   * when any lookup fails; callers need no null checks on them.
   */
  @NonNull
  public final LinearLayout accInfoPanel;

  @NonNull
  public final LinearLayout alarmschoosepanel;

  @NonNull
  public final LinearLayout alarmspanel;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView balancelabel;

  /**
   * Declared as ImageButton while btnTrading below is a plain Button. The declared type must match
   * the widget class in the layout, or the assignment inside bind fails with a ClassCastException
   * rather than the missing-view error.
   */
  @NonNull
  public final ImageButton btnFullScreen;

  @NonNull
  public final Button btnTrading;

  @NonNull
  public final Button btnaddindicatoralarm;

  @NonNull
  public final Button btnaddpricealarm;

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
  public final Button btnclosealarmspanel;

  @NonNull
  public final Button btnclosetermtypepanel;

  @NonNull
  public final Button btncondition;

  @NonNull
  public final Button btnindicatoralarmcancel;

  @NonNull
  public final Button btnindicatoralarmsave;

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

  @NonNull
  public final Button btnsetslpos;

  @NonNull
  public final Button btnsettppos;

  /**
   * Like btnchartcopy and the other chart image buttons, this is bound as an ImageButton; changing
   * its widget class in the layout also means changing this field type, the constructor parameter
   * and the local variable in bind.
   */
  @NonNull
  public final ImageButton changechart;

  @NonNull
  public final LinearLayout charthost;

  @NonNull
  public final LinearLayout chartmodepanel;

  @NonNull
  public final LinearLayout chartwrap;

  @NonNull
  public final TextView choosepanelalarmcaption;

  @NonNull
  public final Button editprice;

  @NonNull
  public final TextView equity;

  @NonNull
  public final TextView equitylabel;

  @NonNull
  public final TextView freemargin;

  @NonNull
  public final TextView freemarginlabel;

  /**
   * Named in camel case while its resource id is header_button_left; the id-to-field pairing lives
   * only in bind, so renaming either side needs both updated.
   */
  @NonNull
  public final Button headerButtonLeft;

  /**
   * Same naming pattern as headerButtonLeft, but typed as ImageButton, so the two header buttons
   * are not interchangeable in code that casts or configures them.
   */
  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final TextView headerTitleAlarmIndicator;

  @NonNull
  public final LinearLayout headerpanel;

  @NonNull
  public final TextView indicatoralarmpanelcaption;

  @NonNull
  public final LinearLayout indicatoralarmphonetoolbar;

  @NonNull
  public final LinearLayout indicatoralarmspanel;

  @NonNull
  public final LinearLayout indicatoralarmtermtypepanel;

  /**
   * A custom view from the chart package; bind expects the view with id magnifier to be an
   * instance of this class or a subclass.
   */
  @NonNull
  public final Magnifier magnifier;

  /**
   * Despite its name this is only a child LinearLayout found by id, not the root; the root is the
   * private rootView field returned by getRoot.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final LinearLayout modificationPanel;

  @NonNull
  public final TextView modposname;

  @NonNull
  public final TextView modpospips;

  @NonNull
  public final TextView modpospl;

  @NonNull
  public final TextView modposquantity;

  @NonNull
  public final TextView modpossl;

  @NonNull
  public final TextView modpostp;

  @NonNull
  public final TextView pl;

  /**
   * A custom PlayerView rather than a platform widget, so the inflater constructs it from the
   * layout and bind only looks it up.
   */
  @NonNull
  public final PlayerView player;

  @NonNull
  public final TextView pllabel;

  @NonNull
  public final ImageButton popover;

  @NonNull
  public final Button posclose;

  @NonNull
  public final LinearLayout positioneditpanel;

  @NonNull
  public final TextView pospllabel;

  @NonNull
  public final TextView pricealarmpanelcaption;

  @NonNull
  public final LinearLayout pricealarmspanel;

  @NonNull
  public final ImageButton share;

  /**
   * switchPanel and termtypeswitch share the RadioPanel type; they are told apart solely by their
   * resource ids in bind.
   */
  @NonNull
  public final RadioPanel switchPanel;

  @NonNull
  public final RadioPanel termtypeswitch;

  @NonNull
  public final Button timeframe;

  /**
   * A ToolBar from an external components library, not the platform Toolbar; code using this field
   * must go through that library's API.
   */
  @NonNull
  public final ToolBar toolbar1;

  @NonNull
  public final ImageView toolbarAction;

  @NonNull
  public final LinearLayout toolbarcontainer;

  @NonNull
  public final LinearLayout tooleditpanel;

  /**
   * The PTAdvancedTradingView instance found under id tradingview; it is bound like any other
   * field and receives no setup here.
   */
  @NonNull
  public final PTAdvancedTradingView tradingview;

  /**
   * Typed as TextView whatever its name suggests; bind requires the view with id web to be a
   * TextView.
   */
  @NonNull
  public final TextView web;

  /**
   * Private so that only bind creates instances, after every lookup has succeeded. Parameters are
   * positional and many share a type, so a swapped argument in bind would still compile yet wire
   * the wrong view into a field.
   */
  private PtchartlayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout accInfoPanel, @NonNull LinearLayout alarmschoosepanel,
      @NonNull LinearLayout alarmspanel, @NonNull TextView balance,
      @NonNull TextView balancelabel, @NonNull ImageButton btnFullScreen,
      @NonNull Button btnTrading, @NonNull Button btnaddindicatoralarm,
      @NonNull Button btnaddpricealarm, @NonNull ImageButton btnchartcopy,
      @NonNull ImageButton btnchartlock, @NonNull ImageButton btnchartremove,
      @NonNull ImageButton btnchartremoveall, @NonNull ImageButton btnchartsettings,
      @NonNull ImageButton btnchartvisible, @NonNull Button btnclosealarmspanel,
      @NonNull Button btnclosetermtypepanel, @NonNull Button btncondition,
      @NonNull Button btnindicatoralarmcancel, @NonNull Button btnindicatoralarmsave,
      @NonNull Button btnindicatoralarmtoolbarcancel,
      @NonNull Button btnindicatoralarmtoolbarsave, @NonNull Button btnleftterm,
      @NonNull Button btnpricealarmdone, @NonNull Button btnrightterm,
      @NonNull Button btnsetslpos, @NonNull Button btnsettppos,
      @NonNull ImageButton changechart, @NonNull LinearLayout charthost,
      @NonNull LinearLayout chartmodepanel, @NonNull LinearLayout chartwrap,
      @NonNull TextView choosepanelalarmcaption, @NonNull Button editprice,
      @NonNull TextView equity, @NonNull TextView equitylabel, @NonNull TextView freemargin,
      @NonNull TextView freemarginlabel, @NonNull Button headerButtonLeft,
      @NonNull ImageButton headerButtonRight, @NonNull TextView headerTitleAlarmIndicator,
      @NonNull LinearLayout headerpanel, @NonNull TextView indicatoralarmpanelcaption,
      @NonNull LinearLayout indicatoralarmphonetoolbar,
      @NonNull LinearLayout indicatoralarmspanel,
      @NonNull LinearLayout indicatoralarmtermtypepanel, @NonNull Magnifier magnifier,
      @NonNull LinearLayout main, @NonNull LinearLayout modificationPanel,
      @NonNull TextView modposname, @NonNull TextView modpospips, @NonNull TextView modpospl,
      @NonNull TextView modposquantity, @NonNull TextView modpossl, @NonNull TextView modpostp,
      @NonNull TextView pl, @NonNull PlayerView player, @NonNull TextView pllabel,
      @NonNull ImageButton popover, @NonNull Button posclose,
      @NonNull LinearLayout positioneditpanel, @NonNull TextView pospllabel,
      @NonNull TextView pricealarmpanelcaption, @NonNull LinearLayout pricealarmspanel,
      @NonNull ImageButton share, @NonNull RadioPanel switchPanel,
      @NonNull RadioPanel termtypeswitch, @NonNull Button timeframe, @NonNull ToolBar toolbar1,
      @NonNull ImageView toolbarAction, @NonNull LinearLayout toolbarcontainer,
      @NonNull LinearLayout tooleditpanel, @NonNull PTAdvancedTradingView tradingview,
      @NonNull TextView web) {
    // Stored for getRoot; it is the same object bind received, only cast to FrameLayout.
    this.rootView = rootView;
    // Each field is assigned from the parameter of the same name; being final, each must be
    // assigned here exactly once.
    this.accInfoPanel = accInfoPanel;
    this.alarmschoosepanel = alarmschoosepanel;
    this.alarmspanel = alarmspanel;
    this.balance = balance;
    this.balancelabel = balancelabel;
    this.btnFullScreen = btnFullScreen;
    this.btnTrading = btnTrading;
    this.btnaddindicatoralarm = btnaddindicatoralarm;
    this.btnaddpricealarm = btnaddpricealarm;
    this.btnchartcopy = btnchartcopy;
    this.btnchartlock = btnchartlock;
    this.btnchartremove = btnchartremove;
    this.btnchartremoveall = btnchartremoveall;
    this.btnchartsettings = btnchartsettings;
    this.btnchartvisible = btnchartvisible;
    this.btnclosealarmspanel = btnclosealarmspanel;
    this.btnclosetermtypepanel = btnclosetermtypepanel;
    this.btncondition = btncondition;
    this.btnindicatoralarmcancel = btnindicatoralarmcancel;
    this.btnindicatoralarmsave = btnindicatoralarmsave;
    this.btnindicatoralarmtoolbarcancel = btnindicatoralarmtoolbarcancel;
    this.btnindicatoralarmtoolbarsave = btnindicatoralarmtoolbarsave;
    this.btnleftterm = btnleftterm;
    this.btnpricealarmdone = btnpricealarmdone;
    this.btnrightterm = btnrightterm;
    this.btnsetslpos = btnsetslpos;
    this.btnsettppos = btnsettppos;
    this.changechart = changechart;
    this.charthost = charthost;
    this.chartmodepanel = chartmodepanel;
    this.chartwrap = chartwrap;
    this.choosepanelalarmcaption = choosepanelalarmcaption;
    this.editprice = editprice;
    this.equity = equity;
    this.equitylabel = equitylabel;
    this.freemargin = freemargin;
    this.freemarginlabel = freemarginlabel;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitleAlarmIndicator = headerTitleAlarmIndicator;
    this.headerpanel = headerpanel;
    this.indicatoralarmpanelcaption = indicatoralarmpanelcaption;
    this.indicatoralarmphonetoolbar = indicatoralarmphonetoolbar;
    this.indicatoralarmspanel = indicatoralarmspanel;
    this.indicatoralarmtermtypepanel = indicatoralarmtermtypepanel;
    this.magnifier = magnifier;
    this.main = main;
    this.modificationPanel = modificationPanel;
    this.modposname = modposname;
    this.modpospips = modpospips;
    this.modpospl = modpospl;
    this.modposquantity = modposquantity;
    this.modpossl = modpossl;
    this.modpostp = modpostp;
    this.pl = pl;
    this.player = player;
    this.pllabel = pllabel;
    this.popover = popover;
    this.posclose = posclose;
    this.positioneditpanel = positioneditpanel;
    this.pospllabel = pospllabel;
    this.pricealarmpanelcaption = pricealarmpanelcaption;
    this.pricealarmspanel = pricealarmspanel;
    this.share = share;
    this.switchPanel = switchPanel;
    this.termtypeswitch = termtypeswitch;
    this.timeframe = timeframe;
    this.toolbar1 = toolbar1;
    this.toolbarAction = toolbarAction;
    this.toolbarcontainer = toolbarcontainer;
    this.tooleditpanel = tooleditpanel;
    this.tradingview = tradingview;
    this.web = web;
  }

  /**
   * Satisfies the ViewBinding contract; the returned view is what a caller installs, for example
   * as an activity's content view or a fragment's view.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent. With a null parent the inflater does not build layout params
   * from the root's layout attributes, so the caller must supply params when adding the root
   * somewhere later.
   */
  @NonNull
  public static PtchartlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attachToParent false, so the null parent is never dereferenced on this path.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent the addView
   * call below throws a NullPointerException.
   */
  @NonNull
  public static PtchartlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater: with true the inflater would return the parent rather
    // than the layout's root, and bind needs the layout root. The parent is still passed so the
    // root gets layout params suited to it.
    View root = inflater.inflate(R.layout.ptchartlayout, parent, false);
    // Attaching is done by hand after inflation, which gives the same result as attaching during
    // inflation while keeping root pointing at the layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind may still throw if the layout resource lacks any required id; the inflated view is then
    // discarded, though when attachToParent was true it has already been added to the parent.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one made by inflate, as long as it holds every required id
   * under a FrameLayout root; the inflate methods rely on this method for all lookups.
   */
  @NonNull
  public static PtchartlayoutBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block as soon as a required view is missing;
    // the id of that view is then reported below.
    int id;
    // The labeled block lets each failed lookup jump straight past the constructor call to the
    // error path, with id still holding the id that failed. The label and the later String
    // variable share a name without clashing, since Java keeps labels and variables in separate
    // namespaces.
    missingId: {
      // Lookups run in this fixed order, so when several ids are missing only the first one in
      // this sequence is reported. If rootView is not a ViewGroup, this first lookup already fails
      // and accInfoPanel is the id named.
      id = R.id.accInfoPanel;
      // findChildViewById searches the root's descendants, not the root itself, and casts the
      // match to the declared local type; a view of the wrong class surfaces as a
      // ClassCastException here, not as a missing-view error.
      LinearLayout accInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (accInfoPanel == null) {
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

      // First lookup that expects an ImageButton; the type check comes from the local variable's
      // declared type, not from anything passed to findChildViewById.
      id = R.id.btnFullScreen;
      ImageButton btnFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullScreen == null) {
        break missingId;
      }

      // Expects a Button; an ImageButton placed under this id would fail the cast, since
      // ImageButton does not extend Button.
      id = R.id.btnTrading;
      Button btnTrading = ViewBindings.findChildViewById(rootView, id);
      if (btnTrading == null) {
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

      id = R.id.btnclosealarmspanel;
      Button btnclosealarmspanel = ViewBindings.findChildViewById(rootView, id);
      if (btnclosealarmspanel == null) {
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

      id = R.id.btnindicatoralarmcancel;
      Button btnindicatoralarmcancel = ViewBindings.findChildViewById(rootView, id);
      if (btnindicatoralarmcancel == null) {
        break missingId;
      }

      id = R.id.btnindicatoralarmsave;
      Button btnindicatoralarmsave = ViewBindings.findChildViewById(rootView, id);
      if (btnindicatoralarmsave == null) {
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

      id = R.id.btnsetslpos;
      Button btnsetslpos = ViewBindings.findChildViewById(rootView, id);
      if (btnsetslpos == null) {
        break missingId;
      }

      id = R.id.btnsettppos;
      Button btnsettppos = ViewBindings.findChildViewById(rootView, id);
      if (btnsettppos == null) {
        break missingId;
      }

      id = R.id.changechart;
      ImageButton changechart = ViewBindings.findChildViewById(rootView, id);
      if (changechart == null) {
        break missingId;
      }

      id = R.id.charthost;
      LinearLayout charthost = ViewBindings.findChildViewById(rootView, id);
      if (charthost == null) {
        break missingId;
      }

      id = R.id.chartmodepanel;
      LinearLayout chartmodepanel = ViewBindings.findChildViewById(rootView, id);
      if (chartmodepanel == null) {
        break missingId;
      }

      id = R.id.chartwrap;
      LinearLayout chartwrap = ViewBindings.findChildViewById(rootView, id);
      if (chartwrap == null) {
        break missingId;
      }

      id = R.id.choosepanelalarmcaption;
      TextView choosepanelalarmcaption = ViewBindings.findChildViewById(rootView, id);
      if (choosepanelalarmcaption == null) {
        break missingId;
      }

      id = R.id.editprice;
      Button editprice = ViewBindings.findChildViewById(rootView, id);
      if (editprice == null) {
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

      // The resource id uses underscores while the local and field use camel case; the id constant
      // here is what must exist in the layout.
      id = R.id.header_button_left;
      Button headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonLeft == null) {
        break missingId;
      }

      id = R.id.header_button_right;
      ImageButton headerButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonRight == null) {
        break missingId;
      }

      // Third id in the snake_case header group; a layout that renames any of these three ids
      // fails at that lookup.
      id = R.id.header_title_alarm_indicator;
      TextView headerTitleAlarmIndicator = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleAlarmIndicator == null) {
        break missingId;
      }

      id = R.id.headerpanel;
      LinearLayout headerpanel = ViewBindings.findChildViewById(rootView, id);
      if (headerpanel == null) {
        break missingId;
      }

      id = R.id.indicatoralarmpanelcaption;
      TextView indicatoralarmpanelcaption = ViewBindings.findChildViewById(rootView, id);
      if (indicatoralarmpanelcaption == null) {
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
      LinearLayout indicatoralarmtermtypepanel = ViewBindings.findChildViewById(rootView, id);
      if (indicatoralarmtermtypepanel == null) {
        break missingId;
      }

      // A custom view type; if the layout declares a different class under this id, the cast fails
      // here.
      id = R.id.magnifier;
      Magnifier magnifier = ViewBindings.findChildViewById(rootView, id);
      if (magnifier == null) {
        break missingId;
      }

      // Searched like every other child, so the layout must contain a view with id main below the
      // root and not on the root itself.
      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.modificationPanel;
      LinearLayout modificationPanel = ViewBindings.findChildViewById(rootView, id);
      if (modificationPanel == null) {
        break missingId;
      }

      id = R.id.modposname;
      TextView modposname = ViewBindings.findChildViewById(rootView, id);
      if (modposname == null) {
        break missingId;
      }

      id = R.id.modpospips;
      TextView modpospips = ViewBindings.findChildViewById(rootView, id);
      if (modpospips == null) {
        break missingId;
      }

      id = R.id.modpospl;
      TextView modpospl = ViewBindings.findChildViewById(rootView, id);
      if (modpospl == null) {
        break missingId;
      }

      id = R.id.modposquantity;
      TextView modposquantity = ViewBindings.findChildViewById(rootView, id);
      if (modposquantity == null) {
        break missingId;
      }

      id = R.id.modpossl;
      TextView modpossl = ViewBindings.findChildViewById(rootView, id);
      if (modpossl == null) {
        break missingId;
      }

      id = R.id.modpostp;
      TextView modpostp = ViewBindings.findChildViewById(rootView, id);
      if (modpostp == null) {
        break missingId;
      }

      // Looked up the same way as its neighbours and required like them.
      id = R.id.pl;
      TextView pl = ViewBindings.findChildViewById(rootView, id);
      if (pl == null) {
        break missingId;
      }

      // The view under id player must be a PlayerView or a subclass for this assignment to
      // succeed.
      id = R.id.player;
      PlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.pllabel;
      TextView pllabel = ViewBindings.findChildViewById(rootView, id);
      if (pllabel == null) {
        break missingId;
      }

      id = R.id.popover;
      ImageButton popover = ViewBindings.findChildViewById(rootView, id);
      if (popover == null) {
        break missingId;
      }

      id = R.id.posclose;
      Button posclose = ViewBindings.findChildViewById(rootView, id);
      if (posclose == null) {
        break missingId;
      }

      id = R.id.positioneditpanel;
      LinearLayout positioneditpanel = ViewBindings.findChildViewById(rootView, id);
      if (positioneditpanel == null) {
        break missingId;
      }

      id = R.id.pospllabel;
      TextView pospllabel = ViewBindings.findChildViewById(rootView, id);
      if (pospllabel == null) {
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

      id = R.id.share;
      ImageButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // The first of two RadioPanel lookups; switchPanel and termtypeswitch below are told apart
      // only by these ids.
      id = R.id.switchPanel;
      RadioPanel switchPanel = ViewBindings.findChildViewById(rootView, id);
      if (switchPanel == null) {
        break missingId;
      }

      id = R.id.termtypeswitch;
      RadioPanel termtypeswitch = ViewBindings.findChildViewById(rootView, id);
      if (termtypeswitch == null) {
        break missingId;
      }

      id = R.id.timeframe;
      Button timeframe = ViewBindings.findChildViewById(rootView, id);
      if (timeframe == null) {
        break missingId;
      }

      // The view found here must be the library ToolBar class named in the imports, not the
      // platform Toolbar.
      id = R.id.toolbar1;
      ToolBar toolbar1 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar1 == null) {
        break missingId;
      }

      id = R.id.toolbarAction;
      ImageView toolbarAction = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAction == null) {
        break missingId;
      }

      id = R.id.toolbarcontainer;
      LinearLayout toolbarcontainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarcontainer == null) {
        break missingId;
      }

      id = R.id.tooleditpanel;
      LinearLayout tooleditpanel = ViewBindings.findChildViewById(rootView, id);
      if (tooleditpanel == null) {
        break missingId;
      }

      // Expects the custom PTAdvancedTradingView, so the layout must declare that class or a
      // subclass under this id.
      id = R.id.tradingview;
      PTAdvancedTradingView tradingview = ViewBindings.findChildViewById(rootView, id);
      if (tradingview == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means every id in the sequence was found.
      id = R.id.web;
      TextView web = ViewBindings.findChildViewById(rootView, id);
      if (web == null) {
        break missingId;
      }

      // Only reached when no lookup failed, so every argument is non-null. The cast runs last, so
      // a tree that holds all ids but has a non-FrameLayout root fails with a ClassCastException
      // only after all the lookups.
      return new PtchartlayoutBinding((FrameLayout) rootView, accInfoPanel, alarmschoosepanel,
          alarmspanel, balance, balancelabel, btnFullScreen, btnTrading, btnaddindicatoralarm,
          btnaddpricealarm, btnchartcopy, btnchartlock, btnchartremove, btnchartremoveall,
          btnchartsettings, btnchartvisible, btnclosealarmspanel, btnclosetermtypepanel,
          btncondition, btnindicatoralarmcancel, btnindicatoralarmsave,
          btnindicatoralarmtoolbarcancel, btnindicatoralarmtoolbarsave, btnleftterm,
          btnpricealarmdone, btnrightterm, btnsetslpos, btnsettppos, changechart, charthost,
          chartmodepanel, chartwrap, choosepanelalarmcaption, editprice, equity, equitylabel,
          freemargin, freemarginlabel, headerButtonLeft, headerButtonRight,
          headerTitleAlarmIndicator, headerpanel, indicatoralarmpanelcaption,
          indicatoralarmphonetoolbar, indicatoralarmspanel, indicatoralarmtermtypepanel, magnifier,
          main, modificationPanel, modposname, modpospips, modpospl, modposquantity, modpossl,
          modpostp, pl, player, pllabel, popover, posclose, positioneditpanel, pospllabel,
          pricealarmpanelcaption, pricealarmspanel, share, switchPanel, termtypeswitch, timeframe,
          toolbar1, toolbarAction, toolbarcontainer, tooleditpanel, tradingview, web);
    }
    // Turns the failing numeric id into its full resource name, such as the package, type and
    // entry of the id, so the message says which view is missing. The id always comes from an R.id
    // constant set just before the break, so the name resolves.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException rather than a checked exception, so callers of bind and inflate need
    // no try block, and a layout lacking any required id fails at the first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
