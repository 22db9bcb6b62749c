/*
 * Holds the views of the tm_newscontentlayout tree in final fields. Among them are a PDFView, a
 * PricePanel, a webholder container, and the liveDataWrap and delayDataWrap frames with their
 * message labels. inflate builds the tree and passes its root to bind. bind treats the root itself
 * as bounds, then looks up the seventeen remaining children in a fixed order and constructs the
 * binding only when all are present. The first missing one ends binding with a
 * NullPointerException naming its id.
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
import com.veldevio.components.PricePanel;

public final class TmNewscontentlayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Always the same object as rootView: bind assigns the root to it rather than searching for a
   * child, so either reference reaches the same FrameLayout.
   */
  @NonNull
  public final FrameLayout bounds;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final FrameLayout delayDataWrap;

  @NonNull
  public final TextView delaymessage;

  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  @NonNull
  public final ImageButton filter;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final FrameLayout liveDataWrap;

  @NonNull
  public final TextView livemessage;

  /**
   * Typed TextView here, so if the layout puts another view class under R.id.loading, the lookup
   * fails with ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final TextView loading;

  @NonNull
  public final PDFView pdfview;

  @NonNull
  public final PricePanel pricepanel;

  /**
   * Plain View type: any view class under R.id.webBackground is accepted, as with div1 and div2.
   */
  @NonNull
  public final View webBackground;

  @NonNull
  public final FrameLayout webholder;

  /**
   * Private; bind is the only caller, and it passes the root twice, once as rootView and once as
   * bounds.
   */
  private TmNewscontentlayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bounds,
      @NonNull ImageButton close, @NonNull FrameLayout delayDataWrap,
      @NonNull TextView delaymessage, @NonNull View div1, @NonNull View div2,
      @NonNull ImageButton filter, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonLeft, @NonNull ImageButton headerButtonRight,
      @NonNull TextView headerTitle, @NonNull FrameLayout liveDataWrap,
      @NonNull TextView livemessage, @NonNull TextView loading, @NonNull PDFView pdfview,
      @NonNull PricePanel pricepanel, @NonNull View webBackground,
      @NonNull FrameLayout webholder) {
    this.rootView = rootView;
    this.bounds = bounds;
    this.close = close;
    this.delayDataWrap = delayDataWrap;
    this.delaymessage = delaymessage;
    this.div1 = div1;
    this.div2 = div2;
    this.filter = filter;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.liveDataWrap = liveDataWrap;
    this.livemessage = livemessage;
    this.loading = loading;
    this.pdfview = pdfview;
    this.pricepanel = pricepanel;
    this.webBackground = webBackground;
    this.webholder = webholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmNewscontentlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmNewscontentlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; the explicit addView does, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.tm_newscontentlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmNewscontentlayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException at once and no missing-view message is built. No break can occur before
      // id is first assigned below.
      FrameLayout bounds = (FrameLayout) rootView;

      // From here each id is set before its lookup, so a break leaves id naming the first absent
      // view in the order from close through webholder.
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.delayDataWrap;
      FrameLayout delayDataWrap = ViewBindings.findChildViewById(rootView, id);
      if (delayDataWrap == null) {
        break missingId;
      }

      id = R.id.delaymessage;
      TextView delaymessage = ViewBindings.findChildViewById(rootView, id);
      if (delaymessage == null) {
        break missingId;
      }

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

      id = R.id.filter;
      ImageButton filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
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

      id = R.id.liveDataWrap;
      FrameLayout liveDataWrap = ViewBindings.findChildViewById(rootView, id);
      if (liveDataWrap == null) {
        break missingId;
      }

      id = R.id.livemessage;
      TextView livemessage = ViewBindings.findChildViewById(rootView, id);
      if (livemessage == null) {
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

      id = R.id.pricepanel;
      PricePanel pricepanel = ViewBindings.findChildViewById(rootView, id);
      if (pricepanel == null) {
        break missingId;
      }

      id = R.id.webBackground;
      View webBackground = ViewBindings.findChildViewById(rootView, id);
      if (webBackground == null) {
        break missingId;
      }

      id = R.id.webholder;
      FrameLayout webholder = ViewBindings.findChildViewById(rootView, id);
      if (webholder == null) {
        break missingId;
      }

      // Repeats the cast already made for bounds; both arguments refer to one object.
      return new TmNewscontentlayoutBinding((FrameLayout) rootView, bounds, close, delayDataWrap,
          delaymessage, div1, div2, filter, header, headerButtonLeft, headerButtonRight,
          headerTitle, liveDataWrap, livemessage, loading, pdfview, pricepanel, webBackground,
          webholder);
    }
    // Reached only through break; the resource name of id forms the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
