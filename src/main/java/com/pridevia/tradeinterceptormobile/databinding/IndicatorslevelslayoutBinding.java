/*
 * Binds the header views and the NoOverscrollListView of the indicatorslevelslayout layout to
 * final fields under a LinearLayout root. inflate creates the tree detached, adds it to the parent
 * only on request and then calls bind. bind finds each of the five views in order and throws an
 * exception with the first missing id's name, so a returned binding is always complete.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.NoOverscrollListView;

public final class IndicatorslevelslayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final NoOverscrollListView list;

  /**
   * Private; bind is the only caller, after all five lookups succeed.
   */
  private IndicatorslevelslayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout header, @NonNull ImageButton headerButtonLeft,
      @NonNull ImageButton headerButtonRight, @NonNull TextView headerTitle,
      @NonNull NoOverscrollListView list) {
    this.rootView = rootView;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicatorslevelslayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicatorslevelslayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind gets the layout's root rather than the parent; the parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.indicatorslevelslayout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicatorslevelslayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out of the block and report the id last looked up.
    int id;
    missingId: {
      // header is checked first and list last; a layout lacking both reports header.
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

      id = R.id.list;
      // The result is cast to NoOverscrollListView on assignment, so a plain view of another class
      // under list throws ClassCastException.
      NoOverscrollListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root cast runs only after all five lookups succeed.
      return new IndicatorslevelslayoutBinding((LinearLayout) rootView, header, headerButtonLeft,
          headerButtonRight, headerTitle, list);
    }
    // id holds the failing id; it is resolved to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
