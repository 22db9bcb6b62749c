/*
 * Binds the doughnut_panel layout to twelve typed children under a RelativeLayout root, the
 * largest set among these bindings. The children are a PieChart with its wrapper, two centre text
 * views, a legend inside a horizontal scroller with prev and next images, a title, and a
 * zero-state panel with an icon and message. inflate builds the tree and calls bind. bind resolves
 * each child by id and throws naming the first one absent. So any returned binding has all twelve
 * references set, and none can change afterwards.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.pridevia.tradeinterceptormobile.R;

public final class DoughnutPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PieChart chart;

  @NonNull
  public final RelativeLayout chartwrap;

  @NonNull
  public final TextView circletitle;

  @NonNull
  public final TextView circlevalue;

  @NonNull
  public final LinearLayout legend;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView prev;

  @NonNull
  public final HorizontalScrollView scroller;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView zeroStateIcon;

  @NonNull
  public final TextView zeroStateMsg;

  @NonNull
  public final LinearLayout zeroStatePanel;

  /**
   * Parameter order is mirrored by the call at the end of bind. Several parameters share a type:
   * five TextViews counting title and zeroStateMsg, three ImageViews and two LinearLayouts.
   * Reordering them needs the same change there, or fields silently point at the wrong views.
   */
  private DoughnutPanelBinding(@NonNull RelativeLayout rootView, @NonNull PieChart chart,
      @NonNull RelativeLayout chartwrap, @NonNull TextView circletitle,
      @NonNull TextView circlevalue, @NonNull LinearLayout legend, @NonNull ImageView next,
      @NonNull ImageView prev, @NonNull HorizontalScrollView scroller, @NonNull TextView title,
      @NonNull ImageView zeroStateIcon, @NonNull TextView zeroStateMsg,
      @NonNull LinearLayout zeroStatePanel) {
    this.rootView = rootView;
    this.chart = chart;
    this.chartwrap = chartwrap;
    this.circletitle = circletitle;
    this.circlevalue = circlevalue;
    this.legend = legend;
    this.next = next;
    this.prev = prev;
    this.scroller = scroller;
    this.title = title;
    this.zeroStateIcon = zeroStateIcon;
    this.zeroStateMsg = zeroStateMsg;
    this.zeroStatePanel = zeroStatePanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoughnutPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoughnutPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is fixed here; attaching is optional and needs a non-null parent when
    // requested.
    View root = inflater.inflate(R.layout.doughnut_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoughnutPanelBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in alphabetical order, so when several are missing the message names the
    // earliest. For example, if both prev and title are absent, it reports prev.
    missingId: {
      id = R.id.chart;
      // The result is cast to PieChart on assignment, so a different view class under this id
      // throws ClassCastException rather than the missing-id error.
      PieChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chartwrap;
      RelativeLayout chartwrap = ViewBindings.findChildViewById(rootView, id);
      if (chartwrap == null) {
        break missingId;
      }

      id = R.id.circletitle;
      TextView circletitle = ViewBindings.findChildViewById(rootView, id);
      if (circletitle == null) {
        break missingId;
      }

      id = R.id.circlevalue;
      TextView circlevalue = ViewBindings.findChildViewById(rootView, id);
      if (circlevalue == null) {
        break missingId;
      }

      id = R.id.legend;
      LinearLayout legend = ViewBindings.findChildViewById(rootView, id);
      if (legend == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.prev;
      ImageView prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.scroller;
      // A HorizontalScrollView is needed here; the legend is a separate lookup, not derived from
      // the scroller.
      HorizontalScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.zeroStateIcon;
      ImageView zeroStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (zeroStateIcon == null) {
        break missingId;
      }

      id = R.id.zeroStateMsg;
      TextView zeroStateMsg = ViewBindings.findChildViewById(rootView, id);
      if (zeroStateMsg == null) {
        break missingId;
      }

      id = R.id.zeroStatePanel;
      // The last lookup; reaching the return below means all twelve ids were found with matching
      // classes.
      LinearLayout zeroStatePanel = ViewBindings.findChildViewById(rootView, id);
      if (zeroStatePanel == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a RelativeLayout is reported only after every
      // child lookup succeeds.
      return new DoughnutPanelBinding((RelativeLayout) rootView, chart, chartwrap, circletitle,
          circlevalue, legend, next, prev, scroller, title, zeroStateIcon, zeroStateMsg,
          zeroStatePanel);
    }
    // The int id saved before the failing lookup is converted to its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
