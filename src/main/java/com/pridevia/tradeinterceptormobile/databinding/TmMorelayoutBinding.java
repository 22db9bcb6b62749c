/*
 * Holds the views of the tm_morelayout tree, including accBadge, drawer, list and navigation, in
 * final fields so they are resolved once. inflate builds the tree and passes its root to bind.
 * bind looks up all eleven children in a fixed order and constructs the binding only when each is
 * found. The root must be a FrameLayout, which is enforced by a cast once the lookups pass.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.veldevio.components.AccountBadge;
import com.veldevio.components.AccountInfoPanel;
import com.veldevio.components.Drawer;
import com.veldevio.components.NavigationBar;

public final class TmMorelayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AccountBadge accBadge;

  @NonNull
  public final AccountInfoPanel accInfoPanel;

  /**
   * Typed as plain View, so any view class under R.id.div1 satisfies the lookup; the same holds
   * for div2.
   */
  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  @NonNull
  public final Drawer drawer;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView info;

  @NonNull
  public final NoOverscrollListView list;

  @NonNull
  public final NavigationBar navigation;

  @NonNull
  public final LinearLayout titlepanel;

  /**
   * Private; only bind calls it, after checking each argument for null.
   */
  private TmMorelayoutBinding(@NonNull FrameLayout rootView, @NonNull AccountBadge accBadge,
      @NonNull AccountInfoPanel accInfoPanel, @NonNull View div1, @NonNull View div2,
      @NonNull Drawer drawer, @NonNull RelativeLayout header, @NonNull TextView headerTitle,
      @NonNull ImageView info, @NonNull NoOverscrollListView list, @NonNull NavigationBar navigation,
      @NonNull LinearLayout titlepanel) {
    this.rootView = rootView;
    this.accBadge = accBadge;
    this.accInfoPanel = accInfoPanel;
    this.div1 = div1;
    this.div2 = div2;
    this.drawer = drawer;
    this.header = header;
    this.headerTitle = headerTitle;
    this.info = info;
    this.list = list;
    this.navigation = navigation;
    this.titlepanel = titlepanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmMorelayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmMorelayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root; a parent, when given, only supplies layout
    // params here. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.tm_morelayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmMorelayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each id is stored before its lookup, so on break the variable names the first view missing
    // in the order from accBadge through titlepanel; views after it are never searched.
    missingId: {
      id = R.id.accBadge;
      AccountBadge accBadge = ViewBindings.findChildViewById(rootView, id);
      if (accBadge == null) {
        break missingId;
      }

      id = R.id.accInfoPanel;
      AccountInfoPanel accInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (accInfoPanel == null) {
        break missingId;
      }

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

      id = R.id.drawer;
      Drawer drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.list;
      NoOverscrollListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.navigation;
      NavigationBar navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.titlepanel;
      LinearLayout titlepanel = ViewBindings.findChildViewById(rootView, id);
      if (titlepanel == null) {
        break missingId;
      }

      // Cast only after all eleven lookups succeed; a root of another type throws
      // ClassCastException instead of the missing-view exception.
      return new TmMorelayoutBinding((FrameLayout) rootView, accBadge, accInfoPanel, div1, div2,
          drawer, header, headerTitle, info, list, navigation, titlepanel);
    }
    // Reached only through break; the resource name of id goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
