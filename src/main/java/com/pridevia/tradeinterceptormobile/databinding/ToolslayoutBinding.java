/*
 * Holds typed references to a tools screen under a LinearLayout root: a header with a left button
 * and a title, two divider panels, a RearrangementListView of tools, and a recent section made of
 * a container, a header text and a track layout. The inflate overloads create the view tree and
 * pass its root to bind. Calling bind directly on an existing root works the same way. bind
 * resolves the nine children by id in a fixed order, leaves its labeled block at the first one
 * missing, and reports that id in a NullPointerException. Otherwise it returns a binding whose
 * fields are all set.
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
import com.pridevia.tradeinterceptormobile.customviews.RearrangementListView;

public final class ToolslayoutBinding implements ViewBinding {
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

  /**
   * The lookup result is generic and is cast on assignment in bind. A view carrying this id but of
   * another class therefore throws ClassCastException instead of being reported as missing.
   */
  @NonNull
  public final RearrangementListView listTools;

  @NonNull
  public final LinearLayout recentcontainer;

  @NonNull
  public final TextView recentheader;

  @NonNull
  public final LinearLayout recenttrack;

  private ToolslayoutBinding(@NonNull LinearLayout rootView, @NonNull Panel div1,
      @NonNull Panel div2, @NonNull RelativeLayout header, @NonNull ImageButton headerButtonLeft,
      @NonNull TextView headerTitle, @NonNull RearrangementListView listTools,
      @NonNull LinearLayout recentcontainer, @NonNull TextView recentheader,
      @NonNull LinearLayout recenttrack) {
    this.rootView = rootView;
    this.div1 = div1;
    this.div2 = div2;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerTitle = headerTitle;
    this.listTools = listTools;
    this.recentcontainer = recentcontainer;
    this.recentheader = recentheader;
    this.recenttrack = recenttrack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolslayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolslayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that parent supplies only layout params. A true attachToParent
    // then calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.toolslayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolslayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // Each lookup first stores its resource id in id, then breaks on null. After a break, id still
    // names the failing view, and the code below the block runs only in that case.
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

      id = R.id.listTools;
      // The type check happens at this assignment. Only a missing view, not a wrong type, reaches
      // the missing-id exception.
      RearrangementListView listTools = ViewBindings.findChildViewById(rootView, id);
      if (listTools == null) {
        break missingId;
      }

      id = R.id.recentcontainer;
      LinearLayout recentcontainer = ViewBindings.findChildViewById(rootView, id);
      if (recentcontainer == null) {
        break missingId;
      }

      id = R.id.recentheader;
      TextView recentheader = ViewBindings.findChildViewById(rootView, id);
      if (recentheader == null) {
        break missingId;
      }

      id = R.id.recenttrack;
      LinearLayout recenttrack = ViewBindings.findChildViewById(rootView, id);
      if (recenttrack == null) {
        break missingId;
      }

      // The root is cast without a check. A non-LinearLayout root throws ClassCastException only
      // after every child was found.
      return new ToolslayoutBinding((LinearLayout) rootView, div1, div2, header, headerButtonLeft,
          headerTitle, listTools, recentcontainer, recentheader, recenttrack);
    }
    // For example, if every view up to listTools exists but recentcontainer does not, id holds
    // R.id.recentcontainer and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
