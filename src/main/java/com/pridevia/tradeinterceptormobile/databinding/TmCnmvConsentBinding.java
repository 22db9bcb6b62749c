/*
 * Holds direct references to the views of a consent layout rooted in a LinearLayout. Both inflate
 * overloads end in bind. bind looks up three children by id in a fixed order and builds the object
 * only when all of them are found; otherwise it throws, naming the first missing id.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class TmCnmvConsentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cnmvAdditional;

  @NonNull
  public final AppCompatEditText cnmvEditText;

  @NonNull
  public final TextView cnmvText;

  private TmCnmvConsentBinding(@NonNull LinearLayout rootView, @NonNull TextView cnmvAdditional,
      @NonNull AppCompatEditText cnmvEditText, @NonNull TextView cnmvText) {
    this.rootView = rootView;
    this.cnmvAdditional = cnmvAdditional;
    this.cnmvEditText = cnmvEditText;
    this.cnmvText = cnmvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmCnmvConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmCnmvConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater give the root LayoutParams from
    // parent without adding it to parent, so bind always receives the layout root rather than
    // parent.
    View root = inflater.inflate(R.layout.tm_cnmv_consent, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmCnmvConsentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.cnmvAdditional;
      TextView cnmvAdditional = ViewBindings.findChildViewById(rootView, id);
      if (cnmvAdditional == null) {
        break missingId;
      }

      id = R.id.cnmvEditText;
      AppCompatEditText cnmvEditText = ViewBindings.findChildViewById(rootView, id);
      if (cnmvEditText == null) {
        break missingId;
      }

      id = R.id.cnmvText;
      TextView cnmvText = ViewBindings.findChildViewById(rootView, id);
      if (cnmvText == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; any other root type throws ClassCastException even
      // when all three children exist.
      return new TmCnmvConsentBinding((LinearLayout) rootView, cnmvAdditional, cnmvEditText,
          cnmvText);
    }
    // getResourceName returns the package:id/name form, so a layout that lacks only cnmvEditText
    // yields a message ending in id/cnmvEditText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
