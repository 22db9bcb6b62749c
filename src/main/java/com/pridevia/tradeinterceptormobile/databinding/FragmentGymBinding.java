/*
 * Holds typed references to the 25 required child views of the fragment_gym layout, plus its
 * RelativeLayout root, so callers reach them without repeated lookups. Callers either inflate the
 * layout through one of the two inflate overloads or pass an already inflated view to bind. Both
 * paths end in bind, which resolves each id in a fixed order and only then calls the private
 * constructor. A binding therefore exists only when every view was found, and its final fields
 * keep pointing at the views of that one inflation.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.ToolBar;

/**
 * Implements ViewBinding so generic code can obtain the root through getRoot without knowing this
 * class's set of fields.
 */
public final class FragmentGymBinding implements ViewBinding {
  /**
   * The inflated root itself, kept private and handed out through getRoot; bind casts the passed
   * view to RelativeLayout, so a layout with another root type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A ComposeView hosts Compose content inside this view-based layout; like every public field
   * here it is final and set once by the constructor.
   */
  @NonNull
  public final ComposeView accountIcon;

  @NonNull
  public final FrameLayout accountIconContainer;

  @NonNull
  public final FrameLayout bottomSheetContainer;

  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FrameLayout closeContainer;

  @NonNull
  public final FrameLayout createSimulationContainer;

  @NonNull
  public final Button discard;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final FrameLayout permanentBottomSheet;

  @NonNull
  public final TextView sllabel;

  @NonNull
  public final LinearLayout slpanel;

  @NonNull
  public final TextView sltext;

  @NonNull
  public final Button submit;

  @NonNull
  public final LinearLayout submitpanel;

  @NonNull
  public final TextView tllabel;

  @NonNull
  public final LinearLayout tlpanel;

  @NonNull
  public final TextView tltext;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final HorizontalScrollView toolbarContainer;

  @NonNull
  public final FrameLayout toolbarItemsScreenContainer;

  @NonNull
  public final TextView tplabel;

  @NonNull
  public final LinearLayout tppanel;

  @NonNull
  public final TextView tptext;

  @NonNull
  public final LinearLayout tradeManagePanel;

  /**
   * Private, so instances come only from bind, which has already rejected any null view; the
   * arguments follow the same order as the fields.
   */
  private FragmentGymBinding(@NonNull RelativeLayout rootView, @NonNull ComposeView accountIcon,
      @NonNull FrameLayout accountIconContainer, @NonNull FrameLayout bottomSheetContainer,
      @NonNull FrameLayout chartContainer, @NonNull ImageView close,
      @NonNull FrameLayout closeContainer, @NonNull FrameLayout createSimulationContainer,
      @NonNull Button discard, @NonNull TextView headerTitle,
      @NonNull FrameLayout permanentBottomSheet, @NonNull TextView sllabel,
      @NonNull LinearLayout slpanel, @NonNull TextView sltext, @NonNull Button submit,
      @NonNull LinearLayout submitpanel, @NonNull TextView tllabel, @NonNull LinearLayout tlpanel,
      @NonNull TextView tltext, @NonNull ToolBar toolbar,
      @NonNull HorizontalScrollView toolbarContainer,
      @NonNull FrameLayout toolbarItemsScreenContainer, @NonNull TextView tplabel,
      @NonNull LinearLayout tppanel, @NonNull TextView tptext,
      @NonNull LinearLayout tradeManagePanel) {
    this.rootView = rootView;
    this.accountIcon = accountIcon;
    this.accountIconContainer = accountIconContainer;
    this.bottomSheetContainer = bottomSheetContainer;
    this.chartContainer = chartContainer;
    this.close = close;
    this.closeContainer = closeContainer;
    this.createSimulationContainer = createSimulationContainer;
    this.discard = discard;
    this.headerTitle = headerTitle;
    this.permanentBottomSheet = permanentBottomSheet;
    this.sllabel = sllabel;
    this.slpanel = slpanel;
    this.sltext = sltext;
    this.submit = submit;
    this.submitpanel = submitpanel;
    this.tllabel = tllabel;
    this.tlpanel = tlpanel;
    this.tltext = tltext;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.toolbarItemsScreenContainer = toolbarItemsScreenContainer;
    this.tplabel = tplabel;
    this.tppanel = tppanel;
    this.tptext = tptext;
    this.tradeManagePanel = tradeManagePanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored root with its concrete RelativeLayout type, which narrows the View return
    // type declared by ViewBinding.
    return rootView;
  }

  @NonNull
  public static FragmentGymBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is inflated without parent layout params and is
    // left detached, for the caller to add to a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGymBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false even when a parent is given, so the inflater returns the
    // layout's own root rather than the parent, while the parent still supplies layout params for
    // that root. Attaching is done by hand below, so bind receives the layout root in both cases.
    View root = inflater.inflate(R.layout.fragment_gym, parent, false);
    // The root becomes the parent's last child only when asked; with attachToParent true a parent
    // must be given.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGymBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    // The block never ends normally, because it always returns or breaks, so the code after it
    // runs only after a break and can assume id names a missing view.
    missingId: {
      // Setting id before each lookup is what makes the failure path report the right view; if
      // both close and tptext were missing, the break after close fires first and the error names
      // close.
      id = R.id.account_icon;
      // The generic result type is inferred from the variable, so a view with this id but a
      // different class raises a ClassCastException at this assignment instead of yielding null.
      ComposeView accountIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.account_icon_container;
      FrameLayout accountIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountIconContainer == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_container;
      FrameLayout bottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.chart_container;
      FrameLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.close_container;
      FrameLayout closeContainer = ViewBindings.findChildViewById(rootView, id);
      if (closeContainer == null) {
        break missingId;
      }

      id = R.id.create_simulation_container;
      FrameLayout createSimulationContainer = ViewBindings.findChildViewById(rootView, id);
      if (createSimulationContainer == null) {
        break missingId;
      }

      id = R.id.discard;
      Button discard = ViewBindings.findChildViewById(rootView, id);
      if (discard == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.permanent_bottom_sheet;
      FrameLayout permanentBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (permanentBottomSheet == null) {
        break missingId;
      }

      id = R.id.sllabel;
      TextView sllabel = ViewBindings.findChildViewById(rootView, id);
      if (sllabel == null) {
        break missingId;
      }

      id = R.id.slpanel;
      LinearLayout slpanel = ViewBindings.findChildViewById(rootView, id);
      if (slpanel == null) {
        break missingId;
      }

      id = R.id.sltext;
      TextView sltext = ViewBindings.findChildViewById(rootView, id);
      if (sltext == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.submitpanel;
      LinearLayout submitpanel = ViewBindings.findChildViewById(rootView, id);
      if (submitpanel == null) {
        break missingId;
      }

      id = R.id.tllabel;
      TextView tllabel = ViewBindings.findChildViewById(rootView, id);
      if (tllabel == null) {
        break missingId;
      }

      id = R.id.tlpanel;
      LinearLayout tlpanel = ViewBindings.findChildViewById(rootView, id);
      if (tlpanel == null) {
        break missingId;
      }

      id = R.id.tltext;
      TextView tltext = ViewBindings.findChildViewById(rootView, id);
      if (tltext == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      HorizontalScrollView toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_items_screen_container;
      FrameLayout toolbarItemsScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarItemsScreenContainer == null) {
        break missingId;
      }

      id = R.id.tplabel;
      TextView tplabel = ViewBindings.findChildViewById(rootView, id);
      if (tplabel == null) {
        break missingId;
      }

      id = R.id.tppanel;
      LinearLayout tppanel = ViewBindings.findChildViewById(rootView, id);
      if (tppanel == null) {
        break missingId;
      }

      id = R.id.tptext;
      TextView tptext = ViewBindings.findChildViewById(rootView, id);
      if (tptext == null) {
        break missingId;
      }

      id = R.id.trade_manage_panel;
      LinearLayout tradeManagePanel = ViewBindings.findChildViewById(rootView, id);
      if (tradeManagePanel == null) {
        break missingId;
      }

      // Reached only after all 25 lookups succeeded; the root cast happens here, after the child
      // checks, so a missing child is reported before a wrong root type.
      return new FragmentGymBinding((RelativeLayout) rootView, accountIcon, accountIconContainer,
          bottomSheetContainer, chartContainer, close, closeContainer, createSimulationContainer,
          discard, headerTitle, permanentBottomSheet, sllabel, slpanel, sltext, submit, submitpanel,
          tllabel, tlpanel, tltext, toolbar, toolbarContainer, toolbarItemsScreenContainer, tplabel,
          tppanel, tptext, tradeManagePanel);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the message
    // shows which layout view is absent instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so a missing view surfaces at inflate or bind
    // time rather than as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
