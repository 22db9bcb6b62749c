/*
 * Holds typed references to the views of the interceptor_layout resource, so callers reach them as
 * fields instead of calling findViewById. A caller either inflates the layout through one of the
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up each child id in a fixed order. The private constructor is reached only after all
 * nineteen lookups succeed, so every public field of a built instance is non-null. A missing child
 * aborts the whole build with an exception that names the absent id.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.views.base.TMButton;
import com.veldevio.views.base.TMLinearLayout;
import com.veldevio.views.base.TMTextView;

/**
 * Instances come only from bind and every field is final, so the exposed views are fixed at bind
 * time and are never reassigned.
 */
public final class InterceptorLayoutBinding implements ViewBinding {
  /**
   * The inflated root, exposed through getRoot rather than as a public field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TMLinearLayout bottomButtonLayout;

  @NonNull
  public final ImageView contextMenuBackground;

  @NonNull
  public final LinearLayout contextMenuContainer;

  @NonNull
  public final TMButton createSpread;

  @NonNull
  public final TMLinearLayout datacontent;

  @NonNull
  public final TMButton iagree;

  @NonNull
  public final TMTextView link1;

  @NonNull
  public final TMTextView link2;

  @NonNull
  public final TMTextView link3;

  @NonNull
  public final TMTextView link4;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final TMButton logout;

  @NonNull
  public final TextView orLabel;

  @NonNull
  public final LinearLayout orLayout;

  @NonNull
  public final TMLinearLayout spreadButtonsLayout;

  @NonNull
  public final TMButton spreadLogOut;

  @NonNull
  public final TMTextView text;

  @NonNull
  public final TMTextView title;

  @NonNull
  public final TextView waitlabel;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null.
   */
  private InterceptorLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TMLinearLayout bottomButtonLayout, @NonNull ImageView contextMenuBackground,
      @NonNull LinearLayout contextMenuContainer, @NonNull TMButton createSpread,
      @NonNull TMLinearLayout datacontent, @NonNull TMButton iagree, @NonNull TMTextView link1,
      @NonNull TMTextView link2, @NonNull TMTextView link3, @NonNull TMTextView link4,
      @NonNull RelativeLayout loading, @NonNull TMButton logout, @NonNull TextView orLabel,
      @NonNull LinearLayout orLayout, @NonNull TMLinearLayout spreadButtonsLayout,
      @NonNull TMButton spreadLogOut, @NonNull TMTextView text, @NonNull TMTextView title,
      @NonNull TextView waitlabel) {
    this.rootView = rootView;
    this.bottomButtonLayout = bottomButtonLayout;
    this.contextMenuBackground = contextMenuBackground;
    this.contextMenuContainer = contextMenuContainer;
    this.createSpread = createSpread;
    this.datacontent = datacontent;
    this.iagree = iagree;
    this.link1 = link1;
    this.link2 = link2;
    this.link3 = link3;
    this.link4 = link4;
    this.loading = loading;
    this.logout = logout;
    this.orLabel = orLabel;
    this.orLayout = orLayout;
    this.spreadButtonsLayout = spreadButtonsLayout;
    this.spreadLogOut = spreadLogOut;
    this.text = text;
    this.title = title;
    this.waitlabel = waitlabel;
  }

  /**
   * Returns the same FrameLayout that bind cast; when inflating without attaching, this is the
   * view the caller must add to a parent itself.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters are not resolved against any
   * parent type, and nothing is attached.
   */
  @NonNull
  public static InterceptorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterceptorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is what
    // bind needs; parent is still passed so that layout parameters for that parent type are
    // generated.
    View root = inflater.inflate(R.layout.interceptor_layout, parent, false);
    // Attaching is done by hand after inflation; when attachToParent is true, parent must be
    // non-null or the addView call fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root obtained any way, for example one inflated elsewhere; the root must be a
   * FrameLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static InterceptorLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block and skips the constructor, and the block
    // can only end by return or break, so the code after it always reports a missing view. For
    // example, if link2 is absent, id still holds R.id.link2 when the block is left, the lookups
    // for link3 onward never run, and the message names link2.
    missingId: {
      id = R.id.bottomButtonLayout;
      TMLinearLayout bottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayout == null) {
        break missingId;
      }

      id = R.id.contextMenuBackground;
      ImageView contextMenuBackground = ViewBindings.findChildViewById(rootView, id);
      if (contextMenuBackground == null) {
        break missingId;
      }

      id = R.id.contextMenuContainer;
      LinearLayout contextMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (contextMenuContainer == null) {
        break missingId;
      }

      id = R.id.createSpread;
      TMButton createSpread = ViewBindings.findChildViewById(rootView, id);
      if (createSpread == null) {
        break missingId;
      }

      id = R.id.datacontent;
      TMLinearLayout datacontent = ViewBindings.findChildViewById(rootView, id);
      if (datacontent == null) {
        break missingId;
      }

      id = R.id.iagree;
      TMButton iagree = ViewBindings.findChildViewById(rootView, id);
      if (iagree == null) {
        break missingId;
      }

      id = R.id.link1;
      TMTextView link1 = ViewBindings.findChildViewById(rootView, id);
      if (link1 == null) {
        break missingId;
      }

      id = R.id.link2;
      TMTextView link2 = ViewBindings.findChildViewById(rootView, id);
      if (link2 == null) {
        break missingId;
      }

      id = R.id.link3;
      TMTextView link3 = ViewBindings.findChildViewById(rootView, id);
      if (link3 == null) {
        break missingId;
      }

      id = R.id.link4;
      TMTextView link4 = ViewBindings.findChildViewById(rootView, id);
      if (link4 == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.logout;
      TMButton logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.orLabel;
      TextView orLabel = ViewBindings.findChildViewById(rootView, id);
      if (orLabel == null) {
        break missingId;
      }

      id = R.id.orLayout;
      LinearLayout orLayout = ViewBindings.findChildViewById(rootView, id);
      if (orLayout == null) {
        break missingId;
      }

      id = R.id.spreadButtonsLayout;
      TMLinearLayout spreadButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (spreadButtonsLayout == null) {
        break missingId;
      }

      id = R.id.spreadLogOut;
      TMButton spreadLogOut = ViewBindings.findChildViewById(rootView, id);
      if (spreadLogOut == null) {
        break missingId;
      }

      id = R.id.text;
      TMTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TMTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.waitlabel;
      TextView waitlabel = ViewBindings.findChildViewById(rootView, id);
      if (waitlabel == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned views, so no constructor argument is null
      // here.
      return new InterceptorLayoutBinding((FrameLayout) rootView, bottomButtonLayout,
          contextMenuBackground, contextMenuContainer, createSpread, datacontent, iagree, link1,
          link2, link3, link4, loading, logout, orLabel, orLayout, spreadButtonsLayout, spreadLogOut,
          text, title, waitlabel);
    }
    // getResourceName turns the numeric id held in id into its full resource name, giving a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning keeps the @NonNull result of bind true; no partly built
    // binding ever escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
