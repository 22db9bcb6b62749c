/*
 * Binds the signals screen's layout to typed fields for its 32 required child views. Four of them
 * (blockView, detailsView, filterLayout, itemLayout) are included sub-layouts, and each is wrapped
 * in its own binding type as soon as it is found. The inflate methods inflate the layout resource
 * and pass its root to bind, and bind can also take an existing root. bind checks the ids one at a
 * time in a fixed order and stops at the first that is absent, so it either returns a fully
 * populated instance or throws. All fields are final and public, set once by the private
 * constructor.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.Drawer;
import com.veldevio.components.NavigationBar;

public final class TmSignalslayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot with the return type narrowed to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a SignalBlockBinding made from the view found under R.id.blockView, not the bare view,
   * so callers go through that binding to reach the included layout's contents.
   */
  @NonNull
  public final SignalBlockBinding blockView;

  /**
   * Declared as a plain View, so bind accepts any view class at this id and callers get only View
   * methods; separator and separatorHeader are handled the same way.
   */
  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final TextView clearFilterLabel;

  @NonNull
  public final SignalDetailsBinding detailsView;

  @NonNull
  public final Drawer drawer;

  @NonNull
  public final TextView filterActive;

  @NonNull
  public final SignalFilterBinding filterLayout;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageButton headerButtonImg;

  @NonNull
  public final ImageButton headerButtonLeft;

  /**
   * Typed as a ConstraintLayout, so the layout must use that class (or a subclass) at this id for
   * the lookup in bind to succeed.
   */
  @NonNull
  public final ConstraintLayout headerButtonRight;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final TextView headerTitle;

  /**
   * Like blockView, detailsView and filterLayout, this is a binding wrapper made during bind
   * rather than a view.
   */
  @NonNull
  public final SignalDialogBinding itemLayout;

  @NonNull
  public final RecyclerView listSignals;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final NavigationBar navigation;

  @NonNull
  public final LinearLayout noSignalAvailable;

  @NonNull
  public final TextView noSignalAvailableLabel;

  @NonNull
  public final ImageView noSignalIcon;

  @NonNull
  public final ImageView noSignalImg;

  @NonNull
  public final TextView noSignalLabel;

  @NonNull
  public final LinearLayout noSignalLayout;

  @NonNull
  public final View separator;

  @NonNull
  public final View separatorHeader;

  @NonNull
  public final TextView signalTitle;

  @NonNull
  public final ImageView sortIcon;

  @NonNull
  public final ConstraintLayout sortLayout;

  @NonNull
  public final TextView sortTitle;

  @NonNull
  public final TextView tryAgainLabel;

  @NonNull
  public final TextView waitlabel;

  @NonNull
  public final WebView webview;

  /**
   * Private, so the only way to get an instance is through bind, once every lookup and nested bind
   * has finished.
   */
  private TmSignalslayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull SignalBlockBinding blockView, @NonNull View bottomSeparator,
      @NonNull TextView clearFilterLabel, @NonNull SignalDetailsBinding detailsView,
      @NonNull Drawer drawer, @NonNull TextView filterActive,
      @NonNull SignalFilterBinding filterLayout, @NonNull ConstraintLayout header,
      @NonNull ImageButton headerButtonImg, @NonNull ImageButton headerButtonLeft,
      @NonNull ConstraintLayout headerButtonRight, @NonNull TextView headerSubtitle,
      @NonNull TextView headerTitle, @NonNull SignalDialogBinding itemLayout,
      @NonNull RecyclerView listSignals, @NonNull RelativeLayout loading,
      @NonNull NavigationBar navigation, @NonNull LinearLayout noSignalAvailable,
      @NonNull TextView noSignalAvailableLabel, @NonNull ImageView noSignalIcon,
      @NonNull ImageView noSignalImg, @NonNull TextView noSignalLabel,
      @NonNull LinearLayout noSignalLayout, @NonNull View separator,
      @NonNull View separatorHeader, @NonNull TextView signalTitle, @NonNull ImageView sortIcon,
      @NonNull ConstraintLayout sortLayout, @NonNull TextView sortTitle,
      @NonNull TextView tryAgainLabel, @NonNull TextView waitlabel, @NonNull WebView webview) {
    this.rootView = rootView;
    this.blockView = blockView;
    this.bottomSeparator = bottomSeparator;
    this.clearFilterLabel = clearFilterLabel;
    this.detailsView = detailsView;
    this.drawer = drawer;
    this.filterActive = filterActive;
    this.filterLayout = filterLayout;
    this.header = header;
    this.headerButtonImg = headerButtonImg;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.itemLayout = itemLayout;
    this.listSignals = listSignals;
    this.loading = loading;
    this.navigation = navigation;
    this.noSignalAvailable = noSignalAvailable;
    this.noSignalAvailableLabel = noSignalAvailableLabel;
    this.noSignalIcon = noSignalIcon;
    this.noSignalImg = noSignalImg;
    this.noSignalLabel = noSignalLabel;
    this.noSignalLayout = noSignalLayout;
    this.separator = separator;
    this.separatorHeader = separatorHeader;
    this.signalTitle = signalTitle;
    this.sortIcon = sortIcon;
    this.sortLayout = sortLayout;
    this.sortTitle = sortTitle;
    this.tryAgainLabel = tryAgainLabel;
    this.waitlabel = waitlabel;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmSignalslayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout params are not applied and the view is not attached; the
    // caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmSignalslayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false in every case, because LayoutInflater returns the parent instead
    // of the layout root when attaching, and bind must receive the root; the parent, if any, still
    // provides layout params.
    View root = inflater.inflate(R.layout.tm_signalslayout, parent, false);
    // A true flag with a null parent throws NullPointerException here, so callers that attach must
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmSignalslayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is written before each test so that a break leaves the failing id behind; the return at
    // the end of the block means the lines after it run only when a view is missing.
    missingId: {
      id = R.id.blockView;
      View blockView = ViewBindings.findChildViewById(rootView, id);
      if (blockView == null) {
        break missingId;
      }
      // The nested bind runs right after the view is found and before the next id is looked up, so
      // ids for later views are only checked once this wrapper exists.
      SignalBlockBinding blockView_binding = SignalBlockBinding.bind(blockView);

      id = R.id.bottomSeparator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.clearFilterLabel;
      TextView clearFilterLabel = ViewBindings.findChildViewById(rootView, id);
      if (clearFilterLabel == null) {
        break missingId;
      }

      id = R.id.detailsView;
      View detailsView = ViewBindings.findChildViewById(rootView, id);
      if (detailsView == null) {
        break missingId;
      }
      // Same pattern as blockView: the found view is passed to SignalDetailsBinding.bind and only
      // the resulting binding is kept.
      SignalDetailsBinding detailsView_binding = SignalDetailsBinding.bind(detailsView);

      id = R.id.drawer;
      Drawer drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.filterActive;
      TextView filterActive = ViewBindings.findChildViewById(rootView, id);
      if (filterActive == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      View filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }
      // The filter sub-layout is wrapped in a SignalFilterBinding here; the raw filterLayout view
      // is not stored anywhere.
      SignalFilterBinding filterLayout_binding = SignalFilterBinding.bind(filterLayout);

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_button_img;
      ImageButton headerButtonImg = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonImg == null) {
        break missingId;
      }

      id = R.id.header_button_left;
      ImageButton headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonLeft == null) {
        break missingId;
      }

      id = R.id.header_button_right;
      ConstraintLayout headerButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonRight == null) {
        break missingId;
      }

      id = R.id.header_subtitle;
      TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      View itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }
      // itemLayout is wrapped in a SignalDialogBinding, the last of the four nested bindings built
      // in this method.
      SignalDialogBinding itemLayout_binding = SignalDialogBinding.bind(itemLayout);

      id = R.id.listSignals;
      RecyclerView listSignals = ViewBindings.findChildViewById(rootView, id);
      if (listSignals == null) {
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

      id = R.id.noSignalAvailable;
      LinearLayout noSignalAvailable = ViewBindings.findChildViewById(rootView, id);
      if (noSignalAvailable == null) {
        break missingId;
      }

      id = R.id.noSignalAvailableLabel;
      TextView noSignalAvailableLabel = ViewBindings.findChildViewById(rootView, id);
      if (noSignalAvailableLabel == null) {
        break missingId;
      }

      id = R.id.noSignalIcon;
      ImageView noSignalIcon = ViewBindings.findChildViewById(rootView, id);
      if (noSignalIcon == null) {
        break missingId;
      }

      id = R.id.noSignalImg;
      ImageView noSignalImg = ViewBindings.findChildViewById(rootView, id);
      if (noSignalImg == null) {
        break missingId;
      }

      id = R.id.noSignalLabel;
      TextView noSignalLabel = ViewBindings.findChildViewById(rootView, id);
      if (noSignalLabel == null) {
        break missingId;
      }

      id = R.id.noSignalLayout;
      LinearLayout noSignalLayout = ViewBindings.findChildViewById(rootView, id);
      if (noSignalLayout == null) {
        break missingId;
      }

      // separator and separatorHeader are looked up as plain View, so any widget class at these
      // ids passes the check.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.separatorHeader;
      View separatorHeader = ViewBindings.findChildViewById(rootView, id);
      if (separatorHeader == null) {
        break missingId;
      }

      id = R.id.signalTitle;
      TextView signalTitle = ViewBindings.findChildViewById(rootView, id);
      if (signalTitle == null) {
        break missingId;
      }

      id = R.id.sortIcon;
      ImageView sortIcon = ViewBindings.findChildViewById(rootView, id);
      if (sortIcon == null) {
        break missingId;
      }

      id = R.id.sortLayout;
      ConstraintLayout sortLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortLayout == null) {
        break missingId;
      }

      id = R.id.sortTitle;
      TextView sortTitle = ViewBindings.findChildViewById(rootView, id);
      if (sortTitle == null) {
        break missingId;
      }

      id = R.id.tryAgainLabel;
      TextView tryAgainLabel = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainLabel == null) {
        break missingId;
      }

      id = R.id.waitlabel;
      TextView waitlabel = ViewBindings.findChildViewById(rootView, id);
      if (waitlabel == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, otherwise ClassCastException is
      // thrown; the arguments follow the constructor's parameter order, with the four wrappers
      // placed where their views were declared.
      return new TmSignalslayoutBinding((RelativeLayout) rootView, blockView_binding,
          bottomSeparator, clearFilterLabel, detailsView_binding, drawer, filterActive,
          filterLayout_binding, header, headerButtonImg, headerButtonLeft, headerButtonRight,
          headerSubtitle, headerTitle, itemLayout_binding, listSignals, loading, navigation,
          noSignalAvailable, noSignalAvailableLabel, noSignalIcon, noSignalImg, noSignalLabel,
          noSignalLayout, separator, separatorHeader, signalTitle, sortIcon, sortLayout, sortTitle,
          tryAgainLabel, waitlabel, webview);
    }
    // Reached only after a break, so id holds the first absent id in lookup order; for example, if
    // listSignals is missing, the message ends in "id/listSignals" and later ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
