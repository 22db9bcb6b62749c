/*
 * Binds the splitlayout views: a FrameLayout root holding fourteen required children. These are
 * three FragmentContainerViews for the card, left and right nav hosts, two CardViews, five
 * FrameLayout panels, and LinearLayout header, footer, overlayWrap and toastWrap. Both inflate
 * overloads end in bind, which looks up the children one by one in the order the fields are
 * declared. It returns a binding only when all fourteen are present. Every public field is final
 * and set once at construction, so a caller that needs different child views must bind again.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class SplitlayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * cardNavHost and cardNavHostContainer are each found separately from the root; bind does not
   * check that the host sits inside the container card.
   */
  @NonNull
  public final FragmentContainerView cardNavHost;

  @NonNull
  public final CardView cardNavHostContainer;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final FrameLayout fragmenthost;

  @NonNull
  public final FrameLayout fullscreenpanel;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final FragmentContainerView leftNavHost;

  @NonNull
  public final FrameLayout leftpanel;

  /**
   * overlay is a CardView and overlayWrap a LinearLayout; both are required, so a layout without
   * either of them makes bind throw instead of returning a binding.
   */
  @NonNull
  public final CardView overlay;

  @NonNull
  public final LinearLayout overlayWrap;

  @NonNull
  public final FragmentContainerView rightNavHost;

  @NonNull
  public final FrameLayout rightpanel;

  @NonNull
  public final LinearLayout toastWrap;

  @NonNull
  public final FrameLayout topPanel;

  /**
   * Private and reached only from bind after every lookup has succeeded, so none of the fifteen
   * arguments is null when it runs.
   */
  private SplitlayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView cardNavHost, @NonNull CardView cardNavHostContainer,
      @NonNull LinearLayout footer, @NonNull FrameLayout fragmenthost,
      @NonNull FrameLayout fullscreenpanel, @NonNull LinearLayout header,
      @NonNull FragmentContainerView leftNavHost, @NonNull FrameLayout leftpanel,
      @NonNull CardView overlay, @NonNull LinearLayout overlayWrap,
      @NonNull FragmentContainerView rightNavHost, @NonNull FrameLayout rightpanel,
      @NonNull LinearLayout toastWrap, @NonNull FrameLayout topPanel) {
    this.rootView = rootView;
    this.cardNavHost = cardNavHost;
    this.cardNavHostContainer = cardNavHostContainer;
    this.footer = footer;
    this.fragmenthost = fragmenthost;
    this.fullscreenpanel = fullscreenpanel;
    this.header = header;
    this.leftNavHost = leftNavHost;
    this.leftpanel = leftpanel;
    this.overlay = overlay;
    this.overlayWrap = overlayWrap;
    this.rightNavHost = rightNavHost;
    this.rightpanel = rightpanel;
    this.toastWrap = toastWrap;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplitlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplitlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root receives layout parameters from parent without being
    // attached; addView does the attaching only when attachToParent is true, and a null parent
    // then throws.
    View root = inflater.inflate(R.layout.splitlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplitlayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    missingId: {
      // Lookup order matters only for the error: the first absent ID in this sequence is the one
      // reported, even if later IDs are also missing.
      id = R.id.card_nav_host;
      FragmentContainerView cardNavHost = ViewBindings.findChildViewById(rootView, id);
      if (cardNavHost == null) {
        break missingId;
      }

      id = R.id.card_nav_host_container;
      CardView cardNavHostContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardNavHostContainer == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.fragmenthost;
      FrameLayout fragmenthost = ViewBindings.findChildViewById(rootView, id);
      if (fragmenthost == null) {
        break missingId;
      }

      id = R.id.fullscreenpanel;
      FrameLayout fullscreenpanel = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenpanel == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.left_nav_host;
      FragmentContainerView leftNavHost = ViewBindings.findChildViewById(rootView, id);
      if (leftNavHost == null) {
        break missingId;
      }

      id = R.id.leftpanel;
      FrameLayout leftpanel = ViewBindings.findChildViewById(rootView, id);
      if (leftpanel == null) {
        break missingId;
      }

      id = R.id.overlay;
      CardView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.overlayWrap;
      LinearLayout overlayWrap = ViewBindings.findChildViewById(rootView, id);
      if (overlayWrap == null) {
        break missingId;
      }

      id = R.id.right_nav_host;
      FragmentContainerView rightNavHost = ViewBindings.findChildViewById(rootView, id);
      if (rightNavHost == null) {
        break missingId;
      }

      id = R.id.rightpanel;
      FrameLayout rightpanel = ViewBindings.findChildViewById(rootView, id);
      if (rightpanel == null) {
        break missingId;
      }

      id = R.id.toastWrap;
      LinearLayout toastWrap = ViewBindings.findChildViewById(rootView, id);
      if (toastWrap == null) {
        break missingId;
      }

      id = R.id.topPanel;
      FrameLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all fourteen lookups, so a root of another type
      // passes the ID checks and then throws ClassCastException here.
      return new SplitlayoutBinding((FrameLayout) rootView, cardNavHost, cardNavHostContainer,
          footer, fragmenthost, fullscreenpanel, header, leftNavHost, leftpanel, overlay,
          overlayWrap, rightNavHost, rightpanel, toastWrap, topPanel);
    }
    // For example, with card_nav_host through leftpanel present but overlay absent, id was last
    // set to R.id.overlay, so the message names that resource and no later ID is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
