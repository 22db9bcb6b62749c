/*
 * Gives typed access to the views of the datetimeselectorlayout layout, whose root is a
 * LinearLayout. The bound views are a DatePicker and a TimePicker, each inside its own wrapper,
 * set and clear buttons, and a header with a left image button and a title. inflate creates the
 * view tree and passes it to bind, which looks up all nine children in order and builds the
 * binding only when every one is present.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

/**
 * Each public field is final and non-null after construction, because bind is the only caller of
 * the private constructor.
 */
public final class DatetimeselectorlayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cleardatetime;

  /**
   * date and time are the picker widgets themselves, and their wrappers datewrap and timewrap are
   * bound separately as LinearLayouts.
   */
  @NonNull
  public final DatePicker date;

  @NonNull
  public final LinearLayout datewrap;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final Button setdatetime;

  @NonNull
  public final TimePicker time;

  @NonNull
  public final LinearLayout timewrap;

  private DatetimeselectorlayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button cleardatetime, @NonNull DatePicker date, @NonNull LinearLayout datewrap,
      @NonNull RelativeLayout header, @NonNull ImageButton headerButtonLeft,
      @NonNull TextView headerTitle, @NonNull Button setdatetime, @NonNull TimePicker time,
      @NonNull LinearLayout timewrap) {
    this.rootView = rootView;
    this.cleardatetime = cleardatetime;
    this.date = date;
    this.datewrap = datewrap;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerTitle = headerTitle;
    this.setdatetime = setdatetime;
    this.time = time;
    this.timewrap = timewrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatetimeselectorlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatetimeselectorlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout's root. Attaching happens
    // through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.datetimeselectorlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatetimeselectorlayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A failed lookup breaks out of the block, and the exception after it reports whichever id was
    // assigned last.
    missingId: {
      // Lookups run in a fixed order starting with cleardatetime. If both date and timewrap are
      // missing, the break happens at date, so only date is reported.
      id = R.id.cleardatetime;
      Button cleardatetime = ViewBindings.findChildViewById(rootView, id);
      if (cleardatetime == null) {
        break missingId;
      }

      id = R.id.date;
      // If the layout defines date as a different widget type, this assignment throws
      // ClassCastException instead of going through the missing-id path.
      DatePicker date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.datewrap;
      LinearLayout datewrap = ViewBindings.findChildViewById(rootView, id);
      if (datewrap == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_button_left;
      ImageButton headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonLeft == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.setdatetime;
      Button setdatetime = ViewBindings.findChildViewById(rootView, id);
      if (setdatetime == null) {
        break missingId;
      }

      id = R.id.time;
      TimePicker time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timewrap;
      LinearLayout timewrap = ViewBindings.findChildViewById(rootView, id);
      if (timewrap == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, so binding a view with another root type throws
      // ClassCastException here.
      return new DatetimeselectorlayoutBinding((LinearLayout) rootView, cleardatetime, date,
          datewrap, header, headerButtonLeft, headerTitle, setdatetime, time, timewrap);
    }
    // The failing id is turned into its package:id/name resource name and put into an unchecked
    // NullPointerException for the caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
