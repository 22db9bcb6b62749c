/*
 * Binds the view_choose_trade_date layout: a FrameLayout root holding thirteen named child views,
 * among them a MaterialCalendarView, two Buttons, a CardView, a LinearLayout and two views from
 * the core customViews package. Both inflate overloads produce the view tree and delegate to bind,
 * which finds each child by id, throws on the first one absent, and otherwise builds the binding
 * through the private constructor. Fields are final, so one binding serves a single inflated tree.
 */
package com.pridevia.more.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.pridevia.core.ui.customViews.CustomScrollView;
import com.pridevia.core.ui.customViews.SliderSelectorView;
import com.pridevia.more.R;

public final class ViewChooseTradeDateBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; the cast in bind makes any non-FrameLayout root
   * fail with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final MaterialCalendarView calendar;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView date;

  @NonNull
  public final CardView dateCard;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView end;

  @NonNull
  public final CustomScrollView scroll;

  @NonNull
  public final Button select;

  @NonNull
  public final SliderSelectorView sliderSelector;

  @NonNull
  public final TextView start;

  @NonNull
  public final TextView title;

  /**
   * Arguments are positional and six share the TextView type, so swapping any two would compile
   * but attach views to the wrong fields; bind passes them in this exact order.
   */
  private ViewChooseTradeDateBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout buttonsContainer, @NonNull MaterialCalendarView calendar,
      @NonNull Button cancel, @NonNull TextView date, @NonNull CardView dateCard,
      @NonNull TextView dateLabel, @NonNull TextView description, @NonNull TextView end,
      @NonNull CustomScrollView scroll, @NonNull Button select,
      @NonNull SliderSelectorView sliderSelector, @NonNull TextView start, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.calendar = calendar;
    this.cancel = cancel;
    this.date = date;
    this.dateCard = dateCard;
    this.dateLabel = dateLabel;
    this.description = description;
    this.end = end;
    this.scroll = scroll;
    this.select = select;
    this.sliderSelector = sliderSelector;
    this.start = start;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChooseTradeDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooseTradeDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params for the root; attaching happens by
    // hand below, so attachToParent true needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.view_choose_trade_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChooseTradeDateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups cover rootView's descendants only, not rootView itself, and run in this order; the
      // first one that returns null decides the reported id, so with calendar and title both
      // absent only calendar is named.
      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.calendar;
      MaterialCalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_card;
      CardView dateCard = ViewBindings.findChildViewById(rootView, id);
      if (dateCard == null) {
        break missingId;
      }

      id = R.id.date_label;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      // Ids such as description and title are also looked up by other bindings; each search stays
      // inside this rootView, so a view with the same id in another layout does not match.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.end;
      TextView end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.scroll;
      CustomScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.select;
      Button select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.slider_selector;
      SliderSelectorView sliderSelector = ViewBindings.findChildViewById(rootView, id);
      if (sliderSelector == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded, so every public field holds a non-null
      // view.
      return new ViewChooseTradeDateBinding((FrameLayout) rootView, buttonsContainer, calendar,
          cancel, date, dateCard, dateLabel, description, end, scroll, select, sliderSelector,
          start, title);
    }
    // getResourceName maps the int id to its package:type/entry name so the message identifies the
    // missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
