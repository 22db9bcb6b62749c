/*
 * Binds the tm_clientstatements layout, whose root is a RelativeLayout, to an object with typed
 * fields for seven child views, among them list, loading and waitlabel. Control runs from either
 * inflate method through bind, which resolves every child by resource id in a fixed order. It
 * builds the binding only when all seven are present; otherwise it throws, naming the first one it
 * could not find. The private constructor is the sole writer of the final fields, so callers get a
 * fixed set of references.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.NoOverscrollListView;

@SuppressWarnings("unchecked")
public final class TmClientstatementsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View div;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final NoOverscrollListView list;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final TextView waitlabel;

  private TmClientstatementsBinding(@NonNull RelativeLayout rootView, @NonNull View div,
      @NonNull RelativeLayout header, @NonNull ImageButton headerButtonLeft,
      @NonNull TextView headerTitle, @NonNull NoOverscrollListView list,
      @NonNull RelativeLayout loading, @NonNull TextView waitlabel) {
    this.rootView = rootView;
    this.div = div;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerTitle = headerTitle;
    this.list = list;
    this.loading = loading;
    this.waitlabel = waitlabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmClientstatementsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unparented inflate; the caller attaches getRoot itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmClientstatementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, yet parent still supplies layout params;
    // the attach, when asked for, happens through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.tm_clientstatements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmClientstatementsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the exception below.
    int id;
    missingId: {
      // Example: if div and header resolve but header_button_left does not, id is left at
      // R.id.header_button_left and the break skips the return, so the message ends with that
      // resource's full name.
      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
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

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.list;
      NoOverscrollListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.waitlabel;
      TextView waitlabel = ViewBindings.findChildViewById(rootView, id);
      if (waitlabel == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; header and loading share a type, as do
      // headerTitle and waitlabel, so swapping either pair here would compile yet misassign the
      // fields.
      return new TmClientstatementsBinding((RelativeLayout) rootView, div, header, headerButtonLeft,
          headerTitle, list, loading, waitlabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
