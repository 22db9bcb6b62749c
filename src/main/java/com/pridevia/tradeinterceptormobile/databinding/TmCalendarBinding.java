/*
 * Gives typed access to the views of the tm_calendar layout: a grid, back and forward image views,
 * title and subtitle text views, a weekday row, two separators and a title panel, under a
 * RelativeLayout root. inflate creates the tree and bind resolves the nine ids in order. bind
 * returns a fully populated binding or throws a NullPointerException naming the first id it did
 * not find.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.views.base.TMImageView;
import com.veldevio.views.base.TMTextView;

public final class TmCalendarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as GridLayout, so the view under calendar_grid must be that class or bind throws
   * ClassCastException when assigning it.
   */
  @NonNull
  public final GridLayout calendarGrid;

  /**
   * Typed as TMImageView, not ImageView, so the layout must use that exact class or a subclass for
   * this id; the same holds for the TMTextView fields.
   */
  @NonNull
  public final TMImageView calendarMonthBack;

  @NonNull
  public final TMImageView calendarMonthForward;

  @NonNull
  public final TMTextView calendarSubtitle;

  @NonNull
  public final TMTextView calendarTitle;

  /**
   * The two separators are declared as plain View, so any view class in the layout satisfies them.
   */
  @NonNull
  public final View calendarTitleSeparator;

  @NonNull
  public final LinearLayout calendarWeekdays;

  @NonNull
  public final View calendarWeekdaysSeparator;

  @NonNull
  public final LinearLayout titlepanel;

  /**
   * Reachable only through bind, so all ten references are non-null once constructed.
   */
  private TmCalendarBinding(@NonNull RelativeLayout rootView, @NonNull GridLayout calendarGrid,
      @NonNull TMImageView calendarMonthBack, @NonNull TMImageView calendarMonthForward,
      @NonNull TMTextView calendarSubtitle, @NonNull TMTextView calendarTitle,
      @NonNull View calendarTitleSeparator, @NonNull LinearLayout calendarWeekdays,
      @NonNull View calendarWeekdaysSeparator, @NonNull LinearLayout titlepanel) {
    this.rootView = rootView;
    this.calendarGrid = calendarGrid;
    this.calendarMonthBack = calendarMonthBack;
    this.calendarMonthForward = calendarMonthForward;
    this.calendarSubtitle = calendarSubtitle;
    this.calendarTitle = calendarTitle;
    this.calendarTitleSeparator = calendarTitleSeparator;
    this.calendarWeekdays = calendarWeekdays;
    this.calendarWeekdaysSeparator = calendarWeekdaysSeparator;
    this.titlepanel = titlepanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind was given; it is the same object as the one the inflate
    // methods produced.
    return rootView;
  }

  @NonNull
  public static TmCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root's layout parameters from XML are not
    // applied until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the calendar's own top view, which bind expects.
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.tm_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmCalendarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block past the return, leaving id set to that lookup. The
    // order runs from calendar_grid to titlepanel, so if both calendar_subtitle and titlepanel are
    // missing, only calendar_subtitle is reported.
    missingId: {
      id = R.id.calendar_grid;
      GridLayout calendarGrid = ViewBindings.findChildViewById(rootView, id);
      if (calendarGrid == null) {
        break missingId;
      }

      id = R.id.calendar_month_back;
      TMImageView calendarMonthBack = ViewBindings.findChildViewById(rootView, id);
      if (calendarMonthBack == null) {
        break missingId;
      }

      id = R.id.calendar_month_forward;
      TMImageView calendarMonthForward = ViewBindings.findChildViewById(rootView, id);
      if (calendarMonthForward == null) {
        break missingId;
      }

      id = R.id.calendar_subtitle;
      TMTextView calendarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (calendarSubtitle == null) {
        break missingId;
      }

      id = R.id.calendar_title;
      TMTextView calendarTitle = ViewBindings.findChildViewById(rootView, id);
      if (calendarTitle == null) {
        break missingId;
      }

      id = R.id.calendar_title_separator;
      View calendarTitleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (calendarTitleSeparator == null) {
        break missingId;
      }

      id = R.id.calendar_weekdays;
      LinearLayout calendarWeekdays = ViewBindings.findChildViewById(rootView, id);
      if (calendarWeekdays == null) {
        break missingId;
      }

      id = R.id.calendar_weekdays_separator;
      View calendarWeekdaysSeparator = ViewBindings.findChildViewById(rootView, id);
      if (calendarWeekdaysSeparator == null) {
        break missingId;
      }

      id = R.id.titlepanel;
      LinearLayout titlepanel = ViewBindings.findChildViewById(rootView, id);
      if (titlepanel == null) {
        break missingId;
      }

      // The root cast requires the layout's outermost element to be a RelativeLayout, and
      // ClassCastException follows if it is not.
      return new TmCalendarBinding((RelativeLayout) rootView, calendarGrid, calendarMonthBack,
          calendarMonthForward, calendarSubtitle, calendarTitle, calendarTitleSeparator,
          calendarWeekdays, calendarWeekdaysSeparator, titlepanel);
    }
    // getResourceName converts the numeric id into its package-qualified name, so the exception
    // message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
