/*
 * Holds the twelve required child views of one inflated position_component layout, whose root is a
 * RelativeLayout, as public fields, so callers skip repeated id lookups. Both inflate overloads
 * inflate the layout and pass its root to bind. bind finds each child in a fixed order and builds
 * the object only when all are present. bind also works on its own with a view inflated elsewhere.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class PositionComponentBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; it is the view given to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This and every other public field is non-null after construction, because bind calls the
   * constructor only after all lookups succeed. Each unsuffixed view and its Selected namesake are
   * looked up separately, so the layout must hold both.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout data;

  @NonNull
  public final LinearLayout dataSelected;

  @NonNull
  public final FrameLayout dataWrap;

  @NonNull
  public final FrameLayout dataWrapSelected;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Panel line;

  @NonNull
  public final Panel lineSelected;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView typeSelected;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView valueSelected;

  private PositionComponentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull LinearLayout data, @NonNull LinearLayout dataSelected,
      @NonNull FrameLayout dataWrap, @NonNull FrameLayout dataWrapSelected,
      @NonNull ImageView icon, @NonNull Panel line, @NonNull Panel lineSelected,
      @NonNull TextView type, @NonNull TextView typeSelected, @NonNull TextView value,
      @NonNull TextView valueSelected) {
    this.rootView = rootView;
    this.close = close;
    this.data = data;
    this.dataSelected = dataSelected;
    this.dataWrap = dataWrap;
    this.dataWrapSelected = dataWrapSelected;
    this.icon = icon;
    this.line = line;
    this.lineSelected = lineSelected;
    this.type = type;
    this.typeSelected = typeSelected;
    this.value = value;
    this.valueSelected = valueSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is not attached and gets no layout params from a parent.
   */
  @NonNull
  public static PositionComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Given a parent and attachToParent false, LayoutInflater uses parent only to build matching
   * layout params. Attaching through addView keeps the inflated root as the view bind receives;
   * inflating with attachToRoot true would return the parent instead. attachToParent true requires
   * a non-null parent.
   */
  @NonNull
  public static PositionComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.position_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow constructor order. With close present and data missing, the break leaves id at
   * R.id.data, and the message names data even if later views are also missing. findChildViewById
   * searches below rootView, not rootView itself.
   */
  @NonNull
  public static PositionComponentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.data;
      LinearLayout data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.dataSelected;
      LinearLayout dataSelected = ViewBindings.findChildViewById(rootView, id);
      if (dataSelected == null) {
        break missingId;
      }

      id = R.id.dataWrap;
      FrameLayout dataWrap = ViewBindings.findChildViewById(rootView, id);
      if (dataWrap == null) {
        break missingId;
      }

      id = R.id.dataWrapSelected;
      FrameLayout dataWrapSelected = ViewBindings.findChildViewById(rootView, id);
      if (dataWrapSelected == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line;
      Panel line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lineSelected;
      Panel lineSelected = ViewBindings.findChildViewById(rootView, id);
      if (lineSelected == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.typeSelected;
      TextView typeSelected = ViewBindings.findChildViewById(rootView, id);
      if (typeSelected == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.valueSelected;
      TextView valueSelected = ViewBindings.findChildViewById(rootView, id);
      if (valueSelected == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups pass, so a root of another class fails here
      // with ClassCastException instead of the missing-view message.
      return new PositionComponentBinding((RelativeLayout) rootView, close, data, dataSelected,
          dataWrap, dataWrapSelected, icon, line, lineSelected, type, typeSelected, value,
          valueSelected);
    }
    // getResourceName gives the package:type/entry form, so the text ends with an entry such as
    // id/data.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
