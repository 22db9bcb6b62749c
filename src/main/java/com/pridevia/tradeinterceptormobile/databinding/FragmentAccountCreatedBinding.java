/*
 * Binds the views of the account-created layout to typed, final fields so callers reach them
 * without repeated lookups. Use inflate to build the layout, which then calls bind, or pass an
 * already-inflated root to bind directly. bind looks up eleven child views by ID in a fixed order
 * and fails on the first absent one, so an instance only exists with every field set. The root
 * must be a FrameLayout, because bind casts it before building the object.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class FragmentAccountCreatedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView accountCreatedMessage;

  @NonNull
  public final TextView accountCreatedStepTitle;

  @NonNull
  public final TextView accountOr;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final TextView limitedAccountLabel;

  @NonNull
  public final RelativeLayout limitedAccountLayout;

  @NonNull
  public final TextView limitedAccountText;

  @NonNull
  public final TextView verifiedAccountLabel;

  @NonNull
  public final RelativeLayout verifiedAccountLayout;

  @NonNull
  public final TextView verifiedAccountText;

  @NonNull
  public final ImageView verifiedIcon;

  /**
   * Private so instances come only from bind, after every lookup succeeded. Several parameters
   * share the type TextView, so the argument order in bind must match this parameter order
   * exactly; a swap still compiles but wires a field to the wrong view.
   */
  private FragmentAccountCreatedBinding(@NonNull FrameLayout rootView,
      @NonNull TextView accountCreatedMessage, @NonNull TextView accountCreatedStepTitle,
      @NonNull TextView accountOr, @NonNull ImageView cardIcon, @NonNull TextView limitedAccountLabel,
      @NonNull RelativeLayout limitedAccountLayout, @NonNull TextView limitedAccountText,
      @NonNull TextView verifiedAccountLabel, @NonNull RelativeLayout verifiedAccountLayout,
      @NonNull TextView verifiedAccountText, @NonNull ImageView verifiedIcon) {
    this.rootView = rootView;
    this.accountCreatedMessage = accountCreatedMessage;
    this.accountCreatedStepTitle = accountCreatedStepTitle;
    this.accountOr = accountOr;
    this.cardIcon = cardIcon;
    this.limitedAccountLabel = limitedAccountLabel;
    this.limitedAccountLayout = limitedAccountLayout;
    this.limitedAccountText = limitedAccountText;
    this.verifiedAccountLabel = verifiedAccountLabel;
    this.verifiedAccountLayout = verifiedAccountLayout;
    this.verifiedAccountText = verifiedAccountText;
    this.verifiedIcon = verifiedIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attach, so the layout's root gets no layout parameters
   * derived from a container.
   */
  @NonNull
  public static FragmentAccountCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attachment is always false here and is done below by hand, which keeps root pointing at the
    // layout's own root view; passing true would make inflate return the parent instead.
    View root = inflater.inflate(R.layout.fragment_account_created, parent, false);
    // When attachToParent is true, the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountCreatedBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break out of missingId it still names the first
    // view that was not found; the return inside the block is the only way to leave it without an
    // exception.
    int id;
    missingId: {
      id = R.id.accountCreatedMessage;
      // A view with this ID but of another class throws ClassCastException at this assignment
      // instead of taking the missing-view path.
      TextView accountCreatedMessage = ViewBindings.findChildViewById(rootView, id);
      if (accountCreatedMessage == null) {
        break missingId;
      }

      id = R.id.accountCreatedStepTitle;
      TextView accountCreatedStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountCreatedStepTitle == null) {
        break missingId;
      }

      id = R.id.accountOr;
      TextView accountOr = ViewBindings.findChildViewById(rootView, id);
      if (accountOr == null) {
        break missingId;
      }

      id = R.id.cardIcon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.limitedAccountLabel;
      TextView limitedAccountLabel = ViewBindings.findChildViewById(rootView, id);
      if (limitedAccountLabel == null) {
        break missingId;
      }

      id = R.id.limitedAccountLayout;
      RelativeLayout limitedAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (limitedAccountLayout == null) {
        break missingId;
      }

      id = R.id.limitedAccountText;
      TextView limitedAccountText = ViewBindings.findChildViewById(rootView, id);
      if (limitedAccountText == null) {
        break missingId;
      }

      id = R.id.verifiedAccountLabel;
      TextView verifiedAccountLabel = ViewBindings.findChildViewById(rootView, id);
      if (verifiedAccountLabel == null) {
        break missingId;
      }

      id = R.id.verifiedAccountLayout;
      RelativeLayout verifiedAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifiedAccountLayout == null) {
        break missingId;
      }

      id = R.id.verifiedAccountText;
      TextView verifiedAccountText = ViewBindings.findChildViewById(rootView, id);
      if (verifiedAccountText == null) {
        break missingId;
      }

      id = R.id.verifiedIcon;
      ImageView verifiedIcon = ViewBindings.findChildViewById(rootView, id);
      if (verifiedIcon == null) {
        break missingId;
      }

      return new FragmentAccountCreatedBinding((FrameLayout) rootView, accountCreatedMessage,
          accountCreatedStepTitle, accountOr, cardIcon, limitedAccountLabel, limitedAccountLayout,
          limitedAccountText, verifiedAccountLabel, verifiedAccountLayout, verifiedAccountText,
          verifiedIcon);
    }
    // Example: if cardIcon is absent, the first three lookups succeed, the fourth breaks with id =
    // R.id.cardIcon, and the message ends with cardIcon's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
