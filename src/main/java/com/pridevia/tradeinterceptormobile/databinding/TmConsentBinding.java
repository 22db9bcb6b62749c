/*
 * Binds a LinearLayout-rooted layout that holds two TextViews and an ImageView. bind resolves them
 * by id and fails fast with the first missing one.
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

import com.pridevia.tradeinterceptormobile.R;

public final class TmConsentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView consentText;

  @NonNull
  public final TextView consentTitle;

  @NonNull
  public final ImageView infoIcon;

  private TmConsentBinding(@NonNull LinearLayout rootView, @NonNull TextView consentText,
      @NonNull TextView consentTitle, @NonNull ImageView infoIcon) {
    this.rootView = rootView;
    this.consentText = consentText;
    this.consentTitle = consentTitle;
    this.infoIcon = infoIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to supply LayoutParams for the inflated root; whether the root joins
    // parent is decided by attachToParent on the next lines.
    View root = inflater.inflate(R.layout.tm_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmConsentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.consentText;
      // consentText is checked first, so when several views are missing the error names
      // consentText before consentTitle or infoIcon.
      TextView consentText = ViewBindings.findChildViewById(rootView, id);
      if (consentText == null) {
        break missingId;
      }

      id = R.id.consentTitle;
      TextView consentTitle = ViewBindings.findChildViewById(rootView, id);
      if (consentTitle == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      // This is reached only when all three lookups returned non-null, but the LinearLayout cast
      // still throws ClassCastException if the layout's root is a different ViewGroup.
      return new TmConsentBinding((LinearLayout) rootView, consentText, consentTitle, infoIcon);
    }
    // id still holds the value it had when the break was taken, and getResources turns it into a
    // package:id/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
