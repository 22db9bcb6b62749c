/*
 * Binds the indicatorslayout layout to final fields under a LinearLayout root. It covers a header
 * with a title and edit, left and right buttons, a RearrangementListView of indicators and a
 * noindicators TextView. Instances come only from bind, reached directly or through inflate. bind
 * checks each of the eight ids in a fixed order, stops at the first absent one and throws an
 * exception naming it. Every public field of a returned binding is therefore non-null.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.pridevia.tradeinterceptormobile.customviews.RearrangementListView;

public final class IndicatorslayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Panel div1;

  @NonNull
  public final RelativeLayout header;

  /**
   * headerButtonEdit is a Button while both side buttons are ImageButtons. The lookup results are
   * cast to these types, so changing a view's class in the layout also requires changing its field
   * type.
   */
  @NonNull
  public final Button headerButtonEdit;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  /**
   * Assigned from a generic lookup, so a view of another class under listIndicators throws
   * ClassCastException in bind.
   */
  @NonNull
  public final RearrangementListView listIndicators;

  @NonNull
  public final TextView noindicators;

  /**
   * Private, so an instance exists only once bind has found every view.
   */
  private IndicatorslayoutBinding(@NonNull LinearLayout rootView, @NonNull Panel div1,
      @NonNull RelativeLayout header, @NonNull Button headerButtonEdit,
      @NonNull ImageButton headerButtonLeft, @NonNull ImageButton headerButtonRight,
      @NonNull TextView headerTitle, @NonNull RearrangementListView listIndicators,
      @NonNull TextView noindicators) {
    this.rootView = rootView;
    this.div1 = div1;
    this.header = header;
    this.headerButtonEdit = headerButtonEdit;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.listIndicators = listIndicators;
    this.noindicators = noindicators;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicatorslayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicatorslayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so bind receives the layout's own root; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.indicatorslayout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; a null one with attachToParent true throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicatorslayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out of the block and report the id last looked up.
    int id;
    missingId: {
      // Checks stop at the first miss: if header_button_edit and noindicators are both missing,
      // only header_button_edit is reported.
      id = R.id.div1;
      Panel div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_button_edit;
      Button headerButtonEdit = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonEdit == null) {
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

      id = R.id.listIndicators;
      RearrangementListView listIndicators = ViewBindings.findChildViewById(rootView, id);
      if (listIndicators == null) {
        break missingId;
      }

      id = R.id.noindicators;
      TextView noindicators = ViewBindings.findChildViewById(rootView, id);
      if (noindicators == null) {
        break missingId;
      }

      // The root cast runs only after all eight lookups succeed.
      return new IndicatorslayoutBinding((LinearLayout) rootView, div1, header, headerButtonEdit,
          headerButtonLeft, headerButtonRight, headerTitle, listIndicators, noindicators);
    }
    // Names the id whose lookup failed, using its full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
