/*
 * Binds a FrameLayout tree holding a PDFView from the barteksc pdfviewer library, a header
 * RelativeLayout, two ImageButtons, a title and a loading TextView, and two plain divider views.
 * inflate creates the tree from the layout resource and hands its root to bind. bind fills the
 * fields or throws, naming the first id it cannot find.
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

import com.github.barteksc.pdfviewer.PDFView;
import com.pridevia.tradeinterceptormobile.R;

public final class TmPdflayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bounds;

  /**
   * Typed as plain View, so any widget carrying this id satisfies the lookup.
   */
  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView loading;

  @NonNull
  public final PDFView pdfview;

  private TmPdflayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bounds,
      @NonNull View div1, @NonNull View div2, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonLeft, @NonNull ImageButton headerButtonRight,
      @NonNull TextView headerTitle, @NonNull TextView loading, @NonNull PDFView pdfview) {
    this.rootView = rootView;
    this.bounds = bounds;
    this.div1 = div1;
    this.div2 = div2;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.loading = loading;
    this.pdfview = pdfview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmPdflayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmPdflayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the FrameLayout root itself; a supplied parent
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.tm_pdflayout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmPdflayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    missingId: {
      // bounds is not looked up: it is the root itself. This cast runs before any lookup, so a
      // root that is not a FrameLayout throws ClassCastException before any id is checked, and the
      // later cast of rootView then cannot fail.
      FrameLayout bounds = (FrameLayout) rootView;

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

      id = R.id.loading;
      TextView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.pdfview;
      // A view under this id that is not a PDFView throws ClassCastException at this assignment
      // rather than reaching the missing-view error.
      PDFView pdfview = ViewBindings.findChildViewById(rootView, id);
      if (pdfview == null) {
        break missingId;
      }

      // bounds and rootView are passed as the same object, so getRoot() and bounds refer to one
      // FrameLayout.
      return new TmPdflayoutBinding((FrameLayout) rootView, bounds, div1, div2, header,
          headerButtonLeft, headerButtonRight, headerTitle, loading, pdfview);
    }
    // id still holds the failed lookup; the message ends with its full name, e.g.
    // <package>:id/header_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
