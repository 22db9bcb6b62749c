/*
 * Gives typed, non-null handles to the views of the R.layout.tm_investview layout so callers need
 * no per-view lookups. Either inflate overload builds the view tree and hands its root to bind,
 * which looks up every required child by ID in a fixed order and passes them all to the private
 * constructor. bind can also be called directly on a tree inflated elsewhere. An instance exists
 * only when every lookup succeeded, so each public field is set once and is never null. The first
 * ID that cannot be found stops binding with a NullPointerException naming that resource.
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

import com.google.android.material.tabs.TabLayout;
import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.CircleLayout;
import com.veldevio.components.ExpandedViewPager;
import com.veldevio.components.FloatingKeyboard;
import com.veldevio.components.PricePanel;
import com.veldevio.components.Wheel;

public final class TmInvestviewBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the supplied root to FrameLayout, so a
   * layout whose top-level view is another type fails with a ClassCastException rather than a
   * missing-ID error.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Like every public field below except bounds, holds the child found under the R.id of the same
   * name in the layout.
   */
  @NonNull
  public final LinearLayout actionscontainer;

  /**
   * Not found by ID: bind assigns the root view itself here, so bounds and getRoot() refer to the
   * same FrameLayout object.
   */
  @NonNull
  public final FrameLayout bounds;

  @NonNull
  public final ImageView btnInterval;

  @NonNull
  public final Button cancel;

  @NonNull
  public final CircleLayout chartCircle;

  @NonNull
  public final Wheel chartWheel;

  @NonNull
  public final RelativeLayout chartactions;

  @NonNull
  public final Button confirm;

  @NonNull
  public final FrameLayout delayDataWrap;

  @NonNull
  public final FrameLayout delayDataWraptab;

  @NonNull
  public final TextView delaymessage;

  @NonNull
  public final TextView delaymessagetab;

  @NonNull
  public final ExpandedViewPager eqPager;

  @NonNull
  public final TabLayout eqTabs;

  @NonNull
  public final ImageButton fullscreenAction;

  @NonNull
  public final FrameLayout graphviewhost;

  @NonNull
  public final FloatingKeyboard keyboard;

  @NonNull
  public final FrameLayout liveDataWrap;

  @NonNull
  public final FrameLayout liveDataWraptab;

  @NonNull
  public final TextView livemessage;

  @NonNull
  public final TextView livemessagetab;

  @NonNull
  public final LinearLayout navigation;

  @NonNull
  public final PricePanel pricepanel;

  @NonNull
  public final TabLayout timeframesTab;

  @NonNull
  public final TextView txtInterval;

  @NonNull
  public final Button wheelAction;

  @NonNull
  public final RelativeLayout wheelLayout;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. The constructor itself does no checking and only stores the references.
   */
  private TmInvestviewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actionscontainer, @NonNull FrameLayout bounds,
      @NonNull ImageView btnInterval, @NonNull Button cancel, @NonNull CircleLayout chartCircle,
      @NonNull Wheel chartWheel, @NonNull RelativeLayout chartactions, @NonNull Button confirm,
      @NonNull FrameLayout delayDataWrap, @NonNull FrameLayout delayDataWraptab,
      @NonNull TextView delaymessage, @NonNull TextView delaymessagetab,
      @NonNull ExpandedViewPager eqPager, @NonNull TabLayout eqTabs,
      @NonNull ImageButton fullscreenAction, @NonNull FrameLayout graphviewhost,
      @NonNull FloatingKeyboard keyboard, @NonNull FrameLayout liveDataWrap,
      @NonNull FrameLayout liveDataWraptab, @NonNull TextView livemessage,
      @NonNull TextView livemessagetab, @NonNull LinearLayout navigation,
      @NonNull PricePanel pricepanel, @NonNull TabLayout timeframesTab,
      @NonNull TextView txtInterval, @NonNull Button wheelAction,
      @NonNull RelativeLayout wheelLayout) {
    this.rootView = rootView;
    this.actionscontainer = actionscontainer;
    this.bounds = bounds;
    this.btnInterval = btnInterval;
    this.cancel = cancel;
    this.chartCircle = chartCircle;
    this.chartWheel = chartWheel;
    this.chartactions = chartactions;
    this.confirm = confirm;
    this.delayDataWrap = delayDataWrap;
    this.delayDataWraptab = delayDataWraptab;
    this.delaymessage = delaymessage;
    this.delaymessagetab = delaymessagetab;
    this.eqPager = eqPager;
    this.eqTabs = eqTabs;
    this.fullscreenAction = fullscreenAction;
    this.graphviewhost = graphviewhost;
    this.keyboard = keyboard;
    this.liveDataWrap = liveDataWrap;
    this.liveDataWraptab = liveDataWraptab;
    this.livemessage = livemessage;
    this.livemessagetab = livemessagetab;
    this.navigation = navigation;
    this.pricepanel = pricepanel;
    this.timeframesTab = timeframesTab;
    this.txtInterval = txtInterval;
    this.wheelAction = wheelAction;
    this.wheelLayout = wheelLayout;
  }

  /**
   * Returns the same root view that was handed to bind or produced by inflate, typed as
   * FrameLayout to match the cast done in bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached; the
   * caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static TmInvestviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static TmInvestviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so the call returns the
    // layout's own root rather than the parent. A given parent still supplies the layout params
    // for that root.
    View root = inflater.inflate(R.layout.tm_investview, parent, false);
    // Adding the view by hand after inflating keeps root pointing at the layout's top view, which
    // is what bind needs to cast and search.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a FrameLayout containing all the IDs below, whether it
   * was built by inflate or elsewhere.
   */
  @NonNull
  public static TmInvestviewBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it still holds the ID that failed and the
    // error path can name it.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below, while full success
    // returns from inside. The code after the block therefore runs only on failure.
    missingId: {
      id = R.id.actionscontainer;
      // findChildViewById searches the descendants of rootView and returns null when the ID is
      // absent. The lookups run in this fixed order, so when several views are missing, only the
      // first one in this order is reported.
      LinearLayout actionscontainer = ViewBindings.findChildViewById(rootView, id);
      if (actionscontainer == null) {
        break missingId;
      }

      // The root itself is cast here, before the remaining lookups run. A root of another type
      // therefore throws ClassCastException at this point, whichever later IDs exist.
      FrameLayout bounds = (FrameLayout) rootView;

      id = R.id.btnInterval;
      ImageView btnInterval = ViewBindings.findChildViewById(rootView, id);
      if (btnInterval == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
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

      id = R.id.chartactions;
      RelativeLayout chartactions = ViewBindings.findChildViewById(rootView, id);
      if (chartactions == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.delayDataWrap;
      FrameLayout delayDataWrap = ViewBindings.findChildViewById(rootView, id);
      if (delayDataWrap == null) {
        break missingId;
      }

      id = R.id.delayDataWraptab;
      FrameLayout delayDataWraptab = ViewBindings.findChildViewById(rootView, id);
      if (delayDataWraptab == null) {
        break missingId;
      }

      id = R.id.delaymessage;
      TextView delaymessage = ViewBindings.findChildViewById(rootView, id);
      if (delaymessage == null) {
        break missingId;
      }

      id = R.id.delaymessagetab;
      TextView delaymessagetab = ViewBindings.findChildViewById(rootView, id);
      if (delaymessagetab == null) {
        break missingId;
      }

      id = R.id.eqPager;
      ExpandedViewPager eqPager = ViewBindings.findChildViewById(rootView, id);
      if (eqPager == null) {
        break missingId;
      }

      id = R.id.eqTabs;
      TabLayout eqTabs = ViewBindings.findChildViewById(rootView, id);
      if (eqTabs == null) {
        break missingId;
      }

      id = R.id.fullscreenAction;
      ImageButton fullscreenAction = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenAction == null) {
        break missingId;
      }

      id = R.id.graphviewhost;
      FrameLayout graphviewhost = ViewBindings.findChildViewById(rootView, id);
      if (graphviewhost == null) {
        break missingId;
      }

      id = R.id.keyboard;
      FloatingKeyboard keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.liveDataWrap;
      FrameLayout liveDataWrap = ViewBindings.findChildViewById(rootView, id);
      if (liveDataWrap == null) {
        break missingId;
      }

      id = R.id.liveDataWraptab;
      FrameLayout liveDataWraptab = ViewBindings.findChildViewById(rootView, id);
      if (liveDataWraptab == null) {
        break missingId;
      }

      id = R.id.livemessage;
      TextView livemessage = ViewBindings.findChildViewById(rootView, id);
      if (livemessage == null) {
        break missingId;
      }

      id = R.id.livemessagetab;
      TextView livemessagetab = ViewBindings.findChildViewById(rootView, id);
      if (livemessagetab == null) {
        break missingId;
      }

      id = R.id.navigation;
      LinearLayout navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.pricepanel;
      PricePanel pricepanel = ViewBindings.findChildViewById(rootView, id);
      if (pricepanel == null) {
        break missingId;
      }

      id = R.id.timeframesTab;
      TabLayout timeframesTab = ViewBindings.findChildViewById(rootView, id);
      if (timeframesTab == null) {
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

      id = R.id.wheelLayout;
      RelativeLayout wheelLayout = ViewBindings.findChildViewById(rootView, id);
      if (wheelLayout == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. Arguments must follow the constructor's
      // parameter order exactly: several parameters share a type, such as the FrameLayouts and
      // TextViews, so a swap would still compile and bind the wrong view.
      return new TmInvestviewBinding((FrameLayout) rootView, actionscontainer, bounds, btnInterval,
          cancel, chartCircle, chartWheel, chartactions, confirm, delayDataWrap, delayDataWraptab,
          delaymessage, delaymessagetab, eqPager, eqTabs, fullscreenAction, graphviewhost, keyboard,
          liveDataWrap, liveDataWraptab, livemessage, livemessagetab, navigation, pricepanel,
          timeframesTab, txtInterval, wheelAction, wheelLayout);
    }
    // Turns the failed numeric ID into its resource name in package:type/entry form. For example,
    // a missing wheelLayout is reported with a name ending in id/wheelLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as a NullPointerException, so callers that handle binding errors must catch
    // that type. No partially built binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
