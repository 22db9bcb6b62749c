/*
 * Binds the scanner screen layout, which has a RelativeLayout root and twenty-five descendant
 * views spread across header, search, filter, context menu, list and navigation areas. inflate
 * builds the view tree and passes it to bind. Bind searches the tree once per field in a fixed
 * order, and either returns a binding with every field set or throws for the first missing id.
 * Besides platform widgets, the layout must supply views of type Panel, NoOverscrollListView,
 * RadioPanel and NavigationBar at the matching ids. The binding keeps only these final references
 * and no other state.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.core.ui.Panel;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.NoOverscrollListView;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.veldevio.components.NavigationBar;

@SuppressWarnings("all")
public final class TmTrendriskscannerlayoutBinding implements ViewBinding {
  /**
   * Private and returned unchanged by getRoot, typed as RelativeLayout because bind casts the root
   * to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * chart, closecontext, closefilterpanel and position are all Buttons, so only the id used in
   * bind separates them.
   */
  @NonNull
  public final Button chart;

  @NonNull
  public final Button closecontext;

  @NonNull
  public final Button closefilterpanel;

  @NonNull
  public final ImageButton closesearch;

  @NonNull
  public final LinearLayout contextPanel;

  @NonNull
  public final RelativeLayout contextmenu;

  /**
   * Both div fields are typed Panel, so the layout must declare a Panel or a subclass at div1 and
   * div2, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Panel div1;

  @NonNull
  public final Panel div2;

  @NonNull
  public final ImageButton filter;

  @NonNull
  public final LinearLayout filterDialog;

  @NonNull
  public final LinearLayout filtercontainer;

  @NonNull
  public final TextView filterlabel;

  @NonNull
  public final RelativeLayout filterpanel;

  @NonNull
  public final RelativeLayout header;

  /**
   * Found through the underscored id header_button_left. The field name is camel case, so search
   * the layout for the underscored form. The same applies to headerButtonRight and headerTitle.
   */
  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  /**
   * The view at listItems must be a NoOverscrollListView, not just any ListView, for the lookup's
   * assignment to succeed.
   */
  @NonNull
  public final NoOverscrollListView listItems;

  @NonNull
  public final RelativeLayout mainpanel;

  /**
   * Typed NavigationBar; the layout has to place that exact type, or a subclass, at the navigation
   * id.
   */
  @NonNull
  public final NavigationBar navigation;

  @NonNull
  public final Button position;

  @NonNull
  public final ImageButton search;

  @NonNull
  public final LinearLayout searchpanel;

  /**
   * The only EditText in the layout, found inside the tree by a recursive search even when it is
   * nested in other panels.
   */
  @NonNull
  public final EditText searchvalue;

  /**
   * The view at sortswitch must be a RadioPanel or a subclass, or the lookup's assignment fails.
   */
  @NonNull
  public final RadioPanel sortswitch;

  /**
   * Private, so bind is the sole caller. Several parameters share a type: four Buttons, five
   * ImageButtons, four LinearLayouts and four RelativeLayouts. Swapping two of them would compile
   * but silently bind the wrong views, so the order here must match the call in bind.
   */
  private TmTrendriskscannerlayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button chart,
      @NonNull Button closecontext, @NonNull Button closefilterpanel,
      @NonNull ImageButton closesearch, @NonNull LinearLayout contextPanel,
      @NonNull RelativeLayout contextmenu, @NonNull Panel div1, @NonNull Panel div2,
      @NonNull ImageButton filter, @NonNull LinearLayout filterDialog,
      @NonNull LinearLayout filtercontainer, @NonNull TextView filterlabel,
      @NonNull RelativeLayout filterpanel, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonLeft, @NonNull ImageButton headerButtonRight,
      @NonNull TextView headerTitle, @NonNull NoOverscrollListView listItems,
      @NonNull RelativeLayout mainpanel, @NonNull NavigationBar navigation,
      @NonNull Button position, @NonNull ImageButton search, @NonNull LinearLayout searchpanel,
      @NonNull EditText searchvalue, @NonNull RadioPanel sortswitch) {
    this.rootView = rootView;
    this.chart = chart;
    this.closecontext = closecontext;
    this.closefilterpanel = closefilterpanel;
    this.closesearch = closesearch;
    this.contextPanel = contextPanel;
    this.contextmenu = contextmenu;
    this.div1 = div1;
    this.div2 = div2;
    this.filter = filter;
    this.filterDialog = filterDialog;
    this.filtercontainer = filtercontainer;
    this.filterlabel = filterlabel;
    this.filterpanel = filterpanel;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.listItems = listItems;
    this.mainpanel = mainpanel;
    this.navigation = navigation;
    this.position = position;
    this.search = search;
    this.searchpanel = searchpanel;
    this.searchvalue = searchvalue;
    this.sortswitch = sortswitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmTrendriskscannerlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML are not resolved against any
    // container, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmTrendriskscannerlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater so that bind receives the layout's own root. With
    // attachToParent true, parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.tm_trendriskscannerlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmTrendriskscannerlayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each of the twenty-five lookups walks the root's descendants, not the root itself, and takes
    // the first match in child order. Only the first missing id in this order is reported. For
    // example, a layout that drops both searchpanel and sortswitch yields a message naming
    // searchpanel, after every earlier lookup has succeeded.
    missingId: {
      id = R.id.chart;
      Button chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.closecontext;
      Button closecontext = ViewBindings.findChildViewById(rootView, id);
      if (closecontext == null) {
        break missingId;
      }

      id = R.id.closefilterpanel;
      Button closefilterpanel = ViewBindings.findChildViewById(rootView, id);
      if (closefilterpanel == null) {
        break missingId;
      }

      id = R.id.closesearch;
      ImageButton closesearch = ViewBindings.findChildViewById(rootView, id);
      if (closesearch == null) {
        break missingId;
      }

      id = R.id.contextPanel;
      LinearLayout contextPanel = ViewBindings.findChildViewById(rootView, id);
      if (contextPanel == null) {
        break missingId;
      }

      id = R.id.contextmenu;
      RelativeLayout contextmenu = ViewBindings.findChildViewById(rootView, id);
      if (contextmenu == null) {
        break missingId;
      }

      id = R.id.div1;
      Panel div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div2;
      Panel div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.filter;
      ImageButton filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filterDialog;
      LinearLayout filterDialog = ViewBindings.findChildViewById(rootView, id);
      if (filterDialog == null) {
        break missingId;
      }

      id = R.id.filtercontainer;
      LinearLayout filtercontainer = ViewBindings.findChildViewById(rootView, id);
      if (filtercontainer == null) {
        break missingId;
      }

      id = R.id.filterlabel;
      TextView filterlabel = ViewBindings.findChildViewById(rootView, id);
      if (filterlabel == null) {
        break missingId;
      }

      id = R.id.filterpanel;
      RelativeLayout filterpanel = ViewBindings.findChildViewById(rootView, id);
      if (filterpanel == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The three header lookups use underscored ids while the fields are camel case; this is the
      // one place where the two names are tied together.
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

      id = R.id.listItems;
      NoOverscrollListView listItems = ViewBindings.findChildViewById(rootView, id);
      if (listItems == null) {
        break missingId;
      }

      id = R.id.mainpanel;
      RelativeLayout mainpanel = ViewBindings.findChildViewById(rootView, id);
      if (mainpanel == null) {
        break missingId;
      }

      id = R.id.navigation;
      NavigationBar navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.position;
      Button position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.search;
      ImageButton search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchpanel;
      LinearLayout searchpanel = ViewBindings.findChildViewById(rootView, id);
      if (searchpanel == null) {
        break missingId;
      }

      id = R.id.searchvalue;
      EditText searchvalue = ViewBindings.findChildViewById(rootView, id);
      if (searchvalue == null) {
        break missingId;
      }

      id = R.id.sortswitch;
      RadioPanel sortswitch = ViewBindings.findChildViewById(rootView, id);
      if (sortswitch == null) {
        break missingId;
      }

      // Runs only when every lookup succeeds. The argument order mirrors the constructor, and a
      // root that is not a RelativeLayout throws ClassCastException here instead of reporting a
      // missing id.
      return new TmTrendriskscannerlayoutBinding((RelativeLayout) rootView, chart, closecontext,
          closefilterpanel, closesearch, contextPanel, contextmenu, div1, div2, filter, filterDialog,
          filtercontainer, filterlabel, filterpanel, header, headerButtonLeft, headerButtonRight,
          headerTitle, listItems, mainpanel, navigation, position, search, searchpanel, searchvalue,
          sortswitch);
    }
    // Reached only by a break, so id is the failing lookup, and its full resource name goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
