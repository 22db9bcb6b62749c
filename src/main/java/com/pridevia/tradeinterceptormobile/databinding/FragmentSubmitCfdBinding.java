/*
 * Binds the fragment_submit_cfd layout to six typed fields: a continue button, a panel, three text
 * views and a WebView. The inflate overloads create the tree and pass its root to bind. bind looks
 * up each child by id in order and either builds the instance or throws, naming the first id it
 * could not find. The root must be a FrameLayout for the final cast to succeed.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class FragmentSubmitCfdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final TextView subtitle2Txt;

  @NonNull
  public final TextView subtitleTxt;

  @NonNull
  public final TextView title;

  /**
   * Only held here; nothing in the binding configures it or loads content into it, so settings and
   * content are left to the caller.
   */
  @NonNull
  public final WebView webview;

  private FragmentSubmitCfdBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull LinearLayout panel,
      @NonNull TextView subtitle2Txt, @NonNull TextView subtitleTxt, @NonNull TextView title,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.panel = panel;
    this.subtitle2Txt = subtitle2Txt;
    this.subtitleTxt = subtitleTxt;
    this.title = title;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubmitCfdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubmitCfdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when a parent is given, so bind receives the layout root; parent
    // only contributes layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_submit_cfd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order is btnContinue, panel, subtitle2Txt, subtitleTxt, title, webview. With both panel
   * and webview absent, the message names panel.
   */
  @NonNull
  public static FragmentSubmitCfdBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.panel;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.subtitle2Txt;
      TextView subtitle2Txt = ViewBindings.findChildViewById(rootView, id);
      if (subtitle2Txt == null) {
        break missingId;
      }

      id = R.id.subtitleTxt;
      TextView subtitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTxt == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null; a root that is not a FrameLayout
      // throws ClassCastException here.
      return new FragmentSubmitCfdBinding((FrameLayout) rootView, btnContinue, panel, subtitle2Txt,
          subtitleTxt, title, webview);
    }
    // The resource name is resolved only on failure, so a successful bind pays no cost for it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
