/*
 * Binds the tm_chartsettingslayout layout: it turns the layout's root into an object holding typed
 * references to five of its children, looked up once by id so callers skip repeated searches. Both
 * inflate methods build the view tree from the layout resource and pass its root to bind. bind
 * checks each required child and either returns a new binding or throws, so no binding exists with
 * a missing view. The references are final and set only in the private constructor.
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

@SuppressWarnings("unchecked")
public final class TmChartsettingslayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Panel div1;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final NoOverscrollListView listData;

  private TmChartsettingslayoutBinding(@NonNull LinearLayout rootView, @NonNull Panel div1,
      @NonNull RelativeLayout header, @NonNull ImageButton headerButtonLeft,
      @NonNull TextView headerTitle, @NonNull NoOverscrollListView listData) {
    this.rootView = rootView;
    this.div1 = div1;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerTitle = headerTitle;
    this.listData = listData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmChartsettingslayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmChartsettingslayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with false applies parent-based layout params while leaving the
    // attach to addView below; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.tm_chartsettingslayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmChartsettingslayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the exception below.
    int id;
    // Every lookup sets id before searching and breaks on null, so only the first absent view in
    // this order is reported; the block ends only by that break or by the return.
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

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.listData;
      NoOverscrollListView listData = ViewBindings.findChildViewById(rootView, id);
      if (listData == null) {
        break missingId;
      }

      return new TmChartsettingslayoutBinding((LinearLayout) rootView, div1, header,
          headerButtonLeft, headerTitle, listData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
