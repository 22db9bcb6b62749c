/*
 * Binds the tm_economiccalendarlayout layout, whose root is a RelativeLayout, to 44 public view
 * fields so callers reach each child without their own findViewById calls. Both inflate overloads
 * inflate the layout without attaching through the inflater and then hand the root to bind; bind
 * can also be called directly on a root inflated elsewhere. bind resolves the ids one by one in
 * alphabetical field order and stops at the first absent one with an exception that names it. As a
 * result, the private constructor runs only when every view was found. Each call produces a fresh
 * binding; none is shared or cached.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.NoOverscrollListView;
import com.pridevia.tradeinterceptormobile.customviews.UpDownView;
import com.veldevio.components.AccountBadge;
import com.veldevio.components.AccountInfoPanel;
import com.veldevio.components.Drawer;
import com.veldevio.components.NavigationBar;

public final class TmEconomiccalendarlayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the given view to RelativeLayout, and only after
   * all 44 child lookups succeed, so a wrong root type shows up as ClassCastException rather than
   * as a missing-view error.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field here, set once in the constructor and never null afterwards, since
   * bind throws before constructing when any required view is absent.
   */
  @NonNull
  public final AccountBadge accBadge;

  @NonNull
  public final AccountInfoPanel accInfoPanel;

  @NonNull
  public final Button alarmcancel;

  @NonNull
  public final TextView alarmcaption;

  @NonNull
  public final TextView alarmdescription;

  @NonNull
  public final UpDownView alarmhours;

  @NonNull
  public final UpDownView alarmminutes;

  @NonNull
  public final TextView alarmminuteslabel;

  @NonNull
  public final Button alarmok;

  @NonNull
  public final RelativeLayout alarmpanel;

  @NonNull
  public final TextView alarmshourslabel;

  @NonNull
  public final LinearLayout bounds;

  @NonNull
  public final ImageButton btndown;

  @NonNull
  public final ImageButton btnrefresh;

  @NonNull
  public final ImageButton btnup;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout datenavigation;

  @NonNull
  public final TextView datestamp;

  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  @NonNull
  public final View div3;

  @NonNull
  public final Drawer drawer;

  @NonNull
  public final TextView expectedvolatility;

  @NonNull
  public final RelativeLayout footer;

  /**
   * The same R.id.header is typed TMView in TmEconomicCalendarSettingsBinding. Each binding
   * resolves the id only under its own root, so the two layouts can use different view classes for
   * it.
   */
  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonNow;

  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView highfooter;

  @NonNull
  public final View highicon;

  @NonNull
  public final ImageView info;

  @NonNull
  public final NoOverscrollListView listCalendar;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final TextView loadinglabel;

  @NonNull
  public final TextView lowfooter;

  @NonNull
  public final View lowicon;

  @NonNull
  public final TextView mediumfooter;

  @NonNull
  public final View mediumicon;

  @NonNull
  public final LinearLayout nav;

  @NonNull
  public final NavigationBar navigation;

  @NonNull
  public final TextView nodata;

  @NonNull
  public final TextView poweredby;

  @NonNull
  public final View separator;

  @NonNull
  public final LinearLayout titlepanel;

  /**
   * Private, so only bind builds instances, after it has found all 44 arguments. Parameters follow
   * the same alphabetical order as the fields and as the lookups in bind.
   */
  private TmEconomiccalendarlayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AccountBadge accBadge, @NonNull AccountInfoPanel accInfoPanel,
      @NonNull Button alarmcancel, @NonNull TextView alarmcaption,
      @NonNull TextView alarmdescription, @NonNull UpDownView alarmhours,
      @NonNull UpDownView alarmminutes, @NonNull TextView alarmminuteslabel,
      @NonNull Button alarmok, @NonNull RelativeLayout alarmpanel,
      @NonNull TextView alarmshourslabel, @NonNull LinearLayout bounds,
      @NonNull ImageButton btndown, @NonNull ImageButton btnrefresh, @NonNull ImageButton btnup,
      @NonNull TextView date, @NonNull LinearLayout datenavigation, @NonNull TextView datestamp,
      @NonNull View div1, @NonNull View div2, @NonNull View div3,
      @NonNull Drawer drawer, @NonNull TextView expectedvolatility,
      @NonNull RelativeLayout footer, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonNow, @NonNull ImageButton headerButtonRight,
      @NonNull TextView headerTitle, @NonNull TextView highfooter, @NonNull View highicon,
      @NonNull ImageView info, @NonNull NoOverscrollListView listCalendar,
      @NonNull RelativeLayout loading, @NonNull TextView loadinglabel,
      @NonNull TextView lowfooter, @NonNull View lowicon, @NonNull TextView mediumfooter,
      @NonNull View mediumicon, @NonNull LinearLayout nav, @NonNull NavigationBar navigation,
      @NonNull TextView nodata, @NonNull TextView poweredby, @NonNull View separator,
      @NonNull LinearLayout titlepanel) {
    this.rootView = rootView;
    this.accBadge = accBadge;
    this.accInfoPanel = accInfoPanel;
    this.alarmcancel = alarmcancel;
    this.alarmcaption = alarmcaption;
    this.alarmdescription = alarmdescription;
    this.alarmhours = alarmhours;
    this.alarmminutes = alarmminutes;
    this.alarmminuteslabel = alarmminuteslabel;
    this.alarmok = alarmok;
    this.alarmpanel = alarmpanel;
    this.alarmshourslabel = alarmshourslabel;
    this.bounds = bounds;
    this.btndown = btndown;
    this.btnrefresh = btnrefresh;
    this.btnup = btnup;
    this.date = date;
    this.datenavigation = datenavigation;
    this.datestamp = datestamp;
    this.div1 = div1;
    this.div2 = div2;
    this.div3 = div3;
    this.drawer = drawer;
    this.expectedvolatility = expectedvolatility;
    this.footer = footer;
    this.header = header;
    this.headerButtonNow = headerButtonNow;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.highfooter = highfooter;
    this.highicon = highicon;
    this.info = info;
    this.listCalendar = listCalendar;
    this.loading = loading;
    this.loadinglabel = loadinglabel;
    this.lowfooter = lowfooter;
    this.lowicon = lowicon;
    this.mediumfooter = mediumfooter;
    this.mediumicon = mediumicon;
    this.nav = nav;
    this.navigation = navigation;
    this.nodata = nodata;
    this.poweredby = poweredby;
    this.separator = separator;
    this.titlepanel = titlepanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Always the same RelativeLayout that was handed to bind, never the parent passed to inflate.
    return rootView;
  }

  @NonNull
  public static TmEconomiccalendarlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no container layout
    // parameters and the caller must add it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmEconomiccalendarlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here stops the inflater from returning parent in place of the inflated root. parent
    // still supplies layout parameters when non-null, so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.tm_economiccalendarlayout, parent, false);
    // A true attachToParent with a null parent ends in NullPointerException at addView, so callers
    // that attach must pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from any source if it is a RelativeLayout holding all 44 ids beneath it.
   * findChildViewById searches only the root's descendants, so an id set on the root view itself
   * is not matched.
   */
  @NonNull
  public static TmEconomiccalendarlayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the thrown error.
    int id;
    missingId: {
      // A root that is not a ViewGroup makes every lookup return null. The error then names
      // accBadge, the first id checked, rather than reporting a type mismatch.
      id = R.id.accBadge;
      AccountBadge accBadge = ViewBindings.findChildViewById(rootView, id);
      if (accBadge == null) {
        break missingId;
      }

      id = R.id.accInfoPanel;
      AccountInfoPanel accInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (accInfoPanel == null) {
        break missingId;
      }

      id = R.id.alarmcancel;
      Button alarmcancel = ViewBindings.findChildViewById(rootView, id);
      if (alarmcancel == null) {
        break missingId;
      }

      id = R.id.alarmcaption;
      TextView alarmcaption = ViewBindings.findChildViewById(rootView, id);
      if (alarmcaption == null) {
        break missingId;
      }

      id = R.id.alarmdescription;
      TextView alarmdescription = ViewBindings.findChildViewById(rootView, id);
      if (alarmdescription == null) {
        break missingId;
      }

      // The declared local type is enforced by the generic return of findChildViewById. If the
      // view under alarmhours is not an UpDownView, this assignment throws ClassCastException
      // instead of taking the missing-id path.
      id = R.id.alarmhours;
      UpDownView alarmhours = ViewBindings.findChildViewById(rootView, id);
      if (alarmhours == null) {
        break missingId;
      }

      id = R.id.alarmminutes;
      UpDownView alarmminutes = ViewBindings.findChildViewById(rootView, id);
      if (alarmminutes == null) {
        break missingId;
      }

      id = R.id.alarmminuteslabel;
      TextView alarmminuteslabel = ViewBindings.findChildViewById(rootView, id);
      if (alarmminuteslabel == null) {
        break missingId;
      }

      id = R.id.alarmok;
      Button alarmok = ViewBindings.findChildViewById(rootView, id);
      if (alarmok == null) {
        break missingId;
      }

      id = R.id.alarmpanel;
      RelativeLayout alarmpanel = ViewBindings.findChildViewById(rootView, id);
      if (alarmpanel == null) {
        break missingId;
      }

      id = R.id.alarmshourslabel;
      TextView alarmshourslabel = ViewBindings.findChildViewById(rootView, id);
      if (alarmshourslabel == null) {
        break missingId;
      }

      id = R.id.bounds;
      LinearLayout bounds = ViewBindings.findChildViewById(rootView, id);
      if (bounds == null) {
        break missingId;
      }

      id = R.id.btndown;
      ImageButton btndown = ViewBindings.findChildViewById(rootView, id);
      if (btndown == null) {
        break missingId;
      }

      id = R.id.btnrefresh;
      ImageButton btnrefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnrefresh == null) {
        break missingId;
      }

      id = R.id.btnup;
      ImageButton btnup = ViewBindings.findChildViewById(rootView, id);
      if (btnup == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.datenavigation;
      LinearLayout datenavigation = ViewBindings.findChildViewById(rootView, id);
      if (datenavigation == null) {
        break missingId;
      }

      id = R.id.datestamp;
      TextView datestamp = ViewBindings.findChildViewById(rootView, id);
      if (datestamp == null) {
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

      id = R.id.drawer;
      Drawer drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.expectedvolatility;
      TextView expectedvolatility = ViewBindings.findChildViewById(rootView, id);
      if (expectedvolatility == null) {
        break missingId;
      }

      id = R.id.footer;
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The resource id uses underscores while the field is headerButtonNow. If this view is
      // absent, the thrown message ends in header_button_now, not in the field name.
      id = R.id.header_button_now;
      ImageButton headerButtonNow = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonNow == null) {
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

      id = R.id.highfooter;
      TextView highfooter = ViewBindings.findChildViewById(rootView, id);
      if (highfooter == null) {
        break missingId;
      }

      id = R.id.highicon;
      View highicon = ViewBindings.findChildViewById(rootView, id);
      if (highicon == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.listCalendar;
      NoOverscrollListView listCalendar = ViewBindings.findChildViewById(rootView, id);
      if (listCalendar == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loadinglabel;
      TextView loadinglabel = ViewBindings.findChildViewById(rootView, id);
      if (loadinglabel == null) {
        break missingId;
      }

      id = R.id.lowfooter;
      TextView lowfooter = ViewBindings.findChildViewById(rootView, id);
      if (lowfooter == null) {
        break missingId;
      }

      id = R.id.lowicon;
      View lowicon = ViewBindings.findChildViewById(rootView, id);
      if (lowicon == null) {
        break missingId;
      }

      id = R.id.mediumfooter;
      TextView mediumfooter = ViewBindings.findChildViewById(rootView, id);
      if (mediumfooter == null) {
        break missingId;
      }

      id = R.id.mediumicon;
      View mediumicon = ViewBindings.findChildViewById(rootView, id);
      if (mediumicon == null) {
        break missingId;
      }

      id = R.id.nav;
      LinearLayout nav = ViewBindings.findChildViewById(rootView, id);
      if (nav == null) {
        break missingId;
      }

      id = R.id.navigation;
      NavigationBar navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.nodata;
      TextView nodata = ViewBindings.findChildViewById(rootView, id);
      if (nodata == null) {
        break missingId;
      }

      id = R.id.poweredby;
      TextView poweredby = ViewBindings.findChildViewById(rootView, id);
      if (poweredby == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // titlepanel is the last of the 44 ids checked, so the error can name it only when the 43
      // earlier lookups have all succeeded.
      id = R.id.titlepanel;
      LinearLayout titlepanel = ViewBindings.findChildViewById(rootView, id);
      if (titlepanel == null) {
        break missingId;
      }

      // Reached only when no break fired. The RelativeLayout cast is the last check, so a complete
      // set of ids under a root of another ViewGroup type still fails here.
      return new TmEconomiccalendarlayoutBinding((RelativeLayout) rootView, accBadge, accInfoPanel,
          alarmcancel, alarmcaption, alarmdescription, alarmhours, alarmminutes, alarmminuteslabel,
          alarmok, alarmpanel, alarmshourslabel, bounds, btndown, btnrefresh, btnup, date,
          datenavigation, datestamp, div1, div2, div3, drawer, expectedvolatility, footer, header,
          headerButtonNow, headerButtonRight, headerTitle, highfooter, highicon, info, listCalendar,
          loading, loadinglabel, lowfooter, lowicon, mediumfooter, mediumicon, nav, navigation,
          nodata, poweredby, separator, titlepanel);
    }
    // id still holds the value set just before the failing lookup. getResourceName therefore
    // yields the package:id/name string of the first absent view, for example one ending in
    // id/loading when only loading is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The error surfaces as NullPointerException, and the lookups after the failing one never run,
    // so only one missing id is reported per call even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
