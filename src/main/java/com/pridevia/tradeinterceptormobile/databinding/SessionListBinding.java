/*
 * Gives typed access to the sessionLayout and title views of the session_list layout, whose root
 * is a LinearLayout. The inflate overloads create the layout and pass its root to bind, which
 * finds both children by id or throws, naming the first one absent.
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

public final class SessionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by searching the root's children, so it is a LinearLayout separate from rootView, which
   * is what getRoot returns.
   */
  @NonNull
  public final LinearLayout sessionLayout;

  @NonNull
  public final TextView title;

  private SessionListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout sessionLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.sessionLayout = sessionLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root is inflated unattached so that bind gets the layout's root; when attachToParent is set,
    // it is then added to parent.
    View root = inflater.inflate(R.layout.session_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionListBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.sessionLayout;
      LinearLayout sessionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the bound view to be the LinearLayout at the layout's root; otherwise it
      // throws ClassCastException.
      return new SessionListBinding((LinearLayout) rootView, sessionLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If sessionLayout is missing, title is never sought and the message names sessionLayout. If
    // only title is missing, the message names title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
