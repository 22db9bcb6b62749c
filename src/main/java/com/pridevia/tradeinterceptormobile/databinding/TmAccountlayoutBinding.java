/*
 * Gives callers typed references to the nine named views of the account screen, including a list,
 * a loading overlay and a navigation bar, all under a FrameLayout root. Both inflate overloads end
 * in bind, and bind also accepts a tree inflated elsewhere. bind resolves every ID before creating
 * the instance, so a returned binding holds non-null views, and a missing one causes an exception
 * naming its ID.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.core.ui.Panel;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.NoOverscrollListView;
import com.veldevio.components.NavigationBar;

public final class TmAccountlayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Panel div1;

  @NonNull
  public final Panel div2;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView label;

  @NonNull
  public final NoOverscrollListView list;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final NavigationBar navigation;

  private TmAccountlayoutBinding(@NonNull FrameLayout rootView, @NonNull Panel div1,
      @NonNull Panel div2, @NonNull RelativeLayout header, @NonNull ImageButton headerButtonLeft,
      @NonNull TextView headerTitle, @NonNull TextView label,
      @NonNull NoOverscrollListView list, @NonNull RelativeLayout loading,
      @NonNull NavigationBar navigation) {
    this.rootView = rootView;
    this.div1 = div1;
    this.div2 = div2;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerTitle = headerTitle;
    this.label = label;
    this.list = list;
    this.loading = loading;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmAccountlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmAccountlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout's own root is returned. The attach step below
    // calls addView on parent, which then must not be null.
    View root = inflater.inflate(R.layout.tm_accountlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmAccountlayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.list;
      NoOverscrollListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.navigation;
      NavigationBar navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      // Reached only after all nine views were found. rootView is cast to FrameLayout here, so a
      // different root type throws ClassCastException at this point.
      return new TmAccountlayoutBinding((FrameLayout) rootView, div1, div2, header, headerButtonLeft,
          headerTitle, label, list, loading, navigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
