/*
 * Binds the itemselectorlayout resource to typed view fields, with a RelativeLayout root that
 * holds a header group with its two buttons and title, two further text views, a plain divider
 * view and a NoOverscrollListView. The inflate methods create the hierarchy and hand it to bind.
 * bind resolves each child, and only a complete set reaches the private constructor, so every
 * field of an instance is non-null.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.NoOverscrollListView;

public final class ItemselectorlayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View div1;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final Button headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView label;

  @NonNull
  public final NoOverscrollListView listData;

  private ItemselectorlayoutBinding(@NonNull RelativeLayout rootView, @NonNull View div1,
      @NonNull RelativeLayout header, @NonNull ImageButton headerButtonLeft,
      @NonNull Button headerButtonRight, @NonNull TextView headerTitle, @NonNull TextView info,
      @NonNull TextView label, @NonNull NoOverscrollListView listData) {
    this.rootView = rootView;
    this.div1 = div1;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.info = info;
    this.label = label;
    this.listData = listData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemselectorlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Same contract as the other bindings: parent only supplies layout parameters unless
   * attachToParent is true, and then it must be non-null.
   */
  @NonNull
  public static ItemselectorlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemselectorlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout; any other root type fails the cast at the end, after all
   * lookups have passed.
   */
  @NonNull
  public static ItemselectorlayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Leaving this block by break means a view was missing, and id then names the first absent
    // one. For example, if div1 through header_title are found but info is not, the message names
    // info.
    missingId: {
      id = R.id.div1;
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The lookups use the underscore XML ids such as header_button_left, while the fields use
      // the camel-case form; a renamed id in the layout must be renamed here as well.
      id = R.id.header_button_left;
      ImageButton headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonLeft == null) {
        break missingId;
      }

      id = R.id.header_button_right;
      Button headerButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonRight == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.listData;
      NoOverscrollListView listData = ViewBindings.findChildViewById(rootView, id);
      if (listData == null) {
        break missingId;
      }

      // header is found by its own id like any other child, so it is a separate view from rootView
      // even though both are RelativeLayouts.
      return new ItemselectorlayoutBinding((RelativeLayout) rootView, div1, header, headerButtonLeft,
          headerButtonRight, headerTitle, info, label, listData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
