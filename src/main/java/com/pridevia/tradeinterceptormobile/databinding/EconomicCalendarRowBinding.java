/*
 * Gives typed access to the nineteen required views of an economic calendar row: twelve TextViews,
 * one ImageView, five layout containers and one Panel from the core UI package. Inflation always
 * creates the row without attaching it, optionally adds it to a parent afterwards, and then runs
 * bind. bind resolves every id beneath the root in a fixed order. If all are found, the row and
 * its views are wrapped in a holder whose fields never change; the first missing id aborts with an
 * exception naming that resource.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class EconomicCalendarRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actual;

  @NonNull
  public final TextView actuallabel;

  @NonNull
  public final ImageView alarm;

  @NonNull
  public final RelativeLayout column;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView forecast;

  @NonNull
  public final TextView forecastlabel;

  @NonNull
  public final RelativeLayout mainPanel;

  @NonNull
  public final TextView name;

  /**
   * Typed as the core Panel view, so the view under this id must be a Panel or a subclass.
   * Otherwise the assignment in bind fails with a ClassCastException rather than yielding null.
   */
  @NonNull
  public final Panel panel;

  @NonNull
  public final TextView previous;

  @NonNull
  public final TextView previouslabel;

  @NonNull
  public final LinearLayout specialPanel;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView type;

  @NonNull
  public final LinearLayout wrap;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The parameter order must match the argument list in bind's return statement.
   */
  private EconomicCalendarRowBinding(@NonNull LinearLayout rootView, @NonNull TextView actual,
      @NonNull TextView actuallabel, @NonNull ImageView alarm, @NonNull RelativeLayout column,
      @NonNull LinearLayout content, @NonNull TextView currency, @NonNull TextView desc,
      @NonNull TextView duration, @NonNull TextView forecast, @NonNull TextView forecastlabel,
      @NonNull RelativeLayout mainPanel, @NonNull TextView name, @NonNull Panel panel,
      @NonNull TextView previous, @NonNull TextView previouslabel,
      @NonNull LinearLayout specialPanel, @NonNull TextView time, @NonNull TextView type,
      @NonNull LinearLayout wrap) {
    this.rootView = rootView;
    this.actual = actual;
    this.actuallabel = actuallabel;
    this.alarm = alarm;
    this.column = column;
    this.content = content;
    this.currency = currency;
    this.desc = desc;
    this.duration = duration;
    this.forecast = forecast;
    this.forecastlabel = forecastlabel;
    this.mainPanel = mainPanel;
    this.name = name;
    this.panel = panel;
    this.previous = previous;
    this.previouslabel = previouslabel;
    this.specialPanel = specialPanel;
    this.time = time;
    this.type = type;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EconomicCalendarRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, producing a free-standing row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EconomicCalendarRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching; parent, if given, only shapes layout
    // params. Attachment is done by addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.economic_calendar_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EconomicCalendarRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a break leaves id pointing at the view that was
    // missing. findChildViewById searches the root's descendants, not the root itself.
    int id;
    missingId: {
      id = R.id.actual;
      TextView actual = ViewBindings.findChildViewById(rootView, id);
      if (actual == null) {
        break missingId;
      }

      id = R.id.actuallabel;
      TextView actuallabel = ViewBindings.findChildViewById(rootView, id);
      if (actuallabel == null) {
        break missingId;
      }

      id = R.id.alarm;
      ImageView alarm = ViewBindings.findChildViewById(rootView, id);
      if (alarm == null) {
        break missingId;
      }

      id = R.id.column;
      RelativeLayout column = ViewBindings.findChildViewById(rootView, id);
      if (column == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.currency;
      TextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.forecast;
      TextView forecast = ViewBindings.findChildViewById(rootView, id);
      if (forecast == null) {
        break missingId;
      }

      id = R.id.forecastlabel;
      TextView forecastlabel = ViewBindings.findChildViewById(rootView, id);
      if (forecastlabel == null) {
        break missingId;
      }

      id = R.id.mainPanel;
      RelativeLayout mainPanel = ViewBindings.findChildViewById(rootView, id);
      if (mainPanel == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.panel;
      Panel panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.previous;
      TextView previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.previouslabel;
      TextView previouslabel = ViewBindings.findChildViewById(rootView, id);
      if (previouslabel == null) {
        break missingId;
      }

      id = R.id.specialPanel;
      LinearLayout specialPanel = ViewBindings.findChildViewById(rootView, id);
      if (specialPanel == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.wrap;
      LinearLayout wrap = ViewBindings.findChildViewById(rootView, id);
      if (wrap == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the root cast assumes the layout's top
      // element is a LinearLayout.
      return new EconomicCalendarRowBinding((LinearLayout) rootView, actual, actuallabel, alarm,
          column, content, currency, desc, duration, forecast, forecastlabel, mainPanel, name, panel,
          previous, previouslabel, specialPanel, time, type, wrap);
    }
    // getResourceName turns the numeric id into its package-qualified name, so the exception
    // message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
