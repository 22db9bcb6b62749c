/*
 * Gives typed access to the seven child views of the selected_position_overlay layout. Both
 * inflate overloads create the layout and hand its root to bind. bind looks each child up by id
 * and either builds an instance holding all of them or throws, naming the first one that is
 * absent.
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

import com.pridevia.core.ui.Panel;
import com.pridevia.tradeinterceptormobile.R;

public final class SelectedPositionOverlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout dataSelected;

  @NonNull
  public final LinearLayout drag;

  @NonNull
  public final Panel line;

  @NonNull
  public final TextView priceSelected;

  @NonNull
  public final TextView typeSelected;

  @NonNull
  public final TextView valueSelected;

  /**
   * Private, so every instance comes from bind, with views it has already checked for null.
   */
  private SelectedPositionOverlayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull LinearLayout dataSelected, @NonNull LinearLayout drag, @NonNull Panel line,
      @NonNull TextView priceSelected, @NonNull TextView typeSelected,
      @NonNull TextView valueSelected) {
    this.rootView = rootView;
    this.close = close;
    this.dataSelected = dataSelected;
    this.drag = drag;
    this.line = line;
    this.priceSelected = priceSelected;
    this.typeSelected = typeSelected;
    this.valueSelected = valueSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectedPositionOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectedPositionOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is attached by hand below so that root
    // stays the layout's own root for bind, since inflate returns the parent instead when asked to
    // attach.
    View root = inflater.inflate(R.layout.selected_position_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectedPositionOverlayBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still set to the view sought. The block ends in a return,
    // so the code after it runs only on failure.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dataSelected;
      LinearLayout dataSelected = ViewBindings.findChildViewById(rootView, id);
      if (dataSelected == null) {
        break missingId;
      }

      id = R.id.drag;
      LinearLayout drag = ViewBindings.findChildViewById(rootView, id);
      if (drag == null) {
        break missingId;
      }

      id = R.id.line;
      Panel line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.priceSelected;
      TextView priceSelected = ViewBindings.findChildViewById(rootView, id);
      if (priceSelected == null) {
        break missingId;
      }

      id = R.id.typeSelected;
      TextView typeSelected = ViewBindings.findChildViewById(rootView, id);
      if (typeSelected == null) {
        break missingId;
      }

      id = R.id.valueSelected;
      TextView valueSelected = ViewBindings.findChildViewById(rootView, id);
      if (valueSelected == null) {
        break missingId;
      }

      // The cast requires rootView to be the RelativeLayout at the layout's root; a root of
      // another class throws ClassCastException.
      return new SelectedPositionOverlayBinding((RelativeLayout) rootView, close, dataSelected,
          drag, line, priceSelected, typeSelected, valueSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view is reported. If dataSelected is missing, id holds
    // R.id.dataSelected and the message ends with a name of the form package:id/dataSelected. drag
    // and the later views are never sought.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
