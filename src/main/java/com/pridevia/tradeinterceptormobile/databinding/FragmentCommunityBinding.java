/*
 * Binds the community screen layout: a RelativeLayout root holding a WebView, a header with a left
 * image button and title, a loading panel with a wait label, and a separator. inflate builds the
 * view tree from the layout and passes it to bind, and bind can also be called on a view that is
 * already inflated. bind resolves every child by id and returns a holder whose final fields are
 * set once in the private constructor, so bind is the only way to obtain an instance.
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

public final class FragmentCommunityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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

  /**
   * Typed as a plain View, so any widget carrying the separator id satisfies the lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView waitlabel;

  private FragmentCommunityBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView communityWebView, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonLeft, @NonNull TextView headerTitle,
      @NonNull RelativeLayout loading, @NonNull View separator, @NonNull TextView waitlabel) {
    this.rootView = rootView;
    this.communityWebView = communityWebView;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerTitle = headerTitle;
    this.loading = loading;
    this.separator = separator;
    this.waitlabel = waitlabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, while passing parent still lets
    // the inflater build layout params for that container. The view is attached by hand below, so
    // a null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Every lookup sits inside this labeled block, and a null result breaks out with id still
    // holding the failed lookup, which the lines after the block turn into the message. If header
    // and loading are both absent, the break happens at header, so only header is named and
    // loading is never checked.
    missingId: {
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

      return new FragmentCommunityBinding((RelativeLayout) rootView, communityWebView, header,
          headerButtonLeft, headerTitle, loading, separator, waitlabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
