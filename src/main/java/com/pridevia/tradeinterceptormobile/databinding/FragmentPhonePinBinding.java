/*
 * Binds the fragment_phone_pin layout, giving typed access to a PinEntry, a continue button, a
 * loading container and the text views title, label, emailSentTitle, resendTextView, changePhone
 * and didntReceivePinTextView. Either inflate overload builds the tree and forwards its root to
 * bind, which checks nine children by id in declaration order. bind returns a binding only when
 * every one is found; otherwise it throws NullPointerException naming the first id it could not
 * find.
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

public final class FragmentPhonePinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final TextView changePhone;

  @NonNull
  public final TextView didntReceivePinTextView;

  @NonNull
  public final TextView emailSentTitle;

  @NonNull
  public final TextView label;

  /**
   * A RelativeLayout here, whereas the loading field in the PDF bindings is a TextView.
   */
  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final PinEntry pinEntry;

  @NonNull
  public final TextView resendTextView;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only caller; each argument is a lookup result already checked against
   * null.
   */
  private FragmentPhonePinBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull TextView changePhone,
      @NonNull TextView didntReceivePinTextView, @NonNull TextView emailSentTitle,
      @NonNull TextView label, @NonNull RelativeLayout loading, @NonNull PinEntry pinEntry,
      @NonNull TextView resendTextView, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.changePhone = changePhone;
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
  public static FragmentPhonePinBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root stays detached, and with no parent no
    // container layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhonePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root; the addView below attaches it only
    // when asked.
    View root = inflater.inflate(R.layout.fragment_phone_pin, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhonePinBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.changePhone;
      TextView changePhone = ViewBindings.findChildViewById(rootView, id);
      if (changePhone == null) {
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
      // Cast to RelativeLayout on assignment, so a view with this id of another type throws
      // ClassCastException rather than breaking out.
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

      // The root is cast to FrameLayout only now, so a root of another type passes every lookup
      // and then fails with ClassCastException.
      return new FragmentPhonePinBinding((FrameLayout) rootView, btnContinue, changePhone,
          didntReceivePinTextView, emailSentTitle, label, loading, pinEntry, resendTextView, title);
    }
    // Example: if the first five views resolve but loading is absent, id holds R.id.loading and
    // its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
