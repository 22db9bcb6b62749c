/*
 * Binds a theme group row from R.layout.theme_group_row, looking up four required children: a
 * TextView, two ImageViews and a RelativeLayout. inflate creates the view tree and always hands it
 * to bind. bind either returns a binding with every field non-null or throws a
 * NullPointerException naming the first missing ID.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class ThemeGroupRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupname;

  @NonNull
  public final ImageView image;

  /**
   * imagewrap and image are each found separately below the root; the lookup does not check that
   * image sits inside imagewrap.
   */
  @NonNull
  public final RelativeLayout imagewrap;

  @NonNull
  public final ImageView next;

  private ThemeGroupRowBinding(@NonNull LinearLayout rootView, @NonNull TextView groupname,
      @NonNull ImageView image, @NonNull RelativeLayout imagewrap, @NonNull ImageView next) {
    this.rootView = rootView;
    this.groupname = groupname;
    this.image = image;
    this.imagewrap = imagewrap;
    this.next = next;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeGroupRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeGroupRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps its layout params. A true attachToParent
    // then adds the row and needs a non-null parent.
    View root = inflater.inflate(R.layout.theme_group_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeGroupRowBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the exception.
    int id;
    // Lookups run in the order groupname, image, imagewrap, next. If image and next are both
    // missing, id still equals R.id.image when the break fires, so image is the name reported.
    missingId: {
      id = R.id.groupname;
      TextView groupname = ViewBindings.findChildViewById(rootView, id);
      if (groupname == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imagewrap;
      RelativeLayout imagewrap = ViewBindings.findChildViewById(rootView, id);
      if (imagewrap == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      return new ThemeGroupRowBinding((LinearLayout) rootView, groupname, image, imagewrap, next);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
