/*
 * Binds the positions screen layout to typed final references for twenty-two views under a
 * RelativeLayout root, among them three ExpandableStickyHeaderListView fields named listopen,
 * listpending and listclosed, a Drawer, a NavigationBar, a RadioPanel and header controls. inflate
 * builds the layout and routes its root through bind, which resolves every id in turn and builds
 * the binding only when none is missing. Because the constructor is private and called only from
 * bind, every field of an instance refers to a view that was in the root's hierarchy when bind
 * ran.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.veldevio.components.AccountBadge;
import com.veldevio.components.AccountInfoPanel;
import com.veldevio.components.Drawer;
import com.veldevio.components.ExpandableStickyHeaderListView;
import com.veldevio.components.NavigationBar;

public final class TmPositionslayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AccountBadge accBadge;

  @NonNull
  public final AccountInfoPanel accInfoPanel;

  /**
   * Bound as plain View, as is div2, so whatever widget class carries this id in the layout is
   * accepted without a ClassCastException.
   */
  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  @NonNull
  public final Drawer drawer;

  @NonNull
  public final ImageButton fullscreenToggle;

  @NonNull
  public final RelativeLayout header;

  /**
   * Its layout id is header_button_right, as headerTitle's is header_title; an error for either
   * view shows the underscore form, not the field name.
   */
  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView info;

  /**
   * The three list fields share one type, so if their ids were swapped in the layout bind would
   * still succeed, with each field then pointing at a different list.
   */
  @NonNull
  public final ExpandableStickyHeaderListView listclosed;

  @NonNull
  public final ExpandableStickyHeaderListView listopen;

  @NonNull
  public final ExpandableStickyHeaderListView listpending;

  @NonNull
  public final LinearLayout messagePanel;

  @NonNull
  public final TextView msg;

  @NonNull
  public final ImageView msgIcon;

  @NonNull
  public final NavigationBar navigation;

  @NonNull
  public final LinearLayout openwrap;

  @NonNull
  public final Button startrading;

  @NonNull
  public final RadioPanel switchPanel;

  @NonNull
  public final RelativeLayout switchPanelContainer;

  @NonNull
  public final LinearLayout titlepanel;

  /**
   * Takes the twenty-two views in the same order as bind's lookups and stores them unchanged;
   * being private, it is reached only after every lookup found its view.
   */
  private TmPositionslayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AccountBadge accBadge, @NonNull AccountInfoPanel accInfoPanel, @NonNull View div1,
      @NonNull View div2, @NonNull Drawer drawer, @NonNull ImageButton fullscreenToggle,
      @NonNull RelativeLayout header, @NonNull ImageButton headerButtonRight,
      @NonNull TextView headerTitle, @NonNull ImageView info,
      @NonNull ExpandableStickyHeaderListView listclosed,
      @NonNull ExpandableStickyHeaderListView listopen,
      @NonNull ExpandableStickyHeaderListView listpending, @NonNull LinearLayout messagePanel,
      @NonNull TextView msg, @NonNull ImageView msgIcon, @NonNull NavigationBar navigation,
      @NonNull LinearLayout openwrap, @NonNull Button startrading,
      @NonNull RadioPanel switchPanel, @NonNull RelativeLayout switchPanelContainer,
      @NonNull LinearLayout titlepanel) {
    this.rootView = rootView;
    this.accBadge = accBadge;
    this.accInfoPanel = accInfoPanel;
    this.div1 = div1;
    this.div2 = div2;
    this.drawer = drawer;
    this.fullscreenToggle = fullscreenToggle;
    this.header = header;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.info = info;
    this.listclosed = listclosed;
    this.listopen = listopen;
    this.listpending = listpending;
    this.messagePanel = messagePanel;
    this.msg = msg;
    this.msgIcon = msgIcon;
    this.navigation = navigation;
    this.openwrap = openwrap;
    this.startrading = startrading;
    this.switchPanel = switchPanel;
    this.switchPanelContainer = switchPanelContainer;
    this.titlepanel = titlepanel;
  }

  /**
   * Returns the root typed as RelativeLayout so callers can position children without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root unattached and without container layout params.
   */
  @NonNull
  public static TmPositionslayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView is called on it directly.
   */
  @NonNull
  public static TmPositionslayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater.inflate returns the new root rather than parent,
    // which bind needs; the parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.tm_positionslayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup assigns to a local of the field's declared type, so a view with the right id but a
   * different class fails with ClassCastException instead of breaking out to the missing-view
   * error.
   */
  @NonNull
  public static TmPositionslayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    missingId: {
      id = R.id.accBadge;
      // Lookups search the views below rootView, so an id carried only by the root itself is not
      // matched here.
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

      id = R.id.fullscreenToggle;
      ImageButton fullscreenToggle = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenToggle == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The id uses underscores while the field does not; if this lookup fails, getResourceName
      // reports header_button_right, not headerButtonRight.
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

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.listclosed;
      ExpandableStickyHeaderListView listclosed = ViewBindings.findChildViewById(rootView, id);
      if (listclosed == null) {
        break missingId;
      }

      id = R.id.listopen;
      ExpandableStickyHeaderListView listopen = ViewBindings.findChildViewById(rootView, id);
      if (listopen == null) {
        break missingId;
      }

      id = R.id.listpending;
      ExpandableStickyHeaderListView listpending = ViewBindings.findChildViewById(rootView, id);
      if (listpending == null) {
        break missingId;
      }

      id = R.id.messagePanel;
      LinearLayout messagePanel = ViewBindings.findChildViewById(rootView, id);
      if (messagePanel == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.msgIcon;
      ImageView msgIcon = ViewBindings.findChildViewById(rootView, id);
      if (msgIcon == null) {
        break missingId;
      }

      id = R.id.navigation;
      NavigationBar navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.openwrap;
      LinearLayout openwrap = ViewBindings.findChildViewById(rootView, id);
      if (openwrap == null) {
        break missingId;
      }

      id = R.id.startrading;
      Button startrading = ViewBindings.findChildViewById(rootView, id);
      if (startrading == null) {
        break missingId;
      }

      id = R.id.switchPanel;
      RadioPanel switchPanel = ViewBindings.findChildViewById(rootView, id);
      if (switchPanel == null) {
        break missingId;
      }

      id = R.id.switchPanelContainer;
      RelativeLayout switchPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (switchPanelContainer == null) {
        break missingId;
      }

      id = R.id.titlepanel;
      LinearLayout titlepanel = ViewBindings.findChildViewById(rootView, id);
      if (titlepanel == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned a view; the RelativeLayout cast runs
      // last, so a wrong root type is reported only once every child was found.
      return new TmPositionslayoutBinding((RelativeLayout) rootView, accBadge, accInfoPanel, div1,
          div2, drawer, fullscreenToggle, header, headerButtonRight, headerTitle, info, listclosed,
          listopen, listpending, messagePanel, msg, msgIcon, navigation, openwrap, startrading,
          switchPanel, switchPanelContainer, titlepanel);
    }
    // id still holds the id of the lookup that broke out, for example R.id.msgIcon if messagePanel
    // and msg were found but msgIcon was not, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
