/*
 * Binds the tradingmessageslayout resource, whose root must be a RelativeLayout, to an object
 * holding a header, a custom list view, and a group of views used when there are no messages.
 * inflate builds the tree and optionally attaches it to a parent by hand. It then calls bind,
 * which looks up nine child IDs in field order and breaks out at the first one that is missing. On
 * success the private constructor stores every reference. On failure bind throws a
 * NullPointerException whose message carries the resource name of the missing ID, so a built
 * instance has no null fields.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.NoOverscrollListView;

public final class TradingmessageslayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * div1 and div2 are declared as plain View, so any widget class under those IDs satisfies bind
   * without a ClassCastException.
   */
  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  @NonNull
  public final RelativeLayout header;

  /**
   * In this layout the left header control is an ImageButton, while tradinghistoryrequestlayout
   * uses a Button under the same ID. Code that handles headers across layouts cannot assume a
   * single type.
   */
  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final TextView headerTitle;

  /**
   * Declared as the custom NoOverscrollListView, so the layout must place that class or a subclass
   * under R.id.list.
   */
  @NonNull
  public final NoOverscrollListView list;

  @NonNull
  public final TextView msg;

  @NonNull
  public final ImageView msgIcon;

  @NonNull
  public final LinearLayout nomessages;

  private TradingmessageslayoutBinding(@NonNull RelativeLayout rootView, @NonNull View div1,
      @NonNull View div2, @NonNull RelativeLayout header, @NonNull ImageButton headerButtonLeft,
      @NonNull TextView headerTitle, @NonNull NoOverscrollListView list, @NonNull TextView msg,
      @NonNull ImageView msgIcon, @NonNull LinearLayout nomessages) {
    this.rootView = rootView;
    this.div1 = div1;
    this.div2 = div2;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerTitle = headerTitle;
    this.list = list;
    this.msg = msg;
    this.msgIcon = msgIcon;
    this.nomessages = nomessages;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradingmessageslayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradingmessageslayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. attachToRoot is false, and the manual addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.tradingmessageslayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradingmessageslayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id still holding the ID just tried. For example, a tree
    // lacking msgIcon reports R.id.msgIcon, even if nomessages is missing too.
    missingId: {
      id = R.id.div1;
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div2;
      View div2 = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.list;
      NoOverscrollListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      // This ID keeps its camel case in the layout, unlike header_button_left.
      id = R.id.msgIcon;
      ImageView msgIcon = ViewBindings.findChildViewById(rootView, id);
      if (msgIcon == null) {
        break missingId;
      }

      id = R.id.nomessages;
      LinearLayout nomessages = ViewBindings.findChildViewById(rootView, id);
      if (nomessages == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast requires a RelativeLayout root.
      return new TradingmessageslayoutBinding((RelativeLayout) rootView, div1, div2, header,
          headerButtonLeft, headerTitle, list, msg, msgIcon, nomessages);
    }
    // getResourceName throws Resources.NotFoundException instead if the ID is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
