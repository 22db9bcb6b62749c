/*
 * Binds the child views of the tm_positionslayout_eq layout to typed, final fields so callers can
 * reach each one without their own lookups. Callers either inflate the layout through one of the
 * two inflate methods, which both end in bind, or pass an already inflated root to bind directly.
 * bind looks up each child id in a fixed order under the root. It stops at the first id it cannot
 * find and throws a NullPointerException that names that id. Otherwise it hands every found view,
 * positionally, to the private constructor, so a binding only exists when all required views are
 * present and the root is a RelativeLayout.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.PieChart;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.veldevio.components.AccountBadge;
import com.veldevio.components.AccountInfoPanel;
import com.veldevio.components.Drawer;
import com.veldevio.components.NavigationBar;

/**
 * Instances come only from bind, because the constructor is private, so every public field of a
 * live binding refers to a view that was found. Nothing is reassigned after construction.
 */
public final class TmPositionslayoutEqBinding implements ViewBinding {
  /**
   * This is the inflated root itself. It stays private and is exposed through getRoot, while each
   * child view is a public final field.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field's declared type is also the type bind assigns the lookup result to. A view found
   * under this id whose class is not AccountBadge, or a subclass of it, therefore fails in bind
   * with a ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final AccountBadge accBadge;

  /**
   * Like accBadge, this field uses a project type, AccountInfoPanel. The layout must declare that
   * class, or a subclass, under R.id.accInfoPanel.
   */
  @NonNull
  public final AccountInfoPanel accInfoPanel;

  /**
   * Pairs by name with delaymessage, as liveDataWrap pairs with livemessage. In each pair a
   * FrameLayout and a TextView are looked up under separate ids, so the layout must contain both.
   */
  @NonNull
  public final FrameLayout delayDataWrap;

  @NonNull
  public final TextView delaymessage;

  /**
   * div1, div2 and div3 are typed as plain View. bind accepts any view class under those ids, and
   * callers get only View methods without casting.
   */
  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  @NonNull
  public final View div3;

  /**
   * doughnutHost and fullscrDoughnut are both LinearLayouts. They are separate required ids, and
   * bind checks doughnutHost earlier than fullscrDoughnut.
   */
  @NonNull
  public final LinearLayout doughnutHost;

  /**
   * Drawer is a type from a component package. Its behaviour is defined elsewhere; here it is only
   * required to exist under R.id.drawer.
   */
  @NonNull
  public final Drawer drawer;

  /**
   * filter, filtericon and filterwrap follow the same text, icon, wrap naming used by the open and
   * pending fields below. filterTablet is a separate ImageButton. All four are required, so a
   * layout without any one of them makes bind throw.
   */
  @NonNull
  public final TextView filter;

  @NonNull
  public final ImageButton filterTablet;

  @NonNull
  public final ImageView filtericon;

  @NonNull
  public final LinearLayout filterwrap;

  /**
   * fullSectors and fullShares are two FrameLayouts with separate ids. bind fails on whichever is
   * missing first, and fullSectors is checked first.
   */
  @NonNull
  public final FrameLayout fullSectors;

  @NonNull
  public final FrameLayout fullShares;

  @NonNull
  public final LinearLayout fullscrDoughnut;

  /**
   * An ImageButton, so it is typed for click and image use without a cast. Like every other field,
   * it is required by bind.
   */
  @NonNull
  public final ImageButton fullscreenToggle;

  /**
   * header, headerButtonRight and headerTitle are the fields whose ids use underscores,
   * header_button_right and header_title. The field names are the camel-case forms, while bind
   * still reads R.id with the underscored names.
   */
  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView info;

  /**
   * listorders and listpositions are two independent ListViews. Adapters or contents are not set
   * here; the binding only holds the references.
   */
  @NonNull
  public final ListView listorders;

  @NonNull
  public final ListView listpositions;

  @NonNull
  public final FrameLayout liveDataWrap;

  @NonNull
  public final TextView livemessage;

  /**
   * messagePanel, msg and msgIcon are a LinearLayout, a TextView and an ImageView with three
   * separate ids. All three are looked up one after another in bind.
   */
  @NonNull
  public final LinearLayout messagePanel;

  @NonNull
  public final TextView msg;

  @NonNull
  public final ImageView msgIcon;

  /**
   * NavigationBar is a component type. bind requires a view of that class under R.id.navigation.
   */
  @NonNull
  public final NavigationBar navigation;

  /**
   * This is the first of the open* triples. For each name there is a TextView, an ImageView with
   * the suffix icon and a LinearLayout with the suffix wrap. Each member is looked up on its own,
   * so a layout that keeps the text but drops its icon still fails bind.
   */
  @NonNull
  public final TextView openchange;

  @NonNull
  public final ImageView openchangeicon;

  @NonNull
  public final LinearLayout openchangewrap;

  @NonNull
  public final TextView opencode;

  @NonNull
  public final ImageView opencodeicon;

  @NonNull
  public final LinearLayout opencodewrap;

  @NonNull
  public final TextView opencurrent;

  @NonNull
  public final ImageView opencurrenticon;

  @NonNull
  public final LinearLayout opencurrentwrap;

  /**
   * openheader is the only open* field outside a triple. It is a single LinearLayout, checked in
   * bind between the opencurrent and openpreturn triples.
   */
  @NonNull
  public final LinearLayout openheader;

  /**
   * openpreturn and openreturn are distinct triples with distinct ids. Their names differ by one
   * letter, so a positional mix-up between them in the constructor call would still compile.
   */
  @NonNull
  public final TextView openpreturn;

  @NonNull
  public final ImageView openpreturnicon;

  @NonNull
  public final LinearLayout openpreturnwrap;

  @NonNull
  public final TextView openprice;

  @NonNull
  public final ImageView openpriceicon;

  @NonNull
  public final LinearLayout openpricewrap;

  @NonNull
  public final TextView openreturn;

  @NonNull
  public final ImageView openreturnicon;

  @NonNull
  public final LinearLayout openreturnwrap;

  @NonNull
  public final TextView openshares;

  @NonNull
  public final ImageView opensharesicon;

  @NonNull
  public final LinearLayout openshareswrap;

  @NonNull
  public final TextView openvalue;

  @NonNull
  public final ImageView openvalueicon;

  @NonNull
  public final LinearLayout openvaluewrap;

  /**
   * The ViewPager from androidx.viewpager. It is required like every other child and sits in
   * alphabetical order between the open* and pending* lookups.
   */
  @NonNull
  public final ViewPager pager;

  /**
   * This starts the pending* triples, which use the same text, icon and wrap naming as the open*
   * ones. pendingheader is again the single LinearLayout outside a triple.
   */
  @NonNull
  public final TextView pendingcode;

  @NonNull
  public final ImageView pendingcodeicon;

  @NonNull
  public final LinearLayout pendingcodewrap;

  @NonNull
  public final TextView pendingexecuted;

  @NonNull
  public final ImageView pendingexecutedicon;

  @NonNull
  public final LinearLayout pendingexecutedwrap;

  /**
   * The pending counterpart of openheader, checked in bind between the pendingexecuted and
   * pendingprice triples.
   */
  @NonNull
  public final LinearLayout pendingheader;

  @NonNull
  public final TextView pendingprice;

  @NonNull
  public final ImageView pendingpriceicon;

  @NonNull
  public final LinearLayout pendingpricewrap;

  @NonNull
  public final TextView pendingshares;

  @NonNull
  public final ImageView pendingsharesicon;

  @NonNull
  public final LinearLayout pendingshareswrap;

  @NonNull
  public final TextView pendingside;

  @NonNull
  public final ImageView pendingsideicon;

  @NonNull
  public final LinearLayout pendingsidewrap;

  @NonNull
  public final TextView pendingstatus;

  @NonNull
  public final ImageView pendingstatusicon;

  @NonNull
  public final LinearLayout pendingstatuswrap;

  /**
   * The pendingtif triple: pendingtif, pendingtificon and pendingtifwrap. It is used here only
   * under these names.
   */
  @NonNull
  public final TextView pendingtif;

  @NonNull
  public final ImageView pendingtificon;

  @NonNull
  public final LinearLayout pendingtifwrap;

  @NonNull
  public final TextView pendingvalue;

  @NonNull
  public final ImageView pendingvalueicon;

  @NonNull
  public final LinearLayout pendingvaluewrap;

  /**
   * A PieChart from the charting library in com.github.mikephil.charting. The layout must declare
   * that class under R.id.smallPie, or the typed lookup in bind fails.
   */
  @NonNull
  public final PieChart smallPie;

  /**
   * sort, sorticon and sortwrap use the text, icon, wrap naming. sortandfilter is a
   * RelativeLayout, unlike the LinearLayout wraps.
   */
  @NonNull
  public final TextView sort;

  @NonNull
  public final RelativeLayout sortandfilter;

  @NonNull
  public final ImageView sorticon;

  @NonNull
  public final LinearLayout sortwrap;

  /**
   * A Button, the only field of that exact widget type. It is required by bind like the others.
   */
  @NonNull
  public final Button startrading;

  /**
   * The summary fields come in pairs with the suffixes b and t: data panels, labels, values and
   * dividers. Each of the eight ids is required on its own.
   */
  @NonNull
  public final LinearLayout summarydatapanelb;

  @NonNull
  public final LinearLayout summarydatapanelt;

  @NonNull
  public final LinearLayout summaryfooter;

  @NonNull
  public final TextView summarylabelb;

  @NonNull
  public final TextView summarylabelt;

  @NonNull
  public final TextView summaryvalueb;

  @NonNull
  public final TextView summaryvaluet;

  /**
   * The field name follows the id R.id.summerydividerb exactly as written. Renaming the id in the
   * layout changes the R constant that bind reads, so both must be changed together or the code no
   * longer compiles.
   */
  @NonNull
  public final View summerydividerb;

  @NonNull
  public final View summerydividert;

  /**
   * RadioPanel comes from the app's customviews package. switchPanelContainer, a RelativeLayout,
   * is looked up under its own id right after it.
   */
  @NonNull
  public final RadioPanel switchPanel;

  @NonNull
  public final RelativeLayout switchPanelContainer;

  @NonNull
  public final LinearLayout titlepanel;

  /**
   * The second tablet-named ImageButton, next to filterTablet. Both are always required, with no
   * separate path for layouts that lack them.
   */
  @NonNull
  public final ImageButton transactionsTablet;

  /**
   * The last field and the last lookup in bind. If a view is missing here, the exception names
   * R.id.zeroStateSmallIcon.
   */
  @NonNull
  public final ImageView zeroStateSmallIcon;

  /**
   * Only bind calls this constructor. The parameters are positional and many share a type, such as
   * TextView, ImageView or LinearLayout, so swapping two arguments of the same type in bind would
   * compile but point fields at the wrong views.
   */
  private TmPositionslayoutEqBinding(@NonNull RelativeLayout rootView, @NonNull AccountBadge accBadge,
      @NonNull AccountInfoPanel accInfoPanel, @NonNull FrameLayout delayDataWrap,
      @NonNull TextView delaymessage, @NonNull View div1, @NonNull View div2, @NonNull View div3,
      @NonNull LinearLayout doughnutHost, @NonNull Drawer drawer, @NonNull TextView filter,
      @NonNull ImageButton filterTablet, @NonNull ImageView filtericon,
      @NonNull LinearLayout filterwrap, @NonNull FrameLayout fullSectors,
      @NonNull FrameLayout fullShares, @NonNull LinearLayout fullscrDoughnut,
      @NonNull ImageButton fullscreenToggle, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonRight, @NonNull TextView headerTitle,
      @NonNull ImageView info, @NonNull ListView listorders, @NonNull ListView listpositions,
      @NonNull FrameLayout liveDataWrap, @NonNull TextView livemessage,
      @NonNull LinearLayout messagePanel, @NonNull TextView msg, @NonNull ImageView msgIcon,
      @NonNull NavigationBar navigation, @NonNull TextView openchange,
      @NonNull ImageView openchangeicon, @NonNull LinearLayout openchangewrap,
      @NonNull TextView opencode, @NonNull ImageView opencodeicon,
      @NonNull LinearLayout opencodewrap, @NonNull TextView opencurrent,
      @NonNull ImageView opencurrenticon, @NonNull LinearLayout opencurrentwrap,
      @NonNull LinearLayout openheader, @NonNull TextView openpreturn,
      @NonNull ImageView openpreturnicon, @NonNull LinearLayout openpreturnwrap,
      @NonNull TextView openprice, @NonNull ImageView openpriceicon,
      @NonNull LinearLayout openpricewrap, @NonNull TextView openreturn,
      @NonNull ImageView openreturnicon, @NonNull LinearLayout openreturnwrap,
      @NonNull TextView openshares, @NonNull ImageView opensharesicon,
      @NonNull LinearLayout openshareswrap, @NonNull TextView openvalue,
      @NonNull ImageView openvalueicon, @NonNull LinearLayout openvaluewrap, @NonNull ViewPager pager,
      @NonNull TextView pendingcode, @NonNull ImageView pendingcodeicon,
      @NonNull LinearLayout pendingcodewrap, @NonNull TextView pendingexecuted,
      @NonNull ImageView pendingexecutedicon, @NonNull LinearLayout pendingexecutedwrap,
      @NonNull LinearLayout pendingheader, @NonNull TextView pendingprice,
      @NonNull ImageView pendingpriceicon, @NonNull LinearLayout pendingpricewrap,
      @NonNull TextView pendingshares, @NonNull ImageView pendingsharesicon,
      @NonNull LinearLayout pendingshareswrap, @NonNull TextView pendingside,
      @NonNull ImageView pendingsideicon, @NonNull LinearLayout pendingsidewrap,
      @NonNull TextView pendingstatus, @NonNull ImageView pendingstatusicon,
      @NonNull LinearLayout pendingstatuswrap, @NonNull TextView pendingtif,
      @NonNull ImageView pendingtificon, @NonNull LinearLayout pendingtifwrap,
      @NonNull TextView pendingvalue, @NonNull ImageView pendingvalueicon,
      @NonNull LinearLayout pendingvaluewrap, @NonNull PieChart smallPie, @NonNull TextView sort,
      @NonNull RelativeLayout sortandfilter, @NonNull ImageView sorticon,
      @NonNull LinearLayout sortwrap, @NonNull Button startrading,
      @NonNull LinearLayout summarydatapanelb, @NonNull LinearLayout summarydatapanelt,
      @NonNull LinearLayout summaryfooter, @NonNull TextView summarylabelb,
      @NonNull TextView summarylabelt, @NonNull TextView summaryvalueb, @NonNull TextView summaryvaluet,
      @NonNull View summerydividerb, @NonNull View summerydividert, @NonNull RadioPanel switchPanel,
      @NonNull RelativeLayout switchPanelContainer, @NonNull LinearLayout titlepanel,
      @NonNull ImageButton transactionsTablet, @NonNull ImageView zeroStateSmallIcon) {
    // Each assignment copies the parameter of the same name into its final field, so the field
    // order here matches the parameter order and the argument order in bind.
    this.rootView = rootView;
    this.accBadge = accBadge;
    this.accInfoPanel = accInfoPanel;
    this.delayDataWrap = delayDataWrap;
    this.delaymessage = delaymessage;
    this.div1 = div1;
    this.div2 = div2;
    this.div3 = div3;
    this.doughnutHost = doughnutHost;
    this.drawer = drawer;
    this.filter = filter;
    this.filterTablet = filterTablet;
    this.filtericon = filtericon;
    this.filterwrap = filterwrap;
    this.fullSectors = fullSectors;
    this.fullShares = fullShares;
    this.fullscrDoughnut = fullscrDoughnut;
    this.fullscreenToggle = fullscreenToggle;
    this.header = header;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.info = info;
    this.listorders = listorders;
    this.listpositions = listpositions;
    this.liveDataWrap = liveDataWrap;
    this.livemessage = livemessage;
    this.messagePanel = messagePanel;
    this.msg = msg;
    this.msgIcon = msgIcon;
    this.navigation = navigation;
    this.openchange = openchange;
    this.openchangeicon = openchangeicon;
    this.openchangewrap = openchangewrap;
    this.opencode = opencode;
    this.opencodeicon = opencodeicon;
    this.opencodewrap = opencodewrap;
    this.opencurrent = opencurrent;
    this.opencurrenticon = opencurrenticon;
    this.opencurrentwrap = opencurrentwrap;
    this.openheader = openheader;
    this.openpreturn = openpreturn;
    this.openpreturnicon = openpreturnicon;
    this.openpreturnwrap = openpreturnwrap;
    this.openprice = openprice;
    this.openpriceicon = openpriceicon;
    this.openpricewrap = openpricewrap;
    this.openreturn = openreturn;
    this.openreturnicon = openreturnicon;
    this.openreturnwrap = openreturnwrap;
    this.openshares = openshares;
    this.opensharesicon = opensharesicon;
    this.openshareswrap = openshareswrap;
    this.openvalue = openvalue;
    this.openvalueicon = openvalueicon;
    this.openvaluewrap = openvaluewrap;
    this.pager = pager;
    this.pendingcode = pendingcode;
    this.pendingcodeicon = pendingcodeicon;
    this.pendingcodewrap = pendingcodewrap;
    this.pendingexecuted = pendingexecuted;
    this.pendingexecutedicon = pendingexecutedicon;
    this.pendingexecutedwrap = pendingexecutedwrap;
    this.pendingheader = pendingheader;
    this.pendingprice = pendingprice;
    this.pendingpriceicon = pendingpriceicon;
    this.pendingpricewrap = pendingpricewrap;
    this.pendingshares = pendingshares;
    this.pendingsharesicon = pendingsharesicon;
    this.pendingshareswrap = pendingshareswrap;
    this.pendingside = pendingside;
    this.pendingsideicon = pendingsideicon;
    this.pendingsidewrap = pendingsidewrap;
    this.pendingstatus = pendingstatus;
    this.pendingstatusicon = pendingstatusicon;
    this.pendingstatuswrap = pendingstatuswrap;
    this.pendingtif = pendingtif;
    this.pendingtificon = pendingtificon;
    this.pendingtifwrap = pendingtifwrap;
    this.pendingvalue = pendingvalue;
    this.pendingvalueicon = pendingvalueicon;
    this.pendingvaluewrap = pendingvaluewrap;
    this.smallPie = smallPie;
    this.sort = sort;
    this.sortandfilter = sortandfilter;
    this.sorticon = sorticon;
    this.sortwrap = sortwrap;
    this.startrading = startrading;
    this.summarydatapanelb = summarydatapanelb;
    this.summarydatapanelt = summarydatapanelt;
    this.summaryfooter = summaryfooter;
    this.summarylabelb = summarylabelb;
    this.summarylabelt = summarylabelt;
    this.summaryvalueb = summaryvalueb;
    this.summaryvaluet = summaryvaluet;
    this.summerydividerb = summerydividerb;
    this.summerydividert = summerydividert;
    this.switchPanel = switchPanel;
    this.switchPanelContainer = switchPanelContainer;
    this.titlepanel = titlepanel;
    this.transactionsTablet = transactionsTablet;
    this.zeroStateSmallIcon = zeroStateSmallIcon;
  }

  /**
   * Narrows the ViewBinding return type from View to RelativeLayout. That is valid because bind
   * casts the root to RelativeLayout before construction.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root that was inflated or passed to bind, not a copy. A caller that sets it
    // as content or adds it to a parent uses the bound views directly.
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent. Because no parent is given, the inflater cannot build
   * layout params for the root, and the layout attributes on the root element are not applied
   * until the caller adds the root to a container.
   */
  @NonNull
  public static TmPositionslayoutEqBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false. The three-argument path never reaches
    // parent.addView here.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. When attachToParent is true, parent must be non-null,
   * because the code calls parent.addView on it directly.
   */
  @NonNull
  public static TmPositionslayoutEqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater. parent, when present, is still used to build the root's
    // layout params, but attaching is done separately below so that the root view, rather than the
    // parent, is the value that reaches bind.
    View root = inflater.inflate(R.layout.tm_positionslayout_eq, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child after inflation. This is the only place the
      // binding attaches anything.
      parent.addView(root);
    }
    // All validation happens in bind. A layout missing any required id throws here before the
    // caller receives a binding, even though the root may already have been added to parent on the
    // line above.
    return bind(root);
  }

  /**
   * Checks the root for every required child, 100 lookups in a fixed order, and builds the
   * binding. It never returns null: it either returns a full binding or throws. rootView must be a
   * RelativeLayout, or the cast at the constructor call throws ClassCastException after all
   * lookups have succeeded.
   */
  @NonNull
  public static TmPositionslayoutEqBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block to the error below.
    int id;
    // A labelled block, not a loop. Every break leaves it at once, which skips the return and
    // falls through to the error code below it.
    missingId: {
      // id is assigned before each lookup, so at any break it holds the id that was just searched.
      // For example, if accBadge is found but accInfoPanel is not, id equals R.id.accInfoPanel
      // when the block is left.
      id = R.id.accBadge;
      // findChildViewById is generic, and Java checks the assignment to the declared local type. A
      // view of another class under this id raises a ClassCastException, not a null.
      AccountBadge accBadge = ViewBindings.findChildViewById(rootView, id);
      if (accBadge == null) {
        // A null here means no view with this id was found under rootView. The block is left with
        // id still set to this id.
        break missingId;
      }

      id = R.id.accInfoPanel;
      AccountInfoPanel accInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (accInfoPanel == null) {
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

      id = R.id.doughnutHost;
      LinearLayout doughnutHost = ViewBindings.findChildViewById(rootView, id);
      if (doughnutHost == null) {
        break missingId;
      }

      id = R.id.drawer;
      Drawer drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.filter;
      TextView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filterTablet;
      ImageButton filterTablet = ViewBindings.findChildViewById(rootView, id);
      if (filterTablet == null) {
        break missingId;
      }

      id = R.id.filtericon;
      ImageView filtericon = ViewBindings.findChildViewById(rootView, id);
      if (filtericon == null) {
        break missingId;
      }

      id = R.id.filterwrap;
      LinearLayout filterwrap = ViewBindings.findChildViewById(rootView, id);
      if (filterwrap == null) {
        break missingId;
      }

      id = R.id.fullSectors;
      FrameLayout fullSectors = ViewBindings.findChildViewById(rootView, id);
      if (fullSectors == null) {
        break missingId;
      }

      id = R.id.fullShares;
      FrameLayout fullShares = ViewBindings.findChildViewById(rootView, id);
      if (fullShares == null) {
        break missingId;
      }

      id = R.id.fullscrDoughnut;
      LinearLayout fullscrDoughnut = ViewBindings.findChildViewById(rootView, id);
      if (fullscrDoughnut == null) {
        break missingId;
      }

      id = R.id.fullscreenToggle;
      ImageButton fullscreenToggle = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenToggle == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // One of the underscored ids. The lookup uses R.id.header_button_right while the local and
      // field use the camel-case name headerButtonRight.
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

      id = R.id.listorders;
      ListView listorders = ViewBindings.findChildViewById(rootView, id);
      if (listorders == null) {
        break missingId;
      }

      id = R.id.listpositions;
      ListView listpositions = ViewBindings.findChildViewById(rootView, id);
      if (listpositions == null) {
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

      id = R.id.messagePanel;
      LinearLayout messagePanel = ViewBindings.findChildViewById(rootView, id);
      if (messagePanel == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.msgIcon;
      ImageView msgIcon = ViewBindings.findChildViewById(rootView, id);
      if (msgIcon == null) {
        break missingId;
      }

      id = R.id.navigation;
      NavigationBar navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.openchange;
      TextView openchange = ViewBindings.findChildViewById(rootView, id);
      if (openchange == null) {
        break missingId;
      }

      id = R.id.openchangeicon;
      ImageView openchangeicon = ViewBindings.findChildViewById(rootView, id);
      if (openchangeicon == null) {
        break missingId;
      }

      id = R.id.openchangewrap;
      LinearLayout openchangewrap = ViewBindings.findChildViewById(rootView, id);
      if (openchangewrap == null) {
        break missingId;
      }

      id = R.id.opencode;
      TextView opencode = ViewBindings.findChildViewById(rootView, id);
      if (opencode == null) {
        break missingId;
      }

      id = R.id.opencodeicon;
      ImageView opencodeicon = ViewBindings.findChildViewById(rootView, id);
      if (opencodeicon == null) {
        break missingId;
      }

      id = R.id.opencodewrap;
      LinearLayout opencodewrap = ViewBindings.findChildViewById(rootView, id);
      if (opencodewrap == null) {
        break missingId;
      }

      id = R.id.opencurrent;
      TextView opencurrent = ViewBindings.findChildViewById(rootView, id);
      if (opencurrent == null) {
        break missingId;
      }

      id = R.id.opencurrenticon;
      ImageView opencurrenticon = ViewBindings.findChildViewById(rootView, id);
      if (opencurrenticon == null) {
        break missingId;
      }

      id = R.id.opencurrentwrap;
      LinearLayout opencurrentwrap = ViewBindings.findChildViewById(rootView, id);
      if (opencurrentwrap == null) {
        break missingId;
      }

      id = R.id.openheader;
      LinearLayout openheader = ViewBindings.findChildViewById(rootView, id);
      if (openheader == null) {
        break missingId;
      }

      id = R.id.openpreturn;
      TextView openpreturn = ViewBindings.findChildViewById(rootView, id);
      if (openpreturn == null) {
        break missingId;
      }

      id = R.id.openpreturnicon;
      ImageView openpreturnicon = ViewBindings.findChildViewById(rootView, id);
      if (openpreturnicon == null) {
        break missingId;
      }

      id = R.id.openpreturnwrap;
      LinearLayout openpreturnwrap = ViewBindings.findChildViewById(rootView, id);
      if (openpreturnwrap == null) {
        break missingId;
      }

      id = R.id.openprice;
      TextView openprice = ViewBindings.findChildViewById(rootView, id);
      if (openprice == null) {
        break missingId;
      }

      id = R.id.openpriceicon;
      ImageView openpriceicon = ViewBindings.findChildViewById(rootView, id);
      if (openpriceicon == null) {
        break missingId;
      }

      id = R.id.openpricewrap;
      LinearLayout openpricewrap = ViewBindings.findChildViewById(rootView, id);
      if (openpricewrap == null) {
        break missingId;
      }

      id = R.id.openreturn;
      TextView openreturn = ViewBindings.findChildViewById(rootView, id);
      if (openreturn == null) {
        break missingId;
      }

      id = R.id.openreturnicon;
      ImageView openreturnicon = ViewBindings.findChildViewById(rootView, id);
      if (openreturnicon == null) {
        break missingId;
      }

      id = R.id.openreturnwrap;
      LinearLayout openreturnwrap = ViewBindings.findChildViewById(rootView, id);
      if (openreturnwrap == null) {
        break missingId;
      }

      id = R.id.openshares;
      TextView openshares = ViewBindings.findChildViewById(rootView, id);
      if (openshares == null) {
        break missingId;
      }

      id = R.id.opensharesicon;
      ImageView opensharesicon = ViewBindings.findChildViewById(rootView, id);
      if (opensharesicon == null) {
        break missingId;
      }

      id = R.id.openshareswrap;
      LinearLayout openshareswrap = ViewBindings.findChildViewById(rootView, id);
      if (openshareswrap == null) {
        break missingId;
      }

      id = R.id.openvalue;
      TextView openvalue = ViewBindings.findChildViewById(rootView, id);
      if (openvalue == null) {
        break missingId;
      }

      id = R.id.openvalueicon;
      ImageView openvalueicon = ViewBindings.findChildViewById(rootView, id);
      if (openvalueicon == null) {
        break missingId;
      }

      id = R.id.openvaluewrap;
      LinearLayout openvaluewrap = ViewBindings.findChildViewById(rootView, id);
      if (openvaluewrap == null) {
        break missingId;
      }

      // A mismatched type under R.id.pager also throws here instead of reaching the missing-view
      // path.
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pendingcode;
      TextView pendingcode = ViewBindings.findChildViewById(rootView, id);
      if (pendingcode == null) {
        break missingId;
      }

      id = R.id.pendingcodeicon;
      ImageView pendingcodeicon = ViewBindings.findChildViewById(rootView, id);
      if (pendingcodeicon == null) {
        break missingId;
      }

      id = R.id.pendingcodewrap;
      LinearLayout pendingcodewrap = ViewBindings.findChildViewById(rootView, id);
      if (pendingcodewrap == null) {
        break missingId;
      }

      id = R.id.pendingexecuted;
      TextView pendingexecuted = ViewBindings.findChildViewById(rootView, id);
      if (pendingexecuted == null) {
        break missingId;
      }

      id = R.id.pendingexecutedicon;
      ImageView pendingexecutedicon = ViewBindings.findChildViewById(rootView, id);
      if (pendingexecutedicon == null) {
        break missingId;
      }

      id = R.id.pendingexecutedwrap;
      LinearLayout pendingexecutedwrap = ViewBindings.findChildViewById(rootView, id);
      if (pendingexecutedwrap == null) {
        break missingId;
      }

      id = R.id.pendingheader;
      LinearLayout pendingheader = ViewBindings.findChildViewById(rootView, id);
      if (pendingheader == null) {
        break missingId;
      }

      id = R.id.pendingprice;
      TextView pendingprice = ViewBindings.findChildViewById(rootView, id);
      if (pendingprice == null) {
        break missingId;
      }

      id = R.id.pendingpriceicon;
      ImageView pendingpriceicon = ViewBindings.findChildViewById(rootView, id);
      if (pendingpriceicon == null) {
        break missingId;
      }

      id = R.id.pendingpricewrap;
      LinearLayout pendingpricewrap = ViewBindings.findChildViewById(rootView, id);
      if (pendingpricewrap == null) {
        break missingId;
      }

      id = R.id.pendingshares;
      TextView pendingshares = ViewBindings.findChildViewById(rootView, id);
      if (pendingshares == null) {
        break missingId;
      }

      id = R.id.pendingsharesicon;
      ImageView pendingsharesicon = ViewBindings.findChildViewById(rootView, id);
      if (pendingsharesicon == null) {
        break missingId;
      }

      id = R.id.pendingshareswrap;
      LinearLayout pendingshareswrap = ViewBindings.findChildViewById(rootView, id);
      if (pendingshareswrap == null) {
        break missingId;
      }

      id = R.id.pendingside;
      TextView pendingside = ViewBindings.findChildViewById(rootView, id);
      if (pendingside == null) {
        break missingId;
      }

      id = R.id.pendingsideicon;
      ImageView pendingsideicon = ViewBindings.findChildViewById(rootView, id);
      if (pendingsideicon == null) {
        break missingId;
      }

      id = R.id.pendingsidewrap;
      LinearLayout pendingsidewrap = ViewBindings.findChildViewById(rootView, id);
      if (pendingsidewrap == null) {
        break missingId;
      }

      id = R.id.pendingstatus;
      TextView pendingstatus = ViewBindings.findChildViewById(rootView, id);
      if (pendingstatus == null) {
        break missingId;
      }

      id = R.id.pendingstatusicon;
      ImageView pendingstatusicon = ViewBindings.findChildViewById(rootView, id);
      if (pendingstatusicon == null) {
        break missingId;
      }

      id = R.id.pendingstatuswrap;
      LinearLayout pendingstatuswrap = ViewBindings.findChildViewById(rootView, id);
      if (pendingstatuswrap == null) {
        break missingId;
      }

      id = R.id.pendingtif;
      TextView pendingtif = ViewBindings.findChildViewById(rootView, id);
      if (pendingtif == null) {
        break missingId;
      }

      id = R.id.pendingtificon;
      ImageView pendingtificon = ViewBindings.findChildViewById(rootView, id);
      if (pendingtificon == null) {
        break missingId;
      }

      id = R.id.pendingtifwrap;
      LinearLayout pendingtifwrap = ViewBindings.findChildViewById(rootView, id);
      if (pendingtifwrap == null) {
        break missingId;
      }

      id = R.id.pendingvalue;
      TextView pendingvalue = ViewBindings.findChildViewById(rootView, id);
      if (pendingvalue == null) {
        break missingId;
      }

      id = R.id.pendingvalueicon;
      ImageView pendingvalueicon = ViewBindings.findChildViewById(rootView, id);
      if (pendingvalueicon == null) {
        break missingId;
      }

      id = R.id.pendingvaluewrap;
      LinearLayout pendingvaluewrap = ViewBindings.findChildViewById(rootView, id);
      if (pendingvaluewrap == null) {
        break missingId;
      }

      // The layout must declare the charting library's PieChart class, or a subclass, under this
      // id for the typed assignment to succeed.
      id = R.id.smallPie;
      PieChart smallPie = ViewBindings.findChildViewById(rootView, id);
      if (smallPie == null) {
        break missingId;
      }

      id = R.id.sort;
      TextView sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.sortandfilter;
      RelativeLayout sortandfilter = ViewBindings.findChildViewById(rootView, id);
      if (sortandfilter == null) {
        break missingId;
      }

      id = R.id.sorticon;
      ImageView sorticon = ViewBindings.findChildViewById(rootView, id);
      if (sorticon == null) {
        break missingId;
      }

      id = R.id.sortwrap;
      LinearLayout sortwrap = ViewBindings.findChildViewById(rootView, id);
      if (sortwrap == null) {
        break missingId;
      }

      id = R.id.startrading;
      Button startrading = ViewBindings.findChildViewById(rootView, id);
      if (startrading == null) {
        break missingId;
      }

      id = R.id.summarydatapanelb;
      LinearLayout summarydatapanelb = ViewBindings.findChildViewById(rootView, id);
      if (summarydatapanelb == null) {
        break missingId;
      }

      id = R.id.summarydatapanelt;
      LinearLayout summarydatapanelt = ViewBindings.findChildViewById(rootView, id);
      if (summarydatapanelt == null) {
        break missingId;
      }

      id = R.id.summaryfooter;
      LinearLayout summaryfooter = ViewBindings.findChildViewById(rootView, id);
      if (summaryfooter == null) {
        break missingId;
      }

      id = R.id.summarylabelb;
      TextView summarylabelb = ViewBindings.findChildViewById(rootView, id);
      if (summarylabelb == null) {
        break missingId;
      }

      id = R.id.summarylabelt;
      TextView summarylabelt = ViewBindings.findChildViewById(rootView, id);
      if (summarylabelt == null) {
        break missingId;
      }

      id = R.id.summaryvalueb;
      TextView summaryvalueb = ViewBindings.findChildViewById(rootView, id);
      if (summaryvalueb == null) {
        break missingId;
      }

      id = R.id.summaryvaluet;
      TextView summaryvaluet = ViewBindings.findChildViewById(rootView, id);
      if (summaryvaluet == null) {
        break missingId;
      }

      id = R.id.summerydividerb;
      View summerydividerb = ViewBindings.findChildViewById(rootView, id);
      if (summerydividerb == null) {
        break missingId;
      }

      id = R.id.summerydividert;
      View summerydividert = ViewBindings.findChildViewById(rootView, id);
      if (summerydividert == null) {
        break missingId;
      }

      // RadioPanel is a project class. A plain view under R.id.switchPanel would fail the typed
      // assignment, not the null check.
      id = R.id.switchPanel;
      RadioPanel switchPanel = ViewBindings.findChildViewById(rootView, id);
      if (switchPanel == null) {
        break missingId;
      }

      id = R.id.switchPanelContainer;
      RelativeLayout switchPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (switchPanelContainer == null) {
        break missingId;
      }

      id = R.id.titlepanel;
      LinearLayout titlepanel = ViewBindings.findChildViewById(rootView, id);
      if (titlepanel == null) {
        break missingId;
      }

      id = R.id.transactionsTablet;
      ImageButton transactionsTablet = ViewBindings.findChildViewById(rootView, id);
      if (transactionsTablet == null) {
        break missingId;
      }

      // The final check. Passing it means every required id was found, and control reaches the
      // return below.
      id = R.id.zeroStateSmallIcon;
      ImageView zeroStateSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (zeroStateSmallIcon == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout and passes all locals positionally, in the same order as
      // the constructor's parameters. This return is the only way out of the block other than a
      // break.
      return new TmPositionslayoutEqBinding((RelativeLayout) rootView, accBadge, accInfoPanel,
          delayDataWrap, delaymessage, div1, div2, div3, doughnutHost, drawer, filter, filterTablet,
          filtericon, filterwrap, fullSectors, fullShares, fullscrDoughnut, fullscreenToggle,
          header, headerButtonRight, headerTitle, info, listorders, listpositions, liveDataWrap,
          livemessage, messagePanel, msg, msgIcon, navigation, openchange, openchangeicon,
          openchangewrap, opencode, opencodeicon, opencodewrap, opencurrent, opencurrenticon,
          opencurrentwrap, openheader, openpreturn, openpreturnicon, openpreturnwrap, openprice,
          openpriceicon, openpricewrap, openreturn, openreturnicon, openreturnwrap, openshares,
          opensharesicon, openshareswrap, openvalue, openvalueicon, openvaluewrap, pager,
          pendingcode, pendingcodeicon, pendingcodewrap, pendingexecuted, pendingexecutedicon,
          pendingexecutedwrap, pendingheader, pendingprice, pendingpriceicon, pendingpricewrap,
          pendingshares, pendingsharesicon, pendingshareswrap, pendingside, pendingsideicon,
          pendingsidewrap, pendingstatus, pendingstatusicon, pendingstatuswrap, pendingtif,
          pendingtificon, pendingtifwrap, pendingvalue, pendingvalueicon, pendingvaluewrap, smallPie,
          sort, sortandfilter, sorticon, sortwrap, startrading, summarydatapanelb, summarydatapanelt,
          summaryfooter, summarylabelb, summarylabelt, summaryvalueb, summaryvaluet, summerydividerb,
          summerydividert, switchPanel, switchPanelContainer, titlepanel, transactionsTablet,
          zeroStateSmallIcon);
    }
    // Reached only after a break. getResourceName turns the int id into a readable name of the
    // form package:type/entry, so the message shows the layout id instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name. If R.id.sortwrap were the first id
    // missing, the text would end with the resource name for sortwrap, such as a form ending in
    // id/sortwrap.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
