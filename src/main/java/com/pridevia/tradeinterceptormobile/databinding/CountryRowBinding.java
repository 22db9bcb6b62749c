/*
 * Binds one country row to final fields: a CardView root holding a flag image, a name, a phone
 * code, an inner layout and a state image. inflate builds R.layout.country_row and hands the root
 * to bind. bind checks the five ids in declaration order and either builds the binding or throws
 * with the first missing id's resource name.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class CountryRowBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to CardView. It is a different view from rootLayout, which is a
   * RelativeLayout found beneath it by id.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView countryFlag;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final TextView phoneCode;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView state;

  private CountryRowBinding(@NonNull CardView rootView, @NonNull ImageView countryFlag,
      @NonNull TextView countryName, @NonNull TextView phoneCode,
      @NonNull RelativeLayout rootLayout, @NonNull ImageView state) {
    this.rootView = rootView;
    this.countryFlag = countryFlag;
    this.countryName = countryName;
    this.phoneCode = phoneCode;
    this.rootLayout = rootLayout;
    this.state = state;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the root layout parameters from that parent
   * without adding it, so attaching is left to the caller.
   */
  @NonNull
  public static CountryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.country_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.countryFlag;
      ImageView countryFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.countryName;
      TextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.phoneCode;
      TextView phoneCode = ViewBindings.findChildViewById(rootView, id);
      if (phoneCode == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.state;
      // The cast to ImageView happens at this assignment, so a different widget under R.id.state
      // throws ClassCastException rather than the missing-id exception.
      ImageView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed. Casting the root to CardView still fails with
      // ClassCastException if the tree's top view is another class.
      return new CountryRowBinding((CardView) rootView, countryFlag, countryName, phoneCode,
          rootLayout, state);
    }
    // id still holds the lookup that failed; for example, with the flag and name found but no
    // phone code, the message names R.id.phoneCode's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
