/*
 * Binds the fragment_live_chat layout, whose root is a ConstraintLayout, to a header
 * RelativeLayout with its ImageButton and title TextView, a loading TextView and a WebView. bind
 * looks up those five children by id and throws on the first one that is missing. The root itself
 * is also stored as liveChat, so a binding holds six non-null view references plus the root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class FragmentLiveChatBinding implements ViewBinding {
  /**
   * Points to the same object as liveChat; getRoot returns it with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final TextView headerTitle;

  /**
   * Set from the root view, not from a lookup, so it is always the same object as getRoot().
   */
  @NonNull
  public final ConstraintLayout liveChat;

  @NonNull
  public final TextView loading;

  @NonNull
  public final WebView webView;

  private FragmentLiveChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout header, @NonNull ImageButton headerButtonLeft,
      @NonNull TextView headerTitle, @NonNull ConstraintLayout liveChat, @NonNull TextView loading,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerTitle = headerTitle;
    this.liveChat = liveChat;
    this.loading = loading;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_live_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveChatBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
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

      // The child lookup never matches rootView itself, so the root is taken directly by a cast.
      // It has no null check, and it throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout liveChat = (ConstraintLayout) rootView;

      id = R.id.loading;
      TextView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The ids header_button_left, header_title and web_view use underscores, while the fields
      // use camel case. A rename in the layout must keep these R.id names in step.
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as liveChat, so both fields refer to
      // the same view.
      return new FragmentLiveChatBinding((ConstraintLayout) rootView, header, headerButtonLeft,
          headerTitle, liveChat, loading, webView);
    }
    // Reached only by a break, so id names the first of the five looked-up views that is absent.
    // The message then carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
