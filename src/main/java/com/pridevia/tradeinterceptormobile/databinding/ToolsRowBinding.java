/*
 * Holds typed references to one tool row: an image inside a wrapping RelativeLayout, plus a name
 * text and a description text, all under a LinearLayout root. The inflate overloads build the
 * row's views and hand the root to bind. bind finds the four children by id in a fixed order and
 * throws a NullPointerException naming the first id it cannot find.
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

public final class ToolsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout imagewrap;

  @NonNull
  public final TextView tooldesc;

  @NonNull
  public final TextView toolname;

  private ToolsRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull RelativeLayout imagewrap, @NonNull TextView tooldesc, @NonNull TextView toolname) {
    this.rootView = rootView;
    this.image = image;
    this.imagewrap = imagewrap;
    this.tooldesc = tooldesc;
    this.toolname = toolname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row whose root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false, so parent only supplies layout
    // params. When attachment is requested, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.tools_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolsRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // The lookup order decides which id is reported. If image and tooldesc are both absent, only
      // image appears in the exception.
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

      id = R.id.tooldesc;
      TextView tooldesc = ViewBindings.findChildViewById(rootView, id);
      if (tooldesc == null) {
        break missingId;
      }

      id = R.id.toolname;
      TextView toolname = ViewBindings.findChildViewById(rootView, id);
      if (toolname == null) {
        break missingId;
      }

      // The root is cast here instead of being checked. A root of any other type throws
      // ClassCastException after all four children were found.
      return new ToolsRowBinding((LinearLayout) rootView, image, imagewrap, tooldesc, toolname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
