/*
 * Holds the views of the tm_changesymbollayout layout under a LinearLayout root: a header with a
 * left image button, a search row with an EditText, icon and cancel button, a horizontal scroller
 * with a track, a message panel with text, a Panel and a list. The inflate methods create the tree
 * and pass it to bind. bind resolves eleven ids in declaration order and builds the binding only
 * if every one is found.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.core.ui.Panel;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.NoOverscrollListView;

public final class TmChangesymbollayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as Panel, so the view under div1 must be that class. A plain View under this id would
   * throw ClassCastException when bind assigns it, even though other bindings accept any view for
   * div1.
   */
  @NonNull
  public final Panel div1;

  /**
   * The header here is a LinearLayout, while other layouts bind a RelativeLayout under the same id
   * name. Each binding's field type follows its own layout only, so the two are not
   * interchangeable.
   */
  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final NoOverscrollListView list;

  @NonNull
  public final LinearLayout messagePanel;

  @NonNull
  public final TextView msg;

  @NonNull
  public final HorizontalScrollView scroller;

  @NonNull
  public final ImageButton searchCancel;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final EditText searchvalue;

  @NonNull
  public final LinearLayout track;

  /**
   * Private, so every instance comes from bind with all eleven view references present.
   */
  private TmChangesymbollayoutBinding(@NonNull LinearLayout rootView, @NonNull Panel div1,
      @NonNull LinearLayout header, @NonNull ImageButton headerButtonLeft,
      @NonNull NoOverscrollListView list, @NonNull LinearLayout messagePanel, @NonNull TextView msg,
      @NonNull HorizontalScrollView scroller, @NonNull ImageButton searchCancel,
      @NonNull ImageView searchIcon, @NonNull EditText searchvalue, @NonNull LinearLayout track) {
    this.rootView = rootView;
    this.div1 = div1;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.list = list;
    this.messagePanel = messagePanel;
    this.msg = msg;
    this.scroller = scroller;
    this.searchCancel = searchCancel;
    this.searchIcon = searchIcon;
    this.searchvalue = searchvalue;
    this.track = track;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root handed to bind, typed so callers need no cast.
    return rootView;
  }

  @NonNull
  public static TmChangesymbollayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller receives a free-standing view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmChangesymbollayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout's own root even when parent is given,
    // and the parent only determines layout parameters. Manual attaching follows, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.tm_changesymbollayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmChangesymbollayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A null lookup breaks to the throw below with id holding that lookup. Checks run from div1 to
    // track, so when searchCancel and track are both missing, only searchCancel is named.
    missingId: {
      id = R.id.div1;
      Panel div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_button_left;
      ImageButton headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonLeft == null) {
        break missingId;
      }

      id = R.id.list;
      NoOverscrollListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.messagePanel;
      LinearLayout messagePanel = ViewBindings.findChildViewById(rootView, id);
      if (messagePanel == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.scroller;
      HorizontalScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.searchCancel;
      ImageButton searchCancel = ViewBindings.findChildViewById(rootView, id);
      if (searchCancel == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchvalue;
      // The EditText type is enforced at this assignment, so a plain TextView under searchvalue
      // throws ClassCastException rather than reaching the missing-view path.
      EditText searchvalue = ViewBindings.findChildViewById(rootView, id);
      if (searchvalue == null) {
        break missingId;
      }

      id = R.id.track;
      LinearLayout track = ViewBindings.findChildViewById(rootView, id);
      if (track == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout as the layout's top element, matching the type
      // getRoot returns.
      return new TmChangesymbollayoutBinding((LinearLayout) rootView, div1, header,
          headerButtonLeft, list, messagePanel, msg, scroller, searchCancel, searchIcon, searchvalue,
          track);
    }
    // Runs only after a break, so id is never a lookup that succeeded. The message therefore
    // points at the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
