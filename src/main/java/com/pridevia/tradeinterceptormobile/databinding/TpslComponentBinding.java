/*
 * Holds typed references to a component laid out in a RelativeLayout root: a drag container and
 * its content layout, info, label and value texts, and a Panel used as a line. The inflate
 * overloads create the views and call bind on the root. bind looks up the six children by id in a
 * fixed order. It throws a NullPointerException naming the first id absent, so a returned binding
 * has every field set.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.core.ui.Panel;
import com.pridevia.tradeinterceptormobile.R;

public final class TpslComponentBinding implements ViewBinding {
  /**
   * This root is a RelativeLayout, so getRoot() and the cast in bind use that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout drag;

  /**
   * The lookup does not check that this view sits inside drag; it only checks that the id exists
   * somewhere under the root.
   */
  @NonNull
  public final LinearLayout dragContent;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView label;

  @NonNull
  public final Panel line;

  @NonNull
  public final TextView value;

  private TpslComponentBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout drag,
      @NonNull LinearLayout dragContent, @NonNull TextView info, @NonNull TextView label,
      @NonNull Panel line, @NonNull TextView value) {
    this.rootView = rootView;
    this.drag = drag;
    this.dragContent = dragContent;
    this.info = info;
    this.label = label;
    this.line = line;
    this.value = value;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TpslComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpslComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent only supplies layout params. attachToParent
    // true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.tpsl_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TpslComponentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // Each step sets id before its lookup. A break leaves id naming the missing view, and the
    // exception after the block runs only then.
    missingId: {
      id = R.id.drag;
      LinearLayout drag = ViewBindings.findChildViewById(rootView, id);
      if (drag == null) {
        break missingId;
      }

      id = R.id.drag_content;
      LinearLayout dragContent = ViewBindings.findChildViewById(rootView, id);
      if (dragContent == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.line;
      // The lookup result is cast to Panel on assignment. A view of another class with this id
      // throws ClassCastException rather than being reported as missing.
      Panel line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a check, so a root of another type throws
      // ClassCastException here.
      return new TpslComponentBinding((RelativeLayout) rootView, drag, dragContent, info, label,
          line, value);
    }
    // For example, if drag, drag_content and info exist but label does not, id holds R.id.label
    // and the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
