/*
 * Holds the views of the tm_newsfilterlayout tree in final fields: a header with a title and two
 * buttons, a Panel div1, a list and a track layout. inflate builds the tree and passes its root to
 * bind. bind looks up the seven children in order and returns a binding only if all exist;
 * otherwise it throws a NullPointerException naming the first missing id.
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
import com.pridevia.tradeinterceptormobile.customviews.NoOverscrollListView;

public final class TmNewsfilterlayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed Panel rather than plain View, so the view under R.id.div1 must be a Panel or bind throws
   * ClassCastException.
   */
  @NonNull
  public final Panel div1;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final NoOverscrollListView list;

  @NonNull
  public final LinearLayout track;

  /**
   * Private; only bind constructs instances, after null-checking each view.
   */
  private TmNewsfilterlayoutBinding(@NonNull LinearLayout rootView, @NonNull Panel div1,
      @NonNull RelativeLayout header, @NonNull ImageButton headerButtonLeft,
      @NonNull ImageButton headerButtonRight, @NonNull TextView headerTitle,
      @NonNull NoOverscrollListView list, @NonNull LinearLayout track) {
    this.rootView = rootView;
    this.div1 = div1;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.list = list;
    this.track = track;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmNewsfilterlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmNewsfilterlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; addView does when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.tm_newsfilterlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmNewsfilterlayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookup order is div1, header, the two header buttons, headerTitle, list, track. On break, id
    // names the first of these that is absent, and later ones are never searched.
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
      NoOverscrollListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.track;
      LinearLayout track = ViewBindings.findChildViewById(rootView, id);
      if (track == null) {
        break missingId;
      }

      // Cast only after all lookups succeed; a root of another type throws ClassCastException
      // here.
      return new TmNewsfilterlayoutBinding((LinearLayout) rootView, div1, header, headerButtonLeft,
          headerButtonRight, headerTitle, list, track);
    }
    // Reached only through break; the resource name replaces the numeric id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
