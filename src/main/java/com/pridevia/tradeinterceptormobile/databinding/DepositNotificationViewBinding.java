/*
 * Wraps the deposit_notification_view layout in a binding with seven typed child views and a
 * RelativeLayout root. The inflate overloads create the tree and route it through bind. bind
 * resolves background, content, datacontent, depositFunds, img, notNow and title by id. The first
 * one it cannot find raises an exception naming it. Two of the fields are TMButton instances,
 * taken from the same lookup as the stock widgets.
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
import com.veldevio.views.base.TMButton;

public final class DepositNotificationViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout datacontent;

  @NonNull
  public final TMButton depositFunds;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TMButton notNow;

  @NonNull
  public final TextView title;

  private DepositNotificationViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView background, @NonNull LinearLayout content,
      @NonNull LinearLayout datacontent, @NonNull TMButton depositFunds, @NonNull ImageView img,
      @NonNull TMButton notNow, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.content = content;
    this.datacontent = datacontent;
    this.depositFunds = depositFunds;
    this.img = img;
    this.notNow = notNow;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepositNotificationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepositNotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is fixed, so this binding can only describe trees built from
    // deposit_notification_view; bind alone checks only ids and the root's class.
    View root = inflater.inflate(R.layout.deposit_notification_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepositNotificationViewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so leaving this block early leaves id equal to the view that
    // failed. Otherwise the method returns from inside the block, and the throw below is reached
    // only on a break.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.datacontent;
      LinearLayout datacontent = ViewBindings.findChildViewById(rootView, id);
      if (datacontent == null) {
        break missingId;
      }

      id = R.id.depositFunds;
      // findChildViewById's result is cast to the declared type on assignment. A view with this id
      // but of another class therefore throws ClassCastException instead of breaking out with the
      // missing-id message.
      TMButton depositFunds = ViewBindings.findChildViewById(rootView, id);
      if (depositFunds == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.notNow;
      TMButton notNow = ViewBindings.findChildViewById(rootView, id);
      if (notNow == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. background and img share a type,
      // as do content and datacontent, and depositFunds and notNow, so a swap among them would
      // still compile.
      return new DepositNotificationViewBinding((RelativeLayout) rootView, background, content,
          datacontent, depositFunds, img, notNow, title);
    }
    // Reached only through a break. For example, if only notNow is absent, the first five lookups
    // succeed, id holds R.id.notNow and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
