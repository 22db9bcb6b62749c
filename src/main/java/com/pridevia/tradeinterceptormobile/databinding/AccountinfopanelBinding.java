/*
 * Binds the views of the accountinfopanel layout, a ViewPager, an action Button and two step
 * views, after inflating the layout straight into a caller's parent. The parent itself becomes the
 * root, so bind searches the parent for the four ids and getRoot returns that parent. A missing id
 * ends in a NullPointerException that names it.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pridevia.tradeinterceptormobile.R;

public final class AccountinfopanelBinding implements ViewBinding {
  /**
   * Holds the view passed to bind. After inflate this is the caller's parent, not a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewPager accPager;

  @NonNull
  public final Button accountAction;

  @NonNull
  public final View pagerstep1;

  @NonNull
  public final View pagerstep2;

  private AccountinfopanelBinding(@NonNull View rootView, @NonNull ViewPager accPager,
      @NonNull Button accountAction, @NonNull View pagerstep1, @NonNull View pagerstep2) {
    this.rootView = rootView;
    this.accPager = accPager;
    this.accountAction = accountAction;
    this.pagerstep1 = pagerstep1;
    this.pagerstep2 = pagerstep2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountinfopanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so a null parent is rejected here, with the argument
    // name as the message, before any inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent. Its return value is not used,
    // because bind reads the views from parent.
    inflater.inflate(R.layout.accountinfopanel, parent);
    return bind(parent);
  }

  @NonNull
  public static AccountinfopanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks the ids in field order, so id names the first one missing. For example, if accPager
    // exists but accountAction does not, id is R.id.accountAction.
    missingId: {
      id = R.id.accPager;
      ViewPager accPager = ViewBindings.findChildViewById(rootView, id);
      if (accPager == null) {
        break missingId;
      }

      id = R.id.accountAction;
      Button accountAction = ViewBindings.findChildViewById(rootView, id);
      if (accountAction == null) {
        break missingId;
      }

      id = R.id.pagerstep1;
      View pagerstep1 = ViewBindings.findChildViewById(rootView, id);
      if (pagerstep1 == null) {
        break missingId;
      }

      id = R.id.pagerstep2;
      View pagerstep2 = ViewBindings.findChildViewById(rootView, id);
      if (pagerstep2 == null) {
        break missingId;
      }

      // No cast is needed, since the root is kept as a plain View.
      return new AccountinfopanelBinding(rootView, accPager, accountAction, pagerstep1, pagerstep2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
