/*
 * Gives typed access to the singlelayout views: a RelativeLayout root plus the contentWrap,
 * fragmenthost, nav_host and toastWrap children. bind checks the four children in that order and
 * stops at the first missing one. The root itself is also exposed as appwrap, so rootView and
 * appwrap refer to the same object.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class SinglelayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by ID; bind assigns the root view to it, so anything done through appwrap also
   * affects the view returned by getRoot().
   */
  @NonNull
  public final RelativeLayout appwrap;

  @NonNull
  public final LinearLayout contentWrap;

  @NonNull
  public final FrameLayout fragmenthost;

  @NonNull
  public final FragmentContainerView navHost;

  @NonNull
  public final LinearLayout toastWrap;

  private SinglelayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout appwrap,
      @NonNull LinearLayout contentWrap, @NonNull FrameLayout fragmenthost,
      @NonNull FragmentContainerView navHost, @NonNull LinearLayout toastWrap) {
    this.rootView = rootView;
    this.appwrap = appwrap;
    this.contentWrap = contentWrap;
    this.fragmenthost = fragmenthost;
    this.navHost = navHost;
    this.toastWrap = toastWrap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SinglelayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SinglelayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding manually keeps one path through bind whether or
    // not the view is attached; passing true for attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.singlelayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SinglelayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when every child exists.
      RelativeLayout appwrap = (RelativeLayout) rootView;

      id = R.id.contentWrap;
      LinearLayout contentWrap = ViewBindings.findChildViewById(rootView, id);
      if (contentWrap == null) {
        break missingId;
      }

      id = R.id.fragmenthost;
      FrameLayout fragmenthost = ViewBindings.findChildViewById(rootView, id);
      if (fragmenthost == null) {
        break missingId;
      }

      id = R.id.nav_host;
      FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, id);
      if (navHost == null) {
        break missingId;
      }

      id = R.id.toastWrap;
      LinearLayout toastWrap = ViewBindings.findChildViewById(rootView, id);
      if (toastWrap == null) {
        break missingId;
      }

      return new SinglelayoutBinding((RelativeLayout) rootView, appwrap, contentWrap, fragmenthost,
          navHost, toastWrap);
    }
    // id holds whichever of the four IDs was last assigned; for example, if contentWrap and
    // fragmenthost are found but nav_host is not, the message names the nav_host resource and
    // toastWrap is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
