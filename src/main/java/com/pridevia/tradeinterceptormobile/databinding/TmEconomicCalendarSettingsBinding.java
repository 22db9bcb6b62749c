/*
 * Wraps the views of the tm_economic_calendar_settings layout in one object whose public fields
 * hold direct references to 18 child views. A caller either inflates the layout through one of the
 * inflate overloads, both of which end in bind, or passes an already inflated root straight to
 * bind. bind looks up each child by resource id and throws as soon as one is absent. Only after
 * that does it call the private constructor, so every instance holds a complete set of views.
 * Nothing is cached between calls; each bind does fresh lookups and returns a new object.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.core.ui.customViews.TMSwitch;
import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.views.base.TMButton;
import com.veldevio.views.base.TMCalendar;
import com.veldevio.views.base.TMTextView;
import com.veldevio.views.base.TMView;

public final class TmEconomicCalendarSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the supplied view to LinearLayout only after all 18 child
   * lookups succeed, so a root of another type fails with ClassCastException rather than with a
   * missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field from here on is assigned once in the constructor and is non-null for the
   * life of the binding, because bind throws before construction when any view is missing.
   */
  @NonNull
  public final TMCalendar calendar;

  @NonNull
  public final TMButton cancel;

  @NonNull
  public final RelativeLayout datepanel;

  @NonNull
  public final DatePicker datepicker;

  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  @NonNull
  public final View div3;

  @NonNull
  public final TMView header;

  @NonNull
  public final TMSwitch high;

  @NonNull
  public final TextView highfilter;

  @NonNull
  public final TMSwitch low;

  @NonNull
  public final TextView lowfilter;

  @NonNull
  public final TMSwitch medium;

  @NonNull
  public final TextView mediumfilter;

  @NonNull
  public final TMButton set;

  @NonNull
  public final TMTextView settingslabel;

  @NonNull
  public final RelativeLayout settingspanel;

  @NonNull
  public final TextView timecaption;

  /**
   * Private, so instances come only from bind, which has already shown each argument to be
   * non-null. Parameters follow the same alphabetical order as the fields and as the lookups in
   * bind.
   */
  private TmEconomicCalendarSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TMCalendar calendar, @NonNull TMButton cancel, @NonNull RelativeLayout datepanel,
      @NonNull DatePicker datepicker, @NonNull View div1, @NonNull View div2, @NonNull View div3,
      @NonNull TMView header, @NonNull TMSwitch high, @NonNull TextView highfilter,
      @NonNull TMSwitch low, @NonNull TextView lowfilter, @NonNull TMSwitch medium,
      @NonNull TextView mediumfilter, @NonNull TMButton set, @NonNull TMTextView settingslabel,
      @NonNull RelativeLayout settingspanel, @NonNull TextView timecaption) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.cancel = cancel;
    this.datepanel = datepanel;
    this.datepicker = datepicker;
    this.div1 = div1;
    this.div2 = div2;
    this.div3 = div3;
    this.header = header;
    this.high = high;
    this.highfilter = highfilter;
    this.low = low;
    this.lowfilter = lowfilter;
    this.medium = medium;
    this.mediumfilter = mediumfilter;
    this.set = set;
    this.settingslabel = settingslabel;
    this.settingspanel = settingspanel;
    this.timecaption = timecaption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Always the root that was given to bind, never the parent passed to inflate.
    return rootView;
  }

  @NonNull
  public static TmEconomicCalendarSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root gets no layout parameters from a container
    // and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmEconomicCalendarSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning parent instead of the inflated root. The
    // parent still supplies layout parameters when non-null, and bind receives the layout's own
    // LinearLayout root.
    View root = inflater.inflate(R.layout.tm_economic_calendar_settings, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmEconomicCalendarSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the thrown error.
    int id;
    missingId: {
      // Order matters for the error message. If both cancel and set are missing, cancel is reached
      // first, so the message names cancel and set is never looked up.
      id = R.id.calendar;
      TMCalendar calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.cancel;
      TMButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.datepanel;
      RelativeLayout datepanel = ViewBindings.findChildViewById(rootView, id);
      if (datepanel == null) {
        break missingId;
      }

      id = R.id.datepicker;
      DatePicker datepicker = ViewBindings.findChildViewById(rootView, id);
      if (datepicker == null) {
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

      id = R.id.header;
      TMView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.high;
      TMSwitch high = ViewBindings.findChildViewById(rootView, id);
      if (high == null) {
        break missingId;
      }

      id = R.id.highfilter;
      TextView highfilter = ViewBindings.findChildViewById(rootView, id);
      if (highfilter == null) {
        break missingId;
      }

      id = R.id.low;
      TMSwitch low = ViewBindings.findChildViewById(rootView, id);
      if (low == null) {
        break missingId;
      }

      id = R.id.lowfilter;
      TextView lowfilter = ViewBindings.findChildViewById(rootView, id);
      if (lowfilter == null) {
        break missingId;
      }

      id = R.id.medium;
      TMSwitch medium = ViewBindings.findChildViewById(rootView, id);
      if (medium == null) {
        break missingId;
      }

      id = R.id.mediumfilter;
      TextView mediumfilter = ViewBindings.findChildViewById(rootView, id);
      if (mediumfilter == null) {
        break missingId;
      }

      id = R.id.set;
      TMButton set = ViewBindings.findChildViewById(rootView, id);
      if (set == null) {
        break missingId;
      }

      id = R.id.settingslabel;
      TMTextView settingslabel = ViewBindings.findChildViewById(rootView, id);
      if (settingslabel == null) {
        break missingId;
      }

      id = R.id.settingspanel;
      RelativeLayout settingspanel = ViewBindings.findChildViewById(rootView, id);
      if (settingspanel == null) {
        break missingId;
      }

      id = R.id.timecaption;
      TextView timecaption = ViewBindings.findChildViewById(rootView, id);
      if (timecaption == null) {
        break missingId;
      }

      // Reached only when no break fired, that is, when all 18 lookups found a view.
      return new TmEconomicCalendarSettingsBinding((LinearLayout) rootView, calendar, cancel,
          datepanel, datepicker, div1, div2, div3, header, high, highfilter, low, lowfilter, medium,
          mediumfilter, set, settingslabel, settingspanel, timecaption);
    }
    // id still holds the value set just before the failing lookup. getResourceName therefore
    // yields the package:id/name string of the first absent view, for example one ending in
    // id/datepicker when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, and at most one missing id is reported per
    // call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
