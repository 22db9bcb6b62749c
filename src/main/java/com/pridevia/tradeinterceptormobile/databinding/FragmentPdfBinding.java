/*
 * Wraps an inflated fragment_pdf layout in typed references to its header controls, two divider
 * views, loading label and PDF viewer, so callers can skip repeated id lookups. Both inflate
 * overloads build the view tree and pass its root to bind. bind resolves each child by id and
 * stops at the first one that is absent; otherwise it hands all of them to the private
 * constructor. Every field is final and set once, so a binding stays tied to the one view tree it
 * was built from.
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

public final class FragmentPdfBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, since bind casts the root itself and passes it for both parameters.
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

  /**
   * Private, so bind is the only caller, and it calls this only after every child lookup came back
   * non-null.
   */
  private FragmentPdfBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bounds,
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
  public static FragmentPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent, while a given
    // parent still supplies layout parameters; attaching by hand below keeps that root as what
    // bind receives.
    View root = inflater.inflate(R.layout.fragment_pdf, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The root is cast first, so a root that is not a FrameLayout fails with ClassCastException
      // before any missing child is reported.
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
      PDFView pdfview = ViewBindings.findChildViewById(rootView, id);
      if (pdfview == null) {
        break missingId;
      }

      return new FragmentPdfBinding((FrameLayout) rootView, bounds, div1, div2, header,
          headerButtonLeft, headerButtonRight, headerTitle, loading, pdfview);
    }
    // Only the first gap in lookup order is reported: if div1 and div2 resolve but header does
    // not, id still holds R.id.header and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
