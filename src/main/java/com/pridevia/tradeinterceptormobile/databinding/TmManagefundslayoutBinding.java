/*
 * Holds the views of the tm_managefundslayout tree in final fields so callers reach each required
 * child without further lookups. Both inflate overloads build the tree and pass its root to bind.
 * bind can also wrap a tree inflated elsewhere, and it is the only place children are resolved.
 * The withdrawalInformation subtree gets its own nested binding, created inside bind. A tree
 * lacking any expected id makes bind throw instead of returning a partial binding.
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

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.NoOverscrollListView;
import com.veldevio.components.AccountInfoPanel;
import com.veldevio.components.NavigationBar;

public final class TmManagefundslayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AccountInfoPanel accInfoPanel;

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
  public final RelativeLayout loading;

  @NonNull
  public final NavigationBar navigation;

  @NonNull
  public final TextView waitlabel;

  /**
   * Nested binding built in bind from the view found under R.id.withdrawalInformation; its
   * children are reached through it.
   */
  @NonNull
  public final WithdrawalInformationBinding withdrawalInformation;

  /**
   * Private, so instances come only from bind, which passes only views it has checked for null.
   */
  private TmManagefundslayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AccountInfoPanel accInfoPanel, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonLeft, @NonNull ImageButton headerButtonRight,
      @NonNull TextView headerTitle, @NonNull NoOverscrollListView list,
      @NonNull RelativeLayout loading, @NonNull NavigationBar navigation,
      @NonNull TextView waitlabel, @NonNull WithdrawalInformationBinding withdrawalInformation) {
    this.rootView = rootView;
    this.accInfoPanel = accInfoPanel;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.list = list;
    this.loading = loading;
    this.navigation = navigation;
    this.waitlabel = waitlabel;
    this.withdrawalInformation = withdrawalInformation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmManagefundslayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmManagefundslayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, while a non-null parent still
    // supplies layout params. If attachToParent is true, parent must be non-null because addView
    // is called on it.
    View root = inflater.inflate(R.layout.tm_managefundslayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmManagefundslayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in a fixed order and stop at the first null, so only that view is reported. For
    // example, if header is absent, id is still R.id.header and the later lookups never run.
    missingId: {
      id = R.id.accInfoPanel;
      AccountInfoPanel accInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (accInfoPanel == null) {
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

      id = R.id.waitlabel;
      TextView waitlabel = ViewBindings.findChildViewById(rootView, id);
      if (waitlabel == null) {
        break missingId;
      }

      id = R.id.withdrawalInformation;
      View withdrawalInformation = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalInformation == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null.
      WithdrawalInformationBinding binding_withdrawalInformation = WithdrawalInformationBinding.bind(withdrawalInformation);

      // The cast happens only after every lookup succeeds; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new TmManagefundslayoutBinding((FrameLayout) rootView, accInfoPanel, header,
          headerButtonLeft, headerButtonRight, headerTitle, list, loading, navigation, waitlabel,
          binding_withdrawalInformation);
    }
    // Reached only through break; the numeric id becomes its resource name so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
