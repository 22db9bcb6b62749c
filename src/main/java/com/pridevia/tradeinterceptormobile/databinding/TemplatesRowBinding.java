/*
 * Binds one templates_row item, a LinearLayout root with three ImageViews and three TextViews
 * reached by id. inflate creates the tree, and bind resolves the six children in order. bind
 * returns a binding only when all six are found; otherwise it throws a NullPointerException that
 * names the first missing id. bind can also be called on a view inflated elsewhere, as long as its
 * root is a LinearLayout holding these ids.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class TemplatesRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btndelete;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView favicon;

  @NonNull
  public final ImageView infoicon;

  @NonNull
  public final TextView lastaccessdate;

  @NonNull
  public final TextView name;

  /**
   * Private, so only bind creates instances; the four TextView and ImageView arguments share
   * types, so their order must match the call in bind.
   */
  private TemplatesRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView btndelete,
      @NonNull TextView desc, @NonNull ImageView favicon, @NonNull ImageView infoicon,
      @NonNull TextView lastaccessdate, @NonNull TextView name) {
    this.rootView = rootView;
    this.btndelete = btndelete;
    this.desc = desc;
    this.favicon = favicon;
    this.infoicon = infoicon;
    this.lastaccessdate = lastaccessdate;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplatesRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplatesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach (attachToRoot false) so that it returns the row's root; the
    // parent still supplies layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.templates_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplatesRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A null lookup breaks out with id set to that view; for example, a missing favicon leaves id
    // as R.id.favicon and skips infoicon, lastaccessdate and name.
    missingId: {
      id = R.id.btndelete;
      ImageView btndelete = ViewBindings.findChildViewById(rootView, id);
      if (btndelete == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.favicon;
      ImageView favicon = ViewBindings.findChildViewById(rootView, id);
      if (favicon == null) {
        break missingId;
      }

      id = R.id.infoicon;
      ImageView infoicon = ViewBindings.findChildViewById(rootView, id);
      if (infoicon == null) {
        break missingId;
      }

      id = R.id.lastaccessdate;
      TextView lastaccessdate = ViewBindings.findChildViewById(rootView, id);
      if (lastaccessdate == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout, or a ClassCastException is thrown.
      return new TemplatesRowBinding((LinearLayout) rootView, btndelete, desc, favicon, infoicon,
          lastaccessdate, name);
    }
    // The failed id is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
