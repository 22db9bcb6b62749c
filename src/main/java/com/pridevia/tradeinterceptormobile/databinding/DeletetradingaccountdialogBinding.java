/*
 * Binds the deletetradingaccountdialog layout to seven typed child views under a LinearLayout
 * root. inflate builds the tree from the layout and delegates to bind. bind looks up every child
 * by id in a fixed order and either returns a fully filled instance or throws. Because of that, a
 * constructed binding never holds a null field. Callers reach the dialog's two buttons, the text
 * input and the four text views through the public final fields.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class DeletetradingaccountdialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountNameLabel;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView error;

  @NonNull
  public final EditText name;

  @NonNull
  public final Button yes;

  private DeletetradingaccountdialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountNameLabel, @NonNull Button cancel, @NonNull TextView caption,
      @NonNull TextView desc, @NonNull TextView error, @NonNull EditText name, @NonNull Button yes) {
    this.rootView = rootView;
    this.accountNameLabel = accountNameLabel;
    this.cancel = cancel;
    this.caption = caption;
    this.desc = desc;
    this.error = error;
    this.name = name;
    this.yes = yes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeletetradingaccountdialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeletetradingaccountdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept apart from inflating so bind always receives the layout's own root,
    // whether or not it was added. attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.deletetradingaccountdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeletetradingaccountdialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order listed below, and each stops the block on a null result. If name
    // and yes are both missing, id is left at R.id.name, and the yes lookup never runs.
    missingId: {
      id = R.id.accountNameLabel;
      TextView accountNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountNameLabel == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.yes;
      Button yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout passes all child lookups
      // and then throws ClassCastException.
      return new DeletetradingaccountdialogBinding((LinearLayout) rootView, accountNameLabel, cancel,
          caption, desc, error, name, yes);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows which view
    // in the layout is absent rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
