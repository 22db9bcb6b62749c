/*
 * Gives typed access to the views of one accounts_row layout under a LinearLayout root: a check
 * ImageView, a name TextView, a delete-account label and panel, and a divider of the Panel type
 * from the core UI package. inflate builds the row and hands it to bind, or bind can be run on a
 * row already built. bind checks the five ids in order and throws a NullPointerException naming
 * the first one missing. Once built, every field is set and final.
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

public final class AccountsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final TextView deleteaccountlabel;

  @NonNull
  public final LinearLayout deleteaccountpanel;

  /**
   * bind requires the view with this id to be a Panel; a view of another class throws
   * ClassCastException during the lookup.
   */
  @NonNull
  public final Panel divider;

  @NonNull
  public final TextView name;

  private AccountsRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView check,
      @NonNull TextView deleteaccountlabel, @NonNull LinearLayout deleteaccountpanel,
      @NonNull Panel divider, @NonNull TextView name) {
    this.rootView = rootView;
    this.check = check;
    this.deleteaccountlabel = deleteaccountlabel;
    this.deleteaccountpanel = deleteaccountpanel;
    this.divider = divider;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent supplies layout parameters for the row. Attaching happens only when
   * attachToParent is true.
   */
  @NonNull
  public static AccountsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.accounts_row, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountsRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup first overwrites id, so on exit it names the first missing view. For example, if
    // check is found but deleteaccountlabel is not, id is R.id.deleteaccountlabel and the last
    // three ids are not checked.
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.deleteaccountlabel;
      TextView deleteaccountlabel = ViewBindings.findChildViewById(rootView, id);
      if (deleteaccountlabel == null) {
        break missingId;
      }

      id = R.id.deleteaccountpanel;
      LinearLayout deleteaccountpanel = ViewBindings.findChildViewById(rootView, id);
      if (deleteaccountpanel == null) {
        break missingId;
      }

      id = R.id.divider;
      Panel divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Reached only when all five views were found. The cast requires the root itself to be a
      // LinearLayout.
      return new AccountsRowBinding((LinearLayout) rootView, check, deleteaccountlabel,
          deleteaccountpanel, divider, name);
    }
    // The message ends with the full resource name, e.g.
    // com.pridevia.tradeinterceptormobile:id/check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
