/*
 * Holds typed references to the twelve child views of a header row layout, plus its LinearLayout
 * root, so callers read fields instead of repeating id lookups. Instances come only from inflate
 * or bind. inflate builds the view tree from the layout resource and passes its root to bind. bind
 * finds each child by id, stops at the first one that is absent, and hands the full set to the
 * private constructor. The fields are final, so one binding stays tied to the one tree it was
 * built from.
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

public final class TmOpenPositionsHeaderRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aHeader;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView ocHeader;

  @NonNull
  public final TextView odHeader;

  @NonNull
  public final TextView pl;

  @NonNull
  public final TextView plHeader;

  @NonNull
  public final TextView ptHeader;

  @NonNull
  public final ImageView state;

  @NonNull
  public final LinearLayout titlebar;

  @NonNull
  public final TextView tpHeader;

  @NonNull
  public final LinearLayout wrap;

  private TmOpenPositionsHeaderRowBinding(@NonNull LinearLayout rootView, @NonNull TextView aHeader,
      @NonNull ImageView cancel, @NonNull TextView name, @NonNull TextView ocHeader,
      @NonNull TextView odHeader, @NonNull TextView pl, @NonNull TextView plHeader,
      @NonNull TextView ptHeader, @NonNull ImageView state, @NonNull LinearLayout titlebar,
      @NonNull TextView tpHeader, @NonNull LinearLayout wrap) {
    this.rootView = rootView;
    this.aHeader = aHeader;
    this.cancel = cancel;
    this.name = name;
    this.ocHeader = ocHeader;
    this.odHeader = odHeader;
    this.pl = pl;
    this.plHeader = plHeader;
    this.ptHeader = ptHeader;
    this.state = state;
    this.titlebar = titlebar;
    this.tpHeader = tpHeader;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmOpenPositionsHeaderRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater builds no layout params, so the root's layout_ attributes have
    // no effect until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmOpenPositionsHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it. Attach stays false so the call
    // returns the row's own root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.tm_open_positions_header_row, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmOpenPositionsHeaderRowBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    // Any break leaves the block with id still set to the lookup that failed and skips the
    // constructor. Order only matters when several ids are absent: if both name and wrap are
    // missing, the error names name.
    missingId: {
      id = R.id.aHeader;
      TextView aHeader = ViewBindings.findChildViewById(rootView, id);
      if (aHeader == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.ocHeader;
      TextView ocHeader = ViewBindings.findChildViewById(rootView, id);
      if (ocHeader == null) {
        break missingId;
      }

      id = R.id.odHeader;
      TextView odHeader = ViewBindings.findChildViewById(rootView, id);
      if (odHeader == null) {
        break missingId;
      }

      id = R.id.pl;
      TextView pl = ViewBindings.findChildViewById(rootView, id);
      if (pl == null) {
        break missingId;
      }

      id = R.id.plHeader;
      TextView plHeader = ViewBindings.findChildViewById(rootView, id);
      if (plHeader == null) {
        break missingId;
      }

      id = R.id.ptHeader;
      TextView ptHeader = ViewBindings.findChildViewById(rootView, id);
      if (ptHeader == null) {
        break missingId;
      }

      id = R.id.state;
      ImageView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.titlebar;
      LinearLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tpHeader;
      TextView tpHeader = ViewBindings.findChildViewById(rootView, id);
      if (tpHeader == null) {
        break missingId;
      }

      id = R.id.wrap;
      LinearLayout wrap = ViewBindings.findChildViewById(rootView, id);
      if (wrap == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException here
      // even after every child was found.
      return new TmOpenPositionsHeaderRowBinding((LinearLayout) rootView, aHeader, cancel, name,
          ocHeader, odHeader, pl, plHeader, ptHeader, state, titlebar, tpHeader, wrap);
    }
    // getResourceName gives the full name, e.g. <package>:id/wrap, so the message ends with that
    // string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
