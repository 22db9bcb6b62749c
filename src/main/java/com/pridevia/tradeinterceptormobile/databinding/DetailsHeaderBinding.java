/*
 * Binds the details_header layout, whose RelativeLayout root is also exposed as header, to two
 * image buttons and two text views. inflate builds the tree and calls bind. bind casts the root,
 * then looks up each child by id and stops at the first absent one with an exception. It differs
 * from a plain header binding only by the extra headerDesc lookup. All references are final and
 * fixed at construction.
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

public final class DetailsHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final TextView headerDesc;

  @NonNull
  public final TextView headerTitle;

  private DetailsHeaderBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonLeft, @NonNull ImageButton headerButtonRight,
      @NonNull TextView headerDesc, @NonNull TextView headerTitle) {
    this.rootView = rootView;
    // header and rootView are the same object, since bind passes the cast root for both.
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerDesc = headerDesc;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the manual addView that follows keeps attaching optional
    // while bind still gets the new root. A true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.details_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting the root first means a root that is not a RelativeLayout fails with
      // ClassCastException before any child is looked up.
      RelativeLayout header = (RelativeLayout) rootView;

      id = R.id.header_button_left;
      ImageButton headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonLeft == null) {
        break missingId;
      }

      id = R.id.header_button_right;
      ImageButton headerButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonRight == null) {
        break missingId;
      }

      // headerDesc is checked before headerTitle. If both are absent, the message names
      // header_desc.
      id = R.id.header_desc;
      TextView headerDesc = ViewBindings.findChildViewById(rootView, id);
      if (headerDesc == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // The same cast root fills both the root and header slots.
      return new DetailsHeaderBinding((RelativeLayout) rootView, header, headerButtonLeft,
          headerButtonRight, headerDesc, headerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
