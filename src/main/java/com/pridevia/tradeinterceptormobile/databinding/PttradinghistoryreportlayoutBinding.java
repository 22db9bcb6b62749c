/*
 * Wraps the pttradinghistoryreportlayout resource and exposes its header views, a panel and a
 * WebView as typed fields. The inflate overloads inflate the resource and pass it to bind. bind
 * resolves the six children in a fixed order and either returns a complete instance or throws with
 * the name of the first absent id.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class PttradinghistoryreportlayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final Button headerButtonLeft;

  @NonNull
  public final Button headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final LinearLayout webpanel;

  @NonNull
  public final WebView webview;

  private PttradinghistoryreportlayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout header, @NonNull Button headerButtonLeft,
      @NonNull Button headerButtonRight, @NonNull TextView headerTitle,
      @NonNull LinearLayout webpanel, @NonNull WebView webview) {
    this.rootView = rootView;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.webpanel = webpanel;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PttradinghistoryreportlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PttradinghistoryreportlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so parent only shapes the layout
    // parameters. When attaching is requested, it happens on the next line, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.pttradinghistoryreportlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PttradinghistoryreportlayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the id of the lookup in progress, so breaking out carries it to the error
    // path. The six lookups run top to bottom and stop at the first null.
    missingId: {
      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_button_left;
      Button headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonLeft == null) {
        break missingId;
      }

      id = R.id.header_button_right;
      Button headerButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonRight == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.webpanel;
      LinearLayout webpanel = ViewBindings.findChildViewById(rootView, id);
      if (webpanel == null) {
        break missingId;
      }

      id = R.id.webview;
      // The WebView is only located here; bind neither configures it nor loads any content into
      // it.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Reached only with all six views found. The root must be a RelativeLayout, or the cast
      // throws ClassCastException.
      return new PttradinghistoryreportlayoutBinding((RelativeLayout) rootView, header,
          headerButtonLeft, headerButtonRight, headerTitle, webpanel, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A failure is reported as a NullPointerException that carries the resource name of the
    // missing id, rather than by leaving a field null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
