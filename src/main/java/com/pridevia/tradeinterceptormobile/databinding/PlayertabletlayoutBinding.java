/*
 * Binds the tablet player layout, which carries the same eight view ids and types as the phone
 * player binding under a LinearLayout root. inflate builds the tree from the tablet layout
 * resource, optionally adds it to a parent and calls bind. bind resolves message, next, playpause,
 * prev, showhide, speed, speedpanel and timeframe in that order, and throws at the first that is
 * missing.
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

public final class PlayertabletlayoutBinding implements ViewBinding {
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

  /**
   * Declared and looked up as an ImageView, so a layout that uses a different view type under this
   * id fails only when the value is assigned to this type.
   */
  @NonNull
  public final ImageView showhide;

  @NonNull
  public final SeekBar speed;

  @NonNull
  public final LinearLayout speedpanel;

  @NonNull
  public final Button timeframe;

  /**
   * Private and called only from bind, so every instance holds views that were all found.
   */
  private PlayertabletlayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView message,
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
  public static PlayertabletlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so no parent supplies the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayertabletlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes layout params here. The explicit addView below does the
    // attaching and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.playertabletlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayertabletlayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each step sets id before searching, so after a break id names the view that was not found.
      // For example, a missing speedpanel leaves id equal to R.id.speedpanel.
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

      // The root cast happens only after all eight lookups succeed, so a root of the wrong type
      // surfaces as ClassCastException rather than the missing-view message.
      return new PlayertabletlayoutBinding((LinearLayout) rootView, message, next, playpause, prev,
          showhide, speed, speedpanel, timeframe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
