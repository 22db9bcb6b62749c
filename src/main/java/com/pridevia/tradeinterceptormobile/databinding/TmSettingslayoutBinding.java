/*
 * Binds the settings layout's named views to typed fields, so callers reach them without repeated
 * lookups. The inflate methods inflate the layout resource and pass its root to bind; bind can
 * also be called on a root that is already inflated. bind looks up each required id in a fixed
 * order and then either builds the instance or throws. Every field is final and is set once in the
 * private constructor, so an instance stays tied to the view tree it was bound to.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.core.ui.Panel;
import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.NavigationBar;

public final class TmSettingslayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and handed out through getRoot, which narrows the
   * ViewBinding return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView content;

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
  public final RelativeLayout loading;

  @NonNull
  public final TextView loadinglabel;

  @NonNull
  public final LinearLayout menuContent;

  @NonNull
  public final NavigationBar navigation;

  /**
   * Private, so instances come only from bind, after it has found every one of the ten child
   * views.
   */
  private TmSettingslayoutBinding(@NonNull RelativeLayout rootView, @NonNull ScrollView content,
      @NonNull Panel div1, @NonNull Panel div2, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonLeft, @NonNull TextView headerTitle,
      @NonNull RelativeLayout loading, @NonNull TextView loadinglabel,
      @NonNull LinearLayout menuContent, @NonNull NavigationBar navigation) {
    this.rootView = rootView;
    this.content = content;
    this.div1 = div1;
    this.div2 = div2;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerTitle = headerTitle;
    this.loading = loading;
    this.loadinglabel = loadinglabel;
    this.menuContent = menuContent;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmSettingslayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout params are not applied and nothing is attached, so the
    // caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmSettingslayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because LayoutInflater would otherwise return the
    // parent rather than the layout's root, and bind needs the root; a given parent still supplies
    // the root's layout params.
    View root = inflater.inflate(R.layout.tm_settingslayout, parent, false);
    // Passing true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmSettingslayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before testing, so a break carries the right one; success returns
    // from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loadinglabel;
      TextView loadinglabel = ViewBindings.findChildViewById(rootView, id);
      if (loadinglabel == null) {
        break missingId;
      }

      id = R.id.menuContent;
      LinearLayout menuContent = ViewBindings.findChildViewById(rootView, id);
      if (menuContent == null) {
        break missingId;
      }

      id = R.id.navigation;
      NavigationBar navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new TmSettingslayoutBinding((RelativeLayout) rootView, content, div1, div2, header,
          headerButtonLeft, headerTitle, loading, loadinglabel, menuContent, navigation);
    }
    // getResourceName turns the numeric id into its full name, so a missing div1, for example,
    // gives a message ending in "id/div1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
