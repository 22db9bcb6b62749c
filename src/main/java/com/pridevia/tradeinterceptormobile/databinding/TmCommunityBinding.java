/*
 * Binds a layout rooted in a RelativeLayout to nine typed child references, among them a WebView,
 * two RelativeLayouts and a NavigationBar. Instances come from inflate or bind, and bind resolves
 * every child in the order the fields are declared, stopping at the first absent one. The root is
 * private and returned by getRoot, while the children are public final fields read directly by
 * whoever holds the binding.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.NavigationBar;

/**
 * Instances never change: every field is final and set once in the private constructor, and bind
 * is the only way to obtain one.
 */
public final class TmCommunityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final WebView communityWebView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final NavigationBar navigation;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView waitlabel;

  private TmCommunityBinding(@NonNull RelativeLayout rootView, @NonNull View bottomSeparator,
      @NonNull WebView communityWebView, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonLeft, @NonNull TextView headerTitle,
      @NonNull RelativeLayout loading, @NonNull NavigationBar navigation,
      @NonNull View separator, @NonNull TextView waitlabel) {
    this.rootView = rootView;
    this.bottomSeparator = bottomSeparator;
    this.communityWebView = communityWebView;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerTitle = headerTitle;
    this.loading = loading;
    this.navigation = navigation;
    this.separator = separator;
    this.waitlabel = waitlabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, even when attachToParent is true, so bind always gets the
    // layout's own root; with a null parent the root's layout attributes are not turned into
    // LayoutParams.
    View root = inflater.inflate(R.layout.tm_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmCommunityBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.bottomSeparator;
      // ViewBindings.findChildViewById searches the views below rootView and returns null when the
      // id is absent, which is what each null check below relies on.
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.communityWebView;
      WebView communityWebView = ViewBindings.findChildViewById(rootView, id);
      if (communityWebView == null) {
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

      id = R.id.navigation;
      // The result is assigned to the declared type, so a view with this id that is not a
      // NavigationBar throws ClassCastException instead of taking the error path.
      NavigationBar navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.waitlabel;
      TextView waitlabel = ViewBindings.findChildViewById(rootView, id);
      if (waitlabel == null) {
        break missingId;
      }

      return new TmCommunityBinding((RelativeLayout) rootView, bottomSeparator, communityWebView,
          header, headerButtonLeft, headerTitle, loading, navigation, separator, waitlabel);
    }
    // This line is reached only through a break, so id names the first view in lookup order that
    // was not found; a layout missing both header and waitlabel reports header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
