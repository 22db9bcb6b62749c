/*
 * Binds the graph_object_row layout to typed fields: a LinearLayout row with name and desc text,
 * an image and seven image buttons (down, lock, remove, settings, up, visible). Both inflate
 * methods end in bind, and a row that is already inflated can be passed to bind directly. bind
 * looks up every child by id and throws as soon as one is absent, so a binding only exists when
 * all nine views were found.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class GraphObjectRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageButton down;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageButton lock;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageButton remove;

  @NonNull
  public final ImageButton settings;

  @NonNull
  public final ImageButton up;

  @NonNull
  public final ImageButton visible;

  private GraphObjectRowBinding(@NonNull LinearLayout rootView, @NonNull TextView desc,
      @NonNull ImageButton down, @NonNull ImageView image, @NonNull ImageButton lock,
      @NonNull TextView name, @NonNull ImageButton remove, @NonNull ImageButton settings,
      @NonNull ImageButton up, @NonNull ImageButton visible) {
    this.rootView = rootView;
    this.desc = desc;
    this.down = down;
    this.image = image;
    this.lock = lock;
    this.name = name;
    this.remove = remove;
    this.settings = settings;
    this.up = up;
    this.visible = visible;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraphObjectRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraphObjectRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachToRoot
    // stays false so the call returns the row itself rather than the parent; attaching is done
    // below.
    View root = inflater.inflate(R.layout.graph_object_row, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraphObjectRowBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break leaves it naming the first view not
    // found, checked in the order desc, down, image, lock, name, remove, settings, up, visible.
    int id;
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.down;
      ImageButton down = ViewBindings.findChildViewById(rootView, id);
      if (down == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageButton lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageButton remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageButton settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.up;
      ImageButton up = ViewBindings.findChildViewById(rootView, id);
      if (up == null) {
        break missingId;
      }

      id = R.id.visible;
      ImageButton visible = ViewBindings.findChildViewById(rootView, id);
      if (visible == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException rather than
      // the missing-view error.
      return new GraphObjectRowBinding((LinearLayout) rootView, desc, down, image, lock, name,
          remove, settings, up, visible);
    }
    // Only the first absent view is reported. A row missing both lock and up names lock, rendered
    // by getResourceName in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
