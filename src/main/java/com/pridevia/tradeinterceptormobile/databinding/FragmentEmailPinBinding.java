/*
 * Binds the fragment_email_pin layout to typed fields for its eight id'd views. Either inflate
 * overload builds the tree, then bind looks up each child by id in a fixed order. The constructor
 * runs only when every lookup succeeds; otherwise the first missing id is named in a
 * NullPointerException.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.PinEntry;

public final class FragmentEmailPinBinding implements ViewBinding {
  /**
   * The layout's root, reached through getRoot; bind casts to FrameLayout, so the XML root must be
   * one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final TextView didntReceivePinTextView;

  @NonNull
  public final TextView emailSentTitle;

  @NonNull
  public final TextView label;

  @NonNull
  public final RelativeLayout loading;

  /**
   * Declared as the custom PinEntry class, so the view with this id must be a PinEntry or a
   * subclass, or the lookup throws ClassCastException.
   */
  @NonNull
  public final PinEntry pinEntry;

  @NonNull
  public final TextView resendTextView;

  @NonNull
  public final TextView title;

  private FragmentEmailPinBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull TextView didntReceivePinTextView,
      @NonNull TextView emailSentTitle, @NonNull TextView label, @NonNull RelativeLayout loading,
      @NonNull PinEntry pinEntry, @NonNull TextView resendTextView, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.didntReceivePinTextView = didntReceivePinTextView;
    this.emailSentTitle = emailSentTitle;
    this.label = label;
    this.loading = loading;
    this.pinEntry = pinEntry;
    this.resendTextView = resendTextView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the inflated layout itself; parent, when given,
    // only provides layout params.
    View root = inflater.inflate(R.layout.fragment_email_pin, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailPinBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    // Example: if btnContinue, didntReceivePinTextView and emailSentTitle are found but label is
    // not, the break leaves id as R.id.label, and loading, pinEntry, resendTextView and title are
    // never looked up.
    missingId: {
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.didntReceivePinTextView;
      TextView didntReceivePinTextView = ViewBindings.findChildViewById(rootView, id);
      if (didntReceivePinTextView == null) {
        break missingId;
      }

      id = R.id.emailSentTitle;
      TextView emailSentTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailSentTitle == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.pinEntry;
      PinEntry pinEntry = ViewBindings.findChildViewById(rootView, id);
      if (pinEntry == null) {
        break missingId;
      }

      id = R.id.resendTextView;
      TextView resendTextView = ViewBindings.findChildViewById(rootView, id);
      if (resendTextView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only after all eight lookups have succeeded.
      return new FragmentEmailPinBinding((FrameLayout) rootView, btnContinue, didntReceivePinTextView,
          emailSentTitle, label, loading, pinEntry, resendTextView, title);
    }
    // The numeric id is resolved to its resource name so the exception text names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
