/*
 * Binds the fragment_pdf_viewer layout to the same set of typed view references that
 * FragmentPdfBinding keeps for fragment_pdf: a header with two image buttons and a title, two
 * dividers, a loading label and a PDF viewer. Callers can go through an inflate overload, which
 * builds the tree and forwards its root to bind, or call bind directly on a view that is already
 * inflated. Construction happens only after every child lookup succeeds, so each field comes from
 * a successful lookup or is the root itself.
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

public final class FragmentPdfViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the root cast to FrameLayout, so it is the same view getRoot returns.
   */
  @NonNull
  public final FrameLayout bounds;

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

  private FragmentPdfViewerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bounds,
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
  public static FragmentPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from a container, and since
    // attachToParent is false no parent is touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself; with true it would return
    // parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_pdf_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfViewerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      FrameLayout bounds = (FrameLayout) rootView;

      id = R.id.div1;
      // The generic result is cast on assignment, so a view with this id but another class throws
      // ClassCastException here instead of breaking out.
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
      PDFView pdfview = ViewBindings.findChildViewById(rootView, id);
      if (pdfview == null) {
        break missingId;
      }

      // rootView is passed twice: once as the private root and once, already cast above, as
      // bounds.
      return new FragmentPdfViewerBinding((FrameLayout) rootView, bounds, div1, div2, header,
          headerButtonLeft, headerButtonRight, headerTitle, loading, pdfview);
    }
    // This is reached only through a break, so id names the first lookup that came back null;
    // getResourceName turns it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
