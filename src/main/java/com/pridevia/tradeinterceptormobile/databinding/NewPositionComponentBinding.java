/*
 * Binds R.layout.new_position_component to a RelativeLayout root plus four typed children: an
 * EditText, two LinearLayouts and a TextView. The inflate overloads inflate the layout and pass
 * the root to bind. bind resolves every child by ID and throws a NullPointerException naming the
 * first one it cannot find.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class NewPositionComponentBinding implements ViewBinding {
  /**
   * Returned by getRoot with its RelativeLayout type, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText amount;

  @NonNull
  public final LinearLayout dataSelected;

  @NonNull
  public final LinearLayout dataWrapSelected;

  @NonNull
  public final TextView typeSelected;

  /**
   * Private, so an instance exists only after bind has found all four children.
   */
  private NewPositionComponentBinding(@NonNull RelativeLayout rootView, @NonNull EditText amount,
      @NonNull LinearLayout dataSelected, @NonNull LinearLayout dataWrapSelected,
      @NonNull TextView typeSelected) {
    this.rootView = rootView;
    this.amount = amount;
    this.dataSelected = dataSelected;
    this.dataWrapSelected = dataWrapSelected;
    this.typeSelected = typeSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewPositionComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewPositionComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the component's own root. The optional attach
    // is done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.new_position_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewPositionComponentBinding bind(@NonNull View rootView) {
    // Each view is looked up in order; the first missing one is reported by ID.
    int id;
    // If the lookups for amount and dataSelected succeed but dataWrapSelected fails, id holds
    // R.id.dataWrapSelected at the break. typeSelected is then not searched.
    missingId: {
      id = R.id.amount;
      // The declared variable type drives the cast of findChildViewById's generic result. A view
      // with this ID that is not an EditText throws ClassCastException rather than being reported
      // as missing.
      EditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.dataSelected;
      LinearLayout dataSelected = ViewBindings.findChildViewById(rootView, id);
      if (dataSelected == null) {
        break missingId;
      }

      id = R.id.dataWrapSelected;
      LinearLayout dataWrapSelected = ViewBindings.findChildViewById(rootView, id);
      if (dataWrapSelected == null) {
        break missingId;
      }

      id = R.id.typeSelected;
      TextView typeSelected = ViewBindings.findChildViewById(rootView, id);
      if (typeSelected == null) {
        break missingId;
      }

      // The root cast assumes the tree's root is a RelativeLayout. Another root type fails here
      // with ClassCastException.
      return new NewPositionComponentBinding((RelativeLayout) rootView, amount, dataSelected,
          dataWrapSelected, typeSelected);
    }
    // The numeric ID is turned into its package:id/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
