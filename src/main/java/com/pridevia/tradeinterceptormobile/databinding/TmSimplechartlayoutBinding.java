/*
 * Binds the simple chart layout's 13 required child views to typed fields on a FrameLayout root.
 * The inflate methods inflate the layout resource and pass its root to bind, and bind can also be
 * called on an existing root. bind finds each id in a fixed order and either builds the instance
 * through the private constructor or throws, naming the first id it could not find. The fields are
 * final and are assigned once.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.chart.TradesOverlay;
import com.veldevio.components.CircleLayout;
import com.veldevio.components.FloatingKeyboard;
import com.veldevio.components.Wheel;

public final class TmSimplechartlayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree; getRoot returns it with its type narrowed to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout actionscontainer;

  @NonNull
  public final ImageView btnInterval;

  @NonNull
  public final CircleLayout chartCircle;

  @NonNull
  public final Wheel chartWheel;

  @NonNull
  public final LinearLayout charthost;

  @NonNull
  public final RelativeLayout chartwrap;

  @NonNull
  public final FloatingKeyboard keyboard;

  @NonNull
  public final ImageButton positionsAction;

  /**
   * Typed as TradesOverlay, so the view at this id must be that class or a subclass.
   */
  @NonNull
  public final TradesOverlay tradesview;

  @NonNull
  public final TextView txtInterval;

  @NonNull
  public final Button wheelAction;

  @NonNull
  public final FrameLayout wheelActionWrap;

  @NonNull
  public final RelativeLayout wheelLayout;

  /**
   * Private, so instances are made only by bind once all of its lookups have succeeded.
   */
  private TmSimplechartlayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout actionscontainer, @NonNull ImageView btnInterval,
      @NonNull CircleLayout chartCircle, @NonNull Wheel chartWheel,
      @NonNull LinearLayout charthost, @NonNull RelativeLayout chartwrap,
      @NonNull FloatingKeyboard keyboard, @NonNull ImageButton positionsAction,
      @NonNull TradesOverlay tradesview, @NonNull TextView txtInterval,
      @NonNull Button wheelAction, @NonNull FrameLayout wheelActionWrap,
      @NonNull RelativeLayout wheelLayout) {
    this.rootView = rootView;
    this.actionscontainer = actionscontainer;
    this.btnInterval = btnInterval;
    this.chartCircle = chartCircle;
    this.chartWheel = chartWheel;
    this.charthost = charthost;
    this.chartwrap = chartwrap;
    this.keyboard = keyboard;
    this.positionsAction = positionsAction;
    this.tradesview = tradesview;
    this.txtInterval = txtInterval;
    this.wheelAction = wheelAction;
    this.wheelActionWrap = wheelActionWrap;
    this.wheelLayout = wheelLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmSimplechartlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not applied and the caller must attach
    // the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmSimplechartlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false because LayoutInflater would return the parent instead of the layout
    // root when attaching; the root is what bind needs, and the parent, if given, still sets its
    // layout params.
    View root = inflater.inflate(R.layout.tm_simplechartlayout, parent, false);
    // Requires a non-null parent when true, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmSimplechartlayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is stored before its test, so a break leaves the failing one in id; a successful
    // pass returns inside the block, and the code after it handles only the failure case.
    missingId: {
      id = R.id.actionscontainer;
      RelativeLayout actionscontainer = ViewBindings.findChildViewById(rootView, id);
      if (actionscontainer == null) {
        break missingId;
      }

      id = R.id.btnInterval;
      ImageView btnInterval = ViewBindings.findChildViewById(rootView, id);
      if (btnInterval == null) {
        break missingId;
      }

      id = R.id.chartCircle;
      CircleLayout chartCircle = ViewBindings.findChildViewById(rootView, id);
      if (chartCircle == null) {
        break missingId;
      }

      id = R.id.chartWheel;
      Wheel chartWheel = ViewBindings.findChildViewById(rootView, id);
      if (chartWheel == null) {
        break missingId;
      }

      id = R.id.charthost;
      LinearLayout charthost = ViewBindings.findChildViewById(rootView, id);
      if (charthost == null) {
        break missingId;
      }

      id = R.id.chartwrap;
      RelativeLayout chartwrap = ViewBindings.findChildViewById(rootView, id);
      if (chartwrap == null) {
        break missingId;
      }

      id = R.id.keyboard;
      FloatingKeyboard keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.positionsAction;
      ImageButton positionsAction = ViewBindings.findChildViewById(rootView, id);
      if (positionsAction == null) {
        break missingId;
      }

      id = R.id.tradesview;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment;
      // a view of another class at this id throws ClassCastException rather than being reported as
      // missing.
      TradesOverlay tradesview = ViewBindings.findChildViewById(rootView, id);
      if (tradesview == null) {
        break missingId;
      }

      id = R.id.txtInterval;
      TextView txtInterval = ViewBindings.findChildViewById(rootView, id);
      if (txtInterval == null) {
        break missingId;
      }

      id = R.id.wheelAction;
      Button wheelAction = ViewBindings.findChildViewById(rootView, id);
      if (wheelAction == null) {
        break missingId;
      }

      id = R.id.wheelActionWrap;
      FrameLayout wheelActionWrap = ViewBindings.findChildViewById(rootView, id);
      if (wheelActionWrap == null) {
        break missingId;
      }

      id = R.id.wheelLayout;
      RelativeLayout wheelLayout = ViewBindings.findChildViewById(rootView, id);
      if (wheelLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; the arguments follow the
      // constructor's parameter order.
      return new TmSimplechartlayoutBinding((FrameLayout) rootView, actionscontainer, btnInterval,
          chartCircle, chartWheel, charthost, chartwrap, keyboard, positionsAction, tradesview,
          txtInterval, wheelAction, wheelActionWrap, wheelLayout);
    }
    // Only reached through a break, so the message names the first absent id in lookup order; if
    // chartWheel is missing, for example, it ends in "id/chartWheel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
