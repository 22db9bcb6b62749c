/*
 * Binds the symbol_popup layout: a LinearLayout root with an ImageView notch and a GridLayout
 * track. bind finds notch and then track below the root and builds the binding only when both
 * exist. Otherwise it throws with the resource name of the first absent ID.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class SymbolPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView notch;

  @NonNull
  public final GridLayout track;

  private SymbolPopupBinding(@NonNull LinearLayout rootView, @NonNull ImageView notch,
      @NonNull GridLayout track) {
    this.rootView = rootView;
    this.notch = notch;
    this.track = track;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SymbolPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SymbolPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but attachment is left to addView, so attachToParent
    // true with a null parent throws there.
    View root = inflater.inflate(R.layout.symbol_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SymbolPopupBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.notch;
      ImageView notch = ViewBindings.findChildViewById(rootView, id);
      if (notch == null) {
        break missingId;
      }

      // Checked second, so if both children are missing only notch appears in the exception.
      id = R.id.track;
      GridLayout track = ViewBindings.findChildViewById(rootView, id);
      if (track == null) {
        break missingId;
      }

      // The LinearLayout cast follows the lookups and throws ClassCastException for a root of
      // another type.
      return new SymbolPopupBinding((LinearLayout) rootView, notch, track);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
