/*
 * Gives typed access to the four child views of the signal_block layout, whose root is a
 * ConstraintLayout: two texts, an image and a button named btnDeposit. The inflate overloads
 * create the layout and hand its root to bind. bind finds each child by id in a fixed order and
 * either builds an instance or throws, naming the first id it could not find.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class SignalBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView blockDescription;

  @NonNull
  public final ImageView blockImg;

  @NonNull
  public final TextView blockTitle;

  @NonNull
  public final Button btnDeposit;

  /**
   * Private, so every instance holds views that bind has already found non-null.
   */
  private SignalBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView blockDescription, @NonNull ImageView blockImg,
      @NonNull TextView blockTitle, @NonNull Button btnDeposit) {
    this.rootView = rootView;
    this.blockDescription = blockDescription;
    this.blockImg = blockImg;
    this.blockTitle = blockTitle;
    this.btnDeposit = btnDeposit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignalBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignalBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation makes inflate return the layout's root for bind; parent, if any, only
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.signal_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignalBlockBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.blockDescription;
      TextView blockDescription = ViewBindings.findChildViewById(rootView, id);
      if (blockDescription == null) {
        break missingId;
      }

      id = R.id.blockImg;
      ImageView blockImg = ViewBindings.findChildViewById(rootView, id);
      if (blockImg == null) {
        break missingId;
      }

      id = R.id.blockTitle;
      TextView blockTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }

      id = R.id.btnDeposit;
      // The generic lookup casts to Button on assignment, so a view with this id of another class
      // throws ClassCastException instead of being reported as missing.
      Button btnDeposit = ViewBindings.findChildViewById(rootView, id);
      if (btnDeposit == null) {
        break missingId;
      }

      return new SignalBlockBinding((ConstraintLayout) rootView, blockDescription, blockImg,
          blockTitle, btnDeposit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with blockImg absent, id holds R.id.blockImg, blockTitle and btnDeposit are
    // skipped, and the message names blockImg.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
