/*
 * Binds the view_choose_date_interval layout to fourteen typed views under a FrameLayout root.
 * Those views include a CustomScrollView and a RangeSelectorView from the
 * com.pridevia.core.ui.customViews package and a MaterialCalendarView. The ids still come from
 * this package's R. inflate creates the tree, attaches it only on request, and passes it to bind.
 * bind resolves every id among the root's descendants in declaration order and stops at the first
 * one that is absent. In that case it throws a NullPointerException carrying the resource name of
 * that id, so a binding is returned only with every view in place.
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

import com.pridevia.core.ui.customViews.CustomScrollView;
import com.pridevia.core.ui.customViews.RangeSelectorView;
import com.pridevia.more.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * Holds the views of view_choose_date_interval. Each field refers to a view inside the root and is non-null once bind
 * returns.
 */
public final class ViewChooseDateIntervalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * scroll is the first id looked up. If the root is not a ViewGroup, the error names scroll,
   * because findChildViewById finds nothing under a plain View.
   */
  @NonNull
  public final CustomScrollView scroll;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final CardView startCard;

  @NonNull
  public final TextView startLabel;

  @NonNull
  public final TextView start;

  @NonNull
  public final CardView endCard;

  @NonNull
  public final TextView endLabel;

  @NonNull
  public final TextView end;

  /**
   * rangeSelector is declared with the RangeSelectorView type, so a view with this id of another
   * class throws ClassCastException at its assignment in bind rather than taking the missing-id
   * path.
   */
  @NonNull
  public final RangeSelectorView rangeSelector;

  /**
   * The calendar field is typed as MaterialCalendarView, and the same unchecked assignment rule
   * applies to it.
   */
  @NonNull
  public final MaterialCalendarView calendar;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button select;

  private ViewChooseDateIntervalBinding(@NonNull FrameLayout rootView,
      @NonNull CustomScrollView scroll, @NonNull TextView title, @NonNull TextView description,
      @NonNull CardView startCard, @NonNull TextView startLabel, @NonNull TextView start,
      @NonNull CardView endCard, @NonNull TextView endLabel, @NonNull TextView end,
      @NonNull RangeSelectorView rangeSelector, @NonNull MaterialCalendarView calendar,
      @NonNull LinearLayout buttonsContainer, @NonNull Button cancel, @NonNull Button select) {
    this.rootView = rootView;
    this.scroll = scroll;
    this.title = title;
    this.description = description;
    this.startCard = startCard;
    this.startLabel = startLabel;
    this.start = start;
    this.endCard = endCard;
    this.endLabel = endLabel;
    this.end = end;
    this.rangeSelector = rangeSelector;
    this.calendar = calendar;
    this.buttonsContainer = buttonsContainer;
    this.cancel = cancel;
    this.select = select;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChooseDateIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root layout_ attributes are not applied as layout params, and the tree is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooseDateIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the tree. addView below does that only when
    // attachToParent is true, and it needs a non-null parent then.
    View root = inflater.inflate(R.layout.view_choose_date_interval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChooseDateIntervalBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every failed lookup one exit, and id keeps the id being tried.
    // Worked case: if startCard and startLabel resolve but start does not, id is R.id.start at the
    // break, so endCard and the later views are never searched.
    missingId: {
      id = R.id.scroll;
      CustomScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.startCard;
      CardView startCard = ViewBindings.findChildViewById(rootView, id);
      if (startCard == null) {
        break missingId;
      }

      id = R.id.startLabel;
      TextView startLabel = ViewBindings.findChildViewById(rootView, id);
      if (startLabel == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.endCard;
      CardView endCard = ViewBindings.findChildViewById(rootView, id);
      if (endCard == null) {
        break missingId;
      }

      id = R.id.endLabel;
      TextView endLabel = ViewBindings.findChildViewById(rootView, id);
      if (endLabel == null) {
        break missingId;
      }

      id = R.id.end;
      TextView end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.rangeSelector;
      RangeSelectorView rangeSelector = ViewBindings.findChildViewById(rootView, id);
      if (rangeSelector == null) {
        break missingId;
      }

      // findChildViewById walks the root's children in order and returns the first match in their
      // subtrees. If two descendants share this id, the one in the earlier child branch is bound.
      id = R.id.calendar;
      MaterialCalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.select;
      Button select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all fourteen lookups succeed. A root of another
      // type therefore throws ClassCastException at this point.
      return new ViewChooseDateIntervalBinding((FrameLayout) rootView, scroll, title, description,
          startCard, startLabel, start, endCard, endLabel, end, rangeSelector, calendar,
          buttonsContainer, cancel, select);
    }
    // getResourceName turns the numeric id into a package:id/entry name for the message. The
    // exception thrown is a NullPointerException, matching the view lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
