/*
 * Gives typed, final fields for the twelve child views of a LinearLayout scanner row: eleven
 * TextViews and one ImageView. Callers either inflate a new row or wrap an existing one with bind,
 * and both routes end in bind. Bind must find every view before it creates an instance, so no
 * field of a binding is ever absent. The binding holds these references and no other state.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

@SuppressWarnings("all")
public final class TmTrendriskScannerRowBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns this same object on every call.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView closelabel;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView riskreward;

  @NonNull
  public final TextView riskrewardlabel;

  @NonNull
  public final TextView symbol;

  @NonNull
  public final TextView target;

  /**
   * This is the only ImageView in the row. The view at this id must be an ImageView (or a
   * subclass), or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ImageView targetimage;

  @NonNull
  public final TextView targetlabel;

  @NonNull
  public final TextView timescale;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tiplabel;

  /**
   * Private, so bind is the only caller. The ten TextView parameters share one type, so swapping
   * two of them would still compile but would bind the wrong views.
   */
  private TmTrendriskScannerRowBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
      @NonNull TextView closelabel, @NonNull TextView date, @NonNull TextView riskreward,
      @NonNull TextView riskrewardlabel, @NonNull TextView symbol, @NonNull TextView target,
      @NonNull ImageView targetimage, @NonNull TextView targetlabel, @NonNull TextView timescale,
      @NonNull TextView tip, @NonNull TextView tiplabel) {
    this.rootView = rootView;
    this.close = close;
    this.closelabel = closelabel;
    this.date = date;
    this.riskreward = riskreward;
    this.riskrewardlabel = riskrewardlabel;
    this.symbol = symbol;
    this.target = target;
    this.targetimage = targetimage;
    this.targetlabel = targetlabel;
    this.timescale = timescale;
    this.tip = tip;
    this.tiplabel = tiplabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmTrendriskScannerRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not resolved against any
    // container, and the row stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmTrendriskScannerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing false here and calling addView separately means attachToParent true needs a non-null
    // parent, or addView is called on null.
    View root = inflater.inflate(R.layout.tm_trendrisk_scanner_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmTrendriskScannerRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // findChildViewById searches the root's children and their descendants, never the root itself,
    // and returns the first match in child order, so a duplicated id resolves to the earliest
    // view. Lookups run in the order below, and only the first missing one is reported: a row
    // lacking both date and tip reports date.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.closelabel;
      TextView closelabel = ViewBindings.findChildViewById(rootView, id);
      if (closelabel == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.riskreward;
      TextView riskreward = ViewBindings.findChildViewById(rootView, id);
      if (riskreward == null) {
        break missingId;
      }

      id = R.id.riskrewardlabel;
      TextView riskrewardlabel = ViewBindings.findChildViewById(rootView, id);
      if (riskrewardlabel == null) {
        break missingId;
      }

      id = R.id.symbol;
      TextView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      id = R.id.target;
      TextView target = ViewBindings.findChildViewById(rootView, id);
      if (target == null) {
        break missingId;
      }

      id = R.id.targetimage;
      ImageView targetimage = ViewBindings.findChildViewById(rootView, id);
      if (targetimage == null) {
        break missingId;
      }

      id = R.id.targetlabel;
      TextView targetlabel = ViewBindings.findChildViewById(rootView, id);
      if (targetlabel == null) {
        break missingId;
      }

      id = R.id.timescale;
      TextView timescale = ViewBindings.findChildViewById(rootView, id);
      if (timescale == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tiplabel;
      TextView tiplabel = ViewBindings.findChildViewById(rootView, id);
      if (tiplabel == null) {
        break missingId;
      }

      // Runs only after all twelve lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here instead of reporting a missing id.
      return new TmTrendriskScannerRowBinding((LinearLayout) rootView, close, closelabel, date,
          riskreward, riskrewardlabel, symbol, target, targetimage, targetlabel, timescale, tip,
          tiplabel);
    }
    // Reached only through a break, so id holds the failing lookup; the resource name, in
    // package:id/entry form, makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
