/*
 * Inflates the trade_context_menu_eq layout, or takes an already inflated view tree, and holds
 * typed, final references to its child views so callers can reach them without their own lookups.
 * Both inflate overloads end in bind, which finds each child by its R.id and passes them all to
 * the private constructor. If a required child is missing, bind throws an exception instead of
 * building a partly filled binding. The object keeps no other state, and its fields never change
 * after construction.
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

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.PricePanel;
import com.veldevio.views.base.TMImageView;
import com.veldevio.views.base.TMLinearLayout;
import com.veldevio.views.base.TMTextView;

/**
 * Every public field is final and non-null, because the only constructor is private and bind calls
 * it only after every lookup has succeeded.
 */
public final class TradeContextMenuEqBinding implements ViewBinding {
  /**
   * This is the outermost view of the layout, cast to FrameLayout in bind, and it is the view that
   * getRoot returns.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView contextMenuBackground;

  @NonNull
  public final LinearLayout contextMenuContainer;

  @NonNull
  public final RelativeLayout datacontent;

  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  @NonNull
  public final View div3;

  @NonNull
  public final TMTextView label1;

  @NonNull
  public final TMTextView label2;

  @NonNull
  public final TMTextView label3;

  @NonNull
  public final TMTextView label4;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final TMImageView modifyIcon;

  @NonNull
  public final PricePanel pricepanel;

  @NonNull
  public final TMImageView showChartIcon;

  @NonNull
  public final TextView snapshottime;

  @NonNull
  public final TMLinearLayout tradeClose;

  @NonNull
  public final ImageView tradeCloseImage;

  @NonNull
  public final TextView tradeCloseText;

  @NonNull
  public final TMLinearLayout tradeDetails;

  @NonNull
  public final TMTextView tradeDetailsText;

  @NonNull
  public final TMLinearLayout tradeModify;

  @NonNull
  public final TMTextView tradeModifyText;

  @NonNull
  public final TMLinearLayout tradeShowChart;

  @NonNull
  public final TMTextView tradeShowChartText;

  @NonNull
  public final TMTextView value1;

  @NonNull
  public final TMTextView value2;

  @NonNull
  public final TMTextView value3;

  @NonNull
  public final TMTextView value4;

  @NonNull
  public final TextView waitlabel;

  /**
   * This constructor only stores its arguments. Validation and casting both happen in bind, which
   * is its only caller.
   */
  private TradeContextMenuEqBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView contextMenuBackground, @NonNull LinearLayout contextMenuContainer,
      @NonNull RelativeLayout datacontent, @NonNull View div1, @NonNull View div2,
      @NonNull View div3, @NonNull TMTextView label1, @NonNull TMTextView label2,
      @NonNull TMTextView label3, @NonNull TMTextView label4, @NonNull RelativeLayout loading,
      @NonNull TMImageView modifyIcon, @NonNull PricePanel pricepanel,
      @NonNull TMImageView showChartIcon, @NonNull TextView snapshottime,
      @NonNull TMLinearLayout tradeClose, @NonNull ImageView tradeCloseImage,
      @NonNull TextView tradeCloseText, @NonNull TMLinearLayout tradeDetails,
      @NonNull TMTextView tradeDetailsText, @NonNull TMLinearLayout tradeModify,
      @NonNull TMTextView tradeModifyText, @NonNull TMLinearLayout tradeShowChart,
      @NonNull TMTextView tradeShowChartText, @NonNull TMTextView value1,
      @NonNull TMTextView value2, @NonNull TMTextView value3, @NonNull TMTextView value4,
      @NonNull TextView waitlabel) {
    this.rootView = rootView;
    this.contextMenuBackground = contextMenuBackground;
    this.contextMenuContainer = contextMenuContainer;
    this.datacontent = datacontent;
    this.div1 = div1;
    this.div2 = div2;
    this.div3 = div3;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.loading = loading;
    this.modifyIcon = modifyIcon;
    this.pricepanel = pricepanel;
    this.showChartIcon = showChartIcon;
    this.snapshottime = snapshottime;
    this.tradeClose = tradeClose;
    this.tradeCloseImage = tradeCloseImage;
    this.tradeCloseText = tradeCloseText;
    this.tradeDetails = tradeDetails;
    this.tradeDetailsText = tradeDetailsText;
    this.tradeModify = tradeModify;
    this.tradeModifyText = tradeModifyText;
    this.tradeShowChart = tradeShowChart;
    this.tradeShowChartText = tradeShowChartText;
    this.value1 = value1;
    this.value2 = value2;
    this.value3 = value3;
    this.value4 = value4;
    this.waitlabel = waitlabel;
  }

  /**
   * This returns the view that bind received. Callers attach this view, or set it as content, when
   * the binding was inflated without a parent.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * This passes no parent, so the inflated root's layout parameters are not resolved against any
   * container, and the caller must add the root to a hierarchy itself.
   */
  @NonNull
  public static TradeContextMenuEqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeContextMenuEqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. When a parent is given, the inflater still uses it to build matching layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.trade_context_menu_eq, parent, false);
    // Attaching happens here by hand instead. If attachToParent is true while parent is null,
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The caller must pass the root of this layout, or an equivalent tree. It must be a FrameLayout,
   * or the cast at the return throws ClassCastException, and it must contain a view for every
   * required id.
   */
  @NonNull
  public static TradeContextMenuEqBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every break jumps past the block to the throw below. Normal completion returns from inside
    // the block, so the code after it runs only when a lookup failed.
    missingId: {
      // The id is stored before each lookup so that, after a break, it still names the view that
      // was not found. The lookups run alphabetically by field name, so the first missing one in
      // that order is the one reported.
      id = R.id.contextMenuBackground;
      // The generic lookup is cast to the declared type on assignment. A view with the right id
      // but an incompatible class therefore fails with ClassCastException, not with the
      // missing-view exception.
      ImageView contextMenuBackground = ViewBindings.findChildViewById(rootView, id);
      if (contextMenuBackground == null) {
        break missingId;
      }

      id = R.id.contextMenuContainer;
      LinearLayout contextMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (contextMenuContainer == null) {
        break missingId;
      }

      id = R.id.datacontent;
      RelativeLayout datacontent = ViewBindings.findChildViewById(rootView, id);
      if (datacontent == null) {
        break missingId;
      }

      id = R.id.div1;
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div2;
      View div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.div3;
      View div3 = ViewBindings.findChildViewById(rootView, id);
      if (div3 == null) {
        break missingId;
      }

      // The four label views and the four value views are looked up one by one. If label3 is
      // missing after label1 and label2 were found, id is left as R.id.label3 and the message
      // names that entry.
      id = R.id.label1;
      TMTextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TMTextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      TMTextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label4;
      TMTextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.modifyIcon;
      TMImageView modifyIcon = ViewBindings.findChildViewById(rootView, id);
      if (modifyIcon == null) {
        break missingId;
      }

      id = R.id.pricepanel;
      // This view has a custom component type, so the layout must declare a view of that class, or
      // a subclass, under this id.
      PricePanel pricepanel = ViewBindings.findChildViewById(rootView, id);
      if (pricepanel == null) {
        break missingId;
      }

      id = R.id.showChartIcon;
      TMImageView showChartIcon = ViewBindings.findChildViewById(rootView, id);
      if (showChartIcon == null) {
        break missingId;
      }

      id = R.id.snapshottime;
      TextView snapshottime = ViewBindings.findChildViewById(rootView, id);
      if (snapshottime == null) {
        break missingId;
      }

      id = R.id.tradeClose;
      TMLinearLayout tradeClose = ViewBindings.findChildViewById(rootView, id);
      if (tradeClose == null) {
        break missingId;
      }

      id = R.id.tradeCloseImage;
      ImageView tradeCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (tradeCloseImage == null) {
        break missingId;
      }

      id = R.id.tradeCloseText;
      TextView tradeCloseText = ViewBindings.findChildViewById(rootView, id);
      if (tradeCloseText == null) {
        break missingId;
      }

      id = R.id.tradeDetails;
      TMLinearLayout tradeDetails = ViewBindings.findChildViewById(rootView, id);
      if (tradeDetails == null) {
        break missingId;
      }

      id = R.id.tradeDetailsText;
      TMTextView tradeDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (tradeDetailsText == null) {
        break missingId;
      }

      id = R.id.tradeModify;
      TMLinearLayout tradeModify = ViewBindings.findChildViewById(rootView, id);
      if (tradeModify == null) {
        break missingId;
      }

      id = R.id.tradeModifyText;
      TMTextView tradeModifyText = ViewBindings.findChildViewById(rootView, id);
      if (tradeModifyText == null) {
        break missingId;
      }

      id = R.id.tradeShowChart;
      TMLinearLayout tradeShowChart = ViewBindings.findChildViewById(rootView, id);
      if (tradeShowChart == null) {
        break missingId;
      }

      id = R.id.tradeShowChartText;
      TMTextView tradeShowChartText = ViewBindings.findChildViewById(rootView, id);
      if (tradeShowChartText == null) {
        break missingId;
      }

      id = R.id.value1;
      TMTextView value1 = ViewBindings.findChildViewById(rootView, id);
      if (value1 == null) {
        break missingId;
      }

      id = R.id.value2;
      TMTextView value2 = ViewBindings.findChildViewById(rootView, id);
      if (value2 == null) {
        break missingId;
      }

      id = R.id.value3;
      TMTextView value3 = ViewBindings.findChildViewById(rootView, id);
      if (value3 == null) {
        break missingId;
      }

      id = R.id.value4;
      TMTextView value4 = ViewBindings.findChildViewById(rootView, id);
      if (value4 == null) {
        break missingId;
      }

      // This is the last lookup. If it succeeds, every local below is non-null, which matches the
      // non-null contract of the fields.
      id = R.id.waitlabel;
      TextView waitlabel = ViewBindings.findChildViewById(rootView, id);
      if (waitlabel == null) {
        break missingId;
      }

      // The root is cast here rather than checked earlier, so a wrong root type is found only
      // after all child lookups have passed.
      return new TradeContextMenuEqBinding((FrameLayout) rootView, contextMenuBackground,
          contextMenuContainer, datacontent, div1, div2, div3, label1, label2, label3, label4,
          loading, modifyIcon, pricepanel, showChartIcon, snapshottime, tradeClose, tradeCloseImage,
          tradeCloseText, tradeDetails, tradeDetailsText, tradeModify, tradeModifyText,
          tradeShowChart, tradeShowChartText, value1, value2, value3, value4, waitlabel);
    }
    // This turns the numeric id into the full resource name, in the form package:id/entry, so the
    // message names the missing view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException with the resource name, for example
    // "Missing required view with ID: <package>:id/label3". Callers that catch it should expect
    // this type, not a custom exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
