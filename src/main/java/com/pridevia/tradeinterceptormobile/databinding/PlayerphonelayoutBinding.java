/*
 * Binds eight views of the phone player layout under a LinearLayout root: a message text, three
 * image buttons, an image, a seek bar, a LinearLayout and a button. inflate builds the tree,
 * optionally adds it to a parent and hands it to bind. bind looks the eight up in field order,
 * throws naming the first absent one, and only then casts the root.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class PlayerphonelayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageButton next;

  @NonNull
  public final ImageButton playpause;

  @NonNull
  public final ImageButton prev;

  @NonNull
  public final ImageView showhide;

  /**
   * This binding sets neither the seek bar's range nor any listener; it only holds the reference.
   */
  @NonNull
  public final SeekBar speed;

  @NonNull
  public final LinearLayout speedpanel;

  @NonNull
  public final Button timeframe;

  /**
   * Only stores the references; bind is its only caller and does all the checking first.
   */
  private PlayerphonelayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView message,
      @NonNull ImageButton next, @NonNull ImageButton playpause, @NonNull ImageButton prev,
      @NonNull ImageView showhide, @NonNull SeekBar speed, @NonNull LinearLayout speedpanel,
      @NonNull Button timeframe) {
    this.rootView = rootView;
    this.message = message;
    this.next = next;
    this.playpause = playpause;
    this.prev = prev;
    this.showhide = showhide;
    this.speed = speed;
    this.speedpanel = speedpanel;
    this.timeframe = timeframe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerphonelayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form builds a detached tree, so no parent's layout params type is used for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerphonelayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attachToRoot false so it can produce the root's layout params.
    // Attaching is left to addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.playerphonelayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerphonelayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent only the first is named. For
      // example, if both next and speed are missing, the exception names next.
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.next;
      ImageButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.playpause;
      ImageButton playpause = ViewBindings.findChildViewById(rootView, id);
      if (playpause == null) {
        break missingId;
      }

      id = R.id.prev;
      ImageButton prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.showhide;
      ImageView showhide = ViewBindings.findChildViewById(rootView, id);
      if (showhide == null) {
        break missingId;
      }

      id = R.id.speed;
      SeekBar speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.speedpanel;
      LinearLayout speedpanel = ViewBindings.findChildViewById(rootView, id);
      if (speedpanel == null) {
        break missingId;
      }

      id = R.id.timeframe;
      Button timeframe = ViewBindings.findChildViewById(rootView, id);
      if (timeframe == null) {
        break missingId;
      }

      return new PlayerphonelayoutBinding((LinearLayout) rootView, message, next, playpause, prev,
          showhide, speed, speedpanel, timeframe);
    }
    // getResourceName yields text such as package:id/next, which is appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
