/*
 * Binds the toolbar_item layout: a RelativeLayout root with a checked LinearLayout, an icon and a
 * title. inflate optionally attaches the root to a parent and calls bind, which requires all three
 * children and throws naming the first one absent.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class ToolbarItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A LinearLayout container found by R.id.checked, not a boolean state.
   */
  @NonNull
  public final LinearLayout checked;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private ToolbarItemBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout checked,
      @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.checked = checked;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the RelativeLayout root; the parent, if any, only determines
    // LayoutParams.
    View root = inflater.inflate(R.layout.toolbar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookup order checked, icon, title decides which id the exception reports.
    missingId: {
      id = R.id.checked;
      LinearLayout checked = ViewBindings.findChildViewById(rootView, id);
      if (checked == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout, matching the declared type of getRoot.
      return new ToolbarItemBinding((RelativeLayout) rootView, checked, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
