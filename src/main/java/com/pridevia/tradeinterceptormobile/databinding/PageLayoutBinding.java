/*
 * Wraps the page layout, whose root LinearLayout is exposed twice: through getRoot and as
 * pageContent. inflate builds the view tree, optionally adds it to a parent and passes it to bind.
 * bind casts the root and finds the two text views beneath it, throwing at the first one that is
 * absent.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class PageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, not a separate child found by id.
   */
  @NonNull
  public final LinearLayout pageContent;

  @NonNull
  public final TextView pageText;

  @NonNull
  public final TextView pageTitle;

  private PageLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout pageContent,
      @NonNull TextView pageText, @NonNull TextView pageTitle) {
    this.rootView = rootView;
    this.pageContent = pageContent;
    this.pageText = pageText;
    this.pageTitle = pageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so a non-null parent only supplies the root's layout params. The
    // view is attached by addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast rather than looked up. A root of any other type fails here with
      // ClassCastException before any child is searched.
      LinearLayout pageContent = (LinearLayout) rootView;

      id = R.id.pageText;
      TextView pageText = ViewBindings.findChildViewById(rootView, id);
      if (pageText == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      return new PageLayoutBinding((LinearLayout) rootView, pageContent, pageText, pageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
