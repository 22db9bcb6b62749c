/*
 * Finds the two required views of withdrawal_information, the text and the OK button, and keeps
 * them with the LinearLayout root. Both inflate overloads build the view tree and hand it to bind,
 * which looks up the text first and the button second. It builds the holder only when both are
 * found and otherwise throws with the first missing view's resource name.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

/**
 * Holds the views of withdrawal_information. Each field refers to a view inside the root and is non-null once bind
 * returns.
 */
public final class WithdrawalInformationBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout, so a root of another type fails with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView withdrawalText;

  @NonNull
  public final Button btnWithdrawalOk;

  private WithdrawalInformationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView withdrawalText, @NonNull Button btnWithdrawalOk) {
    this.rootView = rootView;
    this.withdrawalText = withdrawalText;
    this.btnWithdrawalOk = btnWithdrawalOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawalInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawalInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the parent only supplies layout params; the root is added afterwards
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.withdrawal_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawalInformationBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so after a break it names withdrawalText if both are missing,
    // else btnWithdrawalOk.
    int id;
    missingId: {
      id = R.id.withdrawalText;
      TextView withdrawalText = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalText == null) {
        break missingId;
      }

      id = R.id.btnWithdrawalOk;
      Button btnWithdrawalOk = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdrawalOk == null) {
        break missingId;
      }

      // Reached only when both views were found.
      return new WithdrawalInformationBinding((LinearLayout) rootView, withdrawalText,
          btnWithdrawalOk);
    }
    // Converts the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
