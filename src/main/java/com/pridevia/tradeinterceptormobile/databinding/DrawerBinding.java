/*
 * Binds the views of the drawer layout to typed fields so callers can reach them without searching
 * by id. inflate adds the layout's views straight into a parent supplied by the caller and then
 * passes that parent to bind. bind looks up five required children by id and throws if any is
 * absent; the resulting object only holds references.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class DrawerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout drag;

  @NonNull
  public final LinearLayout drawerContent;

  @NonNull
  public final View notch;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout track;

  private DrawerBinding(@NonNull View rootView, @NonNull FrameLayout drag,
      @NonNull LinearLayout drawerContent, @NonNull View notch, @NonNull TextView title,
      @NonNull LinearLayout track) {
    this.rootView = rootView;
    this.drag = drag;
    this.drawerContent = drawerContent;
    this.notch = notch;
    this.title = title;
    this.track = track;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked explicitly despite the annotation because the layout's views are attached into
    // parent and bind then searches that same parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches the new views to parent, so the drawer's children end up
    // under parent, where bind looks for them.
    inflater.inflate(R.layout.drawer, parent);
    return bind(parent);
  }

  @NonNull
  public static DrawerBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break out of missingId, it still holds the id
    // that failed; the exception therefore names the first missing view in the order below.
    int id;
    missingId: {
      id = R.id.drag;
      FrameLayout drag = ViewBindings.findChildViewById(rootView, id);
      if (drag == null) {
        break missingId;
      }

      id = R.id.drawer_content;
      LinearLayout drawerContent = ViewBindings.findChildViewById(rootView, id);
      if (drawerContent == null) {
        break missingId;
      }

      id = R.id.notch;
      View notch = ViewBindings.findChildViewById(rootView, id);
      if (notch == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.track;
      LinearLayout track = ViewBindings.findChildViewById(rootView, id);
      if (track == null) {
        break missingId;
      }

      return new DrawerBinding(rootView, drag, drawerContent, notch, title, track);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
