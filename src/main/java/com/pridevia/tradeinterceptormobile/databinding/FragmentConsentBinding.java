/*
 * Binds the consent screen layout: a FrameLayout holding an agree button, title and body text, and
 * an info icon. inflate creates the view from the layout and passes it to bind, which checks that
 * all four children exist before wrapping them through the private constructor.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class FragmentConsentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnAgree;

  @NonNull
  public final TextView consentText;

  @NonNull
  public final TextView consentTitle;

  @NonNull
  public final ImageView infoIcon;

  private FragmentConsentBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnAgree,
      @NonNull TextView consentText, @NonNull TextView consentTitle, @NonNull ImageView infoIcon) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.consentText = consentText;
    this.consentTitle = consentTitle;
    this.infoIcon = infoIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; the manual addView below does that, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run btnAgree, consentText, consentTitle, infoIcon, and this order decides which id
    // the error names when several are absent. With consentText and infoIcon both missing, id
    // holds consentText at the break.
    missingId: {
      id = R.id.btnAgree;
      AppCompatButton btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.consentText;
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

      // The cast needs the bound view to be a FrameLayout; any other root type throws
      // ClassCastException here, after all four children were found.
      return new FragmentConsentBinding((FrameLayout) rootView, btnAgree, consentText,
          consentTitle, infoIcon);
    }
    // Reached only through a break, so id is the view that was not found, and getResourceName
    // gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
