/*
 * Holds typed references to the views of the t_context_menu_eq layout, whose root is a
 * FrameLayout, so callers need no findViewById calls or casts. Either inflate method builds the
 * view tree and hands its root to bind. bind looks up thirteen child views by id in a fixed order
 * and passes them to the private constructor. If any lookup returns null, bind stops at that view
 * and throws a NullPointerException naming its resource, so a returned binding has every field
 * set.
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
import com.veldevio.views.base.TMLinearLayout;
import com.veldevio.views.base.TMTextView;

public final class TContextMenuEqBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field is final, is set once by the constructor, and is non-null because bind
   * checks each one before constructing.
   */
  @NonNull
  public final ImageView contextMenuBackground;

  @NonNull
  public final LinearLayout contextMenuContainer;

  @NonNull
  public final RelativeLayout datacontent;

  @NonNull
  public final TMTextView label1;

  @NonNull
  public final TMTextView label2;

  @NonNull
  public final TMTextView label3;

  @NonNull
  public final TMTextView title;

  @NonNull
  public final TMLinearLayout tradeCloseAll;

  @NonNull
  public final ImageView tradeCloseImage;

  @NonNull
  public final TextView tradeCloseText;

  @NonNull
  public final TMTextView value1;

  @NonNull
  public final TMTextView value2;

  @NonNull
  public final TMTextView value3;

  /**
   * Private, so instances come only from bind after every view has been checked. The argument
   * order must match the call at the end of bind: seven parameters share the TMTextView type, so a
   * swapped pair would still compile and bind the wrong views.
   */
  private TContextMenuEqBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView contextMenuBackground, @NonNull LinearLayout contextMenuContainer,
      @NonNull RelativeLayout datacontent, @NonNull TMTextView label1,
      @NonNull TMTextView label2, @NonNull TMTextView label3, @NonNull TMTextView title,
      @NonNull TMLinearLayout tradeCloseAll, @NonNull ImageView tradeCloseImage,
      @NonNull TextView tradeCloseText, @NonNull TMTextView value1, @NonNull TMTextView value2,
      @NonNull TMTextView value3) {
    this.rootView = rootView;
    this.contextMenuBackground = contextMenuBackground;
    this.contextMenuContainer = contextMenuContainer;
    this.datacontent = datacontent;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.title = title;
    this.tradeCloseAll = tradeCloseAll;
    this.tradeCloseImage = tradeCloseImage;
    this.tradeCloseText = tradeCloseText;
    this.value1 = value1;
    this.value2 = value2;
    this.value3 = value3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TContextMenuEqBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the layout_ attributes on the layout's root
    // element into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TContextMenuEqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. Passing the parent still lets it build matching layout params. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.t_context_menu_eq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TContextMenuEqBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The labeled block gives a single failure exit: a null lookup breaks out with id still
    // holding the failed view's id, and only the path where all thirteen succeed reaches the
    // return. For example, if label2 is absent, id is R.id.label2 at the break and label3 onward
    // are never tried.
    missingId: {
      id = R.id.contextMenuBackground;
      // findChildViewById searches the views below rootView and returns the declared type. A view
      // with the right id but a different class fails with a ClassCastException here rather than
      // returning null.
      ImageView contextMenuBackground = ViewBindings.findChildViewById(rootView, id);
      if (contextMenuBackground == null) {
        break missingId;
      }

      id = R.id.contextMenuContainer;
      LinearLayout contextMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (contextMenuContainer == null) {
        break missingId;
      }

      id = R.id.datacontent;
      RelativeLayout datacontent = ViewBindings.findChildViewById(rootView, id);
      if (datacontent == null) {
        break missingId;
      }

      id = R.id.label1;
      TMTextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TMTextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      TMTextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.title;
      TMTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tradeCloseAll;
      TMLinearLayout tradeCloseAll = ViewBindings.findChildViewById(rootView, id);
      if (tradeCloseAll == null) {
        break missingId;
      }

      id = R.id.tradeCloseImage;
      ImageView tradeCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (tradeCloseImage == null) {
        break missingId;
      }

      id = R.id.tradeCloseText;
      TextView tradeCloseText = ViewBindings.findChildViewById(rootView, id);
      if (tradeCloseText == null) {
        break missingId;
      }

      id = R.id.value1;
      TMTextView value1 = ViewBindings.findChildViewById(rootView, id);
      if (value1 == null) {
        break missingId;
      }

      id = R.id.value2;
      TMTextView value2 = ViewBindings.findChildViewById(rootView, id);
      if (value2 == null) {
        break missingId;
      }

      id = R.id.value3;
      TMTextView value3 = ViewBindings.findChildViewById(rootView, id);
      if (value3 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws a
      // ClassCastException at this point.
      return new TContextMenuEqBinding((FrameLayout) rootView, contextMenuBackground,
          contextMenuContainer, datacontent, label1, label2, label3, title, tradeCloseAll,
          tradeCloseImage, tradeCloseText, value1, value2, value3);
    }
    // getResourceName turns the int id into its full name, with package, type and entry, so the
    // message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
