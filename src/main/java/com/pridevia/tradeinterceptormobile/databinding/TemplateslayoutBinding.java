/*
 * Binds the templates screen layout: inflate builds the view tree from R.layout.templateslayout,
 * and bind looks up its nine required child views by ID and stores them in final public fields.
 * The one-argument inflate delegates to the three-argument form with no parent, and both end in
 * bind, so every instance comes from a complete lookup. The root must be a LinearLayout. A missing
 * child aborts with a NullPointerException naming that ID, and no partial binding is ever
 * returned.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.pridevia.tradeinterceptormobile.customviews.NoOverscrollListView;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;

public final class TemplateslayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; each public field below is a view
   * found inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Panel div1;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final Button headerButtonEdit;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final NoOverscrollListView listTemplates;

  @NonNull
  public final TextView notemplate;

  @NonNull
  public final RadioPanel switchPanel;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private TemplateslayoutBinding(@NonNull LinearLayout rootView, @NonNull Panel div1,
      @NonNull RelativeLayout header, @NonNull Button headerButtonEdit,
      @NonNull ImageButton headerButtonLeft, @NonNull ImageButton headerButtonRight,
      @NonNull TextView headerTitle, @NonNull NoOverscrollListView listTemplates,
      @NonNull TextView notemplate, @NonNull RadioPanel switchPanel) {
    this.rootView = rootView;
    this.div1 = div1;
    this.header = header;
    this.headerButtonEdit = headerButtonEdit;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.listTemplates = listTemplates;
    this.notemplate = notemplate;
    this.switchPanel = switchPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateslayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateslayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater take layout params from parent
    // without adding the view. Attaching is done on the next line when requested, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.templateslayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateslayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the exception.
    int id;
    // A break from any lookup skips the return and lands on the throw below, with id still holding
    // the ID that failed. Lookups run in field order, so if both div1 and header are missing, div1
    // is the one reported.
    missingId: {
      id = R.id.div1;
      Panel div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_button_edit;
      Button headerButtonEdit = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonEdit == null) {
        break missingId;
      }

      id = R.id.header_button_left;
      ImageButton headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonLeft == null) {
        break missingId;
      }

      id = R.id.header_button_right;
      ImageButton headerButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonRight == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.listTemplates;
      NoOverscrollListView listTemplates = ViewBindings.findChildViewById(rootView, id);
      if (listTemplates == null) {
        break missingId;
      }

      id = R.id.notemplate;
      TextView notemplate = ViewBindings.findChildViewById(rootView, id);
      if (notemplate == null) {
        break missingId;
      }

      id = R.id.switchPanel;
      RadioPanel switchPanel = ViewBindings.findChildViewById(rootView, id);
      if (switchPanel == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException instead of the missing-view message.
      return new TemplateslayoutBinding((LinearLayout) rootView, div1, header, headerButtonEdit,
          headerButtonLeft, headerButtonRight, headerTitle, listTemplates, notemplate, switchPanel);
    }
    // Reached only through a break; getResourceName turns the numeric id into its qualified name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
