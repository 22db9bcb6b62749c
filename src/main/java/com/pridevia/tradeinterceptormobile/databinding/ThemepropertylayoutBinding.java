/*
 * Binds the theme property screen from R.layout.themepropertylayout, resolving nine required
 * children into final fields: two Panel views, header widgets, two LinearLayouts, a GraphView and
 * a label TextView. inflate produces the root and passes it to bind. bind either returns a fully
 * populated binding or throws a NullPointerException naming the first missing ID, so callers can
 * use every field without null checks.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.core.ui.Panel;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.chart.GraphView;

public final class ThemepropertylayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Panel div1;

  @NonNull
  public final Panel div2;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final LinearLayout preview;

  /**
   * Typed as GraphView, so a view of another type carrying this ID fails the assignment in bind
   * with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final GraphView previewgraphview;

  @NonNull
  public final TextView themeslistlabel;

  /**
   * Private; bind is the only caller, and it passes views it has already checked for null.
   */
  private ThemepropertylayoutBinding(@NonNull LinearLayout rootView, @NonNull Panel div1,
      @NonNull Panel div2, @NonNull RelativeLayout header, @NonNull ImageButton headerButtonLeft,
      @NonNull TextView headerTitle, @NonNull LinearLayout panel, @NonNull LinearLayout preview,
      @NonNull GraphView previewgraphview, @NonNull TextView themeslistlabel) {
    this.rootView = rootView;
    this.div1 = div1;
    this.div2 = div2;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerTitle = headerTitle;
    this.panel = panel;
    this.preview = preview;
    this.previewgraphview = previewgraphview;
    this.themeslistlabel = themeslistlabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemepropertylayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemepropertylayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params to the inflated root without adding it. The attach, when
    // requested, follows, and then parent must be non-null.
    View root = inflater.inflate(R.layout.themepropertylayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemepropertylayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the exception.
    int id;
    // Lookups run in constructor order, div1 first and themeslistlabel last. A break leaves id at
    // the failing lookup's ID, so if panel and preview were both absent the message names panel.
    missingId: {
      id = R.id.div1;
      Panel div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div2;
      Panel div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_button_left;
      ImageButton headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonLeft == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.panel;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.preview;
      LinearLayout preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.previewgraphview;
      GraphView previewgraphview = ViewBindings.findChildViewById(rootView, id);
      if (previewgraphview == null) {
        break missingId;
      }

      id = R.id.themeslistlabel;
      TextView themeslistlabel = ViewBindings.findChildViewById(rootView, id);
      if (themeslistlabel == null) {
        break missingId;
      }

      // All nine lookups succeeded; the root is cast to LinearLayout to match the rootView field.
      return new ThemepropertylayoutBinding((LinearLayout) rootView, div1, div2, header,
          headerButtonLeft, headerTitle, panel, preview, previewgraphview, themeslistlabel);
    }
    // Only reached by a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
