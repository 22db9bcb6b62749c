/*
 * Gives typed access to eight child views of a layout rooted in a RelativeLayout: a Button, a
 * TMAnimationView, four TextViews and two LinearLayouts. An instance comes only from bind, which
 * both inflate overloads call after inflating. bind either finds every child and constructs the
 * binding or throws naming the missing id, so a returned binding never holds a null field.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.views.base.TMAnimationView;

public final class TmConnectionfeedbacklayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView attempts;

  @NonNull
  public final Button btnstop;

  @NonNull
  public final TextView exceptionstatus;

  @NonNull
  public final TMAnimationView loader;

  @NonNull
  public final TextView loading;

  @NonNull
  public final LinearLayout loadingWrap;

  @NonNull
  public final TextView status;

  @NonNull
  public final LinearLayout wrap;

  /**
   * The constructor is private so that only bind can create instances, and only after its null
   * checks have passed.
   */
  private TmConnectionfeedbacklayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView attempts, @NonNull Button btnstop, @NonNull TextView exceptionstatus,
      @NonNull TMAnimationView loader, @NonNull TextView loading,
      @NonNull LinearLayout loadingWrap, @NonNull TextView status, @NonNull LinearLayout wrap) {
    this.rootView = rootView;
    this.attempts = attempts;
    this.btnstop = btnstop;
    this.exceptionstatus = exceptionstatus;
    this.loader = loader;
    this.loading = loading;
    this.loadingWrap = loadingWrap;
    this.status = status;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmConnectionfeedbacklayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmConnectionfeedbacklayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind expects exactly the ids of R.layout.tm_connectionfeedbacklayout; pointing this at
    // another layout makes bind throw unless that layout has all eight ids with matching view
    // types.
    View root = inflater.inflate(R.layout.tm_connectionfeedbacklayout, parent, false);
    if (attachToParent) {
      // The root is added after inflation rather than by the inflater, so the binding's root is
      // the inflated layout and not parent; a true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmConnectionfeedbacklayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.attempts;
      TextView attempts = ViewBindings.findChildViewById(rootView, id);
      if (attempts == null) {
        break missingId;
      }

      id = R.id.btnstop;
      Button btnstop = ViewBindings.findChildViewById(rootView, id);
      if (btnstop == null) {
        break missingId;
      }

      id = R.id.exceptionstatus;
      TextView exceptionstatus = ViewBindings.findChildViewById(rootView, id);
      if (exceptionstatus == null) {
        break missingId;
      }

      id = R.id.loader;
      // loader is typed as TMAnimationView, so the view with this id must be that class or a
      // subclass, or the assignment fails with ClassCastException.
      TMAnimationView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.loading;
      // R.id.loading is also bound as a RelativeLayout in the community layout, but the search
      // stays under this rootView, so here it must resolve to a TextView.
      TextView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loadingWrap;
      LinearLayout loadingWrap = ViewBindings.findChildViewById(rootView, id);
      if (loadingWrap == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.wrap;
      LinearLayout wrap = ViewBindings.findChildViewById(rootView, id);
      if (wrap == null) {
        break missingId;
      }

      return new TmConnectionfeedbacklayoutBinding((RelativeLayout) rootView, attempts, btnstop,
          exceptionstatus, loader, loading, loadingWrap, status, wrap);
    }
    // Only the first missing id is reported: if attempts and wrap are both absent, the message
    // names attempts because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
