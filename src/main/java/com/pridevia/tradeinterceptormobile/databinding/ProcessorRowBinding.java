/*
 * Binds the four children of the processor_row layout to typed fields under a LinearLayout root:
 * two ImageViews, a Panel and a TextView. The inflate overloads inflate the row and pass it to
 * bind. Bind resolves the ids check, divider, icon and item in that order, and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.core.ui.Panel;
import com.pridevia.tradeinterceptormobile.R;

public final class ProcessorRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final Panel divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView item;

  /**
   * Called only from bind after every view has been found, so none of these fields can be null.
   */
  private ProcessorRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView check,
      @NonNull Panel divider, @NonNull ImageView icon, @NonNull TextView item) {
    this.rootView = rootView;
    this.check = check;
    this.divider = divider;
    this.icon = icon;
    this.item = item;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProcessorRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProcessorRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, only shapes the layout parameters here; attaching waits for addView,
    // which fails on a null parent when the flag is true.
    View root = inflater.inflate(R.layout.processor_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProcessorRowBinding bind(@NonNull View rootView) {
    int id;
    // If check and divider resolve but icon does not, the break leaves id at R.id.icon, and item
    // is never looked up.
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.divider;
      // The view with this id must be a Panel; a view of another class fails with
      // ClassCastException instead of a null result.
      Panel divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item;
      TextView item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      // The cast requires the row root itself to be a LinearLayout.
      return new ProcessorRowBinding((LinearLayout) rootView, check, divider, icon, item);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
