/*
 * Binds the header and list of the propertyselectorlayout layout to typed fields: a RelativeLayout
 * header, an ImageButton, a title TextView and a NoOverscrollListView. The inflate overloads
 * inflate the layout and pass its root to bind. Bind looks each id up in order and builds the
 * object only when all four are found. Otherwise it throws a NullPointerException naming the first
 * absent id.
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

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.NoOverscrollListView;

public final class PropertyselectorlayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final NoOverscrollListView listData;

  /**
   * Reached only from bind, so all four fields hold views that were actually found under the root.
   */
  private PropertyselectorlayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout header, @NonNull ImageButton headerButtonLeft,
      @NonNull TextView headerTitle, @NonNull NoOverscrollListView listData) {
    this.rootView = rootView;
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
  public static PropertyselectorlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PropertyselectorlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout parameters during inflation; addView below attaches it
    // when asked and requires the parent to be non-null.
    View root = inflater.inflate(R.layout.propertyselectorlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PropertyselectorlayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run header, header_button_left, header_title, listData. If header_title is absent,
    // id holds R.id.header_title at the break, and listData is not checked.
    missingId: {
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
      // A view with id listData must be a NoOverscrollListView; a plain list of another class
      // fails here with ClassCastException rather than returning null.
      NoOverscrollListView listData = ViewBindings.findChildViewById(rootView, id);
      if (listData == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, the same type that getRoot returns.
      return new PropertyselectorlayoutBinding((LinearLayout) rootView, header, headerButtonLeft,
          headerTitle, listData);
    }
    // The failed id's resource name is used to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
