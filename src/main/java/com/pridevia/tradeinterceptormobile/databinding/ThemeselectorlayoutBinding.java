/*
 * Holds typed references to the twenty-two required child views of the themeselectorlayout
 * resource and to its RelativeLayout root. Instances come only from bind, called either directly
 * on an existing view tree or through the inflate overloads, which inflate the resource and then
 * hand its root to bind. bind resolves every ID in a fixed order and either returns a binding
 * whose fields are all set or throws, so a caller never holds a partly filled object. All fields
 * are final and set once in the private constructor.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.pridevia.tradeinterceptormobile.customviews.RearrangementListView;

public final class ThemeselectorlayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout rather
   * than as a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button applytoall;

  @NonNull
  public final Panel div1;

  @NonNull
  public final Panel div2;

  @NonNull
  public final Panel div3;

  @NonNull
  public final Panel div4;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  /**
   * Typed as the app's RearrangementListView, so bind fails with ClassCastException at the
   * assignment if the view found under R.id.list is of another type.
   */
  @NonNull
  public final RearrangementListView list;

  @NonNull
  public final LinearLayout preview;

  @NonNull
  public final GraphView previewgraphview;

  @NonNull
  public final TextView previewlabel;

  @NonNull
  public final Button reset;

  @NonNull
  public final Button saveascancel;

  @NonNull
  public final TextView saveascaption;

  @NonNull
  public final EditText saveasname;

  @NonNull
  public final Button saveasok;

  @NonNull
  public final LinearLayout saveaspanel;

  @NonNull
  public final TextView saveasthemelabel;

  @NonNull
  public final TextView themeslistlabel;

  /**
   * Private so that every instance goes through bind's checks; it only stores the references and
   * validates nothing itself.
   */
  private ThemeselectorlayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button applytoall,
      @NonNull Panel div1, @NonNull Panel div2, @NonNull Panel div3, @NonNull Panel div4,
      @NonNull LinearLayout footer, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonLeft, @NonNull ImageButton headerButtonRight,
      @NonNull TextView headerTitle, @NonNull RearrangementListView list,
      @NonNull LinearLayout preview, @NonNull GraphView previewgraphview,
      @NonNull TextView previewlabel, @NonNull Button reset, @NonNull Button saveascancel,
      @NonNull TextView saveascaption, @NonNull EditText saveasname, @NonNull Button saveasok,
      @NonNull LinearLayout saveaspanel, @NonNull TextView saveasthemelabel,
      @NonNull TextView themeslistlabel) {
    this.rootView = rootView;
    this.applytoall = applytoall;
    this.div1 = div1;
    this.div2 = div2;
    this.div3 = div3;
    this.div4 = div4;
    this.footer = footer;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.list = list;
    this.preview = preview;
    this.previewgraphview = previewgraphview;
    this.previewlabel = previewlabel;
    this.reset = reset;
    this.saveascancel = saveascancel;
    this.saveascaption = saveascaption;
    this.saveasname = saveasname;
    this.saveasok = saveasok;
    this.saveaspanel = saveaspanel;
    this.saveasthemelabel = saveasthemelabel;
    this.themeslistlabel = themeslistlabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeselectorlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the resource get no LayoutParams from a
    // container, and the caller must supply them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeselectorlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams for the root, but attachToRoot
    // is always false so that the returned view is the inflated root itself, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(R.layout.themeselectorlayout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException,
      // so callers that attach must pass a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeselectorlayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; it is reassigned before each find so the code after
    // the block knows which view was missing.
    int id;
    // Labelled block used as a forward jump: any failed lookup breaks out to the error path, and
    // the only normal exit is the return at its end.
    missingId: {
      id = R.id.applytoall;
      // findChildViewById searches the descendants of rootView; the result is cast to Button at
      // assignment, so a view of the wrong type raises ClassCastException rather than the
      // missing-ID error.
      Button applytoall = ViewBindings.findChildViewById(rootView, id);
      if (applytoall == null) {
        break missingId;
      }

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

      id = R.id.div3;
      Panel div3 = ViewBindings.findChildViewById(rootView, id);
      if (div3 == null) {
        break missingId;
      }

      id = R.id.div4;
      Panel div4 = ViewBindings.findChildViewById(rootView, id);
      if (div4 == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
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

      id = R.id.list;
      RearrangementListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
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

      id = R.id.previewlabel;
      TextView previewlabel = ViewBindings.findChildViewById(rootView, id);
      if (previewlabel == null) {
        break missingId;
      }

      id = R.id.reset;
      Button reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.saveascancel;
      Button saveascancel = ViewBindings.findChildViewById(rootView, id);
      if (saveascancel == null) {
        break missingId;
      }

      id = R.id.saveascaption;
      TextView saveascaption = ViewBindings.findChildViewById(rootView, id);
      if (saveascaption == null) {
        break missingId;
      }

      id = R.id.saveasname;
      EditText saveasname = ViewBindings.findChildViewById(rootView, id);
      if (saveasname == null) {
        break missingId;
      }

      id = R.id.saveasok;
      Button saveasok = ViewBindings.findChildViewById(rootView, id);
      if (saveasok == null) {
        break missingId;
      }

      id = R.id.saveaspanel;
      LinearLayout saveaspanel = ViewBindings.findChildViewById(rootView, id);
      if (saveaspanel == null) {
        break missingId;
      }

      id = R.id.saveasthemelabel;
      TextView saveasthemelabel = ViewBindings.findChildViewById(rootView, id);
      if (saveasthemelabel == null) {
        break missingId;
      }

      id = R.id.themeslistlabel;
      TextView themeslistlabel = ViewBindings.findChildViewById(rootView, id);
      if (themeslistlabel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast here, after the children, so a
      // root that is not a RelativeLayout fails with ClassCastException only once all child IDs
      // have been found.
      return new ThemeselectorlayoutBinding((RelativeLayout) rootView, applytoall, div1, div2, div3,
          div4, footer, header, headerButtonLeft, headerButtonRight, headerTitle, list, preview,
          previewgraphview, previewlabel, reset, saveascancel, saveascaption, saveasname, saveasok,
          saveaspanel, saveasthemelabel, themeslistlabel);
    }
    // Example: if div3 is absent, id still holds R.id.div3, and getResourceName turns it into a
    // name of the form package:id/div3 for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull promise on bind's result instead of returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
