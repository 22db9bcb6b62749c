/*
 * Binds indicator_level_row to typed fields: a LinearLayout row holding a name TextView, a value
 * EditText and delete, edit and visible image buttons. Both inflate methods feed bind, which finds
 * the five children by id and throws naming the first one absent, so a returned binding always has
 * every field set.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class IndicatorLevelRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton delete;

  @NonNull
  public final ImageButton edit;

  @NonNull
  public final TextView name;

  /**
   * An EditText rather than a TextView, so the row's value can be typed into directly, while name
   * is display text only.
   */
  @NonNull
  public final EditText value;

  @NonNull
  public final ImageButton visible;

  private IndicatorLevelRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton delete, @NonNull ImageButton edit, @NonNull TextView name,
      @NonNull EditText value, @NonNull ImageButton visible) {
    this.rootView = rootView;
    this.delete = delete;
    this.edit = edit;
    this.name = name;
    this.value = value;
    this.visible = visible;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicatorLevelRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicatorLevelRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row root, with layout params taken from
    // parent. Attaching is a separate step that requires a non-null parent.
    View root = inflater.inflate(R.layout.indicator_level_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicatorLevelRowBinding bind(@NonNull View rootView) {
    // The order is delete, edit, name, value, visible. After a break, id still holds the one that
    // returned null.
    int id;
    missingId: {
      id = R.id.delete;
      ImageButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageButton edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.value;
      EditText value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.visible;
      ImageButton visible = ViewBindings.findChildViewById(rootView, id);
      if (visible == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though every
      // child was found.
      return new IndicatorLevelRowBinding((LinearLayout) rootView, delete, edit, name, value,
          visible);
    }
    // If both edit and value are absent, the message names only edit, since the labeled block
    // exits at the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
