/*
 * Binds a layout rooted in a LinearLayout to eight children: two TMTextViews, two TMButtons, a
 * ScrollView, a FrameLayout, a LinearLayout and a TMRelativeLayout. inflate builds the view tree,
 * and bind resolves all eight children into final fields in the order the fields are declared. A
 * binding is returned only once every child has been found with its declared type, so callers can
 * use any field without null checks.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.views.base.TMButton;
import com.veldevio.views.base.TMRelativeLayout;
import com.veldevio.views.base.TMTextView;

public final class TmDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tmDialogButtonContainer;

  @NonNull
  public final TMButton tmDialogButtonNegative;

  @NonNull
  public final TMButton tmDialogButtonPositive;

  @NonNull
  public final ScrollView tmDialogContent;

  @NonNull
  public final TMTextView tmDialogMessage;

  @NonNull
  public final TMTextView tmDialogTitle;

  @NonNull
  public final FrameLayout tmDialogWebViewHolder;

  @NonNull
  public final TMRelativeLayout wrap;

  /**
   * Every field is assigned exactly once here and never changes afterwards.
   */
  private TmDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tmDialogButtonContainer, @NonNull TMButton tmDialogButtonNegative,
      @NonNull TMButton tmDialogButtonPositive, @NonNull ScrollView tmDialogContent,
      @NonNull TMTextView tmDialogMessage, @NonNull TMTextView tmDialogTitle,
      @NonNull FrameLayout tmDialogWebViewHolder, @NonNull TMRelativeLayout wrap) {
    this.rootView = rootView;
    this.tmDialogButtonContainer = tmDialogButtonContainer;
    this.tmDialogButtonNegative = tmDialogButtonNegative;
    this.tmDialogButtonPositive = tmDialogButtonPositive;
    this.tmDialogContent = tmDialogContent;
    this.tmDialogMessage = tmDialogMessage;
    this.tmDialogTitle = tmDialogTitle;
    this.tmDialogWebViewHolder = tmDialogWebViewHolder;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree, so the caller must add getRoot() to a container before it can be
    // displayed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root LayoutParams of parent's
    // type while keeping the return value at the layout root.
    View root = inflater.inflate(R.layout.tm_dialog, parent, false);
    if (attachToParent) {
      // A null parent with a true attachToParent fails here with NullPointerException after
      // inflation has already happened.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmDialogBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.tm_dialog_button_container;
      LinearLayout tmDialogButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (tmDialogButtonContainer == null) {
        break missingId;
      }

      id = R.id.tm_dialog_button_negative;
      // The negative and positive buttons are both TMButton, so swapping their ids in the layout
      // would still pass every check here and silently swap the fields.
      TMButton tmDialogButtonNegative = ViewBindings.findChildViewById(rootView, id);
      if (tmDialogButtonNegative == null) {
        break missingId;
      }

      id = R.id.tm_dialog_button_positive;
      TMButton tmDialogButtonPositive = ViewBindings.findChildViewById(rootView, id);
      if (tmDialogButtonPositive == null) {
        break missingId;
      }

      id = R.id.tm_dialog_content;
      ScrollView tmDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tmDialogContent == null) {
        break missingId;
      }

      id = R.id.tm_dialog_message;
      TMTextView tmDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tmDialogMessage == null) {
        break missingId;
      }

      id = R.id.tm_dialog_title;
      TMTextView tmDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tmDialogTitle == null) {
        break missingId;
      }

      id = R.id.tm_dialog_web_view_holder;
      // The FrameLayout is required like every other child, so a layout without it cannot be bound
      // by this class.
      FrameLayout tmDialogWebViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (tmDialogWebViewHolder == null) {
        break missingId;
      }

      id = R.id.wrap;
      // wrap is typed TMRelativeLayout here, whereas other bindings treat R.id.wrap as a
      // LinearLayout; the search is scoped to this rootView, so only this layout's view is
      // matched.
      TMRelativeLayout wrap = ViewBindings.findChildViewById(rootView, id);
      if (wrap == null) {
        break missingId;
      }

      return new TmDialogBinding((LinearLayout) rootView, tmDialogButtonContainer,
          tmDialogButtonNegative, tmDialogButtonPositive, tmDialogContent, tmDialogMessage,
          tmDialogTitle, tmDialogWebViewHolder, wrap);
    }
    // If only tm_dialog_title is absent, the five lookups before it succeed, and id holds
    // R.id.tm_dialog_title when the break lands here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
