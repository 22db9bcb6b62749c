/*
 * Gives typed access to seven child views of the tm_settings_item layout, whose root is a
 * RelativeLayout. inflate builds the tree and passes the root to bind. bind looks each child up by
 * id in field order and throws with the resource name of the first missing one. Once all are
 * found, bind casts the root and builds the binding. Only bind calls the private constructor, so
 * every field of a binding is non-null.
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

import com.pridevia.core.ui.customViews.TMSwitch;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.UpDownView;

public final class TmSettingsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout control;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout selection;

  /**
   * Must be a TMSwitch in the layout, just as upDown must be an UpDownView. The assignments in
   * bind throw ClassCastException for other classes.
   */
  @NonNull
  public final TMSwitch toggle;

  @NonNull
  public final UpDownView upDown;

  @NonNull
  public final TextView value;

  /**
   * label and value are both TextViews, so only the argument order in bind's return call keeps
   * them from being swapped; a swap would still compile.
   */
  private TmSettingsItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout control,
      @NonNull ImageView icon, @NonNull TextView label, @NonNull LinearLayout selection,
      @NonNull TMSwitch toggle, @NonNull UpDownView upDown, @NonNull TextView value) {
    this.rootView = rootView;
    this.control = control;
    this.icon = icon;
    this.label = label;
    this.selection = selection;
    this.toggle = toggle;
    this.upDown = upDown;
    this.value = value;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the caller adds the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tm_settings_item, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView, after
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmSettingsItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if the layout lacks upDown, the lookups from control through toggle succeed, id is
    // left at R.id.upDown, and the exception names it; value is never looked up.
    missingId: {
      id = R.id.control;
      RelativeLayout control = ViewBindings.findChildViewById(rootView, id);
      if (control == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.selection;
      LinearLayout selection = ViewBindings.findChildViewById(rootView, id);
      if (selection == null) {
        break missingId;
      }

      id = R.id.toggle;
      TMSwitch toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.upDown;
      UpDownView upDown = ViewBindings.findChildViewById(rootView, id);
      if (upDown == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root cast runs only here, so a root that is not a RelativeLayout fails with
      // ClassCastException only after all seven lookups pass.
      return new TmSettingsItemBinding((RelativeLayout) rootView, control, icon, label, selection,
          toggle, upDown, value);
    }
    // Turns the numeric id into its resource name so the message reads as the layout id rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
