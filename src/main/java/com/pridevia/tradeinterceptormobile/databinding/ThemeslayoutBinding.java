/*
 * Binds the themeslayout resource, whose root is a LinearLayout, to fifteen typed child-view
 * fields. The inflate overloads inflate the resource and pass its root to bind; bind looks up each
 * required ID in turn and builds the binding only if all are present. A missing ID ends the lookup
 * at once with a NullPointerException naming that ID, so a returned binding always has every field
 * set.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public final class ThemeslayoutBinding implements ViewBinding {
  /**
   * Private root, reachable only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button applytoall;

  @NonNull
  public final Panel div1;

  @NonNull
  public final Panel div2;

  @NonNull
  public final Panel div3;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final RearrangementListView list;

  @NonNull
  public final Button reset;

  @NonNull
  public final TextView themelabel;

  @NonNull
  public final TextView themename;

  @NonNull
  public final ImageView themenext;

  @NonNull
  public final LinearLayout themeselection;

  @NonNull
  public final LinearLayout themeselectorpanel;

  /**
   * Only bind calls this, after confirming each view exists; it just stores the references.
   */
  private ThemeslayoutBinding(@NonNull LinearLayout rootView, @NonNull Button applytoall,
      @NonNull Panel div1, @NonNull Panel div2, @NonNull Panel div3, @NonNull LinearLayout footer,
      @NonNull RelativeLayout header, @NonNull ImageButton headerButtonLeft,
      @NonNull TextView headerTitle, @NonNull RearrangementListView list, @NonNull Button reset,
      @NonNull TextView themelabel, @NonNull TextView themename, @NonNull ImageView themenext,
      @NonNull LinearLayout themeselection, @NonNull LinearLayout themeselectorpanel) {
    this.rootView = rootView;
    this.applytoall = applytoall;
    this.div1 = div1;
    this.div2 = div2;
    this.div3 = div3;
    this.footer = footer;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerTitle = headerTitle;
    this.list = list;
    this.reset = reset;
    this.themelabel = themelabel;
    this.themename = themename;
    this.themenext = themenext;
    this.themeselection = themeselection;
    this.themeselectorpanel = themeselectorpanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeslayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the caller adds the returned root wherever
    // it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeslayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root, not the parent, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.themeslayout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeslayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path can report the exact ID that failed.
    int id;
    // Any lookup that returns null breaks out of this block to the exception below; falling out
    // normally is not possible because the block ends in a return.
    missingId: {
      id = R.id.applytoall;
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

      id = R.id.reset;
      Button reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.themelabel;
      TextView themelabel = ViewBindings.findChildViewById(rootView, id);
      if (themelabel == null) {
        break missingId;
      }

      id = R.id.themename;
      TextView themename = ViewBindings.findChildViewById(rootView, id);
      if (themename == null) {
        break missingId;
      }

      id = R.id.themenext;
      // Typed as ImageView, so a view under R.id.themenext that is not an ImageView fails with
      // ClassCastException rather than the missing-ID error.
      ImageView themenext = ViewBindings.findChildViewById(rootView, id);
      if (themenext == null) {
        break missingId;
      }

      id = R.id.themeselection;
      LinearLayout themeselection = ViewBindings.findChildViewById(rootView, id);
      if (themeselection == null) {
        break missingId;
      }

      id = R.id.themeselectorpanel;
      LinearLayout themeselectorpanel = ViewBindings.findChildViewById(rootView, id);
      if (themeselectorpanel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all fifteen children are found, so a root of
      // another type throws ClassCastException at this point.
      return new ThemeslayoutBinding((LinearLayout) rootView, applytoall, div1, div2, div3, footer,
          header, headerButtonLeft, headerTitle, list, reset, themelabel, themename, themenext,
          themeselection, themeselectorpanel);
    }
    // Example: if themename is absent, id holds R.id.themename and the message ends with a name of
    // the form package:id/themename.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
